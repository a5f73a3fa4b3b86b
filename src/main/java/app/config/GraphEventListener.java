package app.config;

import n.event.GraphEvent;
import n.event.GraphListener;

class GraphEventListener implements GraphListener {

    private final NodeView graph;

    private final ViewController owner;

    GraphEventListener(ViewController owner, NodeView graph) {
        this.owner = owner;
        this.graph = graph;
    }

    public void onEvent(GraphEvent event) {
        // Only GRAPH_CHANGED events refresh the graph view; all other types are ignored.
        if (event.getType() == GraphEvent.GRAPH_CHANGED) {
            graph.refresh();
        }        
    }

}
