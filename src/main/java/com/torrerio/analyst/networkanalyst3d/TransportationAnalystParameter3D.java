package com.torrerio.analyst.networkanalyst3d;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point3Ds;

/**
 * <p>
 * 交通网络分析参数设置类。该类用于设置在进行交通网络分析时所需的基本参数信息，<br>
 * 包括指定特定参与网络分析的节点ID集合或指定特定的空间点集、选择用于网络分析的权值名、<br>
 * 设置网络分析中的阻止结点和阻止弧段ID集合、设置要返回的网络分析结果对象内部的特定属性值等。<br>
 * <br>
 * </p>
 * <p>
 * 参数值保存在 Java 端，在获取句柄时才写入本地对象。
 * </p>
 */
public class TransportationAnalystParameter3D extends InternalHandleDisposable {
	private int[] nodes = null;
	private Point3Ds points = null;
	private String weightName = "";
	private int[] barrierNodes = null;
	private int[] barrierEdges = null;
	private Point3Ds barrierPoints = null;
	private String turnWeightField = "";
	private boolean routesReturn = false;
	private boolean nodesReturn = false;
	private boolean edgesReturn = false;
	private boolean pathGuidesReturn = false;
	private boolean stopIndexesReturn = false;

	/**
	 * <p>
	 * 构造函数，构造一个TransportationAnalystParameter3D对象。所有返回结果标志位默认均为 false。
	 * </p>
	 */
	public TransportationAnalystParameter3D() {
		// The handle must exist before reset(), since reset() only touches the native object when
		// the handle is non-zero.
		this.setHandle(TransportationAnalystParameter3DNative.jni_New(), true);
		this.reset();
	}

	/**
	 * <p>
	 * 以一个已有的交通网络分析参数设置类对象为模板，构造一个新的 TransportationAnalystParameter3D
	 * 对象。
	 * </p>
	 * 
	 * @param value
	 *            用于创建一个新的 TransportationAnalystParameter3D
	 *            对象的交通网络分析参数设置类对象
	 */
	public TransportationAnalystParameter3D(TransportationAnalystParameter3D value) {
		if (value == null) {
			String message = ResourceMessages.getMessage("transportationAnalystParameter", "Global_ArgumentNull",
					"networkanalyst3d_resources");
			throw new NullPointerException(message);
		}
		this.setHandle(TransportationAnalystParameter3DNative.jni_New(), true);
		this.reset();
		// The setters below copy arrays and point sets, so the new object shares no mutable state
		// with value.
		this.copyFrom(value);
	}

	/**
	 * Clears only the native object; the Java-side fields keep their values and are written again
	 * on the next getHandle().
	 */
	void reset() {
		long handle = super.getHandle();
		if (handle != 0) {
			TransportationAnalystParameter3DNative.jni_Reset(handle);
		}
	}

	/**
	 * A null value is ignored and leaves this object unchanged. The order matters: setPoints
	 * clears nodes when value has a non-empty point set, so a source holding both keeps only its
	 * points.
	 */
	void copyFrom(TransportationAnalystParameter3D value) {
		if (value != null) {
			this.setNodes(value.getNodes());
			this.setPoints(value.getPoints());
			this.setWeightName(value.getWeightName());
			this.setBarrierNodes(value.getBarrierNodes());
			this.setBarrierEdges(value.getBarrierEdges());
			this.setBarrierPoints(value.getBarrierPoints());
			this.setTurnWeightField(value.getTurnWeightField());
			this.setNodesReturn(value.isNodesReturn());
			this.setEdgesReturn(value.isEdgesReturn());
			this.setPathGuidesReturn(value.isPathGuidesReturn());
			this.setRoutesReturn(value.isRoutesReturn());
			this.setStopIndexesReturn(value.isStopIndexesReturn());
		}
	}

