/*
 * Drives a camera fly-through in a scene over a set of routes, wrapping a native fly manager
 * handle. Construction creates a native object or wraps a given handle, then builds the Routes
 * view and hands this instance to the native side for event handling. Status changes arrive
 * through the static callback, are turned into FlyStatus values and are sent to registered
 * listeners. Between play and pause, stop or dispose, a Timer polls the native side for newly
 * reached stops every 50 ms. Every public member except the listener methods first checks that the
 * handle is not zero.
 */
package com.torrerio.realspace;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 漫游管理类。
 * 
 */
public class FlyManager extends NativeObject {

	/**
	 * Created in initializeComponents; its handle is cleared along with this object's in
	 * clearHandle.
	 */
	private Routes routes;
	/**
	 * Only the Java reference; it is null until setScene succeeds.
	 */
	private Scene scene;
	/**
	 * Null until the first play; pause, stop and dispose cancel it but leave the reference in
	 * place.
	 */
	private Timer timer;
	/**
	 * Created lazily by the first addStatusChangedListener, so it may be null during dispatch.
	 */
	transient Vector<StatusChangedListener> statusListeners;

	// Callback function
	static void flyStatusChangedCallBack(FlyManager flyManager, int oldStatus, int newStatus) {
		if (flyManager.getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("fly()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		StatusChangedEvent eventArg = new StatusChangedEvent(flyManager, (FlyStatus) com.torrerio.data.Enum
				.parse(FlyStatus.class, oldStatus), (FlyStatus) com.torrerio.data.Enum.parse(FlyStatus.class, newStatus));
		flyManager.fireStatusChanged(eventArg);
	}

	/**
	 * 新建一个漫游管理类的对象
	 */
	public FlyManager() {
		// Passes true here, while the constructor that wraps an existing handle passes false.
		setHandle(FlyManagerNative.jni_New(), true);
		// Must follow setHandle, because it reads getHandle() to register with the native side.
		initializeComponents();
	}

	protected FlyManager(long handle) {
		setHandle(handle, false);
		initializeComponents();
	}

	/**
	 * 释放所占用的资源。
	 */
	@Override
	public void dispose() {
		// The timer is cancelled before the disposability check, so even an instance that then
		// throws stops polling.
		if (timer != null) {
			timer.cancel();
		}
		if (!getIsDisposable()) {
			String strMsg = BundleText.lookupMessage("dispose()", "Handle_UndisposableObject", "realspace_resources");
			throw new UnsupportedOperationException(strMsg);
		}
		// A second dispose finds a zero handle and does nothing more.
		if (getHandle() != 0) {
			FlyManagerNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	private void initializeComponents() {
		this.routes = new Routes(this);
		// Hands this Java instance to the native side, the same object the status callback later
		// receives.
		FlyManagerNative.jni_NewSelfEventHandle(getHandle(), this);
	}

	/**
	 * 获取漫游管理对象的漫游路线集合。
	 * 
	 * @return 漫游路线集合 Routes 对象
	 */
	public Routes getRoutes() {
		return this.routes;
	}

	/**
	 * 获取漫游器所在的场景对象。
	 * 
	 * @return 漫游器所在的场景 Scene 对象
	 */
	public Scene getScene() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getScene()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return scene;
	}

	/**
	 * 设置漫游器所在的场景对象。
	 * 
	 * @param value
	 *            漫游器所在的场景对象
	 */
	public void setScene(Scene value) {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("setScene(Scene scene)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// The scene's own handle must be non-zero; a disposed scene is rejected before anything is
		// stored.
		if (NativeHandleObject.getHandle(value) == 0) {
			String strMsg = BundleText.lookupMessage("the param has no handle!", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// The Java reference is stored before the native scene is set, so getScene returns it even
		// if the native call fails.
		scene = value;
		FlyManagerNative.jni_SetScene(getHandle(), NativeHandleObject.getHandle(value));
	}

	/**
	 * Runs on the Timer's background thread, not on the thread that called play.
	 */
	private void onTimerTick() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("fly()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// The stop index this returns is not read here.
		FlyManagerNative.jni_GetNewArrivedStopIndex(getHandle());
	}

	/**
	 * 开始浏览
	 */
	public void play() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("play()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		FlyManagerNative.jni_Play(getHandle());
		// A new Timer is created on every play; a timer left over from an earlier play without
		// stop or pause is cancelled first.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		// Delay 0 and period 50 make the first tick run at once and then about 20 times a second.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				FlyManager.this.onTimerTick();
			}
		}, 0, 50);
	}

	/**
	 * 停止浏览
	 */
	public void stop() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("stop()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		FlyManagerNative.jni_Stop(getHandle());
		if (this.timer != null) {
			this.timer.cancel();
		}
		// Unlike pause, stop also empties the routes, so a later play starts with whatever routes
		// are added afterwards.
		this.routes.clear();
	}

	/**
	 * 暂停浏览
	 */
	public void pause() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("pause()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// Routes are kept, so the flight can be resumed with play.
		FlyManagerNative.jni_Pause(getHandle());
		if (this.timer != null) {
			this.timer.cancel();
		}
	}

	/**
	 * 返回漫游的时长。
	 * 
	 * @return double
	 */
	public double getDuration() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getDuration()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return FlyManagerNative.jni_GetDuration(getHandle());
	}

	/**
	 * 获取当前帧的相机完成路线的百分比。
	 * 
	 * @return double
	 */
	public double getProgress() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getProgress()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return FlyManagerNative.jni_GetProgress(getHandle());
	}

