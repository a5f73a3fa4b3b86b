/*
 * Tests CurveEdge, whose single control point bends a curve between two node states of a NodeView.
 * edgeBetween joins two states centred on the x axis, drag moves the control point the way a user
 * would, and pathPassesThrough reads the clipped path back. The tests check how a drag sets the
 * height or the ratio, when a drag is ignored, an edge whose graph was cleared, clipping at the
 * node borders, and reading stored state of current, older and unknown versions.
 */
package app.config;

import static org.junit.Assert.*;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import app.graph.Node;
import n.io.BadVersionException;

public class CurveEdgeTest {

    private NodeView graph = new NodeView();

    /**
     * Both states keep their default size and only their centres are set, so an edge from 0 to 120
     * spans 120 along x.
     */
    private CurveEdge edgeBetween(double ax, double bx) {
        CellState a = new CellState(), b = new CellState();
        a.setCenter(ax, 0);
        b.setCenter(bx, 0);
        CurveEdge edge = new CurveEdge();
        graph.createEdge(graph.createNode(a), graph.createNode(b), edge);
        return edge;
    }

    private void drag(CurveEdge edge, double x, double y) {
        // The point is moved first and then handed to dragControlPoint with the same coordinates.
        edge.controlPoint.x = x;
        edge.controlPoint.y = y;
        edge.dragControlPoint(edge.controlPoint, x, y);
    }

    private boolean pathPassesThrough(CurveEdge edge, double x, double y) {
        // The path must be clipped at both ends before it is read; only the first coordinate pair
        // of each segment is compared, within 1e-3.
        assertEquals(PathUtil.CLIPPED, edge.hitTest(new Point2D.Double(), new Point2D.Double()));
        float[] c = new float[6];
        for (PathIterator pi = edge.path.getPathIterator(null); !pi.isDone(); pi.next()) {
            pi.currentSegment(c);
            if (Math.abs(c[0] - x) < 1e-3 && Math.abs(c[1] - y) < 1e-3)
                return true;
        }
        return false;
    }

    @Test
    public void draggingTheControlPointSetsHeightOrRatio() {
        CurveEdge edge = edgeBetween(0, 120);
        edge.setBendType(CurveEdge.FIXED_HEIGHT);
        // In FIXED_HEIGHT mode the control point sits at minus the height, so the default height
        // of 30 puts it at y -30.
        assertEquals(-30, edge.controlPoint.getY(), 1e-6);
        edge.controlPoint.setSelected(true);
        // Dragged to (60,-50), above the midpoint of the 120-long edge, the height becomes 50 and
        // the curve runs through the point; dragged below the axis to y 20, it becomes -20.
        drag(edge, 60, -50);
        assertEquals(50, edge.getHeight(), 1e-4);
        assertTrue(pathPassesThrough(edge, 60, -50));
        drag(edge, 60, 20);
        assertEquals(-20, edge.getHeight(), 1e-4);

        CurveEdge ratioEdge = edgeBetween(0, 120);
        ratioEdge.hitTest(new Point2D.Double(), new Point2D.Double());
        ratioEdge.controlPoint.setSelected(true);
        drag(ratioEdge, 60, -50);
        // In ratio mode the same drag gives 4 × 50 / 120 ≈ 1.667, four times the height over the
        // span.
        assertEquals(4 * 50 / 120.0, ratioEdge.getRatio(), 1e-5);
        assertTrue(pathPassesThrough(ratioEdge, 60, -50));
    }

    @Test
    public void dragIsIgnoredUnlessSelectedAndUnlocked() {
        CurveEdge edge = edgeBetween(0, 120);
        edge.setBendType(CurveEdge.FIXED_HEIGHT);
        // Unselected, the drag leaves the default height of 30; selected but with the target state
        // locked, it is ignored as well.
        drag(edge, 60, -50);
        assertEquals(30, edge.getHeight(), 1e-6);
        edge.controlPoint.setSelected(true);
        edge.getTargetState().setLocked(true);
        drag(edge, 60, -50);
        assertEquals(30, edge.getHeight(), 1e-6);
    }

    @Test
    public void anEdgeOfAClearedGraphIsInNoGraphAndChangesDoNothing() {
        CurveEdge edge = edgeBetween(0, 120);
        // Clearing detaches the edge, and the later changes of bend type and height must not
        // throw.
        graph.clear();
        assertNull(edge.getEdge().getGraph());
        edge.setBendType(CurveEdge.FIXED_RATIO);
        edge.setHeight(10);
    }

    @Test
    public void clipPathCutsAtTheNodeBordersOrReportsNothingOutside() {
        CurveEdge edge = edgeBetween(0, 120);
        Point2D start = new Point2D.Double(), end = new Point2D.Double();
        edge.setBendType(CurveEdge.FIXED_HEIGHT);
        // With height 0 the curve is straight, so its ends are cut where the default-size states'
        // borders cross the axis, 15 inside each centre: at 15 and 105.
        edge.setHeight(0);
        edge.hitTest(start, end);
        assertEquals(new Point2D.Double(15, 0), start);
        assertEquals(new Point2D.Double(105, 0), end);
        CurveEdge overlapping = edgeBetween(0, 10);
        // Centres only 10 apart leave the ends inside the states, so nothing is clipped.
        assertEquals(PathUtil.INSIDE, overlapping.hitTest(start, end));
    }

    @Test
    public void stateRoundTripsAndOldOrUnknownVersionsAreHandled() throws Exception {
        CurveEdge edge = edgeBetween(0, 120);
        edge.setBendType(CurveEdge.FIXED_HEIGHT);
        edge.setHeight(44);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        edge.writeState(out);
        out.close();
        CurveEdge read = edgeBetween(0, 120);
        read.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(CurveEdge.FIXED_HEIGHT, read.getBendType());
        assertEquals(44, read.getHeight(), 1e-6);
        // After reading, the control point is placed from the height again, at y -44.
        assertEquals(-44, read.controlPoint.getY(), 1e-4);

        bytes = new ByteArrayOutputStream();
        out = new ObjectOutputStream(bytes);
        // A hand-built stream: two leading bytes, a plain EdgeView's state with one bend, the bend
        // type, two floats, and then a stray byte 7.
        out.writeByte(0);
        out.writeByte(99);
        EdgeView plain = new EdgeView();
        plain.bends.append(new Bend(plain, 1, 2));
        plain.writeState(out);
        out.writeByte(CurveEdge.FIXED_HEIGHT);
        out.writeFloat(1);
        out.writeFloat(25);
        out.writeByte(7);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        read = edgeBetween(0, 120);
        read.readState(in);
        // The reader takes the height from the second float, 25, and puts its own control point in
        // as bend 0.
        assertEquals(25, read.getHeight(), 1e-6);
        assertSame(read.controlPoint, read.getBend(0));
        try {
            // The second read begins at the byte 7 and rejects it as an unknown version.
            read.readState(in);
            fail();
        } catch (BadVersionException expected) {
        }
    }
}
