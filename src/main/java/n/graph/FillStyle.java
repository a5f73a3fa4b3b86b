package n.graph;

/** How a node is filled. */
public interface FillStyle {
}
