/*
 * Wraps a native grid range theme whose ascending break values define consecutive records, each
 * running from one break value to the next, so n break values give n-1 records. Every public
 * method first checks that the native handle is nonzero, then reads from or forwards to
 * ThemeGridRangeNative. Alongside the native object the class keeps a Java list with one
 * ThemeGridRangeItem per record, built with the owning theme. Adding, splitting, merging, clearing
 * and restoring from XML update that list only after the native call succeeds, so list positions
 * keep matching record indices. makeDefault validates a mode and parameter and wraps the native
 * result in a new instance.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.ColorGradientType;
import com.torrerio.data.DatasetGrid;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;

/**
* 范围专题图类。
* 范围专题图是将图像渲染成若干个区段，每个区段给定一种颜色。颜色可以由专题图自动生成的，也可以是自定义的。
* 范围专题图的创建分为自动创建和自定义创建。 
*/
public class ThemeGridRange extends Theme {

	/**
	 * Java-side mirror of the records: its size is kept equal to getCount() and its order follows
	 * record indices, which getItem relies on when it returns entries by position. It becomes null
	 * once clearHandle runs.
	 */
	private ArrayList m_gridRangeItems = null;

	/**
	 * 以默认的方式创建一个 ThemeGridRange 类的实例。
	 * 
	 */
	public ThemeGridRange() {
		// Creates a new native object that this instance owns (disposable), and starts the item
		// list empty.
		long handle = ThemeGridRangeNative.jni_New();
		setHandle(handle, true);
		m_gridRangeItems = new ArrayList();
	}

	/**
	 * Wraps an existing native handle, as makeDefault does with the handle from jni_MakeDefault;
	 * the disposable flag decides whether dispose may delete it.
	 */
	ThemeGridRange(long handle, boolean disposable) {
		setHandle(handle, disposable);
		m_gridRangeItems = new ArrayList();
		// The list is filled from the native record count so each existing record already has a
		// matching entry; e.g. four break values give three entries.
		int valueCount = getCount();
		for (int i = 0; i < valueCount; i++) {
			ThemeGridRangeItem itemAddedToList = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(itemAddedToList);
		}

	}

