package layout.hierarchic.sameLayerEdges;

import base.Edge;
import layout.PortStyle;

/**
 * Sets the port styles of edges; what it sets is what their EdgeInfo gives.
 */
public class PortStyles {
  private final LayoutData data;

  public PortStyles(LayoutData data) {
    this.data = data;
  }

  /**
   * Takes e on: an edge without info gets a new EdgeInfo.
   */
  public void register(Edge e) {
    // An existing info is kept, so a second register leaves its styles as they are.
    if (data.edgeInfo(e) == null) {
      data.put(e, new EdgeInfo());
    }
  }

  /**
   * Frees both ends of e.
   */
  public void clear(Edge e) {
    set(e, true, null);
    set(e, false, null);
  }

  /**
   * Sets the style at e's source end (source true) or target end.
   */
  public void set(Edge e, boolean source, PortStyle style) {
    // e must have an info (see register), since the style is written into it.
    if (source) {
      data.edgeInfo(e).sourceStyle = style;
    } else {
      data.edgeInfo(e).targetStyle = style;
    }
  }
}
