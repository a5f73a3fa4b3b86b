/*
 * Moves a cell state from a snapshot of its current values toward a given end state: bounds change
 * linearly when enabled, and fill, stroke and text colours change through three interpolators.
 * finish builds the interpolators and notifies the callback before the base finish, so it must run
 * before interpolate, which reads the array. reverse notifies the callback, clears the
 * interpolators, sets the end colours, then runs the base reverse.
 */
package app.config;

import java.awt.Color;

final class StyleAnimation extends AbstractAnimation {

  private final CellState startState, endState;

  private final CellState target;

  private final boolean animateBounds;

  private ColorInterpolator[] colorInterpolators;

  private final AnimationCallback callback;


  public StyleAnimation(CellState state,
      CellState clone,
      boolean setBounds,
      StepHandler stepHandler, long duration,
      AnimationCallback callback) {
    super(stepHandler, duration);
    this.callback = callback;
    // Taken at construction, so later changes to the target do not move the start point.
    startState = state.snapshot();
    endState = clone;
    target = state;

    animateBounds = setBounds;
    colorInterpolators = null;
  }

  public void finish() {
    Color fillStart = startState.getFillColor();
    Color strokeStart = startState.getStrokeColor();
    Color fillEnd = endState.getFillColor();
    Color strokeEnd = endState.getStrokeColor();
    Color strokeColorStart, strokeColorEnd;
    // A stroke colour counts only when its fill is non-null, and a missing side borrows its fill:
    // start fill red with no stroke and end stroke black interpolates red to black.
    strokeColorStart = (fillStart == null ? null : strokeStart);

    strokeColorEnd = (fillEnd == null ? null : strokeEnd);
    if (!(strokeColorStart == null && strokeColorEnd == null)) {
      if (strokeColorStart == null) strokeColorStart = fillStart;
      if (strokeColorEnd == null) strokeColorEnd = fillEnd;
    }
    colorInterpolators = new ColorInterpolator[]{
      ColorInterpolator.between(fillStart, fillEnd),
      ColorInterpolator.between(strokeColorStart, strokeColorEnd),
      ColorInterpolator.between(
        startState.getTextColor(),
        endState.getTextColor())
    };
    if (callback != null) {
      callback.onStart(target);
      if (animateBounds) AnimationUtil.prepare(target, callback);
    }
    super.finish();
  }

  public void interpolate(double t) {
    if (animateBounds) {
      // Linear blend: centerX 10 to 30 at t = 0.25 gives 0.75*10 + 0.25*30 = 15.
      target.setCenterX((1.0 - t) * startState.getCenterX() + t * endState.getCenterX());
      target.setCenterY((1.0 - t) * startState.getCenterY() + t * endState.getCenterY());
      target.setWidth((1.0 - t) * startState.getWidth() + t * endState
              .getWidth());
      target.setHeight((1.0 - t) * startState.getHeight() + t * endState
              .getHeight());
    }
    // A null slot leaves that colour as it is.
    if (null != colorInterpolators[0])
      target.setFillColor(colorInterpolators[0].valueAt(t));
    if (null != colorInterpolators[1])
      target.setStrokeColor(colorInterpolators[1].valueAt(t));
    if (null != colorInterpolators[2])
      target.setTextColor(colorInterpolators[2].valueAt(t));
  }

  public void reverse() {
    if (callback != null) {
      if (animateBounds) AnimationUtil.release(target, callback);
      callback.onEnd(target);
    }
    colorInterpolators = null;
    // End colours are set whatever animateBounds is; bounds are not reset here.
    target.setFillColor(endState.getFillColor());
    target.setStrokeColor(endState.getStrokeColor());
    target.setTextColor(endState.getTextColor());
    super.reverse();
  }

  void applyStart() {
    if (animateBounds) {
      target.setCenterX(startState.getCenterX());
      target.setCenterY(startState.getCenterY());
      target.setWidth(startState.getWidth());
      target.setHeight(startState.getHeight());
    }
    target.setFillColor(startState.getFillColor());
    target.setStrokeColor(startState.getStrokeColor());
    target.setTextColor(startState.getTextColor());
  }

}
