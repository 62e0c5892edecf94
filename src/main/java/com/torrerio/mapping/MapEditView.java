/*
 * Turns touch gestures on a map view into geometry editing and creation. onTouchEvent passes each
 * event to onMultiTouch, which skips repeated deliveries, feeds long presses to a GestureDetector,
 * and sends down, move, up and two-finger events to their own handlers. Which way a handler goes
 * depends on mMapUIState.enumValue. With 8192 it forwards screen coordinates to the native touch
 * window through MapSurfaceNative and copies the native edit geometry back into mEditShape. With
 * 12288 it builds a new shape one node at a time on the Java side. submitEdit converts a finished
 * shape to the edit layer's dataset type, saves it through a Recordset and notifies the
 * geometry-added listeners.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;

import java.util.Vector;

class MapEditView extends View {
	/**
	 * The shape being drawn and edited, or null. It is replaced by setEditShape and set back to
	 * null by submitEdit and reset.
	 */
	private Shape mEditShape = null;
	private Canvas mCanvas = null;
	private Map mMap = null;

	/**
	 * Native handles passed to every MapSurfaceNative call. onClearEditObj treats a zero touch
	 * window as disposed.
	 */
	private long mTouchWnd = 0L;
	private long mBufferGraphics = 0L;
	private Layer mEditLayer = null;
	/**
	 * True during a one- or two-finger drag. onDraw skips handles and nodes while it is set.
	 */
	private boolean mDraging = false;
	private MapEditStyle mStyle = null;
	/**
	 * The last geometry read from the native side. onLongPress compares it with the current one to
	 * tell whether the press landed on the same object.
	 */
	private Geometry mEditGeometry = null;
	/**
	 * Time of the latest ACTION_DOWN. onPointerTouchUp measures the 200 ms two-finger tap window
	 * from this time.
	 */
	private long mSingleTapStartTime = 0;
	/**
	 * Set on touch-down in state 12288, so the next move or up adds a new node instead of dragging
	 * the last one.
	 */
	private boolean isAddReady = false;
	/**
	 * Delete-node mode, turned on by setAction(VERTEXDELETE). While it is set, a touch-down
	 * deletes the node under the finger.
	 */
	private boolean isDeleteNode = false;
	private MapController.MapUIState mMapUIState = null;
	/**
	 * Copy of the last event seen, used by eventHasDispatch to spot the same event arriving twice.
	 */
	private MotionEvent mPreEvent = null;
	private Vector<EditStatusListener> mEditStatusLiseners = new Vector<EditStatusListener>();
	
	/**
	 * Used only for long-press detection. Every other gesture is decoded in onMultiTouch.
	 */
	private GestureDetector mDefaultDetector=null;

	MapEditView(Context context, Map map, long touchWnd, long bufferGraphics, MapController.MapUIState mapUIState) {
		super(context);
		mMap = map;
		mTouchWnd = touchWnd;
		mBufferGraphics = bufferGraphics;
		mMapUIState = mapUIState;
		mDefaultDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public void onLongPress(MotionEvent e) {
				// Only single-pointer presses count. The native side decides whether the press hit
				// something, and only then does the Java side pick up the edit geometry.
				if (e.getPointerCount() <= 1) {
					int x = (int) e.getX(0);
					int y = (int) e.getY(0);
					boolean isLoged = MapSurfaceNative.jni_onLongPress(mTouchWnd, mBufferGraphics, x, y);
					if (isLoged) {
						MapEditView.this.onLongPress(x, y);
					}
				}
				return ;
			}
			
		});
	}

	Shape getEditShape() {
		return mEditShape;
	}

	void setDrag(boolean isDraging) {
		mDraging = isDraging;
	}

	/** 设置编辑对象 */
	void setEditShape(Shape shape) {
		// Null is ignored, so the current shape stays. The new shape gets the current style, and
		// gets the canvas if one is held; onDraw sets the canvas again on every draw anyway.
		if (shape != null) {
			mEditShape = shape;
			mEditShape.setStyle(mStyle);
			if (mCanvas != null) {
				mEditShape.setCanvas(mCanvas);
			}
		}
	}

	/**
	 * 设置编辑对象
	 */
	boolean setEditGeometry(Geometry geo) {
		boolean result = false;
		if (geo != null) {
			GeometryType type = geo.getType();
			// Region, line and point become PolygonShape, PolyLineShape and PointShape. Any other
			// type returns false and keeps the previous shape. Null resets the existing shape but
			// does not drop it, and returns false.
			if (type == GeometryType.GEOREGION) {
				GeoRegion region = (GeoRegion) geo;
				setEditShape(new PolygonShape(region, mMap));
				result = true;
			} else if (type == GeometryType.GEOLINE) {
				GeoLine line = (GeoLine) geo;
				setEditShape(new PolyLineShape(line, mMap));
				result = true;
			} else if (type == GeometryType.GEOPOINT) {
				GeoPoint point = (GeoPoint) geo;
				setEditShape(new PointShape(point, mMap));
				result = true;
			} else {
				return result;
			}
			mEditShape.setStyle(this.mStyle);
		} else {
			if (mEditShape != null) {
				mEditShape.reset();
			}
		}
		return result;
	}

	// -----------------------几何对象添加监听事件--------------------------

	transient Vector m_geometryAddedListeners; // 几何对象添加事件

	/**
	 * The list is created on first use and ignores duplicates. This method and remove are
	 * synchronized against each other.
	 */
	synchronized void addGeometryAddedListener(GeometryAddedListener l) {
		if (m_geometryAddedListeners == null) {
			m_geometryAddedListeners = new Vector();
		}
		if (!m_geometryAddedListeners.contains(l)) {
			m_geometryAddedListeners.add(l);
		}
	}

	synchronized void removeGeometryAddedListener(GeometryAddedListener l) {
		if (m_geometryAddedListeners != null && m_geometryAddedListeners.contains(l)) {
			m_geometryAddedListeners.remove(l);
		}
	}

	void fireGeometryAdded(GeometryEvent e) {
		if (m_geometryAddedListeners != null) {
			// A copy of the listeners taken at the start of the loop is used.
			Vector listeners = (Vector) m_geometryAddedListeners.clone();
			// Because the loop runs over a clone, a listener can unregister itself inside
			// geometryAdded without disturbing the current pass.
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((GeometryAddedListener) listeners.elementAt(i)).geometryAdded(e);
			}
		}
	}
	
	/**
	 * 检查该事件是否已经分发过
	 * @param event
	 * @return  已经响应该手势返回true.
	 */
	private boolean eventHasDispatch(MotionEvent event) {
		// An event counts as already dispatched when its event time, action index and pointer
		// count all match the stored one. For example, the same ACTION_MOVE at time T delivered
		// twice returns true the second time. The first event ever always returns false, and the
		// stored copy is replaced every call.
		boolean isDispatched=false;
		if (mPreEvent==null) {
			mPreEvent=MotionEvent.obtain(event);
		}else {
			if (mPreEvent.getEventTime()==event.getEventTime()&&
					mPreEvent.getActionIndex()==event.getActionIndex()&& 
					mPreEvent.getPointerCount()==event.getPointerCount()
					) {
				isDispatched=true;
				mPreEvent=MotionEvent.obtain(event);
			}else {
				mPreEvent=MotionEvent.obtain(event);
			}
		}
		return isDispatched;
	}

	/** 更新Shape */
	void updateShape(Geometry geo) {
		// A null geometry resets the shape rather than dropping it. With no shape, nothing
		// happens.
		if (mEditShape != null) {
			if (geo != null) {
				mEditShape.updateShape(geo);
			} else {
				mEditShape.reset();
			}
		}
	}

	/**
	 * 添加编辑事件监听器
	 * @param listener
	 */
	void setEditStatusListener(EditStatusListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called once per status
		// change.
		if (listener != null) {
			if (!mEditStatusLiseners.contains(listener)) {
				mEditStatusLiseners.add(listener);
			}
		}
	}

	/**
	 * 移除编辑事件监听
	 * 
	 * @param listener
	 */
	boolean removeEditStatusListener(EditStatusListener listener) {
		boolean ok = false;
		if (listener != null) {
			// The lookup is by equality. The method returns true only if the listener was
			// registered.
			int pos = mEditStatusLiseners.indexOf(listener);
			if (pos != -1) {
				mEditStatusLiseners.remove(pos);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 设置编辑动作
	 * @param action
	 */
	void setAction(Action action) {
		// Refreshes the edit layer from the map. Listeners get add and delete node enabled for
		// VERTEXEDIT and disabled for every other action; later branches may enable them again.
		mEditLayer = getEditLayer();
		if (action.equals(Action.VERTEXEDIT)) {
			for (EditStatusListener l : mEditStatusLiseners) {
				l.addNodeEnable(true);
				l.deleteNodeEnable(true);
			}
		} else {
			for (EditStatusListener l : mEditStatusLiseners) {
				l.addNodeEnable(false);
				l.deleteNodeEnable(false);
			}
		}

		// VERTEXDELETE takes effect only while the native action is VERTEXEDIT or VERTEXADD.
		// Otherwise the method returns before touching the shape. Any other action clears delete
		// mode.
		if (action.equals(Action.VERTEXDELETE)) {
			if (getAction() == Action.VERTEXEDIT.getValue() || getAction() == Action.VERTEXADD.getValue()) {
				isDeleteNode = true;
				for (EditStatusListener l : mEditStatusLiseners) {
					l.deleteNodeEnable(true);
					l.addNodeEnable(true);
				}
			} else {
				isDeleteNode = false;
				return;
			}

			
		}else {
			isDeleteNode = false;
		}
		
		// VERTEXADD also needs the native action to be VERTEXEDIT or VERTEXADD already; otherwise
		// the method stops here.
		if (action.equals(Action.VERTEXADD)) {
			if (getAction() == Action.VERTEXEDIT.getValue() || getAction() == Action.VERTEXADD.getValue()) {
				for (EditStatusListener l : mEditStatusLiseners) {
					l.addNodeEnable(true);
					l.deleteNodeEnable(true);
				}
			} else {
				return;
			}
		}

		if (action == null || mEditLayer == null) {
			return;
		}
		DatasetType datasetType = null;
		// If the dataset type cannot be read, the method returns and leaves the shape unchanged.
		try {
			datasetType = mEditLayer.getDataset().getType();
		} catch (Exception e) {
			return;
		}
		// setEditShape ignores null, so the current shape is replaced only when a case below
		// creates a new one.
		setEditShape(null);
		// Each value creates a fresh empty shape only if the layer's dataset type is listed. For
		// example, 17 on a REGION dataset creates nothing.
		switch (action.getValue()) {
		case 16:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.POINT) {
				setEditShape(new PointShape(mMap));
			}
			break;
		case 21:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.LINE || datasetType == DatasetType.REGION) {
				setEditShape(new RectShape(mMap));
			}
			break;
		case 17:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.LINE) {
				setEditShape(new LineShape(mMap));
			}
			break;
		case 27:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.LINE || datasetType == DatasetType.REGION) {
				setEditShape(new PolygonShape(mMap));
			}

			break;
		case 19:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.LINE) {
				setEditShape(new PolyLineShape(mMap));
			}

			break;
		case 34:
			if (datasetType == DatasetType.CAD || datasetType == DatasetType.LINE || datasetType == DatasetType.CAD
					|| datasetType == DatasetType.REGION) {
				setEditShape(new CircleShape(mMap));
			}

			break;
		}
	}

	/** 清除编辑对象 */
	void onClearEditObj() {
		// Throws if the touch window handle is zero. Otherwise it sends the native side a pointer
		// tap at (0,0), the same call deleteCurrentEditGeometry makes after deleting.
		if (mTouchWnd == 0L) {
			throw new IllegalStateException(InternalMappingResource.loadString("getEditGeometry()",
					"Handle_ObjectHasBeenDisposed", "ui_mapping_resources"));
		}
		MapSurfaceNative.jni_onPointerTap(mTouchWnd, mBufferGraphics, 0, 0);
	}

	Layer getEditLayer() {
		// Read from the map on every call, so the field always follows the layer the map is
		// currently editing.
		mEditLayer = mMap.mEditLayer;
		return mEditLayer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The result of onMultiTouch is ignored; the superclass return value is what gets
		// returned.
		onMultiTouch(event);
		return super.onTouchEvent(event);
	}

	boolean onMultiTouch(MotionEvent event) {
		boolean used = true;
		// Repeated events are skipped entirely, including the invalidate. ACTION_MASK strips the
		// pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
		if (!eventHasDispatch(event)) {
			mDefaultDetector.onTouchEvent(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// One pointer edits or drags, two pointers go to the two-finger handler, and three
				// or more are ignored.
				int count = event.getPointerCount();
				if (count == 1) {
					onTouchMove(event);
				} else if (count == 2) {
					onPointerTouchMove(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				onPointerTouchDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onPointerTouchUp(event);
				break;
			}
			// Redraws after every handled event so onDraw shows the updated shape.
			this.invalidate();
		}
		return used;
	}

	private void onTouchDown(MotionEvent event) {
		mSingleTapStartTime = System.currentTimeMillis();
		int x = (int) event.getX();
		int y = (int) event.getY();

		// In delete mode, the node under the finger is deleted while the native action is still
		// vertex edit or add. Otherwise delete mode ends and this down does nothing more.
		if (isDeleteNode) {
			if (getAction() == Action.VERTEXEDIT.getValue() || getAction() == Action.VERTEXADD.getValue()) {
				deleteNode(x, y);
			} else {
				isDeleteNode = false;
			}
		} else if (mMapUIState.enumValue == 8192) {
			MapSurfaceNative.jni_onTouchDown(mTouchWnd, mBufferGraphics, x, y);
		} else if (mMapUIState.enumValue == 12288) {
			isAddReady = true;
		}
	}

	private void onTouchMove(MotionEvent event) {
		// In delete mode, moves are ignored while the action is VERTEXEDIT. Otherwise delete mode
		// ends and the move is handled normally.
		if (isDeleteNode) {
			if (getAction() == Action.VERTEXEDIT.getValue()) {
				return;
			}
			isDeleteNode = false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The native side moves the geometry. The first edit geometry is then read back into the
		// shape, and setDrag hides handles until the finger lifts.
		if (mMapUIState.enumValue == 8192) {
			MapSurfaceNative.jni_onTouchMove(mTouchWnd, mBufferGraphics, x, y);
			mEditGeometry = getEditGeometry();
			setDrag(true);
			updateShape(mEditGeometry);
		} else if (mMapUIState.enumValue == 12288) {
			// The first move after a down adds a node at the finger, and later moves drag that
			// node with updatePoint.
			if (isAddReady) {
				addNode(event);
				isAddReady = false;
			} else {
				updateNode(event);
			}
		}
	}


	private void onTouchUp(MotionEvent event) {
		// Clearing the drag flag lets onDraw draw handles and nodes again.
		setDrag(false);
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (mMapUIState.enumValue == 8192) {
			MapSurfaceNative.jni_onTouchUp(mTouchWnd, mBufferGraphics, x, y);
			mEditGeometry = getEditGeometry();
			updateShape(mEditGeometry);

			// Asks the native side which handle or node is under the finger. setHighLightHandle
			// splits the index into handles and nodes.
			int selectHandleIndex = getSelectHandle(x, y);
			setHighLightHandle(selectHandleIndex);
		} else if (mMapUIState.enumValue == 12288) {
			// If a finger near the edge panned the view, a pending node is added; with no pending
			// node, the shape's last step is undone instead. A node still pending is added next,
			// and checkNode may then submit a completed shape.
			boolean isNeedUpdate = boundaryCheck(event);
			if (isNeedUpdate) {
				if (isAddReady) {
					addNode(event);
					isAddReady = false;
				} else {
					undo();
				}
			}
			if (isAddReady) {
				addNode(event);
				isAddReady = false;
			}
			checkNode(event);
		}
	}

	private void onPointerTouchDown(MotionEvent event) {
		int action = getAction();
		// Two-finger gestures are not forwarded during vertex add or edit, so they cannot move the
		// map while nodes are being edited.
		if (action == Action.VERTEXADD.getValue() || action == Action.VERTEXEDIT.getValue()) {
			return;
		} else {
			if (event.getPointerCount() <= 2) {
				int x0 = (int) event.getX(0);
				int y0 = (int) event.getY(0);
				int x1 = (int) event.getX(1);
				int y1 = (int) event.getY(1);

				MapSurfaceNative.jni_onPointerTouchDown(mTouchWnd, mBufferGraphics, x0, y0, x1, y1);
			}
		}
	}

	private void onPointerTouchMove(MotionEvent event) {
		int action = getAction();
		if (action == Action.VERTEXADD.getValue() || action == Action.VERTEXEDIT.getValue()) {
			return;
		} else {
			int x0 = (int) event.getX(0);
			int y0 = (int) event.getY(0);
			int x1 = (int) event.getX(1);
			int y1 = (int) event.getY(1);
			// Two-finger moves reach the native side only in state 8192, with the geometry
			// mirrored into the shape just as for one-finger moves.
			if (mMapUIState.enumValue == 8192) {
				MapSurfaceNative.jni_onPointerTouchMove(mTouchWnd, mBufferGraphics, x0, y0, x1, y1);
				mEditGeometry = getEditGeometry();
				setDrag(true);
				updateShape(mEditGeometry);
			}
		}
	}

	void refreshEditObject() {
		// In state 8192 the geometry is read again from the native side; otherwise the shape
		// refreshes itself.
		if (mMapUIState.enumValue == 8192) {
			mEditGeometry = getEditGeometry();
			updateShape(mEditGeometry);
		} else {
			if (mEditShape != null) {
				mEditShape.refresh();
			}
		}
	}

	private void onPointerTouchUp(MotionEvent event) {
		// Lifting a finger within 200 ms of the first down counts as a two-finger tap. For
		// example, a down at t=1000 and a pointer-up at t=1150 gives 150, so onDoublePointerTap
		// runs. At t=1300 the pointer-up goes to the native side with the lifted finger's index,
		// except during vertex add or edit.
		if (event.getPointerCount() <= 2) {
			setDrag(false);
			if (System.currentTimeMillis() - mSingleTapStartTime < 200) {
				onDoublePointerTap(event);
				isAddReady = false;
			} else {
				int x0 = (int) event.getX(0);
				int y0 = (int) event.getY(0);
				int x1 = (int) event.getX(1);
				int y1 = (int) event.getY(1);
				int actionIndex = event.getActionIndex();
				int action = getAction();
				if (action == Action.VERTEXADD.getValue() || action == Action.VERTEXEDIT.getValue()) {
					return;
				} else {
					MapSurfaceNative
							.jni_onPointerTouchUp(mTouchWnd, mBufferGraphics, x0, y0, x1, y1, actionIndex);
				}
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is passed in on every draw and the shape is always drawn. When not dragging,
		// native action 8 adds handles, the listed values add nodes, and any other value draws the
		// shape alone.
		if (mEditShape != null) {
			mEditShape.setCanvas(canvas);
			mEditShape.onDrawShape();
			if (!mDraging) {
				int action = MapSurfaceNative.jni_GetUserAction(mTouchWnd);
				switch (action) {
				case 8:
					mEditShape.onDrawHandles();
					break;
				case 16:
				case 17:
				case 19:
				case 21:
				case 27:
				case 34:
				case 54:
				case 55:
				case 25555:
					mEditShape.onDrawNode();
					break;
				}
			}
		}
	}

	/** 撤销 */
	void undo() {
		// Does nothing when there is no shape; redo works the same way.
		if (mEditShape != null) {
			mEditShape.undo();
		}
	}

	/** 重做 */
	void redo() {
		if (mEditShape != null) {
			mEditShape.redo();
		}
	}

	boolean addNode(MotionEvent event) {
		// Uses screen pixel coordinates truncated to int. It returns true even when there is no
		// shape.
		com.torrerio.data.Point pt = new com.torrerio.data.Point((int) event.getX(), (int) event.getY());
		if (mEditShape != null) {
			mEditShape.addPoint(pt);
			mEditShape.setHighLightNode();
		}
		return true;
	}

	boolean updateNode(MotionEvent event) {
		com.torrerio.data.Point pt = new com.torrerio.data.Point((int) event.getX(), (int) event.getY());
		if (mEditShape != null) {
			mEditShape.updatePoint(pt);
			mEditShape.setHighLightNode();
		}
		return true;
	}

	boolean checkNode(MotionEvent event) {
		if (mEditShape != null) {
			// Submits as soon as the shape reports it is complete. Returns true whenever a shape
			// exists, whether or not it was submitted.
			if (mEditShape.isShapeComplete()) {
				submitEdit();
			}
			return true;
		}
		return false;

	}

	/**
	 * 提交编辑
	 */
	boolean submitEdit() {
		// Having nothing to save counts as success. Only an exception from makeGeometry returns
		// false. A non-vector dataset also returns true, saves nothing and keeps the shape.
		if (mEditShape == null || mEditLayer == null) {
			return true;
		}

		Geometry geo = null;
		try {
			geo = mEditShape.makeGeometry();
		} catch (Exception e) {
			return false;
		}
		if (geo == null) {
			return true;
		}
		if (mEditLayer.getDataset() instanceof DatasetVector) {
			DatasetVector dataset = (DatasetVector) mEditLayer.getDataset();
			DatasetType dsType = dataset.getType();
			// Opens a dynamic cursor, appends the converted geometry and commits with update,
			// reading the new ID for the event. The recordset is closed and disposed before the
			// map refreshes and listeners hear about it.
			Recordset rs = dataset.getRecordset(false, CursorType.DYNAMIC);
			GeometryType geoType = geo.getType();
			Geometry geoConvert = geoConvert(dsType, geoType, geo);
			rs.addNew(geoConvert);
			rs.update();
			int id = rs.getID();
			rs.getGeometry();
			rs.close();
			rs.dispose();
			mMap.refresh();

			GeometryEvent e = new GeometryEvent(this, id, false, mEditLayer);
			fireGeometryAdded(e);
			// The shape is reset and dropped, so nothing is edited until setAction or
			// setEditGeometry installs another shape.
			mEditShape.reset();
			mEditShape = null;
			return true;
		}
		return true;
	}

	private Geometry geoConvert(DatasetType targetType, GeometryType sourceType, Geometry geo) {
		Geometry geoConvert = null;
		// With dynamic projection on, geo is run through CoordSysTranslator.convert from the map's
		// coordinate system to the dataset's before the type is matched.
		if (mMap.isDynamicProjection()) {
			CoordSysTranslator.convert(geo, mMap.getPrjCoordSys(), mEditLayer.getDataset().getPrjCoordSys(),
					new CoordSysTransParameter(), CoordSysTransMethod.MTH_COORDINATE_FRAME);
		}
		// POINT accepts points. LINE accepts lines, regions and circles, converting the last two
		// to lines. REGION accepts regions and circles, converting circles to regions. CAD accepts
		// anything. Any other pair returns null, and a converted source geometry is disposed.
		if (targetType == DatasetType.POINT) {
			if (sourceType == GeometryType.GEOPOINT) {
				geoConvert = geo;
			}
		} else if (targetType == DatasetType.LINE) {
			if (sourceType == GeometryType.GEOLINE) {
				geoConvert = geo;
			} else if (sourceType == GeometryType.GEOREGION) {
				GeoRegion geoRegion = (GeoRegion) geo;
				GeoLine geoLine = geoRegion.convertToLine();
				geoConvert = geoLine;
				geoRegion.dispose();
			}else if (sourceType == GeometryType.GEOCIRCLE) {
				GeoCircle geoCicle = (GeoCircle) geo;
				GeoLine geoLine = geoCicle.convertToLine(72);
				geoConvert = geoLine;
				geoCicle.dispose();
			}
		} else if (targetType == DatasetType.REGION) {
			if (sourceType == GeometryType.GEOREGION) {
				geoConvert = geo;
			}else if (sourceType == GeometryType.GEOCIRCLE) {
				GeoCircle geoCicle = (GeoCircle) geo;
				GeoRegion geoRegion = geoCicle.convertToRegion(72);
				geoConvert = geoRegion;
				geoCicle.dispose();
			}
		} else if (targetType == DatasetType.CAD) {
			geoConvert = geo;
		}
		return geoConvert;
	}

	void reset() {
		// The edit layer is cleared too, so submitEdit saves nothing until setAction or
		// getEditLayer sets it again.
		if (mEditShape != null) {
			mEditShape.reset();
			mEditShape = null;
		}
		mEditLayer = null;
	}

	/** 平移 */
	boolean pan(int offsetX, int offsetY) {
		// Returns the shape's own pan result, or false when there is no shape.
		if (mEditShape != null) {
			return mEditShape.pan(offsetX, offsetY);
		}
		return false;
	}

	/** 设置编辑样式 */
	void setEditStyle(MapEditStyle editStyle) {
		mStyle = editStyle;
	}

	void setHighLightHandle(int selectHandleIndex) {
		// A negative index means nothing was hit. Indexes below 9 are handles; 9 and above are
		// nodes offset by 9, so 12 highlights node 3.
		if (mEditShape == null || selectHandleIndex < 0) {
			return;
		}
		if (selectHandleIndex < 9) {
			mEditShape.setHighLightHandle(selectHandleIndex);
		} else {
			mEditShape.setHighLightNode(selectHandleIndex - 9);
		}
	}

	private int getAction() {
		// Read fresh from the native side on every call rather than cached.
		return MapSurfaceNative.jni_GetUserAction(mTouchWnd);
	}

	void onLongPress(int x, int y) {

		// Acts only when the map is editable and the native action is SELECT, and switches the UI
		// state to 8192. If the new geometry matches the previous one, the press enters vertex
		// edit. Otherwise the new geometry becomes the edit shape and the handle under the finger
		// is highlighted.
		if (mMap.isEditable && getAction() == Action.SELECT.getValue()) {
			mMapUIState.enumValue = 8192;
			Geometry geo = getEditGeometry();
			boolean isEquals = compareGeomtries(mEditGeometry, geo);
			if (isEquals) {
				MapSurfaceNative.jni_SetAction(mTouchWnd, Action.VERTEXEDIT.getValue(), Action.VERTEXEDIT.getValue());
			} else {
				mEditGeometry = geo;
				setEditGeometry(mEditGeometry);
				int selectHandleIndex = getSelectHandle(x, y);
				setHighLightHandle(selectHandleIndex);
			}
		}
	}

	/** 获取编辑对象 */
	Geometry getEditGeometry() {
		Geometry geometry = null;
		long[] pGeometries;
		// Only the first native edit geometry is wrapped. The method returns null when there is
		// none or the map has no workspace.
		pGeometries = MapSurfaceNative.jni_GetEditGeometries(mTouchWnd);
		long pGeo;

		if (pGeometries.length > 0 && mMap.getWorkspace() != null) {
			pGeo = pGeometries[0];
			geometry = InternalGeometry.createInstance2(pGeo, mMap.getWorkspace());
			return geometry;
		}

		return geometry;
	}

	void onDoublePointerTap(MotionEvent e) {

		// In state 12288 a two-finger tap submits the drawn shape. In state 8192 it returns from
		// vertex edit or add to SELECT, or otherwise clears the selection.
		if (mMapUIState.enumValue == 12288) {
			submitEdit();
		} else if (mMapUIState.enumValue == 8192) {
			if (getAction() == Action.VERTEXEDIT.getValue() || getAction() == Action.VERTEXADD.getValue()) {
				MapSurfaceNative.jni_SetAction(mTouchWnd, Action.SELECT.getValue(), Action.SELECT.getValue());
			} else {
				onClearEditObj();
			}
		}
	}

	/**
	 * 比较两个Geometry是否为同一个对象
	 * 同一个对象意味着两个Geometry的类型相同且des的内点落在src的外接矩形内
	 *  
	 * @param src
	 * @param des
	 */
	private boolean compareGeomtries(Geometry src, Geometry des) {
		boolean isEqual = false;

		if (src!=null&&des!=null) {
			GeometryType srcType = src.getType();

			GeometryType desType = des.getType();

			// The match is loose. For example, a different line whose inner point falls in the
			// earlier line's bounding rectangle still counts as the same object.
			if (srcType.equals(desType)) {
				Rectangle2D srcBounds = src.getBounds();
				Point2D desPt = des.getInnerPoint();
				isEqual =srcBounds.contains(desPt);
			}
		}
		return isEqual;
	}

	private int getSelectHandle(int x, int y) {
		return MapSurfaceNative.jni_GetSelectHandle(mTouchWnd, mBufferGraphics, x, y);
	}

	private boolean deleteNode(int x, int y) {
		return MapSurfaceNative.jni_DeleteNode(mTouchWnd, mBufferGraphics, x, y);
	}

	/**
	 * 边界检测
	 * @param event
	 */
	private boolean boundaryCheck(MotionEvent event) {
		int curX = (int) event.getX();
		int curY = (int) event.getY();
		int dxf = 0;
		int dyf = 0;

		// Within 50 dp of an edge, the map pans by a third of the view size and the shape moves by
		// the same pixels. With width 900, a touch at x=20 gives dxf=1, a geo pan of 300 px and
		// pan(300,0). With height 1200, nOffsetY is -400, so a touch near the top gives dyf=-1 and
		// pan(0,400), and one near the bottom gives pan(0,-400). Corners pan along both axes.
		int nOffsetX = mMap.getImageSizeWidth() / 3;
		int nOffsetY = -mMap.getImageSizeHeight() / 3;
		if (curX < InternalToolkitMapping.dip2px(50, this.getContext()))
			dxf = 1;
		else if (curX > mMap.getImageSizeWidth() - InternalToolkitMapping.dip2px(50, this.getContext()))
			dxf = -1;

		if (curY < InternalToolkitMapping.dip2px(50, this.getContext()))
			dyf = -1;
		else if (curY > mMap.getImageSizeHeight() - InternalToolkitMapping.dip2px(50, this.getContext()))
			dyf = 1;

		// 若触点在边界，进行移动，并更新pt
		if (dxf != 0 || dyf != 0) {
			double offsetX = mMap.convertToGeoLength(nOffsetX);
			double offsetY = mMap.convertToGeoLength(nOffsetY);
			mMap.pan(dxf * offsetX, dyf * offsetY);

			// 更新pt
			return pan(nOffsetX * dxf, nOffsetY * dyf);
		}
		// Away from every edge nothing pans and the method returns false.
		return false;
	}

	/** 删除当前编辑对象 */
	public boolean deleteCurrentEditGeometry() {
		boolean deleteResult = false;
		Layer layer = getEditLayer();
		Geometry geometry = getEditGeometry();
		Shape shape = getEditShape();
		// Needs a layer, a native edit geometry and a shape. The record with the geometry's ID is
		// queried, deleted and committed, and the wrapper is disposed. A tap at (0,0) then goes to
		// the native side, and the shape is reset but kept in the field.
		if (layer != null && geometry != null && shape != null) {
			DatasetVector dataset = (DatasetVector) layer.getDataset();
			int geoID = geometry.getID();
			Recordset rs = dataset.query(new int[] { geoID }, CursorType.DYNAMIC);
			rs.edit();
			rs.delete();
			rs.update();
			geometry.dispose();
			MapSurfaceNative.jni_onPointerTap(mTouchWnd, mBufferGraphics, 0, 0);
			shape.reset();
			return true;
		}
		return deleteResult;
	}
}
