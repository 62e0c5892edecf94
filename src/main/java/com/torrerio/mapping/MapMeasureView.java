/*
 * Runs the same tap-to-measure workflow as its own View. onTouchEvent forwards each event to
 * onMultiTouch, which skips an event that matches the previous one, routes the rest through down,
 * move and up handling, and then invalidates so onDraw repaints the shape and the result label. A
 * tap within 5 pixels adds a node to the drawn shape in pixels and to the native measurer in map
 * coordinates, and the native reply decides whether a label is drawn. The native handle lives from
 * construction until dipose.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Toolkit;

import java.text.NumberFormat;

/**
 * 地图测量器管理类
 */
class MapMeasureView extends View{

	/**
	 * Handle from jni_New, used by every native call this view makes.
	 */
	private long mMeasureHandle = 0;
	private Shape mMeasureShape = null;
	private Map mMap = null;
	private Action mAction = null;
	/**
	 * Result of the last jni_OnTouch; clear resets it, and while it is false no label is drawn.
	 */
	private boolean isGeoFull = false;
	/**
	 * True from touch down until the finger moves more than 5 pixels or a node is added.
	 */
	private boolean isAddReady = false;
	private MapController.MapUIState mUIState = null;
	/**
	 * onTouchUp restores this to true after each up event, so a false value blocks one tap only.
	 */
	private boolean isAddNewEnable = true;
	private Paint mMeasureResultPaint = null;
	private MapEditStyle mStyle = null;
	private PointF mTouchPoint = new PointF();
	/**
	 * Map coordinates of the newest node, converted back to pixels on each draw to place the
	 * label.
	 */
	private Point2D mCurrentPoint = new Point2D();
	/**
	 * Copy of the last event seen, which eventHasDispatch compares against to skip repeats.
	 */
	private MotionEvent mPreEvent = null;
	
	/**
	 * Two fraction digits in the default locale, so 3.14159 becomes 3.14.
	 */
	private NumberFormat mNumberFormater = null;
	
	public static final int MeasureArea = 0;
	public static final int MeasureLength = 1;
	public static final int MeasureAngle = 2;
	/**
	 * 加载指定的地图创建一个地图量算器，该地图就是地图量算器所要显示量算结果的地图。
	 * @param context 上下文
	 * @param map 地图
	 * @param uiState 地图界面状态
	 */
	MapMeasureView(Context context,Map map,MapController.MapUIState uiState) {
		super(context);
		if (map == null)
			throw new NullPointerException("Map is null");
		mMap = map;
		mMeasureHandle = MapMeasureNative.jni_New();
		mMeasureResultPaint = new Paint();

		mUIState = uiState;
		mNumberFormater = NumberFormat.getInstance();
		mNumberFormater.setMinimumFractionDigits(2);
		mNumberFormater.setMaximumFractionDigits(2);
	}
	
