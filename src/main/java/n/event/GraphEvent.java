package n.event;

/**
 * A change of a graph. The view graph sends GRAPH_CHANGED whenever a node or an edge is created
 * or the graph is cleared; views repaint on it.
 */
public class GraphEvent {

    public static final int GRAPH_CHANGED = 4;

    /**
     * Listeners compare the source with the graph they show, and ignore events from any other
     * graph.
     */
    private final Object source;

    private final int type;

    public GraphEvent(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
