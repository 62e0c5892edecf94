package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders weighted pixel points into a heat bitmap of the view's size: each point adds its
 * intensity to the pixels within the radius, falling off linearly with distance, and the sums,
 * relative to the largest, pick their colours from the gradient.
 */
class HeatMapOverlay {
	private int mRadius = 20;
	private int mWidth = 1;
	private int mHeight = 1;
	private double mOpacity = 0.7;
	private Gradient mGradient = new Gradient(new int[] { Color.rgb(102, 225, 0), Color.rgb(255, 0, 0) },
			new float[] { 0.2f, 1f });
	private List<WeightedPoint> mData = new ArrayList<WeightedPoint>();

	static class Builder {
		HeatMapOverlay build() {
			return new HeatMapOverlay();
		}
	}

	void setRadius(int radius) {
		mRadius = radius;
	}

	void setSize(int width, int height) {
		// At least 1 so that Bitmap.createBitmap, which rejects a zero width or height, never gets
		// one.
		mWidth = Math.max(width, 1);
		mHeight = Math.max(height, 1);
	}

	void setGradient(Gradient gradient) {
		mGradient = gradient;
	}

	void setOpacity(double opacity) {
		mOpacity = opacity;
	}

	void setWeightedData(List<WeightedPoint> data) {
		mData = data;
	}

	Bitmap generateMap() {
		// One sum per pixel, row by row, at index y * mWidth + x.
		double[] sums = new double[mWidth * mHeight];
		double max = 0;
		for (WeightedPoint point : mData) {
			// Clamped to the view, so points farther than the radius outside it add nothing.
			for (int y = Math.max(0, point.y - mRadius); y <= Math.min(mHeight - 1, point.y + mRadius); y++) {
				for (int x = Math.max(0, point.x - mRadius); x <= Math.min(mWidth - 1, point.x + mRadius); x++) {
					double d = Math.hypot(x - point.x, y - point.y);
					// Pixels at exactly the radius would add 0 and are skipped; with radius 20, a
					// pixel 10 away gets half the intensity; radius 0 adds nothing.
					if (d < mRadius) {
						double sum = sums[y * mWidth + x] += point.intensity * (1 - d / mRadius);
						max = Math.max(max, sum);
					}
				}
			}
		}
		int[] colorMap = mGradient.generateColorMap(mOpacity);
		int[] pixels = new int[sums.length];
		// With no data max stays 0, so every pixel stays 0 (transparent) and no division by zero
		// happens.
		for (int i = 0; max > 0 && i < sums.length; i++) {
			// The largest sum maps to 255, the last colour-map entry.
			pixels[i] = colorMap[(int) (sums[i] / max * 255)];
		}
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
		return bitmap;
	}
}
