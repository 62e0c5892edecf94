/*
 * Shows BarChartData records as an MPAndroidChart bar chart inside ChartsView and links chart
 * selection to map features through each record's geoID. Records enter through addData. In the
 * default mode each record is one x position with one value per data set. In along-x-axis mode
 * each record is its own data set. mChartDatas keeps the same order, so a chart index maps back to
 * its record. A highlight listener selects the record's feature on mLayer, draws it on the
 * tracking layer and pans mcontrol to it, while setHighLigtItem goes the other way, from a geoID
 * to chart highlights.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartHighLightListener;
import com.torrerio.data.Color;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends ChartsView {

    /**
     * In default mode, index i is the record at x position i; in along-x-axis mode it is the
     * record that built data set i.
     */
    private ArrayList<BarChartData> mChartDatas;// 数据列表
    /**
     * Same order as the data sets in mBarData; default-mode addData looks up set i here to find
     * that set's next x index.
     */
    private ArrayList<BarDataSet> mBarDataSets; // 参与绘制的数据集合
    private BarData mBarData; // 绘制的数据
    private com.github.mikephil.charting.charts.BarChart mChart; // 绘制图形

    /**
     * Set to 1 by setHighLigtItem; the highlight listener clears it and returns once, so that
     * callback leaves the map selection, tracking layer and pan alone.
     */
    int skipNextHighlight = 0;

    String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Okt", "Nov", "Dec"
    };

    String[] mParties = new String[]{
            "Party A", "Party B", "Party C", "Party D", "Party E", "Party F",
            "Party G", "Party H", "Party I", "Party J", "Party K", "Party L",
            "Party M", "Party N", "Party O", "Party P", "Party Q", "Party R",
            "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
            "Party Y", "Party Z"
    };

    /**
     * Decides the layout addData builds and how every index in the listeners is read; change it
     * only through setValueAlongXAxis, which rebuilds the stored data.
     */
    private boolean mIsAlongXAxis = false;
    /**
     * Last chart position acted on, as x index and data set index; (-1, -1) means none, so any
     * next highlight counts as new.
     */
    private Highlight mLastHighlighted = new Highlight(-1, -1);
    /**
     * GeoID last sent to the map; a later highlight of another bar of the same record returns
     * before touching the map again.
     */
    private int mLastGeoID = -1;

    public BarChart(Context context) {
        super(context);
        init(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // 初始化顶层布局
        initParentView(context);
        // 初始化子控件
        initChildView(context);
    }

    /**
     * 初始化顶层布局
     *
     * @param context 上下文
     */
    private void initParentView(Context context) {
    }

    /**
     * 初始化子控件
     *
     * @param context 上下文
     */
    private void initChildView(Context context) {
        if (isInEditMode()) {
            mTitleTextView.setText("BarChart");
        }
        // The chart starts with an empty BarData holding no x labels or sets; addXLabel and
        // addData fill this same object later.
        mChartDatas = new ArrayList<>();
        mBarDataSets = new ArrayList<>();
        ArrayList<IBarDataSet> datasets = new ArrayList<IBarDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        mBarData = new BarData(xVals, datasets);
        mBarData.setValueTextSize(10f);
        mChart = new com.github.mikephil.charting.charts.BarChart(context);
        mChart.setData(mBarData);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        // if more than 60 entries are displayed in the mChart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setExtraOffsets(8, 8, 8, 8);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextColor(-1);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(2f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(-1);
        mChart.getAxisRight().setEnabled(false);
        // The library legend is turned off; the ChartsView legend view set up below shows one
        // clickable item per data set instead.
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        getLegendView().setOnLegendItemClickListener(mLegendItemClickListener);
        getLegendView().setMarkerType(LegendItem.MarkerType.SQUARE);
        getLegendView().setColumnWidth(60);
        getLegendView().setPadding(50, 0, 0, 0);
        setLegendViewPosition(ChartsView.LegendViewPosition.BOTTOM);
        reLayout();
        // The listener ignores every callback while mLayer is null.
        mChart.addChartHighLightListener(mChartHighLightListener);
        setChart(mChart);

        // In the layout editor only, fills sample bars and a y-axis title so the preview is not
        // empty.
        if(isInEditMode()){
            setData(12,50);
            setYAxisTitleVisible(true);
            setYAxisTitle("YBarChart");
        }
    }

    /**
     * Maps a chart highlight to a record and shows its feature on the map; with mIsAlongXAxis the
     * data set index is the record index, so index is replaced by it, otherwise the x index
     * already is.
     */
    private OnChartHighLightListener mChartHighLightListener = new OnChartHighLightListener() {
        @Override
        public void onChartHighLighted(int dataSetIndex, int index) {
            if (mLayer == null) {
                return;
            }
            if (mIsAlongXAxis) {
                index = dataSetIndex;
            }
            // Acts only for an in-range record with a positive geoID at a position other than the
            // last one; records left at the default geoID of -1 and out-of-range indexes fall to
            // the else branch, which clears the layer selection.
            if (mChartDatas != null && index < mChartDatas.size() && index >= 0
                    && mChartDatas.get(index).mGeoID > 0
                    &&(dataSetIndex != mLastHighlighted.getDataSetIndex() || index != mLastHighlighted.getXIndex())) {
                // Consumes the flag left by setHighLigtItem; mLastHighlighted is not updated, so
                // the same bar can still reach the map on its next highlight.
                if (skipNextHighlight == 1) {
                    skipNextHighlight = 0;
                    return;
                }
                mLastHighlighted = new Highlight(index, dataSetIndex);
                // Bars of one record share its geoID, e.g. two bars at x 2 in default mode; the
                // second returns here and lastSetIndex stays unchanged.
                if( mLastGeoID == mChartDatas.get(index).mGeoID){
                    return;
                }
                mLastGeoID = mChartDatas.get(index).mGeoID;

                // lastSetIndex is also written by the legend listener, so after a legend click on
                // set k a highlight of record k skips the map work.
                if(lastSetIndex != index){
                    mLayer.setSelectedGeoID(mChartDatas.get(index).mGeoID);

                    int color = mChartDatas.get(index).mColor;
                    // Style for the feature drawn on the tracking layer: record colour fill at
                    // opaque rate 70 with a thin outline.
                    GeoStyle geostyle = new GeoStyle();
                    geostyle.setFillForeColor(new Color(color));
                    geostyle.setFillOpaqueRate(70);
                    geostyle.setLineWidth(0.5);
                    geostyle.setLineSymbolID(0);
                    geostyle.setLineColor(new Color(0, 0, 200));
                    DatasetVector dt = (DatasetVector) mLayer.getDataset();//根据选中的geoid高亮该条形图所对应面对象
                    // The record is found by seeking its geoID; when it is missing, the tracking
                    // layer is still cleared but nothing is added or panned.
                    Recordset recordset = dt.getRecordset(false, CursorType.STATIC);
                    boolean found = recordset.seekID(mChartDatas.get(index).mGeoID);
                    Geometry geometry = found ? recordset.getGeometry() : null;
                    mcontrol.getMap().getTrackingLayer().clear();  //清除跟踪图层
                    if (geometry != null) {
                        geometry.setStyle(geostyle);
                        mcontrol.getMap().getTrackingLayer().add(geometry,"tag");
                    }
                    // The geometry above and the bounds fields are read only when seekID found
                    // the record.
                    if (found) {
                        float mapw = (Float)recordset.getFieldValue("SmSdriW");
                        float mapn = (Float)recordset.getFieldValue("SmSdriN");
                        float mape = (Float)recordset.getFieldValue("SmSdriE");
                        float maps = (Float)recordset.getFieldValue("SmSdriS");
                        // Centre of the four bound fields, e.g. W 10, E 30, N 50, S 20 gives (20,
                        // 35).
                        float mapx = (mapw+mape)/2;   //设置居中点坐标
                        float mapy = (mapn+maps)/2;
                        Point2D centerpoint = new Point2D(mapx, mapy);
                        mcontrol.panTo(centerpoint, 1);
                    }
                    // Recordset, geometry and style are released here on every path through this
                    // branch, once nothing reads them.
                    recordset.dispose();
                    if (geometry != null) {
                        geometry.dispose();
                    }
                    geostyle.dispose();
                }
            }else{
                // Clears the map selection and forgets the last highlight and geoID, so the next
                // valid bar always updates the map.
                mLayer.setSelectedGeoID(-1);
                mLastHighlighted = new Highlight(-1, -1);
                mLastGeoID = -1;
            }

            // Runs after both branches, but not after the early returns above.
            lastSetIndex = index;
        }
    };

    /**
     * Record or data set index last acted on by either listener; -1 means none.
     */
    private int lastSetIndex=-1;
    /**
     * On a legend click, highlights every bar of that data set, then resets the last highlight and
     * geoID so the next chart tap reaches the map again.
     */
    private OnLegendItemClickListener mLegendItemClickListener = new OnLegendItemClickListener() {
        @Override
        public void onItemClicked(int datasetIndex) {
            Highlight[] highLights;
            if (mIsAlongXAxis) {
                // Along the x axis the clicked set is one record, and its entries are x 0 to
                // count-1 of that set.
                BarDataSet set = (BarDataSet) mBarData.getDataSetByIndex(datasetIndex);
                int count = set.getEntryCount();
                highLights = new Highlight[count];
                Highlight h;
                for (int i = 0; i < count; i++) {
                    h = new Highlight(i, datasetIndex);
                    highLights[i] = h;
                }
                // Entry 0 goes through highLight(h, true) only when this set differs from the last
                // one acted on; lastSetIndex then records it.
                h = new Highlight(0, datasetIndex);
                if(lastSetIndex != datasetIndex){
                    mChart.highLight(h, true);
                }
                lastSetIndex = datasetIndex;

            } else {
                // In default mode each record is one x position, so the set gets one highlight per
                // record.
                int count = mChartDatas.size();
                highLights = new Highlight[count];
                Highlight h;
                for (int i = 0; i < count; i++) {
                    h = new Highlight(i, datasetIndex);
                    highLights[i] = h;
                }
                mChart.highLight(null, true);
            }
            // Draws the collected highlights for the whole set, replacing any earlier highlight
            // set.
            mChart.highlightValues(highLights);
            mLastGeoID = -1;
            mLastHighlighted = new Highlight(-1, -1);
        }
    };

    /**
     * Editor-only sample data: count x labels cycling through mMonths (count 14 gives Jan to Dec,
     * then Jan, Feb), two one-colour records, then in default mode count two-value records.
     */
    private void setData(int count, int range) {

        getLegendView().clear();

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(mMonths[i % 12]);
            addXLabel(mMonths[i % 12]);
        }


        // In default mode with count above 0, these two records reach addData before any data set
        // exists with empty colour and label lists, so addData returns without storing them; in
        // along-x-axis mode each becomes a data set.
        BarChartData data = new BarChartData();
        data.mColor = android.graphics.Color.CYAN;
        data.mLabel = "Bar1";
        data.mGeoID = 4;
        for (int i = 0; i < count; i++) {
            // Math.random() lies in [0, 1), so with range 50 the value lies in [0, 51).
            float val = (float) (Math.random() * (range + 1));
            data.addValue(val);
        }
        addData(data);

        data = new BarChartData();
        data.mColor = android.graphics.Color.MAGENTA;
        data.mLabel = "Bar1";
        data.mGeoID = 8;
        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * (range + 1));
            data.addValue(val);
        }
        addData(data);

        // The first three records get geoIDs 4, 8 and 9; the rest keep -1, and the highlight
        // listener ignores them.
        for (int i = 0; i < count; i++) {
            if (mIsAlongXAxis) break;
            BarChartData barChartData = new BarChartData();
            if (i == 0) {
                barChartData.setGeoID(4);
            }
            if (i == 1) {
                barChartData.setGeoID(8);
            }
            if (i == 2) {
                barChartData.setGeoID(9);
            }
            // These add 1 or 10 after scaling: with range 50, Type1 lies in [1, 51) and Type2 in
            // [10, 60).
            barChartData.addData("Type1", -16711681, (float) (Math.random() * range + 1));
            barChartData.addData("Type2", -65281, (float) (Math.random() * range + 10));
            addData(barChartData);
        }
    }

    void setXAxisTextSize(float size) {
        mChart.getXAxis().setTextSize(size);
    }

    void setXAxisTextColor(int color) {
        mChart.getXAxis().setTextColor(color);
    }

    void setYAxisTextSize(float size) {
        mChart.getAxisLeft().setTextSize(size);
    }

    void setYAxisTextColor(int color) {
        mChart.getAxisLeft().setTextColor(color);
    }

    public void setAxisTextSize(float size) {
        mChart.getXAxis().setTextSize(size);
        mChart.getAxisLeft().setTextSize(size);
    }

    public void setAxisTextColor(int color) {
        mChart.getXAxis().setTextColor(color);
        mChart.getAxisLeft().setTextColor(color);
    }

    public void setMaxVisibleValueCount(int count) {
        mChart.setMaxVisibleValueCount(count);
    }

    /**
     * The marker size follows the value text size.
     */
    public void setValueTextSize(float size) {
        mBarData.setValueTextSize(size);
        mChart.setMarkerSize(size);
    }

    public void setValueTextColor(int color) {
        mBarData.setValueTextColor(color);
        mChart.setMarkerColor(color);
    }

    /**
     * Adds in list order so that record order and chart order match; null or empty lists do
     * nothing.
     */
    public void addDatas(ArrayList<BarChartData> dataList) {
        if (dataList != null) {
            int count = dataList.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    addData(dataList.get(i));
                }
            }
        }
    }

    public void addData(BarChartData data) {
        if (data != null) {
            BarEntry entry;
            ArrayList<BarEntry> yVals;
            int setCount = 0;
            if (mIsAlongXAxis) {
                // A record with no values is dropped entirely: it gets no set, no legend item and
                // no index in mChartDatas.
                if (data.mValues.size() == 0) return;
                yVals = new ArrayList<BarEntry>();
                for (int j = 0; j < data.mValues.size(); j++) {
                    // Value j goes to x index j; the x labels come from addXLabel, not from the
                    // record.
                    yVals.add(new BarEntry((float) data.mValues.get(j).doubleValue(), j));
                }
                BarDataSet set = new BarDataSet(yVals, data.mLabel);
                set.setBarSpacePercent(35f);
                set.setColor(data.mColor);
                set.setValueTextColor(-1);
                mBarData.addDataSet(set);
                mBarDataSets.add(set);
                mChartDatas.add(data);
                getLegendView().addItem(data.mLabel, data.mColor);
            }
            if (!mIsAlongXAxis) {
                BarDataSet set;
                // The number of values decides how many sets the first record creates and how many
                // entries each later record adds.
                setCount = data.mValues.size();
                if (mBarData.getDataSetCount() == 0) {
                    // Only the first record defines the sets, and it needs one colour and one
                    // label per value or it is rejected unstored; e.g. values [3, 5], colours [c1,
                    // c2] and labels [A, B] make DataSet0 and DataSet1 with legend items A and B.
                    if (setCount != data.mColors.size() || setCount != data.mLabels.size()) return;
                    for (int i = 0; i < setCount; i++) {
                        yVals = new ArrayList<BarEntry>();
                        set = new BarDataSet(yVals, "DataSet" + i);
                        set.setBarSpacePercent(35f);
                        set.setColor(data.mColors.get(i));
                        set.setValueTextColor(-1);
                        mBarData.addDataSet(set);
                        mBarDataSets.add(set);
                        getLegendView().addItem(data.mLabels.get(i), data.mColors.get(i));
                    }
                }
                // Each value goes to the set of the same number, at that set's current entry
                // count: for the record above, 3 lands in set 0 at x 0, and a second record [4, 6]
                // lands at x 1.
                for (int i = 0; i < setCount; i++) {
                    entry = new BarEntry((float) data.mValues.get(i).doubleValue(), mBarDataSets.get(i).getEntryCount());
                    mBarData.addEntry(entry, i);
                }
                mChartDatas.add(data);
            }
        }
    }

    public void addXLabel(String label) {
        if (label != null) {
            // Labels are appended in call order and are not tied to records.
            mBarData.addXValue(label);
        }
    }

    @Override
    public void clear() {
        // Drops the ChartsView state, every stored record and all data sets; the mode in
        // mIsAlongXAxis is kept.
        super.clear();
        mChartDatas.clear();
        mBarData.clearValues();
        mBarDataSets.clear();
    }

    /**
     * Index is a data set index along the x axis and an x index otherwise; in both cases it is
     * also the record index.
     */
    public boolean remove(int index) {
        boolean isRemoved = false;
        if (mIsAlongXAxis) {
            // A removed set is removed from the data list and the legend by the same index.
            if (index >= 0 && index < mBarData.getDataSetCount()) {
                isRemoved = mBarData.removeDataSet(index);
                if (isRemoved) {
                    mChartDatas.remove(index);
                    mLegendView.remove(index);
                }
            }
        } else {
            // The record is dropped only when an entry was reported removed.
            isRemoved = removeValue(index);
            if (isRemoved) {
                mChartDatas.remove(index);
            }
        }
        return isRemoved;
    }

    /**
     * Removes the entry at this x index from each set long enough to hold it and drops that x
     * label whenever index is not negative; the result is that of the last such set, or false when
     * no set is long enough.
     */
    boolean removeValue(int index) {
        boolean isRemoved = false;
        if (index >= 0) {
            int dataSetCount = mBarData.getDataSetCount();
            List<IBarDataSet> sets = mBarData.getDataSets();
            IBarDataSet set;
            for (int i = 0; i < dataSetCount; i++) {
                set = sets.get(i);
                if (index < set.getEntryCount()) {
                    isRemoved = set.removeEntry(index);
                }
            }
            mBarData.removeXValue(index);
        }
        return isRemoved;
    }

    public void setValueAlongXAxis(boolean enabled) {
        // Switching modes drops all data sets, legend items and stored records, then rebuilds them
        // from the records. When the mode is unchanged, nothing changes.
        if (enabled != mIsAlongXAxis) {
            mBarData.clearValues();
            mBarDataSets.clear();
            mLegendView.clear();
            mIsAlongXAxis = enabled;
            // The records are copied first because addDatas appends them back into mChartDatas,
            // which is cleared just before.
            ArrayList<BarChartData> datas = new ArrayList<>(mChartDatas);
            mChartDatas.clear();
            addDatas(datas);
        }
    }

    /**
     * Highlights the bars of the first record with this geoID and flags the next chart callback to
     * be skipped; when no record matches, all highlights are cleared, and an empty list leaves
     * them as they are.
     */
    @Override
    public void setHighLigtItem(int mGeoID) {
        mcontrol.getMap().getTrackingLayer().clear();
        Highlight h;
        int item = 0;
        Highlight[] highLights;
        for (int i = 0, dataSize = mChartDatas.size(); i < dataSize; i++) {

            if (mChartDatas.get(i).mGeoID == mGeoID) {
                item = i;
                if (mIsAlongXAxis) {
                    // Along the x axis the record owns set i, so every entry in it is highlighted.
                    BarDataSet set = (BarDataSet) mBarData.getDataSetByIndex(item);
                    int count = set.getEntryCount();
                    highLights = new Highlight[count];
                    for (int j = 0; j < count; j++) {
                        h = new Highlight(j, i);
                        highLights[j] = h;
                    }
                } else {
                    // In default mode the record is x position i, highlighted in every set.
                    int count = mBarData.getDataSetCount();
                    highLights = new Highlight[count];
                    for (int j = 0; j < count; j++) {
                        h = new Highlight(i, j);
                        highLights[j] = h;
                    }
                }
                mChart.highlightValues(highLights);
                skipNextHighlight = 1;
                break;
            } else if (i == dataSize - 1) {
                mChart.highlightValues(null);
            }
        }
    }

}
