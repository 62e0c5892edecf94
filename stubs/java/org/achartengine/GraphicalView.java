/* Stand-in for the AChartEngine chart library: a view that draws one chart over its whole area. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

public class GraphicalView extends View {
	private final AbstractChart mChart;
	private final Paint mPaint = new Paint();

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		mChart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.reset();
		mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
	}

	/** Redraws the chart with its current data (from any thread). */
	public void repaint() {
		postInvalidate();
	}
}
