package app.config;

/**
 * One axis of an AxisRangePair: how far from origin the range reaches, either way. It widens only
 * while its pair is active.
 */
final class AxisRange
{
	AxisRange (AxisRangePair pair, double origin, double range)
	{
		this.pair = pair;
		this.origin = origin;
		this.range = range;
	}

	/** Widens the range to reach the value, unless the pair was deactivated. */
	void include (double value)
	{
		// While the pair is inactive, values are ignored. Origin 10, range 2: include(15) gives 5,
		// then include(7) keeps 5.
		if (pair.isActive())
			range = Math.max(range, Math.abs(value - origin));
	}

	private final AxisRangePair pair;
	final double origin;
	double range;
}
