package app.config;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Path helpers of the edge views.
 */
public class PathUtil {

    /** clipPath status: the clipped path was written. */
    public static final byte CLIPPED = 0;

    /** clipPath status: the path has fewer than two points; nothing was written. */
    public static final byte NO_PATH = 1;

    /** clipPath status: no part of the path lies outside both nodes; nothing was written. */
    public static final byte INSIDE = 2;

    private PathUtil() {
    }

    /**
     * Writes into dst the part of the polyline src that lies outside the bounds of the view's
     * source and target nodes: it starts where src leaves the source node on the way to its first
     * point outside it, and ends where it enters the target node after its last point outside it
     * (both may lie on one segment, if the nodes do not overlap along it).
     * Those two points are also set into start and end. Curves in src are flattened.
     *
     * @return CLIPPED, NO_PATH or INSIDE
     */
    public static byte clipPath(EdgeView view, GeneralPath src, GeneralPath dst, Point2D start,
            Point2D end) {
        List points = new ArrayList();
        float[] c = new float[6];
        // Flatness 1.0: curves become lines that stay within one world unit of them.
        for (PathIterator pi = src.getPathIterator(null, 1.0); !pi.isDone(); pi.next()) {
            // SEG_CLOSE carries no point; every other flattened segment gives its end point in
            // c[0], c[1].
            if (pi.currentSegment(c) != PathIterator.SEG_CLOSE)
                points.add(new Point2D.Double(c[0], c[1]));
        }
        int n = points.size();
        if (n < 2)
            return NO_PATH;
        Rectangle2D s = view.getSourceState().getBounds(), t = view.getTargetState().getBounds();
        int first = 0;
        // first is the index of the first point outside the source bounds, or n if there is none.
        while (first < n && s.contains((Point2D) points.get(first)))
            first++;
        int last = n - 1;
        // last is the index of the last point outside the target bounds, or -1 if there is none.
        while (last >= 0 && t.contains((Point2D) points.get(last)))
            last--;
        // first > last + 1 means the runs inside the source and the target overlap, so no point
        // lies outside both.
        if (first == n || last < 0 || first > last + 1)
            return INSIDE;
        // When the first point already lies outside the source, the path starts there without a
        // cut.
        Point2D a = first == 0 ? (Point2D) points.get(0)
                : exit((Point2D) points.get(first - 1), (Point2D) points.get(first), s);
        Point2D b = last == n - 1 ? (Point2D) points.get(n - 1)
                : exit((Point2D) points.get(last + 1), (Point2D) points.get(last), t);
        // both cuts on one segment: the nodes must not overlap along it
        if (first == last + 1) {
            Point2D from = (Point2D) points.get(last);
            // Both cuts lie on the segment from points[last] to points[last + 1]. For a segment
            // from 0 to 10, a source exit at 4 and a target entry at 6 are clipped; an exit at 7
            // and an entry at 5 give INSIDE.
            if (from.distance(a) >= from.distance(b))
                return INSIDE;
        }
        dst.moveTo((float) a.getX(), (float) a.getY());
        // When first == last + 1, no points are written, and the path runs straight from a to b.
        for (int i = first; i <= last; i++) {
            Point2D p = (Point2D) points.get(i);
            dst.lineTo((float) p.getX(), (float) p.getY());
        }
        dst.lineTo((float) b.getX(), (float) b.getY());
        start.setLocation(a);
        end.setLocation(b);
        return CLIPPED;
    }

    /** Where the segment from in (inside r) to out (outside r) crosses r's border. */
    private static Point2D exit(Point2D in, Point2D out, Rectangle2D r) {
        // t is the smallest fraction of the segment at which it meets a border. For in (0,0), out
        // (10,0) and maxX 4, t is 0.4 and the point is (4,0). A zero dx or dy is skipped, so there
        // is no division by zero.
        double dx = out.getX() - in.getX(), dy = out.getY() - in.getY(), t = 1;
        if (dx > 0)
            t = Math.min(t, (r.getMaxX() - in.getX()) / dx);
        else if (dx < 0)
            t = Math.min(t, (r.getMinX() - in.getX()) / dx);
        if (dy > 0)
            t = Math.min(t, (r.getMaxY() - in.getY()) / dy);
        else if (dy < 0)
            t = Math.min(t, (r.getMinY() - in.getY()) / dy);
        return new Point2D.Double(in.getX() + t * dx, in.getY() + t * dy);
    }
}
