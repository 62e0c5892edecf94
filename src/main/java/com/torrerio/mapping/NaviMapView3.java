/*
 * Shows the three-dimensional navigation guidance panel over a map. init builds the layout through
 * ResourcesLoader, caches its views and sends clicks from all seven buttons and both info areas to
 * one shared listener. setMapControl must be called next. It takes the Navigation3 from the
 * MapControl and registers a NaviListener whose callbacks show or hide the panel, show
 * satellite-fix hints, and pass each NaviInfo to updateNaviInfo for distance, road name, remaining
 * time and turn icon. mCarDirection and mPauseGuide carry the last car heading and the pause
 * toggle between those callbacks and button clicks.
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
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.Navigation3;

import java.text.DecimalFormat;

/**
 * 
 * 组件内部类
 *
 */
class NaviMapView3 extends FrameLayout {

	Context mContext;
	View mLayoutMain;  //主界面
	MapControl mMapControl; //地图
	Navigation3 mNavigation3; //三维导航模块
	View mLayoutNoGps; //gps信息
	TextView mTxtNoGps;
	TextView mTxtDrivingGuide;
	ImageView mImgTurnInfo; //拐弯信息
	TextView mTxtSegRemainDis; //距离下个路口的路段信息
	TextView mTxtNextRoadName; //下个路口的路段信息
	TextView mTxtRouteRemainDis; //路径剩下的距离
	TextView mTxtRouteRemainTime; //路径剩余时间
	ImageButton btnNaviClose; //退出导航按钮
	ImageButton  btnNaviSetting;// 导航设置按钮
	Button btnNaviViewZoomout;// 缩小导航视图按钮
	Button btnNaviViewZoomin;// 放大导航视图按钮
	Button btnNaviAllView;// 全览(无实现)
	Button btnNaviCompass;// 指南针
	Button btnNaviLocateCar;//定位车
	
	/**
	 * Starts as a default object from init and is replaced by setNaviViewOptions; onStartNavi
	 * reads its view-visibility flag each time navigation starts.
	 */
	NaviViewOptions mNaviViewOptions; //导航显示参数
	/**
	 * Last heading taken from NaviInfo.Direction. It is the start angle for the next compass
	 * rotation and the target angle when switching to car-up view.
	 */
	float mCarDirection=0; //车角度
	/**
	 * Decides whether the next settings-button press pauses or resumes; pauseNavi flips it and
	 * onStartNavi resets it to false.
	 */
	boolean mPauseGuide=false;//是否暂停导航
	
	/**
	 * Constructor
	 * @param context
	 */
	public NaviMapView3(Context context) {
		super(context);
		// All three constructors end here, so every instance gets the same layout and listeners
		// whichever inflation path created it.
		init(context);
	}
	
