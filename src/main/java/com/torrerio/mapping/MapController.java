/*
 * A RelativeLayout that stacks a map surface view, optional edit, measure and dynamic overlay
 * views, and callout bubbles, and passes most map calls through to the surface view. init adds the
 * surface view first, so it is always child 0. The edit and measure views are created lazily by
 * setAction, and the dynamic view by getDynamicView. makeViewOrder then rebuilds every child above
 * index 0 in a fixed order: edit, measure, dynamic, named callouts, then unnamed callouts. The
 * addView overloads accept only the listed view types. The remove overloads act only while an
 * internal gate is open, so internal removals open it first and close it afterwards.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.navi.Navigation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * 地图控件。该控件用于显示地图（显示）。 可在布局中添加该控件。
 *
 */
class MapController extends RelativeLayout{

	/**
	 * One UI-state object is handed to the surface, edit, measure and dynamic views when they are
	 * built. setAction writes its enumValue, so every layer reads the same mode.
	 */
	MapUIState mMapUIState = new MapUIState(); 

	/**
	 * Scratch output of mapToPixel, read straight after by drawCallout. It holds the pixel only
	 * for the callout most recently converted.
	 */
	private int mPixelX;
	private int mPixelY;

	/**
	 * Checked by every remove override. It is false by default, so removals requested from outside
	 * are ignored. Internal code sets it true around its own removals and false afterwards.
	 */
	private boolean isRemoveViewEnable = false;
	private MapSurfaceView mMapView = null;
	private MapEditView mMapEditView = null;
	private MapMeasureView mMapMeasureView = null;

	/**
	 * Created on the first call to getDynamicView and cleared by dispose.
	 */
	private DynamicView mDynamicLayer = null;
	/**
	 * Built in init with no Looper argument, so it is bound to the constructing thread's Looper.
	 * refresh posts its work here.
	 */
	private Handler mUITHreadHandler = null;
	private Context mContext = null;
	// CalloutView

	private HashMap<String, View> mMapCallout = new HashMap<String, View>();
	/**
	 * Callouts added without a name, kept in insertion order. They are laid out after the named
	 * ones, so they end up on top.
	 */
	private Vector<View> mVectorCallout = new Vector<View>();

	/**
	 * The action last passed to setAction, starting as PAN. It is compared against the new action
	 * to decide whether listeners fire, and onMultiTouch checks it to skip input under NULL.
	 */
	private Action mAction = Action.PAN;
	private Vector<ConfigurationChangedListener> mConfigurationChangedListeners = new Vector<ConfigurationChangedListener>();

	private Vector<ActionChangedListener> mActionChanedListeners = new Vector<ActionChangedListener>();
	
	public MapController(Context context) {
		super(context);
		init(context);
	}

