/*
 * Republishes GeoStyle's protected static handle operations (create, clear, change, refresh,
 * reset) to this package by subclassing GeoStyle and forwarding each call unchanged.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.GeoStyle;

class InternalGeoStyle extends GeoStyle
{
    /**
     * Private constructor, so the class is used only through its static forwarders.
     */
    private InternalGeoStyle()
    {
    }

    public static final GeoStyle createInstance(long handle)
    {
        return GeoStyle.createInstance(handle);
    }

    public static final void clearHandle(GeoStyle via)
    {
        GeoStyle.clearHandle(via);
    }

    public static final void changeHandle(GeoStyle via, long handle)
    {
        GeoStyle.changeHandle(via, handle);
    }

    public static final void refreshHandle(GeoStyle via, long handle)
    {
        GeoStyle.refreshHandle(via, handle);
    }

    public static final void reset(GeoStyle via)
    {
        GeoStyle.reset(via);
    }
}
