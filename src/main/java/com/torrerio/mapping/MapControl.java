/*
 * Wraps one inner map control and passes nearly every call to it. The constructors pick the inner
 * implementation once: MapControl2 when Environment.isOpenGLMode() is true, MapControl1 otherwise.
 * That control is added as a full-size child, and listener, action, editing, styling, magnifier,
 * plot and animation calls then go straight through to it. A MapView attached through setMapView
 * gets initNavi run before any navigation object is returned, and the inner Map is given the same
 * view. Delegating methods assume the inner control exists, but the context-only constructors skip
 * it in edit mode.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torrerio.data.Color;
import com.torrerio.data.Environment;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;

import java.io.File;

/**
 * <p>
 * UGC Mobile MapControl 组件，作为地图浏览窗口，负责显示地图内容。
 * </p>
 */
public class MapControl extends FrameLayout {

	/**
	 * Set only through setMapView; while it is null, the navigation getters skip the initNavi
	 * step.
	 */
	private MapView mMapView = null;
	/**
	 * The single target of all forwarded calls; it stays null when init skipped it in edit mode.
	 */
	private AbstractMapControl mMapControl;

	/**
	 * Package-visible flag read by getIsMapinertia; setMapInertiaEnabled does not change it,
	 * because it goes to the inner control.
	 */
	boolean mIsMapinertia = false;

	public MapControl(Context context) {
		super(context);
		init(context);
	}

	public MapControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MapControl(Context context, Workspace workspace) {
		super(context);
		init(context, workspace);
	}

	/**
	 * 获取是否为有惯性的地图
	 * 
	 * @return 是否为有惯性地图
	 */
	public boolean getIsMapinertia() {
		return mIsMapinertia;
	}

	/**
	 * In edit mode no inner control is made, so only setMapView, setMapOverlay and getMapOverlay,
	 * which test for null, stay usable.
	 */
	private void init(Context context) {
		if (!this.isInEditMode()) // 必须加这个判断，否则在ADT中不能预览
		{

			// The mode is read only at construction, so changing it later does not swap the inner
			// control.
			if (Environment.isOpenGLMode()) {
				mMapControl = new MapControl2(context);		
			} else {
				mMapControl = new MapControl1(context);				
			}
			LayoutParams paramsMap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addView(mMapControl, paramsMap);
		}
	}

	/**
	 * Unlike init(Context), this has no edit-mode check; the workspace goes straight into the
	 * inner control's constructor.
	 */
	private void init(Context context, Workspace workspace) {

		if (Environment.isOpenGLMode()) {
			mMapControl = new MapControl2(context, workspace);			
			
		} else {
			mMapControl = new MapControl1(context, workspace);
			
		}
		
		// MATCH_PARENT in both directions makes the inner control fill this frame.
		FrameLayout.LayoutParams paramsMap = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(mMapControl, paramsMap);
		
	}

	/*
	 * 获得控件的GestureDetector对象
	 */
	public GestureDetector getGestureDetector() {
		// Returns the inner control's detector, which setGestureDetector and deleteGestureDetector
		// act on.
		return mMapControl.getGestureDetector();
	}

	/**
	 * 输出地图到指定位图。
	 * 
	 * @param bitmap
	 *            指定被输出的位图。
	 * @return 是否输出成功
	 */
	public boolean outputMap(Bitmap bitmap) {
		// Fills the caller's bitmap; the success flag comes from the inner control.
		return mMapControl.outputMap(bitmap);
	}

	public Navigation getNavigation() {
		
		// initNavi runs on the attached MapView before each navigation getter returns; with no
		// view attached, the inner object is returned without that step.
		if (mMapView != null) {
			mMapView.initNavi();
		}
		return mMapControl.getNavigation();
	}

	/**
	 * 获取二维导航对象Navigation2
	 */
	public Navigation2 getNavigation2() {
		// Same initNavi step as getNavigation, for the two-dimensional object.
		if (mMapView != null) {
			mMapView.initNavi();
		}
		return mMapControl.getNavigation2();
	}

