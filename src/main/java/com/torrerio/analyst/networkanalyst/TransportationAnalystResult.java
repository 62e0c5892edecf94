/*
 * Wraps a native transportation analysis result and exposes its routes, visited nodes and edges,
 * ordered stop indexes, stop weights, path guides and weights. Each getter first throws
 * IllegalStateException if the handle is 0. On its first call, a getter asks the engine for a
 * count, allocates Java arrays of that size and lets the native side fill them, then caches the
 * result in a field. Later calls return the same cached array without going back to the engine.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.GeoLineM;

import java.lang.reflect.Array;

/**
 * <p>交通网络分析结果。 (Network Analyst Transportation Route Result) </p>
 * <p>包括路径、节点、弧段、中途点、行驶路线及权值等结果。</p>
 */
public class TransportationAnalystResult extends DisposableHelper {
	
	/**
	 * Each cache field stays null until its getter runs. An empty result is cached as a
	 * zero-length array, so the engine is not asked again.
	 */
	private GeoLineM[] routes = null;
	private int[][] nodes = null;
	private int[][] edges = null;
	private int[][] stopIndexes = null;
	private PathGuide[] pathGuides = null;
	private double[] weights = null;
	/**
	 * Filled directly from jni_GetStopWeights. If that call returns null, the next call asks the
	 * engine again.
	 */
	private double[][] stopWeights = null;

	/**
	 * TransportationAnalystResult类的构造方法
	 * @param result 引擎中结果对象的句柄
	 */
	TransportationAnalystResult(long result) {
		// The constructor is package-private, so results are built only inside this package, from
		// a handle supplied by the engine.
		setHandle(result, true);
	}

	/**
	 * 销毁交通分析结果的实例，释放资源。 
	 */
	@Override
	public void dispose() {
		// Cached arrays survive disposal, but every getter checks the handle first and throws once
		// it is 0. The routes live in the result's engine memory, so their handles go with it.
		if (getHandle() != 0) {
			TransportationAnalystResultNative.jni_Delete(getHandle());
			setHandle(0);
			// The null check skips entries that were left empty for zero route handles, and the
			// loop stops at once if getRoutes never ran.
			for (int i = 0; routes != null && i < routes.length; i++) {
				if (routes[i] != null) {
					setHandle(routes[i], 0);
				}
			}
		}
	}

