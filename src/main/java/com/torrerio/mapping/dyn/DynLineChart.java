/*
 * Builds a line-chart dynamic element on the AChartEngine library, following the same pattern as
 * the bar chart. The constructor creates a multi-series dataset and an XYMultipleSeriesRenderer,
 * and buildChart binds them into a chart once. Each addChartData call maps the point style to the
 * library's PointStyle, appends one series with a matching XYSeriesRenderer and widens the shared
 * axis ranges to fit all data so far. The line type selects a straight LineChart or a smoothed
 * CubicLineChart over the same dataset and renderer.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 表示 <span style="font-size:1.58em;text-decoration:underline">线形图动态对象</span>。
 */
public class DynLineChart extends DynamicChart
{
    private XYMultipleSeriesDataset mDataset = null; // 绑定数据
    /**
     * Running maximum across all points of all series; it becomes the y-axis maximum.
     */
    private double mMaxPointValue = Double.MIN_VALUE; // 数据集中最大的坐标值
    private double mMinPointValue = Double.MIN_VALUE; // 数据集中最小的坐标值
    /**
     * Length of the longest series so far; the x-axis spans 0 to this value plus one, for example
     * 0 to 6 for five points.
     */
    private double mPointsCount = 0; // 线形图中点的个数
    // 横轴的标题，X用于标记默认的标题，用户可以重新设置此标题：setXTitle
    private String xTitle = "X";
    // 纵轴的标题，Y用于标记默认的标题，用户可以重新设置此标题：setYTitle
    private String yTitle = "Y";
    /**
     * Field initializers run before the constructor body, so buildChart always sees STRAIGHTLINE
     * and first builds a LineChart.
     */
    private LineChartType mLineChartType = LineChartType.STRAIGHTLINE; // 线状类型

    /**
     * 构造函数
     */
    public DynLineChart()
    {
        mType = DynamicElement.ElementType.LineChar;
        mDataset = new XYMultipleSeriesDataset();
        // Created before buildChart, which configures it and passes it to the chart.
        mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setBackgroundColor(Color.BLACK);
        buildChart();
    }

