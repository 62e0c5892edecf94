/*
 * Wraps a native navigation engine handle: route setup (datasource, start, destination and way
 * points, route styles) and guidance control are forwarded to Navigation3Native. It also draws the
 * car marker and route point icons onto the map canvas. Native callbacks and playInfo post
 * messages to m_handler, which then passes them on to the registered listeners on that handler's
 * thread. Device GPS fixes come in through LocationManagePlugin, may pass through an Encryption,
 * and are pushed to the engine. In walking modes the heading comes from the orientation sensor
 * instead of the engine. The usual order of calls is setDatasource, then the points, then
 * routeAnalyst, startGuide and finally stopGuide.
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
import android.util.DisplayMetrics;
import android.util.Log;

import com.torrerio.data.Dataset;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;
import com.torrerio.plugin.SpeakPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 网络导航模块
 */
public class Navigation3 {


	/**
	 * Message codes that m_handler switches on to dispatch callback events to listeners.
	 */
	private static final int FLOORCHANGE = 0xFF02;	//楼层更改消息
	private static final int NAVISTATUS = 0xFF03;	//行进状态更新消息
	private static final int AZIMUTHCHANGE = 0xFF04;	//方位角更改消息
	private static final int NAVIINFOUPDATE = 0xFF05;	//导航信息更新消息
	private static final int NAVIMESSAGE = 0xFF06;		// 导航消息

	private LocationManagePlugin mGpsManager = null;//GPS管理器
	/**
	 * When true, each device fix goes through encryptGPS before reaching the engine; with no
	 * Encryption set, the coordinates stay unchanged.
	 */
	boolean m_isEncryptGPS = true;//是否加密gps
	/**
	 * Scales the car and icon sizes; for example, density 2 turns a 40-pixel car width into 80
	 * pixels.
	 */
	private float m_Density = 1;  //设备分辨率因子，根据不同的分辨率决定导航箭头的位置
	private float mCarBmpWidth = 40;
	private float mCarBmpHeight = 40;
	private Bitmap mCarBmp = null;
	private Bitmap mStartPointBmp = null; //起点位图
	private Bitmap mEndPointBmp = null; //终点位图
	private Bitmap mWayPointBmp = null; //途经点位图
	boolean m_RoadInfoVisibie = true; //下一路段导航箭头可见性
	boolean m_TurnInfoVisibie = true; // 距离转弯信息可见性

	/**
	 * Native engine handle; many methods do nothing or return a default when it is 0.
	 */
	private long mHandle;
	private long mMapControlHandle;
	private Context mContext;
	private boolean m_modelLoaded = false; //是否加载成功

	private boolean mIsWalk = false;
	private int mGuideMode = -1;
	private float mAzimuth = 0;
	/**
	 * Heading that last triggered a walk-mode map refresh. startGuide resets it to -90, so a first
	 * reading in 0 to 360 differs by at least 90 degrees and forces a refresh.
	 */
	private float mProAzimuth = -90;
	/**
	 * Last car angle reported through AZIMUTHCHANGE; drawCar posts again only when the angle moves
	 * more than 1 degree from it.
	 */
	private float mProAngle = 0;
	private SensorManager mSensorManager;
	private Sensor mSensorOrientation;
	private AzimuthChangeListener mAzimuthChangeListener = null; 

	private Vector<NaviListener> mNaviInfoListeners = new Vector<NaviListener>(); //导航信息监听器列表
	private Vector<FloorChangeListener> mFloorChangeListeners = new Vector<FloorChangeListener>(); //楼层更改监听器列表

	private boolean mIsAutoNavi = true;
	boolean mCarUpFront = false; // 车头向上的标记
	Encryption mEncryption = null; // 加密服务的引用

	boolean mEnablePan = true;
	boolean mIsHaveStartPoint = false;
	/**
	 * Accuracy radius in pixels, filled as a side effect of getCarPiexl and drawn as a circle in
	 * mode 2.
	 */
	private int mAccuracy = 0;
	NaviInfo mNaviInfo = null;
	/**
	 * Used for the remaining-time estimate and stamped into each step returned by getNaviPath.
	 */
	private double mSpeed = 0;
	/**
	 * Reused by getWayPoint: each call clears and refills it, so callers always get this same list
	 * object.
	 */
	ArrayList<Point> mPts = new ArrayList<Point>();
	private Datasource mDatasource = null;