	/**
	 * 获取当前经过的停靠站下标。
	 * 
	 * @return int
	 */
	public int getCurrentStopIndex() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getCurrentStopIndex()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		return FlyManagerNative.jni_GetCurrentStopIndex(getHandle());
	}

	/**
	 * 获取 FlyManager 对象当前的漫游状态。
	 * 
	 * @return 当前的飞行状态
	 */
	public FlyStatus getStatus() {
		if (getHandle() == 0) {
			String strMsg = BundleText.lookupMessage("getFlyStatus()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(strMsg);
		}
		// The native status int is mapped to a FlyStatus through the shared enum parser.
		return (FlyStatus) com.torrerio.data.Enum.parse(FlyStatus.class, FlyManagerNative.jni_GetFlyStatus(getHandle()));
	}

	@Override
	protected void clearHandle() {
		// Clears the Routes handle too, so that view no longer uses the native object after
		// disposal.
		super.setHandle(0);
		this.routes.clearHandle();
	}

	/**
	 * 添加 StatusChanged 事件监听器
	 */
	public synchronized void addStatusChangedListener(StatusChangedListener listener) {
		if (this.statusListeners == null) {
			this.statusListeners = new Vector<StatusChangedListener>();
		}
		// Vector.contains compares with equals, so a listener equal to one already registered is
		// not added twice.
		if (!this.statusListeners.contains(listener)) {
			this.statusListeners.add(listener);
		}
	}

	/**
	 * 移除 StatusChanged 事件监听器。
	 */
	public synchronized void removeStatusChangedListener(StatusChangedListener listener) {
		// Removing a listener that was never added, or removing before any add, does nothing.
		if (this.statusListeners != null && this.statusListeners.contains(listener)) {
			this.statusListeners.remove(listener);
		}
	}

	/**
	 * Dispatches over a copy of the listeners, so listeners added or removed during dispatch do not
	 * affect the count or indexes.
	 */
	protected void fireStatusChanged(StatusChangedEvent eventArg) {
		if (this.statusListeners != null) {
			Vector<StatusChangedListener> listeners = new Vector<StatusChangedListener>(this.statusListeners);
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				// Listeners run on whatever thread invoked the status callback.
				StatusChangedListener listener = listeners.elementAt(i);
				listener.statusChanged(eventArg);
			}
		}
	}

}
