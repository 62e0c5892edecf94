package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for CollectorNative: a map control's collector builds a point, line or region
 * from the points given it (a point's last point is its place); undo takes the last point off,
 * redo puts it back; moving to the current point centres the control's map on it.
 */
@Implements(className = "com.torrerio.mapping.collector.CollectorNative", isInAndroidSdk = false)
public class ShadowCollectorNative {

	public static class Collector {
		final MapEngine.Map map;
		Geo geo;
		final List<double[]> undone = new ArrayList<double[]>();
		long style;

		public Collector(MapEngine.Map map) {
			this.map = map;
		}
	}

	private static Collector collector(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static void jni_CreateGeometry(long handle, int type) {
		collector(handle).geo = new Geo(type);
		collector(handle).undone.clear();
	}

	@Implementation
	protected static long jni_GetCurGeometry(long handle) {
		return Handles.put(collector(handle).geo);
	}

	@Implementation
	protected static int jni_GetGeometryType(long handle) {
		return collector(handle).geo == null ? 0 : collector(handle).geo.type;
	}

	@Implementation
	protected static void jni_DeleteCurGeometry(long handle) {
		collector(handle).geo = null;
	}

	@Implementation
	protected static void jni_AddGPSPoint(long handle, double x, double y) {
		add(collector(handle), x, y);
		collector(handle).undone.clear();
	}

	@Implementation
	protected static boolean jni_MoveToCurrent(long handle, double x, double y, int index) {
		collector(handle).map.setCenter(x, y);
		return true;
	}

	private static void add(Collector c, double x, double y) {
		if (c.geo == null) {
			return;
		}
		if (c.geo.type == Geo.POINT) {
			c.geo.parts.clear();
		}
		double[] part = c.geo.parts.isEmpty() ? new double[0] : c.geo.parts.remove(0);
		double[] p = java.util.Arrays.copyOf(part, part.length + 2);
		p[part.length] = x;
		p[part.length + 1] = y;
		c.geo.parts.add(p);
	}

	@Implementation
	protected static void jni_Undo(long handle) {
		Collector c = collector(handle);
		if (c.geo != null && !c.geo.parts.isEmpty()) {
			double[] part = c.geo.parts.remove(0);
			c.undone.add(new double[] { part[part.length - 2], part[part.length - 1] });
			if (part.length > 2) {
				c.geo.parts.add(java.util.Arrays.copyOf(part, part.length - 2));
			}
		}
	}

	@Implementation
	protected static void jni_Redo(long handle) {
		Collector c = collector(handle);
		if (!c.undone.isEmpty()) {
			double[] p = c.undone.remove(c.undone.size() - 1);
			add(c, p[0], p[1]);
		}
	}

	@Implementation
	protected static void jni_SetStyle(long handle, long style) {
		collector(handle).style = style;
	}

	@Implementation
	protected static long jni_GetStyle(long handle) {
		return collector(handle).style;
	}
}
