/*
 * Stand-in for the AChartEngine chart library: a dial with ticks and labels from the renderer's
 * range, and one needle per category value in its series renderer's colour.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;

public class DialChart extends RoundChart {
	private final DialRenderer mDial;

	public DialChart(CategorySeries dataset, DialRenderer renderer) {
		super(dataset, renderer);
		mDial = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		float[] c = layout(canvas, x, y, width, height, paint);
		float cx = c[0], cy = c[1], r = c[2];
		double min = mDial.getMinValue(), max = mDial.getMaxValue();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(mDial.getLabelsColor());
		double a0 = mDial.getAngleMin(), a1 = mDial.getAngleMax();
		canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), (float) (a0 - 90), (float) (a1 - a0), false, paint);
		ticks(canvas, paint, cx, cy, r, mDial.getMinorTicksSpacing(), 0.95f, false);
		ticks(canvas, paint, cx, cy, r, mDial.getMajorTicksSpacing(), 0.88f, mDial.isShowLabels());
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			double a = angle(mDataset.getValue(i), min, max);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(color(i));
			canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, 4, paint);
		paint.setStrokeWidth(0);
	}

	/** Ticks every step from min to max, from inner*r to r, labelled inside when asked. */
	private void ticks(Canvas canvas, Paint paint, float cx, float cy, float r, double step, float inner, boolean labels) {
		double min = mDial.getMinValue(), max = mDial.getMaxValue();
		if (!(step > 0) || max <= min) {
			return;
		}
		for (double v = min; v <= max + step / 1e6; v += step) {
			double a = angle(v, min, max);
			float sin = (float) Math.sin(a), cos = (float) -Math.cos(a);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(mDial.getLabelsColor());
			canvas.drawLine(cx + sin * r * inner, cy + cos * r * inner, cx + sin * r, cy + cos * r, paint);
			if (labels) {
				float size = mDial.getLabelsTextSize();
				text(canvas, paint, format(v), cx + sin * r * 0.7f, cy + cos * r * 0.7f + size / 3, size,
						mDial.getLabelsColor(), Paint.Align.CENTER);
			}
		}
	}

	/** Angle in radians, clockwise from 12 o'clock, of a value on the dial. */
	private double angle(double value, double min, double max) {
		double a0 = mDial.getAngleMin(), a1 = mDial.getAngleMax();
		double t = max > min ? Math.max(0, Math.min(1, (value - min) / (max - min))) : 0;
		return Math.toRadians(a0 + t * (a1 - a0));
	}
}
