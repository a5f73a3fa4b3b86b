package app.config;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DragGestureEvent;

/**
 * Starts drags of edge views and keeps the one being dragged.
 */
public class GraphEditor {

    /** The flavor of a dragged EdgeView. */
    public static final DataFlavor EDGE_FLAVOR = new DataFlavor(EdgeView.class, "Edge view");

    private EdgeView dragged;

    /** Drags the edge view from the gesture; it is the dragged view until that drag ends. */
    public void startDrag(DragGestureEvent gesture, EdgeView view) {
        // Recorded before the drag starts, so it is already set while the drag runs.
        dragged = view;
        gesture.startDrag(null, new DropCanvas.Payload(EDGE_FLAVOR, view), new DragEndHandler(this, view));
    }

    /**
     * Static accessors let other classes of the package read and clear the dragged view.
     */
    static EdgeView getDragged(GraphEditor editor) {
        return editor.dragged;
    }

    static void setDragged(GraphEditor editor, EdgeView view) {
        editor.dragged = view;
    }
}
