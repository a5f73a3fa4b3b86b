package app.config;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hears the permanent focus owner change during an edit and lets the node cell editing end the
 * edit when the focus leaves the view.
 */
class FocusWatcher implements PropertyChangeListener {

    private final NodeCellEditing editing;

    private final KeyboardFocusManager focusManager;

    FocusWatcher(NodeCellEditing editing, KeyboardFocusManager focusManager) {
        this.editing = editing;
        this.focusManager = focusManager;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // The property name is not checked. The focus owner is read from the manager, not the
        // event, and may be null.
        NodeCellEditing.cancelIfOutsideFor(editing, focusManager.getPermanentFocusOwner());
    }
}
