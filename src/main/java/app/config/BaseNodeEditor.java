package app.config;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import n.model.Node;

/**
 * The base of a view's mouse mode: it hears the mouse events of its view, finds the node under
 * the pointer and gives a node's cell state. The mouse methods do nothing here.
 */
public class BaseNodeEditor extends MouseInputAdapter {

    /** Gives the cell state of a node of the view's graph. */
    public interface CellStates {
        CellState cellStateFor(Node node);
    }

    protected Scheduler view;

    /** The editor that attached this one as its handler, or null. */
    private BaseNodeEditor parent;

    /** Sets the view and makes this editor hear its mouse events. */
    public void attachTo(Scheduler view) {
        this.view = view;
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
    }

    /** The node under the pointer, if any. */
    public HitResult hitTest(MouseEvent e) {
        NodeView graph = view.getGraph();
        // Pointer pixels are turned into world coordinates before the lookup. Without a graph the
        // result holds a null node.
        return new HitResult(graph == null ? null
            : graph.nodeAt(view.toWorldX(e.getX()), view.toWorldY(e.getY())));
    }

    public CellStates getCellStates() {
        return new CellStates() {
            public CellState cellStateFor(Node node) {
                // The graph is read at each call, not when the object is made. A node that is not
                // an app.graph.Node throws ClassCastException.
                return view.getGraph().getRealizer((app.graph.Node) node);
            }
        };
    }

    /**
     * Makes the handler work on this editor's view, replaying to it the given press, drag and
     * release (each may be null). This editor keeps hearing the view and passes on what the
     * handler should see.
     */
    public void attachHandler(BaseNodeEditor handler, MouseEvent press, MouseEvent drag,
            MouseEvent release) {
        // The handler registers no listeners itself, so it sees only events this editor passes on.
        handler.view = view;
        handler.parent = this;
        // Replayed in press, drag, release order, as a real gesture would come.
        if (press != null)
            handler.mousePressed(press);
        if (drag != null)
            handler.mouseDragged(drag);
        if (release != null)
            handler.mouseReleased(release);
    }

    /**
     * A handler lets go of the view, leaving its events to the editor that attached it. An editor
     * attached to the view itself keeps it.
     */
    public void reactivateParent() {
        // Only an attached handler drops its view; after that it must not take events until
        // attached again.
        if (parent != null) {
            parent = null;
            view = null;
        }
    }
}
