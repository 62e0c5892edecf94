/* Stand-in for the MPAndroidChart library (not served by any registry): a marked value, by x index and data set. */
package com.github.mikephil.charting.highlight;

public class Highlight {
	private final int mXIndex, mDataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		mXIndex = xIndex;
		mDataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}
}
