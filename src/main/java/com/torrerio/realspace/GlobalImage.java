/*
 * Exposes the globe imagery transparency of a scene. It has no native object of its own: each call
 * reads the owning scene's handle and goes through the scene's native calls, failing once the
 * scene is disposed.
 */
package com.torrerio.realspace;

/**
 * 该类封装了三维球影像相关的属性。
 * 
 */
public class GlobalImage extends NativeHandleObject {
	private Scene scene;

	/**
	 * Package-private; created for a given scene and bound to it for its lifetime.
	 */
	GlobalImage(Scene scene) {
		this.scene = scene;
	}

	/**
	 * 返回影像透明度的值。
	 * 
	 * @return 影像的透明度
	 */
	public int getTransparency() {
		long sceneHandle = getHandle(scene);
		if (sceneHandle == 0) {
			String info = BundleText.lookupMessage("sceneHandle", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		return SceneNative.jni_GetTransparency(sceneHandle);
	}

	/**
	 * 设置影像透明度的值。
	 * 
	 * @param transparency
	 *            要设置的透明度值，取值范围为 0 到 100，超出范围时抛出异常。
	 */
	public void setTransparency(int transparency) {
		long sceneHandle = getHandle(scene);
		if (sceneHandle == 0) {
			String info = BundleText.lookupMessage("sceneHandle", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		// The range is inclusive: 0 and 100 are accepted, while -1 or 101 throw before any native
		// call.
		if (transparency < 0 || transparency > 100) {
			String infor = BundleText.lookupMessage("value", "GlobalImage_Transparency_OutOfRange", "realspace_resources");
			throw new IllegalArgumentException(infor);
		}
		SceneNative.jni_SetTransparency(sceneHandle, transparency);
	}

}
