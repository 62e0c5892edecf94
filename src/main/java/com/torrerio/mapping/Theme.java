/*
 * Base class for theme wrappers around a native handle. It reads the theme type, exchanges
 * key/value memory data and XML with native code, and supplies factory and copy helpers that pick
 * a concrete subclass by type. getType converts the native integer into a ThemeType through
 * InternalEnum.parseUGCValue. createInstance and clone branch on that type to build ThemeUnique,
 * ThemeLabel or ThemeRange, and clone can also build ThemeGridRange. Its public methods throw
 * IllegalStateException once the handle is 0.
 */
package com.torrerio.mapping;

import java.util.HashMap;

/**
 * <p>
 * 专题图为一种用点、线、面或颜色等形式表示图层上地物的要素、属性或者数量特征的图形，而
 * Theme则是专题图的基类。
 * </p>
 *
 * @see ThemeLabel
 * @see ThemeRange
 * @see ThemeUnique
 */
public abstract class Theme extends com.torrerio.data.InternalHandleDisposable {

	protected Theme() {
	}

	/**
	 * 专题图类型
	 *
	 * @return 获取该专题图的类型
	 */
	public ThemeType getType() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getType()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		Class<ThemeType> themeTypeClass = ThemeType.class;
		int ugcType = ThemeNative.jni_GetType(this.getHandle());

		// createInstance wraps this same parse in a catch for RuntimeException. There is no catch
		// here, so such an exception reaches the caller.
		return (ThemeType) InternalEnum.parseUGCValue(themeTypeClass, ugcType);
	}

	/**
	 * <p>
	 * 获取专题图的内存数据
	 * </p>
	 *
	 * @return a <code>java.util.Map</code> 专题图的内存数据，没有数据时返回 null
	 */
	public java.util.Map<String, String> getMemoryData() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getMemoryData()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The count is read first so the two arrays can be sized for native code to fill. A count
		// of 0 or less returns null rather than an empty map. Keys and values pair by index, and a
		// repeated key keeps the later value.
		int memoryDataCount = ThemeNative.jni_GetMemoryDataCount(this
				.getHandle());
		java.util.Map<String, String> memoryData = null;
		if (memoryDataCount > 0) {
			String[] keyArray = new String[memoryDataCount];
			String[] valueArray = new String[memoryDataCount];
			ThemeNative.jni_GetMemoryData(this.getHandle(), keyArray,
					valueArray);

			memoryData = new HashMap<String, String>();
			for (int i = 0; i < memoryDataCount; i++)
				memoryData.put(keyArray[i], valueArray[i]);
		}

		return memoryData;
	}

	protected void stopRenderMap() {
		if (this.getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"setAddtionalSetting(LayerSetting layerSetting)",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		ThemeNative.jni_StopRenderMap(this.getHandle());
	}

	public void setMemoryData(java.util.Map<String, String> value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setMemoryData(java.util.Map<?, ?> map)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Flattens the map into parallel key and value arrays in keySet iteration order, so
		// keyArray[i] pairs with valueArray[i]; an empty map sends two zero-length arrays. A null
		// map sends two null arrays to native code.
		if (value != null) {
			Object[] keys = value.keySet().toArray();
			int count = keys.length;
			String[] keyArray = new String[count];
			String[] valueArray = new String[count];
			for (int i = 0; i < count; i++) {
				keyArray[i] = (String) keys[i];
				valueArray[i] = value.get(keyArray[i]);
			}
			ThemeNative.jni_SetMemoryData(this.getHandle(), keyArray,
					valueArray);
		} else {
			ThemeNative.jni_SetMemoryData(this.getHandle(), null, null);
		}
	}

	/**
	 * 从 XML 文档中 加载专题地图的有关参数。
	 *
	 * @param xml XML字符串
	 * @return a <code>boolean</code>,如果加载成功则返回true，失败则返回false。
	 */
	public boolean fromXML(String xml) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("fromXML(String xml)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		boolean result = false;

		// Null or whitespace-only input returns false without calling native code.
		if (xml == null || xml.trim().length() == 0) {
			return result;
		}

		result = ThemeNative.jni_FromXML(this.getHandle(), xml, 0);
		return result;
	}

	/**
	 * 返回表示当前专题图配置信息的XML字符串
	 *
	 * @return 返回表示当前专题图配置信息的XML字符串。
	 */
	public String toXML() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("toXML()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return ThemeNative.jni_ToXML(this.getHandle(), 0);
	}

	/**
	 * <p>
	 * 返回当前对象的字符串表示
	 * </p>
	 *
	 * @return a <code>String</code> 当前对象的字符串表示
	 */
	@Override
	public abstract String toString();

	/**
	 * The body is empty and does not call super, so nothing from the base class runs when
	 * clearHandle is called on a Theme.
	 */
	@Override
	protected void clearHandle() {
	}

	// 根据句柄创建对应类型的专题图对象，不支持的类型返回 null
	static final Theme createInstance(long handle, Layer layer) {
		Theme theme = null;

		// A 0 handle returns null before any native call.
		if (handle == 0) {
			return theme;
		}

		int typeValue = ThemeNative.jni_GetType(handle);
		ThemeType type;
		// A failed parse prints a message to standard output before returning null. Each wrapper
		// below is built with false as its second constructor argument.
		try {
			type = (ThemeType) InternalEnum.parseUGCValue(ThemeType.class,
					typeValue);
		} catch (RuntimeException e) {
			System.out.println("暂不支持的专题图类型");
			return theme;
		}

		if (type.equals(ThemeType.UNIQUE)) {
			theme = new ThemeUnique(handle, false);
		} else if (type.equals(ThemeType.LABEL)) {
			theme = new ThemeLabel(handle, false);
		} else if (type.equals(ThemeType.RANGE)) {
			theme = new ThemeRange(handle, false);
		}
		return theme;
	}

	// 由Theme类及其子类调用的静态方法，用于复制指定的对象
	static final Theme clone(Theme theme) {
		Theme tempTheme = null;
		// A null theme throws NullPointerException here, and a disposed one throws
		// IllegalStateException from getType. Each cast relies on getType matching the subclass,
		// and a type without a branch returns null.
		ThemeType type = theme.getType();

		if (type.equals(ThemeType.LABEL)) {
			tempTheme = new ThemeLabel((ThemeLabel) theme);
		} else if (type.equals(ThemeType.UNIQUE)) {
			tempTheme = new ThemeUnique((ThemeUnique) theme);
		} else if (type.equals(ThemeType.RANGE)) {
			tempTheme = new ThemeRange((ThemeRange) theme);
		} else if (type.equals(ThemeType.GRIDRANGE)) {
			tempTheme = new ThemeGridRange((ThemeGridRange) theme);
		}

		return tempTheme;
	}

}
