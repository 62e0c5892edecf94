/*
 * Drives a map screen that searches points of interest, tracks the GPS position, plans outdoor
 * routes and looks up a parked car over HTTP before switching to an indoor 2D map or 3D scene.
 * onCreate opens the workspace on a worker thread, then runs map, search, car and network setup on
 * the UI thread and finally searchMap, which acts on the launching intent. startPoint and
 * DataManager's destination point feed distances, nearby search and routing, while mList and the
 * vtID, vtName and vtPoint vectors hold the latest results in matching order. A car lookup fills
 * mNaviDatasource and mCarPosion, which the indoor switch reads together with mParkingPoint2d.
 */
package com.torrerio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerio.analyst.networkanalyst.TransportationAnalyst;
import com.torrerio.analyst.networkanalyst.TransportationAnalystResult;
import com.torrerio.analyst.networkanalyst.TransportationAnalystSetting;
import com.torrerio.analyst.networkanalyst.WeightFieldInfo;
import com.torrerio.analyst.networkanalyst.WeightFieldInfos;
import com.torrerio.bean.CarPosition;
import com.torrerio.bean.StartPosition;
import com.torrerio.data.Color;
import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoLineM;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.LicenseStatus;
import com.torrerio.data.LicenseType;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.RecycleLicenseManager;
import com.torrerio.data.SpatialQueryMode;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;
import com.torrerio.indoor.FloorListView;
import com.torrerio.indoor3d.FloorListView3D;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.RefreshListener;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.mapping.dyn.DynamicAlignment;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicStyle;
import com.torrerio.mapping.dyn.DynamicText;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.NaviStep;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;
import com.torrerio.navi.Navigation3D;
import com.torrerio.realspace.Scene;
import com.torrerio.realspace.SceneControl;
import com.torrerio.realspace.SceneView;
import com.torrerio.utils.UrlDecorator;
import com.quadatix.app.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("ClickableViewAccessibility")
public class LookupMySelfActivity extends FragmentActivity implements
		View.OnClickListener {
	@SuppressWarnings("unused")
	private LookupMySelfActivity mContext;
	private long currentMS;
	@SuppressWarnings("unused")
	private Button mRevreseSearchBtn;
	private Button mStartGuideBtn;
	private Button mCarPositionBtn;
	private Button mChangeWorkspaceBtn;
	private RelativeLayout mRelativeTop;
	private ImageButton mBackToActivity;
	private TextView mCarTxt;
	private Button mRouteAnalystBtn;
	private Button nvibtn;
	private Button poibtn;
	private Button routeanalystbtn;
	private Button locationbtn;
	private Button zoominbtn;
	private Button zoomoutbtn;
	private LinearLayout zoomLinearLayout;
	private View layout;
	private TextView nametxt;
	private TextView speedtxt;
	private View bottom;
	private ImageButton lastbtn;
	private float DownX;
	private float DownY;
	private int moveX;
	private int moveY;
	private Thread thread;
	public ProgressDialog progressdialog;
	@SuppressWarnings("unused")
	private TextView spotTxtView;
	@SuppressWarnings("unused")
	private View mLayout;
	private View mTopTool;
	ImageView mImgMask;
	private ImageView mImgMap;
	private FloorListView3D mFloorListView3D;
	private WorkspaceConnectionInfo dsInfo;
	private MapControl mMapControl;
	private MapControl mMapControlIndoor;
	String mCarNum;
	private LocationListener mLocationListener;
	/**
	 * Tracking layer of the outdoor map, taken in initAnalystEnvironment; showPathAnalystResult
	 * clears its entries tagged "result".
	 */
	private TrackingLayer m_TrackingLayer = null;
	/**
	 * Start of every route and origin of the distance labels. updateLocation replaces it with a
	 * GPS fix that lies inside isLocInMap's box, or resets it in place to the fallback
	 * coordinates; initViews assigns the same fallback first.
	 */
	private Point2D startPoint = new Point2D();
	/**
	 * Computed once when the class loads, as the external storage path followed by a slash.
	 */
	public static String SDCARD = Environment.getExternalStorageDirectory()
			.getPath() + "/";
	private Workspace mWorkspace;
	String mNaviDatasource;
	Workspace mWorkspaceIndoor;
	private Workspace mWorkspaceIndoor3D;
	MapView mMapViewIndoor;
	private MapView mMapView;
	private Map mMap;
	DatasetVector mDatasetVector;
	private Datasource mDatasource;
	private Datasource mPOIDatasource;
	Recordset recordset;
	Spinner positionSelectorSp;
	private SceneView mSceneView;
	private SceneControl mSceneControl;
	private Scene mScene;
	private Navigation3 mNavigationEx;
	private Navigation3D mNavigation3D = null;
	FloorListView m_floorListView = null;

	/**
	 * True from the moment routeAnalyze starts until navigation stops or arrives; while it is
	 * false, the two route buttons first remove every enterList callout whose name differs from
	 * the bottom card's label.
	 */
	private boolean isRoute = false;
	/**
	 * Result of the last isLocInMap check in updateLocation; onStopNavi restarts location updates
	 * only when the last fix was inside the map box.
	 */
	private boolean inMap = false;
	/**
	 * When true, the next addCallOutBall that draws a marker also centers the map on startPoint
	 * and then clears the flag, so only the first fix after initMap, searchMap or the location
	 * button moves the view.
	 */
	private boolean isFrist = true;
	/**
	 * Outcome of the most recent Navigation2 analysis in routeAnalyze or startOutdoorNavi; clean
	 * resets it to false.
	 */
	private boolean isFindPath = false;

	/**
	 * One search result row. vtID, vtName and vtPoint hold the same ID, name and point at the same
	 * index, and length is the rounded distance computed by distance().
	 */
	public static class ListItem {
		private Drawable image;
		private String title;
		private Point2D point2D = new Point2D();
		
		private double length;
		private int nID;
		private String strKind;

		public Drawable getImage() {
			return image;
		}

		public void setImage(Drawable image) {
			this.image = image;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getKind() {
			return strKind;
		}

		public void setKind(String kind) {
			strKind = kind;
		}
		
		public Point2D getPoint2D() {
			return point2D;
		}

		/**
		 * Copies the coordinates into the item's own Point2D instead of keeping the caller's
		 * object, so later changes to the argument leave the row unchanged.
		 */
		public void setPoint2D(Point2D pnt2D) {
			point2D.setX(pnt2D.getX());
			point2D.setY(pnt2D.getY());
		}

		public int getID() {
			return nID;
		}
		
		public void setID(int id) {
			nID = id;
		}
		
		public double getLength() {
			return length;
		}
		
		public void setLength(double length) {
			this.length = length;
		}
	}

	
	/**
	 * Transport network analyst built over Road_Network by initNetworkAnaystEnvironment; load() is
	 * called once after its settings are attached.
	 */
	private TransportationAnalyst m_TransAnalyst = null;
	private TransportationAnalystResult m_TransAnalystResult = null;

	private Point2Ds m_Point2Ds = new Point2Ds();

	private DatasetVector m_DatasetLine = null;
	/**
	 * Node and edge ID field names handed to the analyst setting; the from-node and to-node fields
	 * are set there as literals.
	 */
	private String m_nodeID = "SmNodeID";
	private String m_edgeID = "SmEdgeID";

	private LocationManager locationManager = null;

	private View mMainView = null;


	/**
	 * Message codes for mHandler: UPDATE refreshes the result list and the two car codes report a
	 * lookup; handleMessage only needs them to differ.
	 */
	private static final int UPDATE = 0xff01;
	private static final int UPDATECar_Succeed = 0xff03;
	private static final int UPDATECar_Failed = 0xff04;

	/**
	 * Overlay for the DynamicPoint and DynamicText POI markers; initMap attaches it and redraws it
	 * on every map refresh.
	 */
	private DynamicView mDynamicView = null;
	
	private THTShowPOIPopup mTHTShowPOIPopup = null;



	// 初始化判断授权
	private String mUserSerialID = "YOUR_LICENSE_SERIAL_ID";
	/**
	 * Modules passed to activateDevice when the license query answers; initParam fills it with the
	 * two core modules.
	 */
	private ArrayList<com.torrerio.data.Module> mModules = null;
	private RecycleLicenseManager mManager = null;

	/**
	 * Set in the scene-ready callback of openIndoorMap3D once mNavigation3D and the 3D floor list
	 * are wired; changeTo3D starts 3D navigation directly only when it is true.
	 */
	private boolean bNavigation3DInit = false;

	/**
	 * License events: the failure callbacks only log a tag, queryResult triggers device
	 * activation, and success builds the map screen.
	 */
	private RecycleLicenseManager.RecycleLicenseCallback mRLCallback = new RecycleLicenseManager.RecycleLicenseCallback() {

		@Override
		public void upgradeFailed(String arg0) {
			Log.d("Tag", "upgradeFailed");
		}

		@Override
		public void success(LicenseStatus arg0) {
			// Re-inflates the layout and repeats the view, map, POI, analyst and gesture setup,
			// ending with initNavigation2; this path does not run searchMap.
			setContentView(R.layout.activity_lookup_myself);
			initViews();

			initMap();

			initQurayLayout();

			initAnalystEnvironment();
			mMapControl.setGestureDetector(new GestureDetector(
					LookupMySelfActivity.this, longTouchListener));

			initNavigation2();
		}

		@Override
		public void recycleLicenseFailed(String arg0) {
			Log.d("Tag", "recycleLicenseFailed");
		}

		@Override
		public void bindPhoneNumberFailed(String arg0) {
			Log.d("Tag", "bindPhoneNumberFailed");
		}

		@Override
		public void activateFailed(String arg0) {
			Log.d("Tag", "activateFailed");
		}

		@Override
		public void queryResult(ArrayList<com.torrerio.data.Module> arg0) {
			// The argument is ignored; activation uses the serial and the mModules list from
			// initParam, so initParam must have run before this callback fires.
			mManager.activateDevice(mUserSerialID, mModules);
			Log.d("Tag", "queryResult");
		}

		@Override
		public void otherErrors(String arg0) {
			Log.d("Tag", "otherErrors");
		}
	};

	/**
	 * True when the car lies in a datasource other than ParkingData; btn_outdoor_back then goes
	 * indoor through changeTo3D rather than changeTo2D.
	 */
	private boolean mbNavi3DMode;
	boolean m_ExitEnable = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The license path and display mode are set before initialization, and initialization
		// comes before any workspace, map or navigation object is created below.
		com.torrerio.data.Environment.setLicensePath("sdcard/SuperMap/License/");
		com.torrerio.data.Environment.setOpenGLMode(false);
		com.torrerio.data.Environment.initialization(this);
		mContext = this;
		
		// The layout must exist before initViews binds its widgets; the map container is then
		// hidden until the whole setup has finished.
		setContentView(R.layout.activity_lookup_myself);
		
		initViews();
		// Non-cancelable, so the half-built map cannot be reached; it is dismissed in the delayed
		// runnable at the end of setup.
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setCancelable(false);
		progress.setMessage("初始化数据...");
		progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
		progress.show();
		((RelativeLayout) findViewById(R.id.mMapView)).setVisibility(View.INVISIBLE);
		
		// Opening the workspace runs off the UI thread; every step that touches views, maps or
		// navigators is posted back with runOnUiThread.
		new Thread()
		{
			public void run() {
				super.run();
				
				initMap_OpenWorkspace();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Order matters: initMap needs mMapControl from initMap_OpenWorkspace,
						// initView_Car opens the indoor maps and Navigation2 on top of mWorkspace
						// from initMap, initAnalystEnvironment needs the open map's tracking
						// layer, and searchMap needs edtSearch and mNavigation2 from the earlier
						// calls.
						initMap();
						initView_NameSearch();
						initView_Car();
						initQurayLayout();
						initAnalystEnvironment();
						mMapControl.setGestureDetector(new GestureDetector(
								LookupMySelfActivity.this, longTouchListener));
						searchMap();
						
						// The map container becomes visible and the dialog closes 300 ms after
						// setup, still on the UI thread.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								((RelativeLayout) findViewById(R.id.mMapView)).setVisibility(View.VISIBLE);
								progress.dismiss();
							}}, 300);
					}
				});
			}
		}.start();

	}
	
	/**
	 * Dispatches on the "code" extra from the launching intent: 0 searches by type, 1 searches by
	 * name, 2 locates the user and then searches the car number sent under "name". The extra must
	 * be present and numeric, or parseInt throws. Case 2 falls through into default, which only
	 * breaks.
	 */
	private void searchMap()
	{
		Intent i = getIntent();

		int code = Integer.parseInt(i.getStringExtra("code").toString());

		switch(code)
		{
		case 0:
			String extraType = i.getStringExtra("type");
		if(extraType != null)
		{
			int type = Integer.parseInt(i.getStringExtra("type").toString());

			search_Type(type);
		}
			break;
		case 1:
		   String extraName = i.getStringExtra("name");
		if(extraName != null)
		{
		     String strName = i.getStringExtra("name").toString();
			search_Name(strName);
		}
			break;
		case 2:
			// isFrist is raised so the marker drawn by updateLocation recenters the map;
			// updateLocation runs with the current startPoint because a new fix only arrives later
			// through the listener that gps registers.
			isFrist = true;
			gps();
			updateLocation(startPoint);
			search_Name(i.getStringExtra("name"));
		default:
			break;
		}
	}
	
	/**
	 * Prepares UUID license activation: queryResult later activates the modules listed here, and
	 * success builds the map screen through mRLCallback.
	 */
	private void initParam() {

		mModules = new ArrayList<com.torrerio.data.Module>();
		mModules.add(com.torrerio.data.Module.Core_Dev);
		mModules.add(com.torrerio.data.Module.Core_Runtime);

		mManager = RecycleLicenseManager.getInstance(getApplicationContext());
		mManager.setActivateCallback(mRLCallback);

		// 初始化环境，使用唯一ID授权
		com.torrerio.data.Environment.setLicenseType(LicenseType.UUID);
		com.torrerio.data.Environment.initialization(getApplicationContext());

	}

	/**
	 * Returns the objects of datasetVector lying entirely inside a square centered on the touched
	 * pixel, 20 dp from center to each side, or null without a dataset. At density 2.0 the
	 * tolerance is 40 px, so a tap at (100, 300) queries pixels 60..140 by 260..340, converted to
	 * map coordinates.
	 */
	public Recordset HitTest(DatasetVector datasetVector, float x, float y) {
		if (datasetVector == null)
			return null;
		float tolerance = dip2px(20);
		// Screen y grows downward, so the left-bottom corner takes y plus the tolerance and the
		// right-top corner y minus it.
		Point lb = new Point((int) (x - tolerance), (int) (y + tolerance));
		Point rt = new Point((int) (x + tolerance), (int) (y - tolerance));
		Point2D leftBottom = mMap.pixelToMap(lb);
		Point2D rightTop = mMap.pixelToMap(rt);
		Rectangle2D queryBounds = new Rectangle2D(leftBottom, rightTop);
		QueryParameter param = new QueryParameter();
		// An empty attribute filter leaves the spatial rectangle as the only restriction.
		param.setAttributeFilter("");
		param.setSpatialQueryObject(queryBounds);
		param.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
		param.setCursorType(CursorType.STATIC);
		return datasetVector.query(param);
	}

	/**
	 * Rounds to the nearest pixel: 20 dp at density 1.5 gives 30.0 + 0.5 = 30.5, truncated to 30.
	 */
	private int dip2px(float dipValue) {
		float scale = mMapControl.getContext().getResources()
				.getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private void initQurayLayout_UGC() {
	}

	/**
	 * Collects every POI whose Kind is "1" into enterList as a StartPosition named "Name,Kind",
	 * with the point's coordinates stored as strings; a missing Name becomes "--".
	 */
	private void initQurayLayout() {
		mDatasource = DataManager.getInstance(mContext).getDataSource();
		mDatasetVector =  (DatasetVector) mDatasource.getDatasets()
				.get("POI"); 
		
		
		if(mDatasetVector != null)
		{
			recordset = mDatasetVector.getRecordset(false,CursorType.STATIC);
			if(recordset != null && recordset.getRecordCount() > 0)
			{
				recordset.moveFirst();
				while (!recordset.isEOF()) 
				{
					String strKind = recordset.getFieldValue("Kind").toString();
					if(strKind != null && strKind.equals("1"))
					{
						String strName = "--";
						if(recordset.getFieldValue("Name") != null)
						{
							strName = recordset.getFieldValue("Name").toString();
						}
						
						GeoPoint geoPoint = (GeoPoint) recordset.getGeometry();
						StartPosition position = new StartPosition();
						// The comma-joined name is the key format read by addCallOut, cleanByNvi,
						// initBtnListener and onActivityResult, which split on the comma and parse
						// index 1 as the kind; a Name containing a comma would shift that index.
						position.setName(strName +","+recordset.getFieldValue("Kind").toString());
						position.setX(Double.toString(geoPoint.getX()));
						position.setY(Double.toString(geoPoint.getY()));
						enterList.add(position);
					}
					recordset.moveNext();
				}
			}
		}
	}

	/**
	 * Picks the marker image by POI kind code 1 to 8, with one shared image for any other code;
	 * callers parse the code from the part after the comma in a "Name,Kind" tag.
	 */
	private void setBtnImageResource(int parseInt , ImageButton btn) {
        switch(parseInt){
        case 1:
        	btn.setImageResource(R.drawable.map4);
            break;
        case 2:
        	btn.setImageResource(R.drawable.com_facebook_tooltip_black_bottomnub);
            break;
        case 3:
        	btn.setImageResource(R.drawable.com_facebook_tooltip_black_topnub);
            break;
        case 4:
        	btn.setImageResource(R.drawable.com_facebook_close);
            break;
        case 5:
        	btn.setImageResource(R.drawable.com_facebook_tooltip_blue_bottomnub);
            break;
        case 6:
        	btn.setImageResource(R.drawable.messenger_bubble_large_blue);
            break;
       case 7:
    	   btn.setImageResource(R.drawable.umeng_socialize_oauth_check_on);
           break;
       case 8:
    	   btn.setImageResource(R.drawable.com_facebook_tooltip_black_xout);
           break;
        default:
        	btn.setImageResource(R.drawable.com_facebook_tooltip_blue_xout);
        }
	}
	/**
	 * Gestures on the outdoor map; it is installed again when navigation starts or stops and after
	 * a marker button click, since startOutdoorNavi removes the detector.
	 */
	GestureDetector.SimpleOnGestureListener longTouchListener = 
			new GestureDetector.SimpleOnGestureListener() {
			
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}


		@Override
		public void onLongPress(MotionEvent event) {
			// Marks the pressed point with the poiPoint callout, makes it the destination through
			// updateBottom with a generic label, and leaves car-search mode.
			int x = (int)event.getX();
			int y = (int)event.getY();
			Point2D pt = mMap.pixelToMap(new Point(x,y));
			Point2D pt2d = new Point2D(pt.getX(),pt.getY());
			setPoint(pt2d);
			updateBottom("地图上的点", pt2d);
			bLongPressEnable = true;
			mbSearchCar = false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// queryPoiPoint runs first because it sets bSingleTap_bottom on a hit; the card is
			// shown for a hit, otherwise hidden with its callout removed, and the flag is cleared
			// for the next tap.
			int x = (int)e.getX();
			int y = (int)e.getY();
			Point pt = new Point(x,y);
			queryPoiPoint(pt);
			if(bSingleTap_bottom){
				bottom.setVisibility(View.VISIBLE);
			}else{
				bottom.setVisibility(View.INVISIBLE);
				mMapView.removeCallOut("poiPoint");
			}
			bSingleTap_bottom = false;
			mbSearchCar = false;
			return true;
		}

	};

	private void initMapControlListener() {
		// Sends every touch to the map's multi-touch handling and returns true, consuming the
		// event.
		mMapControl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {

				mMapControl.onMultiTouch(motionEvent);
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

				}
				return true;
			}
		});
	}

	public void initMap_OpenWorkspace() {
		// Runs on the worker thread from onCreate; it sets mMapView and mMapControl and opens the
		// shared workspace, which every later setup step reads.
		MyAssetManager.init(LookupMySelfActivity.this);
		DefaultDataConfiguration mDataConfiguration = new DefaultDataConfiguration();
		mDataConfiguration.autoConfig();

		// 初始化
		mMapView = (MapView) findViewById(R.id.mMapView);
		DataManager.getInstance(this).initMapView(mMapView);
		mMapControl = mMapView.getMapControl();
		DataManager.getInstance(mContext).openWorkspace();
	}
	private void initMap() {

		// Binds the shared workspace to the outdoor map, opens THTMap centered on startPoint,
		// locks the view bounds and hooks the dynamic overlay to map refreshes.
		mWorkspace = DataManager.getInstance(this).getWorkspace();
		mMap = mMapControl.getMap();
		mMap.setWorkspace(mWorkspace);
		mMapControl.getMap().open("THTMap");
		mMapControl.getMap().setCenter(startPoint);
		isFrist = true;
		// Locked view box, about 106.5617 to 106.5902 in X and 26.4322 to 26.4565 in Y, lies
		// inside the wider box that isLocInMap accepts for GPS fixes.
		Rectangle2D rect2D = new Rectangle2D();
		rect2D.setLeft(106.56168545695);
		rect2D.setBottom(26.4322304046947);
		rect2D.setRight(106.590154652116);
		rect2D.setTop(26.4565060047221);
		mMap.setLockedViewBounds(rect2D);
		mMap.setViewBoundsLocked(true);
		
		mDynamicView = new DynamicView(this, mMapControl.getMap());
		mMapView.addDynamicView(mDynamicView);
		// The overlay redraws on every map refresh so dynamic markers follow pans and zooms.
		mMapControl.setRefreshListener(new RefreshListener() {

			@Override
			public void mapRefresh() {
				mDynamicView.refresh();
			}
		});

		mMapControl.getMap().refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Location updates are re-registered each time the screen comes to the front; gps removes
		// the previous listener first.
		gps();

	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locationManager is only assigned by gps, which also creates the listener, so a non-null
		// listener means the manager is set.
		if (mLocationListener != null) {
			locationManager.removeUpdates(mLocationListener);
		}
	}

	private void initViews() {
		// Binds the main controls and sets the fallback start point, which also becomes the first
		// destination; it runs before the map opens, so it touches no map objects.
		mList = new ArrayList<ListItem>();
		nvibtn = (Button) findViewById(R.id.nvi_btn);
		poibtn = (Button) findViewById(R.id.poi_btn);
		routeanalystbtn = (Button) findViewById(R.id.nvi_routeanalyst);
		locationbtn = (Button) findViewById(R.id.location);
		zoomLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout_tozoom);
		zoominbtn = (Button) findViewById(R.id.btn_zoomin);
		zoomoutbtn = (Button) findViewById(R.id.btn_zoomout);
		nametxt = (TextView) findViewById(R.id.name);
		speedtxt = (TextView) findViewById(R.id.speed);
		bottom = findViewById(R.id.bottom_view);
		bottom.setVisibility(View.INVISIBLE);
		mRelativeTop = (RelativeLayout)findViewById(R.id.ly_name_search_view_top);
		findViewById(R.id.btn_main_search).setOnClickListener(this);
		findViewById(R.id.nvi_btn).setOnClickListener(this);
		findViewById(R.id.nvi_routeanalyst).setOnClickListener(this);
		findViewById(R.id.location).setOnClickListener(this);
		findViewById(R.id.btn_zoomin).setOnClickListener(this);
		findViewById(R.id.btn_zoomout).setOnClickListener(this);
		findViewById(R.id.poi_btn).setOnClickListener(this);
		
		findViewById(R.id.btn_nearbySearch).setOnClickListener(this);
		findViewById(R.id.btn_searchByname).setOnClickListener(this);
		findViewById(R.id.btn_reverse_searchCar).setOnClickListener(this);
		findViewById(R.id.btn_simulate_rality).setOnClickListener(this);
		
		FragmentManager fm = getSupportFragmentManager();
		mFragmentManager = fm;
		
		startPoint = new Point2D(106.577886343,26.4486086369);

		
		// Until a point is picked, the destination equals the start point: both differences are 0,
		// so sum shows "0米" and searchNearby centers on the start.
		DataManager.getInstance(this).setDestinationPoint2d(startPoint);
	}
	
	private void initAnalystEnvironment() {
		// Takes the Road_Network dataset from DataManager's datasource and the outdoor tracking
		// layer, then builds the transport analyst; the outdoor map must already be open.
		mDatasource = DataManager.getInstance(mContext).getDataSource();
		m_DatasetLine =  (DatasetVector) mDatasource.getDatasets()
				.get("Road_Network");
		m_TrackingLayer = mMapControl.getMap().getTrackingLayer();
		m_Point2Ds = new Point2Ds();

		initNetworkAnaystEnvironment();
	}

	private void initNetworkAnaystEnvironment() {
		// Configures the analyst over m_DatasetLine with smLength as the weight in both directions
		// and SmFNode and SmTNode as the edge ends; the tolerance 500 is passed as is.
		TransportationAnalystSetting transAnalystSetting = new TransportationAnalystSetting();
		transAnalystSetting.setNetworkDataset(m_DatasetLine);
		transAnalystSetting.setEdgeIDField(m_edgeID);
		transAnalystSetting.setNodeIDField(m_nodeID);
		transAnalystSetting.setTolerance(500);

		WeightFieldInfos weightFieldInfos = new WeightFieldInfos();
		WeightFieldInfo weightFieldInfo = new WeightFieldInfo();
		weightFieldInfo.setFTWeightField("smLength");
		weightFieldInfo.setTFWeightField("smLength");
		weightFieldInfo.setName("smLength");
		weightFieldInfos.add(weightFieldInfo);
		transAnalystSetting.setWeightFieldInfos(weightFieldInfos);
		transAnalystSetting.setFNodeIDField("SmFNode");
		transAnalystSetting.setTNodeIDField("SmTNode");

		m_TransAnalyst = new TransportationAnalyst();
		m_TransAnalyst.setAnalystSetting(transAnalystSetting);
		// load() comes last, after the settings object is attached.
		m_TransAnalyst.load();
	}
	

	public Point2D searchRoad_Network_Node(Point2D ptCurrent)
	{
		// Returns the node of the ParkingData road network nearest to ptCurrent within the query
		// circle and sets bSearchRoad_Network_Node when one is found; with no node it returns the
		// fresh Point2D and leaves the flag false.
		int nMinDistance = 800;
		Point2D ptMin = new Point2D();
		// Cleared on every call, so after two calls the flag reflects only the second one.
		bSearchRoad_Network_Node = false;
		
		Datasource datasource = mWorkspace.getDatasources().get("ParkingData");
		Dataset dataset = datasource.getDatasets().get("Road_NetWork");
		DatasetVector dtVector = (DatasetVector)dataset;
		// Only a network dataset has the child node dataset queried below.
		if(dtVector.getType().equals(DatasetType.NETWORK))
		{
			DatasetVector dtVectorNode = dtVector.getChildDataset();
			
			Point2D pntCurrent = ptCurrent;
			
			// Circle radius in map units; times dReverseUnit 111319.489 it is about 799.7, just
			// under the starting minimum of 800, so any node the circle contains can win.
			double length = 0.007184;
			
			// 构造一个圆形, 然后查询落在其内部的对象
			GeoCircle circle = new GeoCircle (pntCurrent, length);
			
			QueryParameter queryParameter = new QueryParameter();
			queryParameter.setSpatialQueryObject (circle);
			queryParameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
			Recordset recordset = dtVectorNode.query(queryParameter);
			queryParameter.dispose();
			circle.dispose();
			
			if(recordset != null)
			{
				if (recordset.getRecordCount() < 1) {
					recordset.dispose();
				}
				else
				{
					int nCount = recordset.getRecordCount();
					recordset.moveFirst();
					while (!recordset.isEOF()) {
						GeoPoint geoPt = (GeoPoint)recordset.getGeometry();
						
						Point2D pt = geoPt.getInnerPoint();
						
						
						// Both differences are scaled by dReverseUnit; the truncated distance must
						// be strictly below the best so far, so among equal distances the first
						// record read is kept.
						double dx = Math.abs(pntCurrent.getX() - pt.getX())*dReverseUnit;
						double dy = Math.abs(pntCurrent.getY() - pt.getY())*dReverseUnit;
						int nDistance = (int) Math.sqrt((dx * dx + dy * dy));
						if(nDistance < nMinDistance)
						{
							nMinDistance = nDistance;
							ptMin.setX(pt.getX());
							ptMin.setY(pt.getY());
							bSearchRoad_Network_Node = true;
						}
						recordset.moveNext();
						geoPt.dispose();
					}
				}
			}
		}
		return ptMin;
	}

	/**
	 * Rows of the latest search, shared with PoiSearchResultAdapter and the POI popup; doSearch
	 * and searchNearby clear and refill it together with the three vectors.
	 */
	private ArrayList<ListItem> mList = new ArrayList<ListItem>();
	/**
	 * Title handed to the POI popup; searchNearby sets it from the kind.
	 */
	private String mTypeName = "搜索结果";
	private boolean bSearchRoad_Network_Node = false;

	/**
	 * Outdoor navigator from mMapControl; it stays null when initNavigation2 finds no ParkingData
	 * datasource, and addCallOutBall then draws nothing.
	 */
	private Navigation2 mNavigation2 = null;

	/**
	 * POIs of kind 1 as StartPosition entries named "Name,Kind", filled by initQurayLayout and
	 * matched by the marker click handlers.
	 */
	private List<StartPosition> enterList = new ArrayList<StartPosition>();

	private void updateLocation(Point2D curLocation) {
		// Accepts a fix only inside isLocInMap's box; a null or outside fix resets startPoint in
		// place to the fallback, while an inside fix makes the given object itself the new
		// startPoint. The marker is then drawn at the passed location in every case.
		if (curLocation == null) {
			startPoint.setX(106.577886343);
			startPoint.setY(26.4486086369);
		} else {
			inMap = isLocInMap(curLocation);
			if (inMap) {
				startPoint = curLocation;
			} else {
				startPoint.setX(106.577886343);
				startPoint.setY(26.4486086369);
			}
		}
		addCallOutBall(curLocation);
	}

	private boolean isLocInMap(Point2D point2d) {
		// True when the point lies inside the box, edges included. Example: X 106.60 exceeds
		// 106.597681045532, so the fix is rejected and updateLocation falls back.
		return !((point2d.getY() < 26.4266681671143
				|| point2d.getY() > 26.4617729187012
				|| point2d.getX() < 106.543350219727 || point2d.getX() > 106.597681045532));
	}

	private void addCallOutBall(Point2D loction) {
		// 如果正在导航就不添加 定位点标记
		if (mNavigation2 != null) {
			// The "startPoint" callout is replaced only while Navigation2 exists and is not
			// guiding; during guidance or before Navigation2 is set up nothing is drawn.
			if (!mNavigation2.isGuiding()) {
				if (mMapView != null) {
					CallOut callout = new CallOut(this);
					callout.setStyle(CalloutAlignment.CENTER);
					callout.setCustomize(true);
					callout.setLocation(loction.getX(), loction.getY());

					ImageView image = new ImageView(this);

					image.setBackgroundResource(R.drawable.ball);
					callout.setContentView(image);
					mMapView.removeCallOut("startPoint");
					mMapView.addCallout(callout, "startPoint");
					
					 // Centers on startPoint rather than loction, so after an outside fix the view
					 // goes to the fallback point while the ball sits at the fix itself.
					 if(isFrist) { isFrist = false;
					 mMapControl.getMap().setCenter(startPoint); }
					 
					mMapControl.getMap().refresh();
				}
			}
		}
	}

	private void testNavigation() {
		// Runs a simulated outdoor route between two fixed coordinates through startOutdoorNavi.
		Point2D endPoint2D = new Point2D();
		System.out.println("queryParkingLot result: " + endPoint2D.getX()
				+ ", " + endPoint2D.getY());
		Point2D startPoint2D = new Point2D(106.5738254,
				26.4436029);
		endPoint2D.setX(106.58156114);
		endPoint2D.setY(26.45378163);
		startOutdoorNavi(startPoint2D, endPoint2D);
	}

	private void startOutdoorNavi(Point2D startPoint, Point2D endPoint) {
		// 设置起点，终点
		mNavigation2.setStartPoint(startPoint.getX(), startPoint.getY());
		mNavigation2.setDestinationPoint(endPoint.getX(), endPoint.getY());

		mNavigation2.setPathVisible(true);
		mNavigation2.setRoadInfoVisibie(true);

		// 设置转向信息面板的显示位置，左上角坐标
		mNavigation2.setRoadInfoPosition(10, 100);
		// 设置转向信息面板的显示大小，宽、高
		mNavigation2.setRoadInfoSize(320, 50);

		// 路径分析
		isFindPath = mNavigation2.routeAnalyst();

		// 路径分析失败时，不导航
		if (isFindPath) {
			// 显示路线
			GeoLine geoLine = mNavigation2.getRoute();
			GeoStyle geoStyle = new GeoStyle();
			geoStyle.setLineColor(new Color(68, 180, 251));
			geoStyle.setLineWidth(1.0);
			geoLine.setStyle(geoStyle);
			mMapControl.deleteGestureDetector();
			// 模拟导航
			mNavigation2.startGuide(3);
			mMapControl.getMap().refresh();
		}
	}

	private void queryPoiPoint(Point pt) {
		// Hit-tests the POI dataset at the tapped pixel and, for a hit, marks the first record,
		// makes it the destination and fills the card; bSingleTap_bottom tells onSingleTapUp to
		// keep the card visible.
		if (mDatasource != null) {
			mDatasetVector =  (DatasetVector) mDatasource.getDatasets()
					.get("POI");
			Recordset poiRecordset = HitTest(mDatasetVector,(float)pt.getX(),(float)pt.getY());
			if(poiRecordset != null && poiRecordset.getRecordCount() >= 1){
				bSingleTap_bottom = true;
				String strName = poiRecordset.getString("Name");
				GeoPoint poi = (GeoPoint)poiRecordset.getGeometry();
				Point2D pt2d = new Point2D(poi.getX(),poi.getY());
				setPoint(pt2d);
				updateBottom(strName, pt2d);
			}
		}
	}

	private DatasetVector networkDataset;

	private void initNavigation2() {
		// Configures Navigation2 on the ParkingData road network and installs the listener that
		// hides and restores controls around guidance; without ParkingData nothing is configured.
		Datasource datasource = mWorkspace.getDatasources().get("ParkingData");
		if(datasource != null)
		{
			networkDataset = (DatasetVector) datasource.getDatasets().get(
					"Road_Network");

			mNavigation2 = mMapControl.getNavigation2();

			// 是否显示路径
			mNavigation2.setPathVisible(true);

			// 是否显示路径转向信息
			mNavigation2.setRoadInfoVisibie(true);

			// 设置转向信息面板的显示位置，左上角坐标
			mNavigation2.setRoadInfoPosition(10, 100);
			// 设置转向信息面板的显示大小，宽、高
			mNavigation2.setRoadInfoSize(320, 50);

			// 设置导航网络数据集
			mNavigation2.setNetworkDataset(networkDataset);

			// 设置导航资源（模型）
			mNavigation2.loadModel("sdcard/SuperMap/ParkingData/Road_NetworkModel.snm");

			// 地图定位
			mNavigation2.locateMap();

			// 是否实时纠偏
			mNavigation2.setIsEncryptGPS(false);
			// 是否通过平移进行实时导航
			mNavigation2.enablePanOnGuide(true);

			GeoStyle naviPathStyle = new GeoStyle();
			naviPathStyle.setLineSymbolID(964526);
			naviPathStyle.setLineColor(new Color(68, 180, 251));
			naviPathStyle.setLineWidth(2.0);
			mNavigation2.setRouteStyle(naviPathStyle);

			mNavigation2.addNaviInfoListener(new NaviListener() {
				@Override
				public void onStopNavi() {
					// Restores the controls hidden by onStartNavi and the gesture detector, and
					// restarts location updates when the last fix was inside the map.
					locationbtn.setVisibility(View.VISIBLE);
					zoomLinearLayout.setVisibility(View.VISIBLE);
					mRelativeTop.setVisibility(View.VISIBLE);
					isRoute = false;

					if(mMapControl != null)
					{
						mMapControl.setGestureDetector(new GestureDetector(LookupMySelfActivity.this,longTouchListener));
					}
					if (inMap) {
						gps();
					}
				}

				@Override
				public void onStartNavi() {
					// Hides the card, markers, location and zoom controls and collapses the result
					// panel to width 1, the hiding scheme used across the screen.
					if(mMapControl != null){
						mMapControl.setGestureDetector(new GestureDetector(LookupMySelfActivity.this,longTouchListener));
					}
					if(mMapView != null){
						mMapView.removeCallOut("startPoint");
						mMapControl.getMap().refresh();
					}
					bottom.setVisibility(View.INVISIBLE);
					mMapView.removeCallOut("poiPoint"); 
					locationbtn.setVisibility(View.INVISIBLE);
					zoomLinearLayout.setVisibility(View.INVISIBLE);
					ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
					lp.width = 1;  
		         	mRelativeSearchResult.setLayoutParams(lp);
		         	mRelativeTop.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onPlayNaviMessage(String arg0) {
				}

				@Override
				public void onNaviInfoUpdate(NaviInfo info) {
				}

				@Override
				public void onAarrivedDestination() {
					// Both branches restore the controls and clean up; in car-search mode the user
					// is also asked whether to continue indoors.
					if(!mbSearchCar){
						locationbtn.setVisibility(View.VISIBLE);
						zoomLinearLayout.setVisibility(View.VISIBLE);
						mRelativeTop.setVisibility(View.VISIBLE);
						clean();
						isRoute = false;
					}else{
						locationbtn.setVisibility(View.VISIBLE);
						zoomLinearLayout.setVisibility(View.VISIBLE);
						mRelativeTop.setVisibility(View.VISIBLE);
						clean();
						isRoute = false;
						mNavigation2.cleanPath();

						AlertDialog.Builder builder = new AlertDialog.Builder(mMapControl.getContext());
						builder.setTitle("提示");
						builder.setMessage("是否切换到停车场");
						builder.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mBackToActivity.setVisibility(View.GONE);

								mChangeWorkspaceBtn.setText("室外");
								mbToOut = true;

								// ParkingData means the 2D indoor map; any other datasource chosen
								// by queryParkingLot means the 3D scene.
								if (mNaviDatasource.equals("ParkingData")) {
									changeTo2D();
								} else {
									changeTo3D();
								}

								bottom.setVisibility(View.INVISIBLE);
								mMapView.removeCallOut("poiPoint"); 
								locationbtn.setVisibility(View.INVISIBLE);
								zoomLinearLayout.setVisibility(View.INVISIBLE);
								ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
								lp.width = 1;  
					         	mRelativeSearchResult.setLayoutParams(lp);
					         	mRelativeTop.setVisibility(View.INVISIBLE);
							}
						});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
						builder.show();
					}
				}

				@Override
				public void onAdjustFailure() {
				}
			});
		}
	}

	private void clean() {
		// Stops guidance only while it runs, then always clears the path and turns off panning on
		// guide.
		if (mNavigation2.isGuiding()) {
			mNavigation2.stopGuide();
		}
		mNavigation2.cleanPath();
		mNavigation2.enablePanOnGuide(false);
		mMapControl.getMap().refresh();
		isFindPath = false;

	}

	private void cleanByNvi(String str) {
		// Removes the enterList callouts whose name part differs from str. str comes from the card
		// label, which is cut to five characters plus "..." for longer names, so for such a name
		// no entry matches and every callout is removed.
		for (StartPosition sPosition : enterList) {
			if (!sPosition.getName().split(",")[0].equals(str)) {
				mMapView.removeCallOut(sPosition.getName());
			}
		}
	}

	private void addCallOut() {
		
		// Rebuilds one callout per enterList entry, keyed by the full "Name,Kind" string, after
		// removing any callout with that key; each shows a kind icon button beside the name.
		for (StartPosition sPosition : enterList) {
			mMapView.removeCallOut(sPosition.getName());
		}
		for (StartPosition sPosition : enterList) {
			CallOut callout = new CallOut(this);
			callout.setStyle(CalloutAlignment.CENTER);
			callout.setCustomize(true);
			callout.setLocation(Double.valueOf(sPosition.getX()),
					Double.valueOf(sPosition.getY()));
			
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			LinearLayout lineLayout = new LinearLayout(this);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setLayoutParams(params);
			
			ImageButton btn = new ImageButton(this);
			// The tag is the same key, so initBtnListener and onActivityResult can find both the
			// button and its entry from it.
			btn.setTag(sPosition.getName());
			btn.getBackground().setAlpha(0);btn.getBackground().setAlpha(0);
			String[] strings = sPosition.getName().split(",");
			// Index 1 of the key is the kind code; parseInt throws for a non-numeric kind.
			setBtnImageResource(Integer.parseInt(strings[1]),btn);
			
			initBtnListener(btn);
			StrokeTextView showText = new StrokeTextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The negative left margin pulls the label 30 px over the icon.
			lp.setMargins(-30, 0, 0, 0);
			showText.setLayoutParams(lp);
			showText.setTextColor(getResources().getColor(R.color.blue2));
			showText.setText(strings[0]);
			
			lineLayout.addView(btn);
			lineLayout.addView(showText);
			
			callout.setContentView(lineLayout);
			mMapView.addCallout(callout, sPosition.getName());
		}
	}

	private boolean routeAnalyze() {

		// Plans a route from startPoint to DataManager's destination. On failure both ends are
		// snapped to nearby road nodes and the analysis is retried once, with a toast only if that
		// retry fails. Returns isFindPath, which keeps its previous value when startPoint is null.
		if (startPoint != null) {
			isRoute = true;
			// 设置起点，终点
			mNavigation2.setStartPoint(startPoint.getX(), startPoint.getY());

			mNavigation2.setDestinationPoint(
					DataManager.getInstance(this).getDestinationPoint2d().getX(),
					DataManager.getInstance(this).getDestinationPoint2d().getY());

			// 是否显示路径
			mNavigation2.setPathVisible(true);

			// 是否显示路径转向信息
			mNavigation2.setRoadInfoVisibie(true);

			// 设置转向信息面板的显示位置，左上角坐标
			mNavigation2.setRoadInfoPosition(10, 100);
			// 设置转向信息面板的显示大小，宽、高
			mNavigation2.setRoadInfoSize(320, 50);

			// 路径分析模拟速度
			mNavigation2.setSimulationSpeed(20.0);

			// 路径分析
			isFindPath = mNavigation2.routeAnalyst();
			// 路径分析失败时，不导航
			if (isFindPath) {
				// 显示路线
				GeoLine geoLine = mNavigation2.getRoute();
				GeoStyle geoStyle = new GeoStyle();
				geoStyle.setLineColor(new Color(68, 180, 251));
				geoStyle.setLineWidth(1.4);
				geoLine.setStyle(geoStyle);

				// Bounds属性
				Rectangle2D rect2DLine = geoLine.getBounds();
				// The view is widened beyond the route so both ends stay in sight: a route box
				// 0.01 wide is inflated by 0.005.
				rect2DLine.inflate(rect2DLine.getWidth() / 2.0,
						rect2DLine.getHeight() / 2.0);

				// 当前地图视角
				mMapControl.getMap().setViewBounds(rect2DLine);

				// 路径分析成功，刷新地图
				mMapControl.getMap().refresh();
			} else {

				Point2D ptSearchStart = searchRoad_Network_Node(startPoint);
				Point2D ptSearch = searchRoad_Network_Node(DataManager.getInstance(this).getDestinationPoint2d());
				// Each node search clears the flag first, so the retry depends on a node being
				// found near the destination.
				if (bSearchRoad_Network_Node) {
					// 设置起点，终点

					mNavigation2.setStartPoint(ptSearchStart.getX(),
							ptSearchStart.getY());

					mNavigation2.setDestinationPoint(ptSearch.getX(),
							ptSearch.getY());

					// 是否显示路径
					mNavigation2.setPathVisible(true);

					// 路径分析模拟速度
					mNavigation2.setSimulationSpeed(20.0);

					// 路径分析
					isFindPath = mNavigation2.routeAnalyst();

					// 路径分析失败时，不导航
					if (isFindPath) {
						// 显示路线
						GeoLine geoLine = mNavigation2.getRoute();
						GeoStyle geoStyle = new GeoStyle();
						geoStyle.setLineColor(new Color(68, 180, 251));
						geoStyle.setLineWidth(1.4);
						geoLine.setStyle(geoStyle);

						// Bounds属性
						Rectangle2D rect2DLine = geoLine.getBounds();
						rect2DLine.inflate(rect2DLine.getWidth() / 2.0,
								rect2DLine.getHeight() / 2.0);

						// 当前地图视角
						mMapControl.getMap().setViewBounds(rect2DLine);

						// 路径分析成功，刷新地图
						mMapControl.getMap().refresh();
					} else {
						Toast.makeText(this, "路径分析失败! 请打开GPS或是到空旷的地方",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		}
		return isFindPath;
	}

	public void showPathAnalystResult() {
		// 用于标记 TransportationAnalyst 路径分析结果可视化的标记
		String strTitleResult = "result";
		// Clears earlier "result" entries from the tracking layer, then refreshes the map only
		// when the analyst result has routes.
		int count = m_TrackingLayer.getCount();
		int index;

		// indexOf finds one entry per pass, so looping up to the entry count removes every entry
		// carrying the tag.
		for (int i = 0; i < count; i++) {
			// TrackingLayer 根据 tag 进行索引，相同 tag 需要清除
			index = m_TrackingLayer.indexOf(strTitleResult);
			if (index != -1) {
				m_TrackingLayer.remove(index);
			}
		}

		// 获取路由集合
		GeoLineM[] routes = m_TransAnalystResult.getRoutes();

		if (routes == null) {
			System.out.println("获取路由集合失败");
		} else {
			mMapControl.getMap().refresh();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Handles a pick returned with request and result code 1: the previous marker button gets
		// its kind icon back, the picked one shows end_point, the map centers on the destination,
		// and the card shows the name and distance.
		if (requestCode == 1 && resultCode == 1) {
			if (lastbtn != null) {
				String[] stringss= lastbtn.getTag().toString().split(",");
				lastbtn.setImageResource(R.drawable.map4);
				setBtnImageResource(Integer.parseInt(stringss[1]),lastbtn);
			}
			StartPosition startPosition = (StartPosition) data
					.getSerializableExtra("startPosition");
			CallOut callOut = mMapView.getCallOut(startPosition.getName());
			ImageButton button = (ImageButton) callOut.findViewWithTag(startPosition.getName());
			button.setImageResource(R.drawable.end_point);
			mMapControl.getMap().setCenter(DataManager.getInstance(this).getDestinationPoint2d());

			lastbtn = button;
				String[] strings = startPosition.getName().split(",");
				String strText = "";
				if(strings[0] != null)
				{
					String strSpecial = strings[0];
					// Names longer than five characters are cut: "ABCDEFG" shows as "ABCDE...".
					if(strSpecial.length() > 5)
					{
						strText = strText + strSpecial.substring(0, 5) + "...";
					}
					else
					{
						strText = strText + strSpecial;
					}
				}
				else
				{
					strText = "暂无";
				}
				nametxt.setText(strText);
			sum();
		}
	}

	private void sum() {
		// Straight-line distance from startPoint to the destination, scaled by 1.25. Example: X
		// differs by 0.01 and Y by 0, so 0.01 * 111319.489 = 1113.19, times 1.25 gives 1391 after
		// truncation, shown as "1.3 km"; 999 or less shows as metres such as "999米".
		double dx = Math.abs(DataManager.getInstance(this).getDestinationPoint2d().getX() - startPoint.getX()) * dReverseUnit;
		double dy = Math.abs(DataManager.getInstance(this).getDestinationPoint2d().getY() - startPoint.getY()) *dReverseUnit;
		int distance = (int) (Math.sqrt(dx * dx + dy * dy) * 1.25);
		if (distance > 999) {
			String strLength = "";
			strLength = strLength + String.valueOf(distance/1000);
			strLength = strLength + ".";
			strLength = strLength + String.valueOf(distance%1000 / 100);
			strLength = strLength + " km";
			speedtxt.setText(strLength);
		} else {
			speedtxt.setText(distance + "米");
		}
	}
	private String sumBySearch(Point2D searchStartPnt,Point2D searchPnt) {
		// Same formatting as sum for any two points, returning null when either is missing; the
		// result list calls it with startPoint as the origin.
		if(searchStartPnt != null && searchPnt != null)
		{
			double dx = Math.abs(searchPnt.getX() - searchStartPnt.getX()) * dReverseUnit;
			double dy =  Math.abs(searchPnt.getY() - searchStartPnt.getY()) * dReverseUnit;
			int distance = (int) (Math.sqrt(dx * dx + dy * dy) * 1.25);
			String strLength = "";
			if (distance > 999) {
				strLength = strLength + String.valueOf(distance/1000);
				strLength = strLength + ".";
				strLength = strLength + String.valueOf(distance%1000 / 100);
				strLength = strLength + " km";
				
			} else {
				strLength = distance + "米";
			}
			return strLength;
		}
		else
		{
			return null;
		}
	}
	private String sumByName(String strName) {
		// Cuts names longer than six characters, so "ABCDEFGH" becomes "ABCDEF..."; a null name
		// becomes "暂无".
		String strText = "";
		if(strName == null)
		{
			strText = "暂无";
		}
		else
		{
			strText = "";
			if(strName != null)
			{
				String strSpecial = strName;
				if(strSpecial.length() > 6)
				{
					strText = strText + strSpecial.substring(0, 6) + "...";
				}
				else
				{
					strText = strText + strSpecial;
				}
			}
		}
		return strText;
	}
	public void updateBottom(String strName, Point2D startPosition) {
		// Makes startPosition the destination, fills the card with the name (cut at five
		// characters) and distance, shows the card, hides the keyboard and collapses the result
		// panel. A new Point2D is stored, so the caller's object is not held as the destination.
		DataManager.getInstance(this).setDestinationPoint2d(new Point2D(
				Double.valueOf(startPosition.getX()),
				Double.valueOf(startPosition.getY())));
		
		String strText = "";
		if(strName != null)
		{
			String strSpecial = strName;
			if(strSpecial.length() > 5)
			{
				strText = strText + strSpecial.substring(0, 5) + "...";
			}
			else
			{
				strText = strText + strSpecial;
			}
		}
		else
		{
			strText = "暂无";
		}
		nametxt.setText(strText);
		
		if(mMapControl != null){
			mMapControl.getMap().refresh();
		}
		sum();
		bottom.setVisibility(View.VISIBLE);
		hideInput(mContext, edtSearch);
		ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
		lp.width = 1;  
     	mRelativeSearchResult.setLayoutParams(lp);
	}

	/**
	 * Registers a new listener on every call, with updates every 2000 ms and no minimum distance.
	 * The earlier listener is removed first, and the last one at onDestroy. getBestProvider may
	 * return a provider that is not precise when no fine provider is enabled, and none when no
	 * provider is enabled; then nothing is registered until the next call (onResume, 定位).
	 */
	public void gps() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (mLocationListener != null) {
			locationManager.removeUpdates(mLocationListener);
		}
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setSpeedRequired(false);
		String provider = locationManager.getBestProvider(criteria, true);

		mLocationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				// X is longitude and Y latitude, the order the map's coordinates use throughout.
				if (location != null) {
					locationText = "刚获取到的值为：Lat = "
							+ String.valueOf(location.getLatitude()) + "',"
							+ "' Lon = "
							+ String.valueOf(location.getLongitude() + "\n");

					Point2D curLocation = new Point2D(
							location.getLongitude(), location.getLatitude());
					updateLocation(curLocation);
				}

			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
        
		// The listener field is already replaced at this point, so the old listener is gone even
		// when no provider is available and nothing new is registered.
		if (provider == null) {
			return;
		}
		// 第二个参数表示定位信息更新的时间间隔
		locationManager.requestLocationUpdates(provider, 2000, 0,
				mLocationListener);
		

	}

	@SuppressLint("SdCardPath")
	@SuppressWarnings("unused")
	private boolean copyFile(String ToDir, String FileFromName) {
		// Copies every asset under FileFromName into ToDir, replacing existing files; an
		// IOException during copying shows a toast and returns false.
		try {
			AssetManager assetManager = getAssets();
			String[] filenames = null;
			try {
				filenames = assetManager.list(FileFromName);
			} catch (IOException e) {

			}
			for (int i = 0; i < filenames.length; i++) {
				File book_file = new File(ToDir + "/" + filenames[i]);
				if (book_file.isFile())
					book_file.delete();
				if (!book_file.exists())
					book_file.createNewFile();
				InputStream its = getAssets().open(
						FileFromName + "/" + filenames[i]);
				// Each file is read whole into one buffer sized by available(), looping until read
				// has delivered that many bytes.
				int fileLength = its.available();
				FileOutputStream fots = new FileOutputStream(book_file, true);
				byte[] buffer = new byte[fileLength];
				for (int offset = 0; offset < fileLength;) {
					offset += its.read(buffer, offset, fileLength - offset);
				}
				fots.write(buffer, 0, fileLength);
				its.close();
				fots.close();
				book_file.exists();

			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "失败！！！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static void appendToFile(String file, String conent) {
		// Appends conent to file, creating it when absent; errors are only printed, and the writer
		// is closed in finally.
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file, true)));
			out.write(conent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	String locationText = null;

	public void logMsg(String str) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_name_search_view_btnsearch:
			searchName(edtSearch.getText().toString());
			break;
		case R.id.btn_name_search_view_back:
			hideInput(mContext, edtSearch);
			 // The back button walks nMapLogicType: the search states restore the result panel or
			 // the nearby fragment and return to MAINVIEW, MAINVIEW collapses the panel and card
			 // and moves to state 1 with a toast, and state 1 finishes the activity, so leaving
			 // takes two presses.
			 if(nMapLogicType == 16777216)
			 {
				 showNearbySearchFragment();
				 new Handler().postDelayed(new Runnable() {
					    public void run() {
							// The popup opens 50 ms later, after the fragment is shown.
							showTHTShowPOIPopup(mTypeName,mList,vtName,vtPoint,true);
					    	}
					}, 50);
				 nMapLogicType = MAINVIEW;
			 }
			 else if(nMapLogicType == POISEARCHRESULT)
			 {
		    	 ViewGroup.LayoutParams lp2 = mRelativeSearchResult.getLayoutParams();
		         // mSearchResult is the panel width captured from the layout in
		         // initView_NameSearch, so this undoes the width-1 collapse.
		         lp2.width = mSearchResult;
		         mRelativeSearchResult.setLayoutParams(lp2); 
		         
		         new Handler().postDelayed(new Runnable() {
		    		    public void run() {
		    		    	showTHTShowPOIPopup("搜索结果",mList,vtName,vtPoint,true);
		    		    	}
		    		}, 50);
		         nMapLogicType = MAINVIEW;
			 }
			 else if(nMapLogicType == 65536)
			 {
				 showNearbySearchFragment();
				 nMapLogicType = MAINVIEW;
				 
			 }
			 else if(nMapLogicType == 17825792)
			 {
		    	 ViewGroup.LayoutParams lp2 = mRelativeSearchResult.getLayoutParams();
		         lp2.width = mSearchResult;  
		         mRelativeSearchResult.setLayoutParams(lp2);
		         nMapLogicType = MAINVIEW;
		     }
			 else if(nMapLogicType == MAINVIEW )
			 {
		    	 edtSearch.clearFocus();
				ViewGroup.LayoutParams lp2 = mRelativeSearchResult.getLayoutParams();
		         lp2.width = 1;  
		         mRelativeSearchResult.setLayoutParams(lp2);
		         bottom.setVisibility(View.INVISIBLE);
		         mMapView.removeCallOut("poiPoint"); 
		         
		         nMapLogicType = 1;
			      Toast.makeText(this, "再按一次返回主界面", Toast.LENGTH_LONG).show();
			     
		     }
			 else if(nMapLogicType == 1)
			 {
				finish(); 
			 }
			break;
		case R.id.btn_car_position:
			// Only validates the plate text and hides the keyboard; the lookup itself runs through
			// searchName.
			mCarNum = mCarTxt.getText().toString().trim();
			if(!TextUtils.isEmpty(mCarNum))
			{
				hideInput(mContext, mCarTxt);
				mCarTxt.clearFocus();
			}
			else
			{
				mCarTxt.setError("请输入正确的车牌号");
			}
			
			break;
		case R.id.btn_analyst_route:
			hideInput(mContext, mCarTxt);
			mCarTxt.clearFocus();
			
			// The route to the car starts from fixed coordinates rather than from startPoint.
			Point2D startPoint2D = new Point2D(106.5738254, 26.4436029);
			// ParkingData selects the 2D indoor flow, and any other datasource selects 3D.
			// mNaviDatasource is set by a car lookup; until one has found a car there is no route.
			if (mNaviDatasource == null) {
				break;
			}
			if (mNaviDatasource.equals("ParkingData")) {
				// The nearest pedestrian entrance becomes mParkingPoint2d, the start of the later
				// indoor route to the car.
				mParkingPoint2d = queryParkingCar(startPoint2D);
				mbNavi3DMode = false;
			} else {
				mParkingPoint2d = queryParkingCar3D(startPoint2D);
				mbNavi3DMode = true;
			}
			analystOutdoorRoute(startPoint2D,mParkingPoint2d);
	
			break;
		case R.id.btn_startguide:
			mTopTool.setVisibility(View.INVISIBLE);
			startOutdoorNavi();
			break;
		case R.id.btn_outdoor_back:
			// mbToOut true means the indoor view is up and the button leads out; each press flips
			// the view, the label and the flag.
			if(mbToOut)
			{
				changeToOut();
				mChangeWorkspaceBtn.setText("室内");
				mbToOut = false;
			}
			else
			{
				if(mbNavi3DMode)
				{
					changeTo3D();
				}
				else
				{
					changeTo2D();
				}
				
				mChangeWorkspaceBtn.setText("室外");
				mbToOut = true;
			}
			break;	
		case R.id.btn_simulate_rality:
			startGuide_BySimulate();
			break;
		case R.id.btn_nearbySearch:
			showNearbySearchFragment();
			break;
		case R.id.btn_reverse_searchCar:
			showReverseSearchView();
			break;	
		case R.id.location:
			// Raising isFrist makes the next marker recenter the map; the current startPoint is
			// redrawn at once because gps only delivers later fixes.
			isFrist = true;
			gps();
			updateLocation(startPoint);
			System.out.println("locating bound: "+mMap.getViewBounds().getLeft()+", "+
			mMap.getViewBounds().getBottom()+", "+mMap.getViewBounds().getRight()+", "+mMap.getViewBounds().getTop());
			break;
		case R.id.btn_zoomin:
			// Zooms by a factor of 2 here and 0.5 for zoom-out, refreshing each time.
			mMap.zoom(2);
			mMap.refresh();
			break;
		case R.id.btn_zoomout:
			mMap.zoom(0.5);
			mMap.refresh();
			break;
		case R.id.nvi_routeanalyst:
			// Plans the route to the destination without starting guidance; in car-search mode it
			// also picks the parking entrance by mNaviDatasource, which the lookup has set.
			if(!isRoute){
				cleanByNvi(nametxt.getText().toString());
			}
			hideInput(mContext, edtSearch);
			edtSearch.clearFocus();
			routeAnalyze();
			if(mbSearchCar){
				if(mNaviDatasource.equals("ParkingData"))
				{
					mParkingPoint2d = queryParkingCar(startPoint);
					mbNavi3DMode = false;
				}
				else
				{
					mParkingPoint2d = queryParkingCar3D(startPoint);
					mbNavi3DMode = true;
				}
			}
			break;
		case R.id.nvi_btn:
			if (!isRoute) {
				cleanByNvi(nametxt.getText().toString());
			}
			hideInput(mContext, edtSearch);
			edtSearch.clearFocus();
			routeAnalyze();
			if(mbSearchCar)
			{
				if(mNaviDatasource.equals("ParkingData"))
				{
					mParkingPoint2d = queryParkingCar(startPoint);
					mbNavi3DMode = false;
				}
				else
				{
					mParkingPoint2d = queryParkingCar3D(startPoint);
					mbNavi3DMode = true;
				}
			}
			// Same steps as the route button, then starts guidance.
			startGuide_Reality();
			break;
		case R.id.poi_btn:
			showNearbySearchFragment();
			break;
		}
	}
	@SuppressWarnings("unused")
	private boolean bLongPressEnable = false;
	/**
	 * Set by queryPoiPoint and the dynamic marker clicks; onSingleTapUp reads it to keep the card
	 * open and then clears it.
	 */
	private boolean bSingleTap_bottom = false;


	/**
	 * Set in initViews; every fragment transaction below starts from it.
	 */
	private FragmentManager mFragmentManager = null;
	private NearbySearchFragment mNearbySearchFragment = null;



	public void hideNearbySearchFragment() {
		// Hides the nearby fragment when it exists; the transaction is committed either way.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mNearbySearchFragment != null) {
			ft.hide(mNearbySearchFragment);
		}
		ft.commit();
	}

	public NearbySearchFragment getNearbySearchFragment() {
		// Creates the nearby fragment on first use and hands it this activity; later calls return
		// the same instance.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		
		if(mNearbySearchFragment == null) {
			mNearbySearchFragment = new NearbySearchFragment();
			mNearbySearchFragment.setFragmentStateListener(new FragmentWithStateListener() {
				@Override
				public void close() {
					
				}
			});
			ft.add(R.id.ly_function_content, mNearbySearchFragment,"NearbySearchFragment");
			mNearbySearchFragment.setMainActivity(this);
		}
		return mNearbySearchFragment;
	}
	
	private void showNearbySearchFragment() {
		// Creates and adds the fragment once, then hides and shows it within one transaction, so
		// it ends up visible.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		
		if(mNearbySearchFragment == null) {
			mNearbySearchFragment = new NearbySearchFragment();
			
			mNearbySearchFragment.setFragmentStateListener(new FragmentWithStateListener() {
				@Override
				public void close() {
					
				}
			});
			ft.add(R.id.ly_function_content, mNearbySearchFragment,"NearbySearchFragment");
			mNearbySearchFragment.setMainActivity(this);
		}
		
		hideRightFragment(ft);
		ft.show(mNearbySearchFragment);
		ft.commit();
	}
	
	public void hideRightFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideRightFragment(ft);
		ft.commit();
	}
	private void hideRightFragment(FragmentTransaction ft) {
		// The nearby fragment is the only one handled here; the caller commits the transaction.
		if (mNearbySearchFragment != null) {
			ft.hide(mNearbySearchFragment);
		}
	}

	
	private void setPoint(Point2D pt){
		// Keeps a single "poiPoint" marker by removing the old one before adding the new one.
		ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundResource(R.drawable.pot_location);
        CallOut callOut = new CallOut(mContext);
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(), pt.getY());
        callOut.setContentView(imageView);
        mMapView.removeCallOut("poiPoint");
        mMapView.addCallout(callOut, "poiPoint");
        mMapControl.getMap().refresh();
	}

	// 开始模拟导航
	public void startGuide_BySimulate() {
		// Both guide starters pass 3, the same value as every other startGuide call here, so the
		// two behave alike.
		mNavigation2.startGuide(3);
	}

	// 开始真实导航
	public void startGuide_Reality() {
		mNavigation2.startGuide(3);
	}

	// ----搜索------------------------------------------------------------------------------------
	private EditText edtSearch = null;
	private Button btnSearch = null;
	private ImageButton btnBack = null;
	private ListView lstSearchResult = null;
	private RelativeLayout mRelativeSearchResult = null;

	@SuppressWarnings("deprecation")
	private void initView_NameSearch() {
		edtSearch = (EditText) findViewById(R.id.edt_name_search_view_edit);
		// Returns false so the EditText still receives the touch and takes focus; the card and its
		// marker are hidden first.
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("come in EditText onTouch.");
				bottom.setVisibility(View.INVISIBLE);
				mMapView.removeCallOut("poiPoint"); 
				return false;
			}
		});

		btnSearch = (Button) findViewById(R.id.btn_name_search_view_btnsearch);
		btnSearch.setOnClickListener(this);

		btnBack = (ImageButton) findViewById(R.id.btn_name_search_view_back);
		btnBack.setOnClickListener(this);

		mPoiSearchResultAdapter = new PoiSearchResultAdapter();

		lstSearchResult = (ListView) findViewById(R.id.lst_name_search_view_result);
		lstSearchResult.setAdapter(mPoiSearchResultAdapter);

		mRelativeSearchResult = (RelativeLayout) findViewById(R.id.ly_name_search_view_content);
        ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
        // The width is read before anything collapses the panel, so it keeps the value declared in
        // the layout that later restores reuse.
        mSearchResult = lp.width;
}

	class ListItemView {
		ImageView imageView;
		TextView textView;
	}

	/**
	 * List adapter over mList showing image and title, with view holders kept in the row tags.
	 */
	class MainListViewAdapter extends BaseAdapter {  
		  
	      public MainListViewAdapter() {  
	      }  
		  
	      @Override  
	      public int getCount() {  
	          return mList.size();  
	      }  
	  
	      @Override  
	      public Object getItem(int position) {  
	          return mList.get(position);  
	      }  
	  
	      @Override  
	      public long getItemId(int position) {  
	          return position;  
	      }  
	  
	      @Override  
	      public View getView(int position, View convertView, ViewGroup parent) {  
	          ListItemView listItemView = null; 
	          
	          if(convertView == null) {  
	        	  convertView = LayoutInflater.from(LookupMySelfActivity.this).inflate(R.layout.list_item, null);  
	        	  listItemView = new ListItemView();
	        	  listItemView.imageView = (ImageView) convertView.findViewById(R.id.image); 
	        	  listItemView.textView = (TextView) convertView.findViewById(R.id.list_item_name); 
	        	  convertView.setTag(listItemView);
	          } else {  
	        	  listItemView = (ListItemView) convertView.getTag(); 
	          }
	          Drawable img = mList.get(position).getImage();
	          String title = mList.get(position).getTitle();
	          listItemView.imageView.setImageDrawable(img);
	          listItemView.textView.setText(title);

	          return convertView;  
	      }  
	  }  

	/**
	 * Adapter for the search result list: one row per mList entry with a shortened name and the
	 * distance from startPoint.
	 */
	public class PoiSearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null; rows reach their data through mList by position instead.
			return null;
		}

		class Holder {
			public TextView textView = null;
			public TextView textDistanceView = null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Each name cell's click listener reads the position that the cell was last bound to, which
		 * getView keeps in the name view's tag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(LookupMySelfActivity.this).inflate(R.layout.poi_item, null);
				TextView txtPoiItemName = (TextView) convertView.findViewById(R.id.txt_poi_item_name);
				TextView txtPoiItemDistance = (TextView) convertView.findViewById(R.id.search_distance);
				
				txtPoiItemName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						// Guards against the list shrinking after this row was bound.
						if( mList.size() >= 1 && mList.size() > position){
						Point2D pt = mList.get(position).getPoint2D();
						showPoiSearchPoint(pt);
						nMapLogicType = 17825792;
						 ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
				         lp.width = 1;  
				         mRelativeSearchResult.setLayoutParams(lp);
					        
						updateBottom(mList.get(position).getTitle(),mList.get(position).getPoint2D());
						}
					}
				});
				
				holder = new Holder();
				holder.textView = txtPoiItemName;
				holder.textDistanceView = txtPoiItemDistance;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The tag is rewritten on every bind, because a recycled row keeps the click listener
			// made when it was first inflated.
			holder.textView.setTag(position);
			try {
				// An empty mList returns a null row; getCount is 0 then, so the list normally asks
				// for none.
				if(mList.size() < 1){
					convertView = null;
				}else {
					String name = sumByName(mList.get(position).getTitle());
					String strDistance = sumBySearch(startPoint,mList.get(position).getPoint2D());
					holder.textView.setText(name);
					holder.textDistanceView.setText(strDistance);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			return convertView;
		}

	}

	private PoiSearchResultAdapter mPoiSearchResultAdapter = null;
	
	private int mSearchResult = 1;

	private boolean searchByname(String name,int count) {

		return doSearch(name,count);
	}

	private Recordset mRecordsetUpdate = null;

	public synchronized boolean doSearch(String name,int count) {
		// Synchronized, so two callers never interleave the clearing and refilling. It replaces
		// mRecordsetUpdate, refills mList and the vectors with at most count rows, and asks
		// mHandler to refresh the list; it returns false for no hits.
		long startTime = System.currentTimeMillis();
		
		mbSearchCar = false;
		boolean bSearch = true;
		
		if (mRecordsetUpdate != null) {
			mRecordsetUpdate.dispose();
			mRecordsetUpdate = null;
		}
		mRecordsetUpdate = DataManager.getInstance(this).queryByName(name);

		long queryEndTime = System.currentTimeMillis();
		System.out.println("time = " + (queryEndTime - startTime));
			vtID.clear();
			vtName.clear();
			vtPoint.clear();
			mList.clear();
			
			if (mRecordsetUpdate == null || mRecordsetUpdate.getRecordCount() < 1) {
				bSearch = false;
			} else {
				int i = 0;
				// Stops at the end of the records or, when count is positive, after count rows:
				// count 5 reads five, while -1 reads all.
				while (!mRecordsetUpdate.isEOF() && !(count > 0 && i >= count)) {
					
					int nID = mRecordsetUpdate.getID();
					vtID.add(nID);
					String poiName = mRecordsetUpdate.getString("Name");
					vtName.add(poiName);
					String poiKind = mRecordsetUpdate.getString("Kind");
					
					Geometry geoPt = (GeoPoint)mRecordsetUpdate.getGeometry();
					Point2D pt = geoPt.getInnerPoint();
					vtPoint.add(pt);
					
					mRecordsetUpdate.moveNext();
					i++;
					
					// Distances here are measured from startPoint, unlike searchNearby, which
					// measures from the destination.
					double length = distance(startPoint,pt);
					
					ListItem listItem = new ListItem();
					listItem.setID(nID);
					listItem.setTitle(poiName);
					listItem.setKind(poiKind);
					listItem.setPoint2D(pt);
					listItem.setLength(length);
					mList.add(listItem);
					
				}
			}
			long finishTime = System.currentTimeMillis();
		System.out.println("time = " + (finishTime - queryEndTime));

		// The list refresh is posted through mHandler, so it runs on the handler's thread.
		Message msg = mHandler.obtainMessage();
		msg.what = UPDATE;
		mHandler.sendMessage(msg);

		return bSearch;
	}

	public void showPointByCallOut(Point2D point2D, String pointName, int idDrawable, CalloutAlignment alignment) {
		// Adds a pot_location callout under pointName without first removing one with that name,
		// and centers the map on the point.
		ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.pot_location);
        CallOut callOut = new CallOut(this);
        callOut.setCustomize(true);
        callOut.setLocation(point2D.getX(), point2D.getY());
        callOut.setContentView(imageView);
        mMapView.addCallout(callOut, pointName);
        mMapControl.getMap().setCenter(point2D);
    }
	private void showPoiSearchPoint(Point2D pt){
		// Moves the single poiPoint marker, stores a copy of pt as the destination and centers the
		// map; showNearBySearchPoint does the same.
		ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.pot_location);
        CallOut callOut = new CallOut(this);
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(), pt.getY());
        callOut.setContentView(imageView);
        mMapView.removeCallOut("poiPoint");
        mMapView.addCallout(callOut, "poiPoint");
        DataManager.getInstance(this).setDestinationPoint2d(new Point2D(pt.getX(), pt.getY()));
        mMapControl.getMap().setCenter(pt);
        mMapControl.getMap().refresh();
	}
	public void showNearBySearchPoint(Point2D pt){
		ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.pot_location);
        CallOut callOut = new CallOut(this);
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(), pt.getY());
        callOut.setContentView(imageView);
        mMapView.removeCallOut("poiPoint");
        mMapView.addCallout(callOut, "poiPoint");
        DataManager.getInstance(this).setDestinationPoint2d(new Point2D(pt.getX(), pt.getY()));
        mMapControl.getMap().setCenter(pt);
        mMapControl.getMap().refresh();
	}

	private void hideSoftInput(View view) {
		// Closes the soft keyboard attached to the view's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isCarnumberNO(String carNumber) {
		String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		return TextUtils.isEmpty(carNumber) ? false : carNumber.matches(carnumRegex);
	}

	/**
	 * Back-button states: MAINVIEW and POISEARCHRESULT are named, the list click stores its own
	 * literal value, and the main-view branch moves to 1.
	 */
	int MAINVIEW = 0;
	int POISEARCHRESULT = 0x00100000;
	public int nMapLogicType = 0;
	 
	/**
	 * Parallel to mList: index i of each vector and of mList describe the same record.
	 */
	private Vector<Integer> vtID = new Vector<Integer>();
	private Vector<String> vtName = new Vector<String>();
	private Vector<Point2D> vtPoint = new Vector<Point2D>();
	/**
	 * Created while the activity is constructed on the main thread, so every message is handled
	 * there; the car worker and doSearch post to it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Marks and centers mCarPosion, then fills the card with the plate and the lot
				// point, which also becomes the destination.
				case UPDATECar_Succeed:
					// 反向查车成功
					showPoiSearchPoint(mCarPosion);
					CarResult tmpCarResult = (CarResult)msg.obj;
					if(tmpCarResult != null){
						updateBottom(tmpCarResult.mCarName, tmpCarResult.mDestPoint2D);
					}
					Toast.makeText(LookupMySelfActivity.this, "反向查车成功.",Toast.LENGTH_LONG).show();
					break;
				case UPDATECar_Failed:
					// No car was found, so the route buttons leave car-search mode.
					mbSearchCar = false;
					ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
			   		lp.width = 1;  
			   		mRelativeSearchResult.setLayoutParams(lp);
					hideInput(mContext, edtSearch);
					String strFailedResult = (String)msg.obj;
					Toast.makeText(LookupMySelfActivity.this, strFailedResult, Toast.LENGTH_LONG).show();
					break;
				// Restores the panel width only when the search box has text, then refreshes the
				// rows.
				case UPDATE:
					if(!edtSearch.getText().toString().equals("")){
						 ViewGroup.LayoutParams lp1 = mRelativeSearchResult.getLayoutParams();
					        lp1.width = mSearchResult;  
					        mRelativeSearchResult.setLayoutParams(lp1);
					   }
					mPoiSearchResultAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}

		}
	};
	
	public void showTHTShowPOIPopup(String typeNameResult ,ArrayList<ListItem> listResult,
			Vector<String> vtNameResult,Vector<Point2D> vtPointResult,boolean bDoSelf) {
		// Shows the POI popup, created once with the recordset current at that time; bDoSelf true
		// uses the given results, false copies them from the nearby fragment.
		if(mTHTShowPOIPopup == null){
			mTHTShowPOIPopup = new THTShowPOIPopup(mMapView,this,mRecordsetUpdate);
		}
	
		if(bDoSelf){
			mTHTShowPOIPopup.setTypeName(typeNameResult);
			mTHTShowPOIPopup.setListResult(listResult);
			mTHTShowPOIPopup.setNameResult(vtNameResult);
			mTHTShowPOIPopup.setPointResult(vtPointResult);
		}else{
			mTHTShowPOIPopup.setTypeName(getNearbySearchFragment().mTypeName);
			mTHTShowPOIPopup.setListResult(getNearbySearchFragment().mList);
			mTHTShowPOIPopup.setNameResult(getNearbySearchFragment().vtName);
			mTHTShowPOIPopup.setPointResult(getNearbySearchFragment().vtPoint);
		}
		
		mTHTShowPOIPopup.setFocusable(true); 
		mTHTShowPOIPopup.show();
	}
	

	private void hideInput(Context context,  View view){
		// Closes the soft keyboard for the view's window through the given context.
		InputMethodManager inputMethodManager = 
	    	(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Runs a full, unlimited name search on every text change.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			searchByname(s.toString(),-1);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	
	/**
	 * True while the query text is treated as a plate: set in searchName before the lookup and
	 * cleared by a failed lookup, a new search, a tap or a long press. While set, the route
	 * buttons also pick a parking entrance and arrival asks to go indoors.
	 */
	boolean mbSearchCar = false;
	
	 
	/**
	 * False while a car lookup runs; the worker sets it true when the request finishes or fails.
	 */
	boolean bFinsh = false;
	
	public void search_Type(int nType)
	{

        // Maps kind codes 1 to 9 to the key strings searchNearby expects; any other code falls
        // back to the first key.
        String typeNames = "jingdian";
		if (nType == 1) {
			typeNames = "jingdian";
		} else if (nType == 2) {
			typeNames = "tingchechang";
		} else if (nType == 3) {
			typeNames = "cesuo";
		} else if (nType == 4) {
			typeNames = "meishi";
		} else if (nType == 5) {
			typeNames = "zhusu";
		} else if (nType == 6) {
			typeNames = "jichusheshi";
		} else if (nType == 7) {
			typeNames = "yvle";
		} else if (nType == 8) {
			typeNames = "gouwu";
		} else if (nType == 9) {
			typeNames = "qita";
		}
        searchNearby(typeNames);
	}
	public void search_Name(String strName)
	{
		// Mirrors the text into the search box, then runs the same search as the search button.
		if (edtSearch != null) {
			edtSearch.setText(strName);
		}
		searchName(strName);
	}
	/**
	 * Looks up a parking lot by ID in the datasources in a fixed order: floor 4_1, then 4_2, then
	 * 4_3, then the base ParkingData. The first datasource that has a matching record wins and
	 * sets mNaviDatasource, which later picks 2D or 3D indoor navigation and the floor. When there
	 * is no match anywhere, or the workspace is null, the method returns null and leaves
	 * mNaviDatasource unchanged.
	 */
	private Point2D queryParkingLot(Workspace workspace, String parkingLotID) {
        Point2D pnt2D = null;
        
        if (workspace == null) {
            return pnt2D;
        } else {
            pnt2D = new Point2D();
            // 单引号转义，防止注入查询条件
            String safeLotID = parkingLotID == null ? null : parkingLotID.replace("'", "''");
            Datasource datasourcePD1 = workspace.getDatasources().get("ParkingData4_1");
            
            Datasource datasourcePD2 = workspace.getDatasources().get("ParkingData4_2");
            
            Datasource datasourcePD3 = workspace.getDatasources().get("ParkingData4_3");
            
            Datasource datasourcePD = workspace.getDatasources().get("ParkingData");
            
            
            if(datasourcePD1 != null)
            {
                Dataset dataset = datasourcePD1.getDatasets().get("ParkingLot");
                DatasetVector plDatasetVector = (DatasetVector)dataset;
                // With quotes doubled, the ID F'1 yields the filter ID='F''1'.
                String attributeFilter = "ID=" + "'" + safeLotID + "'";
                final Recordset recordset = plDatasetVector.query(attributeFilter, CursorType.STATIC);
                if (recordset != null && recordset.getRecordCount() > 0) {
                    final Geometry plGeometry = recordset.getGeometry();
                    // A matching record that is not a point still selects the datasource, but the
                    // returned point keeps its fresh coordinates.
                    if (plGeometry.getType() == GeometryType.GEOPOINT) {
                        final GeoPoint plGeoPoint = (GeoPoint)plGeometry;
                        pnt2D.setX(plGeoPoint.getX());
                        pnt2D.setY(plGeoPoint.getY());
                    }
                    
                    mNaviDatasource = "ParkingData4_1";
                    
                    return pnt2D;
                }
            }
            
            if(datasourcePD2 != null)
            {
                Dataset dataset = datasourcePD2.getDatasets().get("ParkingLot");
                DatasetVector plDatasetVector = (DatasetVector)dataset;
                String attributeFilter = "ID=" + "'" + safeLotID + "'";
                final Recordset recordset = plDatasetVector.query(attributeFilter, CursorType.STATIC);
                if (recordset != null && recordset.getRecordCount() > 0) {
                    final Geometry plGeometry = recordset.getGeometry();
                    if (plGeometry.getType() == GeometryType.GEOPOINT) {
                        final GeoPoint plGeoPoint = (GeoPoint)plGeometry;
                        pnt2D.setX(plGeoPoint.getX());
                        pnt2D.setY(plGeoPoint.getY());
                    }
                    
                    mNaviDatasource = "ParkingData4_2";

                    return pnt2D;
                }
            }
            
            if(datasourcePD3 != null)
            {
                Dataset dataset = datasourcePD3.getDatasets().get("ParkingLot");
                DatasetVector plDatasetVector = (DatasetVector)dataset;
                String attributeFilter = "ID=" + "'" + safeLotID + "'";
                final Recordset recordset = plDatasetVector.query(attributeFilter, CursorType.STATIC);
                if (recordset != null && recordset.getRecordCount() > 0) {
                    final Geometry plGeometry = recordset.getGeometry();
                    if (plGeometry.getType() == GeometryType.GEOPOINT) {
                        final GeoPoint plGeoPoint = (GeoPoint)plGeometry;
                        pnt2D.setX(plGeoPoint.getX());
                        pnt2D.setY(plGeoPoint.getY());
                    }
                    
                    mNaviDatasource = "ParkingData4_3";

                    return pnt2D;
                }
            }
            
            if(datasourcePD != null)
            {
                Dataset dataset = datasourcePD.getDatasets().get("ParkingLot");
                DatasetVector plDatasetVector = (DatasetVector)dataset;
                String attributeFilter = "ID=" + "'" + safeLotID + "'";
                final Recordset recordset = plDatasetVector.query(attributeFilter, CursorType.STATIC);
                if (recordset != null && recordset.getRecordCount() > 0) {
                    final Geometry plGeometry = recordset.getGeometry();
                    if (plGeometry.getType() == GeometryType.GEOPOINT) {
                        final GeoPoint plGeoPoint = (GeoPoint)plGeometry;
                        pnt2D.setX(plGeoPoint.getX());
                        pnt2D.setY(plGeoPoint.getY());
                    }
                    
                    mNaviDatasource = "ParkingData";
                    
                    return pnt2D;
                }
            }
            
            return null;
        }
    }
	private Point2D mCarPosion;
	/**
	 * Runs on the search worker thread. It resolves the lot position and posts the success message
	 * (or, for a lot that no datasource has, the not-found failure) 500 ms later, so the UI update
	 * happens on the handler's thread. mCarPosion is shared with the indoor route analysis as the
	 * end point.
	 */
	public void requestCarPosition(String carNum, String parkingLot) throws InterruptedException {
		Point2D destPoint = queryParkingLot(mWorkspace, parkingLot);
		if (destPoint == null) {
			Message msg = mHandler.obtainMessage();
			msg.what = UPDATECar_Failed;
			msg.obj = "亲,反向查车结果为空.";
			mHandler.sendMessageDelayed(msg, 500);
			return;
		}
        
		mCarPosion = destPoint;
		
		Message msg = mHandler.obtainMessage();
		String strCarResult = "反向查车成功.";
		msg.what = UPDATECar_Succeed;
		CarResult tmpCarResult = new CarResult();
		tmpCarResult.mCarName = carNum;
		tmpCarResult.mCarResult = strCarResult;
		tmpCarResult.mDestPoint2D = new Point2D(destPoint);
		msg.obj = tmpCarResult;
		mHandler.sendMessageDelayed(msg, 500);
    }
	// 查找离当前点最近的停车场行人入口
	@SuppressWarnings("deprecation")
	private Point2D queryParkingCar(Point2D curPoint2D)
	{
		// Returns the center of the nearest pedestrian-entrance object in the parking_port
		// datasource of the indoor 2D workspace, by scaled straight-line distance; with no
		// datasource or no entries it returns the fresh Point2D.
		Point2D minCarPnt2D = new Point2D();
		ArrayList<Point2D> carPnt2Ds = new ArrayList<Point2D>();
		Datasource datasourcePD = mWorkspaceIndoor.getDatasources().get("parking_port");
		

        
        if(datasourcePD != null)
        {
        	Dataset dataset = datasourcePD.getDatasets().get("地下停车场行人入口");
        	DatasetVector plDatasetVector = (DatasetVector)dataset;
        	Recordset recordset = plDatasetVector.getRecordset(false, CursorType.STATIC);
        	recordset.moveFirst();
        	
        	while (!recordset.isEOF()) {
        		 final Geometry plGeometry = recordset.getGeometry();
                  Point2D pnt2D = plGeometry.getBounds().getCenter();
                  carPnt2Ds.add(pnt2D);
                  recordset.moveNext();
    		}
        }
        
        // The first entrance closer than 1000000 after scaling replaces this start value.
        double dMinLength = 1000000;
        for(int i = 0; i < carPnt2Ds.size(); i++)
        {
        	Point2D tmpPoint2D = carPnt2Ds.get(i);
        	double dX = Math.abs(tmpPoint2D.getX()-curPoint2D.getX()) * dReverseUnit;
        	double dY = Math.abs(tmpPoint2D.getY()-curPoint2D.getY()) * dReverseUnit;
        	double dLength = Math.sqrt(dX * dX + dY * dY);
        	if(dLength < dMinLength)
        	{
        		dMinLength = dLength;
        		minCarPnt2D.setX(tmpPoint2D.getX());
        		minCarPnt2D.setY(tmpPoint2D.getY());
        	}
        }
        
        return minCarPnt2D;
    }
	/**
	 * Same nearest-entrance search as queryParkingCar, over the entrance dataset used with the 3D
	 * scene and a local scale factor of the same value as the field.
	 */
	@SuppressWarnings("deprecation")
	private Point2D queryParkingCar3D(Point2D curPoint2D)
	{
		final double dReverseUnit = 111319.489;
		Point2D minCarPnt2D = new Point2D();
		ArrayList<Point2D> carPnt2Ds = new ArrayList<Point2D>();
		Datasource datasourcePD = mWorkspaceIndoor.getDatasources().get("parking_port");

        if(datasourcePD != null)
        {
        	Dataset dataset = datasourcePD.getDatasets().get("四号楼停车场行人入口");
        	DatasetVector plDatasetVector = (DatasetVector)dataset;
        	Recordset recordset = plDatasetVector.getRecordset(false, CursorType.STATIC);
        	recordset.moveFirst();
        	
        	while (!recordset.isEOF()) {
        		 final Geometry plGeometry = recordset.getGeometry();
                  Point2D pnt2D = plGeometry.getBounds().getCenter();
                  carPnt2Ds.add(pnt2D);
                  recordset.moveNext();
    		}
        }
        
        double dMinLength = 1000000;
        for(int i = 0; i < carPnt2Ds.size(); i++)
        {
        	Point2D tmpPoint2D = carPnt2Ds.get(i);
        	double dX = Math.abs(tmpPoint2D.getX()-curPoint2D.getX()) * dReverseUnit;
        	double dY = Math.abs(tmpPoint2D.getY()-curPoint2D.getY()) * dReverseUnit;
        	double dLength = Math.sqrt(dX * dX + dY * dY);
        	if(dLength < dMinLength)
        	{
        		dMinLength = dLength;
        		minCarPnt2D.setX(tmpPoint2D.getX());
        		minCarPnt2D.setY(tmpPoint2D.getY());
        	}
        }
        
        return minCarPnt2D;
    }
	public void analystOutdoorRoute(Point2D startPoint, Point2D endPoint) {
		// 设置起点，终点
        mNavigation2.setStartPoint(startPoint.getX(), startPoint.getY());
        mNavigation2.setDestinationPoint(endPoint.getX(), endPoint.getY());
       
        // 是否显示路径
        mNavigation2.setPathVisible(true);
        // 是否显示路径转向信息
        mNavigation2.setRoadInfoVisibie(true);
        // 设置转向信息面板的显示位置，左上角坐标
        mNavigation2.setRoadInfoPosition(10, 100);
        // 设置转向信息面板的显示大小，宽、高
        mNavigation2.setRoadInfoSize(320, 50);
        
        mNavigation2.setSimulationSpeed(80.0);
        
        // This local isFindPath shadows the field, so the analysis here does not change what
        // routeAnalyze or clean see.
        boolean isFindPath = mNavigation2.routeAnalyst();
        
        if(isFindPath){
        	NaviPath naviPath = mNavigation2.getNaviPath();
        	ArrayList<NaviStep> steps = naviPath.getStep();
        	for(int i = 0; i < steps.size(); i++){
        		Point2D pt = steps.get(i).getPoint();
        		Log.d("TAG", pt.getX()+","+pt.getY());
        	}
	        
	        // Bounds属性
	        Rectangle2D rect2DLine = mNavigation2.getRoute().getBounds();
	        rect2DLine.inflate(rect2DLine.getWidth() / 2.0,
	                rect2DLine.getHeight() / 2.0);

	        // 当前地图视角
	        mMapControl.getMap().setViewBounds(rect2DLine);
	        
	        // 路径分析成功，刷新地图
	        mMapControl.getMap().refresh();
        }

	}
	
	private void startOutdoorNavi() {
		// 模拟导航
        mNavigation2.startGuide(3);
	}
	

	// 打开室内二维地图
	private void openIndoorMap() {
		// Opens the indoor workspace and its first map in mMapViewIndoor, takes Navigation3 from
		// that control and links the floor list, which stays hidden until changeTo2D; the entrance
		// searches also read mWorkspaceIndoor.
		mWorkspaceIndoor = new Workspace();
		mMapControlIndoor = mMapViewIndoor.getMapControl();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer("sdcard/SuperMap/ParkingDataIndoor/map.smwu");
		mWorkspaceIndoor.open(info);
		mMapControlIndoor.getMap().setWorkspace(mWorkspaceIndoor);
		String mapName = mWorkspaceIndoor.getMaps().get(0);
		boolean isOpenMap = mMapControlIndoor.getMap().open(mapName);
		mMapControlIndoor.getMap().setFullScreenDrawModel(true);
		if (isOpenMap) {
			mMapControlIndoor.getMap().refresh();
		}
		mNavigationEx = mMapControlIndoor.getNavigation3();
		m_floorListView.linkMapControl(mMapControlIndoor);
		m_floorListView.setVisibility(View.INVISIBLE);
	}

	// 切换到室内二维地图
	private void changeTo2D() {
		// Plays the flip animation, then 200 ms later shows the indoor map, routes from the
		// entrance in mParkingPoint2d to the car in mCarPosion on the current floor, starts
		// guidance, and swaps widths so the outdoor map collapses and the indoor one fills its
		// parent.
		mImgMask.setVisibility(View.VISIBLE);
		mImgMap.setVisibility(View.VISIBLE);
		applyRotation(80, 0);

		mImgMap.postDelayed(new Runnable() {
			@Override
			public void run() {
				mMapViewIndoor.setVisibility(View.VISIBLE);
				mSceneView.setVisibility(View.GONE);
				// start the analyst 
				analystIndoorRoute(mParkingPoint2d,mCarPosion);
				// start the 2D indoor navigation.
				startIndoorNavi();
				
				ViewGroup.LayoutParams lp = mMapView.getLayoutParams();
		        lp.width = 1;  
		        mMapView.setLayoutParams(lp);
		        
		        ViewGroup vg = (ViewGroup)mMapViewIndoor.getParent();
		        ViewGroup.LayoutParams lp1 = mMapViewIndoor.getLayoutParams();
		        lp1.width = vg.getWidth();
		        mMapViewIndoor.setLayoutParams(lp1);
		        
		        m_floorListView.setVisibility(View.VISIBLE);
			}
		}, 200);
	}

	// 切换到室内三维场景
	private void changeTo3D() {
		// Same flip and width swap for the 3D scene; 3D navigation starts through uiHandler only
		// if the scene is ready, and mb3DNavi lets a scene that finishes later start it instead.
		mImgMap.setVisibility(View.VISIBLE);
		mImgMask.setVisibility(View.VISIBLE);
		applyRotation(0, 80);

		mImgMap.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(bNavigation3DInit)
				{
					Message msg = new Message();
					msg.what = 1;
					uiHandler.sendMessage(msg);
				}
				mSceneView.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams lp = mMapView.getLayoutParams();
		        lp.width = 1;  
		        mMapView.setLayoutParams(lp);
		        
		        ViewGroup vg = (ViewGroup)mSceneView.getParent();
		        ViewGroup.LayoutParams lp1 = mSceneView.getLayoutParams();
		        lp1.width = vg.getWidth();
		        mSceneView.setLayoutParams(lp1);
		        mFloorListView3D.setVisibility(View.VISIBLE);	
		        mb3DNavi = true;
		        mMapViewIndoor.setVisibility(View.GONE);
			}
		}, 200);
	}

	private void changeToOutdoor() {
		// Restores only the outdoor map width; changeToOut also resets the other views.
		ViewGroup vg1 = (ViewGroup)mMapView.getParent();
        ViewGroup.LayoutParams lp1 = mMapView.getLayoutParams();
        lp1.width = vg1.getWidth();
        mMapView.setLayoutParams(lp1);
	}
	private void initNavigationEx() {

		// Styles the indoor 2D route, sets simulation speed 3 and, on stop or arrival, clears the
		// path and callouts and shows the switch button.
		GeoStyle geoStyle = new GeoStyle();
		geoStyle.setLineColor(new Color(68, 180, 251));
		geoStyle.setLineWidth(2.0);
		mNavigationEx.setRouteStyle(geoStyle);

		// 设置模拟导航的速度
		mNavigationEx.setSimulationSpeed(3);

		mNavigationEx.addNaviInfoListener(new NaviListener() {
			@Override
			public void onStopNavi() {
				mNavigationEx.cleanPath();
				mMapViewIndoor.removeAllCallOut();
				mChangeWorkspaceBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onStartNavi() {
			}
			
			@Override
			public void onPlayNaviMessage(String arg0) {
			}
			
			@Override
			public void onNaviInfoUpdate(NaviInfo info) {
			}
			
			@Override
			public void onAdjustFailure() {
			}
			
			@Override
			public void onAarrivedDestination() {
				mNavigationEx.cleanPath();
				mMapViewIndoor.removeAllCallOut();
				mChangeWorkspaceBtn.setVisibility(View.VISIBLE);
			}
			
		});
	}

	private void analystIndoorRoute(Point2D startPoint, Point2D endPoint) {
		// 当前楼层Id
		String floorId = m_floorListView.getCurrentFloorId();
		// 设置室内地图数据源
		Datasource datasource = m_floorListView.getIndoorDatasource();
		// Routes on the datasource and floor the floor list currently shows, with both ends placed
		// on that floor.
		mNavigationEx.setDatasource(datasource);
		// 设置起点
		mNavigationEx.setStartPoint(startPoint.getX(), startPoint.getY(),
				m_floorListView.getCurrentFloorId());
		// 设置终点
		mNavigationEx.setDestinationPoint(endPoint.getX(), endPoint.getY(),
				m_floorListView.getCurrentFloorId());
		
		// 路径分析
		boolean bAnalyst = mNavigationEx.routeAnalyst();
		System.out.println("routeAnalyst result: " + bAnalyst);
	}

	private void startIndoorNavi() {
		// 模拟导航
		mNavigationEx.startGuide(3);
	}

	// 打开室内三维场景
	private boolean openIndoorMap3D() {
		// Returns true as soon as the workspace opens; the scene, 3D floor list and mNavigation3D
		// are set up later in the control's ready callback.
		if (openWorkspace3d()){
			mSceneControl = mSceneView.getSceneControl();
			mSceneControl.setNavigationControlVisible(true);
			mSceneControl.sceneControlInitedComplete(new SceneControl.SceneControlInitedCallBackListenner() {
				@Override
				public void onSuccess(String arg0) {
					mNavigation3D = mSceneView.getNavigation();
					mScene = mSceneControl.getScene();
					// 设置场景控件的工作空间
					mScene.setWorkspace(mWorkspaceIndoor3D);
					// 获得要打开的scene名称
					String mapName = mWorkspaceIndoor3D.getScenes().get(0);
					// 打开这个scene
					mScene.open(mapName);
					// 将楼层列表和场景控件联系起来
					mFloorListView3D.linkScenepControl(mSceneControl,mWorkspaceIndoor3D);
					// 设置室内导航
					mFloorListView3D.setNavigation3D(mNavigation3D);
					// 初始化导航控件
					initNavi3D(mSceneControl, mNavigation3D);
					bNavigation3DInit = true;
					
					// This is the second place that can start 3D navigation, and it covers a scene
					// that finished loading after the switch to 3D; changeTo3D covers one loaded before.
					if(mb3DNavi)
					{
						Message msg = new Message();
						msg.what = 1;
						uiHandler.sendMessage(msg);
					}
					
				}
			});
		}else{
			return false;
		}
		return true;
	}
	
	private boolean openWorkspace3d(){
		// Opens the 3D parking workspace file and reports whether it opened.
		mWorkspaceIndoor3D = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SXWU);
		info.setServer("sdcard/SuperMap/ParkingDataIndoor3D/parking.sxwu");
		return mWorkspaceIndoor3D.open(info);
	}
	
	public void initNavi3D(SceneControl sceneControl, Navigation3D navigation3D){
		// Wires the mNavigation3D field, which the caller passes in as navigation3D, to the
		// kaide_mall datasource and the scene control; arrival clears mb3DNavi, and stop or
		// arrival shows the switch button.
		mSceneControl = sceneControl;
		mScene = mSceneControl.getScene();
		// 设置导航数据源
		mNavigation3D.setDatasource(mScene.getWorkspace().getDatasources().get("kaide_mall"));
		// 设置整个三维控件
		mNavigation3D.setSceneControl(sceneControl);
		// 增加回调监听
		mNavigation3D.addNaviInfoListener(new NaviListener() {
			@Override
			public void onStopNavi() {
				mChangeWorkspaceBtn.setVisibility(View.VISIBLE);
				System.out.println("导航停止");
				
			}
			
			@Override
			public void onStartNavi() {
				System.out.println("导航启动");
			}
			
			@Override
			public void onPlayNaviMessage(String arg0) {
			}
			
			@Override
			public void onNaviInfoUpdate(NaviInfo arg0) {
			}
			
			@Override
			public void onAdjustFailure() {
			}
			
			@Override
			public void onAarrivedDestination() {
				mChangeWorkspaceBtn.setVisibility(View.VISIBLE);
				System.out.println("导航到达目的地");
				mb3DNavi = false;
			}
		});	
	}
	
	/**
	 * Pedestrian entrance picked by the route buttons; both indoor routes start from it.
	 */
	private Point2D mParkingPoint2d;	
	private void analystIndoorRoute3D(Point2D startPoint, Point2D endPoint) {
		// Heights come from FloorRelationTable offset by z. Example: a car in ParkingData4_3 gives
		// floor 3 and z = |3 - 1| * 50 = 100, so the start height is |height of floor 1 - 100| and
		// the end height |height of floor 3 - 100|.
		int floorIndex = get3DNaviFloorIndex();
		double z = Math.abs(floorIndex - 1) * 50;
		double startHeight = get3DNaviHeight(1, z);
		double endHeight = get3DNaviHeight(floorIndex, z);
		mNavigation3D.setStartPoint(startPoint.getX(), startPoint.getY(), startHeight);
		mNavigation3D.setDestinationPoint(endPoint.getX(),endPoint.getY(), endHeight);
		mNavigation3D.routeAnalyst();
	}

	private void startIndoorNavi3D() {
		mNavigation3D.startGuide(3);
	}

	private String getFloorID(double z){
		// Returns FL_ID of the FloorRelationTable row whose Height is closest to z, keeping the
		// first on ties; an empty table gives "".
		String id = "";
		double min = -1;
		Datasource datasource = mScene.getWorkspace().getDatasources().get("kaide_mall");
		DatasetVector dvt = (DatasetVector) datasource.getDatasets().get("FloorRelationTable");
		Recordset recordset=dvt.getRecordset(false, CursorType.STATIC);
		QueryParameter params = new QueryParameter();
		params.setAttributeFilter("FloorIndex=");
		while (!recordset.isEOF()) {
			double height = recordset.getDouble("Height");
			double offset = Math.abs(height - z);
			if(min<0 || offset<min){
				min = offset;
				id = recordset.getString("FL_ID");
			}
			recordset.moveNext();
		}
		recordset.dispose();		
		return id;		
	}

	// 设置导航路线样式
	private void setStyle(){
        // Applies one route style to every navigator that exists and a hint style to the indoor
        // ones; the symbol ID depends on OpenGL mode.
        GeoStyle style = new GeoStyle();
        GeoStyle styleHint = new GeoStyle();
        styleHint.setLineWidth(2);
        styleHint.setLineColor(new Color(82,198,223));
        styleHint.setLineSymbolID(2);
        
        if (com.torrerio.data.Environment.isOpenGLMode()) {
            style.setLineSymbolID(964882);
        } else {
            style.setLineSymbolID(964883);
        }
        
        if(mNavigation2!=null){
        	mNavigation2.setRouteStyle(style);
        }
        if(mNavigationEx!=null){
        	mNavigationEx.setRouteStyle(style);
        	mNavigationEx.setHintRouteStyle(styleHint);
        }
        if(mNavigation3D!=null){
        	mNavigation3D.setRouteStyle(style);
        	mNavigation3D.setHintRouteStyle(styleHint);
        }
	}
	
	// 切换回室外地图
	private void changeToOut() {
		// Flip animation, then 200 ms later the outdoor map regains its parent's width and
		// controls, while the indoor map and scene collapse to width 1 with their floor lists and
		// the switch button hidden.
		mImgMask.setVisibility(View.VISIBLE);
		mImgMap.setVisibility(View.VISIBLE);
		applyRotation(70, 0);

		mImgMap.postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewGroup vg = (ViewGroup)mMapView.getParent();
		        ViewGroup.LayoutParams lp1 = mMapView.getLayoutParams();
		        lp1.width = vg.getWidth();
		        mMapView.setLayoutParams(lp1);
		        
		        locationbtn.setVisibility(View.VISIBLE);
		        zoomLinearLayout.setVisibility(View.VISIBLE);
		        mRelativeTop.setVisibility(View.VISIBLE);
		        mChangeWorkspaceBtn.setVisibility(View.INVISIBLE);
		        mFloorListView3D.setVisibility(View.INVISIBLE);
		        m_floorListView.setVisibility(View.INVISIBLE);
		        mImgMask.setVisibility(View.INVISIBLE);
		        mImgMap.setVisibility(View.INVISIBLE);
		        
		        ViewGroup.LayoutParams lp3D = mSceneView.getLayoutParams();
		        lp3D.width = 1;  
		        mSceneView.setLayoutParams(lp3D);
		        
		        ViewGroup.LayoutParams lpIndoor = mMapViewIndoor.getLayoutParams();
		        lpIndoor.width = 1;  
		        mMapViewIndoor.setLayoutParams(lpIndoor);
			}
		}, 200);
	}
	
	private boolean mbTo3D = false;
	/**
	 * Starts true together with the label "室外" set in initView_Car; mb3DNavi below asks the
	 * scene-ready callback to start 3D navigation.
	 */
	private boolean mbToOut = true;
	private boolean mb3DNavi = false;
	
	private int get3DNaviFloorIndex()
	{
		// Floor of the car from mNaviDatasource: ParkingData4_1 to 4_4 give 1 to 4, and anything
		// else, ParkingData included, gives 1.
		int floorIndex = 1;
		if(mNaviDatasource.equals("ParkingData4_1"))
		{
			floorIndex = 1;
		}
		else if(mNaviDatasource.equals("ParkingData4_2"))
		{
			floorIndex = 2;
		}
		else if(mNaviDatasource.equals("ParkingData4_3"))
		{
			floorIndex = 3;
		}
		else if(mNaviDatasource.equals("ParkingData4_4"))
		{
			floorIndex = 4;
		}
		
		return floorIndex;
	}
	/**
	 * Message 1 runs the 3D route from entrance to car and starts guidance on the main thread;
	 * changeTo3D and the scene-ready callback send it.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
				analystIndoorRoute3D(mParkingPoint2d,mCarPosion);
				// start the 3D indoor navigation.
				startIndoorNavi3D();
				break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Factor that turns coordinate differences into the values shown as 米 and km; sum,
	 * sumBySearch, distance and the node and entrance searches all use it.
	 */
	final double dReverseUnit = 111319.489;
	private double get3DNaviHeight(int floorIndex, double z)
	{
		// Returns |Height - z| of the last row with the given FloorIndex, or 0 when no row
		// matches.
		double height = 0;
		Datasource datasource = mScene.getWorkspace().getDatasources().get("kaide_mall");
		DatasetVector dvt = (DatasetVector) datasource.getDatasets().get("FloorRelationTable");
		QueryParameter parameter = new QueryParameter();
		parameter.setAttributeFilter("FloorIndex=" + floorIndex);
		parameter.setCursorType(CursorType.STATIC);
		Recordset recordset = dvt.query(parameter);
		while (!recordset.isEOF()) {
			height = Math.abs(recordset.getDouble("Height") - z);
			recordset.moveNext();
		}
		recordset.dispose();
		return height;
	}
	
	private void applyRotation(float start, float end) {
		// 计算中心点
		final float centerX = mImgMap.getWidth() / 2.5f;
		// The pivot sits 40% across and halfway down: a 500 px wide image turns around x = 200.
		// The animation lasts 500 ms, so the view swap the callers post at 200 ms happens during
		// the turn.
		final float centerY = mImgMap.getHeight() / 2.0f;

		// 构建3D旋转动画对象
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 10.0f, false);

		// 设置动画持续时间
		rotation.setDuration(500);
		// 设置动画结束后保留结束状态
		rotation.setFillAfter(true);
		// 设置动画的插入器
		rotation.setInterpolator(new AccelerateInterpolator());
		// 设置动画的监听器
		rotation.setAnimationListener(new DisplayNextView());

		mImgMap.startAnimation(rotation);
	}
	
	/**
	 * Hides the mask and snapshot 500 ms after the turn ends, about one second after it began, and
	 * clears the kept end state.
	 */
	private final class  DisplayNextView implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mImgMap.postDelayed(new Runnable() {
				@Override
				public void run() {
					mImgMask.setVisibility(View.INVISIBLE);
					mImgMap.setVisibility(View.INVISIBLE);
					mImgMap.clearAnimation();
					mImgMap.invalidate();
				}
			}, 500);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/**
	 * Payload of UPDATECar_Succeed: plate, status text and lot point.
	 */
	class CarResult{
		String mCarName;
		String mCarResult;
		Point2D mDestPoint2D;
	}
	
	/**
	 * Lot ID used by the searchName worker; replaced by the code the service returns.
	 */
	String strParkingLot = "F-164";
	
    CarPosition carPosition = null;
	

	/**
	 * The indoor 2D map must open before initNavigationEx, which uses mNavigationEx from it.
	 */
	private void initView_Car()
	{
		mRouteAnalystBtn = (Button)findViewById(R.id.btn_analyst_route);
		mRouteAnalystBtn.setOnClickListener(this);

		mCarTxt = (TextView) findViewById(R.id.car_num);
	
		mStartGuideBtn = (Button)findViewById(R.id.btn_startguide);
		mStartGuideBtn.setOnClickListener(this);
		
		mCarPositionBtn = (Button)findViewById(R.id.btn_car_position);
		mCarPositionBtn.setOnClickListener(this);
		

		mChangeWorkspaceBtn = (Button)findViewById(R.id.btn_outdoor_back);
		mChangeWorkspaceBtn.setOnClickListener(this);
		mChangeWorkspaceBtn.setText("室外");
		mChangeWorkspaceBtn.setVisibility(View.INVISIBLE);
		
		m_floorListView = (FloorListView) findViewById(R.id.floor_list_view);
		mFloorListView3D = (FloorListView3D)findViewById(R.id.floor_list_view_3d);
		mFloorListView3D.setVisibility(View.INVISIBLE);
		
		mBackToActivity = (ImageButton)findViewById(R.id.btn_main_back);
		mBackToActivity.setOnClickListener(this);
		
		mTopTool = findViewById(R.id.top_tool);
		mImgMap = (ImageView) findViewById(R.id.img_map);
		mImgMask = (ImageView)findViewById(R.id.img_mask);
		mMapViewIndoor = (MapView) findViewById(R.id.mapViewIndoor);
		mSceneView = (SceneView) findViewById(R.id.scene_control);
		
		openIndoorMap();
		initNavigation2();
		initNavigationEx();
		
		openIndoorMap3D();
	}
	private void initNavigation2_Car()
	{
		// Alternative Navigation2 setup for the car flow, with the same network and model as
		// initNavigation2, but starting hides the car controls and arrival asks whether to go
		// indoors.
		Datasource datasource2 = mWorkspace.getDatasources().get("ParkingData");
		DatasetVector networkDataset = (DatasetVector) datasource2.getDatasets().get("Road_Network");

		mNavigation2 = mMapControl.getNavigation2();

        // 是否显示路径
        mNavigation2.setPathVisible(true);
        
        // 是否显示路径转向信息
        mNavigation2.setRoadInfoVisibie(true);
     
        // 设置转向信息面板的显示位置，左上角坐标
        mNavigation2.setRoadInfoPosition(10, 100);
        // 设置转向信息面板的显示大小，宽、高
        mNavigation2.setRoadInfoSize(320, 50);
        
        // 设置导航网络数据集
        mNavigation2.setNetworkDataset(networkDataset);
        
        // 设置导航资源（模型）
        mNavigation2.loadModel("sdcard/SuperMap/ParkingData/Road_NetworkModel.snm");
        
		// 地图定位
		mNavigation2.locateMap();
		
        // 是否实时纠偏
        mNavigation2.setIsEncryptGPS(false);
        // 是否通过平移进行实时导航
        mNavigation2.enablePanOnGuide(true);
        
        GeoStyle naviPathStyle = new GeoStyle();
        naviPathStyle.setLineColor(new Color(68, 180, 251));
        naviPathStyle.setLineWidth(1.0);
        mNavigation2.setRouteStyle(naviPathStyle);
		
		// 增加回调监听

        mNavigation2.addNaviInfoListener(new NaviListener() {
            @Override
            public void onStopNavi() {
                
            }
            
            @Override
            public void onStartNavi() {
				mCarTxt.setVisibility(View.GONE);
				mCarPositionBtn.setVisibility(View.GONE);
				mRouteAnalystBtn.setVisibility(View.GONE);
				mStartGuideBtn.setVisibility(View.GONE);
            }
            
            @Override
            public void onPlayNaviMessage(String arg0) {
                
            }
            
            @Override
            public void onNaviInfoUpdate(NaviInfo arg0) {
            }
            
            @Override
            public void onAarrivedDestination() {
            	mNavigation2.cleanPath();
            	
				AlertDialog.Builder builder = new AlertDialog.Builder(mMapControl.getContext());
		        builder.setTitle("提示");
		        builder.setMessage("是否切换到停车场");
		        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		mBackToActivity.setVisibility(View.GONE);
		        		
		        		// In the 2D branch the route and guidance start here, and changeTo2D's
		        		// delayed block starts them again 200 ms later.
		        		if(mNaviDatasource.equals("ParkingData"))
		        		{
			        		mMapViewIndoor.setVisibility(View.VISIBLE);
			        		
			        		changeTo2D();	
			        		mSceneView.setVisibility(View.GONE);
			        		// start the analyst 
			        		analystIndoorRoute(mParkingPoint2d,mCarPosion);
			        		// start the 2D indoor navigation.
			        		startIndoorNavi();
		        		}
		        		else
		        		{
		        			mSceneView.setVisibility(View.VISIBLE);
		        			changeTo3D();	
		        			mb3DNavi = true;
		        			mMapViewIndoor.setVisibility(View.GONE);
		        		}
					}
				});
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        });
		        builder.show();
				
            }

            @Override
            public void onAdjustFailure() {
                
            }
        });
	}

	private void openOutdoorMap() {
		// Opens the parking workspace file directly into the outdoor map, without going through
		// DataManager.
		mMapView = (MapView) findViewById(R.id.mMapView);
		mMapControl = mMapView.getMapControl();
		mWorkspace = new Workspace();
		WorkspaceConnectionInfo info = new WorkspaceConnectionInfo();
		info.setType(WorkspaceType.SMWU);
		info.setServer("sdcard/SuperMap/ParkingData/ParkingMap.smwu");
		mWorkspace.open(info);
		mMapControl.getMap().setWorkspace(mWorkspace);
		mMapControl.getMap().setFullScreenDrawModel(true);
		mMapControl.getMap().open("THTMap");
		mMapControl.getMap().refresh();
	}
	
	private void showReverseSearchView()
	{
		// Uses startActivity, so the other activity returns no result to onActivityResult.
		Intent intent = new Intent(this,LookupCarActivity.class);
		startActivity(intent);		
	}	
	class POIUserData {
        /**
         * Holds a scale threshold, a name and a coordinate-name string for a POI.
         */
        double minScale;
        String name;
        String poiXYName;
    }
	public void initBtnListener(ImageButton btn) {
		// A click finds the enterList entry by the button's full tag, restores the previous
		// button's kind icon, makes the entry the destination, shows the card and redraws the
		// poiPoint marker.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (StartPosition startPosition : enterList) {
					String[] strings = startPosition.getName().split(",");
					if(startPosition.getName().equals(view.getTag().toString()))
					{
						if (lastbtn != null) {
							String[] stringss = lastbtn.getTag().toString().split(",");
							lastbtn.setImageResource(R.drawable.map4);
							setBtnImageResource(Integer.parseInt(stringss[1]),lastbtn);
					
						}
						geoPoint1 = new GeoPoint();
						geoPoint1.setX(Double.valueOf(startPosition.getX()));
						geoPoint1.setY(Double.valueOf(startPosition.getY()));
						DataManager.getInstance(LookupMySelfActivity.this).setDestinationPoint2d(new Point2D(
								Double.valueOf(startPosition.getX()),
								Double.valueOf(startPosition.getY())));
						String strText = "";
						if(strings[0] != null)
						{
							String strSpecial = strings[0];
							if(strSpecial.length() > 5)
							{
								// Here names longer than five keep only four characters: "ABCDEF"
								// shows as "ABCD...".
								strText = strText + strSpecial.substring(0, 4) + "...";
							}
							else
							{
								strText = strText + strSpecial;
							}
						}
						else
						{
							strText = "暂无";
						}
						nametxt.setText(strText);
						lastbtn = (ImageButton) view;
						Point2D pt2d = new Point2D(
								Double.valueOf(startPosition.getX()),
								Double.valueOf(startPosition.getY()));
						bottom.setVisibility(View.VISIBLE);
						setPoint(pt2d);
						if(mMapControl != null){
							mMapControl.getMap().refresh();
							mMapControl.setGestureDetector(new GestureDetector(LookupMySelfActivity.this,longTouchListener));
						}
						sum();
					}
					
				}

			}
		});
	}
   
	/**
	 * Last point picked through a marker button or dynamic element, stored as a GeoPoint.
	 */
	GeoPoint geoPoint1 = null;

	public  void searchNearby(final String kind) {
		// Finds POIs of one kind within a circle around DataManager's destination, keeps at most
		// 12 in mList and the vectors, disposes the recordset and opens the popup 50 ms later; an
		// unknown kind leaves the filter empty.
		String sql = "";
		mTypeName = "其它";
		if(kind.equals("zhusu")){
			sql = "Kind = '5'";
			mTypeName = "住宿";
		}
		if(kind.equals("qita")){
			sql = "Kind = '9'";
			mTypeName = "其它";
		}
		if(kind.equals("meishi")){
			sql = "kind = '4'";
			mTypeName = "美食";
		}
		if(kind.equals("gouwu")){
			sql = "kind = '8'";
			mTypeName = "购物";
		}
		if(kind.equals("jichusheshi")){
			sql = "kind = '6'";
			mTypeName = "基础设施";
		}
		if(kind.equals("cesuo")){
			// This kind sets a filter but keeps the title "其它" assigned at the top.
			sql = "kind = '3'";
		}
		if(kind.equals("jingdian")){
			sql = "kind = '1'";
			mTypeName = "景点";
		}
		if(kind.equals("tingchechang")){
			sql = "kind = '2'";
			mTypeName = "停车场";
		}
		if(kind.equals("yvle")){
			sql = "kind = '7'";
			mTypeName = "娱乐";
		}
		if (mRecordsetUpdate != null) {
				mRecordsetUpdate.dispose();
				mRecordsetUpdate = null;
		}
		Point2D pntCurrent = DataManager.getInstance(this).getDestinationPoint2d();
		// Radius in map units; times dReverseUnit it is about 2499 in the units of the distance
		// labels.
		double length = 0.02245;
		
		GeoCircle circle = new GeoCircle (pntCurrent, length);
		
		QueryParameter queryParameter = new QueryParameter();
		queryParameter.setSpatialQueryObject (circle);
		queryParameter.setAttributeFilter(sql);
		queryParameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
		mRecordsetUpdate = DataManager.getInstance(this).query(queryParameter);
		queryParameter.dispose();
		circle.dispose();
		
		// Null and empty results show different toasts; an empty recordset is disposed at once.
		if(mRecordsetUpdate == null){
			Toast.makeText(this, "未查询到相关设施.", Toast.LENGTH_SHORT).show();
		}else if(mRecordsetUpdate.getRecordCount() < 1){
			Toast.makeText(this, "搜索结果为空.", Toast.LENGTH_SHORT).show();
			if (mRecordsetUpdate != null) {
				mRecordsetUpdate.dispose();
				mRecordsetUpdate = null;
		}
		}else{
			vtID.clear();
			vtName.clear();
			vtPoint.clear();
			mList.clear();
			int i = 1;
			mRecordsetUpdate.moveFirst();
			// i starts at 1, so the loop stops after 12 rows.
			while (!mRecordsetUpdate.isEOF() && i <= 12) {
				int id = mRecordsetUpdate.getID();
				vtID.add(id);
				
				String poiName = mRecordsetUpdate.getString("Name");
				vtName.add(poiName);
				
				String poiKind = mRecordsetUpdate.getString("Kind");
				Geometry geoPt = (GeoPoint)mRecordsetUpdate.getGeometry();
				Point2D pt = geoPt.getInnerPoint();
				vtPoint.add(pt);
				
				mRecordsetUpdate.moveNext();
				geoPt.dispose();
				i++;
				
				// Each distance is measured from the search center, not from startPoint.
				Point2D searchPnt2D = DataManager.getInstance(mMapControl.getContext()).getDestinationPoint2d();
				double dis = distance(searchPnt2D,pt);
				
				ListItem item = new ListItem();
				item.setID(id);
				item.setTitle(poiName);
				item.setKind(poiKind);
				item.setPoint2D(pt);
				item.setLength(dis);
				mList.add(item);
					
			}
			if (mRecordsetUpdate != null) {
				mRecordsetUpdate.dispose();
				mRecordsetUpdate = null;
			}
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			    	showTHTShowPOIPopup(mTypeName,mList,vtName,vtPoint,true);
			    	}
			}, 50);
			
		}
	}
	public void searchName(String strName) {
		// A plate-like query, the exact text "贵1" or a match of isCarnumberNO, starts a car lookup
		// on a worker thread behind a progress dialog; any other text runs a name search,
		// collapses the panel and shows the popup or a toast. Blank input does nothing.
		mbSearchCar = false;
		mCarNum = strName.trim();
		if(!TextUtils.isEmpty(mCarNum))
		{
			if(mCarNum.equals("贵1"))
			{
				mbSearchCar = true;
			}
			
			if(isCarnumberNO(mCarNum))
			{
				mbSearchCar = true;
			}
			
			if(mbSearchCar)
			{
				bFinsh = false;
				
				final ProgressDialog progress = new ProgressDialog(this);
				progress.setCancelable(false);
				progress.setMessage("反向查车中...");
				progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
				progress.show();
				final String name = strName;
				//启动线程去请求车辆位置
				Thread thread = new Thread(new Runnable() {
						
					@Override
					public void run() {
						{
							// The plate is uppercased only for the request; after a hit mCarNum is
							// reset to the trimmed original text.
							mCarNum = mCarNum.toUpperCase();
							UrlDecorator urlDecorator = null;
						
							// The service address comes from the carservice.url system property,
							// with a built-in default; the plate and a sign parameter form the
							// query.
							urlDecorator = new UrlDecorator(System.getProperty("carservice.url", "http://203.0.113.4:8000/FindCar/CarPosition.ashx"))
							.add("sign", "YOUR_SIGN_KEY")
							.add("carno",mCarNum);
							
							HttpClient httpClient = new DefaultHttpClient();
						    HttpGet httpRequest = new HttpGet(urlDecorator.toString());
						    try {
						    	
								HttpResponse httpResponse = httpClient.execute(httpRequest);
								int i = httpResponse.getStatusLine().getStatusCode();
								System.out.println("----------"+i);
								// Responses other than 200 post the server failure.
								if (httpResponse.getStatusLine().getStatusCode() == 200) {  
									String strResult = EntityUtils.toString(httpResponse.getEntity());  

										// A parsed result with a non-empty code counts as a hit,
										// and that code is the lot ID handed to
										// requestCarPosition.
										CarPosition carPosition = com.torrerio.utils.JsonParser.fromJson(strResult, CarPosition.class);
										if(carPosition != null && carPosition.getCode().length() >0)
										{
											System.out.println("query succeed carCode: " + carPosition.getCode());
											mCarNum = name.trim();
								    		
							   	    		hideInput(mContext, edtSearch);
											
											if(carPosition != null)
							   	    		{
							   	    			strParkingLot = carPosition.getCode();
							   	    		}
							   	    		
											// 请求车位信息
											try {
												requestCarPosition(mCarNum,strParkingLot);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
										else
										{
											String strCarResult = "亲,反向查车结果为空.";
											Message msg = mHandler.obtainMessage();
											msg.what = UPDATECar_Failed;
											msg.obj = strCarResult;
											mHandler.sendMessageDelayed(msg, 500);
										}

								}
								else
								{
									Message msg = mHandler.obtainMessage();
									msg.what = UPDATECar_Failed;
									msg.obj = "亲,查询服务器失败.";
									mHandler.sendMessageDelayed(msg, 500);
								}
								// The dialog closes once the response is handled; failures post
								// their toast 500 ms later.
								bFinsh = true;
								progress.dismiss();
							} catch (ClientProtocolException e) {
								bFinsh = true;
								progress.dismiss();
								String strCarResult = "亲,查询服务器失败.";
								Message msg = mHandler.obtainMessage();
								msg.what = UPDATECar_Failed;
								msg.obj = strCarResult;
								mHandler.sendMessageDelayed(msg, 500);
								e.printStackTrace();
							} catch (IOException e) {
								bFinsh = true;
								progress.dismiss();
								String strCarResult = "亲,查询服务器失败.";
								Message msg = mHandler.obtainMessage();
								msg.what = UPDATECar_Failed;
								msg.obj = strCarResult;
								mHandler.sendMessageDelayed(msg, 500);
								e.printStackTrace();
							}

						}
						try
						{
							// The worker pauses 500 ms before it ends.
							Thread.sleep(500);
						}
						catch(Exception e)
						{
							
						}
						
					}
				});
				
				
				thread.start();
				
			}
			else
			{
				// Name search with no row limit.
				boolean bSearch = searchByname(strName,-1);
				
				ViewGroup.LayoutParams lp = mRelativeSearchResult.getLayoutParams();
				lp.width = 1;  
	         	mRelativeSearchResult.setLayoutParams(lp);
				hideInput(mContext, edtSearch);
				
				if(bSearch)
				{
					new Handler().postDelayed(new Runnable() {
					    public void run() {
							showTHTShowPOIPopup("搜索结果",mList,vtName,vtPoint,true);
					    	}
					}, 50);
				}
				else
				{
					Toast.makeText(this, "亲,查询结果为空.", Toast.LENGTH_LONG).show();
				}
				
			}
		}
	
	}
	private double distance(Point2D curPoint2d,Point2D resulPoint2d){
		// Returns the scaled distance times 1.25, truncated to a whole number but typed double:
		// differences of 0.001 and 0 give 111.3 * 1.25 = 139.
		double dx = Math.abs(curPoint2d.getX() - resulPoint2d.getX()) * dReverseUnit;
		double dy =  Math.abs(curPoint2d.getY() - resulPoint2d.getY()) * dReverseUnit;
		return (int) (Math.sqrt(dx * dx + dy * dy) * 1.25);
		
	}
	public void showPOI_Point(Point2D pnt2D,String strTextName) {
		// Adds a clickable marker at pnt2D whose user data is the name; a click looks up enterList
		// by the name part, restores the last button's icon, marks the point and makes it the
		// destination.
		if(pnt2D != null){
			DynamicPoint dynPoint = new DynamicPoint();
			dynPoint.addPoint(pnt2D);
			DynamicStyle dynStyle = new DynamicStyle();
			Bitmap bitmap = BitmapFactory.decodeResource(mMapControl.getResources(), R.drawable.btn_spot_locate);
			dynStyle.setBackground(bitmap);
			
			dynPoint.setStyle(dynStyle);
			dynPoint.setAlignment(DynamicAlignment.BOTTOM);
			dynPoint.setUserData(strTextName);
			
			dynPoint.setOnClickListenner(new DynamicElement.OnClickListener() {
				
				@Override
				public void onClick(DynamicElement dynElement) {
					System.out.println("come in dynPoint OnClick.");
					bSingleTap_bottom = true;
					for (StartPosition startPosition : enterList) {
						String strName = startPosition.getName().split(",")[0];
						if (strName != null && strName.equals(dynElement.getUserData().toString()))
						{
							
							if (lastbtn != null) {
								String[] stringss = lastbtn.getTag().toString().split(",");
								lastbtn.setImageResource(R.drawable.poi_location);
								setBtnImageResource(Integer.parseInt(stringss[1]),lastbtn);
						
							}
							geoPoint1 = new GeoPoint();
							geoPoint1.setX(Double.valueOf(startPosition.getX()));
							geoPoint1.setY(Double.valueOf(startPosition.getY()));
							Point2D pt2d = new Point2D(
									Double.valueOf(startPosition.getX()),
									Double.valueOf(startPosition.getY()));
							setPoint(pt2d);
							updateBottom(strName, pt2d);
							
					
						}
						
					}
				}
			});
			mDynamicView.addElement(dynPoint);
			mDynamicView.refresh();
		}
	}
	public void showPOI_Text(Point2D pnt2D,String strText) {
		// Adds a clickable text label at a copy of pnt2D that acts like showPOI_Point on click;
		// nothing is added for null text.
		if(strText != null){
			DynamicText dynText = new DynamicText();
			DynamicStyle textStyle = new DynamicStyle();
		      textStyle.setTextColor(0xB6EF);
		      // Text size scales with density: 17 at density 2.0 becomes 34.
		      textStyle.setSize(17.0f * mContext.getResources().getDisplayMetrics().density);
		      dynText.setText(strText);
		      dynText.addPoint(new Point2D(pnt2D.getX(), pnt2D.getY()));
		      dynText.setStyle(textStyle);
		      dynText.setUserData(strText);
		      dynText.setOnClickListenner(new DynamicElement.OnClickListener() {
					
					@Override
					public void onClick(DynamicElement dynElement) {
						System.out.println("come in dynText OnClick.");
						bSingleTap_bottom = true;
						for (StartPosition startPosition : enterList) {
							String strName = startPosition.getName().split(",")[0];
							if (strName != null && strName.equals(dynElement.getUserData().toString()))
							{
								
								if (lastbtn != null) {
									String[] stringss = lastbtn.getTag().toString().split(",");
									lastbtn.setImageResource(R.drawable.poi_location);
									setBtnImageResource(Integer.parseInt(stringss[1]),lastbtn);
							
								}
								geoPoint1 = new GeoPoint();
								geoPoint1.setX(Double.valueOf(startPosition.getX()));
								geoPoint1.setY(Double.valueOf(startPosition.getY()));
								Point2D pt2d = new Point2D(
										Double.valueOf(startPosition.getX()),
										Double.valueOf(startPosition.getY()));
								setPoint(pt2d);
								updateBottom(strName, pt2d);
								
						
							}
							
						}
					}
				});
			mDynamicView.addElement(dynText);
			mDynamicView.refresh();
		}
	}
}
