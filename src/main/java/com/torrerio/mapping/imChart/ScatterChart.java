package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.mapping.MapView;

import java.util.HashSet;

/**
 * 散点图类
 */
public class ScatterChart extends ChartView {

	/**
	 * 点大小，默认为10pixel。
	 */
	private float mRadious = 10f;

	/**
	 * 符号图片集合。
	 */
	private HashSet<Bitmap> mSymbol = new HashSet<Bitmap>();

	/**
	 * Instantiates a new scatter chart.
	 * 
	 * @param context the context
	 */
	public ScatterChart(Context context) {
		super(context);
		p_init();
	}

	/**
	 * Instantiates a new scatter chart.
	 * 
	 * @param context the context
	 * @param attr the attr
	 */
	public ScatterChart(Context context, AttributeSet attr) {
		super(context, attr);
		p_init();
	}

	/**
	 * Instantiates a new scatter chart with MapView.
	 * 
	 * @param mapView the map view
	 */	
	public ScatterChart(Context context, MapView mapView) {
		super(context, mapView);
		p_init();
	}
	
	/**
	 * 设置散点图点的大小，默认为10个像素点
	 * 
	 * @param radious 散点图点的大小
	 */
	public void setRadious(float radious) {
		// Only a non-zero engine and a positive radius reach native code; other calls are ignored.
		// The value is scaled by 0.8, so 10 is sent as 8. The field mRadious is not updated.
		if (m_SiRenderEngine != 0 && radious > 0) {
			IMChartNative.jni_SetRadious(this.m_SiRenderEngine, (float) (radious * 0.8));
		}
	}
	
	/**
	 * 配置参数。
	 */
	private void p_init() {
		// With a zero engine handle nothing is configured: the type stays unset and mDrawView is
		// not added.
		if (m_SiRenderEngine != 0) {
			mType = 6;
			// 设置专题图类型
			IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
			IMChartNative.jni_SetRadious(m_SiRenderEngine, mRadious);

			// 设置渲染配置用颜色值
			ColorScheme colorScheme = new ColorScheme();
			// One segment value with one colour gives a single-colour scheme for every point.
			float[] Gradsu = { 1 };
			colorScheme.setColors(new Color[] { new Color(75, 119, 190) });
			colorScheme.setSegmentValue(Gradsu);
			try {
				// 设置渲染配置
				this.setColorScheme(colorScheme);
			} catch (Exception e) {

			}
			// The draw view goes in at index 0, so it sits behind any children added later.
			mDrawView.setZOrderMediaOverlay(true);
			addView(mDrawView,0);
		}
	}

}
