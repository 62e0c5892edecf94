/*
 * Only hands its handle and owning layer collection to Layer3D.
 */
package com.torrerio.realspace;

/**
 * 影像瓦片图层（影像文件、WMTS、Bing 地图）。
 */
class Layer3DTile extends Layer3D {

	Layer3DTile(long handle, Layer3Ds layerSets) {
		super(handle, layerSets);
	}
}
