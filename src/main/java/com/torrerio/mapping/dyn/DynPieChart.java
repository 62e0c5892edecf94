/*
 * Implements a pie chart as a map element. The constructor creates an empty CategorySeries and an
 * XYMultipleSeriesRenderer, then builds a single PieChart over those same objects. Each
 * addChartData call appends a slice value to the dataset and a matching SimpleSeriesRenderer to
 * the renderer, so slice i is always drawn with renderer i. onClick relies on that pairing: it
 * highlights the renderer whose index equals the slice that was hit. Turning clickability off
 * clears every highlight.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 饼图类
 */
public class DynPieChart extends DynamicChart {
    private CategorySeries mDataset = null;

    /**
     * Gates the highlighting done in onClick; the base click listener is notified either way.
     */
    private boolean isChartElementClickable = true;// 是否响应饼图块的单击事件

    public DynPieChart() {
        super();
        mType = ElementType.PieChart;

        mDataset = new CategorySeries("");
        mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setBackgroundColor(Color.BLACK);
        mRenderer.setDisplayValues(true);

        // Must run after mDataset and mRenderer are assigned, because the PieChart is constructed
        // over exactly these two objects.
        buildChart();// 创建空的饼图
    }

    /**
     * 创建空的饼图
     *
     * @return 始终为true
     */
    private boolean buildChart() {
        // The null check makes sure the chart is built only once; later calls keep the existing
        // chart and its dataset.
        if (mChart == null) {
            mRenderer.setLabelsTextSize(15);// 图标文字大小
            mChart = new PieChart(mDataset, mRenderer);
        }
        return true;
    }

    /**
     * 添加饼图数据
     * 
     * @param tile
     *            每一个饼块的名称
     * @param pieValue
     *            每一个饼块数值大小
     * @param pieColor
     *            每一个饼块颜色
     */
    public void addChartData(String tile, double pieValue, int pieColor) {
        addChartData(tile, pieValue, pieColor, true);
    }

    /**
     * 添加饼图数据
     * 
     * @param tile
     *            每一个饼块的名称
     * @param pieValue
     *            每一个饼块数值大小
     * @param pieColor
     *            每一个饼块颜色
     * @param isDisplayValue
     *            每一个饼快数值是否显示
     */
    public void addChartData(String tile, double pieValue, int pieColor, boolean isDisplayValue) {
        // The slice and its renderer are appended together, which keeps the dataset index and the
        // renderer index aligned for highlighting.
        mDataset.add(tile, pieValue);
        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setDisplayChartValues(isDisplayValue);
        r.setColor(pieColor);
        ((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(r);

        ((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.RIGHT);
        ((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.RIGHT);
    }

    public void addChartData(String[] tiles, double[] pieValues, int[] pieColors) {
        addChartData(tiles, pieValues, pieColors, true);
    }

    /**
     * 添加饼图数据
     * 
     * @param tiles
     *            每一个饼块的名称
     * @param pieValues
     *            每一个饼块数值大小
     * @param pieColors
     *            每一个饼块的颜色
     * @param isDisplayValue
     *            是否显示每一个饼块的数值
     */
    public void addChartData(String[] tiles, double[] pieValues, int[] pieColors, boolean isDisplayValue) {
        // When the name and value arrays differ in length, nothing is added. Colors cycle by
        // index: five slices with two colors get colors 0,1,0,1,0. An empty color array makes the
        // modulo throw ArithmeticException as soon as there is at least one slice.
        if (tiles.length == pieValues.length) {
            for (int i = 0; i < tiles.length; i++) {
                mDataset.add(tiles[i], pieValues[i]);
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setDisplayChartValues(isDisplayValue);
                r.setColor(pieColors[i % pieColors.length]);
                ((XYMultipleSeriesRenderer) mRenderer).addSeriesRenderer(r);
            }
            ((XYMultipleSeriesRenderer) mRenderer).setXLabelsAlign(Paint.Align.RIGHT);
            ((XYMultipleSeriesRenderer) mRenderer).setYLabelsAlign(Paint.Align.RIGHT);
        }
    }

    @Override
    protected void onClick(float x, float y) {
        if (isChartElementClickable) {
            // A miss returns null, which stops the loop before its first pass and leaves the
            // current highlights unchanged. Slices are points of one series, so getPointIndex
            // identifies the slice that matches renderer i.
            SeriesSelection seriesSelection = mChart.getSeriesAndPointForScreenCoordinate(new Point(x, y));
            for (int i = 0; seriesSelection != null && i < mRenderer.getSeriesRendererCount(); i++) {
                mRenderer.getSeriesRendererAt(i).setHighlighted(i == seriesSelection.getPointIndex());
            }
        }
        // Runs whether or not slices are clickable, so the element's OnClickListener still fires.
        super.onClick(x, y);
    }

    /**
     * 获取饼图块是否可点击 默认值：true
     * 
     * @return 饼图块是否可点击
     */
    public boolean isChartElementClickable() {
        return isChartElementClickable;
    }

    /**
     * 设置饼图块是否可点击
     * 
     * @param isChartElementClickable
     *            饼图块是否可点击
     */
    public void setChartElementClickable(boolean isChartElementClickable) {
        this.isChartElementClickable = isChartElementClickable;
        // Without this reset, a slice highlighted earlier would stay highlighted after clicks are
        // disabled.
        if (!isChartElementClickable) {
            for (int i = 0; i < mRenderer.getSeriesRendererCount(); i++) {
                mRenderer.getSeriesRendererAt(i).setHighlighted(false);
            }
        }
    }
}
