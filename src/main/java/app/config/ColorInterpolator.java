package app.config;

import java.awt.Color;

/**
 * A linear blend of two colours, component by component, alpha included.
 */
final class ColorInterpolator {

  private final Color from, to;

  private ColorInterpolator(Color from, Color to) {
    this.from = from;
    this.to = to;
  }

  /**
   * Null when a colour is missing, as there is nothing to blend.
   */
  static ColorInterpolator between(Color from, Color to) {
    // Callers must check for null before calling valueAt.
    return from == null || to == null ? null : new ColorInterpolator(from, to);
  }

  /**
   * The colour at t, from 0 (from) to 1 (to).
   */
  Color valueAt(double t) {
    return new Color(
        blend(from.getRed(), to.getRed(), t),
        blend(from.getGreen(), to.getGreen(), t),
        blend(from.getBlue(), to.getBlue(), t),
        blend(from.getAlpha(), to.getAlpha(), t));
  }

  private static int blend(int a, int b, double t) {
    // Rounds to nearest: 0 to 255 at t=0.5 gives 128. A t outside 0..1 can leave 0..255, which
    // Color rejects.
    return (int) Math.round((1.0 - t) * a + t * b);
  }
}
