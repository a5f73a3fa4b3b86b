package app.config;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The set of changing layers of a view: refresh() repaints the area they cover.
 */
public class AnimationCallback {

    private final Scheduler view;

    private final List layers = new ArrayList();

    public AnimationCallback(Scheduler view) {
        this.view = view;
    }

    public void add(Layer layer) {
        layers.add(layer);
    }

    /** Repaints, on the view, the world area of every layer added. */
    public void refresh() {
        Rectangle area = null;
        for (int i = 0; i < layers.size(); i++) {
            Rectangle r = ((Layer) layers.get(i)).getBounds();
            if (r != null)
                area = area == null ? new Rectangle(r) : area.union(r);
        }
        if (area != null) {
            int x = view.toViewX(area.x), y = view.toViewY(area.y);
            view.repaint(x - 1, y - 1, view.toViewX(area.getMaxX()) - x + 2,
                    view.toViewY(area.getMaxY()) - y + 2);
        }
    }
}
