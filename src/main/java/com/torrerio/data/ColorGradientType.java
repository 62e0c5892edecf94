/*
 * Two ramp constants whose Java value and engine value are equal; Enum reads them by reflection.
 */
package com.torrerio.data;

/**
 * Colour ramp for themes.
 */
public final class ColorGradientType extends Enum {
	public static final ColorGradientType YELLOWRED = new ColorGradientType(4, 4);
	public static final ColorGradientType TERRAIN = new ColorGradientType(22, 22);

	private ColorGradientType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
