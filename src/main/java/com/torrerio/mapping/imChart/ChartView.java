/*
 * Draws weighted map points through a native render engine, with a title and legend, as a layer
 * inside a map view. A timer posts a refresh message every 50 ms to a Handler, whose draw step
 * calls Paint. Paint either renders pixel arrays already projected for the current map bounds, or
 * calls prepareData. prepareData copies the point buffer on a single-thread executor, projects
 * index ranges in parallel with ChartRunnable, and waits on per-range flags before marking data
 * ready. Time-tagged datasets in two parallel lists drive playback, with a Timer stepping
 * updateTimeData. dispose cancels the timers and frees the engine, so it must be the last call.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: ChartView
 * @Description: 可视化图表类
 */
public class ChartView extends RelativeLayout implements SurfaceHolder.Callback {

	/**
	 * Distinct message codes for mHandle: refresh drawing, sync the time line, and upload the
	 * colour scheme to the engine.
	 */
	private static final int REFRESHCALLBACK = 0xFF01;

	private static final int TIMELINECALLBACK = 0xFF02;

	private static final int COLORSCHEMECALLBACK = 0xFF03;

	protected SurfaceView mDrawView = null;
	/**
	 * Handle returned by jni_New in init. Zero means there is no engine: draw, zoomAndPan, reset,
	 * setColorScheme and the colour-scheme message all skip work then, and dispose sets it back to
	 * zero.
	 */
	protected long m_SiRenderEngine = 0;
	Surface mSurface;

	SurfaceHolder mSurfaceHolder;

	/**
	 * While true, Paint skips preparation and renders the existing arrays whenever no gesture is
	 * moving. Touch release clears it.
	 */
	protected boolean bClickStata;

	/**
	 * Set from surfaceCreated until surfaceDestroyed; draw does nothing outside that window.
	 */
	private boolean mIsCreated = false;

	private Timer mTimer = new Timer();

	protected Map mMap = null;

	protected MapControl mMapControl = null;

	/**
	 * Working copy that prepareData fills from mElementsBuf. The mDxs, mDys and mDws arrays are
	 * sized to it, and ChartRunnable reads it by index from several threads.
	 */
	protected ArrayList<ChartPoint> mElements = new ArrayList<ChartPoint>();

	/**
	 * Latest list handed in by addChartDatas, stored by reference. prepareData recopies it only
	 * when it is a different reference from mOldElementsBuf.
	 */
	protected ArrayList<ChartPoint> mElementsBuf = null;

	protected ArrayList<ChartPoint> mOldElementsBuf = null;

	/**
	 * Parallel to mTimeDatas: the tag at index i names the dataset at index i. The add, insert and
	 * remove methods change both lists together to keep them aligned.
	 */
	private ArrayList<String> mTimeDataTags = new ArrayList<String>();

	private ArrayList<ArrayList<ChartPoint>> mTimeDatas = new ArrayList<ArrayList<ChartPoint>>();

	protected Context mContext = null;

	protected String mTitle = "";

	protected float mTitleSize = 30f;

	private TextView mTextView;
	private TextView mTextView2;

	/**
	 * Previous positions of the two fingers, updated on each two-finger move so each step's pinch
	 * ratio is measured from the last step.
	 */
	private Point2D m_pntFirst = new Point2D();
	private Point2D m_pntSecond = new Point2D();
	private boolean m_bDoMove;
	private Point szPan = new Point();
	private Point2D zoomCenter = new Point2D();
	/**
	 * Pinch ratios multiplied together since the last reset; 1 means no zoom offset is sent to the
	 * engine.
	 */
	private double zoomRatio = 1;
	private float mWidth = 0;
	private float mHeight = 0;

	/**
	 * Map centre captured at the last reset. zoomAndPan measures the pan as how far this centre
	 * has moved in pixels from the middle of the view.
	 */
	private Point2D m_pMapCenter = null;

	protected int mType = 0;

	protected ColorScheme mColorScheme = null;

	/**
	 * Set by update, surfaceChanged and touch handling. draw then runs even when the bounds are
	 * unchanged, and Paint starts a new prepareData.
	 */
	protected boolean mIsForceRefresh = true;

	/**
	 * Pixel position of a long press; (-1, -1) means none.
	 */
	protected Point2D mLongPressPoint = new Point2D(-1, -1);

	protected boolean mIsLongPress = false;

	/**
	 * Counts consecutive Paint passes that see the same unchanged map bounds while ready data
	 * belongs to other bounds.
	 */
	private int nRepeatTime = 0;

	private boolean isMapInertia = false;

	/**
	 * Bounds string of the last rendered frame, compared by draw. draw blanks it so that Paint
	 * keeps running until a real render stores the current bounds.
	 */
	protected String mapViewBounds = null;
	protected String repeatMapViewBounds = null;
	/**
	 * Bounds string the projected arrays were computed for.
	 */
	protected String mDataBounds = null;

