package app.config;

import static org.junit.Assert.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.Test;
import app.geom.Position;

public class MagnifierPainterTest {

	/** A lens of radius 50 and zoom 2 over a red node: red inside its circle, transparent outside. */
	@Test
	public void lensEnlargesGraphInsideCircle() {
		paintLens(false);
	}

	/** The same through the unbuffered path. */
	@Test
	public void lensWithoutDoubleBuffering() {
		paintLens(true);
	}

	private static void paintLens(boolean direct) {
		Scheduler canvas = new Scheduler();
		canvas.setGraph(new NodeView());
		// This client property selects the unbuffered paint path.
		if (direct)
			canvas.putClientProperty("MagnifierViewMode.noDoubleBuffering", Boolean.TRUE);
		CellState red = new CellState();
		red.setWidth(60);
		red.setHeight(60);
		red.setCenter(100, 100);
		red.setFillColor(Color.RED);
		canvas.getGraph().createNode(red);
		MagnifierPainter lens = LensHost.getMagnifier(new LensHost(canvas));
		lens.setRadius(50);
		lens.setZoom(2);
		lens.setCenter(new Position(100, 100));
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		lens.paint(g);
		// After one paint the lens centre is still transparent; the checks below need a second
		// paint.
		assertEquals(0, img.getRGB(100, 100));
		lens.paint(g);
		// the node ends at x = 130; enlarged twice about the center it reaches 160
		assertEquals(0xffff0000, img.getRGB(140, 100));
		// (55,55) is about 64 from the centre, outside radius 50.
		assertEquals(0, img.getRGB(55, 55));
		// (100,155) is 55 below the centre, outside radius 50.
		assertEquals(0, img.getRGB(100, 155));
		// moved off the node, the lens shows the background, not its last picture
		lens.setCenter(new Position(220, 220));
		// Two paints again, as after the first placement.
		lens.paint(g);
		lens.paint(g);
		// Opaque white background shows at the new centre.
		assertEquals(0xffffffff, img.getRGB(220, 220));
		g.dispose();
	}
}
