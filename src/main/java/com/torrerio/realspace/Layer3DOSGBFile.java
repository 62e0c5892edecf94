/*
 * Only hands its handle and owning layer collection to Layer3D.
 */
package com.torrerio.realspace;

/**
 * 倾斜摄影模型（OSGB）图层。
 */
class Layer3DOSGBFile extends Layer3D {

	Layer3DOSGBFile(long handle, Layer3Ds layerSets) {
		super(handle, layerSets);
	}
}
