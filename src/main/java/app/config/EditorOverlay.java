package app.config;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Draws a node editor's component over its cell on the view.
 */
class EditorOverlay {

    private final JComponent editor;

    private final AffineTransform transform;

    EditorOverlay(Scheduler view, JComponent editor, AffineTransform transform) {
        this.editor = editor;
        this.transform = transform;
    }

    /** Paints the editor at its cell; g is in world coordinates. */
    public void paint(Graphics2D g) {
        // A copy of g, so the transform never reaches the caller's graphics. It is disposed after
        // painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(transform);
        editor.paint(g2);
        g2.dispose();
    }
}