	/**
	 * 获取三维导航对象Navigation3
	 */
	public Navigation3 getNavigation3() {
		// Same initNavi step as getNavigation, for the three-dimensional object.
		if (mMapView != null) {
			mMapView.initNavi();
		}
		return mMapControl.getNavigation3();
	}

	/**
	 * 添加具有惯性的地图监听器
	 * 
	 * @param mapInertiaListener
	 *            {@link MapInertiaListener}
	 */
	public void setMapInertiaListener(MapInertiaListener mapInertiaListener) {
		// Only forwarded; the local mIsMapinertia flag is left as it is.
		mMapControl.setMapInertiaListener(mapInertiaListener);
	}

	/**
	 * 删除具有惯性的地图监听器
	 * 
	 * @param mapInertiaListener
	 *            {@link MapInertiaListener}
	 * 
	 * @return 删除成功放回true
	 */
	public boolean removeMapInertiaListener(
			MapInertiaListener mapInertiaListener) {
		// The boolean is the inner control's answer on whether it removed the listener.
		return mMapControl.removeMapInertiaListener(mapInertiaListener);
	}

	/**
	 * 添加几何对象重绘监听者。
	 * 
	 * @param paintProfileListener
	 *            PaintProfileListener 监听者。
	 */
	public void setPaintProfileListener(
			PaintProfileListener paintProfileListener) {
		// This and the other set-style listener methods below forward one listener and return
		// nothing.
		mMapControl.setPaintProfileListener(paintProfileListener);
	}

	/**
	 * 添加制图状态变化监听者。
	 * 
	 * @param editStatusListener
	 *            EditStatusListener 监听者。
	 */
	public void setEditStatusListener(EditStatusListener editStatusListener) {
		mMapControl.setEditStatusListener(editStatusListener);
	}

	/**
	 * 删除制图状态变化的监听者。
	 * 
	 * @param editStatusListener
	 * @return 如果成功删除监听者，那么就返回true，否则false。
	 */
	public boolean removeEditStatusListener(
			EditStatusListener editStatusListener) {
		return mMapControl.removeEditStatusListener(editStatusListener);
	}

	/**
	 * @param 添加Action改变的监听者。
	 */
	public void addActionChangedListener(
			ActionChangedListener actionChangedListener) {
		// Add and remove pairs go to matching methods on the inner control; each remove returns
		// the inner control's result.
		mMapControl.addActionChangedListener(actionChangedListener);
	}

	/**
	 * @param 删除Action改变的监听者。
	 */
	public boolean removeActionChangedListener(
			ActionChangedListener actionChangedListener) {
		return mMapControl.removeActionChangedListener(actionChangedListener);
	}

	/**
	 * 添加测量监听者。
	 * 
	 * @param measureStateListener
	 *            MeasureStateListener 监听者。
	 */
	public void addMeasureStateListener(
			MeasureStateListener measureStateListener) {
		mMapControl.addMeasureStateListener(measureStateListener);
	}

	/**
	 * 删除测量监听者。
	 * 
	 * @param measureStateListener
	 *            需要被删除的测量监听者。
	 * @return 是否删除成功。
	 */
	public boolean removeMeasureStateListener(
			MeasureStateListener measureStateListener) {
		return mMapControl.removeMeasureStateListener(measureStateListener);
	}

	/**
	 * 添加测量对象监听者。
	 * 
	 * @param measureListener
	 *            MeasureListener 监听者。
	 */
	public void addMeasureListener(MeasureListener measureListener) {
		mMapControl.addMeasureListener(measureListener);
	}

	/**
	 * 删除测量对象监听者。
	 * 
	 * @param measureListener
	 *            需要被删除的测量对象监听者。
	 * @return 是否删除成功。
	 */
	public boolean removeMeasureListener(MeasureListener measureListener) {
		return mMapControl.removeMeasureListener(measureListener);
	}

