/*
 * Base for map dynamic elements. It holds geographic points in mPoints, part sizes in mParts,
 * their extent in mBounds, pixel nodes in mDrawingPoints, a style, listeners and an animation
 * queue. addPoint and updatePoint keep mParts and mBounds in step with the points, and changes are
 * pushed to the attached DynamicView through updateElement. Animation is driven by isAnimting: it
 * takes animators from a FIFO queue one at a time, runs each until it reports completion, and
 * removes the element's ID from the view when none remain.
 */
package com.torrerio.mapping.dyn;

import android.graphics.Color;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 动态对象基类
 * 
 */
public abstract class DynamicElement {
	// 静态变量
	private static int IDCount = 0;

	private String mTag;
	private DynamicView mDynamicView;
	/**
	 * The default of -1 means no minimum scale has been set.
	 */
	private double mMinShowScale = -1;
	private int mID = -1;
	protected ElementType mType;
	protected DynamicStyle mStyle;
	protected Point2Ds mPoints;
	/**
	 * Pixel-space nodes, filled through PixelNodes.set, which grows the list as needed.
	 */
	protected PixelNodes mDrawingPoints;
	/**
	 * Point count of each part, in order; the counts sum to the size of mPoints.
	 */
	protected ArrayList<Integer> mParts = null;		
	private Object mUserData = "";
	protected Rectangle2D mBounds;
	private OnClickListener mOnclickListener = null;
	private OnLongPressListener mOnLongPressListener = null;
	private AnimatorFinishedListener mAnimatorFinishedListener = null;
	/**
	 * The animator currently running; it is null between animators.
	 */
	private Animator mAnimator;
	/**
	 * Queue of cloned animators waiting to run, taken in insertion order.
	 */
	private Queue<Animator> mAnimators = new LinkedBlockingQueue<Animator>();

	/**
	 * Set by startAnimation and cleared by stopAnimation. isAnimting returns false while it is
	 * false.
	 */
	protected boolean isStarted = false;// 动画是否开始

	/**
	 * 动态对象类型，枚举类型
	 * 
	 */
	public enum ElementType {
		POINT, GEOCIRCLE, LINE, POLYGON, TEXT, LineChar, BarChart, PieChart, Polymerizer
	}

	/**
	 * 动态图层对象点击事件接口<br>
	 * 若想让自己的动态对象集合相应点击事件，可监听此事件
	 * 
	 */
	public interface OnClickListener {
		/**
		 * 点击事件响应方法体<br>
		 * 点击动态对象在此方法进行响应事件
		 * 
		 * @param DynObj
		 *            用户点击的动态对象
		 */
		public void onClick(DynamicElement DynObj);
	}
	
	/**
     * 动态图层对象长按动作接口<br>
     * 若想让自己的动态对象集合相应长按事件，可监听此事件
     */
    public interface OnLongPressListener {
        /**
         *长按动作事件响应方法体<br>
         */
        public void onLongPress(DynamicElement DynObj);
    }

	/**
	 * 动态图层动画对象完成动作（指平移、移动、旋转、缩放）后调用
	 */
	public interface AnimatorFinishedListener {
		/**
		 * 动态图层动画对象在完成动作（指平移、移动、旋转、缩放）后调用
		 * 
		 * @param startPos
		 *            动作开始位置，像素坐标系坐标
		 * @param endPos
		 *            动作结束位置，像素坐标系坐标
		 * @param timeUsed
		 *            动作结束时间
		 */
		public void AnimatorFinished(Point2D startPos, Point2D endPos, int timeUsed);
	}

	/**
	 * Overwrites an existing index, but appends when the index is past the end. With size 2,
	 * set(5, p) stores p at index 2, not 5.
	 */
	static class PixelNodes extends Vector<Point> {
		@Override
		public synchronized Point set(int location, Point object) {
			if (size() > location) {
				super.set(location, object);
			} else {
				add(object);
			}
			return object;
		}
	}

