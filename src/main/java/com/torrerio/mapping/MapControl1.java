/*
 * Wraps a native map window handle (mTouchWnd, created in the constructor and zeroed by dispose)
 * in an Android surface view that shows the map and passes touches to native code. Drawing starts
 * in the surface callbacks, refresh and refreshCallback, which all reach draw(). Under the static
 * lock, draw() paints the native map into a buffer bitmap, copies it to the surface, then overlays
 * the dynamic-layer bitmaps and any navigation overlays. Touches go through onMultiTouch, which
 * drops duplicates, feeds chart views and the native layer, and tells map-parameter listeners
 * about scale and bounds changes. Static callbacks that receive the control turn native layer
 * handles into Layer objects and fan events out to the listener vectors.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.mapping.imChart.ChartView;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * <p>
 * 地图控件类。
 * </p>
 * 
 * <p>
 * 地图控件提供了用于显示、编辑地图的用户界面。
 * </p>
 */
class MapControl1 extends AbstractMapControl {
	static {
		// Loads the native wrapper before any jni_ call can run. The static initializer runs once
		// per class load, ahead of every constructor.
		InternalEnvironment.LoadWrapJ();
		// One monitor shared by every instance, so draw and dispose on any control never
		// interleave. new Integer always makes a fresh object, so the monitor is not a cached
		// boxed value that other code could also lock on.
		m_lock = new Integer(0);
	}

	public MapControl1(Context context) {
		// Delegates with a new empty Workspace, so the control is never built without one.
		this(context, new Workspace());
		
	}
	
	public MapControl1(Context context, Workspace mWorkspace) {
		// The view must exist before initMapControl, because initMapControl calls getHolder and
		// registers surface callbacks on it.
		super(context);
		initMapControl(context, mWorkspace);
	}

	/**
	 * 
	 * Callback function about single tap event
	 */
	protected void onSingleTap(int x, int y) {
		// Forwards a tap to every chart view as a touch with action code 4, one pointer and move
		// index 0. It reads mMap directly, which the setSize call inside initMapControl has
		// already filled through getMap.
		if (mMap.getMapView() != null) {
			for (int j = 0; j < getMap().getMapView().m_VectorCharts.size(); j++) {
				ChartView chartView = getMap().getMapView().m_VectorCharts
						.get(j);
				// chartViewTouch takes per-pointer coordinate arrays, so the single tap point is
				// wrapped in one-element arrays.
				int[] point_x = new int[1];
				int[] point_y = new int[1];
				point_x[0] = x;
				point_y[0] = y;
				chartView.chartViewTouch(4, 1, 0, point_x, point_y);
			}
		} else {
			return;
		}
	}
	
	
	
	
	
	private static Integer m_lock;
	/**
	 * Cached wrapper for the native map, created lazily by getMap and bound to mWorkspace on
	 * creation.
	 */
	private Map mMap;
	/**
	 * onTimerEnd stores null under a type instead of removing the key, so a later onTimerStart
	 * finds null and builds a fresh Timer. dispose cancels and clears every entry.
	 */
	private HashMap<Integer, Timer> mTimers = new HashMap<Integer, Timer>(); // 存放timer,操作的type为key值
	/**
	 * Mirrors the last size given to setSize. It starts at 0, so the 255x255 call in
	 * initMapControl always allocates the first buffer.
	 */
	private int mWidth = 0;		//屏幕宽度
	private int mHeight = 0;	//屏幕高度
	/**
	 * Recreated by setSize at the current size, filled by Paint, copied to the surface by draw,
	 * and read by outputMap. It is recycled and set to null on resize and on dispose.
	 */
	private Bitmap mShowingBmp = null;//中间缓冲位图
	/**
	 * Holds the last bitmap passed to setDynBitmap. draw only checks it for null, to decide
	 * whether to run the overlay pass over mDynDisplayBmps.
	 */
	private Bitmap mDynDisplayBmp = null;//存放动态图层位图
	/**
	 * Given five null slots in initMapControl. draw skips null slots, and setDynBitmap fills them
	 * by index.
	 */
	private Vector<Bitmap> mDynDisplayBmps = new Vector<Bitmap>();//存放动态图层位图集合
	private float mDeltaX = 0;
	private float mDeltaY = 0;
	private float mDynScale = 0;
	private float mDynDownX = 0;
	private float mDynDownY = 0;
	private Matrix mMatrix = new Matrix();
	/**
	 * Counter that getDynCount hands out one value at a time.
	 */
	private int mDynCount = 0;
	private Geometry mEditGeometry = null; // 当前编辑对象
	private Vector<ConfigurationChangedListener> mConfigurationChangedListeners = new Vector<ConfigurationChangedListener>();//方向改变
	private Vector<ActionChangedListener> mActionChanedListeners = new Vector<ActionChangedListener>();//地图行为改变
	private Vector<MeasureListener> mMeasureListeners = new Vector<MeasureListener>();//规则化测量
	private Vector<UndoStateChangeListener> mUndoChangeListeners = new Vector<UndoStateChangeListener>();//撤销状态改变
	private Vector<EditStatusListener> mEditStatusLiseners = new Vector<EditStatusListener>();//编辑状态
	private Vector<MapInertiaListener> mMapInertiaListens = new Vector<MapInertiaListener>();//地图惯性
	private Vector<RefreshListener> mRefreshListeners = new Vector<RefreshListener>();//地图刷新监听
	
	/**
	 * Message codes that mHandle switches on. The two must differ, or selection events would be
	 * handled as refreshes.
	 */
	private static final int REFRESHCALLBACK = 0xFF01;
	private static final int GEOMETRYSELECTEDCALLBACK = 0xFF02;

	private GestureDetector mGestureDetector = null;
	
	private Navigation mNavigation = null;
	private Navigation2 mNavigation2 = null;
	private Navigation3 mNavigation3 = null;
	
	private Collector mCollector = null;
	/**
	 * Last action passed to setAction. onMultiTouch drops every touch while it equals Action.NULL.
	 */
	private Action m_action = Action.PAN;
	private SnappedElement[] m_snappedElements = null;
	private SnapSetting m_snapSetting = null;
	private boolean isConfigChanged = true;//是否方向改变
	SurfaceHolder mSurfaceHolder;
	
	private Workspace mWorkspace;
		
	private Rectangle2D mRefreshBound = null;
	
	/**
	 * External storage root with a trailing slash. The media listener prepends it to the dataset
	 * description and the file name.
	 */
	private String mSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	
	/**
	 * Registered in initMapControl, so selection events reach it through fireGeometrySelected.
	 * Multi-selection is ignored. A single selection opens the geometry's media file only when the
	 * layer's dataset has a MediaFileName field.
	 */
	private GeometrySelectedListener mMediaPlayListener = new GeometrySelectedListener() {
		@Override
		public void geometryMultiSelected(
				ArrayList<GeometrySelectedEvent> geoSelectedEvents) {
			
		}

		@Override
		public void geometrySelected(GeometrySelectedEvent geoSelectedEvent) {
			Layer pLayer = geoSelectedEvent.getLayer();
			DatasetVector pDatasetVector = (DatasetVector) pLayer.getDataset();
			String extension = "mp4";
			
			if (pDatasetVector != null) {				  
				// Without a MediaFileName field, nothing happens for this geometry.
				FieldInfo fieldInfo = pDatasetVector.getFieldInfos().get("MediaFileName");
				if(fieldInfo!=null){
				  // A dynamic recordset is opened and seekID moves it to the selected geometry's
				  // record before the field is read.
				  Recordset record = pDatasetVector.getRecordset(false, CursorType.DYNAMIC);
				  record.seekID(geoSelectedEvent.getGeometryID());
				  // The path is storage root + dataset description + field value. For example,
				  // root "R/", description "photos/" and value "a.jpeg" give "R/photos/a.jpeg",
				  // whose extension is "jpeg".
				  String fileName = mSdcard + pDatasetVector.getDescription() + record.getFieldValue("MediaFileName");
				  extension = getExtensionName(fileName);
				
				Intent intent =new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile( new File(fileName));
				if(extension.equals("jpeg")){
					intent.setDataAndType( uri, "image/*" );
				}else if(extension.equals("mp4")){
					  intent.setDataAndType( uri, "video/*" );
				  }else{
					  intent.setDataAndType( uri, "audio/*" );
				}
				
				mContext.startActivity( intent );		

			}
		}
		}
	};
		
	private Context mContext = null;
	/**
	 * 在主线程中分发刷新和对象选中事件
	 */
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHCALLBACK:
				fireRefreshListener();
				break;

			case GEOMETRYSELECTEDCALLBACK:
				// The selection event travels in msg.obj, as set by geometrySelectedCallBack.
				GeometrySelectedEvent geoSelectedEvent = (GeometrySelectedEvent) msg.obj;
				fireGeometrySelected(geoSelectedEvent);
				break;

