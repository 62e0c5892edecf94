/*
 * Wraps a native 3D navigation engine, addressed by mHandle, and connects it to an Android 3D
 * scene. Callers set a datasource and the start, destination and way points, call routeAnalyst to
 * load the network model and find a path, then call startGuide to run guidance. The engine calls
 * back into the protected CallBack methods. Car and camera updates are posted to the
 * SceneControl's render thread. Floor, status, info and spoken-message events become Handler
 * messages, so listeners run on the thread that built this object. GPS fixes from
 * LocationManagePlugin feed the engine, and in walk mode orientation-sensor readings trigger map
 * refreshes. setSceneControl must come before any call that draws, since those use mScene and
 * mSceneControl directly.
 */
package com.torrerio.navi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Color;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.Environment;
import com.torrerio.data.GeoLine3D;
import com.torrerio.data.GeoPoint3D;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.GeoStyle3D;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;
import com.torrerio.plugin.SpeakPlugin;
import com.torrerio.realspace.Camera;
import com.torrerio.realspace.Scene;
import com.torrerio.realspace.SceneControl;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 提供3D智能导航的功能，使用之前必须设置导航数据。
 */
public class Navigation3D {

	/**
	 * Message codes sent through m_handler; each what value selects one branch of handleMessage.
	 */
	private static final int FLOORCHANGE = 0xFF02;// 楼层改变
	private static final int NAVISTATUS = 0xFF03;// 导航状态变化
	private static final int AZIMUTHCHANGE = 0xFF04;// 方位角变化
	private static final int NAVIINFOUPDATE = 0xFF05;// 导航信息更新
	private static final int NAVIMESSAGE = 0xFF06;// 导航播报消息
	private long mHandle;// 导航内核3D对象控制指针
	private LocationManagePlugin mGpsManager = null;
	/**
	 * When true, each fix from the location plugin goes through encryptGPS before the engine sees
	 * it.
	 */
	boolean m_isEncryptGPS = true;
	/**
	 * Each of these names is both the marker file under Resource/ and the tracking-layer tag, so
	 * drawCar and clearPoint find markers by the same string.
	 */
	private String mCarBmp = "navi_car_point.png";// 车标图元名字
	private String mStartPointBmp = "navi_start_point.png";// 起点图元名字
	private String mEndPointBmp = "navi_end_point.png";// 终点图元名字
	private String mWayPointBmp = "navi_way_point.png";// 途经点图元名字
	private Context mContext;
	private SceneControl mSceneControl = null;
	private Scene mScene = null;
	boolean m_RoadInfoVisibie = true;
	boolean m_TurnInfoVisibie = true;
	/**
	 * Set only by load; routeAnalyst searches for a path only when it is true.
	 */
	private boolean m_modelLoaded = false;
	/**
	 * True after startGuide with a mode above 1; getCarAngle then reports the sensor azimuth
	 * instead of the engine's car angle.
	 */
	private boolean mIsWalk = false;
	/**
	 * Mode passed to the last startGuide, and -1 after stopGuide; updateInfo leaves the remaining
	 * time at 0 when it equals 2.
	 */
	private int mGuideMode = -1;
	private SensorManager mSensorManager;// 传感器管理器
	private Sensor mSensorOrientation;
	private float mAzimuth = 0;
	/**
	 * Azimuth of the last reading that caused a refresh. Starting at -90 puts it at least 90 away
	 * from any reading in 0..360, so the first reading always refreshes.
	 */
	private float mProAzimuth = -90;
	private float mProAngle = 0;
	private AzimuthChangeListener mAzimuthChangeListener = null;
	/**
	 * Listeners are notified in insertion order by index; the add methods reject null.
	 */
	private Vector<NaviListener> mNaviInfoListeners = new Vector<NaviListener>();
	private Vector<FloorChangeListener> mFloorChangeListeners = new Vector<FloorChangeListener>();
	private boolean mIsAutoNavi = true;
	boolean mCarUpFront = false;
	Encryption mEncryption = null;// 加密接口
	private float m_Density = 1.0f;// 屏幕密度
	/**
	 * Camera tilt in degrees and height above the car, both used by refresh to place the
	 * first-person camera.
	 */
	private double mTile = 57;
	private double mHeight = 30;
	boolean mEnablePan = true;
	boolean mIsHaveStartPoint = false;
	private int mAccuracy = 0;// 精度
	NaviInfo mNaviInfo = null;
	/**
	 * Shared result list: getWayPoint clears and refills it on each call, so earlier returned
	 * references change too.
	 */
	ArrayList<Point> mPts = new ArrayList<Point>();
	private long mMapControlHandle;
	private double m_X = 0;
	private double m_Y = 0;
	private double m_Z = 0;
	private double m_A = 0;
	private Datasource mDatasource = null;

