package app.config;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The layer for the ports of a host. The host gives it nothing to draw, so it paints nothing
 * and covers no area.
 */
class PortLayer implements Layer {

  final GraphHost host;

  PortLayer(GraphHost host) {
    this.host = host;
  }

  public void paint(Graphics2D g) {
  }

  public Rectangle getBounds() {
    // Null, like Snapper's layer without a mark; callers must allow for it.
    return null;
  }
}
