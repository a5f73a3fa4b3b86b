package layout.hierarchic.sameLayerEdges;

import base.Edge;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Assigns tracks to routes (see SideRoute). The rule of finish():
 * <ul>
 * <li>Routes are placed one by one in the order of the comparator given (RouterFactory: shorter
 * spans first, so nested spans lie nearer the bound and do not cross); a placed route keeps its
 * track.</li>
 * <li>A route with a set lowerBound takes the greatest free position at or below
 * lowerBound - shift; otherwise the least free position at or above upperBound + shift. A route with
 * neither bound set is not placed.</li>
 * <li>A route keeps apart from every placed route whose span overlaps its own (every placed route
 * unless compact), the span widened by the port room given to addRoute: the two tracks lie at least
 * the facing extents of both routes plus the router's spacing apart.</li>
 * <li>With the grid on, tracks lie on grid lines.</li>
 * <li>A route whose track would pass its other bound, or lie farther than the limit (NaN: none) from
 * its bound, is not placed: its position is NaN and it takes no room.</li>
 * </ul>
 */
public class EdgeRouter {
  /**
   * Sorting taken intervals by their lower end lets place jump past them in one pass.
   */
  private static final Comparator BY_FIRST = new Comparator() {
    public int compare(Object a, Object b) {
      return Double.compare(((double[]) a)[0], ((double[]) b)[0]);
    }
  };

  private final GridSpacing grid;
  private final Comparator order;
  private final List routes = new ArrayList();
  private final Map byEdge = new HashMap();
  private double spacing;
  /**
   * NaN fails every comparison, so the limit test in place never rejects.
   */
  private double limit = Double.NaN;
  private boolean compact;

  public EdgeRouter(GridSpacing grid, Comparator order) {
    this.grid = grid;
    this.order = order;
  }

  /**
   * Extra distance between neighbouring tracks (default 0).
   */
  public void setSpacing(double spacing) {
    this.spacing = spacing;
  }

  /**
   * Whether only routes of overlapping spans are kept apart (default false: all are).
   */
  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  /**
   * The farthest a track may lie from its route's bound; NaN (the default) for no limit.
   */
  public void setLimit(double limit) {
    this.limit = limit;
  }

  /**
   * Adds the route of e over the span from start to end. startBefore and endBefore tell whether each
   * end lies before the track (at smaller positions). before and after widen the span by the room
   * the ports take; an outer route of the given width gets chamfers of width / sqrt(2).
   */
  public SideRoute addRoute(Edge e, double thickness, double lowerSpacing, double upperSpacing, double before, double after, double start, boolean startBefore, double end, boolean endBefore, boolean outer, double width) {
    // For example, width 10 gives a chamfer of about 7.07, the leg of a 45 degree cut of that
    // width.
    SideRoute r = new SideRoute(thickness, lowerSpacing, upperSpacing, start, startBefore, end, endBefore, outer ? width / Math.sqrt(2.0) : 0.0);
    // Only low and high widen, for the overlap test. minY and maxY keep the bare span.
    r.low -= before;
    r.high += after;
    routes.add(r);
    byEdge.put(e, r);
    return r;
  }

  /**
   * Adds a route whose span is exactly [start, end], without port room.
   */
  public SideRoute addBoundedRoute(Edge e, double thickness, double lowerSpacing, double upperSpacing, double start, boolean startBefore, double end, boolean endBefore, boolean outer, double width) {
    return addRoute(e, thickness, lowerSpacing, upperSpacing, 0.0, 0.0, start, startBefore, end, endBefore, outer, width);
  }

  /**
   * Places all routes by the rule above.
   */
  public void finish() {
    // A copy is sorted, so routes keeps the order of addRoute.
    List todo = new ArrayList(routes);
    Collections.sort(todo, order);
    List placed = new ArrayList();
    for (Iterator it = todo.iterator(); it.hasNext();) {
      SideRoute r = (SideRoute) it.next();
      r.position = place(r, placed);
      // An unplaced route stays out of placed, so it takes no room from later routes.
      if (!Double.isNaN(r.position)) {
        placed.add(r);
      }
    }
  }

  private double place(SideRoute r, List placed) {
    // A set lowerBound decides the direction, even when upperBound is set too.
    boolean down = r.lowerBound < Double.MAX_VALUE;
    if (!down && r.upperBound <= -Double.MAX_VALUE) {
      return Double.NaN;
    }
    double bound = down ? r.lowerBound : r.upperBound;
    // The search runs over u = s * position, so it always goes up.
    double s = down ? -1.0 : 1.0;
    List taken = new ArrayList();
    for (Iterator it = placed.iterator(); it.hasNext();) {
      SideRoute q = (SideRoute) it.next();
      if (!compact || (q.low <= r.high && r.low <= q.high)) {
        // Positions strictly inside (lo, hi) are taken. For example, q at 100 with extents 3, r
        // with extents 2 and spacing 1 give (94, 106).
        double lo = q.position - q.lowerExtent - r.upperExtent - spacing;
        double hi = q.position + q.upperExtent + r.lowerExtent + spacing;
        // Searching down mirrors the interval and swaps its ends, so lo < hi holds in u.
        taken.add(down ? new double[] {-hi, -lo} : new double[] {lo, hi});
      }
    }
    Collections.sort(taken, BY_FIRST);
    // The start is snapped in the direction of the search, so it never moves back toward the
    // bound.
    double u = s * snap(bound + s * r.shift, s);
    for (Iterator it = taken.iterator(); it.hasNext();) {
      double[] t = (double[]) it.next();
      // The interval is open: u may touch either end. One pass suffices because taken is sorted by
      // lower end and u only grows.
      if (t[0] < u && u < t[1]) {
        // The jump lands on t[1] snapped outward, so it cannot fall back inside t.
        u = s * snap(s * t[1], s);
      }
    }
    double p = s * u;
    // A NaN limit fails every comparison: no limit.
    if (p > r.lowerBound || p < r.upperBound || Math.abs(p - bound) > limit) {
      return Double.NaN;
    }
    return p;
  }

  private double snap(double v, double s) {
    // Up rounds with ceil and down with floor, both away from the bound.
    return s > 0 ? grid.ceil(v) : grid.floor(v);
  }

  /**
   * The route of e, or null.
   */
  public SideRoute routeOf(Edge e) {
    return (SideRoute) byEdge.get(e);
  }

  /**
   * The track of e's route (NaN if it has none).
   */
  public double spacingOf(Edge e) {
    SideRoute r = routeOf(e);
    // NaN both for an edge without a route and for an unplaced one.
    return r == null ? Double.NaN : r.position;
  }
}
