package app.graph;

/**
 * A node of the view graph. Its visual state is kept by the graph (NodeView.getRealizer).
 */
public class Node implements n.model.Node {
}