    private boolean buildChart()
    {
        // Builds only while no chart exists; later type changes go through setLineChartType
        // instead.
        if (mChart == null)
        {
            ((XYMultipleSeriesRenderer) mRenderer)
                    .setXLabelsColor(super.getAxesColor());
            ((XYMultipleSeriesRenderer) mRenderer).setYLabelsColor(0,
                    super.getAxesColor());
            ((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(15);
            mRenderer.setLabelsTextSize(15);
            // 加载线状图
            if (mLineChartType == LineChartType.STRAIGHTLINE)
                mChart = new LineChart(mDataset,
                        (XYMultipleSeriesRenderer) mRenderer);
            else if (mLineChartType == LineChartType.CURVELINE)
                mChart = new CubicLineChart(mDataset,
                        (XYMultipleSeriesRenderer) mRenderer, 0.3f);
        }
        // Always true; the constructor ignores it.
        return true;
    }

    /**
     * 设置X轴的标签位置及标签内容
     * 
     * @param x
     *            int:设置标签的x轴位置
     * @param lable
     *            String:指定的标签显示内容
     */
    public void setXAxisLabel(int x, String lable)
    {
        ((XYMultipleSeriesRenderer) mRenderer).addXTextLabel(x, lable);
    }

    /**
     * 设置Y轴的标签位置及标签内容
     * 
     * @param y
     *            int:设置标签的y轴位置
     * @param lable
     *            String:指定的标签显示内容
     */
    public void setYAxisLabel(int y, String lable)
    {
        ((XYMultipleSeriesRenderer) mRenderer).addYTextLabel(y, lable);
    }

    /**
     * 添加一个线条
     * 
     * @param tile
     *            String:该线条图数据的标题
     * @param points
     *            double:线条的所有节点集合
     * @param pointColor
     *            int:线条的节点和线条的颜色
     * @param lineWidth
     *            float:线条的宽度
     * @param pointStyle
     *            ValuePointStyle:点的显示类型
     */
    public void addChartData(String tile, double[] points, int pointColor,
            float lineWidth, ValuePointStyle pointStyle)
    {
        // Defaults to showing each point's value label.
        addChartData(tile, points, pointColor, lineWidth, pointStyle, true);
    }

    /**
     * 添加一个线条
     * 
     * @param tile
     *            String:该线条图数据的标题
     * @param points
     *            double:线条的所有节点集合
     * @param pointColor
     *            int:线条的节点和线条的颜色
     * @param lineWidth
     *            float:线条的宽度
     * @param pointStyle
     *            ValuePointStyle:点的显示类型
     * @param display
     *            boolean:是否显示制定数据的标签
     */
    public void addChartData(String tile, double[] points, int pointColor,
            float lineWidth, ValuePointStyle pointStyle, boolean display)
    {
        PointStyle style;
        // A null pointStyle throws NullPointerException here, as any switch on a null enum does.
        // The default branch maps any constant without a case to circles.
        switch (pointStyle)
        {
            case X:
                style = PointStyle.X;
                break;
            case CIRCLE:
                style = PointStyle.CIRCLE;
                break;
            case TRIANGLE:
                style = PointStyle.TRIANGLE;
                break;
            case SQUARE:
                style = PointStyle.SQUARE;
                break;
            case DIAMOND:
                style = PointStyle.DIAMOND;
                break;
            case POINT:
                style = PointStyle.POINT;
                break;
            default:
                style = PointStyle.CIRCLE;
                break;
        }

        // toXYSeries numbers the values from 1, so with n points the x-axis range 0 to n+1 leaves
        // one empty slot at each end.
        CategorySeries series = new CategorySeries(tile);
        int seriesLength = points.length;
        // Keeps the longest length; for example, series of 4, then 6, then 3 points leave 6.
        if (mPointsCount < seriesLength)
            mPointsCount = seriesLength;
        for (int k = 0; k < seriesLength; k++)
        {
            // Extremes span every series added, so the shared y range fits all lines.
            if (points[k] > mMaxPointValue)
                mMaxPointValue = points[k];
            if (points[k] < mMinPointValue)
                mMinPointValue = points[k];
            series.add(points[k]);
        }
        // Series and renderer are appended together, so renderer i styles series i; the two must
        // stay in matching order.
        mDataset.addSeries(series.toXYSeries());
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setDisplayChartValues(display);// 显示每个“点”的统计值
        // Sets the library's minimum distance between displayed value labels to 2.
        r.setDisplayChartValuesDistance(2);
        r.setPointStyle(style);
        r.setColor(pointColor);
        r.setFillPoints(true);// 设置标记点的填充样式：true为实心，false为空心
        // Color and width apply to this series only, while the point size of 4 set below on the
        // multi renderer applies to all series.
        r.setLineWidth(lineWidth);
        ((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(r);

        ((XYMultipleSeriesRenderer) mRenderer).setXAxisMin(0);
        ((XYMultipleSeriesRenderer) mRenderer).setXAxisMax(mPointsCount + 1);
        ((XYMultipleSeriesRenderer) mRenderer).setYAxisMin(mMinPointValue);
        ((XYMultipleSeriesRenderer) mRenderer).setYAxisMax(mMaxPointValue);
        ((XYMultipleSeriesRenderer) mRenderer).setPointSize(4F);
        ((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.CENTER);
        ((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.RIGHT);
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
     *            String:X轴标记的新的标题
     */
    public void setXTitle(String xTitle)
    {
        // Also sets the axis title text size to 16, above the 15 used in buildChart. The default
        // "X" is only what getXTitle returns and is not otherwise passed to the renderer.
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
     *            String:Y轴标记的新的标题
     */
    public void setYTitle(String yTitle)
    {
        // Mirrors setXTitle for the y-axis, with the same title size of 16.
        this.yTitle = yTitle;
        ((XYMultipleSeriesRenderer) mRenderer).setYTitle(yTitle);
        ((XYMultipleSeriesRenderer) mRenderer).setAxisTitleTextSize(16);
    }

    /**
     * 定义线形图样式
     */
    public enum LineChartType
    {
        /**
         * 表示一条普通的直线
         */
        STRAIGHTLINE,
        /**
         * 表示一条普通的曲线
         */
        CURVELINE;
    }
    
    /**
     * 获取折线的样式
     * 
     * @return 返回线的样式
     * @see LineChartType
     */
    public LineChartType getLineChartType()
    {
        return mLineChartType;
    }

    /**
     * 设置折线的样式
     * 
     * @param mLineChartType
     *            线的样式
     * @see LineChartType
     */
    public void setLineChartType(LineChartType mLineChartType)
    {
        // The chart was already built in the constructor, so it is made again here with the new
        // type, on the same data and renderer settings.
        this.mLineChartType = mLineChartType;
        // A null type is stored but matches neither branch, so the previous chart stays in use.
        if (mLineChartType == LineChartType.STRAIGHTLINE)
            mChart = new LineChart(mDataset,
                    (XYMultipleSeriesRenderer) mRenderer);
        else if (mLineChartType == LineChartType.CURVELINE)
            mChart = new CubicLineChart(mDataset,
                    (XYMultipleSeriesRenderer) mRenderer, 0.3f);
    }

    /**
     * 定义点的显示类型
     */
    public enum ValuePointStyle
    {
        /**
         * 十字星
         */
        X,
        /**
         * 圆形
         */
        CIRCLE,
        /**
         * 三角形
         */
        TRIANGLE,
        /**
         * 四方形
         */
        SQUARE,
        /**
         * 菱形
         */
        DIAMOND,
        /**
         * 点
         */
        POINT;
    }
}
