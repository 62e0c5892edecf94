/*
 * Wraps a native label theme, reached through a handle, that labels map features with text whose
 * style depends on which range of a range expression their value falls in. Most instance methods
 * first reject a disposed object (handle 0) with IllegalStateException and then forward to
 * ThemeLabelNative. The break values live on the native side, and n ranges come from n + 1 break
 * values. The Java list m_labelItems keeps one ThemeLabelItem wrapper per range, in native order,
 * and addToHead, addToTail, split, merge, clear and fromXML keep it in step. Style, mixed-style,
 * label-matrix and size objects are wrapped on first read and cached, and clearHandle releases
 * them all before zeroing the handle.
 */
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.JoinItems;
import com.torrerio.data.Size2D;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;

/**
 * 标签专题图，用专题风格设置的方法来设置相应的文本风格。可以创建、遍历标签专题图。<br />
 */

public class ThemeLabel extends Theme {
	/**
	 * Java-side wrappers, one per range in native order: index i covers break value i up to break
	 * value i + 1. Its size must equal getCount(), because getItem checks bounds against the
	 * native count but reads from this list. clear() empties it and only clearHandle sets it to
	 * null.
	 */
	private ArrayList m_labelItems;
	/**
	 * Wrapper of the native back style, created by the first getBackStyle call and then reused.
	 * fromXML and clearHandle detach it and set it to null so the next read wraps the current
	 * native pointer.
	 */
	private GeoStyle m_backStyle;
	/**
	 * Wrapper of the native leader-line style, cached by getLeaderLineStyle and dropped by fromXML
	 * and clearHandle, the same way as m_backStyle.
	 */
	private GeoStyle m_leaderLineStyle;
	/**
	 * Wrapper of the native uniform text style, cached by getUniformStyle and released only in
	 * clearHandle.
	 */
	private TextStyle m_uniformStyle;
	/**
	 * Mixed text style wrapper bound to this theme. It exists only after setUniformMixedStyle was
	 * given a non-null value, or after getUniformMixedStyle found the native mixed style switched
	 * on.
	 */
	private MixedTextStyle m_mixedTextStyle;
	/**
	 * Wrapper of the native label matrix. getLabels and setLabels create it when they also set the
	 * native label type to TABLE, and setLabels(null) detaches it when the type goes back to TEXT.
	 */
	private LabelMatrix m_labelMatrix;
	/**
	 * Parent theme, assigned only through setParent and returned by getParent. No constructor sets
	 * it.
	 */
	private ThemeLabel m_themeLabel;
	/**
	 * One Size2D object reused by getTextExtentInflation. Each call overwrites its width and
	 * height, so a reference kept from an earlier call changes too.
	 */
	private Size2D m_size2D;
	private RangeMode m_rangeMode;

	/**
	 * 创建默认的ThemeLabel
	 */
	public ThemeLabel() {
		m_labelItems = null;
		m_backStyle = null;
		m_leaderLineStyle = null;
		m_uniformStyle = null;
		m_mixedTextStyle = null;
		m_labelMatrix = null;
		m_themeLabel = null;
		m_size2D = null;

		// Creates a new native theme that this object owns (disposable true), so dispose may
		// delete it.
		long handle = ThemeLabelNative.jni_New();
		setHandle(handle, true);
		// reset rejects handle 0, so it can only run after setHandle has stored the new handle.
		reset();
		// A new native theme has fewer than two break values, so getCount() is 0 and the wrapper
		// list starts empty.
		m_labelItems = new ArrayList();
		m_rangeMode = RangeMode.NONE;
	}

	/**
	 * 初始化 ThemeLabel 类的新实例。
	 * 
	 * @param handle
	 *            ThemeLabel对象的Handle值。
	 * @param disposable
	 *            指定该ThemeLabel对象是否允许内存回收。
	 */
	ThemeLabel(long handle, boolean disposable) {
		// Wraps a native theme that already exists, such as one returned by jni_MakeDefault. The
		// disposable flag decides whether dispose may delete it.
		m_labelItems = null;
		m_backStyle = null;
		m_leaderLineStyle = null;
		m_uniformStyle = null;
		m_mixedTextStyle = null;
		m_labelMatrix = null;
		m_themeLabel = null;
		m_size2D = null;
		setHandle(handle, disposable);
		// The wrapper list is built from the break values already present in the native theme.
		int valueCount = ThemeLabelNative.jni_GetValueCount(getHandle());
		ThemeLabelItem themeLabelItem;
		m_labelItems = new ArrayList();

		// valueCount break values give valueCount - 1 ranges. For example, 4 breaks give 3
		// wrappers. With 0 or 1 break the bound is 0 or less, so no wrapper is made, which matches
		// getCount.
		for (int i = 0, length = valueCount - 1; i < length; i++) {
			// A wrapper gets only a reference to this theme. Its position in the list is what ties
			// it to a native range.
			themeLabelItem = new ThemeLabelItem(this);
			m_labelItems.add(themeLabelItem);
		}

		// Both the fresh constructor and this one start the Java-side range mode at NONE.
		m_rangeMode = RangeMode.NONE;
	}

	/**
	 * 以一个已经存在的ThemeLabel对象为模板，创建一个新的ThemeLabel对象。
	 * 
	 * @param themeLabel
	 *            为用于创建新ThemeLabel 对象的原ThemeLabel对象。
	 */
	public ThemeLabel(ThemeLabel themeLabel) {
		// The source is checked before any native object is created, so a null or disposed
		// argument throws without allocating anything.
		super();
		m_labelItems = null;
		m_backStyle = null;
		m_leaderLineStyle = null;
		m_uniformStyle = null;
		m_mixedTextStyle = null;
		m_labelMatrix = null;
		m_themeLabel = null;
		m_size2D = null;
		if (themeLabel == null) {
			String message = InternalResource.loadString("themeLabel", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (themeLabel.getHandle() == 0) {
			String message = InternalResource.loadString("themeLabel", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The native clone copies the source's ranges and settings, and this new object owns the
		// copy. The source's cached style wrappers are not shared; new ones are wrapped when first
		// read.
		long handle = ThemeLabelNative.jni_Clone(themeLabel.getHandle());

		setHandle(handle, true);
		ThemeLabelItem themeLabelItem;
		m_labelItems = new ArrayList();
		// The wrapper count is taken from the source's Java list, which equals its native range
		// count as long as that list is in step.
		int size = themeLabel.getLabelItemsList().size();
		for (int i = 0; i < size; i++) {
			themeLabelItem = new ThemeLabelItem(this);
			m_labelItems.add(themeLabelItem);
		}

		m_rangeMode = RangeMode.NONE;
	}

	/**
	 * 根据指定索引得到专题标签Item。
	 *       其中的<br>索引为 0的ThemeLabelItem对应的是第 0 个分段值到第 1 个分段值之间的范围<br>
	 *       索引为 1的ThemeLabelItem对应的是第 1 个分段值到第 2 个分段值之间的范围<br>
	 *       依此类推。
	 * 
	 * @param index
	 *            指定的索引。
	 * @return 对应的专题标签Item。
	 */
	public ThemeLabelItem getItem(int index) {
		// The disposed check comes before the bounds check, so a disposed theme throws
		// IllegalStateException even for an index that is otherwise valid.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getItem(int index)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The bounds come from the native count, but the item is read from the Java list. An
		// invalid index throws IllegalArgumentException here, while split and merge throw
		// IndexOutOfBoundsException for the same case.
		int count = getCount();
		if (index < 0 || index >= count) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "mapping_resources");

			throw new IllegalArgumentException(message);
		}
		return (ThemeLabelItem) m_labelItems.get(index);
	}

	/**
	 * 返回ThemeLabelItem的个数
	 * 
	 * @return ThemeLabelItem的个数。
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		int count = 0;
		// The number of break values stored natively, not the number of ranges.
		int ugcCount = ThemeLabelNative.jni_GetValueCount(getHandle());

		// Zero or one break value cannot bound a range, so both give a count of 0.
		if (ugcCount == 0 || ugcCount == 1)// 标签专题图刚刚创建时ItemCount应该为0；
		{
			count = 0;
		} else {
			// Each range needs two break values next to each other. For example, breaks 0, 10 and
			// 20 give ugcCount 3 and a count of 2.
			count = ugcCount - 1;
		}

		return count;
	}

	/**
	 * 获取标注背景的风格。
	 * 
	 * @return 用于渲染标注背景的风格。
	 */
	public GeoStyle getBackStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getBackStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native pointer is wrapped once and the same object is returned afterwards. If the
		// native pointer is 0, the field stays null, null is returned, and the next call asks the
		// native side again.
		if (m_backStyle == null) {
			long backStylePtr = ThemeLabelNative.jni_GetBackStyle(getHandle());
			if (backStylePtr != 0) {
				m_backStyle = InternalGeoStyle.createInstance(backStylePtr);
			}
		}

		return m_backStyle;
	}

	/**
	 * 设置标注背景的风格。
	 * 
	 * @param style
	 *            标注背景的风格。
	 */
	public void setBackStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setBackStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// A null style is rejected before the handle lookup. A style whose handle is 0 counts as
		// disposed and is rejected next.
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long styleHandle = com.torrerio.data.InternalHandleDisposable.getHandle(style);
		if (styleHandle == 0) {
			String message = InternalResource.loadString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A clone of the argument is made, and the clone's handle, not the argument's, is what
		// reaches the native setter.
		GeoStyle styleClone = style.clone();
		long styleCloneHandle = com.torrerio.data.InternalHandleDisposable.getHandle(styleClone);

		ThemeLabelNative.jni_SetBackStyle(getHandle(), styleCloneHandle);
	}

	/**
	 * 获取标签背景的形状。
	 * 
	 * @return 标签背景形状。
	 */
	public LabelBackShape getBackShape() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getBackShape()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native value is an int. InternalEnum.parseUGCValue maps it back to the
		// LabelBackShape constant, the same way the other enum getters in this class work.
		Class<LabelBackShape> c = LabelBackShape.class;
		int ugcValue = ThemeLabelNative.jni_GetBackShape(getHandle());
		return (LabelBackShape) InternalEnum.parseUGCValue(c, ugcValue);
	}

