package com.torrerio.mapping;

/**
 * Engine entry points of a layer group; the first argument is the group's handle; items are
 * layers or groups, in drawing order.
 */
class LayerGroupNative {
	private LayerGroupNative() {
	}

	/**
	 * Decides whether an item is wrapped as a LayerGroup or as a plain Layer.
	 */
	public native static boolean jni_IsLayerGroup(long handle);

	public native static int jni_GetCount(long handle);

	public native static long jni_GetItemByIndex(long handle, int index);

	/** Moves the layer into the group at index. */
	public native static boolean jni_Insert(long handle, long layerHandle, int index);

	/** Returns the new group's handle. */
	public native static long jni_InsertGroup(long handle, String groupName, int index);

	/**
	 * LayerGroup clears the wrapper's handle when dispose is true.
	 */
	public native static boolean jni_Remove(long handle, long layerHandle, boolean dispose);

	/** Puts the group's items in its place in its parent and deletes the group. */
	public native static void jni_Ungroup(long handle);
}
