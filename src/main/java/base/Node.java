package base;

/**
 * A node of a Graph. Its degrees count the edges of the graph that are not marked.
 */
public class Node {
  /**
   * Only Graph.mark and unmark change these counts, and both start at 0.
   */
  int in, out;

  Node() {
  }

  public int inDegree() {
    return in;
  }

  public int outDegree() {
    return out;
  }
}
