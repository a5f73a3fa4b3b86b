/*
 * Checks that a GraphComponent repaints for changes of the graph it currently shows and ignores
 * the graph it showed before.
 */
package app.config;

import static org.junit.Assert.*;

import org.junit.Test;

import n.event.GraphEvent;

public class GraphComponentTest {

    private int repaints;

    @Test
    public void canvasRepaintsOnChangesOfTheGraphItShowsOnly() {
        GraphComponent canvas = new GraphComponent() {
            public void repaint() {
                repaints++;
            }
        };
        NodeView first = new NodeView(), second = new NodeView();
        canvas.setGraph(first);
        repaints = 0;
        first.createNode(new CellState());
        assertEquals(1, repaints);
        // Type 0 is not GRAPH_CHANGED, so this event brings no repaint.
        GraphComponent.getListener(canvas).onEvent(new GraphEvent(first, 0));
        assertEquals(1, repaints);

        canvas.setGraph(second);
        repaints = 0;
        first.createNode(new CellState());
        first.refresh();
        assertEquals(0, repaints);
        second.clear();
        assertEquals(1, repaints);
    }
}
