/*
 * Wraps a native selection of positive integer IDs. It is built one of two ways: standalone, where
 * it creates and owns a new native selection, or bound to an owner Layer3D, where it borrows the
 * layer's handle. Every public operation first rejects a zero handle. Layer-bound instances also
 * reject a missing owner or an owner whose handle is zero. Most calls go straight to native code
 * on the caller's thread, but clear is posted to the render thread's handler and runs later. The
 * selection style is fetched lazily and cached in a field.
 */
package com.torrerio.realspace;

import com.torrerio.data.GeoStyle3D;

/**
 * 选择集类，用来管理选择集内的选中对象的ID
 * 
 */
public class Selection3D extends NativeObject {
    /**
     * Owner layer; null for standalone instances and reset to null by clearHandle; also the layer
     * that toFeature3D wraps.
     */
    private Layer3D layer3D;
    /**
     * True only for instances built with an owner layer; it switches on the owner checks and does
     * not test which thread is running.
     */
    private boolean isInGlThread;

    /**
     * Standalone form: a fresh native selection whose handle is registered with the disposable
     * flag true.
     */
    Selection3D() {
        long jobjHandle = Selection3DNative.jni_New();
        setHandle(jobjHandle, true);
        isInGlThread = false;
    }

    /**
     * Layer-bound form: the handle belongs to the owner, so it is registered with the flag false.
     */
    Selection3D(long jobjHandle, Layer3D owner) {
        setHandle(jobjHandle, false);
        layer3D = owner;
        isInGlThread = true;
    }

