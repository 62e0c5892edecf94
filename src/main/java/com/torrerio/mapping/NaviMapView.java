/*
 * Runs the on-screen navigation overlay: it inflates its layout from a resource jar, routes every
 * button tap through one shared click listener, and redraws guidance text, the turn icon and the
 * compass as Navigation events arrive. setMapControl must be called before any button is tapped,
 * because the click handlers and helpers use mMapControl and mNavigation without null checks.
 * mCarDirection carries the last heading between updates and compass toggles. mPauseGuide keeps
 * the pause button image in step with the pause state it has asked Navigation for.
 */
package com.torrerio.mapping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.data.Environment;
import com.torrerio.data.GeoLine;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.Navigation;

import java.text.DecimalFormat;

/**
 * 地图导航界面
 */
class NaviMapView extends FrameLayout{
	/**
	 * Assigned only in setMapControl, and only when the MapControl returns a non-null Navigation.
	 */
	Navigation mNavigation;
	Context mContext;
	NaviViewOptions mNaviViewOptions;
    /**
     * Last heading taken from NaviInfo.Direction; it becomes the start angle of the next compass
     * rotation.
     */
    float mCarDirection = 0;
	Button btnNaviViewZoomout,btnNaviViewZoomin,btnNaviAllView,btnNaviCompass,btnNaviLocateCar;
	ImageButton btnNaviClose,btnNaviSetting;
	View mLayoutMain,mLayoutNoGps;
	TextView mTxtNoGps,mTxtDrivingGuide,mTxtSegRemainDis,mTxtNextRoadName,
		mTxtNextRoadGoto,mTxtRouteRemainDis,mTxtRouteRemainTime;
	ImageView mImgTurnInfo;
	MapControl mMapControl;
	/**
	 * True after pauseNavi has paused guidance; reset to false whenever navigation restarts.
	 */
	boolean mPauseGuide = false;
	public NaviMapView(Context context) {
		super(context);
		init(context);
	}
	public NaviMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public NaviMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Shared by all three constructors, so each construction path builds the same view tree.
	 */
	private void init(Context context){
		this.mContext = context;
		NaviResource.init();
		mNaviViewOptions = new NaviViewOptions();
		//加载xml
		ResourcesLoader.mIsJar = true;
		String configDir = context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar";
		ResourcesLoader.setResourcesPath(configDir);
		mLayoutMain = ResourcesLoader.findbyid(context, R.layout.naviview_main, null);
		// Stays hidden until setLayoutVisibility(true) is called or onStartNavi runs with options
		// that allow the view to be visible.
		mLayoutMain.setVisibility(View.INVISIBLE);//初始为不可见
		addView(mLayoutMain);
		//获得相关控件的实例
		mLayoutNoGps = mLayoutMain.findViewById(R.id.ly_navi_no_gps);
		mTxtNoGps = (TextView) mLayoutMain.findViewById(R.id.txt_no_gps);
		mTxtDrivingGuide = (TextView) mLayoutMain.findViewById(R.id.txt_driving_guide);
		mImgTurnInfo = (ImageView) mLayoutMain.findViewById(R.id.img_turn_info);
		mTxtSegRemainDis = (TextView) mLayoutMain.findViewById(R.id.txt_seg_remain_dis);
		mTxtNextRoadName = (TextView) mLayoutMain.findViewById(R.id.txt_next_road_name);
		mTxtRouteRemainDis = (TextView) mLayoutMain.findViewById(R.id.txt_route_remain_dis);
		mTxtRouteRemainTime = (TextView) mLayoutMain.findViewById(R.id.txt_route_remain_time);
		mTxtNextRoadGoto = (TextView) mLayoutMain.findViewById(R.id.txt_next_road_goto);
		btnNaviClose = (ImageButton) mLayoutMain.findViewById(R.id.imgbtn_navi_close);
		btnNaviSetting = (ImageButton) mLayoutMain.findViewById(R.id.imgbtn_navi_setting);
		btnNaviViewZoomout = (Button) mLayoutMain.findViewById(R.id.btn_navi_view_zoomout);
		btnNaviViewZoomin = (Button) mLayoutMain.findViewById(R.id.btn_navi_view_zoomin);
		btnNaviAllView = (Button) mLayoutMain.findViewById(R.id.btn_navi_allview);
		btnNaviCompass = (Button) mLayoutMain.findViewById(R.id.btn_navi_compass);
		btnNaviLocateCar = (Button) mLayoutMain.findViewById(R.id.btn_navi_locate_car);
		
		//设置各种监听
		btnNaviClose.setOnClickListener(btnOnClickListener);
		btnNaviSetting.setOnClickListener(btnOnClickListener);
		btnNaviViewZoomout.setOnClickListener(btnOnClickListener);
		btnNaviViewZoomin.setOnClickListener(btnOnClickListener);
		btnNaviAllView.setOnClickListener(btnOnClickListener);
		btnNaviCompass.setOnClickListener(btnOnClickListener);
		btnNaviLocateCar.setOnClickListener(btnOnClickListener);
		// The two info panels also get the listener, but it has no branch for their ids, so
		// tapping them runs no action.
		mLayoutMain.findViewById(R.id.ly_navi_info_top).setOnClickListener(btnOnClickListener);
		mLayoutMain.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(btnOnClickListener);
	}
	
