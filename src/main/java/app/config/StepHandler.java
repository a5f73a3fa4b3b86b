package app.config;

/**
 * Told of an animation's finish and reverse; the animation then leaves its end and start steps
 * to it.
 */
interface StepHandler {

  /**
   * The animation leaves its end step to this once it finishes.
   */
  void finish();

  void reverse();
}
