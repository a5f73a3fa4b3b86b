package layout.hierarchic.sameLayerEdges;

import base.Edge;

/**
 * Tells the edges whose orientation and port styles the router must leave alone.
 */
public interface EdgeFilter {
  /**
   * True leaves the edge as given. False lets the router change its orientation and port styles.
   */
  boolean excludes(Edge e);
}
