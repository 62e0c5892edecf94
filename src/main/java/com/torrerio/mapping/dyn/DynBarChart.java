/*
 * Builds a bar-chart dynamic element on the AChartEngine library. The constructor creates an empty
 * multi-series dataset and an XYMultipleSeriesRenderer, then buildChart wraps both in a BarChart
 * once; because the chart keeps those same objects, later changes take effect on it. Each
 * addChartData call appends one series with its own series renderer and widens the shared axis
 * ranges so every series added so far fits. Axis titles, text labels and bar spacing are written
 * straight through to the shared renderer.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 表示 <span style="font-size:1.58em;text-decoration:underline">条形图动态对象</span>。
 */
public class DynBarChart extends DynamicChart
{
    private XYMultipleSeriesDataset mDataset = null;
    /**
     * Running maximum across every value of every series added; it only grows and becomes the
     * y-axis maximum.
     */
    private double mMaxBarValue = Double.MIN_VALUE; // 数据集中最大的坐标值
    private double mMinBarValue = Double.MIN_VALUE; // 数据集中最小的坐标值
    /**
     * Length of the longest series added so far; the x-axis spans 0 to this value plus one.
     */
    private double mBarsCount = 0; // 条形图中条形的个数
    // 横轴的标题，X用于标记默认的标题，用户可以重新设置此标题：setXTitle
    private String xTitle = "X";
    // 纵轴的标题，Y用于标记默认的标题，用户可以重新设置此标题：setYTitle
    private String yTitle = "Y";
    /**
     * Pushed into the renderer by the constructor and kept in step by setBarSpacing.
     */
    private float mBarSpacing = (float) 0.5;// 条形图中相邻条形之间的间距

    /**
     * 构造函数
     */
    public DynBarChart()
    {
        mType = DynamicElement.ElementType.BarChart;
        mDataset = new XYMultipleSeriesDataset();
        // Must exist before buildChart, which configures it and hands it to the BarChart.
        mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setBackgroundColor(Color.BLACK);
        ((XYMultipleSeriesRenderer) mRenderer).setBarSpacing(mBarSpacing);
        buildChart();
    }

    private boolean buildChart()
    {
        // The body runs only while no chart exists, so a second call leaves the existing BarChart
        // in place.
        if (mChart == null)
        {
            ((XYMultipleSeriesRenderer) mRenderer)
                    .setXLabelsColor(super.getAxesColor());
            ((XYMultipleSeriesRenderer) mRenderer).setYLabelsColor(0,
                    super.getAxesColor());
            ((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(15);
            mRenderer.setLabelsTextSize(15);
            // 增加条形图到动态对象中
            mChart = new BarChart(mDataset,
                    (XYMultipleSeriesRenderer) mRenderer, BarChart.Type.DEFAULT);

        }
        // Always returns true; the constructor ignores the result.
        return true;
    }

    /**
     * 设置X轴的标签位置及标签内容
     * 
     * @param x
     *            int 设置标签的x轴位置
     * @param lable
     *            String 指定的标签显示内容
     */
    public void setXAxisLabel(int x, String lable)
    {
        ((XYMultipleSeriesRenderer) mRenderer).addXTextLabel(x, lable);
    }

    /**
     * 设置Y轴的标签位置及标签内容
     * 
     * @param y
     *            int 设置标签的y轴位置
     * @param lable
     *            String 指定的标签显示内容
     */
    public void setYAxisLabel(int y, String lable)
    {
        ((XYMultipleSeriesRenderer) mRenderer).addYTextLabel(y, lable);
    }

    /**
     * 添加一个条形数据
     * 
     * @param tile
     *            String 该条形图数据的标题
     * @param barValues
     *            double 条形图的条形集合
     * @param barColor
     *            int 条形图的颜色
     */
    public void addChartData(String tile, double[] barValues, int barColor)
    {
        // Shows each bar's value label by default.
        addChartData(tile, barValues, barColor, true);
    }

    /**
     * 添加一个条形数据
     * 
     * @param tile
     *            String 该条形图数据的标题
     * @param barValues
     *            double 条形图的条形集合
     * @param barColor
     *            int 条形图的颜色
     * @param display
     *            boolean 是否显示制定数据的标签
     */
    public void addChartData(String tile, double[] barValues, int barColor,
            boolean display)
    {
        // toXYSeries numbers the values from 1, so a text label added at x = 1 sits under the
        // first bar, and x from 0 to count+1 leaves one empty slot at each end.
        CategorySeries series = new CategorySeries(tile);
        int seriesLength = barValues.length;
        // Keeps the longest length; adding series of 3, then 5, then 2 values leaves 5.
        if (mBarsCount < seriesLength)
            mBarsCount = seriesLength;
        for (int k = 0; k < seriesLength; k++)
        {
            // Extremes are tracked across all series, not just this one, so the y range covers
            // every bar drawn.
            if (barValues[k] > mMaxBarValue)
                mMaxBarValue = barValues[k];
            if (barValues[k] < mMinBarValue)
                mMinBarValue = barValues[k];
            series.add(barValues[k]);
        }
        // Series and renderer are appended in step, so renderer i styles series i. Adding one
        // without the other would shift every later color.
        mDataset.addSeries(series.toXYSeries());
        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setDisplayChartValues(display); // 显示每个“条形”的统计值
        r.setColor(barColor);
        ((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(r);

        ((XYMultipleSeriesRenderer) mRenderer).setXAxisMin(0);
        ((XYMultipleSeriesRenderer) mRenderer).setXAxisMax(mBarsCount + 1);
        ((XYMultipleSeriesRenderer) mRenderer).setYAxisMin(mMinBarValue);
        ((XYMultipleSeriesRenderer) mRenderer).setYAxisMax(mMaxBarValue);
        ((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.CENTER);
        ((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.CENTER);
    }

    /**
     * 获取X轴的标题
     * 
     * @return 返回X轴的标题
     */
    public String getXTitle()
    {
        return xTitle;
    }

    /**
     * 设置X轴的标题
     * 
     * @param xTitle
     *            String X轴标记的新的标题
     */
    public void setXTitle(String xTitle)
    {
        // Also raises the axis title size from the 15 set in buildChart to 16. The default "X" is
        // only what getXTitle reports until this method is called.
        this.xTitle = xTitle;
        ((XYMultipleSeriesRenderer) mRenderer).setXTitle(xTitle);
        ((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(16);
    }

    /**
     * 获取Y轴的标题
     * 
     * @return 返回Y轴的标题
     */
    public String getYTitle()
    {
        return yTitle;
    }

    /**
     * 设置Y轴的标题
     * 
     * @param yTitle
     *            String Y轴标记的新的标题
     */
    public void setYTitle(String yTitle)
    {
        // Same as setXTitle for the y-axis, including the title size of 16.
        this.yTitle = yTitle;
        ((XYMultipleSeriesRenderer) mRenderer).setYTitle(yTitle);
        ((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(16);
    }

    /**
     * 获取条形图中相邻条之间的间距
     * 
     * @return float: 获取条形图中相邻条之间的间距
     */
    public float getBarSpacing()
    {
        return this.mBarSpacing;
    }

    /**
     * 设置设置条形图中相邻条之间的间距
     * 
     * @param barSpacing
     *            float:设置的间距大小, 条形图中相邻条之间的间距
     */
    public void setBarSpacing(float barSpacing)
    {
        // Updates both the field and the renderer, so getBarSpacing matches what is drawn.
        this.mBarSpacing = barSpacing;
        ((XYMultipleSeriesRenderer) mRenderer).setBarSpacing(barSpacing);
    }
}
