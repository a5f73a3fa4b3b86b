/*
 * Builds ten Gaussian blur operations of increasing strength, once, when the class loads. Each
 * comes in a separable form, as a horizontal and a vertical pass, and a square form. Each weight
 * is the Gaussian averaged over its pixel's cell, and every kernel is normalised to sum to one.
 */
package app.config;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

final class GaussianKernels {
	

	static ConvolveOp[][] separableKernels;
	static ConvolveOp[] squareKernels;
	
	static
	{
		// Index i pairs a kernel width with a standard deviation, so both arrays must stay the
		// same length.
		int[] kernelSizes = {5,7,9,9,11,11,13,13,15,15};
		double[] stddevs  = {0.5,1,1.5,2,2.33,2.66,3,3.33,3.66,4};
		
		separableKernels = new ConvolveOp[kernelSizes.length][2];
		squareKernels = new ConvolveOp[kernelSizes.length];
		
		for(int i = 0; i < separableKernels.length; i++)
		{
			separableKernels[i][0] = new ConvolveOp(new Kernel(kernelSizes[i],1,kernelWeights1d(stddevs[i],kernelSizes[i])));
			separableKernels[i][1] = new ConvolveOp(new Kernel(1,kernelSizes[i],kernelWeights1d(stddevs[i],kernelSizes[i])));
			squareKernels[i] = new ConvolveOp(new Kernel(kernelSizes[i],kernelSizes[i],kernelWeights2d(stddevs[i],kernelSizes[i])));
		}
	}

	static double gaussian1d (double stddev, double mean)
	{
		// The curve is centred on zero, and the mean parameter is the sample offset at which it is
		// evaluated.
		double norm = 1.0 / (Math.sqrt(Math.PI * 2) * stddev);

		double total = 0;
		// Averages samples taken every 0.1 across the unit cell around the point; the divisor 11
		// matches the steps from -0.5 to +0.5; the bound half a step past keeps drift from adding a 12th.
		double llimit = mean - 0.5;
		double ulimit = mean + 0.55;

		for(double x = llimit; x < ulimit; x += 0.1)
			total += norm * Math.pow(Math.E, (-(x * x)) / (2 * stddev * stddev));

		return total / 11;
	}

	static double gaussian2d (double stddev, double x, double y)
	{
		// This is the same cell averaging in two dimensions: an 11 by 11 grid of samples, hence
		// the divisor 121.
		double norm = 1.0 / (Math.PI * 2 * stddev * stddev);
		double total = 0;

		double xlow = x - 0.5;
		double xup = x + 0.55;

		double ylow = y - 0.5;
		double yup = y + 0.55;

		for(double i = ylow; i < yup; i += 0.1)
		{
			for(double j = xlow; j < xup; j += 0.1)
			{
				total += norm * Math.pow(Math.E,(-(i * i + j * j)) /
					(2 * stddev * stddev));
			}
		}

		return total / 121;
	}

	static float[] kernelWeights1d (double stddev, int width)
	{
		float[] matrix = new float[width];

		float total = 0;

		for(int i = 0; i < width; i++)
		{
			// Offsets run from -(width/2) to width/2, centred on the origin; for width 5: -2 ... 2.
			float value = (float) gaussian1d(stddev,i - width / 2);
			matrix[i] = value;
			total += value;
		}
		

		// Dividing by the total makes the weights sum to one, so blurring keeps overall
		// brightness.
		for(int i = 0; i < matrix.length; i++)
			matrix[i] /= total;

		return matrix;
	}

	static float[] kernelWeights2d (double stddev, int width)
	{
		float[] matrix = new float[width * width];

		float total = 0;

		for(int j = 0; j < width; j++)
		{
			for(int i = 0; i < width; i++)
			{
				float value = (float) gaussian2d(stddev, i - width / 2,
					j - width / 2);
				// Weights are stored row by row, with i as the column and j as the row, which is
				// the layout Kernel reads.
				matrix[i + j * width] = value;
				total += value;
			}
		}

		for(int i = 0; i < matrix.length; i++)
			matrix[i] /= total;

		return matrix;
	}


}
