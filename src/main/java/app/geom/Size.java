package app.geom;

/**
 * A width and a height.
 */
public final class Size {

	public final double width;
	public final double height;

	/**
	 * Nothing is checked: negative or NaN sizes are kept as given.
	 */
	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}
}
