/*
 * Exercises NodeCellEditing, which places a cell editor over a node of a Scheduler and writes the
 * committed value into a UserObjectMap keyed by node. Setup shows two 60 by 30 nodes in a real
 * window with a text field below. The tests dispatch mouse events on the event dispatch thread, or
 * use a Robot for real presses, keys and screen colours; edt runs each step on that thread and
 * rethrows its failure, and waitFor polls there because focus and painting arrive later.
 */
package app.config;

import static org.junit.Assert.*;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import n.model.NodeEditorMap;
import n.model.UserObjectMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import app.graph.Node;

public class NodeCellEditingTest {

	/** A text-field editor, as a caller writes it; it refuses to stop while refuse is set. */
	static class TextEditor extends DefaultCellEditor implements NodeCellEditor {
		/**
		 * While set, stopCellEditing refuses, so a stop request leaves the edit running and the
		 * cancelling paths can be tested.
		 */
		boolean refuse;

		TextEditor() {
			super(new JTextField());
		}

		public JComponent getNodeCellEditorComponent(Scheduler v, CellState s, Object value, boolean sel) {
			delegate.setValue(value);
			return (JComponent) getComponent();
		}

		public boolean stopCellEditing() {
			// The check short-circuits before super, so a refused stop neither commits nor ends
			// the edit.
			return !refuse && super.stopCellEditing();
		}
	}

	JFrame frame;
	Robot robot;
	Scheduler view;
	Node a, b;
	JTextField other;
	TextEditor editor = new TextEditor();
	JTextField field = (JTextField) editor.getComponent();
	UserObjectMap objects = new UserObjectMap();
	/**
	 * One editor serves every node; committed text lands in objects, which the tests read back by
	 * node.
	 */
	NodeCellEditing editing = new NodeCellEditing(editor, objects);

	@Before
	public void setUp() throws Exception {
		robot = new Robot();
		edt(() -> {
			NodeView graph = new NodeView();
			// Node a spans x 10 to 70 and b spans 100 to 160, both at y 10 to 40, so (40,25) and
			// (130,25) are their centres.
			a = graph.createNode(cell(10));
			b = graph.createNode(cell(100));
			view = new Scheduler();
			view.setGraph(graph);
			view.setPreferredSize(new Dimension(300, 200));
			other = new JTextField();
			frame = new JFrame();
			frame.add(view);
			frame.add(other, BorderLayout.SOUTH);
			frame.pack();
			frame.setVisible(true);
			editing.attachTo(view);
		});
		waitFor(() -> frame.isFocused());
	}

	@After
	public void tearDown() throws Exception {
		edt(() -> {
			// Any edit still running is cancelled before the frame is disposed.
			editing.cancelCellEditing();
			frame.dispose();
		});
	}

	/** In a real window: the editor is seen only at its node, as it changes, and takes the keys; Enter stops
	 *  it, a press off the node ends it, cancel drops it, a press on another node stops it. */
	@Test
	public void editsNodesInPlace() throws Exception {
		int red = Color.RED.getRGB();
		edt(() -> click(40, 25, 2));
		waitFor(() -> field.isFocusOwner());
		edt(() -> {
			assertSame(a, editing.getEditingNode());
			// The editor is sized to the node, 60 by 30.
			assertEquals(new Dimension(60, 30), field.getSize());
			field.setBackground(Color.RED);
		});
		// Painted red, the field shows at the node's centre but not at (5,5), outside both nodes.
		waitFor(() -> screen(40, 25) == red && screen(5, 5) != red);
		type(KeyEvent.VK_A);
		type(KeyEvent.VK_ENTER);
		waitFor(() -> !editing.isCellEditing());
		// Typing a and then Enter commits the text and removes the field from the view.
		assertEquals("a", objects.get(a));
		edt(() -> assertNull(field.getParent()));
		waitFor(() -> screen(40, 25) == Color.WHITE.getRGB());

		edt(() -> click(40, 25, 2));
		waitFor(() -> field.isFocusOwner());
		edt(() -> field.setText("alpha"));
		// A real press at (5,5), off the nodes, ends the edit and keeps the text.
		press(5, 5);
		waitFor(() -> !editing.isCellEditing());
		assertEquals("alpha", objects.get(a));

		edt(() -> {
			click(130, 25, 2);
			assertSame(b, editing.getEditingNode());
			field.setText("beta");
			// Cancelling discards beta: b gets no entry and the field is removed.
			editor.cancelCellEditing();
			assertFalse(objects.containsKey(b));
			assertNull(field.getParent());

			click(40, 25, 2);
			field.setText("gamma");
			// A single click on b stops the edit of a, committing gamma, and starts no edit on b.
			click(130, 25, 1);
			assertFalse(editing.isCellEditing());
			assertEquals("gamma", objects.get(a));
		});
	}

