/*
 * Wraps a native selection object, reached through a long handle, that holds geometry IDs of one
 * vector dataset plus a display style. There are two modes. A standalone selection, made by a
 * public constructor, gets its dataset through setDataset. A layer-owned selection, made by the
 * package constructor, takes its dataset from its Layer, rejects setDataset and notifies the
 * layer's map control after fromRecordset. Every method except dispose first checks the handle
 * and, in layer mode, the owner. It then forwards to SelectionNative while keeping Java wrappers
 * for dataset, datasource and style cached until clearHandle drops them.
 */
package com.torrerio.mapping;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Recordset;

import java.util.ArrayList;

public class Selection extends com.torrerio.data.InternalHandleDisposable {

	/**
	 * Supermap.Objects.Mapping.Selection类定义的风格
	 */
	private GeoStyle m_geoStyle = null;

	/**
	 * Datasource of the bound dataset, recorded by setDataset or a successful fromRecordset;
	 * standalone getDataset only asks native code for a dataset when this is set, because building
	 * the dataset wrapper needs it.
	 */
	private Datasource m_datasource = null;

	/**
	 * Cached dataset wrapper; in layer mode it is filled lazily from the layer on the first
	 * getDataset call, and in standalone mode by setDataset, fromRecordset or a native lookup.
	 */
	private DatasetVector m_datasetVector = null;

	/**
	 * True only for selections built by the package constructor; it switches every method between
	 * the owner-layer checks and the standalone path.
	 */
	private boolean isUserLayer = false;

	/**
	 * Owning layer, null for standalone selections; remove, removeRange and clear call
	 * stopRenderMap on it whenever it is set.
	 */
	private Layer m_layer = null;

	/**
	 * Allocates a fresh native selection registered with true as the second setHandle argument; no
	 * dataset is bound yet, so toRecordset throws until setDataset is called.
	 */
	public Selection()
	{
		long handle = SelectionNative.jni_New();
		setHandle(handle, true);
		isUserLayer = false;
	}

	/**
	 * Used for a layer's own selection: the handle comes from the layer and is registered with
	 * false rather than true, and all later owner checks go through the given layer.
	 */
	Selection(long handle, Layer layer) {
		setHandle(handle, false);
		m_layer = layer;
		isUserLayer = true;
	}

