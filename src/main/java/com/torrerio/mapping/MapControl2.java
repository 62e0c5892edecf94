/*
 * Wraps a native map window, identified by the handle that jni_New returns, in an Android
 * SurfaceView so maps can be shown, panned, edited, measured, navigated and collected. Surface
 * callbacks size and start the native window. Touch input is filtered and then forwarded to native
 * code. Most public methods first check that the handle is nonzero and otherwise throw
 * IllegalStateException. Static callback methods take a control plus native layer handles, look up
 * the matching Layer and pass events to listener vectors, while refresh and selection messages go
 * through a Handler so listeners and painting run on its thread.
 */
package com.torrerio.mapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.torrerio.data.Color;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.GeoStyle;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * <p>
 * Map控件，用于地图内容的显示和操作，提供了导航功能以及数字化采集功能。
 * </p>
 *
 */
class MapControl2 extends AbstractMapControl {
	
	static {

		// Runs once when the class loads, before any instance can call native methods, and resets
		// the scale value shared by every instance.
		InternalEnvironment.LoadWrapJ();
		curScale = 0.0;
	}

	/**
	 * 刷新地图/地图中的某一图层-用来传递消息
	 * 
	 */
	private static final int REFRESHCALLBACK = 65281;

	/**
	 * 绘制选中对象的Geometry-用来传递消息
	 * 
	 */
	private static final int GEOMETRYSELECTEDCALLBACK = 65282;

	/**
	 * 渲染当先地图到UI-用来渲染地图消息
	 */
	private static final int REFRESHUI = 65285;

	/**
	 * Static, so every control shares one value; onMultiTouch stores the map scale here before
	 * forwarding a touch and compares it afterwards to decide whether scale listeners fire.
	 */
	private static double curScale;

	/**
	 * 控件关联的地图
	 */
	private Map mMap;

	/**
	 * 上一次处理的触摸事件，用于过滤重复分发
	 */
	private MotionEvent mPreEvent;

	/**
	 * 按任务类型保存的定时器
	 */
	private HashMap<Integer, Timer> mTimers = new HashMap<Integer, Timer>();

	/**
	 * 关联的工作空间
	 */
	private Workspace mWorkspace;

	/**
	 * These vectors start null and are created on the first add by the synchronized add methods;
	 * each fire method therefore checks for null before iterating.
	 */
	transient Vector m_geometryAddedListeners;
	transient Vector m_geometryDeletedListeners;
	transient Vector m_geometryDeletingListeners;
	transient Vector m_geometryModifiedListeners;
	transient Vector m_geometryModifyingListeners;
	transient Vector m_geometrySelectedListeners;

	/**
	 * Last surface size accepted by setSize; getMapWidth and getMapHeight return these, so both
	 * stay 0 until the surface first reports a size.
	 */
	private int mWidth = 0; // view size
	private int mHeight = 0;
	private Bitmap mDynDisplayBmp = null;
	private Vector<Bitmap> mDynDisplayBmps = new Vector<Bitmap>();
	private float mDeltaX = 0.0f;
	private float mDeltaY = 0.0f;
	private float mDynScale = 0.0f;
	private float mDynDownX = 0.0f;
	private float mDynDownY = 0.0f;
	private int mDynCount = 0;

	/**
	 * 屏幕方向改变监听类队列
	 */
	private Vector<ConfigurationChangedListener> mConfigurationChangedListeners = new Vector<ConfigurationChangedListener>();

	/**
	 * Action改变监听类队列
	 */
	private Vector<ActionChangedListener> mActionChanedListeners = new Vector<ActionChangedListener>();

	/**
	 * 测量监听
	 */
	private Vector<MeasureListener> mMeasureListeners = new Vector<MeasureListener>();

	/**
	 * 是否能撤销/重做事件监听类列表
	 */
	private Vector<UndoStateChangeListener> mUndoChangeListeners = new Vector<UndoStateChangeListener>();

	/**
	 * 数据修改编辑状态类
	 */
	private Vector<EditStatusListener> mEditStatusLiseners = new Vector<EditStatusListener>();

	/**
	 * 地图惯性监听
	 */
	private Vector<MapInertiaListener> mMapInertiaListens = new Vector<MapInertiaListener>();

	/**
	 * 绘制耗时监听
	 */
	private Vector<PaintProfileListener> mPaintProfileListenrs = new Vector<PaintProfileListener>();

	/**
	 * mapcontrol渲染监听集合
	 */
	private Vector<RefreshListener> mRefreshListeners = new Vector<RefreshListener>();

	/**
	 * Control中的手势监听类
	 */
	private GestureDetector mGestureDetector = null;

	/**
	 * Control中的导航
	 */
	private Navigation mNavigation = null;
	/**
	 * Created on the first request by getNavigation2 or getNavigation3 and then reused for later
	 * calls.
	 */
	private Navigation2 mNavigation2 = null;
	private Navigation3 mNavigation3 = null;
	/**
	 * 采集
	 */
	private Collector mCollector = null;

	/**
	 * 控件Action
	 */
	private Action m_action = Action.PAN;

	/**
	 * Rebuilt from native data on every getSnappedElements call; the previous array is dropped
	 * first.
	 */
	private SnappedElement[] m_snappedElements = null;
	private SnapSetting m_snapSetting = null;
	/**
	 * Root of external storage with a trailing slash; the media listener prefixes the file paths
	 * of selected records with it.
	 */
	private String mSdcard = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";

	/**
	 * Builds the native window for the given workspace; initMapControl throws
	 * IllegalArgumentException when the workspace is null.
	 */
	public MapControl2(Context context, Workspace workspace) {
		super(context);
		initMapControl(context, workspace);
	}

