/* Stand-in for the MPAndroidChart library: the slices of a pie, in order. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
	private float mSliceSpace, mSelectionShift = 12;

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/** Gap between slices, in degrees. */
	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	/** How far (pixels) a highlighted slice moves out. */
	public float getSelectionShift() {
		return mSelectionShift;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}
}
