package com.torrerio.analyst.networkanalyst;

/** 弧段耗费信息类。
 * 该类用于记录用户在使用交通网络分析时，使用某个耗费（或权值）字段的所有信息。它是一个可
 * 以单独使用的类。网络数据集中的所有字段信息在该类打开网络数据集的时候自动创建。
 * 
 * */

/**
 * <p><b>路径成本信息类。</b></p>
 * <p>网络分析时用于设置需要使用到的成本字段的信息（例如弧段的长度和花费等）。</p>
 * <p>如果不设置该对象，将以弧段长度作为默认成本字段。</p>
 */

public class WeightFieldInfo {
	private WeightFieldInfos owner;
	private String name;
	private String ftWeightField;
	private String tfWeightField;
	
	/**
	 * 构造器。
	 */		
	public WeightFieldInfo() {
		owner = null;
		name = "UntitledWeightFieldInfo";
		ftWeightField = "";
		tfWeightField = "";
	}
	
	/**
	 * 拷贝构造函数。
	 * @param info 需要复制的耗费（或权值）信息类对象。
	 */		
	public WeightFieldInfo(WeightFieldInfo info) {
		// The copy has no owner, so it can be added to another collection without taking part in
		// that collection's duplicate-name check through an owner.
		name = info.name;
		ftWeightField = info.ftWeightField;
		tfWeightField = info.tfWeightField;
	}
	
	void setOwner(WeightFieldInfos owner) {
		this.owner = owner;
	}
	/**
	 * Changes are passed to the owning collection, which marks its transportation setting dirty.
	 */
	void notifyChanged() {
		if (owner != null)
			owner.notifyChanged();
	}
	
	/**
	 * 返回正向（源结点到目标结点）耗费字段名称。
	 * @return String 对象 ftWeightField - 该字段存储进行交通网
	 *			络分析时所使用的正向耗费（或权值）字段名称。字段名称以字符串表示。
	 */	
	public String getFTWeightField() {
		return ftWeightField;
	}
	
	/**
	 * 设置正向（源结点到目标结点）耗费字段名称。
	 * @param value String 对象 ftWeightField - 该字段存储进行交通
	 *			网络分析时所使用的正向耗费（或权值）字段名称。字段名称以字符串表示。
	 */	
	public void setFTWeightField(String value) {
		if (value == null)
			value = "";
		// The comparison ignores case. A change that differs only in letter case is not stored,
		// yet owners are still notified.
		if (!ftWeightField.equalsIgnoreCase(value)) {
			ftWeightField = value;
		}
		notifyChanged();
	}

	/**
	 * 反向（目标结点到源结点）耗费字段名称。
	 * @return String 对象 tfWeightField - 该字段存储进行交通网
	 *			络分析时所使用的反向耗费（或权值）字段名称。字段名称以字符串表示。
	 */	
	public String getTFWeightField() {
		return tfWeightField;
	}
	
	/**
	 * 设置反向（目标结点到源结点）耗费字段名称。
	 * @param value String 对象 tfWeightField - 该字段存储网络数
	 *			据集进行交通网络分析时所使用的反向耗费（或权值）字段名称。字段名称以字符串表示。
	 */	
	public void setTFWeightField(String value) {
		if (value == null)
			value = "";
		if (!tfWeightField.equalsIgnoreCase(value)) {
			tfWeightField = value;
		}		
		notifyChanged();
	}

	
	/**
	 * 返回耗费（或权值）信息对象的名称。
	 * @return String 对象 name - 该对象的名称。
	 */	
	public String getName() {	
		return name;
	}
	
	/**
	 * 设置耗费（或权值）信息对象的名称。
	 * @param value String 对象 name - 该对象的名称。
	 */	
	public void setName(String value) {
		if (value == null || value.trim().length() == 0) {
			String message = ResourceMessages.getMessage("value", "Global_StringIsNullOrEmpty", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}

		// The duplicate check runs only when the name really changes. Comparison ignores case, so
		// renaming "Length" to "length" keeps the old spelling.
		if (!name.equalsIgnoreCase(value)) {			
			if (owner != null && owner.indexOf(value) >= 0) {//如果重名，则抛出异常
				String message = ResourceMessages.getMessage("value", "Global_SpecifiedNameAlreadyExist", "networkanalyst_resources");
				throw new IllegalArgumentException(message);
			}

			name = value;
		}

		notifyChanged();
	}
}
