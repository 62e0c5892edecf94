/* Stand-in for the MPAndroidChart library: ready-made colour lists (a pastel one and a bright one). */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	/**
	 * Shades differ from the library's.
	 */
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(170, 220, 120), Color.rgb(250, 230, 110),
			Color.rgb(250, 180, 100), Color.rgb(120, 200, 240), Color.rgb(240, 120, 140) };
	public static final int[] JOYFUL_COLORS = { Color.rgb(220, 60, 110), Color.rgb(250, 150, 30),
			Color.rgb(240, 210, 50), Color.rgb(100, 190, 100), Color.rgb(40, 150, 220) };
}
