/*
 * A FrameLayout that takes GNSS satellite status and position fixes from the platform location
 * service and draws them. The inner GpsView draws a polar sky plot, and this view draws a header
 * with fix state, per-constellation counts and coordinates, a row of signal-to-noise bars and a
 * colour legend. GpsLocationManager's listeners write the shared state: mPosition, and through
 * updateGpsStatus, mGpsSatelliteList and the three PRN vectors, which are rebuilt on each
 * satellite status event before a redraw is requested. Drawing reads that state. onDraw first
 * adjusts mH_Bottom so the band between mH_Top and mH_Bottom is no taller than the view is wide,
 * and GpsView sizes its circle from the same two fields. Listening starts in initView and again on
 * attach or when window focus is gained; reset clears the vectors and stops listening on detach or
 * focus loss.
 */
package com.torrerio.mapping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 安卓GPS卫星信号采集绘制控件示例代码；
 * Android GPS Satellite information samples；
 * 1、采集GPS卫星信号基本信息； 
 * gain GPS information from device, include satellite and position;
 * 2、显示PRN、信噪比等信息
 * show all satellites and SNR information;
 * 3、以列表和拓扑图展示卫星信息； 
 * show SNR and position by list and topology picture;
 */
public class SatelliteView extends FrameLayout {
	
	/**
	 * ARGB colours shared by both views. The three snr_ colours mark bars and legend bands for
	 * values below 20, from 20 to below 60, and 60 or more; gray, red and yellow colour the
	 * sky-plot dots by PRN range.
	 */
	private int color_background = 0xFF666666;
	private int snr_gray = 0xFFc0c0c0;
	private int snr_orange = 0xFFff8000;
	private int snr_green = 0xFF009900;
	private int gray = 0xFFc0c0c0;
	private int yellow = 0xFFffc000;
	private int red = 0xFFff0000;
	
	/**
	 * Used only by startTimer and stopTimer. A cancelled Timer cannot schedule again, so stopTimer
	 * nulls it and startTimer then builds a new one.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	// 定义View 宽高；
	private int mWidth, mHeight;
	// 存放GPS信息；
	private ArrayList<GpsSatellite> mGpsSatelliteList;
	// 自定义GPS采集器；
	private GpsLocationManager mGpsLocationManager;
	// 根据设备像素计算对应的边距；
	private float dp;
	// 缓存卫星；
	private Vector<Integer> vectorPRN_GPS, vectorPRN_BDS, vectorPRN_GLONASS;

	/**
	 * Pixel heights of the top header band and the bottom band under the sky plot. onDraw may
	 * enlarge mH_Bottom, and GpsView reads both fields to size its circle.
	 */
	private float mH_Bottom, mH_Top;

	/**
	 * Last fix, copied in onLocationChanged and set to null when the provider reports
	 * OUT_OF_SERVICE. drawText picks its subtitle, dot colour and coordinate text by whether this
	 * is null.
	 */
	private Location mPosition;

	private GpsView mGpsView;

	private Context mContext;

	/**
	 * Stored by setUpdateTime. startTimer multiplies it by 60000 to get the milliseconds between
	 * single-update requests, so the default of 10 gives 600000 ms.
	 */
	private int updatePeriod;

	public SatelliteView(Context context) {
		super(context);
		initView(context);
	}

	public SatelliteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SatelliteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 设置更新参数；
	 * Set the period to update satellite status.
	 * @param second
	 */
	public void setUpdateTime(int second){
		// Values of zero or below are ignored. The listeners are removed and added again so the
		// location requests are issued afresh.
		if(second > 0){
			updatePeriod = second;
			mGpsLocationManager.setPeriod(second);
			mGpsLocationManager.unregisterListener();
			mGpsLocationManager.registerListener();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mWidth = getWidth();
		mHeight = getHeight();
		// mH_Bottom keeps its value between draws. When the space between the bands is taller than
		// the view is wide, mH_Bottom grows until that space is square. For example, height 1000,
		// width 600 and dp 2 give mH_Top 96 and mH_Bottom 144; the space is 760, which exceeds
		// 600, so mH_Bottom becomes 304. Otherwise the first branch leaves it unchanged.
		float height_temp = mHeight - mH_Bottom - mH_Top;
		if(height_temp <= mWidth){
			mH_Bottom = mHeight - mH_Top - height_temp;
		} else {
			mH_Bottom = mHeight - mH_Top - mWidth;
		}

		// A view's own onDraw runs before its children are drawn, so GpsView sees the adjusted
		// mH_Bottom.
		drawText(canvas);

		drawLine(canvas);

		// 绘制卫星信噪比到view；
		if (isInEditMode()) {
			// In the layout editor there is no location manager, so 20 sample bars at full height
			// are drawn instead.
			for (int i = 0; i < 20; i++) {
				drawRectangle(canvas, i);
			}
		} else {
			drawSNRs(canvas);
		}

		drawSNRValueColor(canvas);
	}

	/*
	 * 控件失去焦点时释放资源；(non-Javadoc)
	 * 
	 * @see
	 * android.view.View#dispatchWindowFocusChanged(boolean hasWindowFocus)
	 */
	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		// Gaining focus registers the listeners again. Losing it runs reset, which clears the PRN
		// vectors and removes both listeners.
		if (hasFocus) {
			mGpsLocationManager.registerListener();
		} else {
			reset();
		}
		super.dispatchWindowFocusChanged(hasFocus);
	}

