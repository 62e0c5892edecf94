package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a route analysis result: one row per route, handing out what the parameter
 * asked to be returned (the weights always).
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.TransportationAnalystResultNative", isInAndroidSdk = false)
public class ShadowTransportationAnalystResultNative {
	public static class Result {
		public final List<Network.Route> rows = new ArrayList<Network.Route>();
		/** Per row, the indexes of its stops in the parameter. */
		public final List<int[]> stops = new ArrayList<int[]>();
		boolean routes, nodes, edges, stopsReturn;
		long[] routeHandles;

		/** Without a parameter everything is returned. */
		public Result(ShadowTransportationAnalystParameterNative.Parameter p) {
			routes = p == null || p.routes;
			nodes = p == null || p.nodesReturn;
			edges = p == null || p.edges;
			stopsReturn = p == null || p.stops;
		}
	}

	private static List<int[]> table(long handle, int kind) {
		Result r = Handles.get(handle);
		List<int[]> table = new ArrayList<int[]>();
		if (kind == 2) {
			return r.stopsReturn ? r.stops : table;
		}
		if (kind == 0 ? r.nodes : r.edges) {
			for (Network.Route row : r.rows) {
				table.add(Network.ints(kind == 0 ? row.nodes : row.edges));
			}
		}
		return table;
	}

	private static void counts(long handle, int kind, int[] counts) {
		List<int[]> table = table(handle, kind);
		for (int i = 0; i < counts.length; i++) {
			counts[i] = table.get(i).length;
		}
	}

	private static void fill(long handle, int kind, int[][] rows) {
		List<int[]> table = table(handle, kind);
		for (int i = 0; i < rows.length; i++) {
			System.arraycopy(table.get(i), 0, rows[i], 0, rows[i].length);
		}
	}

	/** A GeoLineM of the parts. */
	private static Geo line(List<List<double[]>> parts) {
		Geo line = new Geo(Geo.LINEM);
		for (List<double[]> part : parts) {
			double[] flat = new double[part.size() * 2];
			for (int i = 0; i < part.size(); i++) {
				flat[2 * i] = part.get(i)[0];
				flat[2 * i + 1] = part.get(i)[1];
			}
			line.parts.add(flat);
		}
		return line;
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Result r = Handles.get(handle);
		if (r.routeHandles != null) {
			for (long route : r.routeHandles) {
				Handles.remove(route);
			}
		}
		Handles.remove(handle);
	}

	@Implementation
	protected static int jni_GetRouteCount(long handle) {
		Result r = Handles.get(handle);
		return r.routes ? r.rows.size() : 0;
	}

	@Implementation
	protected static void jni_GetRouteHandles(long handle, long[] routes) {
		Result r = Handles.get(handle);
		if (r.routeHandles == null) {
			r.routeHandles = new long[r.rows.size()];
			for (int i = 0; i < r.routeHandles.length; i++) {
				r.routeHandles[i] = Handles.put(line(r.rows.get(i).parts));
			}
		}
		System.arraycopy(r.routeHandles, 0, routes, 0, routes.length);
	}

	@Implementation
	protected static int jni_GetWeightCount(long handle) {
		return ((Result) Handles.get(handle)).rows.size();
	}

	@Implementation
	protected static void jni_GetWeights(long handle, double[] weights) {
		Result r = Handles.get(handle);
		for (int i = 0; i < weights.length; i++) {
			weights[i] = r.rows.get(i).weight;
		}
	}

	@Implementation
	protected static double[][] jni_GetStopWeights(long handle) {
		Result r = Handles.get(handle);
		double[][] weights = new double[r.rows.size()][];
		for (int i = 0; i < weights.length; i++) {
			List<Double> legs = r.rows.get(i).legWeights;
			weights[i] = new double[legs.size()];
			for (int j = 0; j < legs.size(); j++) {
				weights[i][j] = legs.get(j);
			}
		}
		return weights;
	}

	@Implementation
	protected static int jni_GetNodeCount(long handle) {
		return table(handle, 0).size();
	}

	@Implementation
	protected static void jni_GetNodeCounts(long handle, int[] counts) {
		counts(handle, 0, counts);
	}

	@Implementation
	protected static void jni_GetNodes(long handle, int[][] nodes) {
		fill(handle, 0, nodes);
	}

	@Implementation
	protected static int jni_GetEdgeCount(long handle) {
		return table(handle, 1).size();
	}

	@Implementation
	protected static void jni_GetEdgeCounts(long handle, int[] counts) {
		counts(handle, 1, counts);
	}

	@Implementation
	protected static void jni_GetEdges(long handle, int[][] edges) {
		fill(handle, 1, edges);
	}

	@Implementation
	protected static int jni_GetStopCount(long handle) {
		return table(handle, 2).size();
	}

	@Implementation
	protected static void jni_GetStopCounts(long handle, int[] counts) {
		counts(handle, 2, counts);
	}

	@Implementation
	protected static void jni_GetStops(long handle, int[][] stops) {
		fill(handle, 2, stops);
	}
}
