/*
 * Holds the GeoStyle of a vector layer setting in one of two modes, chosen by the constructor. In
 * owner mode, set by the package constructor, it keeps a layer and its layer collection. Before
 * each access it checks that the layer still has a nonzero handle and is still in the collection;
 * it reads the style lazily from native code and writes new styles straight to the layer. In
 * standalone mode, set by the public constructors, it keeps its own GeoStyle wrapper, and setStyle
 * swaps that wrapper's handle. clearHandle detaches everything, and finalize disposes whatever
 * style is still held.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

/**
 * 矢量图层设置类
 *  LayerSettingVector 类记录矢量图层的子图层的风格设置，主要为 GeoStyle。  LayerSettingVector 类默认是通过 Layer 构造的，在此情况下该类会随 Layer 的释放而释放，此时记录的改变直接影响 Layer 的风格。  LayerSettingVector
 *  类也可以在外部构造，而由用户对其分配空间，在此情况下， 该类不会随 Layer 的释放而释放，而且记录的改变也不会影响 Layer。 
 */
public class LayerSettingVector extends LayerSetting {
	
	/**
	 * Style wrapper: in standalone mode it is built at construction, and in owner mode it stays
	 * null until getStyle first fetches it.
	 */
	private GeoStyle m_geoStyle = null;
	private Layer m_layer = null;
	private Layers m_layers = null;
	/**
	 * Selects the mode; it is true only through the package constructor, and every accessor then
	 * runs the three liveness checks on m_layer and m_layers.
	 */
	private boolean isOwnerLayer = false;
	
	/**
	 * 构造一个默认风格的矢量图层设置对象。
	 */
	public LayerSettingVector() {
		GeoStyle tempStyle = new GeoStyle();
		// 本地资源由本对象负责释放，tempStyle 自身不释放
		InternalHandleDisposable.setIsDisposable(tempStyle, false);
		long stylePtr = InternalHandle.getHandle(tempStyle);
		// The wrapper takes over the native pointer of the temporary style, so finalize later
		// frees it through m_geoStyle alone.
		m_geoStyle = InternalGeoStyle.createInstance(stylePtr);
		isOwnerLayer = false;
	}
	/**
	 * 矢量图层设置类的构造方法，根据图层所在的图层集合和图层来构造实例。
	 * @param layer 图层。
	 * @param layers 图层所在的图层集合。
	 */
	LayerSettingVector(Layer layer, Layers layers) {
		// Owner mode keeps references only; no style is fetched until getStyle asks for it.
		m_layer = layer;
		m_layers = layers;
		isOwnerLayer = true;
	}
	
