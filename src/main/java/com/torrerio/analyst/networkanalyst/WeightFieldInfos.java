/*
 * Keeps an ordered list of weight-field entries whose names are unique ignoring case, and raises
 * the general and route dirty flags of an attached transport setting after each change. add makes
 * itself each entry's owner, so an entry's own setters check renames against this list and report
 * edits back here.
 */
package com.torrerio.analyst.networkanalyst;

import java.util.ArrayList;

/** 弧段耗费信息集。
 * 该对象用于记录网络数据集中所有弧段耗费（或权值）字段信息。该类是一个容器类，它由对个
 * WeightFieldInfo 对象组成，包含数据集进行交通网络分析所能用到的所有耗费字段。
 * 
 * */

/**
 * <p><b>路径成本信息集。</b></p>
 * <p>路径成本信息集记录网络数据集所有成本字段信息，例如弧段的长度和花费等。</p> 
 */

public class WeightFieldInfos {
	/**
	 * Raw list; get casts each element back to WeightFieldInfo.
	 */
	private ArrayList infos;
	/**
	 * Setting whose dirty flags notifyChanged raises; while null, changes go unreported.
	 */
	private TransportationAnalystSetting transportSetting;
	private FacilityAnalystSetting facilitySetting;
	
	/**
	 * 构造器。
	 */		
	public WeightFieldInfos() {
		infos = new ArrayList();
		transportSetting = null;
		facilitySetting = null;
	}
	
	/**
	 * 拷贝构造函数。
	 * @param source 需要复制的耗费（或权值）信息集类对象。
	 */		
	public WeightFieldInfos(WeightFieldInfos source) {
		infos = new ArrayList();
		transportSetting = null;
		facilitySetting = null;
		if (source != null) {
			// equals is the inherited identity check, so a new object never matches and the copy
			// runs; entries are shared by reference, and add moves their owner to this collection.
			if (!equals(source)) {
				clear();
				int count = source.getCount();
				for (int i = 0; i < count; i++)	
					add(source.get(i));
		
				notifyChanged();	
			}
		}
	}
	
	void setTransportSetting(TransportationAnalystSetting value) {
		transportSetting = value;
	}
	
	void notifyChanged() {
		if (transportSetting !=null) {
			transportSetting.setDirty(true);
			transportSetting.setRouteDirty(true);
		}
	}
	
	//拷贝内容到当前对象
	void copyFrom(WeightFieldInfos source) {
		if (source != null) {
			// Skips copying onto itself, which would otherwise clear the list before reading it.
			if (!equals(source)) {
				clear();
			
				int count = source.getCount();
				for (int i = 0; i < count; i++)	
					add(source.get(i));
			
				notifyChanged();
			}
		}
	}

	/**
	 * 清空集合中所有的耗费（或权值）信息对象。
	 */	
	public void clear() {		
		infos.clear();
		notifyChanged();
	}

	/**
	 * 添加一个耗费（或权值）到耗费（或权值）信息集。
	 * @param value WeightFieldInfo 对象 - 需要添加的耗费（或权值）信息对象。
	 * @return 新添加的耗费（或权值）相对于耗费（或权值）信息集的索引。	 
	 */	
	public int add(WeightFieldInfo value) {
		if (value == null) {
			String message = ResourceMessages.getMessage("value", "Global_ArgumentNull", "networkanalyst_resources");
			throw new NullPointerException(message);
		}
		
		// Duplicate check is case-insensitive through indexOf, so with "Length" present, adding
		// "length" throws.
		if (indexOf(value.getName()) >= 0) {
			String message = ResourceMessages.getMessage("value.getName()", "Global_SpecifiedNameAlreadyExist", "networkanalyst_resources");
			throw new IllegalArgumentException(message);
		}

		infos.add(value);
		// New entries go at the end, so the first one added gets index 0.
		int retIndex = getCount() - 1;

		// Owner is set after insertion so the entry's setters report to this collection.
		value.setOwner(this);
		notifyChanged();
		return retIndex;
	}

	/**
	 * 从耗费（或权值）信息集中移除指定名称的耗费（或权值）信息。
	 * @param name String 对象 name - 要从耗费（或权值）信息集移除的耗费（或权值）对象的名称。
	 * @return 指定名称的耗费（或权值）
	 *       信息移除成功，返回 true，否则返回 false。	 
	 */	
	public boolean remove(String name) {
		int index = indexOf(name);

		if (index > -1) {
			return remove(index);
		} else
			return false;
	}

	/**
	 * 从耗费（或权值）信息集中移除指定位置的耗费（或权值）信息。
	 * @param index - 要移除的耗费（或权值）相对于耗费（或权值）信息集的索引。 
	 * @return 指定索引位置的耗费（或权值）信息移除成功，返回 true。
	 */	
	public boolean remove(int index) {
		// ArrayList throws IndexOutOfBoundsException for an out-of-range index; the removed entry
		// keeps its owner reference.
		infos.remove(index);	
		notifyChanged();	
		
		return true;
	}

	/**
	 * 根据耗费（或权值）名称查找对应的耗费（或权值）信息相对于耗费（或权值）信息集的索引。
	 * @param name - 要查找的耗费（或权值）名称。 
	 * @return 要查找的耗费（或权值）信息相对于耗费（或权值）信息集的索引。如果查找的耗费（或权值）不存在，返回 -1。
	 */	
	public int indexOf(String name) {
		// Null or blank names return -1 without scanning; otherwise the first case-insensitive
		// match wins.
		if (name == null || name.trim().length() == 0) {
			return -1;
		}

		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (name.equalsIgnoreCase(get(i).getName()))
				return i;
		}
		
		return -1;
	}

	/**
	 * 获取耗费（或权值）信息集中记录的耗费（或权值）信息的个数。
	 * @return 耗费（或权值）信息的个数。
	 */
	public int getCount() {
		return infos.size();
	}

	/**
	 * 根据索引返回耗费（或权值）信息对象。
	 * @param index 需要返回的耗费（或权值）信息对象的索引。
	 * @return WeightFieldInfo 耗费（或权值）信息对象。
	 */
	public WeightFieldInfo get(int index) {
		return (WeightFieldInfo)infos.get(index);
	}

	/**
	 * 根据耗费（或权值）信息对象的名称返回耗费（或权值）信息对象。
	 * @param name 需要返回的耗费（或权值）信息对象的名称。
	 * @return WeightFieldInfo 耗费（或权值）信息对象。如果名称与记录中的所有耗费（或权值）信息对象的名称都不匹配时，返回 null。
	 */
	public WeightFieldInfo get(String name) {
		int index = indexOf(name);
		
		// A missing name yields null instead of an index error.
		return index > -1 ? get(index) : null;
	}
	
	void setFacilitySetting(FacilityAnalystSetting value) {
		facilitySetting = value;
	}
}
