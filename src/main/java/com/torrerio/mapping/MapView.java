/*
 * Stacks a MapControl as child 0 under five full-size overlay layers, added in this order: user
 * views and heat maps, dynamic views, callouts, navigation views, charts. Later layers draw above
 * earlier ones. addView sends each child by type to one layer and a tracking vector. onLayout
 * sizes every layer to the full bounds and places each callout at the pixel its map location
 * converts to. Touch events go to dynamic and user views before normal dispatch. After
 * startAssociate, touch listeners keep every MapControl in mVectorMapControls at the same center
 * and scale.
 */
package com.torrerio.mapping;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.mapping.imChart.ChartView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
*<p><b>MapView</b>提供用于显示二维地图的地图视图控件容器。</p><br>
*<p>若要在移动设备程序中使用 <b>MapView</b> ，
*你需要在对方XML 文件中定义它，如下面的例子：</p>
*<code><br>&lt;com.torrerio.mapping.MapView<br>
*android:id="@+id/mapView"<br>
*android:layout_width="fill_parent"<br>
*android:layout_height="fill_parent" /&gt;</code><br><br>
*<p>如果你想要将它作为默认内容使用在一个活动窗口中，你可使用如下代码：<br>
*<code>MapView myMapView = (MapView)findViewById(R.id.mapView);</code></p>
*<p><b>MapView</b>方法必须在UI线程中调用。<p>
*/
public class MapView extends RelativeLayout {

	//地图显示和控制
	private MapControl mapControl;

	// UserView、DynamicView 和CallOut显示用的容器
	private RelativeLayout mLayoutUserView = null;
	private RelativeLayout mLayoutDynView = null;
	private RelativeLayout mLayoutCallout = null;
	/**
	 * Holds the navigation overlay and navigation map views once initNavi has created them.
	 */
	private RelativeLayout mLayoutNaviView = null;
	/**
	 * Holds ChartView children; it is added last in init, so charts draw above every other layer.
	 */
	private RelativeLayout mLayoutChartView = null;
	
	private Context mContext;

	/**
	 * A chart is tracked at most once, because addView checks contains before adding it.
	 */
	Vector<ChartView> m_VectorCharts = new Vector<ChartView>();
	/**
	 * Heat maps are tracked here, but their views go into mLayoutUserView.
	 */
	Vector<HeatMap> m_VectorHeatMaps = new Vector<HeatMap>();
	/**
	 * Vector order is the drawing order inside mLayoutDynView: index 0 is at the bottom and the
	 * last index is on top. The move methods rewrite this order and then rebuild the layer from
	 * it.
	 */
	Vector<DynamicView> mVectorDynViews = new Vector<DynamicView>();
	private MapDynParams mMapDynParams = null;

	/**
	 * Tagged callouts keyed by their tag; LinkedHashMap keeps insertion order for the layout pass.
	 */
	private java.util.Map<String, View> mMapCallout = new LinkedHashMap<String, View>();
	/**
	 * Callouts added without a tag; they can only be removed through removeAllCallOut.
	 */
	private Vector<View> mVectorCallout = new Vector<View>();
	/**
	 * Plain children from addView; each gets every forwarded touch event, and those that are
	 * UserMapView are refreshed on each map refresh.
	 */
	private Vector<View> mUserViews = new Vector<View>();
	private boolean isNaviInit = false;
	
	/**
	 * Counts the callouts in both collections together; removeCallOut decrements it and
	 * removeAllCallOut resets it to 0.
	 */
	private int mCount = 0;
	/**
	 * Gate for the remove* overrides of this view; setRemoveEnable is the only writer.
	 */
	private boolean isRemoveViewEnable = false;
	
