/*
 * Paints a circular magnifying lens over the canvas. The graph around center is rendered at zoom
 * times the canvas zoom into a square buffer, pixels outside the circle are cleared, and the
 * result is drawn with a black outline. While rendering, every canvas layer except the magnifier
 * is added to a secondary view and removed again afterwards. refreshPending makes paint alternate
 * between a pass that only re-registers the layer and a pass that draws.
 */
package app.config;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;
import app.graph.ItemList;

class MagnifierPainter
	implements Layer
{

	/**
	 * When written with setRGB, this value has an alpha of zero, so the pixel becomes fully
	 * transparent.
	 */
	private static final int TRANSPARENT = 0xffffff;

	MagnifierPainter(LensHost lensHost, Scheduler view)
	{
		this.lensHost = lensHost;
		this.refreshPending = true;
		this.detached = new ItemList();
		this.zoom = 2;
		this.radius = 100;
		this.center = app.geom.Position.ORIGIN;

		this.view = view;
	}

	public void paint(Graphics2D g)
	{
		// On alternate calls the layer is removed and re-added and nothing is drawn; the following
		// call does the painting.
		if(refreshPending)
		{
			lensHost.canvas.addLayer(this);
			lensHost.canvas.removeLayer(this);
			refreshPending = false;
			return;
		}
		else
			refreshPending = true;

		Graphics2D g2d = (Graphics2D)g.create();
		Rectangle2D rect = computeFrame();

		Ellipse2D.Double ellipse = new Ellipse2D.Double();
		ellipse.setFrame(rect);

		// The canvas zoom converts pixel sizes into world units; it is used both for the buffer
		// scale and for the outline stroke.
		final double factor = lensHost.canvas.getZoom();

		if(zoom != 1.0)
		{
			Shape clip = g2d.getClip();
			AffineTransform transform = g2d.getTransform();

			// Setting this client property skips the off-screen buffer and paints straight into an
			// elliptical clip.
			if(lensHost.canvas.getClientProperty("MagnifierViewMode.noDoubleBuffering") != null)
			{
				g2d.clip(ellipse);
				g2d.translate(rect.getX(),rect.getY());
				paintLens(g2d);
			}
			else
			{
				g2d.translate(rect.getX(),rect.getY());

				int diameter = 2 * radius;
				int radSqrd = radius * radius;

				// The buffer is reused while it is large enough and is replaced only when too
				// small, so it never shrinks.
				if(buffer == null || buffer.getWidth() < diameter || buffer.getHeight() < diameter)
					buffer = createBuffer(g2d,diameter,diameter);

				Graphics2D gBuff = buffer.createGraphics();
				gBuff.addRenderingHints(g2d.getRenderingHints());
				gBuff.setClip(0,0,diameter,diameter);

				detachOthers();
				NodeView graph = lensHost.getGraph();

				view.setGraph(graph);
				view.setSize(diameter,diameter);

				view.setZoom(zoom * factor);
				view.setCenter(center.x,center.y);
				view.paintTo(gBuff);

				graph.removeView(view);
				restoreDetached();

				gBuff.dispose();

				// clear the pixels outside the lens circle; inside it, jump to the mirrored column
				for(int i = 0; i < diameter; i++)
				{
					for(int j = 0; j < diameter; j++)
					{
						double distSqrd = (i - radius) * (i - radius) + (j - radius) * (j - radius);
						if(distSqrd > radSqrd)
						{
							buffer.setRGB(i,j,TRANSPARENT);
						}
						else
							j = Math.max(j,diameter - j);
					}
				}

				// The buffer was rendered in screen pixels, so scaling by the inverse canvas zoom
				// fits it onto the world-sized frame.
				g2d.scale(1 / factor, 1 / factor);

				g2d.drawImage(buffer,0,0,diameter,diameter,0,0,diameter,diameter,null);

			}

			g2d.setTransform(transform);
			g2d.setClip(clip);
		}

		g2d.setColor(Color.BLACK);
		// Dividing by the canvas zoom keeps the outline about 1.5 pixels wide on screen.
		g2d.setStroke(new BasicStroke((float) (1.5 * (1 / factor))));
		g2d.draw(ellipse);

		g2d.dispose();
	}

	private void paintLens(Graphics2D g2d)
	{
		detachOthers();
		NodeView graph = lensHost.getGraph();

		view.setGraph(graph);

		// On the unbuffered path, sizes are given in world units by dividing by the canvas zoom.
		// The second setSize makes the view taller by offset, which is 20 pixels expressed in
		// world units.
		double offset = 20 / lensHost.canvas.getZoom();
		view.setSize((int) (2 * radius / lensHost.canvas.getZoom()),(int) (2 * radius / lensHost.canvas.getZoom()));
		view.setZoom(zoom);
		view.setCenter(center.x, center.y);

		view.setSize((int) (2 * radius / lensHost.canvas.getZoom()),(int) (2 * radius / lensHost.canvas.getZoom() + offset));
		view.paintTo(g2d);

		graph.removeView(view);
		restoreDetached();
	}

	public Rectangle2D computeFrame()
	{
		Rectangle2D.Double rect = new Rectangle2D.Double();

		// The radius is in screen pixels, so the frame is in world units. For example, radius 100
		// at zoom 2 gives a 100 by 100 square around center.
		double worldRadius = radius / lensHost.canvas.getZoom();

		rect.setFrame(center.x - worldRadius,center.y - worldRadius,worldRadius * 2,worldRadius * 2);

		return rect;
	}

	public void detachOthers()
	{
		for(Layer layer : (Collection<Layer>) lensHost.canvas.getLayers())
		{
			if(layer == LensHost.getMagnifier(lensHost)) continue;

			// Each layer added to the view is also pushed onto detached, so restoreDetached
			// removes exactly those layers again.
			detached.push(layer);

			view.addLayer(layer);
		}
	}

	public void restoreDetached()
	{
		while(!detached.isEmpty())
			view.removeLayer((Layer) detached.pop());
	}

	public Rectangle getBounds()
	{
		Rectangle rect = new Rectangle();
		rect.setFrame(computeFrame());
		return rect;
	}

	public void setCenter(app.geom.Position center)
	{
		this.center = center;
	}

	public app.geom.Position getCenter()
	{
		return center;
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	public double getZoom()
	{
		return zoom;
	}

	public void setZoom(double zoom)
	{
		this.zoom = zoom;
	}

	private final LensHost lensHost;
	private app.geom.Position center;
	private int radius;
	private double zoom;
	private Scheduler view;
	private boolean refreshPending;
	ItemList detached;
	private BufferedImage buffer;

	private BufferedImage createBuffer(Graphics2D g2d, int width, int height)
	{
		GraphicsConfiguration gc = g2d.getDeviceConfiguration();
		if(gc != null)
			return gc.createCompatibleImage(width,height,Transparency.TRANSLUCENT);

		return new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
	}

}
