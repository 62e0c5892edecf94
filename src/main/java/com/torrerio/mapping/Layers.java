/*
 * Keeps a Java-side list of Layer and LayerGroup wrappers that mirrors a native layer collection
 * reached through a handle. Each add, insert, remove and reorder goes both to the native side
 * through LayersNative and to that list, so the wrapper at a list position stands for the native
 * item at the same position. Argument and state failures throw exceptions whose messages are
 * loaded from the mapping_resources bundle. Two notification paths exist: LayersStateListeners,
 * which are also registered on the owning Map and are told of dataset, index and name based adds
 * and removals, and four lazily created listener vectors fired by the group and Layer-object
 * methods. A modified flag is raised after edits and combined with each layer's own flag in
 * isModified.
 */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends InternalHandle, which holds the native collection handle through setHandle and
 * getHandle; a zero handle is treated by the checks in this class as a disposed object.
 */
public class Layers extends InternalHandle {
	/**
	 * Filled by setLayersStateListener without duplicates and iterated directly when layers are
	 * added or removed by dataset, index or name; it is created here, so it is never null.
	 */
	Vector<LayersStateListener>	mLayersStateListeners	= new Vector<LayersStateListener>();

	/**
	 * These four vectors are null until the matching add...Listener method first runs, which is
	 * why each fire method checks for null; transient keeps them out of Java serialization.
	 */
	transient Vector<LayerGroupAddedListener> m_layerGroupAddedListenerList;
	transient Vector<LayerGroupRemovedListener> m_layerGroupRemovedListenerList;
	transient Vector<LayerAddedListener> m_layerAddedListeners;
	transient Vector<LayerRemovedListener> m_layerRemovedListeners;
	private boolean m_flag=true;
	/**
	 * Raised after edits made through this collection; isModified also consults each layer, and
	 * resetModefied clears it together with the layers' flags.
	 */
	private boolean isModefied = false;

	/**
	 * Builds the wrapper list by walking the native items by index. An entry with a zero layer
	 * handle is skipped, so the list can hold fewer entries than getCount() reports. Group items
	 * become LayerGroup with no dataset handle; other items become Layer paired with the dataset
	 * handle fetched at the same index.
	 */
	private Layers(long handle, Map map) {
		super();
		// The handle must be set before getCount() below, which throws IllegalStateException while
		// the handle is zero.
		setHandle(handle);
		m_layersList  = new ArrayList<Layer>();
		m_map = map;
		int count = getCount();
		for (int index = 0; index < count; index++) {
			long layerHandle = LayersNative.jni_GetItemByIndex(getHandle(),index);
			long datasetHandle = LayersNative.jni_GetItemDatasetByIndex(getHandle(), index);			
			if(layerHandle == 0){
				continue;
			}
			boolean isLayerGroup = LayerGroupNative.jni_IsLayerGroup(layerHandle);
			if(isLayerGroup){			
				LayerGroup layerGroup = new LayerGroup(layerHandle, null, this, m_map);			
				m_layersList.add(layerGroup);
			}else{
				Layer layer = new Layer(layerHandle, datasetHandle, this, m_map);
				m_layersList.add(layer);
				// Called for its effect on the new Layer; the returned dataset is not kept here.
				layer.getDataset();
			}			
		}		
	}

	/**
	 * Rebuilds m_layersList from the native collection with the same per-index walk as the
	 * constructor; the old wrappers are dropped from the list without clearHandle being called on
	 * them.
	 */
	void reset(){
		m_layersList.clear();
		int count = getCount();
		for (int index = 0; index < count; index++) {
			long layerHandle = LayersNative.jni_GetItemByIndex(getHandle(),index);
			long datasetHandle = LayersNative.jni_GetItemDatasetByIndex(getHandle(), index);			
			if(layerHandle == 0){
				continue;
			}
			boolean isLayerGroup = LayerGroupNative.jni_IsLayerGroup(layerHandle);
			if(isLayerGroup){				
				LayerGroup layerGroup = new LayerGroup(layerHandle, null, this, m_map);				
				m_layersList.add(layerGroup);
			}else{
				Layer layer = new Layer(layerHandle, datasetHandle, this, m_map);
				m_layersList.add(layer);
				layer.getDataset();
			}			
		}		
	}
	/**
	 * 向Layers中添加一个图层状态监听者。
	 * 
	 * @param layersStateListener layersState监听者。
	 */
	public void setLayersStateListener(LayersStateListener layersStateListener) {
		// Null and already-registered listeners are ignored, so registering the same listener
		// twice neither duplicates it here nor registers it a second time on the map.
		if (layersStateListener != null) {
			if (!mLayersStateListeners.contains(layersStateListener)) {
				mLayersStateListeners.add(layersStateListener);
				m_map.setLayersStateListener(layersStateListener);
			}
		}
	}

