package app.config;

import n.anim.Animatable;

/**
 * A convenience base class for animatable objects. Attaches a StepHandler
 * and provides several empty methods.
 */
abstract class AbstractAnimation implements Animatable {

  StepHandler stepHandler;

  long duration;

  AbstractAnimation(StepHandler stepHandler, long duration) {
    this.stepHandler = stepHandler;
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }

  /**
   * With a step handler, applyEnd runs only when CellState.fallThrough is set. reverse follows the
   * same rule for applyStart.
   */
  public void finish() {
    if (stepHandler != null) {
      stepHandler.finish();
      if (!CellState.fallThrough) return;
    }
    applyEnd();
  }

  void applyEnd() {
  }

  public void reverse() {
    if (stepHandler != null) {
      stepHandler.reverse();
      if (!CellState.fallThrough) return;
    }
    applyStart();
  }


  void applyStart() {
  }
}
