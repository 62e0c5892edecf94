/*
 * Builds a playback bar inside a host FrameLayout: a play button, backward and forward step
 * buttons, and a row of slider buttons, one per time tag of the first bound chart. Charts are
 * bound with addChart, which links each chart back to this object through setTimeLine. load must
 * run after the image setters, because it fills only the images still null with defaults and then
 * builds the sliders. Clicks go through one shared BtnClickEntry, which moves curPlayIndex, starts
 * or stops every bound chart, pushes the index to each chart, and redraws the slider states
 * through setCurPlayIndex.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrerio.mapping.R;

import java.util.ArrayList;

/**
 * 时间轴类。
 */
public class TimeLine {

	/** 绑定的图表集合 */
	private ArrayList<ChartView> mCharts = new ArrayList<ChartView>();

	/** 滑块集合 */
	private ArrayList<Button> mSlids = new ArrayList<Button>();
	/** 滑块大小 */
	private float mSliderSize = 20f;
	/** 滑块文字大小 */
	private float mSliderTextSize = 9f;
	/** 时间轴颜色 */
	private int mTimeLineColor = Color.BLACK;
	/** 文字颜色 */
	private int mSliderTextColor = Color.BLACK;

	/** 滑块图片 */
	private Bitmap mSliderImage = null;
	/** 滑块选择图片 */
	private Bitmap mSliderSelectedImage = null;

	/** 后退图片 */
	private Bitmap mBackwardImage = null;

	/** 前进图片 */
	private Bitmap mForwardsImage = null;

	/**
	 * Play-button backgrounds: playImage while stopped, pausePlayImage while playing, swapped by
	 * setBStartPlay.
	 */
	private Bitmap playImage = null;
	private Bitmap pausePlayImage = null;

	/** 是否为水平 */
	private boolean mIsHorizontal = false;
	/** 控件事件 */
	private BtnClickEntry mBtnEntry = new BtnClickEntry();

	/** 是否循环播放 */
	public boolean bLoopPlay;

	/** 宿主View，放TimeLineView */
	private FrameLayout mHostView;
	/**
	 * Host size in pixels; load reads both again and uses them for the button sizes and the slider
	 * spacing.
	 */
	private int mHostW = 0;
	private int mHostH = 0;

	/**
	 * Root of the inflated layout; it holds the buttons and the TimeLineView, and dispose sets it
	 * to null.
	 */
	private LinearLayout timeLineView;
	Context mContext;

	/**
	 * 构造方法。
	 * 
	 * @param hostView
	 *            宿主View
	 * @param context
	 *            上下文
	 */
	public TimeLine(FrameLayout hostView, Context context) {
		mContext = context;
		timeLineView = (LinearLayout) ResourcesLoader.findbyid(mContext,
				R.layout.time_line, hostView, false);
		mHostView = hostView;
		mHostView.addView(timeLineView);
		// These are read at construction, so a host that has not been laid out yet gives 0. Then
		// the buttons get size 0 until load reads the sizes again once they are known.
		mHostW = mHostView.getWidth();
		mHostH = mHostView.getHeight();

		Button btn = (Button) timeLineView
				.findViewById(R.id.btn_timeline_play);
		btn.setOnClickListener(mBtnEntry);

		// Button sizes follow the host height: with a 100 px host the play button is 70 px square
		// and each step button 60 px square.
		int nSize = (int) (mHostH * 0.7);
		btn.getLayoutParams().width = nSize;
		btn.getLayoutParams().height = nSize;

		nSize = (int) (mHostH * 0.6);
		btn = (Button) timeLineView.findViewById(R.id.btn_timeline_backword);
		btn.setOnClickListener(mBtnEntry);
		btn.getLayoutParams().width = nSize;
		btn.getLayoutParams().height = nSize;

		btn = (Button) timeLineView.findViewById(R.id.btn_timeline_forward);
		btn.setOnClickListener(mBtnEntry);
		btn.getLayoutParams().width = nSize;
		btn.getLayoutParams().height = nSize;
	}

	/**
	 * 滑块大小设置
	 * 
	 * 滑块为图片显示，默认尺寸为20*20，所有滑块同时进行缩放。
	 * 
	 * @param size
	 *            尺寸
	 */
	public void setSliderSize(float size) {
		this.mSliderSize = size;
	}

	/**
	 * 滑块文字大小设置
	 * 
	 * 时间轴滑块名称大小，默认为9。
	 * 
	 * @param size
	 *            文字大小
	 * 
	 */
	public void setSliderTextSize(float size) {
		this.mSliderTextSize = size;
	}

