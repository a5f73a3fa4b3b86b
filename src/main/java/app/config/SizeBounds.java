package app.config;

/**
 * Smallest and largest size of a node.
 */
interface SizeBounds {

	/**
	 * Unlike SizePolicy, the bounds belong to a single node and take no argument.
	 */
	app.geom.Size getMinimumSize();

	app.geom.Size getMaximumSize();
}
