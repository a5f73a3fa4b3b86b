package app.config;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * Edits a node in place: gives the component placed over the node's cell.
 */
public interface NodeCellEditor extends CellEditor {

    /** The editor component, showing the given value (the node's user object). */
    JComponent getNodeCellEditorComponent(Scheduler view, CellState state, Object value,
            boolean selected);
}