	/**
	 * @param color
	 *            时间轴颜色设置
	 * 
	 *            时间轴即播放区域轴线颜色，轴线横贯整个时间所有滑块
	 * 
	 */
	public void setTimeLineColor(int color) {
		this.mTimeLineColor = color;
	}

	/**
	 * 时间轴文字颜色设置
	 * 
	 * 默认值为黑色， 时间轴文字滑块名称颜色
	 * 
	 * @param color
	 */
	public void setSliderTextColor(int color) {
		this.mSliderTextColor = color;
	}

	/**
	 * 设置滑块图片, 默认滑块未选中法状态图片。
	 * 
	 * @param bitmap
	 *            滑块图片
	 */
	public void setSliderImage(Bitmap bitmap) {
		mSliderImage = bitmap;
	}

	/**
	 * 设置选中状态滑块图片。
	 * 
	 * @param bitmap
	 *            滑块选中图片
	 */
	public void setSliderSelectedImage(Bitmap bitmap) {
		mSliderSelectedImage = bitmap;
	}

	/**
	 * 设置后退按钮图片
	 * 
	 * @param bitmap
	 *            后退图片
	 */
	public void setBackwardImage(Bitmap bitmap) {
		mBackwardImage = bitmap;
	}

	/**
	 * 设置前进按钮图片
	 * 
	 * @param bitmap
	 *            前进图片
	 */
	public void setForwardsImage(Bitmap bitmap) {
		mForwardsImage = bitmap;
	}

	public void setPlayImage(Bitmap bitmap) {
		playImage = bitmap;
	}

	public void setPausePlayImage(Bitmap bitmap) {
		pausePlayImage = bitmap;
	}

	/**
	 * 设置水平
	 * 
	 * @param bHorizonal
	 *            ture 表示水平, false 表示垂直
	 * 
	 */
	public void setIsHorizontal(boolean bHorizonal) {
		mIsHorizontal = bHorizonal;
	}

	/**
	 * 添加绑定图表
	 * 
	 * 
	 * @param chart
	 *            Chart 要被绑定的图表
	 */
	public void addChart(ChartView chart) {
		// Null and an already bound chart are both ignored, so a chart is never bound twice.
		if (this.mCharts.contains(chart) || chart == null) {
			return;
		}
		mCharts.add(chart);
		chart.setTimeLine(this);
	}

	/**
	 * 删除与时间轴绑定的一个图表
	 * 
	 * @param chart
	 *            ChartView 要删除的图表
	 */
	public void removeChart(ChartView chart) {
		if (null == chart) {
			return;
		}
		this.mCharts.remove(chart);
		// The chart's link is cleared even when it was not in the list.
		chart.setTimeLine(null);
	}

	/**
	 * 清空时间轴绑定所有图表
	 */
	public void clearChart() {
		// Each chart is unlinked before the list is emptied, so no chart keeps pointing at this
		// timeline.
		for (int i = 0; i < mCharts.size(); i++) {
			mCharts.get(i).setTimeLine(null);
		}
		this.mCharts.clear();
	}

