/*
 * Groups chart points into clusters on screen, with the clustering and drawing done by a native
 * engine whose handle is m_SiRenderEngine. Each constructor calls p_init, which sets the engine
 * type, the radius, a seven-color scheme and the fold and unfold colors, then adds the draw view.
 * prepareData records the view bounds and queues a pool task that copies the buffered elements,
 * projects the ones inside the bounds to pixels, and passes pixel and map coordinates to
 * jni_PolymerProcess. The running and data-ready flags are changed only under the chart's monitor.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;

/**
 * 图表类 - 聚合图
 * <p></p>
 *
 */
public class PolymerChart extends ChartView{
	/**
	 * Base cluster radius in screen points: p_init passes it to the engine, and
	 * getMapPolymerRadious scales it by twice mDpi.
	 */
	private double mPolymerRadious = 5d;
	/**
	 * Passed to jni_PolymerProcess; only type 1 computes a map-unit radius, and any other type
	 * passes 0.
	 */
	private int mPolymeriztionType = 1;
	private Color mFoldColor = new Color(249, 173, 11);
	private Color mUnfoldColor = new Color(193, 215, 221);
	/**
	 * 基于传入的Context构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 */
	public PolymerChart(Context context) {
		super(context);
		p_init();
	}
	
	/**
	 * 基于传入的Context和AttributeSet构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 * @param attrs 属性集合
	 */
	public PolymerChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		p_init();
	}
	
	/**
	 * 基于传入的Context和MapView构建图表对象的构造方法
	 * 
	 * @param context 系统上下文
	 * @param mapView 要添加图表的地图
	 */
	public PolymerChart(Context context, MapView mapView) {
		super(context,mapView);
		p_init();
	}
	
	/**
	 * 设置图表聚合的最大半径，单位为屏幕点。聚合时默认为图表某个对应的图片高。
	 * 
	 * @param radious 聚合最大半径
	 */
	public void setMaxRadious(float radious) {
		// A zero handle means no native engine exists; radii of zero or less are ignored, so the
		// previous setting stays.
		if (m_SiRenderEngine == 0 || radious <= 0)
			return;
		IMChartNative.jni_SetPolymerMaxRadious(m_SiRenderEngine, radious);
	}
	
	/**
	 * 设置折叠子图标的颜色，只有选中子图是有效
	 * 
	 * @param color 折叠颜色
	 */
	public void setFoldColor(Color color) {
		if (m_SiRenderEngine == 0 || color == null)
			return;
		
		IMChartNative.jni_SetPolymerDarkColor(m_SiRenderEngine, color.getRGB());
	}
	
	/**
	 * 设置所有点展开时的线颜色
	 * @param color 展开颜色
	 */
	public void setUnfoldColor(Color color) {
		if (m_SiRenderEngine == 0 || color == null)
			return;
		
		IMChartNative.jni_SetPolymerHighlightColor(m_SiRenderEngine, color.getRGB());
	}
	
	protected void prepareData() {
		// Taken before the lock so even a rejected call records the newest bounds; the task clones
		// them under the lock when it starts.
		mNextTaskBounds = mMap.getViewBounds();
		synchronized (this) {
			// Only one aggregation task runs at a time; a call made while one is running sets
			// mIsForceRefresh again, so it is retried.
			if (m_bTaskRunning) {
				mIsForceRefresh = true;
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
			
			// With no buffered elements nothing is queued, and the digit-texture check below is
			// skipped too.
			if (mElementsBuf == null) {
				return;
			}
		}
		
		mFixedThreadPool.execute(new Runnable() {
			public void run() {	
				// test start
				long tempTime1 = System.currentTimeMillis();
				// test end
			
				synchronized (PolymerChart.this) {
					// Cloning the bounds keeps later view changes from altering this pass.
					setIsDataReady(false);
					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();
				}
					
				// 对mBuf和mElements初始化
				if (mOldElementsBuf != mElementsBuf) {
					mElements.clear();
					for (int i = 0; i < mElementsBuf.size(); i++) {
						ChartPoint e = mElementsBuf.get(i);
						mElements.add(e);
					}
					mOldElementsBuf = mElementsBuf;
				}				
				
				
				int nSize =mElements.size();
				// Sized for every element, but only the first n entries, those inside the bounds,
				// are filled, and n is passed with them.
				mDxs = new float[nSize];
				mDys = new float[nSize];
				mDws = new float[nSize];

				clear();
				
				// 开始聚合
				// step1、需要传入制图中的像素点
				// step2、设置聚合算法：网格聚合
				int n = 0;
				float polymerRadious = 0;
				float[] mapDxs = new float[mDxs.length];
				float[] mapDys = new float[mDys.length];
				if(mPolymeriztionType == 1){
					polymerRadious = (float) getMapPolymerRadious();
				}
				for (int i = 0; i < nSize; i++) {
					if (mCurTaskBounds.contains(mElements.get(i).getPoint())) {
						Point pixPnt = mMap.mapToPixel(mElements.get(i).getPoint());
						mDxs[n] = pixPnt.getX();
						mDys[n] = pixPnt.getY();
						mapDxs[n] = (float) mElements.get(i).getPoint().getX();
						mapDys[n] = (float) mElements.get(i).getPoint().getY();
						n++;
					}		
				}
				
				IMChartNative.jni_PolymerProcess(m_SiRenderEngine, InternalHandle.getHandle(mMap), mDxs, mDys,mapDxs,mapDys, n, mPolymeriztionType, polymerRadious);
				
				// Checks the long-press point against the clusters with a hit tolerance of twice
				// mDpi.
				bClickStata = IMChartNative.jni_TestPolymerPointClick(m_SiRenderEngine,(float)mLongPressPoint.getX(),(float)mLongPressPoint.getY(),2*mDpi);
				
				mDataBounds = mCurTaskBounds.toString();
				
				
				synchronized (PolymerChart.this) {
					m_bTaskRunning = false;
					setIsDataReady(true);
				}
								
				// test start	
				Log.v("xzy prepare", String.valueOf(System.currentTimeMillis() - tempTime1));
				// test end
				
			}	
			
		});
		
		// Texture "0" stands in for the set: if the engine lacks it, textures for the digits 0
		// through 9 are drawn and added. This runs on the calling thread right after the task is
		// queued.
		if(!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, "0")){
			for (int i = 0; i < 10; i++) {
				String name  = String.valueOf(i);
				Bitmap fontBitMap = createTextureImage(name);
				IMChartNative.jni_AddFontImageData(m_SiRenderEngine, name, fontBitMap);
			}
		}
	}
	
	/**
	 * 设置聚集类型,目前支持硬件像素大小聚合（网格聚合），服务端：网格聚合，网格合并聚合
	 * 
	 * @param type 聚集类型
	 */	
	public void setPolymeriztionType(int type){
		this.mPolymeriztionType = type;
	}
	
	/**
	 * 获得聚集类型，默认是硬件像素的聚合算法
	 * @return 聚类图类型
	 */
	public  int getPolymeriztionType(){
		return this.mPolymeriztionType ;
	}

	private void p_init() {
		// Without an engine the chart keeps its defaults and its draw view is never added.
		if (m_SiRenderEngine == 0)
			return;
		
		mType = 2;
		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		IMChartNative.jni_SetRadious(m_SiRenderEngine, mPolymerRadious);
		
		ColorScheme colorScheme =  new ColorScheme();
	    colorScheme.setColors(new Color[] { 
	    		new Color(38, 66, 139), 
	    		new Color(179, 221, 233),
	    		new Color(141, 224, 239), 
	    		new Color(107, 187, 225), 
	    		new Color(3, 188, 232),
	    		new Color(16, 168, 204), 
	    		new Color(17, 146, 199) });
	    // Seven segment values, the same count as the seven colors above.
	    colorScheme.setSegmentValue(new float[] { 1, 3, 6, 10, 15, 30, 100 });
	    // Exceptions are swallowed so the rest of the setup still runs.
	    try {
			setColorScheme(colorScheme);
		} catch (Exception e) {
			
		}

	    setUnfoldColor(new Color(249, 173, 11));
	    setFoldColor(new Color(193, 215, 221));
	    
	    // Media-overlay Z order puts this surface above the map's surface while staying behind the
	    // window.
	    mDrawView.setZOrderMediaOverlay(true);
		addView(mDrawView, 0);
	}
	
	private double getMapPolymerRadious(){
		// Example: with mPolymerRadious 5 and mDpi 2 the span is (int)(5*2*2) = 20 pixels. Both
		// ends, on the screen's top row, are mapped, and the absolute x difference is the radius
		// in map units.
		int radious = (int) (mPolymerRadious * mDpi * 2);
		Point pixelLeftPoint = new Point(0, 0);
		Point2D mapLeftPoint = mMap.pixelToMap(pixelLeftPoint);
		Point pixelRightPoint = new Point(radious,0 );
		Point2D mapRightPoint = mMap.pixelToMap(pixelRightPoint);
		return Math.abs(mapRightPoint.getX() - mapLeftPoint.getX());
	}
	
	private Bitmap createTextureImage(String text){
		// Draws in two passes at the same baseline (53, 225) and text size 256: a light gray
		// stroke of width 5 as an outline, then a white fill with stroke 0, giving white digits
		// with a gray halo.
		Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0);
		
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		String familyName = "宋体";
		Typeface font = Typeface.create(familyName, Typeface.NORMAL);
		textPaint.setTypeface(font);

		textPaint.setTextSize(256);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(5);
		textPaint.setColor(0xFFCCCCCC);

		canvas.drawText(text, 53, 225, textPaint);

		textPaint.setStrokeWidth(0);
		textPaint.setColor(0xFFFFFFFF);
		canvas.drawText(text, 53, 225, textPaint);
		return bitmap;
	}
}
