package base;

/**
 * A directed edge of a Graph.
 */
public class Edge {
  final Node source, target;
  // The edge's cell in the graph's edge list; null while the edge is marked.
  ListCell cell;

  Edge(Node source, Node target) {
    this.source = source;
    this.target = target;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  /**
   * The end that is not v.
   */
  public Node opposite(Node v) {
    // Any v other than source gives source, even a node that is not on this edge.
    return v == source ? target : source;
  }
}
