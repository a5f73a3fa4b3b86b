package app.config;

/**
 * Owner of the marks of inter edges.
 */
class InterEdgeHandler {
}
