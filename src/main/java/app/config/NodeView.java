package app.config;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import n.event.GraphEvent;
import n.event.GraphListener;
import n.graph.Edge;
import app.graph.Node;

/**
 * The graph model of the view layer: its nodes with their CellState, its edges with their
 * EdgeView, the listeners it tells of changes and the views that show it.
 */
public class NodeView {

    private final List nodes = new ArrayList();

    private final Map realizers = new HashMap();

    private final List edgeViews = new ArrayList();

    private final List listeners = new ArrayList();

    private final List views = new ArrayList();

    /** Creates a node whose visual state is the given one. */
    public Node createNode(CellState state) {
        Node node = new Node();
        // The state learns its node before listeners are told.
        state.node = node;
        nodes.add(node);
        // nodeAt and paint look up each node's state here, so every node in nodes needs one.
        realizers.put(node, state);
        fire();
        return node;
    }

    /** Creates an edge between two nodes of this graph, shown by the given view. */
    public Edge createEdge(Node source, Node target, EdgeView view) {
        Edge edge = new Edge(source, target, this);
        // The view learns its edge before listeners are told.
        view.edge = edge;
        edgeViews.add(view);
        fire();
        return edge;
    }

    public CellState getRealizer(Node node) {
        return (CellState) realizers.get(node);
    }

    /** The nodes, in creation order (read-only). */
    public List getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    /** The topmost node whose bounds contain the point, or null. */
    public Node nodeAt(double x, double y) {
        // Backwards because later nodes paint on top, so the topmost one is hit first.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (getRealizer((Node) nodes.get(i)).contains(x, y))
                return (Node) nodes.get(i);
        }
        return null;
    }

    /** Removes every node and edge. */
    public void clear() {
        nodes.clear();
        realizers.clear();
        for (Iterator it = edgeViews.iterator(); it.hasNext();)
            ((EdgeView) it.next()).edge.setGraph(null);
        edgeViews.clear();
        fire();
    }

    /** Paints the edges, then the nodes over them. */
    public void paint(Graphics2D g) {
        // Edges first, so the nodes cover the edge ends.
        for (Iterator it = edgeViews.iterator(); it.hasNext();)
            ((EdgeView) it.next()).paint(g);
        for (Iterator it = nodes.iterator(); it.hasNext();)
            getRealizer((Node) it.next()).paint(g);
    }

    public void addListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GraphListener listener) {
        listeners.remove(listener);
    }

    private void fire() {
        // Every change sends the same GRAPH_CHANGED event, whatever changed.
        GraphEvent event = new GraphEvent(this, GraphEvent.GRAPH_CHANGED);
        // A copy, so a listener may add or remove listeners while it is told.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++)
            ((GraphListener) all[i]).onEvent(event);
    }

    void addView(GraphComponent view) {
        // A view is kept only once, so one refresh repaints it once.
        if (!views.contains(view))
            views.add(view);
    }

    public void removeView(GraphComponent view) {
        views.remove(view);
    }

    /** Repaints every view that shows this graph. */
    public void refresh() {
        for (Iterator it = views.iterator(); it.hasNext();)
            ((GraphComponent) it.next()).repaint();
    }
}
