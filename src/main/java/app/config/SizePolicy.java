package app.config;

/**
 * Gives each node its smallest and largest size.
 */
public interface SizePolicy {

	/**
	 * Asked for each node, so different nodes may get different bounds.
	 */
	app.geom.Size getMinimumSize(GenericNode node);

	app.geom.Size getMaximumSize(GenericNode node);
}
