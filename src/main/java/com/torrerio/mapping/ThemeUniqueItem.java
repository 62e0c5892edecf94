/*
 * Represents one entry of a unique-value theme in one of two modes. A detached item keeps its
 * unique value, visibility, caption and style in its own fields. A bound item, made by the package
 * constructor for a ThemeUnique, finds itself by its position in the theme's item list and reads
 * or writes the native theme at that index through ThemeUniqueNative. Every bound accessor first
 * checks that the item is still in the list and that the theme handle is nonzero, and throws
 * IllegalStateException otherwise.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

/**
 * <p>
 * 单值专题图的子项信息。
 * </p>
 * <p>
 * 通过 ThemeUniqueItem 可以获取或设置<strong>单值专题图</strong>的一个子项。
 * </p>
 */
public class ThemeUniqueItem {

	/**
	 * Read back by getUnique only for detached items, with null returned as an empty string;
	 * setUnique also writes it in bound mode, but bound reads ignore it.
	 */
	private String m_unique = null;
	private boolean m_isVisible = true;
	/**
	 * Default caption kept by the no-argument and (unique, style) constructors, since neither
	 * takes a caption.
	 */
	private String m_caption = "UntitledThemeUniqueItem";
	/**
	 * For a detached item this is an owned clone marked non-disposable. For a bound item it starts
	 * null and caches the wrapper that getStyle builds from the native style handle.
	 */
	private GeoStyle m_style = null;
	/**
	 * Owning theme, set only by the package constructor; it stays null for detached items.
	 */
	private ThemeUnique m_themeUnique = null;
	/**
	 * Mode switch that every accessor branches on; only the package constructor sets it to true.
	 */
	private boolean isUserThemeUnique = false;

	/**
	 * 构造函数
	 * 
	 */
	public ThemeUniqueItem() {
		GeoStyle tempStyle = new GeoStyle();
		// Marking the style non-disposable leaves its release to finalize, which sets the flag
		// back before disposing.
		InternalHandleDisposable.setIsDisposable(tempStyle, false);
		m_style = tempStyle;
		isUserThemeUnique = false;
	}

	/**
	 * 内部构造函数，便于内部函数调用
	 */
	ThemeUniqueItem(ThemeUnique themeUnique) {
		// No style is made here; getStyle fetches it lazily from the native theme at this item's
		// index.
		m_themeUnique = themeUnique;
		isUserThemeUnique = true;
	}

	/**
	 * 构造函数
	 */
	public ThemeUniqueItem(ThemeUniqueItem themeUniqueItem) {
		if (themeUniqueItem == null) {
			String message = InternalResource.loadString("themeUniqueItem",
					"Global_ArgumentNull", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}
		// 由专题来判断ThemeUniqueItem对象是否析构
		if (themeUniqueItem.isUserThemeUnique) {
			if (InternalHandle
					.getHandle(themeUniqueItem.m_themeUnique) == 0L) {
				String message = InternalResource
						.loadString("themeUniqueItem",
								"Global_ArgumentObjectHasBeenDisposed",
								"mapping_resources");
				throw new java.lang.IllegalArgumentException(message);
			}
			if (themeUniqueItem.m_themeUnique.getUniqueItemsList().indexOf(
					themeUniqueItem) == -1) {
				String message = InternalResource
						.loadString("themeUniqueItem",
								"Global_ArgumentObjectHasBeenDisposed",
								"mapping_resources");
				throw new java.lang.IllegalArgumentException(message);
			}
		}

		// Values come through the getters, so a bound source is read from the native theme, and
		// the new copy is always detached.
		m_unique = themeUniqueItem.getUnique();
		m_isVisible = themeUniqueItem.isVisible();
		m_caption = themeUniqueItem.getCaption();

		// Cloning gives the copy its own style, so later changes to the source's style do not
		// reach it.
		GeoStyle cloneStyle = themeUniqueItem.getStyle().clone();
		InternalHandleDisposable.setIsDisposable(cloneStyle, false);
		m_style = cloneStyle;
		isUserThemeUnique = false;
	}

	/**
	 * 构造函数，用指定的唯一值表达式和风格设置初始化ThemeUniqueItem 实例。
	 * 
	 * @param unique
	 *            String 类型，唯一值表达式。
	 * @param style
	 *            GeoStyle 类型，风格。
	 */
	public ThemeUniqueItem(String unique, GeoStyle style) {
		if (style == null) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentNull", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		// A zero handle marks a style wrapper that has already been disposed.
		long styleHandle = InternalHandle.getHandle(style);
		if (styleHandle == 0L) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		// A null unique value becomes an empty string, while the caption keeps its default.
		m_unique = (unique == null) ? "" : unique;
		GeoStyle cloneStyle = style.clone();
		InternalHandleDisposable.setIsDisposable(cloneStyle, false);
		m_style = cloneStyle;
		isUserThemeUnique = false;
	}

	/**
	 * 构造函数，用指定的名称，唯一值，风格设置初始化 ThemeUniqueItem 实例。
	 * 
	 * @param unique
	 *            String 类型， 唯一值表达式。
	 * @param caption
	 *            String 类型， 名称。
	 * @param style
	 *            GeoStyle 类型，风格。
	 */
	public ThemeUniqueItem(String unique, String caption, GeoStyle style) {
		if (style == null) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentNull", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		long styleHandle = InternalHandle.getHandle(style);
		if (styleHandle == 0L) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}
		if (unique == null) {
			unique = "";
		}
		// The caption needs at least one non-whitespace character, so "  " is rejected just like
		// null.
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		m_unique = unique;
		m_caption = caption;
		GeoStyle cloneStyle = style.clone();
		InternalHandleDisposable.setIsDisposable(cloneStyle, false);
		m_style = cloneStyle;
		isUserThemeUnique = false;
	}

