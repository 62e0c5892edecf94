/*
 * Enumerates the theme kinds as fixed instances of com.torrerio.data.Enum, each built with an
 * ordinal and a native value that are equal in every constant.
 */
package com.torrerio.mapping;

public final class ThemeType extends com.torrerio.data.Enum{
	/**
	 * Private, so the constants below are the only instances; they are declared out of numeric
	 * order and skip 6, 9 and 10.
	 */
	private ThemeType(int ordinal, int jni_value1){
		super(ordinal, jni_value1);
	}

	/**
	 * 独立符号专题图
	 */
	public final static ThemeType UNIQUE = new ThemeType(1, 1);

	/**
	 * 分段专题图
	 */
	public final static ThemeType RANGE = new ThemeType(2, 2);

	/**
	 * 点密度专题图。
	 */
	public final static ThemeType DOTDENSITY = new ThemeType(5, 5);

	/**
	 * 统计专题图。
	 */
	public final static ThemeType GRAPH = new ThemeType(3, 3);

	/**
	 * 等级专题图。
	 */
	public final static ThemeType GRADUATEDSYMBOL = new ThemeType(4, 4);


	/**
	 * 标签专题图。
	 */
	public final static ThemeType LABEL = new ThemeType(7, 7);

	/**
	 * GRID RANGE。 此类型只用于栅格子专题图
	 */
	public final static ThemeType GRIDRANGE = new ThemeType(12, 12);

	/**
	 * GRID Unique。 此类型只用于栅格子专题图。
	 */
	public final static ThemeType GRIDUNIQUE = new ThemeType(11, 11);

	public final static ThemeType CUSTOM = new ThemeType(8, 8);
}
