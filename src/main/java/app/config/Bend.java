/*
 * Holds a world point on an edge view. Its coordinates are public fields, and writing them
 * repaints nothing, while a change of selection repaints the owner's graph.
 */
package app.config;

/**
 * A bend of an edge view, at a world point.
 */
public class Bend {

    public double x, y;

    private final EdgeView owner;

    private boolean selected;

    public Bend(EdgeView owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Needs a non-null owner.
        owner.repaint();
    }
}
