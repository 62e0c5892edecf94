/*
 * Shows a single-set pie chart from MPAndroidChart whose slices come from PieChartData items. Five
 * stores are kept in step by position: mChartDatas, the data set's entries, its colours, the x
 * labels and the legend items. Values are shown as percentages of the total. Highlighting a slice
 * selects that item's mGeoID in the map layer, draws its geometry on the tracking layer and pans
 * to the centre of its bounds. setHighLigtItem maps a geo ID back to a slice highlight, and
 * skipNextHighlight stops the listener from repeating that map work.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartHighLightListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;

import java.util.ArrayList;

public class PieChart extends ChartsView {

	// 图表
	protected com.github.mikephil.charting.charts.PieChart mChart = null;

	// 数据集
	protected ArrayList<PieChartData> mChartDatas;

	/**
	 * The single data set is created once in init; add, remove and clear change it in place.
	 */
	private PieDataSet mPieDataSet;

	private PieData mPieData;

	public PieChart(Context context) {
		super(context);
		init(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (this.isInEditMode()) {
			mTitleTextView.setText("PieChart");
		}

		this.mChartDatas = new ArrayList<PieChartData>();
		mChart = new com.github.mikephil.charting.charts.PieChart(context);

		mChart.getLegend().setEnabled(false);
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(4, 4, 4, 4);
		// 设置中间是否是空洞
		mChart.setDrawHoleEnabled(false);
		mChart.setDrawHoleEnabled(false);
		// 设置是否允许通过手指来改变控件视图的角度
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);

		ArrayList<String> listXValue = new ArrayList<String>();
		ArrayList<Entry> listYValue = new ArrayList<Entry>();
		ArrayList<Integer> listColor = new ArrayList<Integer>();

		// The data set starts with empty lists, and addData appends to them.
		mPieDataSet = new PieDataSet(listYValue, "");
		mPieDataSet.setSliceSpace(2f);
		// 所选择的区块要突出显示时的值
		mPieDataSet.setSelectionShift(5f);
		mPieDataSet.setColors(listColor);

		mPieData = new PieData(listXValue, mPieDataSet);
		mPieData.setDataSet(mPieDataSet);
		mPieData.setValueTextSize(11f);
		// setTextColor writes to mPieData, so it has to run after mPieData is created.
		setTextColor(Color.BLACK);
		// The percent formatter pairs with setUsePercentValues(true), so each slice's value shows
		// as its share of the total.
		mPieData.setValueFormatter(new PercentFormatter());
		mChart.setData(mPieData);
		mChart.highlightValues(null);

		this.setChart(mChart);

		//渲染内部视图
		if (this.isInEditMode()) {
			setEditModeData();
			getLegendView().setColumnWidth(72);
		}

		// 图例视图设置
		LegendView legendView = getLegendView();
		legendView.setOnLegendItemClickListener(mLegendItemClickListener);
		this.setLegendViewPosition(LegendViewPosition.RIGHT_BOTTOM);

		reLayout();
		mChart.addChartHighLightListener(mChartHighLightListener);
	}

	private void setEditModeData() {
		Legend l = mChart.getLegend();
		setData(4, 100);
		l.setEnabled(false);
	}

	/**
	 * Builds sample slices for the editor. With count 4 and range 100, each value falls in [20,
	 * 120). The label loop adds up to count + 1 names, capped at six, so five here, and only the
	 * first count are read. Slice i takes colour i from the two templates joined in order, and the
	 * first four slices get geo IDs 4, 8, 11 and 9.
	 */
	private void setData(int count, float range) {
		ArrayList<Entry> yValues = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			float mult = range;
			float val = (float) (Math.random() * mult) + mult / 5;
			yValues.add(new Entry(val, i));
		}

		String[] mParties = new String[] { "Party A", "Party B", "Party C",
				"Party D", "Party E", "Party F" };
		ArrayList<String> xValues = new ArrayList<String>();

		for (int i = 0; i < count + 1 && i < mParties.length; i++)
			xValues.add(mParties[i % mParties.length]);

		PieDataSet dataSet = new PieDataSet(yValues, "");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		ArrayList<PieChartData> datas = new ArrayList<PieChartData>();
		for (int i = 0; i < count; i++) {
			PieChartData chartData = new PieChartData();
			chartData.mColor = colors.get(i);
			chartData.mLabel = xValues.get(i);
			chartData.mValue = yValues.get(i).getVal();
			if (i == 0) {
				chartData.mGeoID = 4;
			}
			if (i == 1) {
				chartData.mGeoID = 8;
			}
			if (i == 2) {
				chartData.mGeoID = 11;
			}
			if (i == 3) {
				chartData.mGeoID = 9;
			}
			datas.add(chartData);
		}
		// The legend is cleared first, so addDatas does not add items on top of existing ones.
		getLegendView().clear();
		addDatas(datas);
	}

	/**
	 * 添加数据
	 * 
	 * @param datas
	 */
	public void addDatas(ArrayList<PieChartData> datas) {
		// A null or empty list does nothing.
		if (datas != null) {

			int count = datas.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					addData(datas.get(i));
				}
			}
		}
	}

	/**
	 * 添加数据
	 * 
	 * @param data
	 */
	public void addData(PieChartData data) {
		// The new entry's x index is the current entry count, so with three slices already present
		// it gets 2. The colour, label, data item and legend item are appended in the same call,
		// which keeps all five stores aligned by position.
		if (data != null) {

			// 添加Y轴值
			Entry entry = new Entry((float) data.mValue,
					mPieDataSet.getEntryCount());
			mPieDataSet.addEntry(entry);

			// 添加图表颜色
			mPieDataSet.addColor(data.mColor);

			// 添加X轴
			mPieData.addXValue(data.mLabel);

			// 添加数据
			mChartDatas.add(data);

			// 添加图例
			getLegendView().addItem(data.mLabel, data.mColor);
		}
	}

	/**
	 * 移除指定位置数据
	 * 
	 * @param index
	 */
	public void remove(int index) {
		// An index out of range is ignored. For example, removing index 1 of four slices moves the
		// entries at x 2 and 3 to x 1 and 2.
		if (index >= 0 && index < mChartDatas.size()) {
			mChartDatas.remove(index);

			// Removes by position in all five places so indexes stay aligned; entries after it
			// are shifted down by one x index.
			mPieDataSet.removeEntry(index);
			for (Entry e : mPieDataSet.getYVals()) {
				if (e.getXIndex() > index) {
					e.setXIndex(e.getXIndex() - 1);
				}
			}
			mPieDataSet.getColors().remove(index);

			mPieData.removeXValue(index);

			mLegendView.remove(index);
		}
	}

	/**
	 * 清空数据
	 */
	@Override
	public void clear() {
		// Empties all five stores and the title text.
		super.clear();

		mChartDatas.clear();

		mPieDataSet.clear();
		mPieDataSet.getColors().clear();
		mPieData.getXVals().clear();

		mTitleTextView.setText("");
	}

	public void setTextSize(float size) {
		mPieData.setValueTextSize(size);
		mChart.setMarkerSize(size);
	}

	public void setTextColor(int color) {
		mPieData.setValueTextColor(color);
		mChart.setMarkerColor(color);
	}

	public void setDrawLabelEnable(boolean enabled) {
		// Turns the slice label text on or off. Value text is controlled separately by
		// setDrawValueEnable.
		mChart.setDrawSliceText(enabled);
	}

	public void setDrawValueEnable(boolean enabled) {
		mPieDataSet.setDrawValues(enabled);
	}

	private OnChartItemClickedListener mChartItemClickedListener = new OnChartItemClickedListener() {

		@Override
		public void onChartItemClicked(int geoID) {
		}
	};

	private OnChartHighLightListener mChartHighLightListener = new OnChartHighLightListener() {
		@Override
		public void onChartHighLighted(final int dataSetIndex, int index) {
			if (mLayer == null) {
				return;
			}

			if (mChartDatas == null || index >= mChartDatas.size()
					|| index < 0) {
				mLayer.setSelectedGeoID(-1);
			} else {
				// 由 setHighLigtItem 触发的高亮不再重复处理
				if (skipNextHighlight == 1) {
					// Uses up the flag and skips the map work for this one highlight.
					skipNextHighlight = 0;
				} else {
					mLayer.setSelectedGeoID(mChartDatas.get(index).mGeoID);
					int color = mChartDatas.get(index).mColor;
					GeoStyle style = new GeoStyle();
					style.setFillForeColor(new com.torrerio.data.Color(color));
					style.setFillOpaqueRate(70);
					style.setLineWidth(0.5);
					style.setLineSymbolID(0);
					style.setLineColor(new com.torrerio.data.Color(0, 0, 200));
					DatasetVector ds;
					ds = (DatasetVector) mLayer.getDataset();
					Recordset recordset = ds.getRecordset(false,
							CursorType.STATIC);
					boolean found = recordset
							.seekID(mChartDatas.get(index).mGeoID);
					Geometry geometry = found ? recordset.getGeometry() : null;
					// Only the current slice's geometry stays on the tracking layer, which is
					// cleared even when no record matches.
					mcontrol.getMap().getTrackingLayer().clear();
					if (geometry != null) {
						geometry.setStyle(style);
						mcontrol.getMap().getTrackingLayer().add(geometry, "tag");
					}
					if (found) {
						float west = (Float) recordset.getFieldValue("SmSdriW");
						float north = (Float) recordset
								.getFieldValue("SmSdriN");
						float east = (Float) recordset.getFieldValue("SmSdriE");
						float south = (Float) recordset
								.getFieldValue("SmSdriS");
						// Pans to the centre of the bounds. For example, north 40 and south 20
						// give y = 30.
						float x = (west + east) / 2;
						float y = (north + south) / 2;
						Point2D p = new Point2D(x, y);
						mcontrol.panTo(p, 1);
					}
					// The per-call recordset, geometry and style are disposed here.
					recordset.dispose();
					if (geometry != null) {
						geometry.dispose();
					}
					style.dispose();
				}
			}

		}
	};

	private OnLegendItemClickListener mLegendItemClickListener = new OnLegendItemClickListener() {

		@Override
		public void onItemClicked(int index) {
			// Highlights the clicked legend item's slice in data set 0, with no check for a repeat
			// click.
			Highlight h = new Highlight(index, 0);
			mChart.highLight(h);
		}
	};

	@Override
	public void setHighLigtItem(int index) {
		mcontrol.getMap().getTrackingLayer().clear();
		for (int i = 0; i < mChartDatas.size(); i++) {
			if (index == mChartDatas.get(i).mGeoID) {
				Highlight h = new Highlight(i, 0);
				mChart.highLight(h);
				skipNextHighlight = 1;
				break;
			}
			if (i == mChartDatas.size() - 1) {
				mChart.highLight(null);
			}
		}

	}

	/**
	 * Set to 1 by setHighLigtItem and reset to 0 by the highlight listener's valid-index branch.
	 */
	int skipNextHighlight = 0;

}
