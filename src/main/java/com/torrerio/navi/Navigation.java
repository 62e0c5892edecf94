/*
 * Wraps a native navigation engine, addressed by the long mHandle, with a Java API for setting
 * route points, analysing and fetching the route, starting and stopping guidance, and feeding GPS
 * fixes. Most public methods forward to NavigationNative. When mHandle is 0 they return a default
 * such as 0, false, null or an empty string. The constructor registers this object with the
 * engine. The protected callbacks naviInfoCallBack, naviStatusCallBack and playInfo only post
 * messages to m_handler, which then notifies each NaviListener on the handler's thread. GPS fixes
 * arrive through mLocationChangedListener, pass through encryptGPS and are forwarded to the
 * engine.
 */
package com.torrerio.navi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Point2D;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;
import com.torrerio.plugin.SpeakPlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 导航类。
 * <p>
 * 通过本类你可以设置导航起始点，终止点，计算路径，通过监听器你可以获得导航即时消息。
 * </p>
 */
public class Navigation {

	/**
	 * Opened in the constructor and closed in finalize; it is the source of the location events
	 * handled by mLocationChangedListener.
	 */
	private LocationManagePlugin mGpsManager = null;
	/**
	 * Cached car-up mode, changed only when the engine accepts setCarUpFront; getCarUpFront
	 * returns this value without asking the engine.
	 */
	boolean mCarUpFront = false;
	/**
	 * Optional coordinate transform; while it is null, encryptGPS returns the input point
	 * unchanged.
	 */
	Encryption mEncryption = null;
	/**
	 * Java-side pan switch that isPanOnGuideInside ANDs with the engine's answer; enablePanOnGuide
	 * updates it only when mHandle is non-zero.
	 */
	boolean mEnablePan = true;
	
	
	/**
	 * 发往主线程的消息类型
	 */
	private static final int NAVISTATUS = 65281;
	private static final int NAVIINFOUPDATE = 65282;
	private static final int NAVIMESSAGE = 65283;
	/**
	 * Speech settings passed whole to jni_SetSpeechParam; it is Serializable and its only field is
	 * bRoadDirection.
	 */
	public static class SpeechParam implements Serializable {
		/**
		 * 构造函数 
		 */
		public SpeechParam() {
		}

		public boolean bRoadDirection;

		/**
		 * Builds a new SpeechParam holding the same bRoadDirection, without calling super.clone.
		 */
		protected Object clone() {
			SpeechParam guideparam = new SpeechParam();
			guideparam.bRoadDirection = this.bRoadDirection;
			return guideparam;
		}

		@Override
		public boolean equals(Object obj) {
			boolean isEqual = false;

			// Null and objects of other types are never equal; two SpeechParams with the same
			// bRoadDirection always are.
			if (!(obj instanceof SpeechParam)) {
				isEqual = false;
			} else {
				SpeechParam param = (SpeechParam) obj;
				if (this.bRoadDirection == param.bRoadDirection) {
					isEqual = true;
				} else {
					isEqual = super.equals(obj);
				}
			}

			return isEqual;
		}
	}

	/**
	 * Native engine handle given at construction; a value of 0 makes the guarded public methods
	 * return their defaults without calling native code.
	 */
	private long mHandle;
	/**
	 * Guide mode last passed to startGuide, -1 before any call; updateInfo uses it to pick how
	 * RouteRemainTime is derived.
	 */
	private int mGuideMode = -1;
	/**
	 * A single NaviInfo reused for every update: updateInfo overwrites its fields, and listeners
	 * receive this same object, not a copy.
	 */
	NaviInfo mNaviInfo = null;
	/**
	 * Vector makes add and get synchronized; duplicates are kept, so a listener added twice is
	 * notified twice.
	 */
	private Vector<NaviListener> mNaviInfoListeners = new Vector<NaviListener>();
	
	protected Navigation() {
	}

