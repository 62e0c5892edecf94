package com.torrerio.data;

/**
 * Format of image tiles; no caller names a constant.
 */
public final class ImageFormatType extends Enum {
	/**
	 * With a private constructor and no constants declared, the class has no instances.
	 */
	private ImageFormatType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
