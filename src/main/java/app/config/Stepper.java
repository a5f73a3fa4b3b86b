package app.config;

/**
 * Work done in steps.
 */
interface Stepper {

	/** Does the next part of the work; true once all of it is done. */
	boolean step();
}
