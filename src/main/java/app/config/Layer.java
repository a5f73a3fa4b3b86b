package app.config;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints over its graph, in world coordinates.
 */
public interface Layer {

    /**
     * Called with a Graphics2D already scaled and translated to world coordinates.
     */
    void paint(Graphics2D g);

    /** The world area the layer paints in. */
    Rectangle getBounds();
}
