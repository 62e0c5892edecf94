/* Stand-in for the AChartEngine chart library (not served by any registry): a screen point. */
package org.achartengine.model;

public class Point {
	private final float mX, mY;

	public Point(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
