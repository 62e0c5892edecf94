/*
 * Represents one segment of a range theme (a value interval with its visibility, caption and
 * GeoStyle) in one of two modes chosen by the constructor. A standalone item, made by the public
 * constructors, keeps every value in its own fields. It owns a cloned style that it marks
 * non-disposable and releases only in finalize. An item built from a ThemeRange is attached: each
 * accessor first finds the item's position with indexOf in the theme's range item list. It then
 * checks that position and the theme's native handle, and reads or writes the native theme through
 * ThemeRangeNative at that position.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

/**
 * 该类用于表示分段专题图的分段项。
 * <p>
 * 		分段项类,包含了组成分段专题图一个分段项的基本属性。增删分段项的时候应当及时更新分段专题图中的各个属性
 *    。一般情况下，专题图分段项要求各相邻两段的值域是连续的且不重叠
 * </p>
 * 
 * @see ThemeRange
 */
public class ThemeRangeItem{

	/**
	 * Leaves start, end, caption and visibility at the field defaults and creates a fresh style,
	 * marked non-disposable so that only finalize releases it.
	 */
	public ThemeRangeItem(){
		GeoStyle tempStyle = new GeoStyle();
		InternalHandleDisposable.setIsDisposable(tempStyle, false);
		this.m_style = tempStyle;
		this.isUserThemeRange = false;
	}

