/*
 * Handles a drag-and-drop onto a canvas. dragEnter converts the pointer to world coordinates and,
 * when the drop canvas creates nodes or shows a preview, puts a copy of the dragged cell into a
 * scratch graph. dragOver then moves that copy and updates snapping, and drop works out the final
 * position and hands it to the drop canvas. pointerModel, nodeStart, draggedNode and wasSelected
 * are set in dragEnter and read by the later calls, so dragEnter must run before them.
 * resetDragState takes down the temporary layers on both exit and drop.
 */
package app.config;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.util.NodeLookup;
import app.graph.Node;

class CanvasDropListener implements DropTargetListener
{
	public CanvasDropListener (DropCanvas dropCanvas, Scheduler canvas)
	{
		this.dropCanvas = dropCanvas;
		this.canvas = canvas;
		pointerModel = new Point2D.Double();
		// dragSession is given the drag handler, the preview layer and the snap-context layer, and
		// refresh is called on it after each change to them.
		dragSession = new AnimationCallback(canvas);
		dragHandler = new DragHandler(this);
		snapper = dropCanvas.getSnapper();
		previewLayer = snapper.getPreviewLayer();
		dragSession.add(dragHandler);
		dragSession.add(previewLayer);
		dragSession.add(DropCanvas.getSnapContext(dropCanvas).getLayer());
		nodeStart = new Point2D.Double();
	}

	public void dragEnter (DropTargetDragEvent dtde)
	{
		// Reset on each entry because drop reads it to decide whether to pass a snap origin.
		wasSelected = false;

		CellState realizer =
			(CellState)DropCanvas.getDropHandler(dropCanvas).getDraggedRealizer(dtde);

		// With no dragged realizer, the drag is neither checked for acceptance nor given a copy or
		// preview.
		if(realizer != null)
		{
			checkAccepted(dtde);

			Point location = dtde.getLocation();
			pointerModel.x = this.canvas.toWorldX(location.x);
			pointerModel.y = this.canvas.toWorldY(location.y);

			// create a temporary node to be dragged around
			if(this.dropCanvas.createsNodes || dropCanvas.showsPreview)
			{
				// The scratch graph is cleared so it holds only the new copy. nodeStart records
				// the copy's centre, which is the base that the pointer's travel is added to.
				NodeView view = dragHandler.graph;
				view.clear();
				CellState cellState = realizer.copy();
				cellState.setCenter(pointerModel.x, pointerModel.y);
				Node node = view.createNode(cellState);
				draggedNode = view.getRealizer(node);

				nodeStart.x = draggedNode.getCenterX();
				nodeStart.y = draggedNode.getCenterY();
			} else
			{
				nodeStart.x = pointerModel.x;
				nodeStart.y = pointerModel.y;
			}

			if(this.dropCanvas.createsNodes) this.canvas.addLayer(dragHandler);

			if(dropCanvas.isSelecting())
			{
				wasSelected = DropCanvas.wasNodeSelected(this.canvas);

				if(isSnapEnabled())
				{
					snapper.update(this.canvas, pointerModel.x, pointerModel.y, previewLayer);
					this.canvas.removeLayer(previewLayer);
					this.canvas.addLayer(previewLayer);
				}
			}

			if(dropCanvas.showsPreview)
			{
				// draggedNode is always set here, because showsPreview also caused the copy to be
				// made above. The snap context is started with the copy as its only node and a
				// lookup built from the copy's current bounds.
				List<Node> nodes = new ArrayList<Node>(1);
				nodes.add(draggedNode.getNode());
				DropCanvas.getSnapContext(dropCanvas).initialize(this.canvas);
				DropCanvas.getSnapContext(dropCanvas).startDrag(new app.geom.Position(
					pointerModel.x,
					pointerModel.y
				), nodes,
					Collections.EMPTY_LIST,
					Collections.EMPTY_SET,
					NodeLookup.fromRect(new Rectangle2D.Double(
					draggedNode.getX(),
					draggedNode.getY(),
					draggedNode.getWidth(),
					draggedNode.getHeight()
				)));
				dragSession.refresh();
			}
		}
	}

