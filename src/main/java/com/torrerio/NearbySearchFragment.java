/*
 * Runs a nearby-search panel fragment. onCreateView inflates the layout, wires the back and
 * category buttons to one shared click listener, and reads the destination point and map view from
 * the DataManager singleton. A category click does not run a query here. It forwards a fixed kind
 * string to the LookupMySelfActivity given through setMainActivity. The back button hides the
 * fragment in a transaction and then notifies the FragmentWithStateListener. Both collaborators
 * are null-checked, so clicks do nothing until setMainActivity and setFragmentStateListener have
 * been called. A private helper drops one marker callout on the map, stores its point back into
 * DataManager and recenters the map.
 */
package com.torrerio;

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

import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.quadatix.app.R;

import java.util.ArrayList;
import java.util.Vector;

public class NearbySearchFragment extends Fragment {
    private FragmentManager mFragmentManager = null;
    private Context mContext = null;
    private View mMainView = null;
    private MapView mMapView = null;
    private MapControl mMapControl;
    private THTShowPOIPopup mTHTShowPOIPopup = null;
    private LayoutInflater mLayoutInflater = null;
    private View mViewMainView = null;
    private EditText edtSearch = null;
    private Button btnSearch = null;
    private ImageButton btnBack = null;
    private ListView lstSearchResult = null;
    /**
     * Seeded from the DataManager destination point in onCreateView and replaceable through
     * setPtCurrent. showNearBySearchPoint writes a new destination to DataManager but does not
     * change this field.
     */
    private Point2D ptCurrent = null;

    private Recordset mRecordsetUpdate = null;
    private final static int UPDATE = 0xFF01;

    /**
     * Stays null until setFragmentStateListener is called. close only notifies it when it is set.
     */
    private FragmentWithStateListener mFragmentStateListener = null;
    /**
     * Receiver for every forwarded search and popup request. While it is null, searchNearby and
     * showTHTShowPOIPopup return without doing anything.
     */
    private LookupMySelfActivity mLookupMySelfActivity = null;

    public String mTypeName = "";
    public ArrayList<LookupMySelfActivity.ListItem> mList = new ArrayList<LookupMySelfActivity.ListItem>();
    public Vector<Integer> vtID =new Vector<Integer>();
    public Vector<String> vtName = new Vector<String>();
    public Vector<Point2D> vtPoint = new Vector<Point2D>();

    private Button btnNearbyViewSearch = null;

    private ImageButton btnNearbyViewBack = null;

    // 各分类按钮交给主界面执行附近搜索
    View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. The back id closes the panel, and each category
            // id maps to one fixed kind string.
            switch (v.getId()) {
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
                // The kind string is passed exactly as written here rather than derived from the
                // id. It must match the value the activity's searchNearby expects.
                searchNearby("yvle");
                break;
            case R.id.btn_gouwu:
                searchNearby("gouwu");
                break;
            case R.id.btn_qita:
                searchNearby("qita");
                break;
            default:
                break;
            }
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflater is kept because its context is reused later for DataManager lookups and for
        // building marker views.
        mLayoutInflater = inflater;
        mViewMainView = inflater.inflate(R.layout.nearby_search_view, container, false);
        // initView must run after inflation, because it looks up every button inside
        // mViewMainView.
        initView();

        // The current point is whatever destination was last stored in the shared DataManager, not
        // a fresh location fix.
        ptCurrent = DataManager.getInstance(mLayoutInflater.getContext())
                .getDestinationPoint2d();
        mMapView = DataManager.getInstance(mLayoutInflater.getContext()).getMapView();
        // The map control is cached here so that showNearBySearchPoint can recenter and refresh
        // the map later.
        mMapControl = mMapView.getMapControl();

