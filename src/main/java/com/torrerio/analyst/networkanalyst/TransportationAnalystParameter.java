/*
 * Holds the settings for a transportation network analysis in Java fields and mirrors them into a
 * native engine object whose handle the constructors create. Setters only change the Java fields.
 * Nothing reaches the engine until getHandle is called, and every call pushes all flags, the
 * stops, the weight and turn fields and the barriers to the native object. Stops are given either
 * as node IDs or as coordinate points, and a non-empty value for one clears the other. dispose
 * deletes the native object and zeroes the handle, after which getHandle returns 0 without pushing
 * anything.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.Point2Ds;

/**
 * <p>
 * 交通网络分析参数设置(Network Analyst Transportation Route Parameter)
 * </p>
 * <p>
 * 该类用于表示交通网络分析的参数设置。
 * </p>
 */
public class TransportationAnalystParameter extends DisposableHelper {
    /**
     * Stop node IDs. They are nulled whenever a non-empty point set is assigned, and setNodes
     * nulls points when non-empty, so at most one of nodes and points is non-empty.
     */
    private int[] nodes = null;
    private Point2Ds points = null;
    /**
     * Name of the cost field. It is empty by default and is sent to the engine on every getHandle
     * call, even when empty.
     */
    private String weightName = "";
    /**
     * Unlike getNodes, the barrier getters return null when unset, so copyFrom passes null through
     * and the copy also has no barriers.
     */
    private int[] barrierNodes = null;
    private int[] barrierEdges = null;
    private Point2Ds barrierPoints = null;
    private String turnWeightField = "";
    /**
     * All result flags start false and are pushed to the engine on every getHandle call, whatever
     * else is set.
     */
    private boolean routesReturn = false;
    private boolean nodesReturn = false;
    private boolean edgesReturn = false;
    private boolean pathGuidesReturn = false;
    private boolean stopIndexesReturn = false;

    /**
     * TransportationAnalystParameter的构造函数
     */
    public TransportationAnalystParameter() {
        // The native object is created first, so that reset and later getHandle calls have a
        // non-zero handle to work on.
        setHandle(TransportationAnalystParameterNative.jni_New(), true);
        // Only the engine object is reset. The Java fields keep their initial values, and those
        // are what getHandle will push.
        reset();
    }

    /**
     * 拷贝构造函数。
     *
     * @param parameter 要复制设置的参数对象，为null时只创建默认参数。
     */
    public TransportationAnalystParameter(TransportationAnalystParameter parameter) {
        setHandle(TransportationAnalystParameterNative.jni_New(), true);
        reset();
        // A null source makes copyFrom do nothing, which leaves the defaults in place.
        copyFrom(parameter);
    }

    /**
     * Resets only the native object, and only while a handle exists, so a call after dispose is
     * ignored.
     */
    void reset() {
        long handle = super.getHandle();
        if (handle != 0) {
            TransportationAnalystParameterNative.jni_Reset(handle);
        }
    }

    /**
     * Copies through the public getters and setters, so every array is duplicated. If the source
     * uses points, getNodes returns an empty array, setNodes stores it without touching points,
     * and then setPoints with a non-empty set nulls nodes. If the source uses nodes, getPoints
     * returns null, and setPoints(null) leaves the copied nodes intact.
     */
    void copyFrom(TransportationAnalystParameter parameter) {
        if (parameter != null) {
            this.setNodes(parameter.getNodes());
            this.setPoints(parameter.getPoints());
            this.setWeightName(parameter.getWeightName());
            this.setBarrierNodes(parameter.getBarrierNodes());
            this.setBarrierEdges(parameter.getBarrierEdges());
            this.setBarrierPoints(parameter.getBarrierPoints());
            this.setTurnWeightField(parameter.getTurnWeightField());

            // The flags are plain values and can be copied in any order.
            this.setNodesReturn(parameter.isNodesReturn());
            this.setEdgesReturn(parameter.isEdgesReturn());
            this.setPathGuidesReturn(parameter.isPathGuidesReturn());
            this.setRoutesReturn(parameter.isRoutesReturn());
            this.setStopIndexesReturn(parameter.isStopIndexesReturn());
        }
    }

