/*
 * Keeps a Java list of Layer3D wrappers that mirrors the order of the native layer collection. The
 * constructor wraps every existing native layer. The add methods create a native layer, wrap it
 * and insert it at the matching position. The remove methods run the native removal on the render
 * thread, wait for it, and then drop the matching wrapper. Counts and name lookups ask native
 * code, while get(int) reads the Java list, so the two must stay in step. clearHandle clears every
 * wrapper, and from then on their handle checks throw.
 */
package com.torrerio.realspace;

import android.os.Looper;
import android.util.Log;

import com.torrerio.data.ImageFormatType;
import com.torrerio.data.InternalHandle;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 二三维一体化中图层集合类
 */
public class Layer3Ds extends InternalHandle {

	
	/**
	 * Wraps native layers in index order, so list index i matches native index i; a zero item
	 * handle is skipped, and later wrappers then sit one position lower than their native index.
	 */
	Layer3Ds(long handle, Scene scene) {
		this.setHandle(handle);
		layers = new ArrayList<Layer3D>();
		this.scene = scene;
		// getCount needs the handle stored above, or it would throw.
		int layersCount = this.getCount();
		for (int i = 0 ; i< layersCount; i++) {
			long layer3dHandle = Layer3DsNative.jni_GetItemByIndex(getHandle(), i);
			if (layer3dHandle!=0) {
				 Layer3DType layerType = (Layer3DType)UgcEnums.parse(Layer3DType.class,Layer3DNative.jni_GetType(layer3dHandle));
				// An unhandled layer type makes createInstance throw, which aborts construction of
				// the whole collection.
				Layer3D layer = Layer3D.createInstance(layer3dHandle, this, layerType);
				layers.add(layer);
			}
		}
		
	}

	/**
	 * 获取图层集合中图层的个数
	 * 
	 * @return int 图层个数
	 */
	public int getCount() {
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Comes from native code, not from the size of the Java list.
		return Layer3DsNative.jni_GetCount(this.getHandle());
	}

	/**
	 * 获取在图层集合中的指定索引处的的图层对象
	 * 
	 * @param index
	 *            对象索引
	 * @return 获取在图层集合中的指定索引处的的图层对象
	 */
	public Layer3D get(int index) {
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		// The bounds come from the native count, but the element comes from the Java list; for
		// example, with a count of 3, index 3 is rejected before the list is touched.
		if (index < 0 || index >= getCount()) {
			String message = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		
		return layers.get(index);
	}

	/**
	 * 根据图层名返回相应的图层
	 * 
	 * @param layerSetName
	 *            图层名称
	 * @return 根据图层名返回相应的图层
	 */
	public Layer3D get(String layerSetName) {
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("get(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		Layer3D layer = null;
		int count = layers.size();
		// This is a linear scan, and the first match wins: for names ["a", "b", "a"], get("a")
		// returns the layer at position 0. A null name matches nothing, and each getName call also
		// makes the membership check.
		for (int i = 0; i < count; i++) {
			Layer3D candidate = layers.get(i);
			if (candidate.getName().equals(layerSetName)) {
				layer = candidate;
				break;
			}
		}
		return layer;
	}

	
	/**
	 * 根据所给的图层名，删除相应的图层
	 * 
	 * @param layerSetName
	 *            图层名
	 * @return boolean 删除成功返回true;删除失败返回false
	 */
	public boolean removeLayerWithName(final String layerSetName) {
		
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("get(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// A one-slot array lets the anonymous Runnable hand its result back, because captured
		// locals must be effectively final.
		final boolean[] removed = new boolean[1];
		Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
				// This runs on the render thread, and the matching wrapper is dropped from the
				// Java layers list when the native removal succeeds.
				int position = indexOf(layerSetName);
				removed[0] = Layer3DsNative.jni_RemoveLayerWithName(getHandle(), layerSetName);
				// The bounds guard keeps a position from native code from removing the wrong
				// element, or throwing, when the Java list is shorter.
				if (removed[0] && position >= 0 && position < layers.size()) {
					layers.remove(position);
				}
		    }
		};
		// 投递到渲染线程执行删除
		runOnRenderThreadAndWait(runnable);
		// The caller waits for the render thread, so the value returned is this removal's result.
		return removed[0];
	}

	/**
	 * 根据所给的图层索引，删除相应的图层
	 * 
	 * @param index
	 *            图层索引
	 * @return boolean 删除成功返回true;删除失败返回false
	 */
	public boolean removeLayerWithIndex(final int index) {
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("removeLayerWithIndex(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		// The index is validated against the native count before the task is posted, so a bad
		// index throws on the calling thread.
		if (index < 0 || index >= getCount()) {
			String message = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new IndexOutOfBoundsException(message);
		}
		
		final boolean[] removed = new boolean[1];
		Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
		    	removed[0] = Layer3DsNative.jni_RemoveLayerWithIndex(getHandle(), index);
		    	// The index is removed from the Java list only if native removal succeeded and the
		    	// list is long enough.
		    	if (removed[0] && index < layers.size()) {
		    		layers.remove(index);
		    	}
		    }
		};
		// 投递到渲染线程执行删除
		runOnRenderThreadAndWait(runnable);
		// As with removal by name, this returns this call's result, and the Java list is
		// updated with the native one.
		return removed[0];
	}