	/**
	 * 设置地图绘制前的回调
	 * 
	 * @param beforMapDrawListener
	 *            BeforMapDrawListener 绘制回调。
	 */
	public void setBeforMapDrawListener(
			BeforMapDrawListener beforMapDrawListener) {
		mMapControl.setBeforMapDrawListener(beforMapDrawListener);
	}

	/**
	 * 添加Undo状态变化监听者。
	 * 
	 * @param undoStateChangeListener
	 */
	public void addUndoStateChangeListener(
			UndoStateChangeListener undoStateChangeListener) {
		mMapControl.addUndoStateChangeListener(undoStateChangeListener);
	}

	/**
	 * 删除Undo状态变化监听者。
	 * 
	 * @param undoStateChangeListener
	 */
	public boolean removeUndoStateChangeListener(
			UndoStateChangeListener undoStateChangeListener) {
		return mMapControl.removeUndoStateChangeListener(undoStateChangeListener);
	}

	/**
	 * 添加将要显示地图参数监听者。
	 * 
	 * @param mapParameterChangedListener
	 */
	public void setMapParamChangedListener(
			MapParameterChangedListener mapParameterChangedListener) {
		mMapControl.setMapParamChangedListener(mapParameterChangedListener);
	}

	/**
	 * 删除显示地图参数监听者。
	 * 
	 * @param mapParameterChangedListener
	 */
	public boolean removeMapParamChangedListener(
			MapParameterChangedListener mapParameterChangedListener) {
		return mMapControl.removeMapParamChangedListener(mapParameterChangedListener);
	}

	/**
	 * 添加配置改变的监听者。
	 * 
	 * @param configurationChangedListener
	 */
	public void setConfigurationChangedListener(
			ConfigurationChangedListener configurationChangedListener) {
		mMapControl.setConfigurationChangedListener(configurationChangedListener);
	}
	/**
	 * 以某一点屏幕坐标为中心点选择 Layer 上的几何对象。
	 * 
	 * @param x
	 *            要选择的点的水平屏幕坐标。
	 * @param y
	 *            要选择的点的垂直屏幕坐标。
	 * @return 是否选中几何对象。
	 */
	public boolean onSelect(int x, int y) {
		// x and y are screen pixels passed unchanged; any hit testing against the layer happens in
		// the inner control.
		return mMapControl.onSelect(x, y);
	}

	/**
	 * 设置编辑几何对象。
	 * 
	 * @param GeoID
	 * @param editableLayer
	 * @return 是否设定成功
	 */
	public boolean appointEditGeometry(int GeoID, Layer editableLayer) {
		// GeoID identifies the geometry within editableLayer, and both are passed on unchanged.
		return mMapControl.appointEditGeometry(GeoID, editableLayer);
	}

	/**
	 * 移除配置改变的监听者。
	 * 
	 * @param configurationChangedListener
	 */
	public boolean removeConfigurationChangedListener(
			ConfigurationChangedListener configurationChangedListener) {
		return mMapControl
				.removeConfigurationChangedListener(configurationChangedListener);
	}

	/**
	 * @param refreshListener
	 * @return
	 */
	public boolean setRefreshListener(RefreshListener refreshListener) {
		// Unlike the other listener setters, this one returns the inner control's result.
		return mMapControl.setRefreshListener(refreshListener);
	}

	public void setGestureDetector(GestureDetector gsDetector) {
		mMapControl.setGestureDetector(gsDetector);
	}

	/**
	 * 删除手势检测器
	 */
	public void deleteGestureDetector() {
		mMapControl.deleteGestureDetector();
	}

	/**
	 * 获取当前交互动作。
	 * 
	 * @return 当前交互动作
	 */
	public Action getAction() {
		// getAction and getUserAction are separate calls on the inner control and may differ.
		return mMapControl.getAction();
	}

