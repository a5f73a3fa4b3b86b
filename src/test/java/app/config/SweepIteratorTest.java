package app.config;

import static org.junit.Assert.*;
import java.util.Arrays;
import app.graph.Node;
import org.junit.Test;

public class SweepIteratorTest {

	/** Children g, b, h, c of the root; g and h are group nodes. */
	@Test
	public void stepsWaitForQueuedGroups() {
		Node root = new Node(), g = new Node(), b = new Node(), h = new Node(), c = new Node();
		SweepGraph.Hierarchy tree = new SweepGraph.Hierarchy();
		tree.add(root, g);
		tree.add(root, b);
		tree.add(root, h);
		tree.add(root, c);
		tree.add(g, new Node());
		tree.add(h, new Node());
		SweepGraph graph = new SweepGraph(tree, root);
		// step answers false while a group node waits in the queue.
		SweepIterator it = new SweepIterator(graph);
		// At h, the run g, b is closed: g is queued, h's slot is blocked and the pass stops.
		assertFalse(it.step());
		assertEquals(Arrays.asList(new Object[] {g, b}), graph.swept);
		assertEquals(Arrays.asList(new Object[] {g}), graph.queue);
		assertEquals(2, graph.steps.size());
		// With the queue untouched, a repeated pass adds no step.
		assertFalse(it.step());
		assertEquals(2, graph.steps.size());
		// g's children are swept: c follows, and the last run h, c waits for h.
		graph.queue.clear();
		assertFalse(it.step());
		assertEquals(Arrays.asList(new Object[] {g, b, c}), graph.swept);
		assertEquals(Arrays.asList(new Object[] {h}), graph.queue);
		assertEquals(3, graph.steps.size());
		graph.queue.clear();
		// Each stored stepper now completes as well.
		assertTrue(it.step());
		for (int i = 0; i < 3; i++)
			assertTrue(((Stepper) graph.steps.get(i)).step());
		assertEquals(Arrays.asList(new Object[] {g, b, c, h}), graph.swept);
	}

	@Test
	public void plainChildrenFinishInOnePass() {
		Node root = new Node(), a = new Node(), b = new Node();
		SweepGraph.Hierarchy tree = new SweepGraph.Hierarchy();
		tree.add(root, a);
		tree.add(root, b);
		SweepGraph graph = new SweepGraph(tree, root);
		// Without group nodes there is nothing to wait for: one pass, no steps.
		assertTrue(new SweepIterator(graph).step());
		assertTrue(graph.steps.isEmpty());
		assertEquals(Arrays.asList(new Object[] {a, b}), graph.swept);
	}
}
