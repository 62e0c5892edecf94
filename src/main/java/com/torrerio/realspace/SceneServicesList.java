/*
 * Wraps a native list of scene services through its handle. The constructor creates the native
 * list and stores the handle. load takes a services URL, and getScenesUrl, getSize and
 * getSceneName then query that list. dispose releases the native list.
 */
package com.torrerio.realspace;

public class SceneServicesList extends NativeObject {
  public SceneServicesList() {
    long jobjHandle = SceneServicesListNative.jni_New();
    setHandle(jobjHandle, true);
  }

  public boolean load(String jobjStrServicesUrl) {
    return SceneServicesListNative.jni_Load(getHandle(), jobjStrServicesUrl);
  }

  public String getScenesUrl() {
    return SceneServicesListNative.jni_GetScenesUrl(getHandle());
  }

  public int getSize() {
    return SceneServicesListNative.jni_GetSize(getHandle());
  }

  /**
   * The index is passed to native code unchecked; getSize gives the number of entries.
   */
  public String getSceneName(int jobjIntIndex) {
    return SceneServicesListNative.jni_GetSceneName(getHandle(), jobjIntIndex);
  }

  public void dispose() {
    if (!getIsDisposable()) {
      String message = BundleText.lookupMessage("dispose()",
          "Handle_UndisposableObject", "realspace_resources");
      throw new UnsupportedOperationException(message);
    }
    if (getHandle() != 0L) {
      SceneServicesListNative.jni_Delete(getHandle());
      clearHandle();
    }
  }
}
