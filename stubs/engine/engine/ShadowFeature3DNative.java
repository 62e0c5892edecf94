package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a 3D feature: its name, geometry, description, visibility, camera and KML form. */
@Implements(className = "com.torrerio.realspace.Feature3DNative", isInAndroidSdk = false)
public class ShadowFeature3DNative {

	private static Scene3D.Feature feature(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_New() {
		return (int) Handles.put(new Scene3D.Feature());
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return feature(handle).name;
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		feature(handle).name = name;
	}

	@Implementation
	protected static int jni_GetID(long handle) {
		return feature(handle).id;
	}

	@Implementation
	protected static long jni_GetGeometry3D(long handle) {
		return feature(handle).geometry;
	}

	@Implementation
	protected static void jni_SetGeometry3D1(long handle, long geometry) {
		feature(handle).geometry = geometry;
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(feature(handle).copy());
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle) {
		return feature(handle).visible;
	}

	@Implementation
	protected static void jni_SetIsVisible(long handle, boolean isVisible) {
		feature(handle).visible = isVisible;
	}

	@Implementation
	protected static String jni_GetDescription(long handle) {
		return feature(handle).description;
	}

	@Implementation
	protected static void jni_SetDescription(long handle, String description) {
		feature(handle).description = description;
	}

	/** Only a null camera (handle 0) is passed here. */
	@Implementation
	protected static void jni_SetCamera(long handle, long cameraHandle) {
		feature(handle).camera = null;
	}

	@Implementation
	protected static void jni_SetCameraValue(long handle, double x, double y, double z, int altitudeMode,
			double heading, double tilt) {
		feature(handle).camera = new double[] { x, y, z, altitudeMode, heading, tilt };
	}

	/** Fills longitude, latitude, distance, altitude mode, heading, tilt; 0 when no camera is set. */
	@Implementation
	protected static long jni_GetCamera(long handle, double[] values) {
		return Scene3D.fill(feature(handle).camera, values, handle);
	}

	@Implementation
	protected static String jni_ToKML(long handle) {
		return SceneXml.kml(feature(handle));
	}

	@Implementation
	protected static boolean jni_FromKML(long handle, String kml) {
		return SceneXml.readFeature(feature(handle), kml);
	}

	@Implementation
	protected static boolean jni_FromKMLFile(long handle, String filePath) {
		return SceneXml.readFeature(feature(handle), SceneXml.read(filePath));
	}

	@Implementation
	protected static void jni_ToKMLFile(long handle, String filePath) {
		SceneXml.write(filePath, SceneXml.kml(feature(handle)));
	}
}
