/*
 * Describes one range of a grid range theme: a start value, an end value, a color, a caption and a
 * visibility flag. An item is either detached, keeping everything in its own fields, or bound to
 * an owning ThemeGridRange. For a bound item, each getter and setter first finds the item's
 * position in the owner's item list and checks that the owner's native handle is nonzero. It then
 * reads or writes that position through ThemeGridRangeNative. A bound item's setters still update
 * the local fields, but its getters read only the native object.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

/**
 * 栅格分段专题图的子项类,用来描述专题图中的每一项。
 * 
 */
public class ThemeGridRangeItem {
	// 区段起止值
	private double m_start = InternalToolkitMapping.FLT_MIN_VALUE;
	/**
	 * These value fields back the getters only while the item is detached. A bound item writes
	 * them on every set but never reads them back.
	 */
	private double m_end = InternalToolkitMapping.FLT_MAX_VALUE;
	private boolean m_isVisible = true;
	private String m_caption = "UntitledThemeGridRangeItem";
	private Color m_color = new Color(0);

	// 是否是从ThemeGridRange中返回的对象
	private boolean isUserThemeGridRange = false;
	// 与各个属性对应的ThemeGridRange成员
	private ThemeGridRange m_themeGridRange = null;
	

	/**
	 * 以默认参数构造一个 ThemeGridRangeItem 对象。
	 */
     public ThemeGridRangeItem() {
		// Keeps the field defaults: start and end at the toolkit's float minimum and maximum
		// constants, visible, and a placeholder caption.
		isUserThemeGridRange = false;
	}

