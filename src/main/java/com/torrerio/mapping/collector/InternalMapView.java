/*
 * Subclasses MapView with only a private constructor, so no code outside the class can create one.
 */
package com.torrerio.mapping.collector;

import android.content.Context;

import com.torrerio.mapping.MapView;

class InternalMapView extends MapView
{

    private InternalMapView(Context context)
    {
        super(context);
    }
}
