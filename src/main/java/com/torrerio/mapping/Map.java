/*
 * Wraps a native map object reached through a long handle: nearly every public method first checks
 * that the handle is non-zero, then forwards to MapNative and turns the raw arrays or pointers it
 * gets back into Point2D, Rectangle2D or wrapper objects. Layers, tracking layer, screen layer,
 * background style, coordinate system and transform parameter wrappers are created lazily from
 * native pointers and cached in fields. setWorkspace closes the current map, attaches the native
 * map to a workspace and registers a save hook that calls saveCurMap. open and close run on a
 * worker thread in OpenGL mode while the caller polls. View changes notify parameter listeners
 * and, while the map control is not yet created, are also recorded in mMapStatusOperation.
 */
package com.torrerio.mapping;

import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;
import com.torrerio.data.EncodeType;
import com.torrerio.data.Environment;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.MapSaveListener;
import com.torrerio.data.Maps;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Point3D;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Ownership of the native handle depends on the constructor: the public constructors and the
 * MapSurfaceView one pass true to setHandle, so dispose deletes the native map, while the wrappers
 * built around a handle from a map control or another caller pass false and leave deletion to the
 * owner.
 */
public class Map extends com.torrerio.data.InternalHandleDisposable {
	private static final int COMPLEVEL = 5;
	/**
	 * Static, so one translator listener is shared by every Map instance: the last
	 * setPrjCoordSysTransListener call on any map replaces it, and prjTranslateCallBack reads it
	 * no matter which map the points came from.
	 */
	static transient PrjCoordSysTranslatorListener m_PrjCoordSysTranslatorListener;
	/**
	 * Java-side copy of the image size, 255 by 255 until setImageSize changes it; reset pushes it
	 * to the native map, and openMap and closeMap reapply it after the native open or close.
	 */
	private int m_width = 255;
	private int m_height = 255;
	private Workspace m_workspace = null;
	/**
	 * Cached Layers wrapper; clearLayers sets it to null so the next getLayers call wraps the
	 * native layers again after a map is opened.
	 */
	private Layers m_layers = null;
	private TrackingLayer m_trackingLayer = null;
	private ScreenLayer m_screenLayer = null;
	private GeoStyle m_backGroundStyle = null;
	private PrjCoordSys m_prjCoordSys = null;
	private CoordSysTransParameter m_transParameter = null;
	Layer mEditLayer = null;
	/**
	 * Set true by a successful attach in setWorkspace and at the end of openMap, set false by
	 * closeMap; all three save methods refuse to run while it is false.
	 */
	boolean isMapOpen = false;
	/**
	 * Kept here, not only on the Layers wrapper, because openMap builds a new Layers object and
	 * copies each of these listeners onto it.
	 */
	private Vector<LayersStateListener> mLayersStateListeners = new Vector<LayersStateListener>();
	private MapLoadedListener mMapLoadedListener = null;
	boolean isEditable = false;
	private AbstractMapControl m_mapControl = null;
	private long m_selfEventHandle = 0;
	private Vector<MapOperateListener> mMapOperateListeners = new Vector<MapOperateListener>();
	/**
	 * Told about bounds and scale changes; setViewBounds, setCenter and setScale notify before the
	 * native call, while zoom and viewEntire notify afterwards with values read back from the
	 * native map.
	 */
	Vector<MapParameterChangedListener> mMapParamChangedListener = new Vector<MapParameterChangedListener>();
	/**
	 * Extra bounds kept by setCacheBounds; while it is null, getCacheBounds falls back to the
	 * current native view bounds.
	 */
	private Rectangle2D mCacheBounds = null;
	/**
	 * Set true at the start of close and set back to false by open, by setWorkspace after its
	 * close, and by dispose; it stays true after a plain close call.
	 */
	boolean bMapClosing = false;
	private MapView mMapView = null;
	private MapSaveListener mapSaveListener = null;
	/**
	 * Java-side dirty flag, separate from the native flag read by isModified; setters raise it,
	 * closeMap and resetSaveEnable clear it, and checkSaveEnable reads it to decide whether the
	 * workspace save hook saves this map.
	 */
	private boolean isModefied = false;
	/**
	 * Holds view operations issued while a map control is attached but its mIsCreated flag is
	 * still false; within this class entries are only ever appended.
	 */
	public Vector<MapStatusOperation> mMapStatusOperation = new Vector<Map.MapStatusOperation>();
	private Legend m_Legend;

	/**
	 * Creates a new native map owned by this wrapper and registers it for native events; reset
	 * applies the default 255 by 255 image size, and the modified flag is cleared after naming so
	 * a new map starts unmodified.
	 */
	public Map() {
		long handle = MapNative.jni_New();
		setHandle(handle, true);
		m_selfEventHandle = MapNative.jni_RegisteAllEvents(handle, this);
		reset();

		MapNative.jni_SetName(getHandle(), "UntitledMap");
		MapNative.jni_SetModified(getHandle(), false);
	}

	/**
	 * Wraps an existing handle without owning it; no reset or naming is done, so the native map
	 * keeps its current state.
	 */
	private Map(long handle) {
		setHandle(handle, false);
		MapNative.jni_RegisteAllEvents(handle, this);
	}

	/**
	 * The control is kept so that refresh, the pixel conversions and the queueing of view
	 * operations all go through it.
	 */
	private Map(long handle, AbstractMapControl mapControl) {
		setHandle(handle, false);
		m_mapControl = mapControl;
		MapNative.jni_RegisteAllEvents(handle, this);
		MapNative.jni_SetName(getHandle(), "UntitledMap");
		MapNative.jni_SetModified(getHandle(), false);
	}

	/**
	 * Takes ownership of the given handle; the view argument is not stored, and mMapView is set
	 * only through setMapView.
	 */
	private Map(long handle, MapSurfaceView mapView) {
		setHandle(handle, true);
		MapNative.jni_RegisteAllEvents(handle, this);
		MapNative.jni_SetName(getHandle(), "UntitledMap");
		MapNative.jni_SetModified(getHandle(), false);
	}

	/**
	 * Minimal wrapper: no event registration, no naming, no ownership.
	 */
	private Map(long handle, String className) {
		setHandle(handle, false);
	}

	@SuppressWarnings("deprecation")
	public Map(Workspace workspace) {
		if (workspace == null) {
			String message = InternalResource.loadString("workspace", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long workspaceHandle = com.torrerio.data.InternalHandle.getHandle(workspace);
		if (workspaceHandle == 0) {
			String message = InternalResource.loadString("workspace", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = MapNative.jni_New();
		setHandle(handle, true);
		m_selfEventHandle = MapNative.jni_RegisteAllEvents(handle, this);
		reset();
		setWorkspace(workspace);

		m_workspace = workspace;

		MapNative.jni_SetName(getHandle(), "UntitledMap");
		MapNative.jni_SetModified(getHandle(), false);
	}

	/***
	 * @exclude
	 */
	void setLayersStateListener(LayersStateListener listener) {
		// Null and already-registered listeners are ignored, so each listener is stored at most
		// once.
		if (listener != null && !mLayersStateListeners.contains(listener)) {
			mLayersStateListeners.add(listener);
		}
	}

	/***
	 * @exclude
	 */
	boolean removeLayersStateListener(LayersStateListener listener) {
		// Returns true only when the listener was found and removed; null or unknown listeners
		// return false.
		boolean bSuccess = false;
		if (listener != null) {
			int index = mLayersStateListeners.indexOf(listener);
			if (index != -1) {
				mLayersStateListeners.remove(index);
				bSuccess = true;
			}
		}
		return bSuccess;
	}

	/**
	 * closeMap, setBackgroundStyle and setScale pass true here, while setPrjCoordSys passes false;
	 * the flag goes straight to the native stop call.
	 */
	protected void stopRenderMap(boolean forceStoped) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setAddtionalSetting(LayerSetting layerSetting)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_StopRenderMap(getHandle(), forceStoped);
	}

	public void setMapOperateListener(MapOperateListener listener) {
		if (listener != null && !mMapOperateListeners.contains(listener)) {
			mMapOperateListeners.add(listener);
		}
	}

	public boolean removeMapOperateListener(MapOperateListener listener) {
		boolean bSuccess = false;
		if (listener != null) {
			int index = mMapOperateListeners.indexOf(listener);
			if (index != -1) {
				mMapOperateListeners.remove(index);
				bSuccess = true;
			}
		}
		return bSuccess;
	}

	public String getName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetName(getHandle());
	}

	public String getDescription() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDescription()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetDescription(getHandle());
	}

	public void setDescription(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setDescription(String value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null description is stored as an empty string instead of being rejected.
		if (value == null) {
			value = "";
		}
		// Raising the Java dirty flag makes checkSaveEnable allow the workspace save hook to save
		// this map.
		isModefied = true;
		MapNative.jni_SetDescription(getHandle(), value);
	}


	/***
	 * 获取地图的旋转角度。
	 * 
	 * @return 地图的旋转角度。
	 */
	public double getAngle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getAngle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetAngle(getHandle());
	}
	
	/***
	 * 设置地图的旋转角度。
	 * 
	 * @param value 设置地图的旋转角度
	 */
	public void setAngle(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setAngle(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_SetAngle(getHandle(), value);
	}

	public GeoStyle getBackgroundStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getBackgroundStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The wrapper is built once and the same object is returned afterwards; if the native
		// pointer is 0, the field stays null and the lookup is retried on the next call.
		if (m_backGroundStyle == null) {
			long bgStylePtr = MapNative.jni_GetBackGroundStyle(getHandle());
			if (bgStylePtr != 0) {
				m_backGroundStyle = InternalGeoStyle.createInstance(bgStylePtr);
			}
		}
		return m_backGroundStyle;
	}

	/***
	 * 获取地图是否为动态投影。
	 * 
	 * @return 地图是否为动态投影。
	 */
	public boolean isDynamicProjection() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsDynamicProjection()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetIsDynamicProjection(getHandle());
	}

