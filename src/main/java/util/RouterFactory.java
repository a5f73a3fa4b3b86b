package util;

import java.util.Comparator;
import layout.LayoutGraph;
import layout.hierarchic.sameLayerEdges.SideRoute;

/**
 * Makes the order in which an EdgeRouter places routes.
 */
public class RouterFactory {

  /**
   * Shorter spans first, so nested spans lie nearer the bound and do not cross; routes of equal
   * spans keep the order they were added in. The order needs nothing of the graph itself.
   */
  public static Comparator create(LayoutGraph graph) {
    return new Comparator() {
      public int compare(Object a, Object b) {
        // Both arguments must be SideRoutes, or the cast throws ClassCastException.
        SideRoute r = (SideRoute) a, q = (SideRoute) b;
        // A span of 10..30 (20) sorts before 0..50 (50); equal spans give 0, so a stable sort
        // keeps their order.
        return Double.compare(r.maxY - r.minY, q.maxY - q.minY);
      }
    };
  }
}
