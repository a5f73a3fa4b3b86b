package layout;

/**
 * The box of a node: upper left corner and size.
 */
public class NodeLayout {
  /**
   * Final: a box never changes once made.
   */
  private final double x, y, width, height;

  public NodeLayout(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public double width() {
    return width;
  }

  public double height() {
    return height;
  }
}
