/*
 * Wraps a native three-dimensional facility network analyser behind a Java object whose native
 * handle is created in the constructor and released by dispose. Callers configure a shared
 * FacilityAnalystSetting3D, then call load, which pushes dirty settings to the native side and
 * rebuilds the network model when needed. The trace, find and critical-facility methods refuse to
 * run until the settings are clean and a load has succeeded. Every analysis passes the current
 * barrier edges and nodes to the native call and unpacks the returned integer arrays into result
 * objects; check validates the network data and unpacks error pairs into two maps.
 */
package com.torrerio.analyst.networkanalyst3d;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Toolkit;

import java.util.HashMap;

/**
 * Holds two pieces of Java-side state next to the native handle: the settings object and a loaded
 * flag. Together they decide whether an analysis may run.
 */
public class FacilityAnalyst3D extends InternalHandleDisposable {

	/**
	 * @brief 默认构造函数。
	 */
	public FacilityAnalyst3D() {
		// Allocates the native analyser first, so the handle checks in every public method pass
		// until dispose clears it. The settings start as a fresh object and the model starts
		// unloaded, so a load is needed before any analysis.
		this.setHandle(FacilityAnalyst3DNative.jni_New(), true);
		this.m_analystSetting = new FacilityAnalystSetting3D();
		this.modelLoaded = false;
	}

	/**
	 * The one settings instance for the life of this analyser. setAnalystSetting copies values
	 * into it rather than replacing it, so a reference returned by getAnalystSetting keeps
	 * pointing at the live settings.
	 */
	private FacilityAnalystSetting3D m_analystSetting = null;
	/**
	 * Becomes true only when load completes without throwing, and false when a model load fails.
	 * isLoadModelNeeded4 reads it to block analyses on an analyser that was never loaded.
	 */
	private boolean modelLoaded;

	/**
	 * 获取设置类。设置类控制一些分析参数的基本设置。
	 *
	 * @return 返回设施网络分析设置类对象。
	 */
	public FacilityAnalystSetting3D getAnalystSetting() {
		// A handle of 0 means dispose has already run; each public method starts with the same
		// guard and throws IllegalStateException instead of passing 0 to native code.
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("getAnalystSetting()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// Returns the held object itself, not a copy, so changes made through it affect later
		// syncs and analyses.
		return this.m_analystSetting;
	}

	/**
	 * 设置设施网络分析设置类。
	 *
	 * @param value 设施网络分析设置类。
	 */
	public void setAnalystSetting(FacilityAnalystSetting3D value) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"setAnalystSetting(FacilityAnalystSetting value)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (value == null) {
			String message = ResourceMessages.getMessage(
					"setAnalystSetting(FacilityAnalystSetting value)",
					"Global_ArgumentNull", "networkanalyst3d_resources");
			throw new java.lang.NullPointerException(message);
		}

