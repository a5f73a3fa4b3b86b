package base;

import java.util.HashMap;
import java.util.Map;

/**
 * A directed graph. Marking an edge takes it out: the edge cursor skips it and the degrees of its
 * ends no longer count it, until it is unmarked.
 */
public class Graph {
  private final EdgeList edges = new EdgeList();
  private final Map providers = new HashMap();

  public Node createNode() {
    return new Node();
  }

  public Edge createEdge(Node source, Node target) {
    Edge e = new Edge(source, target);
    // Entering through unmark keeps the edge list and the degrees of both ends in step with the
    // new edge.
    unmark(e);
    return e;
  }

  /**
   * A cursor over the edges that are not marked.
   */
  public EdgeCursor edgeCursor() {
    return edges.cursor();
  }

  public boolean isMarked(Edge e) {
    // A null cell is the only mark. mark and unmark change the cell and both degrees together.
    return e.cell == null;
  }

  /**
   * Takes e out of the graph (no change if it is out already).
   */
  public void mark(Edge e) {
    if (e.cell != null) {
      edges.remove(e.cell);
      e.cell = null;
      e.source.out--;
      e.target.in--;
    }
  }

  /**
   * Puts a marked edge back, at the end of the edges.
   */
  public void unmark(Edge e) {
    if (e.cell == null) {
      // The cell is kept so that mark can take the edge out of the list without searching for it.
      e.cell = edges.add(e);
      e.source.out++;
      e.target.in++;
    }
  }

  public DataProvider getDataProvider(Object key) {
    return (DataProvider) providers.get(key);
  }

  public void addDataProvider(Object key, DataProvider provider) {
    providers.put(key, provider);
  }
}
