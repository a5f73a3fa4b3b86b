/*
 * Puts a NodeCellEditor's component over one node's cell, routes mouse events to it through a
 * MouseHandler, and ends the edit when a press lands off the node or focus moves to the view's
 * root. A non-null activeEditor is the sole test for "editing"; installEditor sets
 * editorComponent, mouseHandler, editorOverlay and focusListener, and removeEditor clears them.
 * stopCellEditing and cancelCellEditing only ask the editor; teardown and storing the value as the
 * node's user object happen in cellEditingStopped and cellEditingCanceled.
 */
package app.config;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

import n.model.Node;
import n.model.UserObjectMap;

/**
 * Handles the state machine associated with some node cell editor.
 * <p>
 * The editor component is placed over the edited node's cell, mouse events are
 * forwarded to it, and editing is stopped or cancelled when the focus or a mouse
 * press leaves the edited node.
 */
public class NodeCellEditing extends BaseNodeEditor {

  /**
   * May be null, in which case getNodeCellEditor returns null for every node and no node is
   * editable.
   */
  private final n.model.NodeEditorMap nodeEditors;

  private final UserObjectMap userObjects;

  private NodeCellEditor activeEditor;

  private CellState editingCell;

  private JComponent editorComponent;

  /**
   * Added to each editor in startCellEditing and removed before teardown in both end paths, so an
   * editor is only listened to while active.
   */
  private final CellEditorListener editorListener = new EditorListener(this);

  private MouseHandler mouseHandler;

  private EditorOverlay editorOverlay;

  /**
   * Non-null only while an editing session has its focus watcher registered.
   */
  private PropertyChangeListener focusListener;

  public NodeCellEditing(NodeCellEditor globalEditor, UserObjectMap userObjects) {
    this(n.graph.NodeLookup.editorMapOf(globalEditor), userObjects);
  }

  public NodeCellEditing(n.model.NodeEditorMap nodeEditors, UserObjectMap userObjects) {
    this.nodeEditors = nodeEditors;
    this.userObjects = userObjects;
  }

  /**
   * Fails when the node has no editor or a running edit refuses to stop. A non-null event must
   * also pass the editor's isCellEditable; a null event skips that check.
   */
  public boolean editNode(Node node, EventObject event) {
    if (!isNodeEditable(node)
       || isCellEditing() && ! stopCellEditing())
      return false;

    CellState state = getCellStates().cellStateFor(node);

    NodeCellEditor newEditor = getNodeCellEditor(node);

    if (newEditor == null
        || event != null && ! newEditor.isCellEditable(event))
      return false;

    startCellEditing(state, newEditor);
    // The click that opened the editor is replayed to the new mouse handler, so it also reaches
    // the editor component; only MOUSE_CLICKED qualifies.
    if (event instanceof MouseEvent && ((MouseEvent) event).getID() == MouseEvent.MOUSE_CLICKED) {
      if (mouseHandler != null && isCellEditing()) {
        mouseHandler.mouseClicked((MouseEvent) event);
      }
    }
    return true;
  }

  public boolean isNodeEditable(Node node) {
    return getNodeCellEditor(node) != null;
  }

  /**
   * When idle, only a gesture accepted by shouldStartCellEditing that hits a node starts editing;
   * otherwise, or while already editing, focus and press checks follow.
   */
  private void handleEditGesture(MouseEvent e) {
    if (! isCellEditing())
      {
        if (! shouldStartCellEditing(e)) return;
        HitResult hit = hitTest(e);
        if (hit.getNode() == null) return;
        editNode(hit.getNode(), e);
        if (!CellState.fallThrough) return;
      }

    Component focusOwner = KeyboardFocusManager
      .getCurrentKeyboardFocusManager()
      .getFocusOwner();

    cancelIfOutside(focusOwner);

    // A press on empty space or on another node ends the edit: stopping is tried first, and
    // cancelling only when the editor rejects its value.
    if (isCellEditing() && e.getID() == MouseEvent.MOUSE_PRESSED)
      {
        Node hitNode = hitTest(e).getNode();
        if (hitNode == null || hitNode != editingCell.getNode())
              {
          if (!stopCellEditing())
            {
              cancelCellEditing();
            }
        }
      }
  }

  public Object getUserObject(Node node) {
    return userObjects.get(node);
  }

  public void setUserObject(Node node, Object obj) {
    userObjects.put(node, obj);
  }

  protected boolean shouldStartCellEditing(MouseEvent e) {
    // A single click (count 1) is ignored; only the second click of a double click starts editing.
    return e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 ;
  }

  public NodeCellEditor getNodeCellEditor(Node node) {
    Object nodeEditor = nodeEditors != null ? nodeEditors.get(node) : null;
    // A mapped value that is not a NodeCellEditor counts as no editor.
    return nodeEditor instanceof NodeCellEditor ? (NodeCellEditor) nodeEditor : null;
  }

  public boolean isCellEditing() {
    return activeEditor != null;
  }

  public void startCellEditing(CellState editCell, NodeCellEditor editor) {
    // An existing edit is stopped, or cancelled if it refuses; if editing is still active
    // afterwards, the new edit is abandoned.
    if (isCellEditing() && !stopCellEditing())
      cancelCellEditing();

    if (isCellEditing()) return;

    activeEditor = editor;
    editingCell = editCell;
    // The listener is attached before the component is requested and installed.
    activeEditor.addCellEditorListener(editorListener);
    installEditor(
      activeEditor.getNodeCellEditorComponent(
        view,
        editCell,
        getUserObject(editCell.getNode()),
        editCell.isSelected()),
      editCell);
  }

  public NodeCellEditor getEditor() {
    return activeEditor;
  }

  public Node getEditingNode() {
    return editingCell!=null ? editingCell.getNode() : null;
  }

