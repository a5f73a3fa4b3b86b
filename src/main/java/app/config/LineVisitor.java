package app.config;

import java.awt.geom.Line2D;

/**
 * Called once for each line of a shape.
 */
interface LineVisitor
{
	/**
	 * One call for each line of the shape, one line at a time.
	 */
	void visit(Line2D line);
}
