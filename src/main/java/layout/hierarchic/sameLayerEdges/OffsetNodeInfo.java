package layout.hierarchic.sameLayerEdges;

/**
 * A NodeInfo that keeps where the node was (x, y) when its edges' bends were stored.
 */
public class OffsetNodeInfo extends NodeInfo {
  /**
   * Final: the position when the bends were stored, not the node's current one.
   */
  public final double x, y;

  public OffsetNodeInfo(Object group, int kind, int index, double x, double y) {
    super(group, kind, index);
    this.x = x;
    this.y = y;
  }
}
