/*
 * Sets up a ChartView whose drawing runs in a native render engine through IMChartNative. On
 * construction it sets the engine type, a default radius of 3 and a three-colour scheme, then adds
 * the draw view. When m_SiRenderEngine is 0, none of this setup happens.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.mapping.MapView;

public class PointDensityChart extends ChartView {

	private float mRadious = 3f;

	public PointDensityChart(Context context) {
		super(context);
		p_init();
	}

	public PointDensityChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		p_init();
	}

	public PointDensityChart(Context context, MapView mapView) {
		super(context, mapView);
		p_init();
	}

	/**
	 * 设置半径
	 * 
	 * @param radious
	 */
	public void setRadious(float radious) {
		// The call is ignored when the engine is 0 or the radius is not positive. mRadious is not
		// updated.
		if (m_SiRenderEngine == 0 || radious <= 0) {
			return;
		}

		IMChartNative.jni_SetRadious(m_SiRenderEngine, radious);
	}

	private void p_init() {
		if (m_SiRenderEngine == 0) {
			return;
		}

		mType = 3;

		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());

		IMChartNative.jni_SetRadious(m_SiRenderEngine, mRadious);

		ColorScheme colorScheme = new ColorScheme();
		colorScheme.setColors(new Color[] { new Color(43, 127, 217),
				new Color(24, 208, 212), new Color(217, 219, 222) });
		// The three segment values pair with the three colours by position.
		colorScheme.setSegmentValue(new float[] { 1, 5, 18 });

		// Any exception from setColorScheme is ignored, so the draw view is still added.
		try {
			setColorScheme(colorScheme);
		} catch (Exception e) {

		}
		
		mDrawView.setZOrderMediaOverlay(true);
		
		// Index 0 places the draw view behind the other child views.
		this.addView(mDrawView, 0);
	}
}