	/**
	 * 设置标签背景的形状。
	 * 
	 * @param value
	 *            标签背景形状。
	 */
	public void setBackShape(LabelBackShape value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setBackShape(LabelBackShape value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Enum setters reject null before converting, because InternalEnum.getUGCValue needs a
		// constant to map to its native int.
		if (value == null) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		int ugcValue = InternalEnum.getUGCValue(value);

		ThemeLabelNative.jni_SetBackShape(getHandle(), ugcValue);
	}

	/**
	 * 获取超长标签的最大长度。
	 * 
	 * @return 超长标签的最大长度。
	 */
	public int getMaxLabelLength() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMaxLabelLength()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Read from the native theme on every call; nothing is cached on the Java side.
		return ThemeLabelNative.jni_GetMaxLabelLength(getHandle());
	}

	/**
	 * 设置超长标签的最大长度，不能为负数。
	 * 
	 * @param value
	 *            超长标签的最大长度。
	 */
	public void setMaxLabelLength(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setMaxLabelLength(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Zero is accepted; only negative lengths are rejected.
		if (value < 0) {
			String message = InternalResource.loadString("value", "ThemeLabel_TheArgumentOfMaxLabelLengthShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetMaxLabelLength(getHandle(), value);
	}

	/**
	 * 获取超长标签的显示方式。
	 * 
	 * @return 超长标签的显示方式。
	 */
	public OverLengthLabelMode getOverLengthMode() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOverLengthMode()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		Class<OverLengthLabelMode> c = OverLengthLabelMode.class;
		// The native int is converted back to an OverLengthLabelMode constant through
		// InternalEnum.
		int ugcType = ThemeLabelNative.jni_GetOverLengthMode(getHandle());
		return (OverLengthLabelMode) InternalEnum.parseUGCValue(c, ugcType);

	}

	/**
	 * 设置超长标签的显示方式。
	 * 
	 * @param value
	 *            超长标签的显示方式。
	 */
	public void setOverLengthMode(OverLengthLabelMode value) {
		if (getHandle() == 0) {
			// The resource call only builds the exception text; the first argument names the
			// operation in that message.
			String message = InternalResource.loadString("setOverLenghMode(OverLengthLabelMode value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		int ugcType = InternalEnum.getUGCValue(value);
		ThemeLabelNative.jni_SetOverLengthMode(getHandle(), ugcType);
	}

	/**
	 * 获取是否当地物对象的标签被其他对象的标签覆盖时自动寻找其他的标注位置。
	 * 
	 * @return 是否自动寻找其他的标注位置。
	 */
	public boolean isFlowEnabled() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsFlowEnabled()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Boolean options such as this one have no Java-side cache, so a getter always returns the
		// native value, including after fromXML.
		return ThemeLabelNative.jni_GetIsFlowEnabled(getHandle());
	}

	/**
	 * 设置是否当地物对象的标签被其他对象的标签覆盖时自动寻找其他的标注位置。
	 * 
	 * @param value
	 *            是否当地物对象的标签被其他对象的标签覆盖时自动寻找其他的标注位置。
	 */
	public void setFlowEnabled(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsFlowEnabled(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Written straight through to the native theme, with no validation, because any boolean is
		// allowed.
		ThemeLabelNative.jni_SetIsFlowEnabled(getHandle(), value);
	}

	/**
	 * 获取是否对较小的线对象和面对象进行标注。
	 * 
	 * @return 是否对较小的线对象和面对象进行标注。
	 */
	public boolean isSmallGeometryLabeled() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isSmallGeometryLabeled()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Whether small line and region features get labels is read from the native side on each
		// call.
		return ThemeLabelNative.jni_GetIsSmallGeometryLabeled(getHandle());
	}

	/**
	 * 设置是否对较小的线对象和面对象进行标注。
	 * 
	 * @param value
	 *            是否对较小的线对象和面对象进行标注。
	 * 
	 */
	public void setSmallGeometryLabeled(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setSmallGeometryLabeled(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		ThemeLabelNative.jni_SetSmallGeometryLabeled(getHandle(), value);
	}

	/**
	 * 获取线状对象沿线标签的排列方式。
	 * 
	 * @return 线状对象沿线的排列方式。
	 */
	public AlongLineDirection getAlongLineDirection() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getAlongLineDirection()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		Class<AlongLineDirection> c = AlongLineDirection.class;
		// The native int is mapped back to an AlongLineDirection constant.
		int ugcValue = ThemeLabelNative.jni_GetAlongLineDirection(getHandle());
		return (AlongLineDirection) InternalEnum.parseUGCValue(c, ugcValue);
	}

	/**
	 * 设置线状对象沿线标签的排列方式。
	 * 
	 * @param value
	 *            线状对象沿线的排列方式。
	 * 
	 */
	public void setAlongLineDirection(AlongLineDirection value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setAlongLineDirection(AlongLineDirection value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = InternalResource.loadString("value", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The constant is converted to its native int before it is stored.
		int ugcValue = InternalEnum.getUGCValue(value);

		ThemeLabelNative.jni_SetAlongLineDirection(getHandle(), ugcValue);
	}

	/**
	 * 获取是否沿线标注。 为 true 时，对线对象可以沿线标注。
	 * 
	 * @return 是否沿线标注。
	 */
	public boolean isAlongLine() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isAlongLine()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_GetIsAlongLine(getHandle());
	}

	/**
	 * 设置是否沿线标注。 为 true 时，对线对象可以沿线标注。同时将沿线标注间隔比率重置为 1.1。
	 * 
	 * @param value
	 *            是否沿线标注。
	 */
	public void setAlongLine(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsAlongLine(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The along-line flag is written first, and then the spacing ratio is reset.
		ThemeLabelNative.jni_SetIsAlongLine(getHandle(), value);
		// The ratio goes back to 1.1 whether value is true or false, so a custom ratio set through
		// setAlongLineSpaceRatio must be set again after any call to this method.
		setAlongLineSpaceRatio(1.1);
	}

	/**
	 * 获取当地物对象为面状对象时，其标注是否保持水平方向。 true 表示固定，此时得到的标注都是水平方向。
	 * 
	 * @return 是否保持水平方向
	 */
	public boolean isAngleFixed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsAngleFixed()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native on each call.
		return ThemeLabelNative.jni_GetIsAngleFixed(getHandle());
	}

	/**
	 * 设置当地物对象为面状对象时，其标注是否保持水平方向。
	 * 
	 * @param value
	 *            是否保持水平方向
	 * 
	 */
	public void setAngleFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsAngleFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		ThemeLabelNative.jni_SetIsAngleFixed(getHandle(), value);
	}

	/**
	 * 获取标签之间重叠时是否避免重叠。 true 表示避免重叠。
	 * 
	 * @return 标签之间重叠时是否避免重叠
	 */
	public boolean isOverlapAvoided() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsOverlapAvoided()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native getter is reached under a different name than the Java accessor; the value is
		// returned unchanged.
		return ThemeLabelNative.jni_GetIsOverlapAvoid(getHandle());
	}

	/**
	 * 设置标签之间重叠时是否避免重叠。
	 * 
	 * @param value
	 *            标签之间重叠时是否避免重叠
	 * 
	 */
	public void setOverlapAvoided(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsOverlapAvoided(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		ThemeLabelNative.jni_SetIsOverlapAvoid(getHandle(), value);
	}

	/**
	 * 获取沿线标注时的重复间隔是否固定。
	 * 
	 * @return 沿线标注时的重复间隔是否固定
	 */
	public boolean isRepeatIntervalFixed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isRepeatIntervalFixed()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_GetRepeatIntervalFixed(getHandle());
	}

	/**
	 * 设置沿线标注时的重复间隔是否固定。
	 * 
	 * @param value
	 *            沿线标注时的重复间隔是否固定
	 */
	public void setRepeatIntervalFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRepeatIntervalFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		ThemeLabelNative.jni_SetRepeatIntervalFixed(getHandle(), value);
	}

	/**
	 * 获取沿线标注时相邻标注之间的间隔。
	 * 
	 * @return 沿线标注时相邻标注之间的间隔。
	 */
	public double getLabelRepeatInterval() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLabelRepeatInterval()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The interval is returned as the native side stores it, with no conversion or range
		// check.
		return ThemeLabelNative.jni_GetLabelRepeatInterval(getHandle());
	}

