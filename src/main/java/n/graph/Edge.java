package n.graph;

import app.config.NodeView;
import app.graph.Node;

/**
 * An edge of the view graph, between two nodes of the graph that holds it.
 */
public class Edge {

    private final Node source;

    private final Node target;

    /**
     * Not final: removal sets this to null, and so does clearing the graph, so an edge can outlive
     * its graph.
     */
    private NodeView graph;

    public Edge(Node source, Node target, NodeView graph) {
        this.source = source;
        this.target = target;
        this.graph = graph;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /** The graph that holds this edge, or null. */
    public NodeView getGraph() {
        return graph;
    }

    /** Called by the graph that removes this edge, with null. */
    public void setGraph(NodeView graph) {
        this.graph = graph;
    }
}
