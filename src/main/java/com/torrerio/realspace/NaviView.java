/*
 * Shows a turn-by-turn overlay above a 3D scene. The constructor switches NaviResources into
 * plugin mode and inflates the overlay from the plugin file. setNavigation binds a SceneControl
 * and a Navigation3D and registers a listener whose callbacks show, hide and refresh the views.
 * Each update rewrites the segment distance, next road, remaining distance and time, turn icon and
 * compass, while one shared click listener handles pause, zoom, tilt, locate and exit.
 * setNavigation must be called before any button is tapped, since the handlers use navigation and
 * sceneControl directly.
 */
package com.torrerio.realspace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.Navigation3D;

import java.text.DecimalFormat;

/**
 * 三维导航视图类
 */
class NaviView extends FrameLayout {

	/**
	 * Both are set by setNavigation and stay null until then.
	 */
	SceneControl sceneControl;
	Navigation3D navigation;
	Context context;

	// 布局和分部件
	View naviLayout;
	View noGpsLayout;
	TextView noGpsText;
	TextView drivingGuideText;
	ImageView turnIcon;
	TextView segRemainDisText;
	TextView nextRoadNameText;
	TextView nextRoadGotoText;
	TextView routeRemainDisText;
	TextView routeRemainTimeText;
	ImageButton closeButton;
	ImageButton settingButton;
	Button zoomOutButton;
	Button zoomInButton;
	Button mode3dButton;
	Button compassButton;
	Button locateCarButton;

	/**
	 * Heading from the previous update; the next compass rotation starts from it.
	 */
	float lastDirection = 0;
	/**
	 * Tracks the pause state shown on settingButton; togglePause flips both, and onStartNavi
	 * resets it to running.
	 */
	boolean paused = false;

	public NaviView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
	
		NaviText.init();
		// These static settings affect every user of NaviResources, and they must come before the
		// inflation below. In plugin mode inflateLayout casts the context to Activity, so this
		// view needs an Activity.
		NaviResources.pluginEnabled = true;
		NaviResources.setPluginPath(context.getFilesDir().getAbsolutePath()
				+ "/config/mapRes/scene.jar");
		naviLayout = NaviResources.inflateLayout(context,
				R.layout.naviview_main, null);
		// Stays hidden until onStartNavi.
		naviLayout.setVisibility(View.INVISIBLE);
		addView(naviLayout);

