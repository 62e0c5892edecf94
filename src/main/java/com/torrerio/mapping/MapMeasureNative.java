package com.torrerio.mapping;

/**
 * 地图的单个测量器内部方法
 */
class MapMeasureNative {
	/**
	 * 创建当前测量器对象
	 * @return
	 */
	public native static long jni_New();
	/**
	 * 根据测量方式调整量算器的测量功能
	 * @param handle
	 * @param type
	 */
	public native static void jni_SetMeasureType(long handle,int type);
	/**
	 * 获取当前的测量方式
	 * @param handle
	 * @return
	 */
	public native static int jni_GetMeasuerType(long handle);
	
	/**
	 * 设置当前量算器的投影参考，在测量距离和面积时候为测量的单位
	 * @param handle
	 * @param coordSysHande
	 */
	public native static void jni_SetPrjCoordSys(long handle,long coordSysHande);
	/**
	 * 点击选择节点的操作事件，返回当前的测量是否可以进行显示结果了。
	 * @param handle
	 * @param x
	 * @param y
	 * @return
	 */
	public native static boolean jni_OnTouch(long handle, double x, double y);
	/**
	 * 获取当前的测量角度值
	 * @param handle
	 * @return
	 */
	public native static double jni_GetCurrentAngle(long handle);
	/**
	 * 获取当前的测量面积值
	 * @param handle
	 * @return
	 */
	public native static double jni_GetCurrentArea(long handle);
	/**
	 * 获取当前的测量长度值
	 * @param handle
	 * @return
	 */
	public native static double jni_GetCurrentLength(long handle);
	/**
	 * 清除当前的测量结果
	 * @param handle
	 * @return
	 */
	public native static boolean jni_Clear(long handle);
	/**
	 * 销毁当前测量器对象
	 * @param handle
	 * @return
	 */
	public native static boolean jni_Dispose(long handle);
}