	/**
	 * Rejects a style whose native handle is 0, and stores a clone marked non-disposable rather
	 * than the caller's object.
	 */
	public ThemeRangeItem(double start, double end, GeoStyle style){
		if (InternalHandle.getHandle(style) == 0){
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		this.m_start = start;
		this.m_end = end;
		GeoStyle styleTemp = style.clone();
		InternalHandleDisposable.setIsDisposable(styleTemp, false);
		this.m_style = styleTemp;
		this.isUserThemeRange = false;

	}

	/**
	 * Same as the three-argument constructor, but also rejects a caption that is null or only
	 * whitespace, matching the rule in setCaption.
	 */
	public ThemeRangeItem(double start, double end, GeoStyle style,
			String caption){
		if (InternalHandle.getHandle(style) == 0){
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (caption == null || caption.trim().length() == 0){
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		this.m_start = start;
		this.m_end = end;
		this.m_caption = caption;
		GeoStyle styleTemp = style.clone();
		InternalHandleDisposable.setIsDisposable(styleTemp, false);
		this.m_style = styleTemp;
		this.isUserThemeRange = false;

	}

	/**
	 * Attached mode stores no values or style here. m_style stays null until getStyle wraps the
	 * native style, and every accessor depends on this item being present in the theme's range
	 * item list.
	 */
	ThemeRangeItem(ThemeRange themeRange){
		this.m_themeRange = themeRange;
		this.isUserThemeRange = true;
	}

	public ThemeRangeItem(ThemeRangeItem themeRangeItem){
		if (themeRangeItem == null){
			String message = InternalResource.loadString("themeRangeItem", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// An attached source is copied only while its theme still has a native handle and still
		// lists it; otherwise the getters below would throw IllegalStateException instead.
		if (themeRangeItem.isUserThemeRange){
			if (InternalHandle.getHandle(themeRangeItem.m_themeRange) == 0){
				String message = InternalResource.loadString("themeRengeItem", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
			if (themeRangeItem.m_themeRange.getRangeItemsList().indexOf(
					themeRangeItem) == -1){
				String message = InternalResource.loadString("themeRangeItem", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// Values are read through the getters, so an attached source contributes its current
		// native values; the copy is always standalone and owns a cloned style.
		this.m_start = themeRangeItem.getStart();
		this.m_end = themeRangeItem.getEnd();
		this.m_isVisible = themeRangeItem.isVisible();
		this.m_caption = themeRangeItem.getCaption();
		GeoStyle styleTemp = themeRangeItem.getStyle().clone();
		InternalHandleDisposable.setIsDisposable(styleTemp, false);
		this.m_style = styleTemp;
		this.isUserThemeRange = false;
	}

	/**
	 * 获取该分段项的起始值。
	 * 
	 * @return double 该分段项的起始值。
	 */
	public double getStart(){
		// The attached start is the native break value at this item's index; for example, with
		// breaks 0, 10, 20 the item at index 1 starts at 10.
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			double theValue = ThemeRangeNative.jni_GetValueAt(themeRangeHandle,
					index);

			return theValue;
		}
		else{
			return m_start;
		}

	}

	/**
	 * 设置该分段项的起始值。
	 * 
	 * @param start double
	 *            需要设置的起始值。
	 */
	public void setStart(double start){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("setStart(double start)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("setStart(double start)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			// The native value is written first and m_start mirrors it, but attached reads ignore
			// m_start.
			ThemeRangeNative.jni_SetValueAt(themeRangeHandle, index, start);
		}

		m_start = start;
	}

	/**
	 * 获取该分段项的终止值。
	 * 
	 * @return double 该分段项的终止值。
	 */
	public double getEnd(){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			// End reads the value at index + 1, the same slot that the next item's getStart reads,
			// so with breaks 0, 10, 20 item 0 ends at 10 and item 1 starts at 10.
			double theValue = ThemeRangeNative.jni_GetValueAt(themeRangeHandle,
					index + 1);

			return theValue;
		}
		else{
			return m_end;
		}
	}

	/**
	 * 设置该分段项的终止值。
	 * 
	 * @param end double
	 *            表示需要设置的终止值；
	 */
	public void setEnd(double end){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			// Writing slot index + 1 also moves the next item's start; setEnd(15) on item 0 of
			// breaks 0, 10, 20 makes item 1 run from 15 to 20.
			ThemeRangeNative.jni_SetValueAt(themeRangeHandle, index + 1, end);
		}

		m_end = end;
	}

	/**
	 * 获取该分段项的可见性。
	 * 
	 * @return boolean 该分段项的可见性。
	 */
	public boolean isVisible(){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// Visibility is read per item at index, with no shared slot as there is for the
			// bounds.
			return ThemeRangeNative.jni_GetIsVisibleAt(themeRangeHandle, index);
		}
		return m_isVisible;
	}

	/**
	 * 设置该分段项的可见性。
	 * 
	 * @param value boolean
	 *            该分段项的可见性。
	 */
	public void setVisible(boolean value){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			ThemeRangeNative.jni_SetIsVisibleAt(themeRangeHandle, index, value);
		}

		this.m_isVisible = value;
	}

	/**
	 * 获取该分段项的样式。
	 * 
	 * @return GeoStyle 该分段项的样式。
	 */
	public GeoStyle getStyle(){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("getStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("getStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			// The native style is wrapped once and cached in m_style, and clearHandle resets it to
			// null so that the next call wraps the handle again. If the native style handle is 0,
			// null is returned.
			if (this.m_style == null){
				long styleHandle = ThemeRangeNative.jni_GetStyleAt(
						themeRangeHandle, index);

				if (styleHandle != 0){
					m_style = InternalGeoStyle.createInstance(styleHandle);
				}
			}
		}

		return m_style;
	}

	/**
	 * 设置该分段项的样式。
	 * 
	 * @param style GeoStyle
	 *            需要设置分段项的样式。
	 */
	public void setStyle(GeoStyle style){
		// The attached checks run before the style is validated, so an attached item no longer in
		// its theme's list throws IllegalStateException even when style is also invalid.
		int index = -1;
		long themeRangeHandle = 0;

		if (isUserThemeRange){
			index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("setStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("setStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}


		long styleHandle = InternalHandle.getHandle(style);
		if (styleHandle == 0){
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}


		// The caller's style object itself is never stored, and its handle is never passed to
		// native code.
		GeoStyle styleTemp = style.clone();

		if (isUserThemeRange){
			styleHandle = InternalHandle.getHandle(styleTemp);
			// In attached mode, the native theme receives the clone's handle at this item's index;
			// m_style is left unchanged.
			ThemeRangeNative.jni_SetStyleAt(themeRangeHandle, index, styleHandle);
		}
		else{
			InternalHandleDisposable.setIsDisposable(styleTemp, false);
			styleHandle = InternalHandle.getHandle(styleTemp);

			// In standalone mode, the first style is stored directly; later ones are swapped into
			// the existing m_style via changeHandle, so m_style keeps its identity and only its
			// handle changes.
			if (m_style == null){
				m_style = styleTemp;
			}
			else{
				InternalGeoStyle.changeHandle(m_style, styleHandle);
			}
		}
	}

	/**
	 * 获取该分段项的标题。
	 * 
	 * @return String 该分段项的标题。
	 */
	public String getCaption(){
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			return ThemeRangeNative.jni_GetCaptionAt(themeRangeHandle, index);
		}
		else if (m_caption == null){
			return "";
		}

		return m_caption;
	}

	/**
	 * 设置该分段项的标题。
	 * 
	 * @param caption String
	 *            分段项的标题。
	 */
	public void setCaption(String caption){
		// Validation happens before any native write, so an empty caption leaves both the native
		// theme and m_caption untouched.
		if (caption == null || caption.trim().length() == 0){
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeRangeHandle = InternalHandle.getHandle(m_themeRange);
			if (themeRangeHandle == 0){
				String message = InternalResource.loadString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			ThemeRangeNative.jni_SetCaptionAt(themeRangeHandle, index, caption);
		}

		this.m_caption = caption;
	}

	/**
	 * 获取分段项的字符串表示。
	 * 
	 * @return String 分段项的字符串表示。
	 */
	public String toString(){
		// An attached item missing from its theme's list, or whose theme has no handle, fails here
		// before any text is built; each getter below repeats the same checks.
		if (isUserThemeRange){
			int index = m_themeRange.getRangeItemsList().indexOf(this);

			if (index == -1){
				String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			if (InternalHandle.getHandle(m_themeRange) == 0){
				String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}

		// Produces one line such as {Caption = A,Start = 0.0,End = 10.0,Visible = true,Style =
		// ...} followed by a newline.
		StringBuffer strBuffer = new StringBuffer();

		strBuffer.append("{Caption = ");
		strBuffer.append(this.getCaption());
		strBuffer.append(",Start = ");
		strBuffer.append(this.getStart());
		strBuffer.append(",End = ");
		strBuffer.append(this.getEnd());
		strBuffer.append(",Visible = ");
		strBuffer.append(this.isVisible());
		strBuffer.append(",Style = ");
		strBuffer.append(this.getStyle().toString());
		strBuffer.append("}\n");

		return strBuffer.toString();
	}

	@Override
	protected void finalize(){
		// Only a standalone item owns its style. It flips the style back to disposable so that
		// dispose releases it; an attached item's cached wrapper is not disposed here.
		if (this.m_style != null && !isUserThemeRange){
			InternalHandleDisposable.setIsDisposable(this.m_style, true);
			this.m_style.dispose();
		}
	}

	/**
	 * Detaches the cached style wrapper from its handle and drops it, so an attached item's next
	 * getStyle wraps the native style afresh.
	 */
	void clearHandle(){
		if (this.m_style != null){
			InternalGeoStyle.clearHandle(m_style);
			m_style = null;
		}
	}

	/**
	 * Only attached items with a cached style are rebound to the given handle; otherwise nothing
	 * happens.
	 */
	void refreshStyle(long paramHandle){
		if (isUserThemeRange){
			if (this.m_style != null){
				InternalGeoStyle.refreshHandle(m_style, paramHandle);
			}

		}
	}

	/**
	 * Standalone defaults: the bounds start at the InternalToolkitMapping extremes, and the item
	 * is visible with a placeholder caption. Attached items read none of these value fields.
	 */
	private double m_start = InternalToolkitMapping.FLT_MIN_VALUE;
	private double m_end = InternalToolkitMapping.FLT_MAX_VALUE;
	private boolean m_isVisible = true;
	private String m_caption = "UntitledThemeRangeItem";
	private GeoStyle m_style = null;
	/**
	 * Selects the mode for every accessor; only the package-private constructor sets it to true,
	 * and no method changes it afterwards.
	 */
	private boolean isUserThemeRange = false;
	/**
	 * The owning theme, set only in attached mode and consulted for both the item's index and the
	 * native handle.
	 */
	private ThemeRange m_themeRange = null;

}
