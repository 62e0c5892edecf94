/*
 * Android SurfaceView that hosts a native 3D scene control and drives it from a separate render
 * thread with its own Looper. Creation, resize, touch and frame calls are posted to that thread's
 * handler, so they run there in the order they were posted. Surface callbacks run the lifecycle:
 * created posts creation of the native handle and applies saved or pending state; changed posts a
 * resize and starts a 20 ms frame loop; destroyed stops rendering, saves window state and queues
 * deletion. Visibility setters called before initialization are stored as pending flags. Native
 * tracking callbacks become events for at most one registered listener of each kind.
 */
package com.torrerio.realspace;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrerio.data.Geometry3D;

/**
 * SceneControl控件是三维视图的窗体，它是一个操作三维场景的窗体。
    对场景的管理包含在Scene中。
    SceneControl控件中提供了多种动作以供绘制和编辑。
 */
public class SceneControl extends SurfaceView {
	
/* package */	Context context;
/*package*/	Surface surface;

	  /**
	   * Static, so all SceneControl instances share it. Each call to initialize starts a new
	   * thread and replaces the value.
	   */
	  protected static RenderThread mRenderThread = null;

	final int mode = 0;
	/**
	 * Receives message 0 once native creation finishes on the render thread. The no-argument
	 * Handler binds to the Looper of the thread that constructs the control.
	 */
	private Handler initHandler= new Handler();

	/**
	 * Zero means the native control has not been created yet or has been released. It is set
	 * inside the render-thread task in surfaceCreated and zeroed in release.
	 */
	private long handle = 0;
	
	private GestureDetector gestureDetector = null;
	
	private OnTouchListener touchListener = null;
	
	/**
	 * Static fields set in initialize. The render-thread creation task reads assetManager.
	 */
	static SurfaceHolder surfaceHolder;
	static AssetManager assetManager;
	
	/**
	 * Set by startRendering and stopRendering. The frame task reposts itself only while this is
	 * true, and surfaceChanged starts rendering only when it is false.
	 */
	boolean rendering=false;
	
	int lastPointerCount;
	
	/**
	 * The latest two-finger positions, written by onTouchEvent. sendTwoFingerMove sends them on
	 * the next frame, so several moves between frames collapse into the last one.
	 */
	int firstTouchX;
	int firstTouchY;
	int secondTouchX;
	int secondTouchY;
	boolean pendingTwoFingerMove=false;
	/**
	 * Set and cleared by the render-thread tasks for pointer down and up. Two-finger moves are
	 * sent only while it is true.
	 */
	boolean twoFingerDown=false;
	/**
	 * Chooses whether the visibility setters apply now or store pending values. It becomes true
	 * after native creation and false again in release.
	 */
	boolean initialized=false;
	
	/**
	 * Each pending flag marks a stored value that the creation task in surfaceCreated applies and
	 * then resets.
	 */
	boolean pendingNavigationControlVisible=false;
	boolean navigationControlVisible=false;
	
	boolean pendingStatusBarVisible=false;
	boolean statusBarVisible=false;
	/**
	 * An empty string means there is nothing to restore. The saveWindow task fills it, and the
	 * next creation task passes it to jni_ResetWindow.
	 */
	String savedWindow="";
	

	
	/**
	 *  跟踪事件监听器。
	 */
	private Tracking3DListener trackingListener = null;
	
	/**
	 *  完成跟踪事件监听器。
	 */
	private Tracked3DListener trackedListener = null;
	
	/**
	 * Created lazily in getScene and dropped by releaseScene.
	 */
	private Scene scene;
	
	/**
	 * 通过代码创建 SceneControl 对象时调用此构造方法。
	 */
	public  SceneControl(Context context) {
		super(context);	
		initialize(context);		
	}
	
