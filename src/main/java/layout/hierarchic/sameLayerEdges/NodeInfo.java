package layout.hierarchic.sameLayerEdges;

import base.EdgeList;
import base.ListCell;

/**
 * What a layered layout knows of a node: its group (layer), kind, index in the group's node order
 * and its same-layer edges (kind 0 is a plain node, 15 a port node).
 */
public class NodeInfo {
  private final Object group;
  private final byte kind;
  private final int index;
  /**
   * LayoutData.put fills this list with the node's same-layer edges.
   */
  final EdgeList edges = new EdgeList();

  public NodeInfo(Object group, int kind, int index) {
    this.group = group;
    // kind is narrowed to byte, so values outside -128 to 127 wrap. For example, 200 becomes -56.
    this.kind = (byte) kind;
    this.index = index;
  }

  public Object group() {
    return group;
  }

  public byte kind() {
    return kind;
  }

  public int index() {
    return index;
  }

  /**
   * The number of same-layer edges at the node.
   */
  public int edgeCount() {
    return edges.size();
  }

  /**
   * The first cell of the node's same-layer edges, or null.
   */
  public ListCell firstEdge() {
    // Walk on with ListCell.next(). value() gives the edge.
    return edges.first();
  }
}
