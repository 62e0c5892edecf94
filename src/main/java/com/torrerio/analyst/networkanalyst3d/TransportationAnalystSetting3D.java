/*
 * Holds the settings for a 3D network analysis: the network dataset and its field names, weight
 * fields, tolerance, barriers, turn table and one-way rule values. Each public or protected setter
 * stores its value and sets upToDate to true, and for graph or turn inputs it also sets
 * graphUpToDate or turnsUpToDate. Array properties are copied on the way in and cloned on the way
 * out, so no caller ever holds the stored array. The weight list is one WeightFieldInfos3D linked
 * back to this object, so adding, removing or clearing its entries also sets the flags here
 * through markSettingDirty.
 */
package com.torrerio.analyst.networkanalyst3d;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;

public class TransportationAnalystSetting3D {
	/**
	 * Stays null until set; setNetworkDataset accepts only null or a dataset of type NETWORK3D.
	 */
	private DatasetVector networkDataset = null;
	/**
	 * Default column names for node IDs, edge IDs and each edge's from and to node. Their setters
	 * reject null or blank text, so none of these four can be emptied through a setter.
	 */
	private String nodeIDField = "SmNodeID";
	private String edgeIDField = "SmEdgeID";
	private String fNodeIDField = "SmFNode";
	private String tNodeIDField = "SmTNode";
	/**
	 * These three accept any value, including null, because their setters do no checks.
	 */
	private String nodeNameField = "";
	private String edgeNameField = "";
	private String ruleField = "";
	/**
	 * Kept at zero or above by setTolerance.
	 */
	private double tolerance = 0.0D;
	/**
	 * Both constructors create this list and nothing replaces it; setWeightFieldInfos only copies
	 * entries into it.
	 */
	private WeightFieldInfos3D weightFieldInfos = null;
	/**
	 * Null means no barriers. Otherwise each stored ID passed the positive-ID check in its setter.
	 */
	private int[] barrierNodes = null;
	private int[] barrierEdges = null;
	/**
	 * Null or a TABULAR dataset, as enforced by setTurnDataset.
	 */
	private DatasetVector turnDataset = null;
	private String turnNodeIDField = "";
	private String turnFEdgeIDField = "";
	private String turnTEdgeIDField = "";
	private String[] turnWeightFields = null;
	private String[] ftSingleWayRuleValues = null;
	private String[] tfSingleWayRuleValues = null;
	private String[] prohibitedWayRuleValues = null;
	private String[] twoWayRuleValues = null;
	/**
	 * All three flags start as true, and the setters set them to true again; the package-private
	 * accessors at the end read and write them.
	 */
	private boolean upToDate = true;
	private boolean graphUpToDate = true;
	private boolean turnsUpToDate = true;
	private String edgeFilter = "";

	/**
	 * Starts with one weight entry named "Length" that reads SmLength in both directions.
	 */
	public TransportationAnalystSetting3D() {
		this.weightFieldInfos = new WeightFieldInfos3D();
		WeightFieldInfo3D defaultWeightFieldInfo = new WeightFieldInfo3D();
		defaultWeightFieldInfo.setName("Length");
		defaultWeightFieldInfo.setFTWeightField("SmLength");
		defaultWeightFieldInfo.setTFWeightField("SmLength");
		this.weightFieldInfos.add(defaultWeightFieldInfo);
		// The link is set after add, so the markSettingDirty call inside add finds no setting yet
		// and leaves these flags alone during construction.
		this.weightFieldInfos.setTransportationSetting(this);
	}

