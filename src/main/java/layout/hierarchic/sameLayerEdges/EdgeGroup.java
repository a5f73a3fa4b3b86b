package layout.hierarchic.sameLayerEdges;

import base.Edge;
import base.Node;
import base.NodeList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A group of a layered layout: its nodes in order and its edges. Groups of type 1 keep their edges'
 * orientation and port styles.
 */
public class EdgeGroup {
  /**
   * Final: a group keeps its type from creation.
   */
  private final int type;
  private final NodeList nodes = new NodeList();
  private final List edges = new ArrayList();

  public EdgeGroup(int type) {
    this.type = type;
  }

  public int type() {
    return type;
  }

  public NodeList nodes() {
    return nodes;
  }

  public Collection edges() {
    // This is the live list, not a copy, so changes to it change the group.
    return edges;
  }

  public void add(Node v) {
    nodes.add(v);
  }

  public void add(Edge e) {
    edges.add(e);
  }
}
