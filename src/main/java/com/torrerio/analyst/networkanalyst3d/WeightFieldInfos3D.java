/*
 * Keeps an ordered list of WeightFieldInfo3D entries with names that are unique regardless of
 * case, and links back to a TransportationAnalystSetting3D. Each change to the list (add, remove,
 * clear or copyFrom) calls markSettingDirty, which sets upToDate and graphUpToDate to true on the
 * linked setting. add records this list as each entry's owner, which lets a later setName on that
 * entry check for clashes here.
 */
package com.torrerio.analyst.networkanalyst3d;

import java.util.ArrayList;

public class WeightFieldInfos3D {
	private ArrayList infos = null;
	private TransportationAnalystSetting3D transportationSetting = null;
	private FacilityAnalystSetting3D facilitySetting = null;

	public WeightFieldInfos3D() {
		this.infos = new ArrayList();
	}

	public WeightFieldInfos3D(WeightFieldInfos3D weightFieldInfos) {
		this.infos = new ArrayList();

		if ((weightFieldInfos == null) || (equals(weightFieldInfos))) {
			return;
		}

		clear();
		int count = weightFieldInfos.getCount();
		for (int i = 0; i < count; i++) {
			add(weightFieldInfos.get(i));
		}
		markSettingDirty();
	}

	void setTransportationSetting(TransportationAnalystSetting3D setting) {
		this.transportationSetting = setting;
	}

	/**
	 * Does nothing until setTransportationSetting has linked a setting.
	 */
	void markSettingDirty() {
		if (this.transportationSetting != null) {
			this.transportationSetting.setUpToDate(true);
			this.transportationSetting.setGraphUpToDate(true);
		}
	}

	/**
	 * Without the self check, clear() would empty the source before it is read. The entries are
	 * added as the same objects, so they end up shared with the source, and add makes this list
	 * their owner.
	 */
	void copyFrom(WeightFieldInfos3D weightFieldInfos) {
		if ((weightFieldInfos == null) || (equals(weightFieldInfos))) {
			return;
		}

		clear();
		int count = weightFieldInfos.getCount();
		for (int i = 0; i < count; i++) {
			add(weightFieldInfos.get(i));
		}
		markSettingDirty();
	}

	public void clear() {
		this.infos.clear();
		markSettingDirty();
	}

	/**
	 * Returns the new entry's index: adding to a list of two entries returns 2. Null throws
	 * NullPointerException, and a name matching an existing one regardless of case throws
	 * IllegalArgumentException.
	 */
	public int add(WeightFieldInfo3D value) {
		if (value == null) {
			String s = ResourceMessages.getMessage("value", "Global_ArgumentNull", "networkanalyst3d_resources");
			throw new NullPointerException(s);
		}
		if (indexOf(value.getName()) >= 0) {
			String s = ResourceMessages.getMessage("value.getName()", "Global_SpecifiedNameAlreadyExist",
					"networkanalyst3d_resources");
			throw new IllegalArgumentException(s);
		}
		this.infos.add(value);
		int result = getCount() - 1;
		value.setOwner(this);
		markSettingDirty();
		return result;
	}

	public boolean remove(String name) {
		int index = indexOf(name);
		if (index > -1) {
			return remove(index);
		}

		return false;
	}

	/**
	 * Always returns true. An index outside 0 to getCount()-1 makes ArrayList throw
	 * IndexOutOfBoundsException before markSettingDirty runs.
	 */
	public boolean remove(int index) {
		this.infos.remove(index);
		markSettingDirty();
		return true;
	}

	/**
	 * Scans the entries in order and returns the first match, ignoring case. Null or blank names
	 * return -1 without scanning.
	 */
	public int indexOf(String name) {
		if ((name == null) || (name.trim().length() == 0)) {
			return -1;
		}

		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (name.equalsIgnoreCase(get(i).getName())) {
				return i;
			}
		}
		return -1;
	}

	public int getCount() {
		return this.infos.size();
	}

	public WeightFieldInfo3D get(int index) {
		return (WeightFieldInfo3D) this.infos.get(index);
	}

	public WeightFieldInfo3D get(String name) {
		int index = indexOf(name);
		if (index > -1) {
			return get(index);
		}

		return null;
	}

	void setFacilitySetting(FacilityAnalystSetting3D setting) {
		this.facilitySetting = setting;
	}
}
