package n.util;

/**
 * Takes an x and a y coordinate.
 */
public interface PositionSetter {

	/**
	 * The coordinates are set one at a time, x apart from y.
	 */
	void setX(double x);

	void setY(double y);
}