	/**
	 * Creates its own native engine but leaves mContext, mGpsManager, the sensor fields and
	 * mNaviInfo null; only the handle-based native calls are set up.
	 */
	protected Navigation3(){
		mHandle = Navigation3Native.jni_New();
	}
	/**构造函数*/
	private Navigation3(long handle, Context context, long mapControlHandle) {
		mHandle = handle;
		mContext = context;
		mMapControlHandle = mapControlHandle;

		// A failure to launch speech is only logged, and construction continues.
		try{
			SpeakPlugin.getInstance().laugchPlugin();
		}catch (Exception e){
			Log.i("Navigation", e.toString());
		}

		mGpsManager = new LocationManagePlugin();
		mGpsManager.addLocationChangedListener(mLocationChangedListener);
		// Registers this object with the engine so that native code can call floorChangeCallBack,
		// naviStatusCallBack, diatanceCallBack and playInfo.
		Navigation3Native.jni_RegisterCallback(handle, this);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		m_Density = dm.density; //获取设备的分辨因子

		mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
		// This can be null on devices without an orientation sensor; startGuide and stopGuide
		// check for that before using it.
		mSensorOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mNaviInfo = new NaviInfo();
	}
	/**创建实例*/
	protected static Navigation3 createInstance(long handle, Context context, long mapControlHandle) {
		return new Navigation3(handle, context, mapControlHandle);

	}

	/**获取当前Navi的NaviPath对象*/
	public NaviPath getNaviPath() {

		// Returns null when there is no handle or no path; otherwise each native step gets the
		// current mSpeed before it is wrapped.
		if (mHandle == 0) {
			return null;
		}
		
		NaviStep[] naviSteps = Navigation3Native.jni_GetPathInfo(mHandle);
		if (naviSteps == null) {
			return null;
		}
		
		ArrayList<NaviStep> steps = new ArrayList<NaviStep>();
		for(int i=0; i<naviSteps.length; i++) {
			naviSteps[i].setSpeed(mSpeed);
			steps.add(naviSteps[i]);
		}
		return new NaviPath(steps);
	}

	/**开始导航*/
	public boolean startGuide(int mode) {


		// Modes above 1 count as walking, so the heading comes from the orientation sensor; modes
		// 0 and 1 use the engine's car angle.
		if (mode > 1) {
			mIsWalk = true;
			if(mSensorManager != null && mSensorOrientation != null) {
				mSensorManager.registerListener(mSensorEventListener,
						mSensorOrientation,
						SensorManager.SENSOR_DELAY_NORMAL);
				mProAzimuth = -90;
				mProAngle = 0;
			}
		}else{
			mIsWalk = false;
		}

		boolean result = false;
		if(mHandle != 0){
			// The device GPS is opened only in auto mode; otherwise positions are expected through
			// setGPSData.
			if (mIsAutoNavi) {
				LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
				mGpsManager.openGpsDevice(locationManager);
			}
			
			// The mode is stored before the native result is known, so it stays set even if
			// starting fails.
			mGuideMode = mode;
			result = Navigation3Native.jni_StartGuide(mHandle, mode);
		}


		return result;

	}

	public double getCarAngle() {
		
		double angle = 0.0f;
		// In walking mode this returns the raw sensor azimuth. Otherwise the engine angle a
		// becomes 90 - a, and negatives wrap; for example, 135 gives -45, which becomes 315.
		if(mIsWalk){
			angle =  mAzimuth;
		}else{
			if(mHandle != 0){
				angle = Navigation3Native.jni_GetCarAngle(mHandle);
				angle = 90 - angle;
			}
			if (angle < 0) {
				angle = angle + 360;
			}
		}
		
		return angle;
	}

	public Point2D getCarPosition() {
		
		Point2D pt = null;
		if(mHandle != 0){
			double[] arrayPos = new double[2];
			// Native code fills x and y into the two-element array; the result is null without a
			// handle.
			Navigation3Native.jni_GetCarPosition(mHandle, arrayPos);
			pt = new Point2D(arrayPos[0], arrayPos[1]);
		}
		
		return pt;
	}
	
