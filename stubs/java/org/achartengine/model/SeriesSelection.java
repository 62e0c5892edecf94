/* Stand-in for the AChartEngine chart library: the series and point found at a screen point. */
package org.achartengine.model;

public class SeriesSelection {
	private final int mPointIndex;

	/**
	 * seriesIndex is dropped, unlike the library, which keeps it.
	 */
	public SeriesSelection(int seriesIndex, int pointIndex) {
		mPointIndex = pointIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}
}
