/*
 * Tests a set of small helpers, one per test, each by what it visibly does: iteration order,
 * rectangle growth, range widening, scaling on read, writes to a node, size lookup, edge filtering
 * and the values a rendering hint key accepts.
 */
package app.config;

import static org.junit.Assert.*;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import org.junit.Test;
import app.geom.Position;
import app.geom.Size;

public class SmallPartsTest {

	@Test
	public void concatIteratorDrainsInChosenOrder() {
		Iterator low = Arrays.asList(new Object[] {"a"}).iterator();
		Iterator high = Arrays.asList(new Object[] {"b", "c"}).iterator();
		// With false the second iterator is drained first, b and c before a; with true the first
		// comes first.
		Iterator it = new ConcatIterator(low, high, false);
		assertEquals("b", it.next());
		assertEquals("c", it.next());
		assertEquals("a", it.next());
		assertFalse(it.hasNext());
		try { it.next(); fail(); } catch (NoSuchElementException e) { }
		// Reading past the end throws NoSuchElementException, and remove is not supported.
		try { it.remove(); fail(); } catch (UnsupportedOperationException e) { }
		it = new ConcatIterator(Arrays.asList(new Object[] {"a"}).iterator(), Arrays.asList(new Object[] {"b"}).iterator(), true);
		assertEquals("a", it.next());
		assertEquals("b", it.next());
	}

	@Test
	public void boundsTakeFirstLineThenGrow() {
		// The negative width marks the rectangle empty, so the first line sets it outright, from
		// (0,0) to (4,2).
		Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
		BoundsAccumulator acc = new BoundsAccumulator(null, r);
		acc.visit(new Line2D.Double(4, 2, 0, 0));
		assertEquals(new Rectangle2D.Double(0, 0, 4, 2), r);
		acc.visit(new Line2D.Double(-1, 5, 2, 3));
		// The next line widens it to the union, x from -1 to 4 and y from 0 to 5.
		assertEquals(new Rectangle2D.Double(-1, 0, 5, 5), r);
		// The negative height empties it again, so the line from (1,1) to (2,2) replaces the
		// bounds.
		r.setRect(10, 10, 5, -1);
		acc.visit(new Line2D.Double(1, 1, 2, 2));
		assertEquals(new Rectangle2D.Double(1, 1, 1, 1), r);
	}

	@Test
	public void axisRangesWidenByAxisWhileActive() {
		AxisRangePair p = new AxisRangePair(new Position(10, 20), 1, 2);
		// Around (10,20), the move to (13,25) widens only the y range, to 5, while x stays at 1.
		p.update(13, 25, (byte) 0);
		assertEquals(1, p.xRange.range, 0);
		assertEquals(5, p.yRange.range, 0);
		p.update(7, 0, (byte) 1);
		// With byte 1 the x range widens to 3, the distance from 7 to 10, while y keeps 5 though 0
		// lies 20 away.
		p.update(10, 20, (byte) 1);
		assertEquals(3, p.xRange.range, 0);
		assertEquals(5, p.yRange.range, 0);
		p.update(100, 100, (byte) 2);
		// Neither the update with byte 2 nor the one after deactivate changes either range.
		p.deactivate();
		p.update(100, 100, (byte) 1);
		assertFalse(p.isActive());
		assertEquals(3, p.xRange.range, 0);
		assertEquals(5, p.yRange.range, 0);
	}

	@Test
	public void scaledDoubleScalesOnRead() {
		ScaledDouble d = new ScaledDouble(2);
		assertEquals(0, d.getValue(), 0);
		d.setValue(3);
		// The stored 3 reads back multiplied by 2.
		assertEquals(6, d.getValue(), 0);
	}

	@Test
	public void nodeValueAdapterWritesCurrentNode() {
		CellState a = new CellState(), b = new CellState();
		NodeValueAdapter v = new NodeValueAdapter(a);
		v.setX(5);
		v.setY(6);
		// Writes go to the node held at the time, so a keeps 5 and 6 after the switch to b.
		v.setNode(b);
		v.setX(7);
		assertEquals(5, a.getX(), 0);
		assertEquals(6, a.getY(), 0);
		assertEquals(7, b.getX(), 0);
	}

	@Test
	public void sizesComeFromPolicyElseUnbounded() {
		final GenericNode node = new GenericNode();
		LayoutSizeProvider p = new LayoutSizeProvider(node);
		assertEquals(0, p.getMinimumSize().width + p.getMinimumSize().height, 0);
		assertEquals(Double.MAX_VALUE, p.getMaximumSize().width, 0);
		assertEquals(Double.MAX_VALUE, p.getMaximumSize().height, 0);
		// The policy is a static default, so it is reset in finally; its -1 answers for any other
		// node show the provider passes its own node.
		app.Defaults.sizePolicy = new SizePolicy() {
			public Size getMinimumSize(GenericNode n) { return new Size(n == node ? 1 : -1, 2); }
			public Size getMaximumSize(GenericNode n) { return new Size(n == node ? 3 : -1, 4); }
		};
		try {
			assertEquals(1, p.getMinimumSize().width, 0);
			assertEquals(2, p.getMinimumSize().height, 0);
			assertEquals(3, p.getMaximumSize().width, 0);
			assertEquals(4, p.getMaximumSize().height, 0);
		} finally {
			app.Defaults.sizePolicy = null;
		}
	}

	@Test
	public void filterPassesOnlyTheMarkItself() {
		final HashMap marks = new HashMap();
		marks.put("e1", InterEdgeMarks.MARKED);
		// A newly made String, not the MARKED constant itself, is refused, as is a key with no
		// mark.
		marks.put("e2", new String("MARKED"));
		MarkedEdgeFilter f = new MarkedEdgeFilter(null, new n.model.NodeEditorMap() {
			public Object get(Object key) { return marks.get(key); }
		});
		assertTrue(f.getBool("e1"));
		assertFalse(f.getBool("e2"));
		assertFalse(f.getBool("e3"));
	}

	@Test
	public void sloppyKeyTakesNullOrMode() {
		SloppyRectKey key = new SloppyRectKey();
		assertEquals("Sloppy rect painting enable key", key.toString());
		SloppyMode mode = new SloppyMode();
		RenderingHints h = new RenderingHints(key, mode);
		assertSame(mode, h.get(key));
		h.put(key, null);
		assertNull(h.get(key));
		// RenderingHints asks the key whether a value fits: a SloppyMode and null are accepted,
		// and a String is refused with IllegalArgumentException.
		try { h.put(key, "on"); fail(); } catch (IllegalArgumentException e) { }
	}
}