	/**
	 * 设置当前量算器的量算模式
	 * @param action
	 * @see Action
	 */
	void setAction(Action action){
		mAction = action;
		clear();
		if (action.equals(Action.MEASUREANGLE)) {
			mMeasureShape = new PolyLineShape(mMap);
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureAngle);
		}
		else if (action.equals(Action.MEASURELENGTH)) {
			mMeasureShape = new PolyLineShape(mMap);
			// Only length and area modes hand the map's projected coordinate system to the
			// measurer.
			MapMeasureNative.jni_SetPrjCoordSys(mMeasureHandle, InternalHandle.getHandle(mMap.getPrjCoordSys()));
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureLength);
		}
		else if (action.equals(Action.MEASUREAREA)){
			mMeasureShape = new PolygonShape(mMap);
			MapMeasureNative.jni_SetPrjCoordSys(mMeasureHandle, InternalHandle.getHandle(mMap.getPrjCoordSys()));
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureArea);
		}
		else{
			mAction = Action.NULL;
		}
		if (mMeasureShape!=null) {
			// The shape gets the style current at this moment; a later setMeasureStyle does not
			// reach it until setAction runs again.
			mMeasureShape.setStyle(mStyle);
		}
	}
	/**
	 * 设置测量时结果对应的样式对象
	 * @param style
	 * @see MapEditStyle 
	 */
	void setMeasureStyle(MapEditStyle style){
		mStyle = style;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is handled here first, but the value returned comes from the View superclass,
		// not from onMultiTouch.
		onMultiTouch(event);
		return super.onTouchEvent(event);
	}
	/**
	 * 判断该事件是否与上一次收到的事件相同（已处理过）
	 */
	private boolean eventHasDispatch(MotionEvent event){
		// The first event ever seen has nothing to compare with, so it is stored and treated as
		// new.
		if (mPreEvent == null) {
			
			mPreEvent = MotionEvent.obtain(event);
		}else {
			// Two events count as the same when event time, action index and pointer count all
			// match. A copy of the incoming event is stored in every branch, so the next call
			// compares against it.
			if (mPreEvent.getEventTime()==event.getEventTime() && mPreEvent.getActionIndex()==event.getActionIndex() && mPreEvent.getPointerCount()==event.getPointerCount()) {
					mPreEvent = MotionEvent.obtain(event);
					return true;
			}
			mPreEvent = MotionEvent.obtain(event);
		}
		return false;
	}
	/**
	 * 多点触控事件监听
	 * @param event
	 * @return
	 */
	boolean onMultiTouch(MotionEvent event) {
		if (!eventHasDispatch(event)) {
			// Masking removes the pointer index, so a secondary finger's down and up fall into the
			// empty cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:

				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:

				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(event);

				break;
			}
			// A redraw is requested only for events that were processed, so a skipped repeat does
			// not repaint.
			invalidate();
		}
		return true;
	}
	
	private boolean onTouchDown(MotionEvent event){
		isAddReady = true;
		mTouchPoint.x = event.getX(0); mTouchPoint.y = event.getY(0);
		
		return true;
	}
	private boolean onTouchMove(MotionEvent event){
		// 移动超过5像素视为拖动，不再添加节点
		if (Math.abs(event.getX(0)-mTouchPoint.x)>5 || Math.abs(event.getY(0)-mTouchPoint.y)>5 ) {
			isAddReady = false;
		}
		mMeasureShape.refresh();
		return true;
	}
	
	void setAddNewEnable(boolean isAddNew){
		isAddNewEnable = isAddNew;
	}
	
	private boolean onTouchUp(MotionEvent event){
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (isAddNewEnable&&isAddReady) {
			// The same tap goes to both places: the pixel point for drawing, and the converted map
			// point for the native measurer.
			mMeasureShape.addPoint(new com.torrerio.data.Point(x, y));
			isAddReady = false;
			Point2D pt = mMap.pixelToMap(new com.torrerio.data.Point(x, y));
			isGeoFull = MapMeasureNative.jni_OnTouch(mMeasureHandle, pt.getX(), pt.getY());
			mCurrentPoint = pt;
		}
		isAddNewEnable = true;
		return true;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (mMeasureShape != null) {
			
			mMeasureShape.setCanvas(canvas);
			mMeasureShape.onDrawNode();
			mMeasureShape.onDrawShape();
			showMeasrueReslut(canvas);
		}
	}
	private void showMeasrueReslut(Canvas canvas){
		if (isGeoFull) {
			String result = "";
			if (mAction == Action.MEASUREANGLE) {
				Point[] pts = mMeasureShape.getNodes();
				// Vertices run from the second-last node down to index 1, each with its two
				// neighbours, so 5 nodes give labels at 3, 2 and 1.
				for (int i = pts.length-2; i > 0; i--) {
					Point center = pts[i];
					double angle = Toolkit.calcAngleWithLines(center, pts[i+1], center, pts[i-1]);
					result = makeShowResult("Current_Angle", mNumberFormater.format(angle), "Unit_Angle");
					mMeasureResultPaint.setColor(Color.argb(127, 0, 0, 0));
					RectF rect = new RectF();
					rect.left = center.getX()+5; rect.top = center.getY()+5;
					// The box's right edge is text width plus 15 past the node, which leaves 5
					// pixels on each side of text that starts at +10.
					rect.right = center.getX()+mMeasureResultPaint.measureText(result)+15;
					rect.bottom = center.getY()+25;
					canvas.drawRoundRect(rect, 3, 3, mMeasureResultPaint);
					mMeasureResultPaint.setColor(Color.WHITE);
					mMeasureResultPaint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(result, center.getX()+10, center.getY()+20, mMeasureResultPaint);
				}
			}else{
				if (mAction == Action.MEASUREAREA) {
					double area = MapMeasureNative.jni_GetCurrentArea(mMeasureHandle);
					// Values above 1e6 switch to the kilometre label, so 3400000 shows 3.40.
					if (area > 1e6) {
						result = makeShowResult("Current_Area", mNumberFormater.format(area/1e6), "Unit_Area_KiloMeter");
					}
					else{
						result = makeShowResult("Current_Area", mNumberFormater.format(area), "Unit_Area_Meter");
					}
				}else{
					if (mAction == Action.MEASURELENGTH) {
						double length = MapMeasureNative.jni_GetCurrentLength(mMeasureHandle);
						// 2750 shows as 2.75 with the kilometre unit key, while 1000 or less stays
						// in metres.
						if (length>1000) {
							result =  makeShowResult("Current_Length", mNumberFormater.format(length/1000), "Unit_Length_KiloMeter");
						}else{
							result =  makeShowResult("Current_Length", mNumberFormater.format(length), "Unit_Length_Meter");
						}
					}
				}
				mMeasureResultPaint.setColor(Color.argb(127, 0, 0, 0));
				Point curPt = mMap.mapToPixel(mCurrentPoint);
				RectF rect = new RectF();
				rect.left = curPt.getX()+5; rect.top = curPt.getY()+5;
				rect.right = curPt.getX()+mMeasureResultPaint.measureText(result)+15;
				rect.bottom = curPt.getY()+25;
				canvas.drawRoundRect(rect, 3, 3, mMeasureResultPaint);
				mMeasureResultPaint.setColor(Color.WHITE);
				mMeasureResultPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(result,curPt.getX()+10, curPt.getY()+20, mMeasureResultPaint);
			}
			
		}
	}
	
	/**
	 * 拼接结果字符
	 * @param info 结果的描述信息
	 * @param value	结果值
	 * @param unit 结果单位
	 * @return
	 */
	private String makeShowResult(String info,String value,String unit){
		// Looks up the description and unit keys in mapping_resources and joins them as tip,
		// value, space, unit.
		String tip = InternalResource.loadString("", info, "mapping_resources");
		String strUnit = InternalResource.loadString("", unit, "mapping_resources");
		return tip+value+" "+strUnit;
	}
	
	/**
	 * 获取最后一次量算的角度值
	 * 
	 * @return double 当前量算角度值
	 */
	double getCurrentAngle() {
		return MapMeasureNative.jni_GetCurrentAngle(mMeasureHandle);
	}
	
	/**
	 * 获取最后一次量算的长度值
	 * 
	 * @return double 当前量算长度值
	 */
	double getCurrentLength() {
		return MapMeasureNative.jni_GetCurrentLength(mMeasureHandle);
	}
	
	/**
	 * 获取最后一次量算面积的值
	 * 
	 * @return double 当前量算的面积的值
	 */
	double getCurrentArea() {
		return MapMeasureNative.jni_GetCurrentArea(mMeasureHandle);
	}
	/**
	 * 刷新地图量算器
	 */
	void refresh(){
		if (mMeasureShape != null ) {
			mMeasureShape.refresh();
		}
	}
	/**
	 * 清除最后一次量算的结果。
	 * 
	 * @return boolean 始终返回true
	 */
	boolean clear() {
		if (mMeasureShape != null) {
			mMeasureShape.reset();
		}
		isGeoFull = false;
		MapMeasureNative.jni_Clear(mMeasureHandle);
		return true;
	}

	/**
	 * 销毁地图量算器对象，并释放其对应的C++对象。此后将不可再使用该地图量算器对象，否则会导致程序崩溃。
	 * 
	 * @return boolean 是否成功释放地图量算器对象
	 */
	boolean dipose() {
		// Resets the shape and native result, drops the shape, then frees the native measurer and
		// returns what that call reports.
		clear();
		mMeasureShape = null;
		return MapMeasureNative.jni_Dispose(mMeasureHandle);
	}
}
