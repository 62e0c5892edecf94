/*
 * Enum-style snapping modes whose public and native values match; each value is a distinct power
 * of two, from 1 up to 16384.
 */
package com.torrerio.mapping;

/**
 * <p>
 * 表示矢量图层中对象吸附的模式。
 * </p>
 */
public class SnapMode extends com.torrerio.data.Enum {
	/**
	 * 点吸附到端点
	 */
	public final static SnapMode POINT_ON_ENDPOINT = new SnapMode(1, 1);
	/**
	 * 点吸附到顶点
	 */
	public final static SnapMode POINT_ON_POINT = new SnapMode(2, 2);
	/**
	 * 点吸附到线上
	 */
	public final static SnapMode POINT_ON_LINE = new SnapMode(4, 4);

	public final static SnapMode POINT_DRAG_LINE = new SnapMode(16384, 16384);

	private SnapMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
