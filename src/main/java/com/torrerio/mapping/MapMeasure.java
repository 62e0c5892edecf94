/*
 * Turns taps on a map into measurement nodes and draws the running angle, length or area beside
 * them. setAction clears earlier state, then picks a polyline or polygon shape and the matching
 * native measure type. onMultiTouch routes down, move and up events, and a tap that stays within 5
 * pixels adds one node to the drawn shape, in pixels, and one to the native measurer, in map
 * coordinates. The boolean the native touch call returns decides whether onDraw draws a result
 * label. A style set by setMeasureStyle reaches a shape only when setAction next creates one.
 */
package com.torrerio.mapping;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Toolkit;

import java.text.NumberFormat;

/**
 * 地图测量器管理类
 */
class MapMeasure {
	/**
	 * Native measurer handle from jni_New, passed to every MapMeasureNative call until dipose
	 * releases it.
	 */
	private long mMeasureHandle = 0;
	private Shape mMeasureShape = null;
	private Map mMap = null;
	private Action mAction = null;
	/**
	 * Set from jni_OnTouch after each added node and reset by clear; while false,
	 * showMeasrueReslut draws no label.
	 */
	private boolean isGeoFull = false;
	/**
	 * Armed on touch down and disarmed once the finger drifts more than 5 pixels or a node is
	 * added, so only a tap adds a node.
	 */
	private boolean isAddReady = false;
	/**
	 * onTouchUp sets this back to true after every up event, so setAddNewEnable(false) blocks only
	 * the next tap.
	 */
	private boolean isAddNewEnable = true;
	private Paint mMeasureResultPaint = null;
	private MapEditStyle mStyle = null;
	/**
	 * First pointer's pixel position at touch down, the origin for the drift test.
	 */
	private PointF mTouchPoint = new PointF();
	/**
	 * Map coordinates of the last added node; the label is anchored here and converted to pixels
	 * on each draw, so it follows the map.
	 */
	private Point2D mCurrentPoint = new Point2D();
	
	/**
	 * Default-locale formatter fixed to two decimals, so 1234.5 shows as 1,234.50 in an English
	 * locale.
	 */
	private NumberFormat mNumberFormater = null;
	
	public static final int MeasureArea = 0;
	public static final int MeasureLength = 1;
	public static final int MeasureAngle = 2;
	/**
	 * 加载指定的地图创建一个地图量算器，该地图就是地图量算器所要显示量算结果的地图。
	 * @param map 地图
	 */
	public MapMeasure(Map map) {
		if (map == null)
			throw new NullPointerException("Map is null");
		mMap = map;
		mMeasureHandle = MapMeasureNative.jni_New();
		mMeasureResultPaint = new Paint();
		mNumberFormater = NumberFormat.getInstance();
		mNumberFormater.setMinimumFractionDigits(2);
		mNumberFormater.setMaximumFractionDigits(2);
	}
	