	/**
	 * 通过XML布局文件创建SceneControl 对象时调用此构造方法。
	 */ 
	public SceneControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
    private void initialize(Context cxt)
    {
    	context=cxt;   
    	int densityDpi= this.getResources().getDisplayMetrics().densityDpi;   

		// The density goes to native code before any native control is created.
		SceneControlNative.jni_SetDpi(densityDpi);
		assetManager = context.getAssets();	
		surfaceHolder = this.getHolder();
		surfaceHolder
				.addCallback(new SurfaceHolder.Callback() {
					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {
					
						// Called directly on the callback's thread, using the handle before
						// release zeroes it.
						stopRender();			
						// saveWindow posts its task before release zeroes handle. The task uses
						// the handle captured when it was posted.
						saveWindow();
						release();
						// Polls the clock for about 3000 ms, which holds the callback's thread
						// until then.
						long start = System.currentTimeMillis();					
						long now = System.currentTimeMillis();
						while ((now - start) <= 3000) {
							now = System.currentTimeMillis();
						}
					}

					@Override
					public void surfaceCreated(SurfaceHolder holder) {
						// Stored in a field so that the posted task reads it on the render thread.
						surface=holder.getSurface();								
								
						Runnable task = new Runnable() {
							public void run() {
								// Does nothing if a native control already exists. The window and
								// asset manager are handed over before jni_New creates the
								// control.
								if (handle == 0) {
									SceneControlNative.jni_SetWindow(surface);
									SceneControlNative.jni_SetAssetManager(assetManager);
									handle = SceneControlNative.jni_New(SceneControl.this);		
									
									// Restores state only if saveWindow stored some before an
									// earlier release.
									if(! savedWindow.equals("")){
										SceneControlNative.jni_ResetWindow(savedWindow);								
										
									}
									if(pendingNavigationControlVisible){
										boolean visible=navigationControlVisible;
										SceneControlNative.jni_SetNavigationControlVisible(handle,visible);
										pendingNavigationControlVisible=false;
									}
									if(pendingStatusBarVisible){
										boolean visible=statusBarVisible;
										SceneControlNative.jni_SetIsStatusBarVisible(handle,visible);
										pendingStatusBarVisible=false;
										
									}
									// initialized is set before the message is sent. Message 0 is
									// delivered on initHandler's thread, for example to the
									// listener given to sceneControlInitedComplete.
									initialized=true;
									
									initHandler.sendEmptyMessage(0);
									
								}
							}
						};
						// handler exists only after RenderThread.run has prepared its Looper.
						mRenderThread.handler.post(task);	
					}

					@Override
					public void surfaceChanged(SurfaceHolder holder, int format,
							final int width, final int height) {
						
						Runnable task = new Runnable() {
							public void run() {
								// width and height are final copies, captured for the later
								// render-thread call.
								SceneControlNative.jni_OnSize(width, height);								
								
							}
						};
						mRenderThread.handler.post(task);	
						
						// Starting only when rendering is off stops repeated size changes from
						// queueing more frame tasks.
						if (!rendering)
						{
							mRenderThread.startRendering();
						}
					}
				});
		
	
		// 新建一个绘图线程
		mRenderThread = new RenderThread();
		mRenderThread.start();
		
	}
	
 /*
  * 添加动画跟踪事件监听器。
  */
 public synchronized void addTrackingListener(Tracking3DListener listener){

    // Only the first listener is kept; later adds are ignored until the listener is removed.
    if(this.trackingListener == null){
     this.trackingListener = listener;
    }
 }

 /*
  * 移除动画跟踪事件监听器。
  */
 public synchronized void removeTrackingListener(Tracking3DListener listener){

    if(this.trackingListener != null){
     this.trackingListener = null;
    }
 }
   
	protected void fireTracking(Tracking3DEvent event){
		
		if ( trackingListener != null )
		{
			trackingListener.tracking(event);
		}
	}
	
