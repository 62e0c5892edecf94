/* Stand-in for the MPAndroidChart library: a labelled list of entries with its colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
	private final List<Entry> mEntries;
	private final String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();
	private Integer mValueTextColor;
	private boolean mDrawValues = true;

	public DataSet(List<? extends Entry> entries, String label) {
		mEntries = new ArrayList<Entry>(entries);
		mLabel = label;
		mColors.add(Color.rgb(100, 160, 220));
	}

	public String getLabel() {
		return mLabel;
	}

	public int getEntryCount() {
		return mEntries.size();
	}

	public List<Entry> getYVals() {
		return mEntries;
	}

	public Entry getEntryForIndex(int index) {
		return mEntries.get(index);
	}

	public void addEntry(Entry entry) {
		mEntries.add(entry);
	}

	/** Removes the entry at this position; false when there is none. */
	public boolean removeEntry(int index) {
		if (index < 0 || index >= mEntries.size()) {
			return false;
		}
		mEntries.remove(index);
		return true;
	}

	/** Removes the entry at this x index; false when there is none. */
	boolean removeEntryAtX(int xIndex) {
		for (int i = 0; i < mEntries.size(); i++) {
			if (mEntries.get(i).getXIndex() == xIndex) {
				return removeEntry(i);
			}
		}
		return false;
	}

	public void clear() {
		mEntries.clear();
	}

	/** Colour of entry i; the colours repeat when there are fewer colours than entries. */
	public int getColor(int index) {
		return mColors.isEmpty() ? Color.GRAY : mColors.get(index % mColors.size());
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public List<Integer> getColors() {
		return mColors;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public void addColor(int color) {
		mColors.add(color);
	}

	/** The value text colour of this set, or null to use the chart data's. */
	public Integer getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}
}