	 /**
	  * Returns the text after the last dot, e.g. "a.b.mp4" gives "mp4". When there is no dot, or
	  * the dot is the last character as in "note.", the whole name comes back unchanged; null and
	  * empty input are returned as given.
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
	 * 对象的选中监听事件，选中对象时打开其关联的多媒体文件
	 */
	private GeometrySelectedListener mMediaPlayListener = new GeometrySelectedListener() {

		// Runs for every single selection because initMapControl registers this listener. Only
		// datasets that have a MediaFileName field are handled; any other dataset falls through
		// and nothing happens.
		@Override
		public void geometrySelected(GeometrySelectedEvent event) {
			Layer layer = event.getLayer();
			DatasetVector dv = (DatasetVector) layer.getDataset();
			if (dv != null) {
				FieldInfo fi = dv.getFieldInfos().get("MediaFileName");
				if (null != fi) {
					// A fresh recordset is opened for each selection and is closed and disposed
					// before the activity starts, so no cursor outlives this call.
					Recordset recordset = dv.getRecordset(false,
							CursorType.DYNAMIC);
					recordset.seekID(event.getGeometryID());
					// The path is storage root, then dataset description, then field value; e.g.
					// description "media/" and value "clip.mp4" give root/media/clip.mp4. The
					// description therefore has to carry its own trailing separator.
					String strFilePath = mSdcard + dv.getDescription()
							+ recordset.getFieldValue("MediaFileName");
					recordset.close();
					recordset.dispose();
					String strExtension = getExtensionName(strFilePath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(new File(strFilePath));
					// Only the exact lowercase extensions "jpeg" and "mp4" map to image and video;
					// any other extension, including "JPEG" or "jpg", is opened with the audio
					// type.
					if (strExtension.equals("jpeg")) {
						intent.setDataAndType(uri, "image/*");
					} else if (strExtension.equals("mp4")) {
						intent.setDataAndType(uri, "video/*");
					} else {
						intent.setDataAndType(uri, "audio/*");
					}
					mContext.startActivity(intent);
				}
			}
		}

		// Multi-selection triggers no media handling, so this body does nothing.
		@Override
		public void geometryMultiSelected(ArrayList<GeometrySelectedEvent> event1) {
			
		}
	};

	/**
	 * 用于Map的context 传递使用
	 */
	private Context mContext = null;

	/**
	 * 在UI线程中处理刷新和选中消息
	 */
	private Handler mHandle = new Handler() {
		// Handles the three message codes this class posts; any other code is ignored. The
		// no-argument Handler is bound to the looper of the thread that constructed the control,
		// so messages run on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Refresh listeners are told first; draw then paints only if the surface currently
			// exists.
			case REFRESHCALLBACK:
				fireRefreshListener();
				draw();
				break;
			// Dispatching selections through the handler moves listener calls onto the handler's
			// thread, whichever thread geometrySelectedCallBack ran on.
			case GEOMETRYSELECTEDCALLBACK: {
				GeometrySelectedEvent event = (GeometrySelectedEvent) msg.obj;
				fireGeometrySelected(event);
				break;
			}
			// Sent by refresh(); the native window redraws here, after the caller has already
			// returned.
			case REFRESHUI:
				MapControl2Native.jni_Refresh(mTouchWnd);
				break;
			default:
				break;
			}
		}
	};

	long downtime = 0L;

	/**
	 * Convenience constructor that gives the control its own new Workspace.
	 */
	public MapControl2(Context context) {
		this(context, new Workspace());

	}

	/**
	 * Order matters: the workspace check comes before jni_New, and jni_New must produce a nonzero
	 * handle before setAction, which throws on a zero handle. Surface callbacks are registered
	 * last so the handle already exists when the surface appears.
	 */
	private void initMapControl(Context context, Workspace workspace) {
		if (workspace == null) {

			String info = InternalMappingResource.loadString("workspace",
					"Global_ArgumentNull", "ui_mapping_resources");
			throw new IllegalArgumentException(info);
		}
		mWorkspace = workspace;
		mContext = context;
		// Every later native call uses this handle; dispose resets it to 0, which most methods
		// then treat as disposed.
		mTouchWnd = MapControl2Native.jni_New(this);
		setAction(Action.PAN);
		// Registered through the normal listener list, so by default selecting a record whose
		// dataset has a MediaFileName field opens that file.
		addGeometrySelectedListener(mMediaPlayListener);

		mSurfaceHolder = getHolder();
		// Overlay mode makes the surface transparent and places it above other windows so the map
		// can be layered over other content.
		if(mIsMapOverlay)
		{
			mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
			setZOrderOnTop(true);
			setZOrderMediaOverlay(true);
		}
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				// The size is pushed to native code and the map before the asynchronous refresh is
				// posted, so the redraw uses the new dimensions.
				MapControl2.this.setSize(width, height);
				MapControl2.this.refresh();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			    
			    // The flag is set before native initialization so draw() may paint as soon as the
			    // native surface is ready.
			    mIsCreated = true;
				mSurface = holder.getSurface();
				initMapStatus();
				MapControl2Native.jni_InitSurface(mSurface,
						MapControl2.this.mTouchWnd);
				MapControl2Native.jni_OnCreate(mTouchWnd);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			    
			    // Cleared before jni_OnDestroy so draw() stops painting while the surface is being
			    // torn down.
			    mIsCreated = false;
				MapControl2Native.jni_OnDestroy(mTouchWnd);

			}
		});

	}

	/**
	 * 界面绘制覆盖类，将地图绘制在SurfaceView上
	 */
	Surface mSurface;
	SurfaceHolder mSurfaceHolder;

	@Override
	void draw() {
	    // Painting is skipped while no surface exists, e.g. between surfaceDestroyed and the next
	    // surfaceCreated; the call then just returns.
	    if(mIsCreated)
	    {
		Paint();
	    }
	}

	/**
	 * 获得控件GestureDetector
	 * 
	 * @return 控件GestureDetector
	 */
	@Override
	public GestureDetector getGestureDetector() {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString(
					"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		return mGestureDetector;
	}

	/**
	 * 地图输出
	 * 
	 * @param bmpCurrentScreen
	 *            地图输出到的bitmap
	 * @return 是否成功
	 */
	@Override
	public boolean outputMap(Bitmap bmpCurrentScreen) {
		// Renders the current map into the caller's bitmap at that bitmap's own width and height;
		// returns false only for a null bitmap and does not check the native handle.
		if (bmpCurrentScreen != null) {
			int nWidth = bmpCurrentScreen.getWidth();
			int nHeight = bmpCurrentScreen.getHeight();
			MapControl2Native.jni_OutputMap(mTouchWnd, bmpCurrentScreen,
					nWidth, nHeight);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取控件的导航
	 * 
	 * @return 控件的导航
	 */
	@Override
	public Navigation getNavigation() {
		// The first call checks that InternalNavigation can be loaded, wraps the native navigation
		// handle and gives it a route line style; later calls return the cached object. If the
		// class cannot be loaded the exception is printed and null is returned without caching, so
		// the next call tries again.
		if (mNavigation != null) {
			return mNavigation;
		} else if (mTouchWnd != 0) {
			long naviHandle = MapControl2Native.jni_GetNavigation(mTouchWnd);

			try {
				Class.forName("com.torrerio.mapping.InternalNavigation");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}

			mNavigation = InternalNavigation.createInstance(naviHandle,
					mContext);
			// Default route appearance: line width 1.5 and a fixed RGB color; callers may replace
			// it through setRouteStyle.
			GeoStyle style = new GeoStyle();
			style.setLineWidth(1.5);
			style.setLineColor(new Color(82, 198, 223));
			mNavigation.setRouteStyle(style);
			return mNavigation;
		} else {
			String info = InternalMappingResource.loadString("getGestureDetector()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 获取控件的导航2
	 * 
	 * @return 控件的导航2
	 */
	@Override
	public Navigation2 getNavigation2() {
		if (mNavigation2 != null) {
			return mNavigation2;
		} else if (mTouchWnd != 0) {
			long naviHandle = MapControl2Native.jni_GetNavigationEx(mTouchWnd);

			try {
				Class.forName("com.torrerio.mapping.InternalNavigation2");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}

			// Unlike getNavigation, the window handle is passed along as well as the navigation
			// handle and context.
			mNavigation2 = InternalNavigation2.createInstance(naviHandle,
					mContext, mTouchWnd);
			GeoStyle gstyle = new GeoStyle();
			gstyle.setLineWidth(1.5);
			gstyle.setLineColor(new Color(82, 198, 223));
			mNavigation2.setRouteStyle(gstyle);
			return mNavigation2;
		} else {
			String info = InternalMappingResource.loadString(
					"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 获取控件的导航3
	 * 
	 * @return 控件的导航3
	 * @see com.torrerio.navi.Navigation3 Navigation3
	 */
	@Override
	public Navigation3 getNavigation3() {
		if (mNavigation3 != null) {
			return mNavigation3;
		} else if (mTouchWnd != 0) {
			// Unlike the other two navigation getters, this handle comes from MapControlNative,
			// and no route style is applied to the new object.
			long naviHandle = MapControlNative.jni_GetNavigation3(mTouchWnd);

			try {
				Class.forName("com.torrerio.mapping.InternalNavigation3");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}

			mNavigation3 = InternalNavigation3.createInstance(naviHandle,
					mContext, mTouchWnd);
			return mNavigation3;
		} else {
			String info = InternalMappingResource.loadString(
					"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 地图惯性监听
	 */
	@Override
	public void setMapInertiaListener(MapInertiaListener listener) {
		// The add methods for listener vectors in this class ignore null and skip duplicates; the
		// matching remove method returns true only if the listener was present.
		if (listener != null) {
			if (!mMapInertiaListens.contains(listener)) {
				mMapInertiaListens.add(listener);
			}
		}
	}

	@Override
	public boolean removeMapInertiaListener(MapInertiaListener listener) {
		if (listener != null) {
			int nitem = mMapInertiaListens.indexOf(listener);
			if (nitem != -1) {
				mMapInertiaListens.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public void setPaintProfileListener(PaintProfileListener listener) {
		if (listener != null) {
			// This list accepts duplicates, and each call registers this control with native code
			// for paint timing again; firePaintCost notifies every entry, so a listener added
			// twice is told twice. Null is ignored before the handle is checked.
			mPaintProfileListenrs.add(listener);
			if (mTouchWnd != 0) {
				MapControl2Native.jni_SetPaintCostFunc(mTouchWnd, this);
			} else {
				String info = InternalMappingResource.loadString(
						"setAction(Action action)",
						"Handle_ObjectHasBeenDisposed",
						"ui_mapping_resources");
				throw new IllegalStateException(info);
			}
		}
	}
	
	@Override
	public void setEditStatusListener(EditStatusListener listener) {
		if (listener != null) {
			if (!mEditStatusLiseners.contains(listener)) {
				mEditStatusLiseners.add(listener);
			}
		}
	}

	@Override
	public boolean removeEditStatusListener(EditStatusListener listener) {
		if (listener != null) {
			int nitem = mEditStatusLiseners.indexOf(listener);
			if (nitem != -1) {
				mEditStatusLiseners.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 添加Action改变监听事件
	 * 
	 * @param actionChangedListener
	 *            Action改变监听事件
	 */
	@Override
	public void addActionChangedListener(ActionChangedListener actionChangedListener) {
		if (actionChangedListener != null) {
			if (!mActionChanedListeners.contains(actionChangedListener)) {
				mActionChanedListeners.add(actionChangedListener);
			}
		}
	}

	/**
	 * 移除Action改变监听事件
	 * 
	 * @param actionChangedListener
	 *            Action改变监听事件
	 * @return 是否移除成功
	 */
	@Override
	public boolean removeActionChangedListener(
			ActionChangedListener actionChangedListener) {
		if (actionChangedListener != null) {
			int nitem = mActionChanedListeners.indexOf(actionChangedListener);
			if (nitem != -1) {
				mActionChanedListeners.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 添加测量监听事件
	 * 
	 * @param measureListener
	 *            测量监听事件
	 */
	@Override
	public void addMeasureListener(MeasureListener measureListener) {
		if (measureListener != null) {
			if (!mMeasureListeners.contains(measureListener)) {
				mMeasureListeners.add(measureListener);
			}
		}
	}

	/**
	 * 移除测量监听事件
	 * 
	 * @param measureListener
	 *            测量监听事件
	 * @return 是否移除成功
	 */
	@Override
	public boolean removeMeasureListener(MeasureListener measureListener) {
		if (measureListener != null) {
			int nitem = mMeasureListeners.indexOf(measureListener);
			if (nitem != -1) {
				mMeasureListeners.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 添加是否能撤销/重做事件监听类
	 * 
	 * @param listener
	 *            是否能撤销/重做事件监听类
	 */
	@Override
	public void addUndoStateChangeListener(UndoStateChangeListener listener) {
		if (listener != null) {
			if (!mUndoChangeListeners.contains(listener)) {
				mUndoChangeListeners.add(listener);
			}
		}
	}

	/**
	 * 移除是否能撤销/重做事件监听类
	 * 
	 * @param listener
	 *            是否能撤销/重做事件监听类
	 * @return 是否成功
	 */
	@Override
	public boolean removeUndoStateChangeListener(
			UndoStateChangeListener listener) {
		if (listener != null) {
			int nitem = mUndoChangeListeners.indexOf(listener);
			if (nitem != -1) {
				mUndoChangeListeners.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 添加地图参数改变监听
	 * 
	 * @param listener
	 *            地图参数改变监听
	 */
	@Override
	public void setMapParamChangedListener(MapParameterChangedListener listener) {
		if (listener != null) {
			// These listeners live on the Map, not on the control, so getMap must succeed; setSize
			// and onMultiTouch send them size, bounds and scale changes.
			if (!getMap().mMapParamChangedListener.contains(listener)) {
				getMap().mMapParamChangedListener.add(listener);
			}
		}
	}

	/** 移除地图参数改变监听
	 * 
	 */
	@Override
	public boolean removeMapParamChangedListener(
			MapParameterChangedListener listener) {
		if (listener != null) {
			int nitem = getMap().mMapParamChangedListener.indexOf(listener);
			if (nitem != -1) {
				getMap().mMapParamChangedListener.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 添加屏幕方向改变监听
	 * 
	 * @param listener
	 *            屏幕方向改变监听
	 */
	@Override
	public void setConfigurationChangedListener(
			ConfigurationChangedListener listener) {
		if (listener != null) {
			if (!mConfigurationChangedListeners.contains(listener)) {
				mConfigurationChangedListeners.add(listener);
			}
		}
	}

	/**
	 * 选中控件指定屏幕像素坐标处的几何对象，效果同Id的选中一致
	 * 
	 * @param x
	 *            屏幕x像素坐标
	 * @param y
	 *            屏幕y像素坐标
	 * @return 是否成功
	 */
	@Override
	public boolean onSelect(int x, int y) {
		if (mTouchWnd != 0) {
			// Asks native code to select the object under screen pixel (x, y) and returns its
			// result.
			return MapControl2Native.jni_OnSelect(mTouchWnd, x, y);
		} else {
			String info = InternalMappingResource.loadString(
					"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 指定对象进行编辑
	 * 
	 * @param GeoID
	 *            几何对象ID
	 * @param layer
	 *            指定对象所在图层
	 * @return 是否成功
	 */
	@Override
	public boolean appointEditGeometry(int GeoID, Layer layer) {
		if (mTouchWnd != 0) {
			// The layer is passed to native code by its handle, so the layer must belong to this
			// control's map.
			return MapControl2Native.jni_AppointEditGeometry(mTouchWnd, GeoID,
					InternalHandle.getHandle(layer));
		} else {
			String info = InternalMappingResource.loadString(
					"getGestureDetector()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 移除屏幕方向改变监听
	 * 
	 * @param listener
	 *            屏幕方向改变监听
	 * @return 是否移除成功
	 */
	@Override
	public boolean removeConfigurationChangedListener(
			ConfigurationChangedListener listener) {
		if (listener != null) {
			int nitem = mConfigurationChangedListeners.indexOf(listener);
			if (nitem != -1) {
				mConfigurationChangedListeners.remove(nitem);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 设置控件mapControl重绘监听
	 * 
	 * @param listener
	 *            监听
	 * @return 是否设置成功
	 */
	@Override
	public boolean setRefreshListener(RefreshListener listener) {
		// No duplicate check: adding the same listener twice makes fireRefreshListener call it
		// twice. Returns false only for null.
		boolean bSucceed = false;
		if (listener != null) {
			mRefreshListeners.add(listener);
			bSucceed = true;
		}
		return bSucceed;
	}

	/**
	 * 往控件中设置手势事件
	 * 
	 * @param gsDetector
	 *            手势事件
	 */
	@Override
	public void setGestureDetector(GestureDetector gsDetector) {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource
					.loadString("setGestureDetector(GestureDetector gsDetector)",
							"Handle_ObjectHasBeenDisposed",
							"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		if (gsDetector == null) {
			String info = InternalMappingResource
					.loadString("setGestureDetector(GestureDetector gsDetector)",
							"Global_ArgumentNull",
							"ui_mapping_resources");
			throw new NullPointerException(info);
		}
		mGestureDetector = gsDetector;
	}

	@Override
	public void deleteGestureDetector() {
		// Drops the detector so onMultiTouch stops feeding it touches; calling it again does
		// nothing.
		if (mGestureDetector != null) {
			mGestureDetector = null;
		}
	}

	/**
	 * 获取控件当前的操作
	 * 
	 * @return 控件当前的操作
	 * @see com.torrerio.mapping.Action Action
	 */
	@Override
	public Action getAction() {
		if (mTouchWnd != 0) {
			// Reads the action from native code on every call, so it reflects native-side changes;
			// -1 means no action and maps to Action.NULL.
			int nAction = MapControl2Native.jni_GetUserAction(mTouchWnd);
			Action action = Action.NULL;
			if (nAction != -1) {
				action = new Action(nAction,nAction);
			}
			return action;
		} else {
			String info = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public Action getUserAction() {
		// Returns the last value passed to setAction without asking native code, so it can differ
		// from getAction when the native action changes on its own.
		return m_action;
	}

	/**
	 * 提交数据的修改
	 * 
	 * @return 是否成功
	 */
	@Override
	public boolean submit() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_Submit(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 取消数据的修改
	 * 
	 * @return 是否成功
	 */
	@Override
	public boolean cancel() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_Cancel(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString("getAction()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Only ORIENTATION_LANDSCAPE counts as horizontal; portrait and undefined orientations
		// both call toVerticalScreen. Listeners run before the superclass handler.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横向，横屏
			if (mConfigurationChangedListeners != null) {// 不为空，遍历
				for (ConfigurationChangedListener i : mConfigurationChangedListeners) {// 获得每一个listener进行处理
					i.toHorizontalScreen();
				}
			}
		} else { // 其余情况按纵向处理
			if (mConfigurationChangedListeners != null) {// 不为空，遍历
				for (ConfigurationChangedListener i : mConfigurationChangedListeners) {// 获得每一个listener进行处理
					i.toVerticalScreen();
				}
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 往控件中设置Action
	 * 
	 * @param action
	 *            控件中Action
	 * @see com.torrerio.mapping.Action Action
	 */
	@Override
	public void setAction(Action action) {
		if (mTouchWnd != 0) {
			// The same value is passed twice to jni_SetAction; m_action is updated only after the
			// native call, and a null action throws NullPointerException from getValue.
			int nAction = action.getValue();
			MapControl2Native.jni_SetAction(mTouchWnd, nAction,nAction);
			m_action = action;
		} else {
			String info = InternalMappingResource.loadString(
					"setAction(Action action)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 通过消息异步刷新界面
	 */
	@Override
	void refresh() {
		if (mTouchWnd != 0) {
			// Only posts a message; the native redraw happens later in handleMessage, so callers
			// on any thread return at once.
			mHandle.obtainMessage(REFRESHUI).sendToTarget();
		} else {
			String info = InternalMappingResource.loadString(
					"getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 获取关联的工作空间
	 */
	Workspace getWorkspace() {
		return mWorkspace;
	}

	/* 局部刷新指定范围 */
	void refreshEx(Rectangle2D rect) {
		// Redraws only the given map bounds natively, then schedules a view invalidate; a null
		// rectangle does nothing, but a disposed control still throws.
		if (mTouchWnd != 0) {
			if (rect != null) {
				double left = rect.getLeft();
				double top = rect.getTop();
				double right = rect.getRight();
				double bottom = rect.getBottom();

				MapControl2Native.jni_RefreshEx(mTouchWnd, left, top, right,
						bottom);
				postInvalidate();
			}
		} else {
			String info = InternalMappingResource.loadString(
					"getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}

	}

	/**
	 * 重绘回调
	 */
	@Override
	protected void refreshCallback() {
		// Posting defers refresh listeners and painting to the handler's thread, so the caller
		// returns at once.
		mHandle.obtainMessage(REFRESHCALLBACK).sendToTarget();
	}

	protected void undoStateChangeCallback(boolean canUndo,boolean canRedo)
	{
		// Passes both flags to every undo listener in list order.
		for (UndoStateChangeListener i : mUndoChangeListeners) {
			i.undoStateChange(canUndo, canRedo);
		}
	}
	
	/**
	 * 获取选中容限
	 * 
	 * @return 选中容限
	 */
	@Override
	public double getSelectionTolerance() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetSelectionTolerance(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getSelectionTolerance()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置选中容限
	 * 
	 * @param value
	 *            选中容限
	 */
	@Override
	public void setSelectionTolerance(double value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetSelectionTolerance(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"setSelectionTolerance(int value)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 控件获取选择方式
	 * 
	 * @return 控件选择方式
	 * @see com.torrerio.mapping.SelectionMode SelectionMode
	 */
	@Override
	public SelectionMode getSelectionMode() {
		if (mTouchWnd != 0) {
			Class<SelectionMode> cls = SelectionMode.class;
			int nSelectionMode = MapControl2Native.jni_GetSelectMode(mTouchWnd);
			// The native integer is turned into a SelectionMode constant through InternalEnum, the
			// reverse of the conversion in setSelectionMode.
			return (SelectionMode) InternalEnum.parseUGCValue(cls,
					nSelectionMode);
		} else {
			String info = InternalMappingResource.loadString(
					"getSelectionMode()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置控件的选择方式
	 * 
	 * @param selectionMode
	 *            控件的选择方式
	 * @see com.torrerio.mapping.SelectionMode SelectionMode
	 */
	@Override
	public void setSelectionMode(SelectionMode selectionMode) {
		if (mTouchWnd != 0) {
			if (selectionMode == null) {
				String info = InternalMappingResource.loadString(
						"selectionMode",
						"Global_ArgumentNull",
						"ui_mapping_resources");
				throw new IllegalArgumentException(info);
			}
			int nSelectionMode = InternalEnum.getUGCValue(selectionMode);
			MapControl2Native.jni_SetSlectMode(mTouchWnd, nSelectionMode);
		} else {
			String info = InternalMappingResource.loadString(
					"setSelectionMode(SelectionMode value)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 
	 * @return 地图
	 */
	@Override
	public Map getMap() {
	    if (mTouchWnd == 0) {
	        String info = InternalMappingResource.loadString("getMap()", "Handle_ObjectHasBeenDisposed",
	                "ui_mapping_resources");
	        throw new IllegalStateException(info);
	    }
	    
		// The Map wrapper is created once and cached. When native code reports a zero map handle,
		// null is returned and nothing is cached, so a later call tries again.
		if (mMap == null) {
			
			long mapHandle = MapControl2Native.jni_GetMap(mTouchWnd);
			
			if(mapHandle == 0)
			    return null;
			
			mMap = Map.createInstance(mapHandle, this);
			if (mMap != null && mWorkspace != null) {
				mMap.setWorkspace(mWorkspace);
			}
		}

		return mMap;
	}

	@Override
	public int getMapHeight() {
		return mHeight;
	}

	@Override
	public int getMapWidth() {
		return mWidth;
	}

	/**
	 * 设置控件尺寸，尺寸变化时通知监听并同步到地图
	 */
	private void setSize(int width, int height) {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString("setSize()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		// Negative sizes are rejected; an unchanged size returns without notifying anyone, e.g. a
		// second surfaceChanged at 1080 by 1920 does nothing.
		if (height < 0 || width < 0) {
			String info = "height or width can not be nagetive";
			throw new IllegalStateException(info);
		}
		if (height != mHeight || width != mWidth) {
			mHeight = height;
			mWidth = width;
			// Map parameter listeners hear the new size before native code and the map image are
			// resized.
			for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
				p.sizeChanged(width, height);
			}
			MapControl2Native.jni_SetSize(mTouchWnd, width, height);
			if (getMap() != null) {
				mMap.setImageSize(width, height);
			}
		}
	}

	private synchronized void Paint() {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString("reset()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		// Synchronized on the control so two paints never run native drawing together; the native
		// call takes height before width.
		MapControl2Native.jni_Paint(mTouchWnd, mHeight, mWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed by returning true, so the view keeps receiving the rest of the
		// gesture.
		onMultiTouch(event);
		return true;
	}

	@Override
	public void dispose() {
		// Timers are cancelled first so no onTimer call runs against a deleted handle; zeroing
		// mTouchWnd afterwards makes later calls to most methods throw IllegalStateException. A
		// second dispose skips jni_Delete.
		for (Timer timer : mTimers.values()) {
			if (timer != null) {
				timer.cancel();
			}
		}
		mTimers.clear();
		if (mTouchWnd != 0) {
			MapControl2Native.jni_Delete(mTouchWnd);
			mTouchWnd = 0;
		}
		mWorkspace = null;
		mNavigation = null;
		mNavigation2 = null;
	}

	private void fireRefreshListener() {
		if (mRefreshListeners != null) {
			// The size is read once before the loop, so listeners added during dispatch are not
			// called in this pass.
			int count = mRefreshListeners.size();
			for (int i = 0; i < count; i++) {
				mRefreshListeners.elementAt(i).mapRefresh();
			}
		}
	}

	/**
	 * 判断该触摸事件是否与上一次事件相同（已分发过）
	 */
	private boolean eventHasDispatch(MotionEvent event) {
		// Treats an event as already seen when event time, action index and pointer count all
		// match the stored one; e.g. the same MOVE delivered to both onTouchEvent and onMultiTouch
		// is processed once. A copy of the current event is stored in every case for the next
		// comparison.
		boolean hasDispatch = false;
		if (mPreEvent == null) {
			mPreEvent = MotionEvent.obtain(event);
		} else if (mPreEvent.getEventTime() == event.getEventTime()
				&& mPreEvent.getActionIndex() == event.getActionIndex()
				&& mPreEvent.getPointerCount() == event.getPointerCount()) {
			mPreEvent = MotionEvent.obtain(event);
			hasDispatch = true;
		} else {
			mPreEvent = MotionEvent.obtain(event);
		}
		return hasDispatch;
	}

	@Override
	public boolean onMultiTouch(MotionEvent event) {
		// Touches are ignored when duplicated, when the action is NULL, or when more than two
		// pointers are down; the method returns true in every case.
		if (!eventHasDispatch(event) && m_action.getValue() != Action.NULL.getValue()
				&& event.getPointerCount() <= 2) {
			if (mGestureDetector != null) {
				mGestureDetector.onTouchEvent(event);
			}
			// 传给底层的动作：1 按下，2 移动，3 抬起
			int nAction = 0;
			// Two slots suffice because more than two pointers were excluded above; unused slots
			// stay 0.
			int[] x = new int[2];
			int[] y = new int[2];
			int index = event.getActionIndex();
			// Scale before native handling, compared afterwards to detect a zoom caused by this
			// touch.
			curScale = getMap().getScale();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				nAction = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				nAction = 3;
				break;
			case MotionEvent.ACTION_MOVE:
				nAction = 2;
				// A one-finger move notifies bounds listeners with the current view center before
				// the native move is applied.
				if (event.getPointerCount() == 1) {
					for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
						p.boundsChanged(getMap().getViewBounds().getCenter());
					}
				}
				break;
			default:
				break;
			}
			int nPointCount = event.getPointerCount();
			for (int i = 0; i < nPointCount; i++) {
				x[i] = (int) event.getX(i);
				y[i] = (int) event.getY(i);
			}
			// Each chart view receives the same action code and coordinates as native code, and
			// before it.
			if (getMap().getMapView() != null) {
				for (int i = 0; i < getMap().getMapView().m_VectorCharts.size(); i++) {
					ChartView chart = getMap().getMapView().m_VectorCharts.get(i);
					chart.chartViewTouch(nAction, nPointCount, index, x, y);
				}
			}
			MapControl2Native.jni_OnTouchEvent(mTouchWnd, nAction, nPointCount, index, x, y);
			// Lifting one of two fingers ends a two-finger gesture, so a redraw is requested.
			if (nAction == 3 && event.getPointerCount() == 2) {
				refresh();
			}
			// Fires only when native handling changed the scale; e.g. 1:5000 before and 1:2500
			// after notifies bounds and then scale for each listener.
			if (curScale != getMap().getScale()) {
				for (MapParameterChangedListener p : getMap().mMapParamChangedListener) {
					p.boundsChanged(getMap().getViewBounds().getCenter());
					p.scaleChanged(getMap().getScale());
				}
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean undo() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_Undo(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"onPointerTouchMove()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public boolean redo() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_Redo(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"onPointerTouchMove()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	void refreshScreen() {
		postInvalidate();
	}

	@Override
	public boolean panTo(Point2D desPoint, int duration) {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_PanTo(mTouchWnd, desPoint.getX(), desPoint.getY(), duration);
		} else {
			String info = InternalMappingResource.loadString(
					"onPointerTouchMove()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public boolean zoomTo(double scale, int duration) {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_ZoomTo(mTouchWnd, scale, duration);
		} else {
			String info = InternalMappingResource.loadString(
					"onPointerTouchMove()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public boolean cancelAnimation() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_CancelAnimation(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"onPointerTouchMove()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 启动指定任务类型的定时器，类型1为地图惯性
	 */
	@Override
	protected void onTimerStart(final int taskType) {
		// Marks the map view's control as being in inertia. One timer per task type calls onTimer
		// at once and then every 100 ms on the timer thread. An existing timer for the type is
		// kept, so repeated starts neither stack timers nor repeat inertiaStart.
		if (getMap().getMapView() != null && getMap().getMapView().getMapControl() != null) {
			getMap().getMapView().getMapControl().mIsMapinertia = true;
		}
		Timer timer = mTimers.get(taskType);
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					onTimer(taskType);
				}
			}, 0, 100);
			// Task type 1 is the inertia task; its listeners hear the start only when a new timer
			// was created.
			if (taskType == 1) {
				for (MapInertiaListener listener : mMapInertiaListens) {
					listener.inertiaStart();
				}
			}
		}
		mTimers.put(taskType, timer);
	}

	/**
	 * Forwards a tap to every chart view as action code 4 with one point at index 0.
	 */
	protected void onSingleTap(int dx, int dy) {
		if (mMap.getMapView() != null) {
			for (int i = 0; i < getMap().getMapView().m_VectorCharts.size(); i++) {
				ChartView chart = getMap().getMapView().m_VectorCharts.get(i);
				int[] x = new int[1];
				int[] y = new int[1];
				x[0] = dx;
				y[0] = dy;
				chart.chartViewTouch(4, 1, 0, x, y);
			}
		}
	}

	@Override
	protected void onTimerEnd(int taskType) {
		// Cancels the type's timer and stores null instead of removing the key, so the next
		// onTimerStart sees null and creates a fresh timer; inertiaFinish fires only if a timer
		// was running.
		if (getMap().getMapView() != null && getMap().getMapView().getMapControl() != null) {
			getMap().getMapView().getMapControl().mIsMapinertia = false;
		}
		Timer timer = mTimers.get(taskType);
		if (timer != null) {
			timer.cancel();
			if (taskType == 1) {
				for (MapInertiaListener listener : mMapInertiaListens) {
					listener.inertiaFinish();
				}
			}
		}
		mTimers.put(taskType, null);
	}

	protected void onTimer(int taskType) {
		// Runs on the Timer thread, not the UI thread; throws if the control was disposed while a
		// timer still ran.
		if (mTouchWnd != 0) {
			MapControl2Native.jni_OnTimer(mTouchWnd, taskType);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public Layer getEditLayer() {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		// Matches the native edit layer handle against top-level layers only, searching from last
		// to first; layers inside groups are not matched, and no match gives null.
		long layerHandle = MapControl2Native.jni_GetEditLayer(mTouchWnd);
		Layers layers = getMap().getLayers();
		for (int i = layers.getCount() - 1; i >= 0; i--) {
			if (InternalHandle.getHandle(layers.get(i)) == layerHandle) {
				return layers.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean deleteCurrentGeometry() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_DeleteCurrentGeometry(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public Geometry getCurrentGeometry() {
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
		long handle = MapControl2Native.jni_GetCurrentGeometry(mTouchWnd);
		// A zero native handle means no current geometry and gives null.
		return handle != 0 ? InternalGeometry.createInstance2(handle, getWorkspace()) : null;
	}

	@Override
	void reset() {
		// Commits pending edits before switching back to pan, then clears the navigation route and
		// guidance if navigation was ever created.
		submit();
		setAction(Action.PAN);
		if (mNavigation != null) {
			mNavigation.cleanPath();
			mNavigation.stopGuide();
		}
	}

	/**
	 * 往控件中添加选中对象发生事件
	 * 
	 * @param listener
	 *            选中对象发生事件
	 */
	@Override
	public synchronized void addGeometrySelectedListener(
			GeometrySelectedListener listener) {
		// Synchronized with the remove method so lazy creation of the vector cannot race; null
		// listeners are not rejected here.
		if (m_geometrySelectedListeners == null) {
			m_geometrySelectedListeners = new Vector<GeometrySelectedListener>();
		}
		if (!m_geometrySelectedListeners.contains(listener)) {
			m_geometrySelectedListeners.add(listener);
		}
	}

	/**
	 * 往控件中移除选中对象发生事件
	 * 
	 * @param listener
	 *            选中对象发生事件
	 */
	@Override
	public synchronized void removeGeometrySelectedListener(
			GeometrySelectedListener listener) {
		if (m_geometrySelectedListeners != null) {
			if (m_geometrySelectedListeners.contains(listener)) {
				m_geometrySelectedListeners.remove(listener);
			}
		}
	}

	/**
	 * 触发选中对象发生事件
	 * 
	 * @param event
	 *            选中对象发生触发器事件
	 */
	protected void fireGeometrySelected(GeometrySelectedEvent event) {
		if (m_geometrySelectedListeners != null) {
			// Iterates the live vector with a count taken up front, unlike fireGeometryAdded,
			// which iterates a copy.
			Vector listeners = m_geometrySelectedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometrySelectedListener) listeners.elementAt(i))
						.geometrySelected(event);
			}
		}
	}
	
	/**
	 * Static because callers hand in the control; each listener receives the whole list of events
	 * in one call.
	 */
	protected static void fireGeometryMultiSelected(MapControl2 mapcontrol, ArrayList<GeometrySelectedEvent> event) {
		if (mapcontrol.m_geometrySelectedListeners != null) {
			Vector listeners = mapcontrol.m_geometrySelectedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometrySelectedListener) listeners.elementAt(i))
						.geometryMultiSelected(event);
			}
		}
	}
	
	/**
	 * Time values of 0 are filtered out by mapPaintCostCallBack before reaching here.
	 */
	protected static void firePaintCost(MapControl2 mapcontrol, int time) {
		if (mapcontrol.mPaintProfileListenrs != null) {
			int count = mapcontrol.mPaintProfileListenrs.size();
			for (int i = 0; i < count; i++) {
				mapcontrol.mPaintProfileListenrs.elementAt(i).paintCost(time);
			}
		}
	}
	
	protected static void fireBeforeFinishGeometryEdited(MapControl2 mapcontrol, FinishEditedEvent event) {
		if (mapcontrol.mEditStatusLiseners != null) {
			Vector<EditStatusListener> listeners = mapcontrol.mEditStatusLiseners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).beforeFinishGeometryEdited(event);
			}
		}
	}
	
	protected static void fireFinishGeometryEdited(MapControl2 mapcontrol, FinishEditedEvent event) {
		if (mapcontrol.mEditStatusLiseners != null) {
			Vector<EditStatusListener> listeners = mapcontrol.mEditStatusLiseners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).finishGeometryEdited(event);
			}
		}
	}

	static void actionChangedCallback(MapControl2 mapControl2, int newAction,
			int oldAction) {
		if ((mapControl2 != null) && (mapControl2.mActionChanedListeners != null)) {
			// Listeners are notified only when the action really changed; each gets new Action
			// objects for the new and old values.
			if (newAction != oldAction) {
				for (ActionChangedListener i : mapControl2.mActionChanedListeners) {
					i.actionChanged(new Action(newAction,newAction), new Action(oldAction,oldAction));
				}
			}
		}
	}

	static void measureStateCallback(MapControl2 mapControl2) {
		if ((mapControl2 != null) && (mapControl2.mMeasureStateListeners != null)) {
			for (MeasureStateListener i : mapControl2.mMeasureStateListeners) {
				i.isSelfIntersect();
			}
		}

	}

	static void measureChangedCallback(MapControl2 mapControl2, double curResult,
			int curX, int curY, int type) {
		if ((mapControl2 != null) && (mapControl2.mMeasureListeners != null)) {
			for (MeasureListener i : mapControl2.mMeasureListeners) {
				// The type picks which measure method runs; values other than length, area and
				// angle notify nobody.
				if (type == Action.MEASURELENGTH.getValue()) {
					i.lengthMeasured(curResult, new Point(curX, curY));
				} else if (type == Action.MEASUREAREA.getValue()) {
					i.areaMeasured(curResult, new Point(curX, curY));
				} else if (type == Action.MEASUREANGLE.getValue()) {
					i.angleMeasured(curResult, new Point(curX, curY));
				}
			}
		}
	}
	
	protected void beforMapDrawCallback(int nLevel, int nStartRow, int nEndRow, int nStartCol, int nEndCol) {
		// Only one draw listener is held, unlike the vector-based events.
		if (mBeforMapDrawListener != null) {
			mBeforMapDrawListener.beforMapDrawCallback(nLevel, nStartRow, nEndRow, nStartCol, nEndCol);
		}
	}

	static void beforefinishGeometryEditedCallBack(MapControl2 mapControl2, int[] nGeoIDs, long pLayer,
			int nCount) {
		// Nothing fires for zero or negative counts. The layer comes from the recursive search
		// through groups and may be null if no handle matches; the event is built anyway.
		if ((mapControl2 != null) && (nCount > 0)) {
			int nSize = nCount;
			Layer layer = checkLayerSelected(mapControl2.getMap()
					.getLayers(), pLayer);
			FinishEditedEvent event = new FinishEditedEvent(mapControl2, layer,
					nGeoIDs, nSize);
			fireBeforeFinishGeometryEdited(mapControl2, event);
		}
	}
	
	static void finishGeometryEditedCallBack(MapControl2 mapControl2, int[] nGeoIDs,
			long pLayer, int nCount) {
		if ((mapControl2 != null) && (nCount > 0)) {
			int nSize = nCount;
			Layer layer = checkLayerSelected(mapControl2.getMap()
					.getLayers(), pLayer);
			FinishEditedEvent event = new FinishEditedEvent(mapControl2, layer,
					nGeoIDs, nSize);
			fireFinishGeometryEdited(mapControl2, event);
		}
	}
	
	/**
	 * Builds one event per ID, all sharing the given layer, and fires them together.
	 */
	static void geometryMultiSelectedCallBack2(MapControl2 mapControl2, Layer layer, ArrayList<Integer> ids) {
		ArrayList<GeometrySelectedEvent> ges = new ArrayList<GeometrySelectedEvent>();
		for (Integer id : ids) {
			GeometrySelectedEvent ge = new GeometrySelectedEvent(mapControl2, layer, id);
			ges.add(ge);
		}
		fireGeometryMultiSelected(mapControl2, ges);
	}
	
	/**
	 * A zero count means nothing was selected and is dropped; otherwise the selected IDs are read
	 * back from native code.
	 */
	static void geometryMultiSelectedCallBack(MapControl2 mapControl2, int count) {
		if ((mapControl2 != null) && (count != 0)) {
			mapControl2.getMultiSelected(mapControl2, count);
		}
	}

	static void mapPaintCostCallBack(MapControl2 mapControl2, int time) {
		if ((mapControl2 != null) && (time != 0)) {
			firePaintCost(mapControl2, time);
		}
	}

	/**
	 * 获取选中对象并触发Selected事件
	 * 
	 * @param pLayer
	 *            图层句柄
	 * @param selectID
	 *            对象ID
	 */
	static void geometrySelectedCallBack(MapControl2 mapControl2, long pLayer,
			int selectID) {
		if (mapControl2 != null) {
			// Zero layer handles, negative IDs and handles that match no layer are ignored.
			// Instance listeners get the event later through the handler, while the static
			// listener is called directly on the current thread.
			if (pLayer != 0 && selectID >= 0) {

				Layer layer = checkLayerSelected(mapControl2.getMap()
						.getLayers(), pLayer);

				if (layer != null) {

					GeometrySelectedEvent event = new GeometrySelectedEvent(
							mapControl2, layer, selectID);

					mapControl2.mHandle.obtainMessage(GEOMETRYSELECTEDCALLBACK,
							event).sendToTarget();
					if (mStaticGeometrySelectedListener != null) {
						mStaticGeometrySelectedListener
								.geometrySelected(event);
					}
				}
			}
		}
	}

	/**
	 * 检查选中的图层
	 */
	static Layer checkLayerSelected(Layers layers, long pLayer) {
		// Depth-first search by native handle: groups are descended into but never matched
		// themselves, and the first matching leaf layer in list order wins. Returns null when
		// nothing matches.
		Layer layer = null;
		int nCount = layers.getCount();
		for (int i = 0; i < nCount; i++) {
			Layer tempLayer = layers.get(i);

			if (tempLayer instanceof LayerGroup) {
				layer = checkLayerSelected((LayerGroup) tempLayer, pLayer);
				if (layer != null) {
					return layer;
				}
			} else {
				long handle = InternalHandle.getHandle(tempLayer);
				if (handle == pLayer) {
					layer = layers.get(i);
					return layer;
				}
			}
		}
		return layer;
	}

	/**
	 * 检查选中的图层
	 */
	static Layer checkLayerSelected(LayerGroup layerGroup, long pLayer) {
		// Same search inside one group, recursing into nested groups.
		Layer layer = null;
		int nCount = layerGroup.getCount();
		for (int i = 0; i < nCount; i++) {
			Layer tempLayer = layerGroup.get(i);

			if (tempLayer instanceof LayerGroup) {
				layer = checkLayerSelected((LayerGroup) tempLayer, pLayer);
				if (layer != null) {
					return layer;
				}
			} else {
				long handle = InternalHandle.getHandle(tempLayer);
				if (handle == pLayer) {
					layer = layerGroup.get(i);
					return layer;
				}
			}
		}

		return layer;
	}

	/**
	 * 为MapControl加入将删除几何对象监听事件。
	 * 
	 * @param listener
	 *            将删除几何对象监听事件
	 */
	@Override
	public synchronized void addGeometryDeletingListener(
			GeometryDeletingListener listener) {
		if (m_geometryDeletingListeners == null) {
			m_geometryDeletingListeners = new Vector<GeometryDeletingListener>();
		}
		if (!m_geometryDeletingListeners.contains(listener)) {
			m_geometryDeletingListeners.add(listener);
		}
	}

	/**
	 * 为MapControl移除将删除几何对象监听事件
	 * 
	 * @param listener
	 *            将删除几何对象监听事件
	 */

	@Override
	public synchronized void removeGeometryDeletingListener(
			GeometryDeletingListener listener) {
		if (m_geometryDeletingListeners != null) {
			if (m_geometryDeletingListeners.contains(listener)) {
				m_geometryDeletingListeners.remove(listener);
			}
		}
	}

	protected void fireGeometryDeleting(GeometryEvent event) {
		if (m_geometryDeletingListeners != null) {
			Vector listeners = m_geometryDeletingListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryDeletingListener) listeners.elementAt(i))
						.geometryDeleting(event);
			}
		}
	}

	/**
	 * 获取将删除几何对象事件并对其进行触发
	 * 
	 * @param layerHandle
	 *            图层句柄
	 */
	static void geometryDeletingCallBack(MapControl2 mapControl2, long cancelPoint,
			int geometryID,long layerHandle) {
		// Only top-level layers are matched; if none matches, listeners still run with a null
		// layer.
		if (null!=mapControl2) {
			Layer TempeLayer = null;
			int lyrCount = mapControl2.getMap().getLayers().getCount();
			for (int i = 0; i < lyrCount; i++) {
				Layer lyr = mapControl2.getMap().getLayers().get(i);
				long lyrHandle = InternalHandle.getHandle(lyr);
				if (lyrHandle == layerHandle) {
					TempeLayer = lyr;
					break;
				}
			}
			boolean be = false;
			// The native cancel flag is read into the event, and its getCancel value after all
			// listeners have run is written back, so listeners decide whether deletion goes ahead.
			be = InternalToolkitMappingUI.getHandleBooleanValue(cancelPoint);
			GeometryEvent event1 = new GeometryEvent(mapControl2, geometryID, be, TempeLayer);
			mapControl2.fireGeometryDeleting(event1);
			boolean flag = event1.getCancel();
			InternalToolkitMappingUI.setHandleBooleanValue(cancelPoint, flag);
			return;
		}
	}

	/**
	 * 为MapControl加入删除几何对象后触发监听事件
	 * 
	 * @param listener
	 *            删除几何对象后触发监听事件
	 */

	@Override
	public synchronized void addGeometryDeletedListener(
			GeometryDeletedListener listener) {
		if (m_geometryDeletedListeners == null) {
			m_geometryDeletedListeners = new Vector<GeometryDeletedListener>();
		}
		if (!m_geometryDeletedListeners.contains(listener)) {
			m_geometryDeletedListeners.add(listener);
		}
	}

	/**
	 * 为MapControl移除删除几何对象后触发监听事件
	 * 
	 * @param listener
	 *            删除几何对象后触发监听事件
	 */
	@Override
	public synchronized void removeGeometryDeletedListener(
			GeometryDeletedListener listener) {
		if (m_geometryDeletedListeners != null) {
			if (m_geometryDeletedListeners.contains(listener)) {
				m_geometryDeletedListeners.remove(listener);
			}
		}
	}

	protected void fireGeometryDeleted(GeometryEvent event) {
		if (m_geometryDeletedListeners != null) {
			Vector listeners = m_geometryDeletedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryDeletedListener) listeners.elementAt(i))
						.geometryDeleted(event);
			}
		}
	}

	/**
	 * 获取删除几何对象后事件并对其进行触发
	 * 
	 * @param layerHandle
	 *            图层句柄
	 */
	static void geometryDeletedCallBack(MapControl2 mapControl2, long cancelPoint,
			int geometryID,long layerHandle) {
		// Same flow as the deleting callback: top-level lookup, cancel flag read in and written
		// back after the listeners run.
		if (null!=mapControl2) {
			Layer TempeLayer = null;
			int lyrCount = mapControl2.getMap().getLayers().getCount();
			for (int i = 0; i < lyrCount; i++) {
				Layer lyr = mapControl2.getMap().getLayers().get(i);
				long lyrHandle = InternalHandle.getHandle(lyr);
				if (lyrHandle == layerHandle) {
					TempeLayer = lyr;
					break;
				}
			}
			boolean be = false;
			be = InternalToolkitMappingUI.getHandleBooleanValue(cancelPoint);
			GeometryEvent event1 = new GeometryEvent(mapControl2, geometryID, be, TempeLayer);
			mapControl2.fireGeometryDeleted(event1);
			boolean flag = event1.getCancel();
			InternalToolkitMappingUI.setHandleBooleanValue(cancelPoint, flag);
			return;
		}
	}

	/**
	 * 为MapControl加入几何对象添加后触发监听事件
	 * 
	 * @param listener
	 *            几何对象添加后触发监听事件
	 */
	@Override
	public synchronized void addGeometryAddedListener(
			GeometryAddedListener listener) {
		if (m_geometryAddedListeners == null) {
			m_geometryAddedListeners = new Vector<GeometryAddedListener>();
		}
		if (!m_geometryAddedListeners.contains(listener)) {
			m_geometryAddedListeners.add(listener);
		}
	}

	/**
	 * 为MapControl移除几何对象添加后触发监听事件
	 * 
	 * @param listener
	 *            几何对象添加后触发监听事件
	 */
	@Override
	public synchronized void removeGeometryAddedListener(
			GeometryAddedListener listener) {
		if (m_geometryAddedListeners != null) {
			if (m_geometryAddedListeners.contains(listener)) {
				m_geometryAddedListeners.remove(listener);
			}
		}
	}

	protected void fireGeometryAdded(GeometryEvent event) {
		if (m_geometryAddedListeners != null) {
			// Listeners are called on a copy, so adding or removing listeners during dispatch does
			// not affect this pass.
			Vector listeners = (Vector) m_geometryAddedListeners.clone();
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryAddedListener) listeners.elementAt(i))
						.geometryAdded(event);
			}
		}
	}

	/**
	 * 获取几何对象添加后事件并对其进行触发
	 * 
	 * @param layerHandle
	 *            图层句柄
	 */
	static void geometryAddedCallBack(MapControl2 mapControl2, int geometryID,
			long layerHandle) {
		// No cancel flag here; the event always carries false. An unmatched layer handle still
		// fires with a null layer.
		if (null!=mapControl2) {
			Layer TempeLayer = null;
			int lyrCount = mapControl2.getMap().getLayers().getCount();
			for (int i = 0; i < lyrCount; i++) {
				Layer lyr = mapControl2.getMap().getLayers().get(i);
				long lyrHandle = InternalHandle.getHandle(lyr);
				if (lyrHandle == layerHandle) {
					TempeLayer = lyr;
					break;
				}
			}
			boolean be = false;
			GeometryEvent event1 = new GeometryEvent(mapControl2, geometryID, be, TempeLayer);
			mapControl2.fireGeometryAdded(event1);
			return;
		}
	}

	/**
	 * 为MapControl加入修改几何对象前触发监听事件
	 * 
	 * @param listener
	 *            修改几何对象前触发监听事件
	 */
	@Override
	public synchronized void addGeometryModifyingListener(
			GeometryModifyingListener listener) {
		if (m_geometryModifyingListeners == null) {
			m_geometryModifyingListeners = new Vector<GeometryModifyingListener>();
		}
		if (!m_geometryModifyingListeners.contains(listener)) {
			m_geometryModifyingListeners.add(listener);
		}
	}

	/**
	 * 设置编辑几何体外框的宽度
	 * 
	 * @param value
	 *            编辑几何体外框的宽度
	 */
	@Override
	public void setStrokeWidth(double value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetStrokeWidth(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 获取编辑几何体外框的宽度
	 * 
	 * @return 编辑几何体外框的宽度
	 */
	@Override
	public double getStrokeWidth() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetStrokeWidth(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置编辑几何体外框的颜色
	 * 
	 * @param value
	 *            编辑几何体外框的颜色
	 */
	@Override
	public void setStrokeColor(int value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetStrokeColor(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回编辑几何体外框的颜色
	 * 
	 * @return 编辑几何体外框的颜色
	 */
	@Override
	public int getStrokeColor() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetStrokeColor(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置编辑几何体外框填充的颜色
	 * 
	 * @param value
	 *            编辑几何体外框填充的颜色
	 */
	@Override
	public void setStrokeFillColor(int value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetStrokeFillColor(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回编辑几何体外框填充的颜色
	 * 
	 * @return 编辑几何体外框填充的颜色
	 */
	@Override
	public int getStrokeFillColor() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetStrokeFillColor(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置编辑节点的颜色
	 * 
	 * @param value
	 *            编辑节点的颜色
	 */
	@Override
	public void setNodeColor(int value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetNodeColor(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回编辑节点的颜色
	 * 
	 * @return 编辑节点的颜色
	 */
	@Override
	public int getNodeColor() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetNodeColor(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置编辑节点的宽度
	 * 
	 * @param value
	 *            编辑节点的宽度
	 */
	@Override
	public void setNodeSize(double value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetNodeSize(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回编辑节点的宽度
	 * 
	 * @return 编辑节点的宽度
	 */
	@Override
	public double getNodeSize() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetNodeSize(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 为MapControl移除修改几何对象前触发监听事件
	 * 
	 * @param listener
	 *            修改几何对象前触发监听事件
	 */

	@Override
	public synchronized void removeGeometryModifyingListener(
			GeometryModifyingListener listener) {
		if (m_geometryModifyingListeners != null) {
			if (m_geometryModifyingListeners.contains(listener)) {
				m_geometryModifyingListeners.remove(listener);
			}
		}
	}

	protected void fireGeometryModifying(GeometryEvent event) {
		if (m_geometryModifyingListeners != null) {
			Vector listeners = m_geometryModifyingListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryModifyingListener) listeners.elementAt(i))
						.geometryModifying(event);
			}
		}
	}

	/**
	 * 获取修改几何对象前事件并对其进行触发
	 * 
	 * @param layerHandle
	 *            图层句柄
	 */
	static void geometryModifyingCallBack(MapControl2 mapControl2,
			long cancelPoint, int geometryID,long layerHandle) {
		// Unlike the deleting callback, an unmatched handle returns before listeners run, because
		// the loop exits when the last layer fails to match. With zero layers the loop never runs
		// and the event fires with a null layer.
		if (null!=mapControl2) {
			Layer TempeLayer = null;
			int lyrCount = mapControl2.getMap().getLayers().getCount();
			for (int i = 0; i < lyrCount; i++) {
				Layer lyr = mapControl2.getMap().getLayers().get(i);
				long lyrHandle = InternalHandle.getHandle(lyr);
				if (lyrHandle == layerHandle) {
					TempeLayer = lyr;
					break;
				} else if (i == lyrCount - 1) {
					return;
				}
			}

			boolean be = false;
			be = InternalToolkitMappingUI.getHandleBooleanValue(cancelPoint);
			GeometryEvent event1 = new GeometryEvent(mapControl2, geometryID, be, TempeLayer);
			mapControl2.fireGeometryModifying(event1);
			boolean flag = event1.getCancel();
			// The event's final cancel value is written back to the native flag, so a modifying
			// listener can stop the change.
			InternalToolkitMappingUI.setHandleBooleanValue(cancelPoint, flag);
			return;
		}
	}

	/**
	 * 为MapControl加入修改几何对象后触发监听事件
	 * 
	 * @param listener
	 *            修改几何对象后触发监听事件
	 */
	@Override
	public synchronized void addGeometryModifiedListener(
			GeometryModifiedListener listener) {
		if (m_geometryModifiedListeners == null) {
			m_geometryModifiedListeners = new Vector<GeometryModifiedListener>();
		}
		if (!m_geometryModifiedListeners.contains(listener)) {
			m_geometryModifiedListeners.add(listener);
		}
	}

	/**
	 * 为MapControl移除修改几何对象后触发监听事件
	 * 
	 * @param l
	 *            修改几何对象后触发监听事件
	 */
	@Override
	public synchronized void removeGeometryModifiedListener(
			GeometryModifiedListener l) {
		if (m_geometryModifiedListeners != null) {
			if (m_geometryModifiedListeners.contains(l)) {
				m_geometryModifiedListeners.remove(l);
			}
		}
	}

	protected void fireGeometryModified(GeometryEvent event) {
		if (m_geometryModifiedListeners != null) {
			Vector listeners = m_geometryModifiedListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryModifiedListener) listeners.elementAt(i))
						.geometryModified(event);
			}
		}
	}

	/**
	 * 获取修改几何对象后事件并对其进行触发
	 * 
	 * @param layerHandle
	 *            图层句柄
	 */
	static void geometryModifiedCallBack(MapControl2 mapControl2, int geometryID,
			long layerHandle) {
		// Same lookup as geometryModifyingCallBack, including the early return when no layer
		// matches; there is no cancel flag to write back.
		if (null!=mapControl2) {
			Layer TempeLayer = null;
			int lyrCount = mapControl2.getMap().getLayers().getCount();
			for (int i = 0; i < lyrCount; i++) {
				Layer lyr = mapControl2.getMap().getLayers().get(i);
				long lyrHandle = InternalHandle.getHandle(lyr);
				if (lyrHandle == layerHandle) {
					TempeLayer = lyr;
					break;
				} else if (i == lyrCount - 1) {
					return;
				}
			}
			boolean be = false;
			GeometryEvent event1 = new GeometryEvent(mapControl2, geometryID, be, TempeLayer);
			mapControl2.fireGeometryModified(event1);
			return;
		}
	}

	/**
	 * 设置放大镜的可用状态
	 * 
	 * @param enabled
	 *            放大镜的enabled状态
	 */
	@Override
	public void setMagnifierEnabled(boolean enabled) {
		// Forwards the flag to the native window; isMagnifierEnabled reads it back from there.
		MapControl2Native.jni_SetMagnifierEnabled(mTouchWnd, enabled);
	}

	/**
	 * 返回放大镜的可用状态
	 * 
	 * @return boolean, 当放大镜可用时返回true
	 */
	@Override
	public boolean isMagnifierEnabled() {
		return MapControl2Native.jni_IsMagnifierEnabled(mTouchWnd);
	}

	/**
	 * 设置放大镜的半径
	 * 
	 * @param value
	 *            放大镜的半径
	 */
	@Override
	public void setMagnifierRadius(int value) {
		MapControl2Native.jni_SetMagnifierRadius(mTouchWnd, value);
	}

	/**
	 * 返回放大镜的半径
	 * 
	 * @return int ,放大镜的半径
	 */
	@Override
	public int getMagnifierRadius() {
		return MapControl2Native.jni_GetMagnifierRadius(mTouchWnd);
	}

	/**
	 * 返回放大镜中辅助十字线的颜色
	 * 
	 * @return int ,放大镜中辅助十字线的颜色
	 */
	@Override
	public int getMagnifierCrossColor() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetMagnifierCrossColor(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getMagnifierCrossColor()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置放大镜中辅助十字线的颜色，控件已释放时抛出IllegalStateException
	 * 
	 * @param value
	 *            放大镜中辅助十字线的颜色
	 */
	@Override
	public void setMagnifierCrossColor(int value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetMagnifierCrossColor(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"setMagnifierCrossColor(int color)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置标绘符号
	 * 
	 * @param libraryID
	 *            符号库id
	 * @param symbolCode
	 *            符号编码
	 */
	@Override
	public void setPlotSymbol(long libraryID, long symbolCode) {

		// The 0 and 0L arguments are fixed values passed through unchanged; only library ID and
		// symbol code vary.
		MapControl2Native.jni_SetPlotSymbol(mTouchWnd, 0, libraryID,
				symbolCode, 0L);
	}

	/**
	 * 添加标号库
	 * 
	 * @param pathLibraryPath
	 *            String类型 标号库的路径
	 * @return 标号库的id
	 */
	@Override
	public long addPlotLibrary(String pathLibraryPath) {

		// Plot libraries are registered with native code by path alone, not through this control's
		// handle.
		return MapControl2Native.jni_AddPlotLibrary(pathLibraryPath);
	}

	/**
	 * 移除标号库
	 * 
	 * @param libraryID
	 *            标号library id
	 */

	@Override
	public void removePlotLibrary(long libraryID) {

		MapControl2Native.jni_RemovePlotLibrary(libraryID);
	}

	@Override
	double GetCacheMapAngle() {

		return MapControl2Native.jni_GetCacheMapAngle(mTouchWnd);
	}

	/**
	 * mContext must be an Activity or the cast throws ClassCastException. The handle is checked
	 * again inside the runnable because the control may be disposed between posting and running.
	 */
	protected void taskRefreshCallBack(final boolean forceFlush) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (MapControl2.this.mTouchWnd != 0) {
					MapControl2Native.jni_RefreshTaskMapControl(
							MapControl2.this.mTouchWnd, forceFlush);
				}
			}
		});
	}

	public SnappedElement[] getSnappedElements() {

		// Native code reports a count, then fills parallel arrays: layer index, geometry ID and
		// snap mode per element, plus three x and three y slots each. A count of 0 returns null.
		if (mTouchWnd == 0) {
			String info = InternalMappingResource.loadString(
					"getSnappedElements()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}

		int elementsCount = MapControl2Native.jni_GetSnappedElementCount(mTouchWnd);

		m_snappedElements = null;
		if (elementsCount > 0) {
			m_snappedElements = new SnappedElement[elementsCount];

			int rgLayerIndex[] = new int[elementsCount];
			int rgGeometries[] = new int[elementsCount];
			int rgModes[] = new int[elementsCount];
			// Three slots per element; element i uses indices i*3 to i*3+2. E.g. with 2 elements
			// the arrays hold 6 values and element 1 reads xs[3], xs[4] and xs[5].
			double xs[] = new double[elementsCount * 3];
			double ys[] = new double[elementsCount * 3];
			MapControl2Native.jni_GetSnappedElements(mTouchWnd, rgLayerIndex,
					rgGeometries, rgModes, xs, ys);

			// 之后就和C层没有关系了，都是在jar层的事情
			Layers layers = this.getMap().getLayers();

			for (int i = 0; i < rgLayerIndex.length; i++) {

				// Layer indices refer to positions in the map's top-level layer list.
				Layer layer = layers.get(rgLayerIndex[i]);
				Point2D[] points = null;

				SnapMode snapMode = (SnapMode) InternalEnum
						.parseUGCValue(SnapMode.class, rgModes[i]);

				// 按捕捉模式取1、2或3个点
				switch (snapMode.value()) {
				// Modes in this group take one point from the first slot; the other two slots are
				// ignored.
				case 1:
				case 2:
				case 32:
				case 256:
				case 512:
				case 4096:
				case 8192:
					points = new Point2D[1];
					points[0] = new Point2D();
					points[0].setX(xs[i * 3]);
					points[0].setY(ys[i * 3]);

					break;
				// Modes in this group take two points from the first two slots.
				case 64:
				case 128:
				case 1024:
				case 2048:
					points = new Point2D[2];
					points[0] = new Point2D();
					points[0].setX(xs[i * 3]);
					points[0].setY(ys[i * 3]);

					points[1] = new Point2D();
					points[1].setX(xs[i * 3 + 1]);
					points[1].setY(ys[i * 3 + 1]);

					break;
				// Modes in this group take all three points.
				case 4:
				case 8:
				case 16:
					points = new Point2D[3];
					points[0] = new Point2D();
					points[0].setX(xs[i * 3]);
					points[0].setY(ys[i * 3]);

					points[1] = new Point2D();
					points[1].setX(xs[i * 3 + 1]);
					points[1].setY(ys[i * 3 + 1]);

					points[2] = new Point2D();
					points[2].setX(xs[i * 3 + 2]);
					points[2].setY(ys[i * 3 + 2]);

					break;
				// Any other mode leaves points null in the resulting element.
				default:
					break;
				}

				m_snappedElements[i] = new SnappedElement(layer,
						rgGeometries[i], snapMode, points);
			}
		}

		return m_snappedElements;
	}
	
	@Override
	public SnapSetting getSnapSetting() {
		if (mTouchWnd != 0) {
			// Created once from the native snap setting handle, then cached; later calls return
			// the same object.
			if (m_snapSetting == null) {
				long naviHandle = MapControl2Native
						.jni_GetSnapSetting(mTouchWnd);
				m_snapSetting = InternalSnapSetting.createInstance(naviHandle);
			}
			return m_snapSetting;
		} else {
			String info = InternalMappingResource
					.loadString("getSnapSetting()",
							"Handle_ObjectHasBeenDisposed",
							"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public void setSnapSetting(SnapSetting value) {
		if (mTouchWnd != 0) {
			if (value == null) {
				String info = InternalMappingResource
						.loadString(
								"setSnapSetting(SnapSetting  value)",
								"Global_ArgumentNull",
								"ui_mapping_resources");
				throw new NullPointerException(info);
			}

			// A disposed setting has handle 0 and is rejected before reaching native code.
			long handle = InternalHandle.getHandle(value);

			if (handle == 0) {
				String info = InternalMappingResource.loadString("SnapSetting value",
						"Global_ArgumentObjectHasBeenDisposed", "ui_mapping_resources");
				  throw new IllegalArgumentException(info);
			}

			MapControl2Native.jni_SetSnapSetting(mTouchWnd, handle);
		} else {
			String info = InternalMappingResource.loadString(
					"setSnapSetting(SnapSetting  value)",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}
	
	/**
	 * Native code fills one layer handle and one geometry ID per selected object. If any entry's
	 * layer is not found or its ID is -1, the method returns without firing, so the whole batch is
	 * dropped; e.g. 3 objects where the second has ID -1 notify nobody.
	 */
	private void getMultiSelected(MapControl2 mapcontrol, int count) {
		int nCount = count;
		long[] pLayer = new long[nCount];
		int []idCount = new int[nCount];
		MapControl2Native.jni_GetMultiSelected(mTouchWnd, pLayer, idCount);
		if (nCount == 0) {
			return;
		}
		Layers layers = getMap().getLayers();
		ArrayList<GeometrySelectedEvent> ges = new ArrayList<GeometrySelectedEvent>();
		for (int i = 0; i < nCount; i++) {
			Layer layer = checkLayerSelected(layers, pLayer[i]);
			final int selectID = idCount[i];
			if (layer != null && selectID != -1) {
				final GeometrySelectedEvent ge = new GeometrySelectedEvent(this, layer, selectID);
				ges.add(ge);
			}
			else {
				return;
			}
			
		}
		fireGeometryMultiSelected(mapcontrol, ges);
	}
	
	@Override
	public void addTouchPoint(Point pntTouch){
		if (mTouchWnd != 0) {
			// Null points are rejected; the point's x and y are passed to native code as they are.
			if (pntTouch == null) {

				String info = InternalResource.loadString(
						"point", "Global_ArgumentNull", "mapping_resources");

				throw new IllegalArgumentException(info);
			}
			MapControl2Native.jni_AddTouchPoint(mTouchWnd, pntTouch.getX(), pntTouch.getY());
		} else {
			String info = InternalMappingResource.loadString(
					"addTouchPoint()",
					"Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}

	
	}
	
	@Override
	public Collector getCollector(){
		// Same lazy pattern as getNavigation: returns null without caching if InternalCollector
		// cannot be loaded, and otherwise wraps the native collector handle together with this
		// control's window handle.
		if (mCollector != null) {
			return mCollector;
		} else if (mTouchWnd != 0) {
			long collectorHandle = MapControl2Native.jni_GetCollector(mTouchWnd);

			try {
				Class.forName("com.torrerio.mapping.InternalCollector");
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}

			mCollector = InternalCollector.createInstance(
					collectorHandle, mContext,mTouchWnd);
			
			return mCollector;
		} else {
			String info = InternalMappingResource.loadString(
					"getCollector()", "Handle_ObjectHasBeenDisposed", "ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}
	


	/**
	 * 设置采集的对象颜色
	 * 
	 * @param value
	 *            采集的对象颜色
	 */
	@Override
	public void setObjectColor(int value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetObjectColor(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回采集的对象颜色
	 * 
	 * @return 采集的对象颜色
	 */
	@Override
	public int getObjectColor() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetObjectColor(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 设置采集的对象宽度
	 * 
	 * @param value
	 *            采集的对象宽度
	 */
	@Override
	public void setObjectWidth(double value) {
		if (mTouchWnd != 0) {
			MapControl2Native.jni_SetObjectWidth(mTouchWnd, value);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	/**
	 * 返回采集的对象宽度
	 * 
	 * @return 采集的对象宽度
	 */
	@Override
	public double getObjectWidth() {
		if (mTouchWnd != 0) {
			return MapControl2Native.jni_GetObjectWidth(mTouchWnd);
		} else {
			String info = InternalMappingResource.loadString(
					"getEditGeometry()", "Handle_ObjectHasBeenDisposed",
					"ui_mapping_resources");
			throw new IllegalStateException(info);
		}
	}

	@Override
	public void setMapOverlay(boolean bIsMapOverlay)
	{
		// Passing false only records the flag; a transparent format and z-order applied earlier
		// stay in place.
		mIsMapOverlay = bIsMapOverlay;
		
		if(mIsMapOverlay)
		{
			mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
			setZOrderOnTop(true);
			setZOrderMediaOverlay(true);
		}
	}
	
	@Override
	public boolean getMapOverlay()
	{
		return mIsMapOverlay;
	}
}
