package app.config;

/**
 * Visits a model.
 */
public interface ModelVisitor {
	/**
	 * The consumer passed in is the one called back during the visit.
	 */
	void visit(NodeConsumer visitor);
}