        return mViewMainView;
    }

    /**
     * Binds the back button, the search button and the category buttons to the one shared
     * listener. No findViewById result is checked for null, so each of these ids must exist in
     * nearby_search_view.
     */
    private void initView() {
        if (mViewMainView != null) {
            btnNearbyViewSearch = (Button) mViewMainView.findViewById(R.id.btn_nearby_view_search);
            btnNearbyViewSearch.setOnClickListener(buttonOnClickListener);
            btnNearbyViewBack = (ImageButton) mViewMainView.findViewById(R.id.btn_nearby_view_back);
            btnNearbyViewBack.setOnClickListener(buttonOnClickListener);

            Button btn_gouwu = (Button) mViewMainView.findViewById(R.id.btn_gouwu);
            btn_gouwu.setOnClickListener(buttonOnClickListener);
            Button btn_cesuo = (Button) mViewMainView.findViewById(R.id.btn_cesuo);
            btn_cesuo.setOnClickListener(buttonOnClickListener);
            Button btn_jingdian = (Button) mViewMainView.findViewById(R.id.btn_jingdian);
            btn_jingdian.setOnClickListener(buttonOnClickListener);
            Button btn_meishi = (Button) mViewMainView.findViewById(R.id.btn_meishi);
            btn_meishi.setOnClickListener(buttonOnClickListener);
            Button btn_yule = (Button) mViewMainView.findViewById(R.id.btn_yule);
            btn_yule.setOnClickListener(buttonOnClickListener);
            Button btn_zhusu = (Button) mViewMainView.findViewById(R.id.btn_zhusu);
            btn_zhusu.setOnClickListener(buttonOnClickListener);
            Button btn_qita = (Button) mViewMainView.findViewById(R.id.btn_qita);
            btn_qita.setOnClickListener(buttonOnClickListener);
            Button btn_jichusheshi = (Button) mViewMainView.findViewById(R.id.btn_jichusheshi);
            btn_jichusheshi.setOnClickListener(buttonOnClickListener);
            Button btn_tingchechang = (Button) mViewMainView.findViewById(R.id.btn_tingchechang);
            btn_tingchechang.setOnClickListener(buttonOnClickListener);
        }
    }

    /**
     * Hides the fragment instead of removing it, so its view and fields remain for a later show.
     * The fragment must be attached, because its fragment manager is used directly. The state
     * listener is told only after the hide transaction is committed.
     */
    public void close() {
        FragmentManager fm = NearbySearchFragment.this.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(NearbySearchFragment.this).commit();

        if (mFragmentStateListener != null) {
            mFragmentStateListener.close();
        }
    }

    public void hide() {
    }

    public void setFragmentStateListener(FragmentWithStateListener listener) {
        mFragmentStateListener = listener;
    }

    // 调用主体类的搜索函数
    public void searchNearby(String kind) {
        // The kind is forwarded unchanged to the activity, which performs the actual search.
        if (mLookupMySelfActivity != null) {
            mLookupMySelfActivity.searchNearby(kind);
        }
    }

    /**
     * 转交给主界面，参数不会传递过去。
     */
    public void showTHTShowPOIPopup(String typeNameResult, ArrayList<LookupMySelfActivity.ListItem> listResult, Vector<String> vtNameResult, Vector<Point2D> vtPointResult, boolean bDoSelf) {
        if (mLookupMySelfActivity != null) {
            mLookupMySelfActivity.showTHTShowPOIPopup(null, null, null, null, false);
        }

    }

    public void setMainActivity(LookupMySelfActivity mainActivity) {
        mLookupMySelfActivity = mainActivity;
    }

    public void show() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

    }

    public Point2D getPtCurrent() {
        return ptCurrent;
    }

    public void setPtCurrent(Point2D ptCurrent) {
        this.ptCurrent = ptCurrent;
    }

    /**
     * Scales the absolute x and y differences by the same constant, takes the Euclidean length and
     * multiplies it by 1.25. The result is truncated to a whole number before being returned as a
     * double. Example: an x difference of 0.001 and no y difference give 111.319489, which times
     * 1.25 is 139.149…, returned as 139.0.
     */
    private double distance(Point2D curPoint2d, Point2D resulPoint2d) {
        double dx = Math.abs(curPoint2d.getX() - resulPoint2d.getX())
                * 111319.489;
        double dy = Math.abs(curPoint2d.getY() - resulPoint2d.getY())
                * 111319.489;
        return (int) (Math.sqrt(dx * dx + dy * dy) * 1.25);
    }

    class ListItemView { // 自定义控件集合
        TextView textLengView;
        TextView textView;
    }

    /**
     * Builds an image callout at the point and replaces any callout stored under the key
     * nearBySearchPoint. A copy of the point becomes the shared destination. The map is then
     * centered on the point and refreshed so the marker is drawn.
     */
    private void showNearBySearchPoint(Point2D pt) {
        ImageView imageView = new ImageView(mLayoutInflater.getContext());
        imageView.setBackgroundResource(R.drawable.icon_poi_mark);

        CallOut callOut = new CallOut(mLayoutInflater.getContext());
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(), pt.getY());
        callOut.setContentView(imageView);
        mMapView.removeCallOut("nearBySearchPoint");
        mMapView.addCallout(callOut, "nearBySearchPoint");

        DataManager.getInstance(mLayoutInflater.getContext()).setDestinationPoint2d(
                new Point2D(pt.getX(), pt.getY()));
        mMapControl.getMap().setCenter(pt);
        mMapControl.getMap().refresh();
    }

    /**
     * Leaving for a point amounts to closing the panel, which also notifies the state listener.
     */
    private void startMySelfActivity(Point2D pt) {
        close();
    }
}