	protected DynamicElement() {
		// IDs come from a shared static counter, so elements get 0, 1, 2, and so on in creation
		// order.
		this.mID = IDCount++;
		mPoints = new Point2Ds();
		mStyle = new DynamicStyle();

		mParts = new ArrayList<Integer>();
		// Starts with one part of zero points, so addPoint can always set index 0.
		mParts.add(0);

		mDrawingPoints = new PixelNodes();
	}

	/**
	 * 释放资源，非开发者应调用此方法
	 */
	public void dispose() {
		// Nulls nearly every field, including the point list and the animator queue, so the
		// element must not be used after this call.
		mDynamicView = null;
		mType = null;

		mStyle = null;

		if (mPoints != null) {
			mPoints.clear();
			mPoints = null;
		}
		
		if (mDrawingPoints != null) {
			mDrawingPoints.clear();
			mDrawingPoints = null;
		}

		if (mParts != null) {
			mParts.clear();
			mParts = null;
		}

		if (mAnimators != null) {
			mAnimators.clear();
			mAnimators = null;
		}

		mBounds = null;
		mUserData = null;

		mOnclickListener = null;
		mOnLongPressListener = null;
		mAnimatorFinishedListener = null;

		mAnimator = null;
		
		mTag = null;
	}

	/**
	 * 动态图层动画对象是否含有动画
	 * 
	 * @return ture：有动画；false：无动画
	 */
	public boolean haveAnimator() {
		// Reports only queued animators; an animator that is currently running is not counted.
		return !mAnimators.isEmpty();
	}

	/**
	 * 获取点击事件响应监听接口
	 * 
	 * @return 点击事件响应监听接口
	 */
	public OnClickListener getOnClickListenner() {
		return mOnclickListener;
	}
	
	/**
     * 获取动态图层对象长按动作事件的监听接口
     * 
     * @return 长按动作事件监听接口
     */
    public OnLongPressListener getOnLongPressListener() {
        return mOnLongPressListener;
    }

	/**
	 * 获取动态图层动画对象结束动作（指平移、移动、旋转、缩放）对应的监听接口
	 * 
	 * @return 动画对象完成动作监听接口
	 */
	public AnimatorFinishedListener getAnimatorFinishedListener() {
		return mAnimatorFinishedListener;
	}

	/**
	 * 设置动态图层对象的样式
	 * 
	 * @param style
	 *            动态对象样式
	 */
	public void setStyle(DynamicStyle style) {
		this.mStyle = style;
	}

	/**
	 * 设置用户附加数据 一般存放样式或其他数据
	 * 
	 * @param data
	 *            用户附加数据
	 */
	public void setUserData(Object data) {
		mUserData = data;
	}

	/**
	 * 获取用户附加数据 一般存放样式或其他数据
	 * 
	 * @return 用户附加数据
	 */
	public Object getUserData() {
		return mUserData;
	}

	/**
	 * 获取动态图层对象的样式
	 * 
	 * @return 动态对象样式
	 */
	public DynamicStyle getStyle() {
		return mStyle;
	}

	/**
	 * 获取动态图层对象类型
	 * 
	 * @return 动态对象类型
	 */
	public ElementType getType() {
		return mType;
	}

	/**
	 * 获取动态图层对象地理对象点
	 * 
	 * @return 地图几何对象点集
	 */
	public Point2Ds getGeoPoints() {
		return mPoints;
	}

	PixelNodes getDrawingPoints() {
		return mDrawingPoints;
	}

	/**
	 * 获取动态图层对象点段
	 * 
	 * @return 所有点段
	 */
	public ArrayList<Integer> getPart() {
		return mParts;
	}

	/**
	 * 获取动态图层某对象唯一ID
	 * 
	 * @return 动态图层某对象唯一ID
	 */
	public int getID() {
		return mID;
	}

	/**
	 * 获取动态图层某对象地理坐标范围
	 * 
	 * @return 地理坐标范围
	 */
	public Rectangle2D getBounds() {
		return mBounds;
	}

	/**
	 * 添加动态图层某对象的单击事件监听 <br>
	 * 若用户想响应单击事件，需要实现OnClickListener接口
	 * 
	 * @param listener
	 *            响应事件接口
	 */
	public void setOnClickListenner(OnClickListener listener) {
		mOnclickListener = listener;
	}
	
