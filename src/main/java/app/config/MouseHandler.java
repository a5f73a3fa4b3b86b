package app.config;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Passes the view's mouse events on to an editor component that is painted through a transform:
 * a view point is taken to the world, then back through the transform to the editor.
 */
public class MouseHandler extends BaseNodeEditor {

    private JComponent editor;

    private AffineTransform transform;

    /** The component a press went to; drags and the release go there too. */
    private Component pressed;

    public void attach(JComponent editor, AffineTransform transform) {
        this.editor = editor;
        this.transform = transform;
    }

    public void mousePressed(MouseEvent e) {
        // The press target is kept so drags and the release reach it even after the pointer leaves
        // it.
        pressed = forward(e, null);
    }

    public void mouseDragged(MouseEvent e) {
        forward(e, pressed);
    }

    public void mouseReleased(MouseEvent e) {
        forward(e, pressed);
        // Cleared after the release is sent, so the next press finds its target afresh.
        pressed = null;
    }

    public void mouseClicked(MouseEvent e) {
        forward(e, null);
    }

    public void mouseMoved(MouseEvent e) {
        forward(e, null);
    }

    /**
     * Sends the event to the target, or when that is null to the editor's component under the
     * event. Returns the component it went to, null if none.
     */
    private Component forward(MouseEvent e, Component target) {
        // View pixels to world: x 100 at zoom 2 with viewX 10 gives 60.
        Point2D p = new Point2D.Double(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
        try {
            // If the transform cannot be inverted, the event is dropped and a press records no
            // target.
            transform.inverseTransform(p, p);
        } catch (NoninvertibleTransformException ex) {
            return null;
        }
        // floor rather than a cast, so -0.5 gives -1, not 0.
        int x = (int) Math.floor(p.getX()), y = (int) Math.floor(p.getY());
        if (target == null)
            target = SwingUtilities.getDeepestComponentAt(editor, x, y);
        if (target == null)
            return null;
        // From the editor's coordinates into the target's own.
        Point q = SwingUtilities.convertPoint(editor, x, y, target);
        // A new event, because its source and its coordinates must be the target's.
        target.dispatchEvent(new MouseEvent(target, e.getID(), e.getWhen(), e.getModifiersEx(),
            q.x, q.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
        return target;
    }
}