	/**
	 * <p>
	 * 返回该交通网络分析参数设置类对象的句柄，主要供系统访问使用。返回前会把当前参数写入本地对象。
	 * </p>
	 * 
	 * @return 一个 64 位整型数，该交通网络分析参数设置类对象的句柄。
	 */
	@Override
	public long getHandle() {
		// Every call pushes the Java-side parameters into the native object, so it costs a full
		// copy each time and is the only place where the setters reach native code.
		long handle = super.getHandle();
		if (handle != 0) {
			TransportationAnalystParameter3DNative.jni_SetIsRoutesReturn(handle, this.routesReturn);
			TransportationAnalystParameter3DNative.jni_SetIsNodesReturn(handle, this.nodesReturn);
			TransportationAnalystParameter3DNative.jni_SetIsEdgesReturn(handle, this.edgesReturn);
			TransportationAnalystParameter3DNative.jni_SetIsPathGuidesReturn(handle, this.pathGuidesReturn);
			TransportationAnalystParameter3DNative.jni_SetIsStopsReturn(handle, this.stopIndexesReturn);

			// An empty or null node list is sent as an empty array, so any earlier native node
			// list is cleared, as with barrier nodes and edges.
			if (this.nodes != null && this.nodes.length != 0) {
				TransportationAnalystParameter3DNative.jni_SetNodes(handle, this.nodes);
			} else {
				TransportationAnalystParameter3DNative.jni_SetNodes(handle, new int[0]);
			}

			// Points are split into three parallel coordinate arrays of equal length. Two points
			// (1,2,3) and (4,5,6) give x={1,4}, y={2,5}, z={3,6}.
			if (this.points != null && this.points.getCount() != 0) {
				int count = this.points.getCount();
				double[] x = new double[count];
				double[] y = new double[count];
				double[] z = new double[count];
				for (int i = 0; i < count; i++) {
					x[i] = this.points.getItem(i).getX();
					y[i] = this.points.getItem(i).getY();
					z[i] = this.points.getItem(i).getZ();
				}
				TransportationAnalystParameter3DNative.jni_SetPoints(handle, x, y, z);
			}
			TransportationAnalystParameter3DNative.jni_SetWeightName(handle, this.weightName);

			// Sending an empty array when the field is null clears any barriers left on the native
			// object by an earlier call.
			if (this.barrierNodes != null) {
				TransportationAnalystParameter3DNative.jni_SetBarrierNodes(handle, this.barrierNodes);
			} else {
				TransportationAnalystParameter3DNative.jni_SetBarrierNodes(handle, new int[0]);
			}

			if (this.barrierEdges != null) {
				TransportationAnalystParameter3DNative.jni_SetBarrierEdges(handle, this.barrierEdges);
			} else {
				TransportationAnalystParameter3DNative.jni_SetBarrierEdges(handle, new int[0]);
			}

			// Barrier points, like barrier nodes and edges, are sent as empty arrays when null or
			// empty, so earlier native barrier points are cleared.
			if (this.barrierPoints != null && this.barrierPoints.getCount() != 0) {
				int count = this.barrierPoints.getCount();
				double[] x = new double[count];
				double[] y = new double[count];
				double[] z = new double[count];
				for (int i = 0; i < count; i++) {
					x[i] = this.barrierPoints.getItem(i).getX();
					y[i] = this.barrierPoints.getItem(i).getY();
					z[i] = this.barrierPoints.getItem(i).getZ();
				}
				TransportationAnalystParameter3DNative.jni_SetBarrierPoints(handle, x, y, z);
			} else {
				TransportationAnalystParameter3DNative.jni_SetBarrierPoints(handle, new double[0], new double[0],
						new double[0]);
			}

			TransportationAnalystParameter3DNative.jni_SetTurnWeightField(handle, this.turnWeightField);
		}
		return handle;
	}

	/**
	 * <p>
	 * 释放交通网络分析参数设置类对象。系统将返回内存空间。
	 * </p>
	 */
	@Override
	public void dispose() {
		// A zero handle means the object is already disposed, so a second call does nothing.
		if (super.getHandle() != 0) {
			TransportationAnalystParameter3DNative.jni_Delete(super.getHandle());
			this.setHandle(0);
		}
	}

	/**
	 * <p>
	 * 获取是否返回网络分析结果的路由信息。默认为 false。
	 * </p>
	 * 
	 * @return 是否返回网络分析结果路由信息的布尔型值
	 */
	public boolean isRoutesReturn() {
		return this.routesReturn;
	}

	/**
	 * <p>
	 * 设置是否返回网络分析结果的路由信息。
	 * </p>
	 * 
	 * @param routesReturn
	 *            用于设置是否返回网络分析结果路由信息的布尔型值
	 */
	public void setRoutesReturn(boolean routesReturn) {
		this.routesReturn = routesReturn;
	}

