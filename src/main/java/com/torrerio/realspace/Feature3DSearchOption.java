/*
 * Two fixed enum values, each passing the same number as both its value and its engine value to
 * com.torrerio.data.Enum.
 */
package com.torrerio.realspace;

/**
 * 三维要素查找范围：只查本集合的直接子对象，或连同嵌套集合一起查。
 */
public class Feature3DSearchOption extends com.torrerio.data.Enum {
	public static final Feature3DSearchOption ROOTFEATURES = new Feature3DSearchOption(0, 0);
	public static final Feature3DSearchOption ALLFEATURES = new Feature3DSearchOption(1, 1);

	private Feature3DSearchOption(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
