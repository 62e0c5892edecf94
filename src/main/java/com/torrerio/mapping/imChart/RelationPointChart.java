/*
 * Draws relation charts in which each RelationalChartPoint is linked to its related points, with
 * the drawing done by a native engine and an optional animation of images moving out to each
 * relation. prepareData runs on the pool: it copies mElementsRelaBuf, projects each point and its
 * relations to pixels, renders label textures for names the engine lacks, and calls
 * jni_RelationProcess per point with the long-press position. Finished font bitmaps and animation
 * ticks reach mHandle as messages, and mHandle adds the textures and drives the DynamicView on the
 * thread that built the chart. A Timer paces the animation, and doAnimator starts, keeps or clears
 * it according to which point the long press hit.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.R;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicStyle;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.dyn.TranslateAnimator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图表类 - 关系图
 * <p></p>
 *
 */
public class RelationPointChart extends ChartView{
	
	/**
	 * Message codes for mHandle: one says queued font textures are ready, the other that an
	 * animation tick is due.
	 */
	private static final int FONTTEXTURECALLBACK = 0XFF01;
	private static final int ANIMATIONCALLBACK = 0XFF02;
	/**
	 * Off by default; while false, doAnimator only clears any running animation.
	 */
	private boolean mAnimation = false;
	/**
	 * Image moved along each relation; while null the chart_animation drawable is used instead.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Overlay that plays the moving images; created in p_init only when the map has a MapView, and
	 * released in dispose.
	 */
	private DynamicView mAnimationView = null;
	/**
	 * Posts ANIMATIONCALLBACK ticks; set in doAnimator and nulled whenever the animation is
	 * cleared or the chart disposed.
	 */
	private Timer mAnimationTimer = null;
	
	/**
	 * 基于传入的Context构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 */
	public RelationPointChart(Context context) {
		super(context);
		p_init();
	}
	
	/**
	 * 基于传入的Context和AttributeSet构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 * @param attr 属性集合
	 */
	public RelationPointChart(Context context, AttributeSet attr) {
		super(context, attr);
		p_init();
	}

	/**
	 * 基于传入的Context和MapView构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 * @param mapView 要添加图表的地图
	 */
	public RelationPointChart(Context context, MapView mapView) {
		super(context, mapView);
		p_init();
	}
	
	/**
	 * 设置关联点颜色
	 * 
	 * @param childRelationalPointColor 关联点颜色
	 */
	public void setChildRelationalPointColor(Color childRelationalPointColor) {
		if (m_SiRenderEngine == 0 || childRelationalPointColor == null)
			return;
		
		IMChartNative.jni_SetRelationalChildPointColor(m_SiRenderEngine, childRelationalPointColor.getRGB());
	}
	
    /**
     * 设置终点图片的大小
     * @param childPointSize 终点图片大小
     */
	public void setChildPointSize(float childPointSize) {
		// Negative sizes are ignored; zero is passed on.
		if (m_SiRenderEngine == 0 || childPointSize < 0)
			return;
		
		IMChartNative.jni_SetRelationLineChildPointSize(m_SiRenderEngine, childPointSize);
	}
	
	/**
	 * 设置终点绘制的颜色
	 * 
	 * @param endPointColor 终点绘制的颜色
	 */
	public void setEndPointColor(Color endPointColor) {
		if (m_SiRenderEngine == 0 || endPointColor == null)
			return;
		IMChartNative.jni_SetRelationalLineColor(m_SiRenderEngine, endPointColor.getRGB());
	}
	
	/**
	 * 设置起点和终点之间的线的宽度
	 * 
	 * @param width 起点和终点之间的线的宽度
	 */
	public void setLineWidth(float width) {
		if (m_SiRenderEngine == 0 || width < 0)
			return;
		
		IMChartNative.jni_SetRelationLineWidth(m_SiRenderEngine, width);
	}
	
	/**
	 * 设置关系孤的最大半径
	 * 
	 * @param radious 关系孤的最大半径
	 */
	public void setMaxRadious(float radious) {
		// Unlike the other setters, there is no range check, so any value, negative included, goes
		// to the engine.
		if (m_SiRenderEngine == 0)
			return;
		
		IMChartNative.jni_SetRelationMaxRadious(m_SiRenderEngine, radious);
	}
	
	/**
	 * 设置关联点的动态图
	 * @param image 动态图
	 */
	public void setAnimationImage(Bitmap  image) {
		// Null is ignored, so once an image is set this method cannot bring back the default
		// drawable.
		if(image != null){
			this.mBitmap = image;
		}
	}
	
