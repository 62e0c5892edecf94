/*
 * Lets this package create a Navigation2 from a handle, an Android context and a map handle, and
 * have it draw onto a Canvas at a given angle.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;

import com.torrerio.navi.Navigation2;

class InternalNavigation2 extends Navigation2 {
	
	public static Navigation2 createInstance(long handle,Context context,long lMapHandle) {
		return Navigation2.createInstance(handle, context, lMapHandle);
	}
	protected static void onDraw(Navigation2 guide, Canvas canvas, double angle) {
    	Navigation2.onDraw(guide, canvas, angle);
    }

}