	/** Only a double click on a node with an editor starts; editNode fails on no editor, refusal, rejection. */
	@Test
	public void startsOnlyWhereAllowed() throws Exception {
		edt(() -> {
			// The map gives an editor only for a, so b is not editable and editNode(b) fails.
			NodeCellEditing onlyA = new NodeCellEditing((NodeEditorMap) n -> n == a ? editor : null, objects);
			assertTrue(onlyA.isNodeEditable(a));
			assertFalse(onlyA.isNodeEditable(b));
			assertFalse(onlyA.editNode(b, null));
			// A double click on empty space, a single click and a triple click on a all start
			// nothing.
			click(200, 100, 2);
			click(40, 25, 1);
			click(40, 25, 3);
			assertFalse(editing.isCellEditing());
			// editNode refuses a one-click event but starts when given no event.
			assertFalse(editing.editNode(a, mouse(MouseEvent.MOUSE_CLICKED, 40, 25, 1)));
			assertTrue(editing.editNode(a, null));
			editor.refuse = true;
			// While the editor refuses to stop, the edit of a cannot end, so editNode(b) fails and
			// a stays edited.
			assertFalse(editing.editNode(b, null));
			assertSame(a, editing.getEditingNode());
		});
	}

	/** On a zoomed view, a press on the edited node goes to the editor; one off it cancels a refusing editor. */
	@Test
	public void pressesOnAndOffTheEditedNode() throws Exception {
		Point[] got = new Point[1];
		edt(() -> {
			// At zoom 2, view point (100,50) is (50,25) in graph space, inside a.
			view.setZoom(2);
			field.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					got[0] = e.getPoint();
				}
			});
			click(100, 50, 2);
			view.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 100, 50, 1));
			// The press reaches the field at (40,15): graph point (50,25) less a's corner (10,10).
			assertEquals(new Point(40, 15), got[0]);
			assertTrue(editing.isCellEditing());
			field.setText("x");
			editor.refuse = true;
			// (250,150) is (125,75) in graph space, off both nodes; the refusing editor is
			// cancelled, so x is not stored.
			view.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 250, 150, 1));
			assertFalse(editing.isCellEditing());
			assertFalse(objects.containsKey(a));
		});
	}

	/** Focus in another window keeps the edit; elsewhere in its window stops it (or cancels). */
	@Test
	public void focusLeavingTheEditorStopsTheEdit() throws Exception {
		edt(() -> click(40, 25, 2));
		waitFor(() -> field.isFocusOwner());
		edt(() -> {
			JFrame elsewhere = new JFrame();
			JTextField f = new JTextField();
			elsewhere.add(f);
			// Neither a component in another window nor null counts as leaving, so the edit goes
			// on.
			NodeCellEditing.cancelIfOutsideFor(editing, f);
			NodeCellEditing.cancelIfOutsideFor(editing, null);
			assertTrue(editing.isCellEditing());
			field.setText("x");
			// Focus moving to the other field of the same window stops the edit and commits x.
			other.requestFocusInWindow();
		});
		waitFor(() -> !editing.isCellEditing());
		assertEquals("x", objects.get(a));
		edt(() -> click(40, 25, 2));
		waitFor(() -> field.isFocusOwner());
		edt(() -> {
			field.setText("y");
			editor.refuse = true;
			// With the stop refused, the edit is cancelled instead, so a keeps x.
			other.requestFocusInWindow();
		});
		waitFor(() -> !editing.isCellEditing());
		assertEquals("x", objects.get(a));
	}

	/**
	 * A 60 by 30 state whose top-left corner is at (x,10).
	 */
	private static CellState cell(double x) {
		CellState s = new CellState();
		s.setWidth(60);
		s.setHeight(30);
		s.setX(x);
		s.setY(10);
		return s;
	}

	private MouseEvent mouse(int id, int x, int y, int count) {
		return new MouseEvent(view, id, 0, 0, x, y, count, false, MouseEvent.BUTTON1);
	}

	private void click(int x, int y, int count) {
		// Press, release and click in turn; count makes it a single, double or triple click.
		view.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, x, y, count));
		view.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, x, y, count));
		view.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, x, y, count));
	}

	/** The colour shown on the screen at a point of the view. */
	private int screen(int x, int y) {
		Point p = view.getLocationOnScreen();
		// The Robot reads screen pixels, so the view's origin on screen is added.
		return robot.getPixelColor(p.x + x, p.y + y).getRGB();
	}

	/** A real press and release at a point of the view. */
	private void press(int x, int y) throws Exception {
		Point[] p = new Point[1];
		// The location is read on the event thread, while the Robot is driven from the test
		// thread.
		edt(() -> p[0] = view.getLocationOnScreen());
		robot.mouseMove(p[0].x + x, p[0].y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	private void type(int key) {
		robot.keyPress(key);
		robot.keyRelease(key);
	}

	interface Step {
		void run() throws Exception;
	}

	/**
	 * A Runnable cannot throw checked exceptions, so the step's failure is stored and rethrown
	 * here, an Error such as a failed assertion first.
	 */
	private static void edt(Step step) throws Exception {
		Exception[] failed = new Exception[1];
		Error[] error = new Error[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failed[0] = e;
			} catch (Error e) {
				error[0] = e;
			}
		});
		if (error[0] != null) throw error[0];
		if (failed[0] != null) throw failed[0];
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Checks up to 100 times, 50 ms apart, about five seconds in all, before failing.
		for (int i = 0; i < 100; i++) {
			Boolean[] ok = new Boolean[1];
			edt(() -> ok[0] = done.call());
			if (ok[0]) return;
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