	/**
     * 添加动态图层某对象的长按动作事件监听
     * 
     * @param listener
     *            长按动作事件监听接口
     */
    public void setOnLongPressListener(OnLongPressListener listener) {
        mOnLongPressListener = listener;
    }

	/**
	 * 添加动态图层某对象结束动作（指平移、移动、旋转、缩放）对应的监听接口
	 * 
	 * @param listener
	 *            监听接口
	 */
	public void setAnimatorFinishedListener(AnimatorFinishedListener listener) {
		mAnimatorFinishedListener = listener;
	}

	void attachDynamicView(DynamicView dynamicView) {
		mDynamicView = dynamicView;
	}

	protected static void attachDynamicView(DynamicElement element, DynamicView dynamicView) {
		element.attachDynamicView(dynamicView);
	}

	/**
	 * 在动态对象中添加一个点，单位：地理坐标<br>
	 * 动态对象在此处进行初始化<br>
	 * 继承此方法的不同动态对象要进行基本检查，如:动态文本增加第二个点（失败）
	 * 
	 * @param pt
	 *            需要添加的点，单位：地理坐标
	 */
	public void addPoint(Point2D pt) {
		mPoints.add(pt);
		// Every added point is counted in the first part, so mParts[0] equals the total number of
		// points.
		mParts.set(0, mPoints.getCount());

		// Each point is turned into a zero-size rectangle and unioned in, so the bounds only grow
		// here.
		Rectangle2D bounds = new Rectangle2D(pt, pt);
		if (mBounds == null) {
			mBounds = bounds;
		} else {
			mBounds.union(bounds);
		}
	}

	/**
	 * 在动态对象中更新一个点，单位：地理坐标<br>
	 * 动态对象在此处进行更新点操作<br>
	 * 继承此方法的不同动态对象要进行基本检查，如:动态文本更新第二个点（失败）
	 * 
	 * @param index
	 *            点位置
	 * @param pt
	 *            新位置
	 */
	public void updatePoint(int index, Point2D pt) {
		// Detached elements ignore updates completely; the point itself is not changed either.
		if (mDynamicView != null) {
			mPoints.setItem(index, pt);
			updateBounds();
		}
	}

	protected void updateBounds() {
		// Rebuilds the extent from scratch. With no points, the bounds stay null and the view is
		// not notified.
		mBounds = null;

		int nCount = mPoints.getCount();
		for (int i = 0; i < nCount; i++) {
			Point2D pt = mPoints.getItem(i);
			Rectangle2D bounds = new Rectangle2D(pt, pt);
			if (mBounds == null) {
				mBounds = bounds;
			} else {
				mBounds.union(bounds);
			}
		}
		
		if (mBounds != null && mDynamicView != null) {
			mDynamicView.updateElement(this);
		}
	}

	protected void updateTreeNode() {
		// Needs an attached view; the field is not checked for null here.
		mDynamicView.updateElement(this);
	}

	/**
	 * 添加动态图层动画对象动画
	 * 
	 * @param animator
	 *            动画
	 */
	public void addAnimator(Animator animator) {
		// The animator is cloned, so the same one can be queued on several elements. Each clone is
		// bound to this element.
		Animator newAnimator = animator.clone();
		newAnimator.attachDynamicElement(this);
		mAnimators.offer(newAnimator);
	}

	/**
	 * 清除动态图层动画对象的所有动画
	 */
	public void clearAnimator() {
		mAnimators.clear();
		mAnimator = null;
	}

	Animator getCurrentAnimator() {
		return mAnimator == null ? null : mAnimator;
	}

