package layout.hierarchic.sameLayerEdges;

/**
 * A grid of lines at the multiples of a spacing; enabled when the spacing is positive.
 */
public class GridSpacing {
  private final double spacing;

  public GridSpacing(double spacing) {
    this.spacing = spacing;
  }

  public boolean isEnabled() {
    // A zero, negative or NaN spacing disables the grid.
    return spacing > 0.0;
  }

  public double getSpacing() {
    return spacing;
  }

  /**
   * The nearest grid line at or above v (v itself when disabled).
   */
  public double ceil(double v) {
    // For example, spacing 10 gives ceil(23) 30 and ceil(-23) -20.
    return isEnabled() ? Math.ceil(v / spacing) * spacing : v;
  }

  /**
   * The nearest grid line at or below v (v itself when disabled).
   */
  public double floor(double v) {
    return isEnabled() ? Math.floor(v / spacing) * spacing : v;
  }
}
