/*
 * Declares the static native calls behind HypsometricSetting. All methods except the two
 * constructors' calls take the setting handle first. Modes and dictionaries pass as ints and
 * handles, and a zero dictionary handle means none.
 */
package com.torrerio.realspace;

class HypsometricSettingNative {

	public static native long jni_New();

	/**
	 * Takes an existing handle rather than creating one from scratch.
	 */
	public static native long jni_New1(long currentHandle);

	public static native void jni_SetInterval(long objHandle, double interval);

	public static native double jni_GetInterval(long objHandle);

	public static native void jni_SetOpacity(long objHandle, double value);

	public static native double jni_GetOpacity(long objHandle);

	/**
	 * The int is the HypsometricSettingDisplayMode value, parsed back on read.
	 */
	public static native void jni_SetDisplay(long objHandle, int display);

	public static native int jni_GetDisplay(long objHandle);

	public static native void jni_SetMinVisibleValue(long objHandle, double minVisibleValue);

	public static native double jni_GetMinVisibleValue(long objHandle);

	public static native void jni_SetMaxVisibleValue(long objHandle, double maxVisibleValue);

	public static native double jni_GetMaxVisibleValue(long objHandle);

	public static native void jni_SetColorDictionary(long objHandle, long colorDictionaryHandle);

	public static native long jni_GetColorDictionary(long objHandle);

}
