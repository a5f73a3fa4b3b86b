/*
 * Holds an x and a y AxisRange, both started from the same origin, plus an active flag; update
 * widens only the range that axis selects.
 */
package app.config;

final class AxisRangePair
{

	AxisRangePair (app.geom.Position origin, double xrange, double yrange)
	{
		xRange = new AxisRange(this, origin.getX(), xrange);
		yRange = new AxisRange(this, origin.getY(), yrange);
		active = true;
	}

	boolean isActive ()
	{
		return active;
	}

	void deactivate ()
	{
		active = false;
	}

	/**
	 * Axis 0 widens the y range and axis 1 the x range. Any other axis value leaves both ranges
	 * unchanged.
	 */
	void update (double x, double y, byte axis)
	{
		switch (axis)
		{
			case 0:
				yRange.include(y);
				break;
			case 1:
				xRange.include(x);
				break;
		}
	}

	final AxisRange xRange;
	final AxisRange yRange;
	private boolean active;
}
