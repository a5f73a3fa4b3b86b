package app.config;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.graph.Node;

/**
 * The visual state of a node: its bounds (x and y are the upper left corner), its fill, stroke
 * and text colours (null for none), and whether it is selected or locked.
 */
public class CellState {

    /** Stays false; nothing sets it. */
    static boolean fallThrough;

    /**
     * A new state is 30 by 30 at the world origin.
     */
    private double x, y, width = 30, height = 30;

    private Color fillColor = Color.WHITE, strokeColor = Color.BLACK, textColor = Color.BLACK;

    private boolean selected, locked;

    Node node;

    /** A copy of the current values, for the same node. */
    public CellState snapshot() {
        // The colours are shared, which is harmless because Color cannot be changed.
        CellState state = new CellState();
        state.x = x;
        state.y = y;
        state.width = width;
        state.height = height;
        state.fillColor = fillColor;
        state.strokeColor = strokeColor;
        state.textColor = textColor;
        state.selected = selected;
        state.locked = locked;
        state.node = node;
        return state;
    }

    /** A copy of the current values that belongs to no node yet. */
    public CellState copy() {
        CellState state = snapshot();
        // The copy can then be put into a graph as a new node.
        state.node = null;
        return state;
    }

    public Node getNode() {
        return node;
    }

    /** The bounds as a rectangle, in world coordinates. */
    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void paint(Graphics2D g) {
        Rectangle2D r = getBounds();
        // A null colour skips that step; the text colour is not painted here.
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fill(r);
        }
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.draw(r);
        }
    }

    public boolean contains(double px, double py) {
        // All four edges count as inside.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public void setCenter(double cx, double cy) {
        // Uses the current size, so the center holds even if the size is set later.
        setCenterX(cx);
        setCenterY(cy);
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setCenterX(double cx) {
        x = cx - width / 2;
    }

    public void setCenterY(double cy) {
        y = cy - height / 2;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Keeps the center. */
    public void setWidth(double width) {
        // x=0, width 30, then setWidth(50): x becomes -10 and the center stays at 15.
        x += (this.width - width) / 2;
        this.width = width;
    }

    /** Keeps the center. */
    public void setHeight(double height) {
        // Same as setWidth: y moves by half the change in height.
        y += (this.height - height) / 2;
        this.height = height;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public void setStrokeColor(Color c) {
        strokeColor = c;
    }

    public void setTextColor(Color c) {
        textColor = c;
    }
}
