package com.torrerio.mapping;

/**
 * Engine entry points of a layer group; the first argument is the layer's handle.
 */
class LayerGroupNative {
	private LayerGroupNative() {
	}

	public native static boolean jni_IsLayerGroup(long handle);
}
