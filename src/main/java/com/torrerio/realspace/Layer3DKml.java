/*
 * Only hands its handle and owning layer collection to Layer3D.
 */
package com.torrerio.realspace;

/**
 * KML 图层，要素集合见 getFeatures。
 */
class Layer3DKml extends Layer3D {

	Layer3DKml(long handle, Layer3Ds layerSets) {
		super(handle, layerSets);
	}
}
