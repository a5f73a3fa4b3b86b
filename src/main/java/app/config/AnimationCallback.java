package app.config;

import java.awt.Graphics2D;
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

    /** The area repainted last, which is repainted again so that nothing is left behind. */
    private Rectangle last;

    /** Repaints, on the view, the world area of every layer added, and the area repainted last. */
    public void refresh() {
        // The area painted last is kept, so a layer that moved or went away is repainted where it
        // was.
        Rectangle area = last;
        last = null;
        // Layers with null bounds add nothing; with none left, last stays null and only the old
        // area is repainted.
        for (int i = 0; i < layers.size(); i++) {
            Rectangle r = ((Layer) layers.get(i)).getBounds();
            if (r != null)
                last = last == null ? new Rectangle(r) : last.union(r);
        }
        if (last != null)
            area = area == null ? last : area.union(last);
        if (area != null) {
            int x = view.toViewX(area.x), y = view.toViewY(area.y);
            // One pixel of margin on each side covers rounding in the world-to-view conversion. A
            // view span 10..50 becomes x 9, width 42.
            view.repaint(x - 1, y - 1, view.toViewX(area.getMaxX()) - x + 2,
                    view.toViewY(area.getMaxY()) - y + 2);
        }
    }

    /** The cell starts changing: refresh() repaints its area too, until onEnd. */
    public void onStart(CellState cell) {
        // Each onStart adds one entry, so a cell started twice needs two onEnd calls.
        add(new CellArea(cell, false));
    }

    public void onEnd(CellState cell) {
        drop(cell, false);
    }

    /**
     * Marks the cell's bounds as animated, or takes that back: while marked, refresh() repaints
     * the box around the bounds the cell had at the mark and those it has, which holds all the
     * cell went over when it moves along a line.
     */
    void setBoundsAnimated(CellState cell, boolean animated) {
        if (animated)
            add(new CellArea(cell, true));
        else
            drop(cell, true);
    }

    private void drop(CellState cell, boolean animated) {
        // Removes only the first matching entry. Plain and animated entries of one cell are told
        // apart by whether from is set.
        for (int i = 0; i < layers.size(); i++) {
            Object o = layers.get(i);
            if (o instanceof CellArea && ((CellArea) o).cell == cell
                    && (((CellArea) o).from != null) == animated) {
                layers.remove(i);
                return;
            }
        }
    }

    /** The area of a changing cell, from its bounds at the mark on when they are animated. */
    private static class CellArea implements Layer {

        final CellState cell;

        final Rectangle from;

        CellArea(CellState cell, boolean animated) {
            this.cell = cell;
            // The bounds at the mark, widened to whole units.
            from = animated ? cell.getBounds().getBounds() : null;
        }

        public void paint(Graphics2D g) {
            cell.paint(g);
        }

        public Rectangle getBounds() {
            return from == null ? cell.getBounds().getBounds() : cell.getBounds().getBounds().union(from);
        }
    }
}
