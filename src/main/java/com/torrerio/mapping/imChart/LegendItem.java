/*
 * Draws one legend row as a horizontal LinearLayout. The row holds a colored mark, a TextView
 * whose background color is the legend color, followed by a TextView with the label. The mark's
 * shape is set only through its layout parameters, and every variant keeps the same right margin
 * between mark and label.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

class LegendItem extends LinearLayout {
	/**
	 * The text size goes to TextView.setTextSize, so it is in scaled pixels; the mark dimensions
	 * below are raw pixels for LayoutParams.
	 */
	private float mTextSize = 16;
	private int mColorMarkWidth = 12;
	private int mColorMarkHeight = 12;
	private int mColorMarkMarginRight = 8;
	/**
	 * Height used for the LINE marker, giving a 12 by 3 bar instead of the 12 by 12 square.
	 */
	private int mColorMarkLineHeight = 3;
	private TextView mColorMark;
	private TextView mTextMark;
	
	public enum MarkerType {
		SQUARE, LINE
	};

	public LegendItem(Context context) {
		super(context);
		init(context);
	}

	public LegendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LegendItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		initParentView();
		initChildView(context);
		addView(mColorMark);
		addView(mTextMark);
	}
	
	private void initParentView() {		
		setOrientation(HORIZONTAL);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
		setPadding(6, 6, 6, 6);
	}
	
	private void initChildView(Context context) {
		mColorMark = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(mColorMarkWidth,
				mColorMarkHeight);
		layoutParams.setMargins(0, 0, mColorMarkMarginRight, 0);
		mColorMark.setLayoutParams(layoutParams);

		mTextMark = new TextView(context);
		mTextMark.setTextSize(mTextSize);

		// Fills in a blue mark and sample text only in the layout editor preview.
		if (isInEditMode()) {
			mColorMark.setBackgroundColor(Color.BLUE);
			mTextMark.setText("mark");
		}
	}  
	
	public void setTextSize(float textSize) {
		mTextSize = textSize;
		mTextMark.setTextSize(mTextSize);
	}

	public void setTextColor(int textColor) {
		mTextMark.setTextColor(textColor);
	}

	public void setMarkerColor(int markerColor) {
		mColorMark.setBackgroundColor(markerColor);
	}

	public void setLabel(String label) {
		mTextMark.setText(label);
	}

	/**
	 * Rebuilds the mark's layout params from the fixed defaults, so calling this after
	 * setMarkerSize discards the custom size; a null type changes nothing.
	 */
	public void setMarkerType(MarkerType markerType) {
		if (markerType == MarkerType.SQUARE) {
			LayoutParams layoutParams = new LayoutParams(mColorMarkWidth,
					mColorMarkHeight);
			layoutParams.setMargins(0, 0, mColorMarkMarginRight, 0);
			mColorMark.setLayoutParams(layoutParams);
		} else if (markerType == MarkerType.LINE) {
			LayoutParams layoutParams = new LayoutParams(mColorMarkWidth,
					mColorMarkLineHeight);
			layoutParams.setMargins(0, 0, mColorMarkMarginRight, 0);
			mColorMark.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Overrides both dimensions of the mark and keeps the 8 pixel right margin.
	 */
	public void setMarkerSize(int width, int height) {
		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.setMargins(0, 0, mColorMarkMarginRight, 0);
		mColorMark.setLayoutParams(layoutParams);
	}

}
