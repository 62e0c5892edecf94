package com.torrerio.realspace;

import com.torrerio.data.InternalHandle;

import java.util.ArrayList;

/**
 * Terrain Layers Collections
 */
public class TerrainLayers extends InternalHandle
{

    /** The scene these terrain layers belong to */
    private Scene scene;
    /**
     * Java-side mirror of the native layer list, filled in the constructor and kept in step by add
     * and clear; indexes from the native lookup are used to read it directly.
     */
    private ArrayList<TerrainLayer> layers;

    /**
     * Return the real space of the terrain number of the layers
     * @return Retruen terrain collection layers, the number of the number of the layer
     */
    public int getCount()
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        
        // Counts the Java mirror, not the native collection, so a layer added natively elsewhere
        // is not counted.
        return layers.size();
    }

    /**
     * Return the real space of the terrain layer, the name of the layer
     * @param name Name of the layer
     * @return Returns the name of the specified terrain layers
     */
    public TerrainLayer get(String name)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("get(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        
        int index = -1;
        TerrainLayer result = null;
        // A null, empty or whitespace-only name returns null instead of throwing.
        if (name == null || name.trim().length() == 0)
        {
            return result;
        }
        
        // The native index is used as an index into the Java list, which assumes both keep the
        // same order.
        index = indexOf(name);
        if (index != -1)
        {
            result = layers.get(index);
        }
        return result;
    }

    /**
     * Return to a specified layer of a real view of the terrain, the index of the layer
     * @param index Index of the layer
     * @return Returns a terrain layers indexed at the corresponding layer
     */
    public TerrainLayer get(int index)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        
        // Valid indexes run from 0 to getCount() - 1.
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);

        }
        return layers.get(index);
    }

    /**
     * Looks up the index of the named terrain layer in the native collection; -1 for a null or blank name.
     */
    int indexOf(String name)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("indexOf(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        
        int result = -1;
        if (name != null && name.trim().length() != 0)
        {
            result = TerrainLayersNative.jni_indexOf(getHandle(), name);
        }
        return result;
    }

    /**
     * Factory used by the package; wraps an existing native collection handle for the given scene.
     */
    protected static TerrainLayers createInstance(Scene scene, long handle)
    {
        return new TerrainLayers(scene, handle);

    }

    TerrainLayers(Scene scene, long handle)
    {
        setHandle(handle);
        this.scene = scene;
        layers = new ArrayList<TerrainLayer>();

        // Builds one TerrainLayer wrapper per native layer handle, in the order the native side
        // returns them.
        long[] handles = TerrainLayersNative.jni_refleshFromUGC(handle);
        for (int i = 0; i < handles.length; i++)
        {
            TerrainLayer layer = TerrainLayer.createInstance(this.scene, handles[i]);
            layers.add(layer);
        }
    }

    /**
     * Invalidates every child layer before dropping the list, so no layer wrapper keeps a handle
     * into the released collection.
     */
    @Override
    protected void clearHandle()
    {
        for (int i = 0; i < layers.size(); i++)
        {
            TerrainLayer layer = layers.get(i);
            layer.clearHandle();

        }
        // After this, clear() would skip the list, but the handle check above throws first.
        layers = null;
        setHandle(0);
    }

    /**
     * Increase landform layer
     * @param url Terrain url
     * @param name Name of the newly added terrain layer
     * @return Return to a new layer of a real view of the landform
     */
    public TerrainLayer add(String url, String name)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("add(String url,String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        TerrainLayer layer = null;
        long handle = 0;
        // A zero handle means the native add failed; the layer is then not mirrored and null is
        // returned.
        handle = TerrainLayersNative.jni_AddLayerWithURL(getHandle(), url, name);
        if (handle != 0)
        {
            layer = TerrainLayer.createInstance(this.scene, handle);
            layers.add(layer);
        }
        return layer;
    }
    /**
     * Add (IServer) map landform layer
     * @param url (IServer) URL address of the map layer
     * @return Return to the map layer of a physiognomy of the layers
     */
    protected TerrainLayer add(String url)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("addIserverURL(String url)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        TerrainLayer layer = null;
        long handle = 0;
        // Always passes the fixed layer name "iserver".
        handle = TerrainLayersNative.jni_AddIserver(getHandle(), url, "iserver");
        if (handle != 0)
        {
            layer = TerrainLayer.createInstance(this.scene, handle);
            layers.add(layer);
        }
        return layer;
    }


    /**
     * Clear the terrain of the layers
     */
    public void clear()
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // Native layers are cleared first, then each Java wrapper is invalidated so stale
        // references cannot reach freed native objects.
        TerrainLayersNative.jni_clear(getHandle());
        if (layers != null)
        {
            int count = layers.size();
            for (int i = 0; i < count; i++)
            {
                layers.get(i).clearHandle();
            }
            layers.clear();
        }

    }

}
