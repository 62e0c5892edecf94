/*
 * Indexes DynamicElement objects spatially in a fixed-depth quadtree whose leaves hold element
 * IDs, while the elements themselves live in an ID-keyed map. Adding an element puts its ID into
 * every leaf its bounds intersect, so one element can sit in several leaves. Queries use a visited
 * set to report each ID once. Removing from the map alone leaves stale leaf IDs, which the
 * rectangle queries prune when they meet them. All public operations synchronize on one static
 * lock, which every QuadTree instance shares.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class QuadTree {
	/**
	 * The whole tree is built eagerly in the constructor. With MAX_DEPTH 5 that makes 1 + 4 + 16 +
	 * 64 + 256 + 1024 = 1365 nodes, of which the 1024 leaves at depth 5 carry ID lists.
	 */
	private TreeNode mRoot = null;
	private static final int MAX_DEPTH = 5;
	/**
	 * This map is the source of truth for which elements exist. Leaf lists may still hold IDs that
	 * are absent from it.
	 */
	private Map<Integer, DynamicElement> mDatas = new HashMap<Integer, DynamicElement>();

	/**
	 * IDs already visited during the current rectangle query. The set is cleared at the start of
	 * each query and used to skip duplicates across leaves.
	 */
	private Set<Integer> mFilters = new HashSet<Integer>();

	/**
	 * IDs that the scaled query appends to its result even when the spatial walk did not report
	 * them.
	 */
	private Set<Integer> mAnimatedObjs = new HashSet<Integer>();

	/**
	 * Because the lock is static, operations on different QuadTree instances also block each
	 * other.
	 */
	private static Integer m_lock = new Integer(0);

	private class TreeNode {
		private Rectangle2D mBounds = null;
		private TreeNode mLT = null;
		private TreeNode mRT = null;
		private TreeNode mLB = null;
		private TreeNode mRB = null;
		private int depth = 0;

		private List<Integer> mData = null;

		public TreeNode(Rectangle2D bounds) {
			this(bounds, 0);
		}

		private TreeNode(Rectangle2D bounds, int depth) {
			this.depth = depth;
			this.mBounds = bounds;
			// Only nodes at MAX_DEPTH get a data list, and all four child pointers stay null
			// there. Every recursive walk therefore tests depth before touching children.
			if (depth == MAX_DEPTH) {
				mData = new ArrayList<Integer>();
			} else {
				double l = mBounds.getLeft();
				double r = mBounds.getRight();
				double t = mBounds.getTop();
				double b = mBounds.getBottom();

				// The midpoints split the bounds into four equal quadrants. For example, bounds
				// left 0, right 100, bottom 0, top 100 give this top-left child left 0, right 50,
				// bottom 50, top 100.
				Rectangle2D LTb = new Rectangle2D();
				LTb.setLeft(l);
				LTb.setBottom((t + b) / 2);
				LTb.setRight((l + r) / 2);
				LTb.setTop(t);

				this.mLT = new TreeNode(LTb, depth + 1);

				Rectangle2D RTb = new Rectangle2D();
				RTb.setLeft((l + r) / 2);
				RTb.setBottom((t + b) / 2);
				RTb.setRight(r);
				RTb.setTop(t);

				this.mRT = new TreeNode(RTb, depth + 1);

				Rectangle2D LBb = new Rectangle2D();
				LBb.setLeft(l);
				LBb.setBottom(b);
				LBb.setRight((l + r) / 2);
				LBb.setTop((t + b) / 2);

				this.mLB = new TreeNode(LBb, depth + 1);

				Rectangle2D RBb = new Rectangle2D();
				RBb.setLeft((l + r) / 2);
				RBb.setBottom(b);
				RBb.setRight(r);
				RBb.setTop((t + b) / 2);

				this.mRB = new TreeNode(RBb, depth + 1);
			}
		}
	}

	public QuadTree(Rectangle2D bounds) {
		mRoot = new TreeNode(bounds);
	}

	/**
	 * The ID lands in every intersecting leaf. If the element's bounds intersect no quadrant,
	 * nothing is stored and it is not entered in the map either, yet the method still returns
	 * true.
	 */
	public boolean addElement(DynamicElement element) {
		synchronized (m_lock) {
			TreeNode root = mRoot;
			addElement(root, element);
			return true;
		}
	}

	/**
	 * Leaf IDs are removed by walking with the element's current bounds. The return value reflects
	 * only whether the map held the ID.
	 */
	public boolean removeElement(DynamicElement element) {
		synchronized (m_lock) {

			delete(mRoot, element.getBounds(), element.getID());
			boolean bRet = false;
			if (mDatas.containsKey(element.getID())) {
				mDatas.remove(element.getID());
				bRet = true;
			}
			return bRet;
		}
	}

	public boolean removeElement(int elementID) {
		synchronized (m_lock) {
			DynamicElement element = mDatas.get(elementID);
			if (element == null) {
				return false;
			}

			return removeElement(element);
		}
	}

	/**
	 * Only the map is cleared. The leaf lists keep their IDs until later rectangle queries drop
	 * the ones that are no longer in the map.
	 */
	public boolean removeAllElement() {
		synchronized (m_lock) {
			mDatas.clear();
			return true;
		}
	}

	public List<DynamicElement> queryAll() {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			java.util.Collection<DynamicElement> c = mDatas.values();
			Iterator<DynamicElement> it = c.iterator();
			while (it.hasNext()) {
				datas.add(it.next());
			}

			return datas;
		}
	}

	private boolean addElement(TreeNode node, DynamicElement element) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				// Adding the same element twice puts its ID into a leaf list twice, but the map
				// keeps the first instance stored under that ID.
				node.mData.add(element.getID());
				if (!mDatas.containsKey(element.getID())) {
					mDatas.put(element.getID(), element);
				}
			} else {
				TreeNode root = node;
				Rectangle2D boundrect2D = element.getBounds();

				if (root.mLT.mBounds.hasIntersection(boundrect2D)) {
					addElement(root.mLT, element);
				}
				if (root.mRT.mBounds.hasIntersection(boundrect2D)) {
					addElement(root.mRT, element);
				}
				if (root.mLB.mBounds.hasIntersection(boundrect2D)) {
					addElement(root.mLB, element);
				}
				if (root.mRB.mBounds.hasIntersection(boundrect2D)) {
					addElement(root.mRB, element);
				}
			}
			return true;
		}
	}

	private boolean deleteTreeID(TreeNode node, DynamicElement element) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				node.mData.remove(Integer.valueOf(element.getID()));
			} else {
				TreeNode root = node;
				Rectangle2D boundrect2D = element.getBounds();

				if (root.mLT.mBounds.hasIntersection(boundrect2D)) {
					deleteTreeID(root.mLT, element);
				}
				if (root.mRT.mBounds.hasIntersection(boundrect2D)) {
					deleteTreeID(root.mRT, element);
				}
				if (root.mLB.mBounds.hasIntersection(boundrect2D)) {
					deleteTreeID(root.mLB, element);
				}
				if (root.mRB.mBounds.hasIntersection(boundrect2D)) {
					deleteTreeID(root.mRB, element);
				}
			}
			return true;
		}
	}

	private boolean addTreeID(TreeNode node, DynamicElement element) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				node.mData.add(element.getID());
			} else {
				TreeNode root = node;
				Rectangle2D boundrect2D = element.getBounds();

				if (root.mLT.mBounds.hasIntersection(boundrect2D)) {
					addTreeID(root.mLT, element);
				}
				if (root.mRT.mBounds.hasIntersection(boundrect2D)) {
					addTreeID(root.mRT, element);
				}
				if (root.mLB.mBounds.hasIntersection(boundrect2D)) {
					addTreeID(root.mLB, element);
				}
				if (root.mRB.mBounds.hasIntersection(boundrect2D)) {
					addTreeID(root.mRB, element);
				}
			}
			return true;
		}
	}

	/**
	 * IDs are removed from the leaves that the element's current bounds reach and then re-added
	 * from those same bounds. The map is not touched.
	 */
	boolean updateElement(DynamicElement element) {
		boolean bDelete = deleteTreeID(mRoot, element);
		boolean bAdd = addTreeID(mRoot, element);
		return bDelete && bAdd;
	}

	int nSpatialID;

	/**
	 * nSpatialID is an instance field that the recursion overwrites at each leaf it reaches. When
	 * the bounds span several quadrants, the last leaf visited in LT, RT, LB, RB order decides the
	 * result.
	 */
	int getID(DynamicElement element) {
		nSpatialID = 1;
		getspatialID(mRoot, element, nSpatialID);
		return nSpatialID;
	}

	// Encodes the quadrant path as decimal digits, one digit per tree level.
	int getspatialID(TreeNode node, DynamicElement element, int spatialID) {

		// Each level adds its quadrant digit (2 to 5) at the 10^depth position, on top of the
		// starting value 1. A path of LT at all five levels gives 1 + 2 + 20 + 200 + 2000 + 20000
		// = 22223. The return value is just the argument; the result travels through nSpatialID.
		if (node.depth == MAX_DEPTH) {
			nSpatialID = spatialID;
		} else {
			TreeNode root = node;
			Rectangle2D boundrect2D = element.getBounds();

			if (root.mLT.mBounds.hasIntersection(boundrect2D)) {
				getspatialID(root.mLT, element, spatialID + 2
						* (int) Math.pow(10, node.depth));
			}
			if (root.mRT.mBounds.hasIntersection(boundrect2D)) {
				getspatialID(root.mRT, element, spatialID + 3
						* (int) Math.pow(10, node.depth));
			}
			if (root.mLB.mBounds.hasIntersection(boundrect2D)) {
				getspatialID(root.mLB, element, spatialID + 4
						* (int) Math.pow(10, node.depth));
			}
			if (root.mRB.mBounds.hasIntersection(boundrect2D)) {
				getspatialID(root.mRB, element, spatialID + 5
						* (int) Math.pow(10, node.depth));
			}
		}
		return spatialID;
	}

	public List<DynamicElement> query(Rectangle2D bounds) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			TreeNode root = mRoot;
			// The visited set is reset here, so a recursive query that reached this field from
			// elsewhere would see it cleared.
			mFilters.clear();
			query(root, bounds, datas);
			return datas;
		}
	}

	public List<DynamicElement> query(Rectangle2D bounds, double scale) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			TreeNode root = mRoot;
			mFilters.clear();
			query(root, bounds, datas, scale);
			// Animated IDs that the walk visited are removed from the animated set itself, not
			// just left out of this result. The remaining animated IDs are then appended whatever
			// their bounds, provided they are still in the map.
			mAnimatedObjs.removeAll(mFilters);

			Iterator<Integer> it = mAnimatedObjs.iterator();
			while (it.hasNext()) {
				int id = it.next();
				DynamicElement elem = mDatas.get(id);
				if (elem != null) {
					datas.add(elem);
				}
			}
			return datas;
		}
	}

	public void addAnimatedObjId(int ID) {
		synchronized (m_lock) {
			mAnimatedObjs.add(ID);
		}
	}

	void removeAnimatedObjId(int ID) {
		synchronized (m_lock) {
			mAnimatedObjs.remove(ID);
		}
	}

	public List<DynamicElement> query(int[] ids) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();
			for (int id : ids) {
				DynamicElement elem = query(id);
				if (elem != null) {
					datas.add(elem);
				}
			}
			return datas;
		}
	}

	public DynamicElement query(int id) {
		synchronized (m_lock) {
			DynamicElement element = null;
			if (mDatas.containsKey(id)) {
				element = mDatas.get(id);
			}
			return element;
		}
	}

	private boolean query(TreeNode node, Rectangle2D bounds,
			List<DynamicElement> datas) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				int nSize = node.mData.size();
				for (int i = nSize - 1; i >= 0; i--) {
					int elemID = node.mData.get(i);
					// The check happens per leaf entry. An element stored in several leaves is
					// tested against the query bounds only the first time it is met.
					if (!mFilters.contains(elemID)) {
						mFilters.add(elemID);
						if (mDatas.containsKey(elemID)) {
							DynamicElement elem = mDatas.get(elemID);

							if (elem.getBounds().hasIntersection(bounds)) {
								datas.add(elem);
							}
						} else {
							// This is the lazy cleanup of IDs left behind by removeAllElement.
							// Because the loop runs backward, removing index i does not shift
							// entries still to be visited.
							node.mData.remove(i);
							nSize = node.mData.size();
						}
					}
				}
			} else {
				TreeNode root = node;

				if ((root.mLT).mBounds.hasIntersection(bounds)) {
					query(root.mLT, bounds, datas);
				}
				if ((root.mRT).mBounds.hasIntersection(bounds)) {
					query(root.mRT, bounds, datas);
				}
				if ((root.mLB).mBounds.hasIntersection(bounds)) {
					query(root.mLB, bounds, datas);
				}
				if ((root.mRB).mBounds.hasIntersection(bounds)) {
					query(root.mRB, bounds, datas);
				}
			}
			return true;
		}
	}

	/**
	 * The loop scans the whole leaf list backward, so every duplicate of the ID in a leaf is
	 * removed.
	 */
	private boolean delete(TreeNode node, Rectangle2D bounds, int id) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				int nSize = node.mData.size();
				for (int i = nSize - 1; i >= 0; i--) {
					int elemID = node.mData.get(i);
					if (id == elemID) {
						node.mData.remove(i);
					}
				}
			} else {
				TreeNode root = node;

				if ((root.mLT).mBounds.hasIntersection(bounds)) {
					delete(root.mLT, bounds, id);
				}
				if ((root.mRT).mBounds.hasIntersection(bounds)) {
					delete(root.mRT, bounds, id);
				}
				if ((root.mLB).mBounds.hasIntersection(bounds)) {
					delete(root.mLB, bounds, id);
				}
				if ((root.mRB).mBounds.hasIntersection(bounds)) {
					delete(root.mRB, bounds, id);
				}
			}
			return true;
		}
	}

	private boolean query(TreeNode node, Rectangle2D bounds,
			List<DynamicElement> datas, double scale) {
		synchronized (m_lock) {
			if (node.depth == MAX_DEPTH) {
				int nSize = node.mData.size();
				for (int i = nSize - 1; i >= 0; i--) {
					int elemID = node.mData.get(i);
					if (!mFilters.contains(elemID)) {
						mFilters.add(elemID);
						if (mDatas.containsKey(elemID)) {
							DynamicElement elem = mDatas.get(elemID);

							// An element below its minimum show scale is still marked visited, so
							// any other leaf holding it skips it as well.
							if (scale < elem.getMinShowScale()) {
								continue;
							}
							if (elem.getBounds().hasIntersection(bounds)) {
								datas.add(elem);
							}
						} else {
							node.mData.remove(i);
							nSize = node.mData.size();
						}
					}
				}
			} else {
				TreeNode root = node;

				if (root.mLT.mBounds.hasIntersection(bounds)) {
					query(root.mLT, bounds, datas, scale);
				}
				if (root.mRT.mBounds.hasIntersection(bounds)) {
					query(root.mRT, bounds, datas, scale);
				}
				if (root.mLB.mBounds.hasIntersection(bounds)) {
					query(root.mLB, bounds, datas, scale);
				}
				if (root.mRB.mBounds.hasIntersection(bounds)) {
					query(root.mRB, bounds, datas, scale);
				}
			}
			return true;

		}
	}

	List<DynamicElement> queryByTag(String tag) {
		synchronized (m_lock) {
			List<DynamicElement> datas = new ArrayList<DynamicElement>();

			Collection<DynamicElement> collection = mDatas.values();
			Iterator<DynamicElement> it = collection.iterator();
			while (it.hasNext()) {
				DynamicElement element = it.next();
				// A null tag matches only elements whose tag is null. Otherwise the match uses
				// String.equals.
				if (tag == null && element.getTag() == null) {
					datas.add(element);
				} else if (tag != null && tag.equals(element.getTag())) {
					datas.add(element);
				}
			}

			return datas;
		}
	}

	int removeElementByTag(String tag) {
		synchronized (m_lock) {
			Collection<DynamicElement> collection = mDatas.values();
			Iterator<DynamicElement> it = collection.iterator();
			// IDs are collected first and removed afterwards, because removing from the map while
			// iterating its values view would break the iterator. The count includes only removals
			// that found the element in the map.
			ArrayList<Integer> ids = new ArrayList<Integer>();
			while (it.hasNext()) {
				DynamicElement element = it.next();
				if (tag == null && element.getTag() == null) {
					ids.add(element.getID());
				} else if (tag != null && tag.equals(element.getTag())) {
					ids.add(element.getID());
				}
			}

			int count = 0;
			for (int i = 0; i < ids.size(); i++) {
				if (removeElement(ids.get(i))) {
					count++;
				}
			}
			return count;
		}
	}
}