	/**
	 * 设置沿线标注时相邻标注之间的间隔。
	 * 
	 * @param value
	 *            沿线标注时相邻标注之间的间隔。
	 */
	public void setLabelRepeatInterval(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setLabelRepeatInterval(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Any double is passed through, because this method does not validate it.
		ThemeLabelNative.jni_SetLabelRepeatInterval(getHandle(), value);
	}

	/**
	 * 获取标注文本的 X 方向偏移量。
	 * 
	 * @return 标注文本的 X 方向偏移量。
	 */
	public String getOffsetX() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetX()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native offset is text, not a number, and is returned exactly as stored.
		return ThemeLabelNative.jni_GetOffsetX(getHandle());
	}

	/**
	 * 设置标注文本的 X 方向偏移量。
	 * 
	 * @param value
	 *            标注文本的 X 方向偏移量，为 null 时按空字符串处理。
	 */
	public void setOffsetX(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetX(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// null is turned into an empty string before the native call, so the native side never
		// receives null.
		String s = value == null ? "" : value;
		ThemeLabelNative.jni_SetOffsetX(getHandle(), s);
	}

	/**
	 * 获取标注文本的 Y 方向偏移量。
	 * 
	 * @return 标注文本的 Y 方向偏移量。
	 */
	public String getOffsetY() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOffsetY()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Returned as native text, the same way as getOffsetX.
		return ThemeLabelNative.jni_GetOffsetY(getHandle());
	}

	/**
	 * 设置标注文本的 Y 方向偏移量。
	 * 
	 * @param value
	 *            标注文本的 Y 方向偏移量，为 null 时按空字符串处理。
	 */
	public void setOffsetY(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOffsetY(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The same null-to-empty rule as setOffsetX.
		String s = value == null ? "" : value;
		ThemeLabelNative.jni_SetOffsetY(getHandle(), s);
	}

	/**
	 * 获取引导线的风格。
	 * 
	 * @return 引导线的风格。
	 */
	public GeoStyle getLeaderLineStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLeaderLineStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The leader-line style is cached the same way as the back style: wrapped once if the
		// native pointer is non-zero, otherwise null is returned and the next call tries again.
		if (m_leaderLineStyle == null) {
			long leaderLineStyleHandle = ThemeLabelNative.jni_GetLeaderLineStyle(getHandle());
			if (leaderLineStyleHandle != 0) {
				m_leaderLineStyle = InternalGeoStyle.createInstance(leaderLineStyleHandle);
			}
		}
		return m_leaderLineStyle;
	}

	/**
	 * 设置引导线的风格。
	 * 
	 * @param style
	 *            引导线的风格。
	 */
	public void setLeaderLineStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setLeaderLineStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long styleHandle = com.torrerio.data.InternalHandleDisposable.getHandle(style);
		if (styleHandle == 0) {
			String message = InternalResource.loadString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// As in setBackStyle, the clone's handle is the one passed to native.
		GeoStyle styleClone = style.clone();
		long styleCloneHandle = com.torrerio.data.InternalHandleDisposable.getHandle(styleClone);
		ThemeLabelNative.jni_SetLeaderLineStyle(getHandle(), styleCloneHandle);
	}

