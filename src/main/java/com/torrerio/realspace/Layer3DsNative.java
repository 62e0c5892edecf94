package com.torrerio.realspace;

/**
 * Static JNI entry points for the layer collection; handles returned from the add calls are 0 on
 * failure.
 */
class Layer3DsNative {

	public static native int jni_GetCount(long nativeHandle);

	public native static long jni_GetItemByIndex(long nativeHandle, int index);


	/**
	 * 根据所给的图层索引，删除相应的图层
	 * 
	 * @param index
	 *            图层索引
	 * @return 删除成功返回true;删除失败返回false
	 */
	public native static boolean jni_RemoveLayerWithIndex(long nativeHandle,
			int index);

	/**
	 * 根据所给的图层名，删除相应的图层
	 * 
	 * @param layerSetName
	 *            图层名
	 * @return 删除成功返回true;删除失败返回false
	 */
	public native static boolean jni_RemoveLayerWithName(long nativeHandle,
			String layerSetName);

	/**
	 * 根据所给的数据路径和图层名称，添加相应的图层
	 * 
	 * @param dataName
	 *            数据的路径
	 * @param layerSetName
	 *            图层的名称
	 * @return 返回创建的图层的句柄
	 */
	public native static long jni_Add1(long nativeHandle,
			String dataName, int type, boolean atHead, String layerSetName);

	/**
	 * 根据所给的Iserver数据路径和图层名称，添加相应的图层
	 * 
	 * @param dataName
	 *            数据的路径
	 * @param type
	 *            数据的类型
	 * @param layerSetName
	 *            图层的名称
	 * @return 返回创建的图层的句柄
	 */
	public native static long jni_AddIserver(long nativeHandle,
			String dataName, int type, String layerSetName);
	/**
	 * 根据所给的影像文件夹的路径和图层名称，创建一个图层
	 * 
	 * @param dataName
	 *            数据的路径
	 * @param type
	 *            数据的类型
	 * @param layerSetName
	 *            图层的名称
	 * @return 返回创建的图层的句柄
	 */
	public native static long jni_AddTianditu(long nativeHandle,
			String dataName, int type, String layerSetName, int imageFormat, double adjustedAltitude, boolean atTop);
	
	/**
	 * 按数据名称、图层类型和图层名称检查图层
	 * @param dataName
	 * @param type
	 * @param layerName
	 */
	public native static boolean jni_CheckDataNameAndType(long nativeHandle, String dataName, int type, String layerName);
	
	public native static int jni_IndexOf(long nativeHandle, String layerNmae);

}
