package layout;

import base.Edge;
import base.Graph;
import base.Node;
import geom.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph with a layout: a box for each node and a path (BendList) for each edge.
 */
public class LayoutGraph extends Graph {
  private final Map layouts = new HashMap();
  private final Map paths = new HashMap();

  /**
   * Creates a node with the box at (x, y) of the given size.
   */
  public Node createNode(double x, double y, double width, double height) {
    // The box is stored under the node made by Graph.createNode.
    Node v = createNode();
    layouts.put(v, new NodeLayout(x, y, width, height));
    return v;
  }

  public NodeLayout nodeLayout(Node v) {
    // Null for a node made without a box. port needs a box at both ends of the edge.
    return (NodeLayout) layouts.get(v);
  }

  /**
   * The path of e, made empty on first use.
   */
  public BendList bendsOf(Edge e) {
    BendList b = (BendList) paths.get(e);
    if (b == null) {
      // Stored, so later calls return and change the same path.
      paths.put(e, b = new BendList());
    }
    return b;
  }

  /**
   * The source port of e in absolute coordinates.
   */
  public Point sourcePoint(Edge e) {
    return port(e.source(), bendsOf(e).first());
  }

  /**
   * The target port of e in absolute coordinates.
   */
  public Point targetPoint(Edge e) {
    return port(e.target(), bendsOf(e).last());
  }

  private Point port(Node v, Point p) {
    NodeLayout l = nodeLayout(v);
    // Centre plus the relative port. For example, a box at (10, 20) of size 40 x 30 with port (5,
    // 0) gives (35, 35).
    return new Point(l.x() + l.width() * 0.5 + p.x, l.y() + l.height() * 0.5 + p.y);
  }
}