	/**
	 * 设置点击是否开启动画，默认是关闭
	 * @param bAnimation 是否开启动画
	 */
	public void setIsAnimation(boolean bAnimation) {
		this.mAnimation = bAnimation;
	}

	/**
	 * 向关系图表添加制图数据
	 * @param chartDatas 关系图表点集
	 */
	public void addChartRelationDatas(ArrayList<RelationalChartPoint> chartDatas) {
		try {
			// Only the list reference is kept; prepareData copies its contents into mElements on
			// every pass, so later edits to the list show on the next prepare.
			mElementsRelaBuf = chartDatas;
		} catch (Exception e) {
			Log.e("chart", "addChartDatas: ", e);
		}
	}
	
	/**
	 * 释放图表，释放图表的绘制引擎
	 */
	@Override
	public void dispose() {
		// After the base release, the overlay is taken off the map's view and the timer is
		// cancelled so no further ticks are scheduled.
		super.dispose();
		
		if(mAnimationView != null && mMapControl.getMap().getMapView() != null){
			mMapControl.getMap().getMapView().removeDynamicView(mAnimationView);
			mAnimationView.dispose();
			mAnimationView = null;
		}
		
		if (mAnimationTimer != null) {
			mAnimationTimer.cancel();
			mAnimationTimer = null;
		}
	}
	
	private void p_init() {
		if (m_SiRenderEngine == 0)
			return;
		
		mType = 4;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		// Radius 12 is given to the engine directly; this chart has no radius field.
		IMChartNative.jni_SetRadious(m_SiRenderEngine, 12); // 默认是12
		
		ColorScheme colorScheme =  new ColorScheme();
	    colorScheme.setColors(new Color[] { new Color(75, 119, 190), 
	    		new Color(60, 188, 209), 
	    		new Color(61, 147, 208), 
	    		new Color(46, 169, 109), 
	    		new Color(246, 149, 78),
	    		new Color(238, 107, 77) });
	    // Six segment values, the same count as the six colors above.
	    colorScheme.setSegmentValue(new float[] { 1, 20, 30, 40, 45, 50 });
	    
	    try {
			setColorScheme(colorScheme);
		} catch (Exception e) {
			
		}
	    
	    setChildRelationalPointColor(new Color(150, 149, 147));
	    setEndPointColor(new Color(156, 137, 123));
	    setChildPointSize(2);
	    
	    // With no MapView, mAnimationView stays null and the handler ignores every animation tick.
	    if(mAnimationView == null && mMapControl.getMap().getMapView() != null){
			mAnimationView = new DynamicView(mContext, mMap);
			mAnimationView.setZOrderMediaOverlay(true);
			mMapControl.getMap().getMapView().addView(mAnimationView);
		}
		mDrawView.setZOrderMediaOverlay(true);
		addView(mDrawView, 0);
	}
	
