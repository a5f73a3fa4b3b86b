package app.config;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Tells the node cell editing that its editor stopped or cancelled.
 */
class EditorListener implements CellEditorListener {

    private final NodeCellEditing editing;

    EditorListener(NodeCellEditing editing) {
        this.editing = editing;
    }

    public void editingStopped(ChangeEvent e) {
        // Both callbacks pass straight through; the event itself is not used.
        editing.cellEditingStopped();
    }

    public void editingCanceled(ChangeEvent e) {
        editing.cellEditingCanceled();
    }
}
