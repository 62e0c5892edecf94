/*
 * Wraps a native tracking-layer object, identified by a long handle, in a Java API for managing
 * geometry symbols. Callers can add, replace, look up and remove symbols, label them by tag,
 * hit-test them, and attach user-defined field values. Nearly every public method follows one
 * path: throw IllegalStateException on a zero handle, validate arguments, then forward the handle
 * and arguments to a static TrackingLayerNative call and return its result. Instances come only
 * from createInstance, which stores the owning Map and immediately resets the native layer. The
 * Map is used later to give returned geometries a workspace and to turn pixel tolerances into map
 * distances.
 */
package com.torrerio.mapping;

import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.TextStyle;

/**
 * <p>
 * 专题图图层，提供管理专题图层内专题符号的能力，如通过MapControl 捕捉事件来实现专题符号的变化，实现地图数据的可视化。例如：武汉市每日的交通流量变化就可以使用不同颜色或样式的区域直观显示出来
 * ，交通流量增多，红色面加大，少则面变小，无则消失。
 * </p>
 * <p>
 * TrackingLayer 一般与MapControl 对象结合使用，可以将动态变化的专题显示效果绘制在地图中。在这种情况下，当有事件触发专题改变，需要通过TrackingLayer
 * 设置自己的专题符号，并通过MapControl 异步输出当前专题符号，达到地图与专题符号的可视化。
 * </p>
 * 
 */

public class TrackingLayer extends InternalHandle {

	/**
	 * Owning map, set once in the constructor. get uses its workspace to wrap returned geometries,
	 * and hitTestEx uses its pixelToMap conversion, so both depend on it being set.
	 */
	Map m_map;

	/**
	 * Private, so instances are built only through createInstance.
	 */
	private TrackingLayer(long handle, Map map) {
		setHandle(handle);
		m_map = map;
		// reset runs after setHandle because it passes getHandle() to the native side; in the
		// reverse order it would act on the previous handle value.
		reset();
	}

	/**
	 * 返回专题图图层中专题符号的个数。
	 * 
	 * @return 图层中专题符号的个数。
	 */
	public int getCount() {
		// Disposal guard repeated at the top of every public method. A zero handle means the
		// native object is gone, including after clearHandle. The first argument only selects the
		// operation name used in the loaded message.
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getCount()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// This count is the upper bound for the index checks in remove, get, set, getTag and
		// setTag, so each of those makes an extra native call before doing its work.
		return TrackingLayerNative.jni_GetCount(this.getHandle());

	}

