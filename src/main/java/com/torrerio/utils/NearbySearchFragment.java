/*
 * Fragment with category buttons that search for points of interest around the shared destination
 * point and then ask the host activity to show its popup. Each button maps to a category keyword;
 * searchNearby turns the keyword into an attribute filter and a display label, queries records
 * inside a fixed circle around the DataManager destination point, and fills parallel vectors and a
 * list of ListItem objects with at most twelve results, each with a scaled distance from that
 * point. The map view and map control are taken from DataManager in onCreateView, so searches and
 * the marker helper need the view to be created first. A listener registered through
 * setFragmentStateListener is told when the fragment is closed.
 */
package com.torrerio.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerio.DataManager;
import com.torrerio.FragmentWithStateListener;
import com.torrerio.LookupMySelfActivity;
import com.torrerio.THTShowPOIPopup;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.SpatialQueryMode;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.quadatix.app.R;

import java.util.ArrayList;
import java.util.Vector;

public  class NearbySearchFragment extends Fragment
{
	private static final int UPDATE    = 0xff01;
	private FragmentManager mFragmentManager = null;
	private Context         mContext         = null;
	private View            mMainView        = null;
	private MapView         mMapView         = null;
	private THTShowPOIPopup mTHTShowPOIPopup = null;
	private LayoutInflater  mLayoutInflater  = null;
	private View            mViewMainView    = null;	
	private MapControl mMapControl;	
	private EditText        edtSearch        = null;
	private Button      btnSearch        = null;
	private ImageButton btnBack          = null;
	private ListView        lstSearchResult  = null;
	private Point2D         ptCurrent        = null;//当前点的x，y坐标
	/**
	 * Result set of the current search; searchNearby disposes it and sets it to null before each
	 * query, and again once it has been read or found empty.
	 */
	private Recordset       mRecordsetUpdate = null;
	private FragmentWithStateListener  mFragmentStateListener = null;
    private LookupMySelfActivity mLookupMySelfActivity = null;
	public String mTypeName = "";//查询类型名称
	/**
	 * Filled by searchNearby in record order, so index k in mList, vtID, vtName and vtPoint refers
	 * to the same record; all four are cleared together only before a non-empty result is loaded,
	 * so a null or empty result leaves the previous contents in place.
	 */
	public ArrayList<LookupMySelfActivity.ListItem>  mList      = new ArrayList<LookupMySelfActivity.ListItem>();
	public  Vector<Integer>   vtID     = new Vector<Integer>();  
	public  Vector<String>    vtName   = new Vector<String>();
	public  Vector<Point2D>   vtPoint  = new Vector<Point2D>();
	private Button btnNearbyViewSearch;
	private ImageButton btnNearbyViewBack;
	
