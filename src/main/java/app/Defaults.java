package app;

/**
 * Settings shared by the whole application.
 */
public final class Defaults {

	/** Gives nodes their smallest and largest size; null leaves them 0 by 0 up to unbounded. */
	public static app.config.SizePolicy sizePolicy;

	/**
	 * Never instantiated; the class only holds static settings.
	 */
	private Defaults() {
	}
}
