/*
 * Represents one range item of a label theme and works in two modes. A detached item, built by the
 * public constructors, keeps its caption, range, visibility and a private style clone in its own
 * fields. A bound item, built by the package constructor from a ThemeLabel, finds its position by
 * searching the owner's getLabelItemsList() on each access. It then reads or writes the native
 * theme through ThemeLabelNative, using the owner's handle. Every bound accessor first checks that
 * the item is still listed and that the owner's handle is nonzero, and throws
 * IllegalStateException otherwise; clearHandle and refreshStyle let the owner drop or rebind the
 * cached style.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class ThemeLabelItem {

	private String m_caption = "UntitledThemeLabelItem";
	private TextStyle m_textStyle = null;
	private boolean m_visible = true;
	/**
	 * Default range bounds for a detached item are InternalToolkitMapping's float extremes; bound
	 * items never read m_start or m_end.
	 */
	private double m_start = InternalToolkitMapping.FLT_MIN_VALUE;
	private double m_end = InternalToolkitMapping.FLT_MAX_VALUE;
	/**
	 * Owner of a bound item and null for a detached one, which is why every use of it sits inside
	 * an isUserThemeLabel branch.
	 */
	private ThemeLabel m_themeLabel = null;
	/**
	 * True only for items made by the package constructor; every accessor branches on it to choose
	 * native delegation or the local fields, and all copies are detached.
	 */
	private boolean isUserThemeLabel = false;
	
	/**
	 * Detached item with the default caption and range and an empty style owned by this item.
	 */
	public ThemeLabelItem() {		
		TextStyle tempStyle = new TextStyle();
		InternalHandleDisposable.setIsDisposable(tempStyle, false);
		m_textStyle = tempStyle;
		isUserThemeLabel = false;		
	}
	
	/**
	 * Rejects a null style or one whose handle is zero, then stores a clone so later changes to
	 * the caller's style do not reach this item; the caption keeps its default.
	 */
	public ThemeLabelItem(double start, double end, TextStyle style) {
		if (style == null) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentNull", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}		
		if (InternalHandle.getHandle(style) == 0) {
			String message = InternalResource.loadString("style",
							"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}
		
		m_start = start;
		m_end = end;
		TextStyle styleClone = style.clone();
		InternalHandleDisposable.setIsDisposable(styleClone, false);
		m_textStyle = styleClone;
		isUserThemeLabel = false;
	}	
	
	/**
	 * Same checks and cloning as the three-argument constructor, plus a caption that needs at
	 * least one non-whitespace character, so "  " is rejected.
	 */
	public ThemeLabelItem(double start, double end, TextStyle style, String caption) {
		if (style == null) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentNull", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}		
		if (InternalHandle.getHandle(style) == 0) {
			String message = InternalResource.loadString("style",
							"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		m_start = start;
		m_end = end;
		m_caption = caption;
		TextStyle styleClone = style.clone();
		InternalHandleDisposable.setIsDisposable(styleClone, false);
		m_textStyle = styleClone;		
		isUserThemeLabel = false;		
	}

	/**
	 * Bound item: no style is cached here, so getStyle fetches it from native on first use.
	 */
	ThemeLabelItem(ThemeLabel themeLabel) {
		m_themeLabel = themeLabel;
		isUserThemeLabel = true;		
	}

	/**
	 * Copy constructor whose result is always detached, whatever the source's mode.
	 */
	public ThemeLabelItem(ThemeLabelItem themeLabelItem) {
		if (themeLabelItem == null) {
			String message = InternalResource.loadString(
					"themeLabelItem", "Global_ArgumentNull", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}	
		
		// A bound source must still have a live owner and still be in its owner's list; otherwise
		// its getters below would throw or have no slot to read.
		if (themeLabelItem.isUserThemeLabel){
			if (InternalHandle.getHandle(themeLabelItem.m_themeLabel) == 0) {
				String message = InternalResource.loadString("themeLabelItem",
						"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");  
				throw new IllegalArgumentException(message);
			}
			
			int index = themeLabelItem.m_themeLabel.getLabelItemsList().indexOf(themeLabelItem);
			if (index == -1) {
				String message = InternalResource.loadString("themeLabelItem",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}			
		}
		
		// Values come through the getters, so a bound source contributes its native values rather
		// than its mirrored fields.
		m_start = themeLabelItem.getStart();
		m_end = themeLabelItem.getEnd();
		m_visible = themeLabelItem.isVisible();
		m_caption = themeLabelItem.getCaption();
		
		// The style is cloned rather than shared, so the copy and the source can be changed
		// independently.
		TextStyle styleClone = themeLabelItem.getStyle().clone();
		InternalHandleDisposable.setIsDisposable(styleClone, false);
		m_textStyle = styleClone;
		isUserThemeLabel = false;
	}

	/**
	 * @return 返回专题标签项对象的标题。
	 */
	public String getCaption() {
		String caption;
		if (isUserThemeLabel) {
			// The item's position in the owner's list is its native index; -1 means the owner no
			// longer lists this item.
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("getCaption()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("getCaption()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			caption = ThemeLabelNative.jni_GetCaptionAt(themeLabelHandle, index);
		} else {
			// Null guard keeps a detached item from ever returning a null caption.
			if (m_caption == null) {
				caption = "";
			} else {
				caption = m_caption;
			}
		}
		return caption;
	}

	/**
	 * 设置专题标签项对象的标题。
	 * 
	 * @param caption
	 *            表示专题标签项对象的标题。
	 */
	public void setCaption(String caption) {
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 如果是和专题图对应的ThemeLabelItem，则调用后台接口设置标题。
		if (isUserThemeLabel){
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("setCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("setCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			ThemeLabelNative.jni_SetCaptionAt(themeLabelHandle, index, caption);
		}
		
		// The field is set in both modes; for a bound item it is only a mirror, since getCaption
		// reads native while bound.
		m_caption = caption;
	}

	/**
	 * 获取专题标签项对象的风格。
	 * 
	 * @return 返回专题标签项对象的风格。
	 */
	public TextStyle getStyle() {
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("getStyle()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("getStyle()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}			
			
			// The style is cached after the first fetch; a zero pointer leaves m_textStyle null,
			// so the method can return null for a bound item. clearHandle empties the cache and
			// refreshStyle rebinds it.
			if (m_textStyle == null) {
				long textStylePtr = ThemeLabelNative.jni_GetStyleAt(
						themeLabelHandle, index);
				if (textStylePtr != 0) {
					m_textStyle = InternalTextStyle.createInstance(textStylePtr);
				}
			}
		}
		return m_textStyle;
	}

	/**
	 * 设置专题标签项对象的风格。
	 * 
	 * @param textStyle
	 *            表示专题标签项对象的风格。
	 */
	public void setStyle(TextStyle textStyle) {
		// Bound-state checks run before the argument checks, so a stale bound item reports
		// IllegalStateException even when the argument is null.
		int index = -1;
		long themeLabelHandle = 0;
		if (isUserThemeLabel) {
			index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("setStyle(TextStyle textStyle)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("setStyle(TextStyle textStyle)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		if (textStyle == null) {
			String message = InternalResource.loadString(
					"textStyle", "Global_ArgumentNull", "mapping_resources");  
			throw new IllegalArgumentException(message);
		}
		
		long textStyleHandle = InternalHandle.getHandle(textStyle);
		if (textStyleHandle == 0) {
			String message = InternalResource.loadString("textStyle",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}


		// 与对应的专题图对象脱离关系。
		TextStyle styleClone = textStyle.clone();
		// Bound items hand the clone's handle to the native theme and keep no local copy; the
		// cached m_textStyle is not touched here.
		if (isUserThemeLabel) {
			textStyleHandle = InternalHandle.getHandle(styleClone);
			ThemeLabelNative.jni_SetStyleAt(themeLabelHandle, index, textStyleHandle);
		} else {
			InternalHandleDisposable.setIsDisposable(styleClone, false);
			textStyleHandle = InternalHandle.getHandle(styleClone);

			// A detached item whose style was cleared adopts the clone outright; otherwise the
			// existing TextStyle object keeps its identity and is given the clone's handle.
			if (m_textStyle == null) {
				m_textStyle = styleClone;
			} else {
				// 原始的风格对象才需要换指针，从专题图取出来的风格不能换指针
				InternalTextStyle.changeHandle(m_textStyle, textStyleHandle);
			}
		}
	}
	/**
	 * 获取专题标签项是否可见。
	 * @return 返回专题标签项是否可见。
	 */
	public boolean isVisible() {
		boolean isVisible;
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("getIsVisible()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("getIsVisible()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			isVisible = ThemeLabelNative.jni_GetIsVisibleAt(themeLabelHandle, index);
		} else {
			isVisible = m_visible;
		}
		return isVisible;
	}

	/**
	 * 设置专题标签项是否可见。
	 * @param value 表示专题标签项是否可见。
	 */
	public void setVisible(boolean value) {
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			
			if (index == -1) {
				String message = InternalResource.loadString("setIsVisible(boolean value)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("setIsVisible(boolean value)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			ThemeLabelNative.jni_SetIsVisibleAt(themeLabelHandle, index, value);
		}
		m_visible = value;
	}
	
	/**
	 * 设置专题标签项的起始浮点值。
	 * @param start 起始值范围。
	 */
	public void setStart(double start) {
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("setStart(double start)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("setStart(double start)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// 获取之前的值
			double beforeValue = InternalToolkitMapping.DBL_MIN_VALUE;
			// The first item has no predecessor, so its lower limit is DBL_MIN_VALUE. Example:
			// with breakpoints [0,10,20,30] and index 1 the limits are 0 and 20, so 5 is written
			// to breakpoint 1, while 0 or 20 throws.
			if (index > 0) {
				beforeValue = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index-1);
			}
			// 获取之后的值
			double afterValue = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index+1);
			
			// 对输入的start合法性的判断
			if (start > beforeValue && start < afterValue) {
				ThemeLabelNative.jni_SetValueAt(themeLabelHandle, index, start);
			}
			else {
				String message = InternalResource.loadString("start", "ThemeLabelItem_InvalidStartValue", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		// Reached only after a valid native write in bound mode, so a rejected start leaves the
		// field unchanged.
		m_start = start;
	}
	
	/**
	 * 设置专题标签项的终止浮点值。
	 * @param end 终止值范围。
	 */
	public void setEnd(double end) {
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("setEnd(double end)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("setEnd(double end)","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// Item i spans breakpoints i and i+1, so its end must stay strictly between its own
			// start and the next item's end at i+2. Example: breakpoints [0,10,20,30], count 3 and
			// index 1 allow ends in (10,30); the last item, index 2, uses DBL_MAX_VALUE as its
			// upper limit.
			double afterValue =  InternalToolkitMapping.DBL_MAX_VALUE;
			int valueCount = this.m_themeLabel.getCount();
			// 如果是最后一个,则不需要获取之后的值
			if (index != valueCount-1) {
				afterValue = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index + 2);
			}
			double beforeValue = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index);
			if (end > beforeValue && end <  afterValue){
				ThemeLabelNative.jni_SetValueAt(themeLabelHandle, index + 1, end);
			}
			else {
				String message = InternalResource.loadString("end", "ThemeLabelItem_InvalidStartValue", "mapping_resources");
				throw new IllegalArgumentException(message);				
			}
		}
		m_end = end;
	}
	/**
	 * 返回专题标签项的起始浮点值。
	 * @return	double	
	 */
	public double getStart() {
		double start;
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("getStart()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("getStart()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// Start is breakpoint index; getEnd reads breakpoint index + 1.
			start = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index);
		} else {
			start = m_start;
		}
		return start;
	}
	/**
	 * 返回专题标签项的终止浮点值。
	 * @return	double	
	 */
	public double getEnd() {
		double end;
		if (isUserThemeLabel) {
			int index = m_themeLabel.getLabelItemsList().indexOf(this);
			if (index == -1){
				String message = InternalResource.loadString("getEnd()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if (themeLabelHandle == 0){
				String message = InternalResource.loadString("getEnd()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			end = ThemeLabelNative.jni_GetValueAt(themeLabelHandle, index + 1);
		} else {
			end = m_end;
		}
		return end;
	}
	
	@Override
	public String toString() {
		// Checked once up front, so a stale bound item fails before any output is built; each
		// getter below checks again.
		if (isUserThemeLabel) {
			if (m_themeLabel.getLabelItemsList().indexOf(this) == -1){
				String message = InternalResource.loadString("toString()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			if(InternalHandle.getHandle(m_themeLabel) == 0){
				String message = InternalResource.loadString("toString()","Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("Caption = ");
		buffer.append(getCaption());
		buffer.append(",Start = ");
		buffer.append(getStart());
		buffer.append(",End = ");
		buffer.append(getEnd());
		buffer.append(",Visible = ");
		buffer.append(isVisible());
		buffer.append(",Style = ");
		buffer.append(getStyle().toString());
		buffer.append("}\n");
		return buffer.toString();
	}

	
	/**
	 * Drops the cached style's handle and empties the cache, so a bound item's next getStyle
	 * fetches a fresh style from native.
	 */
	void clearHandle() {
		if (m_textStyle != null) {
			InternalTextStyle.clearHandle(m_textStyle);
			m_textStyle = null;
		}
	}

	/**
	 * Rebinds only a bound item's cached style to the given handle; detached items and an empty
	 * cache are left alone.
	 */
	void refreshStyle(long handle) {
		if (isUserThemeLabel && m_textStyle != null) {
			InternalTextStyle.refreshHandle(m_textStyle, handle);
		}
	}
}
