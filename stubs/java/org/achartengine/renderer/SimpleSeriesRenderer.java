/* Stand-in for the AChartEngine chart library: the look of one series (or one pie slice). */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
	private int mColor = Color.BLUE;
	private boolean mDisplayChartValues, mHighlighted;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public boolean isDisplayChartValues() {
		return mDisplayChartValues;
	}

	public void setDisplayChartValues(boolean display) {
		mDisplayChartValues = display;
	}

	public boolean isHighlighted() {
		return mHighlighted;
	}

	public void setHighlighted(boolean highlighted) {
		mHighlighted = highlighted;
	}
}
