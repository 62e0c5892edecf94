/*
 * Stand-in for the MPAndroidChart library: one slice per entry of the data set, clockwise from
 * the rotation angle (degrees, 0 = 3 o'clock). Highlights are Highlight(slice position, 0); a
 * highlighted slice moves out by the set's selection shift.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
	/**
	 * Hole off by default, unlike the library, which draws one.
	 */
	private boolean mUsePercentValues, mDrawHole, mDrawSliceText = true;
	private float mRotationAngle = 270, mCx, mCy, mRadius;

	public PieChart(Context context) {
		super(context);
	}

	/** Value labels show each slice's percentage of the total. */
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	/** Ignored: the pie is not turned by touch. */
	public void setRotationEnabled(boolean enabled) {
	}

	/** Slice labels (the x values) inside the slices. */
	public void setDrawSliceText(boolean enabled) {
		mDrawSliceText = enabled;
	}

	@Override
	protected void drawData(Canvas canvas) {
		PieDataSet set = mData.getDataSet();
		float total = total(set), shift = set.getSelectionShift(), space = set.getSliceSpace();
		mCx = mContent.centerX();
		mCy = mContent.centerY();
		mRadius = Math.max(Math.min(mContent.width(), mContent.height()) / 2 - shift, 1);
		float angle = mRotationAngle;
		for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
			float sweep = set.getEntryForIndex(i).getVal() / total * 360;
			double mid = Math.toRadians(angle + sweep / 2);
			float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
			float s = isHighlighted(0, i) ? shift : 0, cx = mCx + cos * s, cy = mCy + sin * s;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle + space / 2,
					Math.max(sweep - space, 0), true, mPaint);
			float tx = cx + cos * mRadius * 0.65f, ty = cy + sin * mRadius * 0.65f, size = mData.getValueTextSize();
			String text = valueText(set, set.getEntryForIndex(i).getVal());
			if (mDrawSliceText && i < mData.getXVals().size()) {
				drawText(canvas, mData.getXVals().get(i), tx, ty - size * 0.2f, size, mData.getValueTextColor(set),
						Paint.Align.CENTER);
			}
			drawValue(canvas, set, text, tx, ty + size);
			addHit(new RectF(tx - 1, ty - 1, tx + 1, ty + 1), new Highlight(i, 0), text);
			angle += sweep;
		}
		if (mDrawHole) {
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(mCx, mCy, mRadius / 2, mPaint);
		}
	}

	/** The slice under the point, from its distance and angle to the centre. */
	@Override
	protected Highlight getHighlightAt(float x, float y) {
		PieDataSet set = mData == null ? null : mData.getDataSet();
		double r = Math.hypot(x - mCx, y - mCy);
		if (set == null || r > mRadius || (mDrawHole && r < mRadius / 2) || total(set) <= 0) {
			return null;
		}
		double angle = ((Math.toDegrees(Math.atan2(y - mCy, x - mCx)) - mRotationAngle) % 360 + 360) % 360, end = 0;
		for (int i = 0; i < set.getEntryCount(); i++) {
			end += set.getEntryForIndex(i).getVal() / total(set) * 360;
			if (angle < end) {
				return new Highlight(i, 0);
			}
		}
		return null;
	}

	@Override
	protected String valueText(DataSet set, float value) {
		return mData.formatValue(mUsePercentValues ? value / total(set) * 100 : value);
	}

	private static float total(DataSet set) {
		float total = 0;
		for (int i = 0; i < set.getEntryCount(); i++) {
			total += set.getEntryForIndex(i).getVal();
		}
		return total;
	}
}
