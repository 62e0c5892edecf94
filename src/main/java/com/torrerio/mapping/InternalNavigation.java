/*
 * Gives this package static access to Navigation's factory, which builds an instance from a handle
 * and an Android context, and to its isPanOnGuideInside query.
 */
package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.navi.Navigation;

class InternalNavigation extends Navigation {
	
	public static Navigation createInstance(long handle,Context context) {
		return Navigation.createInstance(handle, context);
	}
	
    protected static boolean isPanOnGuideInside(Navigation navigation) {
    	return Navigation.isPanOnGuideInside(navigation);
    }
    
}