	private void runOnRenderThreadAndWait(final Runnable runnable) {
		// On the render thread itself the task runs inline; posting and then waiting would block
		// forever, because this thread would have to run the posted task.
		if (Looper.myLooper() == SceneControl.mRenderThread.handler.getLooper()) {
			runnable.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		boolean posted = SceneControl.mRenderThread.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} finally {
					// Counting down in finally releases the waiting caller even if the task throws
					// on the render thread.
					done.countDown();
				}
			}
		});
		// Handler.post returns false when the message cannot be queued; the task then never runs,
		// removed[0] stays false, and the remove method returns false.
		if (!posted) {
			return;
		}
		boolean interrupted = false;
		// An interrupt does not end the wait; the loop keeps waiting until the task finishes and
		// then restores the interrupt flag.
		while (true) {
			try {
				done.await();
				break;
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}
	

	/**
	 * 添加图层，通过所给的数据名称得到相应的图层
	 * 
	 * @param dataName
	 *            数据名称
	 * @param type
	 *            图层类型
	 * @param bAddToHead
	 *            是否添加在此集合的第一个
	 * @param layerSetName
	 *            图层名称
	 * @return Layer3D 封装图层对象在三维图层集合中
	 */
	public Layer3D addLayerWith(String dataName, Layer3DType type,
			boolean bAddToHead, String layerSetName) {
		Layer3D layer = null;
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("layerName", "Global_StringIsNullOrEmpty", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// A duplicate name logs an error and returns null without touching native code; a null
		// name gives -1 from indexOf, so it skips this check.
		int index = indexOf(layerSetName);
		if (index != -1) {
			Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
			return layer;
		}

		long layerhandle = Layer3DsNative.jni_Add1(getHandle(),
				dataName, type.value(), bAddToHead, layerSetName);
		// Native failure is reported as NullPointerException rather than a null return.
		if (layerhandle == 0) {
			String message = BundleText.lookupMessage("layer3d", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		if (layerhandle!=0) {
			// Only the new layer is wrapped, and its Java list position follows bAddToHead so
			// that it matches the native order used by get(int).
			layer = Layer3D.createInstance(layerhandle, this, type);
			if (bAddToHead) {
				// The Java list takes the same front or back position that was passed to native
				// code.
				layers.add(0, layer);
			} else {
				layers.add(layer);
			}

		}
	
		return layer;
	}

	/**
	 * 添加图层，通过所给的Iserver 3D/REST数据的路径，根据制定的图层名称得到相应的图层
	 * 
	 * @param dataName
	 *            数据集路径
	 * @param type
	 *            图层类型
	 * @param dataSetName
	 *            图层名称
	 * @param atHead
	 *            是否添加在此集合的第一个
	 * @return Layer3D
	 */
	public Layer3D add(String dataName, Layer3DType type, String dataSetName,
			boolean atHead) {
		Layer3D layer = null;
		// Whitespace-only names are rejected too, for example "  " trims to length 0. There is no
		// handle check here, but indexOf just below throws IllegalStateException on a disposed
		// collection.
		if (dataName == null || dataName.trim().length() == 0) {
			String message = BundleText.lookupMessage("layerName", "Global_StringIsNullOrEmpty", "realspace_resources");
			throw new IllegalArgumentException(message);
		}

		int index = indexOf(dataSetName);
		if (index !=-1) {
			Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
			return layer;
		}

		// atHead is not passed on here, and the new wrapper below is always appended to the end of
		// the Java list.
		long layerhandle = Layer3DsNative.jni_AddIserver(getHandle(),
				dataName,type.value(), dataSetName);
		if (layerhandle!=0) {
			layer = Layer3D.createInstance(layerhandle, this, type);
			// The name is applied through native code after creation.
			layer.setName(dataSetName);
			layers.add(layer);
		}
		return layer;
	}

	/**
	 * 添加图层，通过所给的影像文件夹路径，根据制定的图层名称得到相应的图层
	 * 
	 * @param dataName
	 *            数据集路径
	 * @param type
	 *            图层类型
	 * @param dataSetName
	 *            图层显示的名称
	 * @param imageFormat
	 *            影像格式
	 * @param adjustedAltitude
	 *            调整的高度
	 * @param atHead
	 *            图层是否添加到集合的前面
	 * @return 创建的图层
	 */
	public Layer3D add(String dataName, Layer3DType type, String dataSetName, ImageFormatType imageFormat, double adjustedAltitude, boolean atHead) {
		if (dataName == null || dataName.trim().length() == 0) {
			String message = BundleText.lookupMessage("layerName", "Global_StringIsNullOrEmpty", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		Layer3D layer = null;
		int index = indexOf(dataSetName);
		if (index !=-1) {
			Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
			return layer;
		}

		// atHead goes both to native code and to the Java insert below, keeping the two orders
		// aligned.
		long layerhandle = Layer3DsNative.jni_AddTianditu(getHandle(),
				dataName,type.value(), dataSetName,imageFormat.value(),adjustedAltitude,atHead);
		if (layerhandle!=0) {
			layer = Layer3D.createInstance(layerhandle, this, type);
			layer.setName(dataSetName);
			if (atHead) {
				layers.add(0,layer);
			}
			else {
				layers.add(layer);
			}
			
		}
		return layer;
	}

	
	
	/**
	 * Raw list used by the membership checks in Layer3D; it is null after clearHandle.
	 */
	ArrayList getLayers() {
		return this.layers;
	}

	Scene getScene() {
		return scene;
	}

	@Override
	protected void clearHandle() {
		if (layers != null) {
			// Each wrapper's handle is zeroed before the list is dropped, so any wrapper still
			// held elsewhere throws on its next use.
			for (int i = 0, size = layers.size(); i < size; i++) {
				layers.get(i).clearHandle();
			}
			layers.clear();
			layers = null;
		}
		scene = null;
		this.setHandle(0);
	}

	

	/**
	 * Package factory used to build the collection for a Scene; construction wraps all current
	 * native layers at once.
	 */
	protected static Layer3Ds createInstance(long pNativeHandle,
			Scene parentScene) {
		return new Layer3Ds(pNativeHandle, parentScene);
	}

	/**
	 * 按数据名称、图层类型和图层名称检查图层
	 * @param dataName
	 * @param type
	 * @param layerName
	 */
	protected boolean checkDataNameAndType(String dataName, Layer3DType type,
			String layerName) {
		// There is no handle check here, and a null type throws NullPointerException on this line.
		int typeValue = type.value();
		return Layer3DsNative.jni_CheckDataNameAndType(getHandle(), dataName,
				typeValue, layerName);
	}
	
	
	/**
	 * 获得当前图层名称的索引
	 * */
	public int indexOf(String layerName) {
		if (this.getHandle()==0) {
			String message = BundleText.lookupMessage("indexOf(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// A null name returns -1 without calling native code; otherwise the index comes from the
		// native collection, not from the Java list.
		return layerName == null ? -1 : Layer3DsNative.jni_IndexOf(getHandle(), layerName);
	}
	
	/**
	 * Mirrors the native order; it is null after clearHandle.
	 */
	private ArrayList<Layer3D> layers;
	private Scene scene;

}
