/*
 * Walks the root's children in the hierarchy and adds a NodeSlot for each node. It also adds a
 * GroupSlot for the nodes gathered before each group node, and for those left after the last node.
 * Any slot whose step returns true is removed at once. step stops taking nodes while the graph's
 * queue is non-empty, and it returns true once all nodes are consumed and no group slot is left
 * pending.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;
import app.graph.Node;

final class SweepIterator implements Stepper {

	private final SweepGraph graph;
	private ArrayList pendingNodes;
	private final Iterator nodeIterator;

	SweepIterator(SweepGraph graph) {
		this.graph = graph;
		this.nodeIterator = graph.hierarchy.iterate(
				graph.hierarchy.getChildren(graph.root));
		this.pendingNodes = new ArrayList();
	}

	public boolean step() {
		boolean groupUnfinished = false;

		while(nodeIterator.hasNext() && graph.queue.isEmpty()) {
			final Node node = (Node) nodeIterator.next();
			final NodeSlot nodeSlot = new NodeSlot(graph, node);
			final int slotIndex = graph.steps.size();
			graph.steps.add(nodeSlot);
			if(graph.hierarchy.isGroupNode(node) && !pendingNodes.isEmpty()) {
				GroupSlot slot = new GroupSlot(graph, pendingNodes);
				final int groupIndex = graph.steps.size();
				graph.steps.add(slot);
				groupUnfinished = true;
				if(slot.step()) {
					graph.steps.remove(groupIndex);
					groupUnfinished = false;
				}
				pendingNodes = new ArrayList();
			}
			pendingNodes.add(node);

			// A node's own slot is stepped only when no group slot was left unfinished during this
			// pass.
			if(!groupUnfinished && nodeSlot.step()) {
				graph.steps.remove(slotIndex);
			}
		}


		if(!nodeIterator.hasNext() && !pendingNodes.isEmpty()) {
			GroupSlot slot = new GroupSlot(graph, pendingNodes);
			final int groupIndex = graph.steps.size();
			graph.steps.add(slot);
			groupUnfinished = true;
			if(slot.step()) {
				graph.steps.remove(groupIndex);
				groupUnfinished = false;
			}
			pendingNodes = new ArrayList();
		}

		return !nodeIterator.hasNext() && !groupUnfinished;
	}
}
