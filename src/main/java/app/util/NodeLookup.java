package app.util;

import java.awt.geom.Rectangle2D;

/**
 * Where the dragged nodes are: their bounds at the start of a drag.
 */
public class NodeLookup {

    private final Rectangle2D bounds;

    private NodeLookup(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    /** A lookup of a copy of the given bounds. */
    public static NodeLookup fromRect(Rectangle2D rect) {
        // Cloned so later changes to the given rectangle leave the lookup alone.
        return new NodeLookup((Rectangle2D) rect.clone());
    }

    public Rectangle2D getBounds() {
        // Returns the held rectangle itself, not a copy.
        return bounds;
    }
}
