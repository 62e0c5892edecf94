/*
 * Subclasses MapControl so the collector package can reach MapControl's protected static
 * dynamic-drawing hooks. Redraw, dynamic bitmap, delta x/y, dynamic scale and down position are
 * each forwarded unchanged to MapControl.
 */
package com.torrerio.mapping.collector;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrerio.mapping.MapControl;

class InternalMapControl extends MapControl
{
    /**
     * Passes the context straight to MapControl's constructor.
     */
    public InternalMapControl(Context context)
    {
        super(context);
    }

    public static InternalMapControl createInstance(long handle, Context ctx)
    {
        return createInstance(handle, ctx);
    }

    protected static void draw(MapControl ctrl)
    {
        MapControl.draw(ctrl);
    }

    /**
     * The int type is passed through as is; its meaning is defined in MapControl.
     */
    protected static void setDynBitmap(MapControl ctrl, Bitmap bitmap, int type)
    {
        MapControl.setDynBitmap(ctrl, bitmap, type);
    }

    protected static void setDeltaXY(MapControl ctrl, float dx, float dy)
    {
        MapControl.setDeltaXY(ctrl, dx, dy);
    }

    protected static void setDynScale(MapControl ctrl, float scale)
    {
        MapControl.setDynScale(ctrl, scale);
    }

    protected static void setDynDownXY(MapControl ctrl, float x, float y)
    {
        MapControl.setDynDownXY(ctrl, x, y);
    }

}
