package layout.hierarchic.sameLayerEdges;

/**
 * The label of an edge: its width on the edge's left and right side, its extent along the edge and
 * the sides it asks for.
 */
public class LabelInfo {
  /**
   * Left and right follow the edge's direction. PortCalculator swaps them for an edge that runs
   * backward.
   */
  private final double leftWidth, rightWidth, extent;
  private final LabelSides sides;

  public LabelInfo(double leftWidth, double rightWidth, double extent, LabelSides sides) {
    this.leftWidth = leftWidth;
    this.rightWidth = rightWidth;
    this.extent = extent;
    this.sides = sides;
  }

  public double leftWidth() {
    return leftWidth;
  }

  public double rightWidth() {
    return rightWidth;
  }

  /**
   * The whole width across the edge.
   */
  public double width() {
    // For example, left 3 and right 5 give 8.
    return leftWidth + rightWidth;
  }

  public double extent() {
    return extent;
  }

  public LabelSides sides() {
    return sides;
  }
}
