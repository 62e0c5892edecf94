/*
 * Static pass-throughs to MapView for reordering a DynamicView among the map view's dynamic views,
 * up, down, to top, to bottom or to an index, and for reading its index.
 */
package com.torrerio.mapping.dyn;

import android.content.Context;

import com.torrerio.mapping.MapView;

class InternalMapView extends MapView {

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private InternalMapView(Context context) {
		super(context);
	}

	public static boolean moveDynamicViewUp(MapView mapView,final DynamicView view) {
		return MapView.moveDynamicViewUp(mapView,view);
	}

	public static boolean moveDynamicViewDown(MapView mapView,final DynamicView view) {

		return MapView.moveDynamicViewDown(mapView,view);
	}

	public static boolean moveDynamicViewTop(MapView mapView,final DynamicView view) {
		return MapView.moveDynamicViewTop(mapView,view);
	}

	public static boolean moveDynamicViewBottom(MapView mapView,final DynamicView view) {
		return MapView.moveDynamicViewBottom(mapView,view);
	}

	/**
	 * Returns whatever MapView.moveDynamicViewTo reports; the index is passed on without any check
	 * here.
	 */
	public static boolean moveDynamicViewTo(MapView mapView,final DynamicView view, int index) {
		return MapView.moveDynamicViewTo(mapView,view,index);
	}

	public static int indexOf(MapView mapView,final DynamicView view) {
		return MapView.indexOf(mapView,view);
	}
}
