package com.torrerio.mapping;

import android.content.Context;

/**
 * A MapController's map surface: the bitmap map control. The controller's UI state goes to its
 * edit and measure views; the surface does not keep it.
 */
class MapSurfaceView extends MapControl1 {
	/**
	 * The uiState argument is not kept here; only the context reaches the map control.
	 */
	MapSurfaceView(Context context, MapController.MapUIState uiState) {
		super(context);
	}

	/** The engine's drawing buffer of this surface, which the edit view draws into. */
	long getBufferGraphics() {
		// Asks the engine each call through this control's handle; nothing is cached here.
		return MapSurfaceNative.jni_GetBufferGraphics(getHandle());
	}
}
