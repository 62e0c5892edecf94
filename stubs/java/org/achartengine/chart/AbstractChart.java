/*
 * Stand-in for the AChartEngine chart library: a chart drawn onto a Canvas rectangle. Each draw
 * records where its items (bars, points, slices) landed, so a screen point can be mapped back.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChart {
	private final List<RectF> mHitRects = new ArrayList<RectF>();
	private final List<SeriesSelection> mHitItems = new ArrayList<SeriesSelection>();

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/** The item drawn at the point by the last draw, or null. */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(Point point) {
		for (int i = mHitRects.size() - 1; i >= 0; i--) {
			if (mHitRects.get(i).contains(point.getX(), point.getY())) {
				return mHitItems.get(i);
			}
		}
		return null;
	}

	protected void clearHits() {
		mHitRects.clear();
		mHitItems.clear();
	}

	protected void addHit(RectF rect, int seriesIndex, int pointIndex) {
		mHitRects.add(rect);
		mHitItems.add(new SeriesSelection(seriesIndex, pointIndex));
	}

	/** Draws the title centred at the top; returns the height it took. */
	protected float drawTitle(Canvas canvas, DefaultRenderer renderer, float x, float y, float width, Paint paint) {
		String title = renderer.getChartTitle();
		if (title == null || title.length() == 0) {
			return 0;
		}
		float size = renderer.getChartTitleTextSize();
		text(canvas, paint, title, x + width / 2, y + size, size, renderer.getLabelsColor(), Paint.Align.CENTER);
		return size * 1.3f;
	}

	/** Height of the legend band at the bottom (0 when the legend is off). */
	protected float legendHeight(DefaultRenderer renderer) {
		if (!renderer.isShowLegend()) {
			return 0;
		}
		return renderer.getLegendHeight() > 0 ? renderer.getLegendHeight() : renderer.getLabelsTextSize() * 1.5f;
	}

	/** Draws a colour square and title per series in a row along the band above bottom. */
	protected void drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int[] colors, float x,
			float bottom, Paint paint) {
		float band = legendHeight(renderer);
		float size = renderer.getLabelsTextSize();
		if (band < size) {
			return;
		}
		float y = bottom - (band - size) / 2;
		for (int i = 0; i < titles.length; i++) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(colors[i]);
			canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
			String title = titles[i] == null ? "" : titles[i];
			text(canvas, paint, title, x + size, y, size, renderer.getLabelsColor(), Paint.Align.LEFT);
			x += size * 2 + paint.measureText(title);
		}
	}

	protected static void text(Canvas canvas, Paint paint, String text, float x, float y, float size, int color,
			Paint.Align align) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTextAlign(align);
		canvas.drawText(text, x, y, paint);
	}

	/** A value as a label: whole numbers without decimals, others with two at most. */
	protected static String format(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value)) {
			return String.valueOf((long) value);
		}
		String s = String.format(java.util.Locale.ROOT, "%.2f", value);
		return s.replaceAll("0+$", "").replaceAll("\\.$", "");
	}
}