	/**
	 * <p>
	 * 获取是否返回网络分析结果中各节点的ID信息。默认为 false。
	 * </p>
	 * 
	 * @return 是否返回网络分析结果各节点的ID的布尔型值
	 */
	public boolean isNodesReturn() {
		return this.nodesReturn;
	}

	/**
	 * <p>
	 * 设置是否返回网络分析结果中各节点的ID信息。
	 * </p>
	 * 
	 * @param nodesReturn
	 *            用于设置是否返回网络分析结果各节点的ID的布尔型值
	 */
	public void setNodesReturn(boolean nodesReturn) {
		this.nodesReturn = nodesReturn;
	}

	/**
	 * <p>
	 * 获取是否返回网络分析结果中各弧段ID信息。默认为 false。
	 * </p>
	 * 
	 * @return 是否返回网络分析结果各弧段的ID的布尔型值
	 */
	public boolean isEdgesReturn() {
		return this.edgesReturn;
	}

	/**
	 * <p>
	 * 设置是否返回网络分析结果中各弧段ID信息。
	 * </p>
	 * 
	 * @param edgesReturn
	 *            用于设置是否返回网络分析结果各弧段的ID的布尔型值
	 */
	public void setEdgesReturn(boolean edgesReturn) {
		this.edgesReturn = edgesReturn;
	}

	/**
	 * <p>
	 * 获取是否返回网络分析结果中路径导引信息。
	 * </p>
	 * 
	 * @return 是否返回路径导引信息的布尔型值
	 */
	private boolean isPathGuidesReturn() {
		return this.pathGuidesReturn;
	}

	/**
	 * <p>
	 * 设置是否返回网络分析结果中路径导引信息。
	 * </p>
	 * 
	 * @param pathGuidesReturn
	 *            用于设置是否返回路径导引信息的布尔型值
	 */
	private void setPathGuidesReturn(boolean pathGuidesReturn) {
		this.pathGuidesReturn = pathGuidesReturn;
	}

	/**
	 * <p>
	 * 获取是否返回途经点索引信息。
	 * </p>
	 * 
	 * @return 是否返回途经点索引信息的布尔型值
	 */
	public boolean isStopIndexesReturn() {
		return this.stopIndexesReturn;
	}

	/**
	 * <p>
	 * 设置是否返回途经点索引信息。
	 * </p>
	 * 
	 * @param stopIndexesReturn
	 *            用于设置是否返回途经点索引信息的布尔型值
	 */
	public void setStopIndexesReturn(boolean stopIndexesReturn) {
		this.stopIndexesReturn = stopIndexesReturn;
	}

	/**
	 * <p>
	 * 获取参与网络分析的节点ID序列。返回结果是数组的复制值。
	 * </p>
	 * 
	 * @return 包含用于设置参与网络分析的节点ID索引的整型数组。
	 */
	public int[] getNodes() {
		return this.nodes != null ? this.nodes.clone() : null;
	}

	/**
	 * <p>
	 * 设置参与网络分析的节点ID索引。<br>
	 * 设置非空的节点序列时，会清除已设置的点集合。
	 * </p>
	 * 
	 * @param value
	 *            包含用于设置参与网络分析的节点ID索引的整型数组
	 */
	public void setNodes(int[] value) {
		// A null value clears the nodes but leaves the points untouched.
		if (value == null) {
			this.nodes = null;
		} else {
			int length = value.length;
			this.nodes = new int[length];
			for (int i = 0; i < length; i++) {
				this.nodes[i] = value[i];
			}
			// Nodes and points are mutually exclusive: a non-empty node list discards the points,
			// while an empty array keeps them.
			if (length > 0) {
				this.points = null;
			}
		}
	}

	/**
	 * <p>
	 * 获取参与网络分析的指定的空间点集合。<br>
	 * <br>
	 * 返回结果是 Point3Ds 的复制值。<br>
	 * </p>
	 * 
	 * @return point3d数组对象。
	 */
	public Point3Ds getPoints() {
		return this.points != null ? this.points.clone() : null;
	}

