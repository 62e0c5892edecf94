/*
 * An abstract holder whose one static method lets this package build a Geometry from a handle and
 * a workspace.
 */
package com.torrerio.mapping;

import com.torrerio.data.Geometry;
import com.torrerio.data.Workspace;

abstract class InternalGeometry extends Geometry {

	private InternalGeometry() {
		super();
	}

	/**
	 * 通过句柄和工作空间创建几何对象，只供内部使用 
	 */
	public static final Geometry createInstance2(long handle, Workspace workspace) {
		return Geometry.internalCreateInstance2(handle, workspace);
	}
}
