/*
 * Holds two coordinates in public final fields that the getters return unchanged; ORIGIN is one
 * shared (0, 0).
 */
package app.geom;

/**
 * An immutable point in world coordinates.
 */
public class Position {

    public static final Position ORIGIN = new Position(0, 0);

    public final double x;

    public final double y;

    public Position(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
