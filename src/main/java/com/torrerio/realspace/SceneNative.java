/*
 * Static native entry points through which Java code drives a native scene object. The class keeps
 * no state of its own. jni_New turns a name into a long handle, and every other method takes a
 * scene handle as its first argument. Some methods take further handles, for a workspace, a camera
 * or another object, as extra longs. Coordinates travel in double arrays that the caller
 * allocates, and the caller also supplies the Android Bitmap for image output.
 */
package com.torrerio.realspace;

import android.graphics.Bitmap;

//场景NAVTIVE类
class SceneNative {
  /**
   * Returns the handle for a new native scene built from the given name; jni_Delete takes that
   * same handle.
   */
  public static native long jni_New(String jobjName);

  public static native void jni_Delete(long jobjHandle);

  /**
   * Takes the target scene handle, XML text, a scene name and a workspace handle, and reports
   * success as a boolean; jni_ToXML goes the other way and returns XML text for a named scene.
   */
  public static native boolean jni_FromXML(long jobjScene, String jobjXML,
                                    String jobjSceneName, long jobjWorkspace);

  public static native String jni_ToXML(long jobjHandle, String jobjSceneName);

  /**
   * All three open variants take a window handle passed as a String plus a name; jni_Open2 and
   * jni_Open3 share one parameter list with an extra option string, so the caller picks the
   * behaviour by method name, not by signature.
   */
  public static native boolean jni_Open(long jobjHandle, String jobjStrWindowHandle,
                                 String jobjStrName);

  public static native boolean jni_Open2(long jobjHandle, String jobjStrWindowHandle,
                                  String jobjStrName, String Option);

  public static native boolean jni_Open3(long jobjHandle, String jobjStrWindowHandle,
                                  String jobjStrName, String Option);

  public static native void jni_Refresh(long jobjHandle);

  public static native void jni_AddTerrainLayers(long jobjHandle);

  public static native long jni_getTerrainLayers(long jobjHandle);

  public static native String jni_getName(long jobjHandle);

  public static native long jni_GetLayers(long jobjHandle);

  public static native long jni_GetTrackingLayer(long jobjHandle);

  public static native void jni_SetDrawMode(long jobjHandle);

  public static native void jni_ViewEntire(long jobjHandle);

  /**
   * Pan takes two offsets and Zoom a single ratio, both applied to the scene given by the handle.
   */
  public static native void jni_Pan(long jobjHandle, double dx, double dy);

  public static native void jni_Zoom(long jobjHandle, double ratio);

  /**
   * The flight duration is an int here but a double in jni_FlyCircle, which also takes a second
   * handle; jni_FlyToPoint takes the same point with no duration.
   */
  public static native void jni_FlyToPointTime(long jobjHandle, double x, double y,
                                        double z, int milliSeconds);

  public static native void jni_FlyCircle(long jobjHandle, long jobjHandleUpp,
                                   double milliSeconds);

  public static native void jni_FlyToPoint(long jobjHandle, double x, double y,
                                    double z);

  /**
   * Longitude comes before latitude, followed by an int altitude mode; the timed variant below
   * swaps the boolean direct flag for an int duration in milliseconds.
   */
  public static native void jni_FlyToCameraDirect(long jobjHandle, double longitude,
                                           double latitude, double altitude, int altitudeMode,
                                           double heading, double tilt, boolean direct);

  public static native void jni_FlyToBymillisecondsCameraDirect(long jobjHandle,
                                                         double longitude, double latitude, double altitude,
                                                         int altitudeMode, double heading, double tilt,
                                                         int milliSeconds);

  /**
   * Returns a long and also takes a caller-supplied double array; jni_SetCameraValue writes a
   * camera back as five separate doubles.
   */
  public static native long jni_GetCamera(long jobjHandle, double[] doubleArray);

  public static native void jni_SetCameraValue(long jobjHandle, double cameraValue0,
                                        double cameraValue1, double cameraValue2, double cameraValue3,
                                        double cameraValue4);

  public static native long jni_GetFirstPersonCamera(long jobjHandle,
                                              double[] doubleArray);

  /**
   * Unlike the fly methods, this takes latitude before longitude, and its roll is an int while
   * pitch and heading are doubles.
   */
  public static native void jni_SetFirstPersonCameraValue(long jobjHandle,
                                                   double a_latitude, double a_longitude, double a_altitude,
                                                   int a_roll, double a_pitch, double a_heading, double a_transition);

  /**
   * Takes two corner points as four doubles; jni_EnsureVisible3 takes a second handle in their
   * place.
   */
  public static native void jni_EnsureVisible(long jobjHandle, double px1,
                                       double py1, double px2, double py2);

  public static native void jni_EnsureVisible3(long jobjHandle, long jobjHandle2);

  /**
   * Pixel and scene coordinates move through caller-allocated arrays, with the input array named
   * before the output one; jni_PixelToWorld adds an int viewport id between them.
   */
  public static native void jni_PixelToScene(long jobjHandle, long jobjHandle2,
                                      double[] point2Ds, double[] point3Ds);

  public static native void jni_SceneToPixel(long jobjHandle, long jobjHandle2,
                                      double[] point3Ds, double[] point2Ds);

  public static native void jni_PixelToWorld(long jobjHandle, long jobjHandle2,
                                      double[] point2Ds, int viewportId, double[] point3Ds);

  public static native void jni_SetWorkspace(long jobjHandle, long jobjHandle2);

  public static native void jni_Reset(long jobjHandle);

  public static native void jni_SetPitch(long jobjHandle, double pitch);

  public static native void jni_SetRollEye(long jobjHandle, double roll);

  /**
   * Transparency is read and written as an int.
   */
  public static native int jni_GetTransparency(long jobjHandle);

  public static native void jni_SetTransparency(long jobjHandle, int transparency);

  public static native boolean jni_GetAtmosphereVisible(long jobjHandle);

  public static native void jni_SetAtmosphereVisible(long jobjHandle, boolean value);

  public static native boolean jni_GetCreateSkirt(long jobjHandle);

  public static native void jni_SetCreateSkirt(long jobjHandle, boolean value);

  public static native void jni_StopCameraInteria(long jobjHandle);

  public static native boolean jni_IsZoomFlyPitching(long jobjHandle);

  public static native void jni_SetZoomFlyPitching(long jobjHandle, boolean value);

  public static native int jni_GetMultiViewportMode(long jobjHandle);

  public static native void jni_SetMultiViewportMode(long jobjHandle,
                                              int a_viewportMode);

  /**
   * The only method here that receives the Java Scene object itself, together with its handle.
   */
  public static native void jni_NewSelfEventHandle(long jobjHandle, Scene scene);

  /**
   * Takes the scene handle and an Android Bitmap supplied by the caller.
   */
  public static native void jni_OutputSceneToBitmap(long hScene, Bitmap bitmap);

  public static native void jni_GetImageBounds(long hScene, int[] imageBounds);
}
