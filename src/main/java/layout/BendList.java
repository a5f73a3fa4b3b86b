package layout;

import geom.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The path of an edge: its bends in absolute coordinates, from source to target, and its two ports,
 * each relative to the centre of its node (both at the centre unless set).
 */
public class BendList {
  private final List bends = new ArrayList();
  /**
   * A relative port of (0, 0) is the node's centre.
   */
  private Point source = new Point(0.0, 0.0), target = new Point(0.0, 0.0);

  public int size() {
    return bends.size();
  }

  public Point get(int i) {
    return (Point) bends.get(i);
  }

  /**
   * The source port, relative to the source node's centre.
   */
  public Point first() {
    return source;
  }

  /**
   * The target port, relative to the target node's centre.
   */
  public Point last() {
    return target;
  }

  /**
   * Point cannot change, so keeping the given points is enough.
   */
  public void setPorts(Point source, Point target) {
    this.source = source;
    this.target = target;
  }

  /**
   * Removes all bends; the ports stay.
   */
  public void clear() {
    bends.clear();
  }

  public void add(double x, double y) {
    bends.add(new Point(x, y));
  }

  public void set(int i, double x, double y) {
    // i must be an existing index, or the list throws IndexOutOfBoundsException.
    bends.set(i, new Point(x, y));
  }
}