	public int getPathID() {
		// Returns -1 when there is no engine handle.
		return mHandle != 0 ? Navigation3Native.jni_GetParhID(mHandle) : -1;
	}

	/**获取车辆位置（屏幕坐标）*/
	private Point getCarPiexl() {
		
		if(mHandle == 0){
			return null;
		}

		// Native code fills x, y and accuracy; drawCar relies on mAccuracy, which this call
		// updates just before it in onDraw.
		int[] arrayPos = new int[3];
		Navigation3Native.jni_GetCarPiexl(mHandle, arrayPos);
		Point dstMapPt = new Point(arrayPos[0], arrayPos[1]);
		mAccuracy = arrayPos[2];

		return dstMapPt;

	}

	/**获取途经点的屏幕坐标*/
	ArrayList<Point> getWayPoint() {
		
		// The count is fetched first to size the arrays; native code then fills screen coordinates
		// projected through the map control handle.
		int size = Navigation3Native.jni_GetWayPointCount(mHandle);
		int[] xArray = new int[size];
		int[] yArray = new int[size];
		
		Navigation3Native.jni_GetWayPoint(mHandle, mMapControlHandle, xArray, yArray, size);
		mPts.clear();
		for(int i=0; i<size; i++){
			Point pt = new Point(xArray[i], yArray[i]);
			mPts.add(pt);
		}
		
		return mPts;
	}

	/**设置导航时是否允许平移地图*/
	public void enablePanOnGuide(boolean bPan){
		if(mHandle != 0){
			Navigation3Native.jni_EnablePanOnGuide(mHandle, bPan);
			// The Java flag follows the setting only when a handle exists.
			mEnablePan = bPan;
		}
	}

	/**定位地图*/
	public void locateMap() {
		if(mHandle != 0){
			Navigation3Native.jni_LocateMap(mHandle);
		}
	}
	/**是否正在导航*/
	public boolean isGuiding(){
		
		if(mHandle != 0){
			return Navigation3Native.jni_IsGuiding(mHandle);
		}
		return false;
	}

	/**
	 * 清除导航路径缓存
	 */
	public void cleanPath() {
		if(mHandle != 0){
			// The map refresh and the reset of the start flag happen only when the native clean
			// reports success.
			if(Navigation3Native.jni_CleanPath(mHandle)){
				Navigation3Native.jni_RefreshMap(mHandle);
				System.out.println("cleanPath");
				mIsHaveStartPoint = false;
			}
			
		}
	}

	/**停止导航*/
	public boolean stopGuide() {
		// The sensor listener is unregistered even in driving mode, where it was never registered.
		if(mSensorManager != null && mSensorOrientation != null) {
			mSensorManager.unregisterListener(mSensorEventListener,
					mSensorOrientation);
		}

		if(mHandle != 0){

			// Resetting mGuideMode to -1 stops drawCar from drawing the mode-2 accuracy circle.
			mGpsManager.closeGpsDevice();
			mGuideMode = -1;
			return Navigation3Native.jni_StopGuide(mHandle);
		}
		return false;
	}

	protected void playInfo(String strInfo){
		try{
			SpeakPlugin.getInstance().playSound(strInfo);
		}catch (Exception ex){

		}
		// The text is spoken above, and listeners are notified later on the handler thread. A
		// speech failure does not skip the listener message.
		Message mg = m_handler.obtainMessage();
		mg.what = NAVIMESSAGE;
		mg.obj = strInfo;
		m_handler.sendMessage(mg);
	}

