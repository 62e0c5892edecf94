/*
 * Keeps an ArrayList of RouteStop wrappers index-aligned with a native stop collection reached
 * through RouteStopsNative. The list is filled once from native code at construction. add, insert
 * and remove change native state first and touch the list only when the native call reports
 * success. Name lookups scan case-insensitively, and add and insert refuse duplicate names.
 * Wrappers that leave the collection, or all of them when this object is cleared or finalized, are
 * detached with clearHandle, so any reference a caller still holds throws on use.
 */
package com.torrerio.realspace;

import java.util.ArrayList;

/*
 ************************************************************************
 *                                 描        述: 
 * 1.飞行路线中的站点组，支持Add,Insert,Remove,Clear,Get,Set。		
 * 
 * 形参：
 * 1.ArrayList< RouteStop > stops; // 站点列表
 * 2.FlyManager m_FlyManager; //飞行管理器
 *					
************************************************************************
*/
public class RouteStops extends NativeHandleObject {

	// construct method
	RouteStops(long handle) {
		// The handle must be set and the list created before loadStops, which reads the count and
		// each stop through that handle.
		setHandle(handle);
		stops = new ArrayList<RouteStop>();
		// m_FlyManager is still null here, so loaded stops get null until get(int) assigns the
		// current manager.
		loadStops();
	}