	/**
	 * mNextTaskBounds is captured when preparation is requested; mCurTaskBounds is its clone, used
	 * by every range of one preparation pass.
	 */
	protected Rectangle2D mNextTaskBounds = null;
	protected Rectangle2D mCurTaskBounds = null;
	/**
	 * Per-element pixel x, pixel y and weight, filled by ChartRunnable. Elements outside the
	 * bounds keep -1, -1 and 0.
	 */
	protected float[] mDxs = null;
	protected float[] mDys = null;
	protected float[] mDws = null;
	private int nDrawCount = 0;
	private boolean mIsDataReady = false;

	/**
	 * Overwritten in init from the screen density.
	 */
	protected float mDpi = 2.85f;

	/**
	 * A Handler created without a Looper binds to the thread that builds the view. The timer
	 * threads therefore post here, and drawing, time-line updates and texture uploads all run on
	 * that thread.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int len;
			switch (msg.what) {
			case REFRESHCALLBACK:
				draw();
				break;

			case TIMELINECALLBACK:
				// Pushes the index last shown by updateTimeData and the loop setting to the time
				// line.
				mTimeLine.setCurPlayIndex(mCurIndex);
				mTimeLine.bLoopPlay = mIsLoopPlay;
				break;
			case COLORSCHEMECALLBACK:
				// Arrays are sized by the segment count, which setColorScheme checked against
				// colours and symbols. This also runs from surfaceChanged, where mColorScheme may
				// still be null, and may still be pending after dispose has freed the engine.
				if (mColorScheme == null || m_SiRenderEngine == 0)
					break;
				len = mColorScheme.getSegmentValue().length;
				// 采用自定义颜色
				int[] colors = null;
				if (mColorScheme.getColors() != null) {
					colors = new int[len];
					for (int i = 0; i < len; i++)
						colors[i] = mColorScheme.getColors()[i].getRGB();
				}
				// 采用符号化颜色
				int[] symbols = null;
				if (mColorScheme.getSymbol() != null) {
					symbols = new int[len];
					for (int i = 0; i < len; i++) {
						Bitmap bitmap = mColorScheme.getSymbol()[i];
						// Each symbol bitmap is uploaded as a texture, and its id takes the slot
						// of its segment.
						int textureId = IMChartNative.jni_PrepareFontTexrure(
								m_SiRenderEngine, bitmap);
						symbols[i] = textureId;
					}
				}
				// Either colours or symbols may be passed as null when the scheme does not define
				// them.
				IMChartNative.jni_LoadGradient(m_SiRenderEngine, colors,
						mColorScheme.getSegmentValue(), symbols);
				break;
			}
		}
	};

	/**
	 * Seconds per step; startPlay converts it to milliseconds, so 2 gives a 2000 ms period.
	 */
	private float mPlayInterval = 2f;

	/**
	 * Shared by real-time refresh and playback. Starting either one cancels whatever timer was
	 * running before.
	 */
	private Timer m_realTimeUpdateTimer = null;

	/**
	 * Tag of the dataset the next playback step will show. Null means playback starts again from
	 * the first tag.
	 */
	private String m_jumpTimeToPlayTimeData = null;

	private boolean mIsLoopPlay = false;

	private int mCurIndex = -1;

	private TimeLine mTimeLine = null;

	/**
	 * One flag per possible range, sized by clear. Each ChartRunnable sets only its own slot.
	 */
	private boolean[] taskEndFlag = null;

	/**
	 * Guarded by this view's lock; while it is set, further prepareData calls are skipped and
	 * retried later.
	 */
	protected boolean m_bTaskRunning = false;

	/**
	 * Maximum number of ranges, the size of taskEndFlag, and the number of threads in
	 * mCacheThreadPool.
	 */
	private int mTaskCount = 8;

	/**
	 * A single thread, so preparation passes run one after another and never overlap.
	 */
	protected ExecutorService mFixedThreadPool = Executors
			.newFixedThreadPool(1);

	protected ExecutorService mCacheThreadPool = Executors
			.newFixedThreadPool(mTaskCount);

	/**
	 * @Constructor:ChartView
	 * @param context
	 * @@return 可视化图表对象
	 */
	public ChartView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @Constructor:ChartView
	 * @param context
	 * @param attr
	 * @@return 可视化图表对象
	 */
	public ChartView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	/**
	 * @Constructor:ChartView
	 * @param context
	 * @param mapView
	 * @@return 可视化图表对象
	 */
	public ChartView(Context context, MapView mapView) {
		super(context);
		// Attaches this view to the map view as a child, like setMapView.
		mMapControl = mapView.getMapControl();
		mMap = mapView.getMapControl().getMap();
		init(context);
		mapView.addView(this);
	}

