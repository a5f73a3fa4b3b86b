package layout.hierarchic.sameLayerEdges;

/**
 * Shared values of the same-layer edge router.
 */
public class RouterUtil {
  /**
   * Stays false: nothing sets it.
   */
  public static boolean stopEarly;

  /**
   * The key of the graph's data provider that gives the graph's RouteInfo.
   */
  public static final Object LAYOUT_KEY = "sameLayerEdges.RouteInfo";

  /**
   * The drawn width of an edge: its thickness, 0 without info.
   */
  public static double edgeWidth(EdgeInfo ei) {
    // A missing info gives 0, so an edge without info takes no width.
    return ei == null ? 0.0 : ei.thickness();
  }
}