	/**
	 * 获取当前用户交互动作。
	 * 
	 * @return 当前交互动作
	 */
	public Action getUserAction() {
		return mMapControl.getUserAction();
	}

	/**
	 * 提交对数据的操作
	 * 
	 * @return 操作如果成功放回true
	 */
	public boolean submit() {
		// submit and cancel both return the inner control's result unchanged.
		return mMapControl.submit();
	}

	/**
	 * 取消对数据的操作
	 * 
	 * @return 操作成功则为true
	 */
	public boolean cancel() {
		return mMapControl.cancel();
	}

	/**
	 * 设置当前交互动作。
	 * 
	 * @param value
	 *            指定当前交互动作。
	 */
	public void setAction(Action value) {
		mMapControl.setAction(value);
	}

	/**
	 * 获取地图当前对象选择容限。
	 * 
	 * @return 当前对象选择容限
	 */
	public double getSelectionTolerance() {
		return mMapControl.getSelectionTolerance();
	}

	/**
	 * 设置地图当前对象选择容限。
	 * 
	 * @param value
	 *            当前对象选择容限
	 */
	public void setSelectionTolerance(double value) {
		// The tolerance is forwarded as given, with no range check here.
		mMapControl.setSelectionTolerance(value);
	}

	/**
	 * 获取当前地图的对象选择模式。
	 * 
	 * @return 对象选择的模式 {@link SelectionMode}
	 */
	public SelectionMode getSelectionMode() {
		return mMapControl.getSelectionMode();
	}

	/**
	 * 设置当前对象选择的模式。
	 * 
	 * @param selectionMode
	 *            选择对象的模式 {@link SelectionMode}
	 */
	public void setSelectionMode(SelectionMode selectionMode) {
		mMapControl.setSelectionMode(selectionMode);
	}

	/**
	 * 设置几何对象绘制和编辑过程中的捕捉设置。
	 * 
	 * @param value
	 *            捕捉设置 {@link SnapSetting}
	 */
	public void setSnapSetting(SnapSetting value) {
		mMapControl.setSnapSetting(value);
	}

	/**
	 * 获取捕捉设置属性
	 * 
	 * @return 当前MapControl的捕捉设置 {@link SnapSetting}
	 */
	public SnapSetting getSnapSetting() {
		return mMapControl.getSnapSetting();
	}

	/**
	 * 获取地图控件的 Collector 对象。Collector提供完善的图形编辑功能。例如几何对象的绘制操作、顶点操作以及几何对象的删除等功能。在调用图形编辑的各种功能时，
	 * 是由Collector 来调度的，Collector 是完成各种图形编辑功能的总
	 * 枢。关于Collector的具体使用请参考Collector的帮助文档。
	 * 
	 * @return Collector 对象 {@link Collector}
	 */
	public Collector getCollector() {
		// The Collector comes from the inner control, so it belongs to the implementation chosen
		// at construction.
		return mMapControl.getCollector();
	}

	/**
	 * 获取地图对象。
	 */
	public Map getMap() {
		// The Map is owned by the inner control; setMapView gives this same Map the attached view.
		return mMapControl.getMap();
	}

	/**
	 * 获取地图显示控件的高度。
	 * 
	 * @return 当前地图高度
	 */
	public int getMapHeight() {
		return mMapControl.getMapHeight();
	}

	/**
	 * 获取地图显示控件的宽度。
	 * 
	 * @return 当前地图宽度
	 */
	public int getMapWidth() {
		return mMapControl.getMapWidth();
	}

	/**
	 * 释放所有资源。
	 */
	public void dispose() {
		// Only the inner control is released; mMapView and the child view stay as set.
		mMapControl.dispose();
	}

	/**
	 * 处理多点触控事件
	 * 
	 * @param event
	 *            多点触控事件 {@link MotionEvent}
	 * @return 处理结果
	 */
	public boolean onMultiTouch(MotionEvent event) {
		return mMapControl.onMultiTouch(event);
	}

