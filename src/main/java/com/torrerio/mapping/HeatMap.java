/*
 * Draws weighted points as a heat-map layer in a transparent surface placed over a map, and keeps
 * the points in an in-memory SQLite table. Points enter through setData or setWeightedData and go
 * into StorageData. refresh() queues a task on the shared MapDynParams. paint and paintBuf then
 * decide whether to redraw. RenderManger queries the points inside the current view and converts
 * them to pixels. HeatMapOverlay turns them into a bitmap, and drawBuf copies the result into one
 * of two alternating buffers handed to MapControl. The map must be open before construction, and
 * most drawing paths need m_MapDynParams and m_MapControl to be set first.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class HeatMap  extends SurfaceView implements SurfaceHolder.Callback{


	private Map mMap;
    private StorageData mStorage;
    private SurfaceHolder holder = null;
    private Paint paint = null;
    //动态数据
    private MapDynParams m_MapDynParams = null;

    /**
     * Set only inside the load listener registered in surfaceCreated, so a recreated surface can
     * redraw at once instead of waiting for another load event.
     */
    private boolean isMapLoaded = false;
    /**
     * When true, queryTask requeries storage even if the visible bounds have not changed; refresh,
     * paint and paintBuf set it.
     */
    private boolean isRefresh = false;
    
    //高度
    private int mHeight = 0;

    //宽度
    private int mWidth = 0;

    //渲染器
    private RenderManger mRenderManager = null;

    //定时器
    private HashMap<Integer,Timer> mTimers=new HashMap<Integer, Timer>();

    
    /**
     * Supplied through addMapControl; paint, paintBuf and refreshLastMap read the map and receive
     * buffers through it.
     */
    private MapControl m_MapControl = null;
    

	/*
	 *
	 * 热度覆盖层
	 */
	private HeatMapOverlay heatMapOverlay;


	/**
	 * 屏幕密度
	 */
	private float mDensity=0;
    
    /**
     * 是否可见
     * */
    private boolean mIsVisible=true;
    
    /**
     * 动态图层数量
     * */
    int nDynCount = 0;
    

    /**
     * Throws IllegalArgumentException unless the map is already open, so a heat map is never bound
     * to a closed map.
     */
    public HeatMap(Context context, Map map) {
    	super(context);
    	if(!map.isMapOpen()){
   		 throw new IllegalArgumentException("Please open map firstly!");
   	 }
        mMap = map;
        initLayer(mMap);
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
       
        // Media-overlay z-order plus a transparent pixel format let the map drawn beneath show
        // through everywhere the heat bitmap is empty.
        this.setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.setFocusable(true);

	    mDensity = context.getResources().getDisplayMetrics().density;
        heatMapOverlay=new HeatMapOverlay.Builder().build();
        // The default radius of 20 is in density-independent units, so a density of 2.0 gives 40
        // pixels.
        heatMapOverlay.setRadius((int) (20 * mDensity));
	
		// m_MapDynParams stays null when the map has no view yet; addMapView can supply it later
		// and must do so before any drawing or data call.
		if(mMap.getMapView() != null){
			   m_MapDynParams = mMap.getMapView().getDynParams();
		}



    }
    
    protected static void addMapControl(HeatMap dyn,MapControl mapControl) {
		dyn.addMapControl(mapControl);
	}
    
    /**
     * Every map refresh from the control is routed to refresh(). nDynCount is read from the
     * control after the null check, so the argument is expected to be non-null.
     */
    private void addMapControl(MapControl mapControl) {
		m_MapControl = mapControl;
		if(m_MapControl != null) {
			m_MapControl.setRefreshListener(new RefreshListener() {
				
				@Override
				public void mapRefresh() {
					refresh();
				}
			});
		}
		nDynCount = m_MapControl.getDynCount();
	}

    private void initLayer(Map map){

        // The storage gets its SQLite table from its field initializer, so it is ready for inserts
        // as soon as this returns.
        mStorage = new StorageData(map.getBounds());
        mRenderManager = new RenderManger();
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		heatMapOverlay.setSize(width,height);
		refresh();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	    // A new listener is set on each surface creation; the flag is raised only after the first
	    // refresh triggered by a load.
	    mMap.setMapLoadedListener(new MapLoadedListener() {

            @Override
            public void onMapLoaded() {
                refresh();
                isMapLoaded = true;
            }
        });
 	    if(isMapLoaded){
 	        refresh();
         }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	
		
	}
	 private void process_Buf(Canvas canvas){

	       mRenderManager.onDrawDirect(canvas);
	    }
	
	private void drawBuf(final Canvas theCanvas){
		// Nothing is copied until all three buffers exist, and then only after the gesture has
		// ended (isActionUp) or a redraw was requested (bReDraw).
		if(m_MapDynParams.mShowingCanvasBuf == null || m_MapDynParams.mShowingCanvasBuf2 == null || m_MapDynParams.mShowingBmp == null
				|| (!m_MapDynParams.isActionUp && !m_MapDynParams.bReDraw)) {
			return;
		}
		// The two buffer canvases alternate: with the flag true the first buffer is filled and
		// passed to MapControl, then the flag flips so the next call fills the second. The bitmap
		// just handed over is therefore never the one overwritten next.
		if(m_MapDynParams.mIsDrawingBmpLeft) {
			m_MapDynParams.mShowingCanvasBuf.drawColor(0, PorterDuff.Mode.CLEAR);
			m_MapDynParams.mShowingCanvasBuf.drawBitmap(m_MapDynParams.mShowingBmp, 0, 0,paint);
			MapControl.setDynBitmap(m_MapControl, m_MapDynParams.mShowingBmpBuf, 0);
			m_MapDynParams.mIsDrawingBmpLeft = false;
		}
		else {
			m_MapDynParams.mShowingCanvasBuf2.drawColor(0, PorterDuff.Mode.CLEAR);
			m_MapDynParams.mShowingCanvasBuf2.drawBitmap(m_MapDynParams.mShowingBmp, 0, 0,paint);

			MapControl.setDynBitmap(m_MapControl, m_MapDynParams.mShowingBmpBuf2, 0);
			m_MapDynParams.mIsDrawingBmpLeft = true;
		}
	}
	  /**
	   * Renders the heat map onto the shared showing canvas and then forces a buffer copy. It
	   * needs m_MapDynParams to be non-null, because only m_MapControl is checked first.
	   */
	  void refreshLastMap(){
          if( m_MapControl == null || m_MapDynParams.mShowingCannvas == null){
            return;
        }
        process_Buf(m_MapDynParams.mShowingCannvas);
        // Raising bReDraw makes drawBuf's gate pass even while a gesture is still in progress.
        m_MapDynParams.bReDraw = true;
        drawBuf(m_MapDynParams.mShowingCannvas);
    }
	  
	  //设置是否可见
	    public void setVisible(boolean value){
	        // processBufReady refuses to draw while mIsVisible is false, so hiding takes effect on
	        // the next refresh, which this call requests.
	        mIsVisible = value;
	        m_MapDynParams.bReDraw = true;
	        refresh();
	    }

	    //判断可见
	    public boolean isVisible(){
	        return mIsVisible;
	    }
	    private void onDrawByThread(){
	        // A task is queued only when caching is enabled; otherwise refresh() just sets
	        // isRefresh and draws nothing here.
	        if(m_MapDynParams !=null && m_MapDynParams.mCacheEnabled &&  m_MapDynParams !=null){
	            m_MapDynParams.addTask();
	        }
	    }
	 /**
	  * Draws straight onto the given canvas when asked to (bRefresh), when the view bounds differ
	  * from those of the last buffered draw, or during an animation. It does not update
	  * mCurDrawBounds, so the comparison stays relative to the last paintBuf.
	  */
	 void paint(Canvas canvas , boolean bRefresh){
		 	isRefresh = true;
	        int nHeight = getHeight();
	        int nWidth = getWidth();
	        setSize(nWidth, nHeight);
	        boolean bNeedAddTask = false;
	        if(bRefresh){
	            bNeedAddTask = true;
	        }
	        
	        // mCurDrawBounds is written only in processBuf_DrawBuf, so any pan or zoom since the
	        // last buffered draw counts as a change.
	        if(!m_MapDynParams.mCurDrawBounds.equals(m_MapControl.getMap().getViewBounds())){
	            bNeedAddTask = true;
	        }
	        
	        if(m_MapDynParams.mIsDoAnimating) {
	        	bNeedAddTask = true;
	        }
	        if(bNeedAddTask){
	            processBufReady(canvas);
	        }
	    }
	 /**
	  * Uses the same three triggers as paint, but copies the last rendered bitmap into the swap
	  * buffers instead of rendering a new heat map.
	  */
	 void paintBuf(Canvas canvas , boolean bRefresh) {
		 	isRefresh = true;
	        int nHeight = getHeight();
	        int nWidth = getWidth();
	        setSize(nWidth, nHeight);
	        boolean bNeedAddTask = false;
	        if(bRefresh){
	            bNeedAddTask = true;
	        }
	        
	        if(!m_MapDynParams.mCurDrawBounds.equals(m_MapControl.getMap().getViewBounds())){
	            bNeedAddTask = true;
	        }
	        
	        if(m_MapDynParams.mIsDoAnimating) {
	        	bNeedAddTask = true;
	        }
	        if(bNeedAddTask){
	            processBuf_DrawBuf(canvas);
	        }
	    }
	 private void processBuf_DrawBuf(Canvas canvas){
	        if(m_MapDynParams.mShowingCanvasBuf == null || m_MapDynParams.mShowingCanvasBuf2 == null || m_MapDynParams.mShowingBmp == null || m_MapDynParams.isForbidPaint) {
	            return;
	        }

	        drawBuf(canvas);
	        // Recording the bounds after the copy lets the next paint or paintBuf skip work until
	        // the view moves again; the cache bounds come from the rectangle queryTask last
	        // queried.
	        m_MapDynParams.mCurDrawBounds = m_MapControl.getMap().getViewBounds();
	        Map.setCacheBounds(mMap, m_MapDynParams.mCurPaintBounds);
	    }

	    //缓存就绪且可见时直接绘制
	    private void processBufReady(Canvas canvas){
	        // Unlike the buffered path, direct drawing is also blocked while the layer is hidden.
	        if(m_MapDynParams.mShowingCanvasBuf == null || m_MapDynParams.mShowingCanvasBuf2 == null || m_MapDynParams.mShowingBmp == null|| !mIsVisible||m_MapDynParams.isForbidPaint) {
	            return;
	        }
	        process_Buf(canvas);
	    }

     /**
      * Holds the points of the last query and the map rectangle they were queried for, so
      * unchanged bounds can reuse them without touching SQLite.
      */
     private class  RenderManger{
         //图形集合
         private List<WeightedPoint> mDrawingElements = new ArrayList<WeightedPoint>();

         //绘制区域
         private Rectangle2D mDrawingBounds = new Rectangle2D();

         private void dispose(){
             if(mDrawingElements!=null){
                 mDrawingElements.clear();
                 mDrawingElements=null;
             }
             if(mDrawingBounds!=null){
                 mDrawingBounds=null;
             }
         }
         /**
          * 查询任务
          * */
         private void queryTask( double currentScale) {


             // All four screen corners are converted because which corner becomes the minimum or
             // maximum in map units depends on the map's transform. With mHeight 800 and mWidth
             // 480, the corners are (0,800), (480,0), (480,800) and (0,0).
             Point2D pt1=mMap.pixelToMap(new Point(0, mHeight));

             Point2D pt2=mMap.pixelToMap(new Point(mWidth,0));

             Point2D pt3=mMap.pixelToMap(new Point(mWidth,mHeight));

             Point2D pt4=mMap.pixelToMap(new Point(0, 0));

             // Starting from two opposite corners and adding each corner as a zero-size rectangle
             // gives the smallest box enclosing the whole view.
             Rectangle2D bounds=new  Rectangle2D (pt1,pt2);
             bounds.union(new  Rectangle2D (pt1,pt1));
             bounds.union(new  Rectangle2D (pt2,pt2));
             bounds.union(new  Rectangle2D (pt3,pt3));
             bounds.union(new  Rectangle2D (pt4,pt4));


             // The rectangle is copied into mCurPaintBounds so later changes to mDrawingBounds do
             // not alter the bounds given to the map cache.
             if (!mDrawingBounds.equals(bounds)||isRefresh) {

                 mDrawingBounds = bounds;
                 m_MapDynParams.mCurPaintBounds = new Rectangle2D(mDrawingBounds);
                 mDrawingElements.clear();
                 mDrawingElements = mStorage.query(bounds);
             }
         }

         public void onDrawDirect(Canvas canvas){
        	 
  		
        	 // mCount is zero after clear(), so an empty store draws nothing and leaves the canvas
        	 // as it was.
        	 if(mStorage.getCount() < 1){
            return;
        }
        
        double currentScale = mMap.getScale();
        
        	
            queryTask(currentScale);
        
            
            int size=mDrawingElements.size();
            Point2Ds geoPoints= new Point2Ds();
            // The map coordinates are collected so all points are converted to pixels in one call
            // instead of one call per point.
            for (int i=0;i<size;i++){
                WeightedPoint weightedPoint=mDrawingElements.get(i);
                geoPoints.add(weightedPoint.point);
            }

            if( Map.isMapOpen(mMap)){
                ArrayList<Point> pixels= mMap.convertToPiexl(geoPoints);
                // Pixels are written back by index, which relies on the converter returning points
                // in the same order as mDrawingElements.
                for(int i=0;i<size;i++){
                    WeightedPoint weightedPoint=mDrawingElements.get(i);
                    weightedPoint.x=pixels.get(i).getX();
                    weightedPoint.y=pixels.get(i).getY();
                }
                // The overlay is given the same objects, now carrying screen x and y, and builds a
                // bitmap the size set in surfaceChanged, drawn at the canvas origin.
                heatMapOverlay.setWeightedData(mDrawingElements);
                Bitmap bitmap=heatMapOverlay.generateMap();
                canvas.drawBitmap(bitmap,0,0,null);
            }

         }


     }

    /**
     * Keeps each point as a zero-size box (left equals right, top equals bottom) in an in-memory
     * SQLite table, so a rectangle query returns just the points inside it.
     */
    class StorageData{
        //所有点对象  key:ID  value:图形数据
        private HashMap<Integer,WeightedPoint> mDatas = new HashMap<Integer,WeightedPoint>();

        //需要闪烁的点对象ID集合
        private Set<Integer> mAnimatedObjs=new HashSet<Integer>() ;

        //点对象数量
        private int mCount = 0;

        private Integer m_lock = new Integer(0);

        /**
         * The field initializer runs before the constructor body, so the table and index exist for
         * every instance; the bounds argument is not stored.
         */
        private SQLiteDatabase mMemoryDB = creatMemoryDB();

        public StorageData(Rectangle2D bounds) {
        }

        /**
         * 初始化内存数据库
         * */
        private SQLiteDatabase creatMemoryDB(){
            // Passing null to SQLiteDatabase.create opens a database that lives only in memory and
            // vanishes when closed.
            SQLiteDatabase tempDB = SQLiteDatabase.create(null);
            String sql = "create table if not exists point(id integer,left double,top double,right double,bottom double,intensity double)";
            tempDB.execSQL(sql);
            sql = "create index ptindex on point(id,left,top,right,bottom,intensity)";
            tempDB.execSQL(sql);
            return tempDB;
        }
        /**
         * 添加setData时添加到内存数据库
         * @param ptList List<Point2D> 点对象集合
         * @return 函数执行结果
         */
        public boolean add(List<Point2D> ptList){
            boolean result = false;
            if(mMemoryDB !=null){
                mMemoryDB.beginTransaction();
                try {
                    for (int i=0;i<ptList.size();i++) {
                        Point2D pt=ptList.get(i);
                        String sql = "insert into point(left,top,right,bottom,intensity) values(?,?,?,?,?)";
                        // Every plain point is stored with intensity 1, so setData weights all
                        // points equally.
                        mMemoryDB.execSQL(sql, new Object[]{pt.getX(),pt.getY(),pt.getX(),pt.getY(),1});
                    }
                    mMemoryDB.setTransactionSuccessful();
                    result = true;
                }
                catch(Exception e){
                    // Returning here skips the count increment, while the finally block still ends
                    // the transaction. Since it was never marked successful, all inserts of the
                    // batch roll back.
                    return result;
                }
                finally {
                    mMemoryDB.endTransaction();
                }
               // The count rises by one per successful call, not per point, and an empty list
               // still commits and counts.
               mCount++;
            }
            return result;
        }

        /**
         * 添加setWeightedData时添加到内存数据库
         * @param weightedPoints List<WeightedPoint> 加权点对象集合
         * @return 函数执行结果
         */
        public boolean addWeighted(List<WeightedPoint> weightedPoints){
            boolean result = false;
            if(mMemoryDB !=null){
                mMemoryDB.beginTransaction();
                try {
                    for (int i=0;i<weightedPoints.size();i++) {
                        WeightedPoint element=weightedPoints.get(i);
                        Point2D pt=element.point;
                        String sql = "insert into point(left,top,right,bottom,intensity) values(?,?,?,?,?)";
                        mMemoryDB.execSQL(sql, new Object[]{pt.getX(),pt.getY(),pt.getX(),pt.getY(),element.intensity});
                    }
                    mMemoryDB.setTransactionSuccessful();
                    result = true;
                }
                catch(Exception e){
                    return result;
                }
                finally {
                    mMemoryDB.endTransaction();
                }
                mCount++;
            }
            return result;
        }
        /**
         * 存入单个加权点到内存数据库
         * @param data WeightedPoint 加权点对象
         * @return 函数执行结果
         */
        public boolean add(WeightedPoint data){
            boolean result = false;
            if(mMemoryDB !=null){
                mMemoryDB.beginTransaction();
                try {

                    Point2D pt=data.point;
                    String sql = "insert into point(left,top,right,bottom,intensity) values(?,?,?,?,?)";
                    mMemoryDB.execSQL(sql, new Object[]{pt.getX(),pt.getY(),pt.getX(),pt.getY(),data.intensity});
                    mMemoryDB.setTransactionSuccessful();
                    result = true;
                }
                catch(Exception e){
                    return result;
                }
                finally {
                    mMemoryDB.endTransaction();
                }
                mCount++;
            }
            return result;
        }
        /**
         * 获取数量
         * @return
         */
        public int getCount() {
            return mCount;
        }

        public void addCount() {
            mCount++;
        }

        public void removeCount() {
            mCount--;
        }

        /**
         * 清空所有数据
         */
        public void clear() {
            if(mMemoryDB !=null){
                String sql = "delete from point";
                mMemoryDB.execSQL(sql);
                mDatas.clear();
                mAnimatedObjs.clear();
                mCount = 0;
            }
        }

        /**
         * 根据查询范围查询对象
         * @param queryRect
         * @return
         */
        public List<WeightedPoint> query(Rectangle2D queryRect) {
            List<WeightedPoint> ptList = new ArrayList<WeightedPoint>();
            if(mMemoryDB !=null){
                // Parameters go in as maxx, minx, miny, maxy, so a stored point passes when minx
                // <= x <= maxx and miny <= y <= maxy. For a rectangle of left 0, right 10, bottom
                // 0 and top 5, the point (3,2) is returned and (11,2) is not.
                String sql ="select left,top,intensity from point where left<=? and right>=? and top>=? and bottom<=?";
                // Bounds are bound as strings because rawQuery only accepts string arguments.
                String maxx = new StringBuilder().append(queryRect.getRight()).toString();
                String minx = new StringBuilder().append(queryRect.getLeft()).toString();
                String miny = new StringBuilder().append(queryRect.getBottom()).toString();
                String maxy = new StringBuilder().append(queryRect.getTop()).toString();
                Cursor cursor = mMemoryDB.rawQuery(sql,new String[] { maxx, minx, miny, maxy });
                while(cursor.moveToNext())
                {
                    double x=cursor.getDouble(0);
                    double y=cursor.getDouble(1);
                    Point2D p=new Point2D(x,y);
                    double intensity=cursor.getDouble(2);
                    WeightedPoint weightedPoint=new WeightedPoint(p,intensity);
                    ptList.add(weightedPoint);
                }
                cursor.close();
                return ptList;
            }
            // Returns null, not an empty list, once the database has been disposed.
            return null;
        }
        /**
         * 查询全部
         * @return
         */
        public  List<WeightedPoint> queryAll() {
            // Copies the values under m_lock into a new list, so the caller gets a snapshot it can
            // walk without holding the lock.
            synchronized(m_lock){
                List<WeightedPoint> datas = new ArrayList<WeightedPoint>();
                Collection<WeightedPoint> c=mDatas.values();
                Iterator<WeightedPoint> it=c.iterator();
                while(it.hasNext()){
                    datas.add(it.next());
                }
                return datas;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            if(mMemoryDB !=null){
                mMemoryDB.close();
                mMemoryDB = null;
            }
            super.finalize();
        }
        /**
         * Nulling the handle after closing makes repeated dispose or finalize calls do nothing.
         */
        public void dispose(){
            if(mMemoryDB !=null){
                mMemoryDB.close();
                mMemoryDB = null;
            }
        }
    }

    private void setSize(int width, int height) {

        // A negative size throws; equal sizes leave the fields untouched. The stored size drives
        // the corner conversion in queryTask.
        if (height < 0 || width < 0) {
            String message = "height or width can not be negative";
            throw new IllegalStateException(message);
        }

        if (height != mHeight || width != mWidth) {

            mHeight = height;
            mWidth = width;

        }
    }

    public void setGradient(Gradient gradient) {
        heatMapOverlay.setGradient(gradient);

    }

    public void setRadius(int radius) {
		// The radius is given in density-independent units; 10 at a density of 3.0 becomes 30
		// pixels.
		heatMapOverlay.setRadius((int) (radius *mDensity));
       
    }

    public void setOpacity(double opacity) {
    	heatMapOverlay.setOpacity(opacity);
     

    }
    public void setData(List<Point2D> data) {

        if (data != null) {
            // Data is appended, never replaced; use clear() first to start over. bReDraw lets the
            // next buffer copy pass drawBuf's gate.
            mStorage.add(data);
            m_MapDynParams.bReDraw = true;
            m_MapDynParams.stopTimer();

        }
    }
    public void setWeightedData(List<WeightedPoint> data){

        if (data != null) {
            mStorage.addWeighted(data);
            m_MapDynParams.bReDraw = true;
            m_MapDynParams.stopTimer();
        }
    }


    /**
     * 清空数据
     * */
    public void clear() {
        if(mStorage != null) {
            mStorage.clear();
        }
  
        // With caching on, the redraw finds the store empty and draws nothing new, then pushes the
        // showing bitmap to the buffers through drawBuf.
        if(m_MapDynParams.mCacheEnabled) {
            refreshLastMap();
        }
       
    }

    public void refresh(){
	       // The flag is set before queuing so the queued draw requeries storage even without a
	       // pan.
	       isRefresh = true;
	       onDrawByThread();
	  }
    
    
    /**
     * 启动定时任务，平移缓冲逐步衰减，衰减完毕后停止
     * */
    protected void onTimerStart(final int taskType) {


        // At most one timer runs per task type; a repeat start while one is active reuses it.
        Timer timer = mTimers.get(taskType);
        if (timer == null) {
            TimerTask task = new TimerTask() {
                public void run() {
                    // This runs on the Timer's own thread. Each tick shrinks the pan offset by 15%
                    // until both axes fall below 1. For x = 10, the ticks yield 8.5, 7.225 and so
                    // on; the fifteenth tick leaves about 0.87, and the tick at 750 ms ends the
                    // timer.
                    if (Math.abs(m_MapDynParams.m_MapPanBuffer.x) < 1 && Math.abs(m_MapDynParams.m_MapPanBuffer.y) < 1) {
                        onTimerEnd(taskType);
                        onDrawByThread();
                    }
                    else {
                        m_MapDynParams.m_MapPanBuffer.x *= 0.85;
                        m_MapDynParams.m_MapPanBuffer.y *= 0.85;
                        onDrawByThread();
                    }
                }
            };
            timer = new Timer();
            // The first tick runs immediately, then one runs every 50 ms.
            timer.schedule(task,0,50);
        }
        mTimers.put(taskType, timer);
    }

    /**
     * 定时器取消task，停止定时任务
     * @param taskType
     */
    protected void onTimerEnd(int taskType){
        Timer timer = mTimers.get(taskType);
        if (timer != null){
            timer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so the slot is nulled and the next
        // onTimerStart builds a new timer.
        mTimers.put(taskType,null);
    }

    /**
     * 添加mapview
     * */
    protected static void addMapView(HeatMap dynamicView, MapView mapView) {
        dynamicView.addMapView(mapView);
    }
    
    private void addMapView(MapView mapView) {
        // Replaces whatever parameters the constructor took from the map's view.
        m_MapDynParams = mapView.getDynParams();
    }
    
    public void dispose(){
        // Timers are cancelled first so no tick can touch m_MapDynParams after it is released
        // below.
        if(mTimers != null){
            for(Timer t : mTimers.values()){
                if(t != null){
                    t.cancel();
                }
            }
        }
        if( mStorage != null ){
            // clear() runs while m_MapDynParams is still set, because it reads mCacheEnabled from
            // it.
            clear();
        }
        if(m_MapDynParams != null){
            // Queued draw tasks are dropped before the reference is released, so none runs against
            // a disposed layer.
            m_MapDynParams.removeAllTask();
            m_MapDynParams = null;
        }
        if(mStorage != null){
            mStorage.dispose();
            mStorage = null;
        }
        if(mRenderManager != null){
            mRenderManager.dispose();
            mRenderManager = null;
        }
        if(paint != null){
            paint.reset();
            paint = null;
        }
        if(mTimers != null){
            // The timers were cancelled at the start of dispose, so the map is only emptied here.
            mTimers.clear();
            mTimers = null;
        }
        mMap = null;
        m_MapDynParams = null;
        holder = null;
        m_MapControl = null;

    }
}
