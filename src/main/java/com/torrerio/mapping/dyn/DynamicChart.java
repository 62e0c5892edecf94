/*
 * Base for chart elements that are anchored at a single geographic point. Subclasses create mChart
 * and mRenderer. Most setters here forward straight to mRenderer, so they need that renderer to
 * exist first. drawChart takes the anchor's pixel position and draws a rounded background box
 * centered there. The box size is the chart size times the style scale, and mChart is then drawn
 * inside that box.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.RoundChart;
import org.achartengine.renderer.DefaultRenderer;

/**
 * 图表动态对象类<br>
 * 所有图表对象，均继此类
 * 外部开发者使用时切勿直接继承此类
 */
public abstract class DynamicChart extends DynamicElement {
    private String mChartTitle;
    protected AbstractChart mChart = null;
    /**
     * Only stored by the field initializer and by setAxesColor; the renderer receives it only when
     * setAxesColor is called.
     */
    private int mAxesColor = Color.LTGRAY;
    private int mChartWidth = 32;
    private int mChartHeight = 32;
	protected DefaultRenderer mRenderer = null;
	
	private boolean isShowGridX = false;
    private boolean isShowGridY = false;
	
	@Override
	public boolean fromGeometry(Geometry geometry){
		// A non-null geometry becomes the anchor at the center of its bounds. The method returns
		// false only for null.
		boolean result = true;
		if (geometry != null) {
			Point2D center = geometry.getBounds().getCenter();
            // Moves the existing anchor. A detached element ignores the move, because the base
            // updatePoint needs a view.
            if (mPoints.getCount() == 1) {
                updatePoint(0, center);
            } else {
                addPoint(center);
            }
		}else {
			result = false;
		}	
		return result;
	}
	
	/**
	 * 获取图表坐标轴颜色
	 * 
	 * @return 坐标轴颜色
	 */
	public int getAxesColor() {
		return mAxesColor;
	}
	
	/**
	 * 设置图表坐标轴颜色<br>
	 * 若不设置，默认为LTGRAY
	 * 
	 * @param axesColor
	 *            坐标轴颜色
	 */
	public void setAxesColor(int axesColor) {
		this.mAxesColor = axesColor;
		mRenderer.setAxesColor(mAxesColor);
	}	
	
	@Override
	public void addPoint(Point2D pt) {
		//chart只能有一个点
		if (mPoints.getCount() <= 0) {
			super.addPoint(pt);
		}		
	}
	
	@Override
	public void updatePoint(int index, Point2D pt) {
		//只有0点能被更新
		if (index == 0) {
			super.updatePoint(index, pt);
		}
	}
	
	/**
	 * 设置图表附图大小
	 * 
	 * @param width
	 *            图表范围宽度
	 * @param height
	 *            图表范围高度
	 */
	public void setChartSize(int width, int height) {
		mChartWidth = width;
		mChartHeight = height;
	}
	
	public int getChartWidth() {
		return mChartWidth;
	}
	
	public int getChartHeight() {
		return mChartHeight;
	}	
	
	/**
	 * Static bridge that lets same-package drawing code reach the package-private instance method.
	 */
	protected static void drawChart(DynamicChart chart, final Canvas canvas, float x, float y, Paint paint) {
		chart.drawChart(canvas, x, y, paint);
	}
	
	boolean drawChart(final Canvas canvas, float x, float y, Paint paint) {
		DynamicStyle style = getStyle();
		int width = mChartWidth;
		int height = mChartHeight;
		// Defaults to half-transparent gray when there is no style.
		int backColor = Color.argb(255 / 2, 95, 95, 95);
		int alpha = 255 / 2;
		if (style != null) {
			backColor = style.getBackColor();
			alpha = style.getAlpha();
			float scale = style.getScale();
			// The int is multiplied by the float scale and truncated: 32 at scale 1.5 gives 48.
			width *= scale;
			height *= scale;
		}
		// The halves use integer division. With width 33 and x = 100, left is 84 and right is 116,
		// so the box is 32 wide while mChart still receives 33.
		int left = (int) (x - width / 2);
		int top = (int) (y - height / 2);
		int right = (int) (x + width / 2);
		int bottom = (int) (y + height / 2);
		
		paint.setColor(backColor);
		paint.setAlpha(alpha);
		canvas.drawRoundRect(new RectF(left, top, right, bottom), 4, 4, paint);
		// Resets the paint so the background color and alpha do not carry over into the chart
		// drawing.
		paint.reset();
		
		//mChart只有饼图为RoundChart
		if (mChart instanceof RoundChart) {
			((RoundChart)mChart).setCenterX((int) x);
			((RoundChart)mChart).setCenterY((int) y);
		}
		
		mChart.draw(canvas, left, top, width, height, paint);
		
		return true;
	}
	
	/**
	 * 获取图表标题
	 * 
	 * @return 图表标题
	 */
	public String getChartTile() {
		return mChartTitle;
	}
	
	/**
	 * 设置图表标题
	 * 
	 * @param title
	 *            图表标题名称
	 * @param color
	 *            图标标题颜色
	 * @param textSize
	 *            图标标题大小
	 */
	public void setChartTile(String title, int color, float textSize) {
		this.mChartTitle = title;
		// Also changes the labels color, not only the title.
		mRenderer.setLabelsColor(color);
		mRenderer.setChartTitleTextSize(textSize);
		mRenderer.setChartTitle(mChartTitle);
	}
	
	/**
     * 设置图表是否显示坐标格网
     * 
     * @param isShowGridX
     *            是否显示X轴格网
     * @param isShowGridY
     *            是否显示Y轴格网
     */
    public void setShowGrid(boolean isShowGridX, boolean isShowGridY) {
        this.isShowGridX = isShowGridX;
        this.isShowGridY = isShowGridY;
        mRenderer.setShowGridX(isShowGridX);
        mRenderer.setShowGridY(isShowGridY);
    }

    /**
     * 获取图表是否显示X轴格网
     * 
     * @return isShowGridX
     */
    public boolean isShowGridX() {
        return isShowGridX;
    }

    /**
     * 获取图表是否显示Y轴格网
     * 
     * @return isShowGridY
     */
    public boolean isShowGridY() {
        return isShowGridY;
    }
	
	/**
	 * 设置图表是否显示图例
	 * 
	 * @param showLegend
	 *            是否显示图例
	 */
	public void setShowLegend(boolean showLegend) {
		mRenderer.setShowLegend(showLegend);
	}

	/**
	 * 设置图表是否显示X 轴和Y 轴的标签
	 * 
	 * @param showLabels
	 *            是否显示X 轴和Y 轴的标签
	 */
	public void setShowLabels(boolean showLabels) {
		mRenderer.setShowLabels(showLabels);
	}

	/**
	 * 设置图表标签文字大小
	 * 
	 * @param textSize
	 *            图表标签文字的大小
	 */
	public void setLabelsTextSize(float textSize) {
		mRenderer.setLabelsTextSize(textSize);
	}
	
	/**
	 * 显示分类型数据线型图的网格，只针对分类型数据（字符型）有效
	 * @param showGrid
	 *            是否显示网格
	 */
	public void setShowCustomTextGrid(boolean showGrid){
	    mRenderer.setShowCustomTextGrid(showGrid);
	}
	
}