	/**
	 * @Method:setTitle
	 * @Description:设置图表标题
	 * @param title
	 * @@return：void
	 */
	public void setTitle(String title) {
		// A null title is ignored. Both text views get the same text, since they are stacked to
		// draw one outlined title.
		if (title != null) {
			mTitle = title;
			mTextView.setText(mTitle);
			mTextView2.setText(mTitle);
		}
	}

	/**
	 * @Method:setTitleSize
	 * @Description:设置图表标题大小
	 * @param size
	 * @@return：void
	 */
	public void setTitleSize(float size) {
		mTitleSize = size;
		mTextView.setTextSize(mTitleSize);
		mTextView2.setTextSize(mTitleSize);
	}

	/**
	 * @Method:getLegend
	 * @Description:获取图例对象
	 * @@return：ChartLegend
	 */
	public ChartLegend getLegend() {
		// Created lazily, but init calls this, so a legend exists from construction until dispose.
		if (mLegend == null) {
			mLegend = new ChartLegend(mContext, this);
		}
		return mLegend;
	}

	protected ChartLegend mLegend;

	/**
	 * @Method:setMapView
	 * @Description:设置MapView
	 * @param mapView
	 * @@return：void
	 */
	public void setMapView(MapView mapView) {
		if (mapView != null) {
			mMapControl = mapView.getMapControl();
			mMap = mapView.getMapControl().getMap();
			mapView.addView(this);
		}
	}

	/**
	 * @Method:update
	 * @Description:更新对象
	 * @@return：void
	 */
	public void update() {
		// Only raises the flag; the next 50 ms refresh tick does the work.
		mIsForceRefresh = true;
	}

	/**
	 * @Method:setColorScheme
	 * @Description:设置颜色方案
	 * @param colorScheme
	 * @@return：void
	 */
	public void setColorScheme(ColorScheme colorScheme) throws Exception {
		// Each optional array must match the segment values in length. For example, three segment
		// values with two colours throws IllegalStateException.
		if (colorScheme.getColors() != null) {
			if (colorScheme.getColors().length != colorScheme.getSegmentValue().length) {
				throw new IllegalStateException("colorScheme is illegal");
			}
		}
		if (colorScheme.getSegmentLable() != null) {
			if (colorScheme.getSegmentLable().length != colorScheme.getSegmentValue().length) {
				throw new IllegalStateException("colorScheme is illegal");
			}
		}
		if (colorScheme.getSymbol() != null) {
			if (colorScheme.getSymbol().length != colorScheme.getSegmentValue().length) {
				throw new IllegalStateException("colorScheme is illegal");
			}
		}
		// The scheme is kept only while an engine exists. The upload is posted to the handler so
		// textures are created on the handler thread.
		if (m_SiRenderEngine != 0) {
			mColorScheme = new ColorScheme();
			mColorScheme.setColors(colorScheme.getColors());
			mColorScheme.setSegmentLable(colorScheme.getSegmentLable());
			mColorScheme.setSegmentValue(colorScheme.getSegmentValue());
			mColorScheme.setSymbol(colorScheme.getSymbol());
			mHandle.obtainMessage(COLORSCHEMECALLBACK).sendToTarget();
		}
	}

	/**
	 * @Method:getColorScheme
	 * @Description:获取颜色方案
	 * @@return：ColorScheme
	 */
	public ColorScheme getColorScheme() {
		return mColorScheme;
	}

	/**
	 * @Method:addChartDataset
	 * @Description:添加某一时刻的数据集
	 * @param chartDatas
	 * @param timeTag
	 * @@return：void
	 */
	public void addChartDataset(ArrayList<ChartPoint> chartDatas, String timeTag) {

		if (chartDatas == null && timeTag == null) {
			return;
		}
		// A new tag appends an empty dataset. An existing tag keeps its dataset, so repeated calls
		// with one tag accumulate points.
		if (!mTimeDataTags.contains(timeTag)) {
			mTimeDataTags.add(timeTag);
			mTimeDatas.add(new ArrayList<ChartPoint>());
		}
		int index = mTimeDataTags.indexOf(timeTag);
		ChartPoint chartPoint;
		ArrayList<ChartPoint> mElementsTmp = mTimeDatas.get(index);
		for (int i = 0; i < chartDatas.size(); i++) {
			chartPoint = chartDatas.get(i);
			mElementsTmp.add(chartPoint);
		}
	}

	/**
	 * @Method:insertChartDataset
	 * @Description:插入某一时刻的数据集
	 * @param chartDatas
	 * @param timeTag
	 * @@return：void
	 */
	public void insertChartDataset(ArrayList<ChartPoint> chartDatas,
			String timeTag, int index) {

		if (chartDatas == null && timeTag == null) {
			return;
		}
		if (!mTimeDataTags.contains(timeTag)) {
			// Into empty lists the index is ignored and the tag appended. For an existing tag the
			// index is ignored and points are appended to its dataset.
			if (mTimeDataTags.size() == 0) {
				mTimeDataTags.add(timeTag);
				mTimeDatas.add(new ArrayList<ChartPoint>());
			} else {
				mTimeDataTags.add(index, timeTag);
				mTimeDatas.add(index, new ArrayList<ChartPoint>());
			}
		}
		int indexTmp = mTimeDataTags.indexOf(timeTag);
		ChartPoint chartPoint;
		ArrayList<ChartPoint> mElementsTmp = mTimeDatas.get(indexTmp);
		for (int i = 0; i < chartDatas.size(); i++) {
			chartPoint = chartDatas.get(i);
			mElementsTmp.add(chartPoint);
		}
	}