	public NaviMapView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	public NaviMapView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	
	private void init(Context context) {
		mContext = context; //得到上下文
		
		mNaviViewOptions = new NaviViewOptions(); //创建导航Option对象
		
		// The resource path must be set before findbyid below inflates the layout, because the
		// layout is read from this jar under the app's private files directory.
		ResourcesLoader.mIsJar = true;
		String UGCConfigDirectory = context.getFilesDir().getAbsolutePath()+ "/config/mapRes/map.jar"; 
		ResourcesLoader.setResourcesPath(UGCConfigDirectory);
		
		//新建布局文件
		mLayoutMain=ResourcesLoader.findbyid(context, R.layout.naviview_main, null);
		// The panel stays hidden until onStartNavi or setLayoutVisibility(true) shows it;
		// INVISIBLE still keeps its layout space.
		mLayoutMain.setVisibility(View.INVISIBLE); //设置布局视图
		this.addView(mLayoutMain); //添加子视图
		
		
		mLayoutNoGps=mLayoutMain.findViewById(R.id.ly_navi_no_gps);
		mTxtNoGps=(TextView) mLayoutMain.findViewById(R.id.txt_no_gps);
		mTxtDrivingGuide=(TextView) mLayoutMain.findViewById(R.id.txt_driving_guide);
		mImgTurnInfo=(ImageView) mLayoutMain.findViewById(R.id.img_turn_info);
		mTxtSegRemainDis=(TextView) mLayoutMain.findViewById(R.id.txt_seg_remain_dis);
		mTxtNextRoadName=(TextView) mLayoutMain.findViewById(R.id.txt_next_road_name);
		mTxtRouteRemainDis=(TextView) mLayoutMain.findViewById(R.id.txt_route_remain_dis);
		mTxtRouteRemainTime=(TextView) mLayoutMain.findViewById(R.id.txt_route_remain_time);
		btnNaviClose=(ImageButton)mLayoutMain.findViewById(R.id.imgbtn_navi_close);
		btnNaviSetting=(ImageButton)mLayoutMain.findViewById(R.id.imgbtn_navi_setting);
		btnNaviViewZoomout=(Button)mLayoutMain.findViewById(R.id.btn_navi_view_zoomout);
		btnNaviViewZoomin=(Button)mLayoutMain.findViewById(R.id.btn_navi_view_zoomin);
		btnNaviAllView=(Button)mLayoutMain.findViewById(R.id.btn_navi_allview);
		btnNaviCompass=(Button)mLayoutMain.findViewById(R.id.btn_navi_compass);
		btnNaviLocateCar=(Button)mLayoutMain.findViewById(R.id.btn_navi_locate_car);
		
		//定义按钮监听事件
		btnNaviClose.setOnClickListener(btnOnClickListener);
		btnNaviSetting.setOnClickListener(btnOnClickListener); 
		btnNaviViewZoomout.setOnClickListener(btnOnClickListener);
		btnNaviViewZoomin.setOnClickListener(btnOnClickListener);
		btnNaviAllView.setOnClickListener(btnOnClickListener);
		btnNaviCompass.setOnClickListener(btnOnClickListener);
		btnNaviLocateCar.setOnClickListener(btnOnClickListener);
		
		// Clicks on the top and bottom info areas reach the shared listener, but none of its id
		// checks match these areas, so those clicks trigger no action.
		mLayoutMain.findViewById(R.id.ly_navi_info_top).setOnClickListener(btnOnClickListener);
		mLayoutMain.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(btnOnClickListener);

	}
	
