/*
 * Checks that StyleAnimation blends a cell's bounds and colours toward a target copy, and that
 * finish and reverse either restore the start or leave it to a StepHandler. Each test builds its
 * start cell, target copy and animation through animation(), then calls finish, interpolate and
 * reverse in that order. The stub Scheduler stores the last rectangle passed to repaint, so the
 * tests can read which area AnimationCallback.refresh asked to redraw.
 */
package app.config;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.Test;

public class StyleAnimationTest {

  /**
   * Last area handed to repaint; null means no repaint has happened since it was cleared.
   */
  private Rectangle repainted;

  private final Scheduler view = new Scheduler() {
    public void repaint(long tm, int x, int y, int w, int h) {
      repainted = new Rectangle(x, y, w, h);
    }
  };

  private final AnimationCallback callback = new AnimationCallback(view);

  /**
   * clone is the target state; animation() assigns it, or the test sets it directly.
   */
  private CellState cell = new CellState(), clone;

  /** A cell 10 wide with a red fill and no stroke, toward one 30 wide at x 20, all blue. */
  private StyleAnimation animation(boolean bounds, StepHandler handler) {
    cell.setWidth(10);
    cell.setHeight(10);
    cell.setX(0);
    cell.setY(0);
    cell.setFillColor(Color.RED);
    cell.setStrokeColor(null);
    clone = cell.copy();
    clone.setWidth(30);
    clone.setHeight(30);
    clone.setX(20);
    clone.setY(0);
    clone.setFillColor(Color.BLUE);
    clone.setStrokeColor(Color.BLUE);
    return new StyleAnimation(cell, clone, bounds, handler, 100, callback);
  }

  @Test
  public void blendsBoundsAndColoursThenRestoresTheStart() {
    StyleAnimation a = animation(true, null);
    a.finish();
    a.interpolate(0.25);
    // At 0.25 the width goes from 10 to 30 and gives 15, and x goes from 0 to 20 and gives 5, so
    // the centre x is 5 + 7.5 = 12.5.
    assertEquals(15, cell.getWidth(), 1e-9);
    assertEquals(12.5, cell.getCenterX(), 1e-9);
    assertEquals(7.5, cell.getCenterY(), 1e-9);
    // The start stroke is null but a start fill exists, so the stroke blends from red: 255 * 0.75
    // = 191.25 gives 191, and 255 * 0.25 = 63.75 gives 64.
    assertEquals(new Color(191, 0, 64), cell.getStrokeColor());
    assertEquals(new Color(191, 0, 64), cell.getFillColor());
    a.interpolate(1);
    assertEquals(20, cell.getX(), 1e-9);
    assertEquals(0, cell.getY(), 1e-9);
    callback.refresh();
    // Union of start (0, 0, 10, 10) and end (20, 0, 30, 30) is (0, 0, 50, 30), grown by 1 on every
    // side.
    assertEquals(new Rectangle(-1, -1, 52, 32), repainted);

    a.reverse();
    assertEquals(0, cell.getX(), 1e-9);
    assertEquals(10, cell.getWidth(), 1e-9);
    assertEquals(10, cell.getHeight(), 1e-9);
    assertEquals(Color.RED, cell.getFillColor());
    assertNull(cell.getStrokeColor());
    // The first refresh after reverse uses up the pending area, so the second one repaints
    // nothing.
    callback.refresh();
    repainted = null;
    callback.refresh();
    assertNull(repainted);
  }

  @Test
  public void stepHandlerIsToldInsteadOfRestoring() {
    final StringBuffer told = new StringBuffer();
    StyleAnimation a = animation(true, new StepHandler() {
      public void finish() {
        told.append("f");
      }

      public void reverse() {
        told.append("r");
      }
    });
    a.finish();
    a.interpolate(1);
    a.reverse();
    assertEquals("fr", told.toString());
    assertEquals(30, cell.getWidth(), 1e-9);
    assertEquals(Color.BLUE, cell.getStrokeColor());
  }

  @Test
  public void unanimatedBoundsStayWhereTheyAre() {
    StyleAnimation a = animation(false, null);
    a.finish();
    a.interpolate(1);
    assertEquals(10, cell.getWidth(), 1e-9);
    assertEquals(Color.BLUE, cell.getFillColor());
    callback.refresh();
    // Bounds are not animated, so only the 10 x 10 cell grown by 1 is repainted.
    assertEquals(new Rectangle(-1, -1, 12, 12), repainted);
    cell.setX(5);
    a.reverse();
    assertEquals(5, cell.getX(), 1e-9);
    assertEquals(Color.RED, cell.getFillColor());
  }

  @Test
  public void strokeBlendsOnlyWhereAFillIs() {
    // no fill at the start: its stroke does not count and there is no fill to blend from
    cell.setFillColor(null);
    cell.setStrokeColor(Color.GREEN);
    cell.setTextColor(new Color(0, 0, 0, 0));
    clone = cell.copy();
    clone.setFillColor(Color.BLUE);
    clone.setStrokeColor(Color.RED);
    clone.setTextColor(Color.WHITE);
    StyleAnimation a = new StyleAnimation(cell, clone, false, null, 0, null);
    a.finish();
    a.interpolate(0.5);
    assertNull(cell.getFillColor());
    assertEquals(Color.GREEN, cell.getStrokeColor());
    // Text blends from transparent black to white: each channel is 127.5 at 0.5 and gives 128.
    assertEquals(new Color(128, 128, 128, 128), cell.getTextColor());

    // fills on both sides but no stroke: none is made up
    a = animation(false, null);
    clone.setStrokeColor(null);
    a.finish();
    a.interpolate(0.5);
    assertNull(cell.getStrokeColor());
    // Red to blue at 0.5 gives 127.5 in each channel, shown as 128.
    assertEquals(new Color(128, 0, 128), cell.getFillColor());
  }
}
