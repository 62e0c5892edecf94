/*
 * Carries the layer and the IDs of geometries whose editing has finished.
 */
package com.torrerio.mapping;

import java.util.EventObject;

public class FinishEditedEvent extends EventObject {

	private int[] mGeometryIDs;
	private int mCount = 0;
	private Layer mLayer;
	
	FinishEditedEvent(Object source,Layer layer, int[] geometryIDs, int count) {
		super(source);
		
		mLayer = layer;
		// Copies the first count IDs into an array of exactly that size; geometryIDs must hold at
		// least count entries.
		mGeometryIDs = new int[count];
		mCount = count;
		for (int i = 0; i < count; i++) {
			mGeometryIDs[i] = geometryIDs[i];
		}
	}
	
	public Layer getLayer(){
		return mLayer;
	}
	
	public int getGeometryIDs()[]{
		return mGeometryIDs;
	}
	
	public int getCount(){
		return mCount;
	}
}
