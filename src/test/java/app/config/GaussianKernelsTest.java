/*
 * Checks GaussianKernels: the one-dimensional weights sum to 1, and each of the ten square kernels
 * and separable pairs keeps a centred square symmetric and about as bright.
 */
package app.config;

import static org.junit.Assert.*;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import org.junit.Test;

public class GaussianKernelsTest {

	/** A square in the middle stays centred and keeps its brightness under every kernel. */
	@Test
	public void blurKeepsSymmetricImageSymmetric() {
		float sum = 0;
		float[] w = GaussianKernels.kernelWeights1d(0.5, 5);
		for (int i = 0; i < w.length; i++)
			sum += w[i];
		assertEquals(1, sum, 1e-6);
		BufferedImage dot = new BufferedImage(39, 39, BufferedImage.TYPE_BYTE_GRAY);
		// Lays a 9 by 9 white square over columns and rows 15 to 23, centred on pixel 19 of the
		// 39-wide image.
		for (int i = 0; i < 81; i++)
			dot.getRaster().setSample(15 + i % 9, 15 + i / 9, 0, 255);
		for (int k = 0; k < 10; k++) {
			assertSymmetric(GaussianKernels.squareKernels[k].filter(dot, null));
			ConvolveOp[] pair = GaussianKernels.separableKernels[k];
			// The separable pair is applied in order, the first element and then the second.
			assertSymmetric(pair[1].filter(pair[0].filter(dot, null), null));
		}
	}

	private static void assertSymmetric(BufferedImage img) {
		int total = 0;
		for (int y = 0; y < 39; y++)
			for (int x = 0; x < 39; x++) {
				int v = img.getRaster().getSample(x, y, 0);
				total += v;
				// Mirrored pixels may differ by 1 from rounding.
				assertEquals(v, img.getRaster().getSample(38 - x, y, 0), 1);
				assertEquals(v, img.getRaster().getSample(x, 38 - y, 0), 1);
			}
		assertEquals(81 * 255, total, 500); // each pass truncates to bytes
	}
}
