/*
 * Wraps one native map layer, identified by the handle held in the inherited InternalHandle state,
 * and forwards almost every property read and write to LayerNative. Each public method except
 * isDisposed, setOpaqueRate, removeCache and setSelectedGeoID first checks that the handle is
 * non-zero and throws IllegalStateException otherwise. Java wrappers for the dataset, selection,
 * theme, display filter and additional setting are created lazily from native pointers and cached
 * in fields; clearHandle drops or releases them and zeroes the handle. Many setters raise the
 * isModefied flag, which the package-level isModefied() merges with the layer setting's own flag.
 * Caption, visibility and editability changes are announced to the listeners held by the owning
 * Layers.
 */
package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetGrid;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Workspace;

/**
 * @brief 图层类。
 * 
 */
public class Layer extends com.torrerio.data.InternalHandle {

	// ///
	// / 表示所属的Layers
	// ///
	protected Layers m_layers = null;

	// ///
	// / 图层所在的地图
	// ///
	protected Map m_map = null;

	// ///
	// / 当前图层的Selection
	// ///
	private Selection m_selection = null;

	// ///
	// / 当前图层对应的数据集
	// ///
	private Dataset m_dataset = null;

	// ///
	// / 当前图层的个性化设置
	// ///
	private LayerSetting m_layerSetting = null;

	// ///
	// / 当前图层配置的专题图
	// ///
	private Theme m_theme = null;

	// ///
	// / 当前图层的裁剪区域
	// ///
	private GeoRegion m_clipRegion = null;

	// ///
	// / 当前图层自身的事件句柄
	// ///
	private long m_selfEventHandle = 0;

	// ///
	// / 显示过滤条件
	// ///
	private QueryParameter m_queryParameter = null;

	// ///
	// / 图层是否修改过
	// ///
	private boolean isModefied = false;

	///
	/// 图表标识
	///
	private int geoID_chart = -1;
	
	///
	/// 父图层组
	///
	LayerGroup m_parentGroup;

	/**
	 * Only stores the native handle and the owning Layers and Map; no dataset, selection or theme
	 * wrapper is built here, they are created on first access.
	 */
	Layer(long handle, long datasetHandle, Layers layers, Map map) {
		setHandle(handle);
		m_map = map;
		m_layers = layers;
	}

	/**
	 * 设置所属的地图
	 * 
	 * @param map
	 */
	void setMap(Map map) {
		m_map = map;
	}

