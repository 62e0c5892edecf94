/* Stand-in for the MPAndroidChart library: one line, with a circle at each value. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet extends DataSet {
	private float mLineWidth = 1, mCircleRadius = 4;
	private int mCircleColor = Color.rgb(100, 160, 220);
	private boolean mDrawCircleHole = true;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/**
	 * Ignored: every set is plotted against the left axis, unlike the library, where this picks
	 * the axis.
	 */
	public void setAxisDependency(YAxis.AxisDependency dependency) {
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public float getCircleRadius() {
		return mCircleRadius;
	}

	public void setCircleRadius(float radius) {
		mCircleRadius = radius;
	}

	public boolean isDrawCircleHoleEnabled() {
		return mDrawCircleHole;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}
}
