/*
 * Declares, as static native methods, the Java side of a native map control bound to a MapControl1
 * object. jni_New returns a long handle that jni_Delete releases, and most other methods take that
 * handle first. Getters such as jni_GetMap or jni_GetSnapSetting return further native handles as
 * longs. Unlike MapControl2Native, drawing goes through jni_Paint into a caller-supplied Bitmap
 * and there is no Surface setup. It adds jni_GetNavigation3 and jni_GetRadianDistance and lacks
 * the rotate and slant touch switches.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

class MapControlNative {

    /**
     * Private so the class is never instantiated; it only groups native entry points.
     */
    private MapControlNative() {
    }

    /**
     * Creates the native control for the given MapControl1 and returns the handle that the other
     * calls take.
     */
    public static native long jni_New(MapControl1 mapControl1);

    /**
     * After this call the handle must not be used again.
     */
    public static native void jni_Delete(long handle);

    public static native void jni_AddTouchPoint(long handle, int x, int y);

    public static native void jni_Refresh(long handle);

    public static native void jni_RefreshEx(long handle, double left, double top, double right, double bottom);

    /**
     * Draws the map into the supplied Bitmap at the given size; the Bitmap must already exist,
     * since native code only writes into it.
     */
    public static native void jni_Paint(long handle, Bitmap bitmap, int width, int height);

    public static native void jni_SetAction(long handle, int oldAction, int newAction);

    /**
     * The int selects which timer event native code handles.
     */
    public static native void jni_OnTimer(long handle, int type);

    public static native boolean jni_SetSize(long handle, int width, int height);

    /**
     * The two int arrays let native code write back values besides the boolean result.
     */
    public static native boolean jni_OnTouchEvent(long handle, int nAction, int x, int y, int[] interruptFlag, int[] pointerCount);

    public static native long jni_GetMap(long handle);

    public static native long jni_GetNavigation(long handle);

    /**
     * Returns a long handle like the other navigation getters.
     */
    public static native long jni_GetNavigation3(long handle);

    public static native long jni_GetNavigationEx(long handle);

    public static native long jni_GetCollector(long handle);

    public static native long jni_GetEditLayer(long handle);

    /**
     * Style arguments are native handles passed as longs.
     */
    public static native void jni_SetPlotSymbol(long handle, int dynamicGeometryType, long dynamicPointStyle, long dynamicLineStyle, long dynamicRegionStyle);

    public static native double jni_GetSelectionTolerance(long handle);

    public static native void jni_SetSelectionTolerance(long handle, double selectionTolerance);

    /**
     * Writes through count and types, so the caller allocates both arrays before calling.
     */
    public static native long jni_GetMultiSelected(long handle,long[] count, int[] types);

    /**
     * 移除所有的兴趣点标绘库
     */
    public static native void jni_RemovePlotLibrary(long handle);

    /**
     * 新增兴趣点标绘库中的图层
     *
     * @param datasource 输入的图层名字用来判断是数据源还是工作空间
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
     * The stroke getters and setters pass colors as int and widths as double.
     */
    public static native double jni_GetStrokeWidth(long handle);

    public static native void jni_SetStrokeWidth(long handle, double width);

    public static native int jni_GetStrokeColor(long handle);

    public static native void jni_SetStrokeColor(long handle, int color);

    public static native int jni_GetStrokeFillColor(long handle);

    public static native void jni_SetStrokeFillColor(long handle, int fillColor);

    /**
     * 获取地图当前选择的几何对象的方法
     */
    public static native long jni_GetCurrentGeometry(long handle);

    public static native int jni_GetUserAction(long handle);

    public static native double jni_GetNodeSize(long handle);

    public static native void jni_SetNodeSize(long handle, double NodeSize);

    public static native int jni_GetNodeColor(long handle);

    public static native void jni_SetNodeColor(long handle, int color);

    public static native int jni_GetObjectColor(long handle);

    public static native void jni_SetObjectColor(long handle, int color);

    public static native double jni_GetObjectWidth(long handle);

    public static native void jni_SetObjectWidth(long handle, double width);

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
     * The five arrays are filled in parallel by native code and must be allocated by the caller;
     * jni_GetSnappedElementCount reports how many elements there are.
     */
    public static native void jni_GetSnappedElements(long handle, int[] elementTypes, int[] elementIDs, int[] elementIndexs, double[] xs, double[] ys);

    public static native long jni_GetSnapSetting(long handle);

    public static native int jni_GetSelectMode(long handle);

    /**
     * Sets the select mode as an int; jni_GetSelectMode returns it.
     */
    public static native void jni_SetSlectMode(long handle, int newSlectMode);

    public static native boolean jni_AppointEditGeometry(long handle, int recordsetIndex, long geometryID);

    public static native double jni_GetCacheMapAngle(long handle);

    public static native boolean jni_IsMagnifierEnabled(long handle);

    public static native void jni_SetMagnifierEnabled(long handle, boolean enable);

    public static native int jni_GetMagnifierRadius(long handle);

    public static native void jni_SetMagnifierRadius(long handle, int radius);

    public static native int jni_GetMagnifierCrossColor(long handle);

    public static native void jni_SetMagnifierCrossColor(long handle, int color);

    public static native boolean jni_OnSelect(long handle, int x, int y);

    /**
     * Takes a snap setting handle of the same long type that jni_GetSnapSetting returns.
     */
    public static native void jni_SetSnapSetting(long handle, long snapSettingHandle);

    /**
     * Takes an angle in radians and returns a double distance computed on the native side.
     */
    public static native double jni_GetRadianDistance(long handle, double dRadian);
}
