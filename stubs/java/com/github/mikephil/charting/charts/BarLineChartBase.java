/*
 * Stand-in for the MPAndroidChart library: a chart with an x axis of slots (one per x value) and
 * a left value axis; subclasses draw the data sets with slotLeft/slotWidth/toY.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
	private boolean mDrawGridBackground = true;
	private float mMinY, mMaxY;
	private int mXCount;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	/** The right axis draws its axis line only; the values use the left one. */
	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	/** Zoom and drag gestures are ignored; this chart shows all values, unzoomed. */
	public void setPinchZoom(boolean enabled) {
	}

	/**
	 * Ignored, unlike the library, where this lets a drag pan the zoomed chart.
	 */
	public void setDragEnabled(boolean enabled) {
	}

	/**
	 * Ignored, unlike the library, where this turns on scaling of both axes by gesture.
	 */
	public void setScaleEnabled(boolean enabled) {
	}

	protected abstract void drawDataSets(Canvas canvas);

	@Override
	protected void drawData(Canvas canvas) {
		List<String> xVals = mData.getXVals();
		mXCount = Math.max(xVals.size(), 1);
		mMinY = 0;
		mMaxY = 0;
		for (int d = 0; d < mData.getDataSetCount(); d++) {
			DataSet set = mData.getSet(d);
			for (int i = 0; i < set.getEntryCount(); i++) {
				mMinY = Math.min(mMinY, set.getEntryForIndex(i).getVal());
				mMaxY = Math.max(mMaxY, set.getEntryForIndex(i).getVal());
				mXCount = Math.max(mXCount, set.getEntryForIndex(i).getXIndex() + 1);
			}
		}
		if (mMaxY <= mMinY) {
			mMaxY = mMinY + 1;
		}
		mMaxY += (mMaxY - mMinY) * mAxisLeft.getSpaceTop() / 100;

		YAxis y = mAxisLeft;
		XAxis x = mXAxis;
		boolean yLabels = y.isEnabled() && y.isDrawLabelsEnabled(), xLabels = x.isEnabled() && x.isDrawLabelsEnabled();
		// Labels here always split the range evenly into exactly this many values (at least 2);
		// the library, unless the count is forced, picks rounded steps and may show fewer.
		int count = Math.max(2, y.getLabelCount());
		mPaint.setTextSize(y.getTextSize());
		if (yLabels) {
			mContent.left += Math.max(mPaint.measureText(label(mMinY)), mPaint.measureText(label(mMaxY))) + 6;
			mContent.top += y.getTextSize() / 2;
		}
		if (xLabels) {
			mContent.bottom -= x.getTextSize() * 1.5f;
		}
		if (mDrawGridBackground) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(mContent, mPaint);
		}
		mPaint.setStrokeWidth(0);
		for (int i = 0; y.isEnabled() && i < count; i++) {
			float v = mMinY + i * (mMaxY - mMinY) / (count - 1), py = toY(v);
			if (y.isDrawGridLinesEnabled()) {
				line(canvas, mContent.left, py, mContent.right, py, Color.LTGRAY);
			}
			if (yLabels) {
				drawText(canvas, label(v), mContent.left - 3, py + y.getTextSize() / 3, y.getTextSize(), y.getTextColor(),
						Paint.Align.RIGHT);
			}
		}
		for (int i = 0; x.isEnabled() && i < xVals.size(); i += x.getSpaceBetweenLabels() + 1) {
			float px = slotLeft(i) + slotWidth() / 2;
			if (x.isDrawGridLinesEnabled()) {
				line(canvas, px, mContent.top, px, mContent.bottom, Color.LTGRAY);
			}
			if (xLabels) {
				mPaint.setTextSize(x.getTextSize());
				float half = mPaint.measureText(xVals.get(i)) / 2;
				if (x.isAvoidFirstLastClippingEnabled()) {
					px = Math.max(half, Math.min(getWidth() - half, px));
				}
				drawText(canvas, xVals.get(i), px, mContent.bottom + x.getTextSize() * 1.2f, x.getTextSize(),
						x.getTextColor(), Paint.Align.CENTER);
			}
		}
		if (x.isEnabled() && x.isDrawAxisLineEnabled()) {
			line(canvas, mContent.left, mContent.bottom, mContent.right, mContent.bottom, Color.GRAY);
		}
		if (y.isEnabled() && y.isDrawAxisLineEnabled()) {
			line(canvas, mContent.left, mContent.top, mContent.left, mContent.bottom, Color.GRAY);
		}
		// The library also draws the right axis's labels and grid lines; this stub draws only its
		// line.
		if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
			line(canvas, mContent.right, mContent.top, mContent.right, mContent.bottom, Color.GRAY);
		}
		drawDataSets(canvas);
	}

	protected float slotWidth() {
		return mContent.width() / mXCount;
	}

	protected float slotLeft(int xIndex) {
		return mContent.left + xIndex * slotWidth();
	}

	protected float toY(float value) {
		return mContent.bottom - (value - mMinY) / (mMaxY - mMinY) * mContent.height();
	}

	private String label(float v) {
		return Math.abs(v) >= 10 || v == Math.rint(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
	}

	private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color) {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
		canvas.drawLine(x0, y0, x1, y1, mPaint);
	}
}
