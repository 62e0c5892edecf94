/*
 * Static pass-throughs that let classes in this package reach Map's static helpers for open state,
 * cache bounds and getNetArithmetic.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

class InternalMap extends Map {

	public static boolean isMapOpen(Map map) {
		return Map.isMapOpen(map);
	}

	public static long getNetArithmetic(Map map){
		return Map.getNetArithmetic(map);
	}


	public static Rectangle2D getCacheBounds(Map map) {
		return Map.getCacheBounds(map);
	}

	public static void setCacheBounds(Map map, Rectangle2D rect) {
		Map.setCacheBounds(map, rect);
	}

}
