package com.torrerio.navi;

import android.graphics.Bitmap;

/**
 * Scales a bitmap by area averaging: each target pixel is the mean of the source area that it
 * covers, weighted by how much of each source pixel falls inside it.
 */
class AreaAveragingScale {
	private Bitmap mBitmap;

	public AreaAveragingScale(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getScaledBitmap(int width, int height) {
		int sw = mBitmap.getWidth();
		int sh = mBitmap.getHeight();
		int[] src = new int[sw * sh];
		mBitmap.getPixels(src, 0, sw, 0, 0, sw, sh);
		int[] dst = new int[width * height];
		// fx is source pixels per target pixel. For example, sw = 10 and width = 4 give fx = 2.5,
		// so target x = 1 covers source [2.5, 5.0): half of pixel 2 and all of pixels 3 and 4.
		double fx = (double) sw / width;
		double fy = (double) sh / height;
		for (int y = 0; y < height; y++) {
			double y0 = y * fy, y1 = y0 + fy;
			for (int x = 0; x < width; x++) {
				double x0 = x * fx, x1 = x0 + fx;
				double[] sum = new double[4];
				double total = 0;
				// The bound is capped at sh, so rounding past the last row never indexes outside
				// src.
				for (int sy = (int) y0; sy < Math.min(Math.ceil(y1), sh); sy++) {
					double wy = Math.min(y1, sy + 1) - Math.max(y0, sy);
					for (int sx = (int) x0; sx < Math.min(Math.ceil(x1), sw); sx++) {
						double w = wy * (Math.min(x1, sx + 1) - Math.max(x0, sx));
						int c = src[sy * sw + sx];
						for (int k = 0; k < 4; k++) {
							// k = 0 is alpha (bits 24 to 31), then red, green and blue, in the
							// layout of an ARGB int.
							sum[k] += w * ((c >>> (24 - 8 * k)) & 0xFF);
						}
						total += w;
					}
				}
				int c = 0;
				for (int k = 0; k < 4; k++) {
					c |= ((int) Math.round(sum[k] / total) & 0xFF) << (24 - 8 * k);
				}
				dst[y * width + x] = c;
			}
		}
		return Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
	}
}
