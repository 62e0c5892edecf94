/*
 * Wraps a native 3D scene handle for Android. Most methods check that the handle is live, convert
 * angles between degrees and the radians the native side uses, and forward the call to
 * SceneNative. A scene either belongs to a SceneControl, in which case it is not disposable and is
 * registered for native events, or it is built on its own with an optional workspace. Resets, XML
 * loading, some opens, mode-based pixel picking, and the skirt and viewport settings are posted to
 * the control's render thread. The calling thread then often polls a volatile flag until the task
 * sets it. Layer, terrain-layer and tracking-layer wrappers are created lazily and dropped when
 * new scene content is loaded, so they are fetched again.
 */
package com.torrerio.realspace;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Geometry;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point3D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.io.File;
import java.util.Date;

/**
 * The native scene handle is kept by the base class. A zero handle marks a disposed or cleared
 * scene, and nearly every method then throws IllegalStateException before reaching native code.
 */
public class Scene extends InternalHandleDisposable {
	/**
	 * The owning control, or null for a scene built from a workspace. clearHandle sets it to null.
	 * Its handle is needed for pixel conversion, zoom and pitch, and its render thread runs the
	 * posted tasks.
	 */
	SceneControl sceneControl;

	private Layer3Ds layers;
	private TerrainLayers terrainLayers;
	private TrackingLayer3D trackingLayer;
	private Workspace workspace;
	private FlyManager flyManager;
	private String url;
	private GlobalImage globalImage;
	/**
	 * A caller sets this false before calling sceneReset, and the render-thread task sets it true
	 * once the native reset has run. It starts true because no reset is pending. close also sets
	 * it true.
	 */
	private volatile boolean sceneResetDone = true;
	/**
	 * Completion flag for the mode-based pixelToGlobe task. It is reset to false after each result
	 * is read, so the next call waits again.
	 */
	private volatile boolean worldPixelDone = false;
	/**
	 * Result and completion flags for openPrivateSceneWithUrl. privateSceneOpened is set on every
	 * login outcome, including an exception, so the caller's wait loop ends.
	 */
	private volatile boolean open3Result = false;
	private volatile boolean privateSceneOpened = false;
	/**
	 * Result of the render-thread task in open(server, scene, option).
	 */
	private volatile boolean open2Result = false;
	/**
	 * Result of the render-thread fromXml task in open(name).
	 */
	private volatile boolean openResult = false;
	/**
	 * Completion flag shared by open(name) and open(server, scene, option). It is cleared after
	 * each wait so the next call blocks until its own task finishes.
	 */
	private volatile boolean asyncDone = false;

	/**
	 * Wraps a handle that the control owns. Passing false marks it not disposable, so dispose
	 * throws. The constructor then registers this scene with the control's native event handler
	 * and sets the draw mode.
	 */
	Scene(long handle, SceneControl sceneControl) {
		setHandle(handle, false);
		this.sceneControl = sceneControl;
		SceneNative.jni_NewSelfEventHandle(this.sceneControl.getHandle(), Scene.this);

		SceneNative.jni_SetDrawMode(getHandle());
	}

	/**
	 * Creates a fresh native scene that this object owns and may dispose. A non-null workspace
	 * must still have a live handle. It is then attached through setWorkspace, which posts a reset
	 * to the render thread and waits for it.
	 */
	Scene(Workspace workspace) {
		long retHandle = SceneNative.jni_New("");
		setHandle(retHandle, true);

		if (workspace != null) {
			long nativeHandle = InternalHandle.getHandle(workspace);
			if (nativeHandle == 0) {
				String strText = BundleText.lookupMessage("workspace", "GlobalArgument_ObjectHasBeenDisposed",
						"realspace_resources");
				throw new IllegalArgumentException(strText);
			}
			setWorkspace(workspace);
		}
	}

	/*
	 * 构造函数。
	 */
	public Scene() {
		// Passing null skips setWorkspace, so this constructor neither touches nor waits on the
		// render thread.
		this(null);
	}

	/*
	 * 获取相机。
	 */
	public Camera getCamera() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getCamera()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The native call fills six values: longitude and latitude in radians, the camera
		// distance, an altitude-mode code, and heading and tilt in radians.
		double[] arr = new double[6];
		long result = SceneNative.jni_GetCamera(getHandle(), arr);