	/**
	 * Runs on the handler thread; every listener receives the spoken text.
	 */
	private void updataMessage(String info){
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onPlayNaviMessage(info);
		}
	}

	/**设置导航路径的可见性*/
	public void setPathVisible(boolean isVisible) {
		if(mHandle != 0){
			Navigation3Native.jni_SetPathView(mHandle, isVisible);
		}
	}

	/**
	 * 设置加密服务的接口
	 * @param encryption Encryption
	 */
	public void setEncryption(Encryption encryption){
		mEncryption = encryption;
	}

	/**设置GPS数据*/
	public void setGPSData(LocationManagePlugin.GPSData newGps, String floorID) {


		// Null fixes are ignored; the floor ID is passed through as given.
		if(newGps == null){
			return;
		}
		Navigation3Native.jni_SetGPSData(mHandle, newGps, floorID);

	}

	/**
	 * Closes the GPS device when the garbage collector finalizes this object.
	 */
	protected void finalize() throws Throwable {
		mGpsManager.closeGpsDevice();
		super.finalize();
	}


	/**设置数据源*/
	public void setDatasource(Datasource value) {

		// The engine gets the datasource's internal handle; the Java reference is kept for
		// routeAnalyst's table check.
		Navigation3Native.jni_SetDatasource(mHandle, InternalHandle.getHandle(value));
		mDatasource = value;
	}


	/**设置起点*/
	public void setStartPoint(double x, double y, String floorID) {

		if(mHandle != 0){
			// This flag makes drawWayPoint use the start icon for the first point.
			mIsHaveStartPoint = true;
			Navigation3Native.jni_SetStartPoint(mHandle, x, y, floorID);
			Navigation3Native.jni_RefreshMap(mHandle);
		}
	}
	/**设置终点*/
	public void setDestinationPoint(double x, double y, String floorID) {

		if(mHandle != 0){
			Navigation3Native.jni_SetDestinationtPoint(mHandle, x, y, floorID);
			Navigation3Native.jni_RefreshMap(mHandle);
		}
	}
	/**添加途经点*/
	public void addWayPoint(double x, double y, String floorid) {

		if(mHandle != 0){
			int size = Navigation3Native.jni_GetWayPointCount(mHandle);
			// A point is added only when the engine already reports at least two points; otherwise
			// the call is silently ignored.
			if(size >= 2){
				Navigation3Native.jni_AddWayPoint(mHandle, x, y, floorid);
				Navigation3Native.jni_RefreshMap(mHandle);
			}
		}
	}
	/**设置当前楼层*/
	public void setCurrentFloorId(String floorID){
		Navigation3Native.jni_SetCurrentFloorId(mHandle, floorID);
	}
	
	private boolean load(){

		// Every call overwrites m_modelLoaded with the native result.
		boolean result = Navigation3Native.jni_LoadModel(mHandle);
		if(result){
			m_modelLoaded = true;
		}else{
			m_modelLoaded = false;
			System.out.println("网络模型加载失败");
		}
		return result;
	}

	/**路径分析*/
	public boolean routeAnalyst(){

		// If the datasource lacks the "LadderLinkTable" dataset, AdjoinMachine builds it before
		// the model is loaded.
		if(mDatasource != null){
			Dataset dt = mDatasource.getDatasets().get("LadderLinkTable");
			if(dt == null){
				Log.i("TAG","电梯联通性表不存在,创建电梯联通性表!");
				AdjoinMachine aMachine = new AdjoinMachine();
				aMachine.getLinkDataset(mDatasource);
			}
		}

		// The model is reloaded on every analysis; the path search runs only after a successful
		// load, and the map refreshes only when a path is found.
		load();
		if(m_modelLoaded){
			boolean result = Navigation3Native.jni_FindPath(mHandle);
			if(result){
				Navigation3Native.jni_RefreshMap(mHandle);
				return true;
			}
		}

		return false;
	}
	/**
	 * 设置gps地址是否加密，默认true<br>
	 * @param isEncryptGPS ===true使用加密过的GPS===false 使用原生态（未加密）的GPS
	 */
	public void setIsEncryptGPS(boolean isEncryptGPS) {
		this.m_isEncryptGPS = isEncryptGPS;
	}

	/**
	 * 对外提供加密后的Gps地址<br>
	 * @param lng ===经度
	 * @param lat ===纬度
	 */
	public Point2D encryptGPS(double lng,double lat) {
		Point2D newPoint = new Point2D(lng, lat);
		Point2D encryPoint;
		// Without an Encryption set, the input coordinates come back unchanged in a new Point2D.
		if(mEncryption!=null)
			encryPoint=mEncryption.encryptGPS(newPoint);
		else
			encryPoint=newPoint;
		return encryPoint;
	}
	
	protected static void onDraw(Navigation3 navigation, Canvas canvas, double cacheMapAngle){
		navigation.onDraw(canvas, cacheMapAngle);
	}

	private void onDraw(Canvas canvas, double cacheMapAngle) {

		// The car is drawn only while guiding and when a pixel position exists; way points are
		// drawn even when not guiding. A null position or canvas returns before the way points are
		// drawn.
		if(isGuiding()){
			Point dstMapPt = getCarPiexl(); //屏幕坐标
			if(dstMapPt == null || canvas == null){
				return ;
			}

			drawCar(canvas, dstMapPt, cacheMapAngle);
		}

		drawWayPoint(canvas);
	}

	/**绘制车辆*/
	private void drawCar(Canvas canvas, Point dstMapPt, double cacheMapAngle) {

		float x = dstMapPt.getX();
		float y = dstMapPt.getY();

		Paint pt = new Paint();
		// Only in mode 2 does a translucent circle of radius mAccuracy mark the position
		// uncertainty.
		if (mGuideMode == 2) {
			pt.setAntiAlias(true);
			pt.setColor(Color.rgb(0x00, 0x99, 0xff));
			pt.setAlpha(35);
			canvas.drawCircle(x, y, mAccuracy, pt);
		}

		// The asset car image loads lazily unless setCarPicture already supplied a bitmap.
		if(mCarBmp == null){
			mCarBmp = getAssetBmp("res/car.png");
		}
		
		Bitmap bmp = mCarBmp;
		if(bmp != null){

			float angle = (float)getCarAngle();
			float minimumAngleChange = 1.0f; //最小角度变化
			// Small changes post nothing. For example, from a previous 10 degrees, a new angle of
			// 10.8 is ignored, while 11.5 posts a message and becomes mProAngle.
			if (Math.abs(angle - mProAngle) > minimumAngleChange) {
				mProAngle = angle;
				Message msg = m_handler.obtainMessage();
				msg.what = AZIMUTHCHANGE;
				m_handler.sendMessage(msg);				
			}

			canvas.save();
			// A north-up map rotates the marker by the full heading. In car-up mode the map's own
			// rotation is subtracted; for example, heading 90 on a map at 90 draws at 0.
			if(!mCarUpFront){
				canvas.rotate(angle, dstMapPt.getX(), dstMapPt.getY());
			}
			else {
				if(mIsWalk){
					angle = (float)(angle - cacheMapAngle);
					canvas.rotate(angle, dstMapPt.getX(), dstMapPt.getY());
				}else{
					angle = (float)(angle - cacheMapAngle);
					canvas.rotate(angle, dstMapPt.getX(), dstMapPt.getY());
				}
			}

			// The rectangle is centred on the car pixel; for example, width 40 at density 1.5
			// gives a 60-pixel square.
			RectF dest = new RectF(x - mCarBmpWidth/2 * m_Density, y - mCarBmpHeight/2 * m_Density,
					x + mCarBmpWidth/2 * m_Density, y + mCarBmpHeight/2 * m_Density);
			
			// Alpha is reset because the same paint may have been set to 35 for the accuracy
			// circle.
			pt.setAlpha(0xFF);
			pt.setAntiAlias(true);

			canvas.drawBitmap(bmp, null, dest, pt);
			canvas.restore();
		}
	}

	private void drawWayPoint(Canvas canvas) {
		ArrayList<Point> points = getWayPoint();
		for (int i = 0; i < points.size(); i++) {
			Point pt = points.get(i);
			int x = pt.getX();
			int y = pt.getY();

			//注意图片的路径
			int newWidth = (int) (28 * m_Density);
			int newHeight = (int) (38 * m_Density);

			if(mStartPointBmp == null){
				Bitmap bmp = getAssetBmp("res/icon_track_navi_start.png");
				AreaAveragingScale areaAveragingScale = new AreaAveragingScale(bmp);
				mStartPointBmp = areaAveragingScale.getScaledBitmap(newWidth, newHeight);;
				
				bmp.recycle();
			}

			if(mEndPointBmp == null){
				Bitmap bmp = getAssetBmp("res/icon_track_navi_end.png");
				AreaAveragingScale areaAveragingScale = new AreaAveragingScale(bmp);
				mEndPointBmp = areaAveragingScale.getScaledBitmap(newWidth, newHeight);;
				
				bmp.recycle();
			}

			if(mWayPointBmp == null){
				Bitmap bmp = getAssetBmp("res/icon_track_navi_way.png");
				AreaAveragingScale areaAveragingScale = new AreaAveragingScale(bmp);
				mWayPointBmp = areaAveragingScale.getScaledBitmap(newWidth, newHeight);;
				
				bmp.recycle();
			}

			Bitmap bmp = null;
			// The first point gets the start icon only if a start point is set, and the last point
			// gets the end icon. A single point with a start set shows the start icon, because
			// index 0 is checked first.
			if(i == 0 && mIsHaveStartPoint){
				bmp = mStartPointBmp;
			}else if(i == points.size()-1){
				bmp = mEndPointBmp;
			}else{
				bmp = mWayPointBmp;
			}

			Paint paint = new Paint();
			if(bmp != null){
				canvas.save();
				// The icon is anchored bottom-centre on the point. At density 1.5 (42 by 57
				// pixels) with x=100 and y=200, the rectangle spans 79 to 121 and 143 to 200.
				Rect dst = new Rect(x - newWidth/2, y - newHeight, x + newWidth/2,y);
				
				canvas.drawBitmap(bmp, null, dst, paint);
				canvas.restore();
			}
			
		}
	}
	public void setCarPicture(Bitmap bmp){
		// Replaces the car image used by drawCar; the drawn size still comes from setCarSize and
		// density.
		mCarBmp = bmp;
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	private Bitmap getAssetBmp(String picName){
		AssetManager assetManager = mContext.getAssets();
		Bitmap bmp = null;
		try {
			InputStream is = assetManager.open(picName);
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bmp;
	}

	/**
	 * 增加网络导航楼层状态改变事件监听器<p>
	 * 参数：FloorChangeListener listener 表示楼层状态改变事件监听器
	 */
	public void setFloorChangeListener(FloorChangeListener listener){
		// Appends rather than replaces; null is ignored, and duplicates would be notified twice.
		if (listener != null) {
			mFloorChangeListeners.add(listener);
		}
	}
	
	protected void floorChangeCallBack(String floorId){
		// Posting to m_handler moves listener work onto the looper of the thread that created this
		// object.
		Message msg = m_handler.obtainMessage();
		msg.what = FLOORCHANGE;
		msg.obj = floorId;
		m_handler.sendMessage(msg);
	}
		
	private void floorChange(String floorId) {
		for (int i = 0; i < mFloorChangeListeners.size(); i++) {
			// Listeners always receive null as the first argument.
			mFloorChangeListeners.get(i).floorChange(null, floorId);
		}
	}
	
	protected void diatanceCallBack(double diatance){
		// The distance argument is ignored; updateInfo re-reads every value from the engine.
		updateInfo();
	}
	
	/**
	 * 设置导航位置朝向改变事件监听器
	 */
	public void setAzimuthChangeListener(AzimuthChangeListener listener){
		// Holds a single listener; each call replaces the previous one.
		mAzimuthChangeListener = listener;		
	}
	
	private void azimuthChange(double azimuth) {

		if (mAzimuthChangeListener != null) {
			mAzimuthChangeListener.azimuthChange(azimuth);
		}
	}

	/**
	 * 设置是否对汽车方向进行自动导航
	 * isAutoNavi ==== 是否对汽车方向进行自动导航
	 */
	public void setIsAutoNavi(boolean isAutoNavi){
		mIsAutoNavi = isAutoNavi;
	}
		
	protected void naviStatusCallBack(int guideMode, int naviStatus){
		Message msg = m_handler.obtainMessage();
		msg.what = NAVISTATUS;
		msg.arg1 = guideMode;
		msg.arg2 = naviStatus;
		m_handler.sendMessage(msg);
	}
		
	private void naviStatusChange(int guideMode, int naviStatus) {
		// Status 0 means start, 1 means stop and 2 means arrived; any other code is dropped.
		switch (naviStatus) {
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
			
		default:
			break;
		}
	}
	
	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
		
		public void onSensorChanged(SensorEvent event) {
			
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				
				// mAzimuth updates on every reading, even below the threshold. For example, from
				// 100 a reading of 102 is used by getCarAngle without refreshing the map.
				mAzimuth = event.values[0];
				
				if (Math.abs(mAzimuth - mProAzimuth) < 3) {
					return;
				}	
				else{
					mProAzimuth = mAzimuth;

					Navigation3Native.jni_RefreshMap(mHandle);
				}
			}
		}
	};	
	private Handler m_handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLOORCHANGE:
				//获得楼层的信息
				floorChange((String)msg.obj);
				break;
				
			case NAVISTATUS:
				//导航状态信息
				naviStatusChange(msg.arg1, msg.arg2);
				break;
				
			case AZIMUTHCHANGE:
				//导航角度信息
				azimuthChange(mProAngle);
				break;

			case NAVIINFOUPDATE:
				//导航信息更新
				naviInfoUpdate();
				break;

			case NAVIMESSAGE:
				updataMessage(msg.obj.toString());
				break;
			}
		}

	};
	
	private LocationChangedListener mLocationChangedListener = new LocationChangedListener() {

		// Only this three-argument variant forwards fixes; isGPSPointValid is not checked, and the
		// two-argument variant does nothing.
		public void locationChanged(LocationManagePlugin.GPSData oldGps,
				LocationManagePlugin.GPSData newGps, boolean isGPSPointValid) { 

			double lng = newGps.dLongitude;
			double lat = newGps.dLatitude;

			if(m_isEncryptGPS){
				Point2D newPoint = encryptGPS(lng, lat);

				newGps.dLongitude = newPoint.getX();
				newGps.dLatitude = newPoint.getY();
			}
			
			// Positions from the device GPS are always sent with floor "0". When encryption is on,
			// they are passed through encryptGPS first, which rewrites the coordinates in newGps in place.
			String floorID = "0";
			Navigation3Native.jni_SetGPSData(mHandle, newGps, floorID);
		}

		public void locationChanged(LocationManagePlugin.GPSData oldGps, LocationManagePlugin.GPSData newGps) {
		}
	};

	public void setCarSize(float width, float heigth) {
		mCarBmpWidth = width;
		mCarBmpHeight = heigth;
	}

	public boolean setCarUpFront(boolean value) {
		boolean succeed = false;
		// mCarUpFront changes only when the engine accepts the setting; a failure is just logged.
		boolean success = Navigation3Native.jni_SetCarUpFront(mHandle, value, mMapControlHandle);
		if (success) {			
			mCarUpFront = value;		
			succeed = true;
		}
		else {
			Log.i("Navigation2", "设置车头向上失败，网络地图不支持地图旋转。");
		}

		return succeed;
	}

	public boolean getCarUpFront() {

		return mCarUpFront;
	}

	/**
	 *  设置路线的风格
	 * @param value GeoStyle 类型
	 */
	public void setRouteStyle(GeoStyle value) {

		long geoStyleHandle = 0;
		// Null passes handle 0 to the engine. A non-null style with handle 0 is ignored. Otherwise
		// a clone's handle is passed, and the clone is disposed right after the call.
		if (value == null){

			Navigation3Native.jni_SetRouteStyle(mHandle, geoStyleHandle);
		}
		else{
			geoStyleHandle = InternalHandle.getHandle(value);
			if (geoStyleHandle != 0){

				//克隆一份传入，用后释放
				GeoStyle style = value.clone();
				long styleHandle = InternalHandle.getHandle(style);
				Navigation3Native.jni_SetRouteStyle(mHandle, styleHandle);
				style.dispose();
			}
		}
	}

	/**
	 * 设置进入下一条弧段提示的风格
	 * @param value GeoStyle类型
	 */
	public void setHintRouteStyle(GeoStyle value) {

		long geoStyleHandle = 0;
		// Same handling as setRouteStyle, applied to the next-segment hint style.
		if (value == null){
			Navigation3Native.jni_SetHintRouteStyle(mHandle, geoStyleHandle);
		}
		else{
			geoStyleHandle = InternalHandle.getHandle(value);
			if (geoStyleHandle != 0){

				GeoStyle style = value.clone();
				long styleHandle = InternalHandle.getHandle(style);
				Navigation3Native.jni_SetHintRouteStyle(mHandle, styleHandle);
				style.dispose();
			}
		}
	}
	
	private void updateInfo() {

		double toFinal = Navigation3Native.jni_GetToFinal(mHandle);
		double toNext = Navigation3Native.jni_GetToNextRoute(mHandle);
		String routeName = Navigation3Native.jni_GetRouteName(mHandle);
		String nextRouteName = Navigation3Native.jni_GetNextRouteName(mHandle);
		int turnInfo = Navigation3Native.jni_GetTurnInfo(mHandle);
		double angle = Navigation3Native.jni_GetCarAngle(mHandle);
		
		// Engine turn codes are remapped: 1 to 3, 2 to 4, 3 to 0 and 4 to 7; any other code passes
		// through unchanged.
		switch (turnInfo) {
		case 1:
			turnInfo = 3;
			break;
		case 2:
			turnInfo = 4;
			break;
		case 3:
			turnInfo = 0;
			break;
		case 4:
			turnInfo = 7;
			break;
		default:
			break;
		}

		double time = 0;
		// Time stays 0 in mode 2. Otherwise it is the remaining distance divided by speed, with 85
		// used when speed is not positive; for example, 1700 gives 20.
		if(mGuideMode != 2){
			if (mSpeed <= 0) {
				time = toFinal / 85;
			} else {
				time = toFinal / mSpeed;
			}
		}
		
		// Distances are truncated to int; Direction holds the raw engine angle, not getCarAngle's
		// converted value.
		mNaviInfo.RouteRemainDis = (int)toFinal;
		mNaviInfo.SegRemainDis = (int)toNext;
		mNaviInfo.CurRoadName = routeName;
		mNaviInfo.NextRoadName = nextRouteName;
		mNaviInfo.IconType = turnInfo;
		mNaviInfo.Direction = angle;
		mNaviInfo.RouteRemainTime = time;

		// The shared mNaviInfo is filled before posting, so a later update can overwrite it before
		// the handler dispatches it.
		Message msg = m_handler.obtainMessage();
		msg.what = NAVIINFOUPDATE;
		m_handler.sendMessage(msg);
	}
	
	private void naviInfoUpdate(){
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onNaviInfoUpdate(mNaviInfo);
		}
	}
	
	/**
	 * 增加导航状态监听器
	 * @param listener 导航状态监听器
	 */
	public void addNaviInfoListener(NaviListener listener) {
		if (listener != null) {
			mNaviInfoListeners.add(listener);
		}	
	}

	/**
	 * 继续导向
	 */
	public void resumeGuide(){
		// Forwarded without the handle check that many other methods use.
		Navigation3Native.jni_ResumeGuide(mHandle);
	}
	/**
	 * 暂停导航
	 */
	public void pauseGuide(){
		Navigation3Native.jni_PauseGuide(mHandle);
	}
	
	/**
	 * 设置模拟导航速度
	 * @param speed 模拟导航速度
	 */
	public boolean setSimulationSpeed(double speed){
		return Navigation3Native.jni_SetSimulationSpeed(mHandle, speed);
	}
	/**
	 * 设置模拟导航的时间间隔
	 * @param time 模拟导航的时间间隔
	 */
	public boolean setSimulationInterval(int time){
		return Navigation3Native.jni_SetSimulationInterval(mHandle, time);
	}
	
	/**
	 * 设置偏航容忍距离
	 * @param deviateTolerance 偏航容忍距离
	 */	  
	public void setDeviateTolerance(double deviateTolerance){
		Navigation3Native.jni_SetDeviateTolerance(mHandle, deviateTolerance); 
	}
	
	/**
	 * 获取速度
	 * @return 返回速度
	 */
	public double getSpeed() {
		
		return mSpeed;
	}
	
	/**
	 * 设置速度
	 * @param speed
	 */
	public void setSpeed(double speed) {
		
		// Affects the remaining-time estimate in updateInfo and the speed stamped into getNaviPath
		// steps.
		mSpeed = speed;
	}

}
