/*
 * Grows a caller-supplied rectangle in place so that it covers both endpoints of every visited
 * line.
 */
package app.config;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class BoundsAccumulator
	implements LineVisitor
{
	private final Rectangle2D bounds;
	private final BoundsHost host;

	BoundsAccumulator(BoundsHost host, Rectangle2D bounds)
	{
		this.host = host;
		this.bounds = bounds;
	}

	public void visit(Line2D line)
	{
		// A negative width or height marks the rectangle as still empty. The first line then sets
		// the frame instead of being added to it.
		if(bounds.getWidth() < 0 || bounds.getHeight() < 0)
		{
			bounds.setFrameFromDiagonal(
				line.getX1(),
				line.getY1(),
				line.getX2(),
				line.getY2()
			);
			return;
		}


		bounds.add(line.getX1(),line.getY1());

		bounds.add(line.getX2(),line.getY2());

	}

}