	/**
	 * 以指定的起始值、终止值和颜色构造一个 ThemeGridRangeItem 对象。
	 * 
	 * @param start double 型，指定的起始值。
	 * @param end double 型，指定的终止值。
	 * @param color {@link Color} 对象，指定的颜色值。
	 */
	public ThemeGridRangeItem(double start, double end, Color color ) {
		// Color is the only argument checked here. Start is not compared with end, so a detached
		// item may hold a start greater than its end.
		if (color == null) {
			String message = InternalResource.loadString("color", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		m_start = start;
		m_end = end;
		m_color = color;
		isUserThemeGridRange = false;
	}

	/**
	 * 构造一个带标题的 ThemeGridRangeItem 对象。
	 * 
	 * @param start double 型，指定的起始值。
	 * @param end double 型，指定的终止值。
	 * @param color {@link Color} 对象，指定的颜色值。
	 * @param caption String 表示指定的分段表达式的子项标题。
	 */
	public ThemeGridRangeItem(double start, double end, Color color , String caption) {
		if (color == null) {
			String message = InternalResource.loadString("color", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A caption made only of whitespace is rejected, which is the same rule setCaption
		// applies.
		if(caption==null || caption.trim().length()==0){
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
			
		m_start = start;
		m_end = end;
		m_color = color;
		m_caption = caption;
		isUserThemeGridRange = false;
	}
	
	/**
	 * Package-private, and binds the item to its owner. The item's index is its position in the
	 * owner's item list, matched by identity because equals is not overridden here. All of its
	 * values then live in native memory.
	 */
	ThemeGridRangeItem(ThemeGridRange themeGridRange) {
		m_themeGridRange = themeGridRange;
		isUserThemeGridRange = true;
	}
	
	/**
     * 以指定的分段专题图子项构造一个拷贝。
     * @param themeGridRangeItem ThemeGridRangeItem 表示用于拷贝的分段专题图子项。
     */
    public ThemeGridRangeItem(ThemeGridRangeItem themeGridRangeItem){
        if(themeGridRangeItem == null){
            String message = InternalResource.loadString("themeGridRangeItem", "Global_ArgumentNull",
                    "mapping_resources");
            throw new IllegalArgumentException(message);
        }

        // A bound source must still have a nonzero owner handle and must still be in the owner's
        // list. Otherwise its getters below would throw IllegalStateException, so it fails here
        // with an argument error instead.
        if(themeGridRangeItem.isUserThemeGridRange){
	        if(InternalHandle.getHandle(themeGridRangeItem.m_themeGridRange) == 0){
	        	String message = InternalResource.loadString("themeGridRengeItem", "Global_ArgumentObjectHasBeenDisposed",
	                    "mapping_resources");
	            throw new IllegalArgumentException(message);
	        }
	        
	        if(themeGridRangeItem.m_themeGridRange.getGridRangeItemsList().indexOf(themeGridRangeItem) == -1 ){
	        	String message = InternalResource.loadString("themeGridRangeItem", "Handle_ObjectHasBeenDisposed",
	                    "mapping_resources");
	            throw new IllegalArgumentException(message);
	        }
        }
        
        // Values are read through the getters, so a bound source's native values are copied and
        // the new item is detached. For a detached source, the same Color reference is assigned,
        // not duplicated.
        m_start = themeGridRangeItem.getStart();
        m_end = themeGridRangeItem.getEnd();
        m_color = themeGridRangeItem.getColor();
        m_isVisible = themeGridRangeItem.isVisible();
        m_caption = themeGridRangeItem.getCaption();
        isUserThemeGridRange = false;
    }

	/**
	 * 获取分段专题图项的起始值。
	 * 
	 * @return 返回分段专题图项的起始值。
	 */
	public double getStart() {
		double start;
		if (isUserThemeGridRange) {
			// The index is looked up on every call. An item removed from its owner's list
			// therefore makes every bound accessor throw IllegalStateException.
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getStart()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("getStart()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			// Item i's start is boundary value i in the native value array, and its end is value i
			// + 1, so neighbouring items share one stored boundary.
			start = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index);
		} else {
			start = m_start;
		}
		return start;
	}

	/**
	 * 设置分段专题图项的起始值。
	 * <p>
	 * 分段专题图项的起始值必须小于终止值且大于上一项的起始值。
	 * 
	 * @param start double 型，表示分段专题图项的起始值。
	 */
	public void setStart(double start) {
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("setStart(double start)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("setStart(double start)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			// 检查输入值
			double beforeValue = InternalToolkitMapping.DBL_MIN_VALUE;
			// Example with boundaries [0, 10, 20, 30] for three items: setStart on item 1 takes
			// value 0 = 0 as the lower bound and value 2 = 20 as the upper bound. The new start
			// must lie strictly between 0 and 20. Item 0 has no previous boundary and uses the
			// toolkit's minimum constant instead.
			if (index > 0)
				beforeValue = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index - 1);
			double afterValue = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index + 1);
			if (start <= beforeValue || start >= afterValue) {
				String message = InternalResource.loadString("start", "ThemeGridRangeItem_InvalidStartValue",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			// Writing boundary index also moves the previous item's end, since both are the same
			// stored value.
			ThemeGridRangeNative.jni_SetValueAt(themeGridRangeHandle, index, start);
		}
		m_start = start;
	}

	/**
	 * 获取分段专题图项的终止值。
	 * 
	 * @return 返回分段专题图项的终止值。
	 */
	public double getEnd() {
		double end;
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getEnd()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("getEnd()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			// The end is the following boundary, at index + 1.
			end = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index + 1);
		} else {
			end = m_end;
		}
		return end;
	}

	/**
	 * 设置分段专题图项的终止值。
	 * <p>
	 * 分段专题图项的终止值必须小于下一项的终止值且大于本项的起始值。
	 * 
	 * @param end double 型，表示分段专题图项的终止值。
	 */
	public void setEnd(double end) {
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("setEnd(double end)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("setEnd(double end)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			// 检查输入值
			double afterValue = InternalToolkitMapping.DBL_MAX_VALUE;

			int valueCount = m_themeGridRange.getCount();
			// Example with boundaries [0, 10, 20, 30]: setEnd on item 1 is bounded by value 1 = 10
			// and value 3 = 30, so the new end must lie strictly between 10 and 30. The last item,
			// at index count - 1, has no boundary after its own end and uses the toolkit's maximum
			// constant.
			if (index != valueCount - 1)
				afterValue = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index + 2);
			double beforeValue = ThemeGridRangeNative.jni_GetValueAt(themeGridRangeHandle, index);

			if (end <= beforeValue || end >= afterValue) {
				String message = InternalResource.loadString("end", "ThemeGridRangeItem_InvalidStartValue",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			// Writing boundary index + 1 also changes the next item's start.
			ThemeGridRangeNative.jni_SetValueAt(themeGridRangeHandle, index + 1, end);
		}
		m_end = end;
	}

	/**
	 * 获取分段专题图项的颜色值。
	 * 
	 * @return 返回分段专题图项的颜色,{@link Color} 对象
	 */
	public Color getColor() {
		Color color;
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getColor()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("getColor()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			int rgb = ThemeGridRangeNative.jni_GetColorAt(themeGridRangeHandle, index);
			// The native color is an int RGB value wrapped in a new Color on each call. A detached
			// item instead returns its stored reference.
			color = new Color(rgb);
		} else {
			color = m_color;
		}
		return color;
	}

	/**
	 * 设置分段专题图项的颜色值
	 * 
	 * @param color 表示分段专题图项的颜色,{@link Color} 对象
	 */
	public void setColor(Color color) {
		int index = -1;
		long themeGridRangeHandle = 0;

		// These state checks run before the null check. A bound item that was removed or disposed
		// therefore throws IllegalStateException even when color is null.
		if (isUserThemeGridRange) {
			index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("setColor(Color color)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("setColor(Color color)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}

		// 检查颜色值
		if (color == null) {
			String message = InternalResource.loadString("color", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (isUserThemeGridRange) {
			// Stored natively as the int from color.getRGB(), which getColor later wraps again.
			int rgb = color.getRGB();
			ThemeGridRangeNative.jni_SetColorAt(themeGridRangeHandle, index, rgb);
		}
		m_color = color;

	}

	/**
	 * 返回子项的标题。
	 * 
	 * @return 分段专题图项的标题
	 */
	public String getCaption() {
		String caption;
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			caption = ThemeGridRangeNative.jni_GetCaptionAt(themeGridRangeHandle, index);
		} else if (m_caption == null) {
			// A detached item with a null caption reports an empty string rather than null.
			caption = "";
		} else {
			caption = m_caption;
		}

		return caption;
	}

	/**
	 * 设置分段专题图子项的标题。
	 * 
	 * @param value 分段专题图子项的标题
	 */
	public void setCaption(String value) {
		// 检查标题
		if (value == null || value.trim().length() == 0) {
			String message = InternalResource.loadString("value", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Unlike setColor, the argument is checked before the bound state. An empty caption on a
		// disposed item therefore throws IllegalArgumentException.
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("setCaption(String value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("setCaption(String value)", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			ThemeGridRangeNative.jni_SetCaptionAt(themeGridRangeHandle, index, value);
		}

		m_caption = value;
	}

	/**
	 * 返回子项是否可见。
	 * <p>
	 * 默认值为 true 。
	 */
	public boolean isVisible() {
		boolean isVisible;
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("getIsVisible()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("getIsVisible()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			isVisible = ThemeGridRangeNative.jni_GetIsVisibleAt(themeGridRangeHandle, index);
		} else {
			isVisible = m_isVisible;
		}
		return isVisible;
	}

	/**
	 * 设置分段专题图子项是否可见。
	 * <p>
	 * 默认值为 true。
	 */
	public void setVisible(boolean value) {

		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("setIsVisible(boolean value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("setIsVisible(boolean value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			ThemeGridRangeNative.jni_SetIsVisibleAt(themeGridRangeHandle, index, value);
		}

		m_isVisible = value;
	}

	/**
	 * 将分段专题图项转化成字符串
	 * 
	 * @return 分段专题图项的字符串表示形式
	 */
	@Override
	public String toString() {
		// Checked once up front so that a stale bound item fails with toString() named in the
		// message; each getter below re-checks on its own call.
		if (isUserThemeGridRange) {
			int index = m_themeGridRange.getGridRangeItemsList().indexOf(this);
			if (index == -1) {
				String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}

			long themeGridRangeHandle = InternalHandle.getHandle(m_themeGridRange);
			if (themeGridRangeHandle == 0) {
				String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			}
		}

		// Builds "{Caption = c,Start = s,End = e,Visible = v,Color = ...}" followed by a newline,
		// using the getters so bound items show native values.
		StringBuffer buffer = new StringBuffer();
		buffer.append("{Caption = ");
		buffer.append(getCaption());
		buffer.append(",Start = ");
		buffer.append(getStart());
		buffer.append(",End = ");
		buffer.append(getEnd());
		buffer.append(",Visible = ");
		buffer.append(isVisible());
		buffer.append(",Color = ");
		buffer.append(getColor().toString());
		buffer.append("}\n");
		return buffer.toString();
	}
}