	@Override
	protected void finalize() throws Throwable {
		reset();
		super.finalize();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The manager is null in edit mode, where initView creates none.
		if (mGpsLocationManager != null) {
			mGpsLocationManager.registerListener();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		reset();
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化控件；
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		
		mContext = context;
		// 初始化获取卫星数组；
		mGpsSatelliteList = new ArrayList<GpsSatellite>();

		// Only a running app gets a location manager; in the layout editor mGpsLocationManager
		// stays null.
		if (!isInEditMode()) {
			// 注册GPS自定义监听；
			mGpsLocationManager = new GpsLocationManager(context);
			mGpsLocationManager.registerListener();
		}

		mWidth = getWidth();
		mHeight = getHeight();
		// 根据设备像素计算对应的边距；
		dp = mContext.getResources().getDisplayMetrics().density;
		// Density is clamped to at least 1, so no dp-scaled size is smaller than its raw pixel
		// count. At density 2, mH_Top is 96 px and mH_Bottom 144 px.
		if (dp < 1) {
			dp = 1;
		}
		mH_Top = 48 * dp;
		mH_Bottom = 72 * dp;

		// 设置背景颜色
		this.setBackgroundColor(color_background);

		// GpsView is created after dp is set because its initView scales mTextSize by dp. It fills
		// the frame and draws over this view's background.
		mGpsView = new GpsView(context);
		addView(mGpsView);
		
		updatePeriod = 10;//默认更新周期
		
		vectorPRN_GPS = new Vector<Integer>();
		vectorPRN_BDS = new Vector<Integer>();
		vectorPRN_GLONASS = new Vector<Integer>();
	}

	/**
	 * 清除信息、停止更新；
	 */
	private void reset() {
		// 清除vector；
		vectorPRN_BDS.clear();
		vectorPRN_GLONASS.clear();
		vectorPRN_GPS.clear();

		if (mGpsLocationManager != null) {
			mGpsLocationManager.unregisterListener();
		}
	}

	/**
	 * 绘制文字，包括当前位置和GNSS信息；
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {
		Paint paint = new Paint();

		// 顶部字体的据顶边距；
		float back_top_margin = 10 * dp;
		paint.setAntiAlias(true); // 去掉锯齿；
		paint.setTextAlign(Paint.Align.LEFT); // 设置文本X轴起始点；

		// 绘制文字；
		paint.setColor(Color.WHITE);
		// The fix-state line starts at the horizontal centre, with a dot 8dp to its left: white
		// while mPosition is null, green once a fix has arrived.
		float sub_txt_x = mWidth / 2;
		float sub_txt_y = back_top_margin + 8 * dp;
		// 绘制文字；
		float sub_text_size = 12 * dp;
		paint.setTextSize(sub_text_size);
		String subtitle = null;
		if (mPosition == null) {
			subtitle = "定位中...";
			drawCircleDot(canvas, sub_txt_x - 8*dp, sub_txt_y - 5*dp, Color.WHITE, null);
		} else {
			subtitle = "已定位";
			drawCircleDot(canvas, sub_txt_x - 8*dp, sub_txt_y - 5*dp, snr_green, null);
		}
		canvas.drawText(subtitle, sub_txt_x, sub_txt_y, paint);

		float coorX = 8 * dp;
		float coorY = sub_txt_y + 16 * dp;
		float mainTextSize = 8 * dp;
		paint.setTextSize(mainTextSize); // 设置文本的大小；
		paint.setColor(0xFFDDDDDD);
		// 绘制字符；
		canvas.drawText("卫星数目: " + mGpsSatelliteList.size(),
				coorX, coorY, paint);

		// line counts only the rows actually drawn, so a constellation with no satellites leaves
		// no gap, and each row sits one text size (8dp) lower. In edit mode all three rows show,
		// each with count 0.
		int line = 1, satellite_size = 0;
		boolean isInEditMode = isInEditMode();
		coorY += dp;
		float dotX = coorX + 3 * dp;
		float detaY = 3 * dp;
		float lineY;
		
		satellite_size = vectorPRN_GLONASS.size();
		if (satellite_size > 0 || isInEditMode) {
			lineY = coorY + line++ * mainTextSize;
			// 格洛纳斯
			drawCircleDot(canvas, dotX, lineY - detaY, gray, null);
			canvas.drawText("GLONASS: " + satellite_size, dotX + 6*dp, lineY, paint);
		}

		satellite_size = vectorPRN_GPS.size();
		if (satellite_size > 0 || isInEditMode) {
			lineY = coorY + line++ * mainTextSize;
			drawCircleDot(canvas, dotX, lineY - detaY, red, null);
			canvas.drawText("GPS: " + satellite_size, dotX + 6*dp, lineY, paint);
		}
		
		satellite_size = vectorPRN_BDS.size();
		if (satellite_size > 0 || isInEditMode) {
			lineY = coorY + line++ * mainTextSize;
			drawCircleDot(canvas, dotX, lineY - detaY, yellow, null);
			canvas.drawText("BDS: " + satellite_size, dotX + 6*dp, lineY,
					paint);
		}
		
		paint.setTextAlign(Paint.Align.RIGHT); // 设置文本X轴起始点；
		// Coordinates are right-aligned on the satellite-count baseline, longitude first, each
		// narrowed to float.
		if(mPosition == null){
			canvas.drawText("坐标：--, --", mWidth - coorX, coorY, paint);			
		} else {
			canvas.drawText("坐标：" + (float)mPosition.getLongitude() + ", " + (float)mPosition.getLatitude(), mWidth - coorX, coorY, paint);
		}
		
	}

	/**
	 * 根据监听获取到的GPS信息更新View；
	 * 
	 * @param satellite_infos
	 */
	private void updateGpsStatus(Iterable<GpsSatellite> satellite_infos) {
		// A null iterable keeps the previous state and requests no redraw. Otherwise the list and
		// vectors are rebuilt from scratch, so satellites that dropped out disappear.
		if (satellite_infos != null) {
			// 清除vector；
			vectorPRN_BDS.clear();
			vectorPRN_GLONASS.clear();
			vectorPRN_GPS.clear();
			// 清除之前的卫星信息；
			mGpsSatelliteList.clear();
			Iterator<GpsSatellite> iter = satellite_infos.iterator();
			while (iter.hasNext()) {
				GpsSatellite each_s = iter.next();
				// 存放卫星信息；
				mGpsSatelliteList.add(each_s);
				// Every satellite enters mGpsSatelliteList, but only PRNs 1–32, 65–96 and 97–133
				// are counted in a vector. For example, PRN 150 still gets a bar and a gray dot
				// but adds to no header count.
				int prn = each_s.getPrn();
				if (prn >= 1 && prn <= 32) {
					vectorPRN_GPS.add(prn);
				} else if (prn >= 65 && prn <= 96) {
					vectorPRN_GLONASS.add(prn);
				} else if (prn >= 97 && prn <= 133) {
					vectorPRN_BDS.add(prn);
				}
			}

			// Both this onDraw and GpsView.onDraw read the rebuilt list.
			invalidate();
		}
	}

	private void startTimer() {

		if (mTimer == null) {
			mTimer = new Timer();
		}

		// A TimerTask cannot be scheduled twice, so any previous task is cancelled and a new one
		// is built.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

		if (mTimerTask == null) {
			// The task runs on the Timer's thread and posts to the UI thread, because
			// requestSingleUpdate with a null looper delivers on the calling thread's looper. The
			// cast requires mContext to be an Activity.
			mTimerTask = new TimerTask() {

				@Override
				public void run() {

					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mGpsLocationManager.registerSingleUpdate();
						}
					});

				}
			};
		}

		// The first run comes after 200 ms, then one every updatePeriod × 60000 ms.
		mTimer.schedule(mTimerTask, 200, updatePeriod * 60000);
	}

	private void stopTimer() {
		// Both fields are nulled after cancelling, so a later startTimer starts from a new Timer
		// and task.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void stop() {
		stopTimer();
	}

	/**
	 * 绘制底部信噪比颜色区间说明；
	 * 
	 * @param canvas
	 */
	private void drawSNRValueColor(Canvas canvas) {
		// The colour bar spans the view width less 40dp at each side and is split at 20% and 60%
		// of its length. These splits match the 20 and 60 thresholds that drawSingleSNR applies on
		// a 0–100 scale. For example, width 600 and dp 2 give a 440 px bar starting at 80, split
		// at 168 and 344.
		float min_margin = 10 * dp;
		float bottom_margin = 4 * dp;
		float detaY = 8*dp;
		float left = min_margin;
		// The label and bar sit on a baseline 12dp above the bottom edge; the tick labels go 8dp
		// lower.
		float bottom = mHeight - bottom_margin - detaY;
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(10 * dp);
		canvas.drawText("SNR:", left, bottom, paint);

		left = 40 * dp;
		float width = mWidth - left * 2;
		float rectHeight = 10 * dp;

		// 画四边形；
		Path path = new Path();
		path.moveTo(left, bottom); // 此点为多边形的起点
		path.lineTo(2 * width / 10 + left, bottom);
		path.lineTo(2 * width / 10 + left, bottom - rectHeight);
		path.lineTo(left, bottom - rectHeight);
		path.close(); // 使这些点构成封闭的多边形

		paint.setColor(snr_gray);
		canvas.drawPath(path, paint);

		path.reset();
		path.moveTo(2 * width / 10 + left, bottom); // 此点为多边形的起点
		path.lineTo(2 * width / 10 + left, bottom - rectHeight);
		path.lineTo(6 * width / 10 + left, bottom - rectHeight);
		path.lineTo(6 * width / 10 + left, bottom);
		path.close(); // 使这些点构成封闭的多边形

		paint.setColor(snr_orange);
		canvas.drawPath(path, paint);

		path.reset();
		path.moveTo(6 * width / 10 + left, bottom - rectHeight); // 此点为多边形的起点
		path.lineTo(6 * width / 10 + left, bottom);
		path.lineTo(left + width, bottom);
		path.lineTo(left + width, bottom - rectHeight);
		path.close(); // 使这些点构成封闭的多边形

		paint.setColor(snr_green);
		canvas.drawPath(path, paint);

		path.reset();
		
		bottom += 8 * dp;
		float text_pad = 2 * dp;
		paint.setColor(Color.WHITE);
		paint.setTextSize(8 * dp);

		// Tick labels are shifted 2dp left of each split, and the last one is right-aligned to the
		// bar's end.
		canvas.drawText("00", left, bottom, paint);
		canvas.drawText("20", 2 * width / 10 + left - text_pad, bottom, paint);
		canvas.drawText("60", 6 * width / 10 + left - text_pad, bottom, paint);

		paint.setTextAlign(Paint.Align.RIGHT); // 设置文本X轴起始点；
		canvas.drawText("99", left + width, bottom, paint);

	}

	/**
	 * 绘制信噪比；
	 * 
	 * @param canvas
	 */
	private void drawSNRs(Canvas canvas) {
		// Bars follow list order, which is the order the status iterator returned.
		int size = mGpsSatelliteList.size();
		for (int i = 0; i < size; i++) {
			GpsSatellite s = mGpsSatelliteList.get(i);
			drawSingleSNR(canvas, i, s);
		}
	}

	private void drawSingleSNR(Canvas canvas, int i, GpsSatellite s) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		Rect rect = new Rect();

		// Bars stand on a baseline 34dp above the bottom. top is the tallest bar allowed; a bar of
		// that height ends 6dp below the separator line.
		int bottom_margin = (int) (12 * dp + 22 * dp);
		int top_margin = (int) (6 * dp);
		int left_margin = (int) (4 * dp);
		int bottom_y = mHeight - bottom_margin;
		int top = (int) mH_Bottom - top_margin - bottom_margin;
		int left = (int) (10 * dp);
		int delt_x = left / 4;

		// 动态获取SNR; 获取SNR 的高度；
		int snr = (int) s.getSnr();
		// Height scales linearly with snr over 0–100 and is capped at top. For example, top 200
		// and snr 45 give 90. A zero snr still draws a 1dp stub so its labels have a bar.
		int u_height = top * snr / 100;
		if (u_height > top) {
			u_height = top;
		}

		if (snr == 0) {
			u_height = (int) dp;
		}

		if (snr < 20) {
			paint.setColor(snr_gray);
		} else if (snr < 60) {
			paint.setColor(snr_orange);
		} else {
			paint.setColor(snr_green);
		}

		rect.bottom = bottom_y;
		// Bars alternate around the centre in slots of 1.5 bar widths: even indices step left and
		// odd ones right. With dp 2 (bar 20, slot 30, offset 5), i 0 starts at W/2−25, i 1 at
		// W/2+5, i 2 at W/2−55 and i 3 at W/2+35.
		if (i % 2 == 0) {
			int time = (i + 2) / 2;
			rect.left = mWidth / 2 - (left / 2 + left) * time + delt_x;
		} else {
			int time = (i + 1) / 2 - 1;
			rect.left = mWidth / 2 + (left / 2 + left) * time + delt_x;
		}

		// A bar that would cross either edge is skipped together with its labels, not clipped.
		if (rect.left < 0) { // 左侧被遮掩；
			return;
		}

		rect.right = rect.left + left;
		rect.top = rect.bottom - u_height;

		if (rect.right > mWidth) { // 右侧溢出
			return;
		}

		canvas.drawRect(rect, paint);
		// The snr value goes 2dp above the bar top and the PRN 8dp below the baseline.
		drawText(canvas, "" + snr, rect.left + left / 2, rect.top - 2 * dp);

		// 绘制对应的卫星PRN号；
		drawText(canvas, "" + s.getPrn(), rect.left + left / 2, rect.bottom
				+ 8 * dp);

	}

	private void drawRectangle(Canvas canvas, int i) {
		Paint paint = new Paint();
		// Edit-mode sample bar, laid out left to right from 8dp in the same 1.5-width slots. It is
		// always full height and is labelled 99 and its index.
		paint.setColor(snr_green);
		paint.setStyle(Paint.Style.FILL);
		Rect rect = new Rect();

		int bottom_margin = (int) (12 * dp + 22 * dp);
		int top_margin = (int) (10 * dp);
		int top = (int) mH_Bottom - top_margin - bottom_margin;
		int left = (int) (10 * dp);
		int left_margin = (int) (8 * dp);

		int bottom_y = mHeight - bottom_margin;
		rect.bottom = bottom_y;
		rect.left = (left / 2 + left) * i + left_margin;
		rect.right = rect.left + left;
		rect.top = rect.bottom - top;

		if (rect.right > mWidth) { // 右侧溢出
			return;
		}

		canvas.drawRect(rect, paint);
		drawText(canvas, "99", rect.left + left / 2, rect.top - 2 * dp);

		// 绘制对应的卫星PRN号；
		drawText(canvas, "" + i, rect.left + left / 2, rect.bottom + 8 * dp);
	}

	/**
	 * White 8dp text centred on x, shared by the bar labels and dot captions.
	 */
	private void drawText(Canvas canvas, String info, float x, float y) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true); // 去掉锯齿；
		paint.setTextAlign(Paint.Align.CENTER); // 设置文本X轴起始点；
		paint.setTextSize(8 * dp);
		canvas.drawText(info, x, y, paint);
	}

	@SuppressWarnings("unused")
	private void drawTriangleDot(Canvas canvas, float x, float y, int color, String text) {

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true); // 去掉锯齿；
		// Equilateral triangle centred on (x, y) with circumradius 4dp. 0.866 ≈ cos 30° gives the
		// horizontal offset of the two lower corners.
		float delt = 4*dp;
		
		Path path = new Path();
		path.moveTo(x, y - delt);
		path.lineTo(x - delt*0.866f, y + delt/2);
		path.lineTo(x + delt*0.866f, y + delt/2);
		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, paint);  
        
        if(text != null){
        	//文字在中心位置下面10*dp
        	drawText(canvas, text, x, y + 10*dp);
        }
	}
	
	private void drawCircleDot(Canvas canvas, float x, float y, int color, String text) {

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true); // 去掉锯齿；
		// The dot has a 3dp radius, and the caption's baseline lies 13dp below its centre.
		canvas.drawCircle(x, y, 3 * dp, paint);

		if (text != null) {
			// 文字在圆点下方10*dp
			drawText(canvas, text, x, y + 3*dp + 10*dp);
		}
	}

	@SuppressWarnings("unused")
	private void drawSquareDot(Canvas canvas, float x, float y, int color, String text) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true); // 去掉锯齿；
		
		// A 6dp square centred on (x, y).
		float delt = 6*dp;
		float left = x - delt/2;
		float right = x + delt/2;
		float top = y - delt/2;
		float bottom = y + delt/2;
		
		Path path = new Path();
		path.moveTo(left, top);
		path.lineTo(left, bottom);
		path.lineTo(right, bottom);
		path.lineTo(right, top);
		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, paint);  

        if(text != null){
        	//文字在中心位置下面10*dp
        	drawText(canvas, text, x, y + 10*dp);
        }
	}

	/**
	 * 绘制分隔线；
	 * 
	 * @param canvas
	 */
	private void drawLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(dp);
		paint.setColor(0xFF002060);
		// Separator along the top of the bottom band, which is the lower edge of the sky-plot
		// region.
		canvas.drawLine(0f, mHeight - mH_Bottom, mWidth, mHeight - mH_Bottom,
				paint);
	}

	/*
	 * 采集GPS卫星信息信噪比和PRN
	 */
	class GpsLocationManager {

		private LocationManager mLocationManager;
		private long mTime_min;
		private float mDistance_min;
		String str_NMEA;
		private LocationListener mLocationListener;
		private GpsStatus.Listener mGpsStatusListener;

		public GpsLocationManager(Context context) {
			// registerListener asks for updates at least 3000 ms and 10 m apart;
			// registerSingleUpdate does not use these values.
			mTime_min = 3 * 1000;
			mDistance_min = 10; // 取最小时间和最小距离；
			initLocation(context);
		}

		public void setPeriod(int second) {//暂不修改获取方式
		}

		private void initLocation(Context context) {
			// 获取GPS 管理器对象；
			mLocationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// If the system returns no LocationManager, the listeners stay unset and every
			// register and unregister call does nothing.
			if (mLocationManager != null) {
				// 定义位置监听事件；
				mLocationListener = new LocationListener() {

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
						// Only OUT_OF_SERVICE clears the fix, so the header falls back to the
						// placeholder coordinates; other statuses keep the last fix.
						if (status == LocationProvider.OUT_OF_SERVICE) { // 不可用
							mPosition = null;
						}						
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}

					
					@Override
					public void onLocationChanged(Location location) {
						// Stored through Location's copy constructor, so mPosition is its own
						// instance.
						mPosition = new Location(location);
					}
				};

				// 定义GPS状态监听；
				mGpsStatusListener = new GpsStatus.Listener() {

					@Override
					public void onGpsStatusChanged(int event) {
						// Status is read fresh on every event. Only satellite status events reach
						// updateGpsStatus; started, stopped and first-fix events are ignored.
						GpsStatus gps_state = mLocationManager
								.getGpsStatus(null);
						switch (event) {
						case GpsStatus.GPS_EVENT_STOPPED:
							break;
						case GpsStatus.GPS_EVENT_STARTED:
							break;
						case GpsStatus.GPS_EVENT_FIRST_FIX:
							break;
						case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
							// 获取GPS信息；
							Iterable<GpsSatellite> satellite_info = gps_state
									.getSatellites();
							updateGpsStatus(satellite_info);
							break;
						default:
							break;
						}

					}
				};
			}

		}
		
		/**
		 * 单次定位；
		 */
		public void registerSingleUpdate(){
			if (mLocationManager != null) {
				// Adds the status listener and asks for one GPS fix, delivered on the calling
				// thread's looper because the looper argument is null.
				mLocationManager.addGpsStatusListener(mGpsStatusListener);
				mLocationManager.requestSingleUpdate(
						LocationManager.GPS_PROVIDER, mLocationListener, null);
			}
		}
		
		public void unregisterSingleUpdate(){
			if (mLocationManager != null) {
				mLocationManager.removeGpsStatusListener(mGpsStatusListener);
				mLocationManager.removeUpdates(mLocationListener);
			}
		}

		public void registerListener() {
			if (mLocationManager != null) {
				mLocationManager.addGpsStatusListener(mGpsStatusListener);

				// GPS provider updates continue until unregisterListener removes them.
				mLocationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, mTime_min,
						mDistance_min, mLocationListener);
			}

		}

		/**
		 * Removes both listeners, which ends both continuous and single requests made through
		 * them.
		 */
		public void unregisterListener() {
			if (mLocationManager != null) {
				mLocationManager.removeGpsStatusListener(mGpsStatusListener);
				mLocationManager.removeUpdates(mLocationListener);
			}
		}

	}

	/*
	 * 使用自定义的View绘制GPS卫星系统；
	 * 
	 * @param context;
	 */
	class GpsView extends View {

		// 定义线条宽度；
		private int mLineWidth;
		// 定义线条颜色；
		private int mLineColor;
		// 定义文字颜色；
		private int mTextColor;
		// 定义文字大小；
		private float mTextSize;

		// 定义填充圆的色彩；
		private int mCircleFilledColor;

		/**
		 * Circle geometry recomputed by updateViewParams at the start of each onDraw, from this
		 * view's size and the parent's band heights.
		 */
		private float mRadius, mCenter_x, mCenter_y;
		private int m_Width, m_Height;

		public GpsView(Context context) {
			super(context);
			initView(context);
		}

		public GpsView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		public GpsView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			initView(context);
		}

		/**
		 * Draws back to front: filled disk, spokes and compass letters, dashed rings at one and
		 * two thirds of the radius, the solid rim, then one dot per satellite so the dots sit on
		 * top.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// 更新参数；
			updateViewParams();

			// 绘制内部填充的圆；
			drawCircle(canvas);
			// 绘制虚线；
			drawLine(canvas);
			// 绘制圆；
			drawCircle(canvas, mCenter_x, mCenter_y, mRadius / 3, true);
			drawCircle(canvas, mCenter_x, mCenter_y, mRadius / 3 * 2, true);
			drawCircle(canvas, mCenter_x, mCenter_y, mRadius, false);

			// 绘制每一个卫星；
			int size = mGpsSatelliteList.size();
			for (int i = 0; i < size; i++) {
				// 获取到每一个卫星信息；
				drawSatellite(canvas, mGpsSatelliteList.get(i));
			}

			if (isInEditMode()) { // 用户视图编辑模式；
				drawCircleDot(canvas, mCenter_x, mCenter_y, mLineColor, "11");
			}
		}

		/**
		 * mTextSize reads the outer dp, so this must run after the parent has set it. The layout
		 * params make the view fill the frame.
		 */
		private void initView(Context context) {
			// 初始化参数；
			// 设置线条宽度；
			mLineWidth = 3;
			// 圆形线条颜色；
			mLineColor = 0xDDC0C0C0;
			// 设置文字颜色；
			mTextColor = Color.WHITE;
			// 设置文字大小；
			mTextSize = 14 * dp;
			// 内部填充的园的颜色；
			mCircleFilledColor = 0xFF000041;

			// 设置尺寸；
			setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		/**
		 * 更新参数；
		 */
		private void updateViewParams() {
			m_Width = getWidth();
			m_Height = getHeight();

			// Uses the same band as the parent's onDraw. The radius is half the smaller of band
			// height and width, less 16dp; for example, band 600, width 600 and dp 2 give 268. The
			// centre is the middle of the band.
			float rectHeight = m_Height - mH_Bottom - mH_Top;
			if(rectHeight <=  m_Width){
				mRadius = rectHeight / 2;
			} else {
				mRadius = m_Width / 2;
			}
			mRadius = mRadius - (16*dp);

			// 圆心坐标；
			mCenter_x = m_Width / 2;
			mCenter_y = rectHeight/2 + mH_Top;
		}

		private void drawCircle(Canvas canvas) {
			Paint paint = new Paint();
			paint.setColor(mCircleFilledColor);
			paint.setAntiAlias(true);
			canvas.drawCircle(mCenter_x, mCenter_y, mRadius, paint);
		}

		// 绘制圆环；
		private void drawCircle(Canvas canvas, float x, float y, float radius,
				boolean is_dashline) {
			Paint paint = new Paint();
			// Dashes are 6 on and 6 off with phase 4. The inner rings use them, while the rim is
			// solid.
			if (is_dashline) { // 是虚线，设置path effect
				float[] pattern = new float[] { 6, 6 }; // 6是虚线的实体，6是虚线的空白
				DashPathEffect effect = new DashPathEffect(pattern, 4);
				paint.setPathEffect(effect);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mLineWidth);
			paint.setColor(mLineColor);
			paint.setAntiAlias(true);
			canvas.drawCircle(x, y, radius, paint);
		}

		// 绘制方位文字和内部虚线；
		private void drawLine(Canvas canvas) {

			float[] pattern = new float[] { 6, 6 }; // 6是虚线的实体，6是虚线的空白
			DashPathEffect effect = new DashPathEffect(pattern, 4);

			Paint paint = new Paint();
			// 0.707 ≈ √2/2, so the diagonal endpoints land on the circle at 45°.
			float detaXY = mRadius * 0.707f;// 根号2的一半，则是在对角线上；
			float line_1_x0 = mCenter_x - mRadius;
			float line_1_y0 = mCenter_y;
			float line_1_x1 = mCenter_x + mRadius;
			float line_1_y1 = mCenter_y;
			float line_2_x0 = mCenter_x - detaXY;
			float line_2_y0 = mCenter_y - detaXY;
			float line_2_x1 = mCenter_x + detaXY;
			float line_2_y1 = mCenter_y + detaXY;
			float line_3_x0 = mCenter_x;
			float line_3_y0 = mCenter_y - mRadius;
			float line_3_x1 = mCenter_x;
			float line_3_y1 = mCenter_y + mRadius;
			float line_4_x0 = mCenter_x + detaXY;
			float line_4_y0 = mCenter_y - detaXY;
			float line_4_x1 = mCenter_x - detaXY;
			float line_4_y1 = mCenter_y + detaXY;

			// 从圆心到圆周的八条线段，每条线段占四个值；
			float pts[] = new float[32];
			// Eight segments of four floats each (x0, y0, x1, y1), all starting at the centre:
			// left, right, upper-left, lower-right, top, bottom, upper-right, lower-left.
			pts[0] = mCenter_x;
			pts[1] = mCenter_y;
			pts[2] = line_1_x0;
			pts[3] = line_1_y0;
			pts[4] = mCenter_x;
			pts[5] = mCenter_y;
			pts[6] = line_1_x1;
			pts[7] = line_1_y1;
			pts[8] = mCenter_x;
			pts[9] = mCenter_y;
			pts[10] = line_2_x0;
			pts[11] = line_2_y0;
			pts[12] = mCenter_x;
			pts[13] = mCenter_y;
			pts[14] = line_2_x1;
			pts[15] = line_2_y1;
			pts[16] = mCenter_x;
			pts[17] = mCenter_y;
			pts[18] = line_3_x0;
			pts[19] = line_3_y0;
			pts[20] = mCenter_x;
			pts[21] = mCenter_y;
			pts[22] = line_3_x1;
			pts[23] = line_3_y1;
			pts[24] = mCenter_x;
			pts[25] = mCenter_y;
			pts[26] = line_4_x0;
			pts[27] = line_4_y0;
			pts[28] = mCenter_x;
			pts[29] = mCenter_y;
			pts[30] = line_4_x1;
			pts[31] = line_4_y1;
			
			// 使用软件绘制层；
			setStrokeType(paint);
			
			// Each letter is drawn at the top of the circle, one text size below the rim, with the
			// canvas rotated about the centre. A 180° turn puts S at the bottom, −90° puts W at
			// the left and 90° puts E at the right. The rotations sum to zero, so later drawing is
			// unrotated.
			float topY = line_3_y0;
			float detaY = mTextSize;

			// 绘制四象限；
			paint.setColor(mTextColor);
			paint.setStrokeWidth(4 * dp);
			paint.setTextSize(mTextSize);
			paint.setTextAlign(Paint.Align.CENTER); // 设置文本X轴起始点；
			paint.setAntiAlias(true);
			float angle = 90.f;
			canvas.drawText("N", line_3_x0, topY + detaY, paint);
			canvas.rotate(angle * 2, mCenter_x, mCenter_y); // 旋转180°
			canvas.drawText("S", line_3_x0, topY + detaY, paint);
			canvas.rotate(-angle * 2, mCenter_x, mCenter_y); // 旋转-180°
			canvas.rotate(-angle, mCenter_x, mCenter_y); // 旋转-90°
			canvas.drawText("W", line_3_x0, topY + detaY, paint);
			canvas.rotate(angle, mCenter_x, mCenter_y); // 旋转90°
			canvas.rotate(angle, mCenter_x, mCenter_y); // 旋转90°
			canvas.drawText("E", line_3_x0, topY + detaY, paint);
			canvas.rotate(-angle, mCenter_x, mCenter_y); // 旋转-90°

			// 绘制内部虚线；
			Paint paint_line = new Paint();
			paint_line.setColor(mLineColor);
			paint_line.setStrokeWidth(mLineWidth);
			paint_line.setAntiAlias(true);
			paint_line.setStyle(Paint.Style.STROKE);
			paint_line.setPathEffect(effect);
			canvas.drawLines(pts, 0, pts.length, paint_line);
		}

		// 关闭硬件加速，改用软件绘制层；

		@SuppressLint("NewApi")
		private void setStrokeType(Paint mPaint) {
			// On API 11 and above, switches this whole view to a software layer; the paint passed
			// becomes the layer paint.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { // Android-3.0
																								// Honeycomb
				setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
			}

		}

		private void drawSatellite(Canvas canvas, GpsSatellite mSatellite) {
			Paint paint = new Paint();
			float elevation = mSatellite.getElevation();
			// Elevation maps to distance from the centre by cosine: 90° lands on the centre, 0° on
			// the rim and 60° at half the radius.
			double r = mRadius * Math.cos(Math.PI * elevation / 180);
			float azimuth = mSatellite.getAzimuth();
			// 根据方位角和仰角计算卫星在图上的X，Y坐标；
			double d_radian = degreeToRadian(azimuth);
			// With degreeToRadian, azimuth 0 points up (N) and 90 points right (E), matching the
			// letters. Screen y grows downward, hence the minus.
			float x = (float) (mCenter_x + Math.cos(d_radian) * r);
			float y = (float) (mCenter_y - Math.sin(d_radian) * r);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(snr_gray);
			paint.setAntiAlias(true);
			
			// 初始化卫星颜色；
			int color = gray;
			int prn = mSatellite.getPrn();
			// Same PRN ranges as updateGpsStatus: red for 1–32, gray for 65–96, yellow for 97–133,
			// and gray for any other PRN, which is still labelled.
			if (prn >= 1 && prn <= 32) {
				color = red;
				drawCircleDot(canvas, x, y, color, "" + prn);
			} else if (prn >= 65 && prn <= 96) {
				color = gray;
				drawCircleDot(canvas, x, y, color, "" + prn);
			} else if (prn >= 97 && prn <= 133) {
				color = yellow;
				drawCircleDot(canvas, x, y, color, "" + prn);
			} else {	//其它卫星为灰色实心圆;
				drawCircleDot(canvas, x, y, color, "" + prn);
			}			
		}

		/*
		 * 方位角转换为绘图用的弧度；
		 */
		private double degreeToRadian(float mDegree) {
			// Turns a clockwise-from-north bearing into a counter-clockwise-from-east angle. 0
			// becomes 450°, equal to 90° (up), and 90 becomes 360° (right).
			return Math.PI * (360 - mDegree + 90) / 180;
		}
	}

}