	/**
	 * 创建Navigation对象
	 * @param handle Handle信息
	 * @param context 程序上下文
	 */
	private Navigation(long handle, Context context) {
		mHandle = handle;
		
		// A failure to launch the speech plugin is only logged and construction continues;
		// playInfo also ignores speech errors later.
		try{
			SpeakPlugin.getInstance().laugchPlugin();
		}catch(Exception e){
			Log.i("Navigation", e.toString());
		}
		// Opens the GPS device through the system LocationManager obtained from the given context.
		LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mGpsManager = new LocationManagePlugin();
		mGpsManager.openGpsDevice(locManager);
		// Field initializers for m_handler and mLocationChangedListener have already run when this
		// body starts, so the listener registered here is non-null.
		mGpsManager.addLocationChangedListener(mLocationChangedListener);
		
		// Passes this object to the engine as its callback target.
		NavigationNative.jni_RegisterCallback(handle, this);
		mNaviInfo = new NaviInfo();
	}

	/**
	 * 创建Navigation对象
	 * @param handle Handle信息
	 * @param context 程序上下文
	 */
	protected static Navigation createInstance(long handle, Context context) {
		// Only this factory reaches the private constructor; the no-argument constructor leaves
		// mHandle 0 and mGpsManager and mNaviInfo null.
		return new Navigation(handle, context);
	}
	
	/**
	 * 设置计算路线的起始点
	 * @param mapX x坐标
	 * @param mapY y坐标
	 */
	public void setStartPoint(double mapX, double mapY) {
		if (mHandle != 0) {
			NavigationNative.jni_SetStartPoint(mHandle, mapX, mapY);
		}
	}
	
	/**
	 * 设置计算路线的终点坐标
	 * @param mapX x坐标
	 * @param mapY y坐标
	 */
	public void setDestinationPoint(double mapX, double mapY) {
		if (mHandle != 0) {
			NavigationNative.jni_SetDestinationtPoint(mHandle, mapX, mapY);
		}
	}

	/**
	 * 设置计算路线的途经点坐标
	 * @param mapX x坐标
	 * @param mapY y坐标
	 */
	public boolean addWayPoint(double mapX, double mapY) {
		boolean isSuccess = false;
		if (mHandle != 0) {
			// Returns the engine's answer; stays false when there is no engine handle.
			isSuccess = NavigationNative.jni_AddWayPoint(mHandle, mapX, mapY);
		}
		return isSuccess;
	}
	
	/**
	 * 启动路径计算
	 * @param policy 计算策略
	 * @return 返回计算结果信息
	 */
	public int routeAnalyst(int policy) {
		int result = 0;
		if (mHandle != 0) {
			// The meaning of the returned code comes from the engine; 0 is returned without any
			// analysis when mHandle is 0.
			result = NavigationNative.jni_RouteAnalyst(mHandle, policy);
		}

		return result;
	}

	/**
	 * 返回计算结果路线
	 * @return 计算出的路线模型
	 */
	public GeoLine getRoute() {
		GeoLine result = null;
		if (mHandle != 0) {
			// A 0 handle leaves result null; any other handle is wrapped as a GeoLine through
			// InternalGeometry.
			long geoLineHandle = NavigationNative.jni_GetRoute(mHandle);
			if (geoLineHandle != 0) {
				result = (GeoLine) InternalGeometry.createInstance(geoLineHandle);
			}
		}
		return result;
	}

	/**
	 * 返回计算出的路径
	 * @return NaviPath对象
	 */
	public NaviPath getNaviPath() {
		NaviPath result = null;
		if (mHandle != 0) {
			NaviStep[] pNaviStepInfo = null;
			// A null array gives a null NaviPath, and an empty array gives a NaviPath over an
			// empty list. Steps are copied in array order, so steps [a, b, c] become the list a,
			// b, c.
			pNaviStepInfo = NavigationNative.jni_GetPathInfo(mHandle);
			if (pNaviStepInfo != null) {
				ArrayList<NaviStep> list = new ArrayList<NaviStep>();
				for (int i = 0; i < pNaviStepInfo.length; i++) {
					list.add(pNaviStepInfo[i]);
				}

				result = new NaviPath(list);
			}
		}

		return result;
	}

	/**
	 * 启动导航
	 * @param naviMode 导航模式参数
	 * @return 是否导航成功
	 */
	public boolean startGuide(int naviMode) {
		boolean isSuccess = false;

		if (mHandle != 0) {
			// The mode is recorded before the native calls, so updateInfo uses it even if
			// StartGuide returns false.
			mGuideMode = naviMode;
			NavigationNative.jni_ResumeGuide(mHandle);
			isSuccess = NavigationNative.jni_StartGuide(mHandle, naviMode);
		}

		return isSuccess;
	}

