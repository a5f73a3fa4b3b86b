package app.util;

/**
 * Comparison helpers.
 */
public final class Comparisons {

	private Comparisons() {
	}

	/** Negative, zero or positive as a is less than, equal to or greater than b. */
	public static int compare(double a, double b) {
		// Double.compare puts NaN above every value and -0.0 below 0.0.
		return Double.compare(a, b);
	}
}
