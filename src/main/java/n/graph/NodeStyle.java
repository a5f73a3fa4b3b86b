package n.graph;

/** How a node looks. */
public interface NodeStyle {
}