	/**
	 * 撤销至编辑前状态 （先进后出，依次撤销）
	 * 
	 * @return 撤销结果。
	 */
	public boolean undo() {
		return mMapControl.undo();
	}

	/**
	 * 恢复至编辑后状态（撤销前的编辑状态，先近后出）
	 * 
	 * @return 恢复状态结果。
	 */
	public boolean redo() {
		return mMapControl.redo();
	}

	/**
	 * 将指定平面点动态平移轨迹到屏幕中心，并在指定时间内以线性运动到屏幕中心。
	 * 
	 * @param desPoint
	 *            待平移到屏幕中心的平面点。
	 * @param duration
	 *            经历的时间。
	 * @return
	 */
	public boolean panTo(Point2D desPoint, int duration) {
		// desPoint and duration are passed through; this class does not check the duration's unit
		// or range.
		return mMapControl.panTo(desPoint, duration);
	}

	/**
	 * 动态缩放到指定比例尺，并在指定时间内以线性运动到指定比例尺。
	 * 
	 * @param scale
	 *            目标比例尺。
	 * @param duration
	 *            经历的时间。
	 * @return
	 */
	public boolean zoomTo(double scale, int duration) {
		return mMapControl.zoomTo(scale, duration);
	}

	/**
	 * 取消所有动画效果。
	 * 
	 * @return
	 */
	public boolean cancelAnimation() {
		// Stops animations started by panTo and zoomTo on the inner control and returns its
		// result.
		return mMapControl.cancelAnimation();
	}

	/**
	 * 获取正在编辑的几何对象所在的图层。
	 * 
	 * @return 正在编辑的几何对象所在图层 {@link Layer}
	 */
	public Layer getEditLayer() {
		return mMapControl.getEditLayer();
	}

	/**
	 * 删除当前编辑的几何对象。
	 * 
	 * @return
	 */
	public boolean deleteCurrentGeometry() {
		return mMapControl.deleteCurrentGeometry();
	}

	/**
	 * 获取当前选中的几何对象。
	 * 
	 * @return 当前选中的几何对象
	 */
	public Geometry getCurrentGeometry() {
		return mMapControl.getCurrentGeometry();
	}

	/**
	 * @param geometrySelectedListener
	 */
	public void addGeometrySelectedListener(
			GeometrySelectedListener geometrySelectedListener) {
		mMapControl.addGeometrySelectedListener(geometrySelectedListener);
	}

	/**
	 * @param geometrySelectedListener
	 */
	public void removeGeometrySelectedListener(
			GeometrySelectedListener geometrySelectedListener) {
		mMapControl.removeGeometrySelectedListener(geometrySelectedListener);
	}

	/**
	 * @param geometrySelectedListener
	 */
	public void setStaticGeometrySelectedListener(
			GeometrySelectedListener geometrySelectedListener) {
		// Forwards to the inner control's setGeometrySelectedListener, a different method from the
		// add and remove pair above.
		mMapControl.setGeometrySelectedListener(geometrySelectedListener);
	}
	
	/**
	 * @param geometryDeletingListener
	 */
	public void addGeometryDeletingListener(
			GeometryDeletingListener geometryDeletingListener) {
		mMapControl.addGeometryDeletingListener(geometryDeletingListener);
	}

	/**
	 * @param geometryDeletingListener
	 */
	public void removeGeometryDeletingListener(
			GeometryDeletingListener geometryDeletingListener) {
		mMapControl.removeGeometryDeletingListener(geometryDeletingListener);
	}

	/**
	 * @param geometryDeletedListener
	 */
	public void addGeometryDeletedListener(
			GeometryDeletedListener geometryDeletedListener) {
		mMapControl.addGeometryDeletedListener(geometryDeletedListener);
	}

	/**
	 * @param geometryDeletedListener
	 */
	public void removeGeometryDeletedListener(
			GeometryDeletedListener geometryDeletedListener) {
		mMapControl.removeGeometryDeletedListener(geometryDeletedListener);
	}