	/**
	 * @Method:removeChartData
	 * @Description:移除某一时刻的数据集
	 * @param timeTag
	 * @@return：void
	 */
	public void removeChartData(String timeTag) {
		if (timeTag == null) {
			return;
		} else {
			// Removing by the same index from both lists keeps them aligned; an unknown tag
			// changes nothing.
			int indexTmp = mTimeDataTags.indexOf(timeTag);
			if (indexTmp != -1) {
				mTimeDatas.remove(indexTmp);
				mTimeDataTags.remove(indexTmp);
			}
		}
	}

	/**
	 * @Method:addChartDatas
	 * @Description:添加实时数据
	 * @param chartDatas
	 * @@return：void
	 */
	public void addChartDatas(ArrayList<ChartPoint> chartDatas) {
		try {
			// Runs under the lock that prepareData takes while copying, so the buffer is never
			// swapped mid-copy. Dropping mOldElementsBuf makes the next preparation recopy even if
			// the same list is passed again.
			synchronized (this) {
				if (mOldElementsBuf != null) {
					mOldElementsBuf = null;
				}
				update();
				mElementsBuf = chartDatas;
			}
		} catch (Exception e) {
			Log.e("chart", "setChartDatas: ", e);
		}
	}

	/**
	 * @Method:removeAllData
	 * @Description:清空数据
	 */
	public void removeAllData() {
		// Also stops any real-time or playback timer.
		mOldElementsBuf = null;
		mElementsBuf = null;
		m_jumpTimeToPlayTimeData = null;
		if (mElements != null) // null once disposed
			mElements.clear();
		mTimeDatas.clear();
		mTimeDataTags.clear();
		if (m_realTimeUpdateTimer != null) {
			m_realTimeUpdateTimer.cancel();
			m_realTimeUpdateTimer = null;
		}
	}