		// Copies only when the incoming settings differ, so assigning the same values again leaves
		// the held object unchanged. Its contents are overwritten in place instead of the field
		// being reassigned.
		if (!getAnalystSetting().equals(value)) {
			this.m_analystSetting.copyFrom(value);
		}
	}

	/**
	 * 加载网络模型。只有加载后才能进行设施网络分析，
	 * 如果改变了分析设置中的参数，则在进行分析前必须重新加载网络模型，
	 * 以保证设置起作用。
	 *
	 * @return 返回是否加载成功。
	 */
	public boolean load() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("load()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		//设置模型时均只保存在内存中，在此同步到内部设置中
		if (m_analystSetting.isDirty()) {
			syncSettingToNative();
		}
		// Starts as true so that, when no model rebuild is needed, the method reports success
		// without calling native code.
		boolean bModelLoadResult = true;

		// The model is rebuilt only when the settings mark it dirty; otherwise the existing native
		// model is kept.
		if (m_analystSetting.isModelDirty()) {
			// Clears earlier errors so that, after a failed load, getLastError returns the message
			// from this load and not an older one.
			Toolkit.clearErrors();
			bModelLoadResult = FacilityAnalyst3DNative.jni_LoadModel(getHandle());
			//加载模型只有不成功才设置脏
			if (!bModelLoadResult) {
				// Keeps the model marked dirty after a failure, so the next load call tries the
				// native load again instead of skipping it. The native error text becomes the
				// IllegalArgumentException message.
				m_analystSetting.setModelDirty(true);
				modelLoaded = false;
				//模型加载是在native实现的
				String m = Toolkit.getLastError();
				throw (new IllegalArgumentException(m));
            }

            // Reached only after a successful native load, so later load calls skip the rebuild
            // until the settings mark the model dirty again.
            m_analystSetting.setModelDirty(false);
        }
        // Reaching this point means either no rebuild was needed or the rebuild succeeded, because
        // a failure has already thrown. This is the only place modelLoaded becomes true.
        if (bModelLoadResult) {
            modelLoaded = true;
        }else {
            modelLoaded = false;
        }
        return bModelLoadResult;
    }

    /**
	 * 检查网络数据集合法性，即检测结点 ID 和弧段 ID 是否重复，弧段起终点 ID 是否正确等数据问题。
	 *
	 * @return 返回检查结果。
	 */
	public FacilityAnalystCheckResult3D check() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"Check(List<Integer> arcErrorInfos, List<Integer> nodeErrorInfos)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// check pushes dirty settings itself but, unlike the analyses, does not require load to
		// have run first.
		if (m_analystSetting.isDirty()) {
			syncSettingToNative();
		}
		FacilityAnalystCheckResult3D result = null;

		// The native result starts with two header counts, so the pair data begins at index 2 and
		// an array shorter than 2 cannot be read.
		int arrIdLength = 2;
		int arrIdCount = 0;
		int arrNodeCount = 0;
		int currentIndex = arrIdLength;

		int[] arrNdAndArId = FacilityAnalyst3DNative.jni_Check(getHandle());

		// A null or truncated native result gives null, not an empty result; callers must handle
		// both outcomes.
		if (arrNdAndArId == null || arrNdAndArId.length < arrIdLength) {
			return null;
		}

		arrIdCount = arrNdAndArId[0];
		arrNodeCount = arrNdAndArId[1];
		HashMap<Integer, Integer> arcErrInfos = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> nodeErrInfos = new HashMap<Integer, Integer>();

		// A header with no data after it yields a result with two empty maps.
		if (arrNdAndArId.length == arrIdLength) {
			result = new FacilityAnalystCheckResult3D(nodeErrInfos, arcErrInfos);
		} else {
			//对于数组处理，arrNdAndArId即获取的错误nodeID和arcID的集合，根据arIdCount和ndIdCount进行
			//区分
			for (int i = currentIndex; i < currentIndex + arrIdCount; i = i + 2) {
				int nodeKey = arrNdAndArId[i];
				int nodeValue = arrNdAndArId[i + 1];
				nodeErrInfos.put(nodeKey, nodeValue);
			}
			// Moves past the first block so the second loop reads the pairs that follow it.
			currentIndex = currentIndex + arrIdCount;
			for (int i = currentIndex; i < currentIndex + arrNodeCount; i = i + 2) {
				int arcKey = arrNdAndArId[i];
				int arcValue = arrNdAndArId[i + 1];
				arcErrInfos.put(arcKey, arcValue);
			}


			result = new FacilityAnalystCheckResult3D(nodeErrInfos, arcErrInfos);
		}

		return result;
	}

    /**
	 * 从结点查找上游设施，即沿逆向可达弧段查找。
	 *
	 * @param nodeID：结点 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findSourceFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findSourceFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// Blocks the analysis when the settings have changed since the last sync or no load has
		// succeeded. The caller must call load again after changing settings.
		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// IDs are expected to be positive; 0 and negative values are rejected before reaching
		// native code.
		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		// A null or blank name selects the first weight entry. Example: with entries named
		// "length" and "time", null or "  " gives "length", "time" gives "time", and "cost"
		// throws. A non-blank name is looked up as given, without trimming.
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// Direction code 0 with the last argument true runs the source search from a node. The
		// barrier arrays are read from the settings at call time.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_FindSource(getHandle(), nodeID, modelWeightName,
				isUncertainDirectionValid, 0, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), true);

		// The native result holds node IDs in row 0 and arc IDs in row 1.
		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		// The cost is read in a second native call after the search. It must stay right after the
		// analysis so that it reflects this search.
		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		// Returns null if either the node list or the arc list is empty, even when the other one
		// has entries.
		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 从弧段查找上游设施，即沿逆向可达弧段查找。
	 *
	 * @param edgeID：弧段 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findSourceFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findSourceFromNode(int edgeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// The last argument false makes the native search treat the ID as an edge ID; direction
		// code 0 is the same as in findSourceFromNode.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_FindSource(getHandle(), edgeID, modelWeightName,
				isUncertainDirectionValid, 0, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), false);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 从结点查找下游设施，即沿正向可达弧段查找。
	 *
	 * @param nodeID：结点 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findSinkFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findSinkFromNode(int id, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// The same native entry point as the source searches, with direction code 1 instead of 0;
		// true marks the ID as a node.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_FindSource(getHandle(), nodeID, modelWeightName,
				isUncertainDirectionValid, 1, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), true);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 从弧段查找下游设施，即沿正向可达弧段查找。
	 *
	 * @param edgeID：弧段 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findSinkFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findSinkFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// Direction code 1 with false: searching from an edge in the direction opposite to
		// findSourceFromEdge.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_FindSource(getHandle(), edgeID, modelWeightName,
				isUncertainDirectionValid, 1, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), false);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 沿给定的中心结点，向上追溯源。
	 *
	 * @param nodeID：结点 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D traceUpFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"traceUpFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// The trace entry point with direction code 0; the weight-name resolution and
		// null-on-empty handling match the find methods.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_TraceUp(getHandle(), nodeID, modelWeightName,
				isUncertainDirectionValid, 0, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), true);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 沿给定的中心弧段，向上追溯源。
	 *
	 * @param edgeID：弧段 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D traceUpFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"traceUpFromNode(int edgeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// Trace from an edge with direction code 0; false marks the ID as an edge ID.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_TraceUp(getHandle(), edgeID, modelWeightName,
				isUncertainDirectionValid, 0, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), false);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 沿给定的中心结点，向下追溯源。
	 *
	 * @param nodeID：结点 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D traceDownFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"traceDownFromNode(int nodeID, String weightName, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// Tracing down uses the same native entry point as tracing up, with direction code 1.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_TraceUp(getHandle(), nodeID, modelWeightName,
				isUncertainDirectionValid, 1, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), true);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 沿给定的中心弧段，向下追溯源。
	 *
	 * @param edgeID：弧段 ID。
	 *
	 * @param weightName：耗费字段，如果是空的字符串""或者 null，则使用第一个权重字段信息的名称；
	 *                    否则必须是已存在的权重字段信息名称。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D traceDownFromEdge(int edgeID, String weightName, boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"traceDownFromNode(int id, String weightName, boolean isUncertainDirectionValid, boolean isNodeID)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		String modelWeightName = "";
		if (weightName == null || weightName.trim().length() == 0) {
			modelWeightName = m_analystSetting.getWeightFieldInfos().get(0).getName();
		} else if (m_analystSetting.getWeightFieldInfos().indexOf(weightName) == -1) {
			String message = ResourceMessages.getMessage(
					"weightName",
					"FacilityAnalyst_SpecifiedWeightNameNotExist", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		} else {
			modelWeightName = weightName;
		}

		// Direction code 1 and false: tracing down from an edge.
		int[][] arrayResult = FacilityAnalyst3DNative.jni_TraceUp(getHandle(), edgeID, modelWeightName,
				isUncertainDirectionValid, 1, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(), false);

		int[] nodeList = arrayResult[0];
		int[] arcList = arrayResult[1];

		double totalCost = FacilityAnalyst3DNative.jni_GetCost(getHandle());

		if (nodeList.length == 0 || arcList.length == 0) {
			return null;
		}

		return new FacilityAnalystResult3D(nodeList, arcList, totalCost);
	}

    /**
	 * 从给定的若干上游结点和中心结点搜索上游关键设施。
	 *
	 * @param sourceNodeIDs：上游结点数组。
	 * @param nodeID：中心结点 ID。
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findCriticalFacilitiesUpFromNode(int[] sourceNodeIDs, int nodeID,
	                                                                boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findCriticalFacilitiesUpFromNode(int[] nodeIDs, int nodeID, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// A null array gives IllegalArgumentException here, not NullPointerException, and an empty
		// array is rejected next. Both checks run before the load-state check.
		if (sourceNodeIDs == null) {
			String message = ResourceMessages.getMessage(
					"sourceNodeIDs",
					"Global_ArgumentNull", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (sourceNodeIDs.length == 0) {
			String message = ResourceMessages.getMessage(
					"sourceNodeIDs",
					"Global_ArrayLengthShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		// Stays null unless the native array holds more than its two-int header.
		FacilityAnalystResult3D result = null;

		// Critical-facility searches take no weight name. The central ID comes first and the
		// start-node array second; true marks the central ID as a node and 0 selects the upstream
		// direction.
		int[] nodesAndArcs = FacilityAnalyst3DNative.jni_FindCriticalFacilities(getHandle(), nodeID,
				sourceNodeIDs, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(),
				isUncertainDirectionValid, true, 0);


		// Layout: [nodeCount, arcCount, node IDs, arc IDs]. Example: [2, 1, 5, 7, 12] gives nodes
		// {5, 7} and arcs {12}. A header with both counts 0 has length 2 and returns null rather
		// than an empty result.
		if (nodesAndArcs.length > 2) {
			int ndIdCount = nodesAndArcs[0];
			int arIdCount = nodesAndArcs[1];
			int[] arrNodeInfos = new int[ndIdCount];
			int[] arrArcInfos = new int[arIdCount];
			int startIndex = 2;
			int endIndex = 2 + ndIdCount;
			int i, j;

			for (i = startIndex; i < endIndex; i++) {
				arrNodeInfos[i - startIndex] = nodesAndArcs[i];
			}

			// The arc block starts just after the node block, at index 2 + ndIdCount; subtracting
			// that offset fills arrArcInfos from index 0.
			endIndex = 2 + ndIdCount + arIdCount;
			for (j = endIndex - arIdCount; j < endIndex; j++) {
				arrArcInfos[j -(2 + ndIdCount)] = nodesAndArcs[j];
			}

			// No cost is fetched for critical-facility searches, so the result always carries a
			// total cost of 0.
			result = new FacilityAnalystResult3D(arrNodeInfos, arrArcInfos, 0);
		}

		return result;
	}

    /**
	 * 从给定的若干上游结点和中心弧段搜索上游关键设施。
	 *
	 * @param nodeIDs：上游结点数组。
	 *
	 * @param edgeID：中心弧段ID。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findCriticalFacilitiesUpFromEdge(int[] nodeIDs, int edgeID,
	                                                                boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findCriticalFacilitiesUpFromEdge(int[] nodeIDs, int nodeID, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage(
					"nodeIDs",
					"Global_ArgumentNull", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (nodeIDs.length == 0) {
			String message = ResourceMessages.getMessage(
					"nodeIDs",
					"Global_ArrayLengthShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		FacilityAnalystResult3D result = null;

		// Same packed layout as findCriticalFacilitiesUpFromNode; false marks edgeID as an edge.
		int[] nodesAndArcs = FacilityAnalyst3DNative.jni_FindCriticalFacilities(getHandle(), edgeID,
				nodeIDs, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(),
				isUncertainDirectionValid, false, 0);


		if (nodesAndArcs.length > 2) {
			int ndIdCount = nodesAndArcs[0];
			int arIdCount = nodesAndArcs[1];
			int[] arrNodeInfos = new int[ndIdCount];
			int arrArcInfos[] = new int[arIdCount];
			int startIndex = 2;
			int endIndex = 2 + ndIdCount;
			int i, j;

			for (i = startIndex; i < endIndex; i++) {
				arrNodeInfos[i - startIndex] = nodesAndArcs[i];
			}

			endIndex = 2 + ndIdCount + arIdCount;
			for (j = endIndex - arIdCount; j < endIndex; j++) {
				arrArcInfos[j - (2 + ndIdCount)] = nodesAndArcs[j];
			}

			result = new FacilityAnalystResult3D(arrNodeInfos, arrArcInfos, 0);
		}

		return result;
	}

    /**
	 * 从给定的若干下游结点和中心结点搜索下游关键设施。
	 *
	 * @param sourceNodeIDs：上游结点数组。
	 *
	 * @param nodeID：中心结点ID。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findCriticalFacilitiesDownFromNode(int[] sourceNodeIDs, int nodeID,
	                                                                  boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findCriticalFacilitiesUpFromNode(int[] nodeIDs, int nodeID, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (sourceNodeIDs == null) {
			String message = ResourceMessages.getMessage(
					"sourceNodeIDs",
					"Global_ArgumentNull", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (sourceNodeIDs.length == 0) {
			String message = ResourceMessages.getMessage(
					"sourceNodeIDs",
					"Global_ArrayLengthShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeID <= 0) {
			String message = ResourceMessages.getMessage("nodeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		FacilityAnalystResult3D result = null;

		// Direction code 1 selects the downstream search, with true marking nodeID as a node;
		// unpacking is the same as in the upstream versions.
		int[] nodesAndArcs = FacilityAnalyst3DNative.jni_FindCriticalFacilities(getHandle(), nodeID,
				sourceNodeIDs, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(),
				isUncertainDirectionValid, true, 1);

		if (nodesAndArcs.length > 2) {
			int ndIdCount = nodesAndArcs[0];
			int arIdCount = nodesAndArcs[1];
			int[] arrNodeInfos = new int[ndIdCount];
			int arrArcInfos[] = new int[arIdCount];
			int startIndex = 2;
			int endIndex = 2 + ndIdCount;
			int i, j;

			for (i = startIndex; i < endIndex; i++) {
				arrNodeInfos[i - startIndex] = nodesAndArcs[i];
			}

			endIndex = 2 + ndIdCount + arIdCount;
			for (j = endIndex - arIdCount; j < endIndex; j++) {
				arrArcInfos[j - (2 + ndIdCount)] = nodesAndArcs[j];
			}

			result = new FacilityAnalystResult3D(arrNodeInfos, arrArcInfos, 0);
		}

		return result;
	}

    /**
	 * 从给定的若干结点和中心弧段搜索下游关键设施。
	 *
	 * @param nodeIDs：上游结点数组。
	 *
	 * @param edgeID：中心弧段ID。
	 *
	 * @param isUncertainDirectionValid：无明确起始方向结点是否有效。当为 false 时，对于无明确方向的 ND_UNKNOWN
	 *                                 类型的起油站等结点，不查找下游（或上游）设施；当为 true 时，对于中心结点为 ND_UNKNOWN
	 *                                 类型的无明确方向站点，所有与中心结点相连的结点都被看作是可供出油的起始站（目标站）。
	 * @return 返回分析的返回结果。
	 */
	public FacilityAnalystResult3D findCriticalFacilitiesDownFromEdge(int[] nodeIDs, int edgeID,
	                                                                  boolean isUncertainDirectionValid) {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage(
					"findCriticalFacilitiesUpFromEdge(int[] nodeIDs, int nodeID, boolean isUncertainDirectionValid)",
					"Handle_ObjectHasBeenDisposed", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (nodeIDs == null) {
			String message = ResourceMessages.getMessage(
					"nodeIDs",
					"Global_ArgumentNull", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (nodeIDs.length == 0) {
			String message = ResourceMessages.getMessage(
					"nodeIDs",
					"Global_ArrayLengthShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		if (isLoadModelNeeded4()) {
			String message = ResourceMessages.getMessage(
					"",
					"FacilityAnalyst_LoadModelNeeded", "networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		if (edgeID <= 0) {
			String message = ResourceMessages.getMessage("edgeID",
					"Global_IDShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new java.lang.IllegalArgumentException(message);
		}

		FacilityAnalystResult3D result = null;

		// Downstream search from an edge: false for the ID kind and 1 for the direction.
		int[] nodesAndArcs = FacilityAnalyst3DNative.jni_FindCriticalFacilities(getHandle(), edgeID,
				nodeIDs, m_analystSetting.getBarrierEdges(), m_analystSetting.getBarrierNodes(),
				isUncertainDirectionValid, false, 1);


		if (nodesAndArcs.length > 2) {
			int ndIdCount = nodesAndArcs[0];
			int arIdCount = nodesAndArcs[1];
			int[] arrNodeInfos = new int[ndIdCount];
			int arrArcInfos[] = new int[arIdCount];
			int startIndex = 2;
			int endIndex = 2 + ndIdCount;
			int i, j;

			for (i = startIndex; i < endIndex; i++) {
				arrNodeInfos[i - startIndex] = nodesAndArcs[i];
			}

			endIndex = 2 + ndIdCount + arIdCount;
			for (j = endIndex - arIdCount; j < endIndex; j++) {
				arrArcInfos[j - (2 + ndIdCount)] = nodesAndArcs[j];
			}

			result = new FacilityAnalystResult3D(arrNodeInfos, arrArcInfos, 0);
		}

		return result;
	}

    /**
	 * 释放资源，主要是内存资源。
	 */
	@Override
	public void dispose() {
		// Refuses to free a handle this object was not allowed to dispose, and throws instead of
		// returning silently.
		if (getIsDisposable() == false) {
			String message = ResourceMessages.getMessage("dispose()",
					"Handle_UndisposableObject", "networkanalyst3d_resources");
			throw new java.lang.UnsupportedOperationException(message);
		}

		// Deletes the native object only while the handle is nonzero, and clearHandle then sets it
		// to 0. A second dispose does nothing, and later calls to other methods throw
		// IllegalStateException.
		if (getHandle() != 0) {
			FacilityAnalyst3DNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	// 供内部使用的函数

	void syncSettingToNative() {
		// Does nothing when the settings are clean, so load and check can call it without
		// repeating the native transfer.
		if (m_analystSetting.isDirty()) {
			DatasetVector objNetDataset = m_analystSetting.getNetworkDataset();

			// A dataset whose handle is 0 counts as not set. A closed dataset is opened here so
			// that its type and fields can be read.
			if (objNetDataset == null || InternalHandle.getHandle(objNetDataset) == 0) {
				String message = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset()",
						"FacilityAnalyst_NetworkDatasetHasNotBeenSet", "networkanalyst3d_resources");
				throw new IllegalStateException(message);
			} else if (objNetDataset.isOpen() == false) {
				objNetDataset.open();
			}

			// Only a NETWORK3D dataset is accepted; any other type throws before anything is sent
			// to native code.
			if (objNetDataset.getType() != DatasetType.NETWORK3D) {
				String message = ResourceMessages.getMessage("m_analystSetting.getNetworkDataset().getType()",
						"FacilityAnalyst_DatasetTypeMustBeNetwork", "networkanalyst3d_resources");
				throw new IllegalStateException(message);
			}

			long nNetDatasetHandle = InternalHandle.getHandle(objNetDataset);

			// The native call expects the field names in this order: node ID, edge ID, from-node
			// ID, to-node ID. isNetworkFieldsAllRight also relies on index 0 being the node ID
			// field.
			String[] fields = new String[4];
			fields[0] = m_analystSetting.getNodeIDField();
			fields[1] = m_analystSetting.getEdgeIDField();
			fields[2] = m_analystSetting.getFNodeIDField();
			fields[3] = m_analystSetting.getTNodeIDField();

			if (!isNetworkFieldsAllRight(fields, objNetDataset)) {
				String message = ResourceMessages.getMessage("fields", "FacilityAnalystSetting_FieldIsNotInNetworkDataset",
						"networkanalyst3d_resources");
				throw new IllegalArgumentException(message);
			}

			WeightFieldInfos3D weightFieldInfos = m_analystSetting.getWeightFieldInfos();

			// At least one weight entry is required. The analyses fall back to entry 0 when no
			// weight name is given, so an empty list would leave them nothing to use.
			if (weightFieldInfos == null || weightFieldInfos.getCount() <= 0) {
				String message = ResourceMessages.getMessage("m_analystSetting.getWeightFieldInfos()",
						"FacilityAnalystSetting_WeightFieldInfoCountShouldGreaterThanZero", "networkanalyst3d_resources");
				throw new IllegalArgumentException(message);
			}

			int nWeightFieldCount = weightFieldInfos.getCount();
			String[] weightNames = new String[nWeightFieldCount];
			String[] ftWeightFields = new String[nWeightFieldCount];
			String[] tfWeightFields = new String[nWeightFieldCount];

			// Splits each weight entry into three parallel arrays indexed alike. Native code pairs
			// the name at index i with the forward and reverse weight fields at index i.
			for (int nIndex = 0; nIndex < nWeightFieldCount; nIndex++) {
				weightNames[nIndex] = weightFieldInfos.get(nIndex).getName();
				ftWeightFields[nIndex] = weightFieldInfos.get(nIndex).getFTWeightField();
				tfWeightFields[nIndex] = weightFieldInfos.get(nIndex).getTFWeightField();
			}

			int[] arrBarrierEdges = m_analystSetting.getBarrierEdges();
			int[] arrBarrierNodes = m_analystSetting.getBarrierNodes();
			double dTolerance = m_analystSetting.getTolerance();
			String strDirectionField = m_analystSetting.getDirectionField();

			// Sends everything in one native call. Here the barrier nodes come before the barrier
			// edges, while the analysis calls pass edges before nodes.
			FacilityAnalyst3DNative.jni_SetAnalystSettingToUGC(getHandle(), nNetDatasetHandle, fields, strDirectionField,
					weightNames, ftWeightFields, tfWeightFields, arrBarrierNodes, arrBarrierEdges, dTolerance);

			// Cleared only after the native call returns, so a validation exception above leaves
			// the settings dirty and isLoadModelNeeded4 keeps blocking analyses.
			m_analystSetting.setDirty(false);
		}
	}

	/**
	 * @brief 清除后台编码返回的句柄，并将句柄置为0。
	 * @return 此方法无返回值。
	 */
	@Override
	protected void clearHandle() {
		// Only zeroes the stored handle; freeing the native object is done by dispose before it
		// calls this.
		this.setHandle(0);
	}

	// 设置已改动或模型尚未加载时需要（重新）加载网络模型
	private boolean isLoadModelNeeded4() {
		if (getHandle() == 0) {
			String message = ResourceMessages.getMessage("isLoadModelNeeded()", "Handle_ObjectHasBeenDisposed",
					"networkanalyst3d_resources");
			throw new IllegalStateException(message);
		}

		// True when there are unsynced setting changes or no successful load. Example: after a
		// successful load, a later change that marks the settings dirty makes this true again
		// until load is called.
		return m_analystSetting.isDirty() || !modelLoaded;
	}

	/**
	 * Checks fields[0] against the child dataset and fields[1] onward against the network dataset
	 * itself. It returns true only when fields[0] is not an available name in the child and none
	 * of the other names is available in the network dataset.
	 */
	private static boolean isNetworkFieldsAllRight(String[] fields, DatasetVector objNetDataset) {
		boolean isAllInNetwork = false;

		if (objNetDataset.open() == false) {
			objNetDataset.open();
		}

		// 字段名可用即表示该字段尚不存在
		if (!objNetDataset.getChildDataset().isAvailableFieldName(fields[0])) {
			isAllInNetwork = true;

			for (int nIndex = 1, nCount = fields.length; nIndex < nCount; nIndex++) {
				// The first field name from index 1 onward that is still free makes the check fail
				// at once, without looking at the remaining names.
				if (objNetDataset.isAvailableFieldName(fields[nIndex])) {
					return false;
				}
			}
		}

		// Still false when the node ID field was missing from the child dataset, because the loop
		// is skipped in that case.
		return isAllInNetwork;
	}

}