	/**
	 * 获取交通网络分析结果中的路径。 
	 */
	public GeoLineM[] getRoutes() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("getRoutes()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if (routes == null) {
			int count = TransportationAnalystResultNative.jni_GetRouteCount(getHandle());
            if (count > 0)
            {
                long[] handles = new long[count];
                // The native side fills the preallocated handle array. A slot left at 0 leaves a
                // null entry in routes.
                TransportationAnalystResultNative.jni_GetRouteHandles(getHandle(), handles);
                routes = new GeoLineM[count];
                for (int i = 0; i < count; i++)
                {
                    if (handles[i] != 0L)
                    {
                        routes[i] = (GeoLineM)GeometryFactory.createGeometry(handles[i]);
                        // The geometry is flagged through DisposableHelper.setIsDisposable with
                        // false, and dispose later zeroes its handle.
                        DisposableHelper.setIsDisposable(routes[i], false);
                    }
                }
            }
            else
            {
                routes = new GeoLineM[0];
            }
        }
        return routes;
	}

	/**
	 * 获取经过路径搜索得到的节点 ID 集合。 
	 */
	public int[][] getNodes() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("getNodes()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodes == null) {
            int count = TransportationAnalystResultNative.jni_GetNodeCount(getHandle());
            if (count > 0)
            {
            	// Uses two passes: the per-path lengths come first, so each inner array can be
            	// sized before jni_GetNodes fills them all. With count 2 and counts {3, 5},
            	// nodes[0] gets 3 slots and nodes[1] gets 5.
            	nodes = new int[count][];
                int[] counts = new int[count];
                TransportationAnalystResultNative.jni_GetNodeCounts(getHandle(), counts);
                for (int i = 0; i < count; i++){
                    nodes[i] = new int[counts[i]];
                }
                TransportationAnalystResultNative.jni_GetNodes(getHandle(), nodes);
            }
            else
            {
            	// Array.newInstance with dimensions {0, 0} builds an int[0][0], so an empty result
            	// is an empty outer array rather than null.
            	int[] counts = {0, 0};
            	nodes = (int[][]) Array.newInstance(int.class, counts); 
            }
        }
        return nodes;
	}

	/**
	 * 获取经过路径搜索得到的弧段 ID 集合。 
	 */
	public int[][] getEdges() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("getEdges()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edges == null)
        {
            int count = TransportationAnalystResultNative.jni_GetEdgeCount(getHandle());
            if (count > 0)
            {
                edges = new int[count][];
                int[] counts = new int[count];
                // Uses the same two-pass sizing as getNodes, with one inner array of edge IDs per
                // path.
                TransportationAnalystResultNative.jni_GetEdgeCounts(getHandle(), counts);
                for (int i = 0; i < count; i++)
                {
                    edges[i] = new int[counts[i]];
                }
                TransportationAnalystResultNative.jni_GetEdges(getHandle(), edges);
            }
            else
            {
            	int[] counts = {0, 0};
                edges = (int[][]) Array.newInstance(int.class, counts);
            }
        }

        return edges;
	}

	/**
	 * 获取正确顺序的中途点 ID 集合。
	 */
	public int[][] getStopIndexes() {
		if ( getHandle() == 0 ) {
			String message = ResourceMessages.getMessage("getStops()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if ( stopIndexes == null ) {
			int count = TransportationAnalystResultNative.jni_GetStopCount(getHandle());
			if ( count > 0 ) {
				stopIndexes = new int[count][];
				int[] counts = new int[count];
				// Uses the same two-pass sizing, with one inner array of stop indexes per path.
				TransportationAnalystResultNative.jni_GetStopCounts(getHandle(), counts);
                for (int i = 0; i < count; i++)
                {
                    stopIndexes[i] = new int[counts[i]];
                }
                TransportationAnalystResultNative.jni_GetStops(getHandle(), stopIndexes);
			}
			else
			{
				int[] counts = {0, 0};
				stopIndexes = (int[][]) Array.newInstance(int.class, counts);
			}
		}
		
		return stopIndexes;
	}

	/**
	 * 获取中途点的权值集合。
	 */
	public double[][] getStopWeights() {
		if ( getHandle() == 0 ) {
			String message = ResourceMessages.getMessage("getStopWeights()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if( stopWeights == null ) {
			stopWeights = TransportationAnalystResultNative.jni_GetStopWeights(getHandle());
		}
		
		return stopWeights;
	}

	/**
	 * 获取交通网络分析结果行驶路线。 
	 */
	public PathGuide[] getPathGuides() {
		if ( getHandle() == 0 ) {
			String message = ResourceMessages.getMessage("getPathGuides()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if (pathGuides == null) {
            int count = TransportationAnalystResultNative.jni_GetPathGuideCount(getHandle());
            if (count > 0)
            {
                long[] handles = new long[count];
                TransportationAnalystResultNative.jni_GetPathGuideHandles(getHandle(), handles);
                pathGuides = new PathGuide[count];
                for (int i = 0; i < count; i++)
                {
                    // Each handle is wrapped in a PathGuide as returned, so the array length
                    // always equals the engine's count.
                    pathGuides[i] = new PathGuide(handles[i]);
                }
            }
            else
            {
                pathGuides = new PathGuide[0];
            }
        }
        return pathGuides;
	}

	/**
	 * 获取交通网络分析结果权值。
	 */
	public double[] getWeights() {
		if ( getHandle() == 0 ) {
			String message = ResourceMessages.getMessage("getWeights()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if ( weights == null ) {
			int count = TransportationAnalystResultNative.jni_GetWeightCount(getHandle());
			if ( count > 0 ) {
				weights = new double[count];
                // The array is sized from jni_GetWeightCount before the native call fills it, one
                // value per entry.
                TransportationAnalystResultNative.jni_GetWeights(getHandle(), weights);
			}
			else
			{
				weights = new double[0];    
			}
		}
        return weights;
	}

}