	/**
	 * 停止地图渲染 调用的为Layers类中的方法， 由于Layers类派生与IInternalHandle，内部存有Handle,因此该函数不需要参数
	 */
	protected void stopRenderMap() {
		// Besides its own check, this runs in the middle of removeRange, clear and the move
		// methods, after their own handle checks have passed.
		if (getHandle() == 0) {
			String str = InternalResource
					.loadString(
							"setAddtionalSetting(LayerSetting layerSetting)",
							"Handle_ObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalStateException(str);
		}

		LayersNative.jni_StopRenderMap(getHandle());
	}

	/**
	 * @brief 判断添加专题图数据集信息与专题图类型是否匹配
	 * */
	private boolean isDatasetMatchedThemeType(Dataset dataset,
			ThemeType themeType) {
		// Starts from true and only clears it: unique, graduated symbol, range and label themes
		// need a vector dataset; dot density needs a vector dataset of type REGION; grid range and
		// grid unique need a GRID dataset; other theme types pass these tests. Example: a
		// GRIDUNIQUE theme with any non-GRID dataset returns false.
		boolean bIsOK = true;
		DatasetType type = dataset.getType();

		if (themeType.equals(ThemeType.UNIQUE)
				|| themeType.equals(ThemeType.GRADUATEDSYMBOL)
				|| themeType.equals(ThemeType.RANGE)
				|| themeType.equals(ThemeType.LABEL)) {
			if (!InternalDataset.getIsVector(dataset)) {
				bIsOK = false;
			}
		} else if (themeType.equals(ThemeType.DOTDENSITY)) {
			if (!InternalDataset.getIsVector(dataset)) {
				bIsOK = false;
			}
			if (!type.equals(DatasetType.REGION)) {
				bIsOK = false;
			}
		} else if (themeType.equals(ThemeType.GRIDRANGE)
				|| themeType.equals(ThemeType.GRIDUNIQUE)) {
			if (!type.equals(DatasetType.GRID)) {
				bIsOK = false;
			}
		}
		// Applied after the theme tests, so an IMAGE dataset is refused for every theme type,
		// including types not listed above.
		if (type.equals(DatasetType.IMAGE)) {
			bIsOK = false;
		}

		return bIsOK;
	}

	/**
	 * @brief 添加图层
	 * @param datasource
	 * @param strSLDFilePath
	 */
	public void add(Datasource datasource, String strSLDFilePath) {
		// Delegates entirely to the SldManager singleton, passing this collection along; no handle
		// or argument checks are made here.
		SldManager manager = SldManager.getInstance();
		manager.addLayer(this, datasource, strSLDFilePath);
	}

	/**
	 * 添加指定专题图的数据集图层到图层集合中。
	 * 
	 * @param dataset 要添加的数据集对象，数据集的工作空间必须与地图的工作空间一样，数据集的类型不能为表格类型。
	 * @param theme 专题图对象，专题图的类型必须与数据集的表现形式一致。
	 * @param addToHead 是否添加到头部。
	 */
	public Layer add(Dataset dataset, Theme theme, boolean addToHead) {
		if (getHandle() == 0) {
			String str = InternalResource
					.loadString(
							"add(Dataset dataset, Theme theme, boolean addToHead)",
							"Handle_ObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalStateException(str);
		}

		if (dataset == null) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		// The dataset handle comes from the data package's InternalHandle, a different class from
		// this package's InternalHandle used below for themes and layers.
		long datasetHandle = com.torrerio.data.InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		// Workspaces are compared by native handle rather than by Java object identity, so two
		// Java wrappers over the same native workspace pass this check.
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = m_map.getWorkspace();
		long datasetWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(datasetWorkspace);
		long mapWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(mapWorkspace);
		if (datasetWorkspacePtr != mapWorkspacePtr) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		Layer layer = null;
		// With no theme the call goes to add(Dataset, boolean), which repeats the checks above and
		// also notifies state listeners and restores the view; the themed branch below does
		// neither.
		if (theme == null) {
			layer = add(dataset, addToHead);
		} else {
			long m_handle = InternalHandle.getHandle(theme);

			if (m_handle == 0) {
				String str = InternalResource.loadString("theme",
						"Layers_InvalidTheme", "mapping_resources");
				throw new IllegalArgumentException(str);
			}

			ThemeType themeType = theme.getType();
			if (!isDatasetMatchedThemeType(dataset, themeType)) {
				String str = InternalResource
						.loadString(
								"dataset || theme",
								"Layers_TheTypeOfDatasetIsNotMatchingWithTheTheme",
								"mapping_resources");
				throw new IllegalArgumentException(str);
			}

			// The native layer receives a clone, so the caller's Theme object is not the one
			// attached; the clone is marked non-disposable and its handle is checked again after
			// cloning.
			Theme clonedTheme = Theme.clone(theme);
			InternalHandleDisposable.setIsDisposable(clonedTheme, false);
			long themeHandle = InternalHandle.getHandle(clonedTheme);
			if (themeHandle == 0) {
				String str = InternalResource.loadString("theme",
						"Layers_InvalidTheme", "mapping_resources");
				throw new IllegalArgumentException(str);
			}
			long layerHandle = LayersNative.jni_AddLayerWithTheme(getHandle(),
					datasetHandle, themeHandle, addToHead);
			// A zero handle from the native add leaves layer null, which is what the method
			// returns; isMapOpen and isModefied are set in either case.
			if (layerHandle != 0) {
				layer = new Layer(layerHandle, datasetHandle, this, m_map);
				layer.reset();
				// With addToHead the wrapper goes to index 0 of m_layersList, otherwise to the
				// end.
				if (addToHead) {
					m_layersList.add(0, layer);
				} else {
					m_layersList.add(layer);
				}
			}
			m_map.isMapOpen = true;
			isModefied = true;
		}

		return layer;
	}

	/**
	 * 移除之前添加的状态监听者。
	 * 
	 * @param layersStateListener layersState监听者。
	 * 
	 * @return boolean
	 */
	public boolean removeLayersStateListener(LayersStateListener layersStateListener) {
		// Returns true only when the listener was found and removed here; in that case it is also
		// removed from the map.
		boolean bRemove = false;
		if (layersStateListener != null) {
			int index = mLayersStateListeners.indexOf(layersStateListener);
			if (index != -1) {
				mLayersStateListeners.remove(index);
				m_map.removeLayersStateListener(layersStateListener);
				bRemove = true;
			}
		}
		return bRemove;
	}

	/**
	 * 添加指定数据集的图层到图层集合中。
	 * 
	 * @param dataset
	 *            要添加的数据集对象，数据集的工作空间必须与地图的工作空间一样，数据集的类型不能为表格类型。
	 * @param addToHead 是否添加到头部。
	 * 
	 * @return 如果添加图层成功，则为可访问 Layer 对象；否则为空值。Layer 对象是Layers对象内部新创建的图层对象，不是所传入的Dataset对象。
	 */
	public Layer add(Dataset dataset, boolean addToHead) {
		if (getHandle() == 0) {
			String str = InternalResource
					.loadString("add(Dataset dataset, boolean addToHead)",
							"Handle_ObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalStateException(str);
		}

		if (dataset == null) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}

		// The view bounds are read before the native add so they can be set back afterwards.
		Rectangle2D oldViewBounds = m_map.getViewBounds();
		long handle = com.torrerio.data.InternalHandle.getHandle(dataset);
		if (handle == 0) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = m_map.getWorkspace();
		long datasetWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(datasetWorkspace);
		long mapWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(mapWorkspace);
		if (datasetWorkspacePtr != mapWorkspacePtr) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		Layer layer = null;
		// Resets the map's bMapClosing flag before the native add.
		m_map.bMapClosing = false;
		long layerHandle = LayersNative.jni_AddLayer(getHandle(), handle, addToHead);
		if (layerHandle != 0) {
			layer = new Layer(layerHandle, handle, this, m_map);
			layer.reset();
			if (addToHead) {
				m_layersList.add(0, layer);
			} else {
				m_layersList.add(layer);
			}
			layer.getDataset();			
			// 遍历layersStateListener
			if (mLayersStateListeners != null) {
				for (LayersStateListener layersStateListener : mLayersStateListeners) {
					layersStateListener.layerAdded(layer);
				}
			}
		}
		m_map.isMapOpen = true;
		// Example: if the bounds read before the add equal Rectangle2D(0, 0, 0, 0), viewEntire()
		// is called; for any other bounds the earlier window is set again with setViewBounds.
		if (oldViewBounds.equals(new Rectangle2D(0, 0, 0, 0))) {
			m_map.viewEntire();
		} else {
			m_map.setViewBounds(oldViewBounds);
		}
		// Set even when the native add returned zero and no layer was created.
		isModefied = true;
		return layer;
	}

	/**
	 * @brief 插入指定数据集的图层到图层集合中
	 * @param index
	 *            索引值
	 * @param dataset
	 */
	public Layer insert(int index, Dataset dataset) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"insert(int index, Dataset dataset)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// index may equal getCount(), which appends; anything outside 0..count throws
		// IllegalArgumentException. Example: with 3 layers, 3 is accepted and 4 throws.
		if (index < 0 || index > getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		if (dataset == null) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		long m_handle = com.torrerio.data.InternalHandle.getHandle(dataset);
		if (m_handle == 0) {
			String str = InternalResource.loadString("dataset",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = m_map.getWorkspace();
		long datasetWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(datasetWorkspace);
		long mapWorkspacePtr = com.torrerio.data.InternalHandle.getHandle(mapWorkspace);
		if (datasetWorkspacePtr != mapWorkspacePtr) {
			String str = InternalResource.loadString("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		long layerHandle = LayersNative.jni_Insert(getHandle(),
				m_handle, index);
		Layer layer = null;
		if (layerHandle != 0) {
			layer = new Layer(layerHandle, m_handle, this, m_map);
			layer.reset();
			// The wrapper goes to the same position in m_layersList as was passed to jni_Insert.
			m_layersList.add(index, layer);
			layer.getDataset();
			// 遍历layersStateListener
			for (LayersStateListener layersStateListener : mLayersStateListeners) {
				layersStateListener.layerAdded(layer);
			}
		}
		// Unlike add(Dataset, boolean), this path neither sets isModefied nor touches the view
		// bounds.
		m_map.isMapOpen = true;
		return layer;
	}

	/**
	 * @brief 移除图层
	 * @param index
	 *            索引值
	 * @return boolean
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"remove(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// Valid indices are 0..count-1; example: with 3 layers, index 3 throws
		// IndexOutOfBoundsException.
		if (index < 0 || index >= getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}

		String layerName = m_layersList.get(index).getName();
		int ret = LayersNative.jni_RemoveByIndex(getHandle(),index);
		boolean removed = false;
		// Only a native result of 1 counts as success. Listeners then see the layer before it
		// leaves m_layersList, and clearHandle runs last so they get the wrapper while it still
		// holds its handle.
		if (ret == 1) {
			Layer layer = m_layersList.get(index);
			// 遍历layersStateListener
			if (mLayersStateListeners != null) {
				for (LayersStateListener layersStateListener : mLayersStateListeners) {
					layersStateListener.layerRemoved(layer);
				}
			}
			m_layersList.remove(index);
			removed = true;
			layer.clearHandle();
		}
		if(removed){
			this.isModefied = true;
		}
		return removed;
	}

	/**
	 * @brief 移除[startIndex, startIndex+count)区间处的图层
	 *   */
	public int removeRange(int startIndex, int count) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"removeRange(int startIndex, int count)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int nTotal = getCount();
		// The first test rejects a start outside the collection. In the second, startIndex + count
		// < startIndex catches int overflow from a very large count, and startIndex + count >
		// nTotal catches ranges running past the end.
		if (startIndex < 0 || startIndex >= nTotal) {
			String str = InternalResource.loadString("startIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		} else if (startIndex + count < startIndex
				|| startIndex + count > nTotal) {
			String str = InternalResource.loadString("count",
					"Layers_TheCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		
		// 首先暂停地图显示
		stopRenderMap();
		// The native side returns how many layers it removed, and only that many wrappers are
		// dropped, counting from startIndex.
		int realRemoveCount = LayersNative.jni_RemoveRange(getHandle(), startIndex, count);
		
		// Walks from the highest index down so each removal does not shift the positions still to
		// be visited. Example: startIndex 2 and realRemoveCount 3 visit 4, 3, then 2.
		for (int index = startIndex + realRemoveCount - 1; index >= startIndex; index--) {
			
			Layer layer = m_layersList.get(index);
			// 遍历layersStateListener
			if (mLayersStateListeners != null) {
				for (LayersStateListener layersStateListener : mLayersStateListeners) {
					layersStateListener.layerRemoved(layer);
				}
			}
			m_layersList.remove(index);
			layer.clearHandle();
		}
		
		if (realRemoveCount > 0) {
			this.isModefied = true;
		}

		
		return realRemoveCount;
	}

	/**
	 * 移除图层
	 * 
	 * @param name
	 *            图层名称
	 * @return boolean
	 */
	public boolean remove(String name) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"remove(String name)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}

		boolean removed = false;
		if (name != null) {
			// The index comes from the native lookup and is then used on m_layersList, so the
			// wrapper reported and removed is the one at that same position. A null name returns
			// false without an error.
			int index = indexOf(name);
			if (index != -1) {
				int ret = LayersNative.jni_RemoveByIndex(getHandle(),index);
				if (ret == 1) {
					Layer layer = m_layersList.get(index);
					// 遍历layersStateListener
					if (mLayersStateListeners != null) {
						for (LayersStateListener layersStateListener : mLayersStateListeners) {
							layersStateListener.layerRemoved(layer);
						}
					}
					m_layersList.remove(index);
					layer.clearHandle();
					removed = true;
				}
			}
		}
		if(removed){
			this.isModefied = true;
		}
		return removed;
	}

	/**
	 * 是否包含指定名称的图层
	 * 
	 * @param name
	 *            图层名称
	 * @return boolean
	 */
	public boolean contains(String name) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"contains(String name)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}

		boolean retVal = false;
		// A null name returns false instead of throwing; a non-null name is looked up natively.
		if (name != null) {
			retVal = LayersNative.jni_Contains(getHandle(),name);
		}
		return retVal;
	}

	/**
	 * @brief 将指定索引值上的图层移动到图层集合的最上层
	 * @param index
	 *            索引值
	 * @return boolean
	 */
	public boolean moveToTop(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"moveToTop(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (index < 0 || index >= getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		boolean retVal = false;

		// Index 0 is already on top, so no native call is made and true is returned, which still
		// raises the modified flag below.
		if (index == 0) {
			retVal = true;
		} else {
			// m_layersList is reordered first; rendering is then stopped and the native side is
			// asked for the same move by the original index.
			Layer layer = m_layersList.remove(index);
			m_layersList.add(0, layer);

			// 首先暂停地图显示
			stopRenderMap();
	
			
			retVal = LayersNative.jni_MoveToTop(getHandle(),index);

			
		}
		if(retVal){
			this.isModefied= true;
		}
		return retVal;
	}

	/**
	 * @brief 将指定索引值上的图层移动到图层集合的最下层
	 * @param index
	 *            索引值
	 * @return boolean
	 */
	public boolean moveToBottom(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"moveToBottom(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int count = getCount();
		if (index < 0 || index >= count) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		boolean retVal = false;
		// The last index is already at the bottom and returns true without any native call.
		if (index == count - 1) {
			retVal = true;
		} else {
			Layer layer = m_layersList.remove(index);
			m_layersList.add(layer);
			// 首先暂停地图显示
			stopRenderMap();
			retVal = LayersNative.jni_MoveBottom(getHandle(), index);
		}
		if(retVal){
			this.isModefied= true;
		}
		return retVal;
	}

	/**
	 * @brief 将指定索引值上的图层依次交换上移一个位置
	 * @param index
	 *            索引值
	 * @return boolean
	 */
	public boolean moveUp(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"moveUp(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (index < 0 || index >= getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		boolean retVal = false;
		if (index == 0) {
			retVal = true;
		} else {
			// Example: with [a, b, c] and index 2, c is taken out and reinserted at 1, giving [a,
			// c, b].
			Layer layer = m_layersList.remove(index);
			m_layersList.add(index - 1, layer);
			// 首先暂停地图显示
			stopRenderMap();
			retVal = LayersNative.jni_MoveUp(getHandle(), index);
		}
		if(retVal){
			this.isModefied= true;
		}
		return retVal;
	}

	/**
	 * @brief 将指定索引值上的图层依次交换下移一个位置
	 * @param index
	 *            索引值
	 * @return boolean
	 */
	public boolean moveDown(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"moveDown(int index)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int count = getCount();
		if (index < 0 || index >= count) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		boolean retVal = false;
		if (index == count - 1) {
			retVal = true;
		} else {
			// Moves the neighbour below upward instead: removing the item at index + 1 and
			// inserting it at index swaps the pair. Example: [a, b, c] with index 1 becomes [a, c,
			// b].
			Layer layer = m_layersList.remove(index + 1);
			m_layersList.add(index, layer);
			// 首先暂停地图显示
			stopRenderMap();
			retVal = LayersNative.jni_MoveDown(getHandle(), index);
		}
		if(retVal){
			this.isModefied= true;
		}
		return retVal;
	}

	/**
	 * @brief 将指定的源索引值上的图层与目标索引值上的图层交换位置
	 * @param srcIndex
	 *            源索引值
	 * @param desIndex
	 *            目标索引值
	 * @return boolean
	 */
	public boolean moveTo(int srcIndex, int desIndex) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"moveTo(int srcIndex, int desIndex)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int count = getCount();
		if (srcIndex < 0 || srcIndex >= count) {
			String str = InternalResource.loadString("srcIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		if (desIndex < 0 || desIndex >= count) {
			String str = InternalResource.loadString("desIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		boolean bRet = false;
		if (srcIndex == desIndex) {
			bRet = true;
		} else {
			// Remove-then-insert shifts the items in between by one rather than swapping the two
			// positions, and desIndex is applied to the list after removal. Example: [a, b, c, d]
			// with srcIndex 0 and desIndex 2 becomes [b, c, a, d].
			Layer layer = m_layersList.remove(srcIndex);
			m_layersList.add(desIndex, layer);
			// 首先暂停地图显示
			stopRenderMap();
			bRet = LayersNative.jni_MoveTo(getHandle(), srcIndex, desIndex);
		}
		if(bRet){
			this.isModefied= true;
		}
		return bRet;
	}

	/**
	 * @brief 移除所有的图层
	 * @return void
	 */
	public void clear() {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// 首先暂停地图显示
		stopRenderMap();
		// After the native clear, each wrapper gets clearHandle() before the list is emptied.
		LayersNative.jni_Clear(getHandle());
		if (m_layersList != null) {
			int size = m_layersList.size();
			for (int i = 0; i < size; i++) {
				Layer tempLayer = m_layersList.get(i);
				tempLayer.clearHandle();

			}
			m_layersList.clear();

			this.isModefied= true;
		}
	}

	/**
	 * @brief 获取图层集合的图层个数
	 * @return int
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// The count comes from native code, not m_layersList.size(); the bounds checks in this
		// class use this value.
		return LayersNative.jni_GetCount(getHandle());
	
	}

	/**
	 * @brief 根据图层标题获取图层
	 * @param caption
	 *            图层标题
	 * @return Layer
	 */
	public Layer getByCaption(String caption) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"getByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// A null caption becomes the empty string so the lookup still runs; a -1 result makes the
		// method return null.
		if (caption == null) {
			caption = "";
		}
		int retVal = indexOfByCaption(caption);
		Layer layer = null;
		if (retVal != -1) {
			layer = m_layersList.get(retVal);
		}
		return layer;
	}

	/**
	 * @brief 根据图层名称获取图层
	 * @param name
	 *            图层名称
	 * @return Layer
	 */
	public Layer get(String name) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"getItem(String name)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// As in getByCaption, null is turned into the empty string and a -1 result yields null.
		if (name == null) {
			name = "";
		}

		int retVal = indexOf(name);
		Layer layer = null;
		if (retVal != -1) {
			layer = m_layersList.get(retVal);
		}
		return layer;
	}

	/**
	 * @brief 获取指定索引值上的图层
	 * @param index
	 *            索引值
	 * @return Layer
	 */
	public Layer get(int index) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"getItem(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (index < 0 || index >= getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(str);
		}
		// The index is checked against the native count but read from m_layersList.
		return m_layersList.get(index);
	}

	/**
	 * @param handle
	 * @param map
	 * @return
	 */
	protected static Layers createInstance(long handle, Map map) {
		// Only way to reach the private constructor; builds the wrapper list at once from the
		// given handle.
		return new Layers(handle, map);
	}

	/**
	 * @brief 根据图层标题获取图层索引
	 * @param caption
	 *            图层标题
	 * @return int
	 */
	public int indexOfByCaption(String caption) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"indexOfByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int retVal = -1;
		// Returns -1 for null without a native call; otherwise the native lookup's result.
		if (caption != null) {
			retVal = LayersNative.jni_IndexOfByCaption(getHandle(),caption);
		}
		return retVal;
		
	}

	/**
	 * @brief 根据名称获取图层索引
	 * @param name
	 *            图层名称
	 * @return int
	 */
	public int indexOf(String name) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"indexOf(String name)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		int retVal = -1;
		if (name != null) {
			// Returns -1 for null without a native call; remove(String) and get(String) rely on
			// this index matching the m_layersList position.
			retVal = LayersNative.jni_IndexOf(getHandle(), name);
		}
		return retVal;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller alter this collection's
	 * mirror directly.
	 */
	ArrayList getLayersList() {
		return m_layersList;
	}

	/**
	 * 添加一个图层组到图层集合当中。
	 * 
	 * @param groupName
	 * 
	 * @return
	 */
	public LayerGroup addGroup(String groupName) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"addGroup(String groupName)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (groupName == null) {
			groupName = "";
		}
		// -1 tells internalInsertGroup to append.
		return internalInsertGroup(-1, groupName);
	}

