/*
 * Gives this package static access to DynamicView's multi-touch handling and to its registration
 * of map controls and map views. The onMultiTouch, addMapControl and addMapView methods forward
 * their arguments to the DynamicView statics of the same name.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.view.MotionEvent;

import com.torrerio.mapping.dyn.DynamicView;

class InternalDynamicView extends DynamicView{
	
	private InternalDynamicView(Context context){
		super(context);
	}
	
	public static DynamicView createDynamicView(Map map, Context context, MapController.MapUIState uiState) {
		return null;
	}
	
	public static boolean onMultiTouch(DynamicView dynamicView, MotionEvent event) {
		return DynamicView.onMultiTouch(dynamicView, event);
	}
	
	public static void addMapControl(DynamicView dynamicView, MapControl mapControl) {
		DynamicView.addMapControl(dynamicView, mapControl);
	}
	
	public static void addMapView(DynamicView dynamicView, MapView mapView) {
		DynamicView.addMapView(dynamicView, mapView);
	}
}
