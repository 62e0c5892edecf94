/* Stand-in for the MPAndroidChart library: the x axis, labelled with the data's x values. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition {
		BOTTOM
	}

	private int mSpaceBetweenLabels;
	private boolean mAvoidFirstLastClipping;

	/**
	 * Ignored; the library moves the axis.
	 */
	public void setPosition(XAxisPosition position) {
	}

	/** Labels skipped between two drawn ones. */
	public int getSpaceBetweenLabels() {
		return mSpaceBetweenLabels;
	}

	public void setSpaceBetweenLabels(int count) {
		mSpaceBetweenLabels = count;
	}

	/** Keeps the first and last labels inside the chart. */
	public boolean isAvoidFirstLastClippingEnabled() {
		return mAvoidFirstLastClipping;
	}

	public void setAvoidFirstLastClipping(boolean enabled) {
		mAvoidFirstLastClipping = enabled;
	}
}