	/**
	 * Built with no Looper argument, so it binds to the looper of the constructing thread, which
	 * must have one. Callbacks post here, so listener code runs on that thread.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AZIMUTHCHANGE:// 方位角变化更新
				// The message carries no angle; the stored mProAngle is what listeners receive.
				azimuthChange(mProAngle);
				break;
			case NAVIINFOUPDATE:// 导航信息更新
				naviInfoUpdate();
				break;
			case FLOORCHANGE:// 楼层变化
				floorChange((String) msg.obj);
				break;
			case NAVISTATUS:// 导航状态变化
				naviStatusChange(msg.arg1, msg.arg2);
				break;
			case NAVIMESSAGE:
				updataMessage(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		// 当传感器精度改变时回调该方法
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		// 当传感器检测到的数值发生变化时就会调用该方法
		public void onSensorChanged(SensorEvent event) {
			int sensorType = event.sensor.getType();
			// Only orientation events are used; values[DATA_X] is the azimuth in degrees.
			if (sensorType == Sensor.TYPE_ORIENTATION) {
				mAzimuth = event.values[SensorManager.DATA_X];
				// Changes under 3 degrees are ignored. For example, with reference 120, a reading
				// of 122 returns early, while 124 refreshes the map and becomes the new reference.
				if (Math.abs(mAzimuth - mProAzimuth) < 3) {
					return;
				}
				mProAzimuth = mAzimuth;
				Navigation3DNative.jni_RefreshMap(mHandle);
			}
		}
	};

	/**
	 * The two-argument overload does nothing; fixes reach the engine only through the
	 * three-argument one.
	 */
	private LocationChangedListener mLocationChangedListener = new LocationChangedListener() {
		@Override
		public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps) {
		}
		@Override
		public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps,
				boolean isGPSPointValid) {
			// When GPS encryption is enabled, coordinates pass through encryptGPS before reaching
			// the engine. Without an Encryption set, they are passed through unchanged. The GPSData
			// object is modified in place.
			if (m_isEncryptGPS) {
				double x = newGps.dLongitude;
				double y = newGps.dLatitude;
				Point2D gps = encryptGPS(x, y);
				newGps.dLongitude = gps.getX();
				newGps.dLatitude = gps.getY();
			}
			// The fix is forwarded whether or not isGPSPointValid is true.
			Navigation3DNative.jni_SetGPSData(mHandle, newGps);
		}
	};

	/**
	 * 由已有的导航内核对象构造。
	 * 
	 * @param context
	 *            上下文
	 */
	private Navigation3D(long handle, Context context, long mapControlHandle) {
		// Wraps an existing engine handle instead of creating one; display metrics are not read
		// here, so m_Density stays 1.0.
		mHandle = handle;
		mContext = context;
		mMapControlHandle = mapControlHandle;
		// A failure to start speech is only logged, so navigation still works; playInfo also
		// swallows later speech errors.
		try {
			SpeakPlugin.getInstance().laugchPlugin();
		} catch (Exception e) {
			Log.i("Navigation", e.toString());
		}
		mGpsManager = new LocationManagePlugin();
		mGpsManager.addLocationChangedListener(mLocationChangedListener);
		// Registers this object with the engine so it can invoke the CallBack methods below.
		Navigation3DNative.jni_RegisterCallback(handle, this);
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		// This can be null on devices without an orientation sensor; startGuide and stopGuide
		// check for that.
		mSensorOrientation = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mNaviInfo = new NaviInfo();
	}

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            环境对象
	 */
	public Navigation3D(Context context) {
		mHandle = Navigation3DNative.jni_New();
		mContext = context;
		try {
			SpeakPlugin.getInstance().laugchPlugin();
		} catch (Exception e) {
			Log.i("Navigation", e.toString());
		}
		// Density scales the route line width and the marker size. For example, density 3 gives a
		// 30-pixel line and a marker scale of 2.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		m_Density = dm.density;
		mGpsManager = new LocationManagePlugin();
		mGpsManager.addLocationChangedListener(mLocationChangedListener);
		Navigation3DNative.jni_RegisterCallback(mHandle, this);
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mSensorOrientation = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mNaviInfo = new NaviInfo();
		Navigation3DNative.jni_RegisterCallback(mHandle, this);
	}

	protected static Navigation3D createInstance(long handle, Context context,
			long mapControlHandle) {
		return new Navigation3D(handle, context, mapControlHandle);
	}

	/**
	 * 设置三维场景对象。
	 * 
	 * @param sceneControl
	 *            三维窗口对象
	 */
	public void setSceneControl(SceneControl sceneControl) {
		// Must be called before routing or guidance, because showLine, the markers and refresh all
		// dereference mScene and mSceneControl.
		mSceneControl = sceneControl;
		mScene = mSceneControl.getScene();
	}

	private void showLine() {// 求导航线
		// Routes are read before the old line is cleared. If there are none, the previous line
		// stays and a toast is shown.
		final GeoLine3D[] lines = getRoutes();
		if (lines == null) {
			Toast.makeText(mContext, "附近没有道路，分析失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		clearLine();
		// Lines are added on the scene's render thread through postRunnable; one style object is
		// shared by every line.
		Runnable runnable = new Runnable() {
			public void run() {
				GeoStyle3D geoStyle = new GeoStyle3D();
				geoStyle.setAltitudeMode(AltitudeMode.ABSOLUTE);
				geoStyle.setLineColor(new Color(0, 255, 255));
				geoStyle.setLineWidth(10 * m_Density);
				for (int i = 0; i < lines.length; i++) {
					GeoLine3D line = lines[i];
					if (line == null) {
						continue;
					}
					line.setStyle3D(geoStyle);
					// The tag is what clearLine matches when removing these lines.
					mScene.getTrackingLayer().add(line, "3d_navi_line");
				}
			}
		};
		mSceneControl.postRunnable(runnable);
	}

	private void clearLine() {
		 if(mScene!=null){
			 int count = mScene.getTrackingLayer().getCount();
			 // Iterates backwards so that each removal does not shift the indices still to be
			 // visited.
			 for (int i = count - 1; i >= 0; i--) {
			 if (mScene.getTrackingLayer().getTag(i).equals("3d_navi_line")) {
					 mScene.getTrackingLayer().remove(i);
				 }
			 }
		 }
	}

	/**
	 * 获取路径分析得到的导航路线
	 * 
	 * @return 导航路线，没有则返回null
	 */

	public GeoLine3D[] getRoutes() {
		// Returns null for a zero handle or a non-positive count. Zero native handles leave null
		// slots, which showLine skips.
		if (mHandle == 0) {
			return null;
		}
		GeoLine3D[] retRoutes = null;
		int retCount = Navigation3DNative.jni_GetRouteCount(mHandle);
		if (retCount <= 0) {
			return null;
		}
		long[] handles = new long[retCount];
		Navigation3DNative.jni_GetRouteHandles(mHandle, handles);
		retRoutes = new GeoLine3D[retCount];
		for (int i = 0; i < retCount; i++) {
			if (handles[i] != 0) {
				retRoutes[i] = (GeoLine3D) InternalGeometry
						.createInstance(handles[i]);
			}
		}
		return retRoutes;
	}

	public NaviPath getNaviPath(){
		if (mHandle == 0) {
			return null;
		}
		NaviPath naviPath = null;
		// The steps are copied into a list; a null result from the engine yields a null path, not
		// an empty one.
		NaviStep[] naviSteps = Navigation3DNative.jni_GetPathInfo(mHandle);
		if (naviSteps != null) {
			ArrayList<NaviStep> list = new ArrayList<NaviStep>();
			for (int i = 0; i < naviSteps.length; i++) {
				list.add(naviSteps[i]);
			}
			naviPath = new NaviPath(list);
		}
		return naviPath;
	}

	/**
	 * 开始导航。
	 * 
	 * @param mode
	 *            导航模式，大于1时按步行处理并使用方向传感器
	 * @return 成功则为真
	 */
	public boolean startGuide(final int mode) {
		boolean ret = false;
		// Modes above 1 count as walking. The orientation sensor is registered and the references
		// are reset, so the first reading refreshes the map.
		if (mode > 1) {
			mIsWalk = true;
			if (mSensorManager != null && mSensorOrientation != null) {
				mSensorManager.registerListener(mSensorEventListener,
						mSensorOrientation,
						SensorManager.SENSOR_DELAY_NORMAL);
				mProAzimuth = -90;
				mProAngle = 0;
			}
		} else {
			mIsWalk = false;
		}
		// Walk mode and the sensor are set even when the handle is zero, but mGuideMode and the
		// engine start only happen with a handle.
		if (mHandle != 0) {
			mGuideMode = mode;
			ret = Navigation3DNative.jni_StartGuide(mHandle, mode);
		}


		return ret;
	}

	public double getCarAngle() {
		double angle = 0;
		// Walking returns the raw sensor azimuth. Otherwise the engine angle becomes 90 minus
		// angle, wrapped into 0..360. For example, engine 120 gives -30 and then 330, and engine
		// 30 gives 60. With a zero handle the result is 0.
		if (mIsWalk) {
			angle = mAzimuth;
		} else {
			if (mHandle != 0) {
				angle = Navigation3DNative.jni_GetCarAngle(mHandle);
				angle = 90 - angle;
			}
			if (angle < 0) {
				angle = 360 + angle;
			}
		}
		return angle;
	}

	/**
	 * 获取当前车的位置信息:X，Y坐标。
	 */
	public Point2D getCarPosition() {
		if (mHandle == 0) {
			return null;
		}
		// The engine fills x, then y.
		double[] buffer = new double[2];
		Navigation3DNative.jni_GetCarPosition(mHandle, buffer);
		return new Point2D(buffer[0], buffer[1]);
	}

	/**
	 * 获取导航线ID
	 * 
	 * @return -1 则失败
	 */
	public int getPathID() {
		return mHandle != 0 ? Navigation3DNative.jni_GetParhID(mHandle) : -1;
	}

	private Point getCarPiexl() {

		if (mHandle == 0) {
			return null;
		}
		// The engine fills pixel x, pixel y and an accuracy value; the accuracy is kept in
		// mAccuracy as a side effect.
		int[] buffer = new int[3];
		Navigation3DNative.jni_GetCarPiexl(mHandle, buffer);
		Point point = new Point(buffer[0], buffer[1]);
		mAccuracy = buffer[2];
		return point;
	}

	ArrayList<Point> getWayPoint() {
		// Asks the engine for the count, then has it fill the pixel arrays through the map control
		// handle; the result is the shared mPts list.
		int count = Navigation3DNative.jni_GetWayPointCount(mHandle);
		int[] x = new int[count];
		int[] y = new int[count];
		Navigation3DNative.jni_GetWayPoint(mHandle, mMapControlHandle, x, y,
				count);
		mPts.clear();
		for (int i = 0; i < count; i++) {
			Point pt = new Point(x[i], y[i]);
			mPts.add(pt);
		}
		return mPts;
	}
	

	/**
	 * 导航模式下是否允许平移。
	 * 
	 * @param bPan
	 *            为真则允许，否则不允许。
	 */
	public void enablePanOnGuide(boolean bPan) {
		if (mHandle != 0) {
			Navigation3DNative.jni_EnablePanOnGuide(mHandle, bPan);
			// The flag is updated only after the engine call, and only when a handle exists.
			mEnablePan = bPan;
		}
	}

	/**
	 * 地图重定位。
	 */
	public void locateMap() {
		if (mHandle != 0) {
			Navigation3DNative.jni_LocateMap(mHandle);
		}
	}

	/**
	 * 是否处在导航状态
	 * 
	 * @return 导航返回真，否则返回假
	 */
	public boolean isGuiding() {
		return mHandle != 0 ? Navigation3DNative.jni_IsGuiding(mHandle) : false;
	}

	/**
	 * 清除计算出的路径
	 */
	public void cleanPath() {
		// Markers, lines and the start flag are cleared only when the engine reports that the path
		// was cleaned.
		if (mHandle != 0 && Navigation3DNative.jni_CleanPath(mHandle)) {
			clearPoint(mStartPointBmp);
			clearPoint(mEndPointBmp);
			clearPoint(mWayPointBmp);
			clearLine();
			mIsHaveStartPoint = false;
		}
	}

	/**
	 * 停止导航
	 * 
	 * @return 成功则为真
	 */
	public boolean stopGuide() {
		// The sensor is unregistered whether or not a handle exists; the GPS device is closed and
		// the mode reset only with a handle.
		if (mSensorManager != null && mSensorOrientation != null) {
			mSensorManager.unregisterListener(mSensorEventListener,
					mSensorOrientation);
		}
		if (mHandle != 0) {
			mGpsManager.closeGpsDevice();
			mGuideMode = -1;
			return Navigation3DNative.jni_StopGuide(mHandle);
		}
		return false;
	}

	protected void playInfo(String info) {
		try {
			SpeakPlugin.getInstance().playSound(info);
		} catch (Exception e) {
		}
		// Speech runs first, then the message is queued for listeners. An exception from speech
		// is swallowed, and listeners are notified either way.
		Message msg = m_handler.obtainMessage();
		msg.what = NAVIMESSAGE;
		msg.obj = info;
		m_handler.sendMessage(msg);
	}

	/**
	 * Runs on the handler thread and hands the text to each listener's onPlayNaviMessage.
	 */
	private void updataMessage(String info) {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onPlayNaviMessage(info);
		}
	}

	public void setPathVisible(boolean isVisible) {
		if (mHandle != 0) {
			Navigation3DNative.jni_SetPathView(mHandle, isVisible);
		}
	}

	public void setEncryption(Encryption encryption) {
		mEncryption = encryption;
	}

	public void setGPSData(LocationManagePlugin.GPSData newGps) {
		if (newGps != null) {
			// Skips encryptGPS, so the fix reaches the engine as given; null is ignored.
			Navigation3DNative.jni_SetGPSData(mHandle, newGps);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes the GPS device when the object is collected.
		mGpsManager.closeGpsDevice();
		super.finalize();
	}

	/**
	 * 设置导航使用的数据源
	 */
	public void setDatasource(Datasource value) {
		// The datasource is kept so that routeAnalyst can look for LadderLinkTable in it.
		Navigation3DNative.jni_SetDatasource(mHandle,
				InternalHandle.getHandle(value));
		mDatasource = value;
	}

	/**
	 * 设置起点的X，Y
	 * 
	 * @param x
	 *            起点的x
	 * @param y
	 *            起点的y
	 * @param floorID
	 *            楼层ID
	 */
	public void setStartPoint(double x, double y, String floorID) {
		// The floor-ID overloads refresh the map and draw no marker, unlike the z overloads, which
		// add a marker image.
		if (mHandle != 0) {
			mIsHaveStartPoint = true;

			Navigation3DNative.jni_SetStartPoint(mHandle, x, y, floorID);
			Navigation3DNative.jni_RefreshMap(mHandle);
		}
	}

	/**
	 * 设置终点的X，Y
	 * 
	 * @param x
	 *            终点的x
	 * @param y
	 *            终点的y
	 * @param floorID
	 *            楼层ID
	 */
	public void setDestinationPoint(double x, double y, String floorID) {
		if (mHandle != 0) {
			Navigation3DNative.jni_SetDestinationtPoint(mHandle, x, y, floorID);
			Navigation3DNative.jni_RefreshMap(mHandle);
		}
	}

	/**
	 * 在起点与终点之间添加途经点
	 * 
	 * @param x
	 *            途经点的x
	 * @param y
	 *            途经点的y
	 * @param floorID
	 *            楼层ID
	 */
	public void addWayPoint(double x, double y, String floorID) {
		if (mHandle != 0) {
			// The way point is accepted only when the engine already reports at least two points;
			// with fewer, the call does nothing.
			if (Navigation3DNative.jni_GetWayPointCount(mHandle) >= 2) {
				Navigation3DNative.jni_AddWayPoint(mHandle, x, y, floorID);
				Navigation3DNative.jni_RefreshMap(mHandle);
			}

		}
	}

	/**
	 * 设置起点
	 * 
	 * @param x
	 * @param y
	 * @param z
	 *            起点在三维场景中的三维坐标
	 */
	public void setStartPoint(double x, double y, double z) {
		// Adds a new start marker on every call, so repeated calls stack markers until cleanPath
		// removes them all by tag.
		if (mHandle != 0) {
			mIsHaveStartPoint = true;
			Navigation3DNative.jni_SetStartPoint(mHandle, x, y, z);
			addWayPicture(x, y, z, mStartPointBmp);
		}
	}

	/**
	 * 设置终点
	 * 
	 * @param x
	 * @param y
	 * @param z
	 *            终点在三维场景中的三维坐标
	 */
	public void setDestinationPoint(double x, double y, double z) {
		if (mHandle != 0) {
			Navigation3DNative.jni_SetDestinationtPoint(mHandle, x, y, z);
			addWayPicture(x, y, z, mEndPointBmp);
		}
	}

	/**
	 * 在起点和终点中间添加一个途经点
	 * 
	 * @param x
	 * @param y
	 * @param z
	 *            途经点在三维场景中的三维坐标
	 */
	public void addWayPoint(double x, double y, double z) {
		if (mHandle != 0) {
			if (Navigation3DNative.jni_GetWayPointCount(mHandle) >= 2) {
				Navigation3DNative.jni_AddWayPoint(mHandle, x, y, z);
				addWayPicture(x, y, z, mWayPointBmp);
			}
		}
	}

	public void setCurrentFloorId(String floorId) {
		// Passed straight to the engine, with no handle check.
		Navigation3DNative.jni_SetCurrentFloorId(mHandle, floorId);
	}

	private boolean load() {
		// Reloads the network model and records the result in m_modelLoaded.
		boolean loadResult = Navigation3DNative.jni_LoadModel(mHandle);
		if (loadResult) {
			// 模型加载成功后才能进行路径分析
			m_modelLoaded = true;
		} else {
			m_modelLoaded = false;
			System.out.println("网络模型加载失败");
		}
		return loadResult;
	}

	/**
	 * 进行设置的路径分析
	 */
	public boolean routeAnalyst() {
		// If the datasource has no dataset named LadderLinkTable, AdjoinMachine builds it before
		// the model loads.
		if (mDatasource != null) {
			Dataset LadderLinkTable = mDatasource.getDatasets().get(
					"LadderLinkTable");
			if (LadderLinkTable == null) {
				Log.i("TAG", "电梯联通性表不存在,创建电梯联通性表!");
				AdjoinMachine aMachine = new AdjoinMachine();
				aMachine.getLinkDataset(mDatasource);
			}
		}
		// The model is reloaded on every analysis; the result is read back through m_modelLoaded.
		load();
		if (m_modelLoaded) {
			if (Navigation3DNative.jni_FindPath(mHandle)) {
				// The route line is drawn only when a path was found.
				showLine();
				return true;
			}

		}
		return false;

	}

	/**
	 * 设置是否加密GPS
	 */
	public void setIsEncryptGPS(boolean isencryptGPS) {
		m_isEncryptGPS = isencryptGPS;
	}

	public Point2D encryptGPS(double x, double y) {
		Point2D gps = new Point2D(x, y);
		// Without an Encryption, the coordinates come back unchanged in a new Point2D.
		if (mEncryption != null) {
			gps = mEncryption.encryptGPS(gps);
		}
		return gps;
	}

	public void setTile(double tile) {
		mTile = tile;
	}

	public void setHeight(double height) {
		mHeight = height;
	}

	public double getTile() {
		return mTile;
	}

	private void clearPoint(String type) {
		// Removes every entry with this tag, looking it up again after each removal because the
		// indices shift.
		int index = mScene.getTrackingLayer().indexOf(type);
		while (index != -1) {
			mScene.getTrackingLayer().remove(index);
			index = mScene.getTrackingLayer().indexOf(type);
		}
	}

	/**
	 * Engine callback with the car's x, y, z and angle; drawing is deferred to the scene thread
	 * through refresh.
	 */
	protected void naviRefreshCallBack(double x, double y, double z, double a) {
		refresh(x, y, z, a);
	}

	private void refresh(final double x, final double y, final double z, final double angle) {
		Runnable runnable = new Runnable() {
			public void run() {
				drawCar(x, y, z, angle, mCarBmp);
				// 相机位于车后方，按高度和倾角换算出的经纬度偏移
				double distance = mHeight
						* Math.tan(mTile / 180 * Math.PI) / 6378137 / Math.PI
						* 180;
				// The distance is the ground offset, height times tan(tilt) in metres, turned into
				// degrees by dividing by 6378137 and converting radians. For example, height 30
				// and tilt 57 give about 46.2 m, or about 0.000415 degrees. At angle 90 all of it
				// goes to y, placing the camera below the car in y.
				double offsetX = Math.sin((90 - angle) / 180 * Math.PI) * distance;
				double offsetY = Math.cos((90 - angle) / 180 * Math.PI) * distance;
				double mX = x - offsetX;
				double mY = y - offsetY;
				double mZ = z + mHeight;
				// The camera heading uses the same 90-minus-angle conversion as getCarAngle.
				double a = 90 - angle;
				double t = mTile;
				// Stops any ongoing camera inertia before the first-person camera is set.
				mScene.stopCameraInteria();
				Camera camera = new Camera(mX, mY, mZ,
						AltitudeMode.ABSOLUTE, a, t);
				mScene.setFirstPersonCamera(camera);
			}
		};

		mSceneControl.postRunnable(runnable);

	}

	private void drawCar(double x, double y, double z, double heading,
			String fileName) {
		String bitmapFile = Environment.getConfigFileDirectory() + "Resource/"
				+ fileName;
		// The car sits 0.5 above z, with a centered anchor.
		GeoPoint3D geoPt = new GeoPoint3D(x, y, z + 0.5f);
		GeoStyle3D geoStyle = new GeoStyle3D();
		geoStyle.setAltitudeMode(AltitudeMode.ABSOLUTE);

		geoStyle.setMarkerScale(m_Density / 1.5);
		geoStyle.setMarkerFile(bitmapFile);
		geoStyle.setMarkerAnchorPoint(new Point2D(.5, .5));
		geoPt.setStyle3D(geoStyle);
		// An existing car marker is replaced in place, so only one stays on the layer.
		int index = mScene.getTrackingLayer().indexOf(fileName);
		if (index != -1) {
			mScene.getTrackingLayer().set(index, geoPt);
		} else {
			mScene.getTrackingLayer().add(geoPt, fileName);
		}

	}

	private void addWayPicture(double x, double y, double z, String fileName) {
		String bitmapFile = Environment.getConfigFileDirectory() + "Resource/"
				+ fileName;
		GeoPoint3D geoPt = new GeoPoint3D(x, y, z);
		GeoStyle3D geoStyle = new GeoStyle3D();
		geoStyle.setAltitudeMode(AltitudeMode.ABSOLUTE);
		geoStyle.setMarkerScale(m_Density / 1.5);
		geoStyle.setMarkerFile(bitmapFile);
		// Anchored at the horizontal center with y 0, unlike the car marker's centered anchor.
		geoStyle.setMarkerAnchorPoint(new Point2D(.5, 0));
		geoPt.setStyle3D(geoStyle);
		mScene.getTrackingLayer().add(geoPt, fileName);
	}

	/**
	 * 设置楼层发生变化时回调方法
	 */
	public void setFloorChangeListener(FloorChangeListener listener) {
		if (listener != null) {
			// Listeners accumulate; each one is called on every floor change.
			mFloorChangeListeners.add(listener);
		}
	}

	protected void floorChangeCallBack(String floorId) {
		// Engine callback; the floor ID is posted so that listeners run on the handler thread.
		Message msg = m_handler.obtainMessage();
		msg.what = FLOORCHANGE;
		msg.obj = floorId;
		m_handler.sendMessage(msg);
	}

	private void floorChange(String floorId) {
		for (int i = 0; i < mFloorChangeListeners.size(); i++) {
			// The first argument passed to listeners is always null here.
			mFloorChangeListeners.get(i).floorChange(null, floorId);
		}
	}

	protected void diatanceCallBack(double diatance) {
		// The distance argument is not used; updateInfo rereads every value from the engine.
		updateInfo();
	}

	/**
	 * 设置方向变化监听器
	 */
	public void setAzimuthChangeListener(AzimuthChangeListener listener) {
		mAzimuthChangeListener = listener;
	}

	private void azimuthChange(double angle) {
		if (mAzimuthChangeListener != null) {
			mAzimuthChangeListener.azimuthChange(angle);
		}
	}

	/**
	 * 设置是否自动进行导航
	 */
	public void setIsAutoNavi(boolean isAutoNavi) {
		mIsAutoNavi = isAutoNavi;
	}

	protected void naviStatusCallBack(int typeID, int status) {
		// Engine callback; typeID and status ride in arg1 and arg2 to the handler thread.
		Message msg = m_handler.obtainMessage();
		msg.what = NAVISTATUS;
		msg.arg1 = typeID;
		msg.arg2 = status;
		m_handler.sendMessage(msg);
	}

	private void naviStatusChange(int typeID, int status) {
		// Only status selects the action, and unknown statuses are ignored. Stop and arrival also
		// remove the car marker.
		switch (status) {
		case 0:// 导航开始
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onStartNavi();
			}
			break;
		case 1:// 导航结束
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onStopNavi();
			}
			clearPoint(mCarBmp);
			break;
		case 2:// 导航到达终点
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onAarrivedDestination();
			}
			clearPoint(mCarBmp);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置车头向上
	 * @param value 为真则车头向上，否则车头不向上
	 * @return 设置成功则返回真，否则返回假
	 */
	public boolean setCarUpFront(boolean value) {
		// mCarUpFront changes only when the engine accepts the value; on failure the call logs and
		// returns false.
		if (Navigation3DNative.jni_SetCarUpFront(mHandle, value,mMapControlHandle)) {
			mCarUpFront = value;
		} else {
			Log.i("Navigation2", "设置车头向上失败，网络地图不支持地图旋转。");
			return false;
		}
		return true;
	}

	/**
	 * 获取车头向上状态
	 * @return 如果车头向上则返回真，否则返回假
	 */
	public boolean getCarUpFront() {
		return mCarUpFront;
	}

	/**
	 * 设置导航线样式
	 * @param value 导航线样式，设为NULL则删除该类型图元样式。
	 */
	public void setRouteStyle(GeoStyle value) {
		// Null clears the style by passing handle 0. Otherwise a clone's handle is passed and the
		// clone is disposed right after the call. A style with a zero handle is ignored.
		if (value == null) {
			Navigation3DNative.jni_SetRouteStyle(mHandle, 0);
		} else {
			long valueHandle = InternalHandle.getHandle(value);
			if (valueHandle != 0) {
				GeoStyle temp = value.clone();
				long tempHandle = InternalHandle.getHandle(temp);
				Navigation3DNative.jni_SetRouteStyle(mHandle, tempHandle);
				temp.dispose();
			}
		}
	}

	/**
	 * 设置提示导航线样式
	 * @param value 提示导航线样式，设为NULL则删除该类型图元样式。
	 */
	public void setHintRouteStyle(GeoStyle value) {
		if (value == null) {
			Navigation3DNative.jni_SetHintRouteStyle(mHandle, 0);
		} else {
			long valueHandle = InternalHandle.getHandle(value);
			if (valueHandle != 0) {
				GeoStyle temp = value.clone();
				long tempHandle = InternalHandle.getHandle(temp);
				Navigation3DNative.jni_SetHintRouteStyle(mHandle, tempHandle);
				temp.dispose();
			}
		}
	}


	private void updateInfo() {
		// Reads every figure from the engine in one pass, fills the shared mNaviInfo and posts one
		// message. Listeners receive that same object, which the next update overwrites.
		double toFinal = Navigation3DNative.jni_GetToFinal(mHandle);
		double toNextRoute = Navigation3DNative.jni_GetToNextRoute(mHandle);
		String routeName = Navigation3DNative.jni_GetRouteName(mHandle);
		String nextRouteName = Navigation3DNative.jni_GetNextRouteName(mHandle);
		int tunInfo = Navigation3DNative.jni_GetTurnInfo(mHandle);
		double direction = Navigation3DNative.jni_GetCarAngle(mHandle);
		double time = 0;
		// 将内核的转向信息映射为图标类型
		switch (tunInfo) {
		// Engine turn codes 1 to 4 become icon types 3, 4, 0 and 7, and other codes pass through.
		// For example, engine 2 becomes icon 4.
		case 1:
			tunInfo = 3;
			break;
		case 2:
			tunInfo = 4;
			break;
		case 3:
			tunInfo = 0;
			break;
		case 4:
			tunInfo = 7;
			break;
		default:
			break;
		}
		// The remaining time is toFinal divided by 60, except in mode 2, where it stays 0. For
		// example, 1200 gives 20.
		if (mGuideMode != 2) {
			time = toFinal / 60;
		}
		// Distances are truncated to int; for example, 152.9 becomes 152.
		mNaviInfo.RouteRemainDis = (int) toFinal;
		mNaviInfo.SegRemainDis = (int) toNextRoute;
		mNaviInfo.CurRoadName = routeName;
		mNaviInfo.NextRoadName = nextRouteName;
		mNaviInfo.IconType = tunInfo;
		mNaviInfo.Direction = direction;
		mNaviInfo.RouteRemainTime = time;
		Message msg = m_handler.obtainMessage();
		msg.what = NAVIINFOUPDATE;
		m_handler.sendMessage(msg);
	}

	private void naviInfoUpdate() {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onNaviInfoUpdate(mNaviInfo);
		}
	}

	/**
	 * 设置导航信息（文字,语音）更新接口
	 * @param listener
	 */
	public void addNaviInfoListener(NaviListener listener) {
		if (listener != null) {
			mNaviInfoListeners.add(listener);
		}
	}
	
	/**
	 * 恢复导航
	 */
	public void resumeGuide() {
		// Passed straight to the engine with no handle check, as are pauseGuide and the simulation
		// and tolerance setters below.
		Navigation3DNative.jni_ResumeGuide(mHandle);
	}

	/**
	 * 暂停导航
	 */
	public void pauseGuide() {
		Navigation3DNative.jni_PauseGuide(mHandle);
	}
	
	public boolean setSimulationSpeed(final double speed) {
		return Navigation3DNative.jni_SetSimulationSpeed(mHandle, speed);
	}

	public boolean setSimulationInterval(final int interval) {
		return Navigation3DNative
				.jni_SetSimulationInterval(mHandle, interval);
	}
	
	/**
	 * 设置车辆偏离导航路线的容差
	 * @param tolerance
	 */
	public void setDeviateTolerance(double tolerance) {
		Navigation3DNative.jni_SetDeviateTolerance(mHandle, tolerance);
	}
}
