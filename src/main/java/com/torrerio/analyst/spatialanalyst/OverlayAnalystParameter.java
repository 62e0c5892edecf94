package com.torrerio.analyst.spatialanalyst;

/**
 * Settings of an overlay analysis: the fields of the source and of the operation layer that the
 * result keeps, and the tolerance.
 */
public class OverlayAnalystParameter {
	/**
	 * Null until set. The arrays are stored and returned as given, not copied, so later changes to
	 * the caller's array show here.
	 */
	private String[] sourceRetainedFields = null;
	private String[] operationRetainedFields = null;
	/**
	 * This class has no setter for it, so every analysis gets 1e-10.
	 */
	private double tolerance = 1e-10;

	public OverlayAnalystParameter() {
	}

	public String[] getSourceRetainedFields() {
		return sourceRetainedFields;
	}

	public void setSourceRetainedFields(String[] value) {
		sourceRetainedFields = value;
	}

	public String[] getOperationRetainedFields() {
		return operationRetainedFields;
	}

	public void setOperationRetainedFields(String[] value) {
		operationRetainedFields = value;
	}

	public double getTolerance() {
		return tolerance;
	}
}
