/*
 * Lists the ways a value range can be split into segments: equal interval, square root, standard
 * deviation, logarithm, equal record count or user-entered interval. NONE keeps each value apart.
 * Each constant passes one number as both value and ugcValue; NONE uses 6 and the others use 0 to
 * 5.
 */
package com.torrerio.mapping;

import com.torrerio.data.Enum;

/**
 * <p>
 * 分段方式枚举类
 * </p>
 */
public final class RangeMode extends Enum {
	
	/**
	 * 独立值，即不分段。
	 */
	public static final RangeMode NONE = new RangeMode(6, 6);
	
	/**
	 * 等距离分段，每段的Value间距是相等的。
	 */
	public static final RangeMode EQUALINTERVAL = new RangeMode(0, 0);
	
	/**
	 * 平方根分段，即每段Value间距是按照距离的平方根增长。
	 */
	public static final RangeMode SQUAREROOT = new RangeMode(1, 1);
	
	/**
	 * 标准差分段，即每段Value间距是按照距离的标准方差值增长。
	 */
	public static final RangeMode STDDEVIATION = new RangeMode(2, 2);
	
	/**
	 * 对数分段，即每段Vlaue间距是按照距离的对数增长。
	 */
	public static final RangeMode LOGARITHM = new RangeMode(3, 3);
	
	/**
	 * 等记录分段，即每段中包含的记录数价值是相等的。
	 */
	public static final RangeMode QUANTILE = new RangeMode(4, 4);
	
	/**
	 *  自定义分段，即用户输入分段间距。
	 */
	public static final RangeMode CUSTOMINTERVAL = new RangeMode(5, 5);
	
	/**
	 * Private, so the seven constants above are the only instances.
	 */
	private RangeMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
