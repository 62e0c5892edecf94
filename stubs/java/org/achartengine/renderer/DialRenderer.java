/*
 * Stand-in for the AChartEngine chart library: the look of a dial. Angles are degrees clockwise
 * from 12 o'clock; the dial runs from the minimum value at angleMin to the maximum at angleMax.
 */
package org.achartengine.renderer;

public class DialRenderer extends DefaultRenderer {
	private double mMinValue = 0, mMaxValue = 100, mAngleMin = -135, mAngleMax = 135;
	private double mMajorTicksSpacing = Double.NaN, mMinorTicksSpacing = Double.NaN;

	public double getMinValue() {
		return mMinValue;
	}

	public void setMinValue(double value) {
		mMinValue = value;
	}

	public double getMaxValue() {
		return mMaxValue;
	}

	public void setMaxValue(double value) {
		mMaxValue = value;
	}

	public double getAngleMin() {
		return mAngleMin;
	}

	public void setAngleMin(double angle) {
		mAngleMin = angle;
	}

	public double getAngleMax() {
		return mAngleMax;
	}

	public void setAngleMax(double angle) {
		mAngleMax = angle;
	}

	/** Value step between labelled ticks; unset (NaN) gives ten steps over the range. */
	public double getMajorTicksSpacing() {
		return Double.isNaN(mMajorTicksSpacing) ? (mMaxValue - mMinValue) / 10 : mMajorTicksSpacing;
	}

	public void setMajorTicksSpacing(double spacing) {
		mMajorTicksSpacing = spacing;
	}

	/** Value step between small ticks; unset (NaN) gives five per major step. */
	public double getMinorTicksSpacing() {
		return Double.isNaN(mMinorTicksSpacing) ? getMajorTicksSpacing() / 5 : mMinorTicksSpacing;
	}

	public void setMinorTicksSpacing(double spacing) {
		mMinorTicksSpacing = spacing;
	}
}
