package app.config;

/**
 * Takes the nodes a ModelVisitor visits.
 */
public interface NodeConsumer {
}
