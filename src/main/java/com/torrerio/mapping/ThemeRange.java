/*
 * Keeps a range theme in step with a native object that stores the range segments as an ordered
 * run of break values, so n segments share n+1 breaks. Each segment is represented in Java by a
 * ThemeRangeItem wrapper in m_rangeItems, in the same order as the native segments. Every edit
 * (add at head or tail, split, merge, clear, XML load, handle swap) calls native first and, only
 * on success, inserts, removes or rebuilds wrappers and then refreshes their style handles. The
 * static makeDefault overloads validate input, fill defaults and wrap the native object that the
 * dataset-driven builder returns. Every public method checks for a zero handle first and throws
 * IllegalStateException once the object is disposed.
 */
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.JoinItems;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;

/**
 * <p>
 * ThemeRange 是分段专题图中的分段专题图段的集合，该集合包括每一段的名称段起始点，段终止点，风格信息。每个专题图段由 ThemeRangeItem
 * 组成。一个分段专题图内部可以包括若干个段信息。
 * </p>
 * <p>
 * ThemeRange 中提供了添加，合并，拆分，查询等方法。通过这些方法的调用与组合实现段的动态编辑。
 * </p>
 */

public class ThemeRange extends Theme {
	/**
	 * Holds one ThemeRangeItem per native segment, in native order. It is nulled by clearHandle,
	 * so it is only valid while a handle is held.
	 */
	private ArrayList m_rangeItems = null;
	/**
	 * Caches the range mode. It is read from native only in the handle constructor and overwritten
	 * by makeDefault; getRangeMode returns this field and does not query native again.
	 */
	private RangeMode m_rangeMode;

	/**
	 * 构造一个新的空的分段专题图对象。
	 */
	public ThemeRange() {
		// Creates an owned, empty native theme. The handle must be set before setRangeExpression,
		// because that method rejects a zero handle.
		long handle = ThemeRangeNative.jni_New();
		this.setHandle(handle, true);
		setRangeExpression("");
		m_rangeItems = new ArrayList();
		m_rangeMode = RangeMode.NONE;
	}

	/**
	 * Wraps an existing native handle; IsDisposable decides whether dispose may free it. One
	 * wrapper is built per segment, that is the native value count minus one. For example, 4 break
	 * values give 3 items, and 0 or 1 values give none because the loop does not run.
	 */
	ThemeRange(long handle, boolean IsDisposable) {
		this.setHandle(handle, IsDisposable);

		int valueCount = ThemeRangeNative.jni_GetValueCount(getHandle());
		m_rangeItems = new ArrayList();
		for (int i = 0; i < valueCount - 1; i++) {
			ThemeRangeItem rangeItem = new ThemeRangeItem(this);
			m_rangeItems.add(rangeItem);
		}
		// Converts the native integer range method into the matching RangeMode constant through
		// the RangeMode.parse helper.
		Class classType = RangeMode.class;
		int rangeMode = ThemeRangeNative.jni_GetRangeMethod(getHandle());
		m_rangeMode = (RangeMode) RangeMode.parse(classType, rangeMode);
	}

