import app.config.Bend;
import app.config.CellState;
import app.config.CurveEdge;
import app.config.NodeView;

/**
 * Two nodes and a curved edge between them; the edge's control point is dragged and the new
 * height and ratio are printed. Run after the build: java -cp target/classes examples/CurveEdgeExample.java
 */
public class CurveEdgeExample {

    public static void main(String[] args) {
        NodeView graph = new NodeView();
        CellState left = new CellState(), right = new CellState();
        // The two centers are 120 apart on the x axis, so x = 60 in the drags below lies above
        // their midpoint.
        left.setCenter(0, 0);
        right.setCenter(120, 0);
        CurveEdge edge = new CurveEdge();
        graph.createEdge(graph.createNode(left), graph.createNode(right), edge);
        edge.setBendType(CurveEdge.FIXED_HEIGHT);

        Bend handle = edge.getBend(0);
        System.out.println("control point before: (" + handle.getX() + ", " + handle.getY() + ")");
        handle.setSelected(true);
        // The bend is moved directly first, and the same point is then passed to dragControlPoint.
        handle.x = 60;
        handle.y = -50;
        edge.dragControlPoint(handle, 60, -50);
        System.out.println("FIXED_HEIGHT: height " + edge.getHeight() + ", ratio " + edge.getRatio());

        // The second drag differs only in y and bend type, so the two printed lines compare the
        // types.
        edge.setBendType(CurveEdge.FIXED_RATIO);
        handle.y = -80;
        edge.dragControlPoint(handle, 60, -80);
        System.out.println("FIXED_RATIO:  height " + edge.getHeight() + ", ratio " + edge.getRatio());
    }
}
