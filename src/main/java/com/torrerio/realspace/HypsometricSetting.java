/*
 * Wraps a native hypsometric setting, the layered elevation coloring, as get and set properties.
 * Each accessor first checks that the handle is non-zero and throws IllegalStateException
 * otherwise, then forwards to a matching native call. Enum values cross the boundary as ints and
 * the color dictionary as a handle, with a zero handle read back as null. Only setColorDictionary
 * checks its argument in Java; the other values are passed on as given.
 */
package com.torrerio.realspace;

import com.torrerio.data.ColorDictionary;

/**
 * HypsometricSetting类为对应的图层分级设置类，用于设置图层的高程范围，分级间距，以及高程值与颜色的对应 关系，显示时透明度的值、不同高程段的可见性等。
 * 
 */
public class HypsometricSetting extends NativeHandleObject {

	/**
	 * Creates a new native setting and takes its handle.
	 */
	public HypsometricSetting() {
		long handle = HypsometricSettingNative.jni_New();
		setHandle(handle);
	}

	/**
	 * Calls jni_New1 with the given handle and then uses that same handle as its own; the value
	 * jni_New1 returns is not stored.
	 */
	HypsometricSetting(long nativeHandle) {
		HypsometricSettingNative.jni_New1(nativeHandle);
		setHandle(nativeHandle);
	}

	/**
	 * 设置分级间距的大小。 即每一层分级所占的距离长度。
	 * 
	 * @param interval
	 *            分级设置间距值
	 */
	public void setInterval(double interval) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setInterval(interval)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		HypsometricSettingNative.jni_SetInterval(getHandle(), interval);
	}

	/**
	 * 返回当前分级间距值
	 * 
	 * @return double 类型分级设置间距值
	 */
	public double getInterval() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getInterval()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return HypsometricSettingNative.jni_GetInterval(getHandle());
	}

	/**
	 * 设置分层设色的透明度。
	 * 
	 * @param opacity
	 *            设置透明度的值，opacity 大于等于0（透明） 且小于等于1（不透明） 。
	 */
	public void setOpacity(double opacity) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setOpacity(opacity)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// Passed on as given; the 0 to 1 range in the Javadoc is not checked on the Java side.
		HypsometricSettingNative.jni_SetOpacity(getHandle(), opacity);
	}

	/**
	 * 获取分层设色的透明度。
	 * 
	 * @return 分层设色的透明度。
	 */
	public double getOpacity() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getOpacity()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return HypsometricSettingNative.jni_GetOpacity(getHandle());
	}

	/**
	 * 设置分层设色的显示模式，详情请参考 {@link HypsometricSettingDisplayMode}
	 * 
	 * @param displayMode
	 *            分层设色的显示模式
	 */
	public void setDisplayMode(HypsometricSettingDisplayMode displayMode) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setDisplayMode(dispity)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// Sends the mode's int value; a null mode causes a NullPointerException here.
		HypsometricSettingNative.jni_SetDisplay(getHandle(), displayMode.value());
	}

	/**
	 * 获取分层设色的显示模式，详情请参考 {@link HypsometricSettingDisplayMode}
	 * 
	 * @return 分层设色的显示模式
	 */
	public HypsometricSettingDisplayMode getDisplayMode() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getDisplayMode()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// Parsed through UgcEnums, unlike the com.torrerio.data.Enum parsing used by FlyManager.
		return (HypsometricSettingDisplayMode) UgcEnums.parse(HypsometricSettingDisplayMode.class, HypsometricSettingNative.jni_GetDisplay(getHandle()));
	}

	/**
	 * 设置高程分层结果中可见的最小高程值
	 * 
	 * @param minVisibleValue
	 *            最小高程值
	 */
	public void setMinVisibleValue(double minVisibleValue) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setMinVisibleValue(minVisibleValue)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// The minimum and maximum are set independently, and nothing here checks that the minimum
		// stays below the maximum.
		HypsometricSettingNative.jni_SetMinVisibleValue(getHandle(), minVisibleValue);
	}

	/**
	 * 获取高程分层结果中可见的最小高程值
	 * 
	 * @return 最小高程值
	 */
	public double getMinVisibleValue() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getMinVisibleValue()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return HypsometricSettingNative.jni_GetMinVisibleValue(getHandle());
	}

	/**
	 * 设置高程分层结果中可见的最大高程值
	 * 
	 * @param maxVisibleValue
	 *            最大高程值
	 */
	public void setMaxVisibleValue(double maxVisibleValue) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setMaxVisibleValue(maxVisibleValue)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		HypsometricSettingNative.jni_SetMaxVisibleValue(getHandle(), maxVisibleValue);
	}

	/**
	 * 获取高程分层结果中可见的最大高程值
	 * 
	 * @return 最大高程值
	 */
	public double getMaxVisibleValue() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getMaxVisibleValue()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return HypsometricSettingNative.jni_GetMaxVisibleValue(getHandle());
	}

	/**
	 * 设置高程分层结果中表示高程信息的颜色字典，颜色字典代表分层设色过程中高程值与颜色之间的对应关系。 该颜色字典包含了，当前高程范围内的数据 范围、颜色模式、不同数据范围的颜色值、颜色渐变模式等信息。
	 * 
	 * @param colorDictionary
	 *            分层设色结果的颜色字典
	 */
	public void setColorDictionary(ColorDictionary colorDictionary) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setColorDictionary(value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// A null dictionary is rejected before its handle is read.
		if (colorDictionary == null) {
			String strMsg = BundleText.lookupMessage("colorDictionary", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(strMsg);
		}
		HypsometricSettingNative.jni_SetColorDictionary(getHandle(), colorDictionary.getHandle());
	}

	/**
	 * 获取高程分层结果中表示高程信息的颜色字典
	 * 
	 * @return 分层设色结果的颜色字典
	 */
	public ColorDictionary getColorDictionary() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getColorDictionary()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		long handle=HypsometricSettingNative.jni_GetColorDictionary(getHandle());
		// A zero native handle becomes null, so callers must expect null when no dictionary is
		// set.
		return handle != 0 ? ColorDictionary.createInstance(handle) : null;
	}

}
