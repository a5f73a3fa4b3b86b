/*
 * Pairs a node with a coordinate and orders entries by the coordinate alone, so sorting entries
 * orders their nodes along one axis.
 */
package app.config;

import app.graph.Node;

final class SweepEntry implements Comparable {
	final double coordinate;
	final Node node;

	private SweepEntry(double coordinate, Node node) {
		this.coordinate = coordinate;
		this.node = node;
	}

	public int compareTo(Object other) {
		return app.util.Comparisons.compare(coordinate, ((SweepEntry) other).coordinate);
	}

	public String toString() {
		return "SweepEntry{" +
				"coordinate=" + coordinate +
				", node=" + node +
				'}';
	}
}
