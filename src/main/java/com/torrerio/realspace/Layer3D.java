/*
 * Wraps one native 3D layer handle and reads or writes its properties through the static calls in
 * Layer3DNative. Most public methods first check that the handle is non-zero, and many also check
 * that the owning Layer3Ds still lists this object; either failure throws IllegalStateException
 * with a message looked up from the realspace resources. Selectable, visible and
 * release-when-invisible are cached in fields: getters refresh them from native code, and setters
 * call native code only when the value changes. Feature and selection wrappers are created on
 * first request and released in clearHandle, which also zeroes the handle so that later calls
 * throw. Layer3Ds builds instances through createInstance, which picks the subclass from the layer
 * type.
 */
package com.torrerio.realspace;

import com.torrerio.data.FieldInfos;
import com.torrerio.data.Rectangle2D;

/**
 * 
 * 
 * 二三维一体化中图层基类
 * 
 *
 */
public class Layer3D extends NativeHandleObject {
	
	

	/**
	 * The three cached flags start from native values, so the change checks in the setters compare
	 * against the real initial state; field infos are read only here, and getFieldInfos builds
	 * from this single read.
	 */
	Layer3D(long handle, Layer3Ds layerSets) {
		super();
		this.setHandle(handle);
		this.layers = layerSets;
		
		this.selectable = Layer3DNative.jni_GetSelectable(getHandle());
		this.visible =  Layer3DNative.jni_GetVisible(getHandle());
		this.releaseWhenInvisible = Layer3DNative.jni_GetReleaseWhenInvisible(getHandle());
		this.fieldInfos = FieldInfosHelper.createFieldInfos(Layer3DVectorNative.jni_GetFieldInfos(getHandle()));
	}

	/**
	 * 返回图层的名称
	 * 
	 * @return 返回图层的名称
	 */
	public String getName() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// A layer no longer in its collection's Java list is treated as disposed; the handle check
		// must come first because clearHandle sets layers to null, and reversing the order would
		// raise NullPointerException instead of IllegalStateException.
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("getName()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		return Layer3DNative.jni_GetName(this.getHandle());
	}
	
	/**
	 * 设置图层的名称
	 * @param layerName
	 */
	protected void setName(String layerName){
		// Only the handle is checked, so Layer3Ds can call this right after wrapping a new layer,
		// before or after inserting it into its list.
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setName(String layerName)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		Layer3DNative.jni_SetName(this.getHandle(), layerName);
	}

	/**
	 * 返回图层显示的标题
	 * 
	 * @return 返回图层显示的标题
	 */
	public String getCaption() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getCaption()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("getCaption()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// The caption is read from native code on every call; the field only holds the last value
		// returned.
		caption = Layer3DNative.jni_GetCaption(this.getHandle());
		return caption;
	}

	/**
	 * 返回图层的类型
	 * 
	 * @return Layer3DType
	 */
	public Layer3DType getType() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getType()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("getType()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// The native integer is mapped back to one of the Layer3DType constants by UgcEnums.parse.
		return (Layer3DType)UgcEnums.parse(Layer3DType.class,
				Layer3DNative.jni_GetType(this.getHandle()));
	}

