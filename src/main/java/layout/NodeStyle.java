package layout;

/**
 * Extra room a node keeps for its edges: left is kept by routes above the node, right by routes
 * below it.
 */
public class NodeStyle {
  /**
   * Final. It reaches routing through StyledNodeInfo.
   */
  public final double left, right;

  public NodeStyle(double left, double right) {
    this.left = left;
    this.right = right;
  }
}