	/**
	 * 设置界面可见与否
	 * @param visibility
	 */
	public void setLayoutVisibility(boolean visibility){
		// INVISIBLE rather than GONE, so the overlay keeps its layout space while hidden.
		if(visibility){
			mLayoutMain.setVisibility(View.VISIBLE);
		}else{
			mLayoutMain.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 为导航界面设置MapControl
	 * 这个界面中的各个控件的状态变化同MapControl中Navigation状态密切相关
	 */
	public void setMapControl(MapControl control){
		// Each call registers a new listener on the Navigation it gets; if getNavigation returns
		// null, no listener is added and mNavigation keeps its earlier value.
		mMapControl = control;
		Navigation navi = mMapControl.getNavigation();
		if(navi!=null){
			mNavigation = navi;
			//添加监听器
			mNavigation.addNaviInfoListener(new NaviListener() {			
				@Override
				public void onNaviInfoUpdate(NaviInfo naviInfo) {
					// Any update hides the no-GPS panel, so that panel shows only from start until
					// the first update, or from an adjust failure until the next update.
					mLayoutNoGps.setVisibility(View.INVISIBLE);
					updateNaviInfo(naviInfo);//更新界面中导航信息
				}
				
				@Override
				public void onStopNavi() {
					//停止导航时，关闭导航界面
					mLayoutMain.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onStartNavi() {
					//开始导航时，显示导航界面
					if(mNaviViewOptions.isViewVisible()){
						mLayoutMain.setVisibility(View.VISIBLE);
					}
					mLayoutNoGps.setVisibility(View.VISIBLE);
					mTxtNoGps.setText(NaviResource.Locating);
					mTxtDrivingGuide.setText(NaviResource.ToOpen);
					//重置pause按钮和mPauseGuide标志
					Drawable imgPause = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_pause);
					btnNaviSetting.setBackgroundDrawable(imgPause);
					// Resumes guidance and restores the pause image so that the button, the flag
					// and Navigation agree at the start of every run.
					mNavigation.resumeGuide();
					mPauseGuide = false;
					// Fills the route totals from the whole path, so they show before the first
					// NaviInfo arrives.
					initNaviInfo();
				}
				
				@Override
				public void onAarrivedDestination() {
					//到达终点时，关闭导航界面
					mLayoutMain.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onPlayNaviMessage(String message) {
				}
				@Override
				public void onAdjustFailure() {
					// Shows the "no road" message; the next onNaviInfoUpdate hides it again.
					mLayoutNoGps.setVisibility(View.VISIBLE);
					mTxtNoGps.setText(NaviResource.NoRoad);
					mTxtDrivingGuide.setText(NaviResource.ToRoad);
				}
			});
		}
	}
	/**
	 * 设置自定义的NaviViewOptions
	 * @param options
	 */
	public void setNaviViewOptions(NaviViewOptions options){
		// Compass visibility takes effect now, while the view-visibility option is read only at
		// the next onStartNavi.
		this.mNaviViewOptions = options;
		if(mNaviViewOptions.isCompassVisible()){
			btnNaviCompass.setVisibility(View.VISIBLE);
		}else{
			btnNaviCompass.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 初始化全程剩余距离和时间
	 */
	private void initNaviInfo(){
		NaviPath naviPath = mNavigation.getNaviPath();
		if(naviPath!=null){
			// The length is truncated to int before formatting, so 1234.9 becomes 1234 and shows
			// as "1.2" kilometres.
			double remainDis = naviPath.getLength();
			updateRouteRemainDis((int)remainDis);
			double remainTime = naviPath.getTime();
			updateRouteRemainTime(remainTime);
		}
	}
	/**
	 * 更新导航界面中导航信息
	 * @param info
	 */
	private void updateNaviInfo(NaviInfo info){
		// NextRoadName and CurRoadName are compared with equals, so both must be non-null.
		DecimalFormat df = new DecimalFormat("0.0");
		//1.更新剩余距离
		int remainDist = info.SegRemainDis;
		String strNextRouteDis;
		// For an int, less than 2 means 0, 1 or negative, all shown as 1 metre; 999 shows "999"
		// metres; 1260 becomes 1.26, and "0.0" formats it as "1.3" kilometres.
		if(remainDist<2){
			strNextRouteDis = 1 + NaviResource.Meter + NaviResource.Later;
		}else if(remainDist<1000){//若小于1km则以米为单位显示
			strNextRouteDis = remainDist + NaviResource.Meters + NaviResource.Later;
		}else{//大于1km以后就保留一位小数显示
			strNextRouteDis = df.format(remainDist / 1000.0) + NaviResource.Kilometers + NaviResource.Later;
		}
		mTxtSegRemainDis.setText(strNextRouteDis);
		//2.更新下一条路名字
		String nextRoadName = info.NextRoadName;
		if(nextRoadName.equals("")){
			mTxtNextRoadName.setText(NaviResource.UnnamedRoad);
		}else{
			mTxtNextRoadName.setText(nextRoadName);
		}
		//3.更新路线字"保持在"
		String curRoadName = info.CurRoadName;
		// This first branch is needed because two empty names are equal and would otherwise pick
		// "keep on".
		if(nextRoadName.equals("") && curRoadName.equals("")){
			mTxtNextRoadGoto.setText(NaviResource.Enter);
		}else if(nextRoadName.equals(curRoadName)){
			mTxtNextRoadGoto.setText(NaviResource.KeepOn);
		}else{
			mTxtNextRoadGoto.setText(NaviResource.Enter);
		}
		//4.更新剩余路线距离、路线所需时间
		int remainRouteDis = info.RouteRemainDis;
		updateRouteRemainDis(remainRouteDis);
		double remainTime = info.RouteRemainTime;
		updateRouteRemainTime(remainTime);
		//5.更新转向图标
		Drawable img;
		//获取导航方向标识
		int NaviDirection = info.IconType;
		// Icon types 0 to 7 and 10 have their own drawables; 8, 9 and any other value fall back to
		// turn_info_0.
		switch(NaviDirection){
		case 0:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
            break;
		case 1:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_1);
            break;
		case 2:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_2);
            break;
		case 3:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_3);
            break;
		case 4:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_4);
            break;
		case 5:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_5);
            break;
		case 6:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_6);
            break;
		case 7:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_7);
            break;
		case 8:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
            break;
		case 9:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
            break;
		case 10:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_10);
            break;
		default:
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
            break;
		}
		mImgTurnInfo.setBackgroundDrawable(img);
		// The compass rotates only in car-up mode, animating from the previous heading to the new
		// one.
		if(mNavigation.getCarUpFront()){
			changeCompass(mCarDirection, (float) info.Direction);
		}
		// Stored in every mode, so a later switch to car-up starts its rotation from the current
		// heading.
		mCarDirection = (float) info.Direction;
	}
	/**
	 * 根据剩余路线距离的多少调整显示方式
	 */
	private void updateRouteRemainDis(int dis){
		// Uses the same tiers as the segment distance but without the "later" suffix; for example,
		// 1500 shows "1.5" kilometres.
		DecimalFormat df = new DecimalFormat("0.0");
		String strRouteRemainDis;
		int remainRouteDis = dis;
		if(remainRouteDis<=1){
			strRouteRemainDis = 1 + NaviResource.Meter;
		}else if(remainRouteDis<1000){//若小于1km则以米为单位显示
			strRouteRemainDis = remainRouteDis + NaviResource.Meters;
		}else{//大于1km以后就保留一位小数显示
			strRouteRemainDis = df.format(remainRouteDis / 1000.0) + NaviResource.Kilometers;
		}
		mTxtRouteRemainDis.setText(strRouteRemainDis);
	}
	private void updateRouteRemainTime(double t){
		//剩余时间加1分钟后显示
		double remainTime = t + 1;
		String strRouteRemainTime;
		if(NaviResource.isEngMode){
			if(remainTime < 2){
				// The English branch uses singular wording for one hour; the Chinese branch below
				// uses the same thresholds with a single pattern.
				strRouteRemainTime = "arrived" + " in one mimute";
			}else if(remainTime < 60){
				strRouteRemainTime = "arrived" + " "+(int)remainTime + " minutes later";
			}else{
				int hour = (int) (remainTime/60);//整数部分是小时数目
				int min = (int) (remainTime%60);//余数部分是分钟数目
				if(min == 0){
					if(hour == 1){
						strRouteRemainTime = "arrived" + " in one hour";
					}else{
						strRouteRemainTime = "arrived" + " " +hour + " hours later";
					}
				}else{
					if(hour==1){
						strRouteRemainTime = "arrived" + " one hour and "+min+" minutes later";
					}else{
						strRouteRemainTime = "arrived" + " " + hour+" hours and "+min+" minutes later";
					}
				}
			}
		}else{
			if(remainTime < 2){
				strRouteRemainTime = "少于一分钟后到达";
			}else if(remainTime < 60){
				strRouteRemainTime = (int)remainTime + "分钟后到达";
			}else{
				int hour = (int) (remainTime/60);//整数部分是小时数目
				int min = (int) (remainTime%60);//余数部分是分钟数目
				if(min == 0){
					strRouteRemainTime = hour + "小时后到达";
				}else{
					strRouteRemainTime = hour + "小时" + min + "分钟后到达";
				}
			}
		}
		mTxtRouteRemainTime.setText(strRouteRemainTime);
	}
	/**
	 * "关闭"按钮，弹出对话框确认后停止导航
	 */
	private void stopNaviDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(NaviResource.Prompt);
		builder.setMessage(NaviResource.Exit);
		// Guidance is stopped only on the positive button; cancel just closes the dialog.
		builder.setPositiveButton(NaviResource.Sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mNavigation.stopGuide();
			}
		});
		builder.setNegativeButton(NaviResource.Cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * “暂停”按钮，暂停或恢复引导
	 */
	private void pauseNavi(){
		Drawable img;
		// The button shows the action of the next tap: the start image while paused, and the pause
		// image while running.
		if(!mPauseGuide){//如果没有暂停，将要执行暂停操作
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_start);//将要改变为“开始”图片
			mNavigation.pauseGuide();
			mPauseGuide = true;
		}else{
			img = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_pause);//将要改变为“暂停”图片
			mNavigation.resumeGuide();
			mPauseGuide = false;
		}
		btnNaviSetting.setBackgroundDrawable(img);//为navi_setting设置当前状态的图片
	}
	/**
	 * 切换车头朝上模式，并旋转指南针
	 */
	private void changeCarDirection(){
		float from = 0.0f;
		float to = 0.0f;
		// Returns before any change unless the map uses full-screen drawing or OpenGL mode is on.
		if(!mMapControl.getMap().isFullScreenDrawModel() && !Environment.isOpenGLMode()){
			//只有在全屏绘制模式或者OpenGL模式下，这个按钮才起作用
			return;
		}
		if(mNavigation.getCarUpFront()){//如果小车已经是车头朝上
			mNavigation.setCarUpFront(false);
			from = mCarDirection;//当前的
			to = 0;
		}else if(mNavigation.setCarUpFront(true)){
			from = 0;
			to = mCarDirection;
		}
		
		changeCompass(from,to);
		// After any switch that passes the early return, the map is re-centred on the car.
		locateCar();
	}
	/**
	 * 改变指南针方向
	 * @param from
	 * @param to
	 */
	private void changeCompass(float from,float to){
		// getWidth returns an int, so the halving truncates before conversion: a width of 45 gives
		// a pivot of 22.
		float pivotX = btnNaviCompass.getWidth()/2;
		float pivotY = btnNaviCompass.getHeight()/2;
		RotateAnimation animation = new RotateAnimation(from,to,pivotX,pivotY);
		animation.setDuration(200);
		// Without fillAfter, the compass would snap back to its unrotated image once the 200 ms
		// animation ends.
		animation.setFillAfter(true);
		btnNaviCompass.startAnimation(animation);
	}
	/**
	 * 将地图定位到小车位置
	 */
	private void locateCar(){
		mNavigation.locateMap();
	}
	private OnClickListener btnOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The checks are separate ifs, but the ids are distinct, so one tap runs at most one
			// branch.
			if(id == R.id.imgbtn_navi_close){
				stopNaviDialog();
			}
			if(id == R.id.imgbtn_navi_setting){
				pauseNavi();
			}
			if(id == R.id.btn_navi_view_zoomin){
				// Zoom-in scales by 2 and zoom-out by 0.5; each is followed by refresh so the map
				// is redrawn.
				mMapControl.getMap().zoom(2);
				mMapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_view_zoomout){
				mMapControl.getMap().zoom(0.5);
				mMapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_allview){
				// Fits the map to the route's bounds and then disposes of the route object; when
				// there is no route, nothing happens.
				GeoLine route = mNavigation.getRoute();
				if(route!=null){
					mMapControl.getMap().setViewBounds(route.getBounds());
					mMapControl.getMap().refresh();
					route.dispose();
				}
			}
			if(id == R.id.btn_navi_compass){
				changeCarDirection();
			}
			if(id == R.id.btn_navi_locate_car){
				locateCar();
			}
		}
	};
}
