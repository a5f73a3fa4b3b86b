package app.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.graph.Node;

/**
 * State of a sweep down a node hierarchy, started at root. steps holds the Steppers not yet
 * finished, queue the group nodes whose children wait to be swept, swept the nodes swept so far.
 * Whoever drives the sweep sweeps the queued children, removes them from queue and steps the rest.
 */
final class SweepGraph {

	final Hierarchy hierarchy;
	final Node root;
	/**
	 * GroupSlot adds group nodes here and waits until the driver removes them.
	 */
	final Collection queue = new ArrayList();
	final List steps = new ArrayList();
	final List swept = new ArrayList();

	SweepGraph(Hierarchy hierarchy, Node root) {
		this.hierarchy = hierarchy;
		this.root = root;
	}

	/**
	 * Parent to children links; a node with children is a group node.
	 */
	static final class Hierarchy {
		private final Map children = new HashMap();

		void add(Node parent, Node child) {
			List list = (List) children.get(parent);
			if(list == null)
				children.put(parent, list = new ArrayList());
			list.add(child);
		}

		Object getChildren(Node node) {
			List list = (List) children.get(node);
			// The shared empty list for nodes without children; callers must not add to it.
			return list != null ? list : Collections.EMPTY_LIST;
		}

		Iterator iterate(Object children) {
			return ((Collection) children).iterator();
		}

		boolean isGroupNode(Node node) {
			// Only nodes added as a parent count; a node that is only a child is never a key.
			return children.containsKey(node);
		}
	}
}