    /**
     * 将当前的参数设置写入引擎中的对象，并返回该对象的句柄。
     *
     * @return 引擎中对象的句柄，返回0表示该对象不存在。
     */
    @Override
    public long getHandle() {
        // Reads the raw handle through super.getHandle. Calling this.getHandle here would recurse
        // into this same method.
        long handle = super.getHandle();
        if (handle != 0) {
            TransportationAnalystParameterNative.jni_SetIsRoutesReturn(handle, routesReturn);
            TransportationAnalystParameterNative.jni_SetIsNodesReturn(handle, nodesReturn);
            TransportationAnalystParameterNative.jni_SetIsEdgesReturn(handle, edgesReturn);
            TransportationAnalystParameterNative.jni_SetIsPathGuidesReturn(handle, pathGuidesReturn);
            TransportationAnalystParameterNative.jni_SetIsStopsReturn(handle, stopIndexesReturn);

            // Node IDs are sent only when there is at least one. A null or empty array makes this
            // call leave the engine's stop nodes untouched.
            if (this.nodes != null && this.nodes.length != 0) {
                TransportationAnalystParameterNative.jni_SetNodes(handle, nodes);
            }

            if (this.points != null && this.points.getCount() != 0) {
                // Points are flattened into parallel coordinate arrays. For points (1,2) and
                // (3,4), xs is {1,3} and ys is {2,4}.
                double[] xs = new double[this.points.getCount()];
                double[] ys = new double[this.points.getCount()];

                for (int i = 0; i < this.points.getCount(); i++) {
                    xs[i] = this.points.getItem(i).getX();
                    ys[i] = this.points.getItem(i).getY();
                }
                TransportationAnalystParameterNative.jni_SetPoints(handle, xs, ys);
            }

            TransportationAnalystParameterNative.jni_SetWeightName(handle, this.weightName);


            // 障碍点、障碍边设置成null，相当于移除所有
            if (barrierNodes != null) {
                TransportationAnalystParameterNative.jni_SetBarrierNodes(handle, barrierNodes);
            } else {
                TransportationAnalystParameterNative.jni_SetBarrierNodes(handle, new int[0]);
            }
            if (barrierEdges != null) {
                TransportationAnalystParameterNative.jni_SetBarrierEdges(handle, barrierEdges);
            } else {
                TransportationAnalystParameterNative.jni_SetBarrierEdges(handle, new int[0]);
            }

            // Like barrier nodes and edges, an empty or null barrier point set is sent as empty
            // arrays, so clearing barrier points in Java also clears them in the engine.
            if (this.barrierPoints != null && this.barrierPoints.getCount() != 0) {
                double[] xs = new double[this.barrierPoints.getCount()];
                double[] ys = new double[this.barrierPoints.getCount()];

                for (int i = 0; i < this.barrierPoints.getCount(); i++) {
                    xs[i] = this.barrierPoints.getItem(i).getX();
                    ys[i] = this.barrierPoints.getItem(i).getY();
                }
                TransportationAnalystParameterNative.jni_SetBarrierPoints(handle, xs, ys);
            } else {
                TransportationAnalystParameterNative.jni_SetBarrierPoints(handle, new double[0], new double[0]);
            }
            TransportationAnalystParameterNative.jni_SetTurnWeightField(handle, this.turnWeightField);

        }
        return handle;
    }

    /**
     * 销毁交通分析参数设置的实例，释放资源。
     */
    @Override
    public void dispose() {
        long handle = super.getHandle();
        if (handle != 0) {
            // Setting the handle to 0 after deletion makes a second dispose, and any later
            // getHandle call, skip the native calls.
            TransportationAnalystParameterNative.jni_Delete(super.getHandle());
            this.setHandle(0);
        }
    }

