package com.torrerio.mapping;

import android.graphics.Color;

/**
 * 热力图的颜色渐变：各颜色及其在强度区间 [0,1] 中的起始位置（递增）。
 */
public class Gradient {
	private final int[] mColors;
	private final float[] mStartPoints;

	/**
	 * The arrays are kept as given, so they need the same length, at least one colour and later
	 * changes to them alter the colour map.
	 */
	public Gradient(int[] colors, float[] startPoints) {
		mColors = colors;
		mStartPoints = startPoints;
	}

	/**
	 * Colours for intensities 0..255/255: transparent at 0, fading into the first colour up to
	 * its start point, blended between neighbouring colours, the last colour beyond the last
	 * point; alpha is scaled by the opacity.
	 */
	int[] generateColorMap(double opacity) {
		int[] colorMap = new int[256];
		for (int i = 0; i < 256; i++) {
			float f = i / 255f;
			int from = Color.TRANSPARENT;
			int to = mColors[0];
			// With the first start point at 0, intensity 0 already gets the first colour in full.
			float t = mStartPoints[0] > 0 ? Math.min(1f, f / mStartPoints[0]) : 1f;
			// Walks to the segment holding f, so with points {0.2, 1} f=0.6 gives
			// t=(0.6-0.2)/0.8=0.5.
			for (int k = 1; k < mColors.length && f > mStartPoints[k - 1]; k++) {
				from = mColors[k - 1];
				to = mColors[k];
				t = Math.min(1f, (f - mStartPoints[k - 1]) / (mStartPoints[k] - mStartPoints[k - 1]));
			}
			// Only alpha is scaled by opacity, and the colour channels are blended unscaled.
			int alpha = (int) ((Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t) * opacity);
			colorMap[i] = Color.argb(alpha, (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
					(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
					(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
		}
		return colorMap;
	}
}