	/**
	 * Package-level hook that halts native rendering for this layer; it goes through the same
	 * disposed-handle check as the public methods.
	 */
	void stopRenderMap() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setAddtionalSetting(LayerSetting layerSetting)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		LayerNative.jni_StopRenderMap(getHandle());
		return;
	}

	/**
	 * 设置图层的个性化参数，如矢量、影像、栅格。
	 * 
	 * @param layerSetting
	 *            图层个性化参数
	 */
	public void setAdditionalSetting(LayerSetting layerSetting) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setAddtionalSetting(LayerSetting layerSetting)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// A null additional setting means the layer either already has a native theme or has no
		// dataset of a supported class, so there is nothing to copy values into.
		if (getAdditionalSetting() == null) {
			String message = InternalResource.loadString(
					"setAddtionalSetting(LayerSetting layerSetting)",
					"Layer_UnsupportedOperationOfSetAdditionalSetting",
					"mapping_resources");
			throw new UnsupportedOperationException(message);
		}

		if (layerSetting == null) {
			String message = InternalResource.loadString("layerSetting",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The types must match because each branch below casts both the argument and
		// m_layerSetting to the same LayerSetting subclass; a mismatch would otherwise surface as
		// a ClassCastException.
		LayerSettingType settingType = getAdditionalSetting().getType();
		if (!(settingType.equals(layerSetting.getType()))) {
			String message = InternalResource.loadString("layerSetting",
					"Layer_TheArgumentOfLayerSettingIsInvalidLayerSettingType",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// 当前图层和传入参数的类型相同
		if (settingType.equals(LayerSettingType.VECTOR)) {
			// Values are copied into the existing m_layerSetting rather than replacing it, so an
			// object obtained earlier from getAdditionalSetting keeps reflecting the layer's
			// state.
			LayerSettingVector tempNewLayerSetting = (LayerSettingVector) layerSetting;

			((LayerSettingVector) m_layerSetting)
					.setStyle(tempNewLayerSetting.getStyle());
		} else if (settingType.equals(LayerSettingType.GRID)) {
			LayerSettingGrid tempNewLayerSetting = (LayerSettingGrid) layerSetting;

			((LayerSettingGrid) m_layerSetting)
					.setSpecialValueColor(tempNewLayerSetting
							.getSpecialValueColor());

			// When the passed grid setting neither belongs to a layer nor has had its special
			// value set, the special value falls back to the grid dataset's no-value; otherwise
			// the caller's special value is copied.
			if (((LayerSettingGrid) layerSetting).isOwnerLayer == false
					&& ((LayerSettingGrid) layerSetting).is_set == false) {
				((LayerSettingGrid) m_layerSetting)
						.setSpecialValue(((DatasetGrid) this.getDataset())
								.getNoValue());
			} else {
				((LayerSettingGrid) m_layerSetting)
						.setSpecialValue(tempNewLayerSetting.getSpecialValue());
			}

			((LayerSettingGrid) m_layerSetting)
					.setSpecialValueTransparent(tempNewLayerSetting
							.isSpecialValueTransparent());
		} else if (settingType.equals(LayerSettingType.IMAGE)) {
			LayerSettingImage tempNewLayerSetting = (LayerSettingImage) layerSetting;

			((LayerSettingImage) m_layerSetting)
					.setTransparent(tempNewLayerSetting.isTransparent());
			((LayerSettingImage) m_layerSetting)
					.setTransparentColor(tempNewLayerSetting
							.getTransparentColor());
			((LayerSettingImage) m_layerSetting)
					.setTransparentColorTolerance(tempNewLayerSetting
							.getTransparentColorTolerance());
		}

		// Only this layer's flag is raised here; m_layerSetting tracks its own modified flag,
		// which isModefied() also consults.
		isModefied = true;
	}

	/**
	 * 获取图层的个性化参数
	 * 
	 * @return 返回图层个性化参数
	 */
	public LayerSetting getAdditionalSetting() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getAddtionalSetting()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The native theme is queried on every call, but a setting wrapper created while no theme
		// existed stays cached and is returned even if a theme is added later.
		long themeHandle = LayerNative.jni_GetTheme(getHandle());

		if ((themeHandle == 0) && (m_layerSetting == null)) {
			Dataset dataset = getDataset();
			// With no dataset, or a disposed one, nothing is created and the result is null.
			if (dataset == null || InternalHandle.getHandle(dataset) == 0) {
				return m_layerSetting;
			}

			// The class is compared with equals, so only exact DatasetVector, DatasetGrid or
			// DatasetImage instances get a setting; any other class leaves the result null.
			Class datasetClass = dataset.getClass();
			if (datasetClass.equals(DatasetVector.class)) {
				m_layerSetting = new LayerSettingVector(this, m_layers);
			}

			if (datasetClass.equals(DatasetGrid.class)) {
				m_layerSetting = new LayerSettingGrid(this, m_layers);
			}

			if (datasetClass.equals(DatasetImage.class)) {
				m_layerSetting = new LayerSettingImage(this, m_layers);
			}
		}
		return m_layerSetting;
	}

	/**
	 * 获取图层的名称。
	 * 
	 * @return 返回图层的名称
	 */
	public String getName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getName()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetName(getHandle());
	}

	/**
	 * @brief 获取图层的标题。
	 * @return 返回图层的标题。
	 */
	public String getCaption() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCaption()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetCaption(getHandle());
	}

	/**
	 * @brief 设置图层的标题。
	 * @param value
	 *            表示图层的标题。
	 */
	public void setCaption(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setCaption(String value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Null, empty and whitespace-only captions are all rejected.
		if (value == null || value.trim().length() == 0) {
			String message = InternalResource.loadString("value",
					"Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Captions containing any of / \ < > : | " ? * are also rejected, using the same message
		// key as the empty case.
		if (value.indexOf("/") != -1 || value.indexOf("\\") != -1
				|| value.indexOf("<") != -1 || value.indexOf(">") != -1
				|| value.indexOf(":") != -1 || value.indexOf("|") != -1
				|| value.indexOf("\"") != -1 || value.indexOf("?") != -1
				|| value.indexOf("*") != -1) {
			String message = InternalResource.loadString("value",
					"Global_StringIsNullOrEmpty",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		//触发caption改变事件
		String oldCaption = getCaption();
		// Listeners run before the native caption is written, so a listener calling getCaption
		// still sees the old value; oldCaption is read first for the same reason.
		if (m_layers.mLayersStateListeners != null) {
			for (LayersStateListener listener : m_layers.mLayersStateListeners) {
				listener.layerCaptionChanged(this, oldCaption, value);
			}
		}
		
		this.isModefied = true;
		LayerNative.jni_SetCaption(getHandle(), value);
	}

	/**
	 * 获取当前图层的Selection。
	 * 
	 * @return 返回选择集。
	 */
	public Selection getSelection() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getSelection()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		Dataset dataset = getDataset();

		// Only vector datasets get a selection; for other datasets this returns null unless a
		// selection was already cached.
		if (InternalDataset.getIsVector(dataset)) {
			if (m_selection == null) {
				// The wrapper is created once and reused, so every caller shares the same
				// Selection object until clearHandle releases it.
				long selectionPtr = LayerNative.jni_GetSelection(getHandle());

				if (selectionPtr != 0) {
					m_selection = new Selection(selectionPtr, this);
				}
			}
		}

		return m_selection;
	}

	/**
	 * 获取或设置该图层的描述信息。
	 * 
	 * @return 返回图层的描述信息。
	 */
	public String getDescription() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDescription()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetDescription(getHandle());
	}

	/**
	 * 获取或设置该图层的描述信息。
	 * 
	 * @param value
	 *            表示图层的描述信息。
	 */
	public void setDescription(String value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setDescription(String value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// A null description is stored as an empty string instead of being rejected.
		String s = value;
		if (value == null) {
			s = "";
		}
		isModefied = true;
		LayerNative.jni_SetDescription(getHandle(), s);
	}

	/**
	 * 获取该图层对应的数据集。
	 * 
	 * @return Dataset 返回图层对应的数据集。
	 */
	public Dataset getDataset() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDataset()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The dataset wrapper is built once and then cached. setDataset clears this cache, so the
		// wrapper is rebuilt on the next call.
		if (m_dataset == null) {
			long datasetPtr = LayerNative.jni_GetDataset(getHandle());

			if (datasetPtr != 0) {
				// The map's workspace is needed to wrap the raw dataset pointer as a managed
				// Dataset.
				Workspace workspace = m_map.getWorkspace();
				m_dataset = InternalToolkitMapping.toMangedDataset(workspace,
						datasetPtr);
			}
		}

		return m_dataset;
	}

	/**
	 * 获取显示过滤条件。
	 * 
	 * @return QueryParameter 返回显示过滤条件
	 */
	public QueryParameter getDisplayFilter() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getDisplayFilter()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The filter wrapper is cached after the first successful native read.
		if (m_queryParameter == null) {
			long queryParameterPtr = LayerNative
					.jni_GetDisplayFilter(getHandle());

			if (queryParameterPtr != 0) {
				m_queryParameter = InternalQueryParameter
						.createInstance(queryParameterPtr);
			}
		}

		return m_queryParameter;
	}

	/**
	 * 设置显示过滤条件。
	 * 
	 * @param queryParameter
	 *            显示过滤条件
	 */
	public void setDisplayFilter(QueryParameter queryParameter) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setDisplayFilter(QueryParameter value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (queryParameter == null) {
			String message = InternalResource.loadString("queryParameter",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Both a null argument and an argument whose native handle is zero are rejected, each with
		// its own message.
		long queryParameterHandle = InternalHandle.getHandle(queryParameter);

		if (queryParameterHandle == 0) {
			String message = InternalResource.loadString("queryParameter",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Native receives the handle of a new QueryParameter built from the argument, not the
		// argument's own handle.
		QueryParameter queryPClone = new QueryParameter(queryParameter);

		long queryPCloneHandle = InternalHandle.getHandle(queryPClone);
		this.isModefied = true;
		LayerNative.jni_SetDisplayFilter(getHandle(), queryPCloneHandle);
	}

	/**
	 * @brief 判断当前图层是否可选择。
	 * @return 如果当前图层可选返回true，否则返回false。
	 */
	public boolean isSelectable() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsSelectable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetSelectable(getHandle());
	}

	/**
	 * @brief 设置当前图层是否可选择。
	 * @param value
	 *            如果当前图层可选，则设为true，否则为false
	 */
	public void setSelectable(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setIsSelectable(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		isModefied = true;
		LayerNative.jni_SetSelectable(getHandle(), value);
	}

	/**
	 * 返回当前图层的捕捉状态。
	 * 
	 * @return boolean 如果当前图层可捕捉，返回true，否则返回false
	 */
	public boolean isSnapable() {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString("getIsSnapable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// Beyond the handle check, the layer must still be listed in its Layers; a layer removed
		// from that list is reported as disposed here.
		if (this.m_layers.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getIsSnapable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}
		return LayerNative.jni_GetIsSnapable(this.getHandle());
	}

	/**
	 * 设置当前图层是否可捕捉。
	 * 
	 * @param value
	 *            如果当前图层可捕捉，设为true ，否则为false
	 */
	public void setSnapable(boolean value) {
		if (this.getHandle() == 0) {
			String message = InternalResource.loadString(
					"setIsSnapable(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (this.m_layers.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString(
					"setIsSnapable(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}

		LayerNative.jni_SetIsSnapable(this.getHandle(), value);
	}

	/**
	 * @brief 获取当前图层的符号是否随图缩放。
	 * 
	 * @return 如果当前图层可缩放，则返回true，否则返回false。
	 */
	public boolean isSymbolScalable() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getIsSymbolScalable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetIsSymbolScalable(getHandle());
	}

	/**
	 * 设置当前图层的符号是否随图缩放。
	 * 
	 * @param value
	 */
	public void setSymbolScalable(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setIsSymbolScalable(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		isModefied = true;
		LayerNative.jni_SetIsSymbolScalable(getHandle(), value);
	}

	/**
	 * @brief 获取或设置当前图层是否可见。
	 * @return 如果当前图层可见，则返回true，否则返回false。
	 */
	public boolean isVisible() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsVisible()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetIsVisible(getHandle());
	}

	/**
	 * 获取或设置当前图层是否可见。
	 * 
	 * @param value
	 */
	public void setVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setIsVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		LayerNative.jni_SetIsVisible(getHandle(), value);
		
		if (m_layers.mLayersStateListeners!=null) {
			for (LayersStateListener listener: m_layers.mLayersStateListeners) {
				listener.layerVisiableChanged(this, value);
			}
		}
		isModefied = true;
	}

	/**
	 * 获取或设置当前图层的最大可见比例尺。
	 * 
	 * @return 当前图层的最大可见比例尺
	 */
	public double getMaxVisibleScale() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMaxVisibleScale()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetMaxVisibleScale(getHandle());
	}

	/**
	 * 获取或设置当前图层的最大可见比例尺。
	 * 
	 * @param value
	 */
	public void setMaxVisibleScale(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setMaxVisibleScale(double value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Zero is accepted; only negative scales are rejected.
		if (value < 0) {
			String message = InternalResource.loadString("value",
					"Layer_MaxVisibleScaleShouldNotBeNegative",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		isModefied = true;
		LayerNative.jni_SetMaxVisibleScale(getHandle(), value);
	}

	/**
	 * 获取或设置当前图层的最小可见比例尺
	 * 
	 * @return 当前图层的最小可见比例尺
	 */
	public double getMinVisibleScale() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getMinVisibleScale()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return LayerNative.jni_GetMinVisibleScale(getHandle());
	}

	/**
	 * 获取或设置当前图层的最小可见比例尺。
	 * 
	 * @param value
	 */
	public void setMinVisibleScale(double value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setMinVisibleScale(double value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (value < 0) {
			String message = InternalResource.loadString("value",
					"Layer_MinVisibleScaleShouldNotBeNegative",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		isModefied = true;
		LayerNative.jni_SetMinVisibleScale(getHandle(), value);
	}

	/**
	 * 以给定点为中心，按指定容限进行点击查询
	 * 
	 * @param point
	 *            查询点
	 * @param tolerance
	 *            以查询点为中心的正方形长度
	 * @return 属于当前图层的选中对象
	 */
	public Selection hitTest(Point2D point, double tolerance) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		Dataset dataset = getDataset();
		Selection hitSelection = null;

		// For non-vector datasets the method returns null without validating tolerance or point.
		if (InternalDataset.getIsVector(dataset)) {
			if (tolerance < 0) {
				String message = InternalResource.loadString("tolerance",
						"Layer_InvalidTolerance",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}

			long mapHandle = com.torrerio.data.InternalHandle.getHandle(m_map);

			// The map's handle is passed along with the map-unit point and tolerance; a zero
			// selection pointer yields a null result.
			long selectionPtr = LayerNative.jni_HitTest(getHandle(),
					point.getX(), point.getY(), tolerance, mapHandle);

			if (selectionPtr != 0) {
				hitSelection = new Selection(selectionPtr, this);

				// Each hit produces a new Selection flagged as disposable, separate from the
				// cached selection returned by getSelection.
				InternalHandleDisposable.setIsDisposable(hitSelection, true);
			}
		}

		return hitSelection;
	}

	/**
	 * 扩展的hittest，点击查询。
	 * 
	 * @param point
	 *            查询点
	 * @param tolerance
	 *            容差
	 * @return Selection
	 */
	public Selection hitTestEx(Point point, int tolerance) {

		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"hitTest(Point2D point, double tolerance)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		Dataset dataset = getDataset();
		Selection hitSelection = null;

		if (InternalDataset.getIsVector(dataset)) {
			if (tolerance < 0) {
				String message = InternalResource.loadString("tolerance",
						"Layer_InvalidTolerance",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}

			// 将屏幕上的点击点坐标转换成地图上的点击点坐标
			Point2D pt2d = m_map.pixelToMap(point);

			// 扩展点击查询容差的思路，将查询点转换到地图坐标系，以查询点为起始容差为0在屏往上移动若干距离，计算查询点到这个移动后的点在地图坐标下的距离就是查询容差
			// 地图坐标系下的查询点
			Point2D ptStart = m_map.pixelToMap(new Point(0, 0));
			// 容差转换到地图坐标系下的点
			Point2D ptEnd = m_map.pixelToMap(new Point(0, tolerance));

			// The pixel tolerance becomes a map distance by measuring how far apart pixels (0,0)
			// and (0,tolerance) lie vertically in map units; for example at 0.5 map units per
			// pixel, a tolerance of 4 gives 2.0. Only the vertical scale is used.
			double distence = Math.abs(ptEnd.getY() - ptStart.getY());

			// Delegates to hitTest, which repeats the handle and vector checks and returns a
			// disposable Selection.
			hitSelection = hitTest(pt2d, distence);
		}
		return hitSelection;
	}

	/**
	 * 判断当前的比例尺是否可见。
	 * 
	 * @param dScale
	 *            当前图层的比例尺
	 * 
	 * @return boolean, 如果当前比例尺可见返回true，否则返回false。
	 * 
	 */
	public boolean isVisibleScale(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"isVisibleScale(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The scale test itself is done natively against the layer's minimum and maximum visible
		// scales.
		return LayerNative.jni_IsVisibleScale(getHandle(), dScale);
	}

	/**
	 * Unlike the other accessors this never throws; a zero handle simply reports true.
	 */
	public boolean isDisposed() {
		boolean result = false;
		if (getHandle() == 0) {
			result = true;
		}

		return result;
	}

	private ThemeType getThemeType() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"isVisibleScale(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		return null;
	}

	/**
	 * 重置图层。
	 */
	void reset() {
		LayerNative.jni_Reset(getHandle());

	}

	@Override
	protected void clearHandle() {
		if (m_selection != null) {
			m_selection.clearHandle();
			m_selection = null;
		}

		if (m_dataset != null) {
			m_dataset = null;
		}

		if (m_theme != null) {
			m_theme.clearHandle();
		}

		m_layers = null;
		m_map = null;

		// The event handle is deleted only when non-zero and then zeroed, so a second clearHandle
		// does not delete it again.
		if (m_selfEventHandle != 0) {
			LayerNative.jni_DeleteSelfEventHandle(m_selfEventHandle);
			m_selfEventHandle = 0;
		}

		if (m_clipRegion != null) {
			InternalGeoRegion.clearHandle(m_clipRegion);
			m_clipRegion = null;
		}

		setHandle(0);
	}

	/**
	 * 返回当前图层是否可编辑
	 * 
	 * @return 是否可编辑
	 */
	public boolean isEditable() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isEditable()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return LayerNative.jni_GetIsEditable(getHandle());
	}

	/**
	 * 设置当前图层是否可编辑
	 * 
	 * @param value
	 */
	public void setEditable(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setEditable(boolean value)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new java.lang.IllegalStateException(message);
		}

		LayerNative.jni_SetIsEditable(getHandle(), 0, value);
		
		// Listeners are notified after the native flag changes, so they observe the new state.
		if (m_layers.mLayersStateListeners!=null) {
			for (LayersStateListener listener: m_layers.mLayersStateListeners) {
				listener.layerEditableChanged(this, value);
			}
		}
		
		//修改图层是否可编辑属性后，要同步更新Map对象中mEditLayer和isEditable字段
		if (m_map!=null) {
			if (value) {
				m_map.mEditLayer = this;
				m_map.isEditable = true;
			} else {
				if (m_map.mEditLayer!=null && m_map.mEditLayer.equals(this)) {
					m_map.isEditable = false;
					m_map.mEditLayer = null;
				}
			}
		}
		
		isModefied = true;
	}

	/**
	 * 获取图层的专题图信息
	 * 
	 * @return Theme 图层的专题图信息，若图层没有专题图则返回null
	 * @deprecated
	 */
	@Deprecated
	public Theme GetTheme() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("GetTheme()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Shares the m_theme cache with getTheme, so both return the same Theme instance.
		if (this.m_theme == null) {
			long themePtr = LayerNative.jni_GetTheme(getHandle());
			if (themePtr != 0) {

				this.m_theme = Theme.createInstance(themePtr, this);
			}
		}
		return this.m_theme;
	}

	/**
	 * 获取图层的专题图信息
	 * 
	 * @return Theme 图层的专题图信息，若图层没有专题图则返回null
	 */
	public Theme getTheme() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTheme()",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The theme wrapper is created once from the native pointer and cached; with no native
		// theme the result stays null and the native side is queried again next time.
		if (null == m_theme) {
			long themePtr = LayerNative.jni_GetTheme(getHandle());

			if (themePtr != 0) {
				m_theme = Theme.createInstance(themePtr, this);
			}
		}

		return m_theme;
	}

	/**
	 * 设置图层的不透明度
	 * 
	 * @param value
	 */
	public void setOpaqueRate(int value) {
		// The value is forwarded unchanged to native.
		LayerNative.jni_SetOpaqueRate(getHandle(), value);
	}
	
	/**
	 * 获取图层组
	 * @return LayerGroup
	 */
	public LayerGroup getParentGroup() {
		if (0 == getHandle()) {
			String message = InternalResource.loadString(
					"getExternalInfo()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Holds whatever setParentGroup last stored; null until a group assigns itself.
		return m_parentGroup;
	}
	
	/**
	 * Package-level so that only group management code can attach or detach the layer.
	 */
	void setParentGroup(LayerGroup parentGroup) {
		m_parentGroup = parentGroup;
	}

	/**
	 * 获取该图层对象是否被修改过
	 * 
	 * @return 是否被修改
	 */
	boolean isModefied() {
		// The layer counts as modified when either its own flag or its additional setting's flag
		// is set.
		boolean modefied = false;

		if (isModefied) {
			modefied = true;
		} else {
			if (m_layerSetting != null) {
				if (m_layerSetting.isModefied()) {
					modefied = true;
				}
			}
		}

		return modefied;
	}

	/**
	 * 重置图层的修改状态
	 */
	void resetModefied() {
		// Clears both flags so isModefied() reports false until the next change.
		isModefied = false;

		if (m_layerSetting != null) {
			m_layerSetting.setModefied(false);
		}
	}
	
	/**
	 * 设置对应的数据集对象
	 * 
	 * @param dataset
	 */
	public void setDataset(Dataset dataset) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					" setDataset(Dataset dataset)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (dataset == null) {
			String message = InternalResource.loadString("dataset",
					"Global_ArgumentNull",
					"mapping_resources");
			// A null dataset raises NullPointerException here, whereas a disposed one raises
			// IllegalArgumentException below.
			throw new NullPointerException(message);
		}

		long datasetHandle = InternalHandle.getHandle(dataset);

		if (datasetHandle == 0) {
			String message = InternalResource.loadString("dataset",
					"Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// 验证设置的DataSet是否属于当前的Map所在的工作空间
		boolean isContain;
		// The workspaces are compared by reference, so the dataset must come from the very
		// Workspace object the map uses.
		if (dataset.getDatasource().getWorkspace() == m_map.getWorkspace()) {
			isContain = true;
		} else {
			isContain = false;
		}

		if (isContain == false) {
			String message = InternalResource.loadString(
					"setDataset(Dataset dataset)",
					"Layer_WorkspaceNoContainTheDataset(-100~100)",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The type check applies only when a dataset wrapper is already cached; if getDataset has
		// not been called since the last swap, any type passes.
		if (m_dataset != null) {
			if (m_dataset.getType() != dataset.getType()) {
				String message = "The dataset type is different, the type must be '"
						+ m_dataset.getType() + "'.";
				throw new IllegalArgumentException(message);
			}
		}

		// Rendering is stopped before the native dataset is swapped, the cached wrapper is cleared
		// so getDataset rebuilds it, and the map is refreshed to draw the new data.
		this.m_map.stopRenderMap(true);
		LayerNative.jni_SetDataset(getHandle(), datasetHandle);
		m_dataset = null;
		this.m_map.refresh();
	}
	
	/**
	 * 删除当前图层的缓存。
	 */
	public void removeCache() {
		// Follows the same stop, change, refresh order as setDataset so the cache is not removed
		// while the map is drawing.
		this.m_map.stopRenderMap(true);
		LayerNative.jni_RemoveCache(getHandle());
		this.m_map.refresh();
	}
	
	/**
	 * 设置地理要素被选中的状态
	 * @param ID
	 */
	public void setSelectedGeoID(int ID) {
		// Ensures the cached selection exists; for a non-vector dataset it stays null.
		if (null == m_selection) {
			this.getSelection();
		}
		try {
			// Clears the selection only when an ID was previously chosen through this method;
			// exceptions from clearing are printed and ignored.
			if (geoID_chart != -1)
				m_selection.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Acts as a toggle: passing 5 selects 5; passing 5 again, or -1, leaves the selection
		// empty and resets geoID_chart to -1; passing 7 after 5 clears and selects 7.
		if (ID != geoID_chart && ID != -1) {
			geoID_chart = ID;
			m_selection.add(ID);
			
		}else{
			geoID_chart = -1;
		}
		// Redraws the map so the selection change becomes visible.
		m_map.refresh();
	}
	
	/**
	 * 获取当前图层最小可见几何大小
	 * @return 当前图层最小可见几何大小。
	 */
	public double getMinVisibleGeometrySize() {
		if(getHandle() == 0) {
			String message = InternalResource.loadString("getMinVisibleGeometrySize()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);	
		}
		return LayerNative.jni_GetMinVisibleGeometrySize(getHandle());
	}
	
	/**
	 * 设置当前图层最小可见几何大小
	 * @param value 待设置的几何大小值。
	 */
	public void setMinVisibleGeometrySize(double value) {
		if(getHandle() == 0) {
			String message = InternalResource.loadString("setMinVisibleGeometrySize(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Zero is allowed; negative sizes are rejected before reaching native.
		if(value < 0) {
			String message = InternalResource.loadString("value", "Layer_MinVisibleGeometrySizeShouldNotBeNegative", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		LayerNative.jni_SetMinVisibleGeometrySize(getHandle(), value);
	}

}
