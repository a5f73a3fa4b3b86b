package app.config;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.geom.Position;
import app.graph.Node;
import app.util.NodeLookup;

/**
 * Drop support for a view: a CellState dragged onto it (as CELL_FLAVOR) becomes a node of its graph
 * where it is dropped.
 */
public class DropCanvas {

    /** The flavor of a dragged CellState. */
    public static final DataFlavor CELL_FLAVOR = new DataFlavor(CellState.class, "Cell state");

    /**
     * A client property key, so each view keeps its own snap origin.
     */
    private static final String SNAP_ORIGIN = "DropCanvas.snapOrigin";

    /** Whether a preview node follows the pointer on the view. */
    public boolean createsNodes = true;

    /** Whether the dragged item snaps onto other nodes (see SnapContext). */
    public boolean showsPreview = true;

    private boolean selecting = true;

    private final Snapper snapper = new Snapper();

    private final DropHandler dropHandler = new DropHandler();

    private final SnapContext snapContext = new SnapContext();

    private CellState dropped;

    /** Installs drop support on the view. */
    public DropCanvas(Scheduler view) {
        // True makes the target active at once. The listener gets this canvas and the view.
        new DropTarget(view, DnDConstants.ACTION_COPY_OR_MOVE, new CanvasDropListener(this, view), true);
    }

    public Snapper getSnapper() {
        return snapper;
    }

    /**
     * Whether drops follow the selection: a drop selects the dropped node alone, and the snapper's
     * mark shows while a node of the view is selected.
     */
    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /** Puts a node with a copy of the state into the view's graph, centered at (x, y); false without a graph. */
    public boolean moveNodesTo(Scheduler view, CellState state, double x, double y) {
        NodeView graph = view.getGraph();
        if (graph == null)
            return false;
        // A copy, so dropping the same dragged state again makes another node and the source state
        // is never shared with the graph.
        dropped = state.copy();
        // Centered after copying, so the dragged state's size is kept.
        dropped.setCenter(x, y);
        graph.createNode(dropped);
        return true;
    }

    /** Selects the node dropped last alone (when selecting) and updates the view. */
    public void finishDrop(Scheduler view) {
        NodeView graph = view.getGraph();
        if (selecting && graph != null) {
            for (Iterator it = graph.getNodes().iterator(); it.hasNext();) {
                CellState s = graph.getRealizer((Node) it.next());
                // Every other node is deselected. Before any drop, dropped is null and all nodes
                // end deselected.
                s.setSelected(s == dropped);
            }
        }
        // The view is updated even when nothing was selected or there is no graph.
        view.getCanvasComponent().updateView();
    }

    static SnapContext getSnapContext(DropCanvas canvas) {
        return canvas.snapContext;
    }

    static DropHandler getDropHandler(DropCanvas canvas) {
        return canvas.dropHandler;
    }

    /** Whether a node of the view's graph is selected. */
    static boolean wasNodeSelected(Scheduler view) {
        NodeView graph = view.getGraph();
        if (graph != null) {
            for (Iterator it = graph.getNodes().iterator(); it.hasNext();) {
                if (graph.getRealizer((Node) it.next()).isSelected())
                    return true;
            }
        }
        return false;
    }

    /** Sets the point the view's snapping grid runs through (null: the world origin). */
    static void setSnapOrigin(Scheduler view, Position origin) {
        view.putClientProperty(SNAP_ORIGIN, origin);
    }

    static Position getSnapOrigin(Scheduler view) {
        return (Position) view.getClientProperty(SNAP_ORIGIN);
    }

    /** One value in one flavor, for a drag source. */
    public static class Payload implements Transferable {

        private final DataFlavor flavor;

        private final Object value;

        public Payload(DataFlavor flavor, Object value) {
            this.flavor = flavor;
            this.value = value;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { flavor };
        }

        public boolean isDataFlavorSupported(DataFlavor f) {
            // Only the one flavor is supported; getTransferData throws for any other, as
            // Transferable requires.
            return flavor.equals(f);
        }

