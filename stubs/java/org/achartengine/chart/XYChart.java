/*
 * Stand-in for the AChartEngine chart library: the part shared by XY charts - title, legend,
 * axes, labels, grid and the mapping from values to pixels. Subclasses draw each series.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public abstract class XYChart extends AbstractChart {
	protected final XYMultipleSeriesDataset mDataset;
	protected final XYMultipleSeriesRenderer mRenderer;
	private float mLeft, mTop, mRight, mBottom;
	private double mMinX, mMaxX, mMinY, mMaxY;

	protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		clearHits();
		paint.setAntiAlias(mRenderer.isAntialiasing());
		int n = mDataset.getSeriesCount();
		String[] titles = new String[n];
		int[] colors = new int[n];
		for (int i = 0; i < n; i++) {
			titles[i] = mDataset.getSeriesAt(i).getTitle();
			colors[i] = renderer(i).getColor();
		}
		drawLegend(canvas, mRenderer, titles, colors, x, y + height, paint);
		float labels = mRenderer.isShowLabels() ? mRenderer.getLabelsTextSize() : 0;
		float axisTitle = mRenderer.getAxisTitleTextSize();
		float yTitle = mRenderer.getYTitle().length() > 0 ? axisTitle * 1.2f : 0;
		float xTitle = mRenderer.getXTitle().length() > 0 ? axisTitle * 1.2f : 0;
		// The plot margins come only from title, label and legend sizes here, while AChartEngine
		// takes them from the renderer's margins.
		mTop = y + drawTitle(canvas, mRenderer, x, y, width, paint) + labels / 2 + 2;
		mLeft = x + yTitle + labels * 2.5f + 2;
		mRight = x + width - labels - 2;
		mBottom = y + height - legendHeight(mRenderer) - xTitle - labels * 1.5f - 2;
		range();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		Map<Double, String> xTexts = mRenderer.getXTextLabels(), yTexts = mRenderer.getYTextLabels();
		boolean xGrid = xTexts.isEmpty() ? mRenderer.isShowGridX() : mRenderer.isShowCustomTextGrid();
		boolean yGrid = yTexts.isEmpty() ? mRenderer.isShowGridY() : mRenderer.isShowCustomTextGrid();
		// Always five evenly spaced labels per axis here, while AChartEngine takes the count from
		// the renderer's X and Y label settings and rounds the values to even steps.
		for (int i = 0; i <= 4; i++) {
			if (xTexts.isEmpty()) {
				xLabel(canvas, paint, mMinX + i * (mMaxX - mMinX) / 4, null, labels, xGrid);
			}
			if (yTexts.isEmpty()) {
				yLabel(canvas, paint, mMinY + i * (mMaxY - mMinY) / 4, null, labels, yGrid, x + yTitle);
			}
		}
		for (Map.Entry<Double, String> e : xTexts.entrySet()) {
			xLabel(canvas, paint, e.getKey(), e.getValue(), labels, xGrid);
		}
		for (Map.Entry<Double, String> e : yTexts.entrySet()) {
			yLabel(canvas, paint, e.getKey(), e.getValue(), labels, yGrid, x + yTitle);
		}
		// The axes are always drawn here, while AChartEngine leaves them out when the renderer's
		// show-axes flag is off.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, paint);
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, paint);
		if (xTitle > 0) {
			text(canvas, paint, mRenderer.getXTitle(), (mLeft + mRight) / 2, mBottom + labels * 1.5f + axisTitle,
					axisTitle, mRenderer.getLabelsColor(), Paint.Align.CENTER);
		}
		if (yTitle > 0) {
			canvas.save();
			canvas.rotate(-90, x + axisTitle, (mTop + mBottom) / 2);
			text(canvas, paint, mRenderer.getYTitle(), x + axisTitle, (mTop + mBottom) / 2, axisTitle,
					mRenderer.getLabelsColor(), Paint.Align.CENTER);
			canvas.restore();
		}
		for (int i = 0; i < n; i++) {
			drawSeries(canvas, paint, mDataset.getSeriesAt(i), renderer(i), i, n);
		}
	}

	protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer renderer,
			int seriesIndex, int seriesCount);

	/** Pixel x of a value. */
	protected float toX(double x) {
		return (float) (mLeft + (x - mMinX) * (mRight - mLeft) / (mMaxX - mMinX));
	}

	/** Pixel y of a value. */
	protected float toY(double y) {
		return (float) (mBottom - (y - mMinY) * (mBottom - mTop) / (mMaxY - mMinY));
	}

	/** Pixel y of the value axis' zero, kept inside the plot. */
	protected float zeroY() {
		return toY(Math.max(mMinY, Math.min(mMaxY, 0)));
	}

	/** Width in pixels of one step of x. */
	protected float unitWidth() {
		return (float) ((mRight - mLeft) / (mMaxX - mMinX));
	}

	private SimpleSeriesRenderer renderer(int i) {
		return i < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(i) : new SimpleSeriesRenderer();
	}

	/** The axis bounds: the renderer's where set, else the data's. */
	private void range() {
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				r[0] = Math.min(r[0], series.getX(i));
				r[1] = Math.max(r[1], series.getX(i));
				r[2] = Math.min(r[2], series.getY(i));
				r[3] = Math.max(r[3], series.getY(i));
			}
		}
		mMinX = pick(mRenderer.getXAxisMin(), r[0], 0);
		mMaxX = pick(mRenderer.getXAxisMax(), r[1], 1);
		// Only one Y scale is read here, while AChartEngine keeps Y bounds per scale.
		mMinY = pick(mRenderer.getYAxisMin(), r[2], 0);
		mMaxY = pick(mRenderer.getYAxisMax(), r[3], 1);
		if (mMaxX <= mMinX) {
			mMaxX = mMinX + 1;
		}
		if (mMaxY <= mMinY) {
			mMaxY = mMinY + 1;
		}
	}

	private static double pick(double set, double data, double none) {
		return !Double.isNaN(set) ? set : Math.abs(data) != Double.MAX_VALUE ? data : none;
	}

	private void xLabel(Canvas canvas, Paint paint, double v, String text, float size, boolean grid) {
		float px = toX(v);
		if (grid) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(mRenderer.getAxesColor());
			canvas.drawLine(px, mTop, px, mBottom, paint);
		}
		if (size > 0) {
			text(canvas, paint, text != null ? text : format(v), px, mBottom + size * 1.2f, size,
					mRenderer.getXLabelsColor(), mRenderer.getXLabelsAlign());
		}
	}

	private void yLabel(Canvas canvas, Paint paint, double v, String text, float size, boolean grid, float x) {
		float py = toY(v);
		if (grid) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(mRenderer.getAxesColor());
			canvas.drawLine(mLeft, py, mRight, py, paint);
		}
		if (size > 0) {
			Paint.Align align = mRenderer.getYLabelsAlign();
			float px = align == Paint.Align.RIGHT ? mLeft - 3 : align == Paint.Align.CENTER ? (x + mLeft) / 2 : x;
			text(canvas, paint, text != null ? text : format(v), px, py + size / 3, size, mRenderer.getYLabelsColor(0),
					align);
		}
	}
}