	/**
	 * 获取车辆方向角
	 * @return 车辆方向角
	 */
	public double getCarAngle() {
		double carAngle = 0;
		if (mHandle != 0) {
			carAngle = NavigationNative.jni_GetCarAngle(mHandle);
		}
		return carAngle;
	}

	/**
	 * 获取车辆位置
	 */
	public Point2D getCarPosition() {
		Point2D result = null;
		if (mHandle != 0) {
			// After the native call, index 0 is read as X and index 1 as Y of the returned point.
			double[] carPos = new double[2];
			NavigationNative.jni_GetCarPosition(mHandle, carPos);

			result = new Point2D(carPos[0], carPos[1]);
		}
		return result;
	}

	/**
	 * 手动添加动态数据源
	 * @param dataPath 动态数据源的文件路径
	 * @return 是否成功
	 */
	public boolean connectNaviData(String dataPath) {
		boolean isSuccess = false;
		if (mHandle != 0) {
			isSuccess = NavigationNative.jni_ConnectNaviData(mHandle, dataPath);
		}

		return isSuccess;
	}

	/**
	 * 开关导航过程中的平移功能
	 * @param enablePan 是否允许平移
	 */
	public void enablePanOnGuide(boolean enablePan) {
		if (mHandle != 0) {
			NavigationNative.jni_EnablePanOnGuide(mHandle, enablePan);
			// mEnablePan changes only here, so with handle 0 isPanOnGuideInside keeps the previous
			// setting.
			mEnablePan = enablePan;
		}
	}

	/**
	 * 是否在导航过程中
	 */
	public boolean isGuiding() {
		boolean isGuiding = false;
		if (mHandle != 0) {
			isGuiding = NavigationNative.jni_IsGuiding(mHandle);
		}
		return isGuiding;
	}
	
	/**
	 * 清除起点终点途经点信息
	 */
	public void cleanPath() {
		if (mHandle != 0) {
			NavigationNative.jni_CleanPath(mHandle);
		}
	}
	
	/**
	 * 停止导航
	 * @return 是否停止成功
	 */
	public boolean stopGuide() {
		boolean isSuccess = false;
		if (mHandle != 0) {
			isSuccess = NavigationNative.jni_StopGuide(mHandle);
		}

		return isSuccess;
	}
	/**
	 * 设置地图显示大小
	 */
	public boolean setViewSize(int width, int height) {
		boolean result = false;
		if (mHandle != 0) {
			result = NavigationNative.jni_SetViewSize(mHandle, width, height);
		}
		return result;
	}
	
	protected void playInfo(String info)
	{
		try {
			// Speech is played on the calling thread, while listeners receive the text later
			// through m_handler, even when speech fails.
			SpeakPlugin.getInstance().playSound(info);
		} catch (Exception e) {
		}
		Message msg = new Message();
		msg.what = NAVIMESSAGE;
		msg.obj = info;
		m_handler.sendMessage(msg);
	}
	