	/**
	 * 插入一个图层组到图层集合的指定位置上。
	 * 
	 * @param index
	 * @param groupName
	 * 
	 * @return
	 */
	public LayerGroup insertGroup(int index, String groupName) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"insertGroup(int index, String groupName)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		// index may equal getCount(), which appends; other out-of-range values throw
		// IllegalArgumentException.
		if (index < 0 || index > getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		if (groupName == null) {
			groupName = "";
		}
		return internalInsertGroup(index, groupName);
	}

	private LayerGroup internalInsertGroup(int index, String groupName) {
		// The index is passed to the native side as given, including -1 from addGroup.
		long handle = LayersNative.jni_InsertGroup(getHandle(), groupName, index);
		LayerGroup layerGroup = new LayerGroup(handle, null, this, m_map);
		layerGroup.setMap(m_map);
		layerGroup.m_layers = this;

		// Indices inside the current list insert in place; -1 or an index equal to the size
		// appends, and the index then reported becomes the new size. Example: with 4 entries,
		// addGroup appends and the event carries index 5.
		if (index >= 0 && index < m_layersList.size()) {
			m_layersList.add(index, layerGroup);
		} else {
			m_layersList.add(layerGroup);
			index = m_layersList.size();
		}
		LayerGroupAddedEvent args = new LayerGroupAddedEvent(this, layerGroup, null, index);
		this.fireLayerGroupAdded(args);

		if (layerGroup != null) {
			this.isModefied= true;
		}
		return layerGroup;
	}