			default:
				break;
			}
		};
	};

	long downtime = 0L;

	/**
	 * Static and shared across instances. onMultiTouch stores the scale here before native code
	 * handles a touch, then compares it afterwards to detect a zoom.
	 */
	private static double curScale = 0;
	
	/**
	 * Returns the text after the last dot. With no dot, or a dot as the last character, the whole
	 * name comes back unchanged; null or empty input is also returned as is. For example,
	 * "a.b.mp4" gives "mp4", "clip." gives "clip.", and "clip" gives "clip".
	 */
	private static String getExtensionName(String filename) { 
        if ((filename != null) && (filename.length() > 0)) { 
            int dot = filename.lastIndexOf('.'); 
            if ((dot >-1) && (dot < (filename.length() - 1))) { 
                return filename.substring(dot + 1); 
            } 
        } 
        return filename; 
    } 
		
	/**
	 * 初始化地图控件
	 * 
	 * @param context
	 *            上下文引用
	 * @param workspace
	 *            工作空间对象
	 */
	private void initMapControl(Context context, Workspace workspace) {
		// A null workspace is rejected before any native object exists, so nothing needs undoing.
		if (workspace == null) {
			String message = InternalMappingResource.loadString("workspace",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new IllegalArgumentException(message);
		}
		mWorkspace = workspace;
		mContext = context;
		// The native window is created with this control as its callback target. setSize and
		// setAction below throw IllegalStateException if the handle is still 0, so this line must
		// come first.
		mTouchWnd = MapControlNative.jni_New(this);

		// The placeholder size allocates the first buffer and, through the listener loop in
		// setSize, creates mMap. draw later resizes to the real view size once the surface
		// dimensions differ.
		setSize(255, 255);
		// Pushes PAN to native code and records it in m_action, so touches are not dropped as
		// Action.NULL.
		setAction(Action.PAN);

		addGeometrySelectedListener(mMediaPlayListener);
	
		mSurfaceHolder = getHolder();
		// surfaceCreated sets mIsCreated before drawing, because draw does nothing while the flag
		// is false. surfaceChanged redraws and then asks native code to refresh. surfaceDestroyed
		// clears the flag so draw stops locking a canvas that no longer exists.
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback()
        {
             @Override
             public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
             {   
            	 draw();
            	 MapControlNative.jni_Refresh(mTouchWnd);
             }

             @Override
             public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
             {
            	 mIsCreated = true;
            	 draw();
            	 initMapStatus();
             }

             @Override
             public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
             {
            	 mIsCreated = false;
             }
             
        });
		// Vector.setSize fills new positions with null, giving slots 0 to 4 that setDynBitmap can
		// overwrite with set().
		mDynDisplayBmps.setSize(5);
	}
	
	@Override
	void draw()
	{
		// Holding the static lock makes the handle check stable: dispose zeroes mTouchWnd under
		// the same monitor, so the handle cannot vanish in the middle of a frame.
		synchronized(m_lock)
		{
			if(mTouchWnd != 0 && mIsCreated)
			{
				// lockCanvas can return null while the surface is not ready; the whole frame is
				// then skipped.
				Canvas canvas = mSurfaceHolder.lockCanvas();
				if(canvas != null)
				{			
					int nHeight = getHeight();
					int nWidth = getWidth();
					// A change in the view's size reallocates the buffer before Paint writes into
					// it, so the native image and the bitmap always share dimensions.
					if(nHeight != mHeight || nWidth != mWidth)
					{
						setSize(nWidth, nHeight);
						if (mNavigation != null) {
							mNavigation.setViewSize(nWidth, mHeight);
						}
					}
					// With no layers the native paint is skipped and the surface is cleared to
					// white, so the buffer is never copied.
					if(getMap().getLayers().getCount() > 0)
					{
						Paint();
						canvas.drawBitmap(mShowingBmp, 0, 0,null);
					}
					else
					{
						canvas.drawColor(Color.WHITE);
					}
					// The overlay pass runs only after setDynBitmap has stored a non-null bitmap.
					// Each non-null slot is drawn in slot order, so higher slots paint over lower
					// ones.
					if(mDynDisplayBmp != null)
					{
						canvas.save();
						for(int i = 0; i< mDynDisplayBmps.size();i++)
						{
						// Any exception from one slot, such as a recycled bitmap, is logged and
						// the loop moves on to the next slot.
						try{
							Bitmap bitmap = mDynDisplayBmps.get(i);		
							if(bitmap == null)
							{
								continue;
							}
							// Source and destination are both derived from the view bounds (rect)
							// but scaled against different extents. Source uses the cache bounds,
							// so it picks the part of the cached bitmap that matches the current
							// view. Destination uses the view bounds themselves, so it works out
							// to roughly the whole view.
							Rectangle2D mapBounds1 = mMap.getViewBounds();
							Rectangle2D mapBounds2 = mMap.getCacheBounds();	
							Rectangle2D rect = mapBounds1;

							if(!rect.isEmpty())
							{
								// Example: an 800x600 view, view bounds with left 100, top 500,
								// width 200 and height 150, and cache bounds with left 50, top
								// 525, width 400 and height 300. The scale is 800/400 = 2 across
								// and 600/300 = 2 down. The source is then x (100-50)*2 = 100, y
								// (525-500)*2 = 50, size 400x300.
								double srcScaleWidth = getWidth() / mapBounds2.getWidth();
								double srcScaleHeight = getHeight() / mapBounds2.getHeight();
								//正在重绘的位置
								float src_x = (float) ((rect.getLeft() - mapBounds2.getLeft()) * srcScaleWidth);
								// Y is measured from the top because map Y grows upward while
								// pixel Y grows downward. That is why the subtraction is cache top
								// minus view top.
								float src_y = (float) ((mapBounds2.getTop() - rect.getTop()) * srcScaleHeight);
								float src_width = (int) (rect.getWidth() * srcScaleWidth);
								float src_height = (int) (rect.getHeight() * srcScaleHeight);

								// Since rect equals mapBounds1, dest_x and dest_y are 0 and the
								// destination size is about the view size. In the example above,
								// the 400x300 source region is stretched to fill 800x600.
								double destScaleWidth = getWidth() / mapBounds1.getWidth();
								double destScaleHeight = getHeight() / mapBounds1.getHeight();
								float dest_x = (float) ((rect.getLeft() - mapBounds1.getLeft()) * destScaleWidth);
								float dest_y = (float) ((mapBounds1.getTop() - rect.getTop()) * destScaleHeight);
								float dest_width = (int) (rect.getWidth() * destScaleWidth);
								float dest_height = (int) (rect.getHeight() * destScaleHeight);
								Rect rectSrc = new Rect((int)src_x, (int)src_y,(int)src_x + (int)src_width, (int) src_y + (int)src_height);
                                RectF rectDestF = new RectF(dest_x, dest_y,dest_x + dest_width, dest_y + dest_height);
								canvas.drawBitmap(bitmap, rectSrc ,rectDestF,null);								
							}						
						}catch (Exception e)
						{
							System.out.println("tring to use a recycled bitmap");					
						}
						
					}
					// Restores the state saved before the loop; save and restore must stay paired.
					canvas.restore();
					}		
					// Navigation overlays are drawn last, so they sit above the map and dynamic
					// layers. They are rotated by the native cache map angle.
					if (mNavigation2 != null) {
						double cacheMapAngle = GetCacheMapAngle();
						InternalNavigation2.onDraw(getNavigation2(),canvas, cacheMapAngle);
					}
					if(mNavigation3 != null)
					{
						double cacheMapAngle = GetCacheMapAngle();
						InternalNavigation3.onDraw(getNavigation3(),canvas, cacheMapAngle);
					}
					// Posts the frame. Every successful lockCanvas must reach this call or the
					// surface stays locked.
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
					
			}
		}		
	}
	
	/**
	 * <p>
	 * 获取手势识别器，该方法当且仅当地图没有被释放的时候可用。
	 * </p>
	 * 
	 * @return 手势识别器
	 */
	public GestureDetector getGestureDetector() {
		// Throws once the control is disposed. Otherwise it returns null when no detector has been
		// set.
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getGestureDetector()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return mGestureDetector;
	}

	/**
	 * 指定地图到指定的位图
	 * <p>
	 * 将最新缓存起来的地图绘制到指定的位图中，这个方法不会强制地图刷新。
	 * </p>
	 * @param drawing 指定的位图
	 * @return 是否指定成功。
	 */
	public boolean outputMap(Bitmap drawing)
	{
		// Copies the last buffered frame without asking native code to repaint. The target is
		// cleared to transparent first, so areas outside the buffer stay empty when the sizes
		// differ. A null target returns false and changes nothing.
		boolean flag = false;
		
		if (drawing != null) {
			Canvas canvas = new Canvas(drawing);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(mShowingBmp, 0, 0, null);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 获取资源文件(未使用 )
	 * @param name 
	 * 		资源文件名                                     
	 * @return Bitmap
	 * 		资源文件所代表的位图
	 */
	@SuppressWarnings("unused")
	private Bitmap getAssetBitmap(String name) {
		// Returns null if the asset cannot be opened, after printing the stack trace.
		Bitmap bitmap = null;
		AssetManager assets = mContext.getAssets();
		try{
			InputStream stream = assets.open(name);
			bitmap = BitmapFactory.decodeStream(stream);
		}catch (IOException e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 保存位图到/sdcard/SuperMap/下,未使用
	 * @param bm 位图
	 * @param picName 文件名
	 * @return 保存成功为true；反之为false
	 */
	@SuppressWarnings("unused")
	private boolean saveBitmap(Bitmap bm, String picName){
		// Any existing file of the same name is deleted first, so a failed write leaves no file
		// behind.
		File f = new File("/sdcard/SuperMap/", picName);
		if(f.exists()){
			f.delete();
		}
		try{
			FileOutputStream out = new FileOutputStream(f);
			// For PNG the quality argument of 90 has no effect, because PNG is lossless. The
			// method returns true only when compress succeeds; a false result or any exception
			// gives false.
			if(bm.compress(Bitmap.CompressFormat.PNG, 90, out)){
				out.flush();
				out.close();
				return true;
			}
		}catch (FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 获取 {@link Navigation} 对象
	 * 
	 * @return Navigation 导航的相关设置与操作
	 */
	public Navigation getNavigation() {

		
		// The wrapper is created once and cached. The Class.forName probe makes sure the wrapper
		// class loads. If it fails, null is returned and mNavigation stays null, so the next call
		// tries again.
		if (mNavigation != null) {
			return mNavigation;
		} 
		else
		{				
			if (mTouchWnd == 0) {
				String message = InternalMappingResource.loadString("getGestureDetector()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
				throw new IllegalStateException(message);
			}
			// The native handle is fetched before the class probe, so it is requested even when
			// the probe then fails.
			long handle = MapControlNative.jni_GetNavigation(mTouchWnd);
			try {
				Class.forName("com.torrerio.mapping.InternalNavigation");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
			mNavigation = InternalNavigation.createInstance(handle, mContext);
			return mNavigation;
	    }
		
	}

	/**
	 * 获取 {@link Navigation2} 对象。
	 * 
	 * @return Navigation2 导航的相关设置与操作
	 */
	public Navigation2 getNavigation2() {
	
		// Same lazy, cached creation as getNavigation, but from the extended native handle. The
		// wrapper also receives the window handle, which draw later uses for its overlay.
		if (mNavigation2 != null) {
			return mNavigation2;
		}
		else 
		{
			if (mTouchWnd == 0) {
				String message = InternalMappingResource.loadString(
						"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
						"ui_mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = MapControlNative.jni_GetNavigationEx(mTouchWnd);
			try {
				Class.forName("com.torrerio.mapping.InternalNavigation2");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
			mNavigation2 = InternalNavigation2.createInstance(handle, mContext, mTouchWnd);
			return mNavigation2;
		}

	}
	
	public Navigation3 getNavigation3()
	{	    
		// Same lazy pattern for the third navigation wrapper, which draw also paints as an
		// overlay.
		if (mNavigation3 != null) {
			return mNavigation3;
		}
		else 
		{
			if (mTouchWnd == 0) {
				String message = InternalMappingResource.loadString(
						"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
						"ui_mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = MapControlNative.jni_GetNavigation3(mTouchWnd);
			try {
				Class.forName("com.torrerio.mapping.InternalNavigation3");
			} catch (Exception e) {
				System.out.println((e.toString()));
				return null;
			}
			mNavigation3 = InternalNavigation3.createInstance(handle, mContext, mTouchWnd);
			return mNavigation3;
		}
	}
	
	/**
	 * 设置地图惯性监听接口
	 * @param listener
	 *            监听对象
	 */
	public void setMapInertiaListener(MapInertiaListener listener) {
		// A null or already registered listener is ignored, so each listener is notified once per
		// inertia start or finish.
		if (listener != null) {
			if (!mMapInertiaListens.contains(listener)) {
				mMapInertiaListens.add(listener);
			}
		}
	}

	/**
	 * 将地图惯性监听接口从监听列表里移除
	 * @param listener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeMapInertiaListener(MapInertiaListener listener) {
		// Returns true only when the listener was found and removed; null gives false.
		boolean result = false;
		if (listener != null) {
			int index = mMapInertiaListens.indexOf(listener);
			if (index != -1) {
				mMapInertiaListens.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 设置编辑状态监听接口
	 * 
	 * @param listener
	 *            监听对象
	 */
	public void setEditStatusListener(EditStatusListener listener) {
		if (listener != null) {
			if (!mEditStatusLiseners.contains(listener)) {
				mEditStatusLiseners.add(listener);
			}
		}
	}
	
	/**
	 * 将编辑状态监听接口从监听列表里移除
	 * @param listener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeEditStatusListener(EditStatusListener listener) {
		boolean result = false;
		if (listener != null) {
			int index = mEditStatusLiseners.indexOf(listener);
			if (index != -1) {
				mEditStatusLiseners.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 设置地图控件动作改变监听器
	 * 
	 * @param actionChangedListener
	 *            监听函数
	 */
	public void addActionChangedListener(ActionChangedListener actionChangedListener) {
		// Null and duplicate listeners are ignored.
		if (actionChangedListener != null && !mActionChanedListeners.contains(actionChangedListener)) {
			mActionChanedListeners.add(actionChangedListener);
		}
	}
	
	/**
	 * 将地图控件 动作改变监听器从监听列表里移除
	 * @param actionChangedListener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeActionChangedListener(ActionChangedListener actionChangedListener) {
		boolean result = false;
		if (actionChangedListener != null) {
			int index = mActionChanedListeners.indexOf(actionChangedListener);
			if (index != -1) {
				mActionChanedListeners.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 添加测量监听接口
	 * 
	 * @param measureListener
	 *            测量监听类
	 */
	public void addMeasureListener(MeasureListener measureListener) {
		if (measureListener != null && !mMeasureListeners.contains(measureListener)) {
			mMeasureListeners.add(measureListener);
		}
	}
	
	/**
	 * 将测量监听接口从监听列表里移除
	 * @param measureListener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeMeasureListener(MeasureListener measureListener) {
		boolean result = false;
		if (measureListener != null) {
			int index = mMeasureListeners.indexOf(measureListener);
			if (index != -1) {
				mMeasureListeners.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 添加用于撤销功能处理接口
	 * 
	 * @param listener 接口类
	 */
	public void addUndoStateChangeListener(UndoStateChangeListener listener) {
		// Listeners are called in registration order from undoStateChangeCallback.
		if (listener != null && !mUndoChangeListeners.contains(listener)) {
			mUndoChangeListeners.add(listener);
		}
	}
	
	/**
	 * 将撤销功能处理接口从监听列表里移除
	 * @param listener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeUndoStateChangeListener(UndoStateChangeListener listener) {
		boolean result = false;
		// The indexOf check guarantees that remove(Object) finds the element, so true is returned
		// only for a registered listener.
		if (listener != null && mUndoChangeListeners.indexOf(listener) != -1) {
			this.mUndoChangeListeners.remove(listener);
			result = true;
		}
		return result;
	}
	
	/**
	 * 设置地图参数监听接口
	 * 
	 * @param listener
	 *            监听函数
	 */
	public void setMapParamChangedListener(MapParameterChangedListener listener) {
		// The listener list belongs to the Map, not this control. setSize and onMultiTouch both
		// iterate it through getMap().
		if (listener != null) {
			if (!getMap().mMapParamChangedListener.contains(listener)) {
				getMap().mMapParamChangedListener.add(listener);
			}
		}
	}
	
	/**
	 * 将地图参数监听接口从监听列表里移除
	 * @param listener
	 *            监听对象
	 * @return 是否删除成功
	 */
	public boolean removeMapParamChangedListener(MapParameterChangedListener listener) {
		boolean result = false;
		if (listener != null) {
			int index = getMap().mMapParamChangedListener.indexOf(listener);
			if (index != -1) {
				getMap().mMapParamChangedListener.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 设置方向改变监听器
	 * 
	 * @param listener
	 *            监听函数
	 */
	public void setConfigurationChangedListener(ConfigurationChangedListener listener) {
		if (listener != null) {
			if (!mConfigurationChangedListeners.contains(listener)) {
				mConfigurationChangedListeners.add(listener);
			}
		}
	}
	
	/**
	 * 选择指定对象
	 * 
	 * @param x
	 *            指定地点的x值
	 * @param y
	 *            指定地点的y值
	 * @return 是否选择成功
	 */
	public boolean onSelect(int x, int y) {

		// Native hit test at pixel (x, y). The result is whatever the native selection reports.
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getGestureDetector()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapControlNative.jni_OnSelect(mTouchWnd, x, y);
	}
	
	/**
	 * 指定当前编辑对象
	 * 
	 * @param GeoID
	 *            指定GeoID
	 * @param layer
	 *            指定Layer
	 * @return 是否操作成功
	 */
	public boolean appointEditGeometry(int GeoID, Layer layer) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getGestureDetector()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Passes the layer's native handle, so the layer must belong to this control's map for the
		// native side to match it.
		return MapControlNative.jni_AppointEditGeometry(mTouchWnd, GeoID,
				InternalHandle.getHandle(layer));
	}
	
	/**
	 * 将方向改变监听器从监听列表里移除
	 * @param listener
	 * 			监听对象
	 * @return  是否删除成功
	 */
	public boolean removeConfigurationChangedListener(ConfigurationChangedListener listener) {
		boolean result = false;
		if (listener != null) {
			int i = -1;
			i = mConfigurationChangedListeners.indexOf(listener);
			if (i != -1) {
				mConfigurationChangedListeners.remove(i);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 设置刷新监听器
	 * 
	 * @param refreshListener
	 *            监听函数
	 * 
	 */
	public boolean setRefreshListener(RefreshListener refreshListener) {
		// Unlike the other adders, this one does no duplicate check. A listener added twice gets
		// mapRefresh twice per refresh. Returns false only for null.
		boolean result = false;
		if (refreshListener != null) {
			mRefreshListeners.add(refreshListener);
			result = true;
		}
		return result;
	}
	
	/**
	 * <p>
	 * 设置手势识别器，在执行该方法之前如果已经设置了手势识别器则会替换上一个，
	 * 通过该方法设置的手势识别器在触摸事件中会自动调用。
	 * </p>
	 * 
	 * @param gsDetector
	 *            手势识别器引用。
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 * @exception NullPointerException
	 *                如果传入的对象为空，则抛出空指针异常
	 */
	public void setGestureDetector(GestureDetector gsDetector) {

		// The disposed check runs first, so a disposed control throws IllegalStateException even
		// when the argument is null.
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setGestureDetector(GestureDetector gsDetector)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		if (gsDetector == null) {
			String message = InternalMappingResource.loadString("setGestureDetector(GestureDetector gsDetector)",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new NullPointerException(message);
		}
		// Replaces any earlier detector. onMultiTouch feeds every accepted event to it before
		// native handling.
		mGestureDetector = gsDetector;
	}

	/**
	 * 删除手势识别器
	 */
	public void deleteGestureDetector() {
		if (mGestureDetector != null) {
			mGestureDetector = null;
		}
	}

	/**
	 * 获取地图控件执行动作的运行模式。
	 * 
	 * @return 运行模式，详细见 {@link Action}
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public Action getAction() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Reads the action from native code, which can differ from m_action after native-side
		// changes. A native -1 maps to Action.NULL; any other value builds an Action with that
		// value in both constructor arguments.
		int index = MapControlNative.jni_GetUserAction(mTouchWnd);
		Action action = Action.NULL;
		if (index != -1) {
			action = new Action(index, index);
		}
		return action;
	}
	
	/**
	 * 返回最近一次通过 setAction 设置的动作
	 */
	public Action getUserAction() {
		// Returns the cached value without touching native code, so it still works after dispose.
		return m_action;
	}
	
	/**
	 * 确认结束编辑状态。
	 * 
	 * @return 是否成功操作
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 * @see #cancel()
	 */
	public boolean submit() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Native commit of the current edit, returning the native result. reset calls it before
		// switching back to PAN.
		return MapControlNative.jni_Submit(mTouchWnd);
	}
	
	/**
	 * 取消编辑
	 * 
	 * @see #submit()
	 * @return 是否进行还原操作
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public boolean cancel() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_Cancel(mTouchWnd);
	}

	/**
	 * 当方向改变的时候调用
	 * @param newConfig 新的配置
	 */
	protected void onConfigurationChanged(Configuration newConfig) {
		// Landscape calls toHorizontalScreen on each listener. Any other orientation, including
		// undefined, calls toVerticalScreen. The listeners run before the superclass handler.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横竖屏切换
			if (mConfigurationChangedListeners != null) {
				for (ConfigurationChangedListener listener : mConfigurationChangedListeners) {
					listener.toHorizontalScreen();
				}
			}
		} else {
			if (mConfigurationChangedListeners != null) {
				for (ConfigurationChangedListener listener : mConfigurationChangedListeners) {
					listener.toVerticalScreen();
				}
			}
		}
		isConfigChanged = true;
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 设置地图控件动作的运行模式，详细见 {@link Action}
	 * 
	 * @param action
	 *            动作
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public void setAction(Action action) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setAction(Action action)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// The same action value is passed as both native arguments. m_action is updated only after
		// the native call returns without throwing.
		int index = action.getValue();
		MapControlNative.jni_SetAction(mTouchWnd, index, index);
		m_action = action;
	}

	/**
	 * 刷新地图控件
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	void refresh() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Native refresh first, then a queued REFRESHCALLBACK, then a synchronous draw. When
		// called on the handler's thread, refresh listeners therefore run after this method, and
		// after draw, have returned.
		MapControlNative.jni_Refresh(mTouchWnd);
		Message refreshMsg = mHandle.obtainMessage(REFRESHCALLBACK);
		refreshMsg.sendToTarget();
		draw();
	}
	
	Workspace getWorkspace()
	{
		return mWorkspace;
	}

	/**
	 * 重绘指定区域
	 * 
	 * @param rect
	 *            指定区域
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	void refreshEx(Rectangle2D rect) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource
					.loadString("getSelectionTolerance()",
							"Handle_ObjectHasBeenDisposed",
							"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null rectangle does nothing. Otherwise the map-coordinate bounds go to native code and
		// only a view invalidation is requested, with no direct draw().
		if (rect != null) {
		    double left;
		    double top;
		    double right;
		    double bottom;
		    left = rect.getLeft();
		    top = rect.getTop();
		    right = rect.getRight();
		    bottom = rect.getBottom();
		    MapControlNative.jni_RefreshEx(mTouchWnd, left, top, right, bottom);
		    postInvalidate();
		}
	}
	
	
	

	/**
	 * 刷新回调方法，不接受外界调用
	 */
	protected void refreshCallback() {
		// Same notify-and-draw sequence as refresh, without the native refresh.
		Message refreshMsg = mHandle.obtainMessage(REFRESHCALLBACK);
		refreshMsg.sendToTarget();
		draw();
	}

	/**
	 * 撤销一步操作回调方法，不接受外界调用
	 * 
	 * @param canUndo
	 *            是否可以撤销
	 * @param canRedo
	 *            是否可以重做
	 */
	protected void undoStateChangeCallback(boolean canUndo, boolean canRedo) {
		// Each listener receives the same canUndo/canRedo pair, in registration order.
		UndoStateChangeListener l;
		for (int i = 0; i < mUndoChangeListeners.size(); i++) {
			l = mUndoChangeListeners.get(i);
			l.undoStateChange(canUndo, canRedo);
		}
	}

	/**
	 * <p>
	 * 获取选择对象的容限值，该容限值用于点选对象，单位是像素。
	 * </p>
	 * 
	 * @return 容限值
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public double getSelectionTolerance() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapControlNative.jni_GetSelectionTolerance(mTouchWnd);

	}

	/**
	 * <p>
	 * 设置选择对象的容限值，该容限值用于点选对象，单位是像素。
	 * </p>
	 * 
	 * @param value
	 *            容限值，单位为像素
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public void setSelectionTolerance(double value) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setSelectionTolerance(int value)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		MapControlNative.jni_SetSelectionTolerance(mTouchWnd, value);

	}

	/**
	 * 获取给定多个点时的选择模式，即是以矩形选择方式还是多边形选择方式
	 * 
	 * @return 选择模式
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public SelectionMode getSelectionMode() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getSelectionMode()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native integer is converted back to the SelectionMode constant through InternalEnum;
		// setSelectionMode does the reverse with getUGCValue.
		Class<SelectionMode> cls = SelectionMode.class;
		int index = MapControlNative.jni_GetSelectMode(mTouchWnd);

		return (SelectionMode) InternalEnum.parseUGCValue(cls, index);
	}

	/**
	 * 设置给定多个点时的选择模式，即是以矩形选择方式还是多边形选择方式
	 * 
	 * @param selectionMode
	 *            选择模式
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public void setSelectionMode(SelectionMode selectionMode) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setSelectionMode(SelectionMode value)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Null is rejected with IllegalArgumentException, whereas setSnapSetting throws
		// NullPointerException for the same case.
		if (selectionMode == null) {
			String message = InternalMappingResource.loadString("selectionMode",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new IllegalArgumentException(message);
		}

		int mode = InternalEnum.getUGCValue(selectionMode);
		MapControlNative.jni_SetSlectMode(mTouchWnd, mode);
	}

	/**
	 * 返回控件中所关联的 {@link Map} 地图对象
	 * 
	 * @return 地图对象
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public Map getMap() {
		
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getMap()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);			
		}

		// Created lazily once. If native code has no map yet (handle 0), null is returned and
		// nothing is cached, so a later call tries again.
		if (mMap == null) {
			long mapHandle = MapControlNative.jni_GetMap(mTouchWnd);
			if (mapHandle == 0) {
				return null;
			}
		
			mMap = Map.createInstance(mapHandle, this);
            // The workspace is attached only when the wrapper is first created; later workspace
            // changes are not pushed here.
            if (mMap != null && mWorkspace != null) {
				
            	mMap.setWorkspace(mWorkspace);
			}

		}
	
		return mMap;
	}

	/**
	 * 返回控件显示 {@link Map} 图像的高
	 * @return 高
	 */
	public int getMapHeight() {
		return mHeight;
	}

	/**
	 * 返回控件显示 {@link Map} 图像的宽
	 */
	public int getMapWidth() {
		return mWidth;
	}

	/**
	 * 设置 {@link Map} 图像的尺寸，尺寸改变时重建缓冲位图并通知地图参数监听器。
	 * 
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，或宽高为负数，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	private void setSize(int width, int height) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setSize()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Negative sizes are rejected. Zero passes this check, but Bitmap.createBitmap requires
		// positive dimensions, so callers must pass sizes above 0.
		if(height <0 || width<0){
			String message = "height or width can not be nagetive";
			throw new IllegalStateException(message);
		}
		
		// An unchanged size returns early, so draw can call this on every frame at no cost.
		if (height != mHeight || width != mWidth) {
			mHeight = height;
			mWidth = width;
			// The old buffer is recycled before the new one is allocated, which avoids holding two
			// full-size bitmaps at once.
			if (mShowingBmp != null) {
				mShowingBmp.recycle();
				mShowingBmp = null;
			}

			// Listeners hear sizeChanged before the new buffer exists, so mShowingBmp is null
			// while they run.
			for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
				p.sizeChanged(width, height);
			}

			
			// ARGB_8888 uses four bytes per pixel: an 800x600 view needs 800*600*4 = 1,920,000
			// bytes.
			mShowingBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			MapControlNative.jni_SetSize(mTouchWnd, width, height);
			if (getMap() != null) {
				mMap.setImageSize(width, height);
			}
		}
	}

	/**
	 * 绘制地图到位图
	 */
	synchronized private void Paint() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("reset()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Height is passed before width. The native call writes the map into the shared buffer,
		// and this method is synchronized on the instance, separately from the static draw lock.
		MapControlNative.jni_Paint(mTouchWnd, mShowingBmp, mHeight, mWidth);
	}

	@Override
	/**
	 * 实现父类触屏事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is reported as consumed, so parent views never receive this control's
		// touches.
		onMultiTouch(event);
		return true;
	}

	/**
	 * 如果控件没有被释放，则释放控件资源，如果控件已经被释放则不作任何处理.
	 */
	public void dispose() {
		// Timers are cancelled before the native handle is destroyed, so no new inertia ticks are
		// scheduled against it.
		for (Timer timer : mTimers.values()) {
			if (timer != null) {
				timer.cancel();
			}
		}
		mTimers.clear();
		// The handle is deleted and zeroed, and the buffer recycled, under the draw lock, so draw
		// never uses either in the middle of a frame. A second dispose finds the handle at 0 and
		// skips the native delete.
		synchronized (m_lock) {
		if (mTouchWnd != 0) {
			MapControlNative.jni_Delete(mTouchWnd);
			mTouchWnd = 0;
			if (mShowingBmp != null) {
				mShowingBmp.recycle();
				mShowingBmp = null;
			}
		}
		}
		// References are cleared even on a repeat call. The navigation getters would then throw,
		// because the handle is 0.
		mWorkspace = null;
		mNavigation = null;
		mNavigation2 = null;
		mNavigation3 = null;
	}

	/**
	 * 更新地图刷新监听事件
	 */
	private void fireRefreshListener() {
		// Listeners are called in registration order. The count is taken once, before the loop.
		int count = 0;
		if (mRefreshListeners != null) {
			count = mRefreshListeners.size();
			for (int i = 0; i < count; i++) {
				RefreshListener listener = mRefreshListeners.elementAt(i);
				listener.mapRefresh();
			}
		}

	}

	private MotionEvent mPreEvent;

	/**
	 * Reports a repeat when the event matches the previous one in event time, action index and
	 * pointer count. Every call replaces mPreEvent with a fresh copy, because the framework may
	 * reuse the MotionEvent it passed in.
	 */
	private boolean eventHasDispatch(MotionEvent event) {
		boolean result = false;
		if (this.mPreEvent == null) {
			mPreEvent = MotionEvent.obtain(event);
		} else if (mPreEvent.getEventTime() == event.getEventTime()
				&& mPreEvent.getActionIndex() == event.getActionIndex()
				&& mPreEvent.getPointerCount() == event.getPointerCount()) {
			// 防止双重响应
			mPreEvent = MotionEvent.obtain(event);
			result = true;
		} else {
			mPreEvent = MotionEvent.obtain(event);
		}
		return result;
	}

	/**
	 * 多手势事件监听
	 * 
	 * @param event
	 *            多手势
	 * @return 是否响应
	 */
	public boolean onMultiTouch(MotionEvent event) {	
		// Drops duplicate deliveries, all touches while the action is NULL, and gestures with more
		// than two pointers; the coordinate arrays below hold only two.
		if (eventHasDispatch(event)
				|| m_action.getValue() == Action.NULL.getValue()
				|| event.getPointerCount() > 2) {
			return true;
		}

		// The detector sees each accepted event before native handling, whatever its return value.
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(event);
		}
			
		int action = 0;
		int x[] = new int[2];
		int y[] = new int[2];
		int moveindex;
		
		moveindex = event.getActionIndex();
		
		// Scale before native code handles this event; it is compared again after
		// jni_OnTouchEvent.
		curScale = getMap().getScale();	
		// Maps Android actions to native codes: down and pointer-down give 1, move gives 2, up and
		// pointer-up give 3. Any other action, such as cancel, stays 0.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			action = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			action = 3;
			break;
		case MotionEvent.ACTION_MOVE:
			action = 2;
			// A one-finger move reports the current view center to parameter listeners before
			// native code applies the move, so listeners see the center from before this step.
			if (event.getPointerCount() == 1) {
				for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
					p.boundsChanged(getMap().getViewBounds().getCenter());
				}
			}
			break;
		default:
			break;
		}

		int ptcout = event.getPointerCount();

		for (int i = 0; i < ptcout; i++) {
			// Pixel coordinates are truncated to int for the native and chart interfaces.
			x[i] = (int) event.getX(i);
			y[i] = (int) event.getY(i);
		}
		
		
		// Chart views get the same action code, pointer count, index and coordinates as native
		// code, and receive them first.
		if(mMap.getMapView() !=null){
			for (int j = 0; j < getMap().getMapView().m_VectorCharts.size(); j++) {
				ChartView chartView = getMap().getMapView().m_VectorCharts
						.get(j);
				chartView.chartViewTouch(action, ptcout, moveindex, x, y);
			}
		}
		  
		MapControlNative.jni_OnTouchEvent(mTouchWnd, action, ptcout, moveindex,	x, y);
		
		// Lifting one of two fingers ends a pinch, so a full refresh redraws the result.
		if (action == 3 && event.getPointerCount() == 2) {
			refresh();
		}
		// A scale change caused by this touch notifies listeners with the new center and scale.
		// Both branches return true, the same as an accepted event.
		if(curScale != getMap().getScale()){		
			for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
				p.boundsChanged(getMap().getViewBounds().getCenter());
				p.scaleChanged(getMap().getScale());
			}
			return true;
		}
		return true;
	}

	/**
	 * 撤销一步操作
	 * @return 是否撤销成功
	 */
	public boolean undo() {
		
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Returns the native result. Undo-state listeners are told separately through
		// undoStateChangeCallback.
		return MapControlNative.jni_Undo(mTouchWnd);
	}

	/**
	 * 重做一步操作
	 * @return 是否重做成功
	 */
	public boolean redo() {		
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapControlNative.jni_Redo(mTouchWnd);
	}

	

	/**
	 * 在需要刷新的时候重绘
	 */
	void refreshScreen() {
		// Only requests an invalidation; no draw() happens here.
		postInvalidate();
	}

	/**
	 * 平移到点
	 * @param desPoint 目的点
	 * @param duration 时间
	 * @return 是否平移成功
	 */
	public boolean panTo(Point2D desPoint, int duration) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// The destination is in map coordinates and the duration goes straight to native code; a
		// null point throws NullPointerException.
		return MapControlNative.jni_PanTo(mTouchWnd, desPoint.getX(),
				desPoint.getY(), duration);
	}

	/**
	 * 缩放到尺度
	 * @param scale 尺度
	 * @param duration 时间
	 * @return 是否缩放成功
	 */
	public boolean zoomTo(double scale, int duration) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// The scale and duration go straight to native code.
		return MapControlNative.jni_ZoomTo(mTouchWnd, scale, duration);
	}

	/**
	 * 取消动画
	 * 
	 * @return true if an animation was canceled.           
	 */
	public boolean cancelAnimation() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("onPointerTouchMove()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_CancelAnimation(mTouchWnd);
	}
	
	/**
	 * 当惯性计时器开始执行
	 * @param timerType 是哪一个timer
	 */
	@Override
	protected void onTimerStart(final int timerType) {
		// Does nothing unless inertia is enabled. The MapView's control is flagged as in inertia
		// before the timer starts.
		if (mMapInertiaEnabled) {
			
			if(getMap().getMapView() !=null){
				if (getMap().getMapView().getMapControl() != null) {
					getMap().getMapView().getMapControl().mIsMapinertia = true;
				}
			}

			Timer timer = mTimers.get(timerType);
			// One Timer per type. If one already exists it is kept, so repeated starts never stack
			// timers. A new one fires immediately, then every 50 ms, on the Timer's own background
			// thread.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						onTimer(timerType);
					}
				}, 0, 50);

				// Only type 1 notifies inertia listeners, and only when its timer is newly
				// created.
				if (timerType == 1) {
					for (MapInertiaListener p : mMapInertiaListens) {
						p.inertiaStart();
					}
				}
			}
			mTimers.put(timerType, timer);
		}
	}

	/**
	 * 当惯性计时器自己停止执行
	 * @param timerType 是哪一个timer
	 */
	@Override
	protected void onTimerEnd(int timerType) {
		// Does nothing unless inertia is enabled, mirroring onTimerStart.
		if (mMapInertiaEnabled) {
			
			if(getMap().getMapView() !=null){
				if (getMap().getMapView().getMapControl() != null) {
					getMap().getMapView().getMapControl().mIsMapinertia = false;
				}
			}
			Timer timer = mTimers.get(timerType);
			if (timer != null) {
				// A cancelled Timer cannot be rescheduled, so the entry is set to null below to
				// make the next start build a new one.
				timer.cancel();
				// inertiaFinish is sent only for type 1, and only when a timer was actually
				// running.
				if (timerType == 1) {
					for (MapInertiaListener p : mMapInertiaListens) {
						p.inertiaFinish();
					}
				}
			}
			mTimers.put(timerType, null);
		}
	}

	/**
	 * 惯性计时器每50ms调用一次时执行
	 * @param timerType 是哪一个timer
	 */
	protected void onTimer(int timerType) {
		// Runs on the Timer thread, not the UI thread. After dispose it throws
		// IllegalStateException inside that thread.
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		MapControlNative.jni_OnTimer(mTouchWnd, timerType);
	}
	
	
	/**
	 * <p>
	 * 获取当前进入编辑状态的层。
	 * </p>
	 * 
	 * @return 当前编辑图层，如果当前没有编辑图层则返回 null
	 * @see Layer
	 */
	public Layer getEditLayer() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Searches only top-level layers, from last to first, for the layer whose handle matches.
		// Layers inside groups are not searched. Returns null when none matches.
		long handle = MapControlNative.jni_GetEditLayer(mTouchWnd);
		Layers layers = getMap().getLayers();

		for (int i = layers.getCount() - 1; i >= 0; i--) {
			if (InternalHandle.getHandle(layers.get(i)) == handle) {
				return layers.get(i);
			}
		}

		return null;
	}
	
	/**
	 * <p>
	 * 删除当前编辑对象。
	 * </p>
	 * 
	 * @return 是否删除成功
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public boolean deleteCurrentGeometry() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Native deletion of the geometry being edited, returning the native result.
		return MapControlNative.jni_DeleteCurrentGeometry(mTouchWnd);
	}

	/**
	 * 获取当前编辑几何对象
	 *
	 * @return 几何对象
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public Geometry getCurrentGeometry() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// A zero handle means no current geometry and gives null; otherwise a new wrapper bound to
		// this workspace is built on each call.
		long handle = MapControlNative.jni_GetCurrentGeometry(mTouchWnd);
		return handle != 0 ? InternalGeometry.createInstance2(handle, getWorkspace()) : null;
	}

	/**
	 * 重置控件，提交编辑动作，清除导航路线并停止导航
	 */
	void reset() {
		// Submits first so a pending edit is kept, then returns to PAN. Only the first navigation
		// wrapper's path and guidance are cleared.
		submit();//提交
		setAction(Action.PAN);//自动漫游
		if (mNavigation != null) {
			mNavigation.cleanPath();//清除路径
			mNavigation.stopGuide();//停止导航
		}
	}

	/**
	 * These vectors are null until the first add. Each fire method returns early while the vector
	 * is still null.
	 */
	transient Vector m_geometrySelectedListeners; // 选中某个Geometry对象的监听者
	transient Vector m_geometryDeletingListeners;
	transient Vector m_geometryDeletedListeners;
	transient Vector m_geometryAddedListeners;
	transient Vector m_geometryModifyingListeners;
	transient Vector m_geometryModifiedListeners;

	/**
	 * 添加一个 GeometrySelectedListener 监听者，当几何对象被选中之后会通知该监听者。
	 * 
	 * @param listener
	 *            Geometry对象选中的监听者
	 */
	public synchronized void addGeometrySelectedListener(
			GeometrySelectedListener listener) {
		// Synchronized on the instance. The vector is created on first use and duplicate listeners
		// are ignored.
		if (m_geometrySelectedListeners == null)
			m_geometrySelectedListeners = new Vector();
		if (m_geometrySelectedListeners.contains(listener))
			return;
		m_geometrySelectedListeners.addElement(listener);
	}

	/**
	 * 移除一个 GeometrySelectedListener 监听者，已移除的监听者在Geometry对象被选中时即使触发也不会收到通知了。
	 * 
	 * @param listener
	 *            Geometry对象被选中的监听者
	 */
	public synchronized void removeGeometrySelectedListener(
			GeometrySelectedListener listener) {
		if (m_geometrySelectedListeners == null)
			return;
		// Removing an unregistered listener, or one from a list never created, does nothing.
		if (!m_geometrySelectedListeners.contains(listener)) {
		} else {
			m_geometrySelectedListeners.removeElement(listener);
		}
	}

	/**
	 * 触发Geometry被选中时的事件
	 * 
	 * @param event
	 *            Geometry对象选中广播的事件数据
	 */
	protected void fireGeometrySelected(GeometrySelectedEvent event) {
		// Called through mHandle, so listeners run on the handler's thread. The count is read
		// once, before the loop.
		if (m_geometrySelectedListeners == null)
			return;
		Vector listeners = m_geometrySelectedListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometrySelectedListener) listeners.elementAt(i))
					.geometrySelected(event);
	}

	/**
	 * 触发要完成编辑时的事件
	 * 
	 * @param event
	 *            Geometry对象完成编辑之前广播的事件数据
	 */
	protected static void fireBeforeFinishGeometryEdited(
			MapControl1 mapControl, FinishEditedEvent event) {
		// Static form that takes the control, called from the native edit callbacks below.
		if (mapControl.mEditStatusLiseners == null) {
			return;
		}
		Vector<EditStatusListener> listeners = mapControl.mEditStatusLiseners;
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			listeners.elementAt(i).beforeFinishGeometryEdited(event);
		}

	}

	/**
	 * 触发完成编辑时的事件
	 * 
	 * @param event
	 *            Geometry对象完成编辑时广播的事件数据
	 */
	protected static void fireFinishGeometryEdited(MapControl1 mapControl,
			FinishEditedEvent event) {
		if (mapControl.mEditStatusLiseners == null) {
			return;
		}
		Vector<EditStatusListener> listeners = mapControl.mEditStatusLiseners;
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			listeners.elementAt(i).finishGeometryEdited(event);
		}

	}

	/**
	 * 触发多个Geometry被选中时的事件
	 * 
	 * @param geoSelectedEvents
	 *            Geometry对象选中广播的事件数据
	 */
	protected static void fireGeometryMultiSelected(MapControl1 mapControl,
			ArrayList<GeometrySelectedEvent> geoSelectedEvents) {
		if (mapControl.m_geometrySelectedListeners == null)
			return;
		Vector listeners = mapControl.m_geometrySelectedListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometrySelectedListener) listeners.elementAt(i))
					.geometryMultiSelected(geoSelectedEvents);
	}

	/**
	 * 动作(Action)改变Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param newAction
	 *            变化后的新动作
	 * @param oldAction
	 *            变化前的动作
	 */
	static void actionChangedCallback(MapControl1 mapControl, int newAction,
			int oldAction) {
		// Fires only for a real change. Each listener receives new Action objects built from the
		// raw values.
		if ((mapControl != null) && (mapControl.mActionChanedListeners != null)
				&& (newAction != oldAction)) {
			for (ActionChangedListener listener : mapControl.mActionChanedListeners) {
				listener.actionChanged(new Action(newAction, newAction),
						new Action(oldAction, oldAction));
			}
		}
	}

	/**
	 * Measure回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 */
	static void measureStateCallback(MapControl1 mapControl) {
		// Each measure-state listener is asked isSelfIntersect; no measurement data is passed.
		if ((mapControl != null)
				&& (mapControl.mMeasureStateListeners != null)) {
			for (MeasureStateListener listener : mapControl.mMeasureStateListeners) {
				listener.isSelfIntersect();
			}
		}
	}

	/**
	 * 测量变化回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param curResult
	 *            测量值
	 * @param curX
	 *            当前结果X值
	 * @param curY
	 *            当前结果Y值
	 * @param type
	 *            测量类型
	 */
	static void measureChangedCallback(MapControl1 mapControl,
			double curResult, int curX, int curY, int type) {
		// The measurement type picks length, area or angle; any other type notifies no one. The
		// position is a pixel point built from curX and curY.
		if ((mapControl != null) && (mapControl.mMeasureListeners != null)) { 
			for (MeasureListener listener : mapControl.mMeasureListeners) {
				if (type == Action.MEASURELENGTH.getValue()) {
					listener.lengthMeasured(curResult, new Point(curX, curY));
				} else if (type == Action.MEASUREAREA.getValue()) {
					listener.areaMeasured(curResult, new Point(curX, curY));
				} else if (type == Action.MEASUREANGLE.getValue()) {
					listener.angleMeasured(curResult, new Point(curX, curY));
				}
			}
		}
	}

	/**
	 * 几何对象修改完成之前回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param nGeoIDs
	 *            修改的几何对象 GeoID 的集合
	 * @param pLayer
	 *            修改的几何对象所在图层地址
	 * @param count
	 *            修改的几何对象 GeoID 的集合大小
	 */
	static void beforefinishGeometryEditedCallBack(MapControl1 mapControl,
			int[] nGeoIDs, long pLayer, int count) {
		// Events with no IDs are dropped. The layer is looked up recursively through groups and
		// may be null when no layer has that handle.
		if ((mapControl != null) && (count > 0)) {
			int[] ID = nGeoIDs;
			int Count = count;
			Layer layer = null;
			layer = checkLayerSelected(mapControl.getMap().getLayers(), pLayer);
			FinishEditedEvent evt = new FinishEditedEvent(mapControl, layer,
					ID, Count);
			fireBeforeFinishGeometryEdited(mapControl, evt);
		}
	}

	/**
	 * 几何对象修改完成的回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param nGeoIDs
	 *            修改的几何对象 GeoID 的集合
	 * @param pLayer
	 *            修改的几何对象所在图层地址
	 * @param count
	 *            修改的几何对象 GeoID 的集合大小
	 */
	static void finishGeometryEditedCallBack(MapControl1 mapControl,
			int[] nGeoIDs, long pLayer, int count) {
		// Same lookup and guard as the before-edit callback, but dispatches finishGeometryEdited.
		if ((mapControl != null) && (count > 0)) {
			int[] ID = nGeoIDs;
			int Count = count;
			Layer layer = null;
			layer = checkLayerSelected(mapControl.getMap().getLayers(), pLayer);
			FinishEditedEvent evt = new FinishEditedEvent(mapControl, layer,
					ID, Count);
			fireFinishGeometryEdited(mapControl, evt);
		}
	}

	/**
	 * 多选对象回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param layer
	 *            图层
	 * @param ids
	 *            几何对象ID集合
	 */
	static void geometryMultiSelectedCallBack2(MapControl1 mapControl,
			Layer layer, ArrayList<Integer> ids) {

		// Builds one event per ID, all on the same layer, and fires them together. Neither
		// mapControl nor ids is null-checked here.
		ArrayList<GeometrySelectedEvent> geoSelectedEvents = new ArrayList<GeometrySelectedEvent>();
		for (Integer id : ids) {
			int selectID = id;
			GeometrySelectedEvent evt = new GeometrySelectedEvent(mapControl,
					layer, selectID);
			geoSelectedEvents.add(evt);
		}
		fireGeometryMultiSelected(mapControl, geoSelectedEvents);
	}

	/**
	 * 多选几何对象回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param count
	 *            选中几何对象数量
	 */
	static void geometryMultiSelectedCallBack(MapControl1 mapControl, int count) {
		// A count of 0 is dropped here, before the native arrays are allocated.
		if ((mapControl != null) && (0 != count)) {
			mapControl.getMultiSelected(mapControl, count);
		}
	}

	/**
	 * 选择几何对象回调函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param layer
	 *            选中的几何对象所在图层
	 * @param geoID
	 *            选中的几何对象GeoID
	 */
	static void geometrySelectedCallBack(MapControl1 mapControl, long layer,
			int geoID) {
		// Needs a non-zero layer handle and a non-negative ID. Instance listeners are reached
		// through the handler message, while the static listener is called right away on the
		// calling thread, so the static one normally hears first.
		if ((mapControl != null) && (layer != 0) && (geoID >= 0)) {
			Layer selectedLayer = checkLayerSelected(mapControl.getMap()
					.getLayers(), layer);
			GeometrySelectedEvent evt = null;
			if (selectedLayer != null) {
				evt = new GeometrySelectedEvent(mapControl, selectedLayer,
						geoID);
				Message geoIdMsg = mapControl.mHandle
						.obtainMessage(GEOMETRYSELECTEDCALLBACK);
				geoIdMsg.obj = evt;
				geoIdMsg.sendToTarget();

				if (MapControl1.mStaticGeometrySelectedListener != null) {
					MapControl1.mStaticGeometrySelectedListener
							.geometrySelected(evt);
				}
			}
		}
	}

	/**
	 * 根据句柄查找对应的图层，会递归查找图层组
	 * 
	 * @param layers
	 *            图层集合对象
	 * @param layer
	 *            图层句柄
	 * @return 选中的图层对象
	 */
	static Layer checkLayerSelected(Layers layers, long layer) {
		// Depth-first search in list order. Groups are searched but never matched by their own
		// handle. Example: with layers [A, G{B, C}] and C's handle, A fails, G is entered, B fails
		// and C is returned.
		Layer selectedLayer = null;
		int nCount = layers.getCount();
		for (int i = 0; i < nCount; i++) {
			Layer layerObj = layers.get(i);
			if (layerObj instanceof LayerGroup) {
				selectedLayer = checkLayerSelected((LayerGroup) layerObj, layer);
				if (selectedLayer != null) {
					break;
				}
			} else if (InternalHandle.getHandle(layerObj) == layer) {
				selectedLayer = layers.get(i);
				break;
			}
		}

		return selectedLayer;
	}

	/**
	 * 根据句柄在图层组中查找对应的图层
	 * 
	 * @param layerGroup
	 *            图层组
	 * @param layer
	 *            图层句柄
	 * @return 选中的图层对象
	 */
	static Layer checkLayerSelected(LayerGroup layerGroup, long layer) {
		// Same search for a group's children, recursing into nested groups and stopping at the
		// first match.
		Layer selectedLayer = null;
		int nCount = layerGroup.getCount();
		for (int i = 0; i < nCount; i++) {
			Layer layerObj = layerGroup.get(i);
			if (layerObj instanceof LayerGroup) {
				selectedLayer = checkLayerSelected((LayerGroup) layerObj, layer);
				if (selectedLayer != null) {
					break;
				}
			} else if (InternalHandle.getHandle(layerObj) == layer) {
				selectedLayer = layerGroup.get(i);
				break;
			}
		}
		return selectedLayer;
	}

	/**
	 * 添加一个Geomeory删除前的监听器
	 * 
	 * @param l
	 *            删除前的监听器
	 */
	public synchronized void addGeometryDeletingListener(
			GeometryDeletingListener l) {
		if (m_geometryDeletingListeners == null)
			m_geometryDeletingListeners = new Vector();
		if (m_geometryDeletingListeners.contains(l))
			return;
		m_geometryDeletingListeners.addElement(l);
	}

	/**
	 * 移除一个Geomeory删除前的监听器
	 * 
	 * @param l
	 *            删除前的监听器
	 */
	public synchronized void removeGeometryDeletingListener(
			GeometryDeletingListener l) {
		if (m_geometryDeletingListeners == null)
			return;
		if (!m_geometryDeletingListeners.contains(l)) {
		} else {
			m_geometryDeletingListeners.removeElement(l);
		}
	}

	/**
	 * 触发删除前的事件
	 * 
	 * @param evt
	 *            删除前的事件数据
	 */
	protected void fireGeometryDeleting(GeometryEvent evt) {
		if (m_geometryDeletingListeners == null)
			return;
		Vector listeners = m_geometryDeletingListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometryDeletingListener) listeners.elementAt(i))
					.geometryDeleting(evt);
	}

	/**
	 * 删除前Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param cancelHandle
	 *            删除取消句柄
	 * @param geometryID
	 *            删除的几何对象的ID
	 * @param layerHandle
	 *            删除的几何对象所在图层句柄
	 */
	static void geometryDeletingCallBack(MapControl1 mapControl,
			long cancelHandle, int geometryID, long layerHandle) {
		// Only top-level layers are searched. If none matches, the event still fires with a null
		// layer.
		if (mapControl != null) {
			Layer layer = null;
			int layerCount = mapControl.getMap().getLayers().getCount();
			for (int j = 0; j < layerCount; j++) {
				Layer vectorLayer = mapControl.getMap().getLayers().get(j);
				long handle = InternalHandle.getHandle(vectorLayer);

				if (handle == layerHandle) {
					layer = vectorLayer;
					break;
				}
			}
			// The native cancel flag goes into the event, listeners may change it, and it is
			// written back so native code can honour a veto.
			boolean cancel = InternalToolkitMappingUI
					.getHandleBooleanValue(cancelHandle);

			GeometryEvent evt = new GeometryEvent(mapControl, geometryID,
					cancel, layer);
			mapControl.fireGeometryDeleting(evt);
			InternalToolkitMappingUI.setHandleBooleanValue(cancelHandle, evt
					.getCancel());
		}
	}

	/**
	 * 添加一个Geomeory删除后的监听器
	 * 
	 * @param l
	 *            删除后的监听器
	 */
	public synchronized void addGeometryDeletedListener(
			GeometryDeletedListener l) {
		if (m_geometryDeletedListeners == null)
			m_geometryDeletedListeners = new Vector();
		if (m_geometryDeletedListeners.contains(l))
			return;
		m_geometryDeletedListeners.addElement(l);
	}

	/**
	 * 移除一个Geomeory删除后的监听器
	 * 
	 * @param l
	 *            删除后的监听器
	 */
	public synchronized void removeGeometryDeletedListener(
			GeometryDeletedListener l) {
		if (m_geometryDeletedListeners == null)
			return;
		if (!m_geometryDeletedListeners.contains(l)) {
		} else {
			m_geometryDeletedListeners.removeElement(l);
		}
	}

	/**
	 * 触发几何对象删除后事件
	 * 
	 * @param evt
	 *            几何对象删除后事件数据
	 */
	protected void fireGeometryDeleted(GeometryEvent evt) {
		if (m_geometryDeletedListeners == null)
			return;
		Vector listeners = m_geometryDeletedListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometryDeletedListener) listeners.elementAt(i))
					.geometryDeleted(evt);
	}

	/**
	 * 删除后Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param cancelHandle
	 *            删除取消句柄
	 * @param geometryID
	 *            删除的几何对象的ID
	 * @param layerHandle
	 *            删除的几何对象所在图层句柄
	 */
	static void geometryDeletedCallBack(MapControl1 mapControl,
			long cancelHandle, int geometryID, long layerHandle) {
		// Same cancel round trip as the deleting callback, performed after deletion.
		if (mapControl != null) {
			Layer layer = null;
			int layerCount = mapControl.getMap().getLayers().getCount();
			for (int j = 0; j < layerCount; j++) {
				Layer vectorLayer = mapControl.getMap().getLayers().get(j);
				long handle = InternalHandle.getHandle(vectorLayer);
				if (handle == layerHandle) {
					layer = vectorLayer;
					break;
				}
			}
			boolean cancel = InternalToolkitMappingUI
					.getHandleBooleanValue(cancelHandle);

			GeometryEvent evt = new GeometryEvent(mapControl, geometryID,
					cancel, layer);
			mapControl.fireGeometryDeleted(evt);
			InternalToolkitMappingUI.setHandleBooleanValue(cancelHandle, evt
					.getCancel());
		}
	}

	/**
	 * 添加一个Geomeory添加后的监听器
	 * 
	 * @param l
	 *            添加后的监听器
	 */
	public synchronized void addGeometryAddedListener(GeometryAddedListener l) {
		if (m_geometryAddedListeners == null)
			m_geometryAddedListeners = new Vector();
		if (m_geometryAddedListeners.contains(l))
			return;
		m_geometryAddedListeners.addElement(l);
	}

	/**
	 * 移除一个Geomeory添加后的监听器
	 * 
	 * @param l
	 *            添加后的监听器
	 */
	public synchronized void removeGeometryAddedListener(GeometryAddedListener l) {
		if (m_geometryAddedListeners == null)
			return;
		if (!m_geometryAddedListeners.contains(l)) {
		} else {
			m_geometryAddedListeners.removeElement(l);
		}
	}

	/**
	 * 触发几何对象添加后事件
	 * 
	 * @param evt
	 *            几何对象添加后的事件数据
	 */
	protected void fireGeometryAdded(GeometryEvent evt) {
		if (m_geometryAddedListeners == null)
			return;
		// The listener vector is cloned, so listeners added or removed during dispatch do not
		// change this loop.
		Vector listeners = (Vector) m_geometryAddedListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometryAddedListener) listeners.elementAt(i))
					.geometryAdded(evt);
	}

	/**
	 * 添加后Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param id
	 *            添加的几何对象ID
	 * @param layerHandle
	 *            添加的几何对象所在图层句柄
	 */
	static void geometryAddedCallBack(MapControl1 mapControl, int id,
			long layerHandle) {
		// Added events carry cancel false, and nothing is written back to native code.
		if (mapControl != null) {
			Layer layer = null;
			int layerCount = mapControl.getMap().getLayers().getCount();
			for (int j = 0; j < layerCount; j++) {
				Layer vectorLayer = mapControl.getMap().getLayers().get(j);
				long handle = InternalHandle.getHandle(vectorLayer);
				if (handle == layerHandle) {
					layer = vectorLayer;
					break;
				}
			}
			boolean hasCancel = false;
			GeometryEvent evt = new GeometryEvent(mapControl, id, hasCancel,
					layer);
			mapControl.fireGeometryAdded(evt);
		}
	}

	/**
	 * 添加一个Geomeory修改前的监听器
	 * 
	 * @param l
	 *            修改前的监听器
	 */
	public synchronized void addGeometryModifyingListener(
			GeometryModifyingListener l) {
		if (m_geometryModifyingListeners == null)
			m_geometryModifyingListeners = new Vector();
		if (m_geometryModifyingListeners.contains(l))
			return;
		m_geometryModifyingListeners.addElement(l);
	}

	/**
	 * 设置笔宽
	 * 
	 * @param width
	 *            笔宽
	 */
	public void setStrokeWidth(double width) {
		// Pass-through to native code; the value is not checked.
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		MapControlNative.jni_SetStrokeWidth(mTouchWnd, width);
	}

	/**
	 * 获取笔宽
	 * 
	 * @return 笔宽
	 */
	public double getStrokeWidth() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetStrokeWidth(mTouchWnd);
	}

	/**
	 * 设置颜色
	 * 
	 * @param color
	 *            色彩值
	 */
	public void setStrokeColor(int color) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the value is not checked.
		MapControlNative.jni_SetStrokeColor(mTouchWnd, color);
	}

	/**
	 * 获取颜色
	 * 
	 * @return 色彩值
	 */
	public int getStrokeColor() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetStrokeColor(mTouchWnd);
	}

	/**
	 * 设置填充颜色
	 * 
	 * @param color
	 *            色彩值
	 */
	public void setStrokeFillColor(int color) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Fill color used by native drawing; the value is not checked.
		MapControlNative.jni_SetStrokeFillColor(mTouchWnd, color);
	}

	/**
	 * 获取填充颜色
	 * 
	 * @return 色彩值
	 */
	public int getStrokeFillColor() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetStrokeFillColor(mTouchWnd);
	}

	/**
	 * 设置节点颜色
	 * 
	 * @param color
	 *            颜色值
	 */
	public void setNodeColor(int color) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the value is not checked.
		MapControlNative.jni_SetNodeColor(mTouchWnd, color);
	}

	/**
	 * 获取节点颜色
	 * 
	 * @return 颜色值
	 */
	public int getNodeColor() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetNodeColor(mTouchWnd);
	}

	/**
	 * 设置节点大小
	 * 
	 * @param size
	 *            大小
	 */
	public void setNodeSize(double size) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the value is not checked.
		MapControlNative.jni_SetNodeSize(mTouchWnd, size);
	}

	/**
	 * 获取节点大小
	 * 
	 * @return 大小值
	 */
	public double getNodeSize() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetNodeSize(mTouchWnd);
	}

	/**
	 * 设置矢量对象颜色
	 * 
	 * @param color
	 *            颜色值
	 */
	public void setObjectColor(int color) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the value is not checked.
		MapControlNative.jni_SetObjectColor(mTouchWnd, color);
	}

	/**
	 * 获取矢量对象颜色
	 * 
	 * @return 颜色值
	 */
	public int getObjectColor() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetObjectColor(mTouchWnd);
	}

	/**
	 * 设置矢量对象线宽
	 * 
	 * @param size
	 *            线宽值
	 */
	public void setObjectWidth(double size) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the value is not checked.
		MapControlNative.jni_SetObjectWidth(mTouchWnd, size);
	}

	/**
	 * 获取矢量对象线宽
	 * 
	 * @return 线宽值
	 */
	public double getObjectWidth() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getEditGeometry()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetObjectWidth(mTouchWnd);
	}

	/**
	 * 移除一个Geomeory修改前的监听器
	 * 
	 * @param l
	 *            修改前的监听器
	 */
	public synchronized void removeGeometryModifyingListener(
			GeometryModifyingListener l) {
		if (m_geometryModifyingListeners == null)
			return;
		if (!m_geometryModifyingListeners.contains(l)) {
		} else {
			m_geometryModifyingListeners.removeElement(l);
		}
	}

	/**
	 * 触发几何对象修改前事件
	 * 
	 * @param evt
	 *            几何对象修改前事件数据
	 */
	protected void fireGeometryModifying(GeometryEvent evt) {
		if (m_geometryModifyingListeners == null)
			return;
		// Iterates the live vector with the count taken once before the loop.
		Vector listeners = m_geometryModifyingListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometryModifyingListener) listeners.elementAt(i))
					.geometryModifying(evt);
	}

	/**
	 * 修改前Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param cancelHandle
	 *            修改取消句柄
	 * @param geometryID
	 *            修改的几何对象的ID
	 * @param layerHandle
	 *            修改的几何对象所在图层句柄
	 */
	static void geometryModifyingCallBack(MapControl1 mapControl,
			long cancelHandle, int geometryID, long layerHandle) {
		// Unlike the deleting callback, this one returns without firing when no top-level layer
		// matches. The check runs at the last index. With no layers the loop never runs, and the
		// event fires with a null layer.
		if (mapControl != null) {
			Layer layer = null;
			int layerCount = mapControl.getMap().getLayers().getCount();
			for (int j = 0; j < layerCount; j++) {
				Layer vectorLayer = mapControl.getMap().getLayers().get(j);
				long handle = InternalHandle.getHandle(vectorLayer);
				if (handle == layerHandle) {
					layer = vectorLayer;
					break;
				} else if (j == layerCount - 1) {
					return;
				}
			}
			// Same cancel round trip: listeners may veto, and the result is written back to the
			// native handle.
			boolean cancel = InternalToolkitMappingUI
					.getHandleBooleanValue(cancelHandle);
			GeometryEvent evt = new GeometryEvent(mapControl, geometryID,
					cancel, layer);
			mapControl.fireGeometryModifying(evt);
			InternalToolkitMappingUI.setHandleBooleanValue(cancelHandle, evt
					.getCancel());
		}
	}

	/**
	 * 添加一个Geomeory修改后的监听器
	 * 
	 * @param l
	 *            修改后的监听器
	 */
	public synchronized void addGeometryModifiedListener(
			GeometryModifiedListener l) {
		if (m_geometryModifiedListeners == null)
			m_geometryModifiedListeners = new Vector();
		if (m_geometryModifiedListeners.contains(l))
			return;
		m_geometryModifiedListeners.addElement(l);
	}

	/**
	 * 移除一个Geomeory修改后的监听器
	 * 
	 * @param l
	 *            修改后的监听器
	 */
	public synchronized void removeGeometryModifiedListener(
			GeometryModifiedListener l) {
		if (m_geometryModifiedListeners == null)
			return;
		if (!this.m_geometryModifiedListeners.contains(l)) {
		} else {
			this.m_geometryModifiedListeners.removeElement(l);
		}
	}

	/**
	 * 触发几何对象修改后事件
	 * 
	 * @param evt
	 *            几何对象修改后事件数据
	 */
	protected void fireGeometryModified(GeometryEvent evt) {
		if (this.m_geometryModifiedListeners == null)
			return;
		Vector listeners = this.m_geometryModifiedListeners;
		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GeometryModifiedListener) listeners.elementAt(i))
					.geometryModified(evt);
	}

	/**
	 * 修改后Callback函数
	 * 
	 * @param mapControl
	 *            地图控件
	 * @param geometryID
	 *            修改的几何对象的ID
	 * @param layerHandle
	 *            修改的几何对象所在图层句柄
	 */
	static void geometryModifiedCallBack(MapControl1 mapControl,
			int geometryID, long layerHandle) {
		// Same lookup as the modifying callback: no match among existing layers returns silently,
		// and an empty layer list fires with a null layer.
		if (mapControl != null) {
			Layer layer = null;
			int layerCount = mapControl.getMap().getLayers().getCount();
			for (int j = 0; j < layerCount; j++) {
				Layer vectorLayer = mapControl.getMap().getLayers().get(j);
				long handle = InternalHandle.getHandle(vectorLayer);
				if (handle == layerHandle) {
					layer = vectorLayer;
					break;
				} else if (j == layerCount - 1) {
					return;
				}
			}

			boolean hasCancel = false;
			GeometryEvent evt = new GeometryEvent(mapControl, geometryID,
					hasCancel, layer);
			mapControl.fireGeometryModified(evt);
		}
	}

	/**
	 * 设置是否启用放大镜
	 * 
	 * @param enabled
	 *            是否启用放大镜
	 */
	public void setMagnifierEnabled(boolean enabled) {
		// No disposed check here; the current handle, even 0, goes straight to native code.
		MapControlNative.jni_SetMagnifierEnabled(mTouchWnd, enabled);
	}

	/**
	 * 判断放大镜是否启动
	 * 
	 * @return 是否启用
	 */
	public boolean isMagnifierEnabled() {
		// No disposed check here either; the current handle is passed as is.
		return MapControlNative.jni_IsMagnifierEnabled(mTouchWnd);
	}

	/**
	 * 设置放大镜半径
	 * 
	 * @param radius
	 *            半径
	 */
	public void setMagnifierRadius(int radius) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setMagnifierRadius(int radius)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Pass-through to native code; the radius is not checked.
		MapControlNative.jni_SetMagnifierRadius(mTouchWnd, radius);
	}

	/**
	 * 获取放大镜半径
	 * 
	 * @return 半径
	 */
	public int getMagnifierRadius() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getMagnifierRadius()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetMagnifierRadius(mTouchWnd);
	}

	/**
	 * 获取放大镜十字颜色
	 * 
	 * @return 颜色
	 */
	public int getMagnifierCrossColor() {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("getMagnifierCrossColor()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapControlNative.jni_GetMagnifierCrossColor(mTouchWnd);
	}

	/**
	 * 设置放大镜十字颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setMagnifierCrossColor(int color) {
		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("setMagnifierCrossColor(int color)",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		MapControlNative.jni_SetMagnifierCrossColor(mTouchWnd, color);
	}

	/**
	 * 
	 * 设置标号
	 * 
	 * @param libraryID
	 *            标号库ID
	 * @param symbolCode
	 *            标号编码
	 */
	public void setPlotSymbol(long libraryID, long symbolCode) {
		// No disposed check. The library ID and symbol code go in the middle argument slots, with
		// 0 in the other two.
		MapControlNative.jni_SetPlotSymbol(mTouchWnd, 0, libraryID, symbolCode, 0);
	}

	/**
	 * 添加标号库。
	 * 
	 * @param libraryPath
	 *            新标号库路径
	 * @return 新的标号库 ID 值
	 */
	public long addPlotLibrary(String libraryPath) {
		// Static native call, not tied to this control's handle, so it works after dispose.
		return MapControlNative.jni_AddPlotLibrary(libraryPath);
	}

	/**
	 * 
	 * 删除标号库
	 * 
	 * @param libraryID
	 *            需要删除的标号库 ID
	 */
	public void removePlotLibrary(long libraryID) {
		// Static native call that takes only the library ID.
		MapControlNative.jni_RemovePlotLibrary(libraryID);
	}

	protected static void draw(MapControl1 mapControl)
	{
		// Static entry that lets callers holding only the control trigger a redraw.
		mapControl.draw();
	}
	
	
	protected static void setDynBitmap(MapControl1 mapControl, Bitmap bitmap, int index){
		mapControl.setDynBitmap(bitmap, index);
	}
	
	@Override
	protected void setDynBitmap(Bitmap bitmap, int index){
		// The field is set before any check. A null bitmap therefore turns off the overlay pass in
		// draw, while the slot vector keeps its bitmaps.
		this.mDynDisplayBmp = bitmap;	
		if(mDynDisplayBmps ==null || bitmap == null){
			return ;
			}
		// Indexes outside 0 to the slot count are rejected and leave the slots unchanged.
		if(index<0 ||index>mDynDisplayBmps.size()){
			return;
		}
		// Stores the bitmap in slot index; the other slots keep their bitmaps.
		for(int i = 0;i<mDynDisplayBmps.size();i++)
		{
			mDynDisplayBmps.set(index, bitmap);
		}

	}
	
	protected static void setDeltaXY(MapControl1 mapControl, float deltaX, float deltaY){
		mapControl.setDeltaXY(deltaX, deltaY);
	}
	
	@Override
	protected void setDeltaXY(float deltaX, float deltaY){
		// Stores the offsets in instance fields.
		this.mDeltaX = deltaX;
		this.mDeltaY = deltaY;
	}

	protected static void setDynScale(MapControl1 mapControl, float scale){
		mapControl.setDynScale(scale);
	}
	@Override
	protected void setDynScale(float scale){
		// Stores the scale in an instance field.
		this.mDynScale = scale;
	}
	
	protected static void setDynDownXY(MapControl1 mapControl, float downX, float downY){
		mapControl.setDynDownXY(downX, downY);
	}
	
	@Override
	protected void setDynDownXY(float downX, float downY){
		// Stores the down position in instance fields.
		this.mDynDownX = downX;
		this.mDynDownY = downY;
	}
	
	@Override
	public int getDynCount(){
		// Returns the value before the increment: the first call gives 0, then 1, 2, and so on.
		// The counter never resets.
		this.mDynCount++;
		return mDynCount-1;
	}
	
	@Override
	double GetCacheMapAngle() {
		// Returns 0.0 after dispose instead of throwing, so the navigation overlays in draw still
		// get an angle.
		return (mTouchWnd == 0) ? 0.0 : MapControlNative.jni_GetCacheMapAngle(mTouchWnd);		
	}

	/**
	 * 获取捕捉元素。
	 * 
	 * @return 捕捉元素数组，没有捕捉元素时返回 null
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public SnappedElement[] getSnappedElements() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getSnappedElements()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// The array is rebuilt on every call. With no snapped elements, null is returned, not an
		// empty array.
		int count = MapControlNative.jni_GetSnappedElementCount(mTouchWnd);

		m_snappedElements = null;

		if (count > 0) {
			m_snappedElements = new SnappedElement[count];
			int[] layersIndex = new int[count];
			int[] geometryIDs = new int[count];
			int[] modes = new int[count];
			// Each element gets three x/y positions; the mode decides how many are read. Element i
			// uses indexes i*3 to i*3+2, so element 2 reads xs[6] to xs[8].
			double[] xs = new double[count * 3];
			double[] ys = new double[count * 3];

			MapControlNative.jni_GetSnappedElements(mTouchWnd, layersIndex,
					geometryIDs, modes, xs, ys);
			Layers layers = getMap().getLayers();
			for (int i = 0; i < layersIndex.length; i++) {
				// Layer indexes from native code are resolved against top-level layers only.
				Layer layer = layers.get(layersIndex[i]);
				Point2D[] points = null;
				SnapMode snapMode = (SnapMode) InternalEnum.parseUGCValue(SnapMode.class, modes[i]);
								
				int temp = snapMode.value();
				// 每个元素在 xs/ys 中占三个位置，按捕捉模式取一到三个点
				switch (temp) {
				// These modes take one point, from position i*3.
				case 1:
				case 2:
				case 32:
				case 256:
				case 512:
				case 4096:
				case 8192:
					points = new Point2D[1];
					points[0] = new Point2D();
					points[0].setX(xs[i*3]);
					points[0].setY(ys[i*3]);
					break;
				// These modes take all three points.
				case 4:
				case 8:
				case 16:
					points = new Point2D[3];
					points[0] = new Point2D();
					points[1] = new Point2D();
					points[2] = new Point2D();
					points[0].setX(xs[i*3]);
					points[0].setY(ys[i*3]);
					points[1].setX(xs[i*3+1]);
					points[1].setY(ys[i*3+1]);
					points[2].setX(xs[i*3+2]);
					points[2].setY(ys[i*3+2]);
					break;
				// These modes take two points, from i*3 and i*3+1.
				case 64:
				case 128:
				case 1024:
				case 2048:
					points = new Point2D[2];
					points[0] = new Point2D();
					points[1] = new Point2D();
					points[0].setX(xs[i*3]);
					points[0].setY(ys[i*3]);

					points[1].setX(xs[i*3+1]);
					points[1].setY(ys[i*3+1]);
					break;
				// Any other mode leaves points null, and the element is still created with its
				// layer, ID and mode.
				default:
					break;
				}

				m_snappedElements[i] = new SnappedElement(layer, geometryIDs[i],
						snapMode, points);

			}

		}

		return m_snappedElements;
	}

	/**
	 * 获取捕捉设置。
	 * 
	 * @return 捕捉设置
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 */
	public SnapSetting getSnapSetting() {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"getSnapSetting()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		// Wrapped once and cached. Later calls return the same wrapper over the native handle.
		if (m_snapSetting == null) {
			long handle = MapControlNative.jni_GetSnapSetting(mTouchWnd);
			m_snapSetting = InternalSnapSetting.createInstance(handle);
		}

		return m_snapSetting;

	}

	/**
	 * 设置捕捉设置，详细见 {@link SnapSetting} 。
	 * 
	 * @param value
	 *            捕捉设置
	 * 
	 * @exception IllegalStateException
	 *                如果地图中的控件已经被释放，那么该方法将抛出IllegalStateException
	 *                非法状态异常。
	 * @exception NullPointerException
	 *                如果值为空，那么会抛出NullPointerException空指针异常
	 * @exception IllegalArgumentException
	 *                如果传入的值是被释放了的，那么会抛出IllegalArgumentException非法参数异常
	 */
	public void setSnapSetting(SnapSetting value) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString(
					"setSnapSetting(SnapSetting  value)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalMappingResource.loadString(
					"setSnapSetting(SnapSetting  value)",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new NullPointerException(message);
		}

		// A disposed setting has handle 0 and is rejected. The cached m_snapSetting is not
		// replaced, so getSnapSetting still returns the earlier wrapper.
		long handle = InternalHandle.getHandle(value);
		if (handle == 0) {
			String message = InternalMappingResource.loadString(
					"SnapSetting value",
					"Global_ArgumentObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapControlNative.jni_SetSnapSetting(mTouchWnd, handle);
	}

	private void getMultiSelected(MapControl1 mapControl, int nCount) {
		int count = nCount;
		// The arrays are sized by the count that native code reported and filled by
		// jni_GetMultiSelected.
		long[] layersHandle = new long[count];
		int[] geoArray = new int[count];
		MapControlNative.jni_GetMultiSelected(mTouchWnd, layersHandle, geoArray);
		if (count == 0) {
			return;
		}

		Layer pLayer = null;
		Layers layers = getMap().getLayers();
		ArrayList<GeometrySelectedEvent> geoSelectedEvents = new ArrayList<GeometrySelectedEvent>();

		// The layer of each entry is resolved recursively. If any entry has no matching layer or
		// an ID of -1, the method returns without notifying anyone, so a partial selection is
		// never dispatched.
		for (int i = 0; i < count; i++) {
			pLayer = checkLayerSelected(layers, layersHandle[i]);
			int index = geoArray[i];

			if (pLayer != null && index != -1) {
				GeometrySelectedEvent evt = new GeometrySelectedEvent(this,
						pLayer, index);
				geoSelectedEvents.add(evt);
			} else {
				return;
			}
		}

		// Dispatches synchronously to the listeners of the control that was passed in, not through
		// the handler.
		fireGeometryMultiSelected(mapControl, geoSelectedEvents);

	}

	/**
	 * 添加测量点接口。
	 * <p>
	 * 如果地图处于测量等状态，可以通过该接口添加一个点，点的坐标就是参数pntTouch对象的坐标。
	 * </p>
	 * 
	 * @param pntTouch
	 *            点
	 * @exception IllegalArgumentException
	 *                如果Point为null，则抛出IllegalArgumentException
	 * @exception IllegalStateException
	 *                如果该MapControl已经被Dispose，则抛出IllegalStateException
	 */
	public void addTouchPoint(Point pntTouch) {

		if (mTouchWnd == 0) {
			String message = InternalMappingResource.loadString("addTouchPoint()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(message);
		}
		// Null is rejected after the disposed check. The point's coordinates go straight to native
		// code.
		if (pntTouch == null) {
			String message = InternalResource.loadString("pntTouch",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapControlNative.jni_AddTouchPoint(mTouchWnd, pntTouch.getX(),
				pntTouch.getY());

	}
	
	@Override
	public Collector getCollector() {
	
		// Lazy creation, cached like the navigation wrappers. If the class probe fails, null is
		// returned and a later call tries again.
		if (mCollector != null) {
			return mCollector;
		}else {
			if (mTouchWnd == 0) {
				String message = InternalMappingResource.loadString("getCollector()",
						"Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = MapControlNative.jni_GetCollector(mTouchWnd);
			try {
				Class.forName("com.torrerio.mapping.InternalCollector");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
			mCollector = InternalCollector.createInstance(handle, mContext, mTouchWnd);
			return mCollector;
		}
		
	}
	
	
	/**
	 * Accepts the listener and does nothing with it.
	 */
	@Override
	public void setPaintProfileListener(PaintProfileListener listener) {
		
	}

	/**
	 * Ignores the flag; getMapOverlay always reports false.
	 */
	@Override
	public void setMapOverlay(boolean bIsMapOverlay) {
		
	}

	@Override
	public boolean getMapOverlay() {
		return false;
	}

	

}
