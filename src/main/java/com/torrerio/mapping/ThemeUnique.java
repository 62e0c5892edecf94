/*
 * Wraps a native unique-values theme held by a handle, and passes each getter and setter through
 * ThemeUniqueNative once it has checked that the handle is nonzero. Beside the native item table
 * it keeps a Java list of ThemeUniqueItem wrappers. The constructors, add, insert, remove, clear
 * and fromXML each resize that list to follow the native items after the native call. A
 * default-style wrapper is cached on first request, and both caches are detached when the handle
 * is cleared. The static makeDefault factories check a dataset and an expression, build a theme
 * natively and wrap the handle that comes back; the four-color variant first fills an integer
 * field natively and then colors the items.
 */
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.Colors;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.JoinItems;

import java.util.ArrayList;

/**
 * {@link ThemeUnique}类表示单值专题图的唯一值类，提供获取设置唯一值专题图的唯一值表达式，唯一值风格，默认风格等一系列接口，并提供单值专题图的生成等一系列的成员函数.
 */
public class ThemeUnique extends Theme {

	/**
	 * Cached wrapper for the native default style, created on the first getDefaultStyle call; it
	 * stays null until then, and again after clearHandle or a successful fromXML.
	 */
	private GeoStyle m_defaultStyle = null;
	/**
	 * One ThemeUniqueItem wrapper per native item, in native order, so getItem can return a
	 * wrapper by the same index the native side uses; clearHandle sets it to null.
	 */
	private ArrayList m_uniqueItems = null;

	/**
	 * {@link ThemeUnique}类的构造方法.
	 */
	public ThemeUnique() {
		// The handle is owned by this wrapper (disposable), and reset runs on the freshly created
		// native theme before the empty wrapper list is built.
		long handle = ThemeUniqueNative.jni_New();
		setHandle(handle, true);
		reset();
		m_uniqueItems = new ArrayList();
	}

