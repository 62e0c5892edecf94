/*
 * Lets this package create a Navigation3 from a handle, an Android context and a map handle, and
 * have it draw onto a Canvas at a given angle.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;

import com.torrerio.navi.Navigation3;

class InternalNavigation3 extends Navigation3 {
	
	public static Navigation3 createInstance(long handle,Context context,long lMapHandle) {
		return Navigation3.createInstance(handle, context, lMapHandle);
	}
	protected static void onDraw(Navigation3 guide, Canvas canvas, double angle) {
		Navigation3.onDraw(guide, canvas, angle);
    }

}
