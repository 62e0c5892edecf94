/* Stand-in for the MPAndroidChart library: the switch and text style shared by a chart's parts. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
	private boolean mEnabled = true;
	private int mTextColor = Color.BLACK;
	private float mTextSize = 10;

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}
}
