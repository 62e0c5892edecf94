/*
 * Stores one named weight definition as a pair of columns, one for from-to travel and one for
 * to-from travel. When the entry belongs to a WeightFieldInfos3D, setName checks that list so that
 * names stay unique regardless of case.
 */
package com.torrerio.analyst.networkanalyst3d;

public class WeightFieldInfo3D {
	private String name = null;
	private String ftWeightField;
	private String tfWeightField;
	private WeightFieldInfos3D owner = null;

	public WeightFieldInfo3D() {
		this.name = "UntitledWeightFieldInfo";
		this.ftWeightField = "";
		this.tfWeightField = "";
	}

	/**
	 * Copies the name and both columns but not the owner, so the copy is not linked to any list
	 * until it is added.
	 */
	public WeightFieldInfo3D(WeightFieldInfo3D weightFieldInfo) {
		this.name = weightFieldInfo.name;
		this.ftWeightField = weightFieldInfo.ftWeightField;
		this.tfWeightField = weightFieldInfo.tfWeightField;
	}

	void setOwner(WeightFieldInfos3D value) {
		this.owner = value;
	}

	public String getFTWeightField() {
		return this.ftWeightField;
	}

	/**
	 * Null is stored as an empty string. A change of case alone is ignored: with "SmLength"
	 * stored, passing "SMLENGTH" keeps "SmLength". Neither column setter notifies the owner, so no
	 * setting flags change.
	 */
	public void setFTWeightField(String value) {
		if (value == null) {
			value = "";
		}
		if (!this.ftWeightField.equalsIgnoreCase(value)) {
			this.ftWeightField = value;
		}
	}

	public String getTFWeightField() {
		return this.tfWeightField;
	}

	public void setTFWeightField(String value) {
		if (value == null) {
			value = "";
		}
		if (!this.tfWeightField.equalsIgnoreCase(value)) {
			this.tfWeightField = value;
		}
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Blank names are rejected. A rename that differs only in case, such as "Length" to "LENGTH",
	 * skips the uniqueness check and keeps the old spelling.
	 */
	public void setName(String value) {
		if ((value == null) || (value.trim().length() == 0)) {
			String s = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}

		if (!this.name.equalsIgnoreCase(value)) {
			if ((this.owner != null) && (this.owner.indexOf(value) >= 0)) {
				String s = ResourceMessages.getMessage("value", "Global_SpecifiedNameAlreadyExist",
						"networkanalyst3d_resources");
				throw new IllegalArgumentException(s);
			}
			this.name = value;
		}
	}
}