	//存储Map副地图
	 private Vector<MapControl> mVectorMapControls = new Vector<MapControl>();
	 /**
	  * These fields stay null until initNavi has created the views.
	  */
	 private NaviMapView mNaviMapView;
	 private NaviMapView2 mNaviMapView2;
	 private NaviMapView3 mNaviMapView3;
	 private NaviOverlay mNaviOverlay;
	/**
	 * <p>实例化一个<b>MapView</b>控件对象。</p>
	 * <p><b>说明：</b>请注意，当移动设备系统因某些原因，
	 * 视图控件重建的时候，这个方法会被自动调用，即使它出现在XML文本中。</p>
	 */
	public MapView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * <p>实例化一个<b>MapView</b>控件对象。</p>
	 * <p><b>说明：</b>请注意，当移动设备系统因某些原因，
	 * 视图控件重建的时候，这个方法会被自动调用，即使它出现在XML文本中。</p>
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);	
	}
	
	
	private void init(final Context context) {
		this.mContext = context;
		// In a layout-editor preview no map or layers are created, and onLayout then falls back to
		// RelativeLayout.
		if (!isInEditMode()) {		
			mapControl = new MapControl(context);
			mapControl.setMapView(this);
			// The main map is index 0 of mVectorMapControls, which syncMap() uses as the source of
			// center and scale.
			mVectorMapControls.add(mapControl);
			// On each map refresh the view is laid out again so callouts follow the map, and user
			// views that are UserMapView are refreshed.
			mapControl.setRefreshListener(new RefreshListener() {			
				@Override
				public void mapRefresh() {
					requestLayout();
					for (View userView : mUserViews) {
						if(userView instanceof UserMapView) {
							((UserMapView)userView).refresh();
						}

					}
				}
			});
			// One FILL_PARENT params object is shared by all layers.
			LayoutParams paramsMap = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Must be added first: getMapControl and onLayout read child 0 as the MapControl. The
			// two-argument addView used here is not overridden, so the map and the layers become
			// direct children.
			addView(mapControl, paramsMap);

			mLayoutUserView = new RelativeLayout(context);
			addView(mLayoutUserView, paramsMap);

			mLayoutDynView = new RelativeLayout(context);
			addView(mLayoutDynView, paramsMap);

			mLayoutCallout = new RelativeLayout(context);
			addView(mLayoutCallout, paramsMap);

			mLayoutNaviView = new RelativeLayout(context);
			addView(mLayoutNaviView, paramsMap);

			mMapDynParams = new MapDynParams(context, this);
			
			mLayoutChartView = new RelativeLayout(context);
			addView(mLayoutChartView, paramsMap);
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!isInEditMode()) {
			MapControl mapControl = (MapControl)getChildAt(0);
			mapControl.layout(0, 0, r - l, b - t);
			mLayoutChartView.layout(0, 0, r - l, b - t);
			mLayoutDynView.layout(0, 0, r - l, b - t);
			mLayoutUserView.layout(0, 0, r - l, b - t);
			mLayoutCallout.layout(0, 0, r - l, b - t);
			// Callouts are placed only after their layer has been laid out, each one at the
			// current pixel of its map anchor.
			Iterator<?> iter = mMapCallout.keySet().iterator();
			while (iter.hasNext()) {
				Object key = iter.next();			
				CallOut callout = (CallOut) mMapCallout.get(key);
				if (callout != null) {
					drawCallout(callout);
				}
			}

			for (int i = 0; i < mVectorCallout.size(); i++) {
				CallOut callout = (CallOut) mVectorCallout.get(i);
				if (callout != null) {
					drawCallout(callout);
				}
			}		
			
			mLayoutNaviView.layout(0, 0, r - l, b - t);
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}
	
	
	
	/**
	 * Output of mapToPixel, read immediately afterwards by drawCallout for the same callout.
	 */
	private int mPixelX;
	private int mPixelY;
	
	/**
	 * Places one callout so that the edge or corner named by its alignment sits on the anchor
	 * pixel. For example, BOTTOM with anchor (200,300) and a size of 80x40 is laid out at
	 * (160,260)-(240,300), so it sits above the point and is centered horizontally. A callout that
	 * has not yet been measured is skipped until a later layout pass.
	 */
	private void drawCallout(CallOut callOut) {
		mapToPixel(callOut);
		int nWidth = callOut.getMeasuredWidth();
		int nHeight = callOut.getMeasuredHeight();
		if (nWidth == 0 || nHeight == 0) {
			return;
		}
		
		CalloutAlignment calloutStyle = callOut.getStyle();
		switch (calloutStyle) {
		case LEFT_TOP:
			callOut.layout(mPixelX, mPixelY, mPixelX + nWidth, mPixelY
					+ nHeight);
			break;
		case TOP:
			callOut.layout(mPixelX - nWidth / 2, mPixelY, mPixelX + nWidth
					/ 2, mPixelY + nHeight);
			break;
		case RIGHT_TOP:
			callOut.layout(mPixelX - nWidth, mPixelY, mPixelX, mPixelY
					+ nHeight);
			break;
		case LEFT:
			callOut.layout(mPixelX, mPixelY - nHeight / 2, mPixelX + nWidth,
					mPixelY + nHeight / 2);
			break;
		case RIGHT:
			callOut.layout(mPixelX - nWidth, mPixelY - nHeight / 2, mPixelX,
					mPixelY + nHeight / 2);
			break;
		case LEFT_BOTTOM:
			callOut.layout(mPixelX, mPixelY - nHeight, mPixelX + nWidth,
					mPixelY);
			break;
		case BOTTOM:
			callOut.layout(mPixelX - nWidth / 2, mPixelY - nHeight, mPixelX
					+ nWidth / 2, mPixelY);
			break;
		case RIGHT_BOTTOM:
			callOut.layout(mPixelX - nWidth, mPixelY - nHeight, mPixelX,
					mPixelY);
			break;
		case CENTER:
			callOut.layout(mPixelX - nWidth / 2, mPixelY - nHeight / 2,
					mPixelX + nWidth / 2, mPixelY + nHeight / 2);
			break;
		default:
			break;
		}		
	}
	
	/**
	* <p>通过唯一标识 name 获取指定的气泡属性标签。</p>
	* @param name 气泡的添加地图时设置的唯一标识。
	* @return 返回唯一标识为 name 的气泡属性标签。若当前无指定气泡，则返回空。
	*/
	public CallOut getCallOut(String name){
		CallOut callout = null;
		// Returns null when no callout has this tag.
		if(mMapCallout.containsKey(name)){
			callout = (CallOut) mMapCallout.get(name);
		}
		return callout;
	}	
	
	
	/**
	 * <p>获取嵌入在当前地图视图中的地图视图控件。</p>
	 * <p>地图视图控件是专门负责地图显示的组件，提供对地图进行浏览、选择、移动、放大到制定范围、显示属性等功能。</p>
	 * <p>请注意，此属性目前不支持修改，调用时返回一个包含地图视图控件的引用。关于地图视图控件的详细内容请参考<b>MapControl</b>。</p>
	 * @return 返回包含在视图中的地图视图控件。
	 */
	
	public MapControl getMapControl() {
		// Reads child 0, which is the MapControl added first in init.
		return (MapControl)getChildAt(0);
	}
	
	/**
	 * <p>刷新视图。</p>
	 * <p>一般情况下，移动设备程序在任何视图属性设置后，会自动刷新。</p>
	 * <p>但在用户修改了视图中元素实现之后（例如通过GPS或者屏幕的手势操作改变设备的位置），你就需要对当前视图中的元素状态进行刷新。</p>
	 */
	public void refresh() {
		// Only redraws the view; callouts are repositioned in onLayout, which showCallOut
		// triggers.
		invalidate();
	}
/**
	 * <p>将气泡添加到地图中。</p>
	 * @param callOut 想要添加到地图中的气泡。  
	 * <p><b>说明：</b>气泡总数超过 500 时将不会添加。</p>
	 * <p>&nbsp;</p>
	 */
	public void addCallout(CallOut callOut) {
		// Only callouts without a tag go into mVectorCallout; the limit uses mCount, which also
		// counts tagged callouts.
		if (callOut != null && mCount <= 500) {
			mCount++;
			LayoutParams paramCallOut = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The callout is added to the layer but has no position until the next layout pass.
			mLayoutCallout.addView(callOut, paramCallOut);
			mVectorCallout.add(callOut);

		}
	}	
/**
	 * <p>将气泡添加到地图中，并以 strTag 作为该气泡的唯一标识。</p>
	 * @param callOut 想要添加到地图中的气泡。  
	 * @param strTag 想要添加的气泡在当前地图中的唯一标识。
	 * <p><b>说明：</b>当地图中无该标识时才能进行添加，否则将不会添加。</p>
	 * <p>&nbsp;</p>
	 */		
		public void addCallout(CallOut callOut,String strTag) {
		// The callout is rejected when the tag is the empty string or already in use.
		if (callOut != null && !"".equals(strTag) && !mMapCallout.containsKey(strTag)
				&& mCount <= 500) {
			mCount++;
			LayoutParams paramCallOut = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLayoutCallout.addView(callOut, paramCallOut);
			mMapCallout.put(strTag, callOut);

		}
	}
		
	/**
	* <p>使当前调用中显示通过 MapView 的 addCallOut 方法添加到地图中的气泡。</p>
	*/
	public void showCallOut(){
		requestLayout();
	}
	/**
	* <p>通过唯一标识 name 删除调用中指定的气泡。</p>
	* @param name 气泡的添加地图时设置的唯一标识。
	*/
	public void removeCallOut(String name){
		// Removes only tagged callouts.
		if (mMapCallout.containsKey(name)) {		
			CallOut callout = (CallOut) mMapCallout.get(name);
			if (callout != null) {
				setRemoveEnable(true);
				mLayoutCallout.removeView(callout);
				setRemoveEnable(false);
			}	
			mMapCallout.remove(name);
			callout.dispose();
			// Lays the view out again so the remaining callouts are re-placed.
			requestLayout();
			mCount--;
		}
	}	
	
	/**
	* <p>从调用中删除所有气泡。</p>
	*/
	public void removeAllCallOut(){
		// Disposes every callout in both collections, then clears both collections and resets the
		// counter.
		setRemoveEnable(true);
		Iterator<?> iter = mMapCallout.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();			
			CallOut callout = (CallOut) mMapCallout.get(key);
			if (callout != null) {
				mLayoutCallout.removeView(callout);
				callout.dispose();
			}			
		}
		
		for (int i = 0; i < mVectorCallout.size(); i++) {
			CallOut callout = (CallOut) mVectorCallout.get(i);
			if (callout != null) {
				mLayoutCallout.removeView(callout);
				callout.dispose();
			}
		}
		setRemoveEnable(false);
		// The collections are cleared only after both loops, so neither loop iterates over a
		// changing collection.
		mMapCallout.clear();
		mVectorCallout.clear();
		requestLayout();
		mCount = 0;
	}
	
	/**
	 * Converts the callout's map coordinates to screen pixels through the main map; a null callout
	 * yields (0,0).
	 */
	private void mapToPixel(CallOut callOut) {
		if (callOut == null) {
			mPixelX = 0;
			mPixelY = 0;		
		} else {
			Point2D pt2d = new Point2D(callOut.getLocationX(), callOut.getLocationY());
			Map map = mapControl.getMap();
			Point pt = map.mapToPixel(pt2d);
			mPixelX = pt.getX();
			mPixelY = pt.getY();
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Each move lays the view out again so callouts track the panned map; other actions pass
		// straight through.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			requestLayout();
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	//重写MapView的dispatchTouchEvent方法，将事件下传给整个最上层容器以及其子View
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each dynamic view and user view gets every event before normal dispatch, whatever it
		// returns. mMapDynParams receives the event once per dynamic view, so with three dynamic
		// views it is called three times.
		for (DynamicView dynView : mVectorDynViews) {
			dynView.dispatchTouchEvent(ev);
			if(mMapDynParams!=null){
				mMapDynParams.onMultiTouchOnParams(ev);
			}
		}
		
		for (View userView : mUserViews) {
			userView.dispatchTouchEvent(ev);
		}
		// The return value comes only from the normal dispatch to the layers.
		return super.dispatchTouchEvent(ev);
	}
	
	
		/**
	 * <p>获取依赖于当前视图的动态参数内容对象。</p>
	 * <p>动态参数对象（<b>MapDynParams</b>）提供用于设置动态参数的区域或缓冲区。</p>
	 * 开发者可以通过此属性返回对象的引用，对动态参数进行设置和获取操作，如下：
	 * <code>
	 * MapDynParams mapDynParams = mMapView.getDynParams();
	 *</code>
	 * <p>&nbsp;</p>
	 * @return 返回获得的动态参数内容对象。
	 */
	public MapDynParams getDynParams(){
		return mMapDynParams;
	}
	
	
	/**
	 * <p>将指定的副地图添加到MapView的副地图缓冲区。</p>
	 * <p>可以添加多个副地图，参与MapView地图渲染。</p>
	 * @param overlayMapControl 副地图。
	 */
	public void addOverlayMap(MapControl overlayMapControl) {
		if (overlayMapControl != null) {
			// The map is flagged as an overlay, with alpha overlay set on its Map, before it joins
			// the vector. startAssociate then installs listeners on every map, including the main
			// one.
			overlayMapControl.setMapOverlay(true);
			resetDynamicView();
			overlayMapControl.getMap().setAlphaOverlay(true);
			mVectorMapControls.add(overlayMapControl);
			//副地图加完之后，需要进行关联
			startAssociate();
		}
	}
	
	/**
	 * <p>将指定的副地图从MapView的副地图缓冲区删除。</p>
	 * @param overlayMapControl 副地图。
	 */
	public void removeOverlayMap(MapControl overlayMapControl) {
		if (overlayMapControl != null) {
			mVectorMapControls.remove(overlayMapControl);
		}
	}
	
	/**
	 * <p>关联MapView的副地图。</p>
	 * <p>此时MapView在响应某些事件后的地图图层显示由主次地图共同关联成像。</p>
	 */
	public void startAssociate(){
		// Installs a new touch listener on each MapControl in the vector, replacing any earlier
		// one.
		for (int i = 0; i < mVectorMapControls.size(); i++) {
			MapControl mapControl = mVectorMapControls.get(i);
			mapControl.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					// In PAN or SELECT mode the event goes to every map, so they all move
					// together. In other modes only the touched map receives it, and the others
					// then copy its center and scale. Returning false lets each MapControl's own
					// touch handling still run.
					if (mapControl.getAction().equals(Action.PAN)
							|| mapControl.getAction().equals(Action.SELECT)) {
						for (int n = 0; n < mVectorMapControls.size(); n++) {
							MapControl tmpMapControl = mVectorMapControls.get(n);
							tmpMapControl.onMultiTouch(ev);
						}
						onTouchEventIMB(ev);
						return false;
					} else {
						mapControl.onMultiTouch(ev);
						syncMap(mapControl);
						onTouchEventIMB(ev);
						return false;
					}
				}
			});				
		}
	}
	
	/**
	 * <p>停止主地图和副地图之间的关联。</p>
	 * <p>副地图仍处于副地图缓冲区，需要显示需再次调用startAssociate()方法。</p>
	 */
	public void stopAssociate(){
		// Removes the listeners, but the maps stay in the vector.
		for (int i = 0; i < mVectorMapControls.size(); i++) {
			MapControl mapControl = mVectorMapControls.get(i);
			mapControl.setOnTouchListener(null);
		}
	}
	/**
	 * Removes and then adds back every dynamic view in vector order, which rebuilds the layer
	 * order from the vector.
	 */
	void resetDynamicView()	{
		for (int i = mVectorDynViews.size() - 1; i >= 0; i--) {
			DynamicView dynView = mVectorDynViews.get(i);
			mLayoutDynView.removeView(dynView);
		}
		
		for (int i = 0; i < mVectorDynViews.size(); i++) {
			DynamicView dynView = mVectorDynViews.get(i);
			mLayoutDynView.addView(dynView);
		}	
	}
	
	
    /**
     * Forwards events the same way dispatchTouchEvent does but without calling super; the
     * association listeners use it.
     */
    void onTouchEventIMB(MotionEvent ev){
		for (DynamicView dynView : mVectorDynViews) {
			dynView.dispatchTouchEvent(ev);
			if(mMapDynParams!=null){
				mMapDynParams.onMultiTouchOnParams(ev);
			}
		}
		for (View userView : mUserViews) {
			userView.dispatchTouchEvent(ev);
		}
	}
	
	/**
	 * Index 0 is the source: its center and scale are copied to each later map, and each of those
	 * maps is refreshed. The main map itself is not refreshed, and an empty vector does nothing.
	 */
	public void syncMap() {		
		Point2D pt = new Point2D();
        double scale = 1.0;
		for (int i = 0; i < mVectorMapControls.size(); i++) {
			MapControl mapControl = mVectorMapControls.get(i);
			if(i == 0) {
				pt = mapControl.getMap().getCenter();
                scale = mapControl.getMap().getScale();
			}
			else {
				mapControl.getMap().setCenter(pt);
                mapControl.getMap().setScale(scale);
                mapControl.getMap().refresh();
			}
		}
	}
	
	/**
	 * Copies the given map's center and scale to every map in the vector, including the source
	 * map, and refreshes each one.
	 */
	void syncMap(MapControl mainMapControl) {
		Point2D pt = new Point2D();
        double scale = 1.0;
        pt = mainMapControl.getMap().getCenter();
        scale = mainMapControl.getMap().getScale();
		for (int i = 0; i < mVectorMapControls.size(); i++) {
			MapControl mapControl = mVectorMapControls.get(i);
			mapControl.getMap().setCenter(pt);
            mapControl.getMap().setScale(scale);
            mapControl.getMap().refresh();
		}
	}
	
	private void setRemoveEnable(boolean isenable)
	{
		isRemoveViewEnable = isenable;
	}
	/**
	 * Sends each child by type to a layer. A CallOut joins the untagged callouts. A DynamicView
	 * joins the dynamic layer, linked to the main MapControl and to this view. A HeatMap goes into
	 * the user layer. A ChartView joins the chart layer at most once. Any other view goes into the
	 * user layer and mUserViews. No child is added to this view itself, so child 0 stays the
	 * MapControl.
	 */
	@Override
	public void addView(View child) {
		if (child instanceof CallOut) {
			addCallout((CallOut)child);
		} else if (child instanceof DynamicView) {
			mVectorDynViews.add((DynamicView)child);
			InternalDynamicView.addMapControl((DynamicView)child, getMapControl());
			InternalDynamicView.addMapView((DynamicView)child, this);
			// The vector is added in order, so the last index ends up on top in drawing order. A
			// dynamic view added later is drawn above the earlier ones.
			mLayoutDynView.removeAllViews();
			for (int i = 0; i < mVectorDynViews.size(); i++) {
				DynamicView dynamicView = mVectorDynViews.get(i);
				mLayoutDynView.addView(dynamicView);
			}
		} else if(child instanceof HeatMap){
			m_VectorHeatMaps.add((HeatMap)child);
			HeatMap.addMapControl((HeatMap)child, getMapControl());
			HeatMap.addMapView((HeatMap)child, this);
			// Heat maps are not added to mUserViews, so they receive no forwarded touch events.
			mLayoutUserView.addView(child);
		} else if(child instanceof ChartView){
			if(!m_VectorCharts.contains((ChartView)child)){
				m_VectorCharts.add((ChartView)child);
				mLayoutChartView.addView(child);
			}
		} else {
			mUserViews.add(child);
			mLayoutUserView.addView(child);
		}
	}
	/**
	 * While isRemoveViewEnable is false, this override and the removal overrides below ignore the
	 * call, so the MapControl and the layers stay attached.
	 */
	@Override
	public void removeAllViews() {
		if(isRemoveViewEnable)
			super.removeAllViews();
	}


	@Override
	public void removeView(View view) {
		if(isRemoveViewEnable)
			super.removeView(view);
	}
	
	@Override
	public void removeViewAt(int index) {
		if(isRemoveViewEnable)
			super.removeViewAt(index);
	}
	
	@Override
	public void removeViewInLayout(View view) {
		if(isRemoveViewEnable)
			super.removeViewInLayout(view);
	}
	
	@Override
	public void removeAllViewsInLayout() {
		if(isRemoveViewEnable)
			super.removeAllViewsInLayout();
	}

	@Override
	public void removeViews(int start, int count) {
		if(isRemoveViewEnable)
			super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		if(isRemoveViewEnable)
			super.removeViewsInLayout(start, count);
	}
	/**
	 * <p>将指定的动态专题图添加到MapView的缓冲区。</p>
	 * <p>可以添加多个，参与MapView渲染。</p>
	 * @param dynView 动态专题图视图
	*/
	public void addDynamicView(DynamicView dynView) {
		addView(dynView);
	}
	
	/**
	 * <p>将指定的动态专题图从MapView的缓冲区删除。</p>
	 * @param dynView 动态专题图视图
	*/	
	public boolean removeDynamicView(DynamicView dynView) {
		// Returns false when the view is not tracked; unlike removeAllDynamicView, this method
		// does not dispose the view.
		boolean remove = false;
		if (mVectorDynViews.contains(dynView)) {
			mLayoutDynView.removeView(dynView);
			remove = mVectorDynViews.remove(dynView);
		}
		
		return remove;
	}
	
	/**
	 * <p>将所有动态专题图从MapView的缓冲区清除。</p>
	*/	
	public boolean removeAllDynamicView() {
		// Walks backwards, so removing an entry does not shift the entries still to be visited.
		for (int i = mVectorDynViews.size() - 1; i >= 0; i--) {
			DynamicView dynView = mVectorDynViews.get(i);
			mLayoutDynView.removeView(dynView);
			mVectorDynViews.remove(dynView);
			dynView.dispose();
		}
		// Afterwards mMapDynParams stays null, and the null checks in the touch forwarding skip
		// it.
		if(mMapDynParams!=null){
			mMapDynParams.dispose();
			mMapDynParams=null;
		}
		return true;
	}
	
	
	/**
	 * <p>将指定的导航视图选项添加到MapView显示。</p>
	 * @param options 导航视图选项
	*/	
	public void setNaviViewOptions(NaviViewOptions options){
		// runOnUiThread runs the creation immediately when it is called on the UI thread, so the
		// views exist before the three calls below.
		initNavi();
		mNaviMapView.setNaviViewOptions(options);
		mNaviMapView2.setNaviViewOptions(options);
		mNaviMapView3.setNaviViewOptions(options);
	}
	
	void initNavi()	{
		// Runs once; with an Activity context the views are created through runOnUiThread,
		// otherwise directly on the calling thread.
		if (!isNaviInit) {
			isNaviInit = true;
			Runnable createNavi = new Runnable() {			
				@Override
				public void run() {
					LayoutParams paramsMap = new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					// The overlay is added first, so it draws beneath the three navigation map
					// views.
					mNaviOverlay = new NaviOverlay(mContext);
					mNaviOverlay.setMapControl(mapControl);
					mLayoutNaviView.addView(mNaviOverlay, paramsMap);					
					mNaviMapView = new NaviMapView(mContext);
					mNaviMapView.setMapControl(mapControl);
					mLayoutNaviView.addView(mNaviMapView, paramsMap);	
					mNaviMapView2 = new NaviMapView2(mContext);
					mNaviMapView2.setMapControl(mapControl);
					mLayoutNaviView.addView(mNaviMapView2, paramsMap);							
					mNaviMapView3 = new NaviMapView3(mContext);
					mNaviMapView3.setMapControl(mapControl);
					mLayoutNaviView.addView(mNaviMapView3, paramsMap);
				}
			};
			if (mContext instanceof Activity) {
				((Activity) mContext).runOnUiThread(createNavi);
			} else {
				createNavi.run();
			}
		}		
	}


	/**
	 * Moves one entry from srcIndex to destIndex, shifts the entries in between one step toward
	 * srcIndex, then rebuilds the dynamic layer. destIndex is clamped to 0..size-1. An srcIndex
	 * out of range, including -1 from indexOf for an unknown view, returns false. For example,
	 * [A,B,C,D] with src 0 and dest 2 fills slots 0 and 1 with B and C, then puts A in slot 2,
	 * giving [B,C,A,D].
	 */
	private boolean moveDynamicViewTo(int srcIndex, int destIndex) {
		boolean isSuccess = true;
		int size = mVectorDynViews.size();
		
		destIndex = destIndex < 0 ? 0 : destIndex;
		destIndex = destIndex >= size ? (size - 1) : destIndex;
		
		if(srcIndex >= 0 && srcIndex < size) {
			if(srcIndex != destIndex) {	
				DynamicView movedView = mVectorDynViews.get(srcIndex);
				int offset = Math.abs(srcIndex - destIndex);
				
				for (int i = 0; i < offset; i++) {
					if(srcIndex > destIndex) {
						mVectorDynViews.set( srcIndex - i, mVectorDynViews.get( srcIndex - (i + 1) ) );
					} else {
						mVectorDynViews.set( srcIndex + i, mVectorDynViews.get( srcIndex + (i + 1) ) );
					}				
				}			
				
				mVectorDynViews.set(destIndex, movedView);	
				
				mLayoutDynView.removeAllViews();
				for (int i = 0; i < mVectorDynViews.size(); i++) {
					DynamicView child = mVectorDynViews.get(i);
					mLayoutDynView.addView(child);
				}
				
			}				
		} else {
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * Up means toward the end of the vector, so the view is drawn later and on top. For the
	 * topmost view the clamp makes src equal dest, and the call returns true without any change.
	 */
	private boolean moveDynamicViewUp(DynamicView dynamicView) {
		int index = mVectorDynViews.indexOf(dynamicView);	
		return moveDynamicViewTo(index, index + 1);			
	}
	
	private boolean moveDynamicViewDown(DynamicView dynamicView) {
		int index = mVectorDynViews.indexOf(dynamicView);
		return moveDynamicViewTo(index, index - 1);			
	}
	
	private boolean moveDynamicViewTop(DynamicView dynamicView) {
		int index = mVectorDynViews.indexOf(dynamicView);
		int size = mVectorDynViews.size();
		return moveDynamicViewTo(index, size - 1);			
	}
	
	private boolean moveDynamicViewBottom(DynamicView dynamicView) {
		int index = mVectorDynViews.indexOf(dynamicView);
		return moveDynamicViewTo(index, 0);				
	}
	
	/**
	 * destIndex counts from the top, where 0 is the topmost view. With 4 views, destIndex 0
	 * becomes vector index 3 and destIndex 3 becomes index 0.
	 */
	private boolean moveDynamicViewTo(DynamicView dynamicView, int destIndex) {
		int index = mVectorDynViews.indexOf(dynamicView);
		int size = mVectorDynViews.size();
		return moveDynamicViewTo(index, size - destIndex - 1);				
	}
	
	/**
	 * Returns the position counted from the top, the same scale moveDynamicViewTo(view,int) uses,
	 * so the last vector entry gives 0. For a view that is not tracked, indexOf gives -1 and the
	 * result equals size.
	 */
	private int indexOf(DynamicView dynamicView) {
		int index = -1;
		if(dynamicView != null) {
			index = mVectorDynViews.size() - mVectorDynViews.indexOf(dynamicView) - 1;
		}
		
		return index;
	}
	
	/**
	 * These static wrappers give package classes and subclasses access to the private reorder
	 * methods of a given MapView.
	 */
	protected static boolean moveDynamicViewUp(MapView mapView, DynamicView dynamicView) {
		return mapView.moveDynamicViewUp(dynamicView);
	}
	
	protected static boolean moveDynamicViewDown(MapView mapView, DynamicView dynamicView) {
		return mapView.moveDynamicViewDown(dynamicView);
	}
	
	protected static boolean moveDynamicViewTop(MapView mapView, DynamicView dynamicView) {
		return mapView.moveDynamicViewTop(dynamicView);
	}
	
	protected static boolean moveDynamicViewBottom(MapView mapView, DynamicView dynamicView) {
		return mapView.moveDynamicViewBottom(dynamicView);
	}
	
	protected static boolean moveDynamicViewTo(MapView mapView, DynamicView dynamicView, int index) {
		return mapView.moveDynamicViewTo(dynamicView, index);
	}
	
	protected static int indexOf(MapView mapView, DynamicView dynamicView) {
		return mapView.indexOf(dynamicView);
	}
}