	/**
	 * 使用指定的 ThemeGridRange 类的实例作为源数据来创建新的实例。
	 * 
	 * @param themeGridRange  表示待复制的 ThemeGridRange 类的实例。 
	 */
	public ThemeGridRange(ThemeGridRange themeGridRange) {
		if (themeGridRange == null) {
			String message = InternalResource.loadString("themeGridRange",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A disposed source has handle 0 and cannot be cloned, so it is rejected before reaching
		// the native clone.
		if (themeGridRange.getHandle() == 0) {
			String message = InternalResource.loadString("themeGridRange",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long handle = ThemeGridRangeNative.jni_Clone(themeGridRange.getHandle());
		setHandle(handle, true);
		m_gridRangeItems = new ArrayList();
		// The list is sized from the source's Java list rather than from this clone's count, and
		// fresh entries are built for this instance instead of sharing the source's entries.
		int size = themeGridRange.getGridRangeItemsList().size();
		for (int i = 0; i < size; i++) {
			ThemeGridRangeItem newItem = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(newItem);
		}
	}

	/**
	 * 返回范围专题图的分段模式。
	 * 获取范围专题图的分段模式。
	 * 
	 * @return RangeMode  范围数据的分段模式。
	 */
	public RangeMode getRangeMode() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getRangeMode()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		Class EnumType = RangeMode.class;
		// The native mode comes back as an integer and is mapped to the RangeMode constant with
		// that value through Enum.parse.
		int ugcvalue = ThemeGridRangeNative.jni_GetRangeMode(getHandle());
		RangeMode javaRangeMode = (RangeMode) com.torrerio.data.Enum.parse(
				EnumType, ugcvalue);
		return javaRangeMode;
	}

	/**
	 * 返回指定索引位置的 ThemeGridRangeItem 对象。
	 * 
	 * @param index  记录的索引，必须为非负数且小于记录的数量。
	 * @return ThemeGridRangeItem  获取指定索引的范围专题图的范围分段信息。
	 */
	public ThemeGridRangeItem getItem(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getItem(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The bound is the record count from getCount, not the number of break values, so with
		// break values 10, 20, 30 only indices 0 and 1 pass.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);

		}
		// Returns the entry held in the Java list, so the same index returns the same object until
		// the list is changed or rebuilt.
		return (ThemeGridRangeItem) m_gridRangeItems.get(index);
	}

	/**
	 * 获取专题图的记录数量。
	 * 
	 * @return int  专题图的记录数量。
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// 底层返回的是分段值的个数，记录数比其少一
		int ugcCount = ThemeGridRangeNative.jni_GetCount(getHandle());
		int javaCount;
		// Zero or one break value cannot bound a range, so both map to no records; otherwise three
		// values 10, 20, 30 give the two records 10–20 and 20–30.
		if (ugcCount == 0 || ugcCount == 1) {
			javaCount = 0;
		} else {
			javaCount = ugcCount - 1;
		}
		return javaCount;
	}

	/**
	 * 从头部添加 ThemeGridRangeItem 对象。
	 * 
	 * @param item  表示待添加的 ThemeGridRangeItem 对象。 
	 * @return boolean  如果成功插入 item，则返回 true，否则返回 false。  
	 */
	public boolean addToHead(ThemeGridRangeItem item) {
		// Delegates with normalize off, so an item that does not end at the first break value
		// throws instead of being adjusted.
		return this.addToHead(item, false);
	}

	/**
	 * 从尾部添加 ThemeGridRangeItem 对象。
	 * 
	 * @param item  表示待添加的 ThemeGridRangeItem 对象。 
	 * @return boolean  如果成功插入 item，则返回 true，否则返回 false。 
	 */
	public boolean addToTail(ThemeGridRangeItem item) {
		// Delegates with normalize off, so an item that does not start at the last break value
		// throws instead of being adjusted.
		return this.addToTail(item, false);
	}

	/**
	 * 从头部添加 ThemeGridRangeItem 对象，并可以指定是否自动修改 ThemeGridRangeItem 的 Start 或者 End 属性值，以符合插入头部分段的条件。 
	 * 
	 * @param item  表示待添加的 ThemeGridRangeItem 对象。 
	 * @param normalize  指示是否自动修改 ThemeGridRangeItem 的 Start 或者 End 属性值
	 * @return boolean  如果成功插入 item，则返回 true，否则返回 false。  
	 */
	public boolean addToHead(ThemeGridRangeItem item, boolean normalize) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"addToHead(ThemeGridRangeItem item)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// An item must span a positive range. Without normalize a reversed or empty item throws;
		// with normalize an empty item (start equal to end within Toolkit.isZero) returns false,
		// and a reversed one has start and end swapped on the caller's own item, e.g. 15 to 10
		// becomes 10 to 15.
		if (item.getStart() >= item.getEnd()) {
			if (!normalize) {
				String message = InternalResource
						.loadString("item",
								"ThemeGridRange_TheEndShouldBeBiggerTheStart",
										"mapping_resources");
				throw new IllegalArgumentException(message);
			} else {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double dTemp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(dTemp);
				}
			}
		}

		// With no records the item is added as is; otherwise it has to join the current first
		// break value.
		int count = getCount();
		if (count > 0) {
			// Index 0 holds the lowest break value, where the new head record must end.
			double breakValue = ThemeGridRangeNative.jni_GetValueAt(getHandle(), 0);

			double end = item.getEnd();
			double value = end - breakValue;

			boolean isZero = Toolkit.isZero(value);
			// An end that differs from the first break value throws without normalize; with
			// normalize the caller's item end is moved onto it. With break values 10, 20, 30, item
			// 5 to 12 becomes 5 to 10.
			if (!isZero) {
				if (!normalize) {
					String message = InternalResource
							.loadString("item.getEnd()",
									"ThemeGridRange_InvalidEndOfItem",
									"mapping_resources");
					throw new IllegalArgumentException(message);
				}
				item.setEnd(breakValue);
			}

			double start = item.getStart();
			// After any snapping the start must lie strictly below the first break value; item 12
			// to 15 is snapped to 12 to 10 and then fails here, returning false with nothing
			// added.
			if (Toolkit.isZero(start - breakValue) || start > breakValue) {
				return false;
			}
		}

		// A copy of the possibly adjusted item supplies the caption, visibility, RGB color and
		// bounds passed to the native add.
		ThemeGridRangeItem newItem = new ThemeGridRangeItem(item);
		boolean bResult = ThemeGridRangeNative.jni_AddToHead(getHandle(),
				newItem.getCaption(), newItem.isVisible(), newItem.getColor()
						.getRGB(), newItem.getStart(), newItem.getEnd());
		// The list changes only on native success; the new entry goes to position 0 so existing
		// entries shift up by one, matching their new record indices.
		if (bResult == true) {
			ThemeGridRangeItem itemAddedToList = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(0, itemAddedToList);
		}
		return bResult;
	}

	/**
	 * 从尾部添加 ThemeGridRangeItem 对象，并可以指定是否自动修改 ThemeGridRangeItem 的 Start 或者 End 属性值，以符合插入尾部分段的条件。 
	 * 
	 * @param item  表示待添加的 ThemeGridRangeItem 对象。 
	 * @param normalize  指示是否自动修改 ThemeGridRangeItem 的 Start 或者 End 属性值
	 * @return boolean  如果成功插入 item，则返回 true，否则返回 false。 
	 */
	public boolean addToTail(ThemeGridRangeItem item, boolean normalize) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"addToTail(ThemeGridRangeItem item)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (item.getStart() >= item.getEnd()) {
			if (!normalize) {
				String message = InternalResource
						.loadString("item",
								"ThemeGridRange_TheEndShouldBeBiggerTheStart",
										"mapping_resources");
				throw new IllegalArgumentException(message);
			} else {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double dTemp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(dTemp);
				}
			}
		}

		// With records present the new item must begin at the last break value, which sits at
		// index count because there is one more break value than records.
		int count = getCount();
		if (count > 0) {
			// With break values 10, 20, 30, count is 2, so this reads the value at index 2, which
			// is 30.
			double breakValue = ThemeGridRangeNative.jni_GetValueAt(getHandle(), count);

			double start = item.getStart();
			double value = start - breakValue;

			boolean isZero = Toolkit.isZero(value);
			// A start off the last break value throws without normalize; with normalize the
			// caller's item start is moved onto it, so 28 to 40 becomes 30 to 40.
			if (!isZero) {
				if (!normalize) {
					String message = InternalResource
							.loadString("item.getStart()",
									"ThemeGridRange_InavlidStartOfItem",
									"mapping_resources");
					throw new IllegalArgumentException(message);
				}
				item.setStart(breakValue);
			}

			double end = item.getEnd();
			// The end must then lie strictly above the last break value; item 25 to 29 is snapped
			// to 30 to 29 and returns false here.
			if (Toolkit.isZero(breakValue - end) || end < breakValue) {
				return false;
			}
		}

		ThemeGridRangeItem newItem = new ThemeGridRangeItem(item);
		boolean bResult = ThemeGridRangeNative.jni_AddToTail(getHandle(),
				newItem.getCaption(), newItem.isVisible(), newItem.getColor()
						.getRGB(), newItem.getStart(), newItem.getEnd());
		// On native success the new entry is appended, matching the new last record index.
		if (bResult == true) {
			ThemeGridRangeItem itemAddedToList = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(itemAddedToList);
		}
		return bResult;
	}

	/**
	 * 将一个记录拆分成两行。
	 * 拆分时，原记录中的 End 值将被 splitValue 取代，并使用 color1 作为其颜色；同时，新记录的 Start 值将为 splitValue， End 值将为原 End 值。
	 * 
	 * @param index  表示待拆分的记录索引，必须为非负数且小于记录的数量。
	 * @param splitValue  指定的分段值。
	 * @param color1  表示拆分后的第一段记录的颜色。
	 * @param caption1  表示拆分后的第一段记录的标题。
	 * @param color2  表示拆分后的第二段记录的颜色。 
	 * @param caption2  表示拆分后的第二段记录的标题。
	  * @return boolean  如果是true表示拆分成功，否则表示拆分失败。
	 */
	public boolean split(int index, double splitValue, Color color1,
			String caption1, Color color2, String caption2) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("split()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The index is checked against the record count; here an out-of-range index throws
		// IndexOutOfBoundsException, whereas getItem throws IllegalArgumentException.
		int count = this.getCount();
		if (index < 0 || index >= count) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		if (color1 == null) {
			String message = InternalResource.loadString("color1",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (color2 == null) {
			String message = InternalResource.loadString("color2",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Record index spans the break values at index and index + 1, and the split value must
		// fall strictly inside; with 10, 20, 30 and index 1 the span is 20 to 30, and 20 or 30
		// themselves are rejected.
		double startValue = ThemeGridRangeNative.jni_GetValueAt(getHandle(), index);
		double endValue = ThemeGridRangeNative.jni_GetValueAt(getHandle(), index + 1);

		if (splitValue <= startValue || splitValue >= endValue) {
			String message = InternalResource.loadString("splitValue",
					"ThemeGridRange_InvalidSplitValue",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Captions that are null or only whitespace are refused for both halves.
		if (caption1 == null || caption1.trim().length() == 0) {
			String message = InternalResource.loadString("caption1",
					"Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (caption2 == null || caption2.trim().length() == 0) {
			String message = InternalResource.loadString("caption2",
					"Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		boolean bResult = ThemeGridRangeNative.jni_Split(getHandle(), index,
				splitValue, color1.getRGB(), caption1, color2.getRGB(), caption2);
		// After the native split, the entry at index is updated to end at the split value with the
		// first caption and color, and a new entry is inserted at index + 1 for the second half,
		// so later entries shift by one. With 10, 20, 30, index 1 and split 25 the records become
		// 10–20, 20–25 and 25–30.
		if (bResult) {
			ThemeGridRangeItem itemInIndex = (ThemeGridRangeItem) m_gridRangeItems
					.get(index);
			itemInIndex.setEnd(splitValue);
			itemInIndex.setCaption(caption1);
			itemInIndex.setColor(color1);
			ThemeGridRangeItem newItem = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(index + 1, newItem);
		}
		return bResult;
	}

	/**
	 * 将相邻的两个或多个记录合并为一个记录。
	 * 
	 * @param index  表示待合并的记录的起始索引，必须为非负数且小于记录的数量。
	 * @param count  表示待合并的记录的数量。
	 * @param color  表示合并后构成的新记录的颜色，不能为空。
	 * @param caption  表示合并后构成的新记录的标题，不能为空。 
	 * @return boolean  如果是true表示合并成功，否则表示合并失败。 
	 */
	public boolean merge(int index, int count, Color color, String caption) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"merge(int index1, int count, Color color, String caption)",
							"Handle_ObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalStateException(message);
		}
		int itemCount = this.getCount();
		if (index < 0 || index >= itemCount) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// index + count must not exceed the record count; a sum below index, which comes from a
		// negative count or int overflow, is refused as well. With 4 records and index 1, count
		// may be 0 to 3.
		if ((index + count) < index || (index + count) > itemCount) {
			String message = InternalResource.loadString("count",
					"ThemeGridRange_TheCountIsInvalid",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (color == null) {
			String message = InternalResource.loadString("color",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("name",
					"Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		boolean bResult;
		// A count of zero merges nothing and succeeds without a native call or any list change.
		if (count == 0) {
			bResult = true;
		} else {
			bResult = ThemeGridRangeNative.jni_Merge(getHandle(), index, count,
					color.getRGB(), caption);
			if (bResult) {
				ThemeGridRangeItem itemInIndex = (ThemeGridRangeItem) m_gridRangeItems
						.get(index);
				// After the merge the record at index ends at break value index + 1 of the
				// shortened break list, which is the end of the last merged record.
				double endValue = ThemeGridRangeNative.jni_GetValueAt(
						getHandle(), index + 1);

				itemInIndex.setEnd(endValue);
				itemInIndex.setCaption(caption);
				itemInIndex.setColor(color);

				// The merged records collapse into the entry at index, so count - 1 entries are
				// removed from just after it; merging 3 records at index 1 removes position 2
				// twice.
				for (int i = 0; i < count - 1; i++) {
					m_gridRangeItems.remove(index + 1);
				}
			}
		}
		return bResult;
	}

	/**
	 * 清除专题图中所有的范围分段信息。 
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Native break values are cleared first, then the list is emptied, so getCount and the
		// list both report zero records.
		ThemeGridRangeNative.jni_Clear(getHandle());
		if (m_gridRangeItems != null) {
			m_gridRangeItems.clear();
		}
	}

	/**
	 * 按照指定的分段模式创建范围专题图。
	 * 会使用默认颜色方案创建专题图。
	 * 
	 * @param dataset  待制作成专题图的栅格数据集。
	 * @param rangeMode  分段模式。
	 * @param rangeParameter  与指定分段模式对应的参数。
	 * @return ThemeGridRange  创建好的范围专题图对象。 
	 */
	public static ThemeGridRange makeDefault(DatasetGrid dataset,
			RangeMode rangeMode, double rangeParameter) {
		// Passing null as the gradient makes the full overload fall back to the terrain gradient.
		return makeDefault(dataset, rangeMode, rangeParameter, null);
	}

	/**
	 * 按照指定的分段模式、颜色方式创建范围专题图。
	 * 
	 * @param dataset  待制作成专题图的栅格数据集。
	 * @param rangeMode  分段模式。
	 * @param rangeParameter  与指定分段模式对应的参数。
	 * @param colorGradientType  默认的颜色方案。
	 * @return ThemeGridRange  创建好的范围专题图对象。
	 */
	public static ThemeGridRange makeDefault(DatasetGrid dataset,
			RangeMode rangeMode, double rangeParameter,
			ColorGradientType colorGradientType) {

		if (dataset == null) {
			String message = InternalResource.loadString("dataset",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The dataset's native handle is read once; 0 marks a disposed dataset and is rejected.
		long datasetHandle = InternalHandle.getHandle(dataset);

		if (datasetHandle == 0) {
			String message = InternalResource.loadString("dataset",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (rangeMode == null) {
			String message = InternalResource.loadString("rangeMode",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Standard deviation and quantile modes are refused here whatever the parameter is.
		if (rangeMode.equals(RangeMode.STDDEVIATION) || rangeMode.equals(RangeMode.QUANTILE)) {
			String message = InternalResource.loadString("rangeMode",
					"ThemeGridRange_TheRangeModeIsUnsupported",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// For equal interval, square root and logarithm modes the parameter must be at least 1;
		// custom interval requires zero or more. Any other mode passes its parameter unchecked.
		if (rangeMode.equals(RangeMode.EQUALINTERVAL)
				|| rangeMode.equals(RangeMode.SQUAREROOT)
				|| rangeMode.equals(RangeMode.LOGARITHM)) {
			if (rangeParameter < 1) {
				String message = InternalResource
						.loadString("rangeParameter",
								"ThemeGridRange_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange",
								"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		if (rangeMode.equals(RangeMode.CUSTOMINTERVAL)) {
			if (rangeParameter < 0) {
				String message = InternalResource
						.loadString("rangeParameter",
								"ThemeGridRange_TheArgumentOfRangeParameterShouldBePositive",
								"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		ColorGradientType type = colorGradientType;
		if (type == null) {
			type = ColorGradientType.TERRAIN;
		}
		// The Java enums are converted to their native integer values before the call.
		int ugcMode = InternalEnum.getUGCValue(rangeMode);
		int ugcGradientType = InternalEnum.getUGCValue(type);

		long newHandle = ThemeGridRangeNative.jni_MakeDefault(datasetHandle, ugcMode,
				rangeParameter, ugcGradientType);

		ThemeGridRange themeGridRange = null;

		// A zero handle from the native side yields null rather than an exception, so callers must
		// test the result; otherwise the package constructor wraps the handle as disposable and
		// builds the item list from its record count.
		if (newHandle != 0) {
			themeGridRange = new ThemeGridRange(newHandle, true);
		}
		return themeGridRange;
	}

	/**
	 * 获取指定值所在其范围专题图中的索引，如果未找到则返回-1。 
	 * 
	 * @param value  表示察找的值。
	 * @return int  指定值所在其范围专题图中的索引，如果未找到则返回-1。 
	 */
	public int indexOf(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"indexOf(double value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Reads the raw break values directly instead of going through getCount or the item list.
		int valueCount = ThemeGridRangeNative.jni_GetCount(getHandle());
		double[] breakValues = new double[valueCount];
		ThemeGridRangeNative.jni_GetValues(getHandle(), breakValues);

		// Each record is a half-open interval, start inclusive and end exclusive. With 10, 20, 30:
		// 10 gives 0 and 20 gives 1, while 30, 5 or NaN give -1 since no interval holds them; with
		// fewer than two break values the loop never runs.
		for (int i = 0; i < valueCount - 1; i++) {
			if (breakValues[i] <= value && value < breakValues[i + 1]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 颜色反序。
	 */
	public void reverseColor() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("reverseColor()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The reversal is done entirely by the native object; the item list is not rebuilt here.
		ThemeGridRangeNative.jni_ReverseColor(getHandle());
	}

	@Override
	public String toString() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toString()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Only the record count is reported, e.g. "{Count = 2}" followed by a newline.
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("Count = ");
		buffer.append(this.getCount());
		buffer.append("}");
		buffer.append("\n");
		return buffer.toString();
	}

	/*
	 * 释放资源
	 */
	@Override
	public void dispose() {
		// A theme wrapping a handle it does not own throws rather than silently doing nothing.
		if (getIsDisposable() == false) {
			String message = InternalResource.loadString("dispose()",
					"Handle_UndisposableObject",
					"mapping_resources");
			throw new UnsupportedOperationException(message);
		}

		// A second dispose finds handle 0 and skips the native delete, so the same native object
		// is not deleted twice.
		if (getHandle() != 0) {
			ThemeGridRangeNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/**
	 * 通过Xml字符串恢复 Theme对象。
	 * 
	 * @param xml 表示Xml格式的字符串。
	 * @return boolean 恢复成功返回true。
	 */
	@Override
	public boolean fromXML(String xml) {
		boolean bResult = super.fromXML(xml);
		// Restoring from XML can replace the break values, so on success the list is rebuilt to
		// the new record count; on failure it is left as it was.
		if (bResult == true) {
			refreshGridRangeItemsList();
		}
		return bResult;
	}

	/*
	 * 清空句柄的特有处理
	 */
	@Override
	protected void clearHandle() {
		// The list is emptied and set to null together with zeroing the handle, so no entries
		// remain for a released native object.
		if (m_gridRangeItems != null) {
			m_gridRangeItems.clear();
			m_gridRangeItems = null;
		}
		setHandle(0);
	}

	/**
	 * Hands package code the live list itself; the copy constructor reads its size.
	 */
	ArrayList getGridRangeItemsList() {
		return m_gridRangeItems;
	}

	/**
	 * Discards all entries and creates one per current record, so positions line up with record
	 * indices again after the native side was replaced as a whole.
	 */
	private void refreshGridRangeItemsList() {
		if (m_gridRangeItems != null) {
			m_gridRangeItems.clear();
		}
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeGridRangeItem itemAddedToList = new ThemeGridRangeItem(this);
			m_gridRangeItems.add(itemAddedToList);
		}
	}

	/**
	 * 设置是否对栅格专题图中的特殊值进行透明处理。
	 * 
	 * @param bSpecialValueTransparent  是否对特殊值进行透明处理。
	 */
	public void setSpecialValueTransparent(boolean bSpecialValueTransparent) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The flag goes straight to the native object; nothing else in this class reads or caches
		// it.
		ThemeGridRangeNative.jni_SetSpecialValueTransparent1(getHandle(), bSpecialValueTransparent);
	}
	
	/**
	 * 获取是否对栅格专题图中的特殊值进行透明处理。
	 * 
	 * @return boolean 是否对特殊值进行透明处理。
	 */
	public boolean isSpecialValueTransparent() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"isSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGridRangeNative.jni_IsSpecialValueTransparent1(getHandle());
	}
	
	/**
	 * 设置栅格专题图中的特殊值。
	 * 
	 * @param nSpecialValue  栅格专题图中的特殊值。
	 */
	public void setSpecialValue(int nSpecialValue) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The special value is passed as an int to the native object without any range check.
		ThemeGridRangeNative.jni_SetSpecialValue1(getHandle(), nSpecialValue);
	}
	/**
	 * 获取栅格专题图中的特殊值。
	 * 
	 * @return int   栅格专题图中的特殊值。
	 */
	public int GetSpecialValue() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"isSpecialValueTransparent()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeGridRangeNative.jni_GetSpecialValue1(getHandle());
	}
}
