/*
 * Edge callback: accept tests an edge, apply acts on it, next gives a successor.
 */
package app.config;

import n.graph.Edge;

interface EdgeHandler {

    EdgeHandler next(Edge after);

    boolean accept(Edge edge);

    void apply(Edge edge);

}
