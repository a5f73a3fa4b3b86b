package app.config;

import java.util.Iterator;
import java.util.List;

/**
 * Descends into the group nodes of a run of siblings: its first step puts them on graph.queue,
 * for their children to be swept, and it finishes once none of them waits there. A run without
 * group nodes finishes at once.
 */
final class GroupSlot implements Stepper {

	private final SweepGraph graph;
	private final List nodes;
	private boolean queued;

	GroupSlot(SweepGraph graph, List nodes) {
		this.graph = graph;
		this.nodes = nodes;
	}

	public boolean step() {
		boolean finished = true;
		for(Iterator i = nodes.iterator(); i.hasNext();) {
			Object node = i.next();
			if(!graph.hierarchy.isGroupNode((app.graph.Node) node))
				continue;
			// Nodes are queued on the first step only; later steps only check whether each still
			// waits.
			if(!queued)
				graph.queue.add(node);
			if(graph.queue.contains(node))
				finished = false;
		}
		// Set after the loop, so every group node of the run is queued in the same step.
		queued = true;
		return finished;
	}
}
