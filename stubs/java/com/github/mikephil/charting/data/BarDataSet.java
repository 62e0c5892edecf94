/* Stand-in for the MPAndroidChart library: the bars of one series. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet implements IBarDataSet {
	private float mBarSpacePercent = 15;

	public BarDataSet(List<BarEntry> entries, String label) {
		super(entries, label);
	}

	/** Free space in each x slot, in percent of the slot. */
	public float getBarSpacePercent() {
		return mBarSpacePercent;
	}

	public void setBarSpacePercent(float percent) {
		mBarSpacePercent = percent;
	}
}
