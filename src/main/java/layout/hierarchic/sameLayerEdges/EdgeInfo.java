package layout.hierarchic.sameLayerEdges;

import base.Edge;
import layout.PortStyle;

/**
 * What a layered layout knows of an edge. Type 4 marks an edge whose route is kept as it is. A fixed
 * edge is routed above its layer, the others below. The port styles are set through PortStyles.
 */
public class EdgeInfo {
  /**
   * These fields are package-private, so PortStyles writes the styles directly. Only code in this
   * package can set type and fixed.
   */
  int type;
  boolean fixed, flipped;
  double thickness;
  Edge partner;
  LabelInfo label;
  PortStyle sourceStyle, targetStyle;

  public int type() {
    return type;
  }

  public PortStyle sourceStyle() {
    return sourceStyle;
  }

  public PortStyle targetStyle() {
    return targetStyle;
  }

  /**
   * The other half of an edge split in two, or null.
   */
  public Edge partner() {
    return partner;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean isFlipped() {
    return flipped;
  }

  /**
   * flipped is the only flag with a public setter.
   */
  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }

  public LabelInfo label() {
    return label;
  }

  /**
   * Default 0. RouterUtil.edgeWidth reads it.
   */
  public double thickness() {
    return thickness;
  }
}
