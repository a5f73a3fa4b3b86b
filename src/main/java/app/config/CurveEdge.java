/*
 * Draws an edge as one quadratic curve between its source and target ports, shaped by a single
 * Bend handle. updateGeometry does the main work. It reads the port positions and derives the
 * curve from either a fixed height (the perpendicular offset) or a fixed ratio. It stores the
 * results in cached float fields that dragControlPoint, hitTest and the copy constructor reuse.
 * dragControlPoint turns a moved handle back into a height or ratio. writeState and readState
 * persist the bend type, ratio and height after the superclass state.
 */
package app.config;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CurveEdge extends EdgeView {

    /**
     * Port positions from the last updateGeometry; they go stale when the edge or its graph is
     * null.
     */
    private float startX, startY, endX, endY;

    /**
     * After updateGeometry on an edge of nonzero length, ratio equals 4 * height / length, and
     * whichever one bendType does not select is recomputed from the other.
     */
    private float ratio, height;

    /**
     * Midpoint of the end points, end minus start, and the handle's offset from the midpoint along
     * the perpendicular (deltaY, -deltaX).
     */
    private float midX, midY, deltaX, deltaY, offsetY, offsetX;

    /**
     * Bezier control point at midpoint plus twice the offset, so the curve passes through the
     * handle halfway: B(0.5) = (start + 2 * control + end) / 4 = mid + offset.
     */
    private float controlX, controlY;

    private byte bendType;

    /**
     * Each updateGeometry call moves this handle onto the perpendicular bisector of the end
     * points.
     */
    Bend controlPoint;

    public static final byte FIXED_HEIGHT = 0;

    public static final byte FIXED_RATIO = 1;

    public void clearCache() {
    }

    public CurveEdge() {
        this(FIXED_RATIO);
    }

    /**
     * initDefaults resets bendType to FIXED_RATIO, so the argument must be assigned after it.
     */
    public CurveEdge(byte bendType) {
        initDefaults();
        this.bendType = bendType;
    }

    public CurveEdge(EdgeView curveEdge) {
        super(curveEdge);
        if (curveEdge instanceof CurveEdge) {
            CurveEdge ce = (CurveEdge) curveEdge;
            bendType = ce.getBendType();
            ratio = ce.getRatio();
            height = ce.getHeight();

            // Handle position and cached geometry are copied only from a source with exactly one
            // bend; otherwise the handle starts at (0,0).
            if (ce.bendCount() == 1) {
                controlPoint = new Bend(this, ce.controlPoint.getX(),
                        ce.controlPoint.getY());
                startX = ce.startX;
                endX = ce.endX;
                startY = ce.startY;
                endY = ce.endY;
                
                // cache
                midX = ce.midX;
                midY = ce.midY;
                deltaX = ce.deltaX;
                deltaY = ce.deltaY;
                offsetX = ce.offsetX;
                offsetY = ce.offsetY;

                controlX = ce.controlX;
                controlY = ce.controlY;
               
            } else
                controlPoint = new Bend(this, 0, 0);
            // Clearing before appending leaves exactly one bend in the list.
            bends.clear();
            bends.append(controlPoint);
        } else
            initDefaults();
    }

    public EdgeView createCopy(EdgeView clone) {
        return new CurveEdge(clone);
    }

    /**
     * Ratio 1 and height 30, with the handle at (0,0) until updateGeometry places it.
     */
    private void initDefaults() {
        ratio = 1.0f;
        height = 30;
        controlPoint = new Bend(this, 0, 0);
        bends.clear();
        bends.append(controlPoint);
        bendType = FIXED_RATIO;
    }

    /**
     * @param bendType
     *            the bend type to set
     */
    public void setBendType(byte bendType) {
        // Only a real change recomputes the geometry and repaints.
        if (this.bendType != bendType) {
            this.bendType = bendType;
            updateGeometry();
            repaint();
        }
    }

    /**
     * @return the bend type
     */
    public byte getBendType() {
        return bendType;
    }

    /**
     * @return the ratio
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * @param ratio
     *            the ratio to set
     */
    public void setRatio(float ratio) {
        // Geometry is not recomputed here; the value is used at the next updateGeometry, and in
        // FIXED_HEIGHT mode that call overwrites it from height when the edge has nonzero length.
        this.ratio = ratio;
        repaint();
    }

    /**
     * @param height
     *            the height to set
     */
    public void setHeight(float height) {
        // Used at the next updateGeometry; in FIXED_RATIO mode that call replaces it with the
        // height derived from ratio.
        this.height = height;
        repaint();
    }

    /**
     * @return the height
     */
    public float getHeight() {
        return height;
    }

    public Bend pickHandle(double mx, double my, Bend first, int hitWidth) {
        return null;
    }

    public void adjustHandles(Bend first, Bend second, int hitWidth) {
    }

    public Bend handleAt(double mx, double my) {
        return null;
    }

    public Bend handleOf(Bend handle) {
        return null;
    }

    public int getEndpointCount() {
        return 1;
    }

    public void dragControlPoint(Bend handle, double mx, double my) {
        // Unselected handles and edges with a locked end are ignored.
        if (!handle.isSelected())
            return;
        if (getTargetState().isLocked() || getSourceState().isLocked())
            return;
        // signed distance of the control point from the line between the end points
        double h = Line2D.ptLineDist(startX, startY, endX, endY, controlPoint
                .getX(), controlPoint.getY());
        // When the line distance is NaN, the distance from the handle to the start point is used.
        if (Double.isNaN(h))
            h = (float) Math.sqrt((startX - controlPoint.getX())
                    * (startX - controlPoint.getX()) + (startY - controlPoint.getY())
                    * (startY - controlPoint.getY()));
        // relativeCCW gives -1, 0 or 1; from (0,0) to (100,0) a handle at (50,-25) gives +1, the
        // side that a positive ratio produces in updateGeometry.
        int direction = Line2D.relativeCCW(startX, startY, endX, endY,
                controlPoint.getX(), controlPoint.getY());
        // Length comes from the deltas cached by the previous updateGeometry.
        double d = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        switch (bendType) {
        case FIXED_HEIGHT:
            if (direction != 0)
                height = direction * (float) h;
            else
                height = (float) h;
            updateGeometry();
            return;
        case FIXED_RATIO:
            // Example: a handle at (50,-25) on an edge from (0,0) to (100,0) gives h 25 and d 100,
            // so ratio = 1 * 4 * 25 / 100 = 1. A handle on the segment gives direction 0 and ratio
            // 0, a straight edge.
            if (d > 0)
                ratio = direction * (float) (4 * h / d);
            updateGeometry();
            return;
        default:
            updateGeometry();
            return;
        }
    }

    private void updateGeometry() {
        // Without an edge in a graph, the cached geometry is left as it was.
        if (getEdge() == null || getEdge().getGraph() == null)
            return;
        CellState start = getSourceState();
        CellState end = getTargetState();
        Port sourcePort = getSourcePort();
        Port targetPort = getTargetPort();
        startX = (float) sourcePort.getX(start);
        startY = (float) sourcePort.getY(start);
        endX = (float) targetPort.getX(end);
        endY = (float) targetPort.getY(end);
        deltaX = endX - startX;
        deltaY = endY - startY;
        midX = startX + deltaX / 2;
        midY = startY + deltaY / 2;
        switch (bendType) {
        case FIXED_HEIGHT:
            // Example: from (0,0) to (100,0) with height 30, d is 100, ratio 0.3 and offset
            // (0,-30); ratio then becomes 1.2 = 4 * 30 / 100.
            double d = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            if (d > 0) {
                ratio = (float) (height / d);
                offsetX = deltaY * ratio;
                offsetY = -deltaX * ratio;
                ratio *= 4;
            } else
                offsetX = offsetY = 0;
            break;
        case FIXED_RATIO:
            // Example: from (0,0) to (100,0) with ratio 1 gives offset (0,-25), height 25, handle
            // (50,-25) and control point (50,-50).
            offsetX = deltaY * ratio / 4;
            offsetY = -deltaX * ratio / 4;
            height = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
            // Height takes the sign of ratio, so it converts back to the same ratio.
            if (ratio < 0)
                height = -height;
            break;
        }
        controlPoint.x = midX + offsetX;
        controlPoint.y = midY + offsetY;
        controlX = (float) (controlPoint.getX() + offsetX);
        controlY = (float) (controlPoint.getY() + offsetY);
    }

    protected byte hitTest(Point2D p, Point2D tl) {
        updateGeometry();
        GeneralPath curvePath = new GeneralPath(GeneralPath.WIND_NON_ZERO, 5);
        curvePath.moveTo(startX, startY);
        curvePath.quadTo(controlX, controlY, endX, endY);
        // Flatness 1.0 turns the quadratic into line segments; a flattening iterator yields only
        // move and line segments, so coords[0] and coords[1] hold each segment's end point.
        PathIterator pi = curvePath.getPathIterator(null, 1.0d);
        float[] coords = SharedBuffers.getInstance().coords;
        pi.currentSegment(coords);
        pi.next();
        // The inherited path is rebuilt as the polyline approximation of the curve.
        path.reset();
        path.moveTo(coords[0], coords[1]);
        while (!pi.isDone()) {
            pi.currentSegment(coords);
            pi.next();
            path.lineTo(coords[0], coords[1]);
        }
        // Arguments are evaluated left to right, so clipPath gets the polyline and then a fresh
        // empty path that has already replaced the path field.
        return PathUtil.clipPath(this, path,
                path = new GeneralPath(GeneralPath.WIND_NON_ZERO, bendCount() + 4), p, tl);
    }

    /**
     * Builds a new display-label map on each call, keyed by Byte bend type.
     */
    public static Map getBendTypeLabels() {
        Map map = new HashMap(5);
        map.put(new Byte(FIXED_RATIO), "Fixed Ratio");
        map.put(new Byte(FIXED_HEIGHT), "Fixed Height");
        return map;
    }

    /**
     * Layout is version byte 1, superclass state, bend type, ratio and height; readState reads in
     * this order.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        int version = 1;
        out.writeByte(version);
        super.writeState(out);

        out.writeByte(bendType);
        out.writeFloat(ratio);
        out.writeFloat(height);
    }

    public void readState(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        int version = in.readByte();
        byte bendType;
        switch (version) {
        // Version 0 has an extra byte before the superclass state, which is read and discarded.
        case 0:
            in.readByte();
            super.readState(in);
            bendType = in.readByte();
            ratio = in.readFloat();
            height = in.readFloat();
            // setBendType recomputes only when the type changes, so the updateGeometry call below
            // covers the unchanged case.
            setBendType(bendType);
            break;
        case 1:
            super.readState(in);
            bendType = in.readByte();
            ratio = in.readFloat();
            height = in.readFloat();
            setBendType(bendType);
            break;
        default:
            throw new n.io.BadVersionException();
        }
        updateGeometry();
        repaint();
    }
}