	/**
	 * 加载初始化资源，完成时间轴的初始化
	 */
	public void load() {
		// The sizes are known only after the host's layout pass, so until then loading waits for
		// it; the buttons are then sized again from them.
		if (mHostView.getWidth() == 0 || mHostView.getHeight() == 0) {
			mHostView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed first so the listener fires only once; the repeated load checks the
					// sizes again and waits again if they are still 0.
					mHostView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if (timeLineView != null) // not disposed meanwhile
						load();
				}
			});
			return;
		}
		mHostW = mHostView.getWidth();
		mHostH = mHostView.getHeight();

		// Each default image is loaded only when no setter supplied one, so custom images must be
		// set before this call.
		if (mBackwardImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_backword);
			mBackwardImage = bmpDraw.getBitmap();
		}

		if (mForwardsImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_foreword);
			mForwardsImage = bmpDraw.getBitmap();
		}

		if (mSliderImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_slide_cur);
			mSliderImage = bmpDraw.getBitmap();
		}

		if (mSliderSelectedImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_slide);
			mSliderSelectedImage = bmpDraw.getBitmap();
		}

		if (playImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_play);
			playImage = bmpDraw.getBitmap();
		}

		if (pausePlayImage == null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) ResourcesLoader.getResources(mContext).getDrawable(R.drawable.chart_stop_play);
			pausePlayImage = bmpDraw.getBitmap();
		}

		Button btn = (Button) timeLineView.findViewById(R.id.btn_timeline_play);
		btn.getLayoutParams().width = btn.getLayoutParams().height = (int) (mHostH * 0.7);
		BitmapDrawable bmpDraw = new BitmapDrawable(playImage);

		btn.setBackgroundDrawable(bmpDraw);
		btn.setOnClickListener(mBtnEntry);

		btn = (Button) timeLineView.findViewById(R.id.btn_timeline_backword);
		btn.getLayoutParams().width = btn.getLayoutParams().height = (int) (mHostH * 0.6);
		bmpDraw = new BitmapDrawable(mBackwardImage);

		btn.setBackgroundDrawable(bmpDraw);
		btn.setOnClickListener(mBtnEntry);

		btn = (Button) timeLineView.findViewById(R.id.btn_timeline_forward);
		btn.getLayoutParams().width = btn.getLayoutParams().height = (int) (mHostH * 0.6);
		bmpDraw = new BitmapDrawable(mForwardsImage);

		btn.setBackgroundDrawable(bmpDraw);
		btn.setOnClickListener(mBtnEntry);

		// Slider and text sizes are in dp and are turned into pixels here: a text size of 9 at
		// density 2 gives 18 px.
		float dpi = mContext.getResources().getDisplayMetrics().density;

		TimeLineView centerView = (TimeLineView) timeLineView
				.findViewById(R.id.btn_timeline_centerView);
		centerView.setTextSize(mSliderTextSize * dpi);
		centerView.setTextColor(mSliderTextColor);
		centerView.setLineColor(mTimeLineColor);
		// The sliders come from the first bound chart's tag list only; a null list leaves the bar
		// without sliders and SlidsCount unchanged.
		ArrayList<String> timeDataTags = mCharts.get(0).getTimeDataCount();
		if (timeDataTags == null) {
			return;
		}
		SlidsCount = timeDataTags.size();
		// Width left for the sliders after the play button and the two step buttons: 1000 - 70 -
		// 2*60 = 810 for a 1000x100 host.
		int nWidth = (int) (mHostW - mHostH * 0.7 - mHostH * 0.6 * 2);
		double d = 0;
		float sz = mSliderSize * dpi;
		if (SlidsCount > 1) {
			// The free width is shared among SlidsCount + 1 gaps and then halved, because each
			// slider has a margin on both sides. Example: 810 px, 5 sliders of 40 px gives (810 -
			// 200) / 6 = 101.67, halved to 50.83.
			d = (nWidth - sz * SlidsCount) / (SlidsCount + 1);
			d /= 2;
		}

		int ndi = (int) d;
		// The fractions that truncation drops are gathered into one remainder: with d = 50.83 and
		// 5 sliders, ndi = 50 and nre = (int)(0.83 * 5) = 4.
		int nre = (int) ((d - ndi) * SlidsCount);

		for (int i = 0; i < SlidsCount; i++) {
			Button s = new Button(mContext);
			bmpDraw = new BitmapDrawable(mSliderImage);

			s.setBackgroundDrawable(bmpDraw);
			s.setTag(timeDataTags.get(i));
			// The id carries the slider's index plus 254, and onClick subtracts 254 to get the
			// index back.
			s.setId(i + 254);
			s.setOnClickListener(mBtnEntry);
			
			centerView.addView(s);
			this.mSlids.add(s);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) sz, (int) sz);
			if (i == 0) {
				// The remainder goes on the left of the first slider and on the right of the last:
				// 54/50, then 50/50 between, then 50/4.
				params.setMargins(ndi + nre, 0, ndi, 0);
			} else if (i == SlidsCount - 1) {
				params.setMargins(ndi, 0, nre, 0);
			} else {
				params.setMargins(ndi, 0, ndi, 0);
			}
			s.setLayoutParams(params);
		}
	}

	/**
	 * 释放
	 */
	public void dispose() {
		// Bound charts are unlinked first, then the views are removed. Setting timeLineView to
		// null stops a pending layout listener from calling load.
		clearChart();
		mSlids.clear();
		mHostView.removeView(timeLineView);
		timeLineView = null;
	}

	/** 当前播放索引。 */
	private int curPlayIndex = 0;

	/** 滑块个数。 */
	private int SlidsCount = 0;

	/**
	 * 设置当前播放索引。
	 * 
	 * @param index
	 *            当前播放索引
	 */
	public void setCurPlayIndex(int index) {
		// Every slider gets the normal image back before the one at index gets the selected image,
		// so exactly one slider is shown as selected. The index must lie within
		// 0..mSlids.size()-1.
		curPlayIndex = index;
		for (Button eachBtn : mSlids) {
			eachBtn.setSelected(false);

			BitmapDrawable bmpDraw = new BitmapDrawable(mSliderImage);

			eachBtn.setBackgroundDrawable(bmpDraw);
		}

		// 设置滑块播放到的位置
		Button curtBtn = mSlids.get(curPlayIndex);
		curtBtn.setSelected(true);

		BitmapDrawable bmpDraw = new BitmapDrawable(mSliderSelectedImage);

		curtBtn.setBackgroundDrawable(bmpDraw);

		// Playback stops on the last slider unless bLoopPlay is set.
		if (curPlayIndex == SlidsCount - 1 && !bLoopPlay) {
			// 设置播放按钮状态
			Button btn = (Button) timeLineView
					.findViewById(R.id.btn_timeline_play);
			btn.setSelected(false);
			setBStartPlay(false);
		}
	}

	/** 是否开始播放 */
	private boolean bStartPlay;

	/**
	 * 设置滑块播放状态。
	 * 
	 * @param b
	 *            滑块播放状态
	 */
	public void setBStartPlay(boolean b) {
		// The play button's selected flag and its image change together: selected shows
		// pausePlayImage, otherwise playImage.
		bStartPlay = b;
		if (bStartPlay) {
			Button btn = (Button) timeLineView
					.findViewById(R.id.btn_timeline_play);
			btn.setSelected(true);

			BitmapDrawable bmpDraw = new BitmapDrawable(pausePlayImage);

			btn.setBackgroundDrawable(bmpDraw);
		} else {
			Button btn = (Button) timeLineView
					.findViewById(R.id.btn_timeline_play);
			btn.setSelected(false);
			BitmapDrawable bmpDraw = new BitmapDrawable(playImage);

			btn.setBackgroundDrawable(bmpDraw);

		}
	}

	/**
	 * Shared click handler for all three control buttons and every slider. The new index comes
	 * from the button that was clicked; then the play button's selected state decides whether all
	 * charts start or stop, and the index is pushed to them.
	 */
	class BtnClickEntry implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tag = v.getId();
			if (tag == R.id.btn_timeline_play) {
				Log.v("xzy", "play");
				Button btn = (Button) timeLineView
						.findViewById(R.id.btn_timeline_play);
				// Only the play button toggles the play state; every other button below deselects
				// it, which stops playback.
				btn.setSelected(!btn.isSelected());

			} else if (tag == R.id.btn_timeline_backword) {
				Log.v("xzy", "backword");
				curPlayIndex--;
				Button btn = (Button) timeLineView
						.findViewById(R.id.btn_timeline_play);
				btn.setSelected(false);
			} else if (tag == R.id.btn_timeline_forward) {
				Log.v("xzy", "forword");
				curPlayIndex++;
				Button btn = (Button) timeLineView
						.findViewById(R.id.btn_timeline_play);
				btn.setSelected(false);
			} else {
				curPlayIndex = tag - 254;
				Log.v("xzy", "btn" + String.valueOf(curPlayIndex));
				Button btn = (Button) timeLineView
						.findViewById(R.id.btn_timeline_play);
				btn.setSelected(false);

			}

			// The index wraps at both ends: with 5 sliders, backward from 0 gives -1, which
			// becomes 4, and forward from 4 gives 5, which becomes 0.
			if (curPlayIndex < 0) {
				curPlayIndex = SlidsCount - 1;
			}

			if (curPlayIndex >= SlidsCount) {
				curPlayIndex = 0;
			}

			// 设置滑块播放到的位置
			Button btn = (Button) timeLineView
					.findViewById(R.id.btn_timeline_play);
			if (btn.isSelected()) {
				for (ChartView chart : mCharts) {
					chart.startPlay();
				}
				// 重新播放
				if (curPlayIndex == SlidsCount - 1) {
					curPlayIndex = 0;
				}

				setBStartPlay(true);
			} else {
				for (ChartView chart : mCharts) {
					chart.stopPlay();
				}
				setBStartPlay(false);
			}

			// The charts get the index before the sliders are redrawn, so setCurPlayIndex can end
			// playback on the last slider after the charts have moved.
			for (ChartView chart : mCharts) {
				chart.setPlayIndex(curPlayIndex);
			}
			setCurPlayIndex(curPlayIndex);
		}
	}

}
