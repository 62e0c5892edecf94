/*
 * Holds six optional bitmaps used as edit handle, rotate handle, center handle and node images,
 * each with a getter and a setter. Each starts as null, and the setters store the given reference
 * as-is, with no copy or check.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

public class MapEditStyle {
    /**
     * Null until set, so a getter called first returns null.
     */
    private Bitmap mHandleStyle = null;
    private Bitmap mHandleSelectedStyle = null;
    private Bitmap mRotateHandleStyle = null;
    private Bitmap mNodeStyle = null;
    private Bitmap mNodeSelectStyle = null;
    private Bitmap mCenterHandle = null;

    public Bitmap getHandleStyle() {
        return mHandleStyle;
    }

    /**
     * Stores the reference given; null is accepted and clears the image.
     */
    public void setHandleStyle(Bitmap bitmap) {
        mHandleStyle = bitmap;
    }

    public Bitmap getHandleSelectedStyle() {
        return mHandleSelectedStyle;
    }

    public void setHandleSelectedStyle(Bitmap bitmap) {
        mHandleSelectedStyle = bitmap;
    }

    public Bitmap getRotateHandleStyle() {
        return mRotateHandleStyle;
    }

    public void setRotateHandleStyle(Bitmap bitmap) {
        mRotateHandleStyle = bitmap;
    }

    public Bitmap getNodeStyle() {
        return mNodeStyle;
    }

    public void setNodeStyle(Bitmap bitmap) {
        mNodeStyle = bitmap;
    }

    public Bitmap getNodeSelectStyle() {
        return mNodeSelectStyle;
    }

    public void setNodeSelectStyle(Bitmap bitmap) {
        mNodeSelectStyle = bitmap;
    }

    public Bitmap getCenterHandle() {
        return mCenterHandle;
    }

    public void setCenterHandle(Bitmap bitmap) {
        mCenterHandle = bitmap;
    }


}