	/**
	 * 获取分段唯一值。
	 * 
	 * @return String 类型， 分段唯一值。
	 */
	public String getUnique() {
		String unique;
		if (isUserThemeUnique) {
			// The position in the Java list is used as the native index; an item removed from the
			// list yields -1 and is treated as disposed.
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getUnique()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString("getUnique()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			unique = ThemeUniqueNative.jni_GetUniqueAt(objHandle, index);
		} else {
			if (m_unique == null) {
				unique = "";
			} else {
				unique = m_unique;
			}
		}
		return unique;
	}

	/**
	 * 设置分段唯一值。
	 * 
	 * @param value
	 *            String 类型，分段唯一值。
	 */
	public void setUnique(String value) {
		// A null value is stored and sent to native code as an empty string.
		if (value == null) {
			value = "";
		}

		if (isUserThemeUnique) {
			boolean isSetSucceed;
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"setUnique(String value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"setUnique(String value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			// If the native theme reports the value as already present, an
			// IllegalArgumentException is thrown and nothing is changed, neither natively nor in
			// m_unique.
			isSetSucceed = ThemeUniqueNative.jni_IsExist(objHandle, value);

			if (isSetSucceed) {
				String message = InternalResource.loadString("value",
						"ThemeUniqueItem_TheUniqueIsExist", "mapping_resources");
				throw new java.lang.IllegalArgumentException(message);
			} else {
				ThemeUniqueNative.jni_SetUniqueAt(objHandle, index, value);
			}
		}

		// Reached in both modes, so a bound item also keeps a local copy, though bound reads still
		// go to native code.
		m_unique = value;
	}

	/**
	 * 获取分段是否可见。
	 * 
	 * @return boolean类型 值为True表示分段可见，False 表示不可见。
	 */
	public boolean isVisible() {
		boolean isVisible;
		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"getIsVisible()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"getIsVisible()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			// Visibility is read from the native entry at the current index, not from m_isVisible.
			isVisible = ThemeUniqueNative.jni_GetIsVisible(objHandle, index);

		} else {
			isVisible = m_isVisible;
		}
		return isVisible;
	}

	/**
	 * 设置分段是否可见。
	 * 
	 * @param value
	 *            boolean 类型 值为True表示分段可见，False 表示不可见。
	 */
	public void setVisible(boolean value) {
		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"setIsVisible(boolean value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"setIsVisible(boolean value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			ThemeUniqueNative.jni_SetIsVisible(objHandle, index, value);
		}

		// The field is updated in both modes; a bound item reads visibility back from native code,
		// not from this field.
		m_isVisible = value;
	}

	/**
	 * 获取名称。
	 * 
	 * @return String类型 分段名称。
	 */
	public String getCaption() {
		String caption;
		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"getCaption()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"getCaption()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			caption = ThemeUniqueNative.jni_GetCaptionAt(objHandle, index);
		} else {
			if (m_caption == null) {
				caption = "";
			} else {
				caption = m_caption;
			}
		}

		return caption;
	}

