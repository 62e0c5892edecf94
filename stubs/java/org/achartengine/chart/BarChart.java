/*
 * Stand-in for the AChartEngine chart library: bars from zero to each value, the series of one
 * x side by side; the renderer's bar spacing is the gap between groups.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {
	public enum Type {
		DEFAULT
	}

	/**
	 * Only DEFAULT exists and the type is ignored; the library also draws STACKED bars.
	 */
	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
	}

	@Override
	protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer renderer,
			int seriesIndex, int seriesCount) {
		float group = unitWidth() / (float) (1 + mRenderer.getBarSpacing());
		float width = group / seriesCount;
		float zero = zeroY();
		for (int i = 0; i < series.getItemCount(); i++) {
			float left = toX(series.getX(i)) - group / 2 + seriesIndex * width;
			float top = toY(series.getY(i));
			RectF bar = new RectF(left, Math.min(top, zero), left + width, Math.max(top, zero));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getColor());
			canvas.drawRect(bar, paint);
			addHit(bar, seriesIndex, i);
			if (renderer.isDisplayChartValues()) {
				text(canvas, paint, format(series.getY(i)), left + width / 2, bar.top - 3, mRenderer.getLabelsTextSize(),
						renderer.getColor(), Paint.Align.CENTER);
			}
		}
	}
}
