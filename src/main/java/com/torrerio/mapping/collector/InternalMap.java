/*
 * Subclasses Map so the collector package can call Map's protected static helpers: checking
 * whether a map is open, reading getNetArithmetic's long value, and reading or writing cache
 * bounds, each forwarded unchanged.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

class InternalMap extends Map
{

    public static boolean isMapOpen(Map map)
    {
        return Map.isMapOpen(map);
    }

    public static long getNetArithmetic(Map map)
    {
        return Map.getNetArithmetic(map);
    }

    public static Rectangle2D getCacheBounds(Map map)
    {
        return Map.getCacheBounds(map);
    }

    public static void setCacheBounds(Map map, Rectangle2D bounds)
    {
        Map.setCacheBounds(map, bounds);
    }
}
