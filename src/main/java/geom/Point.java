package geom;

/**
 * A point in the plane.
 */
public class Point {
  /**
   * The fields are public and final, so a point never changes. Moving means making a new one.
   */
  public final double x, y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
