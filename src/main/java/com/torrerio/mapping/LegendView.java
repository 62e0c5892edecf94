/*
 * Shows legend entries as a grid of rows, each with a square image and a caption. setLegendItems
 * stores the item vector, and create then posts a Runnable on the view's Handler that installs a
 * fresh LegendAdapter. The adapter's getView builds LegendListItem rows that read the row height,
 * text color and text size from the outer view when they are built, then fills each row's caption
 * and bitmap from the vector by position. The style setters therefore only affect rows built after
 * they are called.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

/**
 * <p>
 * 图例控件。
 * </p>
 */
public class LegendView extends GridView {
	/**
	 * Read on every getCount and getView call; setLegendItems replaces the reference and does not
	 * copy the vector.
	 */
	private Vector<LegendItem> vtLegendRes = new Vector<LegendItem>();
	/**
	 * Bound to the looper of the thread that constructs the view, so work posted by create runs on
	 * that thread.
	 */
	private Handler mHandler = new Handler();
	private Context mContext;
	private int mRowHeight;
	private int mTextColor;
	private int mTextSize;

	public LegendView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LegendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		this.setClickable(false);

		this.mTextColor = Color.BLACK;
		// The default height of 30 is in density-independent units and is turned into pixels
		// below, e.g. density 2.0 gives 60 pixels; the text size of 15 is applied later as dip.
		this.mRowHeight = 30;
		this.mTextSize = 15;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float density = dm.density;
		mRowHeight = (int)(mRowHeight * density);
	}

	void setLegendItems(Vector<LegendItem> legendRes) {
		vtLegendRes = legendRes;
		create();
	}

	/**
	 * 设置行高
	 * @param height  行高
	 */
	public void setRowHeight(int height) {
		// Stored as given in pixels, without the density scaling initView applies; rows already
		// built keep their old height.
		mRowHeight = height;
	}

	/**
	 * 设置字体色
	 * @param color  字体色
	 */
	public void setTextColor(int color) {
		this.mTextColor = color;
	}

	/**
	 * 设置字号
	 * @param size  字号
	 */
	public void setTextSize(int size) {
		mTextSize = size;
	}

	protected void create() {

		// Posting the work means a call from another thread still sets the adapter on the
		// handler's thread.
		mHandler.post(new Runnable() {
			public void run() {
				// 添加图例信息Adapter
				LegendAdapter adapter = new LegendAdapter();
				LegendView.this.setAdapter(adapter);
			}
		});
	}

	public class LegendAdapter extends BaseAdapter {

		public int getCount() {
			// A null vector yields an empty grid instead of an exception.
			return vtLegendRes != null ? vtLegendRes.size() : 0;
		}

		public Object getItem(int itemPosition) {
			// getView reads entries straight from vtLegendRes, so no item object is exposed here.
			return null;
		}

		public long getItemId(int itemPosition) {
			return itemPosition;
		}

		public View getView(int itemPosition, View convertView, ViewGroup arg2) {
			// Only a newly built row gets a Holder; a recycled view reuses the Holder tagged on it
			// and skips building views.
			if (convertView == null) {
				LegendListItem item = new LegendListItem(mContext);
				convertView = item;
				Holder holder = new Holder();
				holder.legendText = item.txtLegend;
				holder.legendImage = item.imgLegend;

				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			String name = vtLegendRes.get(itemPosition).getCaption();
			holder.legendText.setText(name);
			Bitmap bm = vtLegendRes.get(itemPosition).getBitmap();
			holder.legendImage.setImageBitmap(bm);
			return convertView;
		}

		class Holder {
			public TextView legendText = null;
			public ImageView legendImage = null;
		}
	}

	private class LegendListItem extends LinearLayout {
		ImageView imgLegend;
		TextView txtLegend;

		public LegendListItem(Context context) {
			super(context);
			initItem(context);
		}

		private void initItem(Context context) {
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			imgLegend = new ImageView(context);
			// The image is a square of mRowHeight pixels on each side, and the caption beside it
			// takes the same height.
			this.addView(imgLegend, mRowHeight, mRowHeight);

			txtLegend = new TextView(context);
			txtLegend.setTextColor(mTextColor);
			txtLegend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
			txtLegend.setGravity(Gravity.CENTER_VERTICAL);
			this.addView(txtLegend, LayoutParams.WRAP_CONTENT, mRowHeight);
		}
	}
}