	/**
	 * Called with the control from native code. A zero handle gives a null geometry. The event
	 * constructor receives distance after area, not in the order of this method's parameters.
	 */
	static void trackingCallBack( SceneControl control, double x, double y, double z,double distance,
			double subdistance, double subangle, double angle, double area,long handle){
		if ( control != null )
		{
			Geometry3D geometry=null;
			
			if (handle!=0){
				geometry =(Geometry3D)GeometryFactory.create(handle);
			}
			
			Tracking3DEvent event = new Tracking3DEvent(control, x, y, z, subdistance,subangle, angle, area, distance, geometry);
			control.fireTracking(event);
		}
	}
  

  /*
   * 添加动画运行结束事件监听器。
   * 
   * @param listener 动画运行结束事件监听器
   */
  public synchronized void addTrackedListener(Tracked3DListener listener ){

    if(this.trackedListener == null){
     this.trackedListener = listener;
    }
  }
  
  /*
   * 移除动画运行结束事件监听器。
   * 
   * @param listener 动画运行结束事件监听器
   */
  public synchronized void removeTrackedListener(Tracked3DListener listener){

    if(this.trackedListener != null){
     this.trackedListener = null;
    }
  }
  
  protected void fireTracked(Tracked3DEvent event ){

	    if( trackedListener != null) {
	     trackedListener.tracked(event);
	    }
	  }

   /**
    * Same pattern as trackingCallBack: a zero geometryHandle gives an event with null geometry.
    */
   static void trackedCallBack(SceneControl control, long geometryHandle, double subdistance, double angle, double area ){

    if(control != null ){
    	Geometry3D geometry=null;			
		if (geometryHandle!=0){
			geometry =(Geometry3D)GeometryFactory.create(geometryHandle);
		}	
     Tracked3DEvent e=new Tracked3DEvent(control, geometry, subdistance, angle, area);

     control.fireTracked(e);
    }
  }
	
	/**
	 * 设置触摸监听器以接受touch事件。
	 * @param listener 需要设置的触摸监听器。
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener)
	{
		// Kept in a field instead of being passed to super. dispatchTouch calls it on down (on the
		// UI thread) and on up (on the render thread).
		touchListener = listener;
	}
	
	/**
	 * 当有触碰事件发生时调用此函数。
	 * @param event 触碰事件对象。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The gesture detector sees every event before the native dispatch.
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(event);
 
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				// A multi-finger move only records the first two pointers here. The frame task
				// sends them later. The case then falls through to the default break.
				if(event.getPointerCount()>1){

					firstTouchX = (int) event.getX();
					firstTouchY = (int) event.getY();
					secondTouchX = (int) event.getX(1);
					secondTouchY = (int) event.getY(1);
		
					pendingTwoFingerMove=true;
					
									
				}	
			default:
				break;
		}
		dispatchTouch(event);
		// Returns true for every event, so the view consumes all touches.
		return true;
	}
	
	/**
	 * 作为一个内部函数使用。
	 * @return 获得 SceneControl 对象的句柄
	 */
	public long getHandle() {
		 return handle;
	 }
	
	/**
	 * 获取跟该场景控件关联的 Scene。
	 * @return 返回跟自身关联的 Scene 对象。
	 */
	public Scene getScene()
	{
		// Throws until the creation task has set the handle, and again after release.
		if(handle==0)
		{
			String message=BundleMessages.lookupMessage("getScene()",  "Handle_ObjectHasBeenDisposed", "ui_realspace_resources");
			throw new IllegalStateException(message);
		}
		
		// The same Scene object is returned until releaseScene sets the field back to null.
		if ( scene == null )
		{
			long sceneHandle= SceneControlNative.jni_GetScene(handle);
			scene=Scene.createInstance(sceneHandle, this);
		}
		
		return scene;
	}
	