	public TransportationAnalystSetting3D(TransportationAnalystSetting3D setting) {
		// The exception message is "networkAnalystSetting", a newline, then the bundle text for
		// the key, or just the prefix if the bundle or key cannot be read.
		if (setting == null) {
			String s = ResourceMessages.getMessage("networkAnalystSetting", "Global_ArgumentNull",
					"networkanalyst3d_resources");
			throw new NullPointerException(s);
		}
		// The list must exist and be linked before copyFrom, because setWeightFieldInfos copies
		// into it and would otherwise dereference null.
		this.weightFieldInfos = new WeightFieldInfos3D();
		this.weightFieldInfos.setTransportationSetting(this);
		copyFrom(setting);
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public DatasetVector getNetworkDataset() {
		return this.networkDataset;
	}

	/**
	 * Passing null clears the dataset without a type check.
	 */
	public void setNetworkDataset(DatasetVector value) {
		if ((value != null) && (value.getType() != DatasetType.NETWORK3D)) {
			String s = ResourceMessages.getMessage("value", "TransportationAnalyst_DatasetTypeMustBeNetwork",
					"networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}
		this.networkDataset = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String getNodeIDField() {
		return this.nodeIDField;
	}

	/**
	 * The blank check trims, but the value is stored as given, so " SmNodeID " keeps its spaces.
	 */
	public void setNodeIDField(String value) {
		if ((value == null) || (value.trim().length() == 0)) {
			String s = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.nodeIDField = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String getEdgeIDField() {
		return this.edgeIDField;
	}

	public void setEdgeIDField(String value) {
		if ((value == null) || (value.trim().length() == 0)) {
			String s = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.edgeIDField = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String getFNodeIDField() {
		return this.fNodeIDField;
	}

	public void setFNodeIDField(String value) {
		if ((value == null) || (value.trim().length() == 0)) {
			String s = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.fNodeIDField = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String getTNodeIDField() {
		return this.tNodeIDField;
	}

	public void setTNodeIDField(String value) {
		if ((value == null) || (value.trim().length() == 0)) {
			String s = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.tNodeIDField = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public WeightFieldInfos3D getWeightFieldInfos() {
		return this.weightFieldInfos;
	}

	/**
	 * Rejects null with NullPointerException and an empty list with IllegalArgumentException. The
	 * entries are copied into the existing list rather than adopting value, so the link back to
	 * this setting survives. The entry objects themselves are shared with value, and their owner
	 * becomes this setting's list.
	 */
	public void setWeightFieldInfos(WeightFieldInfos3D value) {
		if (value == null) {
			String s = ResourceMessages.getMessage("value", "Global_ArgumentNull", "networkanalyst3d_resources");
			throw new NullPointerException(s);
		}

		if (value.getCount() <= 0) {
			String s = ResourceMessages.getMessage("value",
					"TransportationAnalystSetting_WeightFieldInfoCountShouldGreaterThanZero",
					"networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.weightFieldInfos.copyFrom(value);
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public double getTolerance() {
		return this.tolerance;
	}

	/**
	 * Zero is allowed. Only upToDate is set, not graphUpToDate.
	 */
	public void setTolerance(double value) {
		if (value < 0.0D) {
			String s = ResourceMessages.getMessage("value",
					"TransportationAnalystSetting_ToleranceShouldGreaterThanZero", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.tolerance = value;
		this.upToDate = true;
	}

	public int[] getBarrierNodes() {
		return this.barrierNodes != null ? this.barrierNodes.clone() : null;
	}

	/**
	 * The IDs are copied one at a time so the stored array is independent of ids. If ids is {3, 0,
	 * 5}, the check fails at index 1 with message prefix "value[1]". barrierNodes has already been
	 * replaced by the new array and holds {3, 0, 0}, and the flags are left as they were.
	 */
	public void setBarrierNodes(int[] ids) {
		if (ids == null) {
			this.barrierNodes = null;
		} else {
			int count = ids.length;
			this.barrierNodes = new int[count];
			for (int i = 0; i < count; i++) {
				if (ids[i] <= 0) {
					String s = ResourceMessages.getMessage("value[" + i + "]", "Global_IDShouldGreaterThanZero",
							"networkanalyst3d_resources");
					throw new IllegalArgumentException(s);
				}

				this.barrierNodes[i] = ids[i];
			}
		}

		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public int[] getBarrierEdges() {
		return this.barrierEdges != null ? this.barrierEdges.clone() : null;
	}

	/**
	 * Follows the same copy-and-check steps as setBarrierNodes; a non-positive ID throws partway,
	 * leaving the new, partly filled array in place.
	 */
	public void setBarrierEdges(int[] ids) {
		if (ids == null) {
			this.barrierEdges = null;
		} else {
			int count = ids.length;
			this.barrierEdges = new int[count];
			for (int i = 0; i < count; i++) {
				if (ids[i] <= 0) {
					String s = ResourceMessages.getMessage("value[" + i + "]", "Global_IDShouldGreaterThanZero",
							"networkanalyst3d_resources");
					throw new IllegalArgumentException(s);
				}

				this.barrierEdges[i] = ids[i];
			}
		}

		this.upToDate = true;
		this.graphUpToDate = true;
	}

	protected DatasetVector getTurnDataset() {
		return this.turnDataset;
	}

	/**
	 * Turn inputs set turnsUpToDate instead of graphUpToDate.
	 */
	protected void setTurnDataset(DatasetVector value) {
		if ((value != null) && (value.getType() != DatasetType.TABULAR)) {
			String s = ResourceMessages.getMessage("value", "TransportationAnalyst_DatasetTypeMustBeTabular",
					"networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		this.turnDataset = value;
		this.upToDate = true;
		this.turnsUpToDate = true;
	}

	protected String getTurnNodeIDField() {
		return this.turnNodeIDField;
	}

	/**
	 * The turn field setters accept any value without checks.
	 */
	protected void setTurnNodeIDField(String value) {
		this.turnNodeIDField = value;
		this.upToDate = true;
		this.turnsUpToDate = true;
	}

	protected String getTurnFEdgeIDField() {
		return this.turnFEdgeIDField;
	}

	protected void setTurnFEdgeIDField(String value) {
		this.turnFEdgeIDField = value;
		this.upToDate = true;
		this.turnsUpToDate = true;
	}

	protected String getTurnTEdgeIDField() {
		return this.turnTEdgeIDField;
	}

	protected void setTurnTEdgeIDField(String value) {
		this.turnTEdgeIDField = value;
		this.upToDate = true;
		this.turnsUpToDate = true;
	}

	protected String[] getTurnWeightFields() {
		return this.turnWeightFields != null ? this.turnWeightFields.clone() : null;
	}

	/**
	 * Copies element by element, so later changes to the caller's array do not reach this object;
	 * null elements are kept as they are.
	 */
	protected void setTurnWeightFields(String[] value) {
		if (value == null) {
			this.turnWeightFields = null;
		} else {
			int count = value.length;
			this.turnWeightFields = new String[count];
			for (int i = 0; i < count; i++) {
				this.turnWeightFields[i] = value[i];
			}
		}
		this.upToDate = true;
		this.turnsUpToDate = true;
	}

	public String getNodeNameField() {
		return this.nodeNameField;
	}

	/**
	 * Name fields set only upToDate.
	 */
	public void setNodeNameField(String value) {
		this.nodeNameField = value;
		this.upToDate = true;
	}

	public String getEdgeNameField() {
		return this.edgeNameField;
	}

	public void setEdgeNameField(String value) {
		this.edgeNameField = value;
		this.upToDate = true;
	}

	public String getRuleField() {
		return this.ruleField;
	}

	/**
	 * The rule field and the four rule value arrays below set graphUpToDate as well as upToDate.
	 */
	public void setRuleField(String value) {
		this.ruleField = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String[] getFTSingleWayRuleValues() {
		return this.ftSingleWayRuleValues != null ? this.ftSingleWayRuleValues.clone() : null;
	}

	public void setFTSingleWayRuleValues(String[] value) {
		if (value == null) {
			this.ftSingleWayRuleValues = null;
		} else {
			int count = value.length;
			this.ftSingleWayRuleValues = new String[count];
			for (int i = 0; i < count; i++) {
				this.ftSingleWayRuleValues[i] = value[i];
			}
		}
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String[] getTFSingleWayRuleValues() {
		return this.tfSingleWayRuleValues != null ? this.tfSingleWayRuleValues.clone() : null;
	}

	public void setTFSingleWayRuleValues(String[] value) {
		if (value == null) {
			this.tfSingleWayRuleValues = null;
		} else {
			int count = value.length;
			this.tfSingleWayRuleValues = new String[count];
			for (int i = 0; i < count; i++) {
				this.tfSingleWayRuleValues[i] = value[i];
			}
		}
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String[] getProhibitedWayRuleValues() {
		return this.prohibitedWayRuleValues != null ? this.prohibitedWayRuleValues.clone() : null;
	}

	public void setProhibitedWayRuleValues(String[] value) {
		if (value == null) {
			this.prohibitedWayRuleValues = null;
		} else {
			int count = value.length;
			this.prohibitedWayRuleValues = new String[count];
			for (int i = 0; i < count; i++) {
				this.prohibitedWayRuleValues[i] = value[i];
			}
		}
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String[] getTwoWayRuleValues() {
		return this.twoWayRuleValues != null ? this.twoWayRuleValues.clone() : null;
	}

	public void setTwoWayRuleValues(String[] value) {
		if (value == null) {
			this.twoWayRuleValues = null;
		} else {
			int count = value.length;
			this.twoWayRuleValues = new String[count];
			for (int i = 0; i < count; i++) {
				this.twoWayRuleValues[i] = value[i];
			}
		}
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	public String getEdgeFilter() {
		return this.edgeFilter;
	}

	public void setEdgeFilter(String value) {
		this.edgeFilter = value;
		this.upToDate = true;
		this.graphUpToDate = true;
	}

	/**
	 * Copies every property through the public and protected setters, so each value is checked
	 * again as if a caller had set it. equals is not overridden here, so copying from itself is an
	 * identity match and returns early. A null source is also ignored.
	 */
	void copyFrom(TransportationAnalystSetting3D setting) {
		if ((setting == null) || (equals(setting))) {
			return;
		}

		setNetworkDataset(setting.getNetworkDataset());
		setNodeIDField(setting.getNodeIDField());
		setEdgeIDField(setting.getEdgeIDField());
		setEdgeNameField(setting.getEdgeNameField());
		setNodeNameField(setting.getNodeNameField());
		setFNodeIDField(setting.getFNodeIDField());
		setTNodeIDField(setting.getTNodeIDField());

		// If the source's weight list was emptied through its getter, this throws
		// IllegalArgumentException, and the turn, rule and filter settings that follow are not
		// copied.
		setWeightFieldInfos(setting.getWeightFieldInfos());
		setTolerance(setting.getTolerance());
		setBarrierNodes(setting.getBarrierNodes());
		setBarrierEdges(setting.getBarrierEdges());

		setTurnDataset(setting.getTurnDataset());
		setTurnNodeIDField(setting.getTurnNodeIDField());
		setTurnFEdgeIDField(setting.getTurnFEdgeIDField());
		setTurnTEdgeIDField(setting.getTurnTEdgeIDField());
		setTurnWeightFields(setting.getTurnWeightFields());

		setRuleField(setting.getRuleField());
		setFTSingleWayRuleValues(setting.getFTSingleWayRuleValues());
		setTFSingleWayRuleValues(setting.getTFSingleWayRuleValues());
		setProhibitedWayRuleValues(setting.getProhibitedWayRuleValues());
		setTwoWayRuleValues(setting.getTwoWayRuleValues());

		setEdgeFilter(setting.getEdgeFilter());

		this.upToDate = true;
		this.graphUpToDate = true;
	}

	/**
	 * markSettingDirty in WeightFieldInfos3D calls setUpToDate and setGraphUpToDate with true
	 * whenever the weight list changes.
	 */
	boolean isUpToDate() {
		return this.upToDate;
	}

	void setUpToDate(boolean value) {
		this.upToDate = value;
	}

	boolean isGraphUpToDate() {
		return this.graphUpToDate;
	}

	void setGraphUpToDate(boolean value) {
		this.graphUpToDate = value;
	}

	boolean isTurnsUpToDate() {
		return this.turnsUpToDate;
	}

	void setTurnsUpToDate(boolean value) {
		this.turnsUpToDate = value;
	}
}
