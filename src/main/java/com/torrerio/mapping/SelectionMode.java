/*
 * Enum-style selection rules (inner point, intersection, full containment), each with equal public
 * and native values 0, 1 and 2.
 */
package com.torrerio.mapping;

/**
 * <p>
 * 表示矢量图层对象的选择模式。
 * </p>
 */
public class SelectionMode extends com.torrerio.data.Enum {
	/**
	 * 对象的内部点位于选择范围内即选择
	 */
	public static final SelectionMode CONTAIN_INNER_POINT = new SelectionMode(0, 0);
	/**
	 * 与选择范围相交即选择
	 */
	public static final SelectionMode INTERSECT = new SelectionMode(1, 1);
	/**
	 * 对象完全包含在选择范围内才选择
	 */
	public static final SelectionMode CONTAIN_OBJECT = new SelectionMode(2, 2);

	private SelectionMode(int value, int ugcValue) {
		super(value, ugcValue);
	}

}
