/*
 * Wraps a line chart from the MPAndroidChart library inside a ChartsView, keeping each added
 * LineChartData in mChartDatas at the same index as its LineDataSet and its legend item, so that
 * removal and highlighting by index stay aligned. Construction builds and styles the chart once,
 * and in the layout editor it also fills the chart with random sample lines. When a line is
 * highlighted, the listener looks up that line's mGeoID in the map layer's dataset, draws the
 * matching geometry on the map's tracking layer and pans the map to the centre of its bounds.
 * setHighLigtItem goes the other way, from a geo ID to a chart highlight.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartHighLightListener;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;

import java.util.ArrayList;

public class LineChart extends ChartsView {

	private com.github.mikephil.charting.charts.LineChart mChart;
	/**
	 * This is the only LineData the chart holds: it is set once in initChildView, and add, remove
	 * and clear then change it in place.
	 */
	private LineData mData;

	// 数据集
	protected ArrayList<LineChartData> mChartDatas;

	public LineChart(Context context) {
		super(context);
		init(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		initParentView(context);
		initChildView(context);
	}

	private void initParentView(Context context) {
	}

	/**
	 * Runs from every constructor, so mChart, mData and mChartDatas are non-null before any public
	 * method can use them.
	 */
	private void initChildView(Context context) {
		if (isInEditMode()) {
			mTitleTextView.setText("LineChart");
		}
		this.mChartDatas = new ArrayList<LineChartData>();
		mChart = new com.github.mikephil.charting.charts.LineChart(context);
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("");
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setPinchZoom(true);
		mChart.setMarkerView(null);

		mData = new LineData();
		// As an Android colour int, -1 is opaque white, so values and axis text draw white by
		// default.
		mData.setValueTextColor(-1);
		mData.setValueTextSize(9f);

		// The same mData object is kept for the view's life, so later addDataSet and addXValue
		// calls change the chart's data without another setData.
		mChart.setData(mData);
		mChart.setExtraOffsets(8, 8, 8, 8);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels(1);

		xAxis.setTextColor(-1);
		xAxis.setTextSize(12f);
		xAxis.setDrawLabels(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAvoidFirstLastClipping(true);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextColor(-1);
		leftAxis.setDrawGridLines(false);

		mChart.getAxisRight().setEnabled(false);

		Legend legend = mChart.getLegend();
		legend.setEnabled(false);

		// In the layout editor only, two random sample lines and a y-axis title are shown.
		if (this.isInEditMode()) {
			setData(10, 30);
			setYAxisTitleVisible(true);
			setYAxisTitle("YLineChart");
		}

		// 图例视图设置
		LegendView legendView = getLegendView();
		// Legend clicks go to mLegendItemClickListener, which turns them into chart highlights.
		legendView.setOnLegendItemClickListener(mLegendItemClickListener);
		legendView.setMarkerType(LegendItem.MarkerType.LINE);
		legendView.setColumnWidth(60);
		legendView.setPadding(50, 0, 0, 0);

		this.setLegendViewPosition(LegendViewPosition.BOTTOM);

		reLayout();

		this.setChart(mChart);
		// The highlight listener is attached last, after the chart is fully set up and handed to
		// the parent view.
		mChart.addChartHighLightListener(mChartHighLightListener);
	}

	/**
	 * Builds two sample lines for the editor preview. With count 10 and range 30, the integer
	 * range / 2 is 15, so Line1 values fall in [50, 65) and Line2 values in [80, 95), and the
	 * entries at i = 0, 3, 6 and 9 are negated. The x labels run from "-9" up to "0". The lines
	 * get geo IDs 9 and 8.
	 */
	private void setData(int count, int range) {
		getLegendView().clear();
		LineChartData data1 = new LineChartData();
		data1.mGeoID = 9;
		LineChartData data2 = new LineChartData();
		data2.mGeoID = 8;

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			if (i < 10) {
				xVals.add((i - 9) + "");
			} else {
				xVals.add((i - 9) + "");
			}
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			float val = (float) (Math.random() * (range / 2) + 50);
			if (i % 3 == 0) {
				val = -val;
			}
			yVals1.add(new Entry(val, i));
		}

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			float val = (float) (Math.random() * (range / 2) + 80);
			if (i % 3 == 0) {
				val = -val;
			}
			yVals2.add(new Entry(val, i));
		}

		// Labels and values are added in the same loop, so value i of each line lines up with
		// label i.
		for (int i = 0; i < count; i++) {
			addXLabel(xVals.get(i));
			data1.addValue(yVals1.get(i).getVal());
			data2.addValue(yVals2.get(i).getVal());
		}

		data1.mColor = Color.CYAN;
		data1.mLineWidth = 5.0f;
		data1.mNodeColor = -1;
		data1.mNodeRadius = 3.0f;
		data1.mLabel = "Line1";

		data2.mColor = Color.RED;
		data2.mLineWidth = 2.0f;
		data2.mNodeColor = -1;
		data2.mNodeRadius = 3.0f;
		data2.mLabel = "Line2";

		// data2 is added first, so it takes data set index 0 and legend item 0.
		addData(data2);
		addData(data1);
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

	/**
	 * Only the x axis and the left axis are set, because the right axis is disabled.
	 */
	public void setAxisTextSize(float size) {
		mChart.getXAxis().setTextSize(size);
		mChart.getAxisLeft().setTextSize(size);
	}

	public void setAxisTextColor(int color) {
		mChart.getXAxis().setTextColor(color);
		mChart.getAxisLeft().setTextColor(color);
	}

	/**
	 * 设置最大能够显示的数值个数
	 * 
	 * @param count
	 */
	public void setMaxVisibleValueCount(int count) {
		mChart.setMaxVisibleValueCount(count);
	}

	public void setValueTextSize(float size) {
		mData.setValueTextSize(size);
		mChart.setMarkerSize(size);
	}

	public void setValueTextColor(int color) {
		mData.setValueTextColor(color);
		mChart.setMarkerColor(color);
	}

	/**
	 * A null list is ignored. Items go through addData in list order, so their data set indexes
	 * follow the list.
	 */
	public void addDatas(ArrayList<LineChartData> datas) {
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				addData(datas.get(i));
			}
		}
	}

	/**
	 * Each value becomes an Entry whose x index is its position in mValues, so every line starts
	 * at x index 0 and shares the x labels by position. The data set, the mChartDatas item and the
	 * legend item are appended together; a null data does nothing.
	 */
	public void addData(LineChartData data) {
		if (data != null) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();

			for (int i = 0; i < data.mValues.size(); i++) {
				yVals.add(new Entry(data.mValues.get(i).floatValue(), i));
			}

			LineDataSet set = new LineDataSet(yVals, data.mLabel);

			set.setAxisDependency(YAxis.AxisDependency.LEFT);
			set.setColor(data.mColor);
			set.setLineWidth(data.mLineWidth);
			set.setCircleColor(data.mNodeColor);
			set.setCircleRadius(data.mNodeRadius);
			set.setDrawCircleHole(false);

			mData.addDataSet(set);
			mChartDatas.add(data);

			getLegendView().addItem(data.mLabel, data.mColor);
		}
	}

	public void addXLabel(String label) {
		if (label != null) {
			mData.addXValue(label);
		}
	}

	@Override
	public void clear() {
		super.clear();
		mChartDatas.clear();
		mData.clearValues();
	}

	/**
	 * 移除指定折线
	 * 
	 * @param index
	 * @return
	 */
	public boolean remove(int index) {
		boolean isRemoved = false;

		if (index < 0 || index >= mData.getDataSetCount()) {
			return false;
		}
		isRemoved = mData.removeDataSet(index);
		if (isRemoved) {
			mChartDatas.remove(index);
			mLegendView.remove(index);
		}

		return isRemoved;
	}

	/**
	 * 移除指定值
	 * 
	 * @param index
	 * @param lineIndex
	 * @return
	 */
	boolean remove(int lineIndex, int index) {
		boolean isRemoved = false;

		isRemoved = mData.removeEntry(index, lineIndex);
		if (isRemoved) {
			mData.removeXValue(index);
		}

		return isRemoved;
	}

	private OnChartItemClickedListener mChartItemClickedListener = new OnChartItemClickedListener() {

		@Override
		public void onChartItemClicked(int geoID) {
		}
	};

	private OnChartHighLightListener mChartHighLightListener = new OnChartHighLightListener() {
		// Gets the data set index of the highlighted line. An index out of range, or the same
		// index as the last handled call, sets the layer selection to -1, so highlighting the same
		// line a second time clears the selection.
		public void onChartHighLighted(final int datasetIndex, int index) {

			if (mLayer == null) {
				return;
			}
			if (mChartDatas == null || datasetIndex >= mChartDatas.size()
					|| datasetIndex < 0 || lastSetIndex == datasetIndex) {
				mLayer.setSelectedGeoID(-1);
			} else {
				// 由 setHighLigtItem 触发的高亮不再重复处理
				if (skipNextHighlight == 1) {
					// The flag is used up here, and the return skips the lastSetIndex update
					// below.
					skipNextHighlight = 0;
					return;
				}
				mLayer.setSelectedGeoID(mChartDatas.get(datasetIndex).mGeoID);
				int color = mChartDatas.get(datasetIndex).mColor;
				// The highlight style fills with the line's own colour at opacity rate 70 and
				// draws a thin outline.
				GeoStyle style = new GeoStyle();
				style.setFillForeColor(new com.torrerio.data.Color(color));
				style.setFillOpaqueRate(70);
				style.setLineWidth(0.5);
				style.setLineSymbolID(0);
				style.setLineColor(new com.torrerio.data.Color(0, 0, 200));
				DatasetVector ds;
				ds = (DatasetVector) mLayer.getDataset();
				Recordset recordset = ds
						.getRecordset(false, CursorType.STATIC);
				boolean found = recordset
						.seekID(mChartDatas.get(datasetIndex).mGeoID);
				Geometry geometry = found ? recordset.getGeometry() : null;
				// The tracking layer is cleared before adding, so at most one highlighted geometry
				// shows. It is cleared even when no record matches.
				mcontrol.getMap().getTrackingLayer().clear();
				if (geometry != null) {
					geometry.setStyle(style);
					mcontrol.getMap().getTrackingLayer().add(geometry, "tag");
				}
				if (found) {
					float west = (Float) recordset.getFieldValue("SmSdriW");
					float north = (Float) recordset.getFieldValue("SmSdriN");
					float east = (Float) recordset.getFieldValue("SmSdriE");
					float south = (Float) recordset.getFieldValue("SmSdriS");
					// Pans to the centre of the record's bounds. For example, west 10 and east 30
					// give x = 20.
					float x = (west + east) / 2;
					float y = (north + south) / 2;
					Point2D p = new Point2D(x, y);
					mcontrol.panTo(p, 1);
				}
				// The recordset, geometry and style are created per call and disposed here.
				recordset.dispose();
				if (geometry != null) {
					geometry.dispose();
				}
				style.dispose();
			}
			lastSetIndex = datasetIndex;
		}
	};

	/**
	 * Shared by both listeners. It starts at -1, so the first highlight of any valid line is
	 * handled.
	 */
	private int lastSetIndex = -1;

	private OnLegendItemClickListener mLegendItemClickListener = new OnLegendItemClickListener() {

		@Override
		public void onItemClicked(int index) {
			// Acts only when a different legend item is clicked, highlighting that line at x index
			// 0.
			if (lastSetIndex != index) {
				Highlight h = new Highlight(0, index);
				mChart.highLight(h, true);
				lastSetIndex = index;
			}
		}
	};

	@Override
	public void setHighLigtItem(int geoID) {
		mcontrol.getMap().getTrackingLayer().clear();
		if (mChartDatas != null && mChartDatas.size() > 0) {
			int size = mChartDatas.size();
			for (int i = 0; i < size; i++) {
				if (mChartDatas.get(i).mGeoID == geoID) {
					Highlight h = new Highlight(i, i);
					mChart.highLight(h, false);
					skipNextHighlight = 1;
					break;
				}
				if (i == size - 1) {
					mChart.highLight(null, false);
				}
			}
		}
	}
	/**
	 * Set to 1 by setHighLigtItem. The highlight listener resets it the next time it reaches its
	 * valid-index branch.
	 */
	int skipNextHighlight = 0;
}