	/**
	 * Subclasses override this and call super to keep the listener notification.
	 */
	protected void onClick(float x, float y) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(this);
		}
	}

	protected static void onClick(DynamicElement element, float x, float y) {
		element.onClick(x, y);
	}
	
	protected void onLongPress(float x, float y) {
        if (mOnLongPressListener != null) {
            mOnLongPressListener.onLongPress(this);
        }
    }

	protected void AnimatorFinished(Point2D startPos, Point2D endPos, int time) {
		if (mAnimatorFinishedListener != null) {
			mAnimatorFinishedListener.AnimatorFinished(startPos, endPos, time);
		}
	}

	protected static Point2Ds getGeoPoints(DynamicElement element) {
		return element.getGeoPoints();
	}

	protected static PixelNodes getDrawingPoints(DynamicElement element) {
		return element.getDrawingPoints();
	}

	/**
	 * 使动态图层对象动画开始播放
	 */
	public void startAnimation() {
		// Has no effect before the element is attached. It registers the ID with the view so
		// isAnimting gets called, then enables animation on the view.
		if (mDynamicView != null) {
			isStarted = true;
			mDynamicView.addAnimatedObjId(mID);
			mDynamicView.refresh();
			mDynamicView.setIsDoAnimting(true);
		}
	}

	/**
	 * 暂停动态图层对象动画播放
	 */
	public void pauseAnimation() {
		// The started flag and the queue are left alone, so continueAnimation resumes from the
		// same animator.
		if (mDynamicView != null) {
			mDynamicView.refresh();
			mDynamicView.setIsDoAnimting(false);
		}
	}

	/**
	 * 继续播放动态图层对象动画
	 */
	public void continueAnimation() {
		if (mDynamicView != null) {
			mDynamicView.refresh();
			mDynamicView.setIsDoAnimting(true);
		}
	}

	/**
	 * 停止播放动态图层对象动画
	 */
	public void stopAnimation() {
		// Drops both the current animator and the queued ones, so a later startAnimation has
		// nothing to play until new animators are added.
		if (mDynamicView != null) {
			isStarted = false;
			mDynamicView.removeAnimatedObjId(mID);
			mAnimator = null;
			mAnimators.clear();
		}
	}

	/**
	 * Returns true while there is work left to do. For example, with A and B queued, the first
	 * call takes A and starts it. When A.doAnimation returns false, B is still waiting, so the
	 * call returns true, and the next call takes and starts B. When B finishes, the queue is
	 * empty, the ID is removed and false is returned.
	 */
	boolean isAnimting() {
		if (!isStarted) {
			return false;
		}

		if (mAnimator == null) {
			if (mAnimators.isEmpty()) {

				// The view is used without a null check; isStarted becomes true only through
				// startAnimation, which requires a view.
				mDynamicView.removeAnimatedObjId(mID);
				return false;
			}
			mAnimator = mAnimators.poll();
			mAnimator.startAnimation();
		}

		boolean result = mAnimator.doAnimation();
		if (!result) {
			mAnimator = null;
			if (mAnimators.isEmpty()) {
				mDynamicView.removeAnimatedObjId(mID);
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 设置最小显示比例尺,默认-1<br>
	 * 使动态对象仅在等于或大于最小比例尺时显示
	 * 
	 * @param scale
	 *            最小显示比例尺
	 * @see getMinShowScale()
	 */
	public void setMinShowScale(double scale) {
		mMinShowScale = scale;
	}

	/**
	 * 获取最小显示比例尺,默认-1<br>
	 * 使动态对象仅在等于或大于最小比例尺时显示
	 * 
	 * @return 最小显示比例尺
	 * @see setMinShowScale(double scale)
	 */
	public double getMinShowScale() {
		return mMinShowScale;
	}

	/**
	 * 获取动态层
	 * 
	 * @return 获取动态层
	 */
	DynamicView getDynamicView() {
		return mDynamicView;
	}
	
	/**
     * 设置动态图层对象tag
     * 
     * @param tag
     *            动态图层对象标识
     */
    public void setTag(String tag) {
        this.mTag = tag;
    }

    /**
     * 获取动态图层对象标识tag
     * 
     * @return 动态图层对象标识
     */
    public String getTag() {
        return mTag;
    }
    
    /**
	 * 设置动态图层对象的名称
	 * 
	 * @param name
	 *            动态对象名称
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * 获取动态图层对象的名称
	 * 
	 * @return 动态对象名称
	 */
	public String getName() {
		return mName;
	}
	
    /**
     * Settings for the name label. By default it is hidden, black, size 16, centered and has no
     * screen offset.
     */
    String mName = null;
    boolean mNameVisible = false;
    int mNameColor = Color.BLACK;
    float mNameSize = 16.0f;
    float mNameX = -1.0f;
    float mNameY = -1.0f;
    DynamicAlignment mNameAlign = DynamicAlignment.CENTER;
    Point2D mNamePosition = null;
    float mNameOffsetX = 0;
    float mNameOffsetY = 0;
    
    /**
	 * 设置动态对象名称是否显示，默认不显示
	 * 
	 * @param visible
	 *            动态对象名称是否显示
	 */
	public void setNameVisible(boolean visible) {
		mNameVisible = visible;
	}

	/**
	 * 获取动态对象名称的是否显示
	 * 
	 * @return 动态对象名称的是否显示
	 */
	public boolean isNameVisible() {
		return mNameVisible;
	}
	
	/**
	 * 设置动态对象名称的字体颜色，默认黑色
	 * 
	 * @param color
	 *            动态对象名称的字体颜色
	 */
	public void setNameColor(int color) {
		this.mNameColor = color;
	}
	/**
	 * 设置动态对象名称的字体大小，默认16.0f
	 * 
	 * @param size
	 *            动态对象名称的字体大小
	 */
	public void setNameSize(float size) {
		this.mNameSize = size;
	}

	/**
	 * 获取动态对象名称的字体颜色
	 * 
	 * @return 动态对象名称的字体颜色
	 */
	public int getNameColor() {
		return mNameColor;
	}
	
	/**
	 * 获取动态对象名称的字体大小
	 * 
	 * @return 动态对象名称的字体大小
	 */
	public float getNameSize() {
		return mNameSize;
	}
	
	/**
	 * 设置动态对象名称的对齐方式
	 * 
	 * @param align
	 *           动态对象名称的对齐方式
	 */
	public void setNameTextAlign(DynamicAlignment align) {
		mNameAlign = align;
	}

	/**
	 * 获取动态对象名称的对齐方式
	 * 
	 * @return 动态对象名称的对齐方式
	 */
	public DynamicAlignment getNameTextAlign() {
		return mNameAlign;
	}
	
	/**
	 * 设置动态对象名称的参考点位置，地理坐标系单位。
	 * 
	 * @param position
	 *            动态对象名称的参考点位置
	 */
	public void setNamePosition(Point2D position) {
		mNamePosition = position;
	}

	/**
	 * 获取动态对象名称的参考点位置，地理坐标系单位。
	 * 未设置时取对象范围的中心点
	 * 
	 * @return 动态对象名称的参考点位置
	 */
	public Point2D getNamePosition() {
		// Computed on first use from the center of the bounds and then cached, so later point
		// changes do not move it. Calling this before the element has any point fails, because the
		// bounds are null then.
		if (mNamePosition == null) {
			mNamePosition = new Point2D();
			Point2D ptCenter = this.getBounds().getCenter();
			mNamePosition.setX(ptCenter.getX());
			mNamePosition.setY(ptCenter.getY());
		}
		return mNamePosition;
	}
	
	/**
	 * 设置动态对象名称的在地图X方向上的偏移量，屏幕坐标系单位，默认为0。
	 * @param offsetX
	 *            X方向上的偏移量
	 */
	public void setNameOffsetX(float offsetX) {
		mNameOffsetX = offsetX;
	}

	/**
	 * 获取动态对象名称的在地图X方向上的偏移量量，屏幕坐标系单位
	 * @return X方向上的偏移量
	 */
	public float getNameOffsetX() {
		return mNameOffsetX;
	}
	
	/**
	 * 设置动态对象名称的在地图Y方向上的偏移量，屏幕坐标系单位，默认为0。
	 * @param offsetY
	 *            Y方向上的偏移量
	 */
	public void setNameOffsetY(float offsetY) {
		mNameOffsetY = offsetY;
	}

	/**
	 * 获取动态对象名称的在地图Y方向上的偏移量量，屏幕坐标系单位
	 * @return Y方向上的偏移量
	 */
	public float getNameOffsetY() {
		return mNameOffsetY;
	}

	/**
	 * Implementations return true only when they accept the geometry and load its points.
	 */
	public abstract boolean fromGeometry(Geometry geometry);
}
