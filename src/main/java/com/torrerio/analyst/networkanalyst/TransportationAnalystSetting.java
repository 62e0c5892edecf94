package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;

/** 
 * <p><b>网络分析参数设置类。</b></p>
 * <p>该类用于设置交通网络分析所需的各项参数，包括交通网络分析中所需网络数据集、结点 ID 字段、弧段 ID 字段、起始结点 ID 字段、终止结点 ID 字段、弧段耗费字段、结点障碍、弧段障碍、转向表、转向字段以及一些在路径分析时需要前进方向字段和相应的值等。</p>
 */

public class TransportationAnalystSetting {
	/**
	 * Configuration object for transportation network analysis. The three dirty flags say which
	 * derived state must be rebuilt: dirty covers everything, routeDirty covers routing inputs,
	 * and turnDirty covers the turn table.
	 */
	private DatasetVector networkDataset;
	private WeightFieldInfos weightFieldInfos;
	private String nodeIDField = "SmNodeID";
	private String edgeIDField = "SmEdgeID";
	private String fNodeIDField = "SmFNode";
	private String tNodeIDField = "SmTNode";
	private double tolerance = 0;
	private int barrierNodes[];
	private int barrierEdges[];
	private DatasetVector turnDataset;
	private String turnNodeIDField = "";
	private String turnFEdgeIDField = "";
	private String turnTEdgeIDField = "";
	private String nodeNameField = "";
	private String edgeNameField = "";
	private String turnWeightFields[];
	private String ruleField = "";
	private String ftSingleWayRuleValues[];
	private String tfSingleWayRuleValues[];
	private String prohibitedWayRuleValues[];
	private String twoWayRuleValues[];
	/**
	 * Every flag starts true, so the first analysis always loads from scratch. Setters only ever
	 * set these flags to true; only the package-level setDirty, setRouteDirty and setTurnDirty can
	 * clear them.
	 */
	private boolean dirty = true;
	private boolean routeDirty = true;
	private boolean turnDirty = true;
	private String edgeFilter ="";
	
	private boolean useBasicLoad = false;

