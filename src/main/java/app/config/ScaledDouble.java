/*
 * Stores a raw value, starting at zero, and reports it multiplied by a fixed factor.
 */
package app.config;

final class ScaledDouble implements app.util.ValueSource {

	private final double factor;
	private double value;

	public ScaledDouble(double factor) {
		this.factor = factor;
	}

	public double getValue() {
		return value * factor;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
