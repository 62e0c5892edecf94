/*
 * A fixed set of label background shapes as typed constants. Each passes a pair of integers to
 * com.torrerio.data.Enum, and for every constant here both numbers are equal.
 */
package com.torrerio.mapping;

public final class LabelBackShape extends com.torrerio.data.Enum {

	/**
	 * 背景形状的取值-NONE
	 */
	public static final LabelBackShape NONE = new LabelBackShape(0, 0);

	/**
	 * 背景形状的取值-矩形
	 */
	public static final LabelBackShape RECT = new LabelBackShape(1, 1);

	/**
	 * 背景形状的取值-圆角矩形 
	 */
	public static final LabelBackShape ROUNDRECT = new LabelBackShape(2, 2);

	/**
	 * 背景形状的取值-椭圆
	 */
	public static final LabelBackShape ELLIPSE = new LabelBackShape(3, 3);

	/**
	 * 背景形状的取值-菱形
	 */
	public static final LabelBackShape DIAMOND = new LabelBackShape(4, 4);
	
	/**
	 * 背景形状的取值-三角形
	 */
	public static final LabelBackShape TRIANGLE = new LabelBackShape(5, 5);
	
	/**
	 * 背景形状的取值-标注
	 */
	public static final LabelBackShape MARKER = new LabelBackShape(100, 100);

	/**
	 * Private, so the seven constants above are the only instances this class creates; MARKER's
	 * 100 leaves a gap after TRIANGLE's 5.
	 */
	private LabelBackShape(int value, int ugcValue) {

		super(value, ugcValue);
	}

}
