/*
 * Drives a Scheduler's DropTarget with hand-made AWT drag and drop events and checks what lands in
 * its NodeView. The event subclasses return a chosen Transferable and record rejection and
 * completion in the test's flags, so no live drag session is needed. The checks cover the preview
 * that follows a drag, placement under the pointer, refused actions, foreign payloads, exit, and
 * snapping onto a nearby node.
 */
package app.config;

import static java.awt.dnd.DnDConstants.*;
import static org.junit.Assert.*;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import org.junit.Before;
import org.junit.Test;
import app.graph.Node;

/** Drives the view's DropTarget as AWT would; needs a display (Xvfb). */
public class CanvasDropListenerTest {

	private Scheduler view;
	private DropCanvas canvas;
	private DropTarget target;
	private Transferable cell;
	private boolean rejected, completed;

	@Before
	public void setUp() {
		view = new Scheduler();
		view.setGraph(new NodeView());
		canvas = new DropCanvas(view);
		target = view.getDropTarget();
		CellState s = new CellState();
		s.setWidth(40);
		s.setHeight(20);
		// The payload is a 40 by 20 CellState under DropCanvas.CELL_FLAVOR; a payload without it,
		// like the StringSelection below, gets no preview and is rejected.
		cell = new DropCanvas.Payload(DropCanvas.CELL_FLAVOR, s);
	}

	private DropTargetDragEvent drag(int x, int y, final Transferable t) {
		// Overriding rejectDrag lets the test see a rejection through the flag instead of through
		// a live drag context.
		return new DropTargetDragEvent(target.getDropTargetContext(), new Point(x, y), ACTION_MOVE, ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() { return t; }
			public void rejectDrag() { rejected = true; }
		};
	}

	private DropTargetDropEvent drop(int x, int y, int action, final Transferable t) {
		// The source actions include LINK so that a LINK drop can be offered at all, which the
		// second test expects to be refused; dropComplete stores its argument so success is
		// visible.
		return new DropTargetDropEvent(target.getDropTargetContext(), new Point(x, y), action, ACTION_COPY_OR_MOVE | ACTION_LINK) {
			public Transferable getTransferable() { return t; }
			public void rejectDrop() { rejected = true; }
			public void dropComplete(boolean ok) { completed = ok; }
		};
	}

	private CellState node(int i) {
		return view.getGraph().getRealizer((Node) view.getGraph().getNodes().get(i));
	}

	/** A 40x20 state dragged in at (100,50), moved and dropped at (200,90) lands centered there. */
	@Test
	public void dropPlacesNodeWherePointerIs() {
		target.dragEnter(drag(100, 50, cell));
		// The preview is the view's first layer, a DragHandler with its own graph, whose one node
		// follows the pointer: centred at x 100 on entry and at y 70 after the move to (150,70).
		DragHandler preview = (DragHandler) view.getLayers().iterator().next();
		CellState p = preview.graph.getRealizer((Node) preview.graph.getNodes().get(0));
		assertEquals(100, p.getCenterX(), 0);
		target.dragOver(drag(150, 70, cell));
		assertEquals(70, p.getCenterY(), 0);
		// The drop adds a copy at the drop point with the payload's 40 width, selects it and
		// removes the preview layer.
		target.drop(drop(200, 90, ACTION_MOVE, cell));
		assertTrue(completed);
		assertEquals(1, view.getGraph().getNodes().size());
		assertEquals(200, node(0).getCenterX(), 0);
		assertEquals(90, node(0).getCenterY(), 0);
		assertEquals(40, node(0).getWidth(), 0);
		assertTrue(node(0).isSelected());
		assertTrue(view.getLayers().isEmpty());
		assertFalse(rejected);
	}

	/** A refused action or an unknown payload adds nothing; an unknown payload gets no preview; exit takes the preview down. */
	@Test
	public void refusedUnknownAndExitedDragsAddNothing() {
		target.dragEnter(drag(100, 50, cell));
		target.drop(drop(200, 90, ACTION_LINK, cell));
		assertTrue(rejected);
		assertTrue(view.getLayers().isEmpty());

		rejected = false;
		Transferable text = new StringSelection("x");
		// Plain text gets no preview, and dragOver rejects it; its drop must add no node, as the
		// last checks confirm.
		target.dragEnter(drag(100, 50, text));
		assertTrue(view.getLayers().isEmpty());
		target.dragOver(drag(120, 50, text));
		assertTrue(rejected);
		target.drop(drop(200, 90, ACTION_MOVE, text));

		target.dragEnter(drag(100, 50, cell));
		assertFalse(view.getLayers().isEmpty());
		target.dragExit(new DropTargetEvent(target.getDropTargetContext()));
		assertTrue(view.getLayers().isEmpty());
		assertTrue(view.getGraph().getNodes().isEmpty());
		assertFalse(completed);
	}

	/** Near another node the drop snaps onto its center; with a node selected the snapper marks the grid point. */
	@Test
	public void dropSnapsOntoNearbyNode() {
		CellState other = new CellState();
		other.setCenter(300, 100);
		other.setSelected(true);
		view.getGraph().createNode(other);
		canvas.getSnapper().setEnabled(true);
		target.dragEnter(drag(100, 50, cell));
		Layer mark = canvas.getSnapper().getPreviewLayer();
		assertTrue(view.getLayers().contains(mark));
		// With the other node selected, the snapper's mark layer joins the view on entry; at
		// (291,108) the mark sits on that node's centre (300,100).
		target.dragOver(drag(291, 108, cell));
		assertEquals(300, mark.getBounds().getCenterX(), 0);
		assertEquals(100, mark.getBounds().getCenterY(), 0);
		// The drop at (290,95), 10 and 5 away, lands on (300,100) and leaves the other node
		// unselected.
		target.drop(drop(290, 95, ACTION_MOVE, cell));
		assertEquals(300, node(1).getCenterX(), 0);
		assertEquals(100, node(1).getCenterY(), 0);
		assertFalse(other.isSelected());

		target.dragEnter(drag(100, 50, cell));
		// At (270,95), 30 away in x, the node stays where it was dropped.
		target.drop(drop(270, 95, ACTION_MOVE, cell));
		assertEquals(270, node(2).getCenterX(), 0);
	}
}