	public void drop (DropTargetDropEvent dtde)
	{
		// The release point is snapped only when a preview is shown. It is computed before
		// resetDragState cleans up the snap context.
		Point location = dtde.getLocation();
		double dropX = this.canvas.toWorldX(location.x);
		double dropY = this.canvas.toWorldY(location.y);
		app.geom.Position releasePoint;

		if(dropCanvas.showsPreview)
			releasePoint = DropCanvas.getSnapContext(dropCanvas).snap(
				new app.geom.Position(dropX, dropY));
		else
			releasePoint = new app.geom.Position(dropX, dropY);

		// The temporary layers are removed before the drop is accepted or rejected, so a rejected
		// drop also leaves no preview behind.
		resetDragState();

		if(!DropCanvas.getDropHandler(dropCanvas).acceptsDrop(dtde))
		{
			dtde.rejectDrop();
			return;
		}

		try
		{
			dtde.acceptDrop(dtde.getDropAction());

			CellState realizer =
				(CellState)DropCanvas.getDropHandler(dropCanvas).getDroppedRealizer(dtde);

			if(realizer == null)
				dtde.dropComplete(false);
			else
			{
				double x, y;

				// The node keeps its offset from the pointer: its start plus how far the pointer
				// moved. For example, nodeStart (10,10), entry at (12,12) and release at (30,40)
				// give (28,38).
				if(dropCanvas.createsNodes || dropCanvas.showsPreview)
				{
					x = nodeStart.x + releasePoint.x - pointerModel.x;
					y = nodeStart.y + releasePoint.y - pointerModel.y;
				}
				else
				{
					x = dropX;
					y = dropY;
				}

				// The raw, unsnapped drop point is passed as the snap origin only if a node was
				// selected at drag entry; otherwise null is passed.
				DropCanvas.setSnapOrigin(this.canvas,
					wasSelected ? new app.geom.Position(dropX, dropY) : null);

				if(dropCanvas.moveNodesTo(this.canvas, realizer, x, y))
				{
					dtde.dropComplete(true);
					dropCanvas.finishDrop(this.canvas);
				}
				else
					dtde.dropComplete(false);
			}
		}
		catch(RuntimeException e)
		{
			// The drop is marked complete with failure before the exception is rethrown, so
			// dropComplete is called on every path after acceptDrop.
			dtde.dropComplete(false);
			throw e;
		}
	}

	//{{{ resetDragState() method
	private void resetDragState()
	{
		// Both temporary layers are removed and the view is updated. The snap context is cleaned
		// up only when previews are shown, which matches where dragEnter started it.
		canvas.removeLayer(previewLayer);
		canvas.removeLayer(dragHandler);
		canvas.getCanvasComponent().updateView();

		if(dropCanvas.showsPreview)
		{
			DropCanvas.getSnapContext(dropCanvas).cleanUp();
			dragSession.refresh();
		}
	} //}}}

	//{{{ dragExit() method
	public void dragExit (DropTargetEvent dte)
	{
		resetDragState();
	} //}}}

	//{{{ dropActionChanged() method
	public void dropActionChanged (DropTargetDragEvent dtde)
	{
		checkAccepted(dtde);
	} //}}}

	//{{{ dragOver() method
	public void dragOver (DropTargetDragEvent dtde)
	{
		CellState node = draggedNode;
		// The copy is moved only when nodes are created and a copy exists. The snap preview is
		// updated on its own, whenever snapping is enabled.
		boolean translateNode = dropCanvas.createsNodes && node != null;
		boolean snap = isSnapEnabled();

		if(translateNode || snap)
		{
			Point location = dtde.getLocation();
			double x = this.canvas.toWorldX(location.x);
			double y = this.canvas.toWorldY(location.y);

			if(translateNode)
			{
				app.geom.Position releasePoint;
				if(dropCanvas.showsPreview)
					releasePoint = DropCanvas.getSnapContext(dropCanvas).snap(
						new app.geom.Position(x, y));
				else
					releasePoint = new app.geom.Position(x, y);

				// If no node was selected at entry, the snap preview follows the snapped point;
				// otherwise it follows the raw pointer.
				if(!wasSelected)
				{
					x = releasePoint.x;
					y = releasePoint.y;
				}

				node.setCenter(nodeStart.x + releasePoint.x - pointerModel.x,
					nodeStart.y + releasePoint.y - pointerModel.y);
			}

			if(snap)
				snapper.update(this.canvas, x, y, previewLayer);

			dragSession.refresh();
		}

		// Acceptance is checked again on every move, even when nothing was repainted.
		checkAccepted(dtde);
	} //}}}

	private void checkAccepted (DropTargetDragEvent dtde)
	{
		if(!DropCanvas.getDropHandler(dropCanvas).acceptsDrag(dtde))
			dtde.rejectDrag();
	}

	private boolean isSnapEnabled()
	{
		return snapper.isEnabled();
	}

	private final DropCanvas dropCanvas;
	private final Scheduler canvas;
	private AnimationCallback dragSession;
	/**
	 * Realizer of the scratch copy. It is assigned only in dragEnter, when a copy is made.
	 */
	private CellState draggedNode;
	private DragHandler dragHandler;
	private Layer previewLayer;
	private final Snapper snapper;

	// drag and drop implementation
	private Point2D.Double nodeStart;
	/**
	 * World-space pointer position at drag entry. dragOver and drop subtract it from the current
	 * point to get the pointer's travel.
	 */
	private Point2D.Double pointerModel;
	private boolean wasSelected;
}
