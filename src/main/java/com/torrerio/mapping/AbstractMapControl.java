/*
 * Provides the abstract base for an Android map view built on SurfaceView. It holds a native
 * control handle, measure-state listeners, a before-draw callback and a few flags, and declares
 * the API a concrete map control must supply: map access, edit styles, magnifier, selection,
 * measuring, animation, listeners, plotting, navigation and undo/redo. Calls into native code go
 * through MapControl2Native with the handle and are skipped while the handle is 0. initMapStatus
 * replays status operations queued on the Map returned by getMap, oldest first. The
 * geometry-selected listener lives in a static field, so one setting is shared by every instance.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.collector.Collector;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;

import java.util.Vector;

public abstract class AbstractMapControl extends SurfaceView {
    /**
     * Static, so it holds one listener for the whole process: a call to
     * setGeometrySelectedListener on any instance replaces the listener for all instances.
     */
    static GeometrySelectedListener mStaticGeometrySelectedListener = null;

    /**
     * Starts true. In this class only setMapInertiaEnabled changes it, and nothing here reads it.
     */
    boolean mMapInertiaEnabled = true;

    // 控件指针
    protected volatile long mTouchWnd = 0;

    // 测量监听器列表
    protected Vector<MeasureStateListener> mMeasureStateListeners = new Vector<MeasureStateListener>();

    // beforMap 回调
    protected BeforMapDrawListener mBeforMapDrawListener = null;

    /**
     * Both flags start false and are package-private. No method in this class changes them.
     */
    boolean mIsCreated = false;
    boolean mIsMapOverlay = false;

    public AbstractMapControl(Context context) {
        super(context);
    }

    /**
     * 获得控件指针
     *
     * @return 控件指针
     */
    long getHandle() {
        // May return 0 when the native control has not been set, so callers must check before
        // passing it to native code.
        return mTouchWnd;
    }

    ////////////////////////////////////////////////
    /**
     * 增加测量状态改变的监听器。
     *
     * @param measureStateListener 测量状态改变的监听器。
     */
    public void addMeasureStateListener(MeasureStateListener measureStateListener) {
        // A null listener is ignored without error. The contains check skips a listener that is
        // already registered, so registering it twice still leaves one entry, and a single remove
        // call unregisters it.
        if (measureStateListener != null) {
            if (!this.mMeasureStateListeners.contains(measureStateListener)) {
                this.mMeasureStateListeners.add(measureStateListener);
            }
        }
    }

    /**
     * 删除测量状态改变的监听器。
     *
     * @param measureStateListener 需要删除的测量状态改变的监听器。
     * @return 如果移除指定的事件监听返回 {@code true}；否则返回 {@code false}。
     */
    public boolean removeMeasureStateListener(MeasureStateListener measureStateListener) {
        boolean result = false;
        if (measureStateListener != null) {
            // indexOf matches by equals. The method returns false for null or for a listener that
            // is not registered, and true only after an entry was removed.
            int index = this.mMeasureStateListeners.indexOf(measureStateListener);
            if (index != -1) {
                this.mMeasureStateListeners.remove(index);
                result = true;
            }
        }
        return result;
    }

    ////////////////////////////////////////////////
    /**
     * 设置在地图绘制前的回调接口。
     */
    public void setBeforMapDrawListener(BeforMapDrawListener beforeMapDrawListener) {
        // Replaces any earlier callback; passing null clears it.
        this.mBeforMapDrawListener = beforeMapDrawListener;
    }

    /**
     * 刷新屏幕
     */
    void refreshScreen() {
        // postInvalidate may be called from a non-UI thread; the redraw itself happens later on
        // the UI thread.
        postInvalidate();
    }

    /**
     * 几何对象选择变化时回调函数
     */
    public void setGeometrySelectedListener(GeometrySelectedListener listener) {
        // This writes the static field, so it affects every map control, not just this one; null
        // clears it.
        mStaticGeometrySelectedListener = listener;
    }

    protected void setDynBitmap(Bitmap bitmap, int action) {

    }

    protected void setDeltaXY(float x, float y) {

    }

    protected void setDynScale(float scale) {

    }

    protected void setDynDownXY(float x, float y) {

    }

    /**
     * Always 0 at this level; a subclass can override it to report a real count.
     */
    public int getDynCount() {
        return 0;
    }

    public void setMapInertiaEnabled(boolean mapInertiaEnabled) {
        this.mMapInertiaEnabled = mapInertiaEnabled;
    }

    public void addTouchPoint(Point point) {

    }

    // 依次执行地图上缓存的状态操作，执行后移除
    protected void initMapStatus() {
        // Nothing happens if getMap returns null. Otherwise the loop always runs the head of the
        // queue and then removes it, so operations apply in the order they were queued. For
        // example, a queue of [SETSCALE, SETCENTER] calls setScale first and then setCenter. A
        // later operation can override the effect of an earlier one, as SETVIEWBOUNDS after
        // SETSCALE would.
        if (getMap() != null) {
            while (getMap().mMapStatusOperation.size() >= 1) {
                switch (getMap().mMapStatusOperation.get(0).mOperation) {
                    case VIEWENTIRE:
                        getMap().viewEntire();
                        break;
                    case SETCENTER:
                        getMap().setCenter(getMap().mMapStatusOperation.get(0).mCenter);
                        break;
                    case SETSCALE:
                        getMap().setScale(getMap().mMapStatusOperation.get(0).mScale);
                        break;
                    case SETVIEWBOUNDS:
                        getMap().setViewBounds(getMap().mMapStatusOperation.get(0).mViewBounds);
                        break;
                    // An unrecognised operation is still removed below, so the loop always shrinks
                    // the queue and ends.
                    default:
                        break;
                }
                // Removal comes after the operation runs. If a map call throws, the head entry
                // stays queued and the rest are not run.
                getMap().mMapStatusOperation.remove(0);
            }
        }
    }

    /**
     * <p>swtich旋转方向</p>
     *
     * @param enabled MapControl是否响应旋转事件。true：接受滑动操作响应旋转； false：不响应旋转。
     */
    public void enableRotateTouch(boolean enabled) {
        // With no native handle the request is dropped, not stored, so it must be repeated once a
        // handle exists.
        if (mTouchWnd != 0) {
            MapControl2Native.jni_EnableRotateTouch(mTouchWnd, enabled);
        }
    }

    /**
     * <p>swtich斜角方向</p>
     *
     * @param enabled MapControl是否响应斜角事件。true：接受滑动操作响应斜角； false：不响应斜角。
     */
    public void enableSlantTouch(boolean enabled) {
        // Follows the same rule as enableRotateTouch: a zero handle drops the request.
        if (mTouchWnd != 0) {
            MapControl2Native.jni_EnableSlantTouch(mTouchWnd, enabled);
        }
    }

    ////////////////////////////
    /*********************************************************************************************************************
     * 方法
     ********************************************************************************************************************/

    /***********************************************public ***************************************************/

    /**
     * <p>
     * 获取地图对象
     */
    public abstract Map getMap();

    /**
     * 获取地图显示的宽度
     */
    public abstract int getMapWidth();

    /**
     * 获取地图显示的高度
     */
    public abstract int getMapHeight();

    /**
     * <p>
     * 获取地图上当前编辑的矢量对象。
     */
    public abstract Geometry getCurrentGeometry();

    /**
     * <p>
     * 获取当前编辑图层。
     *
     * @return 当前编辑图层。
     */
    public abstract Layer getEditLayer();

    /**
     * <p>
     * 当只有一个图层可选的时候，选中相应的图层，以便对该图层内的对象进行编辑操作。
     *
     * @param geoIndex 几何对象位置索引
     * @param layer    进行编辑对象所在图层
     * @return 如果选中相应图层成功，则返回值为 {@code true}，否则为 {@code false}。
     */
    public abstract boolean appointEditGeometry(int geoIndex, Layer layer);

    /**
     * 输出整幅地图，包括图层及图层上面的实体。
     *
     * @param bmp 用于接收地图的位图对象。
     */
    public abstract boolean outputMap(Bitmap bmp);

    /**
     * <p>
     * 地图控件是否处于叠加模式。
     *
     * @return 如果处于叠加模式则为true,否则为false。
     */
    public abstract boolean getMapOverlay();

    /**
     * <p>
     * 设置是否将 MapControl 放置于其他控件之上。
     *
     * @param enable 是否将 MapControl 放置于其他控件之上。
     */
    public abstract void setMapOverlay(boolean enable);

    /**
     * <p>
     * 删除当前空间对象。
     *
     * @return 如果删除地图控件上的空间对象成功，返回 {@code true}，否则返回 {@code false}。
     */
    public abstract boolean deleteCurrentGeometry();

    /***********************************************edit ***************************************************/

    /**
     * <p>
     * 设置矢量要素的填充色。
     *
     * @param strokefillColor 设置的新填充色。
     */
    public abstract void setStrokeFillColor(int strokefillColor);

    /**
     * <p>
     * 获取矢量要素的填充色。
     *
     * @return 当前矢量要素的填充色。
     */
    public abstract int getStrokeFillColor();

    /**
     * 设置矢量要素的边界宽度。
     *
     * @param StrokeWidth 边界宽度。
     */
    public abstract void setStrokeWidth(double StrokeWidth);

    /**
     * 获取矢量要素的边框宽度。
     *
     * @return 当前矢量要素的边框宽度。
     */
    public abstract double getStrokeWidth();

    /**
     * 设置矢量要素的边框颜色。
     *
     * @param color 用于设置的边框颜色。
     */
    public abstract void setStrokeColor(int color);

    /**
     * 获取矢量要素的边框色。
     *
     * @return 当前矢量要素的边框颜色。
     */
    public abstract int getStrokeColor();

    //Magnifier
    /**
     * <p>获取放大镜中量算线的颜色。
     *
     * @return 当前从放大镜中量算线的颜色。
     */
    public abstract int getMagnifierCrossColor();

    /**
     * Setter paired with getMagnifierCrossColor; the colour is an int.
     */
    public abstract void setMagnifierCrossColor(int color);

    /**
     * <p>获取是否启用放大镜。
     *
     * @return 是否启用放大镜。
     */
    public abstract boolean isMagnifierEnabled();

    /**
     * Setter paired with isMagnifierEnabled.
     */
    public abstract void setMagnifierEnabled(boolean isEnable);

    /**
     * <p>获取放大镜的半径，单位为像素。
     *
     * @return 当前放大镜的半径。
     */
    public abstract int getMagnifierRadius();

    /**
     * <p>设置当前放大镜的半径，单位为像素。
     *
     * @param radius 用于设置的放大镜半径。
     */
    public abstract void setMagnifierRadius(int radius);

    /**
     * <p>获取地图控件捕捉目标质心的相关设置。
     *
     * @return 地图控件捕捉目标质心的相关设置。
     */
    public abstract SnapSetting getSnapSetting();

    /**
     * <p>设置地图控件捕捉目标质心的相关设置。
     *
     * @param snapSetting 用于设置的捕捉目标质心相关的设置。
     */
    public abstract void setSnapSetting(SnapSetting snapSetting);

    /**
     * <p>获取当前矢量要素的节点颜色。
     *
     * @return 当前矢量要素的节点颜色。
     */
    public abstract int getNodeColor();

    /**
     * Setter paired with getNodeColor.
     */
    public abstract void setNodeColor(int color);

    /**
     * <p>获取当前矢量要素的节点大小。
     *
     * @return 当前矢量要素的节点大小。
     */
    public abstract double getNodeSize();

    /**
     * Setter paired with getNodeSize; the size is a double.
     */
    public abstract void setNodeSize(double size);

    /**
     * <p>获取当前矢量要素的颜色。
     *
     * @return 当前复合对象的颜色。
     */
    public abstract int getObjectColor();

    /**
     * Setter paired with getObjectColor.
     */
    public abstract void setObjectColor(int color);

    /**
     * <p>获取当前复合对象的宽度。
     *
     * @return 当前复合对象的宽度。
     */
    public abstract double getObjectWidth();

    /**
     * Setter paired with getObjectWidth.
     */
    public abstract void setObjectWidth(double width);

    /**
     * <p>
     * 设置地图控件的绘制动作。
     *
     * @param action 绘制动作。
     */
    public abstract void setAction(Action action);

    /**
     * <p>
     * 获取地图控件的动作状态。
     *
     * @return 获取地图对象的动作状态。
     */
    public abstract Action getAction();

    /***********************************************select ***************************************************/

    /**
     * <p>
     * 点选选择集。
     *
     * @param x 鼠标在屏幕上的X坐标位置。
     * @param y 鼠标在屏幕上的Y坐标位置。
     * @return 如果在设定容限范围内有对象被选中，返回值为 {@code true}，否则为 {@code false}。
     */
    public abstract boolean onSelect(int x, int y);

    /**
     * <p>
     * 获取地图控件的选择模式。
     *
     * @return 地图控件的选择模式。
     */
    public abstract SelectionMode getSelectionMode();

    /**
     * <p>
     * 设置地图控件的选择模式。
     *
     * @param selectionMode 设置的选择模式。
     */
    public abstract void setSelectionMode(SelectionMode selectionMode);

    /**
     * 获取选择容限
     *
     * @return 选择容限像素值
     */
    public abstract double getSelectionTolerance();

    /**
     * <p>
     * 设置选择容限。
     *
     * @param pixel 选择容限像素值
     */
    public abstract void setSelectionTolerance(double pixel);

    /****************************************Measure**************************************************/
    /**
     * 增加量算监听器。
     *
     * @param measureListener 量算监听器。
     */
    public abstract void addMeasureListener(MeasureListener measureListener);

    /**
     * 删除量算监听器。
     *
     * @param measureListener 量算监听器。
     * @return 如果移除指定的监听器，则返回值为 {@code true}，否则为 {@code false}。
     */
    public abstract boolean removeMeasureListener(MeasureListener measureListener);

    /*****************************************block*****************************************************/
    /**
     * 放大 or 缩小到指定的级别
     *
     * @param zoomTo    目标scale
     * @param animation 动画时间
     */
    public abstract boolean zoomTo(double zoomTo, int animation);

    /**
     * 平移到指定的点
     *
     * @param center    具体点坐标
     * @param animation 动画时间
     */
    public abstract boolean panTo(Point2D center, int animation);

    /**
     * <p>获得用户定制的当前动作。
     *
     * @return 用户定制的当前动作。
     */
    public abstract Action getUserAction();

    /*******************************************Animation********************************************************/
    /**
     * 停止地图动画
     */
    public abstract boolean cancelAnimation();

    /*******************************************Listener********************************************************/
    public abstract void addGeometrySelectedListener(GeometrySelectedListener listener);

    /**
     * The geometry-selected add and remove pair is abstract here, separate from
     * setGeometrySelectedListener, which sets the shared static field directly.
     */
    public abstract void removeGeometrySelectedListener(GeometrySelectedListener listener);

    public abstract void addActionChangedListener(ActionChangedListener listener);

    /**
     * Several remove methods return boolean, while others, such as removeGeometrySelectedListener,
     * return void.
     */
    public abstract boolean removeActionChangedListener(ActionChangedListener listener);

    /**
     * Unlike most setters, this one returns a boolean.
     */
    public abstract boolean setRefreshListener(RefreshListener listener);

    /**
     * The configuration listener is set but removed through a boolean remove method, so one
     * instance is held rather than a list.
     */
    public abstract void setConfigurationChangedListener(ConfigurationChangedListener configListener);

    public abstract boolean removeConfigurationChangedListener(ConfigurationChangedListener configListener);

    public abstract void addGeometryModifiedListener(GeometryModifiedListener listener);

    public abstract void removeGeometryModifiedListener(GeometryModifiedListener listener);

    public abstract void addGeometryModifyingListener(GeometryModifyingListener listener);

    public abstract void removeGeometryModifyingListener(GeometryModifyingListener listener);

    public abstract void addGeometryDeletedListener(GeometryDeletedListener listener);

    public abstract void removeGeometryDeletedListener(GeometryDeletedListener listener);

    public abstract void addGeometryDeletingListener(GeometryDeletingListener listener);

    public abstract void removeGeometryDeletingListener(GeometryDeletingListener listener);

    public abstract void addGeometryAddedListener(GeometryAddedListener listener);

    public abstract void removeGeometryAddedListener(GeometryAddedListener listener);

    public abstract void addUndoStateChangeListener(UndoStateChangeListener listener);

    public abstract boolean removeUndoStateChangeListener(UndoStateChangeListener listener);

    public abstract void setPaintProfileListener(PaintProfileListener listener);

    public abstract void setMapParamChangedListener(MapParameterChangedListener listener);

    public abstract boolean removeMapParamChangedListener(MapParameterChangedListener listener);

    /**
     * Inertia listeners use a set/remove pair. The mMapInertiaEnabled flag above is kept
     * separately from them.
     */
    public abstract void setMapInertiaListener(MapInertiaListener listener);

    public abstract boolean removeMapInertiaListener(MapInertiaListener listener);

    public abstract void setEditStatusListener(EditStatusListener listener);

    public abstract boolean removeEditStatusListener(EditStatusListener listener);

    /*******************************************Plot********************************************************/
    /**
     * 新增标绘库路径
     *
     * @param plotPath 标绘库路径
     */
    public abstract long addPlotLibrary(String plotPath);

    /**
     * 设置当前编辑标绘对象的样式
     */
    public abstract void setPlotSymbol(long plotHandle, long symbolID);

    /**
     * 删除标绘库路径
     */
    public abstract void removePlotLibrary(long plotHandle);

    /*******************************************other********************************************************/
    /**
     * 获取地图操作事件
     */
    public abstract GestureDetector getGestureDetector();

    /**
     * Together with getGestureDetector and deleteGestureDetector, this lets callers replace or
     * drop the detector that handles map gestures.
     */
    public abstract void setGestureDetector(GestureDetector mapGestureDetection);

    public abstract void deleteGestureDetector();

    /**
     * 获取导航服务功能接口。
     *
     * @return 导航接口。
     */
    public abstract Navigation getNavigation();

    /**
     * 获取导航2服务功能接口。
     *
     * @return 导航接口。
     */
    public abstract Navigation2 getNavigation2();

    /**
     * 获取导航3服务功能接口。
     *
     * @return 导航3服务功能接口。
     */
    public abstract Navigation3 getNavigation3();

    /**
     * 获取采集服务功能接口。
     *
     * @return 采集器。
     */
    public abstract Collector getCollector();

    /**
     * refresh, reset and draw are package-private, so only classes in this package can call them.
     */
    abstract void refresh();

    abstract void reset();

    /**
     * Protected hooks for subclasses; the timer callbacks take an int id that identifies the
     * timer.
     */
    protected abstract void refreshCallback();

    protected abstract void onTimerStart(int id);

    protected abstract void onTimerEnd(int id);

    abstract void draw();

    /**
     * Receives the raw MotionEvent and returns a boolean result.
     */
    public abstract boolean onMultiTouch(MotionEvent event);

    /**
     * undo, redo, cancel and submit each return a boolean result.
     */
    abstract public boolean undo();

    abstract public boolean redo();

    abstract public boolean cancel();

    abstract public boolean submit();

    /**
     * 释放地图控件所占用的资源。
     */
    abstract public void dispose();

    /**
     * 获取缓存地图的旋转角度。
     */
    abstract double GetCacheMapAngle();
}
