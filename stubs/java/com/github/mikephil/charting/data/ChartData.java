/*
 * Stand-in for the MPAndroidChart library: a chart's x values and data sets, and the style of the
 * value labels. T is the data set type the chart hands out; every data set is a DataSet.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
	private final List<String> mXVals;
	private final List<T> mDataSets;
	private float mValueTextSize = 10;
	private int mValueTextColor = Color.BLACK;
	private PercentFormatter mFormatter;

	protected ChartData(List<String> xVals, List<T> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public void addXValue(String xVal) {
		mXVals.add(xVal);
	}

	public void removeXValue(int index) {
		if (index >= 0 && index < mXVals.size()) {
			mXVals.remove(index);
		}
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public T getDataSetByIndex(int index) {
		return mDataSets.get(index);
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	/** Data set i as a DataSet. */
	public DataSet getSet(int index) {
		return (DataSet) mDataSets.get(index);
	}

	public void addDataSet(T dataSet) {
		mDataSets.add(dataSet);
	}

	public boolean removeDataSet(int index) {
		if (index < 0 || index >= mDataSets.size()) {
			return false;
		}
		mDataSets.remove(index);
		return true;
	}

	public void addEntry(Entry entry, int dataSetIndex) {
		getSet(dataSetIndex).addEntry(entry);
	}

	/** Removes the entry at this x index from the data set; false when there is none. */
	public boolean removeEntry(int xIndex, int dataSetIndex) {
		return dataSetIndex >= 0 && dataSetIndex < mDataSets.size() && getSet(dataSetIndex).removeEntryAtX(xIndex);
	}

	/** Drops every data set; the x values stay. */
	public void clearValues() {
		mDataSets.clear();
	}

	public int getEntryCount() {
		int count = 0;
		for (int i = 0; i < mDataSets.size(); i++) {
			count += getSet(i).getEntryCount();
		}
		return count;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	/** Colour of a data set's value labels: its own, else the data's. */
	public int getValueTextColor(DataSet set) {
		return set.getValueTextColor() != null ? set.getValueTextColor() : mValueTextColor;
	}

	/** Sets the value label colour of the data and of every data set in it. */
	public void setValueTextColor(int color) {
		mValueTextColor = color;
		for (int i = 0; i < mDataSets.size(); i++) {
			getSet(i).setValueTextColor(color);
		}
	}

	public void setValueFormatter(PercentFormatter formatter) {
		mFormatter = formatter;
	}

	public String formatValue(float value) {
		if (mFormatter != null) {
			return mFormatter.getFormattedValue(value);
		}
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
