package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for MapMeasureNative: a measurer keeps the map points touched. Length and area
 * are in metres (square metres), a longitude/latitude map's degrees taken at
 * MapEngine.METRES_PER_DEGREE, east-west scaled by the cosine of the points' mean latitude; the
 * angle, in degrees, is the one at the last point but one between its neighbours, in the map's own
 * coordinates (no coordinate system is set for angles).
 */
@Implements(className = "com.torrerio.mapping.MapMeasureNative", isInAndroidSdk = false)
public class ShadowMapMeasureNative {
	private static final int AREA = 0, LENGTH = 1;

	static class Measure {
		int type;
		boolean geographic = true;
		final List<double[]> points = new ArrayList<double[]>();

		/** The points in metres. */
		List<double[]> metres() {
			double lat = 0;
			for (double[] p : points) {
				lat += p[1] / points.size();
			}
			double kx = geographic ? MapEngine.METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)) : 1;
			double ky = geographic ? MapEngine.METRES_PER_DEGREE : 1;
			List<double[]> out = new ArrayList<double[]>();
			for (double[] p : points) {
				out.add(new double[] { p[0] * kx, p[1] * ky });
			}
			return out;
		}
	}

	private static Measure measure(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Measure());
	}

	@Implementation
	protected static boolean jni_Dispose(long handle) {
		Handles.remove(handle);
		return true;
	}

	@Implementation
	protected static void jni_SetMeasureType(long handle, int type) {
		measure(handle).type = type;
	}

	@Implementation
	protected static int jni_GetMeasuerType(long handle) {
		return measure(handle).type;
	}

	@Implementation
	protected static void jni_SetPrjCoordSys(long handle, long prjHandle) {
		measure(handle).geographic = prjHandle == 0 || ShadowPrjCoordSysNative.jni_GetType(prjHandle) == 1;
	}

	/** Adds the point; true once there are enough points for a result. */
	@Implementation
	protected static boolean jni_OnTouch(long handle, double x, double y) {
		Measure m = measure(handle);
		m.points.add(new double[] { x, y });
		return m.points.size() >= (m.type == LENGTH ? 2 : 3);
	}

	@Implementation
	protected static boolean jni_Clear(long handle) {
		measure(handle).points.clear();
		return true;
	}

	@Implementation
	protected static double jni_GetCurrentLength(long handle) {
		List<double[]> p = measure(handle).metres();
		double length = 0;
		for (int i = 1; i < p.size(); i++) {
			length += Math.hypot(p.get(i)[0] - p.get(i - 1)[0], p.get(i)[1] - p.get(i - 1)[1]);
		}
		return length;
	}

	@Implementation
	protected static double jni_GetCurrentArea(long handle) {
		List<double[]> p = measure(handle).metres();
		double area = 0;
		for (int i = 0; i < p.size(); i++) {
			double[] a = p.get(i), b = p.get((i + 1) % p.size());
			area += a[0] * b[1] - b[0] * a[1];
		}
		return Math.abs(area) / 2;
	}

	@Implementation
	protected static double jni_GetCurrentAngle(long handle) {
		List<double[]> p = measure(handle).points;
		int n = p.size();
		if (n < 3) {
			return 0;
		}
		double[] a = p.get(n - 3), o = p.get(n - 2), b = p.get(n - 1);
		double angle = Math.abs(Math.atan2(a[1] - o[1], a[0] - o[0]) - Math.atan2(b[1] - o[1], b[0] - o[0]));
		return Math.toDegrees(angle > Math.PI ? 2 * Math.PI - angle : angle);
	}
}
