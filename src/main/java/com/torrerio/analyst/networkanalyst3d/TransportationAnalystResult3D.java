/*
 * Wraps a native analysis result and reads each kind of output (routes, node, edge and stop-index
 * rows, weights and stop weights) on first request, caching it in a field. Each getter checks the
 * handle first. On a null cache it asks native code for counts, sizes Java arrays and lets native
 * code fill them, and later calls return the cached object. Routes wrap handles inside the
 * result's native memory, so they are marked non-disposable and are cleared when the result is
 * disposed.
 */
package com.torrerio.analyst.networkanalyst3d;

import com.torrerio.data.GeoLine3D;
import com.torrerio.data.InternalHandleDisposable;

/**
 * <p>
 * 交通网络分析结果类。交通网络分析结果类存储了交通网络分析过程中所产生的包括路由、节点序列、弧段顺序和途经点索引，以及其他信息等相关内容。<br>
 * 各项结果在首次获取时从本地对象读取并缓存。<br>
 * </p>
 * <p>
 * 路由(routes)是分析得到的三维线对象。 节点(Nodes)为网络分析过程中所经过的所有节点的ID。 弧段(Edges)为网络分析过程中经过的所有弧段的ID。
 * </p>
 */
public class TransportationAnalystResult3D extends com.torrerio.data.InternalHandleDisposable {
	/**
	 * Null until getRoutes first runs. After that it is non-null, possibly empty, and holds null
	 * for any zero route handle.
	 */
	private GeoLine3D[] routes = null;

	private int[][] nodes = null;
	private int[][] edges = null;
	private int[][] stopIndexes = null;
	private double[] weights = null;
	private double[][] stopWeights = null;

	/**
	 * Package-private, so results come only from code in this package that wraps an existing
	 * native handle.
	 */
	TransportationAnalystResult3D(long handle) {
		this.setHandle(handle, true);
	}

	/**
	 * <p>
	 * 释放交通网络分析结果对象。系统将返回内存空间。
	 * </p>
	 */
	@Override
	public void dispose() {
		// Cached arrays and routes stay referenced after dispose, but every getter throws once the
		// handle is zero. The routes live in the result's native memory, so their handles go with
		// it.
		if (this.getHandle() != 0) {
			TransportationAnalystResult3DNative.jni_Delete(this.getHandle());
			this.setHandle(0);
			// Each cached route's handle is set to zero after the native delete, so no route keeps
			// pointing into freed memory. Null entries left by zero handles are skipped.
			for (int i = 0; this.routes != null && i < this.routes.length; i++) {
				if (this.routes[i] != null) {
					setHandle(this.routes[i], 0);
				}
			}
		}
	}

	/**
	 * <p>
	 * 获取完整的路由信息。该属性返回的信息是当前分析结果中的路由信息。
	 * </p>
	 * 
	 * @return 返回 GeoLine3D 数组。
	 */
	public GeoLine3D[] getRoutes() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages.getMessage("getRoutes()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}
		if (this.routes == null) {
			int routeCount = TransportationAnalystResult3DNative.jni_GetRouteCount(this.getHandle());
			if (routeCount > 0) {
				long[] routesHandle = new long[routeCount];
				TransportationAnalystResult3DNative.jni_GetRouteHandles(this.getHandle(), routesHandle);

				this.routes = new GeoLine3D[routeCount];
				for (int i = 0; i < routeCount; i++) {
					if (routesHandle[i] != 0) {
						this.routes[i] = (GeoLine3D) NativeObjectFactory.create(routesHandle[i]);
						// Marked non-disposable because the route's memory belongs to the result,
						// which frees it in its own dispose.
						InternalHandleDisposable.setIsDisposable(this.routes[i], false);
					}
				}
			} else {
				// An empty array, not null, marks the cache as filled, so a result with no routes
				// does not query native code again.
				this.routes = new GeoLine3D[0];
			}
		}
		return this.routes;
	}

