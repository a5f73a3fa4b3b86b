package app.util;

/**
 * A double value that can be read and set.
 */
public interface ValueSource {

	/**
	 * Read and set as a plain double; this interface fixes no range.
	 */
	double getValue();

	void setValue(double value);
}
