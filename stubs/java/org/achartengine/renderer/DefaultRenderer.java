/* Stand-in for the AChartEngine chart library: the look shared by a whole chart. */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private String mChartTitle = "";
	private float mChartTitleTextSize = 15, mLabelsTextSize = 10;
	private int mLabelsColor = Color.LTGRAY, mAxesColor = Color.LTGRAY, mBackgroundColor = Color.TRANSPARENT;
	private boolean mShowLegend = true, mShowLabels = true, mAntialiasing = true;
	private boolean mShowGridX, mShowGridY, mShowCustomTextGrid, mDisplayValues;
	private int mLegendHeight;
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	public String getChartTitle() {
		return mChartTitle;
	}

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public float getChartTitleTextSize() {
		return mChartTitleTextSize;
	}

	public void setChartTitleTextSize(float size) {
		mChartTitleTextSize = size;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setLabelsTextSize(float size) {
		mLabelsTextSize = size;
	}

	/** Colour of the title, the legend and the labels that have no colour of their own. */
	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	/** Fills a chart's own view (GraphicalView); a chart drawn onto another canvas is not filled. */
	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public boolean isShowLegend() {
		return mShowLegend;
	}

	public void setShowLegend(boolean show) {
		mShowLegend = show;
	}

	/** Axis labels, pie slice names and dial tick labels. */
	public boolean isShowLabels() {
		return mShowLabels;
	}

	public void setShowLabels(boolean show) {
		mShowLabels = show;
	}

	public boolean isAntialiasing() {
		return mAntialiasing;
	}

	public void setAntialiasing(boolean antialiasing) {
		mAntialiasing = antialiasing;
	}

	/** Vertical grid lines at the X labels. */
	public boolean isShowGridX() {
		return mShowGridX;
	}

	public void setShowGridX(boolean show) {
		mShowGridX = show;
	}

	/** Horizontal grid lines at the Y labels. */
	public boolean isShowGridY() {
		return mShowGridY;
	}

	public void setShowGridY(boolean show) {
		mShowGridY = show;
	}

	/** Grid lines at the text labels that replace the numbers. */
	public boolean isShowCustomTextGrid() {
		return mShowCustomTextGrid;
	}

	public void setShowCustomTextGrid(boolean show) {
		mShowCustomTextGrid = show;
	}

	/** Pie slice values (each slice's renderer must also display them). */
	public boolean isDisplayValues() {
		return mDisplayValues;
	}

	public void setDisplayValues(boolean display) {
		mDisplayValues = display;
	}

	/**
	 * Empty here; the library's renderer stores this flag.
	 */
	public void setClickEnabled(boolean enabled) {
	}

	/** Height of the legend band; 0 sizes it from the labels text. */
	public int getLegendHeight() {
		return mLegendHeight;
	}

	public void setLegendHeight(int height) {
		mLegendHeight = height;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public void removeAllRenderers() {
		mRenderers.clear();
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}
}
