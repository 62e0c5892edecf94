/* Stand-in for the AChartEngine chart library: the look of one line series. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private int mValuesDistance = 5;
	private PointStyle mPointStyle = PointStyle.POINT;
	private boolean mFillPoints;
	private float mLineWidth = 1;

	public int getDisplayChartValuesDistance() {
		return mValuesDistance;
	}

	/** Gap in pixels between a point and its value label. */
	public void setDisplayChartValuesDistance(int distance) {
		mValuesDistance = distance;
	}

	public PointStyle getPointStyle() {
		return mPointStyle;
	}

	public void setPointStyle(PointStyle style) {
		mPointStyle = style;
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}
}