        public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(f))
                throw new UnsupportedFlavorException(f);
            return value;
        }
    }

    /** Takes a CellState payload that is copied or moved in; refuses other payloads and actions. */
    static class DropHandler {

        Object getDraggedRealizer(DropTargetDragEvent e) {
            return realizerOf(e);
        }

        Object getDroppedRealizer(DropTargetDropEvent e) {
            return realizerOf(e);
        }

        boolean acceptsDrag(DropTargetDragEvent e) {
            // A bitmask test: an action without copy or move, such as link only, is refused.
            return (e.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0 && realizerOf(e) != null;
        }

        boolean acceptsDrop(DropTargetDropEvent e) {
            return (e.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0 && realizerOf(e) != null;
        }

        /** The dragged CellState, or null when the payload is another or cannot be read. */
        private static Object realizerOf(DropTargetEvent e) {
            // Any failure to read the payload gives null, so the drag or drop is refused instead
            // of failing.
            try {
                Transferable t = e instanceof DropTargetDropEvent ? ((DropTargetDropEvent) e).getTransferable()
                        : ((DropTargetDragEvent) e).getTransferable();
                return t.isDataFlavorSupported(CELL_FLAVOR) ? t.getTransferData(CELL_FLAVOR) : null;
            } catch (Exception x) {
                return null;
            }
        }
    }

    /**
     * Snaps the dragged item onto another node: when the item's center comes within DISTANCE of the
     * center of a node of the view's graph that is not dragged, snap() moves the point so that the
     * two centers meet. As a layer it rings that center.
     */
    static class SnapContext implements Layer {

        static final double DISTANCE = 15;

        private Scheduler view;

        private Position start, target;

        private Rectangle2D bounds;

        private final List centers = new ArrayList();

        Layer getLayer() {
            return this;
        }

        /** Shows the ring on the view. */
        void initialize(Scheduler view) {
            this.view = view;
            view.addLayer(this);
        }

        /**
         * Starts a drag at the point, of the nodes (edges are not snapped); the view's other nodes,
         * but the ignored ones, are the targets. The lookup gives the dragged item's bounds.
         */
        void startDrag(Position start, List nodes, List edges, Set ignored, NodeLookup lookup) {
            this.start = start;
            // The item's bounds are read once; snap measures from where they were at the start.
            bounds = lookup.getBounds();
            // Cleared before the graph check, so a view without a graph keeps no old targets.
            centers.clear();
            NodeView graph = view.getGraph();
            if (graph == null)
                return;
            for (Iterator it = graph.getNodes().iterator(); it.hasNext();) {
                Node n = (Node) it.next();
                CellState s = graph.getRealizer(n);
                // Dragged and ignored nodes are left out, so the item never snaps to itself.
                if (!nodes.contains(n) && !ignored.contains(n))
                    centers.add(new Position(s.getCenterX(), s.getCenterY()));
            }
        }

        /** The pointer position that puts the item's center on the nearest target in reach, else p. */
        Position snap(Position p) {
            // Cleared first, so the ring goes away once nothing is in reach.
            target = null;
            // No drag started: the point is left as it is.
            if (start == null)
                return p;
            // The item's center after the pointer moved. Bounds center (50,50), start (40,40), p
            // (45,43) give (55,53).
            double cx = bounds.getCenterX() + p.x - start.x, cy = bounds.getCenterY() + p.y - start.y;
            // Squared distances avoid the root. With <=, a center exactly 15 away still snaps, and
            // a tie goes to the later center.
            double best = DISTANCE * DISTANCE;
            for (Iterator it = centers.iterator(); it.hasNext();) {
                Position c = (Position) it.next();
                double d = (c.x - cx) * (c.x - cx) + (c.y - cy) * (c.y - cy);
                if (d <= best) {
                    best = d;
                    target = c;
                }
            }
            // Shifts p by the gap. Center (55,53) and target (60,60) turn p (45,43) into (50,50).
            return target == null ? p : new Position(p.x + target.x - cx, p.y + target.y - cy);
        }

        /** Ends the drag and takes the ring off the view. */
        void cleanUp() {
            // Safe to call twice: the view is removed only once.
            if (view != null)
                view.removeLayer(this);
            view = null;
            start = target = null;
            centers.clear();
        }

        public void paint(Graphics2D g) {
            if (target != null) {
                g.setColor(Color.GRAY);
                // A ring of radius 6 around the target center.
                g.draw(new Ellipse2D.Double(target.x - 6, target.y - 6, 12, 12));
            }
        }

        public Rectangle getBounds() {
            // 15 by 15 from floor - 7 holds the 12-wide ring and its stroke. Target (10.5, 20)
            // gives x 3..18, and the ring spans 4.5..16.5.
            return target == null ? null
                    : new Rectangle((int) Math.floor(target.x) - 7, (int) Math.floor(target.y) - 7, 15, 15);
        }
    }
}
