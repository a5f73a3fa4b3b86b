package geom;

/**
 * An offset and a spacing that routing keeps.
 */
public class RouteInfo {
  /**
   * PortCalculator gives offset 0 and the label room on one side as spacing.
   */
  public final double offset, spacing;

  public RouteInfo(double offset, double spacing) {
    this.offset = offset;
    this.spacing = spacing;
  }
}