	/**
	 * Copy constructor: validates an owner-mode source the same way the accessors do, then wraps a
	 * clone of the source's style as a new standalone instance, whichever mode the source was in.
	 */
	public LayerSettingVector(LayerSettingVector layerSettingVector) {
		if(layerSettingVector == null){
			String message = InternalResource.loadString("layerSettingVector", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (layerSettingVector.isOwnerLayer) {
			if(layerSettingVector.m_layer == null){
				String message = InternalResource.loadString("layerSettingVector","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
			long handle = InternalHandle.getHandle(layerSettingVector.m_layer);
			if(handle == 0){
				String message = InternalResource.loadString("layerSettingVector","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
			// 判断当前图层是否还在图层集合当中，如果不在集合当中，认为图层已经释放
			if(layerSettingVector.m_layers.getLayersList().indexOf(layerSettingVector.m_layer) == -1){
				String message = InternalResource.loadString("layerSettingVector", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		// The source's wrapper is left untouched; the clone's pointer is handed to m_geoStyle with
		// disposal turned off, as in the default constructor.
		GeoStyle tempStyle = layerSettingVector.getStyle().clone();
		InternalHandleDisposable.setIsDisposable(tempStyle, false);
		long stylePtr = InternalHandle.getHandle(tempStyle);
		m_geoStyle = InternalGeoStyle.createInstance(stylePtr);
		isOwnerLayer = false;
	}
	
	@Override
	public LayerSettingType getType() {
		// The result is always VECTOR, but an owner-mode setting whose layer was cleared, has a
		// zero handle or has left its collection fails here with IllegalStateException.
		if (isOwnerLayer) {
			if(m_layer == null){
				String message = InternalResource.loadString("getType()","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandle.getHandle(m_layer);
			if(handle == 0){
				String message = InternalResource.loadString("getType()","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// 判断当前图层是否还在图层集合当中，如果不在集合当中，认为图层已经释放
			if(m_layers.getLayersList().indexOf(m_layer) == -1){
				String message = InternalResource.loadString("getType()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		return LayerSettingType.VECTOR;		
	}
	
	/**
	 * 获取矢量图层所应用的风格设置，只读属性。
	 * @return 返回矢量图层所应用的风格设置。
	 */
	public GeoStyle getStyle() {
		if(isOwnerLayer){
			if(m_layer == null){
				String message = InternalResource.loadString("getStyle()","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long handle = InternalHandle.getHandle(m_layer);
			if(handle == 0){
				String message = InternalResource.loadString("getStyle()","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// 判断当前图层是否还在图层集合当中，如果不在集合当中，认为图层已经释放
			if(m_layers.getLayersList().indexOf(m_layer) == -1){
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// Lazy fetch: the first call asks native code for the layer's style pointer and caches
			// a wrapper. A zero pointer leaves m_geoStyle null, so null is returned and the next
			// call tries again.
			if (m_geoStyle == null) {
		        long stylePtr = LayerNative.jni_GetStyle(handle);
		        if(stylePtr != 0){
		        	m_geoStyle = InternalGeoStyle.createInstance(stylePtr);
		        }
			}
		}
		
		// In standalone mode no checks run and the held wrapper is returned as is.
		return m_geoStyle;
	}
	
	/**
	 * 设置矢量图层所应用的风格设置。
	 * @param style 风格设置。
	 */
	public void setStyle(GeoStyle style) {
		// Stays 0 in standalone mode; only the owner branch below reads it.
		long handle = 0;
		if (isOwnerLayer) {
			if(m_layer == null){
				String message = InternalResource.loadString("setStyle(GeoStyle style)","Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			handle = InternalHandle.getHandle(m_layer);
			if(handle == 0){
				String message = InternalResource.loadString("setStyle(GeoStyle style)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// 判断当前图层是否还在图层集合当中，如果不在集合当中，认为图层已经释放
			if(m_layers.getLayersList().indexOf(m_layer) == -1){
				String message = InternalResource.loadString("setStyle(GeoStyle style)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// The argument is checked only after the owner checks, so a detached setting reports its
		// state error first; a style whose handle is 0 counts as null.
		if(style == null || InternalHandle.getHandle(style) == 0){
			String message = InternalResource.loadString("style", "LayerSettingVector_InvalidStyle", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The caller's style is never stored; only its clone is passed on or wrapped.
		GeoStyle styleClone = style.clone();
		long styleClonePtr = InternalHandle.getHandle(styleClone);
		
        if(isOwnerLayer){
        	// Owner mode marks the setting modified and passes the clone to the layer natively;
        	// m_geoStyle is not touched here.
        	setModefied(true);
        	LayerNative.jni_SetStyle(handle, styleClonePtr);
        }else{
        	// Standalone with no wrapper, for example after clearHandle, so the clone's pointer is
        	// wrapped directly instead of being swapped in.
        	if(m_geoStyle == null) {
        		InternalHandleDisposable.setIsDisposable(styleClone, false);
        		m_geoStyle = InternalGeoStyle.createInstance(styleClonePtr);
        	}else{
        		// 句柄交给 m_geoStyle 管理，所克隆的对象不自己关闭句柄
            	InternalHandleDisposable.setIsDisposable(styleClone, false);
            	InternalGeoStyle.changeHandle(m_geoStyle, styleClonePtr);
            }
        }
	}
	
	@Override  
	protected void finalize() {
	  // 主动进行 GeoStyle 的释放
		if (this.m_geoStyle != null) {
			// Disposal is switched back on before dispose, matching the non-disposable marking
			// used when the pointers were handed over.
			InternalHandleDisposable.setIsDisposable(m_geoStyle, true);
			this.m_geoStyle.dispose();
		}
	}
	/**
	 * Detaches from native state: the style wrapper's handle is cleared and all references are
	 * dropped, so finalize has nothing left to dispose, and owner-mode calls then fail the
	 * null-layer check.
	 */
	@Override
	void clearHandle()
	{
		if(m_geoStyle != null)
		{
			InternalGeoStyle.clearHandle(m_geoStyle);
			m_geoStyle = null;
		}
		m_layer = null;
		m_layers = null;
	}
}