	/**
	 * 返回一个值，该值指示该专题图图层是否可见。
	 * 
	 * @return 专题图图层是否可见。如果可见，为 true，否则为 false。
	 */
	public boolean isVisible() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getIsVisible()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Reads the flag straight from the native layer; no visibility state is cached on the Java
		// side, so this always reflects the latest setVisible or native change.
		return TrackingLayerNative.jni_GetIsVisible(this.getHandle());
	}

	/**
	 * 设置一个值，该值指示该专题图层是否可见。
	 * 
	 * @param value
	 *            专题图图层可见性。
	 */
	public void setVisible(boolean value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setIsVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		TrackingLayerNative.jni_SetIsVisible(this.getHandle(), value);
	}

	/**
	 * 返回一个值，用来指示该专题图层是否随着地图数据展示的变化而变化，
	 * 如果该属性值为true，那么，比如当地图缩放1/5倍时，那么专题图中的专题符号都按原符号的1/5来显示；
	 * 如果为false，专题图中的专题符号将保持原有的坐标大小不缩放。当缩放倍数超过地图支持的最大或最小缩放倍数时，该属性不生效。
	 * 
	 * @return TrackingLayer 对象对应的专题图符号是否可以自由缩放，为 true 表示符号能根据地图显示的缩放而自由缩放。反之，则不能
	 */
	public boolean isSymbolScalable() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getIsSymbolScalable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Read-only here: no setter for this flag is exposed on this class.
		return TrackingLayerNative.jni_GetIsSymbolScalable(this.getHandle());
	}

	/**
	 * 添加专题符号
	 * <p>
	 * 添加指定Geometry对象为新专题符号到当前专题图图层中。
	 * </p>
	 * 
	 * @param geometry
	 *            待添加的Geometry对象
	 * @param tag
	 *            与待添加Geometry对象对应的标记
	 * @return 已添加专题符号的索引。
	 */
	public int add(Geometry geometry, String tag) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"add(Geometry geometry, String tag)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null geometry and a disposed geometry (zero handle) raise IllegalArgumentException
		// with different message keys, so callers can tell the two cases apart.
		if (geometry == null) {
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long geometryHandle = InternalHandle.getHandle(geometry);
		if (geometryHandle == 0) {
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// A null tag is stored as an empty string, so the native layer never receives null here.
		// indexOf does not apply this mapping; it rejects null instead.
		String s = tag;
		if (s == null) {
			s = "";
		}
		// The returned index is passed through unchanged; Java does no range check on it.
		int index = TrackingLayerNative.jni_Add(this.getHandle(), geometryHandle,
				s);
		makeSureNativeObjectLive(geometry);

		return index;
	}

	/**
	 * 移除专题符号
	 * <p>
	 * 通过专题符号的索引将需移除的专题符号从专题图图层中删除。
	 * </p>
	 * 
	 * @param index
	 *            需移除的专题符号在专题图图层中的索引
	 * @return 专题符号是否移除成功
	 */
	public boolean remove(int index) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("delete(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Valid indices run from 0 to getCount() - 1. With 3 symbols, indices 0, 1 and 2 pass,
		// while -1 or 3 throws IndexOutOfBoundsException before any native delete is attempted.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// The native boolean is the only success signal; a false result throws nothing.
		return TrackingLayerNative.jni_Delete(this.getHandle(), index);
	}

	/**
	 * 获取专题符号
	 * <p>
	 * 根据指定的专题符号索引获取专题符号，返回专题符号对应的Geometry 对象。
	 * </p>
	 * 
	 * @param index
	 *            需获取的专题符号在专题图图层中的索引
	 * @return Geometry 对象的引用
	 */
	public Geometry get(int index) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("get(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// Stays null if the native side returns a zero handle, so get can return null even for an
		// index that passed the range check.
		Geometry geometry = null;
		long geometryHandle = TrackingLayerNative.jni_Get(this.getHandle(), index);
		if (geometryHandle != 0) {
			// The wrapper is built with the map's workspace. It is flagged disposable before it is
			// returned to the caller.
			geometry = InternalGeometry.createInstance2(geometryHandle, m_map
					.getWorkspace());
			InternalHandleDisposable.setIsDisposable(geometry, true);
		}

		return geometry;
	}

	/**
	 * 设置专题符号
	 * <p>
	 * 根据指定的专题符号索引修改专题图图层中某一专题符号对应的Geometry 对象。
	 * </p>
	 * 
	 * @param index
	 *            需修改的专题符号在专题图层中的索引
	 * @param geometry
	 *            待替换的Geometry 对象
	 * @return 专题符号是否修改成功
	 */
	public boolean set(int index, Geometry geometry) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"set(int index, Geometry geometry)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The index is checked before the geometry, so set(-1, null) throws
		// IndexOutOfBoundsException rather than IllegalArgumentException.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (geometry == null) {
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long geometryHandle = InternalHandle.getHandle(geometry);
		if (geometryHandle == 0) {
			String message = InternalResource.loadString("geometry",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The result is held in a local so the geometry can still be touched after the native call
		// and before returning.
		boolean result = TrackingLayerNative.jni_Set(this.getHandle(), index, geometryHandle);
		makeSureNativeObjectLive(geometry);

		return result;
	}

	/**
	 * 获取专题符号标记
	 * <p>
	 * 根据指定的专题符号索引返回专题符号对应的标记。
	 * </p>
	 * 
	 * @param index
	 *            需获取的专题符号在专题图图层中的索引
	 * @return 专题符号对应的某一标记。
	 */
	public String getTag(int index) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getTag(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Same 0 to getCount() - 1 rule as get and remove.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		return TrackingLayerNative.jni_GetTag(this.getHandle(), index);
	}

	/**
	 * 设置专题符号标记。
	 * <p>
	 * 根据指定的专题符号索引将专题符号对应的标记修改为新标记。
	 * </p>
	 * 
	 * @param index
	 *            需要修改标记的专题符号在专题图图层中的索引
	 * @param tag
	 *            新的标记
	 * @return Tag 是否设置成功
	 */
	public boolean setTag(int index, String tag) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setTag(int index, String tag)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// Same null-to-empty mapping as add, so a tag set to null here and one added with null are
		// stored alike.
		String s = tag;
		if (s == null) {
			s = "";
		}

		return TrackingLayerNative.jni_SetTag(this.getHandle(), index, s);
	}

	/**
	 * 索引专题符号
	 * <p>
	 * 返回指定标记对应的专题符号在专题图层中的索引。如果专题图图层中不存在与指定标记对应的专题符号，则返回-1。
	 * </p>
	 * 
	 * @param tag
	 *            需要索引专题符号的对应标记
	 * @return 与此标记相对应的专题符号索引。若果不存在与此标记相对应的专题符号，则返回-1。
	 */
	public int indexOf(String tag) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(String tag)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Unlike add and setTag, a null tag is rejected here instead of being turned into an empty
		// string.
		if (tag == null) {
			String message = InternalResource.loadString("indexOf(String tag)",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		return TrackingLayerNative.jni_IndexOf(this.getHandle(), tag);
	}

	/**
	 * 移除所有专题符号
	 * <p>
	 * 清空专题图图层中所有专题符号及其Geometry 对象。
	 * </p>
	 */
	public void clear() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("clear()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Forwarded as a single native call with no Java-side bookkeeping; deleteAllFeatures below
		// is a separate native entry point.
		TrackingLayerNative.jni_Clear(this.getHandle());
	}

	/**
	 * 点线面击中命中测试。
	 * <p>
	 * 通过地图上的位置和误差来查询与该位置相匹配的专题符号的索引。
	 * </p>
	 * 
	 * @param point
	 *            地图上的Point2D 对象
	 * @param tolerance
	 *            用于对比的误差距离
	 * @return 符合条件的专题符号的索引。如果都不符合则返回-1
	 */
	public int hitTest(Point2D point, double tolerance) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Only negative values are refused; a tolerance of exactly 0 is accepted and forwarded.
		if (tolerance < 0) {
			String message = InternalResource.loadString("tolerance",
					"TrackingLayer_InvalidTolerance",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The point is split into plain x and y doubles, and the tolerance is in map units.
		// hitTestEx converts pixels into these units before calling here.
		return TrackingLayerNative.jni_HitTest(this.getHandle(), point.getX(),
				point.getY(), tolerance);
	}

	/**
	 * 以屏幕像素坐标和像素容限进行命中测试，容限换算为地图距离后调用 hitTest。
	 */
	public int hitTestEx(Point point, int tolerance) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The pixel tolerance is an int, so this check is the only lower bound; 0 is accepted.
		if (tolerance < 0) {
			String message = InternalResource.loadString("tolerance",
					"Layer_InvalidTolerance", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The hit point and two reference pixels are each converted to map coordinates. The
		// reference pixels sit at the screen origin, so the tolerance does not depend on where the
		// click was.
		Point2D pt2d = m_map.pixelToMap(point);
		Point2D ptStart = m_map.pixelToMap(new Point(0, 0));
		Point2D ptEnd = m_map.pixelToMap(new Point(0, 0 + tolerance));
		// Only the vertical difference is measured, and abs makes the screen's downward y axis
		// irrelevant. For example, if pixel (0,0) maps to y = 100.00 and pixel (0,5) maps to y =
		// 99.99, a 5-pixel tolerance becomes 0.01 map units for hitTest.
		double distence = Math.abs(ptEnd.getY() - ptStart.getY());

		// Calls the public hitTest, so its non-negative tolerance check runs a second time on the
		// converted value.
		return hitTest(pt2d, distence);
	}

	/**
	 * 获取事件
	 * <p>
	 * 根据指定的标记返回专题符号事件。
	 * </p> 返回 专题符号事件
	 */
	public int GetEvent(String tag) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("GetEvent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Returns the native int as is; the Java side attaches no meaning to particular values.
		return TrackingLayerNative.jni_GetEvent(this.getHandle(),tag);
	}

	/**
	 * 设置图形对象符号的偏移信息，以保证图形对象显示位置的正确性。
	 * @params x,y 动画显示的时候偏移的x,y数值，以屏幕坐标的形式添加。正值代表y轴向下移动，负值表示y轴向上移动。
	 */
	public void setSymbolOffset(short x,short y){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetSymbolOffset()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Offsets are shorts, so each axis is limited to -32768..32767 pixels.
		TrackingLayerNative.jni_SetSymbolOffset(this.getHandle(),x,y);
	}
	/**
	 * 为指定的图形对象添加单个标签
	 * @param tag 待添加的图形对象的标签
	 * @return true 代表标签添加成功，false 代表失败
	 */
	public boolean addLabel(String tag,TextStyle style,boolean visible,boolean tail){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("AddLabel()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Style checks mirror add's geometry checks: null and disposed styles get different
		// messages. The tag itself is forwarded unchecked.
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long textstyle = InternalHandle.getHandle(style);
		if (textstyle == 0) {
			String message = InternalResource.loadString("style",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Only the style's handle crosses to native; the visible and tail flags go through as raw
		// booleans.
		return TrackingLayerNative.jni_AddLabel(this.getHandle(),tag,textstyle,visible,tail);
	}
	/**
	 * 为指定的专题图移除单个标签
	 * @param tag 待移除的图形对象的标签
	 * @return true 代表标签移除成功，false 代表失败
	 */
	public boolean removeLabel(String tag){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("RemoveLabel()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// This and the label methods that follow identify the target by symbol tag, not by index,
		// and forward the tag as given. Success is reported only through the returned boolean.
		return TrackingLayerNative.jni_RemoveLabel(this.getHandle(),tag);
	}
	/**
	 * 设置专题符号的标签的可见性
	 * @param tag 待设置的图形对象的标签
	 * @param visible true 代表设置为可见，false 代表设置为不可见。
	 * @return true 代表设置成功，false 代表失败
	 */
	public boolean setLabelVisible(String tag,boolean visible){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetLabelVisible()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetLabelVisible(this.getHandle(),tag,visible);
	}
	/**
	 * 设置专题图中单个标签的偏移。
	 * @param tag 待设置标签的专题符号的标签
	 * @param x 代表偏移的x坐标
	 * @param y 代表偏移的y坐标
	 * @return true 代表设置成功，false 代表失败
	 */
	public boolean setLabelOffset(String tag,short x,short y){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetLabelOffset()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Same short-range limit as setSymbolOffset applies to these label offsets.
		return TrackingLayerNative.jni_SetLabelOffset(this.getHandle(),tag,x,y);
	}
	/**
	 * 设置专题图中单个标签的内容 
	 * @param tag 待设置标签的专题符号的标签
	 * @param Caption 标签的内容
	 * @return true 代表设置成功，false 代表失败
	 */
	public boolean setLabelCaption(String tag,String Caption){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetLabelCaption()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The caption string is forwarded as given.
		return TrackingLayerNative.jni_SetLabelCaption(this.getHandle(),tag,Caption);
	}
	/**
	 * 设置专题图中单个标签的风格。
	 * @param tag 待设置标签的专题符号的标签
	 * @param style 新的 TextStyle 对象
	 * @return true 代表设置成功，false 代表失败
	 */
	public boolean setLabelTextStyle(String tag,TextStyle style){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetLabelTextStyle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (style == null) {
			String message = InternalResource.loadString("TextStyle", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Passes the style's handle, not the object, so the style must still be live when this
		// call runs.
		long textstyle = InternalHandle.getHandle(style);
		if (textstyle == 0) {
			String message = InternalResource.loadString("TextStyle",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return TrackingLayerNative.jni_SetLabelTextStyle(this.getHandle(),tag,textstyle);

	}
	/**
	 * 上移单个专题符号
	 * @param tag 待上移的专题符号的标签
	 * @return true 代表上移成功，false 代表失败
	 */
	public boolean labelMoveUp(String tag){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("LabelMoveUp()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// This and the three move methods below are pure pass-throughs that differ only in the
		// native call. Each returns the native success flag.
		return TrackingLayerNative.jni_LabelMoveUp(this.getHandle(),tag);
	}
	/**
	 * 下移单个专题符号
	 * @param tag 待下移的专题符号的标签
	 * @return true 代表下移成功，false 代表失败
	 */
	public boolean labelMoveDown(String tag){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("LabelMoveDown()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveDown(this.getHandle(),tag);
	}
	/**
	 * 置专题符号的为最下层
	 * @param tag 待修改的专题符号的标签
	 * @return true 代表修改成功，false 代表失败
	 */
	public boolean labelMoveBottom(String tag){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("LabelMoveBottom()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveBottom(this.getHandle(),tag);
	}
	/**
	 * 置专题符号的为最顶层
	 * @param tag 待修改的专题符号的标签
	 * @return true 代表修改成功，false 代表失败
	 */
	public boolean labelMoveTop(String tag){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("LabelMoveTop()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_LabelMoveTop(this.getHandle(),tag);
	}
	/**
	 * 在专题图中添加用户自定义属性(字段)的信息。
	 * @params name 制定的字段名称。
	 * @params size 字段大小。
	 * @params attr 字段属性。
	 * @return true 代表属性添加成功。 false 代表属性添加失败。
	 */
	public boolean createUserFieldInt(String name,int size,int attr){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("CreateUserFieldInt()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// name, size and attr go to native unchecked; this class gives no meaning to attr values.
		return TrackingLayerNative.jni_CreateUserFieldInt(this.getHandle(),name,size,attr);

	}
	/**
	 * Same parameters and checks as createUserFieldInt, but creates a double-typed field through
	 * its own native call.
	 */
	public boolean createUserFieldDouble(String name,int size,int attr){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("CreateUserFieldDouble()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_CreateUserFieldDouble(this.getHandle(),name,size,attr);
	}
	/**
	 * String-typed counterpart of the two field creators above.
	 */
	public boolean createUserFieldString(String name,int size,int attr){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("CreateUserFieldString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_CreateUserFieldString(this.getHandle(),name,size,attr);
	}
	/**
	 * 将专题图中当前编辑的专题符号的某个属性设置为指定的数值型值
	 * @params name 属性(字段)的名称
	 * @params iVar  待设置的数值
	 * @return true 代表属性添加成功。 false 代表属性添加失败。
	 */
	public boolean setFieldInt(String name,int iVar){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldInt()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Without an index, the native side chooses which symbol receives the value. The Ex
		// variants below take an explicit symbol index instead.
		return TrackingLayerNative.jni_SetFieldInt(this.getHandle(),name,iVar);
	}
	public boolean setFieldDouble(String name,double dVar){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldDouble()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldDouble(this.getHandle(),name,dVar);
	}
	public boolean setFieldString(String name,String strVar){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldString(this.getHandle(),name,strVar);
	}
	/**
	 * The index is forwarded without the getCount range check that get and set apply.
	 */
	public boolean setFieldIntEx(String name,int iVar,int index){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldInt()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldIntEx(this.getHandle(),name,iVar,index);
	}
	public boolean setFieldDoubleEx(String name,double dVar,int index){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldDouble()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldDoubleEx(this.getHandle(),name,dVar,index);
	}
	public boolean setFieldStringEx(String name,String strVar,int index){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("SetFieldString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_SetFieldStringEx(this.getHandle(),name,strVar,index);
	}
	/**
	 * The index goes to native unchecked, and the returned name is passed back as is.
	 */
	public String getFieldName(int index){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("GetFieldName()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return TrackingLayerNative.jni_GetFieldName(this.getHandle(),index);
	}
	/**
	 * 设置专题图是否启动批量编辑，可在经典编辑和批量编辑状态间切换。
	 * 在启动批量编辑状态后，若想对专题图上进行数据编辑，请切换到新建编辑下。
	 * @params bulkon true 代表启动批量编辑，false 代表取消批量编辑
	 * @return 编辑是否成功
	 */
	public boolean setEditBulk(boolean bulkon){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("EditBulk()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// No Java-side field records whether bulk mode is on, so callers must track it themselves
		// around setEditBulk and flushBulkEdit.
		return TrackingLayerNative.jni_SetEditBulk(this.getHandle(),bulkon);
	}
	/**
	 * 批量编辑完成后，将当前专题图中的编辑内容同步到关联的专题图中去。
	 * @return 同步是否成功
	 */
	public boolean flushBulkEdit(){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("FlushBulkEdit()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Returns the native flag only; a false result does not throw.
		return TrackingLayerNative.jni_FlushBulkEdit(this.getHandle());
	}
	/**
	 * 删除当前专题图中的所有专题符号
	 */
	public void deleteAllFeatures(){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("DeleteAllFeatures()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// No return value, so failure is not visible to callers.
		TrackingLayerNative.jni_DeleteAllFeatures(this.getHandle());
	}
    /**
     * 返回专题图中所有用户自定义属性(字段)的信息。
     * @return FieldInfos 当前属性(字段)的信息
     */
	public FieldInfos getFieldInfos(){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("GetFieldInfos()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		long infosHandel= TrackingLayerNative.jni_GetFieldInfos(this.getHandle());
		// A zero native handle becomes null instead of an exception. Callers must null-check: for
		// example, a handle of 0 returns null, while any nonzero handle is wrapped.
		return infosHandel == 0 ?null :InternalFieldInfos.createInstance(infosHandel);
	}
    /**
     * 返回专题图中当前专题符号(已选)用户自定义属性(字段)的指定属性的信息。
     * @params fieldname 指定的属性(字段)名称
     * @return FieldInfo 当前专题图中指定属性的信息
     */
	public FieldInfo getFieldInfo(String fieldname){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("GetFieldInfo()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		long infoHandel=TrackingLayerNative.jni_GetFieldInfo(this.getHandle(),fieldname);
		// Same zero-to-null rule as getFieldInfos, so a field the native side cannot resolve comes
		// back as null.
		return infoHandel==0 ?null :InternalFiledInfo.createInstance(infoHandel);

	}
	/**
	 * 删除专题图中指定的用户自定义属性(字段)
	 */
	public boolean deleteUserField(String fieldname){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("DeleteUserField()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The field name is forwarded unchecked, and the native boolean reports whether the delete
		// happened.
		return TrackingLayerNative.jni_DeleteUserField(this.getHandle(),fieldname);

	}
	/**
	 * 获取专题符号指定字段的数值型值
	 * @param index 需要操作的专题符号索引
	 * @param fieldname 属性字段名称。
	 * @return 字段数值型值
	 */
	public int getFieldInt(int index ,String fieldname){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getFieldInt()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
      // Takes a symbol index and a field name, neither checked in Java. The primitive return has
      // no null, so how a missing field shows up depends on the native side.
      return TrackingLayerNative.jni_GetFieldInt(this.getHandle(),index,fieldname);
	}

	public double getFieldDouble(int index,String fieldname){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getFieldDouble()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
      return TrackingLayerNative.jni_GetFieldDouble(this.getHandle(),index,fieldname);
	}
	public String getFieldString(int index,String fieldname){
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getFieldString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
      return TrackingLayerNative.jni_GetFieldString(this.getHandle(),index,fieldname);
	}

	/**
	 * The only path to a new TrackingLayer, since the constructor is private; protected access
	 * limits it to this package and subclasses.
	 */
	protected static TrackingLayer createInstance(long handle, Map map) {
		return new TrackingLayer(handle, map);
	}

	/**
	 * Only zeroes the Java-side handle and calls no native method. Afterward, every guarded method
	 * throws IllegalStateException.
	 */
	@Override
	protected void clearHandle() {
		setHandle(0);
	}

	/**
	 * Called once, from the constructor, after the handle is set.
	 */
	private void reset() {
		TrackingLayerNative.jni_Reset(this.getHandle());
	}

	// Touches the object after the native call so it stays reachable until then.
	private void makeSureNativeObjectLive(com.torrerio.data.InternalHandleDisposable obj)
	{
		 InternalHandle.getHandle(obj);
	}
}
