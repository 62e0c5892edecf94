/*
 * Keeps elements in a Storage and drawing state in a Drawing, both built from the map in the
 * public constructor. The map control and the map view's dynamic params come later, through the
 * static helpers addMapControl and addMapView. A refresh calls addTask on those params when their
 * cache is on; otherwise it clears and paints this view's own surface at once. Each paint stores
 * what it drew in mDrawnElements for hit tests and, while animating, posts the next refresh 30 ms
 * later. paintBuf copies the painted bitmap into alternating buffers for the map control.
 */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapDynParams;
import com.torrerio.mapping.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图层：在地图之上绘制动态对象（点、线、面、圆、文本、图表），支持动画、点击和点聚合。
 * The elements live in a quadtree over the map bounds. Each paint steps the running animations,
 * converts the visible elements to pixels and draws them into the map view's shared dynamic
 * bitmap (MapDynParams), which the map control shows over the map; with that cache off the view
 * draws on its own surface.
 */
public class DynamicView extends SurfaceView {
	/** 动态对象的最大数目 */
	static int nMaxNum = 100000;

	private Map mMap;
	private Storage mStorage;
	private Drawing mDrawing;
	private MapControl mMapControl;
	private MapDynParams mMapDynParams;
	/**
	 * Null while clustering is off; setPolymerize creates and disposes it.
	 */
	private PolymerAdapter mPolymerAdapter;
	private boolean mIsDoAnimating = false;
	/**
	 * The last painted list, in drawing order; taps test it from the end, so the topmost element
	 * wins.
	 */
	private List<DynamicElement> mDrawnElements = new ArrayList<DynamicElement>();
	private float mDownX, mDownY;
	private long mDownTime;
	/**
	 * True from a down until the finger leaves the touch slop or a second finger lands.
	 */
	private boolean mIsTap = false;
	private Handler mHandler = new Handler();
	private Runnable mNextFrame = new Runnable() {
		public void run() {
			refresh();
		}
	};

