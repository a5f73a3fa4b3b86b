package n.graph;

/** How a node's outline is drawn. */
public interface StrokeStyle {
}