	/**
	 * @param geometryAddedListener
	 */
	public void addGeometryAddedListener(
			GeometryAddedListener geometryAddedListener) {
		mMapControl.addGeometryAddedListener(geometryAddedListener);
	}

	/**
	 * @param geometryAddedListener
	 */
	public void removeGeometryAddedListener(
			GeometryAddedListener geometryAddedListener) {
		mMapControl.removeGeometryAddedListener(geometryAddedListener);
	}

	/**
	 * @param geometryModifyingListener
	 */
	public void addGeometryModifyingListener(
			GeometryModifyingListener geometryModifyingListener) {
		mMapControl.addGeometryModifyingListener(geometryModifyingListener);
	}

	/**
	 * 设置线型或者面型后续绘制路径及已绘制路径的线宽
	 * @param width 线宽
	 */
	public void setStrokeWidth(double width) {
		// Styling values are not cached here, so each getter in this group reads the current value
		// back from the inner control.
		mMapControl.setStrokeWidth(width);
	}

	/**
	 * 获取线型或者面型对象在绘制或编辑过程中的笔宽
	 * @return 笔宽
	 */
	public double getStrokeWidth() {
		return mMapControl.getStrokeWidth();
	}

	/**
	 * 设置线型或者面型后续绘制路径及已绘制路径的线颜色以及默认点颜色
	 * @param color 颜色值
	 */
	public void setStrokeColor(int color) {
		mMapControl.setStrokeColor(color);
	}

	/**
	 * 获取线型或者面型对象在绘制或编辑过程中的线颜色或者默认点颜色
	 * @return 颜色值
	 */
	public int getStrokeColor() {
		return mMapControl.getStrokeColor();
	}

	/**
	 * 设置面型后续绘制路径及已绘制路径的填充颜色
	 * @param color 颜色值
	 */
	public void setStrokeFillColor(int color) {
		mMapControl.setStrokeFillColor(color);
	}

	/**
	 * 获取面型对象在绘制或编辑过程中的填充颜色
	 * @return 颜色值
	 */
	public int getStrokeFillColor() {
		return mMapControl.getStrokeFillColor();
	}

	/**
	 * 设置线型或者面型及参数点后续绘制路径及已绘制路径的正常点的颜色
	 * @param color 颜色值
	 */
	public void setNodeColor(int color) {
		mMapControl.setNodeColor(color);
	}

	/**
	 * 获取线型或者面型对象在绘制或编辑过程中的正常点颜色
	 * @return 正常点颜色
	 */
	public int getNodeColor() {
		return mMapControl.getNodeColor();
	}

	/**
	 * 设置线型或者面型及参数点后续绘制路径及已绘制路径的正常点的大小
	 * @param size 大小
	 */
	public void setNodeSize(double size) {
		mMapControl.setNodeSize(size);
	}

	/**
	 * 获取线型或者面型对象在绘制或编辑过程中的正常点大小
	 * @return 大小
	 */
	public double getNodeSize() {
		return mMapControl.getNodeSize();
	}

	/**
	 * 设置需要选择或者编辑的物体颜色
	 * @param color 颜色值
	 */
	public void setObjectColor(int color) {
		mMapControl.setObjectColor(color);
	}

	/**
	 * 获取选择或者编辑过程中的物体颜色
	 * @return 颜色值
	 */
	public int getObjectColor() {
		return mMapControl.getObjectColor();
	}

	/**
	 * 设置需要选择或者编辑的物体线宽
	 * @param width 线宽
	 */
	public void setObjectWidth(double width) {
		mMapControl.setObjectWidth(width);
	}

	/**
	 * 获取选择或者编辑过程中的物体线宽
	 * @return 线宽
	 */
	public double getObjectWidth() {
		return mMapControl.getObjectWidth();
	}