	/**
	 * Package-level constructor for a handle made elsewhere, such as by makeDefault; it builds one
	 * wrapper for each item the native theme already holds.
	 */
	ThemeUnique(long handle, boolean isDisposable) {
		setHandle(handle, isDisposable);
		m_uniqueItems = new ArrayList();
		// getCount goes to the native side, so setHandle must come first; with a zero handle it
		// would throw IllegalStateException.
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeUniqueItem item = new ThemeUniqueItem(this);
			m_uniqueItems.add(item);
		}
	}

	/**
	 * {@link ThemeUnique}类的拷贝构造方法.
	 * 
	 * @param themeUnique
	 *            表示单值专题图
	 */
	public ThemeUnique(ThemeUnique themeUnique) {
		// A null source and a disposed source (handle 0) are rejected before anything native is
		// touched.
		if (themeUnique == null) {
			String message = InternalResource.loadString("themeUnique", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (themeUnique.getHandle() == 0) {
			String message = InternalResource.loadString("themeUnique", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The native clone becomes a separate theme owned by this wrapper; wrappers are then built
		// for it, one per entry in the source's list, which matches the clone when the source's
		// list matches its native items.
		long handle = ThemeUniqueNative.jni_Clone(themeUnique.getHandle());
		setHandle(handle, true);
		m_uniqueItems = new ArrayList();
		int size = themeUnique.getUniqueItemsList().size();
		for (int i = 0; i < size; i++) {
			ThemeUniqueItem item = new ThemeUniqueItem(this);
			m_uniqueItems.add(item);
		}
	}

	/**
	 * 根据索引值获取唯一值专题图中单值
	 * 
	 * @param index
	 *            表示唯一值专题图中单值的索引值，其范围从0开始，到有效数量-1为止
	 * @return 一个指定索引值的单值对象，即{@link ThemeUniqueItem}对象
	 */
	public ThemeUniqueItem getItem(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getItem(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The bound is the native count, not the list size; the two agree only while every change
		// goes through the methods of this class.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return (ThemeUniqueItem) m_uniqueItems.get(index);
	}

	/**
	 * 获取单值专题图图中所有单值项的总数
	 * 
	 * @return 单值专题图图中所有单值项的总数
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The count is read from the native theme on every call, so it reflects changes made
		// through fromXML and any other native path.
		return ThemeUniqueNative.jni_GetCount(getHandle());
	}

	/**
	 * 获取唯一值表达式
	 * 
	 * @return 单值专题图的唯一值表达式
	 */
	public String getUniqueExpression() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getUniqueExpression()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeUniqueNative.jni_GetUniqueExpression(getHandle());
	}

	/**
	 * 设置唯一值表达式
	 * 
	 * @param value
	 *            表示单值专题图的唯一值表达式
	 */
	public void setUniqueExpression(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setUniqueExpression(String value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null expression is stored as an empty string, because the native call is always handed
		// a string.
		if (value == null) {
			value = "";
		}
		ThemeUniqueNative.jni_SetUniqueExpression(getHandle(), value);
	}

	/**
	 * 获取默认风格
	 * 
	 * @return 单值专题图的默认风格。
	 */
	public GeoStyle getDefaultStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDefaultStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The wrapper is built once and reused; if the native default style is 0 the field stays
		// null and this returns null.
		if (m_defaultStyle == null) {
			long stylePtr = ThemeUniqueNative.jni_GetDefaultStyle(getHandle());
			if (stylePtr != 0) {
				m_defaultStyle = InternalGeoStyle.createInstance(stylePtr);
			}
		}
		return m_defaultStyle;
	}

	/**
	 * 设置默认风格
	 * 
	 * @param style
	 *            表示单值专题图的默认风格。
	 */
	public void setDefaultStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setDefaultStyle(GeoStyle value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (InternalHandle.getHandle(style) == 0) {
			String message = InternalResource.loadString("style", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The style is cloned first, so the handle passed to native code belongs to the copy and
		// not to the caller's object; the caller can go on changing or disposing its own style.
		GeoStyle style1 = style.clone();
		long styleCloneHandle = InternalHandle.getHandle(style1);
		ThemeUniqueNative.jni_SetDefaultStyle(getHandle(), styleCloneHandle);
	}

	/**
	 * 向当前唯一值专题图中添加一个单值
	 * 
	 * @param item
	 *            表示待添加的唯一值项。
	 * @return 表示添加单值后的唯一值专题图的索引值，如果索引值小于0，则表示单值添加失败
	 */
	public int add(ThemeUniqueItem item) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("add(ThemeUniqueItem item)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (item == null) {
			String message = InternalResource.loadString("item", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The caller's item is copied, and its unique value, visibility, caption and style handle
		// are read from the copy for the native call.
		ThemeUniqueItem newItem = new ThemeUniqueItem(item);
		long styleHandle = InternalHandle.getHandle(newItem.getStyle());
		int index = ThemeUniqueNative.jni_Add(getHandle(), newItem.getUnique(), newItem.isVisible(), newItem.getCaption(),
				styleHandle);
		// The native side signals failure with -1; only on success is a wrapper appended, so the
		// list grows in step with the native count.
		if (index != -1) {
			ThemeUniqueItem uniqueItem = new ThemeUniqueItem(this);
			m_uniqueItems.add(uniqueItem);
		}
		newItem.hashCode();
		return index;
	}

	/**
	 * 向唯一值专题图中指定位置添加一个单值
	 * 
	 * @param index
	 *            表示待插入新单值的位置索引值，其范围从 0 到 ThemeUnique 索引的有效数量为止。
	 * @param item
	 *            待插入专题图的唯一值。
	 * @return 表示添加是否成功，如果为false，则添加失败
	 */
	public boolean insert(int index, ThemeUniqueItem item) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("insert(int index, ThemeUniqueItem item)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The count is read once and used both for the bounds check and to choose a branch; index
		// may equal count, which means appending.
		int count = getCount();
		if (index < 0 || index > count) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (item == null) {
			String message = InternalResource.loadString("item", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeUniqueItem newItem = new ThemeUniqueItem(item);
		long styleHandle = InternalHandle.getHandle(newItem.getStyle());
		boolean bResult = false;
		// Appending uses jni_Add instead of jni_Insert. It counts as a success only if the native
		// index comes back equal to the old count: with 4 items, insert(4, item) succeeds when
		// jni_Add returns 4.
		if (index == count) {
			int addIndex = ThemeUniqueNative.jni_Add(getHandle(), newItem.getUnique(), newItem.isVisible(),
					newItem.getCaption(), styleHandle);
			if (addIndex == count) {
				bResult = true;
				ThemeUniqueItem uniqueItem = new ThemeUniqueItem(this);
				m_uniqueItems.add(uniqueItem);
			}
		} else {
			bResult = ThemeUniqueNative.jni_Insert(getHandle(), index, newItem.getUnique(), newItem.isVisible(),
					newItem.getCaption(), styleHandle);
			if (bResult == true) {
				ThemeUniqueItem uniqueItem = new ThemeUniqueItem(this);
				// The wrapper is inserted at the same position, so the wrappers after it shift by
				// one just as the native items do.
				m_uniqueItems.add(index, uniqueItem);
			}
		}
		return bResult;
	}

	/**
	 * 根据索引值删除单值专题图中的单值。
	 * 
	 * @param index
	 *            表示待删除的单值索引值，其索引值从0到数量-1
	 * @return 表示删除是否成功，如果为false，则删除失败。
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("remove(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The wrapper is detached (clearHandle) and dropped only when native removal succeeds; on
		// failure the list stays as it was.
		boolean bResult = ThemeUniqueNative.jni_Remove(getHandle(), index);
		if (bResult) {
			ThemeUniqueItem uniqueItem = (ThemeUniqueItem) m_uniqueItems.get(index);
			uniqueItem.clearHandle();
			m_uniqueItems.remove(index);
		}
		return bResult;
	}

	/**
	 * 移除所有唯一值项
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Every wrapper is detached before the list is emptied, so any reference a caller still
		// holds from getItem is cut off from the cleared theme.
		ThemeUniqueNative.jni_Clear(getHandle());
		if (m_uniqueItems != null) {
			int size = m_uniqueItems.size();
			for (int i = 0; i < size; i++) {
				ThemeUniqueItem item = (ThemeUniqueItem) m_uniqueItems.get(i);
				item.clearHandle();
			}
			m_uniqueItems.clear();
		}
	}

	/**
	 * 根据数据集和唯一值表达式创建默认的唯一值专题图
	 * 
	 * @param dataset
	 *            待创建唯一值专题图的数据集
	 * @param uniqueExpression
	 *            获取唯一值构造分段专题图的唯一值表达式, 或者是数值字段表达式，或者是用于获取分段点的文本字段表达式
	 * @return 一个具有默认风格的唯一值专题图对象
	 */
	public static ThemeUnique makeDefault(DatasetVector dataset, String uniqueExpression) {
		// Passes null for the gradient and the join items; the full overload turns these into
		// YELLOWRED and a new empty JoinItems.
		return makeDefault(dataset, uniqueExpression, null, null);
	}

	/**
	 * 根据数据集和唯一值表达式创建默认的唯一值专题图
	 * 
	 * @param dataset
	 *            待创建唯一值专题图的数据集
	 * @param uniqueExpression
	 *            获取唯一值构造分段专题图的唯一值表达式, 或者是数值字段表达式，或者是用于获取分段点的文本字段表达式
	 * @param colorGradientType
	 *            表示唯一值专题图的颜色渐变模型
	 * @return 一个具有默认风格的唯一值专题图对象
	 */
	public static ThemeUnique makeDefault(DatasetVector dataset, String uniqueExpression,
			ColorGradientType colorGradientType) {
		return makeDefault(dataset, uniqueExpression, colorGradientType, null);
	}

	/**
	 * 根据连接项创建默认的唯一值专题图
	 * 
	 * @param dataset
	 *            表示待创建的唯一值专题图的数据集
	 * @param uniqueExpression
	 *            表示获取唯一值或构造分段专题图的唯一值表达式，或表示数值字段表达式，或表示用于获取分段点的文本字段表达式
	 * @param colorGradientType
	 *            表示唯一值专题图的颜色渐变模式
	 * @param joinItems
	 *            表示在与数据集进行关联时的连接项
	 * @return 一个具有默认风格的唯一值专题图
	 */
	public static ThemeUnique makeDefault(DatasetVector dataset, String uniqueExpression,
			ColorGradientType colorGradientType, JoinItems joinItems) {
		if (dataset == null) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A blank expression such as "   " is rejected the same way as null, since trim() leaves
		// it empty.
		if (uniqueExpression == null || uniqueExpression.trim().length() == 0) {
			String message = InternalResource.loadString("uniqueExpression", "Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A missing JoinItems becomes a new empty one, so the native call always gets a nonzero
		// handle unless a caller-supplied object has been disposed.
		if (joinItems == null) {
			joinItems = new JoinItems();
		}
		long joinItemsHandle = InternalHandle.getHandle(joinItems);
		if (joinItemsHandle == 0) {
			String message = InternalResource.loadString("joinItems", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// With no gradient the colors default to YELLOWRED, which is converted to its native enum
		// value before the call.
		if (colorGradientType == null) {
			colorGradientType = ColorGradientType.YELLOWRED;
		}
		int ugcGradientType = InternalEnum.getUGCValue(colorGradientType);
		long newHandle = ThemeUniqueNative.jni_MakeDefault(datasetHandle, uniqueExpression, joinItemsHandle,
				ugcGradientType);
		ThemeUnique themeUnique = null;
		// A zero handle from the native builder means failure, and the method then returns null
		// instead of throwing.
		if (newHandle != 0) {
			themeUnique = new ThemeUnique(newHandle, true);
		}
		return themeUnique;
	}

	/**
	 * 根据面数据集和颜色字段生成四色唯一值专题图
	 * 
	 * @param dataset
	 *            待创建唯一值专题图的数据集
	 * @param colorField
	 *            构造专题图的颜色字段，整型字段
	 * @param colors
	 *            表示各唯一值项的填充颜色，为空或数量不足时以随机颜色补充。
	 * @return 一个具有默认风格的唯一值专题图对象
	 */
	public static ThemeUnique makeDefault(DatasetVector dataset, String colorField, Colors colors) {
		// Four-color variant. It requires a live region dataset and an integer color field, which
		// it creates if absent, and runs native four-coloring into that field. It then builds an
		// ordinary unique theme on the field and sets each item's fill color.
		if (dataset == null) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// 当前数据集的类型为面数据集
		if (!dataset.getType().equals(DatasetType.REGION)) {
			String message = InternalResource.loadString("dataset", "ThemeUnique_TheDatasetTypeIsUnsupported",
					"mapping_resources");
			throw new IllegalArgumentException(message);

		}
		// An existing field must be a non-system BYTE, INT16 or INT32 field; any other type
		// throws.
		FieldInfo fieldInfo = dataset.getFieldInfos().get(colorField);
		if (fieldInfo != null) {
			if (fieldInfo.isSystemField()) {
				String message = InternalResource.loadString("colorField", "ThemeUnique_SystemFieldIsReadOnly",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			FieldType fieldType = fieldInfo.getType();
			boolean bResult = false;
			if (fieldType.equals(FieldType.BYTE) || fieldType.equals(FieldType.INT16) || fieldType.equals(FieldType.INT32)) {
				bResult = true;
			}
			if (!bResult) {
				String message = InternalResource.loadString("colorField",
						"ThemeUnique_OnlySupportIntegerField", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		} else {
			// A missing field is added as INT32, with its name used as the caption, but only if
			// the dataset accepts the name. This changes the dataset's schema before the native
			// coloring runs.
			if (!dataset.isAvailableFieldName(colorField)) {
				String message = InternalResource.loadString("colorField",
						"ThemeUnique_TheArgumentOfColorFieldIsNotAvailableFieldName",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			FieldInfo info = new FieldInfo();
			info.setType(FieldType.INT32);
			info.setName(colorField);
			info.setCaption(colorField);
			dataset.getFieldInfos().add(info);
		}
		// A Colors object whose handle is 0 is treated as if no colors were passed, so every item
		// then gets a random color.
		if (colors != null) {
			if (com.torrerio.data.InternalHandle.getHandle(colors) == 0) {
				colors = null;
			}
		}
		ThemeUnique themeUnique = null;
		// If native four-coloring fails, no theme is built and the method returns null.
		boolean bResult = ThemeUniqueNative.jni_MakeFourColor(datasetHandle, colorField);
		if (bResult) {
			// The theme is built with the two-argument makeDefault on the filled field, so it uses
			// the YELLOWRED default before the fill colors below replace it.
			themeUnique = ThemeUnique.makeDefault(dataset, colorField);
		}
		if (themeUnique != null) {
			int count = themeUnique.getCount();
			if (colors == null) {
				colors = Colors.makeRandom(count);
			}
			// Short palettes are padded, not repeated. With 5 items and 3 colors, the palette is
			// copied into a new Colors and 2 random colors are appended, giving one color per
			// item.
			if (colors.getCount() < count) {
				colors = new Colors(colors);
				Colors temp = Colors.makeRandom(count - colors.getCount());
				colors.addRange(temp.toArray());
			}
			// Colors are matched to items by index; when colors holds more entries than there are
			// items, the extra ones are unused.
			for (int i = 0; i < count; i++) {
				themeUnique.getItem(i).getStyle().setFillForeColor(colors.get(i));
			}
			return themeUnique;
		}
		return themeUnique;
	}

	/**
	 * 获取唯一值的索引
	 * 
	 * @param unique
	 *            表示待获取索引的单值
	 * @return 表示指定单值在当前单值专题图中的索引值，如果单值不存在或为空，则返回-1
	 */
	public int indexOf(String unique) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(String unique)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int index = -1;
		// A null or blank unique value returns -1 without a native call; anything else is passed
		// unchanged, untrimmed.
		if (unique != null && unique.trim().length() != 0) {
			index = ThemeUniqueNative.jni_IndexOf(getHandle(), unique);
		}
		return index;
	}

	/**
	 * 逆转风格表里面的颜色顺序
	 */
	public void reverseStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("reverseStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeUniqueNative.jni_ReverseStyle(getHandle());
	}

	/**
	 * 返回ThemeUnique对象的字符串，字符串格式为{Count = n,UniqueExpression = 唯一值表达式,DefaultStyle = 默认风格}
	 * 
	 * @return 表示当前对象的字符串
	 */
	public String toString() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		StringBuffer buffer = new StringBuffer();
		// getDefaultStyle() is dereferenced here, so this relies on the native theme having a
		// default style; the output ends with a newline.
		buffer.append("{").append("Count = ").append(getCount()).append(",UniqueExpression = ").append(getUniqueExpression())
				.append(",DefaultStyle = ").append(getDefaultStyle().toString()).append("}").append("\n");
		return buffer.toString();
	}

	/**
	 * 释放ThemeUnique对象占用的空间。
	 */
	public void dispose() {
		// The check for whether this wrapper may dispose comes before the handle check, so a
		// non-disposable wrapper throws even after its handle is 0.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject",
					"mapping_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			// Frees the native theme through ThemeUniqueNative, then detaches all cached wrappers.
			// Calling dispose on an already disposed theme does nothing. Calling it on a
			// non-disposable wrapper throws.
			ThemeUniqueNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/**
	 * 利用XML字符串修改现有对象专题图的设置信息
	 * 
	 * @param xml
	 *            表示目标专题图的XML
	 * @return 表示修改专题图信息是否成功
	 */
	public boolean fromXML(String xml) {
		// The XML is applied through Theme; only when that succeeds are the caches rebuilt, since
		// the native style and items may have been replaced.
		boolean bResult = super.fromXML(xml);
		if (bResult) {
			// The cached default style is detached and dropped, so the next getDefaultStyle
			// fetches the current native style.
			if (m_defaultStyle != null) {
				InternalGeoStyle.clearHandle(m_defaultStyle);
				m_defaultStyle = null;
			}
			if (m_uniqueItems != null) {
				clearUniqueItemsList();
			}
			// Fresh wrappers are built to match the item count after loading. This depends on
			// m_uniqueItems not being null, which holds while the handle is live.
			int count = getCount();
			for (int i = 0; i < count; i++) {
				ThemeUniqueItem item = new ThemeUniqueItem(this);
				m_uniqueItems.add(item);
			}
		}
		return bResult;
	}

	/**
	 * 设置当前默认风格是否可见。
	 * 
	 * @param value
	 *            如果为true，则为可见
	 */
	public void setDefaultStyleVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setDefaultStyleVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeUniqueNative.jni_SetIsDefaultStyleVisible(getHandle(), value);
	}

	/**
	 * 获取默认风格是否可见
	 * 
	 * @return 表示当前默认风格是否可见
	 */
	public boolean isDefaultStyleVisible() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isDefaultStyleVisible()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeUniqueNative.jni_GetIsDefaultStyleVisible(getHandle());
	}

	/**
	 * Detaches both caches before zeroing the handle. dispose calls it after deleting the native
	 * theme, and afterwards every public method except dispose throws.
	 */
	protected void clearHandle() {
		if (m_uniqueItems != null) {
			clearUniqueItemsList();
			m_uniqueItems = null;
		}
		if (m_defaultStyle != null) {
			InternalGeoStyle.clearHandle(m_defaultStyle);
			m_defaultStyle = null;
		}
		// Zeroing the handle comes last, so the check at the top of each method fails from now on.
		setHandle(0);
	}

	/**
	 * Package-level access to the live list, not a copy; the copy constructor reads its size, and
	 * callers that change it must keep it matched to the native items.
	 */
	ArrayList getUniqueItemsList() {
		return m_uniqueItems;
	}

	/**
	 * Detaches each wrapper before emptying the list, so no item object left outside keeps working
	 * on this theme. m_uniqueItems must not be null.
	 */
	private void clearUniqueItemsList() {
		int size = m_uniqueItems.size();
		for (int i = 0; i < size; i++) {
			ThemeUniqueItem item = (ThemeUniqueItem) m_uniqueItems.get(i);
			item.clearHandle();
		}
		m_uniqueItems.clear();
	}

	/**
	 * Runs jni_Reset on the native theme; the no-argument constructor calls it right after
	 * creating the handle.
	 */
	private void reset() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("reset()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeUniqueNative.jni_Reset(getHandle());
	}
	
	
	/**
	 * 获取 x 方向移动表达式
	 * 
	 * @return 表示 x 方向偏移表达式
	 */

	public String getOffsetX(){
		// Returns the native x-offset expression as stored.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetX()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeUniqueNative.jni_GetOffsetX(getHandle());
	}

	/**
	 * 设置 x 方向移动表达式
	 * 
	 * @param value 表示 x 方向偏移表达式
	 */

	public void setOffsetX(String value){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetX(String value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null x-offset expression is stored as an empty string.
		if (value == null) {
			value = "";
		}
		ThemeUniqueNative.jni_SetOffsetX(getHandle(), value);
	}
	/**
	 * 获取 y 方向移动表达式
	 * 
	 * @return 表示 y 方向偏移表达式
	 */

	public String getOffsetY(){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetY()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeUniqueNative.jni_GetOffsetY(getHandle());
	}

	/**
	 * 设置 y 方向移动表达式
	 * 
	 * @param value 表示 y 方向偏移表达式
	 */

	public void setOffsetY(String value){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetY(String value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null y-offset expression is stored as an empty string, as for x.
		if (value == null) {
			value = "";
		}
		ThemeUniqueNative.jni_SetOffsetY(getHandle(), value);
	}
	/**
	 * 获取 x 方向距离参考原点的距离是否固定。true 为固定，false 为不固定。
	 * 
	 * @return 表示 x 方向距离是否固定
	 */

	public boolean isOffsetFixed(){
		// Reads a single native flag, shared by both offset directions, that says whether the
		// offset distance is fixed.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isOffsetFixed()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeUniqueNative.jni_GetOffsetFixed(getHandle());
	}

	/**
	 * 设置 x 方向距离参考原点的距离是否固定。true 为固定，false 为不固定。
	 * 
	 * @param value 表示 x 方向距离是否固定
	 */

	public void setOffsetFixed(boolean value){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetFixed(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// The flag is passed straight to the native theme; there is nothing else to check.
		ThemeUniqueNative.jni_SetOffsetFixed(getHandle(), value);
	}

}