		noGpsLayout = naviLayout.findViewById(R.id.ly_navi_no_gps);
		noGpsText = (TextView) naviLayout.findViewById(R.id.txt_no_gps);
		drivingGuideText = (TextView) naviLayout
				.findViewById(R.id.txt_driving_guide);
		turnIcon = (ImageView) naviLayout.findViewById(R.id.img_turn_info);
		segRemainDisText = (TextView) naviLayout
				.findViewById(R.id.txt_seg_remain_dis);
		nextRoadNameText = (TextView) naviLayout
				.findViewById(R.id.txt_next_road_name);
		routeRemainDisText = (TextView) naviLayout
				.findViewById(R.id.txt_route_remain_dis);
		routeRemainTimeText = (TextView) naviLayout
				.findViewById(R.id.txt_route_remain_time);
		nextRoadGotoText = (TextView) naviLayout
				.findViewById(R.id.txt_next_road_goto);
		closeButton = (ImageButton) naviLayout
				.findViewById(R.id.imgbtn_navi_close);
		settingButton = (ImageButton) naviLayout
				.findViewById(R.id.imgbtn_navi_setting);
		zoomOutButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_view_zoomout);
		zoomInButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_view_zoomin);
		mode3dButton = (Button) naviLayout.findViewById(R.id.btn_navi_3d_mode);
		compassButton = (Button) naviLayout.findViewById(R.id.btn_navi_compass);
		locateCarButton = (Button) naviLayout
				.findViewById(R.id.btn_navi_locate_car);
		closeButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton.setOnClickListener(clickListener);
		mode3dButton.setOnClickListener(clickListener);
		compassButton.setOnClickListener(clickListener);
		locateCarButton.setOnClickListener(clickListener);

		// The info panels share the listener, but no branch in onClick tests their ids, so a tap
		// only consumes the click.
		naviLayout.findViewById(R.id.ly_navi_info_top).setOnClickListener(
				clickListener);
		naviLayout.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(
				clickListener);
	}

	/**
	 * 设置当前使用的场景控件和三维导航类，同时会设置三维导航类的NaviInfoListener监听类
	 * 
	 * @param navigation
	 *            三维导航类{@link Navigation3D}
	 */
	public void setNavigation(SceneControl sceneControl, Navigation3D navigation) {
		this.sceneControl = sceneControl;
		// A null navigation keeps the previous one and registers no listener, while sceneControl
		// is replaced in every case.
		if (navigation != null) {
			this.navigation = navigation;
			
			navigation.addNaviInfoListener(new NaviListener() {

				@Override
				public void onNaviInfoUpdate(NaviInfo naviInfo) {
					// An update means the route is being followed, so the no-GPS panel is hidden.
					noGpsLayout.setVisibility(View.INVISIBLE);
					updateNaviInfo(naviInfo);
				}

				@Override
				public void onStartNavi() {
					// Shows the overlay with the locating message until the first update arrives,
					// resumes guidance, resets the pause button, and fills distance and time from
					// the whole path.
					naviLayout.setVisibility(View.VISIBLE);
					noGpsLayout.setVisibility(View.VISIBLE);
					noGpsText.setText(NaviText.locatingText);
					drivingGuideText.setText(NaviText.driveToOpenAreaText);
					Drawable background = NaviResources
							.getPluginResources(context).getDrawable(
									R.drawable.sim_navi_pause);
					settingButton.setBackground(background);

					NaviView.this.navigation.resumeGuide();
					NaviView.this.paused = false;
					refreshRouteRemain();
				}

				@Override
				public void onAarrivedDestination() {
					// Arrival and stop both hide the overlay; onStartNavi shows it again.
					naviLayout.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onStopNavi() {
					naviLayout.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onPlayNaviMessage(String message) {

				}

				@Override
				public void onAdjustFailure() {
					// A failed road match reuses the no-GPS panel with the no-road messages, and
					// the next update hides it.
					noGpsLayout.setVisibility(View.VISIBLE);
					noGpsText.setText(NaviText.noRoadNearbyText);
					drivingGuideText.setText(NaviText.driveToRoadText);
				}
			});
		}
	}
	
	/**
	 * Path length is truncated to whole meters; nothing changes while there is no path.
	 */
	private void refreshRouteRemain() {
		NaviPath naviPath = navigation.getNaviPath();
		if (naviPath != null) {
			updateRouteRemainDis((int)naviPath.getLength());
			updateRouteRemainTime(naviPath.getTime());
		}
	}

	/**
	 * 更新导航信息
	 */
	private void updateNaviInfo(NaviInfo naviInfo) {
		Drawable resourceDrawable;
		// One meter is added before formatting. In English, 249 gives "250 meters later " and 1499
		// gives 1500, shown as "1.5 kilometers later ". Anything below -1 gives "0 meter later ".
		DecimalFormat df = new DecimalFormat("0.0");  
		
		// 本段剩余距离
		int segRemainDis = naviInfo.SegRemainDis + 1;
		String segRemainDisString = "";
		
		if (segRemainDis < 0) {
			segRemainDisString = "0" + NaviText.meterUnit + NaviText.laterText;
		}else if (segRemainDis < 1000) {
			segRemainDisString = segRemainDis + NaviText.metersUnit + NaviText.laterText;
		}else{
			segRemainDisString = df.format(segRemainDis/1000.0) + NaviText.kilometersUnit + NaviText.laterText;
		}
	
		segRemainDisText.setText(segRemainDisString);
		
		// 下一条道路名称
		if (naviInfo.NextRoadName.equals("") || naviInfo.NextRoadName.equals("0")) {
			// An empty name or "0" is shown as the unnamed-road text.
			nextRoadNameText.setText(NaviText.unnamedRoadText);
		}
		else {
			nextRoadNameText.setText(naviInfo.NextRoadName);
		}
		// 下一道路去向
		String nextRoadName = naviInfo.NextRoadName;
		// Only an equal, non-empty pair of names gives "keep on"; two empty names or different
		// names give "enter".
		String curRoadName = naviInfo.CurRoadName;
		if( nextRoadName.equals("") && curRoadName.equals("")){
			nextRoadGotoText.setText(NaviText.enterText);
		}else if ( nextRoadName.equals(curRoadName)) {
			nextRoadGotoText.setText(NaviText.keepOnText);
		}
		else {
			nextRoadGotoText.setText(NaviText.enterText);
		}
		// 剩余里程和剩余时间
		updateRouteRemainDis(naviInfo.RouteRemainDis);
		updateRouteRemainTime(naviInfo.RouteRemainTime);
		
		// 图标
		switch (naviInfo.IconType) {
		// Types 0 to 19 use turn_info with the same number, except 8 and 9, which share
		// turn_info_0 with every value outside the range.
		case 0:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 1:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_1);	
			break;
		case 2:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_2);
			break;
		case 3:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_3);
			break;
		case 4:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_4);		
			break;
		case 5:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_5);
			break;
		case 6:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_6);
			break;
		case 7:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_7);
			break;
		case 8:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 9:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		case 10:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_10);		
			break;
		case 11:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_11);		
			break;
		case 12:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_12);
			break;
		case 13:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_13);
			break;
		case 14:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_14);	
			break;
		case 15:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_15);	
			break;
		case 16:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_16);	
			break;
		case 17:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_17);		
			break;
		case 18:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_18);		
			break;
		case 19:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_19);
			break;
		default:
			resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.turn_info_0);
			break;
		}
		
		turnIcon.setBackground(resourceDrawable);
		
		// 如果车头向上，指南针根据车的方向角进行旋转
		if (navigation.getCarUpFront()) {
			// The compass turns only in car-up mode, but lastDirection is stored on every update,
			// so a rotation starts from the latest heading.
			rotateCompass(lastDirection, (float) naviInfo.Direction);
		}

		// 记录上次的方向角
		lastDirection = (float) naviInfo.Direction;
	}

	/**
	 * Uses the segment thresholds without the added meter or "later": 999 gives "999 meters " and
	 * 12300 gives "12.3 kilometers ".
	 */
	private void updateRouteRemainDis(int remainDis) {
		DecimalFormat df = new DecimalFormat("0.0");
		String routeRemainDisString = "";

		if (remainDis < 0) {
			routeRemainDisString = "0" + NaviText.meterUnit;
		}
		else if (remainDis < 1000) {
			routeRemainDisString = remainDis + NaviText.metersUnit;
		}
		else {
			routeRemainDisString = df.format(remainDis / 1000.0) + NaviText.kilometersUnit;
		}
		routeRemainDisText.setText(routeRemainDisString);
	}

	/**
	 * The time is in minutes, split by 60 from one hour up. The English branch writes whole
	 * sentences and does not use the NaviText unit fields.
	 */
	private void updateRouteRemainTime(double remainTime) {
		String routeRemainTimeString;

		// One minute is added, then truncated. For example, 0.5 becomes 1.5, which falls under
		// two, and 125 becomes 126, shown as 2 hours and 6 minutes.
		remainTime = remainTime + 1;
		
		if (NaviText.english) {
			if (remainTime < 2) {
				routeRemainTimeString = "arrived in one mimute";
			}
			else if (remainTime < 60) {
				int remainMinute = (int)remainTime;
				routeRemainTimeString = "arrived " +remainMinute +" minutes later";
			}
			else {
				// 119.5 becomes 120.5, which gives 2 hours and a truncated 0 minutes, so only the
				// hours are shown.
				int remainHour = (int) (remainTime / 60);
				int remainMinute = (int)(remainTime % 60);

				if (remainMinute == 0) {
					if(remainHour == 1){
						routeRemainTimeString = "arrived in one hour";
					}else{
						routeRemainTimeString = "arrived " +remainHour + " hours later";
					}
				}
				else {
					if(remainHour == 1){
						routeRemainTimeString = "arrived one hour and "+ remainMinute+" minutes later";
					}else{
						routeRemainTimeString = "arrived "+remainHour +" hours and "+ remainMinute+" minutes later";
					}
				}
			}
		}
		else {
			if (remainTime < 2) {
				routeRemainTimeString = "少于一分钟后到达";
			}
			else if (remainTime < 60) {
				routeRemainTimeString = (int) remainTime + "分钟后到达";
			}
			else {
				int remainHour = (int) (remainTime / 60);
				int remainMinute = (int) (remainTime % 60);

				if (remainMinute == 0) {
					routeRemainTimeString = remainHour + "小时后到达";
				}
				else {
					routeRemainTimeString = remainHour + "小时" + remainMinute
							+ "分钟后到达";
				}
			}
		}
		routeRemainTimeText.setText(routeRemainTimeString);

	}

	// Button 的listener类，处理按钮点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each id is tested in its own if, and a view matches at most one.
			int id = v.getId();

			if (id == R.id.imgbtn_navi_close) {  //关闭按钮
				showExitDialog();
			}

			if (id == R.id.imgbtn_navi_setting) {  //暂停、开始按钮切换
				togglePause();
			}

			if (id == R.id.btn_navi_view_zoomin) {  //视图放大
				// Zoom-in passes 2.0 and zoom-out 0.5, each followed by a refresh so the change is
				// drawn.
				sceneControl.getScene().zoom(2.0);
				sceneControl.getScene().refresh();
			}

			if (id == R.id.btn_navi_view_zoomout) {  //视图缩小
				sceneControl.getScene().zoom(0.5);
				sceneControl.getScene().refresh();
			}

			if (id == R.id.btn_navi_3d_mode) {  // 三维与二维模式切换
				// A tile within 1 of zero counts as flat, so the tap moves to tile 57 at height
				// 30; otherwise it returns to tile 0 at height 48. The icon set afterwards names
				// the mode the next tap selects.
				if (Math.abs(navigation.getTile()) < 1) {
					navigation.setTile(57);
					navigation.setHeight(30);
					
					Drawable resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.navi_2d_mode);
					mode3dButton.setBackground(resourceDrawable);
				}
				else {
					navigation.setTile(0);
					navigation.setHeight(48);
					
					Drawable resourceDrawable = NaviResources.getPluginResources(context).getDrawable(R.drawable.navi_3d_mode);
					mode3dButton.setBackground(resourceDrawable);
				}
			}

			if (id == R.id.btn_navi_compass) { // 指南针
				onCompassClick();
			}

			if (id == R.id.btn_navi_locate_car) { // 定位车辆位置
				locateCar();
			}
		}
	};

	// 显示退出对话框
	private void showExitDialog() {
		// Uses the chosen language's strings; only the positive button stops guidance.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(NaviText.promptTitle);
		builder.setMessage(NaviText.exitMessage);

		builder.setPositiveButton(NaviText.sureText,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						navigation.stopGuide();
					}
				});

		builder.setNegativeButton(NaviText.cancelText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// 导航暂停和开始切换函数，点击设置按钮时被调用
	private void togglePause() {
		Drawable background;
		// The start icon shows while paused and the pause icon while running.
		if (!paused) { // 如果之前是开始状态，则切换成暂停
			background = NaviResources.getPluginResources(context).getDrawable(R.drawable.sim_navi_start);
			navigation.pauseGuide();
			paused = true;
		} else { // 如果之前是暂停状态，则切换成开始
			background = NaviResources.getPluginResources(context).getDrawable(R.drawable.sim_navi_pause);
			navigation.resumeGuide();
			paused = false;
		}

		settingButton.setBackground(background);
	}

	// 指南针点击，当前无操作
	private void onCompassClick() {
	}

	/**
	 * 根据角度旋转指南针
	 * 
	 * @param lastDirection
	 *            上一次的方向角
	 * @param direction
	 *            当前的方向角
	 */
	private void rotateCompass(float lastDirection, float direction) {
		// Pivots at the button centre; integer division drops half a pixel on odd sizes. fillAfter
		// keeps the end angle after the 200 ms rotation.
		float pivotX = compassButton.getWidth() / 2;
		float pivotY = compassButton.getHeight() / 2;
		RotateAnimation rotateAnimation = new RotateAnimation(lastDirection,
				direction, pivotX, pivotY);
		rotateAnimation.setDuration(200);
		rotateAnimation.setFillAfter(true);
		compassButton.startAnimation(rotateAnimation);
	}

	/**
	 * 定位至当前车辆
	 */
	private void locateCar() {
		// Recentring is left entirely to Navigation3D.
		navigation.locateMap();
	}

}
