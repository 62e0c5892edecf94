/* Stand-in for the AChartEngine chart library: the series and point found at a screen point. */
package org.achartengine.model;

public class SeriesSelection {
	private final int mSeriesIndex, mPointIndex;

	public SeriesSelection(int seriesIndex, int pointIndex) {
		mSeriesIndex = seriesIndex;
		mPointIndex = pointIndex;
	}

	public int getSeriesIndex() {
		return mSeriesIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}
}
