package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;

/**
 * Settings of a facility (flow) network analysis: the network dataset, its ID fields, the field
 * that gives each edge's flow direction (null: edges flow from their from-node to their to-node),
 * the weights, the barriers and the tolerance. Every change marks the setting changed; changes to
 * the network also ask for the model to be reloaded.
 */
public class FacilityAnalystSetting {
	private DatasetVector networkDataset = null;
	private String nodeIDField = "SmNodeID";
	private String edgeIDField = "SmEdgeID";
	private String fNodeIDField = "SmFNode";
	private String tNodeIDField = "SmTNode";
	private String directionField = null;
	private WeightFieldInfos weightFieldInfos;
	private int[] barrierNodes = null;
	private int[] barrierEdges = null;
	private double tolerance = 0;
	/**
	 * Both flags start true, so a new setting reads as changed and as needing a model load.
	 */
	private boolean settingChanged = true;
	private boolean modelReloadNeeded = true;

	/**
	 * Starts with one weight, Length, read from SmLength in both directions. The collection is
	 * also linked back to this setting.
	 */
	public FacilityAnalystSetting() {
		weightFieldInfos = new WeightFieldInfos();
		WeightFieldInfo wfi = new WeightFieldInfo();
		wfi.setName("Length");
		wfi.setFTWeightField("SmLength");
		wfi.setTFWeightField("SmLength");
		weightFieldInfos.add(wfi);
		weightFieldInfos.setFacilitySetting(this);
	}

	public DatasetVector getNetworkDataset() {
		return networkDataset;
	}

	public void setNetworkDataset(DatasetVector value) {
		// Null is accepted and clears the dataset. Any dataset type other than NETWORK throws.
		if (value != null && value.getType() != DatasetType.NETWORK) {
			String message = ResourceMessages.getMessage("value", "FacilityAnalyst_DatasetTypeMustBeNetwork", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		networkDataset = value;
		changed(true);
	}

	public String getNodeIDField() {
		return nodeIDField;
	}

	public void setNodeIDField(String value) {
		nodeIDField = value;
		changed(true);
	}

	public String getEdgeIDField() {
		return edgeIDField;
	}

	public void setEdgeIDField(String value) {
		edgeIDField = value;
		changed(true);
	}

	public String getFNodeIDField() {
		return fNodeIDField;
	}

	public void setFNodeIDField(String value) {
		fNodeIDField = value;
		changed(true);
	}

	public String getTNodeIDField() {
		return tNodeIDField;
	}

	public void setTNodeIDField(String value) {
		tNodeIDField = value;
		changed(true);
	}

	public String getDirectionField() {
		return directionField;
	}

	public void setDirectionField(String value) {
		directionField = value;
		changed(true);
	}

	public WeightFieldInfos getWeightFieldInfos() {
		return weightFieldInfos;
	}

	/**
	 * Copies the entries into the collection this setting owns; an empty collection is refused,
	 * since the analyses fall back to the first weight.
	 */
	public void setWeightFieldInfos(WeightFieldInfos value) {
		if (value == null || value.getCount() <= 0) {
			String message = ResourceMessages.getMessage("value", "FacilityAnalystSetting_WeightFieldInfoCountShouldGreaterThanZero", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}
		// The owned collection is never replaced, so a reference taken from getWeightFieldInfos
		// stays current.
		weightFieldInfos.copyFrom(value);
		changed(true);
	}

	/**
	 * Returns a copy, or an empty array when no barrier is set.
	 */
	public int[] getBarrierNodes() {
		return barrierNodes != null ? barrierNodes.clone() : new int[0];
	}

	public void setBarrierNodes(int[] value) {
		// Cloned, so later changes to the caller's array don't reach the setting. Null clears the
		// barriers.
		barrierNodes = value != null ? value.clone() : null;
		changed(true);
	}

	public int[] getBarrierEdges() {
		return barrierEdges != null ? barrierEdges.clone() : new int[0];
	}

	public void setBarrierEdges(int[] value) {
		barrierEdges = value != null ? value.clone() : null;
		changed(true);
	}

	public double getTolerance() {
		return tolerance;
	}

	public void setTolerance(double value) {
		tolerance = value;
		// Only the tolerance marks the setting changed without asking for a model reload.
		changed(false);
	}

	void copyFrom(FacilityAnalystSetting source) {
		// equals is Object's identity here, since this class doesn't override it. So only a null
		// source and copying from itself are skipped.
		if (source != null && !equals(source)) {
			// Goes through the setters, so the type check and the cloning still apply. An empty
			// weight collection in the source throws after the fields above have already been
			// copied.
			setNetworkDataset(source.getNetworkDataset());
			setNodeIDField(source.getNodeIDField());
			setEdgeIDField(source.getEdgeIDField());
			setFNodeIDField(source.getFNodeIDField());
			setTNodeIDField(source.getTNodeIDField());
			setDirectionField(source.getDirectionField());
			setWeightFieldInfos(source.getWeightFieldInfos());
			setBarrierNodes(source.getBarrierNodes());
			setBarrierEdges(source.getBarrierEdges());
			setTolerance(source.getTolerance());
		}
	}

	private void changed(boolean reloadModel) {
		settingChanged = true;
		// The OR keeps a pending reload. For example, setNodeIDField then setTolerance still
		// leaves the reload asked for, until setModelReloadNeeded(false) clears it.
		modelReloadNeeded |= reloadModel;
	}

	boolean isSettingChanged() {
		return settingChanged;
	}

	/**
	 * Package-private, so only code in this package can clear the flags.
	 */
	void setSettingChanged(boolean value) {
		settingChanged = value;
	}

	boolean isModelReloadNeeded() {
		return modelReloadNeeded;
	}

	void setModelReloadNeeded(boolean value) {
		modelReloadNeeded = value;
	}
}
