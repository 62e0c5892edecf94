/*
 * Wraps a native transportation network analyst. The Java object holds a main native handle, three
 * native sub-handles and a TransportationAnalystSetting whose fields, weights, turn table, rules
 * and barriers are pushed to native code before a model is built. Calls must come in this order:
 * configure the setting, then load() or loadModel(), then run analyses. Every analysis and
 * weight-update method throws while the setting is dirty or no model is loaded. Most analyses fill
 * in a default weight name and an empty turn weight field on the caller's parameter for the native
 * call, then put the caller's values back once the call returns.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Toolkit;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交通网络分析类，用于执行交通网络分析中的各种算法，提供了计算最佳路径、旅行商分析、多旅行商分析、最近设施查找、服务区分析等功能。
 *
 */
public class TransportationAnalyst extends DisposableHelper {
    /**
     * The caller and this analyst share this one instance: getAnalystSetting returns it, and
     * setAnalystSetting copies into it rather than replacing it. Its dirty flags decide whether
     * load() and check() push settings and whether analyses may run. clearHandle sets it to null
     * during dispose.
     */
    private TransportationAnalystSetting analystSetting = null;
    /**
     * Becomes true after a load() in which both the route step and the turn step succeed, or after
     * a successful loadModel(). The constructor, a failed load and a successful createModel()
     * reset it to false. isLoadModelNeeded reads it together with the setting's dirty flag.
     */
    private boolean modelLoaded = false;
    /**
     * Holds the three native sub-handles written by jni_New. Slot 0 serves the path, TSP,
     * closest-facility, service-area and weight-matrix calls, slot 1 the multi-salesman calls and
     * slot 2 location analysis. The same array goes to jni_Delete and is refilled when createModel
     * recreates the native object.
     */
    private long[] nativeHandles = null;

    /**
     * 构造函数
     */
    public TransportationAnalyst() {
        // The array must exist before jni_New runs, because the native call writes the sub-handles
        // into it and returns the main handle separately.
        this.nativeHandles = new long[3];
        long handle = TransportationAnalystNative.jni_New(this.nativeHandles);
        setHandle(handle, true);
        this.analystSetting = new TransportationAnalystSetting();
        // A new analyst has no model, so every analysis throws until load() or loadModel()
        // succeeds.
        this.modelLoaded = false;
    }

    /**
     * 释放交通网络分析对象
     */
    @Override
    public void dispose() {
        // A handle of 0 marks a disposed object, so a second dispose() does nothing. After
        // disposal, every method that checks the handle throws IllegalStateException.
        if (this.getHandle() != 0) {
            TransportationAnalystNative.jni_Delete(this.getHandle(), this.nativeHandles);
            this.setHandle(0);
            this.nativeHandles[0] = 0;
            this.nativeHandles[1] = 0;
            this.nativeHandles[2] = 0;
            // The slots are zeroed before the array is dropped. clearHandle then releases the
            // setting object, so nothing in Java still refers to native state.
            this.nativeHandles = null;
            this.clearHandle();
        }
    }

    //region 加载路由/加载路由和转向表