	/**
	 * 设置当前量算器的量算模式
	 * @param action
	 * @see Action
	 */
	public void setAction(Action action){
		mAction = action;
		// Clearing first resets the old shape and the native measurement before the new mode takes
		// over.
		clear();
		if (action.equals(Action.MEASUREANGLE)) {
			mMeasureShape = new PolyLineShape(mMap);
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureAngle);
		}
		else if (action.equals(Action.MEASURELENGTH)) {
			mMeasureShape = new PolyLineShape(mMap);
			// Length and area pass the map's projected coordinate system to the measurer; angle
			// mode sets none.
			MapMeasureNative.jni_SetPrjCoordSys(mMeasureHandle, InternalHandle.getHandle(mMap.getPrjCoordSys()));
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureLength);
		}
		else if (action.equals(Action.MEASUREAREA)){
			mMeasureShape = new PolygonShape(mMap);
			MapMeasureNative.jni_SetPrjCoordSys(mMeasureHandle, InternalHandle.getHandle(mMap.getPrjCoordSys()));
			MapMeasureNative.jni_SetMeasureType(mMeasureHandle, MeasureArea);
		}
		else{
			// Any other action is stored as Action.NULL, and no new shape is created.
			mAction = Action.NULL;
		}
		if (mMeasureShape!=null) {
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
	
	/**
	 * 多点触控事件监听
	 * @param event
	 * @return
	 */
	public boolean onMultiTouch(MotionEvent event) {
		// Masking strips the pointer index bits, so a second finger's down and up land in the
		// empty cases and are ignored.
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
			// The shape keeps the pixel point for drawing, while the native measurer gets the same
			// point in map coordinates.
			mMeasureShape.addPoint(new com.torrerio.data.Point(x, y));
			isAddReady = false;
			Point2D pt = mMap.pixelToMap(new com.torrerio.data.Point(x, y));
			isGeoFull = MapMeasureNative.jni_OnTouch(mMeasureHandle, pt.getX(), pt.getY());
			mCurrentPoint = pt;
		}
		isAddNewEnable = true;
		return true;
	}
	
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
				// Each interior node is a vertex between its two neighbours. The loop runs from
				// the second-last node down to index 1, so 4 nodes give i = 2 then 1, and fewer
				// than 3 nodes draw nothing.
				for (int i = pts.length-2; i > 0; i--) {
					Point center = pts[i];
					double angle = Toolkit.calcAngleWithLines(center, pts[i+1], center, pts[i-1]);
					result = makeShowResult("Current_Angle", mNumberFormater.format(angle), "Unit_Angle");
					mMeasureResultPaint.setColor(Color.argb(127, 0, 0, 0));
					RectF rect = new RectF();
					// The half-transparent box starts 5 pixels right of and below the vertex, is
					// 20 pixels high and text width plus 10 wide. The white baseline sits 20
					// pixels down.
					rect.left = center.getX()+5; rect.top = center.getY()+5;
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
					// Areas above one million switch to the kilometre unit key, so 2500000 shows
					// as 2.50, and exactly 1e6 stays in metres.
					if (area > 1e6) {
						result = makeShowResult("Current_Area", mNumberFormater.format(area/1e6), "Unit_Area_KiloMeter");
					}
					else{
						result = makeShowResult("Current_Area", mNumberFormater.format(area), "Unit_Area_Meter");
					}
				}else{
					if (mAction == Action.MEASURELENGTH) {
						double length = MapMeasureNative.jni_GetCurrentLength(mMeasureHandle);
						// Lengths above 1000 are divided by 1000, so 1500 shows as 1.50 with the
						// kilometre unit, and exactly 1000 stays in metres.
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
		// Both keys are looked up in the mapping_resources table, and the result joins tip, value,
		// a space and the unit.
		String tip = InternalResource.loadString("", info, "mapping_resources");
		String strUnit = InternalResource.loadString("", unit, "mapping_resources");
		return tip+value+" "+strUnit;
	}
	
	/**
	 * 获取最后一次量算的角度值
	 * 
	 * @return double 当前量算角度值
	 */
	public double getCurrentAngle() {
		return MapMeasureNative.jni_GetCurrentAngle(mMeasureHandle);
	}
	
	/**
	 * 获取最后一次量算的长度值
	 * 
	 * @return double 当前量算长度值
	 */
	public double getCurrentLength() {
		return MapMeasureNative.jni_GetCurrentLength(mMeasureHandle);
	}
	
	/**
	 * 获取最后一次量算面积的值
	 * 
	 * @return double 当前量算的面积的值
	 */
	public double getCurrentArea() {
		return MapMeasureNative.jni_GetCurrentArea(mMeasureHandle);
	}
	/**
	 * 刷新地图量算器
	 */
	public void refresh(){
		if (mMeasureShape != null ) {
			mMeasureShape.refresh();
		}
	}
	/**
	 * 清除最后一次量算的结果。
	 * 
	 * @return boolean 始终返回true
	 */
	public boolean clear() {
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
	public boolean dipose() {
		clear();
		mMeasureShape = null;
		return MapMeasureNative.jni_Dispose(mMeasureHandle);
	}
}
