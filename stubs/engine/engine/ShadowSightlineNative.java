package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a sightline: a viewer and its target points; its result is built but not drawn. */
@Implements(className = "com.torrerio.realspace.SightlineNative", isInAndroidSdk = false)
public class ShadowSightlineNative {

	private static Scene3D.Sightline line(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Sightline());
	}

	@Implementation
	protected static boolean jni_Delete(long handle) {
		Handles.remove(handle);
		return true;
	}

	@Implementation
	protected static void jni_SetViewerPosition(long handle, double x, double y, double z) {
		double[] viewer = line(handle).viewer;
		viewer[0] = x;
		viewer[1] = y;
		viewer[2] = z;
	}

	@Implementation
	protected static void jni_GetViewerPosition(long handle, double[] point) {
		System.arraycopy(line(handle).viewer, 0, point, 0, 3);
	}

	@Implementation
	protected static int jni_AddTargetPoint(long handle, double x, double y, double z) {
		List<double[]> targets = line(handle).targets;
		targets.add(new double[] { x, y, z });
		return targets.size() - 1;
	}

	@Implementation
	protected static void jni_GetTargetPoint(long handle, int index, double[] point) {
		System.arraycopy(line(handle).targets.get(index), 0, point, 0, 3);
	}

	@Implementation
	protected static int jni_GetPointCount(long handle) {
		return line(handle).targets.size();
	}

	@Implementation
	protected static boolean jni_RemoveTargetPoint(long handle, int index) {
		List<double[]> targets = line(handle).targets;
		if (index < 0 || index >= targets.size()) {
			return false;
		}
		targets.remove(index);
		return true;
	}

	@Implementation
	protected static void jni_setTargetPoint(long handle, int index, double x, double y, double z) {
		line(handle).targets.set(index, new double[] { x, y, z });
	}

	@Implementation
	protected static boolean jni_RemoveAllTargetPoints(long handle) {
		line(handle).targets.clear();
		return true;
	}

	/** Builds when there is a scene and a target to look at. */
	@Implementation
	protected static boolean jni_Build(long handle, long scene) {
		line(handle).built = scene != 0 && !line(handle).targets.isEmpty();
		return line(handle).built;
	}

	/** Clears the built result, telling whether there was one. */
	@Implementation
	protected static boolean jni_ClearResult(long handle, long scene) {
		boolean built = line(handle).built;
		line(handle).built = false;
		return built;
	}
}
