/*
 * Defines the two image display modes, composite and stretched, as fixed instances of the
 * library's Enum type.
 */
package com.torrerio.mapping;

/**
 * 图片显示模式.
 */
public class ImageDisplayMode extends com.torrerio.data.Enum {
	public static final ImageDisplayMode COMPOSITE;
	public static final ImageDisplayMode STRETCHED;
	       static {
		// Each constant passes the same number as both its value and its ugcValue.
		COMPOSITE = new ImageDisplayMode(0, 0);
		STRETCHED = new ImageDisplayMode(1, 1);
	}

	/**
	 * 初始化ImageDisplayMode类的新实例。
	 * @param value int
	 * @param ugcValue int
	 */
	private ImageDisplayMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
