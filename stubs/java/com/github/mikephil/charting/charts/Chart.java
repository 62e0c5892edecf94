/*
 * Stand-in for the MPAndroidChart library: the view shared by the charts. It keeps the data, the
 * highlighted values and where each value was drawn (so a tap finds the value under it), and
 * draws description, legend and a marker (value text, or the marker view) at each highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartHighLightListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
	protected T mData;
	protected Highlight[] mHighlights;
	protected int mMaxVisibleCount = 100;
	protected final RectF mContent = new RectF();
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mDescription = "", mNoDataDescription = "";
	private final float[] mOffsets = new float[4];
	private final Legend mLegend = new Legend();
	private float mMarkerSize = 10, mDownX, mDownY;
	private int mMarkerColor = Color.BLACK;
	private View mMarkerView;
	private boolean mTouchEnabled = true, mHighlightPerTap = true, mHighlightPending;
	private final List<OnChartHighLightListener> mListeners = new ArrayList<OnChartHighLightListener>();
	private final List<RectF> mHitRects = new ArrayList<RectF>();
	private final List<Highlight> mHitItems = new ArrayList<Highlight>();
	private final List<String> mHitTexts = new ArrayList<String>();

	public Chart(Context context) {
		super(context);
	}

	public void setData(T data) {
		mData = data;
		invalidate();
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	/** Text shown when there is nothing to draw. */
	public void setNoDataTextDescription(String description) {
		mNoDataDescription = description;
	}

	/** Extra room (pixels) left, top, right and bottom of the chart. */
	public void setExtraOffsets(float left, float top, float right, float bottom) {
		mOffsets[0] = left;
		mOffsets[1] = top;
		mOffsets[2] = right;
		mOffsets[3] = bottom;
	}

	public Legend getLegend() {
		return mLegend;
	}

	/** Value labels are drawn only while the chart holds fewer entries than this. */
	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleCount = count;
	}

	/** Text size of the marker shown at a highlighted value. */
	public void setMarkerSize(float size) {
		mMarkerSize = size;
	}

	public void setMarkerColor(int color) {
		mMarkerColor = color;
	}

	/** A view drawn above a highlighted value instead of its text; null for the text. */
	public void setMarkerView(View view) {
		mMarkerView = view;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		mHighlightPerTap = enabled;
	}

	public void addChartHighLightListener(OnChartHighLightListener listener) {
		mListeners.add(listener);
	}

	public void highLight(Highlight highlight) {
		highLight(highlight, false);
	}

	/** Marks one value (null: none); the listeners are told now when callListener, else at the next draw. */
	public void highLight(Highlight highlight, boolean callListener) {
		mHighlights = highlight == null ? null : new Highlight[] { highlight };
		mHighlightPending = true;
		if (callListener) {
			notifyHighlight();
		}
		invalidate();
	}

	/** Marks these values (null: none); the listeners are told at the next draw. */
	public void highlightValues(Highlight[] highlights) {
		mHighlights = highlights;
		mHighlightPending = true;
		invalidate();
	}

	protected boolean isHighlighted(int dataSetIndex, int xIndex) {
		for (int i = 0; mHighlights != null && i < mHighlights.length; i++) {
			Highlight h = mHighlights[i];
			if (h != null && h.getDataSetIndex() == dataSetIndex && h.getXIndex() == xIndex) {
				return true;
			}
		}
		return false;
	}

	/** Draws the data sets inside mContent, calling addHit for each value drawn. */
	protected abstract void drawData(Canvas canvas);

	/** Records where a value was drawn and its label text. */
	protected void addHit(RectF rect, Highlight highlight, String text) {
		mHitRects.add(rect);
		mHitItems.add(highlight);
		mHitTexts.add(text);
	}

	/** The value drawn at the point by the last draw, or null. */
	protected Highlight getHighlightAt(float x, float y) {
		for (int i = mHitRects.size() - 1; i >= 0; i--) {
			if (mHitRects.get(i).contains(x, y)) {
				return mHitItems.get(i);
			}
		}
		return null;
	}

	/** Label of a value of a data set. */
	protected String valueText(DataSet set, float value) {
		return mData.formatValue(value);
	}

	protected void drawText(Canvas canvas, String text, float x, float y, float size, int color, Paint.Align align) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(size);
		mPaint.setColor(color);
		mPaint.setTextAlign(align);
		canvas.drawText(text, x, y, mPaint);
	}

	protected void drawValue(Canvas canvas, DataSet set, String text, float x, float y) {
		if (set.isDrawValuesEnabled() && mData.getEntryCount() < mMaxVisibleCount) {
			drawText(canvas, text, x, y, mData.getValueTextSize(), mData.getValueTextColor(set), Paint.Align.CENTER);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mHitRects.clear();
		mHitItems.clear();
		mHitTexts.clear();
		mContent.set(mOffsets[0], mOffsets[1], getWidth() - mOffsets[2], getHeight() - mOffsets[3]);
		if (mData != null && mLegend.isEnabled()) {
			float size = mLegend.getTextSize(), x = mContent.left;
			mContent.bottom -= size * 1.5f;
			for (int i = 0; i < mData.getDataSetCount(); i++) {
				DataSet set = mData.getSet(i);
				mPaint.setColor(set.getColor(0));
				canvas.drawRect(x, mContent.bottom + size * 0.5f, x + size, mContent.bottom + size * 1.5f, mPaint);
				drawText(canvas, set.getLabel(), x + size * 1.5f, mContent.bottom + size * 1.4f, size,
						mLegend.getTextColor(), Paint.Align.LEFT);
				x += size * 3 + mPaint.measureText(set.getLabel());
			}
		}
		if (mData == null || mData.getEntryCount() == 0) {
			drawText(canvas, mNoDataDescription, getWidth() / 2f, getHeight() / 2f, 12, Color.GRAY, Paint.Align.CENTER);
		} else {
			drawData(canvas);
			drawMarkers(canvas);
		}
		drawText(canvas, mDescription, getWidth() - mOffsets[2], getHeight() - mOffsets[3] - 2, 12, Color.GRAY,
				Paint.Align.RIGHT);
		if (mHighlightPending) {
			notifyHighlight();
		}
	}

	private void drawMarkers(Canvas canvas) {
		for (int i = 0; i < mHitItems.size(); i++) {
			Highlight h = mHitItems.get(i);
			if (!isHighlighted(h.getDataSetIndex(), h.getXIndex())) {
				continue;
			}
			RectF r = mHitRects.get(i);
			// Without a marker view, the value text stands in; the real library draws no marker
			// then.
			if (mMarkerView == null) {
				drawText(canvas, mHitTexts.get(i), r.centerX(), r.top - 4, mMarkerSize, mMarkerColor, Paint.Align.CENTER);
				continue;
			}
			mMarkerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
			canvas.save();
			canvas.translate(r.centerX() - mMarkerView.getWidth() / 2f, r.top - mMarkerView.getHeight());
			mMarkerView.draw(canvas);
			canvas.restore();
		}
	}

	private void notifyHighlight() {
		mHighlightPending = false;
		Highlight h = mHighlights == null || mHighlights.length == 0 ? null : mHighlights[0];
		for (OnChartHighLightListener listener : new ArrayList<OnChartHighLightListener>(mListeners)) {
			listener.onChartHighLighted(h == null ? -1 : h.getDataSetIndex(), h == null ? -1 : h.getXIndex());
		}
	}

	/** A tap (touch up near where it went down) highlights the value under it, or clears. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled) {
			return false;
		}
		float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap
				&& Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= slop) {
			highLight(getHighlightAt(event.getX(), event.getY()), true);
		}
		return true;
	}
}
