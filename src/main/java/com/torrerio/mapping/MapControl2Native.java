/*
 * Declares, as static native methods, the Java side of a native map control bound to a MapControl2
 * object. jni_New takes that object and returns a long handle, and most other methods take such a
 * handle as their first argument. Several getters return further long values (map, navigation,
 * collector, edit layer, snap setting, current geometry) that stand for native objects of their
 * own. Results that do not fit one return value come back through arrays that the caller allocates
 * and native code fills. Drawing goes through a Surface (jni_InitSurface) and jni_Paint by width
 * and height, not through a Bitmap.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.view.Surface;

class MapControl2Native {

    /**
     * Private so the class is never instantiated; it is only a namespace for the native entry
     * points.
     */
    private MapControl2Native() {
    }

    /**
     * Binds a native control to the given MapControl2 and returns its handle as a long, which the
     * calls below take as their handle argument.
     */
    public static native long jni_New(MapControl2 mapControl);

    /**
     * Releases the native object behind the handle; the handle must not be passed to any other
     * method afterwards.
     */
    public static native void jni_Delete(long handle);

    public static native long jni_OnCreate(long handle);

    public static native long jni_OnDestroy(long handle);

    /**
     * Passes one touch action and point to native code; interruptFlag and pointerCount are arrays
     * so native code can write values back alongside the boolean result.
     */
    public static native boolean jni_OnTouchEvent(long handle, int nAction, int x, int y, int[] interruptFlag, int[] pointerCount);

    public static native void jni_AddTouchPoint(long handle, int x, int y);

    public static native void jni_Refresh(long handle);

    public static native void jni_RefreshEx(long handle, double left, double top, double right, double bottom);

    public static native void jni_RefreshTaskMapControl(long handle, boolean bTask);

    public static native void jni_Paint(long handle, int width, int height);

    public static native void jni_SetAction(long handle, int oldAction, int newAction);

    public static native void jni_OnTimer(long handle, int flag);

    /**
     * Unlike the other calls this takes the Surface first and the control's handle second, and it
     * returns a separate long.
     */
    public static native long jni_InitSurface(Surface surface, long mapControl2Handle);

    public static native boolean jni_SetSize(long handle, int width, int height);

    /**
     * Renders the map into a Bitmap that the caller supplies, at the given width and height.
     */
    public static native void jni_OutputMap(long handle, Bitmap bitmap, int width, int height);

    /**
     * These getters return native object handles as longs, not Java objects; a caller wraps or
     * passes them on itself.
     */
    public static native long jni_GetMap(long handle);

    public static native long jni_GetNavigation(long handle);

    public static native long jni_GetNavigationEx(long handle);

    public static native long jni_GetCollector(long handle);

    public static native long jni_GetEditLayer(long handle);

    /**
     * The three style arguments are native style handles passed as longs, chosen by the dynamic
     * geometry type.
     */
    public static native void jni_SetPlotSymbol(long handle, int dynamicGeometryType, long dynamicPointStyle, long dynamicLineStyle, long dynamicRegionStyle);

    public static native double jni_GetSelectionTolerance(long handle);

    public static native void jni_SetSelectionTolerance(long handle, double selectionTolerance);

    /**
     * Returns a long and also writes through the count and types arrays, which must be allocated
     * before the call.
     */
    public static native long jni_GetMultiSelected(long handle,long[] count, int[] types);

    /**
     * 移除所有的兴趣点标绘库
     */
    public static native void jni_RemovePlotLibrary(long handle);
    /**
     * 新增兴趣点标绘库中的图层
     * @param datasource   输入的图层名字用来判断是数据源还是工作空间
     * @return 返回兴趣点标绘库对象
     */
    public static native long jni_AddPlotLibrary(String datasource);

    /**
     * 取消交互
     */
    public static native boolean jni_Cancel(long handle);

    /**
     * 撤销交互
     */
    public static native boolean jni_Undo(long handle);

    /**
     * 重做交互 仅能在See编辑状态下操作有效
     */
    public static native boolean jni_Redo(long handle);

    /**
     * 删除当前选中的几何对象 仅能在See编辑状态下操作有效
     */
    public static native boolean jni_DeleteCurrentGeometry(long handle);

    /**
     * 提交交互
     */
    public static native boolean jni_Submit(long handle);

    /**
     * 获取地图当前选择的几何对象的方法
     */
    public static native long jni_GetCurrentGeometry(long handle);

    public static native int jni_GetUserAction(long handle);

    /**
     * Receives both the native handle and the Java MapControl2 object.
     */
    public static native void jni_SetPaintCostFunc(long mapControlHandle, MapControl2 mapcontrol);

    public static native double jni_GetNodeSize(long handle);

    /**
     * Colors in these getters and setters travel as a single int, and widths and sizes as double.
     */
    public static native void jni_SetNodeSize(long handle, double dNodeSize);

    public static native int jni_GetNodeColor(long handle);

    public static native void jni_SetNodeColor(long handle, int nColor);

    public static native int jni_GetObjectColor(long handle);

    public static native void jni_SetObjectColor(long handle, int nColor);

    public static native double jni_GetObjectWidth(long handle);

    public static native void jni_SetObjectWidth(long handle, double dWidth);

    /**
     * 获取临时面中线的颜色值
     */
    public static native int jni_GetStrokeColor(long handle);

    /**
     * 设置临时面中线的颜色值
     */
    public static native void jni_SetStrokeColor(long handle, int color);

    /**
     * 获取临时面填充内部的颜色值
     */
    public static native int jni_GetStrokeFillColor(long handle);

    /**
     * 设置临时面填充内部的颜色值
     */
    public static native void jni_SetStrokeFillColor(long handle, int fillColor);

    /**
     * 获取临时面中线的宽度
     */
    public static native double jni_GetStrokeWidth(long handle);

    /**
     * 设置临时面中线的宽度
     */
    public static native void jni_SetStrokeWidth(long handle, double strokeWidth);

    /**
     * 移动到指定的 X,Y 坐标
     */
    public static native boolean jni_PanTo(long handle, double x, double y, int milliSeconds);

    /**
     * 缩放到指定的比例尺（动画）
     */
    public static native boolean jni_ZoomTo(long handle, double scale, int milliSeconds);

    /**
     * 取消当前的动画
     * 只有在动画执行的时候调用才有效
     */
    public static native boolean jni_CancelAnimation(long handle);

    public static native int jni_GetSnappedElementCount(long handle);

    /**
     * All five arrays are filled by native code in parallel, so each must be allocated by the
     * caller and large enough for the reported elements; jni_GetSnappedElementCount returns an int
     * count.
     */
    public static native void jni_GetSnappedElements(long handle, int[] elementTypes, int[] elementIDs, int[] elementIndexs, double[] xs, double[] ys);

    public static native long jni_GetSnapSetting(long handle);

    public static native int jni_GetSelectMode(long handle);

    /**
     * Stores a new select mode as an int; jni_GetSelectMode reads it back.
     */
    public static native void jni_SetSlectMode(long handle, int newSlectMode);

    /**
     * Picks the geometry to edit by recordset index and geometry ID.
     */
    public static native boolean jni_AppointEditGeometry(long handle, int recordsetIndex, long geometryID);

    public static native double jni_GetCacheMapAngle(long handle);

    public static native boolean jni_IsMagnifierEnabled(long handle);

    public static native void jni_SetMagnifierEnabled(long handle, boolean enabled);

    public static native int jni_GetMagnifierRadius(long handle);

    public static native void jni_SetMagnifierRadius(long handle, int radius);

    public static native int jni_GetMagnifierCrossColor(long handle);

    public static native void jni_SetMagnifierCrossColor(long handle, int color);

    public static native boolean jni_OnSelect(long handle, int x, int y);

    /**
     * Takes the long handle of a snap setting object, the same type of value that
     * jni_GetSnapSetting returns.
     */
    public static native void jni_SetSnapSetting(long handle, long snapSettingHandle);

    /**
     * The two touch switches here have no counterpart in MapControlNative.
     */
    public static native void jni_EnableRotateTouch(long handle, boolean bEnable);

    public static native void jni_EnableSlantTouch(long handle, boolean bEnable);



}