    /**
     * 加载分析模型。
     *
     * @return 成功返回 true，否则返回 false。
     */
    public boolean load() {
        boolean result;
        boolean loadRouteResult;
        boolean loadTurnResult;
        boolean routeDirty;
        boolean turnDirty;
        // Steps run in a fixed order: check disposal, push dirty settings, validate weight fields,
        // rebuild the route model, then rebuild or unload the turn model. Any exception from the
        // first three steps leaves modelLoaded as it was.
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("load()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // 保存analystSetting的字段、转向权值、规则以及障碍点等至Native分析对象中
        if (analystSetting.isDirty()) {
            // Settings are pushed before the weight check and model build so the native object
            // holds the current field names. pushSettingsToNative throws if the network dataset or
            // a required field is wrong, and the setting then stays dirty.
            pushSettingsToNative();
        }
        // 检查权值字段
        if (!checkWeightFields()) {
            String info = ResourceMessages.getMessage("load()", "WeightFieldInvalid", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // Both results start as true, so a part that is not dirty counts as already loaded. With
        // neither flag set, load() only re-validates and marks the model loaded.
        loadRouteResult = true;
        loadTurnResult = true;
        routeDirty = analystSetting.isRouteDirty();
        turnDirty = analystSetting.isTurnDirty();
        // The route model is rebuilt only when its flag is set. The flag is cleared only on
        // success, so a failed build is retried by the next load().
        if (routeDirty) {
            loadRouteResult = TransportationAnalystNative.jni_LoadModel(this.getHandle());
            if (loadRouteResult) {
                analystSetting.setRouteDirty(false);
            } else {
                analystSetting.setRouteDirty(true);
            }
        }
        if (turnDirty) {
            DatasetVector datasetVector = analystSetting.getTurnDataset();
            // A turn dataset that is absent or has a zero handle means turns are not used. The
            // native turn model is unloaded and this step counts as success, which clears the turn
            // flag.
            if (datasetVector != null && InternalHandleHelper.getHandle(datasetVector) != 0) {
                loadTurnResult = TransportationAnalystNative.jni_LoadTurnModel(this.getHandle());
            } else {
                // 没有转向表时卸载转向模型
                loadTurnResult = true;
                TransportationAnalystNative.jni_UnLoadTurnModel(this.getHandle());
            }
            if (loadTurnResult) {
                analystSetting.setTurnDirty(false);
            } else {
                analystSetting.setTurnDirty(true);
            }
        }
        // Analyses need both steps to succeed. Example: the route step succeeds and the turn step
        // fails. Then routeDirty is false, turnDirty is true and modelLoaded is false, so the next
        // load() repeats only the turn step.
        if (loadRouteResult && loadTurnResult) {
            this.modelLoaded = true;
        } else {
            this.modelLoaded = false;
        }
        result = loadRouteResult && loadTurnResult;
        return result;
    }
    //endregion

    //region 分析参数

    /**
     * 获取用于交通网络分析的参数设置对象。
     *
     * @return 用于交通网络分析的参数设置对象。
     */
    public TransportationAnalystSetting getAnalystSetting() {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("getAnalystSetting()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // Returns the live object, not a copy. Edits made through it are what the next push sends,
        // to the extent that they mark the setting dirty.
        return this.analystSetting;
    }

    /**
     * 设置用于交通网络分析的参数设置对象。
     *
     * @param value 参数设置对象
     */
    public void setAnalystSetting(TransportationAnalystSetting value) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("setAnalystSetting(NetworkAnalystSetting value)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (value == null) {
            String info = ResourceMessages.getMessage("setAnalystSetting(NetworkAnalystSetting value)", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // An equal value copies nothing and leaves the dirty state as it was. Otherwise the
        // content is copied into the existing instance, so references obtained earlier from
        // getAnalystSetting still point at the setting in use.
        if (!getAnalystSetting().equals(value)) {
            this.analystSetting.copyFrom(value);
        }
    }
    //endregion

    //region 更新权值

    /**
     * 更新某条弧段的权值信息。
     *
     * @param edgeID      弧段ID值。
     * @param fromNodeID  弧段头点ID。
     * @param toNodeID    弧段尾点ID。
     * @param weightField 要更新的权值字段名。
     * @param weight      要更新的弧段权值。
     * @return 底层返回的权值；底层返回 -1000 时为 NumericConstants.MIN_DOUBLE_VALUE。
     */
    public double updateEdgeWeight(int edgeID, int fromNodeID, int toNodeID, String weightField, double weight) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("updateEdgeWeight(int edgeID,int fromNodeID,int toNodeID,String weightField,Double weight)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // The update goes to the native model that load() built, so it is refused while
        // isLoadModelNeeded reports true.
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // All three IDs must be at least 1; zero is rejected as well as negative values.
        if (edgeID <= 0) {
            String info = ResourceMessages.getMessage("edgeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (fromNodeID <= 0) {
            String info = ResourceMessages.getMessage("fromNodeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (toNodeID <= 0) {
            String info = ResourceMessages.getMessage("toNodeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        // A name made only of whitespace is rejected the same way as null or empty.
        if (weightField == null || weightField.trim().length() == 0) {
            String info = ResourceMessages.getMessage("weightField", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        double result = NumericConstants.MIN_DOUBLE_VALUE;
        result = TransportationAnalystNative.jni_UpdateEdgeWeight(this.getHandle(), edgeID, fromNodeID, toNodeID, weightField, weight);
        // A native result of exactly -1000 is reported as NumericConstants.MIN_DOUBLE_VALUE, so
        // callers test that constant rather than -1000. Any other value passes through unchanged.
        if (result == -1000) {
            result = NumericConstants.MIN_DOUBLE_VALUE;
        }
        return result;
    }

    /**
     * 更新某个弧段到另一个弧段的转向权值。
     *
     * @param nodeID           当前交汇点ID值。
     * @param fromEdgeID       转向起始弧段ID。
     * @param toEdgeID         转向终止弧段ID。
     * @param turnWeightField  转向权值字段名。
     * @param weight           要更新的转向权值。
     * @return 底层返回的权值；底层返回 -1000 时为 NumericConstants.MIN_DOUBLE_VALUE。
     */
    public double updateTurnNodeWeight(int nodeID, int fromEdgeID, int toEdgeID, String turnWeightField, double weight) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("updateTurnNodeWeight(int nodeID,int fromEdgeID,int toEdgeID,String turnWeightField,double weight)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // Like edge updates, turn updates act on the loaded native model and are refused while a
        // load is pending.
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // The junction node and both edge IDs must be at least 1; zero is rejected as well as
        // negative values.
        if (nodeID <= 0) {
            String info = ResourceMessages.getMessage("nodeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (fromEdgeID <= 0) {
            String info = ResourceMessages.getMessage("fromEdgeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (toEdgeID <= 0) {
            String info = ResourceMessages.getMessage("toEdgeID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (turnWeightField == null || turnWeightField.trim().length() == 0) {
            String info = ResourceMessages.getMessage("turnWeightField", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        double result = NumericConstants.MIN_DOUBLE_VALUE;
        result = TransportationAnalystNative.jni_UpdateTurnWeightField(this.getHandle(), nodeID, fromEdgeID, toEdgeID, turnWeightField, weight);
        // Uses the same sentinel mapping as updateEdgeWeight: -1000 from native code becomes
        // NumericConstants.MIN_DOUBLE_VALUE.
        if (result == -1000) {
            result = NumericConstants.MIN_DOUBLE_VALUE;
        }
        return result;
    }
    //endregion

    //region 分析方法

    /**
     * 查找最佳路径。需要设置参数对象parameter，包括交通网络分析时点的集合和权值字段。在调用此方法之前一定要设置用于交通网络分析的参数设置对象。
     *
     * @param parameter        最佳路径分析的参数设置类。
     * @param hasLeastEdgeCount 如果为真代表最佳路径以弧段数最少为目标进行推测，为假时以最小耗费为目标进行推测。
     * @return 最佳路径分析结果。
     */
    public TransportationAnalystResult findPath(TransportationAnalystParameter parameter, boolean hasLeastEdgeCount) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("findPath(TransportationAnalystParameter parameter, boolean hasLeastEdgeCount)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }

        // At least one of nodes or points must be non-empty. Example: nodes null and points with 0
        // items throws; nodes {3} with points null passes.
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        // The caller's weight name is kept in otherWeightName. A blank name is replaced for the
        // native call by the name of the first WeightFieldInfo in the setting. A non-blank name
        // must be found by indexOf in the setting's WeightFieldInfos, or the call throws.
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());

        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        // The caller's turn weight field is saved, even when it is null. Null is sent to native
        // code as an empty string and put back afterwards.
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        // A parameter whose native handle is 0 is rejected with the same null-argument message as
        // a null parameter.
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }

        for (int i = 0; i < parameter.getNodes().length; i++) {
            if (parameter.getNodes()[i] < 0) {
                String info = ResourceMessages.getMessage("Nodes", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
                throw new NullPointerException(info);
            }
        }
        // Clearing the error list first makes getLastError below report what this native call
        // recorded, not an earlier failure.
        Toolkit.clearErrors();
        long handle = TransportationAnalystNative.jni_FindPath(this.nativeHandles[0], InternalHandleHelper.getHandle(parameter), hasLeastEdgeCount);
        // The caller's weight name and turn weight field are put back before success is tested, so
        // the parameter is restored on both outcomes of the native search.
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            String error = Toolkit.getLastError();
            throw new IllegalArgumentException(error);
        }
        // The result wraps the handle returned by native code. Unlike findTSPPath, a failed search
        // throws with the native error text instead of returning null.
        return new TransportationAnalystResult(handle);
    }

    /**
     * TSP分析,即"旅行商问题"(Traveling Salesman Problem)，也就是一个商品推销员要去若干个城市推销商品，该员从某一城市出发，需要经过所有城市后，回到出发地。
     * 应如何选择行进路线，以使总的行程最短。传入由TSP路线分析的参数设置类实例，返回TSP分析的结果类实例。
     *
     * @param parameter            Tsp路线分析的参数设置类。
     * @param isEndNodeAssigned true 表示由用户指定路径的终点；
     *                             false 表示终点为集合中的任意一点。
     * @return TSP分析的结果，分析失败时返回 null。
     */
    public TransportationAnalystResult findTSPPath(TransportationAnalystParameter parameter, boolean isEndNodeAssigned) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("findTSPPath(TransportationAnalystParameter,parameter, boolean isEndNodeAssigned)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // Runs on sub-handle 0 and passes isEndNodeAssigned straight through. After the parameter
        // is restored, a 0 handle gives null rather than an exception.
        long handle = TransportationAnalystNative.jni_FindTSPPath(this.nativeHandles[0], InternalHandleHelper.getHandle(parameter), isEndNodeAssigned);
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            return null;
        }
        return new TransportationAnalystResult(handle);
    }

    /**
     * 最近设施查找是交通网络分析的高级应用分支。主要是针对某个事件点，在网络上查找距离该事件点花费最小的设施点。
     * @param parameter 最近设施分析的参数设置类。
     * @param eventID 事件点ID。
     * @param facilityCount 设施数量。
     * @param isFromEvent 数据流向，为 true 时，花费从源点出发到目标点，反向时，花费从目标点出发到源点。
     * @param maxImpedance 可连接设施点的最大耗费。
     * @return 最近设施查找的结果类实例，分析失败时返回 null。
     */
    public TransportationAnalystResult findClosestFacility(TransportationAnalystParameter parameter, int eventID,
                                                           int facilityCount, boolean isFromEvent, double maxImpedance) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("findClosestFacility(TransportationAnalystParameter parameter, int eventID, int facilityCount, boolean isFromEvent," + "double maxImpedance)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // A maxImpedance of 0 passes; only negative values are rejected. facilityCount and eventID
        // must both be at least 1.
        if (maxImpedance < 0) {
            String info = ResourceMessages.getMessage("maxWeight", "TransportationAnalyst_MaxWeightMustEqualsOrGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (facilityCount <= 0) {
            String info = ResourceMessages.getMessage("facilityCount", "TransportationAnalyst_FacilityCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (eventID <= 0) {
            String info = ResourceMessages.getMessage("eventID", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        // Runs on sub-handle 0 with the event given by its ID. When native code returns 0 the
        // caller gets null.
        long handle = TransportationAnalystNative.jni_FindClosestFacility(this.nativeHandles[0], InternalHandleHelper
                .getHandle(parameter), eventID, facilityCount, isFromEvent, maxImpedance);
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            return null;
        }
        return new TransportationAnalystResult(handle);
    }

    /**
     * 最近设施查找是交通网络分析的高级应用分支。主要是针对某个事件点，在网络上查找距离该事件点花费最小的设施点。本功能根据事件点的坐标确定事件点位置。
     * @param parameter 最近设施分析的参数设置类。
     * @param eventPoint 事件点。
     * @param facilityCount 设施数量。
     * @param isFromEvent 数据流向，为 true 时，花费从源点出发到目标点，反向时，花费从目标点出发到源点。
     * @param maxImpedance 可连接设施点的最大耗费。
     * @return 最近设施查找的结果类实例，分析失败时返回 null。
     */
    public TransportationAnalystResult findClosestFacility(TransportationAnalystParameter parameter, Point2D eventPoint,
	                                                              int facilityCount, boolean isFromEvent, double maxImpedance) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("findClosestFacility(TransportationAnalystParameter parameter,"
                    + " Point2D eventPoint, int facilityCount,boolean isFromEvent,double maxImpedance)", "Handle_ObjectHasBeenDisposed",
                    "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded",
                    "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter",
                    "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()",
                        "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // This overload identifies the event by coordinates, so eventPoint is checked for null
        // instead of an event ID being checked for range.
        if (eventPoint == null) {
            String info = ResourceMessages.getMessage("eventPoint", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if (maxImpedance < 0) {
            String info = ResourceMessages.getMessage("maxWeight", "TransportationAnalyst_MaxWeightMustEqualsOrGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (facilityCount <= 0) {
            String info = ResourceMessages.getMessage("facilityCount",
                    "TransportationAnalyst_FacilityCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        // The event goes to native code as raw X and Y values, and the rest of the call matches
        // the ID overload. A 0 handle again gives null.
        long handle = TransportationAnalystNative.jni_FindClosestFacility2(this.nativeHandles[0], InternalHandleHelper.getHandle(parameter), eventPoint.getX(), eventPoint.getY(), facilityCount, isFromEvent,
                maxImpedance);
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            return null;
        }
        return new TransportationAnalystResult(handle);
    }

    /**
     * 用于求解网络的多旅行商问题（MTSP,Multiple Traveling Salesman Problem）。
     * 形象的说，就是有多个送货员，从一个共同的配货中心出发，完成若干处待送地点的货物递送后，回到配货中心。
     * 多旅行商问题的目标是如何分配各个地点的送货任务，使得所有地点得到递送，并且使得完成任务的路程最短。
     * 由于是要求最短工作，我们可以用工作总量来衡量,即所有送货员所走的工作量之和。
     *
     * @param parameter            MTsp路线分析的参数设置类。
     * @param centerNodes          配货中心
     * @param hasLeastTotalCost 最小工作总量
     *                             为 false 时以平衡工作量为目标
     * @return 多旅行商分析的结果。
     */
    public TransportationAnalystResult findMTSPPath(TransportationAnalystParameter parameter, int[] centerNodes,
                                                    boolean hasLeastTotalCost) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("FindMTSPPath(TransportationAnalystParameter parameter, int[] centerNodes, boolean hasLeastTotalCost)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded",
                    "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // The parameter's native handle is checked before its contents. This overload then accepts
        // only nodes: a parameter that carries points alone fails the next check.
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if (parameter.getNodes() == null || parameter.getNodes().length == 0) {
            String info = ResourceMessages.getMessage("parameter",
                    "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        // centerNodes goes to native code as given, through sub-handle 1. A 0 handle raises a
        // NullPointerException with no message instead of returning null.
        long handle = TransportationAnalystNative.jni_findMTSPPath(nativeHandles[1], InternalHandleHelper.getHandle(parameter),
                centerNodes, hasLeastTotalCost);
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            throw new NullPointerException();
        }
        return new TransportationAnalystResult(handle);
    }

    /**
     * 用于求解网络的多旅行商问题（MTSP,Multiple Traveling Salesman Problem）。形象的说，就是有多个送货员，从一个共同的配货中心出发，
     * 完成若干处待送地点的货物递送后，回到配货中心。多旅行商问题的目标是如何分配各个地点的送货任务，使得所有地点得到递送，并且使得完成任务的路程最短。
     * 由于是要求最短工作，我们可以用工作总量来衡量，即所有送货员所走的工作量之和。
     *
     * @param parameter      MTsp路线分析的参数设置类。
     * @param centerPoints   配货中心
     * @param hasLeastTotalCost 最小工作总量
     *                       为 false 时以平衡工作量为目标
     * @return 多旅行商分析的结果。
     */
    public TransportationAnalystResult findMTSPPath(TransportationAnalystParameter parameter, Point2Ds centerPoints,
                                                    boolean hasLeastTotalCost) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("FindMTSPPath(TransportationAnalystParameter parameter, int[] centerNodes, boolean hasLeastTotalCost)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }

        // This overload requires points; a parameter that carries nodes alone fails here.
        if (parameter.getPoints() == null || parameter.getPoints().getCount() == 0) {
            String info = ResourceMessages.getMessage("parameter",
                    "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }

        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        long handle = 0;
        // Centers are split into parallel X and Y arrays, where index i holds point i. Example:
        // centers (1,2) and (5,6) give xarray {1,5} and yarray {2,6}. When centerPoints is null or
        // empty, the native call is skipped, handle stays 0, and the method throws below after
        // restoring the parameter.
        if (centerPoints != null && centerPoints.getCount() != 0) {
            double[] xarray = new double[centerPoints.getCount()];
            double[] yarray = new double[centerPoints.getCount()];
            for (int i = 0; i < xarray.length; i++) {
                xarray[i] = centerPoints.getItem(i).getX();
                yarray[i] = centerPoints.getItem(i).getY();
            }
            handle = TransportationAnalystNative.jni_findMTSPPath1(nativeHandles[1], InternalHandleHelper.getHandle(parameter), xarray, yarray, hasLeastTotalCost);
        }
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        if (handle == 0) {
            throw new NullPointerException();
        }
        return new TransportationAnalystResult(handle);
    }

    /**
     * 服务区分析是以网络上的一点或多点作为服务提供中心，在一定阻力条件下，向四周搜索并确定阻力范围内的线路，由这些线路和相应的结点构成的其可达的子网
     * 即为服务范围，其他几点也有类似的服务范围，这些服务范围即为服务区。
     *
     * @param parameter             路线分析的参数设置类。
     * @param weights               各个服务点的权值
     * @param isFromCenter              数据流向，为 true 时，服务范围按发散分析方式进行分析，否则按聚合分析方式进行分析。
     * @param isCenterMutuallyExclusive 各服务中心的服务区是否互斥
     * @return 服务区分析的结果，分析失败时返回 null。
     */
    public ServiceAreaResult findServiceArea(TransportationAnalystParameter parameter, double[] weights,
                                             boolean isFromCenter, boolean isCenterMutuallyExclusive) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("findServiceArea(TransportationAnalystParameter parameter,double[] weights,"
                    + "boolean isFromCenter,boolean isCenterMutuallyExclusive)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        // Each service center needs its own weight. The array must be non-empty and every entry
        // strictly positive, so 0 is rejected.
        if (weights == null || weights.length == 0) {
            String info = ResourceMessages.getMessage("weights", "Global_ArrayLengthShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        int weightCount = weights.length;
        for (int i = 0; i < weightCount; i++) {
            if (weights[i] <= 0) {
                String info = ResourceMessages.getMessage("weights{" + i + "]", "TransportationAnalyst_WeightShouldGreaterThanZero", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        // When both nodes and points are set, the node count is the one compared. Example: nodes
        // {4,9,12} with weights {500,800} throws, while {500,800,1000} passes and the points are
        // not compared.
        if (parameter.getNodes() != null && parameter.getNodes().length > 0) {  // 权值个数应该等于中心点个数
            if (parameter.getNodes().length != weightCount) {
                String info = ResourceMessages.getMessage("", "TransportationAnalyst_FindServiceAreaWeightCountShouldEqualsCenterPointCount", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        } else if (parameter.getPoints() != null && parameter.getPoints().getCount() > 0) {
            if (parameter.getPoints().getCount() != weightCount) {
                String info = ResourceMessages.getMessage("", "TransportationAnalyst_FindServiceAreaWeightCountShouldEqualsCenterPointCount", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        // Runs on sub-handle 0. A 0 handle yields a null ServiceAreaResult rather than an
        // exception.
        long handle = TransportationAnalystNative.jni_FindServiceArea(this.nativeHandles[0], InternalHandleHelper
                .getHandle(parameter), weights, isFromCenter, isCenterMutuallyExclusive);

        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        ServiceAreaResult result = null;
        if (handle != 0) {
            result = new ServiceAreaResult(handle);
        }
        return result;
    }

    /**
     * 位置分配分析主要用于处理设施点的查找及就近分配问题。
     * 其主要是对交通网络从源设施点(原始设施点)到目标设施点的移动耗费和最近距离(最短路径)的分析，达到定位出最优设施点的目的。
     *
     * @param parameter 位置分析的参数设置类。
     * @return 位置分析的结果类，分析失败时返回 null。
     */
    public LocationAnalystResult findLocation(LocationAnalystParameter parameter) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("FindLocation(LocationAnalystParameter parameter)", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }

        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("LoadModel", "TransportationAnalyst_LoadModelNeeded", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // Unlike the path methods, a null or disposed parameter raises IllegalArgumentException
        // here.
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }
        // Three supply-center rules apply: at least one center, an expected count that is not
        // negative, and no more expected centers than available. Example: 5 centers with an
        // expected count of 3 pass, while 6 or -1 throws.
        if (parameter.getSupplyCenters().getCount() <= 0) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_LocationAnalystSupplyCentersCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if (parameter.getExpectedSupplyCenterCount() < 0) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_LocationAnalystExceptCentersShouldNotBeNegative", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if (parameter.getSupplyCenters().getCount() < parameter.getExpectedSupplyCenterCount()) {
            String info = ResourceMessages.getMessage("parameter", "TransportationAnalyst_LocationAnalystSupplyCentersCountShouldGreaterThanExpectedCount", "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()", "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        // Each SupplyCenter is flattened by index into four parallel primitive arrays for the
        // native call: type code from getType().value(), ID, resource value and max weight.
        SupplyCenters supplyCenters = parameter.getSupplyCenters();
        int[] types = new int[supplyCenters.getCount()];
        int[] ids = new int[supplyCenters.getCount()];
        double[] resourceValues = new double[supplyCenters.getCount()];
        double[] maxWeights = new double[supplyCenters.getCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = supplyCenters.get(i).getType().value();
            ids[i] = supplyCenters.get(i).getID();
            resourceValues[i] = supplyCenters.get(i).getResourceValue();
            maxWeights[i] = supplyCenters.get(i).getMaxWeight();
        }
        // Runs on sub-handle 2. The caller's original weight name is passed as its own argument
        // and is also put back on the parameter afterwards. A 0 handle yields null.
        long handle = TransportationAnalystNative.jni_findLocation(this.nativeHandles[2], InternalHandleHelper
                .getHandle(parameter), types, ids, resourceValues, maxWeights, otherWeightName);
        parameter.setWeightName(otherWeightName);
        LocationAnalystResult analystResult = null;
        if (handle != 0) {
            analystResult = new LocationAnalystResult(handle);
        }
        return analystResult;
    }

    /**
     * 计算参数中各点（或结点）之间的耗费矩阵。
     *
     * @param parameter 路径分析的参数设置对象。
     * @return 耗费矩阵，第 i 行第 j 列为第 i 个点到第 j 个点的耗费；计算失败时返回 0×0 的数组。
     */
    public double[][] computeWeightMatrix(TransportationAnalystParameter parameter) {
        // Also refuses to run when sub-handle 0 is zero, because that is the handle the matrix
        // call uses.
        if (this.getHandle() == 0 || nativeHandles[0] == 0) {
            String info = ResourceMessages.getMessage("computeWeightMatrix(TransportationAnalystParameter parameter)",
                    "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.isLoadModelNeeded()) {
            String info = ResourceMessages.getMessage("", "TransportationAnalyst_LoadModelNeeded",
                    "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (parameter == null) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }
        if ((parameter.getNodes() == null || parameter.getNodes().length == 0) && (parameter.getPoints() == null || parameter.getPoints().getCount() == 0)) {
            String info = ResourceMessages.getMessage("parameter",
                    "TransportationAnalyst_NodeCountOrPointCountShouldGreaterThanZero", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String otherWeightName = parameter.getWeightName();
        if (otherWeightName == null || otherWeightName.trim().length() == 0) {
            parameter.setWeightName(this.analystSetting.getWeightFieldInfos().get(0).getName());
        } else {
            int indexOfWeightName = this.analystSetting.getWeightFieldInfos().indexOf(otherWeightName);
            if (indexOfWeightName < 0) {
                String info = ResourceMessages.getMessage("parameter.getWeightName()",
                        "TransportationAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
        }
        String nativeTurnWeightField = parameter.getTurnWeightField();
        if (parameter.getTurnWeightField() == null) {
            parameter.setTurnWeightField("");
        }

        if (InternalHandleHelper.getHandle(parameter) == 0) {
            String info = ResourceMessages.getMessage("parameter", "Global_ArgumentNull",
                    "networkanalyst_resources");
            throw new NullPointerException(info);
        }

        //先获取矩阵的维度
        int demension = 0;
        // Points take precedence over nodes, so 3 points and 5 nodes give a 3×3 matrix.
        if (parameter.getPoints() == null || parameter.getPoints().getCount() == 0) {
            demension = parameter.getNodes().length;
        } else {
            demension = parameter.getPoints().getCount();
        }
        double[] ftList;
        // Native code fills this flat buffer row by row, so it must hold dimension² values; with 3
        // points that is 9.
        ftList = new double[demension * demension];

        boolean hasResult = TransportationAnalystNative.jni_GetWeightMatrixArray(this.nativeHandles[0],
                InternalHandleHelper.getHandle(parameter), ftList);

        int[] demensions = new int[2];
        demensions[0] = 0;
        demensions[1] = 0;
        // A 0×0 array, not null, is what a failed native call returns, so callers should test the
        // length. The same dimensions array is then reused for the full-size matrix.
        double[][] feeValues = (double[][]) Array.newInstance(double.class, demensions);
        if (hasResult) {
            demensions[0] = demension;
            demensions[1] = demension;
            feeValues = (double[][]) Array.newInstance(double.class, demensions);
            // Unpacking is row-major: entry (i, j) comes from ftList[i*dimension + j]. For
            // dimension 3, feeValues[1][2] is ftList[5].
            for (int i = 0; i < demension; i++) {
                for (int j = 0; j < demension; j++) {
                    feeValues[i][j] = ftList[i * demension + j];
                }
            }
        }
        parameter.setWeightName(otherWeightName);
        parameter.setTurnWeightField(nativeTurnWeightField);
        return feeValues;
    }
    //endregion

    @Override
    protected void clearHandle() {
        // dispose calls this after jni_Delete. It drops the setting reference once the native
        // object is gone.
        if (this.analystSetting != null) {
            this.analystSetting = null;
        }
    }

    /* 将analystSetting中的网络字段、权重字段、转向权重字段、规则和障碍点等设置全部传递给Native中的网络分析对象。
     * 仅在analystSetting被修改过时才执行传递。
     */
    void pushSettingsToNative() {
        //首先判断analystSetting是否被更改过，更改过才进行下一步设置
        if (this.analystSetting.isDirty()) {
            // The network dataset must be set, must have a non-zero handle and must be of type
            // NETWORK. Each failure throws IllegalStateException before anything reaches native
            // code, so the setting stays dirty.
            DatasetVector datasetVector = this.analystSetting.getNetworkDataset();
            if (datasetVector == null || InternalHandleHelper.getHandle(datasetVector) == 0) {
                String error = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset()",
                        "TransportationAnalyst_NetworkDatasetHasNotBeenSet", "networkanalyst_resources");
                throw new IllegalStateException(error);
            }
            if (datasetVector.getType() != DatasetType.NETWORK) {
                String error = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset().getType()",
                        "TransportationAnalyst_DatasetTypeMustBeNetwork", "networkanalyst_resources");
                throw new IllegalStateException(error);
            }
            long datasetVectorHandle = InternalHandleHelper.getHandle(datasetVector);
            String fNodeID = this.analystSetting.getFNodeIDField();
            String tNodeID = this.analystSetting.getTNodeIDField();
            String edgeID = this.analystSetting.getEdgeIDField();
            String nodeID = this.analystSetting.getNodeIDField();
            String nodeName = this.analystSetting.getNodeNameField();
            String edgeName = this.analystSetting.getEdgeNameField();
            String turnNodeID = this.analystSetting.getTurnNodeIDField();
            String turnFEdgeID = this.analystSetting.getTurnFEdgeIDField();
            String turnTEdgeID = this.analystSetting.getTurnTEdgeIDField();
            String ruleField = this.analystSetting.getRuleField();
            // The array is positional. Slots 0 to 9 hold node ID, edge ID, from-node, to-node, the
            // three turn fields, node name, edge name and rule field, so reordering it changes
            // what native code reads.
            String[] fields = new String[10];
            fields[0] = nodeID;
            fields[1] = edgeID;
            fields[2] = fNodeID;
            fields[3] = tNodeID;
            fields[4] = turnNodeID;
            fields[5] = turnFEdgeID;
            fields[6] = turnTEdgeID;
            fields[7] = nodeName;
            fields[8] = edgeName;
            fields[9] = ruleField;

            DatasetVector analystSettingTurnDatasetVector = this.analystSetting.getTurnDataset();
            // A closed turn dataset is opened before its handle and field names are used below.
            if (analystSettingTurnDatasetVector != null && !analystSettingTurnDatasetVector.isOpen()) {
                analystSettingTurnDatasetVector.open();
            }
            String[] turnWeightFields = this.analystSetting.getTurnWeightFields();
            String[] fTSingleWayRuleValues = this.analystSetting.getFTSingleWayRuleValues();
            String[] tFSingleWayRuleValues = this.analystSetting.getTFSingleWayRuleValues();
            String[] prohibitedWayRuleValues = this.analystSetting.getProhibitedWayRuleValues();
            String[] twoWayRuleValues = this.analystSetting.getTwoWayRuleValues();

            // Only slots 0 to 3 (node ID, edge ID, from-node and to-node) are checked here.
            // isNetworkFieldsAllRight tests slot 0 on the child dataset and the rest on the
            // network dataset itself.
            String[] todealFields = new String[4];
            todealFields[0] = fields[0];
            todealFields[1] = fields[1];
            todealFields[2] = fields[2];
            todealFields[3] = fields[3];

            //判断是否有此四个字段是否存在
            if (!isNetworkFieldsAllRight(todealFields, datasetVector)) {
                String info = ResourceMessages.getMessage("fields",
                        "TransportationAnalystSetting_FieldIsNotInNetworkDataset", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
            long nativeTblTurnHandle = 0;
            // Turn settings are validated only when a turn dataset is set. The dataset must be
            // TABULAR, the three turn ID names must be non-blank and pass isTurnFieldsAllRight,
            // and the turn weight fields must pass it too when present. Without a turn dataset the
            // turn handle stays 0 and none of these names is checked.
            if (analystSettingTurnDatasetVector != null) {
                nativeTblTurnHandle = InternalHandleHelper.getHandle(analystSettingTurnDatasetVector);
                if (analystSettingTurnDatasetVector.getType() != DatasetType.TABULAR) {
                    String info = ResourceMessages.getMessage("m_analystSetting.getTurnDataset().getType()",
                            "TransportationAnalyst_DatasetTypeMustBeTabular", "networkanalyst_resources");
                    throw new IllegalStateException(info);
                }
                if (turnNodeID == null || turnNodeID.trim().length() == 0) {
                    String info = ResourceMessages.getMessage("m_analystSetting.getTurnNodeIDField()", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
                    throw new IllegalStateException(info);
                }
                if (turnFEdgeID == null || turnFEdgeID.trim().length() == 0) {
                    String info = ResourceMessages.getMessage("m_analystSetting.getTurnFEdgeIDField()", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
                    throw new IllegalStateException(info);
                }
                if (turnTEdgeID == null || turnTEdgeID.trim().length() == 0) {
                    String info = ResourceMessages.getMessage("m_analystSetting.getTurnTEdgeIDField()", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
                    throw new IllegalStateException(info);
                }
                todealFields = new String[3];
                todealFields[0] = turnNodeID;
                todealFields[1] = turnFEdgeID;
                todealFields[2] = turnTEdgeID;
                if (!isTurnFieldsAllRight(todealFields, analystSettingTurnDatasetVector)) {
                    String info = ResourceMessages.getMessage("fields",
                            "TransportationAnalystSetting_FieldIsNotInTurnDataset", "networkanalyst_resources");
                    throw new IllegalArgumentException(info);
                }
                todealFields = turnWeightFields;
                if (todealFields != null && !isTurnFieldsAllRight(todealFields, analystSettingTurnDatasetVector)) {
                    String info = ResourceMessages.getMessage("turnWeightFields",
                            "TransportationAnalystSetting_FieldIsNotInTurnDataset", "networkanalyst_resources");
                    throw new IllegalArgumentException(info);
                }
            }

            WeightFieldInfos weightFieldInfos = this.analystSetting.getWeightFieldInfos();
            String[] weightName = null;
            String[] ftWeightField = null;
            String[] tfWeightField = null;
            // At least one WeightFieldInfo is required. Each one is split by index into three
            // parallel arrays of name, from-to field and to-from field, so two infos give three
            // arrays of length 2.
            if (weightFieldInfos != null && weightFieldInfos.getCount() > 0) {
                weightName = new String[weightFieldInfos.getCount()];
                ftWeightField = new String[weightFieldInfos.getCount()];
                tfWeightField = new String[weightFieldInfos.getCount()];
                for (int i = 0; i < weightName.length; i++) {
                    weightName[i] = weightFieldInfos.get(i).getName();
                    ftWeightField[i] = weightFieldInfos.get(i).getFTWeightField();
                    tfWeightField[i] = weightFieldInfos.get(i).getTFWeightField();
                }
            } else {
                String info = ResourceMessages.getMessage("m_analystSetting.getWeightFieldInfos()",
                        "TransportationAnalyst_WeightFieldInfoCountShouldGreaterThanZero", "networkanalyst_resources");
                throw new IllegalArgumentException(info);
            }
            int[] barrierNodes = this.analystSetting.getBarrierNodes();
            int[] barrierEdges = this.analystSetting.getBarrierEdges();
            double tolerance = this.analystSetting.getTolerance();
            String edgeFilter = this.analystSetting.getEdgeFilter();
            // Barriers, tolerance, edge filter and the basic-load switch are passed as the setting
            // holds them. createModel sets the basic-load switch to true for its own run. The
            // route and turn dirty flags are left for load() to clear.
            boolean useBasicTdataset = this.analystSetting.getUseBasicLoad();
            // 将字段、权值以及转向权值数据、规则数据全部传递到Native中的分析对象
            TransportationAnalystNative.jni_SetAnalystSettingToUGC(this.getHandle(), datasetVectorHandle,
                    nativeTblTurnHandle, fields, weightName, ftWeightField,
                    tfWeightField, turnWeightFields, barrierNodes, barrierEdges,
                    fTSingleWayRuleValues, tFSingleWayRuleValues, prohibitedWayRuleValues,
                    twoWayRuleValues, tolerance, edgeFilter, useBasicTdataset);
            //analystSetting的修改标志重置为false
            this.analystSetting.setDirty(false);
        }
    }

    // 判断执行分析前是否需要重新加载模型：设置被修改过或模型尚未加载时需要。
    private boolean isLoadModelNeeded() {
        // Checks disposal itself, so any caller also gets the disposed-object error when the
        // handle is 0.
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("isLoadModelNeeded()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        boolean needLoadModel = false;
        // Either a pending setting change or a missing model blocks work. The update and analysis
        // methods throw the load-model-needed error whenever this returns true.
        if (this.analystSetting.isDirty() || !this.modelLoaded) {
            needLoadModel = true;
        } else {
            needLoadModel = false;
        }
        return needLoadModel;
    }

    /**
     * Returns true only when isAvailableFieldName is false for fields[0] on the child dataset and
     * for every later entry on pVector. The first later entry that reports true returns false at
     * once.
     */
    private static boolean isNetworkFieldsAllRight(String[] fields, DatasetVector pVector) {
        boolean result = false;
        if (!pVector.open()) {
            pVector.open();
        }
        // 第一个字段在子数据集中检查，其余字段在网络数据集中检查
        DatasetVector vec = pVector.getChildDataset();

        if (!vec.isAvailableFieldName(fields[0])) {
            int size = fields.length;
            for (int i = 1; i < size; i++) {
                if (pVector.isAvailableFieldName(fields[i])) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Starts as true and returns false as soon as pVector reports isAvailableFieldName true for an
     * entry the loop visits.
     */
    private static boolean isTurnFieldsAllRight(String[] fields, DatasetVector pVector) {
        boolean result = true;

        int size = fields.length;
        for (int i = 1; i < size; i++) {
            if (pVector.isAvailableFieldName(fields[i])) {
                result = false;
                return result;
            }
        }

        return result;
    }

    /**
     * 获取交通网络的拓扑检查结果。
     *
     * @return 返回交通网络的拓扑检查结果
     */
    public TransportationAnalystCheckResult check() {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("check()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        // Dirty settings are pushed first so the native check sees the current field names. Unlike
        // the analyses, this check does not require a loaded model.
        if (this.analystSetting.isDirty()) {
            // 保存analystSetting的字段、转向权值、规则以及障碍点等至Native分析对象中
            this.pushSettingsToNative();
        }
        String edgeID = this.analystSetting.getEdgeIDField();
        String fnodeID = this.analystSetting.getFNodeIDField();
        String tnodeID = this.analystSetting.getTNodeIDField();
        String nodeID = this.analystSetting.getNodeIDField();
        String turnFEdgeID = this.analystSetting.getTurnFEdgeIDField();
        String turnTEdgeID = this.analystSetting.getTurnTEdgeIDField();
        String turnNodeID = this.analystSetting.getTurnNodeIDField();
        // The seven field names are read from the setting after the push and passed explicitly.
        // The returned ints are parsed into three maps below.
        int[] ids = TransportationAnalystNative.jni_CheckNew(this.getHandle(), edgeID, fnodeID, tnodeID, nodeID,
                turnFEdgeID, turnTEdgeID, turnNodeID);

        HashMap<Integer, Integer> fmap = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> tmap = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> umap = new HashMap<Integer, Integer>();
        TransportationAnalystCheckResult transportationAnalystCheckResult = null;
        // 所有种类拓扑错误均不存在
        if (ids.length == 3) {
            transportationAnalystCheckResult = new TransportationAnalystCheckResult(fmap, tmap, umap);
        } else {
            // 数组由三段组成，每段以长度开头，后跟成对的ID
            int fCount = ids[0];
            // fnode错误
            for (int index = 1; index < fCount; index += 2) {
                // Each pair maps its first ID to its second, and a repeated first ID overwrites
                // the earlier pair in the same map. With fCount = 4 the loop visits indices 1 and
                // 3, pairing ids[1] with ids[2] and ids[3] with ids[4].
                fmap.put(ids[index], ids[index + 1]);
            }
            // tnode错误
            int tStart = 1 + (fCount + 1);
            int tCount = ids[fCount + 1];
            int tEnd = tStart + tCount - 1;
            for (int index = tStart; index < tEnd; index += 2) {
                tmap.put(ids[index], ids[index + 1]);
            }

            int uStart = tCount + 1 + tStart;
            int uEnd = ids[tEnd + 1] + uStart - 1;
            for (int index = uStart; index < uEnd; index += 2) {
                umap.put(ids[index], ids[index + 1]);
            }

            transportationAnalystCheckResult = new TransportationAnalystCheckResult(fmap, tmap, umap);
        }
        return transportationAnalystCheckResult;
    }


    /**
     * 获取交通网络的拓扑检查结果。
     *
     * @param networks 用于接收网络检查得到的ID。
     * @param turns    用于接收转向检查得到的ID。
     * @return 检查是否通过。
     */
    @Deprecated
    public boolean check(ArrayList<Integer> networks, ArrayList<Integer> turns) {
        boolean isAllyes = true;
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("check()", "Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        if (this.analystSetting.isDirty()) {
            // 保存analystSetting的字段、转向权值、规则以及障碍点等至Native分析对象中
            pushSettingsToNative();
        }
        if (networks == null) {
            String info = ResourceMessages.getMessage("networks", "Global_ArgumentNull", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        if (turns == null) {
            String info = ResourceMessages.getMessage("turns", "Global_ArgumentNull", "networkanalyst_resources");
            throw new IllegalArgumentException(info);
        }
        String edgeID = this.analystSetting.getEdgeIDField();
        String fnodeID = this.analystSetting.getFNodeIDField();
        String tnodeID = this.analystSetting.getTNodeIDField();
        String nodeID = this.analystSetting.getNodeIDField();
        String turnFEdgeID = this.analystSetting.getTurnFEdgeIDField();
        String turnTEdgeID = this.analystSetting.getTurnTEdgeIDField();
        String turnNodeID = this.analystSetting.getTurnNodeIDField();
        // jni_Check returns a flat list in a different layout from jni_CheckNew. checkIDs[0]
        // counts the network IDs that follow, one slot after them is skipped, and every remaining
        // slot is a turn ID.
        int[] checkIDs = TransportationAnalystNative.jni_Check(this.getHandle(), edgeID, fnodeID, tnodeID, nodeID,
                turnFEdgeID, turnTEdgeID, turnNodeID);
        int size;
        // A length of exactly 2 returns true without touching the lists. A longer array means
        // problems were found; the result becomes false and the IDs are appended.
        if (checkIDs.length > 2) {
            // 表示不符合规则的情况
            isAllyes = false;
        } else if (checkIDs.length == 2) {
            // 表示不存在错误无需修改
            return isAllyes;
        } else {
            isAllyes = true;
        }
        // Example: checkIDs {2, 5, 7, 1, 9}. networks gets 5 and 7 from indices 1 and 2, index 3
        // is skipped, and turns gets 9 from index 4. Both lists are appended to, never cleared.
        size = checkIDs[0];
        for (int i = 1; i <= size; i++) {
            networks.add(checkIDs[i]);
        }
        size = checkIDs[0] + 2;
        for (int i = size; i < checkIDs.length; i++) {
            turns.add(checkIDs[i]);
        }
        return isAllyes;
    }

    //region 检查权值字段

    /**
     * 检查权值字段
     *
     * @return 网络数据集已设置且所有权值字段都存在时返回 true，未设置网络数据集时返回 false。
     */
    boolean checkWeightFields() {

        boolean result = true;
        // One QueryParameter with a STATIC cursor is reused for every field, and only its result
        // fields change between queries. The filter "1<0" matches no record, so each query returns
        // metadata without rows.
        QueryParameter queryParameter = new QueryParameter();
        queryParameter.setCursorType(CursorType.STATIC);
        // 分析权值字段时不需要获取SmGeometry。
        queryParameter.setHasGeometry(false);

        // 只需要字段信息，不需要返回记录
        queryParameter.setAttributeFilter("1<0");

        DatasetVector datasetVector = this.analystSetting.getNetworkDataset();
        Recordset recordset = null;
        result = false;
        // A null network dataset gives false without checking anything. With zero WeightFieldInfos
        // the loop is skipped and the result is true.
        if (datasetVector != null) {
            for (int i = 0; i < this.analystSetting.getWeightFieldInfos().getCount(); i++) {
                boolean isFind = false;
                String ftField = this.analystSetting.getWeightFieldInfos().get(i).getFTWeightField();
                String tfField = this.analystSetting.getWeightFieldInfos().get(i).getTFWeightField();
                // Restricting the result fields to one name and then scanning getFieldInfos
                // case-insensitively shows whether that field exists. A missing FT or TF field
                // throws with the field's name as the message argument.
                String[] ftfieldNames = {ftField};
                queryParameter.setResultFields(ftfieldNames);
                recordset = datasetVector.query(queryParameter);
                FieldInfos ftfieldInfos = recordset.getFieldInfos();
                int m = ftfieldInfos.getCount();
                for (int j = 0; j < m; j++) {
                    if (ftfieldInfos.get(j).getName().equalsIgnoreCase(ftField)) {
                        isFind = true;
                    }
                }
                if (!isFind) {
                    String info = ResourceMessages.getMessage(ftField, "Global_EnumValueIsError", "networkanalyst_resources");
                    throw new IllegalArgumentException(info);
                }
                // Each Recordset is disposed before the variable is reused for the next query.
                recordset.dispose();
                isFind = false;
                String[] tffieldNames = {tfField};
                queryParameter.setResultFields(tffieldNames);
                recordset = analystSetting.getNetworkDataset().query(queryParameter);
                FieldInfos tffieldInfos = recordset.getFieldInfos();
                m = tffieldInfos.getCount();
                for (int j = 0; j < m; j++) {
                    if (tffieldInfos.get(j).getName().equalsIgnoreCase(tfField)) {
                        isFind = true;
                    }
                }
                if (!isFind) {
                    String info = ResourceMessages.getMessage(tfField, "Global_EnumValueIsError", "networkanalyst_resources");
                    throw new IllegalArgumentException(info);
                }
                recordset.dispose();
            }
            result = true;
        }
        return result;
    }
    //endregion

    // region 加载文件/保存文件

    /**
     * 加载指定模型文件和指定的交通网络数据集。
     */
    public boolean loadModel(String file, DatasetVector network) {
        if (this.getHandle() == 0) {
            String info = ResourceMessages.getMessage("loadModel", "Handle_ObjectHasBeenDisposed",
                    "networkanalyst_resources");
            throw new IllegalStateException(info);
        }
        DatasetVector datasetVector = network;
        // Only the network dataset is validated here: it must be set, have a non-zero handle and
        // be of type NETWORK. The file path goes to native code as given.
        if (network == null || InternalHandleHelper.getHandle(datasetVector) == 0) {
            String error = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset()",
                    "TransportationAnalyst_NetworkDatasetHasNotBeenSet", "networkanalyst_resources");
            throw new IllegalStateException(error);
        }
        if (datasetVector.getType() != DatasetType.NETWORK) {
            String error = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset().getType()",
                    "TransportationAnalyst_DatasetTypeMustBeNetwork", "networkanalyst_resources");
            throw new IllegalStateException(error);
        }
        long networkHandle = InternalHandleHelper.getHandle(datasetVector);
        boolean isSuccess = TransportationAnalystNative.jni_LoadModelFromFile(this.getHandle(), file, networkHandle);
        if (isSuccess) {
            // On success the setting is refilled from the native object and then the network
            // dataset is attached. setDirty(false) comes last, so whatever flag the setters leave
            // is overwritten, and analyses can run at once without load().
            loadSettingsFromNative();
            this.analystSetting.setNetworkDataset(datasetVector);
            this.analystSetting.setDirty(false);
            this.modelLoaded = true;
        } else {
            // On failure the setting is marked dirty and modelLoaded is cleared, so analyses stay
            // blocked until a later load or loadModel succeeds.
            this.analystSetting.setDirty(true);
            this.modelLoaded = false;
        }
        return isSuccess;
    }

    /**
     * 生成模型文件。
     */
    public boolean createModel(String file) {
        boolean isSuccess = false;
        // 生成模型文件期间使用基础加载方式
        this.analystSetting.setUseBasicLoad(true);

        // A build happens only when the route or turn flag is set. If that load() fails, false is
        // returned before any file is written.
        boolean routeDirty = this.analystSetting.isRouteDirty();
        boolean turnDirty = this.analystSetting.isTurnDirty();
        if (routeDirty || turnDirty) {
            isSuccess = load();
            if (!isSuccess) {
                return isSuccess;
            }
            if (this.getHandle() == 0) {
                String info = ResourceMessages.getMessage("createModelFile", "Handle_ObjectHasBeenDisposed",
                        "networkanalyst_resources");
                throw new IllegalStateException(info);
            }
        }
        // The file is written from the current native model. setUseBasicLoad(false) runs after the
        // save call, whatever it returned.
        isSuccess = TransportationAnalystNative.jni_SaveModelToFile(this.getHandle(), file);
        this.analystSetting.setUseBasicLoad(false);

        // After the model file is written, the native analyst is deleted and recreated. That
        // leaves this object with a fresh native handle and the same nativeHandles array. The
        // Java-side setting is marked dirty and modelLoaded is reset, so the next load() pushes
        // the settings and loads the model again.
        if (isSuccess) {
            TransportationAnalystNative.jni_Delete(this.getHandle(), this.nativeHandles);
            this.setHandle(0);
            long handle = TransportationAnalystNative.jni_New(this.nativeHandles);
            this.setHandle(handle, true);
            this.analystSetting.setDirty(true);
            // The route and turn flags are set as well as the general one, so the next load()
            // rebuilds both models rather than only pushing settings.
            this.analystSetting.setRouteDirty(true);
            this.analystSetting.setTurnDirty(true);
            this.modelLoaded = false;
        }
        return isSuccess;
    }

    /**
     * 从Native的分析对象中获取有关数据以及分析设置，将其装载到analystSetting属性中
     */
    void loadSettingsFromNative() {
        String[] ftSingleWayRules = null;
        String[] tfSingleWayRules = null;
        String[] prohibitedWayRules = null;
        String[] twoWayRules = null;

        // jni_GetAnalystFromUGC fills these preallocated buffers: 13 field-name slots, 8 counts
        // and one tolerance. The indices read below fix their layout, and strFields slots 0 and 5
        // are not read here.
        String[] strFields = new String[13];
        int[] counts = new int[8];
        double[] tolerance = new double[1];
        TransportationAnalystNative.jni_GetAnalystFromUGC(this.getHandle(), strFields, counts, tolerance);
        String edgeID = strFields[1];
        String nodeID = strFields[2];
        String fNodeID = strFields[3];
        String tNodeID = strFields[4];
        String turnID = strFields[6];
        String fTurnID = strFields[7];
        String tTurnID = strFields[8];
        String nodeName = strFields[9];
        String edgeName = strFields[10];
        String rulefield = strFields[11];
        String edgeFilter = strFields[12];
        double tolerances = tolerance[0];
        // The counts come in a fixed order: weights, barrier nodes, barrier edges, turn weights,
        // then the four rule kinds. Each count sizes a buffer that a second native call fills.
        int weightCount = counts[0];
        int barrierNodeCount = counts[1];
        int barrierEdgeCount = counts[2];
        int turnWeightCount = counts[3];
        int ftRuleCount = counts[4];
        int tfRuleCount = counts[5];
        int prohibitedRuleCount = counts[6];
        int twoWayRuleCount1 = counts[7];

        // 获取权值
        String[] weightName = null;
        String[] ftWeight = null;
        String[] tfWeight = null;
        // Weight names, FT fields and TF fields come back as three parallel arrays of weightCount
        // entries each.
        if (weightCount != 0) {
            weightName = new String[weightCount];
            ftWeight = new String[weightCount];
            tfWeight = new String[weightCount];
            TransportationAnalystNative.jni_GetWeightInfo(this.getHandle(), weightName, ftWeight, tfWeight);

        }
        // For barrier nodes, barrier edges and turn weight fields, a zero count leaves the array
        // null and skips its native call, so the setting receives null for that item.
        int[] tmpbarrierNodes = null;
        if (barrierNodeCount != 0) {
            tmpbarrierNodes = new int[barrierNodeCount];
            TransportationAnalystNative.jni_GetBarrierNodeID(this.getHandle(), tmpbarrierNodes);

        }
        int[] tmpbarrierEdges = null;
        if (barrierEdgeCount != 0) {
            tmpbarrierEdges = new int[barrierEdgeCount];
            TransportationAnalystNative.jni_GetBarrierEdgeID(this.getHandle(), tmpbarrierEdges);

        }
        String[] tmpWeight = null;
        if (turnWeightCount != 0) {
            tmpWeight = new String[turnWeightCount];
            TransportationAnalystNative.jni_GetTurnWeightField(this.getHandle(), tmpWeight);

        }
        // The four rule arrays are allocated together whenever any rule count is non-zero, so some
        // may have length 0. When all four counts are 0 they stay null.
        if (ftRuleCount != 0 || tfRuleCount != 0 || prohibitedRuleCount != 0 || twoWayRuleCount1 != 0) {
            ftSingleWayRules = new String[ftRuleCount];
            tfSingleWayRules = new String[tfRuleCount];
            prohibitedWayRules = new String[prohibitedRuleCount];
            twoWayRules = new String[twoWayRuleCount1];
            TransportationAnalystNative.jni_GetRuleInfo(
                    this.getHandle(), ftSingleWayRules, tfSingleWayRules, prohibitedWayRules, twoWayRules);
        }
        // The setters run only after every native read has finished, so the setting is not partly
        // updated while buffers are still being filled.
        this.analystSetting.setEdgeIDField(edgeID);
        this.analystSetting.setNodeIDField(nodeID);
        this.analystSetting.setFNodeIDField(fNodeID);
        this.analystSetting.setTNodeIDField(tNodeID);
        WeightFieldInfos weightField = new WeightFieldInfos();
        // Entries are paired by index into WeightFieldInfo objects, so weightName[1] goes with
        // ftWeight[1] and tfWeight[1]. The new collection replaces the setting's weight list as a
        // whole.
        if (weightName.length == weightCount && ftWeight.length == weightCount && tfWeight.length == weightCount) {
            for (int i = 0; i < weightCount; i++) {
                WeightFieldInfo wfi = new WeightFieldInfo();
                wfi.setName(weightName[i]);
                wfi.setFTWeightField(ftWeight[i]);
                wfi.setTFWeightField(tfWeight[i]);
                weightField.add(wfi);
            }
        }
        this.analystSetting.setWeightFieldInfos(weightField);
        this.analystSetting.setTolerance(tolerances);
        this.analystSetting.setBarrierNodes(tmpbarrierNodes);
        this.analystSetting.setBarrierEdges(tmpbarrierEdges);
        this.analystSetting.setTurnNodeIDField(turnID);
        this.analystSetting.setTurnFEdgeIDField(fTurnID);
        this.analystSetting.setTurnTEdgeIDField(tTurnID);
        this.analystSetting.setTurnWeightFields(tmpWeight);
        this.analystSetting.setNodeNameField(nodeName);
        this.analystSetting.setEdgeNameField(edgeName);
        this.analystSetting.setRuleField(rulefield);
        this.analystSetting.setFTSingleWayRuleValues(ftSingleWayRules);
        this.analystSetting.setTFSingleWayRuleValues(tfSingleWayRules);
        this.analystSetting.setProhibitedWayRuleValues(prohibitedWayRules);
        this.analystSetting.setTwoWayRuleValues(twoWayRules);
        this.analystSetting.setEdgeFilter(edgeFilter);
    }
}
