/*
 * Stores dynamic elements in an in-memory SQLite table of ids, bounding edges and minimum display
 * scale, alongside a map from id to element and a set of animated ids. Spatial queries select
 * matching ids in SQL and resolve them through the map, so a row whose id is no longer mapped is
 * skipped. Removals and lookups synchronize on one static lock shared by every instance. After
 * dispose or finalize closes the database, adds and updates return false, bounds queries return
 * null and clear does nothing.
 */
package com.torrerio.mapping.dyn;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StorageData {

	private SQLiteDatabase mMemoryDB;
	private Map<Integer, DynamicElement> mDatas;
	/**
	 * Ids of elements with animators. The scale-filtered query returns these even when they lie
	 * outside the requested bounds or scale.
	 */
	private Set<Integer> mAnimatedObjs;
	private int mCount = 0;

	/**
	 * Static, so all StorageData objects serialize on the same monitor.
	 */
	private static Integer m_lock = new Integer(0);
	public StorageData(Rectangle2D bounds) {
		mDatas = new HashMap<Integer, DynamicElement>();
		mAnimatedObjs = new HashSet<Integer>();
		mMemoryDB = creatMemoryDB();
	}

	private SQLiteDatabase creatMemoryDB() {
		SQLiteDatabase memoryDB = SQLiteDatabase.create(null);
		String tablecreate = "create table if not exists point("
				+ "id integer," + "left double," + "top double,"
				+ "right double," + "bottom double," + "minscale double)";
		memoryDB.execSQL(tablecreate);
		
		String strIndex = "create index ptindex on point(id,left,top,right,bottom,minscale)";
		memoryDB.execSQL(strIndex);
		return memoryDB;
	}
	
	public boolean add(DynamicElement element) {
		if(mMemoryDB == null)
			return false;
		mMemoryDB.beginTransaction();
		try {
			Rectangle2D bounds = element.getBounds();
			String sql = "insert into point(id,left,top,right,bottom,minscale) values(?,?,?,?,?,?)";
			mMemoryDB
					.execSQL(
							sql,
							new Object[] { element.getID(), bounds.getLeft(),
									bounds.getTop(), bounds.getRight(),
									bounds.getBottom(),
									element.getMinShowScale() });
			// Only reached when the insert did not throw, so the finally block then commits. On an
			// exception the method returns false before the map and count are touched, while
			// finally still ends the transaction.
			mMemoryDB.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			// 事务结束
			mMemoryDB.endTransaction();
		}
		// A second add with the same id overwrites the map entry, yet it also inserts another row
		// and increments the count again.
		mDatas.put(element.getID(), element);
		mCount++;
		return true;
	}

	public int getCount() {
		return mCount;
	}

	public void addCount() {
		mCount++;
	}

	public void removeCount() {
		mCount--;
	}

	boolean updateElement(DynamicElement e) {
		if(mMemoryDB == null)
			return false;
		mMemoryDB.beginTransaction();
		try {
			Rectangle2D bounds = e.getBounds();
			
			// Only the four edges are rewritten; the minimum display scale stays as it was
			// inserted.
			String strsql = "update point set left=?,right=?,top=?,bottom=? where id=?";
			mMemoryDB.execSQL(strsql, new Object[] { bounds.getLeft(),
					bounds.getRight(), bounds.getTop(), bounds.getBottom(),
					e.getID() });
			mMemoryDB.setTransactionSuccessful();
		} catch (Exception e2) {
			return false;
		} finally {
			// 事务结束。
			mMemoryDB.endTransaction();
		}
		return true;
	}

	public void clear() {
		if(mMemoryDB != null){
			String sql = "delete from point";
			mMemoryDB.execSQL(sql);
			mDatas.clear();
			mAnimatedObjs.clear();
			mCount = 0;
		}
	}

	public List<DynamicElement> query(Rectangle2D bounds) {
		List<DynamicElement> ptList = new ArrayList<DynamicElement>();
		if(mMemoryDB != null){
			// Arguments bind as right, left, bottom, top, so a row matches when it overlaps the
			// query rectangle, treating top as the larger y. Example: a query with left 0, right
			// 10, bottom 0 and top 10 matches a row with left 5, right 20, top 3 and bottom -2.
			String strsql = "select id from point where left<=? and right>=? and top>=? and bottom<=?";

			String right = bounds.getRight() + "";
			String left = bounds.getLeft() + "";
			String bottom = bounds.getBottom() + "";
			String top = bounds.getTop() + "";
			Cursor cursor = mMemoryDB.rawQuery(strsql, new String[] { right, left,
					bottom, top });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				if (null != mDatas.get(id)) {
					ptList.add(mDatas.get(id));
				}
			}
			cursor.close();
		}else
			return null;
		return ptList;
	}

	public List<DynamicElement> query(Rectangle2D bounds, double size) {
		List<DynamicElement> ptList = new ArrayList<DynamicElement>();
		
		if(mMemoryDB != null){
			// Same overlap test as above, plus the row's minscale must not exceed size.
			String strsql = "select id from point where left<=? and right>=? and top>=? and bottom<=? and minscale<=?";		
	
			String right = bounds.getRight() + "";
			String left = bounds.getLeft() + "";
			String bottom = bounds.getBottom() + "";
			String top = bounds.getTop() + "";
			String scale = size + "";
			Cursor cursor = mMemoryDB.rawQuery(strsql, new String[] { right, left,
					bottom, top, scale });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				if (null != mDatas.get(id)) {
					ptList.add(mDatas.get(id));
				}
			}
			cursor.close();
	
			// 动画的元素
			mAnimatedObjs.removeAll(ptList);
			// Animated elements are appended after the spatial hits. The contains check keeps an
			// element that was already found from appearing twice.
			Iterator<Integer> iterator = mAnimatedObjs.iterator();
			while (iterator.hasNext()) {
				DynamicElement value = mDatas.get(iterator.next());
				if (value != null && !ptList.contains(value)) {
					ptList.add(value);
				}
			}
		}else
			return null;
		return ptList;
	}

	public boolean removeElement(DynamicElement e) {
		synchronized (m_lock) {
			if(e != null)
				return removeElement(e.getID());
			return false;
		}
	}

	public boolean removeElement(int id) {
		synchronized (m_lock) {
			boolean result = false;
			if(mMemoryDB != null){
				String strsql = "delete from point where id=?";
				// The row is deleted whether or not the id is mapped, but the count drops and true
				// is returned only when the map held it.
				mMemoryDB.execSQL(strsql, new String[] { id + "" });
				if (mDatas.containsKey(id)) {
					mDatas.remove(id);
					mCount--;
					result = true;
				}
			}
			return result;
		}
	}

	public List<DynamicElement> query(int[] ids) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			for (int i = 0; i < ids.length; i++) {
				DynamicElement e = query(ids[i]);
				if (e != null) {
					datas.add(e);
				}
			}
			return datas;
		}
	}

	public DynamicElement query(int id) {
		synchronized (m_lock) {
			DynamicElement e = null;
			if (mDatas.containsKey(id)) {
				e = mDatas.get(id);
			}
			return e;
		}
	}

	public List<DynamicElement> queryAll() {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			Collection<DynamicElement> c = mDatas.values();
			Iterator<DynamicElement> iterator = c.iterator();
			while (iterator.hasNext()) {
				datas.add(iterator.next());
			}
			return datas;
		}
	}

	/**
	 * 记录添加了动画的动态元素的id
	 * 
	 * @param id
	 */
	public void addAnimatedObjId(int id) {
		synchronized (m_lock) {
			mAnimatedObjs.add(id);
		}
	}

	void removeAnimatedObjId(int id) {
		synchronized (m_lock) {
			mAnimatedObjs.remove(id);
		}
	}

	List<DynamicElement> queryByTag(String tag) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			Collection<DynamicElement> c = mDatas.values();
			Iterator<DynamicElement> iterator = c.iterator();
			while (iterator.hasNext()) {
				DynamicElement element = iterator.next();
				// A null tag selects only elements whose tag is null; otherwise String.equals
				// decides.
				if (tag == null && element.getTag() == null) {
					datas.add(element);
				} else if (tag != null && tag.equals(element.getTag())) {
					datas.add(element);
				}
			}
			return datas;
		}

	}

	int removeByTag(String tag) {
		synchronized (m_lock) {
			Collection<DynamicElement> c = mDatas.values();
			Iterator<DynamicElement> iterator = c.iterator();
			// 先收集id再删除，遍历时直接删除会抛出ConcurrentModificationException
			int nNum = 0;
			ArrayList<Integer> list = new ArrayList<Integer>();
			while (iterator.hasNext()) {
				DynamicElement element = iterator.next();
				if (tag == null && element.getTag() == null) {
					list.add(element.getID());
				} else if (tag != null && tag.equals(element.getTag())) {
					list.add(element.getID());
				}
			}
			// Java monitors are reentrant, so removeElement taking m_lock again inside this block
			// does not block. The returned count is how many ids were actually mapped when they
			// were removed.
			for (int i = 0; i < list.size(); i++) {
				if (removeElement(list.get(i))) {
					nNum++;
				}
			}
			return nNum;
		}
	}

	// 需要关闭数据库
	@Override
	protected void finalize() throws Throwable {
		if (mMemoryDB != null) {
			mMemoryDB.close();
			mMemoryDB = null;
		}
		super.finalize();
	}
	
	/**
	 * 释放资源
	 */
	public void dispose(){
		// Unlike finalize, this can be called on demand. A second call finds the field null and
		// does nothing.
		if (mMemoryDB != null) {
			mMemoryDB.close();
			mMemoryDB = null;
		}
	}
}
