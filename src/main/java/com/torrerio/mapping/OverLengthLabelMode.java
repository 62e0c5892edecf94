/*
 * Lists the three ways an over-long label is shown: in full, shortened, or wrapped where it passes
 * the width. Each constant passes the same number as both value and ugcValue to the base Enum.
 */
package com.torrerio.mapping;

import com.torrerio.data.Enum;

/**
 * <p>
 * 长标签的处理模式枚举类
 * </p>
 */
public final class OverLengthLabelMode extends Enum {
	
	/**
	 * 长标签全部显示出来。
	 */
	public static final OverLengthLabelMode NONE = new OverLengthLabelMode(0, 0);
	
	/**
	 * 长标签省略显示。
	 */
	public static final OverLengthLabelMode OMIT = new OverLengthLabelMode(1,1);
	
	/**
	 * 长标签对超出宽度的位置换行显示。
	 */
	public static final OverLengthLabelMode NEWLINE = new OverLengthLabelMode(2,2);
	
	private OverLengthLabelMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