	// Methods
	private void loadStops() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			// The handle from jni_Get is wrapped directly with the handle constructor, without
			// cloning.
			long stopHandle = RouteStopsNative.jni_Get(getHandle(), i);
			RouteStop stop = new RouteStop(stopHandle);
			stop.m_FlyManager = m_FlyManager;
			stops.add(stop);
		}
	}

	// attributes
	ArrayList<RouteStop> stops;
	/**
	 * Copied into a stop on load and on every get(int), so stops pick up a manager assigned after
	 * construction.
	 */
	FlyManager m_FlyManager;
	
	public int getStartIndex() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"getStartIndex", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopsNative.jni_GetStartIndex(getHandle());
	}

	public void setStartIndex(int value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setStartIndex", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Valid range is 0 to count-1: with three stops, 3 throws, and an empty collection rejects
		// every value.
		if (value < 0 || value >= getCount()) {
			String message = BundleText.lookupMessage(
					"setStartIndex", "Global_IndexOutOfBounds",
					"realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		RouteStopsNative.jni_SetStartIndex(getHandle(), value);
	}
	
	/**
	 * 枚举的站点总数
	 * @返回值：int
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getCount()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopsNative.jni_GetCount(getHandle());
	}
	
	public int indexOf(String name) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"indexOf", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (name ==null) {
			String message = BundleText.lookupMessage(
					"indexOf", "Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// Whitespace-only names never match; for example "  " returns -1 without scanning.
		if (name == null || name.trim().length() == 0) {
			return -1;
		}
		int count = getCount();
		// Linear scan through get(i), which re-reads the count and fetches each name from native
		// code; with stops "Start" and "End", indexOf("end") returns 1.
		for (int i = 0; i < count; i++) {
			boolean equalsIgnoreCase = name
					.equalsIgnoreCase(get(i).getName());
			if (equalsIgnoreCase) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 判断当前指定的站点已经存在。
	 * @返回值：boolean
	 */
	public boolean contains(String name) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"contains", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// A null name makes indexOf throw IllegalArgumentException rather than this method
		// returning false.
		return indexOf(name) == -1 ? false : true;
	}
	
	/**
	 * 添加飞行站站点。
	 * @返回值：int
	 */
	public int add(RouteStop stop) {
		// Duplicate names are refused; a null stop fails here with a NullPointerException from
		// stop.getName().
		if (contains(stop.getName())) {
			String message = BundleText.lookupMessage(
					"add", "Route_IsAlreadyExist","realspace_resources");
			throw new IllegalArgumentException(message);
		}
		int index =-1;
		// The collection stores a clone, and the caller's stop remains a separate, usable object.
		RouteStop insertObj = new RouteStop(stop, false);
		long insertObjhandle =NativeHandleObject.getHandle(insertObj);
		if (insertObjhandle !=0) {
			// jni_Add returns the new index, or -1 on failure; on failure the clone is not kept in
			// the list and -1 is returned.
			index = RouteStopsNative.jni_Add(getHandle(), insertObjhandle);
			if (index != -1) {//若添加成功，则把站点加入到stops中
				stops.add(insertObj);
			}
		}
		return index;
	}

	/**
	 * 在指定位置插入RouteStop。
	 * @返回值：boolean
	 */
	public boolean insert(int index, RouteStop stop) {
		if (contains(stop.getName())) {
			String message = BundleText.lookupMessage(
					"insert", "Route_IsAlreadyExist","realspace_resources");
			throw new IllegalArgumentException(message);
		}
		boolean result =false;
		// Like add, this clone is non-owning, so the collection keeps the native copy.
		RouteStop insertObj = new RouteStop(stop, false);
		long insertObjhandle =NativeHandleObject.getHandle(insertObj);
		if (insertObjhandle !=0) {
			// The list insert happens only after native success, so both sides hold the stop at
			// the same index.
			result = RouteStopsNative.jni_Insert(getHandle(), index, insertObjhandle);
			if (result) {//若插入ok，则把站点加入到stops中
				stops.add(index,insertObj);
			}
		}
		return result;	}

	/**
	 * 移除指定位置的站点。
	 * @返回值：boolean
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("remove",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = BundleText.lookupMessage("remove",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// The wrapper is fetched before removal so it can be detached once native code has dropped
		// the stop.
		RouteStop stop = get(index);
		boolean removeOK = RouteStopsNative.jni_Remove(getHandle(), index);
		if (removeOK) {
			stops.remove(index);
			// This detaches the wrapper without calling jni_Delete, so any caller still holding it
			// gets IllegalStateException afterwards.
			stop.clearHandle();
		}
		return removeOK;
	}

	/**
	 * 移除指定站点
	 * @param name
	 * @return
	 */
	public boolean remove(String name) {
		// An unknown name yields -1, which remove(int) rejects with IndexOutOfBoundsException.
		int index = indexOf(name);
		return remove(index);
	}

	/**
	 * 移除所有的站点
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"clear", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Native stops are cleared first, then every wrapper is detached and the list is emptied.
		RouteStopsNative.jni_Clear(getHandle());
		for (int i = 0; i < stops.size(); i++) {
			stops.get(i).clearHandle();
		}
		stops.clear();
	}

	/**
	 * 获取指定名字的站点
	 * @param name
	 * @return
	 */
	public RouteStop get(String name) {
		// An unknown name yields -1, which get(int) rejects with IndexOutOfBoundsException.
		int index = indexOf(name);
		return get(index);
	}

	/**
	 * 获取指定索引的站点
	 * @param index
	 * @return
	 */
	public RouteStop get(int index) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"get", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = BundleText.lookupMessage("get",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// Returns the cached wrapper, so repeated calls give the same object.
		RouteStop stop = stops.get(index);
		stop.m_FlyManager = m_FlyManager;
		return stop;
	}
	
	/**
	 * 指定索引的站点的内容
	 * @param name
	 * @param routeStop
	 */
	public void set(String name, RouteStop routeStop) {
		// An unknown name yields -1, which set(int, RouteStop) rejects with
		// IndexOutOfBoundsException.
		int index = indexOf(name);
		set(index, routeStop);
	}

	/**
	 * 指定索引的站点的内容
	 * @param index
	 * @param routeStop
	 */
	public void set(int index, RouteStop routeStop) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"set", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = BundleText.lookupMessage("set",
					"Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		long handle = NativeHandleObject.getHandle(routeStop);
		// Unlike add and insert, this stores the caller's own object without cloning it and
		// without a duplicate-name check.
		RouteStopsNative.jni_Set(getHandle(), index, handle);
		stops.set(index, routeStop);
	}

	/**
	 *  释放对象空间
	 */
	@Override
	protected void finalize() throws Throwable {
		// Finalization only detaches this object and its wrappers; no native method is called.
		if (getHandle() != 0) {
			this.clearHandle();
		}
	}


	@Override
	protected void clearHandle() {
		// This object's handle is zeroed first and then each stop's, so every accessor here and on
		// the stops throws afterwards.
		setHandle(0);
		int size = stops.size();
		for (int i = 0; i < size; i++) {
			RouteStop stop = stops.get(i);
			stop.clearHandle();
		}	
		
	}
}
