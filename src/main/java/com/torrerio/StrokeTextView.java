package com.torrerio;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Map label text with a white halo around the glyphs, so it stays readable over the map.
 */
public class StrokeTextView extends TextView {
	public StrokeTextView(Context context) {
		super(context);
		// Radius 3 with no offset, so the white shadow rings each glyph evenly.
		setShadowLayer(3.0f, 0, 0, Color.WHITE);
	}
}
