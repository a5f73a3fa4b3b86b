package layout.hierarchic.sameLayerEdges;

import base.Edge;
import base.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * The infos of a layout's nodes and edges.
 */
public class LayoutData {
  private final Map nodes = new HashMap();
  private final Map edges = new HashMap();

  public NodeInfo nodeInfo(Node v) {
    return (NodeInfo) nodes.get(v);
  }

  public EdgeInfo edgeInfo(Edge e) {
    return (EdgeInfo) edges.get(e);
  }

  public void put(Node v, NodeInfo info) {
    nodes.put(v, info);
  }

  /**
   * Stores e's info. The first time, an edge whose ends have infos of one group joins both ends'
   * same-layer edges.
   */
  public void put(Edge e, EdgeInfo info) {
    // Node infos must be put before the edge. Otherwise the edge never joins their lists.
    NodeInfo s = nodeInfo(e.source()), t = nodeInfo(e.target());
    // put returns the old info. Only the first time gives null, so replacing info does not add e
    // twice. Groups are compared by identity.
    if (edges.put(e, info) == null && s != null && t != null && s.group() == t.group()) {
      s.edges.add(e);
      t.edges.add(e);
    }
  }
}