	/**
	 * 返回图层中要素的集合
	 * 
	 * @return Feature3Ds
	 */
	public Feature3Ds getFeatures() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getFeatures()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// 只有类型值为 2（KML）的图层才取要素集合，并缓存到 this.features
		if (Layer3DNative.jni_GetType(this.getHandle()) == 2 && features == null) {
			long feature3DsHandle = Layer3DNative.jni_GetFeatures(this
					.getHandle());
			// The wrapper is built once and reused; a zero handle leaves features null, so the
			// next call asks native code again, and layers of any other type always get null.
			if (feature3DsHandle != 0) {
				features = new Feature3Ds(feature3DsHandle, null);
			}
		}
		return features;
	}

	/**
	 * 返回当前图层对象的可选择状态
	 * 
	 * @return 如果当前图层对象的可以被选择，则为 true，否则为false。
	 */
	public boolean isSelectable() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("isSelectable()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("isSelectable()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// The native value overwrites the cache here, so setSelectable later compares against what
		// native code last reported.
		selectable = Layer3DNative.jni_GetSelectable(getHandle());
		return selectable;
	}

	/**
	 * 设置当前对象的可选择状态。
	 * 
	 * @param selectable
	 */
	public void setSelectable(boolean selectable) {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setSelectable(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("setSelectable(boolean value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// The native setter runs only when the value differs from the value last read or written
		// through this object; for example, calling setSelectable(true) twice makes one native
		// call.
		if (selectable != this.selectable) {
			Layer3DNative.jni_SetSelectable(getHandle(), selectable);
			this.selectable = selectable;
		}
	}

	/**
	 * 
	 * 返回当前图层对象的可见状态
	 * 
	 * @return 如果当前图层对象可以被显示，则为 true，否则为false
	 */
	public boolean isVisible() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("isVisible()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// Refreshes the cache that setVisible compares against.
		visible = Layer3DNative.jni_GetVisible(getHandle());
		return visible;
	}

	/**
	 * 设置当前图层对象的可见状态
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("setVisible(value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		
		// As with setSelectable, an unchanged value makes no native call.
		if (visible != this.visible) {
			Layer3DNative.jni_SetVisible(getHandle(), visible);
			this.visible = visible;
		}
		
	}
	/**
	 * 
	 * 返回图层加载的数据的名称
	 * 
	 * @return 返回图层加载的数据的名称
	 */
	public String getDataName() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getDataName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Unlike getName, this checks only the handle, not membership in the collection.
		return Layer3DNative.jni_GetDataName(this.getHandle());
	}
	
	/**
	 * 获取图层是否在不可见时释放对应的内存。
	 * @return 返回一个bool值，表示是否在不可见时释放对应的内存。
	 */
	public boolean isReleaseWhenInvisible(){
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("isReleaseWhenInvisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("isVisible()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		// Updates the cache that setReleaseWhenInvisible compares against.
		releaseWhenInvisible = Layer3DNative.jni_GetReleaseWhenInvisible(this.getHandle());
		return releaseWhenInvisible;
	}
	/**
	 * 设置图层是否在不可见时释放对应的内存。
	 * @param v
	 */
	public void setReleaseWhenInvisible(boolean v){
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setReleaseWhenInvisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (layers.getLayers().indexOf(this)==-1) {
			String message = BundleText.lookupMessage("setReleaseWhenInvisible(value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
		}
		
		// The releaseWhenInvisible field is read from native code in the constructor, so the
		// comparison below starts from the native value.
		if (v != this.releaseWhenInvisible) {
			Layer3DNative.jni_SetReleaseWhenInvisible(getHandle(), v);
			this.releaseWhenInvisible = v;
		}
	}

	
	/**
	 * 返回图层字段信息集合的副本。
	 */
	public FieldInfos getFieldInfos() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"getFieldInfos", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Each call returns a new FieldInfos built from the object read in the constructor, so
		// callers share no instance with this layer.
		return new FieldInfos(fieldInfos);
	}
	
	/**
	 * 获取选择集。
	 * 
	 * @return 选择集对象
	 */
	public Selection3D getSelection() {
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getSelection()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The selection is created once, with this layer as its owner, and is released in
		// clearHandle; a zero native handle leaves it null and the next call tries again.
		if (selection==null) {
			long selectionHanlde = Layer3DNative.jni_GetSelection(getHandle());
			if (selectionHanlde != 0) {
				selection = new Selection3D(selectionHanlde,this);
			}
		}
		return selection;
		
	}
	
	/**
	 * 获取二维范围。
	 */
	public Rectangle2D getBounds() {
		
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("getBounds()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		Rectangle2D region = null;
		// Native code fills four values, which are passed to Rectangle2D in the order 0, 3, 2, 1;
		// for buf = {a, b, c, d} the result is new Rectangle2D(a, d, c, b).
		double[] buf = new double[4];
		Layer3DNative.jni_GetBounds(this.getHandle(), buf);
		region = new Rectangle2D(buf[0], buf[3], buf[2], buf[1]);
		return region;
	}
	
	
	
	// *****************************************
	
	
	//二三维一体化图层只有下面几种类型
	protected static Layer3D createInstance(long handle, Layer3Ds layerSets,
			Layer3DType layerType) {
		// All six constants declared in Layer3DType have a branch: three tiled kinds share
		// Layer3DTile, and any other value reaches the throw; a null layerType throws
		// NullPointerException at the first equals call.
		Layer3D result = null;
		if (layerType.equals(Layer3DType.IMAGEFILE)
				|| layerType.equals(Layer3DType.WMTS)
				|| layerType.equals(Layer3DType.l3dBingMaps)) {
			result = new Layer3DTile(handle, layerSets);
		} else if(layerType.equals(Layer3DType.KML)) {
			result = new Layer3DKml(handle, layerSets);
		}else if(layerType.equals(Layer3DType.VECTORFILE)) {
			result = new FieldValueSource(handle, layerSets);
		}
		else if(layerType.equals(Layer3DType.OSGBFILE)){
			result = new Layer3DOSGBFile(handle, layerSets);
		}		
		else{
			throw new RuntimeException("$$$相关类型还未实现");
		}
		
		return result;
	}

	@Override
	protected void clearHandle() {
		// The child wrappers are cleared as well, so features or a selection that a caller still
		// holds also lose their handles.
		if (features != null) {
			features.clearHandle();
			features = null;
		}
		if (selection!=null) {
			selection.clearHandle();
			selection = null;
		}
		// Dropping the collection and zeroing the handle makes the first check in every method
		// throw IllegalStateException from now on.
		layers = null;
		this.setHandle(0);
	}
	
	/**
	 * Returns null once clearHandle has run.
	 */
	Layer3Ds getLayer3Ds() {
		return layers;
	}
	
	
	/**
	 * Per-viewport visibility goes straight to native code with no caching, no membership check
	 * and no range check on viewIndex.
	 */
	public void setVisibleInViewport(int viewIndex,boolean visible){
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setVisibleInViewport(index,value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		Layer3DNative.jni_SetVisibleInViewport(this.getHandle(), viewIndex, visible);
	}
	
	public boolean getVisibleInViewport(int viewIndex){
		if (this.getHandle() == 0) {
			String message = BundleText.lookupMessage("setVisibleInViewport(index,value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return Layer3DNative.jni_GetVisibleInViewport(this.getHandle(), viewIndex);
	}
	
	
	
	/**
	 * Only getCaption writes this field.
	 */
	private String caption; // 图层标题
	/**
	 * The owning collection, used by the membership checks; it is null after clearHandle.
	 */
	private Layer3Ds layers;
	/**
	 * Created on first getFeatures call, only for KML layers.
	 */
	private Feature3Ds features; // 一个图层的要素集合
	/**
	 * Cache compared by setSelectable.
	 */
	private boolean selectable; // 图层的可选择性
	private boolean visible; // 图层的可见性
	/**
	 * Created on first getSelection call.
	 */
	private Selection3D selection;
	private boolean releaseWhenInvisible;
	/**
	 * Read once in the constructor and never replaced.
	 */
	private FieldInfos fieldInfos;
}