	/**
	 * @param geometryModifyingListener
	 */
	public void removeGeometryModifyingListener(
			GeometryModifyingListener geometryModifyingListener) {
		mMapControl.removeGeometryModifyingListener(geometryModifyingListener);
	}

	/**
	 * @param geometryModifiedListener
	 */
	public void addGeometryModifiedListener(
			GeometryModifiedListener geometryModifiedListener) {
		mMapControl.addGeometryModifiedListener(geometryModifiedListener);
	}

	/**
	 * @param geometryModifiedListener
	 */
	public void removeGeometryModifiedListener(
			GeometryModifiedListener geometryModifiedListener) {
		mMapControl.removeGeometryModifiedListener(geometryModifiedListener);
	}

	/**
	 * 设置放大镜开关
	 * 
	 * @param value
	 *            设置控件值 为true则放大，为false则不放大
	 */
	public void setMagnifierEnabled(boolean value) {
		mMapControl.setMagnifierEnabled(value);
	}

	/**
	 * 获取控件的放大镜开关状态
	 * 
	 * @return 获取控件当前放大镜状态
	 */
	public boolean isMagnifierEnabled() {
		return mMapControl.isMagnifierEnabled();
	}

	/**
	 * 设置放大镜半径。
	 * 
	 * @param radius
	 *            放大镜半径
	 */
	public void setMagnifierRadius(int radius) {
		mMapControl.setMagnifierRadius(radius);
	}

	/**
	 * 返回放大镜中心点叉丝颜色
	 * 
	 * @return 放大镜中心点叉丝颜色
	 */
	public Color getMagnifierCrossColor() {
		// The inner control deals in packed int colors, so this wraps the int in a new Color on
		// every call.
		return new Color(mMapControl.getMagnifierCrossColor());
	}

	/**
	 * 设置放大镜中心点叉丝颜色
	 * 
	 * @param color
	 *            放大镜中心点叉丝颜色
	 */
	public void setMagnifierCrossColor(Color color) {
		// color must not be null, because getRGBA is called on it before forwarding.
		mMapControl.setMagnifierCrossColor(color.getRGBA());
	}

	/**
	 * 返回放大镜半径
	 * 
	 * @return
	 */
	public int getMagnifierRadius() {
		return mMapControl.getMagnifierRadius();
	}

	/**
	 * 设置当前标号。如果为-1则说明选择的标号无效
	 * 
	 * @param libraryID
	 * @param symbolCode
	 */
	public void setPlotSymbol(long libraryID, long symbolCode) {
		// Both IDs are forwarded unchanged, including the invalid marker -1.
		mMapControl.setPlotSymbol(libraryID, symbolCode);
	}

	/**
	 * 添加标号库。返回标号库的ID。失败则返回-1
	 * 
	 * @param plotLibraryPath
	 * @return 标号库ID。若失败则返回-1
	 */
	public long addPlotLibrary(String plotLibraryPath) {
		// Null paths, names not ending exactly in ".plot" (so "sym.PLOT" fails) and missing files
		// all return -1 without reaching the inner control.
		if (plotLibraryPath != null && plotLibraryPath.endsWith(".plot")) {
			File file = new File(plotLibraryPath);
			if (file.exists()) {
				return mMapControl.addPlotLibrary(plotLibraryPath);
			}
		}

		return -1;
	}

	/**
	 * 移除标号库
	 * 
	 * @param libraryID
	 */
	public void removePlotLibrary(long libraryID) {
		mMapControl.removePlotLibrary(libraryID);
	}

	/**
	 * Package-private hooks from here down forward rendering steps for other classes in this
	 * package.
	 */
	double GetCacheMapAngle() {
		return mMapControl.GetCacheMapAngle();
	}

	void reset() {
		mMapControl.reset();
	}

	void refresh() {
		mMapControl.refresh();
	}

	void refreshCallback() {
		mMapControl.refreshCallback();
	}

