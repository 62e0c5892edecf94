/*
 * Shows turn-by-turn guidance over a map and passes the user's button taps back to the navigation
 * engine. The layout is loaded from a resource jar and starts hidden. Once setMapControl supplies
 * a map, a NaviListener shows, hides and refreshes the panels as guidance starts, updates and
 * ends. A single click listener sends taps to stop, pause, zoom, fit-route, compass and recenter
 * actions. Shared state such as the pause flag and the last car heading lives in fields, so the
 * callbacks and the button handlers see the same values.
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
import com.torrerio.navi.Navigation2;

import java.text.DecimalFormat;

class NaviMapView2 extends FrameLayout {
	MapControl mMapControl;
	View mLayoutMain;
	View mLayoutNoGps;
	TextView mTxtNoGps;
	TextView mTxtDrivingGuide;
	ImageView mImgTurnInfo;
	TextView mTxtSegRemainDis;
	TextView mTxtNextRoadName;
	TextView mTxtRouteRemainDis;
	TextView mTxtRouteRemainTime;
	TextView mTxtNextRoadGoto;
	ImageButton btnNaviClose;
	ImageButton btnNaviSetting;
	Button btnNaviViewZoomout;
	Button btnNaviViewZoomin;
	Button btnNaviAllView;
	Button btnNaviCompass;
	Button btnNaviLocateCar;
	Context mContext;
	Navigation2 mNavigation2;
	NaviViewOptions mNaviViewOptions;
	/**
	 * Last heading reported by guidance, in degrees as passed to RotateAnimation. Each update
	 * overwrites it, so the next compass rotation starts from the previous heading.
	 */
	float mCarDirection = 0.0f;
	/**
	 * Tracks whether guidance is paused so the setting button can toggle it. onStartNavi resets it
	 * to false.
	 */
	boolean mPauseGuide = false;

	public NaviMapView2(Context context) {
		super(context);
		init(context);
	}

	public NaviMapView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NaviMapView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The resource path must be set before findbyid inflates the layout, because the layout comes
	 * from that jar under the app's files directory. The layout stays invisible until guidance
	 * starts or setLayoutVisibility is called.
	 */
	private void init(Context context) {
		this.mContext = context;

		NaviResource.init();

		mNaviViewOptions = new NaviViewOptions();

		ResourcesLoader.mIsJar = true;
		String UGCConfigDirectory = context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar";
		ResourcesLoader.setResourcesPath(UGCConfigDirectory);

		mLayoutMain = ResourcesLoader.findbyid(context,
				R.layout.naviview_main, null);

		mLayoutMain.setVisibility(View.INVISIBLE);
		this.addView(mLayoutMain);

		mLayoutNoGps = mLayoutMain.findViewById(R.id.ly_navi_no_gps);
		mTxtNoGps = (TextView) mLayoutMain.findViewById(R.id.txt_no_gps);
		mTxtDrivingGuide = (TextView) mLayoutMain
				.findViewById(R.id.txt_driving_guide);
		mImgTurnInfo = (ImageView) mLayoutMain.findViewById(R.id.img_turn_info);
		mTxtSegRemainDis = (TextView) mLayoutMain
				.findViewById(R.id.txt_seg_remain_dis);
		mTxtNextRoadName = (TextView) mLayoutMain
				.findViewById(R.id.txt_next_road_name);
		mTxtRouteRemainDis = (TextView) mLayoutMain
				.findViewById(R.id.txt_route_remain_dis);
		mTxtRouteRemainTime = (TextView) mLayoutMain
				.findViewById(R.id.txt_route_remain_time);
		mTxtNextRoadGoto = (TextView) mLayoutMain
				.findViewById(R.id.txt_next_road_goto);

		btnNaviClose = (ImageButton) mLayoutMain
				.findViewById(R.id.imgbtn_navi_close);
		btnNaviSetting = (ImageButton) mLayoutMain
				.findViewById(R.id.imgbtn_navi_setting);
		btnNaviViewZoomout = (Button) mLayoutMain
				.findViewById(R.id.btn_navi_view_zoomout);
		btnNaviViewZoomin = (Button) mLayoutMain
				.findViewById(R.id.btn_navi_view_zoomin);
		btnNaviAllView = (Button) mLayoutMain.findViewById(R.id.btn_navi_allview);
		btnNaviCompass = (Button) mLayoutMain.findViewById(R.id.btn_navi_compass);
		btnNaviLocateCar = (Button) mLayoutMain.findViewById(R.id.btn_navi_locate_car);

		// One shared listener serves every button and both info panels, and it chooses an action
		// by view id.
		btnNaviClose.setOnClickListener(btnOnClickListener);
		btnNaviSetting.setOnClickListener(btnOnClickListener);
		btnNaviViewZoomout.setOnClickListener(btnOnClickListener);
		btnNaviViewZoomin.setOnClickListener(btnOnClickListener);
		btnNaviAllView.setOnClickListener(btnOnClickListener);
		btnNaviCompass.setOnClickListener(btnOnClickListener);
		btnNaviLocateCar.setOnClickListener(btnOnClickListener);
		mLayoutMain.findViewById(R.id.ly_navi_info_top).setOnClickListener(
				btnOnClickListener);
		mLayoutMain.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(
				btnOnClickListener);
	}

	public void setLayoutVisibility(boolean visibility) {
		if (visibility) {
			mLayoutMain.setVisibility(View.VISIBLE);
		} else {
			mLayoutMain.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The navigation callbacks are registered only when the map control returns a non-null
	 * Navigation2. Otherwise mNavigation2 keeps its earlier value.
	 */
	public void setMapControl(MapControl mapControl) {
		this.mMapControl = mapControl;
		Navigation2 navigation2 = mapControl.getNavigation2();
		if (navigation2 != null) {
			mNavigation2 = navigation2;

			mNavigation2.addNaviInfoListener(new NaviListener() {

				@Override
				public void onStartNavi() {
					// The whole layout appears only if the current view options allow it. The
					// no-GPS overlay is shown regardless, with locating text, until the first info
					// update hides it.
					if (NaviMapView2.this.mNaviViewOptions.isViewVisible()) {
						NaviMapView2.this.mLayoutMain.setVisibility(View.VISIBLE);
					}
					NaviMapView2.this.mLayoutNoGps.setVisibility(View.VISIBLE);
					NaviMapView2.this.mTxtNoGps.setText(NaviResource.Locating);
					NaviMapView2.this.mTxtDrivingGuide.setText(NaviResource.ToOpen);
					Drawable drawable = ResourcesLoader.getResources(
							NaviMapView2.this.mContext).getDrawable(R.drawable.sim_navi_pause);
					NaviMapView2.this.btnNaviSetting.setBackgroundDrawable(drawable);

					// Each new guidance session starts unpaused. The engine is resumed, and the
					// flag and pause icon are reset to match.
					mNavigation2.resumeGuide();
					NaviMapView2.this.mPauseGuide = false;

					initNaviInfo();
				}

				@Override
				public void onAdjustFailure() {
					NaviMapView2.this.mLayoutNoGps.setVisibility(View.VISIBLE);
					NaviMapView2.this.mTxtNoGps.setText(NaviResource.NoRoad);
					NaviMapView2.this.mTxtDrivingGuide.setText(NaviResource.ToRoad);
				}

				@Override
				public void onNaviInfoUpdate(NaviInfo naviInfo) {
					// Any info update means a position is known, so the locating or off-road
					// overlay is hidden first.
					NaviMapView2.this.mLayoutNoGps.setVisibility(View.INVISIBLE);
					updateNaviInfo(naviInfo);
				}

				@Override
				public void onAarrivedDestination() {
					NaviMapView2.this.mLayoutMain.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onStopNavi() {
					NaviMapView2.this.mLayoutMain.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onPlayNaviMessage(String message) {
				}

			});
		}
	}

	/**
	 * Replaces the default options created in init. Compass visibility takes effect at once, but
	 * view visibility is only read at the next onStartNavi.
	 */
	public void setNaviViewOptions(NaviViewOptions options) {
		this.mNaviViewOptions = options;

		if (this.mNaviViewOptions.isCompassVisible()) {
			btnNaviCompass.setVisibility(View.VISIBLE);
		} else {
			btnNaviCompass.setVisibility(View.INVISIBLE);
		}
	}

	private void initNaviInfo() {
		NaviPath naviPath = null;
		if (naviPath != null) {
			double distance = naviPath.getLength();
			updateRouteRemainDis((int) distance);
			double time = naviPath.getTime();
			updateRouteRemainTime(time);
		}
	}

	/**
	 * Fills every guidance field from one NaviInfo: segment distance, next road name and verb,
	 * route distance and time, turn icon, and the compass.
	 */
	private void updateNaviInfo(NaviInfo naviInfo) {
		DecimalFormat df = new DecimalFormat("0.0");
		String strToNextRoute = null;
		int segRemainDis = naviInfo.SegRemainDis;
		// Distances under 2 metres, including zero or negative values, are shown as 1 metre.
		// Values up to 999 are whole metres. From 1000 upward the value is divided by 1000 and
		// given one decimal place, so 1500 becomes "1.5" followed by the kilometre unit.
		if (segRemainDis < 2) {
			strToNextRoute = 1 + NaviResource.Meter + NaviResource.Later;
		} else if (segRemainDis < 1000) {
			strToNextRoute = segRemainDis + NaviResource.Meters
					+ NaviResource.Later;
		} else {
			strToNextRoute = df.format(segRemainDis / 1000.0)
					+ NaviResource.Kilometers + NaviResource.Later;
		}

		mTxtSegRemainDis.setText(strToNextRoute);

		// An empty name is replaced with the unnamed-road text. A null name would throw here,
		// because equals is called on it.
		if (naviInfo.NextRoadName.equals("")) {
			mTxtNextRoadName.setText(NaviResource.UnnamedRoad);
		} else {
			mTxtNextRoadName.setText(naviInfo.NextRoadName);
		}

		String nextRoadName = naviInfo.NextRoadName;
		String curRoadName = naviInfo.CurRoadName;
		// Both names empty is checked first. Otherwise the equality test below would pick KeepOn
		// when there are no names at all. Matching non-empty names give KeepOn, and anything else
		// gives Enter.
		if (nextRoadName.equals("") && curRoadName.equals("")) {
			mTxtNextRoadGoto.setText(NaviResource.Enter);
		} else if (nextRoadName.equals(curRoadName)) {
			mTxtNextRoadGoto.setText(NaviResource.KeepOn);
		} else {
			mTxtNextRoadGoto.setText(NaviResource.Enter);
		}

		int routeRemainDis = naviInfo.RouteRemainDis;
		updateRouteRemainDis(routeRemainDis);

		double routeRemainTime = naviInfo.RouteRemainTime;
		updateRouteRemainTime(routeRemainTime);

		Drawable turnInfoDrawable;
		// Maps the icon type to a turn drawable. Types 8, 9 and any value not listed fall back to
		// turn_info_0.
		switch (naviInfo.IconType) {
		case 0:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_0);
			break;
		case 1:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_1);
			break;
		case 2:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_2);
			break;
		case 3:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_3);
			break;
		case 4:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_4);
			break;
		case 5:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_5);
			break;
		case 6:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_6);
			break;
		case 7:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_7);
			break;
		case 8:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_0);
			break;
		case 9:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_0);
			break;
		case 10:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_10);
			break;
		default:
			turnInfoDrawable = ResourcesLoader.getResources(this.mContext)
					.getDrawable(R.drawable.turn_info_0);
		}

		this.mImgTurnInfo.setBackgroundDrawable(turnInfoDrawable);

		// The compass turns with the heading only in car-up mode. The stored heading is still
		// updated either way, so switching modes later starts from the latest value.
		if (this.mNavigation2.getCarUpFront()) {
			changeCompass(mCarDirection, (float) naviInfo.Direction);
		}
		mCarDirection = (float) naviInfo.Direction;
	}

	private void updateRouteRemainDis(int routeRemainDis) {
		String strRouteRemainDis = null;
		DecimalFormat df = new DecimalFormat("0.0");
		// Follows the same unit rules as the segment distance, except the 1-metre floor covers
		// values up to 1 rather than below 2. For example, 23456 is shown as "23.5" kilometres.
		if (routeRemainDis <= 1) {
			strRouteRemainDis = 1 + NaviResource.Meter;
		} else if (routeRemainDis < 1000) {
			strRouteRemainDis = routeRemainDis + NaviResource.Meters;
		} else {
			strRouteRemainDis = df.format(routeRemainDis / 1000.0)
					+ NaviResource.Kilometers;
		}
		mTxtRouteRemainDis.setText(strRouteRemainDis);
	}

	private void updateRouteRemainTime(double routeRemainTime) {
		String strRouteRemainTime = null;
		// One is added before formatting, so 0.5 shows as the under-one-minute text. Likewise 58.4
		// becomes 59.4 and shows as 59 minutes, and 119 becomes 120 and shows as 2 hours with no
		// minutes part.
		routeRemainTime += 1;
		if (NaviResource.isEngMode == true) {
			if (routeRemainTime < 2) {
				strRouteRemainTime = "arrived in one mimute";
			} else if (routeRemainTime < 60) {
				strRouteRemainTime = "arrived "
						+ ((int) routeRemainTime + " minutes later");
			} else {
				// At 60 or more, integer hours and the remainder in minutes are split out. For
				// example, 135 after the increment gives hour 2 and min 15.
				int hour = (int) (routeRemainTime / 60);
				int min = (int) (routeRemainTime % 60);
				if (min == 0) {
					if (hour == 1)
						strRouteRemainTime = "arrived in one hour";
					else
						strRouteRemainTime = "arrived " + hour
								+ " hours later";
				} else {
					if (hour == 1) {
						strRouteRemainTime = "arrived one hour and " + min
								+ " minutes later";
					} else {
						strRouteRemainTime = "arrived " + hour
								+ " hours and " + min + " minutes later";
					}
				}

			}

		} else {
			// The non-English branch uses the same thresholds and hour/minute split, without the
			// special one-hour wording.
			if (routeRemainTime < 2) {
				strRouteRemainTime = "少于一分钟后到达";
			} else if (routeRemainTime < 60) {
				strRouteRemainTime = (int) routeRemainTime + "分钟后到达";
			} else {
				int hour = (int) (routeRemainTime / 60);
				int min = (int) (routeRemainTime % 60);
				if (min == 0) {
					strRouteRemainTime = hour + "小时后到达";
				} else {
					strRouteRemainTime = hour + "小时" + min + "分钟后到达";
				}

			}
		}
		mTxtRouteRemainTime.setText(strRouteRemainTime);
	}

	/**
	 * Guidance is stopped only on the positive button. Cancel just closes the dialog and leaves
	 * navigation running.
	 */
	private void stopNaviDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(NaviResource.Prompt);
		builder.setMessage(NaviResource.Exit);
		builder.setPositiveButton(NaviResource.Sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mNavigation2.stopGuide();
					}
				});
		builder.setNegativeButton(NaviResource.Cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Each tap toggles pause. While paused the button shows sim_navi_start, and while running it
	 * shows sim_navi_pause, kept in step with mPauseGuide.
	 */
	private void pauseNavi() {
		Drawable drawable = null;
		if (this.mPauseGuide == false) {
			drawable = ResourcesLoader.getResources(this.mContext).getDrawable(
					R.drawable.sim_navi_start);
			mNavigation2.pauseGuide();
			this.mPauseGuide = true;
		} else {
			drawable = ResourcesLoader.getResources(this.mContext).getDrawable(
					R.drawable.sim_navi_pause);
			mNavigation2.resumeGuide();
			this.mPauseGuide = false;
		}
		btnNaviSetting.setBackgroundDrawable(drawable);
	}

	private void changeCarDirection() {
		float fromDegrees = 0.0f;
		float toDegrees = 0.0f;
		// Switching between car-up and north-up happens only in full-screen draw mode or OpenGL
		// mode. In any other mode a compass tap does nothing.
		if (mMapControl.getMap().isFullScreenDrawModel() || Environment.isOpenGLMode()) {
			// Leaving car-up rotates the compass from the stored heading back to 0. Entering
			// car-up rotates it from 0 to the heading, but only if setCarUpFront(true) reports
			// success. If it does not, both angles stay 0 and the animation does not move.
			if (this.mNavigation2.getCarUpFront()) {
				mNavigation2.setCarUpFront(false);
				fromDegrees = mCarDirection;
				toDegrees = 0.0f;
			} else {
				if (this.mNavigation2.setCarUpFront(true)) {
					fromDegrees = 0.0f;
					toDegrees = mCarDirection;
				}
			}

			changeCompass(fromDegrees, toDegrees);
			// The map is recentred on the car after every mode switch.
			locateCar();
		}
	}

	private void changeCompass(float fromDegrees, float toDegrees) {
		// The pivot is the compass button's centre. Width and height are halved in integer
		// arithmetic before being widened to float.
		float pivotX = btnNaviCompass.getWidth() / 2;
		float pivotY = btnNaviCompass.getHeight() / 2;
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
				toDegrees, pivotX, pivotY);
		rotateAnimation.setDuration(200);
		// Fill-after keeps the compass at the end angle once the 200 ms rotation finishes, so the
		// next rotation can start from that angle.
		rotateAnimation.setFillAfter(true);
		btnNaviCompass.startAnimation(rotateAnimation);
	}

	private void locateCar() {
		this.mNavigation2.locateMap();
	}

	private OnClickListener btnOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The id checks are independent if statements rather than a chain, so one tap runs the
			// branch whose id matches.
			if (id == R.id.imgbtn_navi_close) {
				stopNaviDialog();
			}

			if (id == R.id.imgbtn_navi_setting) {
				pauseNavi();
			}

			if (id == R.id.btn_navi_view_zoomin) {
				// A factor of 2.0 zooms in and 0.5 zooms out. Each zoom is followed by refresh so
				// the map redraws.
				mMapControl.getMap().zoom(2.0);
				mMapControl.getMap().refresh();
			}

			if (id == R.id.btn_navi_view_zoomout) {
				mMapControl.getMap().zoom(0.5);
				mMapControl.getMap().refresh();
			}

			if (id == R.id.btn_navi_allview) {
				GeoLine line = mNavigation2.getRoute();
				// When a route exists, its bounds are applied to the view before the line is
				// disposed. The line is used only for this one fit.
				if (line != null) {
					mMapControl.getMap().setViewBounds(line.getBounds());
					mMapControl.getMap().refresh();
					line.dispose();
				}
			}

			if (id == R.id.btn_navi_compass) {
				changeCarDirection();
			}

			if (id == R.id.btn_navi_locate_car) {
				locateCar();
			}
		}
	};
}
