/*
 * Static pass-throughs that let this package reach MapControl's dynamic drawing hooks: a bitmap at
 * an index, an offset, a scale, a down position and a redraw.
 */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrerio.mapping.MapControl;

class InternalMapControl extends MapControl{

	public InternalMapControl(Context context){
		super(context);
	}

	public static InternalMapControl createInstance(long handle,Context context) {
		return createInstance(handle,context);
	}

	protected static void draw(MapControl mapControl) {
		MapControl.draw(mapControl);
	}

	/**
	 * The index is forwarded unchanged, so its valid range is whatever MapControl.setDynBitmap
	 * accepts.
	 */
	protected static void setDynBitmap(MapControl mapControl,Bitmap bitmap,int index){
		MapControl.setDynBitmap(mapControl,bitmap,index);
	}

	protected static void setDeltaXY(MapControl mapControl,float dx,float dy){
		MapControl.setDeltaXY(mapControl,dx,dy);
	}

	protected static void setDynScale(MapControl mapControl,float f){
		MapControl.setDynScale(mapControl,f);
	}

	protected static void setDynDownXY(MapControl mapControl,float proDownX,float proDownY){
		MapControl.setDynDownXY(mapControl,proDownX,proDownY);
	}
}
