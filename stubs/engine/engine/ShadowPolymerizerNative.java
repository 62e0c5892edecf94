package engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the dynamic layer's point clustering (PolymerizerNative): the points added
 * at a scale fall into square grid cells, CELL_PIXELS wide on the screen of the map whose net
 * arithmetic (the map itself) was set; a cell holding more than one point is a cluster, placed at
 * its points' mean, with the cell as its bounds.
 */
@Implements(className = "com.torrerio.mapping.dyn.PolymerizerNative", isInAndroidSdk = false)
public class ShadowPolymerizerNative {
	static final int CELL_PIXELS = 64;

	static class Polymerizer {
		long grid;
		double scale;
		List<double[]> points = new ArrayList<double[]>();

		/** The clusters: grid cells (column, row) with their points, in the order first filled. */
		Map<List<Long>, List<double[]>> cells() {
			return clusters(points, CELL_PIXELS * unitsPerPixel(grid, scale));
		}
	}

	/** The cells (column, row) of that size holding two or more of the points, with their points. */
	static Map<List<Long>, List<double[]>> clusters(List<double[]> points, double size) {
		Map<List<Long>, List<double[]>> cells = new LinkedHashMap<List<Long>, List<double[]>>();
		for (double[] p : points) {
			cells.computeIfAbsent(cell(p[0], p[1], size), k -> new ArrayList<double[]>()).add(p);
		}
		cells.values().removeIf(members -> members.size() < 2);
		return cells;
	}

	static List<Long> cell(double x, double y, double size) {
		return List.of((long) Math.floor(x / size), (long) Math.floor(y / size));
	}

	/** Map units a pixel covers at that scale on the grid's map (the map's net arithmetic). */
	static double unitsPerPixel(long grid, double scale) {
		MapEngine.Map map = Handles.get(grid);
		return map.resolution() * map.scale / scale;
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Polymerizer());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_SetNetArithmetic(long handle, long grid) {
		((Polymerizer) Handles.get(handle)).grid = grid;
	}

	@Implementation
	protected static void jni_ResetValue(long handle, double scale) {
		Polymerizer polymerizer = Handles.get(handle);
		polymerizer.scale = scale;
		polymerizer.points.clear();
	}

	/** The Java side passes (scale, x, y) in the native's (dx, dy, dValue) places. */
	@Implementation
	protected static void jni_AddElement(long handle, double scale, double x, double y) {
		Polymerizer polymerizer = Handles.get(handle);
		polymerizer.scale = scale;
		polymerizer.points.add(new double[] { x, y });
	}

	@Implementation
	protected static void jni_RemoveElement(long handle, double scale, double x, double y) {
		((Polymerizer) Handles.get(handle)).points.removeIf(p -> p[0] == x && p[1] == y);
	}

	@Implementation
	protected static int jni_GetPolymerPointsCount(long handle, double scale) {
		return ((Polymerizer) Handles.get(handle)).cells().size();
	}

	@Implementation
	protected static int jni_GetPolymerRect2DsCount(long handle, double scale) {
		return jni_GetPolymerPointsCount(handle, scale);
	}

	@Implementation
	protected static void jni_GetElements(long handle, double scale, double[] x, double[] y, int[] count) {
		int i = 0;
		for (List<double[]> members : ((Polymerizer) Handles.get(handle)).cells().values()) {
			for (double[] p : members) {
				x[i] += p[0] / members.size();
				y[i] += p[1] / members.size();
			}
			count[i++] = members.size();
		}
	}

	@Implementation
	protected static void jni_GetRect2Ds(long handle, double scale, double[] left, double[] top, double[] right,
			double[] bottom) {
		Polymerizer polymerizer = Handles.get(handle);
		double size = CELL_PIXELS * unitsPerPixel(polymerizer.grid, polymerizer.scale);
		int i = 0;
		for (List<Long> cell : polymerizer.cells().keySet()) {
			left[i] = cell.get(0) * size;
			bottom[i] = cell.get(1) * size;
			right[i] = left[i] + size;
			top[i] = bottom[i] + size;
			i++;
		}
	}
}
