package base;

/**
 * A list of edges.
 */
public class EdgeList extends CellList {

  /**
   * A cursor over the edges, from the first on. It follows next() of the cell it stands on, so the
   * edge under it may be removed.
   */
  public EdgeCursor cursor() {
    final ListCell[] at = {first()};
    return new EdgeCursor() {
      public boolean ok() {
        return at[0] != null;
      }

      public void next() {
        // Reads next of the current cell, which remove leaves as it was, so the edge under the
        // cursor may be removed.
        at[0] = at[0].next;
      }

      public Edge edge() {
        return (Edge) at[0].value;
      }
    };
  }
}
