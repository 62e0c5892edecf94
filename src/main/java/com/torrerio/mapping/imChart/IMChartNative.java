package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * 对二维空间结果数据进行渲染的渲染引擎
 * 引擎能够对空间二维数据绘制热点效果,制图效果,聚合效果等
 */

public class IMChartNative {
	/**
	 * Only static native entry points; the private constructor keeps the class from being
	 * instantiated.
	 */
	private IMChartNative(){
		
	}
	
	/**
	 * 初始化surface.
	 * @param surface 表面对象.
	 * @param engine 引擎框架对象.
	 */
	public static native void jni_InitSurface(Surface surface,long engine);
	/**
	 * 新建引擎框架对象.
	 * @param mapScale 当前地图比例尺.
	 */
	public static native long jni_New(float mapScale);
	/**
	 * 删除引擎框架对象.
	 * @param engine 引擎框架对象.
	 * @return 删除成功,返回true.
	 */
	public static native boolean jni_Dispose(long engine);
	/**
	 * 父容器大小发生变化时,引擎框架会作相应的调整.
	 * @param engine 引擎框架对象.
	 * @param width 宽度.
	 * @param height 高度.
	 */
	public static native void jni_OnSize(long engine,int width,int height);
	/**
	 * 创建上下文对象,如OpenGL的上下文.
	 * @param engine 引擎框架对象.
	 * @return 创建成功,返回true.
	 */
	public static native boolean jni_OnCreate(long engine);
	/**
	 * 销毁上下文对象,如OpenGL的上下文.
	 * @param engine 引擎框架对象.
	 * @return 销毁成功,返回true.
	 */
	public static native boolean jni_OnDestroy(long engine);
	/**
	 * 地图图片中心点渲染中心点的偏移量.
	 * @param engine 引擎框架对象.
	 * @param centerX 地理图片中心点woldX.
	 * @param centerY 地理图片中心点woldY.
	 * @param headings 渲染中心点woldX.
	 * @param pitch 渲染中心点woldY.
	 * @param distance 摄像机高度.
	 */
	public static native void jni_CenterOffset(long engine,float centerX,float centerY,float headings,float pitch,float distance);
	/**
	 * 直接绘制.
	 * @param engine 引擎框架对象.
	 * @param mvpOutFitMatrFArray
	 * @param mvpOnFitMatrFArray
	 * @param mvMatrFArray
	 * @param orientation
	 * @param isMapEqualsRenderMap
	 */
	public static native void jni_Render(long engine,float[] mvpOutFitMatrFArray,float[] mvpOnFitMatrFArray,float[] mvMatrFArray,int orientation,boolean isMapEqualsRenderMap);
	/**
	 * @param engine 引擎框架对象.
	 * @param engineType
	 */
	public static native void jni_SetEnginType(long engine,int engineType);
	/**
	 * @param engine 引擎框架对象.
	 * @param radious
	 */
	public static native void jni_SetRadious(long engine,double radious);
	/**
	 * @param engine 引擎框架对象.
	 * @param gridSize
	 */
	public static native void jni_SetGridSize(long engine,double gridSize);
	/**
	 * @param engine 引擎框架对象.
	 * @param position
	 * @param colorFArray
	 * @param colorSize
	 */
	public static native void jni_LoadGradient(long engine,int[] position,float[] colorFArray,int[] colorSize);
	/**
	 * @param engine 引擎框架对象.
	 * @param str
	 * @param bitmap
	 */
	public static native void jni_AddFontImageData(long engine,String str,Bitmap bitmap);
	/**
	 * @param engine 引擎框架对象.
	 * @param bitmap
	 */
	public static native int jni_PrepareFontTexrure(long engine,Bitmap bitmap);
	/**
	 * @param engine 引擎框架对象.
	 * @param index
	 * @param pointxyArray
	 * @param pointVxyArray
	 * @param textureTextArray
	 * @param pointCount
	 * @param zoom
	 * @param xspan
	 * @param yspan
	 * @param useCache
	 */
	public static native boolean jni_RelationProcess(long engine,int index,float[] pointxyArray,float[] pointVxyArray,String[] textureTextArray,int pointCount,float zoom, float xspan,float yspan,boolean useCache);
	/**
	 * @param engine 引擎框架对象.
	 * @param selectID
	 * @param vertexArray
	 * @param pointOlds
	 * @param angles
	 * @param pcolorArray
	 * @param pointCount
	 * @param pointDark
	 * @param scale
	 */
	public static native void jni_PolymerProcess(long engine,long selectID,float[] vertexArray,float[] pointOlds, float[] angles, float[] pcolorArray,int pointCount,int pointDark,double scale);
	/**
	 * @param engine 引擎框架对象.
	 * @param dxScale
	 * @param dyScale
	 * @param dTouchPoint
	 */
	public static native boolean jni_TestPolymerPointClick(long engine,float dxScale, float dyScale,float dTouchPoint);
	/**
	 * @param engine 引擎框架对象.
	 * @param width
	 */
	public static native void jni_SetRelationLineWidth(long engine, float width);
	/**
	 * @param engine 引擎框架对象.
	 * @param color
	 */
	public static native void jni_SetRelationalLineColor(long engine, int color);
	/**
	 * @param engine 引擎框架对象.
	 * @param size
	 */
	public static native void jni_SetRelationLineChildPointSize(long engine, float size);
	/**
	 * @param engine 引擎框架对象.
	 * @param color
	 */
	public static native void jni_SetRelationalChildPointColor(long engine, int color);
	/**
	 * @param engine 引擎框架对象.
	 * @param size
	 */
	public static native void jni_SetRelationMaxRadious(long engine, float size);
	/**
	 * @param engine 引擎框架对象.
	 * @param size
	 */
	public static native void jni_SetPolymerDarkColor(long engine, int size);
	/**
	 * @param engine 引擎框架对象.
	 * @param size
	 */
	public static native void jni_SetPolymerHighlightColor(long engine, int size);
	/**
	 * @param engine 引擎框架对象.
	 * @param size
	 */
	public static native void jni_SetPolymerMaxRadious(long engine, float size);
	/**
	 * @param engine 引擎框架对象.
	 * @param keyName
	 */
	public static native boolean jni_TestHasTextureByString(long engine, String keyName);
    /**
     * @param engine 引擎框架对象.
     * @param enable
     */
    public static native void jni_SetHeartMapGradualColor(long engine, boolean enable);
}