	protected void prepareData() {
		mNextTaskBounds = mMap.getViewBounds();
		synchronized (this) {
			if (m_bTaskRunning) {
				mIsForceRefresh = true;
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
			
			// A null or empty buffer queues no task.
			if (mElementsRelaBuf == null) {
				return;
			}else if(mElementsRelaBuf.size() == 0){
				return;
			}
		}
		mFixedThreadPool.execute(new Runnable() {
			public void run() {	
				// test start
				long tempTime1 = System.currentTimeMillis();
				// test end
			
				synchronized (RelationPointChart.this) {
					setIsDataReady(false);
					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();
				}
				
				// 对mBuf和mElements初始化
				mElements.clear();
				for (int i = 0; i < mElementsRelaBuf.size(); i++) {
					ChartPoint e = mElementsRelaBuf.get(i);
					mElements.add(e);
				}
				int nSize =mElements.size();

				
				// 开始处理
				boolean bUpdate = true;
				// Starts true on each pass and drops to false once a point is hit, so misses on
				// later points in the same pass do not clear that hit.
				bTurnLongPress = true;
				for (int i = 0; i < mElements.size(); i++) {
					ChartPoint point = mElements.get(i);
					if(point instanceof RelationalChartPoint){
						RelationalChartPoint relaPoint = (RelationalChartPoint) point;
						// Index 0 holds the point itself and indexes 1 to k its k relations, so a
						// point with 3 relations gives arrays of length 4.
						int size = relaPoint.getRelationalPoints().size() + 1 ;
						float[] pixelDxs = new float[size];
						float[] pixelDys = new float[size];
						String[] relationNames = new String[size];
						
						Point pixlePoi = mMap.mapToPixel(relaPoint.getPoint());
						pixelDxs[0] = pixlePoi.getX();
						pixelDys[0] = pixlePoi.getY();
						relationNames[0] = relaPoint.getRelationName();
						boolean bPrepareFont = false;
						
						// Label bitmaps are rendered here on the worker thread; mNames and
						// mFontBitMaps are also drained by the handler, hence the lock.
						if(!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, relationNames[0])){
							synchronized (mNames) {
								mFontBitMaps.add(createTextureImage(relationNames[0]));
								mNames.add(relationNames[0]);
							}
							bPrepareFont = true;
						}
						
						for (int j = 0; j < relaPoint.getRelationalPoints().size(); j++) {
							Point relationPoi = mMap.mapToPixel(relaPoint.getRelationalPoints().get(j).getPoint());
							pixelDxs[j + 1] = relationPoi.getX();
							pixelDys[j + 1] = relationPoi.getY();
							relationNames[j + 1] = relaPoint.getRelationalPoints().get(j).getRelationName();
							
							if(!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, relationNames[j + 1])){
								synchronized (mNames) {
									mFontBitMaps.add(createTextureImage(relationNames[j + 1]));
									mNames.add(relationNames[j + 1]);
								}
								bPrepareFont = true;
							}
						}
						
						// At most one message per point, however many names it added; the handler
						// adds all pending textures at once.
						if(bPrepareFont){
							Message msg = mHandle.obtainMessage();
							msg.what = FONTTEXTURECALLBACK;
			        		msg.sendToTarget();
						}
						
						int type;
						// A weight of 0 falls back to the array length, so 3 relations give type
						// 4; otherwise the weight is truncated, so 2.7 gives 2.
						if (point.getWeighted() == 0f) {
							type = pixelDxs.length;
						} else {
							type = (int)(point.getWeighted());
						}
						
						// The point's hashCode identifies it to the engine, and bUpdate is true
						// only for the first relational point of each pass.
						boolean clickData = IMChartNative.jni_RelationProcess(m_SiRenderEngine, point.getPoint().hashCode(), pixelDxs, pixelDys, relationNames, type, (float)mLongPressPoint.getX(),(float)mLongPressPoint.getY(),2 * mDpi, bUpdate);					
					
						// -1 in either coordinate means no long press, and then the animation is
						// left as it is.
						if(mLongPressPoint.getX() != -1 && mLongPressPoint.getY() != -1){
							if(clickData) {
								m_clickPoint = relaPoint;
								doAnimator(m_clickPoint, false);
								bTurnLongPress = false;
							} else {
								if(bTurnLongPress) {
									m_clickPoint = null;
									// Cleared only while no earlier point in this pass was hit.
									doAnimator(m_clickPoint, true);
								}
							}
						}
						//当前的图例已经获取
						bUpdate = false;
					}
				}
				
				mDataBounds = mCurTaskBounds.toString();
				
				synchronized (RelationPointChart.this) {
					m_bTaskRunning = false;
					setIsDataReady(true);
				}
								
				// test start	
				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis() - tempTime1));
				// test end				
			}			
		});
	}
	
	/**
	 * Does nothing unless a timer exists; the timer is cancelled at once, while the view is
	 * cleared later on the handler thread.
	 */
	private  void p_clearAnimation() {
		if (mAnimationTimer != null) {
			oldAnimatorRelaPoint = null;
			mAnimationTimer.cancel();
			mAnimationTimer = null;
			// The view is read when the handler runs, as dispose may have released it by then.
			mHandle.post(new Runnable() {
				public void run() {
					if (mAnimationView != null) {
						mAnimationView.stopAnimation();
						mAnimationView.clear();
						mAnimationView.refresh();
					}
				}
			});
		}
	}
	
	/**
	 * Last point hit by a long press.
	 */
	private RelationalChartPoint m_clickPoint = null;
	/**
	 * Point whose animation is playing; compared with equals so hitting the same point again does
	 * not restart it.
	 */
	private RelationalChartPoint oldAnimatorRelaPoint = null;
	/**
	 * Paired by index with mNames: the worker appends both under the mNames lock and the handler
	 * drains both together.
	 */
	private ArrayList<Bitmap> mFontBitMaps = new ArrayList<Bitmap>();
	private ArrayList<String> mNames = new ArrayList<String>();
	private ArrayList<RelationalChartPoint> mElementsRelaBuf;
	private void doAnimator(final RelationalChartPoint relaPoint,
			final boolean bStop) {
		if (!mAnimation || bStop) {
			p_clearAnimation();
			return;
		}
		
		// Same point as the playing one: the running animation is kept.
		if ((oldAnimatorRelaPoint != null)
				&& oldAnimatorRelaPoint.equals(relaPoint)) {
			return;
		} else {
			p_clearAnimation();
			oldAnimatorRelaPoint = relaPoint;
		}

		if (!bStop) {
			mAnimationTimer = new Timer();
			// First tick after 50 ms, then every 5200 ms; each tick runs a 5000 ms move, leaving
			// about 200 ms before the images restart.
			mAnimationTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = mHandle.obtainMessage();
					msg.what = ANIMATIONCALLBACK;
	        		msg.sendToTarget();
				}
			}, 50, 5200);
		}

	}
	
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ANIMATIONCALLBACK:
				// Ticks that arrive after clearing, or with no overlay, are ignored.
				if (oldAnimatorRelaPoint == null || mAnimationView == null)
					return;
				mAnimationView.stopAnimation();
				mAnimationView.clear();
				Point2D center = oldAnimatorRelaPoint.getPoint();
				for (int i = 0; i < oldAnimatorRelaPoint.getRelationalPoints().size(); i++) {
					RelationalChartPoint relPoint = oldAnimatorRelaPoint
							.getRelationalPoints().get(i);
					Point2D relaPOint = relPoint.getPoint();
					DynamicStyle style = new DynamicStyle();
					try {
						// Failures here are swallowed, leaving the default style, and the element
						// is still added and animated.
						double angle = LineSectAngle(center, relaPOint);	
						Bitmap bitmap = null;
						if(mBitmap == null){
							Resources res = ResourcesLoader.getResources(mContext);
							BitmapDrawable bmpDraw =(BitmapDrawable) res.getDrawable(R.drawable.chart_animation);
							bitmap = bmpDraw.getBitmap();
						}else{
							bitmap = mBitmap;
						}
						style.setBackground(bitmap);
						style.setAngle((float) angle);
					} catch (Exception e) {
						
					}
					
					DynamicElement dynEle = new DynamicPoint();
					dynEle.addPoint(center);
					dynEle.setStyle(style);
					// Each element starts at the center point and moves to its related point over
					// 5000 ms.
					dynEle.addAnimator(new TranslateAnimator(relaPOint, 5000));
					mAnimationView.addElement(dynEle);
					dynEle.startAnimation();
				}
				break;
			case FONTTEXTURECALLBACK:
				//将准备好的字体纹理添加到绘制引擎
				synchronized (mNames) {
					// Each name is added with the bitmap at the same index, then both lists are
					// emptied so nothing is added twice.
					for (int i = 0; i < mNames.size(); i++) {
						String name = mNames.get(i);
						Bitmap fontBitMap = mFontBitMaps.get(i);
						IMChartNative.jni_AddFontImageData(m_SiRenderEngine, name, fontBitMap);
					}
					mNames.clear();
					mFontBitMaps.clear();
				}
				update();
				break;
			default:
				break;
			}
		}
	};
	
	private boolean bTurnLongPress = false;
	
	// 返回0 -360度，正北开始顺时针数
	private double LineSectAngle(Point2D pnt1, Point2D pnt2) {
		double x1 = pnt1.getX();
		double y1 = pnt1.getY();
		double x2 = pnt2.getX();
		double y2 = pnt2.getY();

		double DX = x2 - x1;
		double DY = y2 - y1;
		// RADIAN is degrees per radian, 180 divided by pi.
		double angle, RADIAN = 57.29577951308232;

		// atan2 gives the angle counterclockwise from east, and 90 minus it gives clockwise from
		// north: due north (DX 0, DY 1) gives 0, due east 90, due south 180. Due west (DX -1, DY
		// 0) would give 90 - 180 = -90, so this branch uses 450 - 180 = 270; northwest gives 450 -
		// 135 = 315.
		if (x2 < x1 && y2 >= y1) {
			angle = 450 - RADIAN * Math.atan2(DY, DX);
		} else {
			angle = 90 - RADIAN * Math.atan2(DY, DX);
		}
		
		return angle;
	}
	
	private Bitmap createTextureImage(String text){
		// Draws a label in a 256x256 bitmap at bold size 25 and baseline (0, 28): a white stroke
		// of width 5 first, then a black fill, giving dark text with a white halo.
		Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0);
		
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		String familyName = "宋体";
		Typeface font = Typeface.create(familyName, Typeface.BOLD);
		textPaint.setTypeface(font);

		textPaint.setTextSize(25);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(5);
		textPaint.setColor(0xFFFFFFFF);

		canvas.drawText(text, 0, 28, textPaint);

		textPaint.setStrokeWidth(0);
		textPaint.setColor(0xFF000000);
		canvas.drawText(text, 0, 28, textPaint);
		return bitmap;
	}
}
