package app.config;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.graph.ItemList;
import n.graph.Edge;

/**
 * The visual state of an edge: its ports, its bends and the path drawn between its two nodes.
 */
public class EdgeView {

    protected ItemList bends = new ItemList();

    protected GeneralPath path = new GeneralPath();

    Edge edge;

    private Port sourcePort = new Port(0, 0), targetPort = new Port(0, 0);

    public EdgeView() {
    }

    /** Copies the ports and bends of the given view. */
    public EdgeView(EdgeView other) {
        // The same Port objects are used, not copies; the bends are new.
        sourcePort = other.sourcePort;
        targetPort = other.targetPort;
        for (int i = 0; i < other.bendCount(); i++) {
            Bend b = other.getBend(i);
            // Each new bend is owned by this view, so selecting it repaints this edge.
            bends.append(new Bend(this, b.x, b.y));
        }
    }

    public Edge getEdge() {
        return edge;
    }

    public Bend getBend(int index) {
        return (Bend) bends.get(index);
    }

    public int bendCount() {
        return bends.size();
    }

    public CellState getSourceState() {
        return edge.getGraph().getRealizer(edge.getSource());
    }

    public CellState getTargetState() {
        return edge.getGraph().getRealizer(edge.getTarget());
    }

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    /** Repaints the views of the edge's graph. */
    public void repaint() {
        if (edge != null && edge.getGraph() != null)
            edge.getGraph().refresh();
    }

    /**
     * Computes the path from the source port through the bends to the target port, clipped at
     * the two nodes (see PathUtil.clipPath), and gives its end points in p and tl.
     */
    protected byte hitTest(Point2D p, Point2D tl) {
        GeneralPath line = new GeneralPath();
        // Needs edge to be set, since the node states come from its graph.
        line.moveTo((float) sourcePort.getX(getSourceState()), (float) sourcePort.getY(getSourceState()));
        for (int i = 0; i < bendCount(); i++) {
            Bend b = getBend(i);
            line.lineTo((float) b.x, (float) b.y);
        }
        line.lineTo((float) targetPort.getX(getTargetState()), (float) targetPort.getY(getTargetState()));
        // The path is replaced on each call; paint draws whatever this call left.
        return PathUtil.clipPath(this, line, path = new GeneralPath(), p, tl);
    }

    /** Updates the path and draws it. */
    public void paint(Graphics2D g) {
        // Draws only when clipping reports CLIPPED; otherwise nothing is drawn.
        if (hitTest(new Point2D.Double(), new Point2D.Double()) == PathUtil.CLIPPED)
            g.draw(path);
    }

    /** Writes the ports, then the bend count and each bend's point. */
    public void writeState(ObjectOutputStream out) throws IOException {
        // Layout: four port doubles, the bend count, then x and y per bend. readState reads in
        // exactly this order.
        out.writeDouble(sourcePort.getOffsetX());
        out.writeDouble(sourcePort.getOffsetY());
        out.writeDouble(targetPort.getOffsetX());
        out.writeDouble(targetPort.getOffsetY());
        out.writeInt(bendCount());
        for (int i = 0; i < bendCount(); i++) {
            Bend b = getBend(i);
            out.writeDouble(b.x);
            out.writeDouble(b.y);
        }
    }

    /** Reads what writeState wrote; existing bends are moved, missing ones added, extra ones dropped. */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Java evaluates arguments left to right, so the x offset is read before the y offset.
        sourcePort = new Port(in.readDouble(), in.readDouble());
        targetPort = new Port(in.readDouble(), in.readDouble());
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            double x = in.readDouble(), y = in.readDouble();
            // Existing bends are moved rather than replaced, so references to them stay valid.
            if (i < bendCount()) {
                Bend b = getBend(i);
                b.x = x;
                b.y = y;
            } else
                bends.append(new Bend(this, x, y));
        }
        // Bends beyond the stored count are dropped from the end.
        while (bendCount() > count)
            bends.pop();
    }
}