	/**
	 * 从图层集合中删除指定的图层组。
	 * 
	 * @param group
	 *            图层组
	 * 
	 * @return
	 */
	public boolean removeGroup(LayerGroup group) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}

		if (group == null) {
			String str = InternalResource.loadString("group",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}

		long groupHandle = InternalHandle.getHandle(group);
		if (groupHandle == 0) {
			String str = InternalResource.loadString("group",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		// Delegates with dispose true, so clearHandle is called on the group after a successful
		// removal.
		return removeLayer(group, true);
	}

	/**
	 * @param layer
	 * @param dispose
	 * 
	 * @return
	 */
	public boolean removeLayer(Layer layer, boolean dispose) {
		// Membership is found through m_layersList.indexOf, which uses equals; a layer not in the
		// list returns false without a native call.
		int index = m_layersList.indexOf(layer);
		if (index < 0) {
			return false;
		}

		long layerHandle = InternalHandle.getHandle(layer);
		// The name is read before the native removal so the removed event can still carry it.
		String layerCaption = layer.getName();
		boolean result = LayersNative.jni_Remove(getHandle(), layerHandle, dispose);

		// On success the group or layer removed event carries the index the item had before
		// removal; LayersStateListeners are not called on this path.
		if (result) {
			m_layersList.remove(layer);
			if (layer instanceof LayerGroup) {
				LayerGroupRemovedEvent args = new LayerGroupRemovedEvent(this,
						(LayerGroup) layer, null, index);
				this.fireLayerGroupRemoved(args);
			} else {
				LayerRemovedEvent args = new LayerRemovedEvent(this, layer,
						layerCaption, index);
				this.fireLayerRemoved(args);
			}

			// With dispose false, clearHandle is not called and the wrapper keeps its handle.
			if (dispose) {
				layer.clearHandle();
			}
		}
		if (result) {
			this.isModefied= true;
		}
		return result;
	}

	boolean addLayer(int index, Layer layer) {
		// A layer already in this collection is moved rather than re-added: the same index returns
		// true, any other goes through moveTo(indexPre, index). add(Layer) never reaches this with
		// an existing layer, since it returns false first.
		int indexPre = m_layersList.indexOf(layer);
		if (indexPre >= 0) {
			if(index == indexPre){
				return true;
			}
			return moveTo(indexPre, index);
		}

		// A layer owned by a group is detached from it first, without disposal, and its parent
		// link is cleared before the native call.
		if (layer.getParentGroup() != null) {
			layer.getParentGroup().removeLayer(layer, false);
			layer.setParentGroup(null);
		}
		long layerHandle = InternalHandle.getHandle(layer);
		boolean retVal = LayersNative.jni_AddLayerFromGroup(getHandle(), layerHandle, index);
		if (retVal) {
			if (layer instanceof LayerGroup) {
				LayerGroup group = (LayerGroup) layer;
				LayerGroupAddedEvent args = new LayerGroupAddedEvent( this,
																	  group, 
																	  null, 
																	  index);
				// As in internalInsertGroup, an index outside the list such as -1 appends; the
				// wrapper is placed before the event fires, so listeners find it in the list.
				if (index >= 0 && index < m_layersList.size()) {
					m_layersList.add(index, layer);
				} else {
					m_layersList.add(layer);
				}

				fireLayerGroupAdded(args);
			} else {
				LayerAddedEvent args = null;
				// The event built with an index is used only for in-place insertion; an appended
				// layer gets the constructor without an index.
				if (index >= 0 && index < m_layersList.size()) {
					m_layersList.add(index, layer);
					args = new LayerAddedEvent(this, layer, index);
				} else {
					m_layersList.add(layer);
					args = new LayerAddedEvent(this, layer);
				}
				fireLayerAdded(args);
			}
		}
		if (retVal) {
			this.isModefied= true;
		}
		return retVal;
	}

	/**
	 * 添加一个图层到图层集合当中。
	 * 
	 * @param layer
	 *            图层
	 * 
	 * @return
	 */
	public boolean add(Layer layer) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"add(Layer layer)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (layer == null) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}

		long layerHandle = InternalHandle.getHandle(layer);
		if (layerHandle == 0) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		// A layer already present returns false rather than being moved; new layers are appended
		// through index -1.
		int index = m_layersList.indexOf(layer);
		if (index >= 0) {
			return false;
		}
		return addLayer(-1, layer);
	}

	/***
	 * 插入一个图层到图层集合的指定位置上。
	 * 
	 * @param index
	 * @param layer
	 *            图层
	 * 
	 * @return
	 */
	public boolean insert(int index, Layer layer) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}

		if (layer == null) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}

		long layerHandle = InternalHandle.getHandle(layer);
		if (layerHandle == 0) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}

		// Checked after the layer checks; index may equal getCount(), which appends.
		if (index < 0 || index > getCount()) {
			String str = InternalResource.loadString("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		return addLayer(index, layer);
	}

	/**
	 * 移除图层集合中指定的图层。
	 * 
	 * @param layer
	 *            图层
	 * 
	 * @return
	 */
	public boolean remove(Layer layer) {
		if (getHandle() == 0) {
			String str = InternalResource.loadString(
					"removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(str);
		}
		if (layer == null) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(str);
		}
		long layerHandle = InternalHandle.getHandle(layer);
		if (layerHandle == 0) {
			String str = InternalResource.loadString("layer",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(str);
		}
		// Uses dispose true, so the wrapper's handle is cleared on success and the removed events
		// fire instead of the LayersStateListener callbacks.
		return removeLayer(layer, true);
	}


	/**
	 * 添加图层组已添加事件监听者
	 * 
	 * @param l
	 *            图层组已添加事件监听者
	 */
	public synchronized void addLayerGroupAddedListener(LayerGroupAddedListener l) {
		// Created on first use; duplicates are ignored through contains, which uses equals. The
		// same pattern holds for the other three listener kinds.
		if (m_layerGroupAddedListenerList == null) {
			m_layerGroupAddedListenerList = new Vector<LayerGroupAddedListener>();
		}
		if (!m_layerGroupAddedListenerList.contains(l)) {
			m_layerGroupAddedListenerList.add(l);
		}
	}

	/**
	 * 移除图层组已添加事件监听者
	 * 
	 * @param l
	 *            图层组已添加事件监听者
	 */
	public synchronized void removeLayerGroupAddedListener(LayerGroupAddedListener l){
		// Removing a listener that was never added, or before the vector exists, does nothing.
		if (m_layerGroupAddedListenerList != null
				&& m_layerGroupAddedListenerList.contains(l)) {
			m_layerGroupAddedListenerList.remove(l);
		}
	}

	/**
	 * 通知所有图层组已添加事件监听者
	 */
	protected void fireLayerGroupAdded(LayerGroupAddedEvent args) {
		if (m_layerGroupAddedListenerList != null) {
			// The size is read once before the loop, and listeners are called in registration
			// order.
			Vector<LayerGroupAddedListener> listener = m_layerGroupAddedListenerList;
			int count = listener.size();
			for (int i = 0; i < count; i++) {
				listener.elementAt(i).layerGroupAdded(args);
			}
		}
	}

	/**
	 * 添加图层组已移除事件监听者
	 * 
	 * @param l
	 *            图层组移除事件监听者
	 */
	public synchronized void addLayerGroupRemovedListener(
			LayerGroupRemovedListener l) {
		if (m_layerGroupRemovedListenerList == null) {
			m_layerGroupRemovedListenerList = new Vector<LayerGroupRemovedListener>();
		}
		if (!m_layerGroupRemovedListenerList.contains(l)) {
			m_layerGroupRemovedListenerList.add(l);
		}
	}

	/**
	 * 移除图层组已移除事件监听者
	 * 
	 * @param l
	 *            图层组移除事件监听者
	 */
	public synchronized void removeLayerGroupRemovedListener(
			LayerGroupRemovedListener l) {
		if (m_layerGroupRemovedListenerList != null
				&& m_layerGroupRemovedListenerList.contains(l)) {
			m_layerGroupRemovedListenerList.remove(l);
		}
	}

	/**
	 * 通知所有图层组已移除事件监听者
	 */
	protected void fireLayerGroupRemoved(LayerGroupRemovedEvent args) {
		if (m_layerGroupRemovedListenerList != null) {
			// Same single size read and registration order as fireLayerGroupAdded.
			Vector<LayerGroupRemovedListener> listener = m_layerGroupRemovedListenerList;
			int count = listener.size();
			for (int i = 0; i < count; i++) {
				listener.elementAt(i).layerGroupRemoved(args);
			}
		}
	}

	/**
	 * 添加图层已添加事件监听者
	 * 
	 * @param l
	 *            图层添加事件监听者
	 */
	public synchronized void addLayerAddedListener(LayerAddedListener l) {
		if (m_layerAddedListeners == null) {
			m_layerAddedListeners = new Vector<LayerAddedListener>();
		}
		if (!m_layerAddedListeners.contains(l)) {
			m_layerAddedListeners.add(l);
		}
	}

	/**
	 * 移除图层已添加事件监听者
	 * 
	 * @param l
	 *            图层添加事件监听者
	 */
	public synchronized void removeLayerAddedListener(LayerAddedListener l) {
		if (m_layerAddedListeners != null && m_layerAddedListeners.contains(l)) {
			m_layerAddedListeners.remove(l);
		}
	}

	/**
	 * 通知所有图层已添加事件监听者
	 */
	protected void fireLayerAdded(LayerAddedEvent args) {
		if (m_layerAddedListeners != null) {
			// Fired only from addLayer for non-group layers; dataset-based adds notify
			// LayersStateListeners instead.
			Vector<LayerAddedListener> listener = m_layerAddedListeners;
			int count = listener.size();
			for (int i = 0; i < count; i++) {
				listener.elementAt(i).layerAdded(args);
			}
		}
	}

	/**
	 * 添加图层已移除事件监听者
	 * 
	 * @param l
	 *            图层移除事件监听者
	 */
	public synchronized void addLayerRemovedListener(LayerRemovedListener l) {
		if (m_layerRemovedListeners == null) {
			m_layerRemovedListeners = new Vector<LayerRemovedListener>();
		}
		if (!m_layerRemovedListeners.contains(l)) {
			m_layerRemovedListeners.add(l);
		}
	}

	/**
	 * 移除图层已移除事件监听者
	 * 
	 * @param l
	 *            图层移除事件监听者
	 */
	public synchronized void removeLayerRemovedListener(LayerRemovedListener l) {
		if (m_layerRemovedListeners != null
				&& m_layerRemovedListeners.contains(l)) {
			m_layerRemovedListeners.remove(l);
		}
	}

	/**
	 * 通知所有图层已移除事件监听者
	 */
	protected void fireLayerRemoved(LayerRemovedEvent args) {
		if (m_layerRemovedListeners != null) {
			// Fired only from removeLayer for non-group layers; index and name based removals
			// notify LayersStateListeners instead.
			Vector<LayerRemovedListener> listener = m_layerRemovedListeners;
			int count = listener.size();
			for (int i = 0; i < count; i++) {
				listener.elementAt(i).layerRemoved(args);
			}
		}
	}

	/**
	 * Wrapper list in native order, created in the constructor; every method that edits the native
	 * collection also edits this list at the same position.
	 */
	protected ArrayList<Layer> m_layersList;

	/**
	 * The owning map, used for workspace checks, view bounds, the isMapOpen and bMapClosing flags
	 * and state-listener registration.
	 */
	private Map m_map;
	
	boolean isModified()
	{
		// Returns true at once when this collection's own flag is set; otherwise scans the
		// wrappers and returns true at the first layer reporting itself modified, else false.
		boolean bModified = false;
		if (!isModefied)
		{
			// The loop bound is the native count, while the layers are read from m_layersList by
			// position.
			for (int i=0, cnt=getCount(); i<cnt; ++i) {
				Layer layer = m_layersList.get(i);
				if (layer.isModefied()) {
					return true;
				}
			}
		}
		else
		{
			bModified = true;
		}
		return bModified;
	}
	
	void resetModefied() {
		// Clears this collection's flag and then each layer's flag, the two sources that
		// isModified consults.
		isModefied = false;
		for (int i=0, cnt=getCount(); i<cnt; ++i) {
			Layer layer = m_layersList.get(i);
			layer.resetModefied();
		}
	}
}
