/* Stand-in for the MPAndroidChart library: a value axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
	public enum YAxisLabelPosition {
		OUTSIDE_CHART
	}

	public enum AxisDependency {
		LEFT
	}

	private int mLabelCount = 6;
	private float mSpaceTop = 10;

	/** Number of evenly spaced labels from the lowest to the highest value (force is not needed here). */
	public int getLabelCount() {
		return mLabelCount;
	}

	public void setLabelCount(int count, boolean force) {
		// Unlike the library, no clamp to 2-25.
		mLabelCount = count;
	}

	public void setPosition(YAxisLabelPosition position) {
	}

	/** Room above the highest value, in percent of the value range. */
	public float getSpaceTop() {
		return mSpaceTop;
	}

	public void setSpaceTop(float percent) {
		mSpaceTop = percent;
	}
}