	/**
	 * 获取全部标签是否显示引导线。 true 表示全部标签都显示引导线。
	 * 
	 * @return 全部标签是否显示引导线
	 */
	public boolean isLeaderLineDisplayed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsLeaderLineDisplayed()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native on each call.
		return ThemeLabelNative.jni_GetIsLeaderLineDisplayed(getHandle());
	}

	/**
	 * 设置全部标签是否显示引导线。为 true 时显示引导线，false不显示。
	 * 
	 * @param value
	 *            全部标签是否显示引导线
	 * 
	 */
	public void setLeaderLineDisplayed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsLeaderLineDisplayed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetIsLeaderLineDisplayed(getHandle(), value);
	}

	/**
	 * 获取标签专题图的分段表达式。
	 * 
	 * @return 标签专题图的分段表达式。
	 */
	public String getRangeExpression() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getRangeExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Returned as the native side stores it; an expression set as null reads back as the empty
		// string.
		return ThemeLabelNative.jni_GetRangeExpression(getHandle());
	}

	/**
	 * 设置标签专题图的分段表达式。
	 * 
	 * @param value
	 *            标签专题图的分段表达式，为 null 时按空字符串处理。
	 */
	public void setRangeExpression(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRangeExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// null becomes the empty string before it is stored.
		String s = value == null ? "" : value;
		ThemeLabelNative.jni_SetRangeExpression(getHandle(), s);
	}

	/**
	 * 获取标签专题图的标签表达式。
	 * 
	 * @return 标签专题图的标签表达式。
	 */
	public String getLabelExpression() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLabelExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Read from native each time.
		return ThemeLabelNative.jni_GetLabelExpression(getHandle());
	}

	/**
	 * 设置标签专题图的标签表达式。
	 * 
	 * @param value
	 *            标签专题图的标签表达式，为 null 时按空字符串处理。
	 */
	public void setLabelExpression(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setLabelExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// null becomes the empty string, as for the range expression.
		String s = value == null ? "" : value;
		ThemeLabelNative.jni_SetLabelExpression(getHandle(), s);
	}

	/**
	 * 获取统一文本风格。
	 * 
	 * @return 统一文本风格。
	 */
	public TextStyle getUniformStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getUniformStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The uniform text style is wrapped once from a non-zero native pointer and reused
		// afterwards; a zero pointer leaves the field null.
		if (m_uniformStyle == null) {
			long uniformStylePtr = ThemeLabelNative.jni_GetUniformStyle(getHandle());

			if (uniformStylePtr != 0) {
				m_uniformStyle = InternalTextStyle.createInstance(uniformStylePtr);
			}
		}

		return m_uniformStyle;
	}

	/**
	 * 设置统一文本风格。 设置统一的文本风格，设置该风格后将使用该统一风格。
	 * 
	 * @param style
	 *            统一文本风格。
	 */
	public void setUniformStyle(TextStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setUniformStyle(TextStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// A disposed style (handle 0) is rejected just like a null one.
		long styleHandle = InternalHandle.getHandle(style);
		if (styleHandle == 0) {
			String message = InternalResource.loadString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A clone of the argument is made, and the clone's handle is what the native setter
		// receives.
		TextStyle styleClone = style.clone();
		long styleCloneHandle = InternalHandle.getHandle(styleClone);

		ThemeLabelNative.jni_SetUniformStyle(getHandle(), styleCloneHandle);
		styleHandle = InternalHandle.getHandle(style);
		styleHandle = InternalHandle.getHandle(styleClone);
	}

	/**
	 * 在标签专题图头部插入标签专题图的一项，默认不调整范围。
	 * 
	 * @param item
	 *            需要插入的标签专题图Item。
	 * @return 是否插入成功。
	 */
	public boolean addToHead(ThemeLabelItem item) {
		// With normalize false, an item whose start is not below its end, or whose end does not
		// meet the current first break value, makes the call throw instead of being adjusted.
		return addToHead(item, false);
	}

	/**
	 * 在标签专题图尾部插入标签专题图的一项，默认不调整范围。
	 * 
	 * @param item
	 *            需要插入的标签专题图Item。
	 * @return 是否插入成功。
	 */
	public boolean addToTail(ThemeLabelItem item) {
		// With normalize false, a reversed item, or one whose start does not equal the current
		// last break value, makes the call throw.
		return addToTail(item, false);
	}

	/**
	 * 在标签专题图头部插入标签专题图的一项。
	 * 
	 * @param item
	 *            需要插入的标签专题图Item。
	 * @param normalize
	 *            是否允许在插入时进行范围调整。
	 * @return 是否插入成功。
	 */
	public boolean addToHead(ThemeLabelItem item, boolean normalize) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("addToHead(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// item must not be null, because its start and end are read right away. A start that is
		// not below the end throws unless normalize is set.
		if (item.getStart() >= item.getEnd()) {
			if (!normalize) {
				String message = InternalResource.loadString("item", "ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(message);
			} else {
				// When normalizing, a start and end that are equal within Toolkit.isZero make an
				// empty range, so false is returned. Otherwise the two are swapped, so start 10
				// and end 5 become 5 to 10. The caller's item object is changed in place.
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				}
				Double dTemp = item.getStart();
				item.setStart(item.getEnd());
				item.setEnd(dTemp);
			}
		}

		// With no ranges yet, the adjacency checks are skipped and any valid item can become the
		// first range.
		int count = getCount();

		if (count > 0) {
			// Break value 0 is the lowest bound, so a new head range must end exactly there.
			double breakValue = ThemeLabelNative.jni_GetValueAt(getHandle(), 0);
			double end = item.getEnd();
			double value = end - breakValue;
			boolean isZero = Toolkit.isZero(value);
			// Example with breaks 10, 20, 30: an item 0 to 12 throws when normalize is false, and
			// with normalize true its end is moved to 10 on the caller's item.
			if (!isZero) {
				if (!normalize) {
					String message = InternalResource.loadString("item.getEnd()", "ThemeLabel_InvalidEndOfItem", "mapping_resources");
					throw new IllegalArgumentException(message);
				} else {
					item.setEnd(breakValue);
				}
			}

			double start = item.getStart();
			// A start equal to the first break would leave an empty range, and a start above it
			// would run backwards. Both return false without throwing, even when normalize is
			// false.
			if (Toolkit.isZero(start - breakValue)) {
				return false;
			}

			// Example with breaks 10, 20, 30: a normalized item 15 to 25 gets end 10, then start
			// 15 is above 10, so false is returned.
			if (start > breakValue) {
				return false;
			}
		}

		// A copy of the item is sent to native: its caption, visibility, style handle and range
		// are passed as separate arguments.
		ThemeLabelItem newItem = new ThemeLabelItem(item);
		long itemStyleHandle = InternalHandle.getHandle(newItem.getStyle());
		boolean bResult = ThemeLabelNative.jni_AddToHead(getHandle(), newItem.getCaption(), newItem.isVisible(), itemStyleHandle, newItem.getStart(), newItem.getEnd());
		if (bResult) {
			// On success a new wrapper is placed at index 0, which moves every existing wrapper up
			// one place to match the native order. The styles of all wrappers are then rebound to
			// the native style handles.
			ThemeLabelItem themeLabelItem = new ThemeLabelItem(this);
			m_labelItems.add(0, themeLabelItem);
			refreshLabelItemStyle();
		}

		return bResult;
	}

	/**
	 * 在标签专题图尾部插入标签专题图的一项。
	 * 
	 * @param item
	 *            需要插入的标签专题图Item。
	 * @param normalize
	 *            是否允许在插入时进行范围调整。
	 * @return 是否插入成功。
	 */
	public boolean addToTail(ThemeLabelItem item, boolean normalize) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("addToTail(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The same reversed-range handling as addToHead: it throws without normalize, returns
		// false on equal bounds, and otherwise swaps start and end on the caller's item.
		if (item.getStart() >= item.getEnd()) {
			if (!normalize) {
				String message = InternalResource.loadString("item", "ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(message);
			} else {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				}
				Double dTemp = item.getStart();
				item.setStart(item.getEnd());
				item.setEnd(dTemp);
			}
		}

		// With no ranges yet, the adjacency checks are skipped.
		int count = getCount();
		if (count > 0) {
			// count ranges have count + 1 break values, so index count is the last one. For
			// example, breaks 10, 20, 30 give count 2 and break value 30.
			double breakValue = ThemeLabelNative.jni_GetValueAt(getHandle(), count);
			double start = item.getStart();
			double value = start - breakValue;
			boolean isZero = Toolkit.isZero(value);
			// A tail range must start exactly at the last break. With normalize set, the caller's
			// item start is moved there instead of the call throwing.
			if (!isZero) {
				if (!normalize) {
					String message = InternalResource.loadString("item.getStart()", "ThemeLabel_InavlidStartOfItem", "mapping_resources");
					throw new IllegalArgumentException(message);
				} else {
					item.setStart(breakValue);
				}
			}

			double end = item.getEnd();
			// An end equal to the last break would leave an empty range, and an end below it would
			// run backwards; both return false. For example, with last break 30, a normalized item
			// 5 to 25 becomes 30 to 25 and fails.
			if (Toolkit.isZero(breakValue - end)) {
				return false;
			}

			if (end < breakValue) {
				return false;
			}
		}

		// A copy is sent to native, just as in addToHead.
		ThemeLabelItem newItem = new ThemeLabelItem(item);
		long itemStyleHandle = InternalHandle.getHandle(newItem.getStyle());
		boolean bResult = ThemeLabelNative.jni_AddToTail(getHandle(), newItem.getCaption(), newItem.isVisible(), itemStyleHandle, newItem.getStart(), newItem.getEnd());
		if (bResult) {
			ThemeLabelItem themeLabelItem = new ThemeLabelItem(this);
			// On success the new wrapper is appended, matching the native range that was added
			// last, and then all wrapper styles are rebound.
			m_labelItems.add(themeLabelItem);
			refreshLabelItemStyle();
		}
		return bResult;
	}

	/**
	 * 将指定的标签专题图项拆分指定的分段值。
	 * 
	 * @param index
	 *            需要被拆分的标签专题图项的索引。
	 * @param splitValue
	 *            拆分点。
	 * @param style1
	 *            拆分后第一个Item的风格。
	 * @param caption1
	 *            拆分后第一个Item的标题文本。
	 * @param style2
	 *            拆分后第二个Item的风格。
	 * @param caption2
	 *            拆分后第二个Item的标题文本。
	 * @return 是否拆分成功。
	 */
	public boolean split(int index, double splitValue, TextStyle style1, String caption1, TextStyle style2, String caption2) {
		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"split(int index, double splitValue, TextStyle style1, String caption1, TextStyle style2, String caption2)",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The index must name an existing range. Out-of-range values throw
		// IndexOutOfBoundsException before the styles are checked.
		int count = getCount();
		if (index < 0 || index >= count) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		if (style1 == null) {
			String message = InternalResource.loadString("style1", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Each style must be non-null and still have a live handle; a handle of 0 counts as
		// disposed.
		if (com.torrerio.data.InternalHandle.getHandle(style1) == 0) {
			String message = InternalResource.loadString("style1", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (style2 == null) {
			String message = InternalResource.loadString("style2", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (com.torrerio.data.InternalHandle.getHandle(style2) == 0) {
			String message = InternalResource.loadString("style2", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The range at index runs from break value index to break value index + 1.
		double startValue = ThemeLabelNative.jni_GetValueAt(getHandle(), index);
		double endValue = ThemeLabelNative.jni_GetValueAt(getHandle(), index + 1);
		// The split point must lie strictly inside the range. For breaks 0 and 10, a value of 5 is
		// accepted, while 0, 10 or anything outside throws.
		if (splitValue <= startValue || splitValue >= endValue) {
			String message = InternalResource.loadString("splitValue", "ThemeLabel_InvalidSplitValue", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Both styles are cloned, and the clones' handles are what the native split receives.
		TextStyle style1Clone = style1.clone();
		TextStyle style2Clone = style2.clone();
		long styleFirstCloneHandle = com.torrerio.data.InternalHandle.getHandle(style1Clone);
		long styleSecondCloneHandle = com.torrerio.data.InternalHandle.getHandle(style2Clone);
		// Each caption must contain at least one non-whitespace character.
		if (caption1 == null || caption1.trim().length() == 0) {
			String message = InternalResource.loadString("caption1", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (caption2 == null || caption2.trim().length() == 0) {
			String message = InternalResource.loadString("caption2", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		boolean bResult = ThemeLabelNative.jni_Split(getHandle(), index, splitValue, styleFirstCloneHandle, caption1, styleSecondCloneHandle, caption2);
		if (bResult) {
			ThemeLabelItem newItem = new ThemeLabelItem(this);
			// Natively, range index becomes two ranges at index and index + 1. A new wrapper is
			// inserted at index + 1, so later wrappers move up one place. All wrapper styles are
			// then rebound.
			m_labelItems.add(index + 1, newItem);
			refreshLabelItemStyle();
		}

		return bResult;
	}

	/**
	 * 合并标签专题图的相邻项。
	 * 
	 * @param index
	 *            需要被合并的专题标签Item的索引。
	 * @param count
	 *            需要被合并的专题标签Item的个数。
	 * @param style
	 *            合并后Item的风格。
	 * @param caption
	 *            合并后Item的标题文本。
	 * @return 是否合并成功。
	 */
	public boolean merge(int index, int count, TextStyle style, String caption) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("merge(int index, int count, TextStyle style, String caption)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// The merge is bounded by the current native range count.
		int itemCount = getCount();

		if (index < 0 || index >= itemCount) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// index + count below index catches a negative count. The upper check keeps the merged
		// span inside the list: with 5 ranges and index 3, a count of 2 is accepted and a count of
		// 3 reaches 6 and throws.
		if ((index + count) < index || (index + count) > itemCount) {
			String message = InternalResource.loadString("count", "ThemeLabel_TheCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The caption is validated before the style, so a call with both invalid reports the
		// caption.
		if (caption == null || caption.trim().length() == 0) {
			String message = InternalResource.loadString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (com.torrerio.data.InternalHandle.getHandle(style) == 0) {
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// After all checks pass, a count of 0 changes nothing and returns true without calling
		// native.
		if (count == 0) {
			return true;
		}

		// A clone of the style is made, and the clone's handle is given to the native merge.
		Object obj = style.clone();
		long styleCloneHandle = com.torrerio.data.InternalHandle.getHandle((TextStyle) obj);
		boolean bResult = ThemeLabelNative.jni_Merge(getHandle(), index, count, styleCloneHandle, caption);
		if (bResult) {
			ThemeLabelItem item = (ThemeLabelItem) (m_labelItems.get(index));
			// After the merge, the range at index ends at what is now break index + 1. For
			// example, merging index 1 with count 3 over breaks 0, 10, 20, 30, 40, 50 leaves item
			// 1 covering 10 to 40.
			double endValue = ThemeLabelNative.jni_GetValueAt(getHandle(), index + 1);
			item.setEnd(endValue);
			item.setCaption(caption);
			// The wrapper receives a separate clone of the style, not the clone that was handed to
			// native.
			item.setStyle(style.clone());

			// count - 1 wrappers follow the merged one. Each pass removes position index + 1,
			// because the list shifts down after every removal, and each wrapper is detached
			// before it is dropped. A count of 1 removes none.
			for (int i = 0; i < (count - 1); i++) {
				item = (ThemeLabelItem) (m_labelItems.get(index + 1));
				item.clearHandle();
				m_labelItems.remove(index + 1);
			}
			refreshLabelItemStyle();
		} else {
			return bResult;
		}

		return bResult;
	}

	/**
	 * 清空该标签专题图中所有的标签专题图项。
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native ranges are cleared first, and then every wrapper is detached and the list
		// emptied. The list object itself is kept, unlike in clearHandle.
		ThemeLabelNative.jni_Clear(getHandle());

		if (m_labelItems != null) {
			clearLabelItemsList();
		}
	}

	/**
	 * 根据一个表达式快速创建默认的标签专题图。
	 * 
	 * @param dataset
	 *            需要创建默认风格的数据集。
	 * @param rangeExpression
	 *            用于创建标签专题图的分段表达式。
	 * @param rangeMode
	 *            分段方式。
	 * @param rangeParameter
	 *            分段模式的参数，分段方式为EQUALINTERVAL、SQUAREROOT、LOGARITHM以及QUANTILE时代表分段数，不能小于1；分段方式为CUSTOMINTERVAL时不能为负数。
	 * @return 若创建标签专题图成功，则返回ThemeLabel，若不成功则返回null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode, double rangeParameter) {
		// Passes null for the gradient, which becomes YELLOWRED, and null for the join items,
		// which become an empty JoinItems.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter, null, null);
	}

	/**
	 * 根据一个表达式快速创建默认的标签专题图。
	 * 
	 * @param dataset
	 *            需要创建默认风格的数据集。
	 * @param rangeExpression
	 *            用于创建标签专题图的分段表达式。
	 * @param rangeMode
	 *            分段方式。
	 * @param rangeParameter
	 *            分段模式的参数，分段方式为EQUALINTERVAL、SQUAREROOT、LOGARITHM以及QUANTILE时代表分段数，不能小于1；分段方式为CUSTOMINTERVAL时不能为负数。
	 * @param colorGradientType
	 *            渐变方式，为 null 时使用 YELLOWRED。
	 * @return 若创建标签专题图成功，则返回ThemeLabel，若不成功则返回null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode, double rangeParameter,
			ColorGradientType colorGradientType) {
		// Passes null join items, which become an empty JoinItems in the full overload.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter, colorGradientType, null);
	}

	/**
	 * 根据一个表达式快速创建默认的标签专题图。
	 * 
	 * @param dataset
	 *            需要创建默认风格的数据集。
	 * @param rangeExpression
	 *            用于创建标签专题图的分段表达式。
	 * @param rangeMode
	 *            分段方式。
	 * @param rangeParameter
	 *            分段模式的参数，分段方式为EQUALINTERVAL、SQUAREROOT、LOGARITHM以及QUANTILE时代表分段数，不能小于1；分段方式为CUSTOMINTERVAL时不能为负数。
	 * @param colorGradientType
	 *            用于创建渐变色的渐变类型，为 null 时使用 YELLOWRED。
	 * @param joinItems
	 *            所建专题图所关联的关联关系设置，为 null 时使用空的关联关系。
	 * @return 若创建标签专题图成功，则返回ThemeLabel，若不成功则返回null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset, String rangeExpression, RangeMode rangeMode, double rangeParameter,
			ColorGradientType colorGradientType, JoinItems joinItems) {
		// The dataset must have a live native handle; handle 0 is reported as disposed.
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = InternalResource.loadString("dataset", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The range expression must contain at least one non-whitespace character.
		if (rangeExpression == null || rangeExpression.trim().length() == 0) {
			String message = InternalResource.loadString("rangeExpression", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// A null argument is replaced by a new, empty JoinItems, and then its handle is checked
		// like that of a caller-supplied one.
		if (joinItems == null) {
			joinItems = new JoinItems();
		}

		long joinItemsHandle = InternalHandle.getHandle(joinItems);
		if (joinItemsHandle == 0) {
			String message = InternalResource.loadString("joinItems", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (rangeMode == null) {
			String message = InternalResource.loadString("rangeMode", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// For these four modes the parameter is a segment count, so anything below 1 throws: 0.5
		// is rejected and 1 is accepted.
		if (rangeMode.equals(RangeMode.EQUALINTERVAL) || rangeMode.equals(RangeMode.SQUAREROOT) || rangeMode.equals(RangeMode.LOGARITHM)
				|| rangeMode.equals(RangeMode.QUANTILE)) {

			if (rangeParameter < 1) {
				String message = InternalResource.loadString("rangeParameter",
						"ThemeLabel_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// For CUSTOMINTERVAL, 0 is accepted and negative values throw. Modes not named in these
		// two checks are not validated here.
		if (rangeMode.equals(RangeMode.CUSTOMINTERVAL)) {
			if (rangeParameter < 0.0) {
				String message = InternalResource.loadString("rangeParameter", "ThemeLabel_TheArgumentOfRangeParameterShouldBePositive",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// A null gradient type falls back to YELLOWRED.
		ColorGradientType type = colorGradientType == null ? ColorGradientType.YELLOWRED : colorGradientType;

		int ugcMode = InternalEnum.getUGCValue(rangeMode);

		int ugcGradientType = InternalEnum.getUGCValue(type);

		// The native side builds the whole theme from the dataset; a returned handle of 0 means it
		// failed.
		long newHandle = ThemeLabelNative.jni_MakeDefault(datasetHandle, rangeExpression, joinItemsHandle, ugcMode, rangeParameter, ugcGradientType);
		ThemeLabel themeLabel = null;
		// Failure returns null instead of throwing.
		if (newHandle == 0) {
			themeLabel = null;
		} else {
			// The package constructor creates one wrapper per range from the native break count,
			// and the new object owns the handle.
			themeLabel = new ThemeLabel(newHandle, true);
			themeLabel.setRangeMode(rangeMode);
		}

		return themeLabel;
	}

	/**
	 * 查找指定值所在的分段范围。
	 * 
	 * @param value
	 *            需要查找的值。
	 * @return 值所在的索引值（0,1,2）。如果值小于所有分段值或大于所有分段值，返回 -1
	 */
	public int indexOf(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A value matches range i when it is at least break value i and below break value i + 1.
		// With fewer than two break values the loop does not run and -1 is returned.
		int valueCount = ThemeLabelNative.jni_GetValueCount(getHandle());
		// Example with breaks 0, 10, 20: 5 gives 0, 10 gives 1, and both 20 and -5 give -1,
		// because each range includes its lower bound but not its upper one. Each pass makes up to
		// two native reads.
		for (int i = 0; i < valueCount - 1; i++) {
			if (ThemeLabelNative.jni_GetValueAt(getHandle(), i) <= value && value < ThemeLabelNative.jni_GetValueAt(getHandle(), i + 1)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 反序标签专题图的风格。
	 */
	public void reverseStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("reverseStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The style order is reversed on the native side only.
		ThemeLabelNative.jni_ReverseStyle(getHandle());
	}

	/**
	 * Deprecated alias that delegates to getUniformMixedStyle.
	 */
	@Deprecated
	public MixedTextStyle getUniformMixedSytle() {
		return getUniformMixedStyle();
	}

	/**
	 * 获取统一混合风格。
	 * 
	 * @return 统一混合风格。
	 */
	public MixedTextStyle getUniformMixedStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getUniformMixedSytle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// A wrapper is created only when the native side reports the uniform mixed style as on.
		// Otherwise null is returned, unless a wrapper was cached earlier.
		if (m_mixedTextStyle == null && ThemeLabelNative.jni_GetUniformMixedSytle(getHandle())) {
			m_mixedTextStyle = new MixedTextStyle(this);
		}
		return m_mixedTextStyle;
	}

	/**
	 * Deprecated alias that delegates to setUniformMixedStyle.
	 */
	@Deprecated
	public void setUniformMixedSytle(MixedTextStyle value) {
		setUniformMixedStyle(value);
	}

	/**
	 * 设置统一混合风格。 为 null 时取消统一混合风格。
	 * 
	 * @param value
	 *            统一混合风格。
	 */
	public void setUniformMixedStyle(MixedTextStyle value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setUniformMixedSytle(MixedTextStyle value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// null switches the mixed style off: the cached wrapper is detached and dropped, and then
		// the native flag is cleared.
		if (value == null) {
			if (m_mixedTextStyle != null) {
				m_mixedTextStyle.clearHandle();
				m_mixedTextStyle = null;
			}
			ThemeLabelNative.jni_SetUniformMixedSytle(getHandle(), false);
		} else {
			// The native mixed style is switched on before any property is written through the
			// wrapper bound to this theme.
			ThemeLabelNative.jni_SetUniformMixedSytle(getHandle(), true);
			if (m_mixedTextStyle == null) {
				m_mixedTextStyle = new MixedTextStyle(this);
			}
			// Properties are copied one at a time from the argument, which is not kept itself. A
			// null separator on the argument leaves the current separator unchanged.
			m_mixedTextStyle.setDefaultStyle(value.getDefaultStyle());
			if (value.getSeparator() != null) {
				m_mixedTextStyle.setSeparator(value.getSeparator());
			}
			m_mixedTextStyle.setSeparatorEnabled(value.isSeparatorEnabled());
			m_mixedTextStyle.setSplitIndexes(value.getSplitIndexes());
			m_mixedTextStyle.setStyles(value.getStyles());
		}
	}

	/**
	 * 获取 LabelMatrix。
	 * 
	 * @return LabelMatrix。
	 */
	public LabelMatrix getLabels() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getLabels()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (m_labelMatrix == null) {
			// This getter has a side effect: when a native matrix exists, its first call wraps it
			// and sets the native label type to TABLE.
			long handle = ThemeLabelNative.jni_GetThemeLabelLabelMatrix(getHandle());
			if (handle != 0) {
				m_labelMatrix = new LabelMatrix(handle, this);
				int ugcType = InternalEnum.getUGCValue(LabelType.TABLE);
				ThemeLabelNative.jni_SetThemeLabelType(getHandle(), ugcType);
			}
		}

		return m_labelMatrix;
	}

	/**
	 * 设置 LabelMatrix。
	 * 
	 * @param labelMatrix
	 *            LabelMatrix，为 null 时恢复为文本类型标签。
	 */
	public void setLabels(LabelMatrix labelMatrix) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setLabels()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The TEXT value is computed first and serves the null branch; the other branch replaces
		// it with TABLE.
		int ugcType = InternalEnum.getUGCValue(LabelType.TEXT);
		if (labelMatrix == null) {
			if (m_labelMatrix != null) {
				// A null argument detaches any cached matrix wrapper, sets the label type back to
				// TEXT, and clears the native matrix by passing handle 0.
				m_labelMatrix.clearHandle();
			}
			m_labelMatrix = null;
			ThemeLabelNative.jni_SetThemeLabelType(getHandle(), ugcType);
			ThemeLabelNative.jni_SetThemeLabelLabelMatrix(getHandle(), 0);
		} else {
			long handle = 0;
			// A disposed matrix throws IllegalStateException here, unlike the
			// IllegalArgumentException that other argument checks in this class throw.
			if (InternalHandle.getHandle(labelMatrix) == 0) {
				String message = InternalResource.loadString("setLabels()", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			ugcType = InternalEnum.getUGCValue(LabelType.TABLE);
			ThemeLabelNative.jni_SetThemeLabelType(getHandle(), ugcType);
			// The native setter returns the handle of the matrix the theme now holds. That handle
			// is wrapped in a new wrapper, or an existing wrapper is detached and pointed at it.
			handle = ThemeLabelNative.jni_SetThemeLabelLabelMatrix(getHandle(), InternalHandle.getHandle(labelMatrix));
			if (m_labelMatrix == null) {
				m_labelMatrix = new LabelMatrix(handle, this);
			} else {
				m_labelMatrix.clearHandle();
				m_labelMatrix.refreshPartsList(handle, this);
			}

		}
	}

	/**
	 * 获取表格式标签统计专题图所属的标签专题图父对象。
	 * 
	 * @return 表格式标签统计专题图所属的标签专题图父对象。
	 */
	public ThemeLabel getParent() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getParent()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Returns null unless setParent has been called.
		return m_themeLabel;
	}

	/**
	 * 获取表格式标签统计专题图的数值保留的小数位数。
	 * 
	 * @return 表格式标签统计专题图的数值保留的小数位数，未设置时返回 -1。
	 */
	public int getNumericPrecision() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getNumericPrecision()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The native side stores the precision as format text of the form "0.Nf".
		String value = ThemeLabelNative.jni_GetNumericPrecision(getHandle());

		// An empty string, or text missing either '.' or 'f', means no precision is set, so -1 is
		// returned.
		if (value.equals("") || value.indexOf(".") == -1 || value.indexOf("f") == -1) {
			return -1;
		}

		// Example: for "0.3f", '.' is at index 1, so parsing starts at 2, and 'f' is at 3, so "3"
		// is parsed and 3 is returned.
		int startIndex = value.indexOf(".") + 1;

		return Integer.parseInt(value.substring(startIndex, value.indexOf("f")));
	}

	/**
	 * 设置表格式标签统计专题图的数值保留的小数位数，负数表示不设置。
	 * 
	 * @param value
	 *            表格式标签统计专题图的数值保留的小数位数。
	 */
	public void setNumericPrecision(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setNumericPrecision(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		String precision = "";
		if (value >= 0) {
			// Example: 2 is stored as "0.2f". A negative value stores the empty string, which
			// getNumericPrecision reads back as -1.
			precision = "0." + value + "f";
		}
		ThemeLabelNative.jni_SetNumericPrecision(getHandle(), precision);
	}

	/**
	 * 获取表格式标签统计专题图标注项的最大高度。
	 * 
	 * @return 表格式标签统计专题图标注项的最大高度。
	 */
	public int getMaxTextHeight() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMaxTextHeight()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeLabelNative.jni_GetMaxTextHeight(getHandle());
	}

	/**
	 * 设置表格式标签统计专题图标注项的最大高度。
	 * 
	 * @param value
	 *            表格式标签统计专题图标注项的最大高度
	 */
	public void setMaxTextHeight(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setMaxTextHeight(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Zero is accepted; only negative heights are rejected.
		if (value < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentTypeInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetMaxTextHeight(getHandle(), value);
	}

	/**
	 * 获取表格式标签统计专题图标注项的最小高度。
	 * 
	 * @return 表格式标签统计专题图标注项的最小高度。
	 */
	public int getMinTextHeight() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMinTextHeight()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Read from native each time.
		return ThemeLabelNative.jni_GetMinTextHeight(getHandle());
	}

	/**
	 * 设置表格式标签统计专题图标注项的最小高度。
	 * 
	 * @param value
	 *            表格式标签统计专题图标注项的最小高度。
	 */
	public void setMinTextHeight(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setMinTextHeight(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Zero is accepted; negatives throw.
		if (value < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentTypeInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetMinTextHeight(getHandle(), value);
	}

	/**
	 * 获取表格式标签统计专题图标注项的最大宽度。
	 * 
	 * @return 表格式标签统计专题图标注项的最大宽度
	 */
	public int getMaxTextWidth() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMaxTextHeight()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Read from native each time.
		return ThemeLabelNative.jni_GetMaxTextWidth(getHandle());
	}

	/**
	 * 设置表格式标签统计专题图标注项的最大宽度。
	 * 
	 * @param value
	 *            表格式标签统计专题图标注项的最大宽度。
	 */
	public void setMaxTextWidth(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setMaxTextWidth(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Zero is accepted; negatives throw.
		if (value < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentTypeInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetMaxTextWidth(getHandle(), value);
	}

	/**
	 * 获取表格式标签统计专题图标注项的最小宽度。
	 * 
	 * @return 表格式标签统计专题图标注项的最小宽度。
	 */
	public int getMinTextWidth() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMinTextWidth()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_GetMinTextWidth(getHandle());
	}

	/**
	 * 设置表格式标签统计专题图标注项的最小宽度。
	 * 
	 * @param value
	 *            表格式标签统计专题图标注项的最小宽度。
	 */
	public void setMinTextWidth(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setMinTextWidth(int result)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Zero is accepted; negatives throw.
		if (value < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentTypeInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetMinTextWidth(getHandle(), value);
	}

	/**
	 * 获取表格式标签统计专题图的标签项与标签项的距离。
	 * 
	 * @return 表格式标签统计专题图的标签项与标签项的距离。
	 */
	public Size2D getTextExtentInflation() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTextExtentInflation()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native call fills index 0 with the width and index 1 with the height.
		double values[] = new double[2];

		ThemeLabelNative.jni_GetTextExtentInflation(getHandle(), values);

		// The same Size2D is reused after the first call, so every call returns one shared object
		// holding the latest values.
		if (m_size2D == null) {
			m_size2D = new Size2D(values[0], values[1]);
		} else {
			m_size2D.setWidth(values[0]);
			m_size2D.setHeight(values[1]);
		}
		return m_size2D;
	}

	/**
	 * 设置表格式标签统计专题图的标签项与标签项的距离。
	 * 
	 * @param value
	 *            表格式标签统计专题图的标签项与标签项的距离。
	 */
	public void setTextExtentInflation(Size2D value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTextExtentInflation(Size2D value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// value must not be null, and neither dimension may be negative: width 2 with height -1
		// throws, while zeros are accepted.
		if (value.getHeight() < 0 || value.getWidth() < 0) {
			String message = InternalResource.loadString("value", "Global_ArgumentTypeInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelNative.jni_SetTextExtentInflation(getHandle(), value.getWidth(), value.getHeight());
	}

	/**
	 * 获取表格式标签统计专题图当有重复时，是否避免。
	 * 
	 * @return 表格式标签统计专题图当有重复时，是否避免。
	 */
	public boolean isRepeatedLabelAvoided() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isRepeatedLableAvoided()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_IsRepeatedLableAvoided(getHandle());
	}

	/**
	 * 设置表格式标签统计专题图当有重复时，是否避免。
	 * 
	 * @param value
	 *            表格式标签统计专题图当有重复时，是否避免。
	 */
	public void setRepeatedLabelAvoided(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRepeatedLableAvoided(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetRepeatedLableAvoided(getHandle(), value);
	}

	/**
	 * 获取是否固定标签偏移量。
	 * 
	 * @return true 表示固定偏移量。
	 */
	public boolean isOffsetFixed() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("IsOffsetFixed()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_isOffsetFixed(getHandle());
	}

	/**
	 * 设置是否固定标签偏移量。
	 * 
	 * @param value
	 *            是否固定偏移量。
	 */
	public void setOffsetFixed(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("SetOffsetFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_setOffsetFixed(getHandle(), value);
	}

	/**
	 * 释放 ThemeLabel 占用的内存资源。
	 * 
	 */
	@Override
	public void dispose() {
		// A wrapper created without ownership (disposable false) cannot delete its native theme
		// and throws here.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "mapping_resources");
			throw new UnsupportedOperationException(message);
		}
		// clearHandle zeroes the handle after deletion, so a second dispose does nothing.
		if (getHandle() != 0) {
			ThemeLabelNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	public String toString() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The text is built through the public getters, so it throws on a disposed theme and
		// creates the cached back-style and leader-line wrappers as a side effect.
		StringBuffer buffer = new StringBuffer();

		buffer.append("{");

		buffer.append("AlongLineDirection =");
		// An enum getter returns null when InternalEnum finds no matching constant, and calling
		// name() on null would throw here.
		buffer.append(getAlongLineDirection().name());

		buffer.append(",IsSmallGeometryLabeled = ");
		buffer.append(isSmallGeometryLabeled());

		buffer.append("BackShape = ");
		buffer.append(getBackShape().name());

		buffer.append(",BackStyle = ");
		buffer.append(getBackStyle());

		buffer.append(",Count = ");
		buffer.append(getCount());

		buffer.append(",IsAlongLine = ");
		buffer.append(isAlongLine());

		buffer.append(",IsAngleFixed = ");
		buffer.append(isAngleFixed());

		buffer.append(",IsFlowEnabled = ");
		buffer.append(isFlowEnabled());

		buffer.append(",IsRepeatIntervalFixed = ");
		buffer.append(isRepeatIntervalFixed());

		buffer.append(",IsLeaderLineDisplayed = ");
		buffer.append(isLeaderLineDisplayed());

		buffer.append(",isOverlapAvoided = ");
		buffer.append(isOverlapAvoided());

		buffer.append(",LabelExpression = ");
		buffer.append(getLabelExpression());

		buffer.append(",LabelRepeatInterval = ");
		buffer.append(getLabelRepeatInterval());

		buffer.append(",LeaderLineStyle = ");
		buffer.append(getLeaderLineStyle());

		buffer.append(",MaxLabelLength = ");
		buffer.append(getMaxLabelLength());

		buffer.append(",OffsetX = ");
		buffer.append(getOffsetX());

		buffer.append(",OffsetY = ");
		buffer.append(getOffsetY());

		buffer.append(",OverLengthMode = ");
		buffer.append(getOverLengthMode().name());

		buffer.append(",RangeExpression = ");
		buffer.append(getRangeExpression());

		buffer.append("}");
		buffer.append("\n");
		return buffer.toString();

	}

	/**
	 * Deprecated alias that delegates to isAllDirectionsOverlappedAvoided.
	 */
	@Deprecated
	public boolean isAllDirectionsOverlapedAvoided() {
		return isAllDirectionsOverlappedAvoided();
	}

	/**
	 * 获取标签是否全方位避让。
	 * 
	 * @return 标签是否全方位避让
	 */
	public boolean isAllDirectionsOverlappedAvoided() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_IsAllDirectionOverlap(getHandle());
	}

	/**
	 * Deprecated alias that delegates to setAllDirectionsOverlappedAvoided.
	 */
	@Deprecated
	public void setAllDirectionsOverlapedAvoided(boolean value) {
		setAllDirectionsOverlappedAvoided(value);
	}

	/**
	 * 设置标签是否全方位避让。
	 * 
	 * @param value
	 *            标签是否全方位避让
	 */

	public void setAllDirectionsOverlappedAvoided(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetAllDirectionOverlaped(getHandle(), value);
	}

	/**
	 * 获取沿线标注时相邻标注之间的比率。
	 * 
	 * @return 沿线标注时相邻标注之间的比率。
	 */
	public double getAlongLineSpaceRatio() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getAlongLineSpaceRatio()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time. setAlongLine resets it to 1.1.
		return ThemeLabelNative.jni_GetAlongLineSpaceRatio(getHandle());
	}

	/**
	 * 设置沿线标注时相邻标注之间的比率。
	 * 
	 * @param value
	 *            沿线标注时相邻标注之间的比率。
	 */
	public void setAlongLineSpaceRatio(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setAlongLineSpaceRatio()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Any double is passed through unchecked. A later call to setAlongLine overwrites it with
		// 1.1.
		ThemeLabelNative.jni_SetAlongLineSpaceRatio(getHandle(), value);
	}

	@Override
	public boolean fromXML(String xml) {
		// Only when the XML loads successfully are the cached back and leader-line style wrappers
		// detached and dropped, so the next getter wraps the reloaded native pointers.
		boolean bResult = super.fromXML(xml);
		if (bResult) {
			if (m_backStyle != null) {
				InternalGeoStyle.clearHandle(m_backStyle);
				m_backStyle = null;
			}
			if (this.m_leaderLineStyle != null) {
				InternalGeoStyle.clearHandle(m_leaderLineStyle);
				m_leaderLineStyle = null;
			}
			// The loaded XML can change the number of ranges, so the wrappers are rebuilt from the
			// new native count.
			refreshLabelItemsList();
		}
		return bResult;
	}

	/**
	 * 获取分段模式。
	 * @return 分段模式。
	 */
	public RangeMode getRangeMode() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getRangeMode()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		Class<RangeMode> c = RangeMode.class;
		int value = ThemeLabelNative.jni_GetRangeMode(getHandle());
		// The range mode is read back from the native theme and mapped to a RangeMode constant.
		return (RangeMode) InternalEnum.parseUGCValue(c, value);
	}

	/**
	 * 获取自定义分段的间隔。
	 * @return 自定义分段的间隔。
	 */
	public double getCustomInterval() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCustomInterval()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_GetCustomInterval(getHandle());
	}

	/**
	 * 内部函数，清空 ThemeLabel 的 Handle。
	 */
	@Override
	protected void clearHandle() {
		// Every dependent wrapper is detached before the handle is zeroed. The item list is
		// emptied and also set to null, unlike in clear().
		if (m_labelItems != null) {
			clearLabelItemsList();
			m_labelItems = null;
		}
		if (m_backStyle != null) {
			InternalGeoStyle.clearHandle(m_backStyle);
			m_backStyle = null;
		}
		if (m_leaderLineStyle != null) {
			InternalGeoStyle.clearHandle(m_leaderLineStyle);
			m_leaderLineStyle = null;
		}
		if (m_mixedTextStyle != null) {
			m_mixedTextStyle.clearHandle();
			m_mixedTextStyle = null;
		}
		if (m_labelMatrix != null) {
			m_labelMatrix.clearHandle();
			m_labelMatrix = null;
		}
		if (m_uniformStyle != null) {
			InternalTextStyle.clearHandle(m_uniformStyle);
			m_uniformStyle = null;
		}
		m_size2D = null;
		// Zeroing the handle last is what makes later calls fail their disposed check.
		setHandle(0);
	}

	/**
	 * Returns the live list, not a copy. The copy constructor uses its size.
	 */
	ArrayList getLabelItemsList() {
		return m_labelItems;
	}

	void setParent(ThemeLabel themeLabel) {
		// Stores the parent that getParent returns.
		m_themeLabel = themeLabel;
	}

	/**
	 * Each wrapper is detached before the list is emptied, and the list object is kept for reuse.
	 */
	private void clearLabelItemsList() {
		int size = m_labelItems.size();
		ThemeLabelItem item = null;

		for (int i = 0; i < size; i++) {
			item = (ThemeLabelItem) (m_labelItems.get(i));
			item.clearHandle();
		}
		m_labelItems.clear();
	}

	private void refreshLabelItemsList() {
		if (m_labelItems != null) {
			clearLabelItemsList();
		}
		// The wrapper count comes from the native break values, so the list matches whatever the
		// native theme now holds.
		int count = getCount();
		ThemeLabelItem themeLabelItem = null;
		for (int i = 0; i < count; i++) {
			themeLabelItem = new ThemeLabelItem(this);
			m_labelItems.add(themeLabelItem);
		}
	}

	/**
	 * The native side fills one style handle per range, in range order, and each wrapper is
	 * rebound to the handle at its position. This relies on the list size equaling getCount,
	 * because getItem reads from the list.
	 */
	private void refreshLabelItemStyle() {
		int count = getCount();
		ThemeLabelItem item = null;
		long[] stylesHandle = new long[count];
		ThemeLabelNative.jni_GetStylesHandle(getHandle(), stylesHandle);
		for (int i = 0; i < count; i++) {
			item = getItem(i);
			item.refreshStyle(stylesHandle[i]);
		}
	}

	private void reset() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("reset()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Puts the native theme into its initial state. The no-argument constructor calls this
		// right after creating the native object.
		ThemeLabelNative.jni_Reset(getHandle());
	}

	private void setRangeMode(RangeMode rangeMode) {
		// Called only by makeDefault, with the mode it was given.
		m_rangeMode = rangeMode;
	}
	
	/**
	 * 获取要使用的是否是文本表达式
	 * @return 是否是文本表达式
	 */
	public boolean isTextExpression() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isTextExpression()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native each time.
		return ThemeLabelNative.jni_GetIsTextExpression(getHandle());
	}
	
	/**
	 * 设置要使用的是否是文本表达式
	 * @param value
	 *            是否是文本表达式
	 */
	public void setisTextExpression(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setisTextExpression(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Written straight to native with no validation.
		ThemeLabelNative.jni_SetIsTextExpression(getHandle(), value);
	}
}
