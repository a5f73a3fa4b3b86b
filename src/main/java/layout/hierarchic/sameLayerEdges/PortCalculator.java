package layout.hierarchic.sameLayerEdges;

import base.Edge;
import base.Node;
import geom.RouteInfo;
import java.util.HashMap;
import java.util.Map;
import layout.LayoutGraph;
import layout.PortConstraint;

/**
 * Works out the room an edge's label takes beside its ports, and keeps the ports assigned to nodes
 * and the port constraints of edges.
 */
public class PortCalculator {
  /**
   * Both maps key on the node or edge itself. A second assign or constrain replaces the first.
   */
  private final Map ports = new HashMap();
  private final Map constraints = new HashMap();

  /**
   * Fills room with the width e's label takes on the edge's left [0] and right [1] side, swapped when
   * the edge runs backward; 0 without a label or when labels is false. kind 0 is the edge's label,
   * the only one kept.
   */
  public void calculate(LayoutGraph graph, Edge e, byte kind, double[] room, boolean labels, boolean forward, LayoutData data) {
    // With labels false no info is read. With labels true e must have an info.
    LabelInfo l = labels ? data.edgeInfo(e).label() : null;
    // For example, left 4 and right 6 give {4, 6} forward and {6, 4} backward.
    room[0] = l == null ? 0.0 : forward ? l.leftWidth() : l.rightWidth();
    room[1] = l == null ? 0.0 : forward ? l.rightWidth() : l.leftWidth();
  }

  /**
   * As calculate, and gives as spacing the room on one side: side 2 is room[0], side 1 room[1].
   */
  public RouteInfo calculateLabelSpace(LayoutGraph graph, Edge e, byte kind, double[] room, boolean labels, boolean forward, byte side, LayoutData data) {
    calculate(graph, e, kind, room, labels, forward, data);
    // Any side other than 2 takes room[1].
    return new RouteInfo(0.0, room[side == 2 ? 0 : 1]);
  }

  public void assignPort(Node v, Object port) {
    ports.put(v, port);
  }

  /**
   * The port assigned to v, or null.
   */
  public Object portOf(Node v) {
    return ports.get(v);
  }

  public void constrain(Edge e, PortConstraint[] pcs) {
    // The array is stored as given, so later changes to it show in constraintsOf.
    constraints.put(e, pcs);
  }

  /**
   * The port constraints of e, or null.
   */
  public PortConstraint[] constraintsOf(LayoutGraph graph, Edge e) {
    return (PortConstraint[]) constraints.get(e);
  }
}