	void draw() {
		mMapControl.draw();
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		// Registers the listener on both the inner control and this frame, so touches handled by
		// either view reach it.
		mMapControl.setOnTouchListener(l);
		super.setOnTouchListener(l);
	}

	/**
	 * Static forwarders let package code holding a MapControl reach the protected instance
	 * methods.
	 */
	protected static void draw(MapControl instance) {
		instance.draw();
	}

	protected static void setDynBitmap(MapControl instance, Bitmap bitmap,
			int frontOrBack) {
		// frontOrBack is passed through untouched, and its handling lies in the inner control.
		instance.setDynBitmap(bitmap, frontOrBack);
	}

	protected void setDynBitmap(Bitmap bitmap, int frontOrBack) {
		mMapControl.setDynBitmap(bitmap, frontOrBack);
	}

	protected static void setDeltaXY(MapControl instance, float deltaX,
			float deltaY) {
		instance.setDeltaXY(deltaX, deltaY);
	}

	protected void setDeltaXY(float deltaX, float deltaY) {
		// The offsets go to the inner control as floats, with no scaling here.
		mMapControl.setDeltaXY(deltaX, deltaY);
	}

	protected static void setDynScale(MapControl instance, float scale) {
		instance.setDynScale(scale);
	}

	protected void setDynScale(float scale) {
		mMapControl.setDynScale(scale);
	}

	protected static void setDynDownXY(MapControl instance, float deltaX,
			float deltaY) {
		instance.setDynDownXY(deltaX, deltaY);
	}

	protected void setDynDownXY(float deltaX, float deltaY) {
		mMapControl.setDynDownXY(deltaX, deltaY);
	}

	/**
	 * Public, unlike the protected setDyn methods around it.
	 */
	public int getDynCount() {
		return mMapControl.getDynCount();
	}

	// mapControl 内部接口
	void setMapView(MapView mapView) {
		// Stored first so the navigation getters can use it even with no inner control; the Map
		// gets the view only when an inner control exists.
		mMapView = mapView;
		
		if (mMapControl != null) {
			mMapControl.getMap().setMapView(mapView);
		}
	}

	void setMapOverlay(boolean bIsMapOverlay) {
		if (mMapControl != null) {
			// The flag is written on the inner control before its setMapOverlay runs, so
			// getMapOverlay already reports the new value during that call.
			mMapControl.mIsMapOverlay = bIsMapOverlay;
			mMapControl.setMapOverlay(bIsMapOverlay);
		}
	}

	// 查询是否设置了地图叠加
	boolean getMapOverlay() {
		// Reports false when no inner control was created.
		return mMapControl == null ? false : mMapControl.mIsMapOverlay;
	}

	/**
	 * 设置地图惯性功能启用
	 * 
	 * @param isEnable
	 *            如果为true则说明开启地图惯性功能
	 */
	public void setMapInertiaEnabled(boolean isEnable) {
		// Goes to the inner control only; mIsMapinertia is not changed.
		mMapControl.setMapInertiaEnabled(isEnable);
	}
	
	public void addTouchPoint(Point pntTouch) {
		// The point is passed through as given, with no conversion here.
		mMapControl.addTouchPoint(pntTouch);
	}

	/**
	 * 启用旋转功能。
	 * 
	 * @param value
	 *            对应启用或不启用指针。
	 */
	public void enableRotateTouch(boolean value) {
		// Outside OpenGL mode the call is ignored without notice, so only MapControl2 ever
		// receives it.
		if (Environment.isOpenGLMode()) {			
			mMapControl.enableRotateTouch(value);
		}
	}

	/**
	 * 启用倾斜功能。
	 * 
	 * @param value
	 *            对应启用或不启用指针。
	 */
	public void enableSlantTouch(boolean value) {
		// Same rule as enableRotateTouch: it is forwarded only in OpenGL mode.
		if (Environment.isOpenGLMode()) {			
			mMapControl.enableSlantTouch(value);
		}
	}
}
