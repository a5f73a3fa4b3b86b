/*
 * Keeps four styles fixed at construction, plain and highlighted fill and stroke, and gives each
 * back unchanged through a static accessor that takes the instance.
 */
package app.config;

import n.graph.FillStyle;
import n.graph.NodeStyle;
import n.graph.StrokeStyle;

/**
 * A node style that also gives its fill and stroke styles, plain and highlighted.
 */
class StyleFactory implements NodeStyle {

  private final FillStyle fill, highlightFill;

  private final StrokeStyle stroke, highlightStroke;

  /**
   * No argument is checked, so a null passed here comes back as is from its accessor.
   */
  StyleFactory(FillStyle fill, FillStyle highlightFill, StrokeStyle stroke,
      StrokeStyle highlightStroke) {
    this.fill = fill;
    this.highlightFill = highlightFill;
    this.stroke = stroke;
    this.highlightStroke = highlightStroke;
  }

  static FillStyle fillStyle(StyleFactory styles) {
    return styles.fill;
  }

  static FillStyle highlightFill(StyleFactory styles) {
    return styles.highlightFill;
  }

  static StrokeStyle strokeStyle(StyleFactory styles) {
    return styles.stroke;
  }

  static StrokeStyle highlightStroke(StyleFactory styles) {
    return styles.highlightStroke;
  }
}