	/**
	 * 以一个已有的分段专题图对象为基础构造新的分段专题图对象。
	 * 
	 * @param themeRangeSource
	 *            用来构造新的分段专题图的分段专题图对象。
	 */
	public ThemeRange(ThemeRange themeRangeSource) {
		if (themeRangeSource == null) {
			String message = InternalResource.loadString("themeRange", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A zero handle marks a disposed source, which cannot be cloned.
		if (themeRangeSource.getHandle() == 0) {
			String message = InternalResource.loadString("themeRange", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Native clones the whole theme, segments and styles included, so the new object owns its
		// own handle. The wrapper count is taken from the source list, which matches the clone's
		// segment count.
		long handle = ThemeRangeNative.jni_Clone(themeRangeSource.getHandle());
		this.setHandle(handle, true);
		m_rangeItems = new ArrayList();
		int count = themeRangeSource.getRangeItemsList().size();
		for (int i = 0; i < count; i++) {
			ThemeRangeItem rangeItem = new ThemeRangeItem(this);
			m_rangeItems.add(rangeItem);
		}
		m_rangeMode = themeRangeSource.getRangeMode();
	}

	/**
	 * 获取指定序号的专题图段。
	 * 
	 * @param index
	 *            指定的序号。
	 * @return 指定序号的专题图段。
	 */
	public ThemeRangeItem getItem(int index) {
		// Returns the cached wrapper, so repeated calls give the same object. The bound comes from
		// the native count, not the list size, and the two must agree.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getItem(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		int count = getCount();
		if (index < 0 || index >= count) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return (ThemeRangeItem) m_rangeItems.get(index);
	}

	/**
	 * 返回专题图中包含的专题图段的个数。
	 * 
	 * @return 专题图中包含的专题图段的个数。
	 */
	public int getCount() {
		// Converts the native count into a segment count by subtracting one, for example 5 gives
		// 4. Both 0 and 1 give 0, so a theme holding a lone break has no segments.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		int ugcCount = ThemeRangeNative.jni_GetCount(getHandle());

		int count;

		if (ugcCount == 0 || ugcCount == 1) {
			count = 0;
		} else {
			count = ugcCount - 1;
		}
		return count;
	}

	/**
	 * 返回或设置用于创建专题图的字段名。当一个分段专题图创建后， 该属性返回用于创建该专题图的字段的名称。专题图的创建方法有两种，一种是调用
	 * Theme.fromXML 方法，即根据预先定义的 XML 创建一个专题图，此时，由 XML 定义的专题图的字段就是该属性表示的字段；
	 * 另一种是调用静态方法 ThemeRange.makeDefault，即以指定的字段来创建默认的分段专题图，此时字段名就是指定的字段的名称。
	 * 
	 * @return 用于创建专题图的字段名
	 */
	public String getRangeExpression() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getRangeExpression()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeRangeNative.jni_GetRangeExpression(this.getHandle());
	}

	/**
	 * 设置用于创建专题图的字段名。
	 * 
	 * @param value
	 *            用于创建专题图的字段名。
	 */
	public void setRangeExpression(String value) {
		// A null value is stored as an empty string.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("setRangeExpression(String value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		String expre = (value == null ? "" : value);
		ThemeRangeNative.jni_SetRangeExpression(this.getHandle(), expre);
	}

	/**
	 * 添加专题图段到专题图的头部，即添加一个比现有所有专题图段段值都小的专题图段。
	 * 
	 * @param item
	 *            待添加的专题图段。
	 * @return 添加成功返回 true，否则返回 false。
	 */
	public boolean addToHead(ThemeRangeItem item) {
		// Delegates with autoJoinAndValidate false, so a mismatched end or a reversed item throws
		// instead of being adjusted.
		return this.addToHead(item, false);
	}

	/**
	 * 添加专题图段到专题图的尾部，即添加一个比现有所有专题图段段值都大的专题图段。
	 * 
	 * @param item
	 *            待添加的专题图段。
	 * @return 添加成功返回 true，否则返回 false。
	 */
	public boolean addToTail(ThemeRangeItem item) {
		// Delegates with autoJoinAndValidate false, so a mismatched start or a reversed item
		// throws instead of being adjusted.
		return this.addToTail(item, false);
	}

	/**
	 * 添加专题图段到专题图的头部，即添加一个比现有所有专题图段段值都小的专题图段。
	 * 
	 * @param item
	 *            待添加的专题图段。
	 * @param autoJoinAndValidate
	 *            是否自动校验并拼接该专题图段。为 true 表示自动校验并拼接该专题图段，为 false 表示不自动校验并拼接该专题图段。
	 * @return 添加成功返回 true，否则返回 false。
	 */
	public boolean addToHead(ThemeRangeItem item, boolean autoJoinAndValidate) {
		// Validates the item, then inserts a copy before the first segment. The item must not be
		// null, because it is dereferenced before any check. With auto-join on, the caller's item
		// is itself changed by the swap and end adjustment below.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("addToHead(ThemeRangeItem item)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A reversed item is swapped when auto-join is on, for example [12,5] becomes [5,12].
		// Equal ends, judged by Toolkit.isZero, cannot form a segment, so they return false. With
		// auto-join off, any start >= end throws.
		if (item.getStart() >= item.getEnd()) {
			if (autoJoinAndValidate) {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double dTemp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(dTemp);
				}
			} else {
				String message = InternalResource.loadString("item", "ThemeRange_TheEndShouldBeBiggerTheStart",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		int count = getCount();
		if (count > 0) {
			// Break index 0 is the start of the first segment, and the new item must end exactly
			// there. Its end is first formatted by native so that precision does not cause a false
			// mismatch.
			double breakValue = ThemeRangeNative.jni_GetValueAt(this.getHandle(), 0);
			double endFormatValue = ThemeRangeNative.jni_FormatThemeRangeValue(this.getHandle(), item.getEnd());
			double value = endFormatValue - breakValue;
			boolean flag = Toolkit.isZero(value);
			if (!flag) {
				// Auto-join snaps the end to the first break. For example, with breaks [10,20,30]
				// an item [5,12] becomes [5,10].
				if (autoJoinAndValidate) {
					item.setEnd(breakValue);
				} else {
					String message = InternalResource.loadString("item.getEnd()", "ThemeRange_InvalidEndOfItem",
							"mapping_resources");
					throw new IllegalArgumentException(message);
				}
			}
			double startFormatValue = ThemeRangeNative.jni_FormatThemeRangeValue(getHandle(), item.getStart());
			// After snapping, the start must lie strictly below the first break. For example,
			// [12,15] snapped to end 10 starts at 12, which is above 10, so the method returns
			// false.
			if (Toolkit.isZero(startFormatValue - breakValue) || (startFormatValue > breakValue)) {
				return false;
			}
		}

		// A copy is sent to native, so the caller's item is not tied to this theme.
		ThemeRangeItem rangeItem = new ThemeRangeItem(item);
		long handle = InternalHandle.getHandle(rangeItem.getStyle());
		boolean bResult = ThemeRangeNative.jni_AddToHead(getHandle(), rangeItem.getCaption(), rangeItem.isVisible(),
				handle, rangeItem.getStart(), rangeItem.getEnd());
		if (bResult) {
			// A fresh wrapper goes to list position 0 to match the new first native segment.
			// refreshRangeItemStyle then rebinds every wrapper to the native style handles, which
			// have shifted by one.
			ThemeRangeItem rangeItemListItem = new ThemeRangeItem(this);
			m_rangeItems.add(0, rangeItemListItem);
			refreshRangeItemStyle();
		}
		return bResult;
	}

	/**
	 * 
	 * 添加专题图段到专题图的尾部，即添加一个比现有所有专题图段段值都大的专题图段。
	 * 
	 * @param item
	 *            待添加的专题图段。
	 * @param autoJoinAndValidate
	 *            是否自动校验并拼接该专题图段。为 true 表示自动校验并拼接该专题图段，为 false 表示不自动校验并拼接该专题图段。
	 * @return 添加成功返回 true，否则返回 false。
	 */
	public boolean addToTail(ThemeRangeItem item, boolean autoJoinAndValidate) {
		// Mirrors addToHead at the other end: validates the item, then appends a copy after the
		// last segment. The item must not be null, and with auto-join on it is changed in place.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("addToTail(ThemeRangeItem item)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Same reversal handling as addToHead. Equal ends return false; otherwise the ends are
		// swapped when auto-join is on, or an exception is thrown when it is off.
		if (item.getStart() >= item.getEnd()) {
			if (autoJoinAndValidate) {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double dTemp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(dTemp);
				}
			} else {
				String message = InternalResource.loadString("item", "ThemeRange_TheEndShouldBeBiggerTheStart",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		int count = getCount();
		if (count > 0) {
			// With count segments there are count+1 breaks, so index count is the last one. For
			// example, breaks [10,20,30] give count 2 and a break value of 30, where the new item
			// must start.
			double breakValue = ThemeRangeNative.jni_GetValueAt(this.getHandle(), count);
			double startFormatValue = ThemeRangeNative.jni_FormatThemeRangeValue(this.getHandle(), item.getStart());
			double value = startFormatValue - breakValue;
			boolean flag = Toolkit.isZero(value);
			if (!flag) {
				if (autoJoinAndValidate) {
					// Auto-join snaps the start to the last break. For example, [25,40] becomes
					// [30,40].
					item.setStart(breakValue);
				} else {
					String message = InternalResource.loadString("item.getStart()", "ThemeRange_InavlidStartOfItem",
							"mapping_resources");
					throw new IllegalArgumentException(message);
				}
			}
			double endFormatValue = ThemeRangeNative.jni_FormatThemeRangeValue(getHandle(), item.getEnd());
			// The formatted end must lie strictly above the last break. For example, [30,30] or
			// [30,25] after snapping returns false.
			if (Toolkit.isZero(breakValue - endFormatValue) || (endFormatValue < breakValue)) {
				return false;
			}
		}

		ThemeRangeItem rangeItem = new ThemeRangeItem(item);
		long handle = InternalHandle.getHandle(rangeItem.getStyle());
		boolean bResult = ThemeRangeNative.jni_AddToTail(getHandle(), rangeItem.getCaption(), rangeItem.isVisible(),
				handle, rangeItem.getStart(), rangeItem.getEnd());
		if (bResult) {
			// The new wrapper is appended to match the new last native segment, and then all
			// styles are rebound.
			ThemeRangeItem newItem = new ThemeRangeItem(this);
			m_rangeItems.add(newItem);
			refreshRangeItemStyle();
		}
		return bResult;

	}

	/**
	 * 对现有的专题图段进行拆分，将指定索引处的专题图段拆分成两个，新增的专题图段为包含 splitValue 的较大的数值段。例如一个专题图段为[0,10]，
	 * 其索引为 0，调用
	 * <p>
	 * <pre>
	 * {
	   split
	(0,5,style1,&quot;0_5&quot;,style2,&quot;5_10&quot;)
	;
	}
	 * </pre>
	 * </p>
	 * <p>
	 * 在原有的专题图段中添加[5,10]这一较大的专题图段，
	 * </p>
	 * <p>
	 * <pre>
	 * {
	   split
	(1,8,style3,&quot;8_10&quot;,style4,&quot;10_11&quot;)
	;
	}
	 * </pre>
	 * </p>
	 * 对5~10这个段进行拆分后，新增包含8这个值得区间[8,10]，
	 * 
	 * @param index
	 *            待拆分的专题图段的索引。
	 * @param splitValue
	 *            拆分的阀值。
	 * @param style1
	 *            拆分后新增至较小段的风格。
	 * @param caption1
	 *            拆分后新增至较小段的标题。
	 * @param style2
	 *            拆分后新增至较大段的风格。
	 * @param caption2
	 *            拆分后新增至较大段的标题。
	 * @return 拆分成功返回 true，否则返回 false。
	 */
	public boolean split(int index, double splitValue, GeoStyle style1, String caption1, GeoStyle style2,
			String caption2) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Splits segment index into [start, splitValue) and [splitValue, end). Both styles must be
		// live and both captions non-blank.
		int count = this.getCount();
		if (index < 0 || index >= count) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (style1 == null) {
			String message = InternalResource.loadString("style1", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (com.torrerio.data.InternalHandle.getHandle(style1) == 0) {
			String message = InternalResource.loadString("style1", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (style2 == null) {
			String message = InternalResource.loadString("style2", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (com.torrerio.data.InternalHandle.getHandle(style2) == 0) {
			String message = InternalResource.loadString("style2", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The segment's bounds are breaks index and index+1. The split value must lie strictly
		// inside them, so for [0,10] only values in the open interval (0,10) are accepted.
		double start = ThemeRangeNative.jni_GetValueAt(this.getHandle(), index);
		double end = ThemeRangeNative.jni_GetValueAt(this.getHandle(), index + 1);
		if (splitValue <= start || splitValue >= end) {
			String message = InternalResource.loadString("splitValue", "ThemeRange_InvalidSplitValue",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Clones of the styles are passed to native, not the caller's objects.
		long firstHandle = com.torrerio.data.InternalHandle.getHandle(style1.clone());
		long secondHandle = com.torrerio.data.InternalHandle.getHandle(style2.clone());

		if (caption1 == null || caption1.trim().length() == 0) {
			String message = InternalResource.loadString("caption1", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (caption2 == null || caption2.trim().length() == 0) {
			String message = InternalResource.loadString("caption2", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		boolean bResult = ThemeRangeNative.jni_Split(this.getHandle(), index, splitValue, firstHandle, caption1,
				secondHandle, caption2);
		if (bResult) {
			// Native inserts the new upper part after index, so a wrapper goes to index+1 and
			// every later wrapper moves down by one.
			ThemeRangeItem item = new ThemeRangeItem(this);
			m_rangeItems.add(index + 1, item);
			refreshRangeItemStyle();
		}
		return bResult;
	}

	/**
	 * 合并指定范围的专题图段，合并后的专题图段的段起始点为应该专题图段的段起始点，段终点为最后一个段的段终点。例如
	 * <p>
	 * <pre>
	 * { merge
	(3,4,
	 * style,
	 * &quot;合并段&quot;
	 * )
	; }
	 * </pre>
	 * </p>
	 * 将当前索引为3的段至索引为6的段合并为一个段。
	 * 
	 * @param index
	 *            待合并的专题图段的索引。
	 * @param count
	 *            待合并的专题图段的个数。
	 * @param style
	 *            待合并后的专题图段的风格。
	 * @param caption
	 *            合并后的专题图段的标题。
	 * @return 合并成功返回 true，否则返回 false。
	 */
	public boolean merge(int index, int count, GeoStyle style, String caption) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("merge(int index, int count, GeoStyle style, String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Merges count consecutive segments starting at index into one. For example, index 3 and
		// count 4 covers segments 3 to 6.
		int thisCount = this.getCount();
		if (index < 0 || index >= thisCount) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// The sum index + count falls below index when count is negative or the sum overflows. It
		// exceeds the segment count when the run would pass the last segment.
		if (index + count < index || index + count > thisCount) {
			String message = InternalResource.loadString("count", "ThemeRange_TheCountIsInvalid",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (com.torrerio.data.InternalHandle.getHandle(style) == 0) {
			String message = InternalResource.loadString("style", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		boolean bResult = false;
		// Merging zero segments is a no-op that reports success. It returns before the caption is
		// checked and before any style clone is made.
		if (count == 0) {
			return true;
		}
		long handle = com.torrerio.data.InternalHandle.getHandle(style.clone());

		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		bResult = ThemeRangeNative.jni_Merge(this.getHandle(), index, count, handle, caption);
		if (bResult) {
			// 合并后，要将段两端保持一致
			ThemeRangeItem rangeItem = (ThemeRangeItem) m_rangeItems.get(index);
			double lastValue = ThemeRangeNative.jni_GetValueAt(this.getHandle(), index + 1);
			rangeItem.setEnd(lastValue);
			rangeItem.setCaption(caption);
			rangeItem.setStyle(style.clone());
			// Drops the count-1 wrappers that no longer have a native segment. Each removal shifts
			// the next one into position index+1. For count 4 at index 3, the wrappers at
			// positions 4, 5 and 6 are removed one after another at position 4.
			for (int j = 0; j < count - 1; j++) {
				ThemeRangeItem nextItem = (ThemeRangeItem) m_rangeItems.get(index + 1);
				nextItem.clearHandle();
				m_rangeItems.remove(index + 1);
			}
			refreshRangeItemStyle();
		}
		return bResult;
	}

	/**
	 * 根据指定的图层和指定的分段信息创建缺省的分段专题图。分段专题图的表达式可以为简单的数值字段名，工作空间链接的数据表字段名以及有效的计算表达式。
	 * 其中标题是分段的段起点和段终点。该方法中包括连接表的连接字段，分段方法和分段参数。 返回分段专题图。
	 * 
	 * @param dataset
	 *            生成分段专题图的数据集。
	 * @param rangeExpression
	 *            分段专题图的表达式。
	 * @param rangeMode
	 *            专题图表达式的分段方式。
	 * @param rangeParameter
	 *            专题图表达式的分段参数。
	 * @return 分段专题图
	 */
	public static ThemeRange makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode,
			double rangeParameter) {
		// Uses the default gradient, no join items and a precision of 0.1 through the chain below.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter, null, null);
	}

	/**
	 * 根据指定的图层和指定的分段信息创建缺省的分段专题图。分段专题图的表达式可以为简单的数值字段名，工作空间链接的数据表字段名以及有效的计算表达式。
	 * 其中标题是分段的段起点和段终点。该方法中包括连接表的连接字段，分段方法和分段参数。 返回分段专题图。
	 * 
	 * @param dataset
	 *            生成分段专题图的数据集。
	 * @param rangeExpression
	 *            分段专题图的表达式。
	 * @param rangeMode
	 *            专题图表达式的分段方式。
	 * @param rangeParameter
	 *            专题图表达式的分段参数。
	 * @param colorGradientType
	 *            专题图的指定颜色的渐变模式。
	 * @return 分段专题图
	 */
	public static ThemeRange makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode,
			double rangeParameter, ColorGradientType colorGradientType) {
		// Passes null joinItems, which the full overload replaces with an empty JoinItems.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter, colorGradientType, null);
	}

	/**
	 * 根据指定的图层和指定的分段信息创建缺省的分段专题图。分段专题图的表达式可以为简单的数值字段名，工作空间链接的数据表字段名以及有效的计算表达式。
	 * 其中标题是分段的段起点和段终点。该方法中包括连接表的连接字段，分段方法和分段参数。 返回分段专题图。
	 * 
	 * @param dataset
	 *            生成分段专题图的数据集。
	 * @param rangeExpression
	 *            分段专题图的表达式。
	 * @param rangeMode
	 *            专题图表达式的分段方式。
	 * @param rangeParameter
	 *            专题图表达式的分段参数。
	 * @param colorGradientType
	 *            专题图的指定颜色的渐变模式。
	 * @param joinItems
	 *            创建专题图的数据集的连接表。
	 * @return 分段专题图
	 */
	public static ThemeRange makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode,
			double rangeParameter, ColorGradientType colorGradientType, JoinItems joinItems) {
		// Fixes the precision at 0.1.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter, colorGradientType, joinItems, 0.1);
	}

	/**
	 * 根据指定的图层和指定的分段信息创建缺省的分段专题图。分段专题图的表达式可以为简单的数值字段名，工作空间链接的数据表字段名以及有效的计算表达式。
	 * 其中标题是分段的段起点和段终点。该方法中包括连接表的连接字段，分段方法和分段参数。 返回分段专题图。
	 * 
	 * @param dataset
	 *            生成分段专题图的数据集。
	 * @param rangeExpression
	 *            分段专题图的表达式。
	 * @param rangeMode
	 *            专题图表达式的分段方式。
	 * @param rangeParameter
	 *            专题图表达式的分段参数。
	 * @param colorGradientType
	 *            专题图的指定颜色的渐变模式。
	 * @param joinItems
	 *            创建专题图的数据集的连接表。
	 * @param precision
	 *            生成分段专题图的精度
	 * @return 分段专题图
	 */
	public static ThemeRange makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode,
			double rangeParameter, ColorGradientType colorGradientType, JoinItems joinItems, double precision) {

		// Builds a theme from the dataset's values through native. It returns null when native
		// yields no handle.
		long handleDataset = InternalHandle.getHandle(dataset);
		if (handleDataset == 0) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (rangeExpression == null || rangeExpression.trim().length() == 0) {
			String message = InternalResource.loadString("rangeExpression", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A missing join list is replaced by a new empty JoinItems, so native always receives a
		// valid handle.
		if (joinItems == null) {
			joinItems = new JoinItems();
		}
		long handleJoinitems = InternalHandle.getHandle(joinItems);
		if (handleJoinitems == 0) {
			String message = InternalResource.loadString("joinItems", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (rangeMode == null) {
			String message = InternalResource.loadString("rangeMode", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Count-based modes need at least one range. For example, EQUALINTERVAL with 0.5 throws,
		// while 1 is accepted.
		if ((rangeMode.equals(RangeMode.EQUALINTERVAL) || rangeMode.equals(RangeMode.SQUAREROOT)
				|| rangeMode.equals(RangeMode.LOGARITHM) || rangeMode.equals(RangeMode.QUANTILE))
				&& rangeParameter < 1) {
			String message = InternalResource.loadString("rangeParameter",
					"ThemeRange_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// A custom interval may not be negative; zero passes this check.
		if (rangeMode.equals(RangeMode.CUSTOMINTERVAL) && rangeParameter < 0) {
			String message = InternalResource.loadString("rangeParameter",
					"ThemeRange_TheArgumentOfRangeParameterShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		ColorGradientType gradientTypeTemp;
		if (colorGradientType == null) {
			// YELLOWRED is the gradient used when none is given.
			gradientTypeTemp = ColorGradientType.YELLOWRED;
		} else {
			gradientTypeTemp = colorGradientType;
		}
		// Both enums are converted to their native integer codes before the call.
		int rangeMethod = InternalEnum.getUGCValue(rangeMode);
		int ugcGradientType = InternalEnum.getUGCValue(gradientTypeTemp);
		long handle = ThemeRangeNative.jni_MakeDefault(handleDataset, rangeExpression, handleJoinitems, rangeMethod,
				rangeParameter, ugcGradientType, precision);
		ThemeRange themeRange = null;
		if (handle == 0) {
			themeRange = null;
		} else {
			// The returned handle is owned by the new object. The mode is set explicitly
			// afterwards, so it replaces whatever the constructor parsed from native.
			themeRange = new ThemeRange(handle, true);
			themeRange.setRangeMode(rangeMode);
		}

		return themeRange;

	}

	/**
	 * 返回或设置通过 makeDefault 方法创建该类时的精度。
	 * 
	 * @return 生成分段专题图的精度。
	 */
	public double getPrecision() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getPrecision()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Reads the precision stored on the native object, which makeDefault sets from its
		// precision argument.
		return ThemeRangeNative.jni_GetPrecision(this.getHandle());
	}

	/**
	 * 设置精度。
	 * 
	 * @param value
	 *            生成分段专题图的精度。
	 */
	public void setPrecision(double value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("setPrecision(String value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Writes the precision straight to native; no Java state depends on it.
		ThemeRangeNative.jni_SetPrecision(getHandle(), value);
	}

	/**
	 * 
	 * 返回指定数值所在分段的编号。
	 * 
	 * @param value
	 *            某分段专题图中的数值。
	 * @return 某分段专题图中的数值所在分段的编号。
	 */
	public int indexOf(double value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(double value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// 因为count=段数+1, (因为段相连，所以只有n+1个数字)
		int count = ThemeRangeNative.jni_GetValueCount(getHandle());
		// Native fills this array with the break values in ascending order.
		double[] breakValues = new double[count];
		// 获取分段值数组
		ThemeRangeNative.jni_GetValues(getHandle(), breakValues);

		// Segments are half-open, [b[i], b[i+1]). With breaks [0,10,20], value 10 returns 1, while
		// 20 or -5 returns -1 because the last break and values outside are not in any segment.
		for (int i = 0; i < count - 1; i++) {
			if (breakValues[i] <= value && value < breakValues[i + 1]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 逆转分段风格。
	 */
	public void reverseStyle() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("reverseStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Only native styles change here, and the wrappers are not refreshed afterwards.
		ThemeRangeNative.jni_ReverseStyle(this.getHandle());
	}

	/**
	 * 清空当前分段专题图。
	 */
	public void clear() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Native is cleared first. Each wrapper is then detached and the list emptied but kept, so
		// later adds can still insert into it.
		ThemeRangeNative.jni_Clear(getHandle());
		if (m_rangeItems != null) {
			for (int i = 0, size = m_rangeItems.size(); i < size; i++) {
				ThemeRangeItem item = (ThemeRangeItem) m_rangeItems.get(i);
				item.clearHandle();
			}
			m_rangeItems.clear();
		}
	}

	/**
	 * 返回该专题图的字符串描述。
	 * 
	 * @return ThemeRange 对象的字符串描述。
	 */
	@Override
	public String toString() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Produces text such as "{Count = 3,RangeExpression = POP}" followed by a newline.
		int count = getCount();
		StringBuffer sb = new StringBuffer();
		sb.append("{Count = ");
		sb.append(count);
		sb.append(",RangeExpression = ");
		sb.append(getRangeExpression());
		sb.append("}\n");
		return sb.toString();
	}

	/**
	 * 以给定的 XML 标题字串定义当前专题图的风格与段信息。
	 * 
	 * @param value
	 *            给定的 XML 标题字串。
	 * @return 成功则返回 true，失败则返回 false。
	 */
	@Override
	public boolean fromXML(String value) {
		// Loading XML can change the number of segments, so on success the wrapper list is rebuilt
		// from the new native count.
		boolean retValue = super.fromXML(value);
		// 按新的段数重建段列表
		if (retValue) {
			refreshRangeItemsList();
		}
		return retValue;
	}

	/**
	 * 释放 ThemeRange 对象所占用的内存。
	 * 
	 */
	@Override
	public void dispose() {
		// A wrapper around a handle it does not own may not free it. A second dispose finds a zero
		// handle and does nothing.
		if (!this.getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject",
					"mapping_resources");
			throw new UnsupportedOperationException(message);
		}
		if (this.getHandle() != 0) {
			ThemeRangeNative.jni_Delete(getHandle());
			this.clearHandle();
		}
	}

	/**
	 * Detaches every wrapper and drops the list before zeroing the handle. Afterwards every public
	 * method throws at its handle check, before it reaches the null list.
	 */
	@Override
	protected void clearHandle() {
		if (m_rangeItems != null) {
			clearRangeItemsList();
			m_rangeItems = null;
		}
		super.setHandle(0);
	}

	/**
	 * Points this object at another native theme without taking ownership. The wrappers are then
	 * rebuilt to match the new segment count.
	 */
	void changeHandle(long handle) {
		if (handle == 0) {
			String message = InternalResource.loadString("handle", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (this.getHandle() != 0 && this.getIsDisposable()) {
			// The old handle is freed only if one is held and owned here; the new one is owned
			// elsewhere, so it is marked not disposable.
			ThemeRangeNative.jni_Delete(getHandle());
		}
		this.setHandle(handle, false);
		refreshRangeItemsList();
	}

	/**
	 * 分段专题类型。只读
	 * 
	 * @return 分段专题图的类型。
	 */
	public RangeMode getRangeMode() {
		// Returns the cached mode field; the handle check only guards against use after dispose.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return m_rangeMode;
	}

	/**
	 * Gives package code direct access to the live list, not a copy, so changes made through it
	 * affect this theme.
	 */
	ArrayList getRangeItemsList() {
		return m_rangeItems;
	}

	/**
	 * Wrappers are detached before removal, so any references to them that remain elsewhere do not
	 * keep a link to the native object.
	 */
	private void clearRangeItemsList() {
		for (int i = 0, size = m_rangeItems.size(); i < size; i++) {
			ThemeRangeItem item = (ThemeRangeItem) m_rangeItems.get(i);
			item.clearHandle();
		}
		m_rangeItems.clear();
	}

	/**
	 * Discards all wrappers and creates fresh ones, one per current native segment. Code holding
	 * earlier ThemeRangeItem references keeps detached objects.
	 */
	private void refreshRangeItemsList() {
		if (m_rangeItems != null) {
			clearRangeItemsList();
		}
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeRangeItem rangeItem = new ThemeRangeItem(this);
			m_rangeItems.add(rangeItem);
		}
		return;
	}

	/**
	 * Fetches one style handle per segment and hands each to the matching wrapper. This must run
	 * after any list insert or removal, because native style positions move with the segments and
	 * the list size has to equal getCount.
	 */
	private void refreshRangeItemStyle() {
		int count = getCount();
		long[] handles = new long[count];
		ThemeRangeNative.jni_GetStylesHandle(getHandle(), handles);
		for (int i = 0; i < count; i++) {
			ThemeRangeItem item = getItem(i);
			item.refreshStyle(handles[i]);
		}
	}

	/**
	 * Used only by makeDefault to store the mode that was requested.
	 */
	private void setRangeMode(RangeMode rangeMode) {
		m_rangeMode = rangeMode;
	}

	/**
	 * <p>
	 * 返回或设置符号标注文本的 X 轴偏移量，用于微调分段专题图中标注文本水平位置。
	 * </p>
	 * <p>
	 * 基本格式：{SIZE}#.#{Unit}
	 * </p>
	 * <p>
	 * 其中 SIZE 为实际的大小值，#.# 为具体的大小值，由一个至三个整型数字构成，Unit 大小的单位，当前支持 mm 和px，
	 * 大小和单位之间无空格和空格都是合法的。如下都是合法的：
	 * </p>
	 * <ul>
	 * <li>3mm</li>
	 * <li>6 px</li>
	 * <li>20.1px</li>
	 * </ul>
	 * 
	 * @return 符号标注文本的 X 轴偏移量。
	 */
	public String getOffsetX() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetX()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The offset is stored as a size string such as "3mm".
		return ThemeRangeNative.jni_GetOffsetX(getHandle());
	}

	/**
	 * <p>
	 * 设置仿符号标注文本的 X 轴偏移量，用于微调分段专题图中标注文本水平位置。
	 * </p>
	 * <p>
	 * 基本格式：{SIZE}#.#{Unit}
	 * </p>
	 * <p>
	 * 其中 SIZE 为实际的大小值，#.# 为具体的大小值，由一个至三个整型数字构成，Unit 大小的单位，当前支持 mm 和px，
	 * 大小和单位之间无空格和空格都是合法的。如下都是合法的：
	 * </p>
	 * <ul>
	 * <li>3mm</li>
	 * <li>6 px</li>
	 * <li>20.1px</li>
	 * </ul>
	 * 
	 * @param value
	 *            表示相对于未设置时生成分段专题图中注标文本水平位置的 X 轴偏移量，符号标注文本相对风格字符串。
	 */
	public void setOffsetX(String value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetX(String value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null offset is stored as an empty string.
		String offsetXStr = (value == null ? "" : value);
		ThemeRangeNative.jni_SetOffsetX(getHandle(), offsetXStr);
	}

	/**
	 * <p>
	 * 返回或设置符号标注文本的 Y 轴偏移量，用于微调分段专题图中标注文本竖直位置。
	 * </p>
	 * <p>
	 * 基本格式：{SIZE}#.#{Unit}
	 * </p>
	 * <p>
	 * 其中 SIZE 为实际的大小值，#.# 为具体的大小值，由一个至三个整型数字构成，Unit 大小的单位，当前支持 mm 和px，
	 * 大小和单位之间无空格和空格都是合法的。如下都是合法的：
	 * </p>
	 * <ul>
	 * <li>3mm</li>
	 * <li>6 px</li>
	 * <li>20.1px</li>
	 * </ul>
	 * 
	 * @return 符号标注文本的 Y 轴偏移量。
	 */
	public String getOffsetY() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetY()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The value is returned as stored in native, in the same string format as the X offset.
		return ThemeRangeNative.jni_GetOffsetY(getHandle());
	}

	/**
	 * <p>
	 * 设置符号标注文本的 Y 轴偏移量，即其在竖直方向上的偏移量，用于微调分段专题图中标注文本竖直位置。
	 * </p>
	 * <p>
	 * 基本格式：{SIZE}#.#{Unit}
	 * </p>
	 * <p>
	 * 其中 SIZE 为实际的大小值，#.# 为具体的大小值，由一个至三个整型数字构成，Unit 大小的单位，当前支持 mm 和px，
	 * 大小和单位之间无空格和空格都是合法的。如下都是合法的：
	 * </p>
	 * <ul>
	 * <li>3mm</li>
	 * <li>6 px</li>
	 * <li>20.1px</li>
	 * </ul>
	 * 
	 * @param value
	 *            表示相对于未设置时生成分段专题图中注标文本水平位置的 Y 轴偏移量,即竖直方向上的偏移量，符号标注文本相对风格字符串。
	 */
	public void setOffsetY(String value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetY(String value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null offset is stored as an empty string.
		String offsetYStr = (value == null ? "" : value);
		ThemeRangeNative.jni_SetOffsetY(getHandle(), offsetYStr);
	}

	/**
	 * 返回偏移量是否固定。
	 * 
	 * @return 偏移量是否固定。
	 */
	public boolean isOffsetFixed() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("isOffsetFixed()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read directly from the native object; no Java copy is kept.
		return ThemeRangeNative.jni_GetOffsetFixed(getHandle());
	}

	/**
	 * 设置偏移量是否固定。
	 * 
	 * @param value
	 *            偏移量是否固定。
	 */
	public void setOffsetFixed(boolean value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetFixed(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Written directly to the native object.
		ThemeRangeNative.jni_SetOffsetFixed(getHandle(), value);
	}

	/**
	 * 返回自定义分段的间隔。
	 * 
	 * @return 自定义分段的间隔。
	 */
	public double getCustomInterval() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCustomInterval()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time. makeDefault checks the rangeParameter it is given as a
		// custom interval only when the mode is CUSTOMINTERVAL.
		return ThemeRangeNative.jni_GetCustomInterval(getHandle());
	}

}
