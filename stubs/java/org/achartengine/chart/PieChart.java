/*
 * Stand-in for the AChartEngine chart library: a pie, one slice per category value, clockwise
 * from 12 o'clock. A highlighted slice is pushed out from the centre.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart extends RoundChart {
	private float mCx, mCy, mRadius;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		float[] c = layout(canvas, x, y, width, height, paint);
		mCx = c[0];
		mCy = c[1];
		mRadius = c[2] / 1.1f; // room for a highlighted slice
		double total = total();
		// Slices always start at 12 o'clock here, while AChartEngine's pie starts at the
		// renderer's start angle, which is 3 o'clock by default.
		float start = -90;
		for (int i = 0; i < mDataset.getItemCount() && total > 0; i++) {
			float sweep = (float) (mDataset.getValue(i) / total * 360);
			double mid = Math.toRadians(start + sweep / 2);
			SimpleSeriesRenderer r = i < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(i) : null;
			float shift = r != null && r.isHighlighted() ? mRadius * 0.1f : 0;
			float sx = mCx + (float) Math.cos(mid) * shift, sy = mCy + (float) Math.sin(mid) * shift;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color(i));
			canvas.drawArc(new RectF(sx - mRadius, sy - mRadius, sx + mRadius, sy + mRadius), start, sweep, true, paint);
			String label = mRenderer.isShowLabels() ? mDataset.getCategory(i) : "";
			if (mRenderer.isDisplayValues() && r != null && r.isDisplayChartValues()) {
				label = (label + " " + format(mDataset.getValue(i))).trim();
			}
			if (label.length() > 0) {
				// Labels sit inside the slice here, while AChartEngine draws them outside the pie
				// with a leader line.
				text(canvas, paint, label, sx + (float) Math.cos(mid) * mRadius * 0.6f,
						sy + (float) Math.sin(mid) * mRadius * 0.6f, mRenderer.getLabelsTextSize(),
						mRenderer.getLabelsColor(), Paint.Align.CENTER);
			}
			start += sweep;
		}
	}

	/** The slice under the point, found from its distance and angle to the centre. */
	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(Point point) {
		double dx = point.getX() - mCx, dy = point.getY() - mCy;
		double total = total();
		if (Math.hypot(dx, dy) > mRadius * 1.1f || total <= 0) {
			return null;
		}
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
		double end = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			end += mDataset.getValue(i) / total * 360;
			if (angle < end) {
				return new SeriesSelection(0, i);
			}
		}
		return null;
	}

	private double total() {
		double total = 0;
		for (int i = 0; i < mDataset.getItemCount(); i++) {
			total += mDataset.getValue(i);
		}
		return total;
	}
}
