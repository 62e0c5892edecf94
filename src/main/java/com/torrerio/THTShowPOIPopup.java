/*
 * Shows nearby or search results as a popup list laid over the whole map. The constructor inflates
 * the layout and attaches the adapter. Callers then fill the data through setTypeName,
 * setListResult and setNameResult, and call show, which sizes the popup to the map and posts a
 * message so the adapter refreshes in a later handler pass. The adapter takes its row count from
 * vtName, but each row's icon, title and distance from mList, so the two lists must be the same
 * length. Tapping a row updates the activity's marker, bottom bar and logic type, then dismisses
 * the popup and hides the nearby fragment.
 */
package com.torrerio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.quadatix.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public class THTShowPOIPopup extends PopupWindow implements View.OnClickListener {
    private View m_ContentView = null;
    private Context m_Context = null;

    private LookupMySelfActivity m_MainActivity = null;
    private MapView mMapView = null;
    private MapControl mMapControl;
    private LayoutInflater mLayoutInflater = null;

    private Point2D ptCurrent = null;
    private Vector<Integer> vtID = new Vector<Integer>();
    private Vector<String> vtName = new Vector<String>();
    private Vector<Point2D> vtPoint = new Vector<Point2D>();

    /**
     * Replaced by reference in setListResult and sorted in place there, so the caller's list is
     * reordered as well.
     */
    private ArrayList<LookupMySelfActivity.ListItem> mList = new ArrayList<LookupMySelfActivity.ListItem>();
    private NearbySearchResultAdapter mNearbySearchResultAdapter = null;
    private Map m_Map = null;
    /**
     * Collects every non-empty Recordset passed to addResult. No shown code clears it.
     */
    private Vector<Recordset> mResultData = new Vector<Recordset>();
    private ListView mResultList = null;
    private String mCurTypeName = null;

    /**
     * Message code that the handler reacts to. show posts it to refresh the list.
     */
    private final static int UPDATE_NEARBY = 0xFF01;

    // 为了保持列表位置，否则刷新，会跳到顶。
    private final int[] scrolledFisrt = { 0 };
    /**
     * One-element arrays, so the anonymous scroll listener can update the saved position while the
     * fields stay final.
     */
    private final int[] scrolledTop = { 0 };


    /**
     * When mapView is null, all setup is skipped and the content view stays unset, so setTypeName
     * then does nothing. The printed timing covers only initSpotItem.
     */
    public THTShowPOIPopup(MapView mapView, LookupMySelfActivity mainActivity, Recordset recordset) {
        super(mainActivity);

        if (mapView != null) {
            mMapView = mapView;
            mMapControl = mMapView.getMapControl();
            // The inflater and context come from the map control, not from the activity passed to
            // the superclass.
            mLayoutInflater = LayoutInflater.from(mMapControl.getContext());
            m_Context = mMapControl.getContext();
            m_MainActivity = mainActivity;
            m_Map = mMapControl.getMap();
            initView();
            long beforeTime = System.currentTimeMillis();
            initSpotItem();
            long afterTime = System.currentTimeMillis();
            System.out.println("showPOI cost:" + (afterTime - beforeTime));
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Must run before initSpotItem, which attaches the adapter to the list looked up here.
     */
    private void initView() {
        m_ContentView = mLayoutInflater.inflate(R.layout.spot_result_poi, null);
        setContentView(m_ContentView);

        ((Button) m_ContentView.findViewById(R.id.btn_hide)).setOnClickListener(this);
        ((Button) m_ContentView.findViewById(R.id.btn_tumap)).setOnClickListener(this);

        mResultList = (ListView) m_ContentView.findViewById(R.id.lv_spot);
        mResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is recorded only when scrolling comes to rest. It is saved as the
                // first visible index plus the pixel offset of that row's top edge, or 0 when the
                // list has no children. Example: row 12 scrolled up by 30 px is saved as 12 and
                // -30.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledFisrt[0] = mResultList.getFirstVisiblePosition();
                    View v = mResultList.getChildAt(0);
                    scrolledTop[0] = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Restores the saved index and offset as a position and a distance from the list top. Call it
     * after a refresh, which would otherwise jump back to the first row.
     */
    public void scrollState() {
        mResultList.setSelectionFromTop(scrolledFisrt[0], scrolledTop[0]);
    }

    private void initSpotItem() {

        mNearbySearchResultAdapter = new NearbySearchResultAdapter();
        mResultList.setAdapter(mNearbySearchResultAdapter);

        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // The bounds check uses mList, because the row count comes from vtName.
                if (mList.size() > positon) {
                    Point2D pt = mList.get(positon).getPoint2D();
                    m_MainActivity.showNearBySearchPoint(pt);
                    m_MainActivity.updateBottom(mList.get(positon).getTitle(), mList.get(positon).getPoint2D());
                    // 如果是搜索结果
                    if (mCurTypeName.equals("搜索结果")) {
                        m_MainActivity.nMapLogicType = m_MainActivity.POISEARCHRESULT;
                    } else {
                        m_MainActivity.nMapLogicType = 16777216;
                    }
                    // The activity's marker and bottom bar are updated first, and only then is the
                    // popup dismissed and the fragment hidden.
                    startMySelfActivity(pt);
                }
            }
        });
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_hide:
            dismiss();
            break;
        case R.id.btn_tumap:
            break;
        default:
            break;
        }
    }

    /**
     * A null name is replaced by a default label before being shown. Either way, the shown title
     * becomes mCurTypeName, the value the row click compares against.
     */
    public void setTypeName(String strTypeName) {
        if (m_ContentView != null) {
            if (strTypeName == null) {
                strTypeName = "其它";
                ((TextView) m_ContentView.findViewById(R.id.tv_title)).setText(strTypeName);
            } else {
                ((TextView) m_ContentView.findViewById(R.id.tv_title)).setText(strTypeName);
            }
            mCurTypeName = strTypeName;
        }
    }

    /**
     * Keeps the given list by reference and sorts that same list, so the caller sees the new
     * order.
     */
    public void setListResult(ArrayList<LookupMySelfActivity.ListItem> listResult) {
        this.mList = listResult;
        setLNP_Sort(listResult);

    }

    public void setNameResult(Vector<String> vtNameResult) {
        this.vtName = vtNameResult;
    }

    public void setPointResult(Vector<Point2D> vtPointResult) {
        vtPoint = vtPointResult;
    }

    /**
     * Sorts in place with SortComparator and prints each resulting length to standard output.
     */
    public void setLNP_Sort(ArrayList<LookupMySelfActivity.ListItem> listResult) {
        // 按长度升序排序
        SortComparator compLength = new SortComparator();
        Collections.sort(listResult, compLength);
        for (int i = 0; i < listResult.size(); i++) {
            System.out.println("listResultT.get(i)" + listResult.get(i).getLength());
        }
    }

    class ListItemView { // 自定义控件集合
        ImageView imageView;
        TextView textLengView;
        TextView textView;
    }

    /**
     * A raw Comparator that casts both arguments to ListItem, so any other element type throws
     * ClassCastException. A shorter length yields a negative value, so Collections.sort puts
     * nearer items first. Example: lengths 120 and 450 give -330, which places 120 first.
     */
    public class SortComparator implements Comparator { // 实现Comparator接口
        @Override
        public int compare(Object lhs, Object rhs) {
            LookupMySelfActivity.ListItem a = (LookupMySelfActivity.ListItem) lhs;
            LookupMySelfActivity.ListItem b = (LookupMySelfActivity.ListItem) rhs;
            return (int) (a.getLength() - b.getLength());
        }
    }

    public class NearbySearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows vtName, not mList.
            return (vtName != null) ? vtName.size() : 0;
        }

        @Override
        public Object getItem(int itemPosition) {
            return null;
        }

        @Override
        public long getItemId(int itemPosition) {
            return itemPosition;
        }

        @Override
        public View getView(int itemPosition, View convertView, ViewGroup parent) {
            ListItemView listItemView; // 自定义控件集合
            // Each row is inflated once and then reused. The holder with its three child views is
            // stored as the tag and read back for recycled views, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                // 获取列表项布局文件的视图
                convertView = LayoutInflater.from(mLayoutInflater.getContext()).inflate(R.layout.items, null);

                // 获取控件对象
                listItemView = new ListItemView();
                listItemView.imageView = (ImageView) convertView.findViewById(R.id.image_nearby_item);
                listItemView.textLengView = (TextView) convertView.findViewById(R.id.txt_nearby_item_length);
                listItemView.textView = (TextView) convertView.findViewById(R.id.txt_nearby_item_name);

                // 设置控件集到convertView
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }

            try {
                if (vtName == null) {
                    return null;
                } else if (vtName.size() < 1) {
                    return null;
                }

                // Kind strings "1" through "9" each select their own icon. Any other kind keeps
                // the default location icon.
                String strItemKind = mList.get(itemPosition).getKind();
                int nItemKind = R.drawable.pot_location;

                if (strItemKind.equals("5")) {
                    nItemKind = R.drawable.tht_five;
                } else if (strItemKind.equals("9")) {
                    nItemKind = R.drawable.tht_nine;
                } else if (strItemKind.equals("4")) {
                    nItemKind = R.drawable.tht_four;
                } else if (strItemKind.equals("8")) {
                    nItemKind = R.drawable.tht_eight;
                } else if (strItemKind.equals("6")) {
                    nItemKind = R.drawable.tht_six;
                } else if (strItemKind.equals("3")) {
                    nItemKind = R.drawable.tht_three;
                } else if (strItemKind.equals("1")) {
                    nItemKind = R.drawable.tht_one;
                } else if (strItemKind.equals("2")) {
                    nItemKind = R.drawable.tht_two;
                } else if (strItemKind.equals("7")) {
                    nItemKind = R.drawable.tht_seven;
                }
                listItemView.imageView.setBackgroundResource(nItemKind);

                String name = mList.get(itemPosition).getTitle();
                // The title is shortened by sumByName, and the length becomes a distance label
                // through sumBySearch.
                String strName = sumByName(name);
                String strLength = sumBySearch(mList.get(itemPosition).getLength());
                listItemView.textView.setText(strName);

                listItemView.textLengView.setText(strLength);

                sumBySearchType(listItemView.textView, mList.get(itemPosition).getID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    public Point2D getPtCurrent() {
        return ptCurrent;
    }

    public void setPtCurrent(Point2D ptCurrent) {
        this.ptCurrent = ptCurrent;
    }

    public void setParentFragment() {
    }

    /**
     * Truncates the length to whole units. Values over 999 show as thousands with one truncated
     * decimal and a km suffix, and smaller values keep the plain unit suffix. Example: 1580.9
     * becomes 1580, then 1580/1000 is 1 and 1580%1000/100 is 5, giving "1.5 km".
     */
    private String sumBySearch(double dLength) {
        int distance = (int) dLength;
        String strLength = "";
        if (distance > 999) {
            strLength = strLength + String.valueOf(distance / 1000);
            strLength = strLength + ".";
            strLength = strLength + String.valueOf(distance % 1000 / 100);
            strLength = strLength + " km";
        } else {
            strLength = distance + " 米";
        }

        return strLength;
    }

    @SuppressLint("DefaultLocale")
    private String sumByName(String strName) {
        String strSpecial = "";

        String strText = "";
        if (strName == null) {
            strText = "暂无";
        } else {
            strSpecial = strName;
            if (strSpecial != null) {
                if (strSpecial.length() > 7) {
                    strText = strText + strSpecial.substring(0, 7) + "...";
                } else {
                    strText = strText + strSpecial;
                }
            }
        }

        return strText;
    }

    /**
     * Uses the key poiPoint, which differs from the key the fragment uses for its marker. A copy
     * of the point becomes the DataManager destination before the map is centered on it and
     * refreshed.
     */
    private void showNearBySearchPoint(Point2D pt) {
        ImageView imageView = new ImageView(mLayoutInflater.getContext());
        imageView.setBackgroundResource(R.drawable.pot_location);

        CallOut callOut = new CallOut(mLayoutInflater.getContext());
        callOut.setCustomize(true);
        callOut.setLocation(pt.getX(), pt.getY());
        callOut.setContentView(imageView);
        mMapView.removeCallOut("poiPoint");
        mMapView.addCallout(callOut, "poiPoint");

        DataManager.getInstance(mLayoutInflater.getContext()).setDestinationPoint2d(
                new Point2D(pt.getX(), pt.getY()));

        mMapControl.getMap().setCenter(pt);
        mMapControl.getMap().refresh();
        
    }

    /**
     * Dismisses the popup first, then asks the activity to hide the nearby fragment.
     */
    private void startMySelfActivity(Point2D pt) {
        dismiss();
        m_MainActivity.hideNearbySearchFragment();
    }

    private void sumBySearchType(TextView textView, int nKind) {
        if (textView != null) {
            Drawable drawableLeft = m_Context.getResources().getDrawable(R.drawable.btn_spot_locate);
            textView.setCompoundDrawables(drawableLeft, null, null, null);
            // The padding is the display density cast to int and then multiplied by eight.
            // Example: a density of 3.0 gives 24 px.
            textView.setCompoundDrawablePadding((int) m_Context.getResources().getDisplayMetrics().density * 8);
        }
    }

    /**
     * Only a recordset with at least one record is kept. For such a recordset, the geometry it
     * returns is disposed after its bounds center is read.
     */
    public void addResult(Recordset recordset, int item) {
        int nCount = recordset.getRecordCount();
        if (recordset.getRecordCount() > 0) {
            boolean hasContain = false;

            if (!hasContain) {
                mResultData.add(recordset);

                Geometry geometry = recordset.getGeometry();
                if (geometry != null) {
                    Point2D point2d = geometry.getBounds().getCenter();
                    geometry.dispose();
                }

            }
        }
    }

    public void showCurLocate() {
    }

    private void cancel() {
        this.dismiss();
    }

    /**
     * Sizes the popup to the map control and anchors it at the top-left. It then posts
     * UPDATE_NEARBY, so notifyDataSetChanged runs in a later handler pass rather than inside show.
     */
    public void show() {
        DisplayMetrics dm = mMapControl.getContext().getResources().getDisplayMetrics();
        showAt(0, 0, mMapControl.getWidth(), mMapControl.getHeight());
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_NEARBY;
        mHandler.sendMessage(msg);
    }

    /**
     * left and top are converted from dp to px, while width and height are used as pixels
     * unchanged.
     */
    private void showAt(int left, int top, int width, int height) {
        setWidth(width);
        setHeight(height);
        showAtLocation(mMapControl.getRootView(), Gravity.LEFT | Gravity.TOP, dp2px(left), dp2px(top));
    }

    /**
     * Multiplies by the display density and truncates. Example: 10 dp at density 2.75 gives 27 px.
     */
    public int dp2px(int dpValue) {
        int px = (int) (dpValue * m_Context.getResources().getDisplayMetrics().density);
        return px;
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the popup, and posted messages are handled there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_NEARBY:
                mNearbySearchResultAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }
}