	/***
	 * 设置地图是否为动态投影。
	 * 
	 * @param value 地图是否为动态投影
	 */
	public void setDynamicProjection(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsDynamicProjection(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		isModefied = true;
		MapNative.jni_SetIsDynamicProjection(getHandle(), value);
	}

	/***
	 * 设置地图的背景风格。
	 * 
	 * @param style 地图的背景风格
	 */
	public void setBackgroundStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setBackgroundStyle(GeoStyle value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A style whose native handle is already gone is rejected the same way as a disposed map.
		long styleHandle = com.torrerio.data.InternalHandle.getHandle(style);
		if (styleHandle == 0) {
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		isModefied = true;
		// The native map receives the handle of a clone, so the caller's style object remains
		// separate from the one the map holds; rendering is force-stopped before the swap.
		long styleCloneHandle = com.torrerio.data.InternalHandle.getHandle(style.clone());
		stopRenderMap(true);
		MapNative.jni_SetBackgroundStyle(getHandle(), styleCloneHandle);
	}
	/***
	 * 获取地图范围。
	 * 
	 * @return 地图范围。
	 */
	public Rectangle2D getBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getBounds()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native call fills four values, which are passed in order to the Rectangle2D
		// constructor.
		double[] buffer = new double[4];
		MapNative.jni_GetBounds(getHandle(), buffer);
		return new Rectangle2D(buffer[0], buffer[1], buffer[2], buffer[3]);
	}

	public Rectangle2D getViewBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getViewBounds()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		double[] params = new double[4];
		MapNative.jni_GetViewBounds(getHandle(), params);
		return new Rectangle2D(params[0], params[1], params[2], params[3]);
	}