    /**
     * 获取选择集内选中对象的数量
     * 
     * @return 返回选择集内的对象数量
     */
    public int getCount() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getCount()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("getCount()",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("getCount()",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // Reached only after the disposal and owner checks above; the count comes directly from
        // native code on each call.
        return Selection3DNative.jni_GetCount(getHandle());
    }

    /**
     * 获取选择集内ID
     * 
     * @param index
     *            要获取ID的顺序
     * @return 返回选择集内的ID
     */
    public int get(int index) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("get(int index)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("get(int index)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("get(int index)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // getCount is a second native call that repeats all the checks; with 3 IDs, index 2
        // reaches jni_Get while index 3 or -1 throws IndexOutOfBoundsException.
        if (index >= 0 && index < getCount()) {
            return Selection3DNative.jni_Get(getHandle(), index);
        } else {
            String message = BundleText.lookupMessage("index",
                    "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * 往选择集中添加一个选中对象的ID
     * 
     * @param id
     *            要添加进选择集的对象ID，该ID一般由图层的查询方法返回，ID必须大于0
     * @return 返回选择集中添加对象后该对象的ID在选择集内的顺序
     */
    public int add(int id) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("add(int id)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("add(int id)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("add(int id)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // IDs must be strictly positive: add(0) or add(-5) throws IllegalArgumentException before
        // any native call.
        if (id > 0) {
            return Selection3DNative.jni_Add(getHandle(), id);
        } else {
            String message = BundleText.lookupMessage("id",
                    "Selection3D_TheArgumentOfIDShouldBePositive", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 往选择集中添加一组选中对象的ID
     * 
     * @param ids
     *            要添加进选择集的对象ID数组，该ID一般由图层的查询方法返回，ID必须大于0
     * @return 返回添加进选择集内的选中对象的数目
     */
    public int addRange(int[] ids) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("addRange(int[] ids)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("addRange(int[] ids)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("addRange(int[] ids)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }

        // 确保ids不为null且所有ID均大于0
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] <= 0) {
                    String message = BundleText.lookupMessage("ids",
                            "Selection3D_TheArgumentOfIDShouldBePositive", "realspace_resources");
                    throw new IllegalArgumentException(message);
                }
            }
            return Selection3DNative.jni_AddRange(getHandle(), ids);
        } else {
            String message = BundleText.lookupMessage("ids",
                    "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(message);
        }

    }

    /**
     * 把指定ID从选择集中移除。
     * 
     * @param id
     *            要移除的ID
     * @return 返回是否移除成功。
     */
    public boolean remove(int id) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("remove(int id)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("remove(int id)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("remove(int id)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // The ID is first turned into a position; an ID that is absent throws instead of returning
        // false, so the boolean result comes only from the native removal by index.
        int index = Selection3DNative.jni_IndexOf(getHandle(), id);
        if (index == -1) {
            String message = BundleText.lookupMessage("id",
                    "Selection3D_TheIDIsNotInSelection", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        return Selection3DNative.jni_Remove(getHandle(), index);
    }

    /**
     * 把指定范围内的ID移除，范围从index开始，一共count个。
     * 
     * @param index
     *            要移除的开始位置
     * @param count
     *            要移除的个数
     * @return 返回实际移除的ID的个数
     */
    public int removeRange(int index, int count) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("removeRange(int index, int count)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("removeRange(int index, int count)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("removeRange(int index, int count)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // The start must lie in [0, count), so any removeRange on an empty selection throws, even
        // with count 0.
        if (index < 0 || index >= getCount()) {
            String message = BundleText.lookupMessage("index",
                    "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(message);
        }
        // With 5 IDs, index 3 and count 2 gives 5, which is accepted; count 3 gives 6 and throws;
        // count 0 with a valid index is accepted.
        if (count < 0 || (index + count) > getCount()) {
            String message = BundleText.lookupMessage("count",
                    "Selection3D_TheArgumentOfCountIsInvalid", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        return Selection3DNative.jni_RemoveRange(getHandle(), index, count);
    }

    /**
     * 清空选择集中所有的选中对象的ID
     */
    public void clear() {
        // Only the handle check runs on the caller's thread; the owner checks run inside the task,
        // so their exceptions are raised on the render thread, and a getCount straight after clear
        // may still see the old IDs.
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("clear()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // 清空操作在渲染线程中执行
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (isInGlThread) {
                    if (layer3D == null) {
                        String message = BundleText.lookupMessage("clear()",
                                "Global_OwnerHasBeenDisposed", "realspace_resources");
                        throw new IllegalStateException(message);
                    }
                    long layerHandle = NativeHandleObject
                            .getHandle(Selection3D.this.layer3D);
                    if (layerHandle == 0L) {
                        String message = BundleText.lookupMessage("clear()",
                                "Global_OwnerHasBeenDisposed", "realspace_resources");
                        throw new IllegalStateException(message);
                    }
                    // Layer-bound selections also release the layer's selection before the native
                    // clear.
                    Layer3DNative.jni_ReleaseSelection(layerHandle, 0);
                }
                Selection3DNative.jni_Clear(getHandle());
            }
        };
        // Depends on the static SceneControl render thread and its handler already existing.
        SceneControl.mRenderThread.handler.post(task);
    }

    /**
     * 获取选中对象的样式
     * 
     */
    public GeoStyle3D getStyle() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getStyle()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("getStyle()",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("getStyle()",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }
        // The style is fetched once and cached. setStyle resets this cache so the next call
        // fetches the new style.
        if (style == null) {
            long styleHandle = Selection3DNative.jni_GetStyle(getHandle());
            if (styleHandle != 0) {
                style = GeoStyle3DFactory.fromHandle(styleHandle);
            }
        }
        return style;
    }

    /**
     * 设置选中对象的样式
     */
    public void setStyle(GeoStyle3D geoStyle3D) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("setStyle(GeoStyle3D geoStyle3D)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (isInGlThread) {
            if (layer3D == null) {
                String message = BundleText.lookupMessage("setStyle(GeoStyle3D geoStyle3D)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
            if (NativeHandleObject.getHandle(layer3D) == 0L) {
                String message = BundleText.lookupMessage("setStyle(GeoStyle3D geoStyle3D)",
                        "Global_OwnerHasBeenDisposed", "realspace_resources");
                throw new IllegalStateException(message);
            }
        }

        if (geoStyle3D == null) {
            String message = BundleText.lookupMessage("geoStyle3D",
                    "Global_ArgumentNull", "realspace_resources");
            throw new NullPointerException(message);
        }

        // The static getHandle form reads the style's handle; a disposed style throws
        // IllegalArgumentException, while null throws NullPointerException above.
        long styleHandle = getHandle(geoStyle3D);
        if (styleHandle == 0) {
            String message = BundleText.lookupMessage("geoStyle3D",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        // The clone's handle, not the caller's object, is handed to native code.
        GeoStyle3D newStyle = geoStyle3D.clone();
        long jobjStyleHandle = getHandle(newStyle);
        Selection3DNative.jni_SetStyle(getHandle(), jobjStyleHandle);
        style = null;
    }

    /**
     * Objects whose getIsDisposable() is false throw instead of releasing; a zero handle makes a
     * repeat call do nothing.
     */
    public void dispose() {
        if (!getIsDisposable()) {
            String message = BundleText.lookupMessage("dispose()",
                    "Handle_UndisposableObject", "realspace_resources");
            throw new UnsupportedOperationException(message);
        }
        if (getHandle() != 0) {
            Selection3DNative.jni_Delete(getHandle());
            clearHandle();
        }
    }

    /**
     * Also drops the owner so that the object no longer refers to the layer once its handle is
     * zero.
     */
    protected void clearHandle() {
        this.layer3D = null;
        setHandle(0);
    }

    /**
     * Cache for getStyle; null means not fetched yet, or invalidated by setStyle.
     */
    private GeoStyle3D style;

    /**
     * Performs no handle check; for a standalone selection it passes a null layer.
     */
    public Feature3D toFeature3D() {
        return new Feature3D(layer3D);
    }

    // 更新选择集数据
    public void updataData() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("updataData()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        Selection3DNative.jni_UpdateData(getHandle());
    }

}
