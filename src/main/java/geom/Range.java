package geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A height over the x axis: a set of disjoint x intervals (pieces), each with the linear height
 * v + dy * (x - min), and a base height where no piece lies. Including keeps the higher height
 * wherever two pieces overlap, splitting a piece where two heights cross. Empty intervals add
 * nothing.
 */
public class Range {
  /**
   * Sorting by the left end keeps pieces in order after add appends pieces out of order.
   */
  private static final Comparator BY_MIN = new Comparator() {
    public int compare(Object a, Object b) {
      return Double.compare(((double[]) a)[0], ((double[]) b)[0]);
    }
  };

  private final double base;
  // Pieces as {min, max, v, dy}, sorted by min.
  private List pieces = new ArrayList();

  public Range(double base) {
    this.base = base;
  }

  /**
   * Includes a flat piece of height v over [min, max].
   */
  public void includeInterval(double min, double max, double v) {
    add(new double[] {min, max, v, 0.0});
  }

  /**
   * Includes every piece of r.
   */
  public void include(Range r) {
    for (Iterator it = r.pieces.iterator(); it.hasNext();) {
      add((double[]) it.next());
    }
  }

  /**
   * Makes this range the one piece [min, max] with height v + dy * (x - min).
   */
  public void set(double min, double max, double v, double dy) {
    pieces.clear();
    pieces.add(new double[] {min, max, v, dy});
  }

  /**
   * Makes this range the one flat piece [min, max] of height v.
   */
  public void reset(double min, double max, double v) {
    set(min, max, v, 0.0);
  }

  /**
   * The highest height of the pieces at x, or the base height if none lies there.
   */
  public double valueAt(double x) {
    // Ends are inclusive, so at a shared end both pieces count and the higher one wins.
    double h = base;
    boolean found = false;
    for (Iterator it = pieces.iterator(); it.hasNext();) {
      double[] p = (double[]) it.next();
      if (p[0] <= x && x <= p[1]) {
        h = found ? Math.max(h, height(p, x)) : height(p, x);
        found = true;
      }
    }
    return h;
  }

  private static double height(double[] p, double x) {
    // A flat piece gives exactly v, so an infinite x yields no NaN from 0 * infinity.
    return p[3] == 0.0 ? p[2] : p[2] + p[3] * (x - p[0]);
  }

  private static double[] clip(double[] p, double min, double max) {
    // The piece restarts at min with v set to its old height there and the same slope, so its
    // heights are unchanged. For example, {0, 10, 5, 1} clipped to [4, 10] gives v 9.
    return new double[] {min, max, height(p, min), p[3]};
  }

  private void add(double[] g) {
    double min = g[0], max = g[1];
    // Written as !(min < max) so that a NaN end is dropped as well.
    if (!(min < max)) {
      return;
    }
    List res = new ArrayList();
    // cur: start of the part of [min, max] that no piece has covered yet.
    double cur = min;
    for (Iterator it = pieces.iterator(); it.hasNext();) {
      double[] p = (double[]) it.next();
      // A piece that only touches [min, max] at an end passes unchanged.
      if (p[1] <= min || p[0] >= max) {
        res.add(p);
        continue;
      }
      if (p[0] < min) {
        res.add(clip(p, p[0], min));
      }
      if (p[1] > max) {
        res.add(clip(p, max, p[1]));
      }
      double a = Math.max(p[0], min), b = Math.min(p[1], max);
      // This relies on the pieces being sorted and disjoint, so cur only grows and g fills each
      // gap once.
      if (a > cur) {
        res.add(clip(g, cur, a));
      }
      double fa = height(p, a), fb = height(p, b), ga = height(g, a), gb = height(g, b);
      // On a tie the existing piece keeps the part.
      if (fa >= ga && fb >= gb) {
        res.add(clip(p, a, b));
      } else if (ga >= fa && gb >= fb) {
        res.add(clip(g, a, b));
      } else {
        // The heights cross inside [a, b]: each side keeps the higher one.
        double xc = a + (b - a) * (fa - ga) / ((fa - ga) - (fb - gb));
        res.add(clip(fa > ga ? p : g, a, xc));
        res.add(clip(fa > ga ? g : p, xc, b));
      }
      cur = b;
    }
    if (cur < max) {
      res.add(clip(g, cur, max));
    }
    Collections.sort(res, BY_MIN);
    pieces = res;
  }
}
