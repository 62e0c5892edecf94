/* Stand-in for the MPAndroidChart library: one value at an x index. */
package com.github.mikephil.charting.data;

public class Entry {
	private final float mVal;
	private int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public void setXIndex(int xIndex) {
		mXIndex = xIndex;
	}
}