    /**
     * 获取是否要获取路径结果。
     *
     * @return 路径是否要返回，true表示返回路径，false表示不返回路径。
     */
    public boolean isRoutesReturn() {
        return this.routesReturn;
    }

    /**
     * 设置是否要获取路径结果。
     *
     * @param returnRoutes 路径是否要返回，true表示返回路径，false表示不返回路径。
     */
    public void setRoutesReturn(boolean returnRoutes) {
        this.routesReturn = returnRoutes;
    }

    /**
     * 获取是否要获取节点结果。
     *
     * @return 节点是否要返回，true表示返回节点，false表示不返回节点。
     */
    public boolean isNodesReturn() {
        return this.nodesReturn;
    }

    /**
     * 设置是否要获取节点结果。
     *
     * @param returnNodes 节点是否要返回，true表示返回节点，false表示不返回节点。
     */
    public void setNodesReturn(boolean returnNodes) {
        this.nodesReturn = returnNodes;
    }

    /**
     * 获取是否要获取弧段结果。
     *
     * @return 弧段是否要返回，true表示返回弧段，false表示不返回弧段。
     */
    public boolean isEdgesReturn() {
        return this.edgesReturn;
    }

    /**
     * 设置是否要获取弧段结果。
     *
     * @param returnEdges 弧段是否要返回，true表示返回弧段，false表示不返回弧段。
     */
    public void setEdgesReturn(boolean returnEdges) {
        this.edgesReturn = returnEdges;
    }

    /**
     * 获取是否要获取行驶路线结果。
     *
     * @return 行驶路线是否要返回，true表示返回行驶路线，false表示不返回行驶路线。
     */
    public boolean isPathGuidesReturn() {
        return this.pathGuidesReturn;
    }

    /**
     * 设置是否要获取行驶路线结果。
     *
     * @param returnPathGuides 行驶路线是否要返回，true表示返回行驶路线，false表示不返回行驶路线。
     */
    public void setPathGuidesReturn(boolean returnPathGuides) {
        this.pathGuidesReturn = returnPathGuides;
    }

    /**
     * 返回结果中是否需要包含正确顺序的中途点ID。
     *
     * @return 结果中是否需要包含正确顺序的中途点ID。true表示需要，false表示不需要。
     */
    public boolean isStopIndexesReturn() {
        return this.stopIndexesReturn;
    }

    /**
     * 设置结果中是否需要包含正确顺序的中途点ID。
     *
     * @param returnStopIndexes 结果中是否需要包含正确顺序的中途点ID。true表示需要，false表示不需要。
     */
    public void setStopIndexesReturn(boolean returnStopIndexes) {
        this.stopIndexesReturn = returnStopIndexes;
    }

    /**
     * 获取节点 ID 数组。
     *
     * @return 节点 ID 数组的副本，未设置时返回空数组。
     */
    public int[] getNodes() {
        // An unset node array reads back as an empty array, whereas the barrier getters return
        // null.
        if (null != this.nodes) {
            return nodes.clone();
        }
        return new int[0];
    }

    /**
     * 设置节点 ID 数组。数组不为空时，已设置的站点集合将被清除。
     *
     * @param value 节点 ID 组成的数组。
     */
    public void setNodes(int[] value) {
        // Null clears the nodes. Unlike a non-empty array, it leaves points alone.
        if (value == null) {
            this.nodes = null;
            return;
        }

        // The copy is made element by element, so later changes to the caller's array do not
        // affect this object.
        int length = value.length;
        this.nodes = new int[length];

        for (int i = 0; i < length; i++) {
            this.nodes[i] = value[i];
        }

        // 节点数组不空时，清除站点集合
        if (length > 0) {
            this.points = null;
        }
    }

