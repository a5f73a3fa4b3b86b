/*
 * On any property change, detaches the owner's graph listener from the old value when that value
 * is a NodeView and clears it, then always asks the owner to update its view.
 */
package app.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ValueChangeListener implements PropertyChangeListener {

    private final GraphComponent owner;

    ValueChangeListener(GraphComponent owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (GraphComponent.getListener(owner) != null) {
            if (evt.getOldValue() instanceof NodeView) {
                ((NodeView) evt.getOldValue())
                        .removeListener(GraphComponent.getListener(owner));
                GraphComponent.setListener(owner, null);
            }
        }
        owner.updateView();
    }
}
