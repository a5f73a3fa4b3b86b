package app.config;

/**
 * Marks of inter edges. Marks are compared by identity.
 */
final class InterEdgeMarks {

	/**
	 * Compare with ==; an equal string made elsewhere is not this mark.
	 */
	static final Object MARKED = "MARKED";

	private InterEdgeMarks() {
	}
}