	/**
	 * <p>
	 * 设置参与网络分析的点集合。<br>
	 * 设置非空的点集合时，会清除已设置的节点序列。
	 * </p>
	 * 
	 * @param value
	 *            包含用于设置参与网络分析的点信息的 Point3Ds 对象
	 */
	public void setPoints(Point3Ds value) {
		if (value == null) {
			this.points = null;
		} else {
			// The internal Point3Ds is reused and refilled, so the caller's object is never held.
			if (this.points == null) {
				this.points = new Point3Ds();
			}
			this.points.clear();
			this.points.addRange(value.toArray());

			// A non-empty point set discards the nodes; an empty one keeps them.
			if (value.getCount() > 0) {
				this.nodes = null;
			}
		}
	}

	/**
	 * <p>
	 * 获取当前进行交通网络分析时所采用的权值字段名称。
	 * </p>
	 * 
	 * @return String 类型的字段名称。
	 */
	public String getWeightName() {
		return this.weightName;
	}

	/**
	 * <p>
	 * 设置当前进行交通网络分析时所采用的权值字段名称。
	 * </p>
	 * 
	 * @param value
	 *            用于设置当前进行交通网络分析时所采用的权值字段名称的字符串
	 */
	public void setWeightName(String value) {
		// Null is stored as given, and getHandle() passes it to native code.
		this.weightName = value;
	}

	/**
	 * <p>
	 * 获取在交通网络分析中所设置的阻止节点ID序列。
	 * </p>
	 * 
	 * @return 一个包含表征阻止节点ID序列的整型数组
	 */
	public int[] getBarrierNodes() {
		return this.barrierNodes != null ? this.barrierNodes.clone() : null;
	}

	/**
	 * <p>
	 * 设置在交通网络分析中所设置的阻止节点ID序列。
	 * </p>
	 * 
	 * @param barrierNodes
	 *            包含用于设置阻止节点ID序列的整型数组
	 */
	public void setBarrierNodes(int[] barrierNodes) {
		if (barrierNodes == null) {
			this.barrierNodes = null;
		} else {
			int length = barrierNodes.length;
			this.barrierNodes = new int[length];
			for (int i = 0; i < length; i++) {
				this.barrierNodes[i] = barrierNodes[i];
			}
		}
	}

	/**
	 * <p>
	 * 获取阻止弧段ID序列。
	 * </p>
	 * 
	 * @return 一个包含阻止弧段ID序列的整型数组
	 */
	public int[] getBarrierEdges() {
		return this.barrierEdges != null ? this.barrierEdges.clone() : null;
	}

	/**
	 * <p>
	 * 获取阻碍点集合。返回结果是 Point3Ds 的复制值。
	 * </p>
	 * 
	 * @return 返回阻碍点集合
	 */
	public Point3Ds getBarrierPoints() {
		return this.barrierPoints != null ? this.barrierPoints.clone() : null;
	}

	/**
	 * <p>
	 * 设置阻碍点集合。
	 * </p>
	 * 
	 * @param value
	 *            要设置的阻碍点集合。
	 */
	public void setBarrierPoints(Point3Ds value) {
		if (value == null) {
			this.barrierPoints = null;
		} else {
			if (this.barrierPoints == null) {
				this.barrierPoints = new Point3Ds();
			}
			this.barrierPoints.clear();
			this.barrierPoints.addRange(value.toArray());
		}
	}

	/**
	 * <p>
	 * 设置阻止弧段ID序列。
	 * </p>
	 * 
	 * @param barrierEdges
	 *            包含用于设置阻止弧段ID序列的整型数组
	 */
	public void setBarrierEdges(int[] barrierEdges) {
		if (barrierEdges == null) {
			this.barrierEdges = null;
		} else {
			int length = barrierEdges.length;
			this.barrierEdges = new int[length];
			for (int i = 0; i < length; i++) {
				this.barrierEdges[i] = barrierEdges[i];
			}
		}
	}

	/**
	 * <p>
	 * 获取转向阻力信息表中某一个字段的名字。
	 * </p>
	 * 
	 * @return 该参数的字符串表达
	 */
	protected String getTurnWeightField() {
		return this.turnWeightField;
	}

	/**
	 * <p>
	 * 设置转向阻力信息表中某一个字段的名字。
	 * </p>
	 * 
	 * @param turnWeightField
	 *            转向阻力表中的某一个字段名。
	 */
	protected void setTurnWeightField(String turnWeightField) {
		this.turnWeightField = turnWeightField;
	}
}
