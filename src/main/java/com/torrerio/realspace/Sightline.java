/*
 * Line-of-sight analysis over a Scene. A native object holds one viewer position and a list of
 * target points addressed by index. build and clearResult pass the scene's handle along with this
 * object's handle, so the Scene given to the constructor must still be valid when they run.
 * dispose clears the results from the scene before deleting the native object.
 */
package com.torrerio.realspace;

import com.torrerio.data.Point3D;

public class Sightline extends NativeObject {
	private Scene scene;

	/**
	 * @param scene
	 *            进行通视分析的场景
	 */
	public Sightline(Scene scene) {
		long jobjHandle = SightlineNative.jni_New();
		this.scene = scene;
		this.setHandle(jobjHandle, true);
	}

	/**
	 * 获取目标点的个数
	 * 
	 * 
	 * @return 目标点的个数
	 */
	public int getPointCount() {
		return SightlineNative.jni_GetPointCount(this.getHandle());
	}

	public Point3D getvViewerPosition() {
		// Native code fills x, y and z into this three-element array, read back in that order.
		double v[] = new double[3];
		SightlineNative.jni_GetViewerPosition(this.getHandle(), v);
		return new Point3D(v[0], v[1], v[2]);
	}

	/**
	 * 添加或修改为观测点单个坐标
	 * 
	 * @param viewerPosition
	 */
	public void setViewerPosition(Point3D viewerPosition) {
		// A null point fails with NullPointerException when its coordinates are read, before any
		// native call.
		SightlineNative.jni_SetViewerPosition(this.getHandle(),
				viewerPosition.getX(), viewerPosition.getY(),
				viewerPosition.getZ());
	}

	/**
	 * 增加目标点单个坐标
	 * 
	 * @param targetPosition
	 * @return 目标点的索引值
	 */
	public int addTargetPoint(Point3D targetPosition) {
		if (getPointCount() != 0) {

		}
		// Returns the index native code assigns to the new target; that index is what
		// getTargetPoint, setTargetPoint and removeTargetPoint expect.
		return SightlineNative.jni_AddTargetPoint(this.getHandle(),
				targetPosition.getX(), targetPosition.getY(),
				targetPosition.getZ());
	}

	/**
	 * 获取目标点的单个坐标
	 * 
	 * @param index
	 * @return 点
	 */
	public Point3D getTargetPoint(int index) {
		double v[] = new double[3];
		// The index is not checked on the Java side.
		SightlineNative.jni_GetTargetPoint(this.getHandle(), index, v);
		return new Point3D(v[0], v[1], v[2]);
	}

	public void setTargetPoint(Point3D targetPos, int index) {
		SightlineNative.jni_setTargetPoint(this.getHandle(), index,
				targetPos.getX(), targetPos.getY(), targetPos.getZ());
	}

	/**
	 * 删除单个目标点
	 * 
	 * @param index
	 *            目标点的索引
	 * @return 若成功，则返回true，失败，则返回false
	 */
	public boolean removeTargetPoint(int index) {
		return SightlineNative.jni_RemoveTargetPoint(this.getHandle(), index);
	}

	/**
	 * 删除所有目标点
	 * 
	 */
	public void removeAllTargetPoints() {
		SightlineNative.jni_RemoveAllTargetPoints(this.getHandle());
	}

	/**
	 * 构建通视分析结果
	 * 
	 * @return 若成功，则返回true，失败，则返回false.
	 */
	public boolean build() {
		return SightlineNative.jni_Build(this.getHandle(),
				NativeHandleObject.getHandle(this.scene));
	}

	/**
	 * 清空通视分析结果
	 */
	public void clearResult() {
		SightlineNative.jni_ClearResult(this.getHandle(),
				NativeHandleObject.getHandle(this.scene));
	}

	/**
	 * Clears the results from the scene before deleting the native object. The handle is reset
	 * afterwards.
	 */
	public void dispose() {
		if (this.getHandle() != 0) {
			// clearResult still needs this object's handle and the scene's, so it must run before
			// the native delete and the handle reset.
			this.clearResult();
			SightlineNative.jni_Delete(this.getHandle());
			this.setHandle(0, false);
		}
	}

}