	/**
	 * Both checks run before jni_New, so bad input never allocates a native object; the binding
	 * itself is then done by setDataset, which also records the datasource.
	 */
	public Selection(DatasetVector dataset)
	{
		if (dataset == null) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (InternalHandle.getHandle(dataset) == 0) {
			String message = InternalResource.loadString("dataset", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long handle = SelectionNative.jni_New();
		setHandle(handle, true);
		setDataset(dataset);
		isUserLayer = false;
	}

	/**
	 * Copies native state with jni_Clone into a new handle, then rebinds the source's dataset via
	 * setDataset, so copying a layer-owned selection yields a standalone one bound to the layer's
	 * dataset. The style cache is not copied; the copy reads its style from the clone on demand.
	 * If the source has no dataset, the copy has none either.
	 */
	public Selection(Selection selection) {
		if (selection == null) {
			String message = InternalResource.loadString("selection", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (selection.getHandle() == 0) {
			String message = InternalResource.loadString("selection",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long handle = SelectionNative.jni_Clone(selection.getHandle());
		setHandle(handle, true);
		isUserLayer = false;
		DatasetVector dataset = selection.getDataset();
		if (dataset != null) {
			setDataset(dataset);
		}
	}

	/**
	 * Returns the number of geometry IDs held natively; get and removeRange use it for bounds
	 * checks.
	 */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// In layer mode the layer reference, the layer handle and the layer's dataset handle must
		// all be live; the same three-step guard is repeated in most methods below.
		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("getCount()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("getCount()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("getCount()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("getCount()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}
		return SelectionNative.jni_GetCount(getHandle());
	}

	/**
	 * Returns the cached dataset if present; otherwise layer mode asks the layer and standalone
	 * mode asks native code, caching whatever it finds.
	 */
	public DatasetVector getDataset() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDataset()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("getDataset()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("getDataset()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					// Filled only once; later calls return this cached wrapper until fromRecordset
					// replaces it or clearHandle clears it.
					if (m_datasetVector == null) {
						m_datasetVector = (DatasetVector) m_layer.getDataset();
					}
				}

			}
		} else {
			// Without a known datasource no wrapper can be built, so a selection that never had a
			// dataset returns null here; a zero native pointer also leaves the result null.
			if (m_datasetVector == null && m_datasource != null) {
				long datasetVectorPtr = SelectionNative.jni_GetDataset(getHandle());
				if (datasetVectorPtr != 0) {
					m_datasetVector = InternalDatasetVector.createInstanc(datasetVectorPtr, m_datasource);
				}
			}
		}
		return m_datasetVector;
	}

	/**
	 * Binds the selection to a dataset; in layer mode this always throws, either because the owner
	 * is gone or because the operation is unsupported.
	 */
	public void setDataset(DatasetVector dataset) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setDataset(DatasetVector dataset)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		long datasetVectorHandle;
		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("setDataset(DatasetVector dataset)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("setDataset(DatasetVector dataset)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					String message = InternalResource.loadString("setDataset(DatasetVector dataset)",
							"Selection_TheOperationOfSetDatasteIsUnsupported",
							"mapping_resources");
					throw new UnsupportedOperationException(message);
				}

			}

		} else {
			if (dataset == null) {
				String message = InternalResource.loadString("dataset", "Global_ArgumentNull",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}

			datasetVectorHandle = InternalHandle.getHandle(dataset);
			if (datasetVectorHandle == 0) {
				String message = InternalResource.loadString("dataset",
						"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalArgumentException(message);
			}

			// The native binding happens before the caches are updated, and every validation
			// throws before it, so a rejected argument leaves both native state and caches
			// unchanged.
			SelectionNative.jni_SetDataset(getHandle(), datasetVectorHandle);
			m_datasetVector = dataset;
			m_datasource = dataset.getDatasource();
		}
	}

	/**
	 * Returns the selection's display style, wrapping the native style pointer on first use.
	 */
	public GeoStyle getStyle() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getStyle()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("getStyle()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("getStyle()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("getStyle()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}
		// The wrapper is built once and reused; fromRecordset and clearHandle detach and drop it,
		// so the next call re-reads from native code.
		if (m_geoStyle == null) {
			long geoStylePtr = SelectionNative.jni_GetStyle(getHandle());
			if (geoStylePtr != 0) {
				m_geoStyle = InternalGeoStyle.createInstance(geoStylePtr);
			}
		}
		return m_geoStyle;
	}

	/**
	 * Sets the display style after the usual owner checks.
	 */
	public void setStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setStyle(GeoStyle style)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("setStyle(GeoStyle style)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("setStyle(GeoStyle style)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("setStyle(GeoStyle style)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("setStyle(GeoStyle style)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}

		// The argument is validated only after the owner checks, so a disposed owner is reported
		// before a null style.
		if (style == null) {
			String message = InternalResource.loadString("style", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long styleHandle = com.torrerio.data.InternalHandle.getHandle(style);
		if (styleHandle == 0) {
			String message = InternalResource.loadString("style", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		} else {
			// Native code receives the handle of a clone, so later changes to the caller's style
			// object do not reach the selection.
			long styleCloneHandle = com.torrerio.data.InternalHandle.getHandle(style.clone());
			SelectionNative.jni_SetStyle(getHandle(), styleCloneHandle);
		}
	}

	/**
	 * Replaces the selection contents with the records of the recordset and returns the native
	 * success flag.
	 */
	public boolean fromRecordset(Recordset recordset) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("fromRecordset(Recordset recordset)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("fromRecordset(Recordset recordset)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("fromRecordset(Recordset recordset)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("fromRecordset(Recordset recordset)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("fromRecordset(Recordset recordset)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}

		if (recordset == null) {
			String message = InternalResource.loadString("recordset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		long recordsetHandle = com.torrerio.data.InternalHandle.getHandle(recordset);
		if (recordsetHandle == 0) {
			String message = InternalResource.loadString("recordset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The recordset must be non-null, have a live handle and be open before native code reads
		// it.
		if (recordset.isClosed()) {
			String message = InternalResource.loadString("recordset",
					"Selection_RecordsetHasBeenClosed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// In layer mode the recordset must come from the very same native dataset as the layer,
		// compared by handle, not by name or equality.
		if (isUserLayer) {
			long layerDatasetPtr = InternalHandle.getHandle(m_layer.getDataset());
			long recordsetDatasetPtr = InternalHandle.getHandle(recordset.getDataset());
			if (layerDatasetPtr != recordsetDatasetPtr) {
				String message = InternalResource.loadString("recoreset",
						"Selection_TheDatasetShouldBeIdentical", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}

		// Only on success are the caches touched; a false result leaves style, dataset and
		// datasource as they were.
		boolean bSuccess = SelectionNative.jni_FromRecordset(getHandle(), recordsetHandle);
		if (bSuccess) {
			// The old style wrapper is detached and dropped so the next getStyle rebuilds it from
			// the native state.
			if (m_geoStyle != null) {
				InternalGeoStyle.clearHandle(m_geoStyle);
				m_geoStyle = null;
			}

			// The dataset and datasource now follow the recordset, so standalone getDataset and
			// toRecordset use this dataset afterwards.
			m_datasetVector = recordset.getDataset();
			m_datasource = recordset.getDataset().getDatasource();

			// Layer mode then tells the map control what was selected. If the count is not exactly
			// 1, IDs are collected from the cursor's current position to EOF and sent as one
			// multi-select call. For example, three records with the cursor on the first give a
			// list of three IDs. Zero records give whatever the loop finds before EOF. The loop
			// leaves the cursor at EOF.
			if (isUserLayer) {
				if (m_layer.m_map.getMapControl() instanceof MapControl1) {
					if (recordset.getRecordCount() != 1) {
						ArrayList<Integer> ids = new ArrayList<Integer>();
						while (!recordset.isEOF()) {
							ids.add(recordset.getID());
							recordset.moveNext();
						}
						MapControl1.geometryMultiSelectedCallBack2((MapControl1) m_layer.m_map.getMapControl(), m_layer, ids);
						return bSuccess;
					}
					// Exactly one record: the single-selection callback gets the layer handle and
					// the ID at the cursor's current position.
					MapControl1.geometrySelectedCallBack((MapControl1) m_layer.m_map.getMapControl(), InternalHandle.getHandle(m_layer),
							recordset.getID());

				} else {
					if (recordset.getRecordCount() != 1) {
						ArrayList<Integer> ids = new ArrayList<Integer>();
						while (!recordset.isEOF()) {
							ids.add(recordset.getID());
							recordset.moveNext();
						}
						MapControl2.geometryMultiSelectedCallBack2((MapControl2) m_layer.m_map.getMapControl(), m_layer, ids);
						return bSuccess;
					}
					MapControl2.geometrySelectedCallBack((MapControl2) m_layer.m_map.getMapControl(), InternalHandle.getHandle(m_layer),
							recordset.getID());
				}

			}

		}
		return bSuccess;
	}

	/**
	 * Builds a recordset over the selected geometries of the bound dataset.
	 */
	public Recordset toRecordset() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("toRecordset(boolean geometryOnly)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("toRecordset(boolean geometryOnly)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("toRecordset(boolean geometryOnly)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("toRecordset(boolean geometryOnly)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("toRecordset(boolean geometryOnly)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}
		// Goes through getDataset so that a layer's or native-side dataset is loaded into the
		// cache before it is used.
		DatasetVector datasetVector = getDataset();
		if (datasetVector == null || InternalHandle.getHandle(datasetVector) == 0) {
			String message = InternalResource.loadString("Dataset", "Selection_TheDatasetVectorNotHasBeenSetted",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The second argument is passed as false; a zero handle means native code produced no
		// recordset.
		long recordsetHandle = SelectionNative.jni_ToRecordset(getHandle(), false);
		Recordset recordset;
		if (recordsetHandle != 0) {
			recordset = InternalRecordset.createInstance(recordsetHandle, datasetVector);
		} else {
			// Fallback when native code returns no recordset: after getDataset succeeded,
			// m_datasetVector is the same object as datasetVector, and its own getRecordset is
			// used instead.
			recordset = m_datasetVector.getRecordset(true, CursorType.DYNAMIC);
		}
		return recordset;
	}

	/**
	 * Returns the geometry ID stored at a position in the selection.
	 */
	public int get(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getItem(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("getItem(int index)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("getItem(int index)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("getItem(int index)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("getItem(int index)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}

		// Valid positions run from 0 to getCount() - 1; getCount repeats the owner checks, and an
		// empty selection rejects every index.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		return SelectionNative.jni_GetItem(getHandle(), index);
	}

	/**
	 * Adds one geometry ID and returns the native result unchanged; what native code does with an
	 * ID already present is decided there.
	 */
	public int add(int geometryID) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("add(int geometryID)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("add(int geometryID)", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("add(int geometryID)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("add(int geometryID)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("add(int geometryID)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}
		// IDs must be positive: 0 and negative values are rejected before reaching native code.
		if (geometryID <= 0) {
			String message = InternalResource.loadString("geometryID",
					"Selection_TheArgumentOfGeometryIDShouldBePositive", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		return SelectionNative.jni_Add(getHandle(), geometryID);
	}

	/**
	 * Removes one geometry ID by first resolving it to its position.
	 */
	public boolean remove(int geometryID) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("remove(int geometryID)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("remove(int geometryID)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("remove(int geometryID)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("remove(int geometryID)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("remove(int geometryID)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}

		// jni_IndexOf returns -1 for an absent ID, which is turned into an exception rather than a
		// false result.
		int index = SelectionNative.jni_IndexOf(getHandle(), geometryID);
		if (index == -1) {
			String message = InternalResource.loadString("geometryID",
					"Selection_TheGeometryIDIsNotInSelection", "mapping_resources");
			throw new IllegalArgumentException(message);
		} else {
			// Rendering on the owning layer is stopped before the native contents change.
			if (m_layer != null) {
				m_layer.stopRenderMap();
			}
			return SelectionNative.jni_Remove(getHandle(), index);
		}
	}

	/**
	 * Removes count entries starting at index and returns the native result.
	 */
	public int removeRange(int index, int count) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("removeRange(int index, int count)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("removeRange(int index, int count)",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("removeRange(int index, int count)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("removeRange(int index, int count)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("removeRange(int index, int count)",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}

		// Taken once so the range check below compares against a single count.
		int oldCount = getCount();

		// Index must lie within 0 to count - 1; with an empty selection every call fails here.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The first test catches a negative count or int overflow of index + count; the second
		// keeps the range inside the list. With 5 entries and index 2, count 3 gives 5, which is
		// accepted, count 4 gives 6, which is rejected, and count -1 gives 1 < 2, which is
		// rejected. A count of 0 passes both tests.
		if (((index + count) < index) || ((index + count) > oldCount)) {
			String message = InternalResource.loadString("count",
					"Selection_TheArgumentOfCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		} else {
			if (m_layer != null) {
				m_layer.stopRenderMap();
			}
			return SelectionNative.jni_RemoveRange(getHandle(), index, count);
		}

	}

	/**
	 * Empties the selection after the owner checks.
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			if (m_layer == null) {
				String message = InternalResource.loadString("clear()", "Global_OwnerHasBeenDisposed",
						"mapping_resources");
				throw new IllegalStateException(message);
			} else {
				long layerHandle = InternalHandle.getHandle(m_layer);
				if (layerHandle == 0) {
					String message = InternalResource.loadString("clear()", "Global_OwnerHasBeenDisposed",
							"mapping_resources");
					throw new IllegalStateException(message);
				} else {
					Dataset dataset = m_layer.getDataset();
					if (dataset == null) {
						String message = InternalResource.loadString("clear()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}

					long datasetHandle = InternalHandle.getHandle(dataset);
					if (datasetHandle == 0) {
						String message = InternalResource.loadString("clear()",
								"Selection_DatasetOfOwnerLayerHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(message);
					}
				}

			}

		}
		// As in remove, rendering is stopped before the native contents change.
		if (m_layer != null) {
			m_layer.stopRenderMap();
		}

		SelectionNative.jni_Clear(getHandle());
	}

	/**
	 * Releases the native selection; non-disposable objects throw instead.
	 */
	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject",
					"mapping_resources");
			throw new UnsupportedOperationException(message);
		}
		// A zero handle makes this a no-op, so a second dispose of a disposable selection does
		// nothing.
		if (getHandle() != 0) {
			SelectionNative.jni_Delete(getHandle());
			clearHandle();
		}
	}

	/**
	 * Detaches the cached style wrapper, drops the dataset and datasource caches and zeroes the
	 * handle. After this, every method except dispose throws IllegalStateException on its first
	 * check.
	 */
	@Override
	protected void clearHandle() {
		if (m_geoStyle != null) {
			InternalGeoStyle.clearHandle(m_geoStyle);
			m_geoStyle = null;
		}

		m_datasource = null;
		m_datasetVector = null;
		setHandle(0L);
	}

}
