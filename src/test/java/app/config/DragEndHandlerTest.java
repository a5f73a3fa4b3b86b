package app.config;

import static org.junit.Assert.*;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JPanel;
import org.junit.Test;

public class DragEndHandlerTest {

	/** The end of an edge drag clears the editor's record of it, but not the record of a newer drag. */
	@Test
	public void dragEndClearsOnlyItsOwnRecord() {
		// DragGestureEvent needs a component and a non-empty event list; this panel and one press
		// serve.
		JPanel c = new JPanel();
		final List started = new ArrayList();
		// the gesture keeps the listener it is handed instead of starting an OS drag
		DragGestureEvent gesture = new DragGestureEvent(
				DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_MOVE, null),
				DnDConstants.ACTION_MOVE, new Point(),
				Collections.singletonList(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false))) {
			public void startDrag(Cursor cursor, Transferable t, DragSourceListener l) {
				started.add(l);
			}
		};
		GraphEditor editor = new GraphEditor();
		EdgeView a = new EdgeView(), b = new EdgeView();
		editor.startDrag(gesture, a);
		// started holds one listener per startDrag call, in order; ending this one must clear the
		// record of a.
		assertSame(a, GraphEditor.getDragged(editor));
		((DragSourceListener) started.get(0)).dragDropEnd(null);
		assertNull(GraphEditor.getDragged(editor));

		// Two overlapping drags: listener 1 belongs to a, listener 2 to b.
		editor.startDrag(gesture, a);
		editor.startDrag(gesture, b);
		((DragSourceListener) started.get(1)).dragDropEnd(null);
		// Ending a's drag left b's newer record in place.
		assertSame(b, GraphEditor.getDragged(editor));
		((DragSourceListener) started.get(2)).dragDropEnd(null);
		// Only the end of b's own drag clears it.
		assertNull(GraphEditor.getDragged(editor));
	}
}