	/**
	 * Runs on the handler's thread for NAVIMESSAGE and passes the text to each listener in
	 * registration order.
	 */
	private void updataMessage(String info) {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onPlayNaviMessage(info);
		}

	}

	/**
	 * 设置是否显示剩下的路线
	 * @param showPath 是否显示
	 */
	public void setPathVisible(boolean showPath) {
		if (mHandle != 0) {
			NavigationNative.jni_SetPathView(mHandle, showPath);
		}

	}

	/**
	 * 偏差gps值
	 * @param srcX 东经经度
	 * @param srcY 北纬纬度
	 */
	public Point2D encryptGPS(double srcX, double srcY) {
		// With no Encryption set, the result is the very Point2D built from the inputs, so
		// longitude stays X and latitude stays Y.
		Point2D srcPoint = new Point2D(srcX, srcY);
		Point2D destPoint = srcPoint;
		if (mEncryption != null) {
			destPoint = mEncryption.encryptGPS(srcPoint);
		}
		return destPoint;
	}

	/**
	 * Setting null turns the transform off; the value applies to the next valid fix handled by
	 * mLocationChangedListener.
	 */
	public void setEncryption(Encryption value) {
		mEncryption = value;
	}
	
	public void setGPSData(LocationManagePlugin.GPSData gpsData)
	{
		// A null fix is ignored; a non-null fix goes to the engine as given, without passing
		// through encryptGPS.
		if (gpsData != null)
		{
			NavigationNative.jni_SetGPSData(mHandle, gpsData);
		}
	}
	/**
	 * 设置车头向上模式(默认 false 车头向北)
	 * 
	 * @param carUpFront
	 *            是否车头向上
	 * @return 是否成功
	 */
	public boolean setCarUpFront(boolean carUpFront) {
		boolean ret = false;
		// mCarUpFront follows only a successful native call, so a refused change leaves
		// getCarUpFront reporting the previous mode. The log text says network maps do not support
		// rotation.
		if (NavigationNative.jni_SetCarUpFront(mHandle, carUpFront)) {
			ret = true;
			mCarUpFront = carUpFront;
		}else{
			Log.i("Navigation2", "设置车头向上失败，网络地图不支持地图旋转。");
		}
		return ret;
	}
	
	/**
	 * 获取地图是否车头向上
	 */
	public boolean getCarUpFront() {
		return mCarUpFront;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Closes the GPS device that the constructor opened.
		mGpsManager.closeGpsDevice();
		super.finalize();
	}

	/**
	 * 设置路径风格
	 * 
	 * @param geoStyle 路径风格，为 null 时清除
	 */
	public void setRouteStyle(GeoStyle geoStyle) {
		// Null sends handle 0 to the engine to clear the style. A style whose own handle is 0 is
		// ignored. Otherwise the handle of a clone is passed, and the clone is disposed right
		// after the call.
		if (geoStyle == null) {
			NavigationNative.jni_SetRouteStyle(mHandle, 0);
		} else {
			long styleHandle = InternalHandle.getHandle(geoStyle);
			if (styleHandle != 0) {
				GeoStyle copyStyle = geoStyle.clone();
				styleHandle = InternalHandle.getHandle(copyStyle);
				NavigationNative.jni_SetRouteStyle(mHandle, styleHandle);
				copyStyle.dispose();
			}			
		}
	}
	
	/**
	 * Forwards to updateInfo with no thread switch; the hop to the handler's thread happens inside
	 * updateInfo.
	 */
	protected void naviInfoCallBack(){
		updateInfo();
	}

	/**
	 * 获得距终点距离
	 */
	public double getDisToDestination() {
		double disToDestination = 0;
		if(mHandle!=0){
			disToDestination = NavigationNative.jni_GetDisToDestination(mHandle);
		}

		return disToDestination;
	}
	
	/**
	 * 获得距离下一个转弯点的距离
	 */
	public double getDisToSwerve() {
		double toDest = 0;
		if(mHandle!=0){
			toDest = NavigationNative.jni_GetDisToSwerve(mHandle);
		}
		return toDest;
	}
	
	/**
	 * 获得当前道路名字
	 */
	public String getCurRoadName() {
		String name = "";
		if(mHandle!=0){		
			name = NavigationNative.jni_GetCurRoadName(mHandle);
		}
		return name;
	}
	
	/**
	 * 获得下一条路名字
	 */
	public String getNextRoadName() {
		String name = "";
		if(mHandle!=0){
			name = NavigationNative.jni_GetNextRoadName(mHandle);
		}
		return name;
	}
		
	/**
	 * 获得主要转向动作
	 */
	public int getNaviAction() {
		int action = 0;
		if(mHandle!=0){
			action = NavigationNative.jni_GetNaviAction(mHandle);
		}
		return action;
	}

	private void updateInfo(){
	
		double routeRemainDis = NavigationNative.jni_GetDisToDestination(mHandle);
		double segRemainDis = NavigationNative.jni_GetDisToSwerve(mHandle);
		String curRoadName = NavigationNative.jni_GetCurRoadName(mHandle);
		String nextRoadName = NavigationNative.jni_GetNextRoadName(mHandle);
		int iconType = NavigationNative.jni_GetNaviAction(mHandle);
		double carAngle = NavigationNative.jni_GetCarAngle(mHandle);
		
		double routeRemainTime = 0;
		
		// RouteRemainTime by mode: 0 or 1 divide the distance by 1000, and 3 divides it by 80. Any
		// other mode, including -1 before startGuide, leaves 0. For a distance of 8000, modes 0
		// and 1 give 8.0 and mode 3 gives 100.0.
		if (mGuideMode == 0 || mGuideMode == 1) {
			routeRemainTime = routeRemainDis / 1000;
		}

		if(mGuideMode==3){
			routeRemainTime = routeRemainDis / 80;
			}
		
				
		// Distances are truncated to int, so 1234.9 becomes 1234.
		mNaviInfo.RouteRemainDis = (int) routeRemainDis;
		mNaviInfo.SegRemainDis = (int) segRemainDis;
		mNaviInfo.CurRoadName = curRoadName;
		mNaviInfo.NextRoadName = nextRoadName;
		mNaviInfo.IconType = iconType;
		mNaviInfo.Direction = carAngle;
		mNaviInfo.RouteRemainTime = routeRemainTime;
		
		// The message carries no payload; naviInfoUpdate reads mNaviInfo when the handler runs, so
		// a later update may already have overwritten these fields.
		Message msg = new Message();
		msg.what = NAVIINFOUPDATE;
		m_handler.sendMessage(msg);
		

	}
	
	/**
	 * Handler-thread side of NAVIINFOUPDATE; every listener receives the same mNaviInfo instance.
	 */
	private void naviInfoUpdate() {
		for (int i = 0; i < mNaviInfoListeners.size(); i++) {
			mNaviInfoListeners.get(i).onNaviInfoUpdate(mNaviInfo);
		}

	}
	
	/**
	 * 返回指定车速下到目的地的时间
	 * @param speed 车速
	 * @return 车速对应的时间值
	 */
	public int getTimeToDestination(double speed) {
		// This forwarder and the others down to setSimulationInterval pass mHandle to the engine
		// without the non-zero check used by the guarded getters.
		return NavigationNative.jni_GetTimeToDestination(mHandle, speed);
	}

	/**
	 * 返回车辆所在路段等级
	 */
	public int getPathRoadLevel() {
		return NavigationNative.jni_GetPathRoadLevel(mHandle);
	}

	/**
	 * 返回除主要转向动作以外的次要转向动作
	 */
	public int getSecondaryAction() {
		return NavigationNative.jni_GetSecondaryAction(mHandle);
	}

	/**
	 * 添加路障点接口
	 * @param x 用户传入的x坐标
	 * @param y 用户传入的y坐标
	 * @return 成功返回true，失败返回false.
	 */
	public boolean addBarrierPoint(double x, double y) {
		return NavigationNative.jni_AddBarrierPoint(mHandle, x, y);
	}

	/**
	 * 清除路障点接口
	 * @return 成功返回true，失败返回false.
	 */
	public boolean clearBarrierPoints() {
		return NavigationNative.jni_ClearBarrierPoints(mHandle);
	}

	/**
	 * 添加路网范围接口
	 * @param dLeft 用户传入的左边界
	 * @param dBottom 用户传入的下边界
	 * @param dRight 用户传入的右边界
	 * @param dTop 用户传入的上边界
	 * @return 成功返回true，失败返回false.
	 */
	public boolean addBarrierBound(double dLeft, double dBottom, double dRight,
			double dTop) {
		return NavigationNative.jni_AddBarrierBound(mHandle, dLeft, dBottom,
				dRight, dTop);
	}

	/**
	 * 清除路网范围接口
	 * @return 成功返回true，失败返回false.
	 */
	public boolean clearBarrierBound() {
		return NavigationNative.jni_ClearBarrierBound(mHandle);
	}
	/**
	 * 获取定位校正结果
	 */
	public int getAdjust() {
		return NavigationNative.jni_GetAdjustEX(mHandle);
	}

	/**
	 * 设置模拟导航速度
	 * @param speed 速度
	 */
	public boolean setSimulationSpeed(double speed) {
		return NavigationNative.jni_SetSimulationSpeed(mHandle, speed);
	}

	/**
	 * 设置模拟导航间隔
	 * @param interval 间隔
	 */
	public boolean setSimulationInterval(int interval) {
		return NavigationNative.jni_SetSimulationInterval(mHandle, interval);
	}
	
	/**
	 * 设置语音导航参数。
	 * @param Param 语音导航参数
	 * @return 设置成功返回true，否则返回false。
	 */
	public boolean setSpeechParam(SpeechParam Param) {
		boolean result = false;
		
		// A null param returns false without reaching the engine.
		if (Param == null) {
			return result;
		}
		result = NavigationNative.jni_SetSpeechParam(mHandle, Param);

		return result;
	}
	
	/**
	 * <p>
	 * 添加一个导航消息接收器
	 * </p>
	 * <p>
	 * 通过该接收器可以获取导航状态、导航信息和播报的语音信息。
	 * </p>
	 * 
	 * @param listener 接收器，为 null 时忽略
	 */
	public void addNaviInfoListener(NaviListener listener) {
		// Null is ignored, and there is no duplicate check.
		if (listener != null) {
			mNaviInfoListeners.add(listener);
		}
	}	
	
	protected void naviStatusCallBack(int naviMode, int status){
		// Mode and status travel as arg1 and arg2, so naviStatusChange can run on the handler's
		// thread.
		Message msg = new Message();
		msg.what = NAVISTATUS;
		msg.arg1 = naviMode;
		msg.arg2 = status;
		m_handler.sendMessage(msg);
	}

	/**
	 * status selects the event: 0 start, 1 stop, 2 arrived. For a start with naviMode equal to 2, each
	 * listener also receives onAdjustFailure right after its onStartNavi.
	 */
	private void naviStatusChange(int naviMode, int status) {
		switch (status)
		{
		case 0:
			for (int i = 0; i < mNaviInfoListeners.size(); i++) {
				mNaviInfoListeners.get(i).onStartNavi();
				if (naviMode == 2) {
					mNaviInfoListeners.get(i).onAdjustFailure();
				}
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
	/**
	 * 恢复导航
	 */
	public void resumeGuide() {
		NavigationNative.jni_ResumeGuide(mHandle);
	}
	
	/**
	 * 暂停导航
	 */
	public void pauseGuide() {
		NavigationNative.jni_PauseGuide(mHandle);
	}
	
	/**
	 * 回到车辆位置
	 */
	public void locateMap(){
		if (mHandle != 0) {
			NavigationNative.jni_LocateMap(mHandle);
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this Navigation, and all listener callbacks run there. Messages of other
	 * types are dropped.
	 */
	private Handler m_handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NAVIINFOUPDATE:
				naviInfoUpdate();
				break;
			case NAVISTATUS:				
				naviStatusChange(msg.arg1,msg.arg2);
				break;
			case NAVIMESSAGE:
				// msg.obj is the text that playInfo attached.
				String str = msg.obj.toString();
				updataMessage(str);
				break;
			default:
				break;
			}
		}
	};
	
	private LocationChangedListener mLocationChangedListener = new LocationChangedListener(){
		// The two-argument event is ignored; only the overload with the validity flag forwards
		// fixes.
		@Override
		public void locationChanged(LocationManagePlugin.GPSData oldGPSData, LocationManagePlugin.GPSData newGPSData) {
			
		}		
		@Override
		public void locationChanged(LocationManagePlugin.GPSData oldGPSData, LocationManagePlugin.GPSData newGPSData, boolean isValidGPS) {
			// Invalid fixes are dropped. A valid fix is transformed by encryptGPS and written back
			// into newGPSData itself before going to the engine, so the caller's object holds the
			// transformed coordinates afterwards.
			if(isValidGPS){
				double dLongitude = newGPSData.dLongitude;
				double dLatitude = newGPSData.dLatitude;
				Point2D destPoint = encryptGPS(dLongitude, dLatitude);
				newGPSData.dLongitude = destPoint.getX();
				newGPSData.dLatitude = destPoint.getY();
				NavigationNative.jni_SetGPSData(mHandle, newGPSData);
			}
		}		
	};

	/**
	 * Static accessor that only delegates to the instance method of the given Navigation.
	 */
	protected static boolean isPanOnGuideInside(Navigation navi) {
		return navi.isPanOnGuideInside();
	}
	protected boolean isPanOnGuideInside() {
		boolean result = false;
		if (NavigationNative.jni_IsPanOnGuideInside(mHandle)) {
			result = true;
		}

		// True only when the engine reports pan inside guidance and mEnablePan is set. For
		// example, the engine answering true after enablePanOnGuide(false) yields false.
		return result && mEnablePan;
	}
}
