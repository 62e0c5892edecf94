/*
 * Static native entry points of the engine's transportation analyst. Every call after jni_New
 * takes the main handle it returned, and jni_Delete is given back the same sub-handle array.
 * Settings go in through jni_SetAnalystSettingToUGC and are read back out through
 * jni_GetAnalystFromUGC and the getters after it.
 */
package com.torrerio.analyst.networkanalyst;

/**
 * Native bindings for the engine-side transportation analyst. jni_New fills the three sub-handles
 * that the analyses use; jni_Delete releases them with the main handle.
 */
class TransportationAnalystNative {
    /**
     * The handles array must have room for at least three entries before the call.
     */
    public native static long jni_New(long[] handles);
    public native static void jni_Delete(long handle, long[] handles);
    /**
     * weightNames, ftWeightFields and tfWeightFields are parallel, one index per weight. The four
     * rule arrays carry the from-to single-way, to-from single-way, prohibited and two-way rules.
     */
    public native static void jni_SetAnalystSettingToUGC(long handle, long networkHandle, long turnHandle,
            String[] fields, String[] weightNames, String[] ftWeightFields, String[] tfWeightFields,
            String[] turnWeightFields, int[] barrierNodes, int[] barrierEdges, String[] ftSingleWayRules,
            String[] tfSingleWayRules, String[] prohibitedWayRules, String[] twoWayRules, double tolerance,
            String edgeFilter, boolean useBasicLoad);
    public native static boolean jni_LoadModel(long handle);
    public native static boolean jni_LoadTurnModel(long handle);
    public native static void jni_UnLoadTurnModel(long handle);
    /**
     * The edge is named by its ID together with its from-node and to-node, and weightField picks
     * the weight column that changes.
     */
    public native static double jni_UpdateEdgeWeight(long handle, int edgeID, int fromNodeID, int toNodeID, String weightField, double weight);
    /**
     * Same as jni_UpdateEdgeWeight but for a turn, which is addressed by its node and the edge
     * pair passing through it.
     */
    public native static double jni_UpdateTurnWeightField(long handle, int nodeID, int fromEdgeID, int toEdgeID, String turnWeightField, double weight);

    /**
     * The analyses return the handle of a new result object, or 0 when they fail.
     */
    public native static long jni_FindPath(long handle, long parameterHandle, boolean hasLeastEdgeCount);
    public native static long jni_FindTSPPath(long handle, long parameterHandle, boolean isEndNodeAssigned);
    public native static long jni_FindClosestFacility(long handle, long parameterHandle, int eventID, int facilityCount, boolean isFromEvent, double maxImpedance);
    /**
     * Locates the event by coordinates (x, y) instead of by an event ID; the other arguments match
     * jni_FindClosestFacility.
     */
    public native static long jni_FindClosestFacility2(long handle, long parameterHandle, double x, double y, int facilityCount, boolean isFromEvent, double maxImpedance);
    public native static long jni_findMTSPPath(long handle, long parameterHandle, int[] centerNodes, boolean hasLeastTotalCost);
    /**
     * Takes the centers as parallel xs and ys coordinate arrays instead of as node IDs.
     */
    public native static long jni_findMTSPPath1(long handle, long parameterHandle, double[] xs, double[] ys, boolean hasLeastTotalCost);
    public native static long jni_FindServiceArea(long handle, long parameterHandle, double[] weights, boolean isFromCenter, boolean isCenterMutuallyExclusive);
    /**
     * types, ids, resourceValues and maxWeights are parallel arrays, one index per center,
     * matching the four fields of SupplyCenter.
     */
    public native static long jni_findLocation(long handle, long parameterHandle, int[] types, int[] ids, double[] resourceValues, double[] maxWeights, String weightName);
    /**
     * The engine fills the caller-sized matrix in place, and the boolean reports whether it
     * succeeded.
     */
    public native static boolean jni_GetWeightMatrixArray(long handle, long parameterHandle, double[] matrix);

    /**
     * Both checks take the names of the fields to read and return their findings as one flat int
     * array.
     */
    public native static int[] jni_CheckNew(long handle, String edgeID, String fNodeID, String tNodeID, String nodeID, String turnFEdgeID, String turnTEdgeID, String turnNodeID);
    public native static int[] jni_Check(long handle, String edgeID, String fNodeID, String tNodeID, String nodeID, String turnFEdgeID, String turnTEdgeID, String turnNodeID);

    public native static boolean jni_LoadModelFromFile(long handle, String file, long networkHandle);
    public native static boolean jni_SaveModelToFile(long handle, String file);
    /**
     * Fills 13 field names, 8 counts and the tolerance; the counts size the arrays of the calls below.
     */
    public native static void jni_GetAnalystFromUGC(long handle, String[] fields, int[] counts, double[] tolerance);
    /**
     * Call jni_GetAnalystFromUGC first, because its counts give the lengths of the arrays passed
     * to this getter and to the four below.
     */
    public native static void jni_GetWeightInfo(long handle, String[] names, String[] ftWeightFields, String[] tfWeightFields);
    public native static void jni_GetBarrierNodeID(long handle, int[] barrierNodes);
    public native static void jni_GetBarrierEdgeID(long handle, int[] barrierEdges);
    public native static void jni_GetTurnWeightField(long handle, String[] turnWeightFields);
    public native static void jni_GetRuleInfo(long handle, String[] ftSingleWayRules, String[] tfSingleWayRules, String[] prohibitedWayRules, String[] twoWayRules);
}