	/**
	 * 设置名称。
	 * 
	 * @param caption
	 *            String类型 分段名称。
	 */
	public void setCaption(String caption) {
		// Validation comes before the mode checks, so even a bound item rejects a blank caption
		// without touching native data.
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"setCaption(String caption)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"setCaption(String caption)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			ThemeUniqueNative.jni_SetCaptionAt(objHandle, index, caption);
		}

		m_caption = caption;
	}

	/**
	 * 获取风格。
	 * 
	 * @return GeoStyle类型 风格。
	 */
	public GeoStyle getStyle() {
		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"getStyle()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"getStyle()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			// The wrapper is built on the first call and cached; later calls return it without
			// asking native code again. When the native handle is 0, the method returns null.
			if (m_style == null) {
				long styleHandle = ThemeUniqueNative
						.jni_GetStyleAt(objHandle, index);
				if (styleHandle != 0L) {
					m_style = InternalGeoStyle.createInstance(styleHandle);
				}
			}
		}
		// A detached item returns its owned style object itself, not a copy, so a caller's edits
		// change this item's style.
		return m_style;
	}

	/**
	 * 设置风格。
	 * 
	 * @param style
	 *            GeoStyle类型 风格。
	 */
	public void setStyle(GeoStyle style) {
		// The index and objHandle are filled only in bound mode and are used only by the bound
		// branch below.
		int index = -1;
		long objHandle = 0L;
		long styleHandle;

		if (isUserThemeUnique) {
			index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString(
						"setStyle(GeoStyle style)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString(
						"setStyle(GeoStyle style)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}
		}

		// The bound-state checks run before this argument check, so a stale bound item reports a
		// state error even when the style is null.
		if (style == null) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentNull", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}
		styleHandle = InternalHandle.getHandle(style);

		if (styleHandle == 0L) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		// The argument is cloned so the caller's style stays independent of this item.
		GeoStyle cloneStyle = style.clone();

		if (isUserThemeUnique) {
			// In bound mode, only the clone's handle is passed to native code; the clone is not
			// cached in m_style.
			styleHandle = InternalHandle.getHandle(cloneStyle);
			ThemeUniqueNative.jni_SetStyleAt(objHandle, index, styleHandle);
		} else {
			// A detached item marks the clone non-disposable. If a style wrapper already exists,
			// its handle is swapped in place, so references returned earlier by getStyle see the
			// new style.
			InternalHandleDisposable.setIsDisposable(cloneStyle, false);
			styleHandle = InternalHandle.getHandle(cloneStyle);
			
			if (m_style == null) {
				m_style =cloneStyle;
			} else {
				InternalGeoStyle.changeHandle(m_style, styleHandle);
			}
		}
	}
	
	/**
	 * 返回分段专题的信息。
	 * 
	 * @return String 分段的属性信息（名称，可见性，唯一值，风格）。
	 */
	public String toString() {
		// These checks fail fast before any output is built; each getter below repeats them.
		if (isUserThemeUnique) {
			int index = m_themeUnique.getUniqueItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("toString()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}

			long objHandle = InternalHandle.getHandle(m_themeUnique);
			if (objHandle == 0L) {
				String message = InternalResource.loadString("toString()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new java.lang.IllegalStateException(message);
			}
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("{Caption =");
		buffer.append(this.getCaption());
		buffer.append(",Unique = ");
		buffer.append(this.getUnique());
		buffer.append(",Visible = ");
		buffer.append(this.isVisible());
		buffer.append(",Style = ");
		buffer.append(this.getStyle().toString());
		buffer.append("}\n");

		// Example output: {Caption =A,Unique = 1,Visible = true,Style = ...} followed by a
		// newline.
		return new String(buffer);
	}

	/**
	 * Only detached items own their style; the non-disposable flag set by the constructors is
	 * cleared first so that dispose can run.
	 */
	protected void finalize() {
		// 由该对象析构GeoStyle
		if (m_style != null && (!isUserThemeUnique)) {
			InternalHandleDisposable.setIsDisposable(m_style, true);
			m_style.dispose();
		}
	}

	/**
	 * Detaches the wrapper's handle and drops the cache, so the next bound getStyle call builds a
	 * fresh wrapper from the native handle.
	 */
	void clearHandle() {
		if (m_style != null) {
			InternalGeoStyle.clearHandle(m_style);
			m_style = null;
		}
	}
}
