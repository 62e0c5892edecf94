/*
 * Stand-in for the MPAndroidChart library: each data set as a line through its values, with a
 * circle at each value, in the middle of the value's x slot. A highlighted circle is drawn larger.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends BarLineChartBase<LineData> {
	public LineChart(Context context) {
		super(context);
	}

	@Override
	protected void drawDataSets(Canvas canvas) {
		for (int d = 0; d < mData.getDataSetCount(); d++) {
			LineDataSet set = mData.getDataSetByIndex(d);
			Path path = new Path();
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float x = slotLeft(e.getXIndex()) + slotWidth() / 2, y = toY(e.getVal());
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(set.getLineWidth());
			mPaint.setColor(set.getColor(0));
			canvas.drawPath(path, mPaint);
			mPaint.setStrokeWidth(0);
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getEntryForIndex(i);
				float x = slotLeft(e.getXIndex()) + slotWidth() / 2, y = toY(e.getVal());
				// A highlighted value gets a circle 1.6 times larger; the library instead marks it
				// with highlight lines.
				float r = set.getCircleRadius() * (isHighlighted(d, e.getXIndex()) ? 1.6f : 1);
				mPaint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, r, mPaint);
				if (set.isDrawCircleHoleEnabled()) {
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(x, y, r / 2, mPaint);
				}
				String text = valueText(set, e.getVal());
				float hit = Math.max(r, 10);
				addHit(new RectF(x - hit, y - hit, x + hit, y + hit), new Highlight(e.getXIndex(), d), text);
				drawValue(canvas, set, text, x, y - r - 4);
			}
		}
	}
}