	/**
	 * initView must run after inflation because it looks up buttons in mViewMainView; the
	 * destination point and map view then come from the DataManager singleton, read with the
	 * inflater's context, which searchNearby also uses.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mLayoutInflater = inflater;
		mViewMainView = inflater.inflate(R.layout.nearby_search_view, container, false);
		initView();
		ptCurrent = DataManager.getInstance(mLayoutInflater.getContext()).getDestinationPoint2d();
		mMapView = DataManager.getInstance(mLayoutInflater.getContext()).getMapView();
        mMapControl = mMapView.getMapControl(); 
		return mViewMainView;
	}
	
	/**
	 * Wires the search button, the back button and nine category buttons to one shared listener;
	 * if an id were missing from the layout, findViewById would return null and the
	 * setOnClickListener call would throw.
	 */
	private void initView(){
		if(null != mViewMainView){
	        btnNearbyViewSearch = (Button)mViewMainView.findViewById(R.id.btn_nearby_view_search);
	        btnNearbyViewSearch.setOnClickListener(buttonOnClickListener);
	        btnNearbyViewBack = (ImageButton)mViewMainView.findViewById(R.id.btn_nearby_view_back);
	        btnNearbyViewBack.setOnClickListener(buttonOnClickListener);
	        
	        Button btn = null;
	        int id = R.id.btn_gouwu;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_cesuo;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_jingdian;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_meishi;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_yule;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_zhusu;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_qita;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_jichusheshi;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
	        
	        id = R.id.btn_tingchechang;
	        btn = (Button)mViewMainView.findViewById(id);
	        btn.setOnClickListener(buttonOnClickListener);
		}
	}
	
	
	//按钮事件处理
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {		
			// Maps each button id to a category keyword; the yule button sends the keyword spelled
			// yvle, which is the spelling searchNearby matches. The search button has no case, so
			// clicking it does nothing here.
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.btn_nearby_view_back:
					close();
					break;
				case R.id.btn_jingdian:
					searchNearby("jingdian");
					break;
				case R.id.btn_tingchechang:
					searchNearby("tingchechang");
					break;
				case R.id.btn_cesuo:
					searchNearby("cesuo");
					break;
				case R.id.btn_meishi:
					searchNearby("meishi");
					break;
				case R.id.btn_zhusu:
					searchNearby("zhusu");
					break;
				case R.id.btn_jichusheshi:
					searchNearby("jichusheshi");
					break;
				case R.id.btn_yule:
					searchNearby("yvle");
					break;
				case R.id.btn_gouwu:
					searchNearby("gouwu");
					break;
				case R.id.btn_qita:
					searchNearby("qita");
					break;
				}
			}
	};
	
	/**
	 * Hides the fragment rather than removing it, so its views and fields remain for a later show;
	 * the listener, if one is set, is notified after the transaction is committed.
	 */
	public void close()
	{
		FragmentManager    fm     = this.getFragmentManager();
		FragmentTransaction   ft = fm.beginTransaction();
		ft.hide(this).commit();
		
		if(mFragmentStateListener != null)
		{
			mFragmentStateListener.close();
		}
	}
	
	public void hide()
	{
	}
	
	public void setFragmentStateListener(FragmentWithStateListener listener)
	{
		mFragmentStateListener =listener;
	}
      
	/**
	 * Example: gouwu gives the filter kind = '8' and its label; if 20 records match, the first 12
	 * in record order are loaded into the lists, and the rest are dropped.
	 */
	private void searchNearby(String kind){
		String sql = "";
		// Default label, kept by any keyword whose branch below sets only the filter; a keyword
		// matching no branch also leaves the filter empty.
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
		// Re-read on every search, so the circle follows the latest destination point rather than
		// the value captured in onCreateView.
		ptCurrent = DataManager.getInstance(mLayoutInflater.getContext()).getDestinationPoint2d();
		// Radius in the same coordinate units as the destination point, the same for every
		// category.
		double length = 0.02245;
		GeoCircle circle         = new GeoCircle(ptCurrent,length);
    	QueryParameter queryParameter = new QueryParameter();
        queryParameter.setSpatialQueryObject(circle);
        queryParameter.setAttributeFilter(sql);
		queryParameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
        mRecordsetUpdate  = DataManager.getInstance(mLayoutInflater.getContext()).query(queryParameter);
        // The parameter object and the circle are disposed as soon as the query returns; only the
        // result set is kept.
        queryParameter.dispose();
    	circle.dispose();
		// A null result and a zero-record result each show their own toast and return without
		// touching the lists.
		if (mRecordsetUpdate == null) {
			Toast.makeText(mLayoutInflater.getContext(), "未查询到相关设施.", Toast.LENGTH_SHORT).show();

		} else if (mRecordsetUpdate.getRecordCount() < 1) {
			Toast.makeText(mLayoutInflater.getContext(), "搜索结果为空.", Toast.LENGTH_SHORT).show();
			if (mRecordsetUpdate != null) {
				mRecordsetUpdate.dispose();
				mRecordsetUpdate = null;
			}
		} else {

			vtID.clear();
			vtName.clear();
			vtPoint.clear();
			mList.clear();

            mRecordsetUpdate.moveFirst();
            // i starts at 1 and rises once per record, so with 30 matches the loop reads records 1
            // to 12 and stops when i reaches 13.
            int i = 1;
    		while ((!mRecordsetUpdate.isEOF())&&(i <= 12))// 最多取12个结果
    		{
    			int id            = mRecordsetUpdate.getID();
    			vtID.add(id);

    			String poiName    = mRecordsetUpdate.getString("Name");
    			vtName.add(poiName);
    			String poiKind    = mRecordsetUpdate.getString("Kind");
    			// The cast expects point geometry; a record holding any other geometry type throws
    			// ClassCastException here. The inner point is taken before the geometry is
    			// disposed below.
    			Geometry geoPt = (GeoPoint) mRecordsetUpdate.getGeometry();
    			Point2D   pt      = geoPt.getInnerPoint();
    			vtPoint.add(pt);	


    			// The cursor moves on only after every field of the current record has been read.
    			mRecordsetUpdate.moveNext();
    			geoPt.dispose();
    			
    			i ++;
    			
    			double dis = 0;
    			// Each item's distance is measured from the destination point as DataManager holds
    			// it at this moment.
    			Point2D searchPnt2D = DataManager.getInstance(mMapControl.getContext()).getDestinationPoint2d();
    			dis = distance(searchPnt2D, pt);
    			
    			LookupMySelfActivity.ListItem item  = new LookupMySelfActivity.ListItem();
    			item.setID(id);
    			item.setTitle(poiName);
    			item.setKind(poiKind);
    			item.setPoint2D(pt);
                item.setLength(dis);
    			mList.add(item);
    		}
    		// Disposed once the needed values are stored in the lists, so no result set stays open
    		// between searches.
    		if (mRecordsetUpdate != null) {
    			mRecordsetUpdate.dispose();
    			mRecordsetUpdate = null;
    		}

            showTHTShowPOIPopup(mTypeName,mList,vtName,vtPoint,true);
		}
	}
	
    public void showTHTShowPOIPopup(String typeNameResult,ArrayList<LookupMySelfActivity.ListItem> listResult,Vector<String> vtNameResult,Vector<Point2D> vtPointResult,boolean bDoSelf){
    	if(null != mLookupMySelfActivity){
    		mLookupMySelfActivity.showTHTShowPOIPopup(null, null,null,null, false);
    	}
    }
    
	public void setMainActivity(LookupMySelfActivity mainActivity){
		this.mLookupMySelfActivity = mainActivity;
	}
	
	
	public void show(){
		RelativeLayout.LayoutParams layoutparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}
	
	public Point2D getPtCurrent() {
		return ptCurrent;
	}

	public void setPtCurrent(Point2D ptCurrent) {
		this.ptCurrent = ptCurrent;
	}
	
	/**
	 * Removing any callout with the same tag before adding one keeps a single marker on the map.
	 * The destination point is then set to a new Point2D with pt's coordinates, so later searches
	 * and distances centre on the marked point, and the map is centred there and redrawn.
	 */
	private void showNearBySearchPoint(Point2D pt){
		//显示大头针示意
		ImageView msgView =    new ImageView(mLayoutInflater.getContext());
		msgView.setBackgroundResource(R.drawable.icon_poi_mark);		
		CallOut callOut = new CallOut(mLayoutInflater.getContext());
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(),pt.getY());
        callOut.setContentView(msgView);
        mMapView.removeCallOut("nearBySearchPoint");
        mMapView.addCallout(callOut,"nearBySearchPoint");
        
        //跳转至新的视线中心
        DataManager.getInstance(mLayoutInflater.getContext()).setDestinationPoint2d(new Point2D(pt.getX(),pt.getY()));
        mMapControl.getMap().setCenter(pt);
        mMapControl.getMap().refresh();
	}
	
	private void startMySelfActivity(Point2D pt){
		//当前view消失
		this.close();
	}
	
	
    /** ------------------------------ 计算两点间直线距离 ------------------------------ */
    private double distance(Point2D curPoint2d,Point2D resulPoint2d){
	   	 // Coordinate differences on both axes are scaled by 111319.489, then the straight-line
	   	 // result is multiplied by 1.25 and truncated to a whole number. Example: dx 0.001 and dy
	   	 // 0 give 111.319, times 1.25 is 139.15, returned as 139.0.
	   	 double x = Math.abs(curPoint2d.getX() - resulPoint2d.getX()) * 111319.489;
		 double y = Math.abs(curPoint2d.getY() - resulPoint2d.getY()) * 111319.489;
		 return (int) (Math.sqrt(x*x+y*y) * 1.25);
    }
	 
	 /** ------------------------------ listview 列表项视图 ------------------------------ */
	class ListItemView {                                
		TextView textLengView;           
		TextView textView;
    }

}
