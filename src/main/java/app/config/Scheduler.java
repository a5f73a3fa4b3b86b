package app.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * The view: paints its graph at a zoom, with the world point (viewX, viewY) at its upper left
 * corner, then its layers and its overlays over it.
 */
public class Scheduler extends GraphComponent {

    /**
     * zoom is view pixels per world unit; viewX and viewY are the world point shown at the upper
     * left.
     */
    private double zoom = 1, viewX, viewY;

    private final List layers = new ArrayList();

    private final List overlays = new ArrayList();

    /**
     * Holds a node editor for its focus and keys only. Presses pass through it to the view and it
     * paints nothing: an overlay shows the editor at its cell, so a change of the editor repaints
     * the view.
     */
    private final JComponent container = new JComponent() {
        {
            // Large enough that any editor placed in it lies inside its bounds.
            setSize(Short.MAX_VALUE, Short.MAX_VALUE);
        }

        public boolean contains(int x, int y) {
            return false;
        }

        public void paint(Graphics g) {
        }

        protected boolean isPaintingOrigin() {
            // As a painting origin, repaints from the editor reach paintImmediately below, which
            // repaints the whole view instead.
            return true;
        }

        public void paintImmediately(int x, int y, int w, int h) {
            Scheduler.this.repaint();
        }
    };

    public Scheduler() {
        // Added as a child so that an editor placed in it can take focus and keys.
        add(container);
    }

    public double getZoom() {
        return zoom;
    }

    /** Keeps the world point at the upper left corner. */
    public void setZoom(double zoom) {
        // The upper left world point stays put; going from zoom 1 to 2 halves the world area
        // shown.
        this.zoom = zoom;
        repaint();
    }

    /** Shows the world point at the middle of the view. */
    public void setCenter(double x, double y) {
        // zoom must not be zero. For width 400, zoom 2 and x 100, viewX is 100 - 100 = 0.
        viewX = x - getWidth() / (2 * zoom);
        viewY = y - getHeight() / (2 * zoom);
        repaint();
    }

    public double toWorldX(int x) {
        // The inverse of toViewX, apart from its rounding.
        return x / zoom + viewX;
    }

    public double toWorldY(int y) {
        return y / zoom + viewY;
    }

    public int toViewX(double x) {
        // Rounded to the nearest pixel; x 10.3 with viewX 0 and zoom 1 gives 10.
        return (int) Math.round((x - viewX) * zoom);
    }

    public int toViewY(double y) {
        return (int) Math.round((y - viewY) * zoom);
    }

    /** Adds the layer at the top, even when it is there already. */
    public void addLayer(Layer layer) {
        // Later layers paint over earlier ones.
        layers.add(layer);
        repaint();
    }

    /** Removes the lowest occurrence of the layer. */
    public void removeLayer(Layer layer) {
        layers.remove(layer);
        repaint();
    }

    public Collection getLayers() {
        // The live list, not a copy; changes made through it trigger no repaint.
        return layers;
    }

    public void addOverlay(EditorOverlay overlay) {
        overlays.add(overlay);
        repaint();
    }

    public void removeOverlay(EditorOverlay overlay) {
        overlays.remove(overlay);
        repaint();
    }

    public GraphComponent getCanvasComponent() {
        return this;
    }

    public Container getContainer() {
        return container;
    }

    public Component getFocusTarget() {
        return this;
    }

    protected void paintComponent(Graphics g) {
        paintTo((Graphics2D) g);
    }

    /** Paints the graph, the layers and the overlays, in world coordinates. */
    public void paintTo(Graphics2D g) {
        // A copy, so the scale and translate do not carry over to the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.scale(zoom, zoom);
        // Scale, then translate: world x lands at (x - viewX) * zoom, as in toViewX.
        g2.translate(-viewX, -viewY);
        if (getGraph() != null)
            getGraph().paint(g2);
        // copies: a layer may re-register itself while it paints
        Object[] all = layers.toArray();
        for (int i = 0; i < all.length; i++)
            ((Layer) all[i]).paint(g2);
        all = overlays.toArray();
        for (int i = 0; i < all.length; i++)
            ((EditorOverlay) all[i]).paint(g2);
        g2.dispose();
    }
}
