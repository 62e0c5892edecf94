/* Stand-in for the AChartEngine chart library: each series as a line through its points, with markers. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {
	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer renderer,
			int seriesIndex, int seriesCount) {
		XYSeriesRenderer xy = renderer instanceof XYSeriesRenderer ? (XYSeriesRenderer) renderer : new XYSeriesRenderer();
		int n = series.getItemCount();
		float[] pts = new float[n * 2];
		Path path = new Path();
		for (int i = 0; i < n; i++) {
			pts[2 * i] = toX(series.getX(i));
			pts[2 * i + 1] = toY(series.getY(i));
			if (i == 0) {
				path.moveTo(pts[0], pts[1]);
			} else {
				addSegment(path, pts, i);
			}
		}
		paint.setColor(renderer.getColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(xy.getLineWidth());
		canvas.drawPath(path, paint);
		paint.setStrokeWidth(0);
		float size = mRenderer.getPointSize();
		for (int i = 0; i < n; i++) {
			float x = pts[2 * i], y = pts[2 * i + 1];
			paint.setColor(renderer.getColor());
			paint.setStyle(xy.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			drawPoint(canvas, paint, xy.getPointStyle(), x, y, size);
			float hit = Math.max(size, 8);
			addHit(new RectF(x - hit, y - hit, x + hit, y + hit), seriesIndex, i);
			if (renderer.isDisplayChartValues()) {
				// Values are written in the chart's labels text size, while AChartEngine uses the
				// series renderer's own chart values text size.
				text(canvas, paint, format(series.getY(i)), x, y - size - xy.getDisplayChartValuesDistance(),
						mRenderer.getLabelsTextSize(), renderer.getColor(), Paint.Align.CENTER);
			}
		}
	}

	/** Joins point i-1 to point i of pts (x, y pairs). */
	protected void addSegment(Path path, float[] pts, int i) {
		path.lineTo(pts[2 * i], pts[2 * i + 1]);
	}

	private static void drawPoint(Canvas canvas, Paint paint, PointStyle style, float x, float y, float s) {
		Path p = new Path();
		switch (style) {
		case X:
			canvas.drawLine(x - s, y - s, x + s, y + s, paint);
			canvas.drawLine(x - s, y + s, x + s, y - s, paint);
			return;
		case CIRCLE:
			canvas.drawCircle(x, y, s, paint);
			return;
		case SQUARE:
			canvas.drawRect(x - s, y - s, x + s, y + s, paint);
			return;
		case TRIANGLE:
			p.moveTo(x, y - s);
			p.lineTo(x + s, y + s);
			p.lineTo(x - s, y + s);
			break;
		case DIAMOND:
			p.moveTo(x, y - s);
			p.lineTo(x + s, y);
			p.lineTo(x, y + s);
			p.lineTo(x - s, y);
			break;
		default:
			canvas.drawPoint(x, y, paint);
			return;
		}
		p.close();
		canvas.drawPath(p, paint);
	}
}
