/* Stand-in for the MPAndroidChart library: what an axis draws (grid lines, axis line, labels). */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
	private boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawAxisLineEnabled() {
		return mDrawAxisLine;
	}

	public void setDrawAxisLine(boolean enabled) {
		mDrawAxisLine = enabled;
	}

	public boolean isDrawLabelsEnabled() {
		return mDrawLabels;
	}

	public void setDrawLabels(boolean enabled) {
		mDrawLabels = enabled;
	}
}