	protected DynamicView(Context context) {
		super(context);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * @param map 已打开的地图
	 */
	public DynamicView(Context context, Map map) {
		this(context);
		mMap = map;
		mStorage = new Storage(map.getBounds());
		mDrawing = new Drawing(map);
	}

	protected static void addMapControl(DynamicView view, MapControl mapControl) {
		view.mMapControl = mapControl;
	}

	protected static void addMapView(DynamicView view, MapView mapView) {
		view.mMapDynParams = mapView.getDynParams();
	}

	protected static boolean onMultiTouch(DynamicView view, MotionEvent event) {
		return view.onMultiTouch(event);
	}

	/**
	 * 添加动态对象；对象数目达到上限时返回 false
	 */
	public boolean addElement(DynamicElement element) {
		// The element is attached even when the storage refuses it at the capacity limit.
		DynamicElement.attachDynamicView(element, this);
		return mStorage.add(element);
	}

	public void clear() {
		mStorage.clear();
		mDrawnElements = new ArrayList<DynamicElement>();
	}

	/**
	 * 设置点对象是否按地图比例尺聚合显示
	 */
	public void setPolymerize(boolean enable) {
		// Repeating the current setting does nothing, so the adapter is never created twice or
		// disposed twice.
		if (enable && mPolymerAdapter == null) {
			mPolymerAdapter = new PolymerAdapter(mMap);
		} else if (!enable && mPolymerAdapter != null) {
			mPolymerAdapter.dispose();
			mPolymerAdapter = null;
		}
	}

	/**
	 * 刷新动态图层
	 */
	public void refresh() {
		// With the cache on, the params' task paints later; otherwise the surface is drawn on this
		// thread now.
		if (mMapDynParams != null && mMapDynParams.mCacheEnabled) {
			mMapDynParams.addTask();
		} else if (mMap != null) {
			Canvas canvas = lockSurface();
			if (canvas != null) {
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				paint(canvas, true);
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * 停止所有动态对象的动画
	 */
	public void stopAnimation() {
		for (DynamicElement element : mStorage.queryAll()) {
			element.stopAnimation();
		}
		setIsDoAnimting(false);
	}

	public void dispose() {
		mHandler.removeCallbacks(mNextFrame);
		if (mStorage != null) {
			mStorage.clear();
			mStorage = null;
		}
		setPolymerize(false);
		if (mDrawing != null) {
			mDrawing.dispose();
			mDrawing = null;
		}
		mMap = null;
		mMapControl = null;
		mMapDynParams = null;
	}

	void updateElement(DynamicElement element) {
		mStorage.updateElement(element);
	}

	void addAnimatedObjId(int id) {
		mStorage.addAnimatedObjId(id);
	}

	void removeAnimatedObjId(int id) {
		mStorage.removeAnimatedObjId(id);
	}

	/**
	 * Starting posts a frame at once; stopping only clears the flags, and paint then stops
	 * posting.
	 */
	void setIsDoAnimting(boolean animating) {
		mIsDoAnimating = animating;
		if (mMapDynParams != null) {
			mMapDynParams.mIsDoAnimating = animating;
		}
		if (animating) {
			mHandler.removeCallbacks(mNextFrame);
			mHandler.post(mNextFrame);
		}
	}

	/**
	 * Draws the elements of the current view into the shared canvas (called on the params'
	 * paint thread).
	 */
	public void paint(Canvas canvas, boolean bRefresh) {
		if (mMap == null || !InternalMap.isMapOpen(mMap)) {
			return;
		}
		Rectangle2D viewBounds = mMap.getViewBounds();
		if (mMapDynParams != null) {
			// Kept so that paintBuf can hand these bounds to the map as cache bounds.
			mMapDynParams.mCurPaintBounds = viewBounds;
		}
		double scale = mMap.getScale();
		List<DynamicElement> elements = mStorage.query(viewBounds, scale);
		// If any visible element still animates, the next refresh follows in 30 ms, about 33
		// frames per second; otherwise animation stops. Elements outside the view do not keep it
		// running.
		if (mIsDoAnimating) {
			boolean animating = false;
			for (DynamicElement element : elements) {
				animating |= element.isAnimting();
			}
			mHandler.removeCallbacks(mNextFrame);
			if (animating) {
				mHandler.postDelayed(mNextFrame, 30);
			} else {
				setIsDoAnimting(false);
			}
		}
		// Clustering runs before drawing, so mDrawnElements and hit tests see cluster elements.
		if (mPolymerAdapter != null) {
			elements = polymerize(elements, scale);
		}
		mDrawing.onPrepareData(elements);
		for (DynamicElement element : elements) {
			mDrawing.OnDrawElement(canvas, element);
		}
		// Names are drawn after every element, so they sit on top.
		mDrawing.drawNames(canvas, elements, false);
		mDrawnElements = elements;
	}

	/**
	 * Hands the painted shared bitmap to the map control through the params' double buffer.
	 */
	public void paintBuf(Canvas canvas, boolean bRefresh) {
		MapDynParams params = mMapDynParams;
		if (params == null || mMapControl == null || params.mShowingBmp == null
				|| params.mShowingCanvasBuf == null || params.mShowingCanvasBuf2 == null) {
			return;
		}
		// The flag picks a matching canvas and bitmap pair. After the copy the flag flips, so the
		// next copy fills the other buffer while the control shows this one.
		Canvas buf = params.mIsDrawingBmpLeft ? params.mShowingCanvasBuf : params.mShowingCanvasBuf2;
		Bitmap bitmap = params.mIsDrawingBmpLeft ? params.mShowingBmpBuf : params.mShowingBmpBuf2;
		buf.drawColor(0, PorterDuff.Mode.CLEAR);
		buf.drawBitmap(params.mShowingBmp, 0, 0, null);
		InternalMapControl.setDynBitmap(mMapControl, bitmap, 0);
		params.mIsDrawingBmpLeft = !params.mIsDrawingBmpLeft;
		params.mCurDrawBounds = mMap.getViewBounds();
		InternalMap.setCacheBounds(mMap, params.mCurPaintBounds);
	}

	/**
	 * 清除本视图自身表面上的内容
	 */
	public void clearLocalCanvas() {
		Canvas canvas = lockSurface();
		if (canvas != null) {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Returns null when the surface is missing or not yet valid, and callers then skip drawing.
	 */
	private Canvas lockSurface() {
		Surface surface = getHolder().getSurface();
		return surface != null && surface.isValid() ? getHolder().lockCanvas() : null;
	}

	/**
	 * Points inside a cluster cell are drawn as that cluster; the other elements as themselves.
	 */
	private List<DynamicElement> polymerize(List<DynamicElement> elements, double scale) {
		mPolymerAdapter.setElements(new ArrayList<DynamicElement>(elements));
		mPolymerAdapter.onPolymer(scale);
		List<DynamicElement> shown = new ArrayList<DynamicElement>(mPolymerAdapter.getElements(scale));
		List<Rectangle2D> clusters = mPolymerAdapter.getRect2Ds(scale);
		// Adds back only the point elements whose first geo point lies in no cluster cell. With
		// one cell (0,0)-(10,10), a point at (5,5) stays hidden and a point at (20,5) is shown.
		for (DynamicElement element : elements) {
			if (element.getType() == DynamicElement.ElementType.POINT) {
				boolean clustered = false;
				for (Rectangle2D cell : clusters) {
					clustered |= cell.contains(element.getGeoPoints().getItem(0));
				}
				if (!clustered) {
					shown.add(element);
				}
			}
		}
		return shown;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false declines the gesture, so under Android's dispatch rules this view gets
		// no later events of it.
		onMultiTouch(event);
		return false;
	}

	/**
	 * A tap that stays in place calls the click (or, held long enough, the long-press) listener
	 * of the topmost drawn element under it.
	 */
	boolean onMultiTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			mDownTime = event.getEventTime();
			mIsTap = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			mIsTap &= Math.abs(x - mDownX) <= slop && Math.abs(y - mDownY) <= slop;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mIsTap = false;
			break;
		case MotionEvent.ACTION_UP:
			if (mIsTap) {
				mIsTap = false;
				for (int i = mDrawnElements.size() - 1; i >= 0; i--) {
					DynamicElement element = mDrawnElements.get(i);
					if (isHit(element, x, y)) {
						// A down-to-up time of at least the long-press timeout makes it a long
						// press; anything shorter is a click.
						if (event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout()) {
							element.onLongPress(x, y);
						} else {
							element.onClick(x, y);
						}
						return true;
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	private boolean isHit(DynamicElement element, float x, float y) {
		// An element with no drawing points is never hit.
		List<Point> pixels = element.getDrawingPoints();
		if (pixels == null || pixels.isEmpty()) {
			return false;
		}
		DynamicStyle style = element.getStyle();
		// Five density-independent pixels of slack, for example 15 px at density 3.
		float tolerance = 5 * getResources().getDisplayMetrics().density;
		Point pt = new Point((int) x, (int) y);
		Point anchor = pixels.get(0);
		float scale = style.getScale();
		float halfW, halfH, cx = anchor.getX(), cy = anchor.getY();
		switch (element.getType()) {
		case LINE:
		case POLYGON:
			int start = 0;
			// The part counts slice the flat pixel list in order: parts [3,4] use pixels 0-2, then
			// 3-6. The min keeps each slice inside the list.
			for (int count : element.getPart()) {
				ArrayList<Point> part = new ArrayList<Point>(pixels.subList(start, Math.min(start + count, pixels.size())));
				start += count;
				// Lines, and parts with fewer than three points, hit within half the size plus the
				// tolerance of the polyline; polygon parts must contain the point, with no
				// tolerance.
				if (element.getType() == DynamicElement.ElementType.LINE || part.size() < 3
						? GeoCalculator.GetPointToPolyline(part, pt) <= style.getSize() / 2 + tolerance
						: GeoCalculator.InsidePolygon(part, pt)) {
					return true;
				}
			}
			return false;
		case GEOCIRCLE:
			Point2D center = element.getGeoPoints().getItem(0);
			// The radius is in map units, so a point that far east of the centre is mapped to
			// pixels and the x gap is scaled. For example, a centre at 100 px, an edge at 160 px
			// and a scale of 1.5 give 90 px.
			Point edge = mMap.mapToPixel(new Point2D(center.getX() + ((DynamicCircle) element).getRadius(), center.getY()));
			double radius = Math.abs(edge.getX() - mMap.mapToPixel(center).getX()) * scale;
			return GeoCalculator.GetPointDistance(anchor, pt) <= radius + tolerance;
		case TEXT:
			Paint paint = new Paint();
			paint.setTextSize(style.getSize() < 5 ? 20 : style.getSize());
			String text = ((DynamicText) element).getText();
			halfW = scale * paint.measureText(text == null ? "" : text) / 2;
			halfH = scale * paint.getTextSize() / 2;
			cx += halfW;
			cy -= halfH;
			break;
		case POINT:
			Bitmap bitmap = style.getBackground();
			if (bitmap == null) {
				halfW = halfH = scale * style.getSize() / 2;
				break;
			}
			DynamicPoint point = (DynamicPoint) element;
			// Ordinals form a row-major 3x3 grid. RIGHT_BOTTOM (8) is column 2, row 2, which moves
			// the centre left by halfW and up by halfH.
			int column = point.getAlignment().ordinal() % 3;
			int row = point.getAlignment().ordinal() / 3;
			// Integer halving comes before scaling, so a 31 px wide bitmap gives 15 times the
			// scale.
			halfW = scale * (bitmap.getWidth() / 2);
			halfH = scale * (bitmap.getHeight() / 2);
			cx += (1 - column) * halfW + scale * point.getOffsetX();
			cy += (1 - row) * halfH - scale * point.getOffsetY();
			break;
		case Polymerizer:
			halfW = halfH = 30;
			break;
		default:
			// Every other type is treated as a chart, sized by its chart width and height.
			DynamicChart chart = (DynamicChart) element;
			halfW = scale * chart.getChartWidth() / 2;
			halfH = scale * chart.getChartHeight() / 2;
			break;
		}
		return Math.abs(x - cx) <= halfW + tolerance && Math.abs(y - cy) <= halfH + tolerance;
	}
}
