package app.config;

import javax.swing.JComponent;

import n.event.GraphListener;

/**
 * A canvas that shows a NodeView (the bound property "graph") and repaints when that graph
 * changes.
 */
public class GraphComponent extends JComponent implements ViewController {

    private NodeView graph;

    private GraphListener listener;

    public GraphComponent() {
        // Every change of the "graph" property made through setGraph reaches this listener, from
        // the first one on.
        addPropertyChangeListener("graph", new ValueChangeListener(this));
    }

    public NodeView getGraph() {
        return graph;
    }

    /** Shows the given graph; the view registers with it and leaves the one it showed. */
    public void setGraph(NodeView graph) {
        NodeView old = this.graph;
        this.graph = graph;
        // The old graph is left before the new one is joined, so setting the same graph again
        // keeps this view registered.
        if (old != null)
            old.removeView(this);
        if (graph != null)
            graph.addView(this);
        firePropertyChange("graph", old, graph);
    }

    static GraphListener getListener(GraphComponent c) {
        return c.listener;
    }

    static void setListener(GraphComponent c, GraphListener listener) {
        c.listener = listener;
    }

    /** Attaches a listener to the shown graph when none is attached, and repaints. */
    public void updateView() {
        // The null check keeps repeated calls from attaching a second listener.
        if (graph != null && listener == null) {
            listener = new GraphEventListener(this, graph);
            graph.addListener(listener);
        }
        repaint();
    }
}