	/**
	 * 构造器。
	 */	
	public TransportationAnalystSetting() {
		//set default value
		networkDataset = null;
		weightFieldInfos = null;
		nodeIDField = "SmNodeID";
		edgeIDField = "SmEdgeID";
		fNodeIDField = "SmFNode";
		tNodeIDField = "SmTNode";
		tolerance = 0;
		barrierNodes = null;
		barrierEdges = null;
		turnDataset = null;
		turnNodeIDField = "";
		turnFEdgeIDField = "";
		turnTEdgeIDField = "";
		nodeNameField = "";
		edgeNameField = "";
		turnWeightFields = null;
		ruleField = "";
		ftSingleWayRuleValues = null;
		tfSingleWayRuleValues = null;
		prohibitedWayRuleValues = null;
		twoWayRuleValues = null;
		dirty = true;
		routeDirty = true;
		turnDirty = true;
		edgeFilter = "";
		
		// The default cost is a single entry named "Length" that reads the SmLength field in both
		// directions. Without it, a new setting would have no cost field at all.
		weightFieldInfos = new WeightFieldInfos();
		WeightFieldInfo wfi = new WeightFieldInfo();
		wfi.setName("Length");
		wfi.setFTWeightField("SmLength");
		wfi.setTFWeightField("SmLength");
		weightFieldInfos.add(wfi);
		// The collection holds a back-reference to this setting, so that edits to a cost entry
		// also raise dirty and routeDirty here.
		weightFieldInfos.setTransportSetting(this);
	}
	/**
	 * 拷贝构造函数。
	 * @param setting 需要复制的网络分析参数设置类对象。
	 */
	public TransportationAnalystSetting(TransportationAnalystSetting setting) {
		if (setting == null) {
			String message = ResourceMessages.getMessage("networkAnalystSetting", "Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}	
		
		// The cost collection is created and wired to this setting before copyFrom runs.
		// setWeightFieldInfos copies into the existing collection, so it must not be null at that
		// point.
		weightFieldInfos = new WeightFieldInfos();
		weightFieldInfos.setTransportSetting(this);
		
		// copyFrom is skipped when equals(setting) is true. Without an override, equals is only
		// true when both refer to the same object, which cannot happen for a new instance. The
		// flags are forced true afterwards anyway.
		copyFrom(setting);
		dirty = true;
		routeDirty = true;
	}
	
	/**
	 * 获取网络数据集。
	 * @return DatasetVector 对象 networkDataset - 用于交通网络分析的矢量数据集，应为网络数据集。
	 */
	public DatasetVector getNetworkDataset() {
		return networkDataset;
	}
	
	/**
	 * 设置网络数据集。
	 * @param value - DatasetVector 对象 networkDataset - 用于交通网络分析的矢量数据集，应为网络数据集。
	 */
	public void setNetworkDataset(DatasetVector value) {
		// Null is accepted and clears the dataset. A non-null value must be a NETWORK dataset.
		if (value != null && value.getType() != DatasetType.NETWORK) {
			String message = ResourceMessages.getMessage("value", "TransportationAnalyst_DatasetTypeMustBeNetwork", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		networkDataset = value;
		dirty = true;
		routeDirty = true;	
	}
	
	/**
	 * 获取结点 ID 字段名称。
	 * @return String 对象 nodeIDField - 该字段值记录结点的 ID 值。
	 */
	public String getNodeIDField() {
		return nodeIDField;
	}
	
	/**
	 * 设置结点 ID 字段名称。
	 * @param value - String 对象 nodeIDField - 该字段值记录结点的 ID 值。
	 */
	public void setNodeIDField(String value) {
		// Null, empty or blank names are rejected, so the ID field names are never empty. The same
		// rule applies to the edge ID, from-node and to-node field setters.
		if (value == null || value.trim().length() == 0) {
			String message = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		nodeIDField = value;
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取弧段 ID 字段名称。
	 * @return String 对象 edgeIDField - 该字段值记录弧段的 ID 值。
	 */
	public String getEdgeIDField() {
		return edgeIDField;
	}
	
	/**
	 * 设置弧段 ID 字段名称。
	 * @param value - String 对象 edgeIDField - 该字段值记录弧段的 ID 值。
	 */
	public void setEdgeIDField(String value) {
		if (value == null || value.trim().length() == 0) {
			String message = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		edgeIDField = value;
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取起始结点 ID 字段名称。
	 * @return String 对象 fNodeIDField - 该字段值记录进行资源分配的设施点或需求点所在弧段的起始结点的 ID 值。
	 */
	public String getFNodeIDField() {
		return fNodeIDField;
	}
	
	/**
	 * 设置起始结点 ID 字段名称。
	 * @param value - String 对象 fNodeIDField - 该字段值记录进行资源分配的设施点或需求点所在弧段的起始结点的 ID 值。
	 */
	public void setFNodeIDField(String value) {
		if (value == null || value.trim().length() == 0) {
			String message = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		fNodeIDField = value;
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取终止结点 ID 字段名称。
	 * @return String 对象 tNodeIDField - 该字段值记录进行资源分配的设施点或需求点所在弧段的终止结点的 ID 值。
	 */
	public String getTNodeIDField() {
		return tNodeIDField;
	}
	
	/**
	 * 设置终止结点 ID 字段名称。
	 * @param value - String 对象 tNodeIDField - 该字段值记录进行资源分配的设施点或需求点所在弧段的终止结点的 ID 值。
	 */
	public void setTNodeIDField(String value) {
		if (value == null || value.trim().length() == 0) {
			String message = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		tNodeIDField = value;
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取耗费（或权值）信息对象。
	 * @return WeightFieldInfos 对象 weightFieldInfos - 该字段存储进行交通网络分析时所使用的耗费（或权值）字段的信息，
	 *			包括正向耗费字段和反向耗费字段等。
	 */
	public WeightFieldInfos getWeightFieldInfos() {
		return weightFieldInfos;
	}
	
	/**
	 * 设置耗费（或权值）信息对象，即设置当前网络数据集的弧段耗费字段名称。
	 * @param value - WeightFieldInfos 对象 weightFieldInfos - 该字段存储进行交通网络分析时所使用的耗费（或权值）字段的信息，
	 *			包括正向耗费字段和反向耗费字段等。
	 */
	public void setWeightFieldInfos(WeightFieldInfos value) {
		if (value == null) {
			String message = ResourceMessages.getMessage("value", "Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}
		
		if (value.getCount() <= 0) {
			String message = ResourceMessages.getMessage("value", "TransportationAnalystSetting_WeightFieldInfoCountShouldGreaterThanZero", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The entries are copied into the collection this object owns. The caller's collection is
		// not kept, so later changes to it do not mark this setting dirty.
		weightFieldInfos.copyFrom(value);
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取进行网络拓扑关系构建的容限。
	 * @return double 对象 tolerance - 该字段表示在构建网络拓扑关系时，结点的容限。
	 */
	public double getTolerance() {
		return tolerance;
	}
	
	/**
	 * 设置进行网络拓扑关系构建的容限。
	 * @param value - double 对象 tolerance - 该字段表示在构建网络拓扑关系时，结点的容限。
	 */
	public void setTolerance(double value) {
		// Zero is allowed here, even though the message key speaks of "greater than zero". Only
		// negative values are rejected.
		if (value < 0) {
			String message = ResourceMessages.getMessage("value", "TransportationAnalystSetting_ToleranceShouldGreaterThanZero", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		tolerance = value;
		// Tolerance changes set only dirty, not routeDirty.
		dirty = true;
	}

	/**
	 * 获取结点障碍。
	 * @return int[] 对象 barrierNodes - 网络中不经过的结点。
	 */
	public int[] getBarrierNodes() {
		// Returns a copy, or an empty array when no barriers are set. Callers therefore never
		// receive null, and cannot change the stored array through the result.
		return barrierNodes != null ? barrierNodes.clone() : new int[0];
	}
	
	/**
	 * 设置结点障碍。
	 * @param value - int[] 对象 barrierNodes - 网络中不经过的结点。
	 */
	public void setBarrierNodes(int[] value) {
		if (value == null) {
			barrierNodes = null;
		} else {
			int count = value.length;			
			// The array is copied element by element, so later changes to the caller's array have
			// no effect here.
			barrierNodes = new int[count];
			
			for (int i = 0; i < count; i++) {
				// IDs must be 1 or greater. A zero or negative ID throws partway through; by then
				// the field already holds a new, partly filled array, and the dirty flags are left
				// unchanged.
				if (value[i] <= 0) {
					String message = ResourceMessages.getMessage("value[" + i + "]", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
					throw new IllegalArgumentException(message);
				}
				
				barrierNodes[i] = value[i];
			}
		}

		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取弧段障碍。
	 * @return int[] 对象 barrierEdges - 网络中不经过的边。
	 */
	public int[] getBarrierEdges() {
		return barrierEdges != null ? barrierEdges.clone() : new int[0];
	}
	
	/**
	 * 设置弧段障碍。
	 * @param value - int[] 对象 barrierEdges - 网络中不经过的边。
	 */
	public void setBarrierEdges(int[] value) {
		if (value == null) {
			barrierEdges = null;
		} else {
			int count = value.length;			
			barrierEdges = new int[count];
			
			for (int i = 0; i < count; i++) {
				if (value[i] <= 0) {
					String message = ResourceMessages.getMessage("value[" + i + "]", "Global_IDShouldGreaterThanZero", "networkanalyst_resources");
					throw new IllegalArgumentException(message);
				}

				barrierEdges[i] = value[i];
			}
		}

		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取网络中对应的转向表数据集。
	 * @return DatasetVector 对象 turnDataset - 用于存储转向信息的属性表。
	 */
	public DatasetVector getTurnDataset() {
		return turnDataset;
	}
	
	/**
	 * 设置网络中对应的转向表数据集。
	 * @param value - DatasetVector 对象 turnDataset - 用于存储转向信息的属性表。
	 */
	public void setTurnDataset(DatasetVector value) {
		// The turn table must be a TABULAR dataset, or null.
		if (value != null && value.getType() != DatasetType.TABULAR) {
			String message = ResourceMessages.getMessage("value", "TransportationAnalyst_DatasetTypeMustBeTabular", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		
		turnDataset = value;
		dirty = true;
		// Turn settings raise turnDirty instead of routeDirty.
		turnDirty = true;
	}

	/**
	 * 返回转向表的结点 ID 字段名称。
	 * @return String 对象 turnNodeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向对应的结点 ID。
	 */
	public String getTurnNodeIDField() {
		return turnNodeIDField;
	}
	
	/**
	 * 设置转向表的结点 ID 字段名称。
	 * @param value - String 对象 turnNodeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向对应的结点 ID。
	 */
	public void setTurnNodeIDField(String value) {
		// Unlike the ID field setters, this one does not validate its value, so null or empty
		// names are stored as given. The same is true of the other turn, name, rule and filter
		// field setters.
		turnNodeIDField = value;
		dirty = true;
		turnDirty = true;
	}

	/**
	 * 返回转向表的起始边 ID 字段名称。
	 * @return String 对象 turnFEdgeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向开始的边对应的边 ID。
	 */
	public String getTurnFEdgeIDField() {
		return turnFEdgeIDField;
	}
	
	/**
	 * 设置转向表的起始边 ID 字段名称。
	 * @param value - String 对象 turnFEdgeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向开始的边对应的边 ID。
	 */
	public void setTurnFEdgeIDField(String value) {
		turnFEdgeIDField = value;
		dirty = true;
		turnDirty = true;
	}

	/**
	 * 返回转向表的终止边 ID 字段名称。
	 * @return String 对象 turnTEdgeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向结束的边对应的边 ID。
	 */
	public String getTurnTEdgeIDField() {
		return turnTEdgeIDField;
	}
	
	/**
	 * 设置转向表的终止边 ID 字段名称。
	 * @param value - String 对象 turnTEdgeIDField - 该字段值记录当前转向
	 *			表现实世界中的转向结束的边对应的边 ID。
	 */
	public void setTurnTEdgeIDField(String value) {
		turnTEdgeIDField = value;
		dirty = true;
		turnDirty = true;
	}

	/**
	 * 返回转向表耗费字段。
	 * @return String[] 对象 turnWeightFields - 该字段存储通过每个转向
	 *			所需要花费的相应代价信息，如通过该交叉口的时间、费用等。使用前需要指定字段名。
	 */
	public String[] getTurnWeightFields() {
		// Unlike the barrier getters, this returns null when nothing is set. The same holds for
		// the rule value getters.
		return turnWeightFields != null ? turnWeightFields.clone() : null;
	}
	
	/**
	 * 设置转向表耗费字段。
	 * @param value - String[] 对象 turnWeightFields - 该字段存储通过每个转向
	 *			所需要花费的相应代价信息，如通过该交叉口的时间、费用等。使用前需要指定字段名。
	 */
	public void setTurnWeightFields(String[] value) {
		if (value == null) {
			turnWeightFields = null;
		} else {
			int count = value.length;			
			turnWeightFields = new String[count];
			
			for (int i = 0; i < count; i++) {
				turnWeightFields[i] = value[i];
			}
		}

		dirty = true;
		turnDirty = true;
	}

	/**
	 * 返回结点名字字段。
	 * @return String 对象 nodeNameField - 该字段存储结点名字信息。
	 */
	public String getNodeNameField() {
		return nodeNameField;
	}
	
	/**
	 * 设置结点名字字段。
	 * @param value - String 对象 nodeNameField - 该字段存储结点名字信息。
	 */
	public void setNodeNameField(String value) {
		nodeNameField = value;
		// Name fields set only dirty, without routeDirty or turnDirty.
		dirty = true;
	}

	/**
	 * 返回弧段名字字段。
	 * @return String 对象 edgeNameField - 该字段存储弧段名字信息。
	 */
	public String getEdgeNameField() {
		return edgeNameField;
	}
	
	/**
	 * 设置弧段名字字段。
	 * @param value - String 对象 edgeNameField - 该字段存储弧段名字信息。
	 */
	public void setEdgeNameField(String value) {
		edgeNameField = value;
		dirty = true;
	}

	/**
	 * 返回对弧段使用前进或反向规则字段。
	 * @return String 对象 ruleField - 该字段存储对弧段使用的正向或反向的规则的码值，用户可根据需要选择施加正向规则或反向规则。
	 */
	public String getRuleField() {
		return ruleField;
	}
	
	/**
	 * 设置对弧段使用前进或反向规则字段。
	 * @param value - String 对象 ruleField - 该字段存储对弧段使用的正向或反向的规则的码值，用户可根据需要选择施加正向规则或反向规则。
	 */
	public void setRuleField(String value) {
		ruleField = value;
		dirty = true;
		routeDirty = true;
	}

	/** 返回正向单行弧段值。
	 * @return String[] 对象 ftSingleWayRuleValues - 用户希望设置为单行，并且对给定的弧段沿结点ＦＮｏｄｅ到结点ＴＮｏｄｅ的方向设为单行的弧段码值。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public String[] getFTSingleWayRuleValues() {
		return ftSingleWayRuleValues != null ? ftSingleWayRuleValues.clone() : null;
	}
	
	/** 设置正向单行弧段值。
	 * @param value 对象 ftSingleWayRuleValues - 用户希望设置为单行，并且对给定的弧段沿结点ＦＮｏｄｅ到结点ＴＮｏｄｅ的方向设为单行的弧段码值。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public void setFTSingleWayRuleValues(String[] value) {
		if (value == null) {
			ftSingleWayRuleValues = null;
		} else {
			int count = value.length;			
			ftSingleWayRuleValues = new String[count];
			
			for (int i = 0; i < count; i++) {
				ftSingleWayRuleValues[i] = value[i];
			}
		}

		dirty = true;
		routeDirty = true;
	}

	/** 返回反向单行弧段值。
	 * @return String[] 对象 tfSingleWayRuleValues - 用户希望设置为单行，并且对给定的弧段沿结点ＴＮｏｄｅ到结点ＦＮｏｄｅ的方向设为单行的弧段码值。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public String[] getTFSingleWayRuleValues() {
		return tfSingleWayRuleValues != null ? tfSingleWayRuleValues.clone() : null;
	}
	
	/** 设置反向单行弧段值。
	 * @param value 对象 tfSingleWayRuleValues - 用户希望设置为单行，并且对给定的弧段沿结点ＴＮｏｄｅ到结点ＦＮｏｄｅ的方向设为单行的弧段码值。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public void setTFSingleWayRuleValues(String[] value) {
		if (value == null) {
			tfSingleWayRuleValues = null;
		} else {
			int count = value.length;			
			tfSingleWayRuleValues = new String[count];
			
			for (int i = 0; i < count; i++) {
				tfSingleWayRuleValues[i] = value[i];
			}
		}
		
		dirty = true;
		routeDirty = true;
	}

	/** 返回禁行弧段值。
	 * @return String[] 对象 prohibitedWayRuleValues - 当前给定的弧段不可通行。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public String[] getProhibitedWayRuleValues() {
		return prohibitedWayRuleValues != null ? prohibitedWayRuleValues.clone() : null;
	}
	
	/** 设置禁行弧段值。
	 * @param value 对象 prohibitedWayRuleValues - 当前给定的弧段不可通行。
	 *				当这些弧段要被添加到弧段障碍中时，可使用这些字段进行添加。这些字段的值在弧段属性表中的相应的字段的“域编码表”中添加，
	 *				由用户查到所需要的值。
	 */
	public void setProhibitedWayRuleValues(String[] value) {
		if (value == null) {
			prohibitedWayRuleValues = null;
		} else {
			int count = value.length;			
			prohibitedWayRuleValues = new String[count];
			
			for (int i = 0; i < count; i++) {
				prohibitedWayRuleValues[i] = value[i];
			}
		}
		dirty = true;
		routeDirty = true;
	}

	/**
	 * 返回双向通行值。
	 * @return String[] 对象 twoWayRuleValues - 用户希望设置为双向通行的弧段码值。
	 *			如果该碰段所对当的字段值是set 域中的一个值，则该弧段可以双向通行。
	 */
	public String[] getTwoWayRuleValues() {
		return twoWayRuleValues != null ? twoWayRuleValues.clone() : null;
	}
	
	/**
	 * 设置双向通行值。
	 * @param value 对象 twoWayRuleValues - 用户希望设置为双向通行的弧段码值。
	 *			如果该碰段所对当的字段值是set 域中的一个值，则该弧段可以双向通行。
	 */
	public void setTwoWayRuleValues(String[] value) {
		if (value == null) {
			twoWayRuleValues = null;
		} else {
			int count = value.length;			
			twoWayRuleValues = new String[count];
			
			for (int i = 0; i < count; i++) {
				twoWayRuleValues[i] = value[i];				
			}
		}

		dirty = true;
		routeDirty = true;
	}

	/**
	 * 获取弧段的过滤字符串，为空时表示没有过滤字符串。
	 * @return 返回弧段过滤字符串的 String 对象 edgeFilter 。
	 */
	public String getEdgeFilter() {
		return edgeFilter;
	}
	
	/**
	 * 设置弧段的过滤字符串。
	 * @param edgeFilter - 弧段过滤字符串的 String 对象 edgeFilter 。
	 */
	public void setEdgeFilter( String edgeFilter)
	{
		this.edgeFilter = edgeFilter;
		dirty = true;
		routeDirty = true;
	}
	
	/**
	 * 复制内容到 TransportationAnalystSetting 类。
	 * 
	 * @param source TransportationAnalystSetting 需要复制的分析参数设置对象
	 */			
	void copyFrom(TransportationAnalystSetting source) {
		// The order of the setter calls matters. Each setter validates its value, so a source
		// holding an invalid value would throw partway through, leaving this object partly copied.
		if (source != null) {
			// Without an override, equals compares identity, so this only skips copying from
			// itself.
			if (!equals(source)) {
				setNetworkDataset(source.getNetworkDataset());
				setNodeIDField(source.getNodeIDField());
				setEdgeIDField(source.getEdgeIDField());
				setEdgeNameField(source.getEdgeNameField());
				setNodeNameField(source.getNodeNameField());
				setFNodeIDField(source.getFNodeIDField());
				setTNodeIDField(source.getTNodeIDField());
				// The source's collection is never empty because of the default entry. An empty
				// collection would throw here.
				setWeightFieldInfos(source.getWeightFieldInfos());
				setTolerance(source.getTolerance());
				setBarrierNodes(source.getBarrierNodes());
				setBarrierEdges(source.getBarrierEdges());
				setTurnDataset(source.getTurnDataset());
				setTurnNodeIDField(source.getTurnNodeIDField());
				setTurnFEdgeIDField(source.getTurnFEdgeIDField());
				setTurnTEdgeIDField(source.getTurnTEdgeIDField());
				setTurnWeightFields(source.getTurnWeightFields());
				setRuleField(source.getRuleField());
				setFTSingleWayRuleValues(source.getFTSingleWayRuleValues());
				setTFSingleWayRuleValues(source.getTFSingleWayRuleValues());
				setProhibitedWayRuleValues(source.getProhibitedWayRuleValues());
				setTwoWayRuleValues(source.getTwoWayRuleValues());
				setEdgeFilter(source.getEdgeFilter());
				dirty = true;
				routeDirty = true;
				// useBasicLoad is copied without raising any dirty flag.
				setUseBasicLoad(source.getUseBasicLoad());
			}
		}
	}
	
	boolean isDirty() {
		return dirty;
	}
	
	void setDirty(boolean value) {
		dirty = value;
	}
	boolean isRouteDirty() {
		return routeDirty;
	}
	void setRouteDirty(boolean value) {
		routeDirty = value;
	}
	boolean isTurnDirty() {
		return turnDirty;
	}
	void setTurnDirty(boolean value) {
		turnDirty = value;
	}

	protected boolean getUseBasicLoad() {
		return useBasicLoad;
	}

	protected void setUseBasicLoad(boolean useBasicLoad) {
		this.useBasicLoad = useBasicLoad;
	}
}