	/**
	 * @Method:setUpdataInterval
	 * @Description:实时设置更新实时数据定时间隔
	 * @param interval
	 * @@return：void
	 */
	public void setUpdataInterval(float interval) {
		// Zero stops the timer. Other values below 0.5 s, negatives included, are ignored and keep
		// the current timer. For example, 0.3 changes nothing, while 2 calls update every 2000 ms
		// starting after 50 ms.
		if (interval != 0 && interval < 0.5f) {
			return;
		} else {
			if (m_realTimeUpdateTimer != null) {
				m_realTimeUpdateTimer.cancel();
				m_realTimeUpdateTimer = null;
			}
			if (interval != 0) {
				m_realTimeUpdateTimer = new Timer();
				m_realTimeUpdateTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						update();
					}
				}, 50, (int) (1000 * interval));
			}
		}
	}

	/**
	 * @Method:setPlayInterval
	 * @Description:设置播放间隔
	 * @param interval
	 * @@return：void
	 */
	public void setPlayInterval(float interval) {
		mPlayInterval = interval;
	}

	/**
	 * @Method:setPlayTimePercent
	 * @Description:设置播放时间的位置比例
	 * @param percent
	 * @@return：void
	 */
	public void setPlayTimePercent(float percent) {

		if (percent < 0 || percent > 1.0) {
			return;
		} else {
			// Scales the fraction across all time tags and rounds to the nearest index.
			int index = (int) (percent * (mTimeDataTags.size() - 1) + 0.5);
			// The check covers an empty tag list. With five tags, 0.6 gives 0.6*4+0.5 = 2.9, which
			// becomes index 2; updateTimeData shows it at once and moves on to index 3.
			if (index >= 0 && index < mTimeDataTags.size()) {
				m_jumpTimeToPlayTimeData = mTimeDataTags.get(index);
			}
			updateTimeData();
		}
	}

	/**
	 * @Method:setPlayIndex
	 * @Description:设置播放时间的位置索引
	 * @param index
	 * @@return：void
	 */
	public void setPlayIndex(int index) {
		// An out-of-range index keeps the previous target, but updateTimeData still runs, showing
		// that target and advancing.
		if (index >= 0 && index < mTimeDataTags.size()) {
			m_jumpTimeToPlayTimeData = mTimeDataTags.get(index);
		}
		updateTimeData();
	}

	/**
	 * @Method:setIsLoopPlay
	 * @Description:设置是否循环播放
	 * @param bLoop
	 * @@return：void
	 */
	public void setIsLoopPlay(boolean bLoop) {
		mIsLoopPlay = bLoop;
	}

	/**
	 * @Method:startPlay
	 * @Description:开始播放
	 * @@return：void
	 */
	public void startPlay() {
		// Cancels real-time refresh first. With no pending target, play starts at the first tag,
		// and each tick shows one dataset.
		if (m_realTimeUpdateTimer != null) {
			m_realTimeUpdateTimer.cancel();
			m_realTimeUpdateTimer = null;
		}
		if (m_jumpTimeToPlayTimeData == null) {
			if (mTimeDataTags.size() <= 0) {
				Log.e("ChartView", "ChartDataset is null,Please set ChartDataset");
				return;
			}
			m_jumpTimeToPlayTimeData = mTimeDataTags.get(0);
		}
		if (mTimeLine != null) {
			mTimeLine.setBStartPlay(true);
		}
		m_realTimeUpdateTimer = new Timer();
		m_realTimeUpdateTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				updateTimeData();
			}
		}, 50, (int) (mPlayInterval * 1000));
	}

	/**
	 * @Method:stopPlay
	 * @Description:停止播放
	 * @@return：void
	 */
	public void stopPlay() {
		// Leaves m_jumpTimeToPlayTimeData in place, so a later startPlay resumes where play
		// stopped.
		if (mTimeLine != null) {
			mTimeLine.setBStartPlay(false);
		}
		if (m_realTimeUpdateTimer != null) {
			m_realTimeUpdateTimer.cancel();
			m_realTimeUpdateTimer = null;
		}
	}

	/**
	 * @Method:dispose
	 * @Description:释放资源
	 */
	public void dispose() {
		// Timers are cancelled first so no new refresh messages are posted. Messages already
		// queued reach draw and the colour-scheme step, which both stop once the engine handle is
		// zero.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (m_realTimeUpdateTimer != null) {
			m_realTimeUpdateTimer.cancel();
			m_realTimeUpdateTimer = null;
		}
		if (mTimeLine != null) {
			mTimeLine.removeChart(this);
		}
		if (mLegend != null) {
			mLegend.dispose();
			mLegend = null;
		}
		// 移除ChartView添加的View
		if (this.getParent() != null) {
			((RelativeLayout) this.getParent()).removeView(this);
		}

		removeAllData();

		mDys = null;
		mDws = null;
		mDxs = null;
		// mElements becomes null after dispose, so any later preparation on this view will fail;
		// drawing is skipped, as the engine handle is cleared below.
		mElements = null;

		if (m_SiRenderEngine != 0) {
			IMChartNative.jni_Dispose(m_SiRenderEngine);
			m_SiRenderEngine = 0;
		}
	}

	/**
	 * @Method:chartViewTouch
	 * @Description:图表视图触摸事件
	 * @param action
	 * @param ptCount
	 * @param index
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean chartViewTouch(int action, int ptCount, int index, int[] x,
			int[] y) {
		// Actions 1 and 2 take positions and mark a gesture in progress, 3 ends it, and 4 records
		// a long press. Only actions with two points change the zoom.
		if (action == 1) {
			if (ptCount == 2) {
				m_pntFirst.setX(x[0]);
				m_pntFirst.setY(y[0]);
				m_pntSecond.setX(x[1]);
				m_pntSecond.setY(y[1]);
				zoomCenter.setX(mWidth / 2);
				zoomCenter.setY(mHeight / 2);
			}
			m_bDoMove = true;
		} else if (action == 2) {
			if (ptCount == 2) {

				Point2D pntFirst = new Point2D(x[0], y[0]);
				Point2D pntSecond = new Point2D(x[1], y[1]);

				// d1 is the previous finger distance and d2 the current one. Fingers 100 px apart
				// moving to 150 px give a ratio of 1.5, so zoomRatio goes from 1 to 1.5.
				double d1 = Math.sqrt((m_pntFirst.getY() - m_pntSecond.getY())
						* (m_pntFirst.getY() - m_pntSecond.getY())
						+ (m_pntFirst.getX() - m_pntSecond.getX())
						* (m_pntFirst.getX() - m_pntSecond.getX()));
				double d2 = Math.sqrt((pntFirst.getY() - pntSecond.getY())
						* (pntFirst.getY() - pntSecond.getY())
						+ (pntFirst.getX() - pntSecond.getX())
						* (pntFirst.getX() - pntSecond.getX()));
				double dZoomRatio = d2 / d1;
				zoomRatio *= dZoomRatio;
				m_pntFirst = pntFirst.clone();
				m_pntSecond = pntSecond.clone();
			}
			m_bDoMove = true;
		} else if (action == 3) {
			m_bDoMove = false;
			bClickStata = false;
			mLongPressPoint.setX(-1);
			mLongPressPoint.setY(-1);
			// After a long press no refresh is requested here. While the map is still coasting,
			// the refresh is deferred until zoomAndPan sees that the coasting has ended.
			if (!mIsLongPress) {
				if (!mMapControl.getIsMapinertia()) {
					update();
				} else {
					isMapInertia = true;
				}
			}
		} else if (action == 4) {
			// mIsLongPress stays true until the next reset.
			mLongPressPoint.setX(x[0]);
			mLongPressPoint.setY(y[0]);
			update();
			mIsLongPress = true;
		}
		return true;
	}

	private void updateTimeData() {
		// indexOf yields -1 when there is no target, so then nothing happens.
		mCurIndex = mTimeDataTags.indexOf(m_jumpTimeToPlayTimeData);
		if (mCurIndex != -1) {
			Log.v("ChartView", String.valueOf(mCurIndex));
			if (mTimeLine != null) {
				mHandle.obtainMessage(TIMELINECALLBACK).sendToTarget();
			}
			// Hands over the stored dataset list itself, not a copy.
			addChartDatas(mTimeDatas.get(mCurIndex));
			update();
			// With three tags and mCurIndex at 2: without looping, the timer is cancelled and the
			// target cleared; with looping, the target returns to the first tag.
			if (mCurIndex < mTimeDataTags.size() - 1) {
				m_jumpTimeToPlayTimeData = mTimeDataTags.get(mCurIndex + 1);
			} else {
				if (mCurIndex == mTimeDataTags.size() - 1) {
					if (!mIsLoopPlay) {
						if (m_realTimeUpdateTimer != null) {
							m_realTimeUpdateTimer.cancel();
							m_realTimeUpdateTimer = null;
							m_jumpTimeToPlayTimeData = null;
						}
					} else {
						m_jumpTimeToPlayTimeData = mTimeDataTags.get(0);
					}
				}
			}
		}
	}

	private void zoomAndPan() {
		if (m_SiRenderEngine == 0)
			return;

		// Needs mMap set. The first call captures the centre the offsets are measured from.
		if (m_pMapCenter == null) {
			m_pMapCenter = mMap.getCenter().clone();
		}
		if (isMapInertia && !mMapControl.getIsMapinertia()) {
			update();
			isMapInertia = false;
		}
		// The view is 1000 px wide and the saved centre now maps to x = 600, so szPan x = -(500 -
		// 600) = 100.
		Point oldMapPixCenter = mMap.mapToPixel(m_pMapCenter);
		szPan.setX((int) -(mWidth / 2 - oldMapPixCenter.getX()));
		szPan.setY((int) -(mHeight / 2 - oldMapPixCenter.getY()));

		if (zoomRatio == 1) {
			IMChartNative.jni_CenterOffset(m_SiRenderEngine, szPan.getX(),
					szPan.getY(), (float) zoomRatio, 0, 0);
		} else {
			IMChartNative.jni_CenterOffset(m_SiRenderEngine, szPan.getX(),
					szPan.getY(), (float) zoomRatio,
					(float) (zoomCenter.getX() + szPan.getX()),
					(float) (zoomCenter.getY() - szPan.getY()));
		}
	}

	/**
	 * Called just before rendering arrays projected for the current bounds. Those arrays already
	 * match the map, so the offsets return to identity and the centre is recaptured.
	 */
	private void reset() {
		if (m_SiRenderEngine == 0)
			return;

		m_pMapCenter = mMap.getCenter().clone();
		szPan.setX(0);
		szPan.setY(0);
		zoomRatio = 1;

		IMChartNative.jni_CenterOffset(m_SiRenderEngine, 0, 0, 1, 0, 0);
		mIsLongPress = false;
		mLongPressPoint.setX(-1);
		mLongPressPoint.setY(-1);
	}

	/**
	 * Each view creates its own engine here and keeps it until dispose.
	 */
	private void init(Context context) {
		mContext = context;
		ResourcesLoader.mIsJar = true;
		String UGCConfigDirectory = mContext.getFilesDir().getAbsolutePath()
				+ "/config/mapRes/map.jar";
		ResourcesLoader.setResourcesPath(UGCConfigDirectory);
		mDrawView = new SurfaceView(context);

		mDpi = 1.0f;
		// 计算屏幕分辨率动态调整绘制的符号
		DisplayMetrics dm1;
		dm1 = context.getResources().getDisplayMetrics();
		float dpi = dm1.densityDpi;
		// Scales relative to 326 dpi; a 480 dpi screen gives mDpi = 480/326, about 1.47.
		mDpi *= (dpi / 326.0);
		
		m_SiRenderEngine = IMChartNative.jni_New(mDpi);
		mSurfaceHolder = mDrawView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT); // 画布背景设置为透明
		// Posts a refresh every 50 ms after a 100 ms delay; the drawing itself happens on the
		// handler thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandle.obtainMessage(REFRESHCALLBACK).sendToTarget();
			}
		}, 100, 50);

		mTextView = new TextView(mContext);

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 20, 0, 0);

		// The first title view draws a 7 px dark grey stroke. The white second view, added after
		// it with the same layout, draws on top, giving an outlined title.
		TextPaint p = mTextView.getPaint();
		p.setStrokeWidth(7f);
		p.setStyle(Paint.Style.STROKE);

		mTextView.setTextSize(mTitleSize);
		mTextView.setTextColor(Color.DKGRAY);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setLayoutParams(textParams);
		this.addView(mTextView);

		mTextView2 = new TextView(mContext);
		mTextView2.setTextSize(mTitleSize);
		mTextView2.setTextColor(Color.WHITE);
		mTextView2.setGravity(Gravity.CENTER);
		mTextView2.setLayoutParams(textParams);
		this.addView(mTextView2);

		getLegend().setVisible(true);
	}

	private void draw() {

		// Runs while the surface exists and there is no map, no recorded bounds, changed bounds,
		// or a forced refresh.
		if (mIsCreated
				&& (mMap == null
						|| mapViewBounds == null
						|| !mapViewBounds.equalsIgnoreCase(mMap.getViewBounds()
								.toString()) || mIsForceRefresh)) {
			mapViewBounds = "";
			if (m_SiRenderEngine != 0) {
				Paint();
			}
		}

	}

	/**
	 * Shares the view lock with addChartDatas, prepareData's critical sections and the ready flag
	 * accessors.
	 */
	private synchronized void Paint() {
		long t = System.currentTimeMillis();
		zoomAndPan();
		boolean bFaceDraw = false;
		if (bClickStata) {
			if (!m_bDoMove) {
				IMChartNative.jni_Render(m_SiRenderEngine, mDxs, mDys, mDws,
						mElements.size(), true);
				mapViewBounds = mMap.getViewBounds().toString();
			}
		} else {
			if (mIsForceRefresh) {
				mIsForceRefresh = false;
				prepareData();
			} else {

				String curMapViewBounds = mMap.getViewBounds().toString();

				// While data is not ready, or a gesture is moving, the arrays are not rendered;
				// only the no-data engine call below runs.
				if (!isDataReady() || m_bDoMove) {
				} else {
					// The arrays match the current bounds, so offsets reset, the arrays render,
					// the bounds are recorded, and the ready flag is consumed until the next
					// preparation.
					if (curMapViewBounds.equalsIgnoreCase(mDataBounds)) {
						reset();
						IMChartNative.jni_Render(m_SiRenderEngine, mDxs, mDys,
								mDws, mElements.size(), true);
						bFaceDraw = true;
						mapViewBounds = mMap.getViewBounds().toString();
						setIsDataReady(false);
					} else {
						// The arrays belong to other bounds. If the map stays still for 5
						// consecutive passes, about 250 ms at 50 ms ticks, a new preparation is
						// forced; any bounds change restarts the count.
						if (!curMapViewBounds
								.equalsIgnoreCase(repeatMapViewBounds)) {
							repeatMapViewBounds = new String(curMapViewBounds);
							nRepeatTime = 0;
						} else {
							nRepeatTime++;
							if (nRepeatTime >= 5) {
								mIsForceRefresh = true;
								nRepeatTime = 0;
							}
						}
					}
				}
			}
		}

		// Each pass that did not render fresh arrays still calls the engine, with null arrays and
		// a false flag.
		if (!bFaceDraw) {
			IMChartNative.jni_Render(m_SiRenderEngine, null, null, null, 0,
					false);
		}

		Log.v("xzy draw", String.valueOf(System.currentTimeMillis() - t));

	}

	/**
	 * Synchronized because the preparation thread writes this flag and the handler thread reads
	 * it.
	 */
	protected synchronized boolean isDataReady() {
		return mIsDataReady;
	}

	protected synchronized void setIsDataReady(boolean bReady) {
		mIsDataReady = bReady;
	}

	/**
	 * @Method:getTimeDataCount
	 * @Description:获取数据集时间列表
	 * @@return：ArrayList<String>
	 */
	public ArrayList<String> getTimeDataCount() {
		// Returns the internal tag list itself, not a count or a copy.
		return mTimeDataTags;
	}

	/**
	 * Time-line messages are posted only while one is set; dispose calls removeChart on it.
	 */
	public void setTimeLine(TimeLine timeLine) {
		mTimeLine = timeLine;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The size sets the view middle used for pan and zoom. Reposting the scheme reloads the
		// gradient after resizing.
		mWidth = width;
		mHeight = height;
		IMChartNative.jni_OnSize(m_SiRenderEngine, (int) mWidth, (int) mHeight);
		mHandle.obtainMessage(COLORSCHEMECALLBACK).sendToTarget();
		mIsForceRefresh = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Binds the engine to the new surface, and draw becomes active.
		mIsCreated = true;
		mSurface = holder.getSurface();
		IMChartNative.jni_InitSurface(mSurface, m_SiRenderEngine);
		IMChartNative.jni_OnCreate(m_SiRenderEngine);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsCreated = false;
		IMChartNative.jni_OnDestroy(m_SiRenderEngine);
		// Blank bounds make the first draw after recreation run again.
		mapViewBounds = "";
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The legend is resized only when it is visible and a colour scheme exists.
		if (mLegend != null && mLegend.getVisible() && mColorScheme != null) {
			mLegend.p_onSize();
		}
	}

	protected void prepareData() {
		// Bounds are read on the calling thread, before any lock, for the next pass.
		mNextTaskBounds = mMap.getViewBounds();
		synchronized (this) {
			// Skips preparation while an earlier run is still working or when no data has been
			// supplied. A skip during a running task sets mIsForceRefresh again, so it is retried.
			if (m_bTaskRunning || mElementsBuf == null) {
				if (m_bTaskRunning) mIsForceRefresh = true;
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
		}
		// Clears readiness so Paint stops rendering the old arrays.
		setIsDataReady(false);

		mFixedThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				long t = System.currentTimeMillis();

				synchronized (ChartView.this) {

					// Copies only when a new buffer reference has been supplied.
					if (mOldElementsBuf != mElementsBuf) {
						if (mElementsBuf != null) {
							mElements.clear();
							for (int i = 0; i < mElementsBuf.size(); i++) {
								ChartPoint point = mElementsBuf.get(i);
								mElements.add(point);
							}
							mOldElementsBuf = mElementsBuf;
						}
					}

					int nSize = mElements.size();
					// Arrays are rebuilt under the lock. Setting m_bTaskRunning makes later
					// prepareData calls skip until this pass ends.
					mDxs = new float[nSize];
					mDys = new float[nSize];
					mDws = new float[nSize];
					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();
				}
				int nSize = mElements.size();
				nDrawCount = 0;
				clear();
				// Under 20000 elements two ranges are used, otherwise 8. For 10001 elements each
				// range holds 5000, and the last covers 5000 to 10001. An empty list gives empty
				// ranges.
				int n = mTaskCount;
				if (mElements.size() < 20000) {
					n = 2;
				}
				int nEachTaskSize = mElements.size() / n;
				for (int i = 0; i < n; i++) { // n:并行执行次数
					ChartRunnable chartRunnable = new ChartRunnable();
					chartRunnable.index = i;
					chartRunnable.indexStart = i * nEachTaskSize;
					if (i == n - 1) {
						chartRunnable.indexEnd = mElements.size();
					} else {
						chartRunnable.indexEnd = (i + 1) * nEachTaskSize;
					}
					mCacheThreadPool.execute(chartRunnable);
				}

				// Polls every 5 ms until the first n flags are all set.
				while (true) {
					// 检查并行过程是否完成，所有线程都执行完才往下走
					boolean bFlag = true;
					for (int j = 0; j < n; j++) {
						if (!taskEndFlag[j]) {
							bFlag = false;
							break;
						}
					}

					if (!bFlag) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else
						break;
				}

				// Paint compares this string with the current bounds before rendering.
				mDataBounds = mCurTaskBounds.toString();

				synchronized (ChartView.this) {
					m_bTaskRunning = false;
				}
				setIsDataReady(true);
				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis()
						- t));
			}
		});
	}

	/**
	 * Resets the completion flags and marks every element as unplaced, so points outside the
	 * bounds keep -1, -1 and 0.
	 */
	protected void clear() {

		nDrawCount = 0;

		int n = mTaskCount;
		taskEndFlag = new boolean[n];

		for (int j = 0; j < n; j++) {
			taskEndFlag[j] = false;
		}

		for (int i = 0; i < mElements.size(); i++) {
			mDxs[i] = -1;
			mDys[i] = -1;
			mDws[i] = 0;
		}
	}

	/**
	 * Projects elements in [indexStart, indexEnd) that lie inside mCurTaskBounds. Ranges do not
	 * overlap, so each runnable writes its own slots, then sets its completion flag.
	 */
	class ChartRunnable implements Runnable {
		public int index = 0;
		public int indexStart = 0;
		public int indexEnd = 0;

		@Override
		public void run() {
			long t = System.currentTimeMillis();
			for (int i = indexStart; i < indexEnd; i++) {
				if (mCurTaskBounds.contains(mElements.get(i).getPoint())) {
					Point pixPoint = mMap.mapToPixel(mElements.get(i)
							.getPoint());
					mDxs[i] = pixPoint.getX();
					mDys[i] = pixPoint.getY();
					mDws[i] = mElements.get(i).getWeighted();
				}
			}
			long l = System.currentTimeMillis() - t;
			taskEndFlag[index] = true;
		}

	}

	protected int getType() {
		return mType;
	}

	@Override
	public void setVisibility(int visibility) {
		// The drawing surface follows this layout's visibility.
		if (mDrawView != null)
			mDrawView.setVisibility(visibility);
		super.setVisibility(visibility);
	}
}