    /**
     * 获取指定的站点集合。
     *
     * @return 站点集合的副本，未设置时返回null。
     */
    public Point2Ds getPoints() {
        if (null != this.points) {
            return this.points.clone();
        }

        return null;
    }

    /**
     * 设置站点集合。集合不为空时，已设置的节点数组将被清除。
     *
     * @param value 指定的站点集合。
     */
    public void setPoints(Point2Ds value) {
        if (value == null) {
            this.points = null;
            return;
        }

        // The existing point set is reused and cleared rather than replaced, and its contents are
        // rebuilt from the elements of value.
        if (this.points == null) {
            this.points = new Point2Ds();
        }

        this.points.clear();
        this.points.addRange(value.toArray());

        // 站点集合不空时，清除节点数组
        if (value.getCount() > 0) {
            this.nodes = null;
        }
    }

    /**
     * 获取用来做网络分析的耗费字段。
     *
     * @return 用来做网络分析的耗费字段。
     */
    public String getWeightName() {
        return this.weightName;
    }

    /**
     * 设置用来做网络分析的耗费字段。
     *
     * @param name 用来做网络分析的耗费字段。
     */
    public void setWeightName(String name) {
        this.weightName = name;
    }

    /**
     * 获取障碍点的 ID 列表。
     *
     * @return 指定的所有障碍点 ID 组成的数组。
     */
    public int[] getBarrierNodes() {
        // Returns a copy, or null when unset. An empty array set earlier reads back as an empty
        // array.
        if (null != this.barrierNodes) {
            return barrierNodes.clone();
        }

        return null;
    }

    /**
     * 设置障碍点的 ID 列表。
     *
     * @param value 指定的所有障碍点 ID 组成的数组。
     */
    public void setBarrierNodes(int[] value) {
        // An empty array is kept as an empty array, and getHandle sends it just as it sends null,
        // clearing the engine's barrier nodes.
        if (value == null) {
            this.barrierNodes = null;
            return;
        }

        int length = value.length;
        this.barrierNodes = new int[length];

        for (int i = 0; i < length; i++) {
            this.barrierNodes[i] = value[i];
        }
    }

    /**
     * 获取障碍边的 ID 列表。
     *
     * @return 障碍边 ID 数组的副本，未设置时返回null。
     */
    public int[] getBarrierEdges() {
        return this.barrierEdges != null ? this.barrierEdges.clone() : null;
    }

    /**
     * 获取网络分析中的障碍点。
     *
     * @return 障碍点集合的副本，未设置时返回null。
     */
    public Point2Ds getBarrierPoints() {
        if (this.barrierPoints != null) {
            return this.barrierPoints.clone();
        }

        return null;
    }

    /**
     * 设置网络分析中的障碍点。
     */
    public void setBarrierPoints(Point2Ds value) {
        // Works like setPoints but never touches the stops. An empty set is later sent to the
        // engine as empty coordinate arrays.
        if (value == null) {
            this.barrierPoints = null;
            return;
        }

        if (this.barrierPoints == null) {
            this.barrierPoints = new Point2Ds();
        }

        this.barrierPoints.clear();
        this.barrierPoints.addRange(value.toArray());
    }

    /**
     * 设置障碍边的 ID 列表。
     */
    public void setBarrierEdges(int[] value) {
        // Mirrors setBarrierNodes: a null array and an empty array both reach the engine as an
        // empty array.
        if (value == null) {
            this.barrierEdges = null;
            return;
        }

        int length = value.length;
        this.barrierEdges = new int[length];

        for (int i = 0; i < length; i++) {
            this.barrierEdges[i] = value[i];
        }
    }

    /**
     * 获取用以表示拐弯耗费的字段。
     */
    public String getTurnWeightField() {
        return this.turnWeightField;
    }

    /**
     * 设置用以表示拐弯耗费的字段。
     */
    public void setTurnWeightField(String value) {
        // Stored as given, including null, and getHandle passes it to the engine unchanged.
        this.turnWeightField = value;
    }
}
