/*
 * Shows a legend as a GridView of LegendItem rows. Three parallel lists hold the labels, the
 * colors and the built row views at matching indexes. addItem, remove and clear change all three
 * lists together, while setLabels, setColors and the marker setters rebuild rows through
 * updateLegendItems. MyAdapter hands the stored LegendItem views straight to the grid. The class
 * also tracks a nominal view width, derived from column width times column count unless set
 * explicitly, which callers read through getViewWidth.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

public class LegendView extends GridView {
	private Context mContext;
	private MyAdapter myAdapter;
	/**
	 * Nominal width reported by getViewWidth. setDefaultWidth keeps it in step with the columns
	 * until setViewSize or setViewWidth fixes it.
	 */
	private int m_ViewWidth = 160;
	private int m_ViewHeigh = LayoutParams.WRAP_CONTENT;
	private AbsListView.LayoutParams mLayoutParams;

	private ArrayList<Integer> mColors = null;
	private ArrayList<String> mLabels = null;
	private ArrayList<LegendItem> mLegendItems = null;
	private float mTextSize = 10;
	/**
	 * The default column width is the text size times this rate; for example, 10 times 4 gives 40
	 * pixels.
	 */
	private int mColumnDefaultWidthRate = 4;
	private int mTextColor = Color.WHITE;
	private LegendItem.MarkerType mMarkerType = LegendItem.MarkerType.SQUARE;

	private int mMarkerWidth;
	private int mMarkerHeight;
	private boolean isSetMarkerSize;

	private OnLegendItemClickListener mItemClickListener;
	private int m_NumColumns;
	private int m_ColumnWidth;
	private boolean m_isWidthSet;
	/**
	 * True once a caller picks a column width; while it is false, setTextSize recomputes the
	 * column width from the text size.
	 */
	private boolean m_isSetColumnWidth;

	public LegendView(Context context) {
		super(context);
		init(context);
	}

	public LegendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LegendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		initItemsParams();
		initParentView();
		initChildView(context);
	}

	private void initParentView() {

		setHorizontalSpacing(6);
		setVerticalSpacing(2);
		setNumColumns(1);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER);
		// This goes through the overridden setColumnWidth. With one column it sets m_ColumnWidth
		// to 40 and the default view width to 40 * 1 + 4 = 44.
		setColumnWidth((int) (mTextSize * mColumnDefaultWidthRate));
		// The override just marked the width as caller-set. Clearing the flag keeps this default
		// width tied to the text size.
		m_isSetColumnWidth = false;
		mLayoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(mLayoutParams);
	}

	public void setViewSize(int width, int height) {
		m_ViewWidth = width;
		m_ViewHeigh = height;
		m_isWidthSet = true;
	}

	@Override
	public void setNumColumns(int numColums) {
		m_NumColumns = numColums;
		super.setNumColumns(numColums);
		// The column width may still be zero here, as on the setNumColumns(1) call in
		// initParentView, which gives a default width of 4.
		setDefaultWidth(m_ColumnWidth * m_NumColumns + 4);
	}

	@Override
	public void setColumnWidth(int width) {
		m_ColumnWidth = width;
		super.setColumnWidth(width);
		setDefaultWidth(m_ColumnWidth * m_NumColumns + 4);
		m_isSetColumnWidth = true;
	}

	@Override
	public int getColumnWidth() {
		return m_ColumnWidth;
	}

	public int getViewWidth() {
		return m_ViewWidth;
	}

	public int getViewHeight() {
		return m_ViewHeigh;
	}

	/**
	 * Existing rows get the new size. If no column width was chosen, the column width follows the
	 * text size (size 12 gives 48) and is set through the super method so the flag stays false.
	 */
	public void setTextSize(float textSizes) {
		mTextSize = textSizes;
		int itemsOldSize = mLegendItems.size();
		for (int i = 0; i < itemsOldSize; i++) {
			mLegendItems.get(i).setTextSize(mTextSize);
		}

		if (itemsOldSize > 0)
			myAdapter.notifyDataSetChanged();

		if (!m_isSetColumnWidth) {
			m_ColumnWidth = (int) (mTextSize * mColumnDefaultWidthRate);

			super.setColumnWidth(m_ColumnWidth);
			setDefaultWidth(m_ColumnWidth * m_NumColumns + 4);
		}
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		int itemsOldSize = mLegendItems.size();
		for (int i = 0; i < itemsOldSize; i++) {
			mLegendItems.get(i).setTextColor(mTextColor);
		}
		if (itemsOldSize > 0)
			myAdapter.notifyDataSetChanged();
	}

	public void setMarkerSize(int width, int height) {
		isSetMarkerSize = true;
		mMarkerWidth = width;
		mMarkerHeight = height;
		updateLegendItems();
	}

	public void clear() {
		mLabels.clear();
		mColors.clear();
		mLegendItems.clear();
		this.myAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the same index from all three lists. An out-of-range index throws on mLabels before
	 * any list changes.
	 */
	public void remove(int index) {
		mLabels.remove(index);
		mColors.remove(index);
		mLegendItems.remove(index);
		this.myAdapter.notifyDataSetChanged();
	}

	private void initChildView(Context context) {

	}

	void setViewWidth(int viewWidth) {
		m_isWidthSet = true;
		this.m_ViewWidth = viewWidth;
	}

	private void setDefaultWidth(int viewWidth) {
		if (!m_isWidthSet) {
			m_ViewWidth = viewWidth;
		}
	}

	private void initItemsParams() {
		mLegendItems = new ArrayList<LegendItem>();
		mColors = new ArrayList<Integer>();
		mLabels = new ArrayList<String>();
		myAdapter = new MyAdapter(mLegendItems);
		this.setAdapter(myAdapter);
		this.setOnItemClickListener(mOnItemClickListener);
		if (isInEditMode()) {
			mColors.add(Color.BLACK);
			mColors.add(Color.BLUE);
			mColors.add(Color.RED);
			mLabels.add("Black");
			mLabels.add("BLUE");
			mLabels.add("RED");
			updateLegendItems();
		}
	}

	public void addItem(String label, int color) {
		mLabels.add(label);
		mColors.add(color);
		LegendItem item = new LegendItem(mContext);
		item.setMarkerColor(color);
		item.setTextSize(mTextSize);
		item.setLabel(label);
		item.setTextColor(mTextColor);
		// The marker type is applied before the size because setMarkerType resets the mark to its
		// default dimensions.
		item.setMarkerType(mMarkerType);
		if (isSetMarkerSize)
			item.setMarkerSize(mMarkerWidth, mMarkerHeight);

		mLegendItems.add(item);
		this.myAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the label list by reference. If it is longer than the current colors list,
	 * updateLegendItems does nothing until setColors supplies enough colors.
	 */
	void setLabels(ArrayList<String> labels) {
		if (labels == null) {
			throw new NullPointerException("labels array is null");
		}

		mLabels = labels;
		updateLegendItems();
	}

	void setColors(ArrayList<Integer> colors) {
		if (colors == null) {
			throw new NullPointerException("colors array is null");
		}
		mColors = colors;
		updateLegendItems();
	}

	void setMarkerType(LegendItem.MarkerType markerType) {
		mMarkerType = markerType;
		updateLegendItems();
	}

	private void updateLegendItems() {

		// Rows are built only when there is a color for every label; extra colors beyond the
		// labels are ignored.
		if (mColors == null || mLabels == null || mLegendItems == null
				|| mColors.size() < mLabels.size()) {
			return;
		}

		LegendItem item = null;
		int itemsOldSize = mLegendItems.size();
		int itemsNewSize = mLabels.size();
		int i = 0;
		// Existing rows are reused by index and new ones are appended, then all are restyled. For
		// example, with 5 rows and 3 labels, rows 0 to 2 are updated and rows 4 and 3 are dropped.
		for (i = 0; i < itemsNewSize; i++) {

			if (i < itemsOldSize) {
				item = mLegendItems.get(i);
			} else {
				item = new LegendItem(mContext);
				mLegendItems.add(item);
			}
			item.setMarkerColor(mColors.get(i));
			item.setTextSize(mTextSize);
			item.setLabel(mLabels.get(i));
			item.setTextColor(mTextColor);
			item.setMarkerType(mMarkerType);
			if (isSetMarkerSize)
				item.setMarkerSize(mMarkerWidth, mMarkerHeight);
		}

		if (itemsNewSize < itemsOldSize) {
			// remove from the end so the remaining indices stay valid
			for (i = itemsOldSize - 1; i >= itemsNewSize; i--) {
				this.mLegendItems.remove(i);
			}
		}
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Forwards the clicked grid position, which equals the index in the three lists, to the
	 * listener if one is set.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClicked(position);
			}
		}
	};

	void setOnLegendItemClickListener(OnLegendItemClickListener listener) {
		mItemClickListener = listener;
	}

	class MyAdapter extends BaseAdapter {
		private ArrayList<LegendItem> mViews;

		public MyAdapter(ArrayList<LegendItem> views) {
			mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object getItem(int index) {
			return index;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		/**
		 * Returns the stored row for the position and ignores convertView, so every row is a
		 * distinct view held in mLegendItems.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return mViews.get(position);
		}

	}

}
