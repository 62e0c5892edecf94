/* Stand-in for the AChartEngine chart library: a chart of a category series drawn round a centre. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public abstract class RoundChart extends AbstractChart {
	private static final int UNSET = Integer.MAX_VALUE;
	protected final CategorySeries mDataset;
	protected final DefaultRenderer mRenderer;
	private int mCenterX = UNSET, mCenterY = UNSET;

	public RoundChart(CategorySeries dataset, DefaultRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	/** Puts the centre at this x instead of the middle of the drawn rectangle. */
	public void setCenterX(int centerX) {
		mCenterX = centerX;
	}

	public void setCenterY(int centerY) {
		mCenterY = centerY;
	}

	/** Colour of item i: its series renderer's, or the labels colour when it has none. */
	protected int color(int i) {
		return i < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(i).getColor()
				: mRenderer.getLabelsColor();
	}

	/**
	 * Draws title and legend and returns the centre and radius left for the round part:
	 * {cx, cy, r}.
	 */
	protected float[] layout(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(mRenderer.isAntialiasing());
		float top = y + drawTitle(canvas, mRenderer, x, y, width, paint);
		int n = mDataset.getItemCount();
		String[] titles = new String[n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			titles[i] = mDataset.getCategory(i);
			colors[i] = color(i);
		}
		float bottom = y + height - legendHeight(mRenderer);
		drawLegend(canvas, mRenderer, titles, colors, x, y + height, paint);
		float cx = mCenterX == UNSET ? x + width / 2f : mCenterX;
		float cy = mCenterY == UNSET ? (top + bottom) / 2 : mCenterY;
		float r = Math.min(Math.min(cx - x, x + width - cx), Math.min(cy - top, bottom - cy)) * 0.9f;
		return new float[] { cx, cy, Math.max(r, 1) };
	}
}