	/**
	 * 获得当前执行的动作。
	 * @return 返回当前执行的动作。
	 */
	public Action3D getAction()
	{
		if(handle==0)
		{
			String message=BundleMessages.lookupMessage("getAction()",  "Handle_ObjectHasBeenDisposed", "ui_realspace_resources");
			throw new IllegalStateException(message);
		}
		
		int value = SceneControlNative.jni_GetAction(handle);
		// The native integer is converted to the Action3D value it maps to.
		return (Action3D) UgcEnums.parseUGCValue(Action3D.class, value);
	}
	/**
	 * 设置 SceneControl 所使用的动作。
	 * @param value 需要设置的动作。
	 */
	public void setAction(Action3D value)
	{
		if(handle==0)
		{
			String message=BundleMessages.lookupMessage("setAction(Action3D value)",  "Handle_ObjectHasBeenDisposed", "ui_realspace_resources");
			throw new IllegalStateException(message);
		}
		
	       int action = UgcEnums.getUGCValue(value);
	       
	       SceneControlNative.jni_SetAction(handle, action);
	}
	
	void releaseScene()
	{
		if ( scene != null )
		{
			// The scene is marked disposed and the cache is emptied, so the next getScene creates
			// a new wrapper.
			scene.clearHandle();
			scene = null;
		}
	}
	
	private void saveWindow(){
		
		if(handle!=0){
			
		   // The handle is captured now. The task writes savedWindow on the render thread before
		   // the deletion task that release posts after it.
		   final long windowHandle = handle;
		   Runnable task = new Runnable() {
		    public void run() {
		     savedWindow=SceneControlNative.jni_SaveWindow(windowHandle);
		    }
		   };
		   mRenderThread.handler.post(task); 
		}
	}
	
	void release()
	{	
			
		releaseScene();
		// Rendering stops and deletion is queued on the render thread. handle is zeroed
		// immediately, so later getters throw even before deletion has run; visibility set until the
		// next surface is created is stored for it, as before initialization.
		if (handle != 0) {
			mRenderThread.stopRendering();
			final long deleteHandle = handle;
			Runnable task = new Runnable() {
				public void run() {
					// Uses the handle captured before the line below sets it to 0.
					SceneControlNative.jni_Delete(deleteHandle);
				}
			};
			mRenderThread.handler.post(task);
			handle = 0;
			initialized = false;
		}
	
	}
	
