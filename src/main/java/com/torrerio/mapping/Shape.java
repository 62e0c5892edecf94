/*
 * Holds an editable shape drawn on an Android Canvas, built either point by point from screen
 * pixels or around an existing Geometry edited through its handles. Each pixel point in mPoints is
 * paired with a map coordinate in mGeoPoints through Map.pixelToMap, and mParts is kept as a
 * single part whose count equals mPoints.size(). Adding and removing points records history
 * actions in an UndoManager, whose listener replays them through private overloads that do not
 * record, so undo and redo add no new history. Subclasses provide drawing, geometry building and
 * conversion, and the draw methods paint only after setCanvas.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

abstract class Shape {

	protected ArrayList<Point> mPoints = null;
	protected ArrayList<Integer> mParts = null;// 点的索引，标记多个部分的分界线。

	protected Geometry mGeo = null;
	protected Point2Ds mGeoPoints = null;
	protected Map mMap;
	protected Canvas mCanvas = null;
	protected Paint mPaint = null;
	protected boolean isShapeComplete = false;
	private Rectangle2D mGeoBounds = null;

	private Rect mBounds = null;
	private UndoManager mUndoManager = null;
	/**
	 * True when the shape is built from points or from the map alone, false when it wraps an
	 * existing geometry.
	 */
	private boolean isAddNew = false;

	private MapEditStyle mStyle = null;
	/**
	 * Index into getHandles of the handle drawn with the selected bitmap on the next
	 * onDrawHandles; -1 means none.
	 */
	private int mHighLightHandle = -1;
	/**
	 * Index into getNodes of the node drawn with the selected bitmap; -1 means none.
	 */
	private int mHighLightNode = -1;

	public final void setPaint(Paint paint) {
		if (paint == null)
			throw new IllegalArgumentException("Canvas is null");
		mPaint = paint;
	}

	public final void setStyle(MapEditStyle style) {
		mStyle = style;
	}

	/**
	 * 图形是否已经画完最后的点
	 */
	public boolean isShapeComplete() {
		return this.isShapeComplete;
	}

	/**
	 * 
	 * @param geo
	 *            要编辑的对象
	 */
	public Shape(Geometry geo, Map map) {
	
		// The chained constructor builds the lists, paint and undo manager first. mParts is then
		// replaced by a single part of 0 because the wrapped geometry's points are not copied into
		// mPoints.
		this(map);
		this.mGeo = geo;

		this.isAddNew = false;

		this.mGeoBounds = geo.getBounds();

		this.mParts = new ArrayList<Integer>();
		this.mParts.add(0);
	}

	/**
	 * 
	 * @param pts
	 *            点对象数组(Map对象上的点)
	 * @param map
	 *            用于坐标转换
	 */
	public Shape(Point[] pts, Map map) {
		this(map);
		this.isAddNew = true;
		if (pts == null)
			throw new IllegalArgumentException("Points is null");
		this.mParts = new ArrayList<Integer>();
		this.mParts.add(0);
		for (int i = 0; i < pts.length; i++) {
			this.mPoints.add(pts[i]);
			this.mGeoPoints.add(mMap.pixelToMap(pts[i]));
		}
		// With 4 input points mParts becomes {4}. Unlike addPoint, this loop does not skip
		// duplicates and records no undo history.
		this.mParts.set(0, mPoints.size());
	}


	public Shape(Map map) {
		this.mPoints = new ArrayList<Point>();
		this.mParts = new ArrayList<Integer>();
		this.mParts.add(0);
		this.mGeoPoints = new Point2Ds();
		this.mGeoBounds = new Rectangle2D();
		this.mBounds = new Rect();
		this.mUndoManager = new UndoManager();
		// mOperate is a field initializer, which Java runs before this constructor body, so the
		// listener is non-null when it is registered.
		this.mUndoManager.AddOperateListener(this.mOperate);
		this.mPaint = new Paint();
		this.isAddNew = true;
		this.mMap = map;
		this.mPaint.setColor(Color.argb(200, 10, 230, 250));
		this.mPaint.setStyle(Paint.Style.STROKE);

		this.mPaint.setStrokeWidth(2f);
		this.mPaint.setAntiAlias(true);
	}

	public void onDrawHandles() {
		if (this.mCanvas != null) {
			Paint p = new Paint();
			p.setColor(Color.argb(127, 20, 110, 170));
			p.setStyle(Paint.Style.FILL);
			Point[] pts = this.getHandles();
			if (pts == null)
				return;
			
			RectF rt;
			// The loop stops two short of the array: getHandles returns ten points, so entries 0
			// to 7 are drawn as resize handles, 8 as the rotate handle and 9 as the centre.
			for (int i = 0; i < pts.length - 2; i++) {
				if (mStyle != null) {
					Bitmap handeStyle = mStyle.getHandleStyle();
					if (handeStyle != null) {
						float x = pts[i].getX() - handeStyle.getWidth() / 2;
						float y = pts[i].getY() - handeStyle.getHeight() / 2;
						if (mHighLightHandle == i
								&& mStyle.getHandleSelectedStyle() != null) {
							this.mCanvas.drawBitmap(
									mStyle.getHandleSelectedStyle(), x, y, null);
							// The selected look lasts one draw, because the highlight is cleared
							// once painted; setHighLightHandle must be called again before each
							// redraw to keep it.
							mHighLightHandle = -1;
						} else
							this.mCanvas.drawBitmap(mStyle.getHandleStyle(),
									x, y, null);
					} else
						this.mCanvas.drawCircle(pts[i].getX(),
								pts[i].getY(), 15, p);

				} else
					this.mCanvas.drawCircle(pts[i].getX(),
							pts[i].getY(), 15, p);

			}
			// Without a style no rotate handle is drawn at all; only the centre falls back to a
			// red dot below.
			if (mStyle != null) {
				Bitmap rotateHandeStyle = mStyle.getRotateHandleStyle();
				if (rotateHandeStyle != null) {
					// The rotate bitmap is shifted 34 pixels right of handle 8 so it sits beside
					// that handle.
					float x = pts[8].getX() - rotateHandeStyle.getWidth() / 2
							+ 34;
					float y = pts[8].getY() - rotateHandeStyle.getHeight() / 2;
					this.mCanvas.drawBitmap(rotateHandeStyle, x, y, null);
				} else {

					Paint r = new Paint();
					r.setAntiAlias(true);
					r.setColor(Color.argb(240, 0, 255, 10));
					r.setStrokeWidth(3f);
					r.setStyle(Paint.Style.STROKE);
					Path[] path = new Path[2];
					path[0] = new Path();
					// The fallback is a 20-pixel circle 24 to 44 pixels right of handle 8, stroked
					// as an arc starting at 60 degrees and sweeping 300. A small chevron follows
					// at the arc's right-hand end.
					rt = new RectF(pts[8].getX() + 24,
							pts[8].getY() - 10, pts[8].getX() + 44, pts[8].getY() + 10);
					
					path[0].addArc(rt, 60, 300);
					this.mCanvas.drawPath(path[0], r);
					path[1] = new Path();
					path[1].moveTo(pts[8].getX() + 40, pts[8].getY() - 3);
					path[1].lineTo(pts[8].getX() + 43, pts[8].getY());
					path[1].lineTo(pts[8].getX() + 46, pts[8].getY() - 3);
					this.mCanvas.drawPath(path[1], r);
				}
			}
			if (mStyle != null) {
				if (mStyle.getCenterHandle() != null) {
					Bitmap center = mStyle.getCenterHandle();
					this.mCanvas.drawBitmap(mStyle.getCenterHandle(), pts[9]
							.getX()
							- center.getWidth() / 2, pts[9].getY()
							- center.getHeight() / 2, null);
				} else {
					p.setColor(Color.RED);
					this.mCanvas.drawCircle(pts[9].getX(),
							pts[9].getY(), 10, p);
				}
			} else {
				p.setColor(Color.RED);
				this.mCanvas.drawCircle(pts[9].getX(),
						pts[9].getY(), 10, p);
			}

		}

	}

	public void onDrawNode() {
		if (this.mCanvas != null) {
			Paint p = new Paint();
			p.setColor(Color.argb(150, 127, 127, 127));
			p.setStyle(Paint.Style.FILL);
			Point[] pts = this.getNodes();
			if (pts == null)
				return;
			
			for (int i = 0; i < pts.length; i++) {
				if (mStyle != null) {
					Bitmap nodeStyle = mStyle.getNodeStyle();
					if (nodeStyle != null) {
						float x = pts[i].getX() - nodeStyle.getWidth() / 2;
						float y = pts[i].getY() - nodeStyle.getHeight() / 2;
						// Unlike the handle highlight, the node highlight is not cleared after
						// drawing.
						if (mHighLightNode == i
								&& mStyle.getNodeSelectStyle() != null) {
							
							 // The selected bitmap is recentred by its own size, which may differ
							 // from that of the normal node bitmap.
							 x =
							 pts[i].getX()-mStyle.getNodeSelectStyle().getWidth()/2;
							
							 y =
							 pts[i].getY()-mStyle.getNodeSelectStyle().getHeight()/2;
							 
							this.mCanvas.drawBitmap(mStyle.getNodeSelectStyle(),
									x, y, null);
						} else
							this.mCanvas.drawBitmap(mStyle.getNodeStyle(), x, y,
									null);
					} else
						this.mCanvas.drawCircle(pts[i].getX(),
								pts[i].getY(), 8, p);
				} else
					this.mCanvas.drawCircle(pts[i].getX(),
							pts[i].getY(), 8, p);

			}
		}
	}

	public abstract void onDrawShape();

	public abstract Geometry makeGeometry();

	/**
	 * The map points of part index of mGeoPoints, as mParts counts them; e.g. parts {3,2} give
	 * points 0-2 for part 0 and 3-4 for part 1.
	 */
	protected Point2Ds getGeoPart(int index) {
		int start = 0;
		for (int i = 0; i < index; i++) {
			start += mParts.get(i);
		}
		Point2Ds part = new Point2Ds();
		for (int j = start; j < start + mParts.get(index); j++) {
			part.add(mGeoPoints.getItem(j));
		}
		return part;
	}

	public abstract boolean updateShape(Geometry geo);

	public final void setCanvas(Canvas canvas) {
		if (canvas == null)
			throw new IllegalArgumentException("Canvas is null");
		this.mCanvas = canvas;
	}

	/**
	 * 获取地理要素顶点。
	 * 
	 * @return 点数组。
	 * 
	 */
	public Point[] getNodes() {
		Point[] pts = null;
		if (mGeo != null) {
			int nCount = mGeo.getHandleCount();
			// getHandles uses handles 1 to 9, so vertices start at handle 10; with a handle count
			// of 14 the array holds 5 points from handles 10 to 14.
			pts = new Point[nCount - 9];
			for (int i = 10; i <= nCount; i++) {
				Point2D pt2d = mGeo.getHandles(i);
				pts[i - 10] = mMap.mapToPixel(pt2d);
			}
		} else if (this.mPoints != null) {
			// With no geometry, a new array is returned, but the Point objects in it are the same
			// ones held in mPoints.
			pts = new Point[mPoints.size()];
			this.mPoints.toArray(pts);
		}
		return pts;
	}

	public boolean pan(int dx, int dy) {
		// Only the pixel points move, each shifted in place by dx and dy; mGeoPoints is not
		// changed here.
		if (this.mPoints != null) {
			Point pt;
			for (int i = 0; i < this.mPoints.size(); i++) {
				pt = this.mPoints.get(i);
				pt.setX(pt.getX() + dx);
				pt.setY(pt.getY() + dy);
			}
			return true;
		}
		return false;
	}

	/**
	 * 获取地理要素控制点
	 * 
	 * @return 点数组。
	 */
	public Point[] getHandles() {
		if (mGeo != null) {

			// Ten slots: geometry handles 1 to 9 go in slots 0 to 8, and the pixel position of the
			// geometry's bounds centre goes in slot 9. Null is returned when no geometry is
			// wrapped.
			Point[] pts = new Point[10];
			Point2D pt2d = null;
			for (int i = 0; i < 9; i++) {
				pt2d = mGeo.getHandles(i + 1);
				pts[i] = mMap.mapToPixel(pt2d);
			}
			Rectangle2D bounds = mGeo.getBounds();
			pt2d = bounds.getCenter();
			pts[9] = mMap.mapToPixel(pt2d);
			return pts;
		}
		return null;
	}

	/**
	 * 清空所有点并重置状态
	 */
	public void reset() {
		if (mPoints != null)
			this.mPoints.clear();
		if (this.mParts != null) {
			this.mParts.clear();
			this.mParts.add(0);
		}
		if (this.mBounds != null)
			this.mBounds.setEmpty();
		// mGeoBounds is replaced with a new empty rectangle rather than cleared.
		if (this.mGeoBounds != null)
			this.mGeoBounds = new Rectangle2D();
		if (this.mGeoPoints != null)
			this.mGeoPoints.clear();
		if (this.mGeo != null)
			this.mGeo = null;
		this.isShapeComplete = false;
		// Also drops the undo and redo history, so nothing from before the reset can be replayed.
		this.mUndoManager.reset();
	}

	/**
	 * 添加一个点
	 * 
	 * @param pt
	 *            Canvas上的点
	 */
	public void addPoint(Point pt) {
		this.addPoint(pt, true);
		this.mParts.set(0, mPoints.size());
	}

	private void addPoint(Point pt, boolean isRegist) {
		// A point already present, compared by equals, is ignored, and neither the lists nor the
		// history change.
		if (!this.mPoints.contains(pt))
			this.addPoint(pt, this.mPoints.size(), isRegist);
	}

	public boolean removePoint() {
		return this.removePoint(true);
	}

	private boolean removePoint(boolean isRegsit) {
		int count = this.mPoints.size();
		boolean blnResutl = true;
		// With no points it returns false; otherwise the last point is removed through the public
		// overload, which records an undo action.
		if (count >= 1) {
			// 默认是移除最后一个点
			this.removePoint(count - 1);
		} else
			blnResutl = false;
		return blnResutl;
	}

	/**
	 * 添加一个点
	 * 
	 * @param pt
	 *            点对象
	 * @param index
	 *            添加的索引
	 */
	public void addPoint(Point pt, int index) {
		this.addPoint(pt, index, true);
		this.mParts.set(0, mPoints.size());
	}

	private void addPoint(Point pt, int index, boolean isRegist) {
		if (!this.mPoints.contains(pt)) {
			// index may equal the current size, which appends: with 3 points, index 3 adds a
			// fourth at the end.
			if (index < 0 || index > this.mPoints.size()) {
				throw new IndexOutOfBoundsException(
						String.valueOf(index).toString() + "is outof bounds");
			} else {
				this.mPoints.add(index, pt);
				this.mGeoPoints.add(mMap.pixelToMap(pt));
				this.mParts.set(0, mPoints.size());
				if (isRegist) {
					// Records the added point and its index under action code 2 for the
					// UndoManager.
					UndoManager.HistoryAction action = new UndoManager.HistoryAction(
							2, pt, index);
					this.mUndoManager.registAction(action);
				}
			}
		}
	}

	public boolean removePoint(int index) {
		return this.removePoint(index, true);
	}

	private boolean removePoint(int index, boolean isRegsit) {
		if (index < 0 || index > this.mPoints.size())
			throw new IndexOutOfBoundsException(
					String.valueOf(index).toString() + "is outof bounds");
		else {
			// Both lists drop the same index, which keeps pixel and map points paired.
			Point pt = this.mPoints.remove(index);
			this.mGeoPoints.remove(index);
			this.mParts.set(0, mPoints.size());
			if (isRegsit) {
				// Records the removed point and its index under action code 1, so the manager
				// holds the point after it leaves mPoints.
				UndoManager.HistoryAction action = new UndoManager.HistoryAction(
						1, pt, index);
				this.mUndoManager.registAction(action);
			}
		}
		return true;
	}

	public boolean updatePoint(Point pt) {
		// Both public update overloads pass false, and so do the listener callbacks, so point
		// updates never enter the undo history.
		return this.updatePoint(pt, false);
	}

	private boolean updatePoint(Point pt, boolean isRegist) {
		int count = mPoints.size();
		if (count == 0)
			return false;
		// Without an index the last point is replaced; with no points nothing changes and false is
		// returned.
		return updatePoint(pt, count - 1, isRegist);
	}

	/**
	 * 制定索引更新点
	 * 
	 * @param pt
	 *            Map上的点
	 * @param index
	 *            更新的索引
	 */
	public boolean updatePoint(Point pt, int index) {
		return updatePoint(pt, index, false);
	}

	private boolean updatePoint(Point pt, int index, boolean isRegist) {
		if (index < 0 || index > this.mPoints.size()) {
			throw new IndexOutOfBoundsException(
					String.valueOf(index).toString() + "is outof bounds");
		}
		Point olgValue = this.mPoints.get(index);
		// Pixel and map lists are written at the same index; the previous point is kept only for
		// the history record.
		this.mPoints.set(index, pt);
		this.mGeoPoints.setItem(index, mMap.pixelToMap(pt));
		if (isRegist) {
			UndoManager.HistoryAction action = new UndoManager.HistoryAction(
					3, olgValue, index);
			this.mUndoManager.registAction(action);
		}
		return false;
	}

	public void undo() {
		this.mUndoManager.undo();
		// After undo or redo the highlighted node moves to the last point, or to -1 when the shape
		// is empty.
		this.setHighLightNode();
	}

	public void redo() {
		this.mUndoManager.redo();
		this.setHighLightNode();
	}

	public void setHighLightHandle(int index) {
		this.mHighLightHandle = index;
	}

	public void setHighLightNode(int index) {
		this.mHighLightNode = index;
	}

	public void setHighLightNode() {
		int index = this.mPoints.size() - 1;
		this.mHighLightNode = index;
	}
	
	public void refresh(){
		this.convert();
	}

	protected abstract void convert();

	/**
	 * The UndoManager replays history through these callbacks, and each one calls a variant that
	 * records nothing, so a replayed action adds no new entry.
	 */
	private UndoManager.OperateListener mOperate = new UndoManager.OperateListener() {

		public void UpdatePoint(Point value, int arg) {
			updatePoint(value, arg);
		}

		public void RemovePoint(Point value, int arg) {
			removePoint(arg, false);
		}

		public void AddPoint(Point value, int arg) {
			addPoint(value, arg, false);
		}
	};

}
