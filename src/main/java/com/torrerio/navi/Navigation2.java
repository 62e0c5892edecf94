/*
 * Wraps a native navigation object, reached through a handle, in an Android-facing API. Setters
 * pass datasets, start and destination points, barriers and the route style to NavigationExNative,
 * and startGuide and stopGuide switch guidance on and off together with the GPS device and, in
 * walking modes, the orientation sensor. GPS fixes go through encryptGPS before reaching native
 * code. Native callbacks store their values and post messages to m_handler, which calls the
 * listeners on the handler's thread. onDraw draws the car icon at the pixel position native code
 * reports, rotated by the current heading.
 */
package com.torrerio.navi;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;
import com.torrerio.plugin.SpeakPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class Navigation2{
	/**
	 * Native navigation handle; 0 means no native object, and most methods then do nothing and
	 * return a default.
	 */
	private long mHandle;
	private Context mContext;
	
	private LocationManagePlugin mGpsManager = null;
	/**
	 * Only has an effect when mEncryption is also set; see encryptGPS.
	 */
	boolean m_isEncryptGPS = true;
	private long mMapControlHandle;
	//箭头
	private Bitmap mCarBmp = null;
	//指向指针
	private Bitmap mPointerBmp = null;
	//转向信息
	private Bitmap mTurnLeftBmp = null;
	private Bitmap mTurnRightBmp = null;
	private Bitmap mStraightBmp = null;
	private Bitmap mBackBmp = null;
	private Bitmap mDestinationBmp = null;	//显示目的地信息的小图标
	
	/**
	 * Screen density scale applied to every layout size below; at density 2, for example, the
	 * 40-unit car is drawn 80 pixels wide.
	 */
	private float m_Density = 1.0f;
	private float mCarBmpWidth = 40;
	private float mCarBmpHeight = 40;
	
	/**
	 * Panel alpha, position and size in density-independent units; they are multiplied by
	 * m_Density when drawing.
	 */
	int m_RoadInfoAlpha = 220;
	int m_TurnInfoAlpha = 220;
	int m_TurnInfoLeft = 10;
	int m_TurnInfoTop = 10;
	int m_TurnInfoWidth = 90;
	int m_TurnInfoHeight = 90;
	int m_RoadInfoLeft = 110;
	int m_RoadInfoTop = 10;
	int m_RoadInfoWidth = 220;
	int m_RoadInfoHeight = 90;
	
	boolean m_RoadInfoVisibie = true;
	boolean m_TurnInfoVisibie = true;
	private boolean m_modelLoaded = false;	//标志模型是否加载
	
	
	private boolean mIsWalk = false;
	/**
	 * Holds the mode passed to startGuide, and is set back to -1 when guidance stops.
	 */
	private int mGuideMode = -1;// -1:未导航
	private SensorManager mSensorManager;
	private Sensor mSensorOrientation;
	private float mAzimuth = 0;
	/**
	 * Last azimuth that triggered a map refresh. Sensor azimuths lie in 0–360, so the -90 start
	 * value is always at least 90 away and the first reading always refreshes.
	 */
	private float mProAzimuth = -90F;
	/**
	 * Last car angle reported to the azimuth listener; drawCar compares new angles against it.
	 */
	private float mProAngle = 0;
	
	private ClimbChangeListener mClimbChangeListener = null;
	private DistanceChangeListener mDistanceChangeListener = null;
	private AzimuthChangeListener mAzimuthChangeListener = null;
	private NavigationStatusListener mNavigationStatusListener = null;
	private Vector<NaviListener> mNaviInfoListeners = new Vector<NaviListener>();
	
	/**
	 * Written by native callbacks and read later by the handler, so a listener sees the newest
	 * stored value, not necessarily the one present when the message was posted.
	 */
	private double mRise = 0;
	private double mDrop = 0;
	private double mDiatance = 0;
	
	private boolean mIsAutoNavi = true;
	boolean mCarUpFront = false;
	Encryption mEncryption = null;
	boolean mEnablePan = true;
	/**
	 * Third value returned by jni_GetCarPiexl; used as the radius of the accuracy circle in mode
	 * 2.
	 */
	private int mAccuracy = 0;
	
	NaviInfo mNaviInfo = null; 
	//拦阻
	private int[] m_barrierNodes = null;
	private int[] m_barrierEdges = null;
	private Point2Ds m_barrierPoints = null;
	
	/**
	 * Message codes that route native callbacks to the matching dispatch method on m_handler's
	 * thread.
	 */
	private static final int CLIMBCHANGE = 0xFF01;
	private static final int DISTANCECHANGE = 0xFF02;
	private static final int NAVISTATUS = 0xFF03;
	private static final int AZIMUTHCHANGE = 0xFF04;
	private static final int NAVIINFOUPDATE = 0xFF05;
	private static final int NAVIMESSAGE = 0xFF06;
	/**
	 * Created without an explicit Looper, so it is bound to the looper of the thread that
	 * constructs this object, and every listener call below runs there.
	 */
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLIMBCHANGE:
				climbChange();
				break;
					
			case DISTANCECHANGE:
				distanceChange();
				break;
		
			case NAVISTATUS:
				naviStatusChange(msg.arg1, msg.arg2);
				break;
			
			case AZIMUTHCHANGE:
				// Reads the field at dispatch time, so the angle delivered may be newer than the
				// one that caused the post.
				azimuthChange(mProAngle);
				break;
				
			case NAVIINFOUPDATE:
				naviInfoUpdate();
				break;
			
			case NAVIMESSAGE:
				// The object posted by playInfo is the spoken text itself.
				updataMessage(msg.obj.toString());
				break;
			}
		}
	};

	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				// For TYPE_ORIENTATION, values[0] is the azimuth in degrees.
				mAzimuth = event.values[0];
				// Changes under 3 degrees are ignored. For example, going from 100 to 102 does
				// nothing and going to 104 refreshes, and 359 against 1 counts as 358 apart, so it
				// refreshes.
				if (Math.abs(mAzimuth - mProAzimuth) < 3)
					return;
				mProAzimuth = mAzimuth;
				NavigationExNative.jni_RefreshMap(mHandle);
			}
		}
		
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	};

	private LocationChangedListener mLocationChangedListener = new LocationChangedListener() {
		
		@Override
		public void locationChanged(LocationManagePlugin.GPSData cacheData,
				LocationManagePlugin.GPSData gpsData) {
			
		}
		
		@Override
		public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps,
				boolean isGPSPointValid) {
			// newGps is changed in place to the transformed coordinates before being handed to
			// native code.
			double x = newGps.dLongitude;
			double y = newGps.dLatitude;
			Point2D gps = encryptGPS(x, y);
			newGps.dLongitude = gps.getX();
			newGps.dLatitude = gps.getY();
			NavigationExNative.jni_SetGPSData(mHandle, newGps);
		}
	};

	/**
	 * Only the native object is created here; the context, GPS manager, sensors and mNaviInfo all
	 * stay unset.
	 */
	protected Navigation2(){
		mHandle = NavigationExNative.jni_New();
	}
	
	private Navigation2(long naviHandle, Context context, long handle) {
		mHandle = naviHandle;
		mContext = context;
		mMapControlHandle = handle;
		try{
			// A speech plugin failure is only logged, so construction continues without voice.
			SpeakPlugin.getInstance().laugchPlugin();
		}catch (Exception e) {
			Log.i("Navigation", e.toString());
		}
		mGpsManager = new LocationManagePlugin();

		mGpsManager.addLocationChangedListener(mLocationChangedListener);

		// Registers this instance so native code can call altitudeCallBack, diatanceCallBack,
		// naviStatusCallBack and playInfo.
		NavigationExNative.jni_RegisterCallback(naviHandle, this);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		m_Density = dm.density;

		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// This is null on devices without the sensor; startGuide and stopGuide check for that
		// before registering.
		mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mNaviInfo = new NaviInfo();
	}

	protected static Navigation2 createInstance(long naviHandle, Context context, long handle) {
		return new Navigation2(naviHandle, context, handle);
	}

	/**
	 * Returns null when there is no native object or native code reports no route handle.
	 */
	public GeoLine getRoute() {
		if (mHandle != 0) {
			long lHandle = NavigationExNative.jni_GetRoute(mHandle);
			if (lHandle != 0) {
				return (GeoLine) InternalGeometry.createInstance(lHandle);
			}
		}
		return null;
	}

	/**
	 * 根据当前线路获取线路导航过程中详细的信息
	 */
	public NaviPath getNaviPath() {
		if (mHandle != 0) {
			// Copies the native step array into a list for NaviPath; a null array yields null.
			NaviStep[] nSteps = NavigationExNative.jni_GetPathInfo(mHandle);
			if (nSteps != null) {
				ArrayList<NaviStep> arrayList = new ArrayList<NaviStep>();
				for (int i = 0; i < nSteps.length; i++) {
					arrayList.add(nSteps[i]);
				}
				return new NaviPath(arrayList);
			}
		}
		return null;
	}

	public boolean startGuide(int nMode) {

		// Modes above 1 are treated as walking and take their heading from the compass sensor. The
		// sensor is registered and the stored angles are reset even when mHandle is 0.
		if (nMode > 1) {
			mIsWalk = true;
			if (mSensorManager != null && mSensorOrientation != null) {
				mSensorManager.registerListener(mSensorEventListener, mSensorOrientation, SensorManager.SENSOR_DELAY_NORMAL);
				mProAzimuth = -90F;
				mProAngle = 0;
			}
		} else {
			mIsWalk = false;
		}
				
		boolean isSuccess = false;
		if (mHandle != 0) {
			// In auto mode the device GPS feeds positions; otherwise callers must push fixes
			// through setGPSData.
			if (mIsAutoNavi) {
				LocationManager locationManager = (LocationManager) mContext
						.getSystemService(Context.LOCATION_SERVICE);
				mGpsManager.openGpsDevice(locationManager);
			}

			// The mode is stored before the native start, so it keeps the new value even if
			// jni_StartGuide returns false.
			mGuideMode = nMode;
			isSuccess = NavigationExNative.jni_StartGuide(mHandle, nMode);
		}

		return isSuccess;
	}
	
	/**
	 * Walking returns the compass azimuth unchanged. Otherwise the native angle is converted to 90
	 * minus the angle and wrapped into 0–360; for example, native 120 gives -30, which becomes
	 * 330. With no handle, the result is 0.
	 */
	public double getCarAngle() {
		double dAngle = 0.0;
		
		if (mIsWalk) {
			dAngle = mAzimuth;
		} else {
			if (mHandle != 0) {
				dAngle = NavigationExNative.jni_GetCarAngle(mHandle);
				dAngle = 90 - dAngle;
			}
			if( dAngle<0.0 ) dAngle+=360.0;
		}
		return dAngle;
	}

	public Point2D getCarPosition() {
		Point2D carPos = null;
		if (mHandle != 0) {
			double[] dPos = new double[2];
			// Native code fills dPos with x at index 0 and y at index 1.
			NavigationExNative.jni_GetCarPosition(mHandle, dPos);
			carPos = new Point2D(dPos[0], dPos[1]);
		}
		return carPos;
	}

	public int getPathID() {
		if (mHandle != 0) {
			return NavigationExNative.jni_GetParhID(mHandle);
		}
		return -1;
	}

	/**
	 * Also updates mAccuracy as a side effect, which is why drawCar reads mAccuracy only after
	 * onDraw has called this.
	 */
	private Point getCarPiexl() {
		Point carPt = null;
		if (mHandle != 0) {
			int[] dPos = new int[3];
			NavigationExNative.jni_GetCarPiexl(mHandle, dPos);
			carPt = new Point(dPos[0], dPos[1]);
			mAccuracy = dPos[2];
		}
		return carPt;
	}

	public void enablePanOnGuide(boolean bPan) {
		if (mHandle != 0) {
			NavigationExNative.jni_EnablePanOnGuide(mHandle, bPan);
			mEnablePan = bPan;
		}
	}
	
	public void locateMap() {
		if (mHandle != 0) {
			NavigationExNative.jni_LocateMap(mHandle);
		}
	}

	public boolean isGuiding() {
		if (mHandle != 0) {
			return NavigationExNative.jni_IsGuiding(mHandle);
		}
		return false;
	}

	public void cleanPath() {
		if (mHandle != 0) {
			NavigationExNative.jni_CleanPath(mHandle);
		}
	}

	public boolean stopGuide() {
		// The sensor listener is unregistered in every mode, before the handle check.
		if (mSensorManager != null && mSensorOrientation != null) {
			mSensorManager.unregisterListener(mSensorEventListener, mSensorOrientation);
		}
		boolean isSuccess = false;
		if (mHandle != 0) {
			mGpsManager.closeGpsDevice();

			mGuideMode = -1;
			isSuccess = NavigationExNative.jni_StopGuide(mHandle);
		}

		return isSuccess;
	}

	/**
	 * Speech errors are swallowed; listeners receive the message either way.
	 */
	protected void playInfo(String info) {
		try {
			SpeakPlugin.getInstance().playSound(info);
		} catch (Exception e) {
		}

		Message msg = new Message();
		msg.what = NAVIMESSAGE;
		msg.obj = info;
		m_handler.sendMessage(msg);
	}

	private void updataMessage(String info) {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onPlayNaviMessage(info);
		}
	}

	public void setPathVisible(boolean isVisible) {
		if (mHandle != 0) {
			NavigationExNative.jni_SetPathView(mHandle, isVisible);
		}
	}

	public void setEncryption(Encryption encryption) {
		mEncryption = encryption;
	}

	/**
	 * Sends the fix directly, without encryptGPS and without checking mHandle.
	 */
	public void setGPSData(LocationManagePlugin.GPSData newGps) {
		if (newGps == null)
			return;
		NavigationExNative.jni_SetGPSData(mHandle, newGps);
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes the GPS device when the object is collected, in case stopGuide was never called.
		mGpsManager.closeGpsDevice();
		
		super.finalize();
	}
	
	public void setNetworkDataset(DatasetVector value ) {
		// Passes the dataset's native handle, not the Java object.
		NavigationExNative.jni_SetDatasetNetwork(mHandle, InternalHandle.getHandle(value));
	}

	public void setTurnDataset(DatasetVector value ) {
		NavigationExNative.jni_SetDatasetTurn(mHandle, InternalHandle.getHandle(value));
	}
	
	public void setDatasetPoint(DatasetVector value ) {
		NavigationExNative.jni_SetDatasetPoint(mHandle, InternalHandle.getHandle(value));
	}
	
	/**
	 * 加载默认模型
	 */
	public boolean load() {
		// The result sets m_modelLoaded, which routeAnalyst requires before it searches.
		boolean ret = NavigationExNative.jni_LoadModel(mHandle);

		if (ret) {
			m_modelLoaded = true;
		} else {
			m_modelLoaded = false;
		}
		return ret;
	}
	
	public boolean loadModel(String url) {

		boolean ret = NavigationExNative.jni_LoadModelFromFile(mHandle, url);

		if (ret) {
			m_modelLoaded = true;

		} else {
			m_modelLoaded = false;
		}
		return ret;
	}

	public void setStartPoint(double pointX, double pointY) {
		if (mHandle != 0) {
			NavigationExNative.jni_SetStartPoint(mHandle, pointX, pointY);
		}
	}

	public void setDestinationPoint(double dstPointX, double dstPointY) {
		if (mHandle != 0) {
			NavigationExNative.jni_SetDestinationtPoint(mHandle, dstPointX, dstPointY);
		}
	}

	/**
	 * Returns true only if a model is loaded, path finding succeeds and a route geometry can be
	 * read back.
	 */
	public boolean routeAnalyst() {
		if (m_modelLoaded) {
			boolean value = NavigationExNative.jni_FindPath(mHandle);
			if (value  ) {
				GeoLine geoLine = getRoute();
				if (geoLine != null){
					return true;
				}
			}
		}
		return false;
	}

	public void setIsEncryptGPS(boolean isEncrypt) {
		m_isEncryptGPS = isEncrypt;
	}


	/**
	 * Returns the input point unchanged unless encryption is both enabled and supplied.
	 */
	public Point2D encryptGPS(double x, double y) {
		Point2D gps = new Point2D(x, y);
		Point2D pt;
		if (m_isEncryptGPS && mEncryption != null) {
			pt = mEncryption.encryptGPS(gps);
		}else{
			pt = gps;
		}
		return pt;
	}

	protected static void onDraw(Navigation2 navigation, Canvas canvas,
			double cacheMapAngle) {
		navigation.onDraw(canvas, cacheMapAngle);
	}

	/**
	 * Draws only while native code reports guidance and a car pixel is available.
	 */
	private void onDraw(Canvas canvas, double cacheMapAngle) {
		if (isGuiding()) {
			Point carPt = getCarPiexl();
			if (carPt != null && canvas != null) {
				drawCar(canvas, carPt, cacheMapAngle);
				
				if(mGuideMode == 2){
				}
				
				if(mGuideMode == -1){
				}
			}
		}
	}
	
	/**
	 * Draws the car bitmap centred on carPt. In mode 2 a translucent accuracy circle is drawn
	 * first, and the rotation depends on mCarUpFront and walking mode.
	 */
	private void drawCar(Canvas canvas, Point carPt, double cacheMapAngle) {
		float x = carPt.getX();
		float y = carPt.getY();

		Paint pen = new Paint();
		if (mGuideMode == 2) {
			pen.setAntiAlias(true);
			pen.setColor(Color.rgb(0, 153, 255));
			pen.setAlpha(35);
			canvas.drawCircle(x, y, mAccuracy, pen);
		}

		// Lazily loads the default asset unless setCarPicture already supplied a bitmap. If
		// loading fails, nothing is drawn.
		if(mCarBmp == null){
			mCarBmp = getAssetBmp("res/car.png");
		}
		
		Bitmap bmp = mCarBmp;
		if (bmp == null)
			return;

		float nAngle = (float) getCarAngle();
		// Only changes above 1 degree notify the azimuth listener, which limits message traffic
		// while drawing.
		if (Math.abs(nAngle - mProAngle) > 1) {
			mProAngle = nAngle;
			Message msg = new Message();
			msg.what = AZIMUTHCHANGE;
			m_handler.sendMessage(msg);
		}
		canvas.save();
		// Without car-up, the icon turns by the full heading. With car-up, the map angle is
		// subtracted. When driving, rotation applies only while panning is enabled and native code
		// reports the car inside, and otherwise the icon is drawn unrotated.
		if (!mCarUpFront) {
			canvas.rotate(nAngle, carPt.getX(), carPt.getY());
		} else {
			if (mIsWalk) {
				nAngle -= cacheMapAngle;
				canvas.rotate(nAngle, carPt.getX(), carPt.getY());
			} else {
				if (mEnablePan && NavigationExNative.jni_IsPanOnGuideInside(mHandle)) {
					nAngle -= cacheMapAngle;
					canvas.rotate(nAngle, carPt.getX(), carPt.getY());
				}
			}
		}
		
		// Bounds are centred on the car. For example, 40×40 at density 1.5 gives a 60-pixel square
		// from x-30 to x+30.
		RectF rectF = new RectF(x - mCarBmpWidth / 2 * m_Density, y
				- mCarBmpHeight / 2 * m_Density,
				x + mCarBmpWidth / 2 * m_Density, y + mCarBmpHeight / 2
						* m_Density);
		
		//去掉透明度，使用户自定义的车的图片可以显色
		pen.setAlpha(255);
		pen.setAntiAlias(true); 
		canvas.drawBitmap(bmp, null, rectF, pen);
		canvas.restore();
	}
	
	/**
	 * 绘制转向指示箭头
	 */
	private void drawTurnInfo(Canvas canvas) {
		int nTurn = NavigationExNative.jni_GetTurnInfo(mHandle);
		
		double distance = NavigationExNative.jni_GetToNextRoute(mHandle);
		
		Bitmap bmp;
		switch (nTurn) {
		// Native turn codes 1–4 select left, right, straight and back icons. Any other code falls
		// back to straight, and each icon is loaded once on first use.
		case 1:
			//左转
			if(mTurnLeftBmp == null){
				mTurnLeftBmp = getAssetBmp("res/turnleft.png");
			}
			bmp = mTurnLeftBmp;
			break;
		case 2:
			//右转
			if(mTurnRightBmp == null){
				mTurnRightBmp = getAssetBmp("res/turnright.png");
			}
			bmp = mTurnRightBmp;
			break;
		case 3:
			//直行
			if(mStraightBmp == null){
				mStraightBmp = getAssetBmp("res/straight.png");
			}
			bmp = mStraightBmp;
			break;
		case 4:
			//掉头
			if(mBackBmp == null){
				mBackBmp = getAssetBmp("res/back.png");
			}
			bmp = mBackBmp;
			break;
		default:
			//直行
			if(mStraightBmp == null){
				mStraightBmp = getAssetBmp("res/straight.png");
			}
			bmp = mStraightBmp;
			break;
		}
		
		Paint pen = new Paint();
		pen.setAntiAlias(true); 
		pen.setColor(Color.WHITE);
		pen.setAlpha(m_TurnInfoAlpha);
		
		RectF r = new RectF(m_TurnInfoLeft * m_Density,
				m_TurnInfoTop * m_Density,
				(m_TurnInfoLeft+m_TurnInfoWidth) * m_Density,
				(m_TurnInfoTop+m_TurnInfoHeight) * m_Density);
		canvas.drawRoundRect(r, 5 * m_Density, 5 * m_Density, pen);
		
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeWidth(m_Density);
		pen.setColor(Color.rgb(180, 180, 180));
		canvas.drawRoundRect(r, 5 * m_Density, 5 * m_Density, pen);
		
		// Integer division before the float assignment: the default 90 gives (90-60)/2=15 and
		// (90-80)/2=5, and a width of 91 still gives 15.
		float marginLeft = (m_TurnInfoWidth - 60)/2 ;
		float marginTop = (m_TurnInfoHeight - 80)/2 ;
		
		// The bottom is raised 22 units to leave room for the distance text under the icon.
		RectF r2 = new RectF((m_TurnInfoLeft + marginLeft) * m_Density, 
				(m_TurnInfoTop + marginTop - 1) * m_Density,
				(m_TurnInfoLeft + m_TurnInfoWidth - marginLeft) * m_Density,
				(m_TurnInfoTop + m_TurnInfoHeight - marginTop - 22) * m_Density);
		
		if (bmp != null){
			canvas.drawBitmap(bmp, null, r2, pen);
		}
		
		String sDistance;
		DecimalFormat df = new DecimalFormat("0.0");	
		// Below 1000 the distance is truncated to whole metres, so 999.9 shows 999. From 1000 up
		// it shows kilometres with one decimal, so 1234 shows 1.2.
		if (distance < 1000.0) {
			sDistance = String.valueOf((int) distance) + "米";
		} else {		
			sDistance = String.valueOf(df.format((distance / 1000.0))) + "公里";
		}
		
		TextPaint textPaint = new TextPaint();
		float fontSize = 20 * m_Density;
		textPaint.setTextSize(fontSize);		
		Rect bound = new Rect();
		textPaint.getTextBounds(sDistance, 0, sDistance.length(), bound);
		
		pen.setStyle(Paint.Style.FILL);
		pen.setTextSize(fontSize);
		pen.setColor(Color.BLACK);
		// Centres the text using its measured pixel width within the scaled panel width.
		marginLeft = (m_TurnInfoWidth * m_Density - bound.width()) / 2;
		canvas.drawText(sDistance, m_TurnInfoLeft * m_Density + marginLeft, (m_TurnInfoTop + m_TurnInfoHeight - marginTop - 2) * m_Density, pen);
	}
	
	/**
	 * 绘制路网名称和目的地距离
	 */
	private void drawRoadName(Canvas canvas) {
		String strRouteName = NavigationExNative.jni_GetRouteName(mHandle);
		
		strRouteName = strRouteName.trim();
		
		// An empty or blank name gets a placeholder. Names longer than 8 characters are cut to 6
		// plus "...", so a 9-character name shows 6, while exactly 8 is kept.
		if (strRouteName.equals("")) {
			strRouteName = "无名路";
		}
		
		if (strRouteName.length() > 8) {
			strRouteName = strRouteName.substring(0, 6);
			strRouteName += "...";
		}
		
		Paint pen = new Paint();
		pen.setAntiAlias(true); 
		pen.setColor(Color.WHITE);
		pen.setAlpha(m_RoadInfoAlpha);
		
		RectF r = new RectF(m_RoadInfoLeft * m_Density,
				m_RoadInfoTop * m_Density,
				(m_RoadInfoLeft+m_RoadInfoWidth) * m_Density,
				(m_RoadInfoTop+m_RoadInfoHeight) * m_Density);
		canvas.drawRoundRect(r, 5 * m_Density, 5 * m_Density, pen);
		
		//边线
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeWidth(m_Density);
		pen.setColor(Color.rgb(200, 200, 200));
		canvas.drawRoundRect(r, 5 * m_Density, 5 * m_Density, pen);
		
		
		
		TextPaint textPaint = new TextPaint();
		float fontSize = 26 * m_Density;
		textPaint.setTextSize(fontSize);		
		Rect bound = new Rect();
		textPaint.getTextBounds(strRouteName, 0, strRouteName.length(), bound);
		
		pen.setStyle(Paint.Style.FILL);
		pen.setTextSize(fontSize);
		pen.setColor(Color.BLACK);
		float marginLeft = (m_RoadInfoWidth * m_Density - bound.width()) / 2;
		// Integer half of the panel height; the default 90 gives 45.
		float marginTop = m_RoadInfoHeight / 2;
		canvas.drawText(strRouteName, m_RoadInfoLeft * m_Density + marginLeft, (m_RoadInfoTop + marginTop - 2) * m_Density, pen);
		
		double distance = NavigationExNative.jni_GetToFinal(mHandle);
		
		String sDistance;
		DecimalFormat df = new DecimalFormat("0.0");	
		if (distance < 1000.0) {
			sDistance = String.valueOf((int) distance) + "米";
		} else {		
			sDistance = String.valueOf(df.format((distance / 1000.0))) + "公里";
		}
		
		textPaint = new TextPaint();
		fontSize = 18 * m_Density;
		textPaint.setTextSize(fontSize);		
		bound = new Rect();
		textPaint.getTextBounds(sDistance, 0, sDistance.length(), bound);
		
		//对齐
		marginLeft = (m_RoadInfoWidth * m_Density - bound.width()) / 2;
		
		pen.setTextSize(fontSize);
		// The text is shifted 9 units right so the destination icon, placed in the 11 units to the
		// left of the centred position, does not overlap it.
		canvas.drawText(sDistance, (m_RoadInfoLeft + 9) * m_Density + marginLeft, (m_RoadInfoTop + marginTop + 33) * m_Density, pen);
		
		if(mDestinationBmp == null){
			mDestinationBmp = getAssetBmp("res/destination.png");
		}
		
		// An icon about 11 wide and 15 tall, ending where the unshifted centred text would begin.
		RectF r2 = new RectF((m_RoadInfoLeft - 11) * m_Density + marginLeft, (m_RoadInfoTop + marginTop + 19) * m_Density,
				m_RoadInfoLeft * m_Density + marginLeft, (m_RoadInfoTop + marginTop + 34) * m_Density);
		
		if (mDestinationBmp != null)
			canvas.drawBitmap(mDestinationBmp, null, r2, pen);
	}
	
	public void setCarPicture(Bitmap carBmp){
		mCarBmp = carBmp;
	}
	
	@Deprecated
	public void setTurnLeftBmp(Bitmap turnLeftBmp){
		mTurnLeftBmp = turnLeftBmp;
	}
	
	@Deprecated
	public void setTurnRightBmp(Bitmap turnRightBmp){
		mTurnRightBmp = turnRightBmp;
	}
	
	@Deprecated
	public void setStraightBmp(Bitmap straightBmp){
		mStraightBmp = straightBmp;
	}
	
	@Deprecated
	public void setBackBmp(Bitmap backBmp){
		mBackBmp = backBmp;
	}
	
	@Deprecated
	public void setRoadInfoAlpha(int alpha){
		m_RoadInfoAlpha = alpha;
	}
	
	@Deprecated
	public void setTurnInfoAlpha(int alpha){
		m_TurnInfoAlpha = alpha;
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded, and every caller checks for null
	 * before drawing.
	 */
	private Bitmap getAssetBmp(String fileName){
		AssetManager assetManager = mContext.getAssets(); 
		Bitmap bmp = null;
		try {
			//获取到Asset下的文件的inputString 
			InputStream in = assetManager.open(fileName);
			//把inputSteam转化为Bitmap 
			bmp = BitmapFactory.decodeStream(in); 
		} catch (IOException e) {
			e.printStackTrace(); 
		} 
		
		return bmp;
	}
	
	@Deprecated
	public void setTurnInfoPosition(int left, int top){
		m_TurnInfoLeft = left;
		m_TurnInfoTop = top;
	}
	
	@Deprecated
	public void setTurnInfoSize(int width, int height){
		// Values below 80 are ignored and the old size kept. At 80 the icon margins are still
		// (80-60)/2=10 and (80-80)/2=0, so never negative.
		if(width >= 80)
			m_TurnInfoWidth = width;
		
		if(height >= 80)
			m_TurnInfoHeight = height;
	}
	
	@Deprecated
	public void setRoadInfoPosition(int left, int top){
		m_RoadInfoLeft = left;
		m_RoadInfoTop = top;
	}
	
	@Deprecated
	public void setRoadInfoSize(int width, int height){
		// Widths below 200 and heights below 80 are ignored.
		if(width >= 200)
			m_RoadInfoWidth = width;
		
		if(height >= 80)
			m_RoadInfoHeight = height;
	}
	
	@Deprecated
	public void setRoadInfoVisibie(boolean visibie){
		m_RoadInfoVisibie = visibie;
	}
	
	@Deprecated
	public void setTurnInfoVisibie(boolean visibie){
		m_TurnInfoVisibie = visibie;
	}
	
	/**
	 * 海拔变化回调，监听器在主线程中回调。
	 * <p>
	 * 此方法可以获取当前导航线路总的上升海拔和下降海拔。
	 */
	protected void altitudeCallBack(double rise, double drop) {
		// Stores the values before posting so climbChange can read them on the handler thread.
		mRise = rise;
		mDrop = drop;
		Message msg = new Message();
		msg.what = CLIMBCHANGE;
		m_handler.sendMessage(msg);
	}

    /**
	 * 设置海拔变化监听器
	 */
	public void setClimbChangeListener(ClimbChangeListener listener) {
		mClimbChangeListener = listener;
	}

	private void climbChange() {
		if (mClimbChangeListener != null) {
			mClimbChangeListener.climbChange(mRise, mDrop);
		}
	}

	/**
	 * 剩余距离变化回调，监听器在主线程中回调。
	 */
	protected void diatanceCallBack(double diatance) {
		// Posts the distance notice and then rebuilds mNaviInfo synchronously on the calling
		// thread.
		mDiatance = diatance;
		Message msg = new Message();
		msg.what = DISTANCECHANGE;
		m_handler.sendMessage(msg);
		
		//更新转向信息、路名信息
		updateInfo();
	}

	/**
	 * 设置剩余距离变化监听器
	 */
	@Deprecated
	public void setDistanceChangeListener(DistanceChangeListener listener) {
		mDistanceChangeListener = listener;
	}

	private void distanceChange() {
		if (mDistanceChangeListener != null) {
			mDistanceChangeListener.distanceChange(mDiatance);
		}
	}

	/**
	 * 设置方位角变化监听器
	 */
	public void setAzimuthChangeListener(AzimuthChangeListener listener) {
		mAzimuthChangeListener = listener;
	}

	private void azimuthChange(double azimuth) {
		if (mAzimuthChangeListener != null) {
			mAzimuthChangeListener.azimuthChange(azimuth);
		}
	}

	public void setIsAutoNavi(boolean isAutoNavi) {
		mIsAutoNavi = isAutoNavi;
	}

	/**
	 * 导航状态变化回调,监听器在主线程中回调
	 * 
	 * @param nMode
	 *            导航模式
	 * @param nType
	 *            0：开始导航 1:结束导航 2:到达目的地
	 */
	protected void naviStatusCallBack(int nMode, int nType) {
		// Mode and type travel in arg1 and arg2; naviStatusChange interprets the type.
		Message msg = new Message();
		msg.what = NAVISTATUS;
		msg.arg1 = nMode;
		msg.arg2 = nType;
		m_handler.sendMessage(msg);
	}

	/**
	 * The single status listener is notified first, then every registered NaviListener, for types
	 * 0 start, 1 stop and 2 arrival. Other types notify no one.
	 */
	private void naviStatusChange(int nMode, int nType) {
		switch (nType) {
		case 0:
			if (mNavigationStatusListener != null) {
				mNavigationStatusListener.startGuide(nMode);
			}
			break;
		case 1:
			if (mNavigationStatusListener != null) {
				mNavigationStatusListener.stopGuide(nMode);
				mGuideMode = -1;
			}
			break;
		case 2:
			if (mNavigationStatusListener != null) {
				mNavigationStatusListener.arrive(nMode);
			}
			break;
		}
		
		switch (nType) {
		case 0:
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onStartNavi();
			}
			
			
			break;
		case 1:
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onStopNavi();
			}
			
			
			break;
		case 2:
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onAarrivedDestination();
			}
			
			
			break;
		
		}
	}

	@Deprecated
	public void setNavigationStatusListener(
			NavigationStatusListener listener) {
		mNavigationStatusListener = listener;
	}
	
	/**
	 * Sizes are in density-independent units; drawCar multiplies them by m_Density.
	 */
	public void setCarSize(float width,float height){
		mCarBmpWidth = width;
		mCarBmpHeight = height;
	}

	public boolean setCarUpFront(boolean flag) {
		// The flag changes only when native code accepts it, and the failure is logged.
		if (NavigationExNative.jni_SetCarUpFront(mHandle, flag, mMapControlHandle)) {
			mCarUpFront = flag;
			return true;
		} else {
			Log.i("Navigation2", "设置车头向上失败，网络地图不支持地图旋转。");
			return false;
		}
	}

	public boolean getCarUpFront() {
		return mCarUpFront;
	}
	public void setSpeedField(String value){
		NavigationExNative.jni_SetSpeedField(mHandle, value);
	}
	
	/**
	 * Copies the array, so later changes by the caller do not reach the stored barriers. Null
	 * clears them by sending an empty array to native code.
	 */
	public void setBarrierNodes(int[] value){
		if( value==null ){
			m_barrierNodes = null;
		}else{
			int nCount = value.length;
			m_barrierNodes = new int[nCount];
			for( int i=0; i<nCount; ++i ){
				m_barrierNodes[i] = value[i];
			}
		}
		if (m_barrierNodes != null) {
			NavigationExNative.jni_SetBarrierNodes(mHandle, m_barrierNodes);
		} else {
			NavigationExNative.jni_SetBarrierNodes(mHandle, new int[0]);
		}
	}
	
	/**
	 * Returns a clone so callers cannot change the stored barriers.
	 */
	public int[] getBarrierEdges(){
		return m_barrierEdges!=null?m_barrierEdges.clone():null;
	}
	
	public Point2Ds getBarrierPoints(){
		return m_barrierPoints!=null?m_barrierPoints.clone():null;
	}
	
	/**
	 * Reuses one internal Point2Ds, refilling it from value. The points are split into parallel x
	 * and y arrays for native code, and null or empty input sends two empty arrays.
	 */
	public void setBarrierPoints(Point2Ds value){
		if( value==null ){
			m_barrierPoints = null;
		}else{
			if( m_barrierPoints==null ){
				m_barrierPoints = new Point2Ds();
			}
			m_barrierPoints.clear();
			m_barrierPoints.addRange(value.toArray());
		}
		if (m_barrierPoints != null && m_barrierPoints.getCount() != 0) {
			int nCount = m_barrierPoints.getCount();
			double[] dX = new double[nCount];
			double[] dY = new double[nCount];
			for( int i=0; i<nCount; ++i ){
				dX[i] = m_barrierPoints.getItem(i).getX();
				dY[i] = m_barrierPoints.getItem(i).getY();
			}

			NavigationExNative.jni_SetBarrierPoints(mHandle, dX, dY);

		} else {
			NavigationExNative.jni_SetBarrierPoints(mHandle, new double[0],	new double[0]);
		}
		
	}
	
	public void setBarrierEdges(int[] value){
		if( value==null ){
			m_barrierEdges = null;
		}else{
			int nCount = value.length;
			m_barrierEdges = new int[nCount];
			for( int i=0; i<nCount; ++i ){
				m_barrierEdges[i] = value[i];
			}
		}
		if (m_barrierEdges != null)
			NavigationExNative.jni_SetBarrierEdges(mHandle, m_barrierEdges);
		else
			NavigationExNative.jni_SetBarrierEdges(mHandle, new int[0]);
	}


	public void setRouteStyle(GeoStyle value){
		// Null sends handle 0. A style with no native handle is ignored. Otherwise a clone is
		// passed and disposed as soon as the native call returns.
		if( value==null ){
			NavigationExNative.jni_SetRouteStyle(mHandle, 0);
		}else{
			long nHandle = InternalHandle.getHandle(value);
			if( nHandle==0 ) return;
			GeoStyle valueClone = value.clone();
			long nCloneHandle = InternalHandle.getHandle(valueClone);
			NavigationExNative.jni_SetRouteStyle(mHandle, nCloneHandle);
			valueClone.dispose();
		}
	}
	/**
	 * Rebuilds the shared NaviInfo from native queries and posts it to the NaviListeners.
	 */
	private void updateInfo(){
		
		//获取当前剩余路程
		double dRouteRemainDis = NavigationExNative.jni_GetToFinal(mHandle);
		//获取下一个转向点的剩余距离
		double dSegRemainDis = NavigationExNative.jni_GetToNextRoute(mHandle);
		//获取当前路名
		String strCurRoadName = NavigationExNative.jni_GetRouteName(mHandle);
		//获取下一个路名
		String strNextRoadName = NavigationExNative.jni_GetNextRouteName(mHandle);
		//获取转向信息
		int nTurn = NavigationExNative.jni_GetTurnInfo(mHandle);
		//获取当前车头角度
		double dDirection = NavigationExNative.jni_GetCarAngle(mHandle);
		//根据转向类型，生成转向图标类型
		int iconType;
		
		// Maps native turn codes to icon types: 1 to 3, 2 to 4, 4 to 7, and 3 or any other code to
		// 0.
		switch(nTurn){
			case 1:
				iconType = 3;
				break;
			case 2:
				iconType = 4;
				break;
			case 3:
				iconType = 0;
				break;
			case 4:
				iconType = 7;
				break;
			default:
				iconType = 0;
				break;
		}
		//计算剩余时间
		double dRouteRemainTime = 0;
		// Remaining time is distance divided by 1000 in modes 0 and 1, or by 80 in mode 3; for
		// example, 2400 in mode 3 gives 30. Other modes leave it at 0.
		if (mGuideMode == 0 || mGuideMode == 1) {
			dRouteRemainTime = dRouteRemainDis / 1000.0;
		}
		if (mGuideMode == 3) {
			dRouteRemainTime = dRouteRemainDis / 80.0;
		}
		
		// Casts truncate, so 1234.9 becomes 1234.
		mNaviInfo.RouteRemainDis = (int)dRouteRemainDis;
		mNaviInfo.SegRemainDis = (int)dSegRemainDis;
		mNaviInfo.CurRoadName = strCurRoadName;
		mNaviInfo.NextRoadName = strNextRoadName;
		mNaviInfo.IconType = iconType;
		// Stores the raw native angle, without the 90-minus conversion that getCarAngle applies.
		mNaviInfo.Direction = dDirection;
		mNaviInfo.RouteRemainTime = dRouteRemainTime;
		
		// Every listener receives the same NaviInfo instance, which the next update overwrites.
		Message msg = new Message();
		msg.what = NAVIINFOUPDATE;
		m_handler.sendMessage(msg);
	}


	private void naviInfoUpdate() {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onNaviInfoUpdate(mNaviInfo);
		}
	}

	public void addNaviInfoListener(NaviListener listener) {
		// Null is ignored, but the same listener added twice is notified twice.
		if (listener != null) {
			mNaviInfoListeners.add(listener);
		}
	}

	
	/**
	 * 恢复导航
	 */
	public void resumeGuide() {
		NavigationExNative.jni_ResumeGuide(mHandle);
	}
	
	/**
	 * 暂停导航
	 */
	public void pauseGuide() {
		NavigationExNative.jni_PauseGuide(mHandle);
	}
	
	/**
	 * 设置模拟导航速度
	 */
	public boolean setSimulationSpeed(double speed){
		// Passes the speed through and returns native code's acceptance.
		return NavigationExNative.jni_SetSimulationSpeed(mHandle, speed);
	}
	
	/**
	 * 设置自动导航时间间隔
	 */
	public boolean setSimulationInterval(int milliSecond){
		return NavigationExNative.jni_SetSimulationInterval(mHandle, milliSecond);
	}
	
	/**
	 * 设置偏离路网容限
	 * @param tolerance
	 */
	public void setDeviateTolerance(double tolerance){
		NavigationExNative.jni_SetDeviateTolerance(mHandle, tolerance);
	}
}