	public MapController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The surface view must be added before any other child, because onLayout casts child 0 to
	 * MapSurfaceView and makeViewOrder keeps index 0. Its refresh listener requests layout so
	 * callouts are repositioned after each map redraw.
	 */
	private void init(Context context) {
		mMapView = new MapSurfaceView(context, mMapUIState);
		mMapView.setRefreshListener(new RefreshListener() {
			@Override
			public void mapRefresh() {
				requestLayout();
			}
		});
		mUITHreadHandler = new Handler();
		mContext = context;
		LayoutParams paramsMap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mMapView,paramsMap);
	}

	/**
	 * 判断该View是否为允许添加到控件中的类型（包括CallOut）
	 */
	private boolean isValidView(View child){
		// A view of any other type is silently dropped by every addView overload below.
		return (child instanceof CallOut) || (child instanceof MapSurfaceView)
				|| (child instanceof MapEditView)
				|| (child instanceof MapMeasureView) || (child instanceof DynamicView);
	}

	/**
	 * 在MapControl与CalloutView 中间添加上编辑 测量 动态图层等控件
	 */
	private boolean makeViewOrder() {
		// 先将地图视图以外的子View都删除掉
		setRemoveEnable(true);
		// Counting down keeps the remaining indices valid, and stopping at i > 0 keeps the surface
		// view. The gate must already be open, or removeViewAt would do nothing.
		for (int i = this.getChildCount() - 1; i > 0; i--) {
			this.removeViewAt(i);
		}
		setRemoveEnable(false);

		// Views added later draw on top, so this order puts the dynamic layer above measure,
		// measure above edit, and all callouts above every layer.
		LayoutParams fullSceen = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (mMapEditView != null) {
			this.addView(mMapEditView, fullSceen);
		}

		if (mMapMeasureView != null) {
			this.addView(mMapMeasureView, fullSceen);
		}

		// 动态Layer在编辑和测量之上
		if (mDynamicLayer != null) {
			this.addView(mDynamicLayer, fullSceen);
		}

		LayoutParams paramCallOut = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Named callouts are re-added in HashMap iteration order, not in the order they were
		// added.
		Iterator<String> iter = mMapCallout.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			// Values only enter this map through addCallOut(CallOut, String), so the cast holds.
			CallOut callout = (CallOut) mMapCallout.get(key);
			if (callout != null) {
				this.addView(callout, paramCallOut);
			}
		}

		for (int i = 0; i < mVectorCallout.size(); i++) {
			CallOut callout = (CallOut) mVectorCallout.get(i);
			if (callout != null) {
				this.addView(callout, paramCallOut);
			}
		}
		requestLayout();
		return true;
	}

	private void setRemoveEnable(boolean enable){
		isRemoveViewEnable = enable;
	}
	
	/**
	 * Every addView overload applies the same type filter before delegating, including the calls
	 * the base layout makes through these overloads.
	 */
	@Override
	public void addView(View child) {
		if (isValidView(child)) {
			super.addView(child);
		}
	}

	@Override
	public void addView(View child, int index) {
		if (isValidView(child)) {
			super.addView(child, index);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (isValidView(child)) {
			super.addView(child, index, params);
		}
	}

	@Override
	public void addView(View child, int width, int height) {
		if (isValidView(child)) {
			super.addView(child, width, height);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (isValidView(child)) {
			super.addView(child, params);
		}
	}

	@Override
	public void removeAllViews() {
		// Ignored unless the gate is open. dispose opens it so that all children really go.
		if (isRemoveViewEnable) {
			super.removeAllViews();
		}
	}

	@Override
	public void removeView(View view) {
		if (isRemoveViewEnable) {
			super.removeView(view);
		}
	}

	@Override
	public void removeViewAt(int index) {
		if (isRemoveViewEnable) {
			super.removeViewAt(index);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		if (isRemoveViewEnable) {
			super.removeViewInLayout(view);
		}
	}

	@Override
	public void removeAllViewsInLayout() {
		if (isRemoveViewEnable) {
			super.removeAllViewsInLayout();
		}
	}

	@Override
	public void removeViews(int start, int count) {
		if (isRemoveViewEnable) {
			super.removeViews(start, count);
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		if (isRemoveViewEnable) {
			super.removeViewsInLayout(start, count);
		}
	}

	private MapSurfaceView getMapView() {
		return mMapView;
	}

	/**
	 * Throws until setAction has been given one of the actions that build the edit view.
	 */
	private MapEditView getMapEditView() {
		if (mMapEditView == null) {
			throw new IllegalStateException(
					"Unsupport MapEdit,Change Action firstly");
		}
		return mMapEditView;
	}

	/**
	 * 获取地图实现动态图层的DynamicView类
	 * 
	 * @return
	 */
	public DynamicView getDynamicView() {
		// The layer is created on first request. makeViewOrder then strips every child above index
		// 0 and re-adds this layer in its slot above edit and measure, below the callouts.
		if (mDynamicLayer == null) {
			mDynamicLayer = InternalDynamicView.createDynamicView(mMapView.getMap(),mContext,mMapUIState);
			this.addView(mDynamicLayer);
			makeViewOrder();
		}
		return mDynamicLayer;
	}

	/**
	 * 获取MapMeasureView 实例,地图测量视图
	 * 
	 * @return
	 */
	private MapMeasureView getMapMeasureView() {
		if (mMapMeasureView == null) {
			throw new IllegalStateException(
					"Unsupport MapMeasure,Change Action firstly");
		}
		return mMapMeasureView;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		// Child 0 is the surface view set up in init. A layout pass with no children returns
		// early.
		MapSurfaceView mapControl = (MapSurfaceView) getChildAt(0);
		if (mapControl == null) {
			return;
		}
		// Every layer is stretched to the controller's own size at its own origin. For example,
		// left 10 and right 490 give a width of 480.
		mapControl.layout(0, 0, right - left, bottom - top);
		if (mMapEditView != null) {
			mMapEditView.layout(0, 0, right - left, bottom - top);
		}
		if (mMapMeasureView != null) {
			mMapMeasureView.layout(0, 0, right - left, bottom - top);
		}
		// 动态Layer在编辑和测量之上
		if (mDynamicLayer != null) {
			mDynamicLayer.layout(0, 0, right - left, bottom - top);
		}
		// 显示该控件上的气泡
		Iterator<String> iter = mMapCallout.keySet().iterator();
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
	}

	/**
	 * The callout's map point is converted to a pixel, and the box is placed around it by
	 * alignment. For example, with anchor (100,200), size 40x20 and BOTTOM, the box is
	 * (80,180)-(120,200): centred above the point with its bottom edge on it. A callout with zero
	 * measured width or height is skipped and keeps its previous bounds. Halving uses integer
	 * division, so an odd width of 41 under TOP spans only 40 pixels.
	 */
	private void drawCallout(CallOut callOut) {
		mapToPixel(callOut);
		int nWidth = callOut.getMeasuredWidth();
		int nHeight = callOut.getMeasuredHeight();
		if (nWidth != 0 && nHeight != 0) {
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
				callOut.layout(mPixelX - nWidth, mPixelY - nHeight / 2,
						mPixelX, mPixelY + nHeight / 2);
				break;
			case LEFT_BOTTOM:
				callOut.layout(mPixelX, mPixelY - nHeight, mPixelX + nWidth,
						mPixelY);
				break;
			case BOTTOM:
				callOut.layout(mPixelX - nWidth / 2, mPixelY - nHeight,
						mPixelX + nWidth / 2, mPixelY);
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
	}

	/**
	 * 根据名称获取CalloutView
	 * 
	 * @param name
	 * @return
	 */
	public CallOut getCallOut(String name) {
		// Returns null for a name that was never added or has been removed. Unnamed callouts
		// cannot be found this way.
		CallOut callout = null;
		if (mMapCallout.containsKey(name)) {
			callout = (CallOut) mMapCallout.get(name);
		}
		return callout;
	}

	/**
	 * An unnamed callout has no key, so removeCallOut(String) cannot reach it; only
	 * removeAllCallOut removes it. A null callout gives a toast instead of an exception.
	 */
	public void addCallOut(CallOut callOut) {
		if (callOut == null) {
			Toast.makeText(mContext, "callOut不能为空", Toast.LENGTH_SHORT).show();
		} else {
			LayoutParams paramCallOut = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.addView(callOut, paramCallOut);
			mVectorCallout.add(callOut);
		}
	}

	/**
	 * 在地图上添加CallOut
	 * 
	 * @param callOut
	 * @param name
	 */
	public void addCallOut(CallOut callOut, String name) {
		// An empty name and a name already in use are rejected with a toast. A null name passes
		// both checks, because "".equals(null) is false and HashMap accepts a null key.
		if (callOut == null) {
			Toast.makeText(mContext, "callOut cannot be null", Toast.LENGTH_SHORT)
			.show();
		} else if ("".equals(name)) {
			Toast.makeText(mContext, "namecannot be null", Toast.LENGTH_SHORT)
					.show();//name不能为空
		} else if (mMapCallout.containsKey(name)) {
			Toast.makeText(mContext, "name is exsit", Toast.LENGTH_SHORT).show();//已经存在该name
		} else {
			LayoutParams paramCallOut = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.addView(callOut, paramCallOut);
			mMapCallout.put(name, callOut);
		}

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Listeners are told about the new orientation before the base class handles the change.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			if (mConfigurationChangedListeners != null) {
				for (ConfigurationChangedListener listener : mConfigurationChangedListeners) {
					listener.toHorizontalScreen();
				}
			}

		} else {
			// 竖屏
			if (mConfigurationChangedListeners != null) {
				for (ConfigurationChangedListener listener : mConfigurationChangedListeners) {
					listener.toVerticalScreen();
				}
			}

		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 显示显示Callout
	 * */
	public void showCallOut() {
		requestLayout();
	}

	/**
	 * 根据名称从地图中移除CalloutView
	 * 
	 * @param name
	 */
	public void removeCallOut(String name) {
		// Only named callouts are handled here. The gate is opened so that the removeView override
		// actually detaches the view, and the callout is disposed after it leaves the map.
		setRemoveEnable(true);
		if (mMapCallout.containsKey(name)) {
			CallOut callout = (CallOut) mMapCallout.get(name);
			if (callout != null) {
				this.removeView(callout);
			}
			mMapCallout.remove(name);
			callout.dispose();
			requestLayout();
		}
		setRemoveEnable(false);
	}


	/**
	 * Both collections are detached and disposed, then emptied, so a later makeViewOrder re-adds
	 * no callouts.
	 */
	public void removeAllCallOut() {
		setRemoveEnable(true);
		Iterator<String> iter = mMapCallout.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			CallOut callout = (CallOut) mMapCallout.get(key);
			if (callout != null) {
				this.removeView(callout);
				callout.dispose();
			}
		}

		for (int i = 0; i < mVectorCallout.size(); i++) {
			CallOut callout = (CallOut) mVectorCallout.get(i);
			if (callout != null) {
				this.removeView(callout);
				callout.dispose();
			}
		}
		mMapCallout.clear();
		mVectorCallout.clear();
		requestLayout();
		setRemoveEnable(false);
	}

	/**
	 * A null callout leaves the pixel at (0,0). Otherwise the callout's map coordinates are
	 * converted through the map's own mapToPixel.
	 */
	private void mapToPixel(CallOut callOut) {
		if (callOut == null) {
			mPixelX = 0;
			mPixelY = 0;
		} else {
			Point2D pt2d = new Point2D(callOut.getLocationX(),
					callOut.getLocationY());
			Point pt = mMapView.getMap().mapToPixel(pt2d);
			mPixelX = pt.getX();
			mPixelY = pt.getY();
		}
	}

	/**
	 * 为地图控件设置操作类型
	 * @param action
	 */
	public void setAction(Action action) {
		// A null action throws IllegalArgumentException with a message loaded from the mapping
		// resources. In that case nothing else changes.
		if (action == null) {
			String message = InternalMappingResource
					.loadString("action", "Global_ArgumentNull", "ui_mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The action's numeric value picks the UI mode. A value not listed in any case leaves
		// enumValue as the previous call set it. The Edit branch falls back to Scan when the map
		// is not editable.
		switch(action.getValue()){
		case 1:
		{
			if(mMapEditView != null){
				mMapEditView.onClearEditObj();
			}
			mMapUIState.enumValue = MapUIState.Scan;
			break;
		}
		
		case 7:
		case 8:{
			if(mMapView.getMap().isEditable){
				mMapUIState.enumValue = MapUIState.Edit;
			}else{
				mMapUIState.enumValue = MapUIState.Scan;
			}
			break;
			}
		case 9:
		case 10:
		case 11:
		case 12:{
			mMapUIState.enumValue = MapUIState.Select;
			break;
			}
		case 16:case 17:case 19:case 21:case 27:case 34:
		{
			mMapUIState.enumValue = MapUIState.AddNew;
			break;
		}
		default: 
			break;
		}
		
		// Entering AddNew submits whatever edit is pending in the edit view before the new
		// creation starts.
		if(mMapUIState.enumValue == MapUIState.AddNew){
			if(mMapEditView != null){
				mMapEditView.submitEdit();;
			}
		}
		
		// In Edit mode, any action other than the three vertex actions resets the edit view and
		// clears its object. The vertex actions keep the current geometry, so vertex work
		// continues on it.
		if(mMapUIState.enumValue == MapUIState.Edit){
			if(!action.equals(Action.VERTEXEDIT)&&
					!action.equals(Action.VERTEXADD)&&
					!action.equals(Action.VERTEXDELETE)){
				if(mMapEditView != null){
					mMapEditView.reset();
					mMapEditView.onClearEditObj();
				}
			}
		}
		
		// These actions need the edit view. It is built once, given the bitmap style, and slotted
		// into the z-order by makeViewOrder. Every later call only passes the new action on.
		if (action.equals(Action.CREATEPOINT)
				|| action.equals(Action.CREATELINE)
				|| action.equals(Action.CREATEPOLYLINE)
				|| action.equals(Action.CREATEPOLYGON)
				|| action.equals(Action.CREATERECTANGLE)
				|| action.equals(Action.CREATE_CIRCLE_2P)
				|| action.equals(Action.SELECT)
				|| action.equals(Action.SELECT2)
				|| action.equals(Action.VERTEXADD)
				|| action.equals(Action.VERTEXDELETE)
				|| action.equals(Action.VERTEXEDIT)) {
			if (mMapEditView == null) {
				mMapEditView = new MapEditView(mContext, mMapView.getMap(),
						mMapView.getHandle(), mMapView
								.getBufferGraphics(),mMapUIState);
				mMapEditView.setEditStyle(initMapEditStyle(mContext));
				this.addView(mMapEditView);
				makeViewOrder();
			}
			mMapEditView.setAction(action);
		}
		// 量算类操作的取值从0x7FFE开始
		if(action.getValue() >= 0x7FFE){
			mMapUIState.enumValue = MapUIState.Measure;
			if (mMapMeasureView == null) {
				mMapMeasureView = new MapMeasureView(mContext, mMapView.getMap(),mMapUIState);
				mMapMeasureView.setMeasureStyle(initMapEditStyle(mContext));
				this.addView(mMapMeasureView);
				makeViewOrder();
			}
			mMapMeasureView.setAction(action);
		} else {
			if (mMapMeasureView != null) {
				mMapMeasureView.dipose();
				mMapMeasureView = null;
			}
		}
		
		// The surface view receives the action last. Listeners fire only when the new action is a
		// different object from the stored one, and they run before mAction is updated, so
		// getUserAction still returns the old action during the callback.
		mMapView.setAction(action);
		if (mActionChanedListeners != null && mAction != action) {
			for (ActionChangedListener listener : mActionChanedListeners) {
				listener.actionChanged(mAction, action);
			}
		}
		mAction = action;
	}

	/**
	 * Builds a fresh style from six bitmaps loaded by file name. The edit view and the measure
	 * view each get their own instance.
	 */
	private MapEditStyle initMapEditStyle(Context context) {
		MapEditStyle style = new MapEditStyle();
		style.setHandleStyle(UIResource.getBmpRes(context, "handle.png"));
		style.setHandleSelectedStyle(UIResource.getBmpRes(context,
				"handleSelect.png"));
		style.setNodeStyle(UIResource.getBmpRes(context, "node2.png"));
		style.setNodeSelectStyle(UIResource.getBmpRes(context,
				"nodeSelect2.png"));
		style.setCenterHandle(UIResource.getBmpRes(context, "geoCenter.png"));
		style.setRotateHandleStyle(UIResource.getBmpRes(context, "rotateHandle.png"));
		return style;
	}

	/**
	 * 获取操作类型
	 * 
	 * @return 操作类型
	 */
	public Action getAction() {
		// Reports the surface view's action, which is kept separately from getUserAction, the
		// value last passed to setAction.
		return mMapView.getAction();
	}
	
	public Action getUserAction(){
		return mAction;
	}
	

	public void setConfigurationChangedListener(
			ConfigurationChangedListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called at most once per
		// orientation change.
		if (listener != null && !mConfigurationChangedListeners.contains(listener)) {
			mConfigurationChangedListeners.add(listener);
		}
	}

	public boolean removeConfigurationChangedListener(
			ConfigurationChangedListener listener) {
		boolean removed = false;
		if (listener != null) {
			// Vector.indexOf compares with equals, so the first equal listener is removed.
			int index = mConfigurationChangedListeners.indexOf(listener);
			if (index != -1) {
				mConfigurationChangedListeners.remove(index);
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * 设置操作类型监听器，当操作类型改变时会触发
	 */
	public void setActionChangedListener(
			ActionChangedListener actionChangedListener) {
		// Null and duplicate listeners are ignored, matching the configuration listener rules.
		if (actionChangedListener != null && !mActionChanedListeners.contains(actionChangedListener)) {
			mActionChanedListeners.add(actionChangedListener);
		}
	}

	/**
	 * 从控件上移除操作类型监听器
	 * @return
	 */
	public boolean removeActionChangedListener(
			ActionChangedListener listener) {
		boolean removed = false;
		if (listener != null) {
			int index = mActionChanedListeners.indexOf(listener);
			if (index != -1) {
				mActionChanedListeners.remove(index);
				removed = true;
			}
		}
		return removed;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		onMultiTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @ignore
	 */
	public boolean onMultiTouch(MotionEvent event) {
		// When the current action is NULL, no layer receives input. The method returns true in
		// every case, and dispatchTouchEvent ignores the result.
		if(mAction.getValue() != Action.NULL.getValue()){
			mMapView.onMultiTouch(event);
			// Layout is requested after the surface handles the event, so callouts follow a pan or
			// zoom in progress.
			requestLayout();
			if (mMapEditView != null) {
				mMapEditView.onMultiTouch(event);
				}
			if (mMapMeasureView != null) {
				mMapMeasureView.onMultiTouch(event);
			}
			if (mDynamicLayer != null) {
				InternalDynamicView.onMultiTouch(mDynamicLayer,event);
			}
			}
		return true;
		}

	/**
	 * 设置编辑操作监听器,当编辑状态改变时发生
	 * 
	 * @param listener
	 */
	public void addEditStatusListener(EditStatusListener listener) {
		// Until setAction has built the edit view, this does nothing, so a listener passed earlier
		// is lost.
		if (mMapEditView != null) {
			mMapEditView.setEditStatusListener(listener);
		}
	}
	
	/**
	 * 删除编辑操作监听器
	 * @param listener
	 */
	public boolean removeEditStatusListener(EditStatusListener listener) {
		// Returns false when the edit view has not been created.
		return mMapEditView != null ?mMapEditView.removeEditStatusListener(listener):false;
	}
	
	/**
	 * 获取正在编辑的Geometry对象
	 * 对象可能为空
	 * @return Geometry 对象
	 */
	public Geometry getEditGeometry() {
		return mMapEditView!= null ? mMapEditView.getEditGeometry() : null; 
	}
	
	/**
	 * 获取当前正在编辑的图层
	 * 图层可能为空
	 * @see Layer
	 * @return Layer
	 */
	public Layer getEditLayer() {
		return mMapEditView!= null ? mMapEditView.getEditLayer() : null;
	}

	/**
	 * 设置编辑操作的样式
	 * 
	 * @param style
	 */
	public void setEditStyle(MapEditStyle style) {
		if (mMapEditView != null) {
			mMapEditView.setEditStyle(style);
		}
	}

	/**
	 * 用来获取[量算]视图中的角度，只有角度测量的时候才有意义
	 * 
	 * @return 角度
	 */
	public double getCurrentAngle() {
		// The three measure getters return 0 whenever no measure view exists, which includes any
		// time after a non-measure action.
		return mMapMeasureView != null ?mMapMeasureView.getCurrentAngle() : 0;
	}

	/**
	 * 用来获取[量算]视图中的长度，只有长度测量的时候才有意义
	 * 
	 * @return 长度
	 */
	public double getCurrentLength() {
		return mMapMeasureView != null ? mMapMeasureView.getCurrentLength() : 0;
	}

    /**
     * 用来获取[量算]视图中的面积，只有面积测量的时候才有意义
     * 
     * @return 面积
     */
    public double getCurrentArea() {
    	return mMapMeasureView != null ?mMapMeasureView.getCurrentArea() : 0;
    }

    /**
     * 清除量算窗口中的测量线或者测量面
     */
    public boolean clearMeasure() {
           // Returns false when no measure view exists, without clearing anything.
           return mMapMeasureView != null ?mMapMeasureView.clear() : false;
    }

    
	/**
	 * The map is closed if it is open, then every child is detached with the gate open, and then
	 * the surface, measure and dynamic views are released. Each view field is nulled at the end,
	 * so any later call that reaches mMapView throws NullPointerException.
	 */
	public boolean dispose() {
		if(mMapView.getMap().isMapOpen){
			mMapView.getMap().close();
		}
		setRemoveEnable(true);
		removeAllViews();
		setRemoveEnable(false);
		mMapView.dispose();
		if (mMapMeasureView != null) {
			mMapMeasureView.dipose();
		}
		if(mDynamicLayer!=null){
			mDynamicLayer.clear();
			mDynamicLayer = null;			
		}
		mMapEditView = null;
		mMapView = null;
		mMapMeasureView = null;
		return true;
	}

	/**
	 * This method and the ones after it mostly pass straight through to the surface view. Like
	 * every mMapView call, they need dispose not to have run.
	 */
	public GestureDetector getMapGestureDetector() {
		return mMapView.getGestureDetector();
	}

	public void setMapGestureDetector(GestureDetector detector) {
		mMapView.setGestureDetector(detector);
	}

	public Navigation getNavigation() {
		return mMapView.getNavigation();
	}

	public void setMapInertiaListener(MapInertiaListener listener) {
		mMapView.setMapInertiaListener(listener);
	}

	public boolean removeMapInertiaListener(MapInertiaListener listener) {
		return mMapView.removeMapInertiaListener(listener);
	}

	/**
	 * 设置地图参数改变监听器
	 * @see MapParameterChangedListener
	 * @see Layer
	 * @see Map
	 * @param listener
	 */
	public void setMapParamChangedListener(MapParameterChangedListener listener){
		mMapView.setMapParamChangedListener(listener);
	}

	/**
	 * 删除地图参数改变监听器
	 * @see MapParameterChangedListener
	 * @see Layer
	 * @see Map
	 * @param listener
	 * @return 如果删除成功，返回true,否则返回false。
	 */
	public boolean removeMapParamChangedListener(MapParameterChangedListener listener){
		return mMapView.removeMapParamChangedListener(listener);
	}


	/**
	 * 选择指定位置的地物,参数是屏幕像素
	 * 
	 * @param x
	 *            x 坐标
	 * @param y
	 *            y 坐标
	 * @return 是否选择成功
	 */
	public boolean onSelect(int x, int y) {
		return mMapView.onSelect(x, y);
	}

	/**
	 * 获取地图选择容限
	 * 
	 * @return 地图选择容限
	 */
	public double getSelectionTolerance() {
		return mMapView.getSelectionTolerance();
	}

	/**
	 * 设置地图选择容限
	 * <p>
	 * 结合onSelect()方法使用。
	 * 
	 * @param value
	 *            地图选择容限
	 */
	public void setSelectionTolerance(double value) {
		mMapView.setSelectionTolerance(value);
	}

	/**
	 * 获取选择模式
	 * 
	 * @return 选择模式
	 */
	public SelectionMode getSelectionMode() {
		return mMapView.getSelectionMode();
	}

	/**
	 * 设置地图选择模式
	 * <p>
	 * 结合onSelect()方法使用，在地图上开发者可设置MapControl的选择模式。
	 * 
	 * @param selectionMode
	 *            地图选择模式
	 */
	public void setSelectionMode(SelectionMode selectionMode) {
		mMapView.setSelectionMode(selectionMode);
	}

	/**
	 * 获取MapControl对象所显示的Map对象,便于对Map进行后续操作
	 * 
	 * @return Map对象
	 */
	public Map getMap() {
		return mMapView.getMap();
	}

	/**
	 * 获取当前地图高度，单位为屏幕像素
	 * 
	 * @return 地图高度(屏幕像素)
	 */
	public int getMapHeight() {
		return mMapView.getMapHeight();
	}

	/**
	 * 获取当前地图宽度，单位为屏幕像素
	 * 
	 * @return 地图宽度(屏幕像素)
	 */
	public int getMapWidth() {
		return mMapView.getMapWidth();
	}

	/**
	 * 添加选择事件，当MapControl对象选中某地物时被触发
	 * 
	 * @param listener
	 *            选择事件
	 */
	public synchronized void addGeometrySelectedListener(GeometrySelectedListener listener) {
		// The listener methods synchronize on this controller before delegating.
		mMapView.addGeometrySelectedListener(listener);
	}

	/**
	 * 删除选择事件
	 * 
	 * @param listener
	 *            要删除的监听器
	 */
	public synchronized void removeGeometrySelectedListener(GeometrySelectedListener listener) {
		mMapView.removeGeometrySelectedListener(listener);
	}

	/**
	 * 添加删除地物事件，在MapControl准备删除地物时被触发
	 * 
	 * @param listener
	 *            删除地物事件
	 */
	public synchronized void addGeometryDeletingListener(GeometryDeletingListener listener) {
		mMapView.addGeometryDeletingListener(listener);
	}

	/**
	 * 删除删除地物事件
	 * 
	 * @param listener
	 *            要删除的监听器
	 */
	public synchronized void removeGeometryDeletingListener(GeometryDeletingListener listener) {
		mMapView.removeGeometryDeletingListener(listener);
	}

	/**
	 * 添加地物删除事件，在地物被删除后发生
	 * 
	 * @param listener
	 *            地物删除事件。
	 */
	public synchronized void addGeometryDeletedListener(GeometryDeletedListener listener) {
		mMapView.addGeometryDeletedListener(listener);
	}

	/**
	 * 删除地物删除事件
	 * 
	 * @param listener
	 *            删除的监听器
	 */
	public synchronized void removeGeometryDeletedListener(GeometryDeletedListener listener) {
		mMapView.removeGeometryDeletedListener(listener);
	}

	/**
	 * 添加地物增加事件，当用户用MapControl新增一个地物的时候触发
	 * 
	 * @param listener
	 *            地物增加事件。
	 */
	public synchronized void addGeometryAddedListener(GeometryAddedListener listener) {
		// Added only when the edit view exists, so a listener added before an edit action has been
		// set is not kept.
		if (mMapEditView != null) {
			mMapEditView.addGeometryAddedListener(listener);
		}
	}

	/**
	 * 删除地物增加事件
	 * 
	 * @param listener
	 *            要删除的监听器
	 */
	public synchronized void removeGeometryAddedListener(GeometryAddedListener listener) {
		// Does nothing when the edit view does not exist.
		if (mMapEditView != null) {
			mMapEditView.removeGeometryAddedListener(listener);
		}
	}

	/**
	 * 添加地物修改事件，当要修改地物时将先触发该事件
	 * 
	 * @param listener
	 *            地物修改事件
	 */
	public synchronized void addGeometryModifyingListener(GeometryModifyingListener listener) {
		mMapView.addGeometryModifyingListener(listener);
	}

	/**
	 * 删除地物修改事件
	 * 
	 * @param listener
	 *            要删除的监听器
	 */
	public synchronized void removeGeometryModifyingListener(GeometryModifyingListener listener) {
		mMapView.removeGeometryModifyingListener(listener);
	}

	/**
	 * 添加地物修改后事件，在地物被修改后发生
	 * 
	 * @param listener
	 *            地物修改后事件
	 */
	public synchronized void addGeometryModifiedListener(GeometryModifiedListener listener) {
		mMapView.addGeometryModifiedListener(listener);
	}

	/**
	 * 删除地物修改后事件
	 * 
	 * @param l
	 *            要删除的监听器
	 */
	public synchronized void removeGeometryModifiedListener(GeometryModifiedListener l) {
		mMapView.removeGeometryModifiedListener(l);
	}

	/**
	 * 设置编辑操作监听器  
	 * @param listener
	 * 			编辑状态监听器
	 */
	public void setEditStatusListener(EditStatusListener listener) {
		if(mMapEditView != null){
			mMapEditView.setEditStatusListener(listener);
		}
	}

	/**
	 * 删除当前正在编辑的对象 返回是否删除成功
	 */
	public boolean deleteCurrentEditGeometry() {
		// Returns false when there is no edit view, so nothing is deleted.
		return mMapEditView != null ? mMapEditView.deleteCurrentEditGeometry() :false;
	}

	/**
	 * 重做上一次撤销的操作
	 * @ignore
	 */
	public void redo() {
		// Redo runs only once the edit view exists, first on the edit view and then on the surface
		// view.
		if (mMapEditView != null) {
			mMapEditView.redo();
			mMapView.redo();
		}
	}

	/**
	 * 撤销上一步操作
	 * @ignore
	 */
	public void undo() {
		// Undo uses the same guard and order as redo: edit view first, then the surface view.
		if (mMapEditView != null) {
			mMapEditView.undo();
			mMapView.undo();
		}
	}

	/**
	 * 从地图缓存中重新获取地图图片，并进行界面显示
	 * @ignore
	 */
	public void refresh() {
		// The work is posted, not run inline, so callers on any thread get it executed later on
		// the thread that ran init. The layer fields are read when the task runs, not when refresh
		// is called.
		mUITHreadHandler.post(new Runnable(){

			@Override
			public void run() {
				mMapView.refresh();
				if (mMapEditView != null) {
					mMapEditView.refreshEditObject();
					mMapEditView.invalidate();
				}
				if (mMapMeasureView != null) {
					mMapMeasureView.refresh();
					mMapMeasureView.invalidate();
				}
				
				if (mDynamicLayer != null) {
					mDynamicLayer.refresh();
				}
				// Layout is requested last so callouts are re-placed against the refreshed map.
				requestLayout();
			}
			
		});
	
	}
	
	/**
	 * A mutable mode holder shared by the layers. The five constants are distinct and compared
	 * with ==, and a new instance starts in Scan.
	 */
	public static class MapUIState{
		static final int Scan = 0x1000;
		static final int Edit = 0x2000;
		static final int Select = 0x5000;
		static final int AddNew = 0x3000;
		static final int Measure = 0x4000;
		
		int enumValue = Scan;
		
	}
}