	/**
	 * 显示隐藏布局视图
	 * @param visibility: true 显示 | false 隐藏
	 */
	public void setLayoutVisibility(boolean visibility){
		if(visibility){
			// Sets only the root panel; the visibility of each child, such as the compass or the
			// satellite-fix area, is kept.
			mLayoutMain.setVisibility(View.VISIBLE);
		}else{
			mLayoutMain.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 对地图控件赋值
	 * @param mapControl 对组件显示的地图控件MapControl赋值
	 */
	public void setMapControl(MapControl mapControl){
		// Button clicks use mMapControl and mNavigation3, so this must run before the panel can be
		// used. If the MapControl has no Navigation3, no listener is registered and mNavigation3
		// stays null.
		mMapControl = mapControl;
		//得到三维导航对象
		Navigation3 Navigation3=mapControl.getNavigation3();
		if(null!=Navigation3){
			mNavigation3=Navigation3;
			mNavigation3.addNaviInfoListener(new NaviListener() {
				
					@Override
					public void onStartNavi() {
						 // The view option is checked only when showing; if it is false, the panel
						 // keeps whatever visibility it had.
						 if(mNaviViewOptions.isViewVisible()){ 
							 mLayoutMain.setVisibility(View.VISIBLE); //视图显示
						 }
						// This satellite-fix hint stays visible until the first onNaviInfoUpdate
						// hides it.
						mLayoutNoGps.setVisibility(View.VISIBLE); //gps信息区域
						mTxtNoGps.setText("卫星定位中"); //设置gps文字
						mTxtDrivingGuide.setText("请行驶到开阔地带"); //设置行驶文字指导信息
						Drawable mDrawable = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_pause);
						// Every start returns to the running state: the pause icon is shown,
						// guidance is resumed and mPauseGuide is cleared, so a pause left over
						// from an earlier run does not carry into this one.
						btnNaviSetting.setBackground(mDrawable);
						mNavigation3.resumeGuide(); //开始导航
						mPauseGuide=false; //是否暂停导航
						// Fills the remaining route distance and time from the whole path, so they
						// show before the first live update arrives.
						initNaviInfo();
					}
					@Override
					public void onStopNavi() {
						//结束导航
						mLayoutMain.setVisibility(View.INVISIBLE); //隐藏导航视图
					}
					@Override
					public void onAdjustFailure() {
						//显示gps
						mLayoutNoGps.setVisibility(View.VISIBLE);
						mTxtNoGps.setText("附近没有道路");
						mTxtDrivingGuide.setText("请行驶到附近道路");						
					}
					@Override
					public void onAarrivedDestination() {
						//到达终点
						mLayoutMain.setVisibility(View.INVISIBLE);
					}
					@Override
					public void onNaviInfoUpdate(NaviInfo naviInfo) {
						//导航信息更新
						mLayoutNoGps.setVisibility(View.INVISIBLE);
						updateNaviInfo(naviInfo);
					}
					@Override
					public void onPlayNaviMessage(String strMessage) {
						
					}
				
			});

		}
	}
	
	/**
	 * 设置导航视图相关参数信息
	 * @param options NaviViewOptions 设置导航视图相关的参数
	 */
	public void setNaviViewOptions(NaviViewOptions options){
		mNaviViewOptions=options;
		//指南针显示控制
		if(mNaviViewOptions.isCompassVisible()){
			btnNaviCompass.setVisibility(View.VISIBLE);
		}else{
			btnNaviCompass.setVisibility(View.INVISIBLE);
		}
	}
	
	
	private void initNaviInfo(){
		NaviPath naviPath=mNavigation3.getNaviPath();
		// If there is no path, the remaining distance and time text keep their previous values.
		if(null!=naviPath){
			double remainDistance = naviPath.getLength(); //得到本次路径剩余的长度
			// Casting to int drops the fraction, for example 1234.9 becomes 1234, which is shown
			// as "1.2公里".
			updateRouteRemainDis((int)remainDistance);  //更新显示路径的长度
			
			double remainTime = naviPath.getTime(); //得到本次路径剩余的时间
			updateRouteRemainTime(remainTime); //更新显示路径剩余的时间
		}
	}
	
	
	private void updateNaviInfo(NaviInfo naviInfo){
		DecimalFormat fmt=new DecimalFormat("0.0"); // 小数点格式，保留一位小数
		
		//距离显示
		int segRemainDis=naviInfo.SegRemainDis+1;
		String strToNextRoute=""; //距离
		if(segRemainDis<0){
			strToNextRoute="0米后";
		}else if(segRemainDis<1000){
			strToNextRoute = ""+segRemainDis+"米后";
		}else{
			// Distances from 1000 up are shown in kilometres with one decimal, for example 2340
			// becomes 2.34 and is shown as "2.3公里后".
			strToNextRoute=fmt.format(segRemainDis/1000.0)+"公里后";
		}
		mTxtSegRemainDis.setText(strToNextRoute); //更新下个路段的距离，直接计算出得到的
		
      // An empty name or "0" is treated as having no road name, and the fixed unnamed-road text is
      // shown instead.
      if (naviInfo.NextRoadName.equals("") || naviInfo.NextRoadName.equals("0")) {
            mTxtNextRoadName.setText("无名路");
      } else{
            mTxtNextRoadName.setText(naviInfo.NextRoadName);
        }

		
		//剩余路径的距离显示
		int routeRemainDis=naviInfo.RouteRemainDis; //路径剩下的距离
		updateRouteRemainDis(routeRemainDis); //更新路径剩下的距离
		
		
		//剩余时间显示 
		double routeRemainTime=naviInfo.RouteRemainTime; //路径剩下的时间
		updateRouteRemainTime(routeRemainTime); //更新路径剩下的时间
		
		//根据转向类型选择转向图标
		Drawable drawableTurnInfo = null;
		// Icon types 0–7 and 10–19 select the drawable with the same number; types 8 and 9, and
		// any value outside 0–19, show turn_info_0.
		switch(naviInfo.IconType){
		case 0:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
			break;
		case 1:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_1);
			break;
		case 2:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_2);
			break;
		case 3:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_3);
			break;
		case 4:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_4);
			break;
		case 5:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_5);
			break;
		case 6:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_6);
			break;
		case 7:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_7);
			break;
		case 8:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
			break;
		case 9:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
			break;

		case 10:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_10);
			break;
		case 11:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_11);
			break;
		case 12:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_12);
			break;
		case 13:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_13);
			break;
		case 14:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_14);
			break;
		case 15:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_15);
			break;
		case 16:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_16);
			break;
		case 17:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_17);
			break;
		case 18:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_18);
			break;
		case 19:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_19);
			break;
		
		default:
			drawableTurnInfo=ResourcesLoader.getResources(mContext).getDrawable(R.drawable.turn_info_0);
			break;
		}
		mImgTurnInfo.setBackground(drawableTurnInfo); //设置拐弯时显示图片
		
		// In car-up mode the compass turns from the previous heading to the new one, for example
		// from 30 to 45.
		if(mNavigation3.getCarUpFront()){
			//汽车方向向上
			changeCompass(mCarDirection, (float) naviInfo.Direction);
		}
		// The heading is stored in both modes, so a later switch to car-up through
		// changeCarDirection starts from the latest value.
		mCarDirection = (float) naviInfo.Direction;

	}
	
	//更新剩余路径的距离显示
	private void updateRouteRemainDis(int routeRemainDis){
		// Uses the same thresholds as the segment distance, but without the added metre and
		// without the "后" suffix. For example, 999 shows "999米", 1000 shows "1.0公里", and a
		// negative value shows "0米".
		DecimalFormat fmt=new DecimalFormat("0.0"); // 小数点格式，保留一位小数
		String strRouteRemainDis=""; //剩余路径的距离信息
		if(routeRemainDis<0){
			strRouteRemainDis="0米";
		}else if(routeRemainDis<1000){
			strRouteRemainDis=""+routeRemainDis+"米";
		}else{
			strRouteRemainDis=fmt.format((routeRemainDis/1000.0))+"公里";
		}
		mTxtRouteRemainDis.setText(strRouteRemainDis); //设置余下路径的距离
	}
	
	//更新路径剩下的时间
	private void updateRouteRemainTime(double remainTime){
		// One minute is added and the result is truncated. For example, 0.5 becomes 1.5, which
		// shows the under-one-minute text; 58.7 becomes 59.7 and shows 59 minutes; 75 becomes 76
		// and shows 1 hour 16 minutes; 119 becomes 120, which gives minutes 0 and shows only
		// "2小时后到达".
		double routeRemainTime=remainTime+1; //路径剩下时间
		String strRouteRemainTime=""; //路径剩下的时间信息
		if(routeRemainTime<2){
			strRouteRemainTime="少于一分钟后到达";
		}else if(routeRemainTime<60){
			strRouteRemainTime=""+(int)(routeRemainTime)+"分钟后到达";
		}else{
			int hour=(int) (routeRemainTime/60.0);
			int min=(int) (routeRemainTime%60.0);
			if(min==0){
				strRouteRemainTime=""+hour+"小时后到达";
			}else{
				strRouteRemainTime=""+hour+"小时"+min+"分钟后到达";
			}
		}
		mTxtRouteRemainTime.setText(strRouteRemainTime);
	}
	
	/**
	 * 用按钮的方式退出导航的弹窗设置
	 */
	private void stopNaviDialog()
	{
         // The dialog is built on mContext, so that context must be able to show a dialog. Only
         // the confirm button calls stopGuide; cancel just closes the dialog.
         AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
         builder.setTitle("提示");
         builder.setMessage("确认退出导航？");
         builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();        
                 mNavigation3.stopGuide();
             }
         });
         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
                 
             }
         });
         
         builder.create().show();
	}
		
	/**
	 * 暂停与开始事件的响应，并更改设置按钮的显示图标
	 */
	private void pauseNavi()
	{
		// The icon shows what the next tap will do: while paused it shows the start icon, and
		// while running it shows the pause icon.
		Drawable mDrawable = null;
		if(!mPauseGuide)//暂停
		{
			mDrawable = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_start);
			mNavigation3.pauseGuide(); //暂停导航显示
			mPauseGuide = true;
		}else//继续
		{
			 mDrawable = ResourcesLoader.getResources(mContext).getDrawable(R.drawable.sim_navi_pause);
			mNavigation3.resumeGuide(); //继续导航显示
			mPauseGuide = false;
		}
		btnNaviSetting.setBackground(mDrawable);//设置按钮状态
	}
	
	 /**
	  * Each branch compares the clicked view's id, so at most one action runs per click. Zoom-in
	  * uses a factor of 2 and zoom-out 0.5, and each is followed by refresh so the change is
	  * redrawn. The all-view button has no branch, so clicking it does nothing here.
	  */
	 private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
	        
	        public void onClick(View v) {
	        	int vID=v.getId();
	        			        	
	        	if(vID==R.id.imgbtn_navi_close)//结束导航
	        	{
	        		stopNaviDialog();
	        	}
	        	
	        	
	        	if(vID==R.id.imgbtn_navi_setting)//暂停与开始事件的响应，并更改设置按钮的显示图标
	        	{
	        		pauseNavi();
	        	}
	        	
	        	if(vID==R.id.btn_navi_view_zoomin){
	        		mMapControl.getMap().zoom(2);
	        		mMapControl.getMap().refresh();
	        	}
	        	
	        	if(vID==R.id.btn_navi_view_zoomout){
	        		mMapControl.getMap().zoom(0.5);
	        		mMapControl.getMap().refresh();
	        	}
	        	
	        	//地图旋转
	        	if (vID==R.id.btn_navi_compass) {
					changeCarDirection();
				}
	        	
	        	//定位车
	        	if (vID==R.id.btn_navi_locate_car) {
					locateCar();
				}
	        }    
	    };
	
	private void changeCarDirection(){
		float fromDegrees=0;
		float toDegrees=0;
		
		// Outside full-screen draw model and OpenGL mode, the compass click does nothing.
		if(mMapControl.getMap().isFullScreenDrawModel()||Environment.isOpenGLMode()){
				if(mNavigation3.getCarUpFront()){
					// Leaving car-up turns the compass from the current heading back to 0.
					mNavigation3.setCarUpFront(false);					
					fromDegrees=mCarDirection;
					toDegrees=0;
				}else{
					// Car-up is entered only if setCarUpFront(true) returns true; otherwise both
					// angles stay 0 and the compass animates from 0 to 0.
					if(mNavigation3.setCarUpFront(true)){
						fromDegrees=0;
						toDegrees=mCarDirection;
					}
				}
				changeCompass(fromDegrees, toDegrees);		
				
				// Re-centres the map on the car after each mode change.
				locateCar();
		}
	}
	
	
	private void changeCompass(float fromDegrees,float toDegrees){
		// The pivot is the button's own centre. Before layout the width and height are 0, so the
		// pivot would be its top-left corner.
		float x=btnNaviCompass.getWidth()/2;
		float y=btnNaviCompass.getHeight()/2;
		RotateAnimation animation=new RotateAnimation(fromDegrees, toDegrees, x, y);
		animation.setDuration(200);  //动画时间
		// Keeps the final angle after the 200 ms animation, so the compass stays turned instead of
		// snapping back.
		animation.setFillAfter(true); //动画结束后是否停在当前状态
		btnNaviCompass.startAnimation(animation); //启动动画
	}
	
	private void locateCar(){
		mNavigation3.locateMap();
	}
	
}
