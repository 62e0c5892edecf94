/*
 * Declares the static JNI entry points behind SnapSetting. Every method except jni_new takes the
 * native handle as its first argument. As SnapSetting calls them, the mode arguments are
 * SnapMode.value() results and the index arguments are order-queue positions.
 */
package com.torrerio.mapping;

class SnapSettingNative {
	 // 获取捕捉容限(单位：像素)
	 public native static int jni_GetTolerance(long handle);
	 //设置捕捉的容限(单位：像素)，即进行捕捉操作时鼠标与几何对象选择范围的最大距离
	 public native static void jni_SetTolerance(long handle,int tolerance);

	 // 获取最小捕捉直线的长度
	 public native static int jni_GetMinSnappedLength(long handle);
	 // 设置最小捕捉直线的长度
	 public native static void jni_SetMinSnappedLength(long handle,int minLength);

	 //获取锁定角度的大小
	 public native static double jni_GetFixedAngle(long handle);
	 //用于设置锁定角度的大小。
	 //例如 如果设置锁定角度为45°，则应该设置FixedAngle为45°。单位为Degree（度）。
	 public native static void jni_SetFixedAngle(long handle, double dAngle);

	 // 获取锁定线段长度
	 public native static double jni_GetFixedLength(long handle);

	 //设置锁定线段长度
	 public native static void  jni_SetFixedLength(long handle,double fixedLength);

	 // 获取最大捕捉数，即最多捕捉个数
	 public native static int jni_GetMaxSnappedCount(long handle);

	 //设置最大捕捉数
	 public native static void jni_SetMaxSnappedCount(long handle, int maxCount);

	 //获取一个值，表示捕捉点处是否会打断线对象
	 public native static boolean jni_IsSnappedLineBroken(long handle);

	 //设置捕捉点处是否会打断线对象
	 public native static void jni_SetSnappedLineBroken(long handle,boolean level);

	 //根据指定的捕捉模式得到对应的值
	 public native static boolean jni_GetSnapMode(long handle,int modeIndex);

	 //设置某捕捉模式的对应值
	 public native static void jni_SetSnapMode(long handle,int modeIndex,boolean level);

	 //获取指定的捕捉模式的顺序索引
	 public native static int jni_IndexOf(long handle,int modeIndex);

	 //获取指定索引处的捕捉模式
	 public native static int jni_GetAt(long handle,int index);

	 //将指定的两捕捉模式的顺序进行交换
	 public native static boolean jni_Exchange(long handle,int srcIndex,int destIndex);

	 //移动指定的捕捉模式的到指定索引处
	 public native static boolean jni_MoveTo(long handle,int modeIndex,int wantArrangement);


	 /**
	  * SnapSetting.exchange(int, int) calls this with two queue positions it has already swapped
	  * on the Java side; the method returns the native success flag.
	  */
	 public native static boolean jni_ExchangeByIndex(long handle, int srcIndex, int destIndex);

	 /**
	  * Returns a new handle for a copy of the object at handle. The copy constructor stores it
	  * with setHandle(handle, true).
	  */
	 public native static long jni_Clone(long handle);

	 /**
	  * Allocates a new native object and returns its handle; the no-argument constructor uses it.
	  */
	 public native static long jni_new();

	 /**
	  * Releases the object at handle. SnapSetting.dispose calls it only while the handle is
	  * nonzero, then zeroes the handle.
	  */
	 public native static void jni_Delete(long handle);
}
