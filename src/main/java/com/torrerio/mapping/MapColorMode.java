/*
 * Defines five map color modes as Enum constants, each passing one number as both value and
 * ugcValue.
 */
package com.torrerio.mapping;

public final class MapColorMode extends com.torrerio.data.Enum {

	public final static MapColorMode DEFAULT = new MapColorMode(0, 0);

	public final static MapColorMode BLACKWHITE = new MapColorMode(1, 1);

	public final static MapColorMode GRAY = new MapColorMode(2, 2);
	
	public final static MapColorMode BLACK_WHITE_REVERSE = new MapColorMode(3,3);
	
	public final static MapColorMode ONLY_BLACK_WHITE_REVERSE = new MapColorMode(4,4);

	/**
	 * Private, so these five constants are the only instances.
	 */
	private MapColorMode(int value, int ugcValue) {
		super(value, ugcValue);
	}

}
