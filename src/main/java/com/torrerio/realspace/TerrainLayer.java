/*
 * Wraps a native terrain layer handle together with the Scene it belongs to. Instances come from
 * the package constructor or createInstance. Every public method first throws
 * IllegalStateException on a zero handle. setVisible changes visibility only on a real change and
 * then tells the scene to refresh its terrain layers. The class has no dispose; clearHandle just
 * zeroes the handle.
 */
package com.torrerio.realspace;

import com.torrerio.data.Rectangle2D;

public class TerrainLayer extends NativeHandleObject {
    /**
     * May be null; it is read only by setVisible, which skips the scene refresh when it is
     * missing.
     */
    private Scene scene;

    TerrainLayer(Scene obj, long jobjHandle) {

        // The one-argument setHandle records no disposable flag.
        setHandle(jobjHandle);

        this.scene = obj;
    }

    public String getName() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getName()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        return TerrainLayerNative.jni_getName(getHandle());
    }

    public String getCaption() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getCaption()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        return TerrainLayerNative.jni_getCaption(getHandle());
    }

    public boolean isVisible() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("isVisible()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        return TerrainLayerNative.jni_isVisible(getHandle());
    }

    public void setVisible(boolean value) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("setVisible(boolean value)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Reads the current state with a native call first; if visible is true, setVisible(true)
        // does nothing, while setVisible(false) sets it and then asks the scene to add its terrain
        // layers again.
        if (value != isVisible()) {
            TerrainLayerNative.jni_setVisible(getHandle(), value);
            if (scene != null) {
                SceneNative.jni_AddTerrainLayers(getHandle(scene));
            }
        }
    }

    public Rectangle2D getBounds() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getBounds()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Native code fills four doubles that go into the Rectangle2D constructor in the order
        // returned.
        double[] doubleArray = new double[4];
        TerrainLayerNative.jni_getBounds(getHandle(), doubleArray);
        return new Rectangle2D(doubleArray[0], doubleArray[1], doubleArray[2],
                doubleArray[3]);
    }

    protected void clearHandle() {
        setHandle(0);
    }

    /**
     * Same as the constructor; scene and handle are stored without checks.
     */
    static protected TerrainLayer createInstance(Scene a_scene,
            long a_terrainLayer) {
        return new TerrainLayer(a_scene, a_terrainLayer);
    }

    /**
     * 设置地形Lod距离缩放
     * 
     * @param lodRangeScale
     *            地形Lod距离缩放值
     */
    public void setLodRangeScale(double lodRangeScale) {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("setLodRangeScale(doulbe lodRangeScale)",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        TerrainLayerNative.jni_SetLodRangeScale(getHandle(), lodRangeScale);
    }

    /**
     * 返回地形Lod距离缩放
     * 
     * @return 地形Lod距离缩放值
     */
    public double getLodRangeScale() {
        if (getHandle() == 0L) {
            String message = BundleText.lookupMessage("getLodRangeScale()",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        return TerrainLayerNative.jni_GetLodRangeScale(getHandle());
    }

}