	/**
	 * 设置 GestureDetector,通过其响应用户手势。
	 * @param gestureDetector
	 */
	public void setGestureDetector(GestureDetector gestureDetector)
	{
		this.gestureDetector = gestureDetector;
	}
	

	
	private void dispatchTouch(MotionEvent event)
	{		
		int pointerCount = event.getPointerCount();

		final MotionEvent finEvent = event;
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
	
				// The listener runs synchronously on the UI thread with the original event, before
				// the native task is posted.
				if (pointerCount > 0) {
					final int x = (int) event.getX();
					final int y = (int) event.getY();
					Runnable task = new Runnable() {
						public void run() 
						{
							SceneControlNative.jni_OnOneFingerTouchDown(x, y);
						}
					};
					
					if (touchListener != null)
					{
						touchListener.onTouch(this, finEvent);
					}
					
					mRenderThread.handler.post(task);
					
				}
			break;
		case MotionEvent.ACTION_UP:
			
				if (pointerCount > 0) {
					final int x = (int) event.getX();
					final int y = (int) event.getY();
					// A copy is needed because the framework can reuse the original event after
					// onTouchEvent returns. The task recycles the copy after the listener has run
					// on the render thread.
					final MotionEvent upEvent = MotionEvent.obtain(event);
					Runnable task = new Runnable() {
						public void run() {
							SceneControlNative.jni_OnOneFingerTouchUp(x, y);
							if (touchListener != null)
								touchListener.onTouch(SceneControl.this, upEvent);
							upEvent.recycle();
						}
					};
					mRenderThread.handler.post(task);
				}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
				if (pointerCount > 1) {
					// Pointer 0 is read without an index and pointer 1 with index 1, so only the
					// first two pointers count.
					final int x1 = (int) event.getX();
					final int y1 = (int) event.getY();
					final int x2 = (int) event.getX(1);
					final int y2 = (int) event.getY(1);

					Runnable task = new Runnable() {
						public void run() {
							SceneControlNative.jni_OnTwoFingerTouchDown(x1,
									y1, x2, y2);
							// Set only after the native down call runs, so two-finger moves
							// recorded earlier wait until then.
							twoFingerDown=true;
						}
					};
					mRenderThread.handler.post(task);
				}
			break;
		case MotionEvent.ACTION_POINTER_UP:
				if (pointerCount > 1) {
					final int x1 = (int) event.getX();
					final int y1 = (int) event.getY();
					final int x2 = (int) event.getX(1);
					final int y2 = (int) event.getY(1);

					Runnable task = new Runnable() {
						public void run() {
							SceneControlNative.jni_OnTwoFingerTouchUp(x1, y1,
									x2, y2);
							twoFingerDown=false;
						}
					};
					mRenderThread.handler.post(task);
				}
			break;

		case MotionEvent.ACTION_MOVE:
				// Single-finger moves are posted right away. Moves with more than one finger are
				// sent through sendTwoFingerMove.
				if (pointerCount == 1) {
					final int x = (int) event.getX();
					final int y = (int) event.getY();

					Runnable task = new Runnable() {
						public void run() {
							SceneControlNative.jni_OnOneFingerTouchMove(x, y);
						}
					};
					mRenderThread.handler.post(task);
			}
			// Records the pointer count on every move.
			lastPointerCount = pointerCount;
			break;
		}
	}
	
	/**
	 * Runs on the render thread from the frame task and sends at most one two-finger move per
	 * frame. The flag is cleared only once the move has been sent.
	 */
	private  void sendTwoFingerMove(){
		if(pendingTwoFingerMove && twoFingerDown){

			SceneControlNative.jni_OnTwoFingerTouchMove(firstTouchX, firstTouchY, secondTouchX, secondTouchY);
			pendingTwoFingerMove=false;
		}
	}
	
	/**
	 * 设置是否显示窗口状态栏。
	 * @param visible
	 */
	public void setStatusBarVisible(final boolean visible)
	{
		// Before initialization, the value is stored and the creation task applies it. Otherwise
		// the call is posted to the render thread, and the handle is read when the task runs.
		if(!initialized){
			pendingStatusBarVisible=true;
			statusBarVisible=visible;
		}
		else{
			if(handle==0)
			{
				String message=BundleMessages.lookupMessage("setStatusBarVisible(boolean value)",  "Handle_ObjectHasBeenDisposed", "ui_realspace_resources");
				throw new IllegalStateException(message);
			}
				
			Runnable task = new Runnable() {
				public void run() {
					SceneControlNative.jni_SetIsStatusBarVisible(handle,visible);
				}
			};
			
			mRenderThread.handler.post(task);
		}
			
	}
	
	/**
	 * 获取一个值，该值指示是否显示窗口状态栏。
	 * @return 返回的是一个值，该值指示是否显示窗口状态栏。
	 */
	public  boolean isStatusBarVisible()
	{
		if(handle==0)
		{
			String message=BundleMessages.lookupMessage("isStatusBarVisible()",  "Handle_ObjectHasBeenDisposed", "ui_realspace_resources");
			throw new IllegalStateException(message);
		}
		return SceneControlNative.jni_GetIsStatusBarVisible(handle);
	}
	
	private void stopRender(){
		
		// Called directly, not posted, with whatever the handle holds at that moment.
		SceneControlNative.jni_StopRender(handle);
	}
	
	
    /*
     * 设置是否显示三维导航控件
     * 
     * @param visible 是否显示三维导航控件
     */
	public void setNavigationControlVisible(final boolean visible){
		
		
		// Stored as pending before initialization. After initialization, the native call runs
		// directly on the caller's thread rather than being posted.
		if(!initialized){
			pendingNavigationControlVisible=true;
			this.navigationControlVisible=visible;
		}
		else
		{
			if (handle == 0) {
				String message = BundleText.lookupMessage(
						"SetNavigationControlVisible(boolean value)",
						"Handle_ObjectHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
			SceneControlNative.jni_SetNavigationControlVisible(handle,visible);
		}
	}

	/**
	 * 返回一个值，该值指示是否显示三维导航控件
	 * @return 是否显示三维导航控件
	 */
	public boolean isNavigationControlVisible(){

		if (handle == 0) {
			String message = BundleText.lookupMessage(
					"SetNorthArrowVisible()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		return SceneControlNative.jni_IsNavigationControlVisible(handle);
	}
	/**	
	 *@deprecated 方法已过时，替换为：<br/>
	 *<code>public void sceneControlInitedComplete(SceneControlInitedCallBackListenner l)</code><br/>
	 *来获取控件刷新状态
	 */
	@Deprecated
	public void setSceneControlInitedHandler( Handler h){
		
		// A handler set after the creation task has sent message 0 does not receive it.
		initHandler= h;
	}
	
	public void sceneControlInitedComplete(final SceneControlInitedCallBackListenner l){
		
		// Replaces initHandler with a handler on the calling thread's Looper. On message 0 it
		// calls onSuccess with a fixed string.
		initHandler= new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				
				switch (msg.what) {
					case 0:
						l.onSuccess("控件初始化成功");
					break;
	
				default:
					break;
				}
			}
		};
}
	/**
	 * Callback for sceneControlInitedComplete. onSuccess runs on the thread that registered it.
	 */
	public interface SceneControlInitedCallBackListenner{
		
		public  void onSuccess(String result);
	}

	/**
	 * 投递到渲染线程执行，方便外部调用
	 */
	public void postRunnable(Runnable r){
		
		 // The runnable runs on the render thread, in queue order with frame and touch tasks.
		 if(mRenderThread!=null){
			 mRenderThread.handler.post(r);
		 }
	}
	
	
	
	/**
	 * Thread that prepares a Looper and handles posted tasks until its Looper quits. handler stays
	 * null until run has created it.
	 */
	class RenderThread extends Thread {

	    public Handler handler = null; // 渲染线程的handler

	    public void run() {
	     Looper.prepare();
	     handler = new Handler();
	     Looper.loop();
	    }

	    /**
	     * Draws one frame, sends any pending two-finger move, then reposts itself after 20 ms
	     * while rendering, which gives at most 1000/20 = 50 frames a second.
	     */
	    private Runnable frameTask = new Runnable() {
	     
	     @Override
	     public void run() {
	      SceneControlNative.jni_RenderFrame();	  
	      
	      sendTwoFingerMove();
	  
	      if (rendering) {
	       handler.postDelayed(this, 20); // 20毫秒后，再次调用的本身Runnable来渲染
	      }
	     }
	    };
	    
	    public void startRendering() {
	     // The first frame is queued 2000 ms ahead. Later frames follow at the 20 ms interval.
	     handler.postDelayed(frameTask, 2000); // 2秒后，第一次调用的本身Runnable来渲染
	     rendering = true;
	    }

	    public void stopRendering() {
	     // Removes a queued frame. With rendering false, a frame that is already running does not
	     // post another.
	     handler.removeCallbacks(frameTask); // 移除调用本身的Runnable

	     rendering = false;
	    }

	    // Holds frames back while a posted task runs; frames go on after it when rendering.
	    public void pauseRendering() {
	     handler.removeCallbacks(frameTask);
	    }

	    public void resumeRendering() {
	     // Acts only while rendering is on. Removing the task before posting it keeps a single
	     // frame task in the queue.
	     if (rendering) {
	      handler.removeCallbacks(frameTask);
	      handler.post(frameTask);
	     }
	    }
	   }


}
