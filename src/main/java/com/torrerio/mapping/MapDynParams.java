/*
 * Drives the repainting of dynamic overlay views and heat maps layered over a MapView. Touch
 * events from the map control update gesture state, and when the view bounds differ from the
 * stored draw bounds a repaint is queued on a single-thread executor that runs this object's
 * run(). With caching on, run() paints every dynamic view and heat map into a shared transparent
 * bitmap and then asks the map control to draw. With caching off (forced in OpenGL mode), each
 * view refreshes itself. A quick single-finger release starts a timer that decays the pan offset
 * by 15% every 50 ms and queues a repaint on each tick until the offset falls below one pixel.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.torrerio.data.Environment;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.dyn.DynamicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class MapDynParams implements Runnable {
    /**
     * A single-finger release counts as a fling only if it comes within this many
     * milliseconds of the down event.
     */
    private static int nTime = 300;
    /**
     * Three bitmap and canvas pairs; paint code here draws only into mShowingCannvas, while the
     * two buffers must exist for painting to go ahead.
     */
    public Bitmap mShowingBmp = null;
    public Canvas mShowingCannvas = null;
    public Bitmap mShowingBmpBuf = null;
    public Canvas mShowingCanvasBuf = null;
    public Bitmap mShowingBmpBuf2 = null;
    public Canvas mShowingCanvasBuf2 = null;
    public Rectangle2D mCurPaintBounds = new Rectangle2D();
    /**
     * When false, run() calls refresh() on each dynamic view instead of painting into the cached
     * bitmaps.
     */
    public boolean mCacheEnabled = true;
    public int m_Height = 0;
    public int m_Width = 0;

    /**
     * Same Vector instances as the MapView holds, not copies, so clearing them in dispose() also
     * empties the MapView's lists.
     */
    private Vector<DynamicView> m_VectorDynViews = null;
    private Vector<HeatMap> m_VectorHeatMaps = null;
    private MapView m_MapView = null;
    private MapControl m_MapControl = null;
    private float mDensity = 0.0f;
    private Paint mPaint;
    /**
     * Futures of queued repaint tasks, kept so that removeAllTask() can cancel them; null after
     * dispose().
     */
    private List<Future<?>> futures = new ArrayList<Future<?>>();
    /**
     * One Timer per task type; a null value means that type's timer is stopped.
     */
    private HashMap<Integer, Timer> mTimers = new HashMap<Integer, Timer>();
    public boolean mIsDoAnimating = false;
    public boolean m_bPauseAnimation = false;
    public Rectangle2D mCurDrawBounds = new Rectangle2D();
    public boolean mIsDrawingBmpLeft = false;
    /**
     * While true, processTask() returns without painting; set during touches and while the fling
     * timer is moving.
     */
    public boolean isForbidPaint = false;
    /**
     * Set by a second finger going down; it stops the release from starting the fling timer.
     */
    public boolean isDoubleFr = false;
    public boolean isActionUp = true;
    public boolean bReDraw = true;
    public PointF mDownPoint = new PointF();
    public float mDownDistance = 0.0f;
    public long m_DownTime = 0;
    public long m_PointerDownTime = 0;
    /**
     * Set when a second finger lands more than 100 ms after the first.
     */
    public boolean bPointerDouWithSin = false;
    /**
     * Pan offset in pixels from the down point to the release point; the fling timer shrinks it
     * towards zero.
     */
    public PointF m_MapPanBuffer = new PointF();
    /**
     * One worker thread, so queued repaints run one at a time in submission order.
     */
    private ThreadPoolExecutor executor;


    /**
     * Order matters: m_MapControl must be set before initDynView() reads its view bounds, and the
     * width and height before openCache() allocates the bitmaps; with a zero size openCache()
     * allocates nothing.
     */
    public MapDynParams(Context context, MapView mapView) {
        m_MapView = mapView;
        m_VectorDynViews = m_MapView.mVectorDynViews;
        m_VectorHeatMaps = m_MapView.m_VectorHeatMaps;
        m_MapControl = m_MapView.getMapControl();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDensity = dm.density;
        this.m_Width = mapView.getWidth();
        this.m_Height = mapView.getHeight();
        // In OpenGL mode no bitmap cache is used and run() refreshes each DynamicView directly.
        if (Environment.isOpenGLMode()) {
            mCacheEnabled = false;
        }
        initDynView();
        openCache(mCacheEnabled, m_Width, m_Height);
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    //初始化画笔和绘制范围
    private void initDynView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Snapshot of the map's view bounds; touch handling and processTask() compare the current
        // bounds against it to decide whether to repaint.
        mCurDrawBounds = m_MapControl.getMap().getViewBounds();

    }

    //MapControl事件分发
    public void onMultiTouchOnParams(MotionEvent e) {
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                m_DownTime = SystemClock.uptimeMillis();
                // A down arriving within 30 ms of a pointer-down does not reset the gesture, so
                // the earlier down point and flags are kept.
                if (m_DownTime - m_PointerDownTime >= 30) {
                    mDownPoint.x = e.getX();
                    mDownPoint.y = e.getY();
                    m_MapPanBuffer.set(0, 0);
                    isForbidPaint = true;
                    isActionUp = false;
                    isDoubleFr = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:

                // Moves of 8 density-independent pixels or less count as taps: at density 3 the
                // threshold is 24 px, so a 20 px move leaves the buffer at the zero set on down.
                if (Math.abs(e.getX() - mDownPoint.x) > mDensity * 8
                        || Math.abs(e.getY() - mDownPoint.y) > mDensity * 8) {
                    m_MapPanBuffer.x = e.getX() - mDownPoint.x;
                    m_MapPanBuffer.y = e.getY() - mDownPoint.y;
                }
                long dwTime = SystemClock.uptimeMillis() - m_DownTime;
                // 单指快速滑动后启动惯性漫游定时器
                if (dwTime < nTime && (Math.abs(m_MapPanBuffer.x) > mDensity * 8 || Math.abs(m_MapPanBuffer.y) > mDensity * 8)) {
                    if (!isDoubleFr) {
                        onTimerStart(1);
                        isForbidPaint = true;
                    }
                }
                isForbidPaint = false;
                isActionUp = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isForbidPaint = true;
                isActionUp = false;
                isDoubleFr = true;
                m_PointerDownTime = SystemClock.uptimeMillis();
                // Example: the first finger down at 1000 ms and the second at 1150 ms gives 150 >
                // 100, so the flag is set.
                if (m_PointerDownTime - m_DownTime > 100) {
                    bPointerDouWithSin = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isForbidPaint = false;
                isActionUp = true;
                break;

            default:
                break;
        }
        // Any touch action that leaves the view bounds different from the snapshot cancels pending
        // repaints and queues a fresh one.
        if (!mCurDrawBounds.equals(m_MapControl.getMap().getViewBounds())) {
            removeAllTask();
            addTask();
        }
    }

    //释放资源
    public synchronized void dispose() {
        // Must run before executor and futures are nulled, because it purges the executor;
        // afterwards addTask() and removeAllTask() do nothing, since futures is null.
        removeAllTask();
        futures = null;
        executor.shutdown();
        executor.purge();
        executor = null;
        // Cancels every fling timer; with mTimers null, onTimerStart() and onTimerEnd() return at
        // once.
        for (Timer timer : mTimers.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mTimers.clear();
        mTimers = null;
        // These clear() calls empty the Vectors shared with the MapView, not only this object's
        // references.
        m_VectorDynViews.clear();
        m_VectorDynViews = null;
        m_VectorHeatMaps.clear();
        m_VectorHeatMaps = null;
        m_MapControl = null;
        m_MapView = null;

        // Recycling frees the pixel memory; the bitmaps must not be drawn after dispose().
        if (mShowingBmp != null) {
            mShowingBmp.recycle();
            mShowingBmp = null;
        }

        if (mShowingBmpBuf != null) {
            mShowingBmpBuf.recycle();
            mShowingBmpBuf = null;
        }
        if (mShowingBmpBuf2 != null) {
            mShowingBmpBuf2.recycle();
            mShowingBmpBuf2 = null;
        }

        if (mShowingCannvas != null) {
            mShowingCannvas = null;
        }

        if (mShowingCanvasBuf != null) {
            mShowingCanvasBuf = null;
        }

        if (mShowingCanvasBuf2 != null) {
            mShowingCanvasBuf2 = null;
        }
    }


    /**
     * 移除线程队列中所有的线程
     */
    public synchronized void removeAllTask() {
        // cancel(false) lets a repaint already running finish, and purge() then drops the
        // cancelled tasks still waiting in the queue.
        if (futures != null) {
            for (int i = 0; i < futures.size(); i++) {
                if (futures.get(i) != null) {
                    futures.get(i).cancel(false);
                }
            }
            executor.purge();
            futures.clear();
        }
    }

    /**
     * 添加一个线程至线程队列中来
     */
    public synchronized void addTask() {
        if (executor != null && futures != null) {
            // Walks backwards so removing finished futures does not shift the indices still to be
            // visited.
            for (int i = futures.size() - 1; i >= 0; i--) {
                if (futures.get(i) == null || futures.get(i).isDone()) {
                    futures.remove(i);
                }
            }
            // Submits this object itself, so each queued task runs run() against the current
            // shared state.
            Future<?> future = executor.submit(this);
            futures.add(future);
        }
    }

    @Override
    public void run() {
        // Reads the size on the worker thread at run time, so a resized view reaches setSize()
        // through processTask().
        int nWidth = m_MapView.getWidth();
        int nHeight = m_MapView.getHeight();
        if (mCacheEnabled) {
            processTask(nWidth, nHeight);
        } else if (m_VectorDynViews != null) {
            for (int i = 0; i < m_VectorDynViews.size(); i++) {
                DynamicView dynView = m_VectorDynViews.get(i);
                if (dynView != null) {
                    dynView.refresh();
                }
            }
        }
    }

    //线程事件处理
    public void processTask(int width, int height) {
        // Arguments go in swapped order, and openCache() swaps them back: for a view 1080 wide and
        // 1920 high, setSize(1920, 1080) leads to openCache(…, 1920, 1080), which creates bitmaps
        // 1080 wide and 1920 high.
        setSize(height, width);

        if (mShowingCanvasBuf == null || mShowingCanvasBuf2 == null
                || mShowingBmp == null || isForbidPaint) {
            return;
        }
        // Skips work when the bounds match the snapshot, no animation is running and no redraw was
        // requested; setCacheEnabled(true) sets bReDraw to force a pass.
        if (mCurDrawBounds.equals(m_MapControl.getMap().getViewBounds())
                && !mIsDoAnimating && !bReDraw) {
            return;
        }
        // Clears the shared bitmap to fully transparent before every view and heat map paints onto
        // it.
        mShowingCannvas.drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.CLEAR);
        if (m_VectorDynViews == null || m_VectorHeatMaps == null) {
            return;
        }
        int count = m_VectorDynViews.size();
        // Dynamic views paint first and heat maps after, so later entries land on top of earlier
        // ones.
        for (int i = 0; i < count; i++) {
            DynamicView dynView = m_VectorDynViews.get(i);
            if (dynView != null) {
                dynView.paint(mShowingCannvas, bReDraw);
            }
        }
        count = m_VectorHeatMaps.size();
        for (int i = 0; i < count; i++) {
            HeatMap heatMap = m_VectorHeatMaps.get(i);
            if (heatMap != null) {
                heatMap.paint(mShowingCannvas, bReDraw);
            }
        }
        // paintBuf is called on one object only: the last dynamic view, or the last heat map when
        // there are no dynamic views.
        if (m_VectorDynViews.size() > 0) {
            m_VectorDynViews.get(m_VectorDynViews.size() - 1).paintBuf(mShowingCannvas, bReDraw);
        } else if (m_VectorHeatMaps.size() > 0) {
            m_VectorHeatMaps.get(m_VectorHeatMaps.size() - 1).paintBuf(mShowingCannvas, bReDraw);
        }
        afterPaint(mShowingCannvas);
    }

    //刷新动态效果图层
    private void afterPaint(Canvas canvas) {

        // Skips the final draw while the map is closing or any cache bitmap is missing.
        if (mShowingCanvasBuf == null || mShowingCanvasBuf2 == null
                || mShowingBmp == null
                || m_MapControl.getMap().bMapClosing) {
            return;
        } else {
            m_MapControl.draw();
        }
    }


    /**
     * 设置动态效果图层缓存的开启与关闭，默认开启
     *
     * @param enabled ture开启，false关闭
     */
    public void setCacheEnabled(boolean enabled) {
        mCacheEnabled = enabled;
        if (enabled) {
            //当开启缓存时，重新绘制，此时的isDoAnimating值不做更改
            bReDraw = true;
            addTask();
            if (m_VectorDynViews != null) {
                for (int i = 0; i < m_VectorDynViews.size(); i++) {
                    DynamicView dynView = m_VectorDynViews.get(i);
                    if (dynView != null) {
                        // Each view clears its own local canvas so stale cached content is not
                        // reused.
                        dynView.clearLocalCanvas();
                    }
                }
            }
        } else {
            // Clears the shared bitmap and passes it to the map control, so the last cached frame
            // stops showing before views refresh themselves.
            refreshTransparentColor();
            addTask();
        }
    }

    /**
     * 获取动态效果图层缓存状态
     *
     * @return 缓存状态
     */
    public boolean isCacheEnabled() {
        return mCacheEnabled;
    }

    void refreshTransparentColor() {
        if (m_MapControl != null) {
            // Without a canvas there is no bitmap to clear, so nothing is passed to the map
            // control.
            if (mShowingCannvas == null) {
                return;
            }
            mShowingCannvas.drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.CLEAR);
            m_MapControl.setDynBitmap(mShowingBmp, 0);
        }
    }

    private void initParams() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurDrawBounds = m_MapControl.getMap().getViewBounds();
    }

    //打开动态效果图层的缓存，位图尺寸为 nHeight x nWidth
    private void openCache(boolean bOpen, int nWidth, int nHeight) {
        int cacheWidth = 0;
        int cacheHeight = 0;

        if (bOpen) {
            cacheWidth = nHeight;
            cacheHeight = nWidth;

            // A zero dimension returns early and leaves any existing bitmaps in place.
            if (cacheHeight == 0 || cacheWidth == 0) {
                return;
            }

            if (mShowingBmp != null) {
                mShowingBmp.recycle();
                mShowingBmp = null;
            }
            if (mShowingBmpBuf != null) {
                mShowingBmpBuf.recycle();
                mShowingBmpBuf = null;
            }
            if (mShowingBmpBuf2 != null) {
                mShowingBmpBuf2.recycle();
                mShowingBmpBuf2 = null;
            }

            // ARGB_4444 keeps transparency at 16 bits per pixel; all three bitmaps share one size.
            mShowingBmp = Bitmap
                    .createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_4444);
            mShowingCannvas = new Canvas(mShowingBmp);

            mShowingBmpBuf = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_4444);
            mShowingCanvasBuf = new Canvas(mShowingBmpBuf);

            mShowingBmpBuf2 = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_4444);
            mShowingCanvasBuf2 = new Canvas(mShowingBmpBuf2);
        } else {
            // Disabling the cache frees the bitmaps, after which processTask() returns early
            // because mShowingBmp is null.
            if (mShowingBmp != null) {
                mShowingBmp.recycle();
                mShowingBmp = null;
            }
            if (mShowingBmpBuf != null) {
                mShowingBmpBuf.recycle();
                mShowingBmpBuf = null;
            }
            if (mShowingBmpBuf2 != null) {
                mShowingBmpBuf2.recycle();
                mShowingBmpBuf2 = null;
            }
        }

    }

    private void setSize(int width, int height) {
        // Negative sizes throw; equal sizes skip reallocation, so the bitmaps are rebuilt only
        // when the size changes.
        if (height < 0 || width < 0) {
            throw new IllegalStateException("height or width can not be negative");
        }

        if (height != this.m_Height || width != this.m_Width) {
            this.m_Height = height;
            this.m_Width = width;

            openCache(mCacheEnabled, width, height);
        }
    }


    protected synchronized void onTimerStart(final int taskType) {
        if (mTimers == null) {
            return;
        }
        Timer timer = mTimers.get(taskType);
        // Starts a timer only if none is running for this type; a second call while it runs keeps
        // the existing one.
        if (timer == null) {
            timer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    // Example: a 100 px offset times 0.85 per tick drops below 1 px after 29
                    // ticks, so the timer stops on the 30th tick, about 1.45 s after starting.
                    if (Math.abs(m_MapPanBuffer.x) < 1 && Math.abs(m_MapPanBuffer.y) < 1) {
                        onTimerEnd(taskType);
                        isForbidPaint = false;
                        addTask();
                    } else {
                        m_MapPanBuffer.x *= 0.85;
                        m_MapPanBuffer.y *= 0.85;
                        isForbidPaint = true;
                        addTask();
                    }
                }
            };

            // First tick at once, then every 50 ms on the Timer's own thread.
            timer.schedule(tt, 0, 50);
        }
        mTimers.put(taskType, timer);
    }

    protected synchronized void onTimerEnd(int taskType) {
        if (mTimers == null) {
            return;
        }
        Timer timer = mTimers.get(taskType);
        if (timer != null) {
            // A cancelled java.util.Timer cannot schedule again, so null is stored and the next
            // onTimerStart() builds a new Timer.
            timer.cancel();
        }
        mTimers.put(taskType, null);
    }

    /**
     * Stops the fling timer of type 1, allows painting again and queues one repaint of the final
     * state.
     */
    public void stopTimer() {
        onTimerEnd(1);
        isForbidPaint = false;
        addTask();
    }
}