  public void cancelCellEditing() {
    if (activeEditor != null) activeEditor.cancelCellEditing();
  }

  public boolean stopCellEditing() {
    // With no active editor this reports success, so callers go on as if the edit ended.
    return activeEditor != null ? activeEditor.stopCellEditing() : true;
  }

  protected void cellEditingCanceled() {
    if (activeEditor != null) {
      activeEditor.removeCellEditorListener(editorListener);
      removeEditor();
      activeEditor = null;
      reactivateParent();
    }
  }

  protected void cellEditingStopped() {
    if (activeEditor != null) {
      // The editor's value is stored as the node's user object before teardown; the cancel path
      // discards it.
      setUserObject(editingCell.getNode(), activeEditor.getCellEditorValue());
      activeEditor.removeCellEditorListener(editorListener);
      removeEditor();
      activeEditor = null;
      reactivateParent();
    }
  }

    public void mouseMoved(MouseEvent e) {
      if (mouseHandler!=null) {
        mouseHandler.mouseMoved(e);
    }
    }

  // a press outside the edited node ends the editing
  private void cancelOnPress(MouseEvent e) {
    // Only presses act; other event types passed here do nothing.
    if (e.getID() == MouseEvent.MOUSE_PRESSED)
      {
        Node hitNode = hitTest(e).getNode();
          if (hitNode == null || hitNode != editingCell.getNode())
          {
            if (!stopCellEditing())
            {
                cancelCellEditing();
            }
        }
      }
  }

    /**
     * Events go to the editor's handler first and are checked for an outside press; unless
     * CellState.fallThrough is set, the edit gesture check runs only when no handler exists.
     */
    public void mouseReleased(MouseEvent e) {
    if (mouseHandler != null) {
      mouseHandler.mouseReleased(e);
      cancelOnPress(e);
      if (!CellState.fallThrough) return;
    }
    handleEditGesture(e);
    }

    public void mouseDragged(MouseEvent e) {
    if (mouseHandler != null) {
      mouseHandler.mouseDragged(e);
      cancelOnPress(e);
      if (!CellState.fallThrough) return;
    }
    handleEditGesture(e);
    }

    public void mousePressed(MouseEvent e) {
    if (mouseHandler != null) {
      mouseHandler.mousePressed(e);
      cancelOnPress(e);
      if (!CellState.fallThrough) return;
    }
    handleEditGesture(e);
    }

    public void mouseClicked(MouseEvent e) {
    if (mouseHandler != null) {
      mouseHandler.mouseClicked(e);
      cancelOnPress(e);
      if (!CellState.fallThrough) return;
    }
    handleEditGesture(e);
    }

  protected void installEditor(JComponent editor, CellState state) {
    // add the editor to the NodeView, set up the MouseHandler
    // for the editor and move the focus to the editor

    if (editor.getNextFocusableComponent() == null)
      editor.setNextFocusableComponent(view.getFocusTarget());
    view.getContainer().add(editor);
    editorComponent = editor;
    MouseHandler helper = new MouseHandler();
    attachHandler(helper, null, null, null);
    mouseHandler = helper;
    // The cell origin becomes a translation, so the editor keeps local bounds: a cell at (40, 25)
    // of size 80x20 gives translate(40, 25) and bounds 0, 0, 80, 20.
    AffineTransform xform =
      AffineTransform.getTranslateInstance(state.getX(), state.getY());
    helper.attach(editor, xform);
    editorOverlay = new EditorOverlay(view, editor, xform);
    view.addOverlay(editorOverlay);
    editor.setBounds(0, 0, (int)state.getWidth(), (int)state.getHeight());
    editor.validate();
    editor.requestFocusInWindow();
    editor.repaint();
    // The focus watcher is registered only once per session and removed in removeEditor.
    if (focusListener == null) {
      KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      focusListener = new FocusWatcher(this, focusManager);
      focusManager
        .addPropertyChangeListener("permanentFocusOwner", focusListener);
    }
  }

  protected void removeEditor() {
    if (focusListener != null) {
      KeyboardFocusManager
        .getCurrentKeyboardFocusManager()
                .removePropertyChangeListener(
          "permanentFocusOwner",
          focusListener);
      focusListener = null;
    }
    if (editorComponent != null) {
      // The handler is reactivated before the component and overlay are removed; the null check
      // makes a second call do nothing.
      mouseHandler.reactivateParent();
      view.getContainer().remove(editorComponent);
      view.removeOverlay(editorOverlay);
      view.getFocusTarget().repaint();
      mouseHandler = null;
    }
    editorComponent = null;
  }

  // cancel a cell editing operation if the current focus owner is
  // outside of the editor component hierarchy
  private void cancelIfOutside(Component newFocus) {
    // Walks from the focus owner up its parents. Reaching the view container means focus is still
    // inside. Reaching a window or parentless applet that is the view's root tries to stop,
    // cancelling if refused; any other top level leaves the edit alone. A null focus does nothing.
    if (!isCellEditing()) return;
    while (newFocus != null) {
      if (newFocus == view.getContainer())
        return;
      if (newFocus instanceof Window
        || (newFocus instanceof Applet && newFocus.getParent() == null)) {
        if (newFocus == SwingUtilities.getRoot(view) && ! stopCellEditing()) {
          cancelCellEditing();
          if (! CellState.fallThrough) return;
        } else return;
      }
      newFocus = newFocus.getParent();
      // With CellState.fallThrough set, the walk stops after one step up.
      if (CellState.fallThrough) break;
    }
  }

  /**
   * Static entry to the private focus check for other classes in the package.
   */
  static void cancelIfOutsideFor(NodeCellEditing that, Component newFocus) {
    that.cancelIfOutside(newFocus);
  }
}
