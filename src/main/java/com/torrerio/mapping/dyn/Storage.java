/*
 * Keeps dynamic elements in a quad tree over fixed bounds and tracks how many it holds. Adds are
 * refused once the count reaches DynamicView.nMaxNum. Removals lower the count only when the tree
 * reports success, and tag removal subtracts the number the tree removed. Queries and animated-id
 * bookkeeping pass straight to the tree.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;

import java.util.List;

/**
 * 存取场景
 * 
 */
class Storage {
	private QuadTree mQTElement;
	private int mCount = 0;

	public Storage(Rectangle2D bounds) {
		mQTElement = new QuadTree(bounds);
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * addCount and removeCount change only the counter, not the tree, so callers that pair them
	 * with tree changes made elsewhere must keep the two in step.
	 */
	public void addCount() {
		mCount++;
	}

	public void removeCount() {
		mCount--;
	}

	int getID(DynamicElement e) {
		return mQTElement.getID(e);
	}

	boolean updateElement(DynamicElement e) {
		return mQTElement.updateElement(e);
	}

	public boolean add(DynamicElement e) {
		// With the count at the limit, the element is not inserted and the count stays unchanged.
		if (mCount >= DynamicView.nMaxNum) {
			return false;
		} else {
			mQTElement.addElement(e);
			mCount++;
		}
		return true;
	}

	public void clear() {
		mQTElement.removeAllElement();
		mCount = 0;
	}

	public List<DynamicElement> query(Rectangle2D bounds) {
		return mQTElement.query(bounds);
	}

	public List<DynamicElement> query(Rectangle2D bounds, double size) {
		return mQTElement.query(bounds, size);
	}

	public boolean removeElement(DynamicElement e) {
		if (mQTElement.removeElement(e)) {
			mCount--;
			return true;
		}
		return false;
	}

	public boolean removeElement(int id) {
		if (mQTElement.removeElement(id)) {
			mCount--;
			return true;
		}
		return false;
	}

	public List<DynamicElement> query(int[] ids) {
		return mQTElement.query(ids);
	}

	public DynamicElement query(int id) {
		return mQTElement.query(id);
	}

	public List<DynamicElement> queryAll() {
		return mQTElement.queryAll();
	}

	/**
	 * 记录添加了动画的动态元素的id
	 * 
	 * @param id
	 */
	public void addAnimatedObjId(int id) {
		mQTElement.addAnimatedObjId(id);
	}

	void removeAnimatedObjId(int id) {
		mQTElement.removeAnimatedObjId(id);
	}
	
	/**
	 * 获取指定Tag的元素
	 */
	List<DynamicElement> queryByTag(String tag){
		return mQTElement.queryByTag(tag);
	}
	
	/**
	 * 删除指定Tag的元素
	 */
	int removeByTag(String tag){
		int nNum = mQTElement.removeElementByTag(tag);
		mCount = mCount-nNum;
		return nNum;		
	}
}
