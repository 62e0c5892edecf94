/*
 * Wraps a native facility-network analysis object reached through a handle, with its options kept
 * in a Java-side FacilityAnalystSetting. The caller edits the setting and then calls load(), which
 * pushes changed options to the native side through syncSettingToNative, checks the weight fields
 * against the dataset, and reloads the model when the setting asks for it. Every query method
 * first checks that the handle is live and that isLoadModelNeeded2 is false, then validates IDs,
 * resolves a weight field name and calls one native function with the setting's barrier edges and
 * nodes. Path-returning queries read the cost with a separate jni_GetCost call made right after
 * the analysis call on the same handle. Several public queries share one native function and
 * differ only by a fixed int or boolean flag.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;

/**
 * Owns one native analyst object, created in the constructor and released by dispose; a handle
 * value of 0 marks it as released, and every accessor, load and query then throws
 * IllegalStateException.
 */
public class FacilityAnalyst extends DisposableHelper {

	/**
	 * The one setting instance for this analyst; it is assigned only in the constructor, and
	 * setAnalystSetting copies into it rather than replacing it.
	 */
	private FacilityAnalystSetting m_analystSetting = null;
	/**
	 * True only when the most recent load() returned true; isLoadModelNeeded2 combines it with the
	 * setting's changed flag to decide whether queries may run.
	 */
	private boolean m_isLoadModel = false;

	public FacilityAnalyst() {
		// The native object is created before the setting so that getHandle() is non-zero by the
		// time any accessor checks it.
		setHandle(FacilityAnalystNative.jni_New(), true);
		// The loaded flag starts false, so every query refuses to run until load() succeeds once.
		m_analystSetting = new FacilityAnalystSetting();
		m_isLoadModel = false;
	}

