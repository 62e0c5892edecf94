/*
 * Java wrapper over a native tracking layer that holds tagged geometries for a 3D scene, addressed
 * by index. Every public method first rejects a zeroed handle with IllegalStateException, and
 * methods taking an index check it against getCount, which asks the native side on each call.
 * Geometries passed in are cloned, and each clone is marked non-disposable before its handle goes
 * to the layer; geometries read back are wrapped as disposable. remove and hitTest post their
 * native call to the scene control's render thread and poll a volatile flag until it has run, then
 * return the stored result.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;

/**
 * Real Space tracking layer
 */

public class TrackingLayer3D extends NativeHandleObject
{

    /**
     * Scene whose native handle hitTest passes to the native hit test along with the point.
     */
    private Scene scene;
    /**
     * Result slots written on the render thread and read by the waiting caller; each result is
     * written before its done flag is set, so a caller that sees the volatile flag as true also
     * sees the result.
     */
    private int hitResult = 0;
    private boolean removeResult = false;
    /**
     * Done flags are volatile so the polling thread sees the render thread's write; each is set
     * back to false after use so that the next call waits again.
     */
    private volatile boolean hitDone = false;
    private volatile boolean removeDone = false;

    TrackingLayer3D(long handle, Scene scene)
    {
        // The handle must be stored before jni_Reset, because getHandle supplies it to that call.
        setHandle(handle);
        this.scene = scene;
        TrackingLayer3DNative.jni_Reset(getHandle());
    }

    public int getCount()
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // Not cached: every bounds check in remove, get, set, getTag and setTag uses the native
        // count at the moment of the call.
        return TrackingLayer3DNative.jni_GetCount(getHandle());
    }


    public boolean isVisible()
    {

        if (this.getHandle() == 0)
        {
            String info = BundleText.lookupMessage("getIsVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }


        return TrackingLayer3DNative.jni_GetIsVisible(getHandle());
    }

    public void setVisible(boolean value)
    {

        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        TrackingLayer3DNative.jni_SetIsVisible(getHandle(), value);

    }

    public int add(Geometry geometry, String tag)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("add(Geometry geometry, String tag)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // A null geometry and one whose native handle is already 0 are rejected separately, with
        // different messages.
        if (geometry == null)
        {
            String info = BundleText.lookupMessage("geometry", "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(info);
        }
        if (getHandle(geometry) == 0)
        {
            String info = BundleText.lookupMessage("geometry", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(info);
        }
        // A null tag is stored as an empty string, so indexOf("") later finds such an entry.
        if (tag == null)
        {
            tag = "";
        }

        // The layer receives a clone, so later changes to the caller's geometry or its disposal
        // leave the stored entry alone; the clone is marked non-disposable so its native object
        // stays with the layer.
        Geometry cloneGeometry = geometry.clone();

        NativeObject.setIsDisposable(cloneGeometry, false);

        long geometryHandle = getHandle(cloneGeometry);

        return TrackingLayer3DNative.jni_Add(getHandle(), geometryHandle, tag);
    }

    /**
     * Synchronized so that only one caller at a time uses the shared removeDone and removeResult
     * pair; since hitTest is synchronized on the same object, the two also exclude each other.
     */
    public synchronized boolean remove(final int index)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("remove(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);

        }

        // The removal runs on the render thread; wait here until it has finished
        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                removeResult = TrackingLayer3DNative.jni_Remove(getHandle(), index);   
                removeDone = true;
            }
        };
        // After posting, the loop sleeps 30 ms per check until the runnable sets removeDone, so
        // the call blocks until the render thread has run the removal; an interrupt is printed and
        // the wait goes on.
        SceneControl.mRenderThread.handler.post(run);
        
        while(!removeDone)
        {
            try {
                Thread.sleep(30);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reset before returning so that the next remove waits for its own runnable.
        removeDone = false;
        return removeResult;
    }

    public Geometry get(int index)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);

        }

        Geometry result = null;
        long handle = 0;

        // A handle of 0 from the native side yields null; otherwise the new Geometry wrapper is
        // marked disposable, unlike the clones handed to the layer in add and set.
        handle = TrackingLayer3DNative.jni_Get(getHandle(), index);
        if (handle != 0)
        {
            result = GeometryFactory.fromHandle(handle);

            NativeObject.setIsDisposable(result, true);
        }
        return result;
    }


    public boolean set(int index, Geometry geometry)
    {

        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("set(int index, Geometry geometry)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }

        // The index is checked before the geometry, so a bad index and a null geometry together
        // raise IndexOutOfBoundsException.
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);
        }
        if (geometry == null)
        {
            String info = BundleText.lookupMessage("geometry", "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(info);
        }

        if (getHandle(geometry) == 0)
        {
            String info = BundleText.lookupMessage("geometry", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalArgumentException(info);
        }

        // Same hand-off as add: the clone, marked non-disposable, replaces the stored entry, and
        // the caller keeps its own geometry.
        Geometry cloneGeometry = geometry.clone();

        NativeObject.setIsDisposable(cloneGeometry, false);

        long geometryHandle = getHandle(cloneGeometry);

        return TrackingLayer3DNative.jni_Set(getHandle(), index, geometryHandle);
    }


    public String getTag(int index)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("getTag(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);
        }

        return TrackingLayer3DNative.jni_GetTag(getHandle(), index);
    }


    public boolean setTag(int index, String tag)
    {

        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("setTag(int index, String tag)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        if (index < 0 || index >= getCount())
        {
            String info = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
            throw new IndexOutOfBoundsException(info);
        }
        // As in add, null is stored as an empty string.
        if (tag == null)
        {
            tag = "";
        }

        return TrackingLayer3DNative.jni_SetTag(getHandle(), index, tag);
    }


    public int indexOf(String tag)
    {

        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("indexOf(String tag)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // Unlike add and setTag, a null tag is rejected here; to find an entry that was added with
        // a null tag, search for the empty string.
        if (tag == null)
        {
            String info = BundleText.lookupMessage("indexOf(String tag)", "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(info);
        }

        return TrackingLayer3DNative.jni_IndexOf(getHandle(), tag);
    }

    /**
     * Synchronized for the shared hitDone and hitResult pair; the point is final because the
     * runnable reads its x and y on the render thread while this thread waits.
     */
    public synchronized int hitTest(final Point point)
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("hitTest(Point point)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // The scene's handle is read on the calling thread before posting, and the runnable
        // captures it.
        final long sceneHandle = getHandle(scene);
        // The hit test runs on the render thread; wait here until it has finished
        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                hitResult = TrackingLayer3DNative.jni_HitTest(getHandle(), sceneHandle, point.getX(), point.getY());
                hitDone = true;
            }
        };
        SceneControl.mRenderThread.handler.post(run);
        // The wait works as in remove: 30 ms sleeps until the render thread sets hitDone, and
        // interrupts do not end the wait.
        while(!hitDone)
        {
            try {
                Thread.sleep(30);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        hitDone = false;
        return hitResult;
    }



    public void clear()
    {
        if (getHandle() == 0)
        {
            String info = BundleText.lookupMessage("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        // Clears only on the native side, since no entries are kept in Java.
        TrackingLayer3DNative.jni_Clear(getHandle());
    }


    protected static TrackingLayer3D createInstance(long handle, Scene scene)
    {
        return new TrackingLayer3D(handle, scene);
    }

    /**
     * Only zeroes the handle and leaves the native layer untouched; afterwards every public method
     * throws IllegalStateException.
     */
    @Override
    protected void clearHandle()
    {
        setHandle(0);
    }
}
