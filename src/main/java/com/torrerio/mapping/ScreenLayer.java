/*
 * Wraps a native screen-layer handle and forwards each operation to ScreenLayerNative, so callers
 * can count, add, replace, look up and remove geometries with optional string tags and switch
 * visibility. Every public method first checks that the handle is nonzero and throws
 * IllegalStateException otherwise, so once clearHandle has run the object can no longer be used.
 * Index-based methods check the index against getCount, itself a native call, before the native
 * list is touched. Geometries passed in are referenced by their native handles, and geometries
 * read back are wrapped as new Geometry objects bound to the owning map's workspace.
 */
package com.torrerio.mapping;

import com.torrerio.data.Geometry;

/**
  *<p>
  * 屏幕矢量图层，该图层为透明图层，叠加在视图（View）上，用来展现用户临时绘制的图形。
  *</p>
 */

public class ScreenLayer extends InternalHandle{
	/**
	 * Owning map; get(int) uses it only to supply the workspace for wrapped geometries.
	 */
	Map m_map;
	
	/**
	 * Reachable only through createInstance; the native layer is reset right after the handle is
	 * taken, so a newly wrapped layer starts from the native reset state.
	 */
	private ScreenLayer(long handle,Map map)
	{
		this.setHandle(handle);
		m_map=map;
		reset();
	}

	/**
	 * 屏幕图层当前包含的对象数量
	 */
	public int getCount(){
		if (getHandle()==0){
			String message = InternalResource.loadString("getCount()",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		return ScreenLayerNative.jni_GetCount(getHandle());
	}
	
	/**
	 * 获取或设置屏幕图层的可见性
	 */
	public boolean isVisible(){
		if (getHandle()==0){
			String message = InternalResource.loadString("isVisible()",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		return ScreenLayerNative.jni_GetIsVisible((getHandle()));
	}
	public void setVisible(boolean value)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("setVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		ScreenLayerNative.jni_SetIsVisible((getHandle()),value);
	}
	
	/**
	 * 向屏幕图层中添加一个几何对象。
	 * @param geometry - 矢量对象
	 * @param tag - 矢量对象的标签
	 */
	public int add(Geometry geometry, String tag)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("add(Geometry geometry, String tag)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		if (geometry == null){
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A geometry whose native handle is already zero has been disposed, and it is rejected
		// before any native call.
		long handle = InternalHandle.getHandle(geometry);
		if (handle == 0){
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A null tag is sent as an empty string, so the native side always receives a non-null
		// tag.
		String tag2=tag;
		if (tag==null)
			tag2="";
		int result =  ScreenLayerNative.jni_Add(getHandle(), handle, tag2);
		// Using geometry after the native call keeps the Java object reachable until jni_Add has
		// returned.
		makeSureNativeObjectLive(geometry);
		return result;
	}

	/**
	 * 删除屏幕图层中指定索引的几何对象。
	 */
	public boolean remove(int index)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("remove(int index)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// Valid indices run from 0 to getCount()-1, so with three objects an index of 3 throws
		// here.
		if ((index < 0) || (index >= getCount())){
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		return ScreenLayerNative.jni_DeleteByIndex(getHandle(), index);
	}

	/**
	 * 删除屏幕图层中指定标签的几何对象。
	 * @param tag - 要移除矢量要素的标签
	 */
	public boolean remove(String tag)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("remove(String tag)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// The tag is passed on without a null check, and the native result is returned unchanged.
		return ScreenLayerNative.jni_DeleteByTag(getHandle(), tag);
	}

	/**
	 * 返回当前屏幕图层中指定索引的几何对象
	 * @param index - 几何对象在当前屏幕图层中的索引
	 */
	public Geometry get(int index) 
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("get(int index)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		if ((index < 0) || (index >= getCount())){
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// A zero native handle means there is no geometry at that index, and null is returned
		// instead of a wrapper.
		long handle = ScreenLayerNative.jni_GetByIndex((getHandle()), index);
		if (handle == 0){
			return null;
		}
		Geometry geometry = InternalGeometry.createInstance2(handle, m_map.getWorkspace());
		InternalHandleDisposable.setIsDisposable(geometry, true);

		return geometry;
	}

	/**
	 * 替换屏幕图层中指定索引的几何对象。
	 * @param index - 要被指定对象替换的索引值
	 * @param geometry - 用来替换指定索引对象的新几何对象
	 */
	public boolean set(int index, Geometry geometry)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("set(int index, Geometry geometry)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// The index is checked before the geometry, so an out-of-range index with a null geometry
		// reports the index error.
		if ((index < 0) || (index >= getCount())){
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		if (geometry == null){
			String message = InternalResource.loadString("geometry",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = InternalHandle.getHandle(geometry);
		// Unlike add, a disposed geometry here is reported with the Handle_ObjectHasBeenDisposed
		// message, still as IllegalArgumentException.
		if (handle == 0){
			String message = InternalResource.loadString("geometry",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		boolean result = ScreenLayerNative.jni_Set(getHandle(), index, handle);
		makeSureNativeObjectLive(geometry);
		return result;
	}

	/**
	 * 获取指定索引值的几何对象的标签。
	 */
	public String getTag(int index) 
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("getTag(int index)",
					"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		if ((index < 0) || (index >= getCount())){
			String message = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		return ScreenLayerNative.jni_GetTag((getHandle()), index);
	}

	/**
	 * 删除屏幕绘图图层中的所有几何对象
	 */
	public void clear() 
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("clear()",
				"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		ScreenLayerNative.jni_Clear(getHandle());
	}

	/**
	 * 返回当前屏幕图层中指定标签的几何对象的索引。
	 * @param tag - 几何对象的标签
	 */
	public int[] get(String tag)
	{
		if (getHandle()==0){
			String message = InternalResource.loadString("Get(String tag)",
				"Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}
		// Two native passes: the first counts the matches for tag, the second fills an array of
		// exactly that size. With no matches the fill call is skipped and an empty array is
		// returned.
		int nCount = ScreenLayerNative.jni_GetTagCount(getHandle(), tag);
		int[] nIndexs = new int[nCount];

		if(nCount > 0)
		{
			ScreenLayerNative.jni_GetByTag(getHandle(), nIndexs, tag);
		}
		return nIndexs;
	}
	
	/**
	 * Factory used in place of the private constructor.
	 */
	protected static ScreenLayer createInstance(long handle,Map map)
	{
		return new ScreenLayer(handle, map);
	}
	
    @Override
	protected void clearHandle() {
        setHandle(0);
    }
	
	private void reset() {
       ScreenLayerNative.jni_Reset(getHandle());
    }
	
	/**
	 * The call is made for the reference to obj it keeps live; add and set call it after their
	 * native calls.
	 */
	private void makeSureNativeObjectLive(com.torrerio.data.InternalHandleDisposable obj) {
        InternalHandle.getHandle(obj);
    }
	

}
