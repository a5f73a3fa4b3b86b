package app.config;

/**
 * Helpers for animations that move a cell.
 */
final class AnimationUtil {

  private AnimationUtil() {
  }

  /**
   * Marks the cell's bounds as animated on the callback.
   */
  static void prepare(CellState cell, AnimationCallback callback) {
    // Each prepare needs one release; a release drops one mark.
    callback.setBoundsAnimated(cell, true);
  }

  /**
   * Takes back what prepare marked.
   */
  static void release(CellState cell, AnimationCallback callback) {
    callback.setBoundsAnimated(cell, false);
  }
}