		// Radians become degrees by multiplying by 180/π; for example, arr[0] = π/2 gives 90. The
		// stored distance is turned back into an altitude using the tilt in degrees, which
		// reverses setCamera. A zero native result yields null instead of a camera.
		return result != 0 ? new Camera(arr[0] * 57.29577951308232, arr[1] * 57.29577951308232,
				Camera.computeAltitude(arr[2], arr[5] * 57.29577951308232),
				(AltitudeMode) UgcEnums.parseUGCValue(AltitudeMode.class, (int) arr[3]), arr[4] * 57.29577951308232,
				arr[5] * 57.29577951308232) : null;
	}

	public void setCamera(Camera camera) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setCamera(camera)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (camera == null) {
			String message = BundleText.lookupMessage("camera", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}

		// Degrees become radians by multiplying by π/180, so 90 gives about 1.5708. Altitude and
		// tilt are combined into a distance by Camera.computeDistance. The camera's altitude mode
		// is not sent, unlike in setFirstPersonCamera.
		SceneNative.jni_SetCameraValue(getHandle(), camera.getLongitude() * 0.017453292519943295,
				camera.getLatitude() * 0.017453292519943295,
				Camera.computeDistance(camera.getAltitude(), camera.getTilt()),
				camera.getHeading() * 0.017453292519943295, camera.getTilt() * 0.017453292519943295);
	}

	/*
	 * 获取地形图层集合。
	 */
	public TerrainLayers getTerrainLayers() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("GetTerrainLayers()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Created on first use and cached. If native code returns 0, the field stays null and the
		// next call tries again.
		if (terrainLayers == null) {
			long retHandle = SceneNative.jni_getTerrainLayers(getHandle());
			if (retHandle != 0) {
				terrainLayers = TerrainLayers.createInstance(this, retHandle);
			}
		}
		return terrainLayers;
	}

	/*
	 * 获取跟踪图层。
	 */
	public TrackingLayer3D getTrackingLayer() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getTrackingLayer()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Same lazy caching as the terrain layers. fromXml and clearHandle paths drop this wrapper
		// via clearSubLayers.
		if (trackingLayer == null) {
			long retHandle = SceneNative.jni_GetTrackingLayer(getHandle());
			if (retHandle != 0) {
				trackingLayer = TrackingLayer3D.createInstance(retHandle, this);
			}
		}

		return trackingLayer;
	}

	/**
	 * 获取关联工作空间。
	 */
	public Workspace getWorkspace() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getWorkspace()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		return workspace;
	}

	/**
	 * 设置关联工作空间。
	 */

	public void setWorkspace(Workspace workspace) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setWorkspace(Workspace workspace)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// Runs only when the workspace actually changes, so passing the current workspace again
		// does nothing. With no current workspace it also runs for null, which just resets the
		// scene.
		if (getWorkspace() == null || !getWorkspace().equals(workspace)) {

			String strOldXml = "";
			// The old workspace must still be live because toXml needs it. Its scene content is
			// saved as XML before the reset below wipes the native scene.
			if (this.workspace != null) {
				if (InternalHandle.getHandle(this.workspace) == 0) {
					String strText = BundleText.lookupMessage("setWorkspace()", "Map_DontDisposeOldWorkspace",
							"realspace_resources");
					throw new IllegalStateException(strText);
				}
				strOldXml = toXml(); // 保存原始场景xml
			}

			// 重置场景并等待渲染线程完成
			sceneResetDone = false;
			sceneReset();
			// Polls every 500 ms with no time limit. The render thread must be running, or the
			// caller stays blocked here.
			while (!sceneResetDone) {
				SystemClock.sleep(500);
			}
			sceneResetDone = false;
			if (workspace == null) {
				this.workspace = null;
			} else {
				long nativeHandle = InternalHandle.getHandle(workspace);
				if (nativeHandle == 0) {
					String strText = BundleText.lookupMessage("workspace", "Handle_ObjectHasBeenDisposed",
							"realspace_resources");
					throw new IllegalArgumentException(strText);
				}

				// The native scene is attached first, and the Java field is updated only after the
				// handle check has passed.
				SceneNative.jni_SetWorkspace(getHandle(), nativeHandle);
				this.workspace = workspace;
			}

			// 如果原始场景有效，重新加载原场景内容
			if (this.workspace != null && !(strOldXml.trim().equals(""))) {
				this.fromXml(strOldXml);
			}
		}
	}

	/*
	 * 获取图层(Layer)。
	 */
	public Layer3Ds getLayers() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getLayers()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Created on first use and cached. The open methods and fromXml set it back to null so
		// that the next call fetches the new native collection.
		if (layers == null) {
			long retHandle = SceneNative.jni_GetLayers(getHandle());
			if (retHandle != 0) {
				layers = Layer3Ds.createInstance(retHandle, this);
			}
		}

		return layers;
	}

	/*
	 * 飞向目标点。
	 * 
	 * @param point 目标点。
	 */
	public void flyToPoint(Point3D point) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"flyTo(Object targetObject, FlyingMode flyingMode, boolean isDirect)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// The point's coordinates go to native code as given, with no degree-to-radian conversion,
		// unlike the camera methods. point must not be null.
		SceneNative.jni_FlyToPoint(getHandle(), point.getX(), point.getY(), point.getZ());
	}

	/*
	 * 飞向目标点。
	 * 
	 * @param point 目标点。
	 * 
	 * @param milliseconds 飞行时间(毫秒)。
	 */
	public void flyToPoint(Point3D point, int milliseconds) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("flyToPoint(Point3D point,int milliseconds)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Same as flyToPoint(point), with the flight duration in milliseconds passed through.
		SceneNative.jni_FlyToPointTime(getHandle(), point.getX(), point.getY(), point.getZ(), milliseconds);
	}

	/*
	 * 以直接或者洒出式动画飞向目标点。
	 * 
	 * @param camera 目标点。
	 */
	public void flyToCamera(Camera camera, int altitudeMode, boolean isDirect) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("flyToCamera(Camera camera,int altitudeMode,boolean isDirect)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// altitudeMode is sent as the given integer code, and the camera's own altitude mode is
		// not read. isDirect selects the animation style, and the angles are converted to radians
		// as in setCamera.
		SceneNative.jni_FlyToCameraDirect(getHandle(), camera.getLongitude() * 0.017453292519943295,
				camera.getLatitude() * 0.017453292519943295,
				Camera.computeDistance(camera.getAltitude(), camera.getTilt()), altitudeMode,
				camera.getHeading() * 0.017453292519943295, camera.getTilt() * 0.017453292519943295, isDirect);
	}

	/*
	 * 以洒出式动画飞向目标点。
	 * 
	 * @param camera 目标点。
	 * 
	 * @param milliseconds 洒出时间(毫秒)。
	 */
	public void flyToCamera(Camera camera, int altitudeMode, int milliseconds) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("flyToCamera(Camera camera,int altitudeMode,int milliseconds)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Same conversion as the isDirect overload, but with a duration in milliseconds in place
		// of the direct flag.
		SceneNative.jni_FlyToBymillisecondsCameraDirect(getHandle(), camera.getLongitude() * 0.017453292519943295,
				camera.getLatitude() * 0.017453292519943295,
				Camera.computeDistance(camera.getAltitude(), camera.getTilt()), altitudeMode,
				camera.getHeading() * 0.017453292519943295, camera.getTilt() * 0.017453292519943295, milliseconds);
	}

	@Override
	public void dispose() {
		// Only scenes created through the workspace constructors are disposable. Scenes that wrap
		// a control's handle throw here.
		if (!getIsDisposable()) {
			String message = BundleText.lookupMessage("dispose()", "Handle_UndisposableObject", "realspace_resources");
			throw new UnsupportedOperationException(message);
		}

		if (getHandle() != 0) {
			// The native scene is deleted once. clearHandle zeroes the handle, so a second dispose
			// skips the delete. clearHandle also stops any fly manager.
			SceneNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/*
	 * 显示全图。
	 */
	public void viewEntire() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("viewEntire()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		SceneNative.jni_ViewEntire(getHandle());
	}

	/*
	 * 刷新数据。
	 */
	public void refresh() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("refresh()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		SceneNative.jni_Refresh(getHandle());
	}

	/*
	 * 获得当前场景内容描述XML字符串。
	 * 
	 * @return 当前场景的XML格式字符串。
	 */
	String toXml() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("toXML()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// A live workspace is required. setWorkspace calls this only after checking that the old
		// workspace's handle is non-zero.
		if (!hasWorkspace()) {
			String message = BundleText.lookupMessage("toXML()", "Map_WorkspaceIsEmpty", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// 取当前目录
		String strDirPath = "";
		// The directory of the workspace's server file is passed along with the XML. For example,
		// a server path of /data/ws/demo.x gives /data/ws. The value stays empty when no such file
		// exists, and File.getParent yields null for a bare file name.
		if (getWorkspace() != null) {
			String strServer = getWorkspace().getConnectionInfo().getServer();
			File serverFile = new File(strServer);
			if (serverFile.exists()) {
				strDirPath = serverFile.getParent();
			}
		}

		return SceneNative.jni_ToXML(getHandle(), strDirPath);
	}

	/*
	 * 利用XML字符串构造场景。
	 * 
	 * @param xml 场景内容描述的XML字符串。
	 * 
	 * @return 是否成功构造成功。
	 */
	boolean fromXml(String xml) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("fromXML(String xml)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// Loading needs a live workspace. Callers are open(name) and setWorkspace, and both have
		// attached one.
		if (workspace == null || InternalHandle.getHandle(workspace) == 0) {
			String message = BundleText.lookupMessage("fromXML(String xml)", "Map_WorkspaceIsEmpty",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		boolean result = false;
		// Null or blank XML returns false without any native call and leaves the cached wrappers
		// alone.
		if (xml != null && xml.trim().length() != 0) {
			String strDirPath = "";
			if (getWorkspace() != null) {
				String strServer = getWorkspace().getConnectionInfo().getServer();
				File serverFile = new File(strServer);
				if (serverFile.exists()) {
					strDirPath = serverFile.getParent();
				}
			}

			// 取workspace句柄
			long hworkspace = 0;
			if (getWorkspace() != null) {
				hworkspace = InternalHandle.getHandle(getWorkspace());
			}

			// hworkspace is the live handle checked above, because getWorkspace returns the same
			// field.
			result = SceneNative.jni_FromXML(getHandle(), xml, strDirPath, hworkspace);

			if (result) {
				// On success every cached wrapper, including the tracking layer, belongs to the
				// old content and is dropped. The layers and terrain layers are then rebuilt at
				// once from the new native scene.
				this.clearSubLayers();

				// 初始化layers和terrainLayers。
				this.getLayers();
				this.getTerrainLayers();
			}
		}
		return result;
	}

	/*
	 * 打开场景名。
	 * 
	 * @param name 场景名称。
	 * 
	 * @return 是否打开成功。
	 */
	public boolean open(String name) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("open()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (workspace == null) {
			String message = BundleText.lookupMessage("workspace", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (InternalHandle.getHandle(workspace) == 0) {
			String message = BundleText.lookupMessage("workspace", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (name == null || name.trim().length() == 0) {
			String message = BundleText.lookupMessage("name", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// The name must be listed among the workspace's scenes. The XML stored for that entry is
		// what gets loaded.
		int index = workspace.getScenes().indexOf(name);
		if (index == -1) {
			String message = BundleText.lookupMessage("name", "Scene_SpecifiedNameNotExists", "realspace_resources");
			throw new IllegalStateException(message);
		}

		final String xml = workspace.getScenes().getSceneXML(index);
		// fromXml is posted to the render thread between pause and resume. The caller then polls
		// asyncDone every 30 ms, so open blocks until the load finishes.
		sceneControl.mRenderThread.pauseRendering();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				openResult = fromXml(xml);
				asyncDone = true;
			}
		};
		sceneControl.mRenderThread.handler.post(task);
		sceneControl.mRenderThread.resumeRendering();

		while (!asyncDone) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the loop keeps waiting for the task.
				e.printStackTrace();
			}
		}
		if (openResult == true) {
			// An empty url marks a scene loaded from the workspace rather than from a server, and
			// getUrl reports it that way.
			this.url = "";
		}
		// Cleared so that the next asynchronous open waits for its own task.
		asyncDone = false;
		return openResult;

	}

	/*
	 * 通过场景服务地址和场景名称打开场景。
	 * 
	 * @param strServerUrl 服务器地址。
	 * 
	 * @param strSceneName 场景名称。
	 * 
	 * @return 是否打开成功。
	 */
	public boolean open(final String serverUrl, final String sceneName) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("open()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (serverUrl == null || serverUrl.trim().length() == 0) {
			String message = BundleText.lookupMessage("strServerUrl", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (sceneName == null || sceneName.trim().length() == 0) {
			String message = BundleText.lookupMessage("strSceneName", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// 打开前重置场景数据
		sceneResetDone = false;
		this.sceneReset();
		// Waits for the posted reset, polling every 30 ms.
		while (!sceneResetDone) {
			SystemClock.sleep(30);
		}

		// jni_Open runs on the calling thread while rendering is paused, unlike open(name), which
		// posts its load.
		sceneControl.mRenderThread.pauseRendering();
		boolean result = SceneNative.jni_Open(getHandle(), serverUrl, sceneName);
		sceneControl.mRenderThread.resumeRendering();
		if (result) {
			this.url = serverUrl;
		}

		// The layer and terrain wrappers are dropped whether or not the open succeeded, so the
		// next getLayers or getTerrainLayers fetches fresh handles.
		if (this.layers != null) {
			this.layers.clearHandle();
			this.layers = null;
		}

		if (this.terrainLayers != null) {
			this.terrainLayers.clearHandle();
			this.terrainLayers = null;
		}
		return result;
	}

	/**
	 * Same argument checks as open(server, name), but with no reset beforehand. jni_Open2 runs on
	 * the render thread with the extra option string while the caller polls asyncDone.
	 */
	public boolean open(final String serverUrl, final String sceneName, final String option) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("open()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (serverUrl == null || serverUrl.trim().length() == 0) {
			String message = BundleText.lookupMessage("strServerUrl", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (sceneName == null || sceneName.trim().length() == 0) {
			String message = BundleText.lookupMessage("strSceneName", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}
		sceneControl.mRenderThread.pauseRendering();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				open2Result = SceneNative.jni_Open2(getHandle(), serverUrl, sceneName, option);
				asyncDone = true;
			}
		};
		sceneControl.mRenderThread.handler.post(task);
		sceneControl.mRenderThread.resumeRendering();

		while (!asyncDone) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (open2Result == true) {
			this.url = serverUrl;
		}
		if (this.layers != null) {
			this.layers.clearHandle();
			this.layers = null;
		}

		if (this.terrainLayers != null) {
			this.terrainLayers.clearHandle();
			this.terrainLayers = null;
		}
		asyncDone = false;
		return this.open2Result;

	}

	/**
	 * 打开私有场景
	 * 
	 * @param serverUrl
	 *            私有场景的服务器地址
	 * @param sceneName
	 *            场景名称
	 * @return 是否打开成功
	 */
	public boolean openPrivateSceneWithUrl(final String serverUrl, final String sceneName) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("open()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (serverUrl == null || serverUrl.trim().length() == 0) {
			String message = BundleText.lookupMessage("strServerUrl", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (sceneName == null || sceneName.trim().length() == 0) {
			String message = BundleText.lookupMessage("strSceneName", "Scene_NameIsInvalid", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// Loads the stored account. With no online key the method logs and returns false without
		// touching the scene.
		OLAccountManager.readAccount();
		final String onlineKey = OLAccountManager.OnlineKey;
		boolean ret =false;
		if (onlineKey == null || onlineKey.equals("")) {
			Log.e("supermap", "please login again");
			return false;
		}
		Date nowDate = new Date();
		Date onlineDate = OLAccountManager.StringFormatDate(OLAccountManager.OnlineDate);
		// A stored login time more than 30 whole minutes old triggers a fresh login on a new
		// thread before opening. Otherwise the scene is opened at once with the stored key.
		if (differentByMinute(nowDate, onlineDate)) {
			// Both flags are reset before the thread starts, so the wait loop below reflects only
			// this call's outcome.
			open3Result = false;
			privateSceneOpened = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						OLAccountManager.loginWithUsernameComplete(OLAccountManager.OnlineUsername,
								OLAccountManager.OnlinePassword, new OLAccountManager.LoginCallBackListenner() {

									@Override
									public void onSuccess(String message) {

										sceneResetDone = false;
										sceneReset();
										while (!sceneResetDone) {
											SystemClock.sleep(30);
										}
										sceneControl.mRenderThread.pauseRendering();
										// Passes the key captured at the start of the method,
										// after the reset has finished and while rendering is
										// paused.
										open3Result = SceneNative.jni_Open3(getHandle(), serverUrl, sceneName,
												onlineKey);
										sceneControl.mRenderThread.resumeRendering();
										if (open3Result) {
											url = serverUrl;
										}
										if (layers != null) {
											layers.clearHandle();
											layers = null;
										}

										if (terrainLayers != null) {
											terrainLayers.clearHandle();
											terrainLayers = null;
										}
										// Set last, after the url and the dropped wrappers are in
										// place, so the waiting caller sees the finished state.
										privateSceneOpened = true;
									}

									@Override
									public void onFailure(String message) {
										Log.e("supermap", "login failed");
										// open3Result stays false here, so the caller returns
										// false.
										privateSceneOpened = true;
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						privateSceneOpened = true;
					}
				}
			}).start();

			// Waits for the login callbacks or the catch block to set privateSceneOpened. On a
			// failed login open3Result stays false.
			while (!privateSceneOpened) {
				try {
					Thread.sleep(30);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			ret = open3Result;
		} else {
			// 打开前重置场景数据
			sceneResetDone = false;
			this.sceneReset();
			while (!sceneResetDone) {
				SystemClock.sleep(30);
			}
			// Same sequence as open(server, name), but with the online key as the extra argument
			// to jni_Open3.
			sceneControl.mRenderThread.pauseRendering();
			open3Result = SceneNative.jni_Open3(getHandle(), serverUrl, sceneName, onlineKey);
			sceneControl.mRenderThread.resumeRendering();
			if (open3Result) {
				url = serverUrl;
			}
			if (layers != null) {
				layers.clearHandle();
				layers = null;
			}
			if (terrainLayers != null) {
				terrainLayers.clearHandle();
				terrainLayers = null;
			}
			ret = open3Result;
		}

		return ret;

	}

	/**
	 * 比较两个date之间，相差大于30分钟返回true
	 */
	private static boolean differentByMinute(Date nowDate, Date pastDate) {
		// The difference is in milliseconds, and nm is the number of milliseconds per minute
		// (60000).
		long diff = nowDate.getTime() - pastDate.getTime();
		long nm = 1000 * 60;
		// 获得两个时间的毫秒时间差异
		// 计算差多少分钟
		int min = (int) (diff / nm);
		// Whole minutes are truncated. For example, 1860000 ms gives 31 and returns true, while
		// 1859999 ms gives 30 and returns false. A past date that lies after now gives a negative
		// count and returns false.
		if (min > 30) {
			return true;
		}
		return false;
	}

	/*
	 * 关闭当前场景。
	 */
	public void close() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("close()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The reset is posted, and close returns before it runs. The task reapplies the draw mode
		// that the native reset clears and marks sceneResetDone.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				SceneNative.jni_Reset(getHandle());

				// 重置后重新设置绘制模式
				SceneNative.jni_SetDrawMode(getHandle());
				sceneResetDone = true;
			}
		};
		SceneControl.mRenderThread.handler.post(task);
	}

	/*
	 * 获取场景名称。
	 * 
	 * @return 场景名称。
	 */
	public String getName() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getName()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// The name comes from the native scene, so it reflects whatever content was last loaded or
		// opened.
		return SceneNative.jni_getName(getHandle());
	}

	/**
	 * 获取场景的服务地址
	 */
	public String getUrl() {
		// Null until an open succeeds. open(name) sets it to an empty string, and the server opens
		// set it to the server address. It is readable even after disposal.
		return url;
	}

	/**
	 * 使指定范围可见。
	 * 
	 * @param visibleBounds
	 *            地理坐标中的边界矩形。
	 */
	public void ensureVisible(Rectangle2D visibleBounds) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("ensureVisible(Rectangle2D visibleBounds)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// The bounds are passed in the order left, bottom, right, top, as given with no degree
		// conversion.
		SceneNative.jni_EnsureVisible(getHandle(), visibleBounds.getLeft(), visibleBounds.getBottom(),
				visibleBounds.getRight(), visibleBounds.getTop());
	}

	/**
	 * 使指定图层可见。
	 * 
	 * @param layer3d
	 *            三维图层。
	 */
	public void ensureVisible(Layer3D layer3d) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("ensureVisible(Layer3D layer3d)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// A null layer is rejected before its handle is looked up.
		if (layer3d == null) {
			String message = BundleText.lookupMessage("layer3d", "Global_ArgumentNull", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}

		SceneNative.jni_EnsureVisible3(getHandle(), InternalHandle.getHandle(layer3d));
	}

	static void flownCallBack(Scene scene) {

	}

	// 场景是否关联了有效的工作空间
	private boolean hasWorkspace() {
		return workspace != null && InternalHandle.getHandle(workspace) != 0;
	}

	protected static void clearHandle(Scene scene) {
		scene.clearHandle();
	}

	/**
	 * Scenes built this way wrap the control's handle and are never disposable.
	 */
	protected static Scene createInstance(long retHandle, SceneControl sceneControl) {
		return new Scene(retHandle, sceneControl);

	}

	/**
	 * 清除属于Scene的资源。
	 */
	private void clearSubLayers() {
		// Drops the tracking, layer and terrain wrappers and sets each field to null, so the
		// getters fetch new ones from the native scene.
		if (trackingLayer != null) {
			trackingLayer.clearHandle();
			trackingLayer = null;
		}

		if (layers != null) {
			layers.clearHandle();
			layers = null;
		}

		if (terrainLayers != null) {
			terrainLayers.clearHandle();
			terrainLayers = null;
		}
	}

	/**
	 * 清除Scene句柄
	 */
	@Override
	protected void clearHandle() {
		// Stops any running flight, drops the control and workspace references, and zeroes the
		// handle. After this, every checked method throws.
		if (flyManager != null) {
			flyManager.stop();
		}
		this.sceneControl = null;
		this.workspace = null;
		setHandle(0);
	}

	protected static void InternalClearHandle(Scene scene) {
		scene.clearHandle();
	}

	/**
	 * 获取飞行管理器。
	 */
	public FlyManager getFlyManager() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setFirstPersonCamera(Camera camera)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Created once per scene and bound to it. clearHandle stops it.
		if (flyManager == null) {
			flyManager = new FlyManager();
			flyManager.setScene(this);
		}
		return flyManager;
	}

	/**
	 * 屏幕坐标转为球面坐标。
	 * 
	 * @param point
	 *            屏幕坐标。
	 * @return globe坐标。
	 */
	public Point3D pixelToGlobe(Point point) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("pixelToGlobe(Point point)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		Point3D point3d = new Point3D();
		// Results start as NaN, so without a control the returned point has NaN coordinates. The
		// longitude and latitude from native code are radians converted to degrees; for example, π
		// gives 180. Z is copied unchanged.
		double[] result = { Double.NaN, Double.NaN, Double.NaN };
		if (sceneControl != null) {
			double[] pixel = { point.x, point.y };
			SceneNative.jni_PixelToScene(getHandle(), sceneControl.getHandle(), pixel, result);
		}
		point3d.setX(result[0] * 57.29577951308232);
		point3d.setY(result[1] * 57.29577951308232);
		point3d.setZ(result[2]);
		return point3d;
	}

	/**
	 * 按指定模式将屏幕坐标转为球面坐标。
	 * 
	 * @param point
	 *            屏幕坐标。
	 * @return globe坐标。
	 */
	public Point3D pixelToGlobe(Point point, PixelToGlobeMode mode) {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("pixelToGlobe(Point point, PixelToGlobeMode mode)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		Point3D point3d = new Point3D();
		// The arrays are final so the task can capture them. The render thread writes result
		// before setting the volatile worldPixelDone, so the caller's read of the flag makes those
		// writes visible.
		final double[] result = { Double.NaN, Double.NaN, Double.NaN };
		if(sceneControl != null){
			final double[] pixel = { point.x, point.y };
			Runnable task = new Runnable() {
				@Override
				public void run() {
					// The control's handle and the numeric value of mode are both passed. mode
					// must not be null.
					SceneNative.jni_PixelToWorld(getHandle(), sceneControl.getHandle(), pixel, mode.value(), result);
					worldPixelDone = true;
				}
			};

			sceneControl.mRenderThread.handler.post(task);

			// 阻塞等待渲染线程完成
			while (!worldPixelDone) {
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		point3d.setX(result[0] * 57.29577951308232);
		point3d.setY(result[1] * 57.29577951308232);
		point3d.setZ(result[2]);
		// Reset so the next call waits again. Without a control there was no wait, and the point
		// holds NaN values.
		worldPixelDone = false;
		return point3d;
	}

	/**
	 * 球面坐标转为屏幕坐标。
	 * 
	 * @param point3D
	 *            地理坐标。
	 * @return 屏幕坐标。
	 */
	public Point globeToPixel(Point3D point3D) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("globeToPixel(Point3D point)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		// The input coordinates are passed as given. Without a control, ptWindow stays {0, 0} and
		// the pixel (0,0) is returned.
		double[] ptGlobe = { point3D.getX(), point3D.getY(), point3D.getZ() };
		double[] ptWindow = new double[2];

		if(sceneControl != null){
			SceneNative.jni_SceneToPixel(getHandle(), sceneControl.getHandle(), ptGlobe, ptWindow);
		}

		Point pt2D = new Point();
		// The cast truncates toward zero, so 120.8 becomes 120.
		pt2D.x = (int) ptWindow[0];
		pt2D.y = (int) ptWindow[1];

		return pt2D;
	}

	/**
	 * 把三维场景输出到Bitmap。
	 * 
	 * @return 三维场景的截图Bitmap。
	 */
	public Bitmap outputSceneToBitmap() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("outputMapToBitmap", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// A control is required because the image comes from the rendered view.
		if (sceneControl == null) {
			String message = BundleText.lookupMessage("outputMapToBitmap", "Scene_RenderEnvironmentInvalid",
					"realspace_resources");
			throw new UnsupportedOperationException(message);
		}
		int[] imageSize = { 0, 0 };
		// The bitmap size comes from native code. If either size is zero, Bitmap.createBitmap
		// throws IllegalArgumentException before the scene is copied into the ARGB_8888 buffer.
		SceneNative.jni_GetImageBounds(getHandle(), imageSize);
		Bitmap bitmap = Bitmap.createBitmap(imageSize[0], imageSize[1], Bitmap.Config.ARGB_8888);
		SceneNative.jni_OutputSceneToBitmap(getHandle(), bitmap);
		return bitmap;
	}

	/**
	 * 缩放场景。
	 * 
	 * @param amount
	 *            缩放数值。
	 */
	public void zoom(final double amount) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("zoom()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// amount is final so the posted task can capture it. zoom returns before the zoom is
		// applied.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Uses the control's handle rather than the scene's, and runs later on the render
				// thread, so the call is skipped if sceneControl is not set when the task executes.
				SceneControl control = sceneControl;
				if (control != null) {
					SceneNative.jni_Zoom(control.getHandle(), amount);
				}
			}
		};
		SceneControl.mRenderThread.handler.post(task);
	}

	/**
	 * 设置相机的俯仰角。
	 * 
	 * @param pitch
	 *            相机的俯仰角
	 */
	public void setPitch(double pitch) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setPitch()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Passes the control's handle rather than the scene's, so the scene must have been created
		// with a SceneControl. Runs on the calling thread.
		SceneNative.jni_SetPitch(sceneControl.getHandle(), pitch);
	}

	/**
	 * 设置场景的旋转角。
	 * 
	 * @param rollEye
	 *            场景的旋转角。
	 */
	public void setRollEye(double rollEye) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setRollEye()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The angle is passed to native code unchanged, with no degree conversion.
		SceneNative.jni_SetRollEye(getHandle(), rollEye);
	}

	/**
	 * 取消相机的惯性。
	 */
	public void stopCameraInteria() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("stopCameraInteria()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		SceneNative.jni_StopCameraInteria(getHandle());
	}

	/**
	 * 围绕几何对象飞行。
	 * 
	 * @param geometry
	 *            飞行路线。
	 * @param speedRatio
	 *            飞行速度。
	 */
	public void flyCircle(Geometry geometry, double speedRatio) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("FlyCircle(geometry,speedRatio)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (geometry == null) {
			String message = BundleText.lookupMessage("geometry", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}

		if (InternalHandle.getHandle(geometry) == 0) {
			String message = BundleText.lookupMessage("geometry", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// A clone, not the caller's geometry, is handed to native code and marked not disposable.
		// The object that native code flies along is therefore separate from the one the caller
		// holds.
		Geometry clone_geometry = geometry.clone();
		
		InternalHandleDisposable.setIsDisposable(clone_geometry, false);
		long handle = InternalHandle.getHandle(clone_geometry);
	
		SceneNative.jni_FlyCircle(getHandle(), handle, speedRatio);
	}

	/**
	 * Unlike getCamera, the third native value is used directly as the altitude without
	 * computeAltitude. The angles are converted from radians to degrees.
	 */
	public Camera getFirstPersonCamera() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getFirstPersonCamera()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		double[] arr = new double[6];
		long result = SceneNative.jni_GetFirstPersonCamera(getHandle(), arr);

		return result != 0
				? new Camera(arr[0] * 57.29577951308232, arr[1] * 57.29577951308232, arr[2],
						(AltitudeMode) UgcEnums.parseUGCValue(AltitudeMode.class, (int) arr[3]),
						arr[4] * 57.29577951308232, arr[5] * 57.29577951308232)
				: null;
	}

	public void setFirstPersonCamera(Camera camera) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setFirstPersonCamera(Camera camera)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (camera == null) {
			String message = BundleText.lookupMessage("camera", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}

		// Sends the computed distance, the altitude-mode code and the raw altitude together, with
		// the angles in radians.
		SceneNative.jni_SetFirstPersonCameraValue(getHandle(), camera.getLongitude() * 0.017453292519943295,
				camera.getLatitude() * 0.017453292519943295,
				Camera.computeDistance(camera.getAltitude(), camera.getTilt()),
				UgcEnums.getUGCValue(camera.getAltitudeMode()), camera.getHeading() * 0.017453292519943295,
				camera.getTilt() * 0.017453292519943295, camera.getAltitude());
	}

	/**
	 * The offsets go to native code as given.
	 */
	public void pan(double offsetLongitude, double offsetLatitude) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("Pan(double offsetLongitude, double offsetLatitude)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		SceneNative.jni_Pan(getHandle(), offsetLongitude, offsetLatitude);
	}

	/**
	 * Only posts the native reset and returns. Callers set sceneResetDone to false first and poll
	 * it. Unlike close, this does not reapply the draw mode.
	 */
	public void sceneReset() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("sceneReset()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		Runnable task = new Runnable() {
			@Override
			public void run() {
				SceneNative.jni_Reset(getHandle());
				sceneResetDone = true;
			}
		};
		SceneControl.mRenderThread.handler.post(task);
	}

	/**
	 * Reads the native flag directly on the calling thread.
	 */
	public boolean isZoomFlyPitching() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("isZoomFlyPitching()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		return SceneNative.jni_IsZoomFlyPitching(getHandle());
	}

	public void setZoomFlyPitching(boolean isZoomFlyPitching) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setZoomFlyPitching()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		SceneNative.jni_SetZoomFlyPitching(getHandle(), isZoomFlyPitching);
	}

	/**
	 * The change is posted to the render thread. getMultiViewportMode reads native state directly,
	 * so a get made right after a set can still return the old mode.
	 */
	public void setMultiViewportMode(final MultiViewportMode multiViewportMode) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("setMultiViewportMode(multiViewportMode))", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				SceneNative.jni_SetMultiViewportMode(getHandle(), multiViewportMode.value());
			}
		};
		sceneControl.mRenderThread.handler.post(task);
	}

	public MultiViewportMode getMultiViewportMode() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getMultiViewportMode()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}

		return (MultiViewportMode) UgcEnums.parseUGCValue(MultiViewportMode.class,
				SceneNative.jni_GetMultiViewportMode(getHandle()));
	}

	/**
	 * 获取全球影像对象。
	 */
	public GlobalImage getGlobalImage() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("GlobalImage getGlobalImage()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Created once per scene and cached for later calls.
		if (globalImage == null) {
			globalImage = new GlobalImage(this);
		}
		return globalImage;
	}

	/**
	 * 获取是否显示大气
	 */

	public boolean getAtmosphereVisible() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getAtmosphereVisible()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return SceneNative.jni_GetAtmosphereVisible(getHandle());
	}

	/**
	 * 设置是否显示大气
	 * 
	 * @param atmosphereVisible
	 *            是否显示大气
	 */

	public void setAtmosphereVisible(boolean atmosphereVisible) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(" setAtmosphereVisible(boolean atmosphereVisible)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		SceneNative.jni_SetAtmosphereVisible(getHandle(), atmosphereVisible);
	}

	/**
	 * 设置是否显示裙边
	 * 
	 * @param createSkirt，是否显示裙边
	 */
	public void setCreateSkirt(final boolean createSkirt) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(" setCreateSkirt(boolean createSkirt)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Posted to the render thread like setMultiViewportMode. getCreateSkirt reads native state
		// directly and may not yet reflect a value just set.
		Runnable task = new Runnable() {

			@Override
			public void run() {
				SceneNative.jni_SetCreateSkirt(getHandle(), createSkirt);
			}
		};
		sceneControl.mRenderThread.handler.post(task);
	}
	/*
	 * 获取场景是否显示裙边。
	 * 
	 * @return 场景是否显示裙边。
	 */
	public boolean getCreateSkirt() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getCreateSkirt()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		return SceneNative.jni_GetCreateSkirt(getHandle());
	}

}
