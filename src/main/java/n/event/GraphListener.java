package n.event;

/**
 * Hears the changes of a graph.
 */
public interface GraphListener {

    /**
     * Called for every event, so check its type and source before acting.
     */
    void onEvent(GraphEvent event);
}
