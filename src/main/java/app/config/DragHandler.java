package app.config;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.graph.Node;

/**
 * The preview of a drop: a layer that paints the nodes of its own graph over the view.
 */
class DragHandler implements Layer {

    /** The preview graph. */
    final NodeView graph = new NodeView();

    /** A preview for the given listener's drags. */
    DragHandler(CanvasDropListener listener) {
    }

    public void paint(Graphics2D g) {
        graph.paint(g);
    }

    /** The world area of the preview nodes, or null when there are none. */
    public Rectangle getBounds() {
        Rectangle2D area = null;
        for (Iterator it = graph.getNodes().iterator(); it.hasNext();) {
            CellState s = graph.getRealizer((Node) it.next());
            Rectangle2D r = s.getBounds();
            // The first node's rectangle is used as is; createUnion makes a new one each time.
            area = area == null ? r : area.createUnion(r);
        }
        // Rounded outward to whole units, so the repaint covers fractional edges.
        return area == null ? null : area.getBounds();
    }
}
