package app.config;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Puts a magnifier lens on a canvas: the MagnifierPainter, a layer of the canvas, shows the
 * canvas's graph enlarged through a view of its own.
 */
public class LensHost {

    public final Scheduler canvas;

    private final MagnifierPainter magnifier;

    public LensHost(Scheduler canvas) {
        this.canvas = canvas;
        // The lens gets a view of its own, so its zoom and position leave the canvas's alone.
        magnifier = new MagnifierPainter(this, new Scheduler() {
            // the canvas background first, so neither the graph under the lens nor the last picture shows
            public void paintTo(Graphics2D g) {
                Color c = LensHost.this.canvas.getBackground();
                // White when the canvas has no background color.
                g.setColor(c != null ? c : Color.WHITE);
                g.fillRect(0, 0, getWidth(), getHeight());
                super.paintTo(g);
            }
        });
        // Added last, so the magnifier paints over the canvas's earlier layers.
        canvas.addLayer(magnifier);
    }

    /** The graph the lens shows: the canvas's. */
    public NodeView getGraph() {
        return canvas.getGraph();
    }

    static MagnifierPainter getMagnifier(LensHost host) {
        return host.magnifier;
    }
}
