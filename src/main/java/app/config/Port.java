package app.config;

/**
 * Where an edge meets its node: an offset from the node's center.
 */
public class Port {

    private final double dx, dy;

    public Port(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getX(CellState state) {
        // Computed from the state's current center on every call. A center x of 50 and dx -10 give
        // 40.
        return state.getCenterX() + dx;
    }

    public double getY(CellState state) {
        return state.getCenterY() + dy;
    }

    double getOffsetX() {
        return dx;
    }

    double getOffsetY() {
        return dy;
    }
}
