/*
 * Adds the node's NodeStyle to an OffsetNodeInfo, fixed at construction; group, kind, index and
 * the stored position pass unchanged to the superclass.
 */
package layout.hierarchic.sameLayerEdges;

import layout.NodeStyle;

/**
 * An OffsetNodeInfo with the node's style.
 */
public class StyledNodeInfo extends OffsetNodeInfo {
  private final NodeStyle style;

  public StyledNodeInfo(Object group, int kind, int index, double x, double y, NodeStyle style) {
    super(group, kind, index, x, y);
    this.style = style;
  }

  public NodeStyle style() {
    return style;
  }
}
