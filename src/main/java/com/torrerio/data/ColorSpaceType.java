/*
 * Two colour space constants, RGB and RGBA, whose Java and engine values are the same.
 */
package com.torrerio.data;

/**
 * Colour space of image display.
 */
public final class ColorSpaceType extends Enum {
	public static final ColorSpaceType RGB = new ColorSpaceType(0, 0);
	public static final ColorSpaceType RGBA = new ColorSpaceType(4, 4);

	private ColorSpaceType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
