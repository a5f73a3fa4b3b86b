package app.config;

import app.graph.Node;

/**
 * Sweeps one node: adds it to graph.swept and finishes at once.
 */
final class NodeSlot implements Stepper {

	private final SweepGraph graph;
	private final Node node;

	NodeSlot(SweepGraph graph, Node node) {
		this.graph = graph;
		this.node = node;
	}

	public boolean step() {
		// Always true, so the node is swept in a single step.
		graph.swept.add(node);
		return true;
	}
}
