package app.config;

import java.util.ArrayList;
import java.util.List;

import n.graph.FillStyle;
import n.graph.NodeStyle;
import n.graph.StrokeStyle;

/**
 * An animation on a view that keeps the styles and the layers it puts on the view.
 */
class BaseAnimation extends AbstractAnimation {

  /** Hears of each layer the animation adds. */
  interface LayerListener {

    void layerAdded(PortLayer layer);
  }

  final GraphHost host;

  final NodeView view;

  final FillStyle fillStyle, highlightFillStyle;

  final StrokeStyle strokeStyle, highlightStrokeStyle;

  final NodeStyle nodeStyle;

  final AnimationCallback callback;

  final Scheduler scheduler;

  /** The last layer added. */
  PortLayer layer;

  /**
   * Raw list; the code here never adds to it, and attachLayer does not set layer or call the
   * listener.
   */
  final List layers = new ArrayList();

  LayerListener listener;

  BaseAnimation(
      GraphHost host,
      NodeView view,
      FillStyle fillStyle,
      FillStyle highlightFillStyle,
      StrokeStyle strokeStyle,
      StrokeStyle highlightStrokeStyle,
      NodeStyle nodeStyle,
      StepHandler stepHandler,
      long duration,
      AnimationCallback callback,
      Scheduler scheduler) {
    super(stepHandler, duration);
    this.host = host;
    this.view = view;
    this.fillStyle = fillStyle;
    this.highlightFillStyle = highlightFillStyle;
    this.strokeStyle = strokeStyle;
    this.highlightStrokeStyle = highlightStrokeStyle;
    this.nodeStyle = nodeStyle;
    this.callback = callback;
    this.scheduler = scheduler;
  }

  void setListener(LayerListener listener) {
    this.listener = listener;
  }

  /**
   * Puts the layer on the view.
   */
  void attachLayer(PortLayer layer) {
    scheduler.addLayer(layer);
  }

  /**
   * Repaints the view, with its layers.
   */
  public void interpolate(double t) {
    // t is not used; each frame is repainted whole, and every layer paints from its own state.
    scheduler.repaint();
  }
}
