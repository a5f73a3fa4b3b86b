/*
 * Animation that, when finished, first builds a fresh port layer for the host, attaches it,
 * records it in the inherited layers list and notifies the listener, then runs the inherited
 * finish logic; the short constructor only unpacks a StyleFactory into the full argument list.
 */
package app.config;

import n.graph.FillStyle;
import n.graph.NodeStyle;
import n.graph.StrokeStyle;

class DecoratedAnimation extends BaseAnimation {

  DecoratedAnimation(
      GraphHost host,
      NodeView view,
      StyleFactory styles,
      StepHandler stepHandler,
      long duration,
      AnimationCallback callback,
      Scheduler scheduler) {
    // The factory feeds two roles: its derived fill, highlight fill, stroke and highlight stroke
    // fill the four style slots, and the factory itself is passed as the node style.
    this(
        host,
        view,
        StyleFactory.fillStyle(styles),
        StyleFactory.highlightFill(styles),
        StyleFactory.strokeStyle(styles),
        StyleFactory.highlightStroke(styles),
        styles,
        stepHandler,
        duration,
        callback,
        scheduler);
  }

  DecoratedAnimation(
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
    super(
        host,
        view,
        fillStyle,
        highlightFillStyle,
        strokeStyle,
        highlightStrokeStyle,
        nodeStyle,
        stepHandler,
        duration,
        callback,
        scheduler);
  }

  public void finish() {
    // A new layer replaces the field on each call. It is in the layers list before the listener
    // hears of it, and both happen before super.finish.
    layer = new PortLayer(host);
    attachLayer(layer);
    layers.add(layer);
    if (listener != null) {
      listener.layerAdded(layer);
    }
    super.finish();
  }
}
