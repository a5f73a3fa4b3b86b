package layout.hierarchic.sameLayerEdges;

/**
 * The route of one edge in an EdgeRouter: its span [minY, maxY] along one axis and its track,
 * position, across it. finish() sets position (NaN when the route could not be placed). The bounds
 * are open until set: lowerBound (Double.MAX_VALUE) is the greatest position allowed, upperBound
 * (-Double.MAX_VALUE) the least; shift is how far from its bound the search for a track starts.
 * The route takes the room lowerExtent below its track (toward smaller positions) and upperExtent
 * above it: half its thickness plus its spacing on that side. On the track the straight run goes
 * from maxX to minX: the span shortened at each end by the chamfer of an outer route (0 for
 * others), so that a 45 degree chamfer joins it to each end.
 */
public class SideRoute {
  public double position = Double.NaN;
  public double lowerBound = Double.MAX_VALUE;
  public double upperBound = -Double.MAX_VALUE;
  public double shift;
  public double lowerExtent, upperExtent;
  public double minX, maxX, minY, maxY;

  // The span widened by the port room, used to tell which routes overlap.
  double low, high;
  /**
   * Final: fixed from the ends' sides at construction.
   */
  private final int direction;

  SideRoute(double thickness, double lowerSpacing, double upperSpacing, double start, boolean startBefore, double end, boolean endBefore, double chamfer) {
    // For example, thickness 4 and lowerSpacing 3 give lowerExtent 5.
    lowerExtent = thickness * 0.5 + lowerSpacing;
    upperExtent = thickness * 0.5 + upperSpacing;
    minY = Math.min(start, end);
    maxY = Math.max(start, end);
    // For example, span [10, 50] with chamfer 5 gives maxX 15 and minX 45. A chamfer over half the
    // span puts maxX past minX.
    maxX = minY + chamfer;
    minX = maxY - chamfer;
    // These start as the bare span. EdgeRouter.addRoute widens them by the port room.
    low = minY;
    high = maxY;
    // With ends on different sides and start equal to end, the direction is 3.
    direction = startBefore == endBefore ? (startBefore ? 0 : 1) : (start < end ? 2 : 3);
  }

  /**
   * How the route runs, from the sides its ends lie on (before the track: at smaller positions).
   * 0: both ends before the track, 1: both after it, 2 and 3: one end on each side, with the span
   * running from start to end upward (2) or downward (3).
   */
  public int direction() {
    return direction;
  }
}
