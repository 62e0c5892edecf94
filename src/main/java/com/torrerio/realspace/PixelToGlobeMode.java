/*
 * Two enum constants, terrain plus model and terrain alone, each built with equal value and offset
 * through the shared Enum base.
 */
package com.torrerio.realspace;

/** <p> PixelToGlobe 对象的形态类型。 </p>
 */
public class PixelToGlobeMode extends com.torrerio.data.Enum {
	public static final PixelToGlobeMode TERRAINANDMODEL = new PixelToGlobeMode(0,0);
	public static final PixelToGlobeMode TERRAIN = new PixelToGlobeMode(1,1);
	private PixelToGlobeMode(int value, int offset){
		super(value, offset);
	}
}