	Rectangle2D getCacheBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getViewBounds()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		Rectangle2D cacheBounds = null;
		// Both branches return a new rectangle, so callers cannot change the cached bounds through
		// the result.
		if (mCacheBounds == null) {
			double[] params = new double[4];
			MapNative.jni_GetViewBounds(getHandle(), params);
			cacheBounds = new Rectangle2D(params[0], params[1], params[2], params[3]);
		} else {
			cacheBounds = new Rectangle2D(mCacheBounds);
		}
		return cacheBounds;
	}

	/**
	 * Needs a non-null rect; once the cache exists it is updated field by field instead of being
	 * replaced.
	 */
	void setCacheBounds(Rectangle2D rect) {
		if (mCacheBounds == null) {
			mCacheBounds = new Rectangle2D(rect);
		} else {
			mCacheBounds.setLeft(rect.getLeft());
			mCacheBounds.setBottom(rect.getBottom());
			mCacheBounds.setRight(rect.getRight());
			mCacheBounds.setTop(rect.getTop());
		}
	}

	/**
	 * A null view is ignored, so once set, mMapView cannot be cleared through this method.
	 */
	void setMapView(MapView mapView) {
		if (mapView != null) {
			mMapView = mapView;
		}
	}

	public MapView getMapView() {
		return mMapView;
	}

	/**
	 * 获取是否允许 ViewBounds 锁定。
	 * 
	 */
	public boolean isViewBoundsLocked() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapNative.jni_GetIsViewBoundsLocked(getHandle());
	}

	public void setViewBoundsLocked(boolean isViewBoundsLocked) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		MapNative.jni_SetIsViewBoundsLocked(getHandle(), isViewBoundsLocked);
	}

	/***
	 * 设置地图视图区域大小。
	 * 
	 * @param rect 新设置的视图范围
	 */
	public void setViewBounds(Rectangle2D rect) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setViewBounds(Rectangle2D value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (rect == null) {
			String message = InternalResource.loadString("rect", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Zero width or height passes these checks, unlike setLockedViewBounds, which requires
		// both to be strictly positive.
		if (rect.getHeight() < 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (rect.getWidth() < 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Listeners receive the centre of the requested rectangle before the native map applies
		// it.
		for (MapParameterChangedListener parmChanged : mMapParamChangedListener) {
			parmChanged.boundsChanged(rect.getCenter());
		}
		MapNative.jni_SetViewBounds(getHandle(), rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
		// The caller's rect is queued by reference, so later changes to that object also change
		// the queued entry.
		if (m_mapControl != null && !m_mapControl.mIsCreated) {
			MapStatusOperation object = new MapStatusOperation();
			object.mViewBounds = rect;
			object.mOperation = Operation.SETVIEWBOUNDS;
			mMapStatusOperation.add(object);
		}
	}


	/***
	 * 获取锁定的视图范围。
	 * 
	 * @return  锁定的视图范围。
	 */
	public Rectangle2D getLockedViewBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getViewBounds()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		double[] params = new double[4];
		MapNative.jni_GetLockedViewBounds(getHandle(), params);
		return new Rectangle2D(params[0], params[1], params[2], params[3]);
	}
	
	/***
	 * 设置锁定的视图范围。
	 * 
	 * @param rect 锁定的视图范围
	 */
	public void setLockedViewBounds(Rectangle2D rect) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setViewBounds(Rectangle2D value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (rect == null) {
			String message = InternalResource.loadString("rect", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Strictly positive: a zero-height or zero-width lock rectangle is rejected.
		if (rect.getHeight() <= 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (rect.getWidth() <= 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		MapNative.jni_SetLockedViewBounds(getHandle(), rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
	}

	/***
	 * 获取当前地图的中心点。
	 * 
	 * @return  当前地图的中心点。
	 */
	public Point2D getCenter() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCenter()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		double[] buffer = new double[2];
		MapNative.jni_GetCenter(getHandle(), buffer);
		return new Point2D(buffer[0], buffer[1]);
	}
	
	/***
	 * 设置当前地图的中心点。
	 * 
	 * @param point 当前地图的中心点
	 */
	public void setCenter(Point2D point) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setCenter(Point2D point)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (point == null) {
			String message = InternalResource.loadString("point", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Listeners hear the new centre before the native call applies it.
		for (MapParameterChangedListener parmChanged : mMapParamChangedListener) {
			parmChanged.boundsChanged(point);
		}
		isModefied = true;
		MapNative.jni_SetCenter(getHandle(), point.getX(), point.getY());

		// As in setViewBounds, the point is queued by reference.
		if (m_mapControl != null && !m_mapControl.mIsCreated) {
			MapStatusOperation object = new MapStatusOperation();
			object.mCenter = point;
			object.mOperation = Operation.SETCENTER;
			mMapStatusOperation.add(object);
		}
	}

	/***
	 * 返回地图绘制是否进行抗锯齿处理。
	 * 
	 * @return  地图绘制是否进行抗锯齿处理。
	 */
	public boolean isAntialias() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsAntialias()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapNative.jni_GetIsSmoothingMode(getHandle());
	}
	
	/***
	 * 设置地图绘制是否进行抗锯齿处理。
	 * 
	 * @param value 地图绘制是否进行抗锯齿处理
	 */
	public void setAntialias(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsAntialias(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		isModefied = true;
		MapNative.jni_SetIsSmoothingMode(getHandle(), value);
	}


	/***
	 * 返回地图是否还未被保存而进行了一些修改。
	 * 
	 * @return  地图是否还未被保存而进行了一些修改。
	 */
	public boolean isModified() {
		// Reads the native modified flag only; the Java-side isModefied flag used by the save hook
		// is separate.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsModified()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetIsModified(getHandle());
	}
	
	/***
	 * 设置地图是否处于已经修改的状态。
	 * 
	 * @param value 地图是否处于已经修改的状态
	 */
	public void setModified(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setModified(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Only the native flag changes; isModefied is left as it is, so checkSaveEnable can still
		// see earlier Java-side edits.
		MapNative.jni_SetIsModified(getHandle(), value);
	}

	/***
	 * 获取地图背景是否会被填充。
	 * 
	 * @return  地图背景是否会被填充。
	 */
	public boolean isPaintBackground() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsPaintBackground()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetIsPaintBackground(getHandle());
	}

	/***
	 * 设置地图背景是否会被填充。
	 * 
	 * @param value 地图背景是否会被填充
	 */
	public void setPaintBackground(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsPaintBackground(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_SetIsPaintBackground(getHandle(), value);
	}

	/***
	 * 获取当前TrackingLayer对象。
	 * 
	 * @return  当前TrackingLayer对象。
	 */
	public TrackingLayer getTrackingLayer() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTrackingLayer()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// When the native pointer is 0, null is returned without caching, so a later call tries
		// again.
		if (m_trackingLayer == null) {
			long trackingLayerPtr = MapNative.jni_GetTrackingLayer(getHandle());
			if (trackingLayerPtr == 0) {
				return null;
			}
			m_trackingLayer = TrackingLayer.createInstance(trackingLayerPtr, this);
		}
		return m_trackingLayer;
	}

	/***
	 * 获取当前ScreenLayer对象。
	 * 
	 * @return  当前ScreenLayer对象。
	  */
	public ScreenLayer getScreenLayer() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getScreenLayer()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (m_screenLayer == null) {
			long screenLayerPtr = MapNative.jni_GetScreenLayer(getHandle());
			if (screenLayerPtr == 0) {
				return null;
			}
			m_screenLayer = ScreenLayer.createInstance(screenLayerPtr, this);
		}
		return m_screenLayer;
	}

	/***
	 * 获取地图坐标系统。
	 * 
	 * @return  地图坐标系统。
	 */
	public PrjCoordSys getPrjCoordSys() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getPrjCoordSys()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Cached after the first non-zero native pointer; later calls return the same wrapper.
		if (m_prjCoordSys == null) {
			long ugHandle = MapNative.jni_GetPrjCoordSys(getHandle());
			if (ugHandle != 0) {
				m_prjCoordSys = InternalPrjCoordSys.createInstance(ugHandle, false);
			}
		}
		return m_prjCoordSys;
	}
	
	/***
	 * 设置地图坐标系统。
	 * 
	 * @param value 地图坐标系统。
	 */
	public void setPrjCoordSys(PrjCoordSys value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// A null value and a disposed one both produce the argument-null message.
		if (value == null || InternalHandle.getHandle(value) == 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		isModefied = true;
		long ugPrjHandle = InternalHandle.getHandle(value);
		// Unlike setBackgroundStyle, rendering is stopped without forcing before the coordinate
		// system is swapped.
		stopRenderMap(false);
		MapNative.jni_SetPrjCoordSys(getHandle(), ugPrjHandle);
	}

	/***
	 * 获取添加到地图中的图层集合。
	 * 
	 * @return   添加到地图中的图层集合。
	 */
	public Layers getLayers() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLayers()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Rebuilt lazily, which is how openMap picks up the layers of the newly opened map after
		// clearLayers.
		if (m_layers == null) {
			long layersHandle = MapNative.jni_GetLayersHandle(getHandle());
			if (layersHandle != 0) {
				m_layers = Layers.createInstance(layersHandle, this);
			}
		}

		return m_layers;
	}

	/***
	 * 获取地图所属的工作空间。
	 * 
	 * @return  地图所属的工作空间。
	 */
	public Workspace getWorkspace() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getWorkspace()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return m_workspace;
	}

	/***
	 * 设置地图所属的工作空间。
	 * 
	 * @param workspace 需要设定的工作空间
	 */
	public void setWorkspace(Workspace workspace) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setWorkspace(Workspace workspace)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Nothing happens when the same workspace is passed again; otherwise the old one is
		// checked, the current map closed and the save hook moved.
		if (getWorkspace() == null || !getWorkspace().equals(workspace)) {
			// Switching away from a workspace that was already disposed throws, because closing
			// the map and removing the save hook both need it alive.
			if (m_workspace != null) {
				long oldWorkspaceHandle = com.torrerio.data.InternalHandle.getHandle(m_workspace);
				if (oldWorkspaceHandle == 0) {
					String message = InternalResource.loadString("setWorkspace()", "Map_DontDisposeOldWorkspace",
							"mapping_resources");
					throw new IllegalStateException(message);
				}
			}
			
			// 切换工作空间前先关闭当前打开的地图
			close();
			// close has just set bMapClosing to true; it is reset here because the map stays
			// usable after the switch.
			bMapClosing = false;
			// Detaching: the save hook is removed from the old workspace and no new one is
			// attached.
			if (workspace == null) {
				if (m_workspace != null) {
					m_workspace.removeMapSaveListener(mapSaveListener);
				}
				m_workspace = null;
			} else {
				long workspaceHandle = com.torrerio.data.InternalHandle.getHandle(workspace);
				if (workspaceHandle == 0) {
					String message = InternalResource.loadString("workspace", "Handle_ObjectHasBeenDisposed",
							"mapping_resources");
					throw new IllegalArgumentException(message);
				}
				// The native map is attached first, so a failure leaves the Java fields and
				// listener registrations untouched.
				MapNative.jni_SetWorkspace(getHandle(), workspaceHandle);
				if (m_workspace != null) {
					m_workspace.removeMapSaveListener(mapSaveListener);
				}
				m_workspace = workspace;
				// One listener object is made once and reused, so removeMapSaveListener on any
				// workspace finds the same instance that was added.
				if (mapSaveListener == null) {
					mapSaveListener = new MapSaveListener() {

						@Override
						public String saveMap() {
							return saveCurMap();
						}
					};
				}
				m_workspace.addMapSaveListener(mapSaveListener);
				// Attaching counts as open, so save and saveAs can run without calling open first.
				isMapOpen = true;
			}
		
		}

	}
	
	/***
	 * 获取图片的宽度。
	 * 
	 * @return  图片的宽度。
	 */
	public int getImageSizeWidth() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsModified()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The size that setImageSize stored, with or without a map control.
		int width = m_width;
		if (m_mapControl != null) {
			width = m_width;
		}
		return width;

	}
	
	/***
	 * 获取图片的高度。
	 * 
	 * @return  图片的高度。
	 */
	public int getImageSizeHeight() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsModified()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		int height = m_height;
		if (m_mapControl != null) {
			height = m_height;
		}
		return height;
	}

	/***
	 * 更新图片的大小。
	 * 
	 * @param width 新的图片的宽度
	 * @param height 新的图片的高度
	 */
	public void setImageSize(int width, int height) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsModified()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Both dimensions must be positive; zero or negative values throw before any state
		// changes.
		if (width <= 0) {
			String message = InternalResource.loadString("size", "Map_ImageWidthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (height <= 0) {
			String message = InternalResource.loadString("size", "Map_ImageWidthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		// Stored before the native call, so the getters return the new size, and openMap and
		// closeMap restore it later.
		m_width = width;
		m_height = height;
		MapNative.jni_SetImageSize(getHandle(), width, height);
	}

	/***
	 * 把屏幕像素坐标转换成地图坐标，即根据指定的地图上的像素点获取对应的地图坐标。
	 * 
	 * @param point 地图上的一个像素点
	 * @return  对应的地图坐标
	 */
	public Point2D pixelToMap(Point point) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("pixelToMap(Point point)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (point == null) {
			String message = InternalResource.loadString("point", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The rotation comes from the control's cached angle, or 0 with no control; the OpenGL
		// flag is passed so the native side converts for the active render mode, and the result
		// comes back through the two-element array.
		double dAngle = 0.0;
		if (m_mapControl != null) {
			dAngle = m_mapControl.GetCacheMapAngle();
		}
		boolean isOpenGL = Environment.isOpenGLMode();
		double[] point2D = new double[2];
		MapNative.jni_PixelToMap(getHandle(), point.getX(), point.getY(), dAngle, isOpenGL, point2D);
		double x = point2D[0];
		double y = point2D[1];
		return new Point2D(x, y);
	}
	
	/***
	 * 把地图坐标转换成屏幕像素坐标。
	 * 
	 * @param point 地图坐标
	 * @return  对应的屏幕像素坐标
	 */
	public Point mapToPixel(Point2D point) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("mapToPixel(Point2D point)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (point == null) {
			String message = InternalResource.loadString("point", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Same angle and OpenGL handling as pixelToMap; the native side writes integer pixel
		// coordinates into the array.
		double dAngle = 0.0;
		if (m_mapControl != null) {
			dAngle = m_mapControl.GetCacheMapAngle();
		}
		boolean isOpenGL = Environment.isOpenGLMode();
		int[] points = new int[2];
		MapNative.jni_MapToPixel(getHandle(), point.getX(), point.getY(), dAngle, isOpenGL, points);
		int x = points[0];
		int y = points[1];
		return new Point(x, y);
	}

	/***
	 * 打开地图。
	 * 
	 * @param name 要打开的地图名称
	 * @return  地图是否打开成功
	 */
	private boolean openMap(String name) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("open(String name)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// A workspace must be attached and still alive, because the map is looked up by name in
		// its Maps collection.
		if (m_workspace == null || com.torrerio.data.InternalHandle.getHandle(m_workspace) == 0) {
			String message = InternalResource.loadString("open(String name)", "Map_SetTheWorkspaceFirst",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Null names, empty names and names of only whitespace are rejected.
		if (name == null || name.trim().length() == 0) {
			String message = InternalResource.loadString("name", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		Maps maps = m_workspace.getMaps();
		// An unknown name gives -1 and an argument exception; the native open receives the stored
		// entry, not the caller's string.
		int index = maps.indexOf(name);
		if (index == -1) {
			String message = InternalResource.loadString("name", "Global_SpecifiedNameNotExist",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The Java-held image size is captured before the native open and reapplied after it, so
		// opening keeps the current size.
		int width = getImageSizeWidth();
		int height = getImageSizeHeight();
		boolean result = MapNative.jni_Open(getHandle(), maps.get(index));
		setImageSize(width, height);
		// Only on success are the old layer wrappers released, new ones built and the stored
		// layer-state listeners attached to them.
		if (result) {
			clearLayers();
			getLayers();
			if (m_layers != null) {
				for (LayersStateListener listener : mLayersStateListeners) {
					m_layers.setLayersStateListener(listener);
				}
			}
		}
		// These steps run whether or not the native open succeeded: editing is turned off,
		// listeners are told the map opened and isMapOpen becomes true.
		isEditable = false;
		if (mMapOperateListeners != null) {
			for (MapOperateListener listener : mMapOperateListeners) {
				listener.mapOpened();
			}
		}
		isMapOpen = true;
		return result;
	}

	/***
	 * 关闭地图。
	 * 
	 */
	private void closeMap() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("close()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		/*
		 * 关闭前先停止地图渲染
		 */
		this.stopRenderMap(true);
		
		// The workspace-related steps run only while one is attached; isMapOpen and isModefied are
		// reset in every case.
		if (m_workspace != null) {
			long oldWorkspaceHandle = com.torrerio.data.InternalHandle.getHandle(m_workspace);
			if (oldWorkspaceHandle == 0) {
				String message = InternalResource.loadString("close()", "Map_CloseMapBeforeDisposeWksp",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			int width = getImageSizeWidth();
			int height = getImageSizeHeight();
			// Layer wrappers give up their handles before the native close, so none of them keep
			// pointing into the closed map.
			clearLayers();
			MapNative.jni_Close(getHandle());
			setImageSize(width, height);
			if (m_mapControl != null) {
				m_mapControl.reset();
				m_mapControl.postInvalidate();
			}
			if (mMapOperateListeners != null) {
				for (MapOperateListener listener : mMapOperateListeners) {
					listener.mapClosed();
				}
			}
			
			// The save hook is removed so the workspace no longer saves this map; setWorkspace
			// adds it again when a workspace is attached.
			if (mapSaveListener != null) {
				m_workspace.removeMapSaveListener(mapSaveListener);
			}
			isEditable = false;
		}
		isMapOpen = false;
		isModefied = false;
	}

	/**
	 * Clears the closing flag, so a map closed earlier counts as active again from here on.
	 */
	public boolean open(String name) {
		bMapClosing = false;
		if (Environment.isOpenGLMode()) {
			final String mapName = name;
			bRuningOpen = true;
			// In OpenGL mode the open runs on a worker thread while this thread polls bRuningOpen
			// every 50 ms, so the call still blocks until openMap finishes; bOpen carries the
			// result back. An exception thrown inside openMap is carried back and thrown here.
			final RuntimeException[] openError = new RuntimeException[1];
			new Thread() {
				public void run() {
					super.run();
					try {
						bOpen = openMap(mapName);
					} catch (RuntimeException e) {
						openError[0] = e;
					} finally {
						bRuningOpen = false;
					}
				};
			}.start();
			// Interruptions during the sleep are swallowed, so the loop ends only when the worker
			// clears bRuningOpen.
			while (bRuningOpen) {
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
			if (openError[0] != null) {
				throw openError[0];
			}
			return bOpen;
		} else {
			return openMap(name);
		}
	}
	
	/**
	 * Each layer's handle is cleared, the list emptied and the wrapper dropped; with no cached
	 * layers nothing happens.
	 */
	private void clearLayers() {
		if (m_layers != null) {
			ArrayList<Layer> layersList = m_layers.getLayersList();
			int size = layersList.size();
			for (int i = 0; i < size; i++) {
				Layer layer = layersList.get(i);
				layer.clearHandle();
			}
			layersList.clear();
			m_layers = null;
		}
	}

	// 关闭地图，存在多线程。
	public void close() {
		// Same threading pattern as open: in OpenGL mode closeMap runs on a worker thread while
		// this thread polls every 50 ms, and an exception thrown in closeMap is rethrown here.
		bMapClosing = true;
		if (!Environment.isOpenGLMode()) {
			closeMap();
		} else {
			bRuningClose = true;
			final RuntimeException[] closeError = new RuntimeException[1];
			new Thread() {
				public void run() {
					super.run();
					try {
						closeMap();
					} catch (RuntimeException e) {
						closeError[0] = e;
					} finally {
						bRuningClose = false;
					}
				};
			}.start();
			while (bRuningClose) {
				try {
					Thread.sleep(50);
				} catch (Exception e) {}
			}
			if (closeError[0] != null) {
				throw closeError[0];
			}
		}
	}

	/***
	 * @exclude
	 */
	volatile boolean bOpen = false;
	volatile boolean bRuningOpen = false;
	volatile boolean bRuningClose = false;

	/***
	 * @exclude
	 */
	boolean isMapOpen() {
		return isMapOpen;
	}

	/***
	 * 按指定比例缩放地图，缩放比例必须大于0。
	 * 
	 * @param ratio 缩放比例
	 */
	public void zoom(double ratio) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("zoom(double ratio)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Zero and negative ratios are rejected; after the native zoom, listeners receive the
		// scale read back from the native map.
		if (ratio <= 0) {
			String message = InternalResource.loadString("ratio", "Map_ZoomRatioShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapNative.jni_Zoom(getHandle(), ratio);
		for (MapParameterChangedListener parmChanged : mMapParamChangedListener) {
			parmChanged.scaleChanged(getScale());
		}
	}
	
	/***
	 * 平移地图。
	 * 
	 * @param offsetX 地图横向平移的偏移值
	 * @param offsetY 地图竖向平移的偏移值
	 */
	public void pan(double offsetX, double offsetY) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("pan(double offsetX, double offsetY)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_Pan(getHandle(), offsetX, offsetY);
	}

	/***
	 * 获取地图的比例尺。
	 * 
	 * @return  地图的比例尺。
	 */
	public double getScale() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getScale()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return MapNative.jni_GetScale(getHandle());
	}

	/***
	 * 设置地图的比例尺。
	 * 
	 * @param value 新设置的比例尺
	 */
	public void setScale(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setScale(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// A scale of 0 passes this check; only negative values are rejected.
		if (value < 0) {
			String message = InternalResource.loadString("value", "MapSacleShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Listeners receive the requested value before the native map applies it, and rendering is
		// force-stopped before the change.
		for (MapParameterChangedListener parmChanged : mMapParamChangedListener) {
			parmChanged.scaleChanged(value);
		}

		isModefied = true;
		stopRenderMap(true);
		MapNative.jni_SetScale(getHandle(), value);

		if (m_mapControl != null && !m_mapControl.mIsCreated) {
			MapStatusOperation object = new MapStatusOperation();
			object.mScale = value;
			object.mOperation = Operation.SETSCALE;
			mMapStatusOperation.add(object);
		}
	}

	/***
	 * 返回地图固定比例尺输出的最大比例尺。
	 * 
	 * @return  地图固定比例尺输出的最大比例尺。
	 */
	public double getMaxScale() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setScale(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetMaxScale(getHandle());
	}

	/***
	 * 返回地图固定比例尺输出的最小比例尺。
	 * 
	 * @return  地图固定比例尺输出的最小比例尺。
	 */
	public double getMinScale() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setScale(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetMinScale(getHandle());
	}

	/***
	 * 显示地图全图。
	 * 
	 */
	public void viewEntire() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("viewEntire()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native full-extent call is given the Java-held image size.
		int width = getImageSizeWidth();
		int height = getImageSizeHeight();
		MapNative.jni_ViewEntire(getHandle(), width, height);
		// Each listener receives both the new scale and the new centre read back after the change,
		// and the display is redrawn before the operation is queued.
		for (MapParameterChangedListener parmChanged : mMapParamChangedListener) {
			parmChanged.scaleChanged(getScale());
			parmChanged.boundsChanged(getCenter());
		}
		refresh();

		if (m_mapControl != null && !m_mapControl.mIsCreated) {
			MapStatusOperation object = new MapStatusOperation();
			object.mOperation = Operation.VIEWENTIRE;
			mMapStatusOperation.add(object);
		}
	}

	/***
	 * @exclude
	 */
	@Override
	public void dispose() {
		// Only an owning wrapper deletes the native map; the workspace must still be alive, then
		// the map is closed, the native object deleted, the handle cleared and the save hook
		// removed.
		if (getIsDisposable()) {

			if (m_workspace != null) {
				if (com.torrerio.data.InternalHandle.getHandle(m_workspace) == 0) {
					String message = InternalResource.loadString("dispose()", "Map_DontDisposeWkspBeforeMap",
							"mapping_resources");
					throw new IllegalStateException(message);
				}
			}
			close();
			bMapClosing = false;
			MapNative.jni_Delete(getHandle());
			clearHandle();
			if (m_workspace != null) {
				m_workspace.removeMapSaveListener(mapSaveListener);
				mapSaveListener = null;
			}
		}

	}

	protected static void clearHandle(Map map) {
		map.clearHandle();
	}

	/**
	 * Native reset followed by re-applying the Java-held size, so a reset map keeps m_width by
	 * m_height.
	 */
	private void reset() {
		MapNative.jni_Reset(getHandle());
		setImageSize(m_width, m_height);
	}

	AbstractMapControl getMapControl() {
		return m_mapControl;
	}

	/***
	 * 重新绘制地图画面。
	 * 
	 */
	public void refresh() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("refresh()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The map control takes priority; a map view is refreshed only when there is no control,
		// and with neither nothing is redrawn.
		if (m_mapControl != null) {
			m_mapControl.refresh();
		} else if (mMapView != null) {
			mMapView.refresh();
		}
	}

	protected static Map createInstance(long handle, AbstractMapControl mapControl) {
		return new Map(handle, mapControl);
	}

	protected static Map createInstance(long handle, MapSurfaceView mapView) {
		return new Map(handle, mapView);
	}

	/***
	 * 把地图信息转换成XML字符串。
	 * 
	 * @return  转换后的XML字符串
	 */
	public String toXML() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toXML()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Needs a live attached workspace, checked through isWorkspaceAttatched.
		if (!isWorkspaceAttatched()) {
			String message = InternalResource.loadString("toXML()", "Map_WorkspaceIsEmpty", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_ToXML(getHandle());
	}

	private boolean isWorkspaceAttatched() {
		return m_workspace != null
				&& com.torrerio.data.InternalHandle.getHandle(m_workspace) != 0;
	}

	/**
	 * Static entry points that receive the map as an argument; each does nothing for a null map.
	 */
	protected static void angleChangeCallback(Map map, double angle) {
		if (map != null && map.mMapParamChangedListener != null) {
			for (MapParameterChangedListener listener : map.mMapParamChangedListener) {
				listener.angleChanged(angle);
			}
		}
	}

	/**
	 * Only a map control receives the refresh; a map with only a view takes the empty branch and
	 * nothing happens.
	 */
	protected static void refreshCallBack(Map map) {
		if (map != null && map.m_mapControl != null) {
			map.m_mapControl.refreshCallback();
		} else if (map != null && map.mMapView != null) {
		}
	}

	protected static void mapLoadedCallback(Map map) {
		if (map != null && map.mMapLoadedListener != null) {
			map.mMapLoadedListener.onMapLoaded();
		}
	}

	/***
	 * @exclude
	 */
	protected static void onTimerStart(Map map, int taskType) {
		if (map != null && map.m_mapControl != null) {
			map.m_mapControl.onTimerStart(taskType);
		} else if (map != null && map.mMapView != null) {
		}
	}

	/***
	 * @exclude
	 */
	protected static void onTimerEnd(Map map, int taskType) {
		if (map != null && map.m_mapControl != null) {
			map.m_mapControl.onTimerEnd(taskType);
		} else if (map != null && map.mMapView != null) {
		}
	}


	/***
	 * 设置地图的 dpi。
	 * 
	 * @param dpi 新设置的 dpi
	 */
	public void setMapDPI(double dpi) {
		// Unlike most methods here, the DPI accessors do not check for a disposed handle first.
		MapNative.jni_SetMapDPI(getHandle(), dpi);
	}

	/***
	 * 获得地图的 dpi。
	 * 
	 * @return  地图的 dpi。
	 */
	public double getMapDPI() {
		return MapNative.jni_GetMapDPI(getHandle());
	}

	/***
	 * 设置是否使用系统 dpi。地图中含有影像图层时不做设置。
	 * 
	 * @param setMapDPI 是否使用系统 dpi
	 */
	public void setUseSystemDPI(boolean setMapDPI) {

		// Layers are scanned from the last index down; if any layer's dataset is of type IMAGE,
		// the method returns without changing the setting.
		Layers lys = getLayers();
		for (int i = lys.getCount() - 1; i >= 0; i--) {
			if (lys.get(i).getDataset().getType().equals(DatasetType.IMAGE)) return;
		}
		
		MapNative.jni_SetUseSystemDPI(getHandle(), setMapDPI);
	}

	/***
	 * 获得是否使用系统 dpi。
	 * 
	 * @return 是否使用系统 dpi 进行绘制
	 */
	public boolean isUseSystemDPI() {
		return MapNative.jni_IsUseSystemDPI(getHandle());
	}

	/***
	 * 设置地图是否全屏绘制，关闭时地图旋转角度重置为 0。
	 * 
	 * @param isFullScree 是否全屏绘制
	 */
	public void setFullScreenDrawModel(boolean isFullScree){
		// Switching full-screen drawing off also resets the native rotation angle to 0.
		MapNative.jni_SetFullScreenDrawModel(getHandle(), isFullScree);
		if(!isFullScree){
			MapNative.jni_SetAngle(getHandle(), 0);
		}
	}
	/***
	 * 获得地图是否全屏绘制。
	 * 
	 * @return 布尔类型。
	 */
	public boolean isFullScreenDrawModel(){
		return MapNative.jni_IsFullScreenDrawModel(getHandle());
	}

	/***
	 * 将地图坐标转换为像素坐标。
	 * 
	 * @param pt2ds Point2Ds 要转换的地图坐标点
	 * @return 像素坐标点
	 */
	public ArrayList<Point> convertToPiexl(Point2Ds pt2ds) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toXML()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (pt2ds == null) {
			String message = InternalResource.loadString("convertToPiexl()", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// An empty collection gives count 0 and an empty result list; unlike mapToPixel, no OpenGL
		// flag is passed, only the control's cached angle.
		int count = pt2ds.getCount();
		ArrayList<Point> pts = new ArrayList<Point>();
		double[] dx = new double[count];
		double[] dy = new double[count];
		int[] x = new int[count];
		int[] y = new int[count];
		for (int i = 0; i < count; i++) {
			dx[i] = pt2ds.getItem(i).getX();
			dy[i] = pt2ds.getItem(i).getY();
		}
		double dAngle = 0.0;
		if (m_mapControl != null) {
			dAngle = m_mapControl.GetCacheMapAngle();
		}
		// The native call fills the x and y arrays in the same order as the input, so result i
		// matches input point i.
		MapNative.jni_ConvertToPiexl(getHandle(), dx, dy, x, y, count, dAngle);
		for (int i = 0; i < count; i++) {
			Point pt = new Point(x[i], y[i]);
			pts.add(pt);
		}
		return pts;
	}

	/***
	 * 将像素坐标转换为地图坐标
	 * 
	 * @param pts ArrayList<Point>, 要转换的像素坐标点
	 * @return Point2Ds 地图坐标点
	 */
	Point2Ds convertToMapPoint(ArrayList<Point> pts) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toXML()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (pts == null) {
			String message = InternalResource.loadString("convertToPiexl()", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Unlike convertToPiexl, an empty list is rejected here rather than returning an empty
		// result.
		if (pts.size() == 0) {
			String message = InternalResource.loadString("convertToPiexl()", "Global_ArgumentShouldMoreThanZero",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		int count = pts.size();
		Point2Ds pt2ds = new Point2Ds();
		double[] dx = new double[count];
		double[] dy = new double[count];
		int[] x = new int[count];
		int[] y = new int[count];
		for (int i = 0; i < count; i++) {
			x[i] = pts.get(i).getX();
			y[i] = pts.get(i).getY();
		}
		double dAngle = 0.0;
		if (m_mapControl != null) {
			dAngle = m_mapControl.GetCacheMapAngle();
		}
		MapNative.jni_ConvertToMap(getHandle(), x, y, dx, dy, count, dAngle);
		for (int i = 0; i < count; i++) {
			Point2D pt = new Point2D(dx[i], dy[i]);
			pt2ds.add(pt);
		}
		return pt2ds;

	}

	public void setMapLoadedListener(MapLoadedListener listener) {
		mMapLoadedListener = listener;
	}

	public MapLoadedListener getMapLoadedListener() {
		return mMapLoadedListener;
	}

	/**
	 * Measures a screen length in map units by converting pixels (0,0) and (0,length) and taking
	 * their distance; the length is truncated to int first, so 10.7 pixels is measured as 10, and
	 * the map's rotation is included through pixelToMap.
	 */
	double convertToGeoLength(double lenght) {
		Point pt0 = new Point(0, 0);
		Point pt1 = new Point(0, (int) lenght);
		Point2D pt2d0 = pixelToMap(pt0);
		Point2D pt2d1 = pixelToMap(pt1);
		double x = pt2d0.getX() - pt2d1.getX();
		double y = pt2d0.getY() - pt2d1.getY();
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * The reverse measurement: map points (0,0) and (0,length) become integer pixels, so the
	 * result is the distance between rounded pixel positions.
	 */
	double convertToPiexlLength(double lenght) {
		Point2D pt2d0 = new Point2D(0.0, 0.0);
		Point2D pt2d1 = new Point2D(0.0, lenght);
		Point pt0 = mapToPixel(pt2d0);
		Point pt1 = mapToPixel(pt2d1);
		double x = pt0.getX() - pt1.getX();
		double y = pt0.getY() - pt1.getY();
		return Math.sqrt(x * x + y * y);
	}

	protected static boolean isMapOpen(Map map) {
		return map.isMapOpen();
	}

	/***
	 * @exclude
	 */
	protected static long getNetArithmetic(Map map) {
		return map.getNetArithmetic();
	}

	/***
	 * @exclude
	 */
	long getNetArithmetic() {
		return MapNative.jni_GetNetArithmetic(getHandle());
	}

	public Legend getLegend() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLegend()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// A new Legend is built on every call and replaces the one stored before.
		m_Legend = new Legend(this);
		return m_Legend;
	}

	/**
	 * Checks run in order, closed map, disposed handle, missing workspace, then disposed
	 * workspace, and each failure throws a plain Exception with its own message.
	 */
	public boolean save() throws Exception {
		String message;
		if (!isMapOpen) {
			message = "This map was closed.";
			throw new Exception(message);
		}
		if (getHandle() == 0) {
			message = "This map was disposed.";
			throw new Exception(message);
		}
		if (m_workspace == null) {
			message = "No associated workspace, please call setWorkspace() first.";
			throw new Exception(message);
		}

		long oldWorkspaceHandle = com.torrerio.data.InternalHandle.getHandle(m_workspace);
		if (oldWorkspaceHandle == 0) {
			message = "The associated workspace was disposed.";
			throw new Exception(message);
		}
		
		String name = getName();
		int layerCount = getLayers().getCount();
		// A default or empty name is replaced before saving: the last layer's name is used when
		// layers exist, "UntitledMap" becomes "UntitledMap_1", and the native side then supplies a
		// name not yet taken, which is stored as the map's name.
		if (name.isEmpty() || name.equals("UntitledMap")) {
			
			if (layerCount >0){
			name = getLayers().get(layerCount - 1).getName();
			}
			if (name.equals("UntitledMap")) { 
			name = name+ "_1";
			}

			name = getAvailableName(name);
		
			MapNative.jni_SetName(getHandle(), name);
		}
	
		// The final true argument is what separates save from saveAs, which passes false.
		return MapNative.jni_SaveAs(getHandle(), name, true);
	}

	public boolean save(String mapName) throws Exception {
		String message;
		if (!isMapOpen) {
			message = "This map was closed.";
			throw new Exception(message);
		}
		if (getHandle() == 0) {
			message = "This map was disposed.";
			throw new Exception(message);
		}
		if (mapName == null) {
			message = "The parameter is null";
			throw new Exception(message);
		}
		if (mapName.equals("")) {
			message = "The parameter is empty.";
			throw new Exception(message);
		}
		if (m_workspace == null) {
			message = "No associated workspace, please call setWorkspace() first.";
			throw new Exception(message);
		}
		long oldWorkspaceHandle = com.torrerio.data.InternalHandle.getHandle(m_workspace);
		if (oldWorkspaceHandle == 0) {
			message = "The associated workspace was disposed.";
			throw new Exception(message);
		}
		String name = getName();
		
		// A name already in the workspace is allowed only when it is this map's current name, in
		// which case that entry is saved again; a name not in the workspace is first given to the
		// map, then saved.
		int index = m_workspace.getMaps().indexOf(mapName);
		if (index >= 0  && !mapName.equals(name)) {
			message = "The map , " + mapName + ", is duplicated.";
			throw new Exception(message);
		} else {
			if (index == -1) {
				MapNative.jni_SetName(getHandle(), mapName);
			}
		}
		return MapNative.jni_SaveAs(getHandle(), mapName, true);
	}

	public boolean saveAs(String mapName) throws Exception {
		String message;
		if (!isMapOpen) {
			message = "This map was closed.";
			throw new Exception(message);
		}
		if (getHandle() == 0) {
			message = "This map was disposed.";
			throw new Exception(message);
		}
		if (mapName == null) {
			message = "The parameter is null";
			throw new Exception(message);
		}
		if (mapName.equals("")) {
			message = "The parameter is empty.";
			throw new Exception(message);
		}
		if (m_workspace == null) {
			message = "No associated workspace, please call setWorkspace() first.";
			throw new Exception(message);
		}
		long oldWorkspaceHandle = com.torrerio.data.InternalHandle.getHandle(m_workspace);
		if (oldWorkspaceHandle == 0) {
			message = "The associated workspace was disposed.";
			throw new Exception(message);
		}
		// saveAs rejects any name already in the workspace, including the map's own current name.
		int index = m_workspace.getMaps().indexOf(mapName);
		if (index >= 0) {
			message = "The map , " + mapName + ", is duplicated.";
			throw new Exception(message);
		}
		return MapNative.jni_SaveAs(getHandle(), mapName, false);
	}

	/**
	 * Called through the workspace save hook; returns the map's name after a successful save, or
	 * null when nothing changed or the save failed, and exceptions from save are printed rather
	 * than passed on.
	 */
	private String saveCurMap() {
		boolean isSaved = false;
		String mapName = null;
		boolean enableSave = checkSaveEnable();
		if (enableSave) {
			try {
				isSaved = this.save();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isSaved) {
				mapName = getName();
				resetSaveEnable();
			}
		} else {
			mapName = null;
		}
		return mapName;
	}

	private String getAvailableName(String name) {
		return MapNative.jni_GetUnoccupiedMapName(getHandle(), name);
	}

	/**
	 * Saving is allowed when the Java-side dirty flag is set or, failing that, when the layers
	 * report a change.
	 */
	private boolean checkSaveEnable() {
		boolean enableSave = false;

		if (isModefied) {
			enableSave = true;
		} else {
			if (getLayers().isModified()) {
				enableSave = true;
			}
		}
		return enableSave;
	}

	/**
	 * Clears both dirty sources, so the next save-hook call skips this map until something changes
	 * again.
	 */
	private void resetSaveEnable() {
		isModefied = false;
		m_layers.resetModefied();
	}

	/**
	 * One recorded view call; only the field matching mOperation is filled in, and the others keep
	 * their defaults of 0, the origin point and an all-zero rectangle.
	 */
	public class MapStatusOperation {
		MapStatusOperation() {

		}

		public Operation mOperation = Operation.NONE;
		public double mScale = 0.0;
		public Point2D mCenter = new Point2D(0, 0);
		public Rectangle2D mViewBounds = new Rectangle2D(0, 0, 0, 0);
	}

	/**
	 * One value per queued call, VIEWENTIRE, SETCENTER, SETSCALE and SETVIEWBOUNDS, plus NONE as
	 * the default for a new record.
	 */
	public enum Operation {
		VIEWENTIRE, SETCENTER, SETSCALE, SETVIEWBOUNDS, NONE
	}

	protected static Rectangle2D getCacheBounds(Map map) {
		return map.getCacheBounds();
	}

	protected static void setCacheBounds(Map map, Rectangle2D rect) {
		map.setCacheBounds(rect);
	}

	/***
	 * 用户编辑区域。
	 * 
	 */
	public void setUserEditBounds(Rectangle2D rect) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setUserEditBounds(Rectangle2D rect)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (rect == null) {
			String message = InternalResource.loadString("rect", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// As in setViewBounds, zero width or height is accepted and only negative values are
		// rejected.
		if (rect.getHeight() < 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsHeightShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (rect.getWidth() < 0) {
			String message = InternalResource.loadString("rect", "Map_ViewBoundsWidthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapNative.jni_SetUserEditBounds(getHandle(), rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
	}

	/***
	 * 用户编辑区域。
	 * 
	 */
	public Rectangle2D getUserEditBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getUserEditBounds()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		double[] params = new double[4];
		MapNative.jni_GetUserEditBounds(getHandle(), params);
		return new Rectangle2D(params[0], params[1], params[2], params[3]);
	}

	/***
	 * 设置地图固定尺寸缩放的最小比例尺。
	 * 
	 * @params value 设置的最小比例尺。
	 */
	public void setMinScale(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setScale(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Zero is accepted, and the display is redrawn after the native change.
		if (value < 0) {
			String message = InternalResource.loadString("value",  "Global_ArgumentShouldNotBeNegative", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapNative.jni_SetMinScale(getHandle(), value);
		refresh();
	}

	/***
	 * 设置地图固定尺寸缩放的最大比例尺。
	 * 
	 * @params value 设置的最大比例尺。
	 */
	public void setMaxScale(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setScale(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (value < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentShouldNotBeNegative", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		MapNative.jni_SetMaxScale(getHandle(), value);
		refresh();
	}

	/***
	 * 判断地图是否开启固定比例尺显示。
	 */
	public boolean isVisibleScalesEnabled() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isVisibleScalesEnabled()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_IsVisibleScalesEnabled(getHandle());
	}

	/***
	 * 设置是否开启固定比例尺显示。
	 * 
	 * @params value 是否开启固定比例尺显示
	 */
	public void setVisibleScalesEnabled(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setVisibleScalesEnabled()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		MapNative.jni_SetVisibleScalesEnabled(getHandle(), value);
	}

	/***
	 * 获取当前地图固定比例尺显示的比例集合
	 * 
	 * @return value 固定比例尺集合
	 */
	public double[] getVisibleScales() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getVisibleScales()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetVisibleScales(getHandle());
	}

	/***
	 * 设置地图的固定比例尺集合
	 * 
	 * @params value 地图的固定比例尺数组
	 */
	public void setVisibleScales(double[] values) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setVisibleScales()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		if (values  ==  null) {
			String message = InternalResource.loadString("setVisibleScales()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_SetVisibleScales(getHandle(), values);
	}

	/**
	 * 获取地图的颜色模式
	 * 
	 */
	public MapColorMode getColorMode() {

		if (getHandle() == 0) {
			String message = InternalResource.loadString("getColorMode()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native integer is mapped back to a MapColorMode constant through InternalEnum.
		Class<MapColorMode> c = MapColorMode.class;
		int ugcType = MapNative.jni_GetColorMode(getHandle());
		return (MapColorMode) InternalEnum.parseUGCValue(c, ugcType);
	}

	/**
	 * 设置地图的颜色模式显示
	 * 
	 */
	public void setColorMode(MapColorMode mapColorMode) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setColorMode(MapColorMode value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (mapColorMode == null) {
			String message = InternalResource.loadString("mapColorMode", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		int ugcType = InternalEnum.getUGCValue(mapColorMode);
		MapNative.jni_SetColorMode(getHandle(), ugcType);
	}

	/***
	 * @exclude
	 */
	static boolean prjTranslateCallBack(boolean bForward, long point2dHandle, int point2dCount, long point3dHandle,
			int point3dCount) {
		// 解析点串的值
		double[] pt2dsx = new double[point2dCount];
		// Arrays are sized from the counts the native side passed in, so a count of 0 leaves that
		// group empty.
		double[] pt2dsy = new double[point2dCount];
		Point2D[] pt2ds = new Point2D[point2dCount];

		double[] pt3dsx = new double[point3dCount];
		double[] pt3dsy = new double[point3dCount];
		double[] pt3dsz = new double[point3dCount];
		Point3D[] pt3ds = new Point3D[point3dCount];

		// Native code fills the coordinate arrays for both the 2D and the 3D points in one call.
		MapNative.jni_GetPoints(point2dHandle, pt2dsx, pt2dsy,
				point3dHandle, pt3dsx, pt3dsy, pt3dsz);

		for (int i = 0; i < pt2ds.length; i++) {
			pt2ds[i] = new Point2D(pt2dsx[i], pt2dsy[i]);
		}
		for (int i = 0; i < pt3ds.length; i++) {
			pt3ds[i] = new Point3D(pt3dsx[i], pt3dsy[i], pt3dsz[i]);
		}
		
		// The values are read back from the point arrays after the listener returns and written to
		// native, so whatever those arrays hold at that point is what the native side receives;
		// with no listener the result is false and the points go back unchanged.
		boolean bResult = firePrjCoordSysTranslator(bForward, pt2ds, pt3ds);
		// 重新把值传到Handle中
		for (int i = 0; i < pt2ds.length; i++) {
			pt2dsx[i] = pt2ds[i].getX();
			pt2dsy[i] = pt2ds[i].getY();
		}
		for (int i = 0; i < pt3ds.length; i++) {
			pt3dsx[i] = pt3ds[i].getX();
			pt3dsy[i] = pt3ds[i].getY();
			pt3dsz[i] = pt3ds[i].getZ();
		}
		MapNative.jni_SetPoints(point2dHandle, pt2dsx, pt2dsy, point3dHandle, pt3dsx, pt3dsy, pt3dsz);
		return bResult;
	}

	/***
	 * 添加投影坐标转换事件监听器。
	 * 
	 * @param l 投影坐标转换事件监听器
	 * @param srcPrjCoordSys 源投影坐标系统
	 * @param desPrjCoordSys 目标投影坐标系统
	 */
	public synchronized void setPrjCoordSysTransListener(PrjCoordSysTranslatorListener l, PrjCoordSys srcPrjCoordSys, PrjCoordSys desPrjCoordSys) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setPrjCoordSysTransListener(PrjCoordSysTranslatorListener l, PrjCoordSys srcPrjCoordSys, PrjCoordSys desPrjCoordSys)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Both coordinate systems must be non-null and still have native handles.
		if (srcPrjCoordSys == null || srcPrjCoordSys.getHandle() == 0) {
			String message = InternalResource.loadString("srcPrjCoordSys", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (desPrjCoordSys == null || desPrjCoordSys.getHandle() == 0) {
			String message = InternalResource.loadString("desPrjCoordSys", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The native side is registered with this map, but the listener goes into the shared
		// static field, so it also answers callbacks for other maps.
		MapNative.jni_SetGeoCoordSysTransListener(this, srcPrjCoordSys.getHandle(), desPrjCoordSys.getHandle());
		m_PrjCoordSysTranslatorListener = l;
	}

	/***
	 * 删除投影坐标转换事件监听器。
	 * 
	 * @param l 投影坐标转换事件监听器。
	 */
	public synchronized void removePrjCoordSysTransListener(PrjCoordSysTranslatorListener l) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("removePrjCoordSysTransListener(PrjCoordSysTranslatorListener l)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Clears the static listener for every map, not only this one.
		MapNative.jni_RemoveGeoCoordSysTransListener(this);
		m_PrjCoordSysTranslatorListener = null;
	}

	/***
	 * @exclude
	 */
	protected static boolean firePrjCoordSysTranslator(boolean bForword, Point2D[] pnt2D, Point3D[] pnt3D) {
		// Returns false when no listener is registered.
		return m_PrjCoordSysTranslatorListener != null ? m_PrjCoordSysTranslatorListener.translateCoordSys(bForword,
				pnt2D, pnt3D) : false;
	}

	/***
	 * 设置地图是否为动态投影及其投影坐标系。
	 * 
	 * @param bDynamic 地图是否为动态投影
	 * @param value 投影坐标系
	 */
	public void setDynamicProjection(boolean bDynamic, PrjCoordSys value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// A null or disposed coordinate system is rejected before the dirty flag is raised.
		if (value == null || InternalHandle.getHandle(value) == 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		isModefied = true;
		long ugPrjHandle = InternalHandle.getHandle(value);
		MapNative.jni_SetDynamicProjection(getHandle(), bDynamic, ugPrjHandle);
	}

	/***
	 * 获得动态投影的算法
	 * 
	 * @return  动态投影的算法。
	 */
	public CoordSysTransMethod getDynamicPrjTransMethond() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		Class<CoordSysTransMethod> c = CoordSysTransMethod.class;
		int ugcValue = MapNative.jni_GetTransMethod(getHandle());
		return (CoordSysTransMethod) InternalEnum.parseUGCValue(c, ugcValue);
	}

	/***
	 * 设置动态投影的算法
	 * 
	 * @param transMethod 动态投影的算法
	 */
	public void setDynamicPrjTransMethond(CoordSysTransMethod transMethod) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// transMethod must be non-null; its value() is passed to the native side unchanged.
		MapNative.jni_SetTransMethod(getHandle(), transMethod.value());
	}

	/***
	 * 获得投影转换的参数。
	 * 
	 * @return  投影转换的参数。
	 */
	public CoordSysTransParameter getDynamicPrjTransParameter() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Cached after the first call; the native parameter handle is wrapped without a zero
		// check.
		if (m_transParameter == null) {
			long parameterHandle = MapNative.jni_GetTransParameter(getHandle());
			m_transParameter = new CoordSysTransParameter(parameterHandle, false);
		}
		return m_transParameter;
	}

	/***
	 * 设置投影转换的参数。
	 * 
	 * @param value 投影转换的参数
	 */
	public void setDynamicPrjTransParameter(CoordSysTransParameter value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null value and a disposed one are both reported as a null argument.
		long valueHandle = (value == null) ? 0 : InternalHandle.getHandle(value);
		if (valueHandle == 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		MapNative.jni_SetTransParameter(getHandle(), valueHandle);
	}

	/***
	 * @exclude
	 */
	public void setAlphaOverlay(boolean bOverlay) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setPrjCoordSys(PrjCoordSys value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		MapNative.jni_SetAlphaOverlay(getHandle(), bOverlay);
	}

	/***
	 * 设置网格大小
	 * 
	 * @param nGridSize 网格大小
	 */
	public void setGridSize(int nGridSize) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOverlapDisplayed(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		MapNative.jni_SetGridSize(getHandle(), nGridSize);
	}

	/***
	 * 获得网格大小
	 * 
	 * @return  获得网格大小
	 */
	public int getGridSize() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOverlapDisplayed(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return MapNative.jni_GetGridSize(getHandle());
	}

	/***
	 * 把指定范围的地图内容栅格化输出到一幅影像数据集中，新生成的影像数据集类型为DatasetImage。
	 * 
	 * @param datasource 目标数据集所属的数据源
	 * @param datasetName 目标数据集的名称
	 * @param resolution 固定分辨率，即像素值所表示的实际地面距离
	 * @param bounds 转化范围
	 * @param encodeType 影像数据集编码类型
	 * @return  生成的数据集
	 */
	public DatasetImage outputMapToDatasetImage(Datasource datasource, String datasetName, double resolution,
			Rectangle2D bounds, EncodeType encodeType) {
		if (datasource == null) {
			String message = InternalResource.loadString("datasource", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasourceHandle = com.torrerio.data.InternalHandle.getHandle(datasource);
		if (datasourceHandle == 0) {
			String message = InternalResource.loadString("datasource", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (!datasource.getDatasets().isAvailableDatasetName(datasetName)) {
			String message = InternalResource.loadString("datasetName", "Layer_ArgumentOfDatasetNameIsIllegal", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Output pixel size is bounds divided by resolution, truncated to int; for a width of 1000
		// map units, a resolution of 50 gives 20 pixels and passes, while 200 gives 5 and is
		// rejected, because each side needs at least 10 pixels.
		int nWidth = (int) (bounds.getWidth() / resolution);
		int nHeight = (int) (bounds.getHeight() / resolution);
		if (nWidth < 10 || nHeight < 10) {
			String message = InternalResource.loadString("resolution", "ResolutionIsTooHigh", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		double[] params = new double[] { bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getTop() };
		int ugEncodeType = InternalEnum.getUGCValue(encodeType);
		long datasetHandle = MapNative.jni_OutputMapToDatasetImage(getHandle(), this, datasourceHandle, datasetName,
				resolution, params, ugEncodeType);
		DatasetImage datasetImage = null;
		// On success the new dataset is wrapped as an IMAGE dataset and added to the datasource's
		// dataset collection; a zero handle returns null.
		if (datasetHandle != 0) {
			datasetImage = (DatasetImage) InternalDataset.createInstance(datasetHandle, DatasetType.IMAGE, datasource);
			InternalDatasets.add(datasource.getDatasets(), datasetImage);
		}
		return datasetImage;
	}

}