	/**
	 * Returns the same instance on each call, so changes made through the returned object are seen
	 * by the next load() and by the query guards without calling setAnalystSetting.
	 */
	public FacilityAnalystSetting getAnalystSetting() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"getAnalystSetting()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources"
					);
			throw new IllegalStateException(message);
		}
		// The field is never reassigned after construction, so this is never null while the handle
		// is live.
		return m_analystSetting;
	}

	/**
	 * Copies the argument's state into the existing setting instead of storing the reference, so
	 * later changes to the argument do not reach this analyst.
	 */
	public void setAnalystSetting(FacilityAnalystSetting value) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"setAnalystSetting(FacilityAnalystSetting value)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources"
					);
			throw new IllegalStateException(message);
		}
		// Null is rejected after the disposed check, so a disposed analyst reports disposal even
		// when the argument is also null.
		if (value == null) {
			String message = ResourceMessages.getMessage(
					"setAnalystSetting(FacilityAnalystSetting value)",
					"Global_ArgumentNull", "networkanalyst_resources"
					);
			throw new NullPointerException(message);
		}
		// The copy is skipped when the two settings are equal, so the existing instance's state is
		// left as it was in that case.
		if (getAnalystSetting().equals(value) == false) {
			m_analystSetting.copyFrom(value);
		}
	}

	/**
	 * Three steps run in a fixed order: push changed options to native, confirm the weight fields
	 * exist in the dataset, then rebuild the model if the setting requests it. When no reload is
	 * requested, result stays true and the analyst counts as loaded without any native model call.
	 */
	public boolean load() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"load()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources"
					);
			throw new IllegalStateException(message);
		}

		// Starts true so that a load with no pending model reload succeeds and still marks the
		// analyst as loaded.
		boolean result = true;
		// The native side must hold the current dataset, fields, weights and barriers before the
		// model is built; syncSettingToNative throws on a missing dataset, a non-network dataset,
		// rejected field names or an empty weight list.
		if (m_analystSetting.isSettingChanged()) {
			syncSettingToNative();
		}
		// 模型载入时检查权重字段的有效性
		if (!this.checkWeightFields()) {
			String message = ResourceMessages.getMessage("load()", "WeightFieldInvalid", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		// The reload flag lives in the setting, so a failed load leaves it set and the next load()
		// tries the native model build again.
		if (m_analystSetting.isModelReloadNeeded()) {
			// Builds the native model from the options synced above; its boolean result decides
			// both the reload flag and the loaded flag.
			result = FacilityAnalystNative.jni_LoadModel(getHandle());
			// Clearing the flag on success keeps later load() calls from rebuilding an unchanged
			// model.
			if (result) {
				m_analystSetting.setModelReloadNeeded(false);
			} else {
				// Kept true on failure so the rebuild is not skipped next time.
				m_analystSetting.setModelReloadNeeded(true);
			}
		}

		// The loaded flag mirrors the outcome, so a failed load also blocks queries that worked
		// before it.
		if (result) {
			m_isLoadModel = true;
		} else {
			m_isLoadModel = false;
		}

		return result;
	}

	/**
	 * Returns the IDs found by the native loop search for the given nodes. The checks run in this
	 * order: disposed, load needed, null, then each ID. An empty array passes every check and goes
	 * to native as is.
	 */
	public int[] findLoopsFromNodes(int[] nodeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findLoopsFromNodes(int[] nodeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		// True when the setting changed since the last sync or no successful load happened; for
		// example, editing barrier nodes after load() makes every query throw until load() runs
		// again.
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		// A null array throws NullPointerException, while a zero-length array is accepted.
		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage("nodeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		// IDs must be at least 1; for {3, 0} the loop stops at index 1 and the message names
		// "nodeIDs[1]".
		for (int i = 0; i < nodeIDs.length; i++) {
			if (nodeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"nodeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}
		// Barriers are read from the setting at call time; because a changed setting blocks
		// queries, they match what the last load synced.
		int[] resultIDs = FacilityAnalystNative
				.jni_FindLoopsFromNodes(getHandle(), nodeIDs,
						m_analystSetting.getBarrierEdges(),
						m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Same checks as findLoopsFromNodes, applied to edge IDs.
	 */
	public int[] findLoopsFromEdges(int[] edgeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findLoopsFromEdgeIDs(int[] edgeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		// The load guard runs before argument checks, so an unloaded analyst throws
		// IllegalStateException even for a null array.
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeIDs == null) {
			String message = ResourceMessages.getMessage("edgeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		// Each edge ID must be at least 1; the first bad index is named in the message.
		for (int i = 0; i < edgeIDs.length; i++) {
			if (edgeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"edgeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}
		// Edges and nodes are passed as barriers in that order, matching the node variant.
		int[] resultIDs = FacilityAnalystNative
				.jni_FindLoopsFromEdges(getHandle(), edgeIDs,
						m_analystSetting.getBarrierEdges(),
						m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Shares jni_FindConnectedEdgesFromNodes with findUnconnectedEdgesFromNodes; only the boolean
	 * flag differs, true here.
	 */
	public int[] findConnectedEdgesFromNodes(int[] nodeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findConnectedEdgesFromNodes(int[] nodeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage("nodeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < nodeIDs.length; i++) {
			if (nodeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"nodeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// true selects connected edges; findUnconnectedEdgesFromNodes passes false to the same
		// native call.
		boolean hasConnected = true;
		// The native result is returned directly with no empty-to-null conversion.
		int[] resultIDs = FacilityAnalystNative.jni_FindConnectedEdgesFromNodes(
				getHandle(), nodeIDs, hasConnected,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Edge-input counterpart of findConnectedEdgesFromNodes, using jni_FindConnectedEdgesFromEdges
	 * with the flag set to true.
	 */
	public int[] findConnectedEdgesFromEdges(int[] edgeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findConnectedEdgesFromEdges(int[] edgeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeIDs == null) {
			String message = ResourceMessages.getMessage("edgeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < edgeIDs.length; i++) {
			if (edgeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"edgeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// true selects connected edges; findUnconnectedEdgesFromEdges passes false.
		boolean isConnected = true;
		int[] resultIDs = FacilityAnalystNative.jni_FindConnectedEdgesFromEdges(
				getHandle(), edgeIDs, isConnected,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Reuses jni_FindConnectedEdgesFromNodes with the connected flag set to false, so the two
	 * methods differ only in that argument.
	 */
	public int[] findUnconnectedEdgesFromNodes(int[] nodeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findUnconnectedEdgesFromNodes(int[] nodeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage("nodeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < nodeIDs.length; i++) {
			if (nodeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"nodeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// false is the only difference from findConnectedEdgesFromNodes.
		boolean isConnected = false;
		int[] resultIDs = FacilityAnalystNative.jni_FindConnectedEdgesFromNodes(
				getHandle(), nodeIDs, isConnected,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Reuses jni_FindConnectedEdgesFromEdges with the connected flag set to false.
	 */
	public int[] findUnconnectedEdgesFromEdges(int[] edgeIDs) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findUnconnectedEdgesFromEdges(int[] edgeIDs)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeIDs == null) {
			String message = ResourceMessages.getMessage("edgeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < edgeIDs.length; i++) {
			if (edgeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"edgeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// false is the only difference from findConnectedEdgesFromEdges.
		boolean isConnected = false;
		int[] resultIDs = FacilityAnalystNative.jni_FindConnectedEdgesFromEdges(
				getHandle(), edgeIDs, isConnected,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Calls jni_FindCommonAncestorsFromNodes with type 0. findCommonCatchmentsFromNodes calls the
	 * same function with type 1. The weight field is not a parameter: the first entry of the
	 * setting's weight list is used.
	 */
	public int[] findCommonAncestorsFromNodes(int[] nodeIDs,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findCommonAncestorsFromNodes(int[] nodeIDs, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage("nodeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < nodeIDs.length; i++) {
			if (nodeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"nodeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// 0 selects the ancestor variant of the shared native call; the catchment methods pass 1.
		int catchmentEdgeType = 0;
		// 默认使用第一个权重字段
		String weightName = m_analystSetting.getWeightFieldInfos().get(0)
				.getName();
		// The weight name comes from index 0 of the weight list, so reordering that list changes
		// which weights this analysis uses.
		int[] resultIDs = FacilityAnalystNative.jni_FindCommonAncestorsFromNodes(
				getHandle(), nodeIDs, weightName,
				isUncertainDirectionValid, catchmentEdgeType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Edge-input counterpart of findCommonAncestorsFromNodes: type 0, first weight field, same
	 * validation order.
	 */
	public int[] findCommonAncestorsFromEdges(int[] edgeIDs,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findCommonAncestorsFromEdges(int[] edgeIDs, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeIDs == null) {
			String message = ResourceMessages.getMessage("edgeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < edgeIDs.length; i++) {
			if (edgeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"edgeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// 默认使用第一个权重字段
		String weightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		// 0 selects ancestors; findCommonCatchmentsFromEdges passes 1 to the same native function.
		int catchmentEdgeType = 0;
		// Argument order matches the node variant: handle, IDs, weight name, direction flag, type,
		// barrier edges, barrier nodes.
		int[] resultIDs = FacilityAnalystNative.jni_FindCommonAncestorsFromEdges(
				getHandle(), edgeIDs, weightName, isUncertainDirectionValid,
				catchmentEdgeType, m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Runs the same native function as findCommonAncestorsFromNodes, with type 1 instead of 0.
	 */
	public int[] findCommonCatchmentsFromNodes(int[] nodeIDs,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findCommonCatchementsFromNodes(int[] nodeIDs, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage("nodeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < nodeIDs.length; i++) {
			if (nodeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"nodeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// 1 selects the catchment variant of jni_FindCommonAncestorsFromNodes.
		int catchmentEdgeType = 1;
		// 默认使用第一个权重字段
		String weightName = m_analystSetting.getWeightFieldInfos().get(0)
				.getName();
		// Also uses the first weight field, so ancestors and catchments for the same nodes are
		// computed with the same weights.
		int[] resultIDs = FacilityAnalystNative.jni_FindCommonAncestorsFromNodes(
				getHandle(), nodeIDs, weightName,
				isUncertainDirectionValid, catchmentEdgeType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Edge-input catchment search: jni_FindCommonAncestorsFromEdges with type 1.
	 */
	public int[] findCommonCatchmentsFromEdges(int[] edgeIDs,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findCommonCatchmentsFromEdges(int[] edgeIDs, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeIDs == null) {
			String message = ResourceMessages.getMessage("edgeIDs",
					"Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}

		for (int i = 0; i < edgeIDs.length; i++) {
			if (edgeIDs[i] <= 0) {
				String message = ResourceMessages.getMessage(
						"edgeIDs[" + i + "]",
						"Global_IDShouldGreaterThanZero",
						"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// 默认使用第一个权重字段
		String weightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		// 1 selects catchments; findCommonAncestorsFromEdges passes 0.
		int catchmentEdgeType = 1;
		int[] resultIDs = FacilityAnalystNative.jni_FindCommonAncestorsFromEdges(
				getHandle(), edgeIDs, weightName, isUncertainDirectionValid,
				catchmentEdgeType, m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());

		return resultIDs;
	}

	/**
	 * Resolves the weight name, runs the native source search with type 0, then reads the cost. It
	 * returns null when either the node or the edge array comes back empty. findSinkFromNode runs
	 * the same native function with type 1.
	 */
	public FacilityAnalystResult findSourceFromNode(int nodeID,
			String weightName, boolean isUncertainDirectionValid){
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findSourceFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		// A single ID is checked here instead of an array; 0 or a negative value throws
		// IllegalArgumentException.
		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		// null, "" and whitespace-only names such as "  " (trimmed length 0) fall back to the
		// first configured weight field.
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			// Any other name must be found in the weight list; the name is checked against that
			// list only, not against the dataset.
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			// -1 means no match, so the analysis does not run and the caller gets
			// IllegalArgumentException.
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}
		
		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		
		// 0 selects the source search; findSinkFromNode passes 1 to jni_FindSourceFromNode.
		final int facilityAnalystType = 0;
		// The native call returns a two-row array: row 0 holds node IDs and row 1 holds edge IDs.
		int[][] findSourceResult = FacilityAnalystNative.jni_FindSourceFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, facilityAnalystType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		// The rows are used as returned, without copying; they become the result's arrays.
		resultNodes = findSourceResult[0];
		resultEdges = findSourceResult[1];
		// The cost is read from the native object after the analysis, so this call must follow the
		// analysis call on the same handle; a query placed between them would change the value
		// read.
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		// Both arrays must be non-empty for a result; for example, two nodes with no edges gives
		// null, not a result with an empty edge list.
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Edge-input source search through jni_FindSourceFromEdge with type 0; findSinkFromEdge uses
	 * the same function with type 1.
	 */
	public FacilityAnalystResult findSourceFromEdge(int edgeID,
			String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findSourceFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		// Same weight-name fallback as findSourceFromNode: a blank or null name picks entry 0 of
		// the weight list.
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		
		// 0 selects the source search in jni_FindSourceFromEdge.
		final int findSourceType = 0;
		int[][] findSourceResult = FacilityAnalystNative.jni_FindSourceFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, findSourceType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = findSourceResult[0];
		resultEdges = findSourceResult[1];
		// Must follow the analysis call, because the cost reflects the native object's latest run.
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		// Null when either row is empty, matching findSourceFromNode.
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Sink search from a node: the same jni_FindSourceFromNode as findSourceFromNode, with the
	 * type set to 1.
	 */
	public FacilityAnalystResult findSinkFromNode(int nodeID,
			String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findSinkFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		// 1 selects the sink search; 0 is the source search.
		final int facilityAnalystType = 1;
		// The local is named for sinks, but the native entry is jni_FindSourceFromNode; the type
		// argument alone separates the two searches.
		int[][] findSinkResult = FacilityAnalystNative.jni_FindSourceFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, facilityAnalystType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = findSinkResult[0];
		resultEdges = findSinkResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		// Null when either row is empty, as with the source search.
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Sink search from an edge: jni_FindSourceFromEdge with type 1.
	 */
	public FacilityAnalystResult findSinkFromEdge(int edgeID, String weightName,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findSinkFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		// 1 selects sinks in the shared edge search; findSourceFromEdge passes 0.
		final int findSinkType = 1;
		int[][] findSinkResult = FacilityAnalystNative.jni_FindSourceFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, findSinkType,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = findSinkResult[0];
		resultEdges = findSinkResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Upstream trace from a node using jni_TraceUpFromNode with direction 0. Unlike the find
	 * methods, it returns a result object even when both arrays are empty. traceDownFromNode uses
	 * the same native function with direction 1.
	 */
	public FacilityAnalystResult traceUpFromNode(int nodeID, String weightName,
			boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"traceUpFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		// 0 selects upstream tracing; the down-trace methods pass 1 to the same function.
		final int flowDirection = 0;
		// Row 0 of the returned array is nodes and row 1 is edges, as in the other two-row calls.
		int[][] traceUpResult = FacilityAnalystNative.jni_TraceUpFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, flowDirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = traceUpResult[0];
		resultEdges = traceUpResult[1];
		// Read right after the trace so the cost belongs to this trace.
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());

		// No empty check here, so callers get a result with empty arrays instead of null when
		// nothing is traced.
		result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		return result;
	}

	/**
	 * Upstream trace from an edge: jni_TraceUpFromEdge with direction 0. It never returns null.
	 */
	public FacilityAnalystResult traceUpFromEdge(int edgeID,
			String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"traceUpFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		// 0 selects upstream; traceDownFromEdge passes 1 to the same function.
		final int flowDirection = 0;
		int[][] traceUpResult = FacilityAnalystNative.jni_TraceUpFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, flowDirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = traceUpResult[0];
		resultEdges = traceUpResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());

		result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		return result;
	}

	/**
	 * Downstream trace from a node: it calls jni_TraceUpFromNode with direction 1, so up and down
	 * share one native routine.
	 */
	public FacilityAnalystResult traceDownFromNode(int nodeID,
			String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"traceDownFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		// 1 selects downstream in the shared trace function.
		final int flowDirection = 1;
		// The local is named traceUpResult although this is the downstream trace; the direction
		// argument above decides which way it runs.
		int[][] traceUpResult = FacilityAnalystNative.jni_TraceUpFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, flowDirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = traceUpResult[0];
		resultEdges = traceUpResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());

		result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		return result;
	}

	/**
	 * Downstream trace from an edge: jni_TraceUpFromEdge with direction 1. It returns a result
	 * even when empty.
	 */
	public FacilityAnalystResult traceDownFromEdge(int edgeID,
			String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"traceDownFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;

		// 1 selects downstream; traceUpFromEdge passes 0.
		final int flowDirection = 1;
		int[][] traceUpResult = FacilityAnalystNative.jni_TraceUpFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, flowDirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		resultNodes = traceUpResult[0];
		resultEdges = traceUpResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());

		result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		return result;
	}

	/**
	 * Takes no IDs: the native check covers the loaded network with the current barriers and
	 * returns the IDs it reports.
	 */
	public int[] checkLoops() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"checkLoops()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		// The result array is returned as given by native, with no empty-to-null conversion.
		int[] resultIDs = FacilityAnalystNative.jni_CheckLoops(getHandle(),
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes());
		return resultIDs;
	}

	/**
	 * Finds a path between two nodes. The weight name resolves as in the source search, the
	 * direction flag is fixed to true, and hasLeastEdgeCount is passed straight to native. It
	 * returns null when either result row is empty.
	 */
	public FacilityAnalystResult findPathFromNodes(int startNodeID,
			int endNodeID, String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathFromNodes(int startNodeID,int endNodeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		// The start and end IDs are checked separately, so the message names whichever one is 0 or
		// negative; the start ID is checked first.
		if (startNodeID <= 0) {
			String message = ResourceMessages.getMessage("startNodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}

		if (endNodeID <= 0) {
			String message = ResourceMessages.getMessage("endNodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;

		// This method has no direction parameter; path searches pass true to native.
		final boolean isUncertainDirectionValid = true;
		// Unlike the trace calls, the barrier arrays come before the hasLeastEdgeCount flag here.
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathFromNodes(
				getHandle(), startNodeID, endNodeID, weightFieldUse,
				isUncertainDirectionValid, m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(),
				hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		// Null when the native side returns no nodes or no edges, for example when a barrier
		// separates the two nodes and native reports nothing.
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Edge-input path search with the same rules as findPathFromNodes: both IDs at least 1, fixed
	 * direction flag, null on an empty row.
	 */
	public FacilityAnalystResult findPathFromEdges(int startEdgeID,
			int endEdgeID, String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathFromEdges(int startEdgeID,int endEdgeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (startEdgeID <= 0) {
			String message = ResourceMessages.getMessage("startEdgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}

		if (endEdgeID <= 0) {
			String message = ResourceMessages.getMessage("endEdgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;

		// Fixed to true, as in findPathFromNodes.
		final boolean isUncertainDirectionValid = true;
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathFromEdges(
				getHandle(), startEdgeID, endEdgeID, weightFieldUse,
				isUncertainDirectionValid, m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(), hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Path search upstream from one node: jni_FindPathUpFromNode with direction 0.
	 * findPathDownFromNode uses the same function with 1.
	 */
	public FacilityAnalystResult findPathUpFromNode(int nodeID,
			String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathUpFromNode(int nodeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		
		final boolean isUncertainDirectionValid = true;
		// 0 selects upstream in jni_FindPathUpFromNode.
		final int flowdirection = 0;
		// The direction flag is fixed true and the edge-count flag comes last, after the barriers.
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathUpFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, flowdirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(),
				hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}

		return result;
	}

	/**
	 * Upstream path from an edge: jni_FindPathUpFromEdge with direction 0. It returns null on an
	 * empty row.
	 */
	public FacilityAnalystResult findPathUpFromEdge(int edgeID,
			String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathUpFromEdge(int edgeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;
		
		final boolean isUncertainDirectionValid = true;
		// 0 selects upstream; findPathDownFromEdge passes 1.
		final int flowdirection = 0;
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathUpFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, flowdirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(),
				hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}
		return result;
	}

	/**
	 * Downstream path from a node: it calls jni_FindPathUpFromNode with direction 1, so up and
	 * down share one native routine.
	 */
	public FacilityAnalystResult findPathDownFromNode(int nodeID,
			String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathDownFromNode(int nodeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段
		// 当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;

		final boolean isUncertainDirectionValid = true;
		// 1 selects downstream in the shared path function.
		final int flowdirection = 1;
		// The native entry is the "Up" function; only flowdirection makes this search run
		// downstream.
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathUpFromNode(
				getHandle(), nodeID, weightFieldUse,
				isUncertainDirectionValid, flowdirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(),
				hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}
		return result;
	}

	/**
	 * Downstream path from an edge: jni_FindPathUpFromEdge with direction 1. It returns null when
	 * either row is empty.
	 */
	public FacilityAnalystResult findPathDownFromEdge(int edgeID,
			String weightName, boolean hasLeastEdgeCount) {
		if (getHandle() == 0) {
			String message = ResourceMessages
					.getMessage(
							"findPathUpFromEdge(int edgeID,String weightName,boolean hasLeastEdgeCount)",
							"Handle_ObjectHasBeenDisposed",
							"networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded2()) {
			String message = ResourceMessages.getMessage("",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero",
					"networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// 当权重字段为空时，默认使用第一个权重字段，当权重字段非法时，不执行分析
		String weightFieldUse;
		if (weightName == null || weightName.trim().length() == 0) {
			weightFieldUse = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else {
			int weightFieldIndex = m_analystSetting.getWeightFieldInfos().indexOf(weightName);
			if (weightFieldIndex == -1) {
				String message = ResourceMessages.getMessage("weightName", "FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			weightFieldUse = weightName;
		}

		FacilityAnalystResult result;
		int[] resultNodes;
		int[] resultEdges;

		final boolean isUncertainDirectionValid = true;
		// 1 selects downstream; findPathUpFromEdge passes 0.
		final int flowdirection = 1;
		int[][] findPathResult = FacilityAnalystNative.jni_FindPathUpFromEdge(
				getHandle(), edgeID, weightFieldUse,
				isUncertainDirectionValid, flowdirection,
				m_analystSetting.getBarrierEdges(),
				m_analystSetting.getBarrierNodes(),
				hasLeastEdgeCount);
		resultNodes = findPathResult[0];
		resultEdges = findPathResult[1];
		double cost = FacilityAnalystNative.jni_GetCost(getHandle());
		if (resultNodes.length == 0 || resultEdges.length == 0) {
			result = null;
		} else {
			result = new FacilityAnalystResult(resultNodes, resultEdges, cost);
		}
		return result;
	}

	/**
	 * Releases the native object. It throws UnsupportedOperationException when getIsDisposable()
	 * reports false, and a second call on a disposable analyst does nothing.
	 */
	@Override
	public void dispose() {
		// This check runs even when the handle is already 0.
		if (getIsDisposable() == false) {
			String message = ResourceMessages.getMessage(
					"dispose()",
					"Handle_UndisposableObject",
					"networkanalyst_resources");
			throw new UnsupportedOperationException(message);
		}
		// The handle is cleared right after the native delete, so a repeat call skips jni_Delete
		// and later method calls see handle 0.
		if (getHandle() != 0) {
			FacilityAnalystNative.jni_Delete(getHandle());
			// Sets the handle to 0 through the override below.
			clearHandle();
		}
	}

	/**
	 * Validates the setting and pushes dataset, field names, weights, barriers and tolerance to
	 * the native object, then clears the changed flag. Any exception leaves the flag set, so the
	 * next load() retries the whole sync.
	 */
	void syncSettingToNative() {
		// Checked again inside, so a direct call with an unchanged setting does nothing.
		if (m_analystSetting.isSettingChanged()) {

			long handle;
			DatasetVector specifiedDataset = this.m_analystSetting
					.getNetworkDataset();
			// A null dataset and a dataset whose native handle is 0 get the same error.
			if (specifiedDataset == null
					|| InternalHandleHelper.getHandle(specifiedDataset) == 0) {
				String message = ResourceMessages
						.getMessage(
								"m_analystSetting.getNetworkDataset()",
								"FacilityAnalyst_NetworkDatasetHasNotBeenSet",
								"networkanalyst_resources");
				throw new IllegalStateException(message);
			}
			// A closed dataset is opened here, so the type check below works on an open dataset.
			if (specifiedDataset.isOpen() == false) {
				specifiedDataset.open();
			}
			// Only NETWORK datasets are accepted; any other type throws IllegalStateException
			// before anything is sent to native.
			if (specifiedDataset.getType() != DatasetType.NETWORK) {
				String message = ResourceMessages
						.getMessage(
								"m_analystSetting.getNetworkDataset().getType()",
								"FacilityAnalyst_DatasetTypeMustBeNetwork",
								"networkanalyst_resources");
				throw new IllegalStateException(message);
			}
			// This is the dataset's native handle, passed with the analyst's own handle to the
			// native setter.
			handle = InternalHandleHelper.getHandle(specifiedDataset);

			// The order is fixed: node ID, edge ID, from-node, to-node, then direction.
			// isNetworkFieldsAllRight checks index 0, indexes 1 to 3 and the last index in
			// different ways, so changing the order changes which check each name gets.
			String[] fields = { m_analystSetting.getNodeIDField(),
					m_analystSetting.getEdgeIDField(),
					m_analystSetting.getFNodeIDField(),
					m_analystSetting.getTNodeIDField(),
					m_analystSetting.getDirectionField() };
			// A false result stops the sync with IllegalArgumentException, before the weight list
			// is read.
			if (isNetworkFieldsAllRight(fields, specifiedDataset) == false) {
				String message = ResourceMessages
						.getMessage(
								"fields",
								"FacilityAnalystSetting_FieldIsNotInNetworkDataset",
								"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}

			WeightFieldInfos weightFieldInfos = m_analystSetting
					.getWeightFieldInfos();
			// A null or empty weight list is rejected; the queries read entry 0 of this list for
			// their default weight.
			if (weightFieldInfos == null || weightFieldInfos.getCount() <= 0) {
				String message = ResourceMessages
						.getMessage(
								"m_analystSetting.getWeightFieldInfos()",
								"FacilityAnalystSetting_WeightFieldInfoCountShouldGreaterThanZero",
								"networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}

			// Three parallel arrays of this length are built; index i in each describes the same
			// weight entry. With two weights, index 1 holds the second entry's name, its from-to
			// field and its to-from field.
			int countOfWeightFieldInfo = weightFieldInfos.getCount();
			String[] arrWeightNames = new String[countOfWeightFieldInfo];
			String[] arrWeightFromFields = new String[countOfWeightFieldInfo];
			String[] arrWeightToFields = new String[countOfWeightFieldInfo];
			// get(i) is called three times per entry; each call reads a different field of the
			// same weight info.
			for (int i = 0; i < countOfWeightFieldInfo; i++) {
				arrWeightNames[i] = weightFieldInfos.get(i).getName();
				arrWeightFromFields[i] = weightFieldInfos.get(i).getFTWeightField();
				arrWeightToFields[i] = weightFieldInfos.get(i).getTFWeightField();
			}

			// The barriers are read here and sent with the other options, so the native object
			// holds the barriers that were current at sync time.
			int[] barrierEdges = m_analystSetting.getBarrierEdges();
			int[] barrierNodes = m_analystSetting.getBarrierNodes();
			double tolerance = m_analystSetting.getTolerance();

			// The native setter takes barrier nodes before barrier edges, while the query calls
			// pass edges first; each call site has to follow its own native signature.
			FacilityAnalystNative.jni_SetAnalystSettingToUGC(
					getHandle(), handle, fields,
					arrWeightNames, arrWeightFromFields,
					arrWeightToFields, barrierNodes, barrierEdges, tolerance);

			// Cleared only after the native call returns, which lets isLoadModelNeeded2 report
			// false once load() also succeeds.
			m_analystSetting.setSettingChanged(false);
		}
	}

	/**
	 * Zeroes the stored handle without touching native memory; dispose deletes the native object
	 * before calling this.
	 */
	@Override
	protected void clearHandle() {
		setHandle(0);
	}

	/**
	 * Queries run only when this is false: no setting change since the last sync, and the last
	 * load() succeeded. It repeats the disposed check itself, so a call on a released analyst
	 * throws.
	 */
	private boolean isLoadModelNeeded2() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"isLoadModelNeeded()",
					"Handle_ObjectHasBeenDisposed", "networkanalyst_resources");
			throw new IllegalStateException(message);
		}
		// Either condition is enough: a changed setting blocks queries even after a successful
		// load, and an unchanged setting does not help if the last load failed.
		return m_analystSetting.isSettingChanged() || !m_isLoadModel;
	}

	/**
	 * Applies a per-position rule to the field array built in syncSettingToNative and returns true
	 * only when every position passes. The rule is stated in terms of isAvailableFieldName
	 * returning false.
	 */
	private static boolean isNetworkFieldsAllRight(String[] fieldNames,
			DatasetVector datasetVector) {
		// isWrong is always false and serves as the early-return value; isRight starts true and is
		// switched off by a failing middle or last entry. Before any check, open() is called and,
		// if it returns false, called once more.
		boolean isRight = true, isWrong = false;
		// 确保数据集是打开状态的
		if (datasetVector.open() == false) {
			datasetVector.open();
		}

		// Index 0 is checked against getChildDataset(), not against the dataset itself; if
		// isAvailableFieldName returns true there, the method returns false at once.
		if (datasetVector.getChildDataset().isAvailableFieldName(fieldNames[0])) {
			return isWrong;
		}

		// With the five-name array from syncSettingToNative, this is 5.
		int countOfFields = fieldNames.length;

		// Covers indexes 1 to countOfFields - 2, which is 1, 2 and 3 for five names; the first
		// entry for which isAvailableFieldName returns true sets the result to false and ends the
		// loop.
		for (int i = 1; i < countOfFields - 1; i++) {
			if (datasetVector.isAvailableFieldName(fieldNames[i])) {
				isRight = false;
				break;
			} else {
				continue;
			}
		}
		
		// The last entry may be null and is then skipped, so a null last name cannot make this
		// method return false; a non-null one is checked like the middle entries.
		if (fieldNames[countOfFields - 1] != null
				&& datasetVector.isAvailableFieldName(fieldNames[countOfFields - 1])) {
			isRight = false;
		}

		// True only when no check above switched the result to false.
		return isRight;
	}

	/**
	 * Confirms that each weight entry's from-to and to-from field names exist in the network
	 * dataset. It queries each name alone with no rows or geometry and looks for it in the
	 * returned field list. It returns false only when no dataset is set, throws
	 * IllegalArgumentException naming the first missing field, and returns true when all are
	 * found, including when the weight list is empty.
	 */
	boolean checkWeightFields() {
		// One QueryParameter is reused for every query; only its result fields change between
		// queries.
		QueryParameter pr = new QueryParameter();
		pr.setCursorType(CursorType.STATIC);
		pr.setHasGeometry(false);
		// No rows are needed: only the recordset's field list is read, to see whether the named
		// field came back.
		pr.setAttributeFilter("1<0");// 仅返回空结果

		// This null check is the only path that returns false.
		DatasetVector datasetVector = m_analystSetting.getNetworkDataset();
		if (datasetVector == null) {
			return false;
		}
		// Each entry is checked from-to field first, then to-from field, so the first missing name
		// in that order is the one reported.
		for (int i = 0; i < m_analystSetting.getWeightFieldInfos().getCount(); i++) {
			String weightName = m_analystSetting.getWeightFieldInfos().get(i)
					.getFTWeightField();
			String weightName1 = m_analystSetting.getWeightFieldInfos().get(i)
					.getTFWeightField();
			// The result is limited to the one field under test, so the field list below holds at
			// most that field when the name is valid.
			pr.setResultFields(new String[]{weightName});
			// Each query opens a recordset that is disposed after its field check passes.
			Recordset recordset = datasetVector.query(pr);
			FieldInfos fieldInfos = recordset.getFieldInfos();
			int count = fieldInfos.getCount();
			boolean exist = false;
			// Compared case-insensitively, so a weight entry naming "Length" matches a dataset
			// field "LENGTH".
			for (int j = 0; j < count; j++) {
				if (fieldInfos.get(j).getName().equalsIgnoreCase(weightName)) {
					exist = true;
				}
			}
			// The field name itself is passed as the first message argument, so the error names
			// the missing field.
			if (!exist) {
				String message = ResourceMessages.getMessage(weightName, "Global_EnumValueIsError", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			// Released before the next query reuses the recordset variable.
			recordset.dispose();
			// Second check for the same weight entry, using its to-from field name.
			pr.setResultFields(new String[]{weightName1});
			recordset = m_analystSetting.getNetworkDataset().query(pr);
			fieldInfos = recordset.getFieldInfos();
			count = fieldInfos.getCount();
			exist = false;
			for (int j = 0; j < count; j++) {
				if (fieldInfos.get(j).getName()
						.equalsIgnoreCase(weightName1)) {
					exist = true;
				}
			}
			if (!exist) {
				String message = ResourceMessages.getMessage(weightName1, "Global_EnumValueIsError", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}
			// Released once both names for this weight entry have been found.
			recordset.dispose();
		}
		// Reached only when a dataset is set and every listed field name was found.
		return true;
	}
}