	/**
	 * <p>
	 * 获取交通网络分析所经过的网络节点ID号列表。
	 * </p>
	 * 
	 * @return 返回节点ID号列表。
	 */
	public int[][] getNodes() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages
					.getMessage("getNodes()", "Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (this.nodes == null) {
			int nodesCount = TransportationAnalystResult3DNative.jni_GetNodeCount(this.getHandle());
			// Nodes come in rows. Native code reports the row count, then each row's length, and
			// the jagged array must be sized before jni_GetNodes fills it. For example, a count of
			// 2 with row sizes {3, 5} gives rows of length 3 and 5.
			if (nodesCount > 0) {
				this.nodes = new int[nodesCount][];
				int[] rowSize = new int[nodesCount];
				TransportationAnalystResult3DNative.jni_GetNodeCounts(this.getHandle(), rowSize);

				for (int i = 0; i < nodesCount; i++) {
					this.nodes[i] = new int[rowSize[i]];
				}
				TransportationAnalystResult3DNative.jni_GetNodes(this.getHandle(), this.nodes);
			} else {
				this.nodes = new int[0][0];
			}
		}

		// The cached array itself is returned, not a copy, so a caller's changes show in later
		// calls.
		return this.nodes;
	}

	/**
	 * <p>
	 * 获取交通网络分析所经过的网络弧段ID号列表。
	 * </p>
	 * 
	 * @return 返回弧段ID号列表。
	 */
	public int[][] getEdges() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages
					.getMessage("getEdges()", "Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (this.edges == null) {
			int edgesCount = TransportationAnalystResult3DNative.jni_GetEdgeCount(this.getHandle());

			// Uses the same two-step sizing as getNodes, with one row of edge IDs per row the
			// native side reports.
			if (edgesCount > 0) {
				this.edges = new int[edgesCount][];
				int[] rowSize = new int[edgesCount];
				TransportationAnalystResult3DNative.jni_GetEdgeCounts(this.getHandle(), rowSize);
				for (int i = 0; i < edgesCount; i++) {
					this.edges[i] = new int[rowSize[i]];
				}

				TransportationAnalystResult3DNative.jni_GetEdges(this.getHandle(), this.edges);
			} else {
				this.edges = new int[0][0];
			}
		}
		return this.edges;
	}

	/**
	 * <p>
	 * 获取参与交通网络分析后，途经点的索引列表信息。
	 * </p>
	 * 
	 * @return 一个用于记录途经点索引的二维数组。
	 */
	public int[][] getStopIndexes() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages
					.getMessage("getStops()", "Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (this.stopIndexes == null) {
			int stopCount = TransportationAnalystResult3DNative.jni_GetStopCount(this.getHandle());
			// Rows are sized from jni_GetStopCounts before jni_GetStops fills them, as for nodes
			// and edges.
			if (stopCount > 0) {
				this.stopIndexes = new int[stopCount][];
				int[] rowSize = new int[stopCount];
				TransportationAnalystResult3DNative.jni_GetStopCounts(this.getHandle(), rowSize);
				for (int i = 0; i < stopCount; i++) {
					this.stopIndexes[i] = new int[rowSize[i]];
				}

				TransportationAnalystResult3DNative.jni_GetStops(this.getHandle(), this.stopIndexes);
			} else {
				this.stopIndexes = new int[0][0];
			}
		}
		return this.stopIndexes;
	}

	/**
	 * <p>
	 * 获取途经点的权值信息。
	 * </p>
	 * 
	 * @return 返回double型二维数组。
	 */
	public double[][] getStopWeights() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages.getMessage("getStopWeights()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}
		if (this.stopWeights == null) {
			// Unlike the other getters, native code allocates and returns the whole array. If it
			// returns null, the cache stays null and the next call asks again.
			this.stopWeights = TransportationAnalystResult3DNative.jni_GetStopWeights(this.getHandle());
		}
		return this.stopWeights;
	}

	/**
	 * <p>
	 * 获取交通网络分析结果的权值信息。
	 * </p>
	 * 
	 * @return 一个用于包含权值信息的一维数组。
	 */
	public double[] getWeights() {
		if (this.getHandle() == 0) {
			String message = ResourceMessages.getMessage("getWeights()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (this.weights == null) {
			int weightsCount = TransportationAnalystResult3DNative.jni_GetWeightCount(this.getHandle());
			// Weights are a flat array sized from jni_GetWeightCount and filled in place. A zero
			// or negative count yields an empty array.
			if (weightsCount > 0) {
				this.weights = new double[weightsCount];
				TransportationAnalystResult3DNative.jni_GetWeights(this.getHandle(), this.weights);
			} else {
				this.weights = new double[0];
			}
		}
		return this.weights;
	}

}
