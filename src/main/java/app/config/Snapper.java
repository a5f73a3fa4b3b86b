package app.config;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.geom.Position;

/**
 * Grid snapping preview for drops: update() marks the grid point nearest to the pointer, and the
 * preview layer draws that mark as a cross. The grid has SPACING world units between its lines and
 * runs through the view's snap origin (DropCanvas.setSnapOrigin), else through (0,0).
 */
public class Snapper {

    public static final double SPACING = 20;

    private boolean enabled;

    private Position mark;

    private final Layer previewLayer = new Layer() {
        public void paint(Graphics2D g) {
            if (mark != null) {
                g.setColor(Color.GRAY);
                // Each arm of the cross reaches four world units from the mark.
                g.draw(new Line2D.Double(mark.x - 4, mark.y, mark.x + 4, mark.y));
                g.draw(new Line2D.Double(mark.x, mark.y - 4, mark.x, mark.y + 4));
            }
        }

        public Rectangle getBounds() {
            // An 8 by 8 box around the rounded mark, matching the cross's reach.
            return mark == null ? null
                    : new Rectangle((int) Math.round(mark.x) - 4, (int) Math.round(mark.y) - 4, 8, 8);
        }
    };

    public Layer getPreviewLayer() {
        return previewLayer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Marks the grid point nearest to (x, y) and repaints the layer's old and new area on the view. */
    public void update(Scheduler view, double x, double y, Layer layer) {
        // Refreshed before and after the mark moves, so the old cross and the new one are both
        // repainted.
        AnimationCallback area = new AnimationCallback(view);
        area.add(layer);
        area.refresh();
        Position o = DropCanvas.getSnapOrigin(view);
        if (o == null)
            o = Position.ORIGIN;
        // Rounds the offset from the origin to whole spacings: with origin 0, x 33 gives 40 and x
        // 29 gives 20.
        mark = new Position(o.x + Math.round((x - o.x) / SPACING) * SPACING,
                o.y + Math.round((y - o.y) / SPACING) * SPACING);
        area.refresh();
    }
}
