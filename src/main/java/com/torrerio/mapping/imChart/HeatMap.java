/*
 * Heat map view that sets up the native render engine for density rendering. It selects the engine
 * type, sends a default radius of 20 and applies a six-class colour scheme, then adds its drawing
 * surface. Radius and smooth or stepped colouring are sent straight to the engine, and each of
 * these calls is skipped when the engine handle is 0.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.mapping.MapView;

/**
 * 此类提供了热点图绘制的方法。
 * <p>
 * 热点图按照数据点的疏密程度计算出不同密度区域，并按照指定的颜色进行绘制，进而形象地表达数据的疏密程度。
 */

public class HeatMap extends ChartView {

	private float mRadious = 20;


	public HeatMap(Context context) {
		super(context);
		p_init();
	}

	public HeatMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		p_init();
	}
	public HeatMap(Context context, MapView mapView) {
		super(context, mapView);
		p_init();
	}

	/**
	 * 设置热点图的块的半径
	 * @param radious 热点图的块的半径
	 */
	public void setRadious(float radious){
		// Non-positive radii are ignored. The value goes only to the engine, and mRadious keeps
		// its default.
		if (m_SiRenderEngine == 0 || radious <= 0)
			return;
		IMChartNative.jni_SetRadious(m_SiRenderEngine, radious);
	}
	
	/**
	 * 设置热点图的颜色是否渐变
	 * @param bRet 真  渐变   假：分段 
	 */
	public void setSmoothTransColor(boolean bRet){
		
		if (m_SiRenderEngine == 0)
			return ;
		IMChartNative.jni_SetHeartMapGradualColor(m_SiRenderEngine, bRet);
	}

	
	private void p_init(){	
		if (m_SiRenderEngine == 0)
			return ;

		mType = 1;

		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		
		IMChartNative.jni_SetRadious(m_SiRenderEngine, mRadious);
		ColorScheme colorScheme = new ColorScheme();
		colorScheme.setColors( new Color[] { new Color( 0x03, 0xFF, 0x00), new Color(0xA4, 0xFF, 0x00), new Color( 0xFF, 0xFC, 0x02), new Color(0xFF, 0xCD, 0x00), new Color( 0xF9, 0x6A, 0x0E), new Color(0xCF, 0x00, 0x10)});
		// Six breaks, one for each of the six colours above.
		colorScheme.setSegmentValue(new float[] { 1, 150, 300, 450, 600, 750 });
		// Failures while applying the default scheme are swallowed, so the view is still added
		// below.
		try {
			this.setColorScheme(colorScheme);
		}catch(Exception ex)
		{
		
		}
		mDrawView.setZOrderMediaOverlay(true);
		addView(mDrawView, 0);
	}
}
