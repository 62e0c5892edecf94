/*
 * Stand-in for the MPAndroidChart library: bars from zero to each value; the data sets' bars of
 * one x value stand side by side in its slot. A highlighted bar is drawn darker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {
	private boolean mDrawBarShadow, mDrawValueAboveBar = true;

	public BarChart(Context context) {
		super(context);
	}

	/** Draws a grey full-height bar behind each bar. */
	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	/** Value labels above the bars, or inside their tops. */
	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
	}

	@Override
	protected void drawDataSets(Canvas canvas) {
		int n = mData.getDataSetCount();
		float zero = toY(0), size = mData.getValueTextSize();
		for (int d = 0; d < n; d++) {
			BarDataSet set = (BarDataSet) mData.getDataSetByIndex(d);
			float space = slotWidth() * set.getBarSpacePercent() / 100, width = (slotWidth() - space) / n;
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float left = slotLeft(e.getXIndex()) + space / 2 + d * width, top = toY(e.getVal());
				RectF bar = new RectF(left, Math.min(top, zero), left + width, Math.max(top, zero));
				mPaint.setStyle(Paint.Style.FILL);
				if (mDrawBarShadow) {
					mPaint.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(left, mContent.top, left + width, mContent.bottom, mPaint);
				}
				mPaint.setColor(set.getColor(i));
				canvas.drawRect(bar, mPaint);
				// The overlay is a fixed translucent black; the real library draws it in the data
				// set's highlight colour and alpha.
				if (isHighlighted(d, e.getXIndex())) {
					mPaint.setColor(Color.argb(100, 0, 0, 0));
					canvas.drawRect(bar, mPaint);
				}
				String text = valueText(set, e.getVal());
				addHit(bar, new Highlight(e.getXIndex(), d), text);
				boolean up = e.getVal() >= 0;
				float ty = mDrawValueAboveBar ? (up ? bar.top - 4 : bar.bottom + size + 2)
						: (up ? bar.top + size + 2 : bar.bottom - 4);
				drawValue(canvas, set, text, bar.centerX(), ty);
			}
		}
	}
}
