package com.torrerio.mapping;

import android.graphics.Canvas;

/**
 * Draws the content of a UserMapView.
 */
public interface UserMapRender {
	/**
	 * Draws the whole content onto the canvas it is handed.
	 */
	void onDraw(Canvas canvas);
}
