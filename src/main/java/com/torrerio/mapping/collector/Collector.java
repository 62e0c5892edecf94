package com.torrerio.mapping.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;

/**
 * Gathers a geometry from GPS fixes or added points through a native collector and saves it to a
 * vector dataset.
 */
public class Collector {
	private Context mContext = null;
	/**
	 * Local handle of the collector
	 */
	private long mHandle = 0;
	/**
	 * the type of collector
	 */
	private GeometryType mGeometryType = null;
	/**
	 * the listener for the change in the collector
	 */
	private CollectionChangedListener mCollectionChangedListener = null;
	/**
	 * Whether the GPS location is encrypted, default true
	 */
	boolean mIsEncryptGPS = true;

	/**
	 * This starts at (0,0), which means no fix yet; getGPSPoint and isValidPoint2D reject exactly
	 * this value.
	 */
	Point2D mCurPoint = new Point2D(0, 0);

	private Paint mPaint = null;

	private MapView mMapView = null;

	private MapControl mMapControl = null;

	private Map mMap = null;

	private Recordset mRecordset = null;

	private Dataset mDataset = null;

	private LocationManagePlugin mGpsManager = null;

	private CollectorElement mElement = new CollectorElement() {
		@Override
		public boolean fromGeometry(Geometry geometry) {
			return false;
		}

	};

	private Bitmap mBitmap = null;

	private float mDensity = 0;

	private int mTimerInterval = 1;

	Toast mToast;

	private Runnable m_runable = new Runnable() {
		@Override
		public void run() {
			// This reopens the GPS device every mTimerInterval seconds, 1 by default, and reposts
			// itself until it is removed from m_handler.
			mGpsManager.openGpsDevice(mLocationManager);
			m_handler.postDelayed(this, mTimerInterval * 1000);
		}
	};

	private long mMapControlHandle;

	private LocationManager mLocationManager;

	/**
	 * The listener is registered here, but location updates only begin after openGPS.
	 */
	private Collector(long handle, Context context, long mapControlHandle) {
		mHandle = handle;
		mMapControlHandle = mapControlHandle;
		mContext = context;
		mPaint = new Paint();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mDensity = metrics.density;

		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mGpsManager = new LocationManagePlugin();
		mGpsManager.addLocationChangedListener(mLocationChangedListener);
	}

	/**
	 * This constructor sets no handle, so mHandle stays 0 and every native operation is skipped.
	 */
	protected Collector(Context context) {
	}

	protected static Collector createInstance(long handle, Context context, long mapControlHandle) {
		return new Collector(handle, context, mapControlHandle);
	}

	/**
	 * Attach a {@link com.torrerio.mapping.collector.Collector} to
	 * MapView,GPS collection can only be operated after finished doing it.
	 * <p>
	 * 
	 * @param mapView
	 *            the MapView to be attached to. See
	 *            {@link com.torrerio.mapping.MapView}.
	 */
	public void setMapView(MapView mapView) {
		if (null != mapView) {
			mMapView = mapView;
			mMapControl = mapView.getMapControl();
			// mapView must return a non-null MapControl; a null mapView leaves the earlier
			// attachment unchanged.
			mMap = mapView.getMapControl().getMap();
		}
	}

	/**
	 * Attach a {@link com.torrerio.mapping.collector.Collector} to
	 * MapControl,GPS collection can only be operated after finished doing it.
	 * <p>
	 * 
	 * @param mapControl
	 *            the MapControl to be attached to. See
	 *            {@link com.torrerio.mapping.MapControl}.
	 */
	public void setMapControl(MapControl mapControl) {
		mMapControl = mapControl;
	}

	/**
	 * This method is used to set the collector's listener of the collection
	 * results changed.
	 * <p>
	 * 
	 * @param listener
	 *            the listener for notifying the collection results changed.
	 */
	public boolean setCollectionChangedListener(CollectionChangedListener listener) {
		if (listener != null) {
			mCollectionChangedListener = listener;
			return true;
		} else {
			return false;
		}
	}

	public void moveToCurrent() {
		if (mHandle != 0) {
			Point2D point = this.getGPSPoint();
			if (point != null) {
				// The final 500 is passed unchanged to the native move.
				CollectorNative.jni_MoveToCurrent(this.mHandle, point.getX(), point.getY(), 500);
			}
		}
	}

	public Point2D getGPSPoint() {
		// This returns a copy, so callers cannot change mCurPoint.
		Point2D point = new Point2D(mCurPoint);
		// A point at (0,0) means no location has been obtained; show a message
		if (0 == point.getX() && 0 == point.getY()) {
			showInfo("当前定位失败");
			return null;
		} else {
			return point;
		}
	}

	public void setDataset(Dataset dataset) {
		mDataset = dataset;
		if (null != mDataset) {
			long handle = InternalHandle.getHandle(dataset);
			CollectorNative.jni_SetDataset(mHandle, handle);
		}
		// A null dataset clears the recordset, and a non-vector dataset fails the
		// cast.
		mRecordset = null != mDataset ? ((DatasetVector) mDataset).getRecordset(false, CursorType.DYNAMIC) : null;
	}

	/**
	 * This method is used to create an element of collection according to the
	 * collection type.
	 * <p>
	 * 
	 * @return Whether the element is created successfully.
	 * @param collectorElementType
	 *            used to specify the collection type.For more detail, see
	 *            {@link com.torrerio.mapping.collector.CollectorElement.GPSElementType}
	 *            .
	 */
	public boolean createElement(CollectorElement.GPSElementType collectorElementType) {
		boolean result = false;
		if (mHandle != 0) {
			GeometryType geoType = null;
			switch (collectorElementType) {
			case POINT:
				geoType = GeometryType.GEOPOINT;
				break;
			case LINE:
				geoType = GeometryType.GEOLINE;
				break;
			case POLYGON:
				geoType = GeometryType.GEOREGION;
				break;
			default:
				break;
			}
			if (null != geoType) {
				mGeometryType = geoType;
				int nType = InternalEnum.getUGCValue(geoType);
				CollectorNative.jni_CreateGeometry(mHandle, nType);
				// This checks the handle again, although jni_CreateGeometry is not shown changing
				// it.
				if (mHandle != 0) {
					long handle = CollectorNative.jni_GetCurGeometry(mHandle);
					if (handle != 0) {
						// mElement wraps the native current geometry; a zero handle leaves the
						// result false.
						Geometry geometry = InternalGeometry.createInstance(handle);
						mElement.setGeometry(geometry);
						mElement.setCollector(this);
						result = true;
					}
				}
			} else {
				return false;
			}
		}
		return result;
	}

	public Geometry getCurGeometry() {
		if (null != mElement) {
			return mElement.getGeometry();
		}
		return null;
	}

	private boolean addPoint(Point point) {
		boolean result = false;
		if (mHandle != 0) {
			// This is not gated by isValidPoint2D, so (0,0) is accepted here.
			CollectorNative.jni_AddPoint(mHandle, point.getX(), point.getY());
			result = true;
		}
		return result;
	}

	public boolean addGPSPoint(Point2D pnt2D) {
		boolean result = false;
		// pnt2D must be non-null; a (0,0) point is refused as "no fix".
		if (mHandle != 0 && isValidPoint2D(pnt2D)) {
			CollectorNative.jni_AddGPSPoint(mHandle, pnt2D.getX(), pnt2D.getY());
			result = true;
		}
		return result;
	}

	public boolean addGPSPoint() {
		boolean result = false;
		Point2D pnt2D = getGPSPoint();
		if (mHandle != 0 && null != pnt2D && isValidPoint2D(pnt2D)) {
			CollectorNative.jni_AddGPSPoint(mHandle, pnt2D.getX(), pnt2D.getY());
			result = true;
		}
		return result;
	}

	public void showInfo(String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Undo the operation,like deleting a point,dragging a node,etc.
	 * <p>
	 */
	public void undo() {
		if (mHandle != 0) {
			CollectorNative.jni_Undo(mHandle);
		}
	}

	/**
	 * Redo the undone operation,usually takes effect after the event of undo.
	 * <p>
	 */
	public void redo() {
		if (mHandle != 0) {
			CollectorNative.jni_Redo(mHandle);
		}
	}

	/**
	 * Set whether can touch a point on the map then it becomes the current
	 * point at last.
	 * <p>
	 * 
	 * @param singleTapEnable
	 *            true if can touch the point,otherwise,false.
	 */
	public void setSingleTapEnable(boolean singleTapEnable) {
		if (mHandle != 0) {
			CollectorNative.jni_SetSingleTapEnable(mHandle, singleTapEnable);
		}

	}

	/**
	 * Return whether can touch a point on the map then it becomes the current
	 * point at last.
	 * <p>
	 * 
	 * @return true if can touch the point,otherwise,false.
	 */
	public boolean IsSingleTapEnable() {
		boolean result = false;
		if (mHandle != 0) {
			result = CollectorNative.jni_IsSingleTapEnable(mHandle);
		}
		return result;

	}

	/**
	 * Set the width of the GPS point.
	 * <p>
	 * 
	 * @param width
	 *            the width of the GPS point.
	 */
	public void setEditNodeWidth(double width) {
		if (mHandle != 0) {
			CollectorNative.jni_SetEditNodeWidth(mHandle, width);
		}

	}

	/**
	 * Return the width of the GPS point.
	 * <p>
	 * 
	 * @return The width of the GPS point,0 if failed to get it.
	 */
	public double getEditNodeWidth() {
		double result = 0.0;
		if (mHandle != 0) {
			result = CollectorNative.jni_GetEditNodeWidth(mHandle);
		}
		return result;
	}

	/**
	 * Set the style of the drawn elements at the GPS location.
	 * <p>
	 * 
	 * @param style
	 *            the to-be-set style object. See
	 *            {@link com.torrerio.data.GeoStyle}.
	 */
	public void setStyle(GeoStyle style) {
		if (mHandle != 0 && style != null) {
			// A clone is handed to the native side, so later changes to the caller's style do not
			// reach the collector.
			GeoStyle geoStyle = style.clone();
			long styleClonePtr = InternalHandle.getHandle(geoStyle);
			CollectorNative.jni_SetStyle(mHandle, styleClonePtr);
		}

	}

	/**
	 * Return the style of the drawn elements at the GPS location.
	 * <p>
	 * 
	 * @return the return style object. See {@link com.torrerio.data.GeoStyle}.
	 */
	public GeoStyle getStyle() {
		if (mHandle == 0) {
			return null;
		}
		long ptr = CollectorNative.jni_GetStyle(mHandle);
		GeoStyle result = null;
		if (ptr != 0) {
			result = InternalGeoStyle.createInstance(ptr);
		}
		return result;
	}

	/**
	 * start listener GPS module
	 * 
	 * @return true:success,false:fail
	 */
	public boolean openGPS() {
		return mGpsManager.openGpsDevice(mLocationManager);
	}

	/**
	 * stop and close GPS module
	 */
	public void closeGPS() {
		mGpsManager.closeGpsDevice();
	}

	private boolean isValidDataset(Dataset dataset) {
		return true;
	}

	private boolean isValidPoint2D(Point2D point2D) {
		if (0 != point2D.getX() || 0 != point2D.getY()) {
			return true;
		}
		return false;
	}

	/**
	 * Ensure the dataset has the NAME and NOTES fields
	 * <p>
	 */
	private void checkFieldInfo() {
		// Missing NAME and NOTES text fields are added, with the element's current values as
		// defaults.
		FieldInfos fieldInfos = ((DatasetVector) mDataset).getFieldInfos();
		boolean bCheck = false;
		if (-1 == fieldInfos.indexOf("NAME")) {
			FieldInfo fieldinfoName = new FieldInfo();
			fieldinfoName.setCaption("NAME");
			fieldinfoName.setName("NAME");
			if (null != mElement && null != mElement.getName()) {
				fieldinfoName.setDefaultValue(mElement.getName());
			}
			fieldinfoName.setType(FieldType.TEXT);
			fieldInfos.add(fieldinfoName);
			bCheck = true;
		}
		if (-1 == fieldInfos.indexOf("NOTES")) {
			FieldInfo fieldinfoNotes = new FieldInfo();
			fieldinfoNotes.setCaption("NOTES");
			fieldinfoNotes.setName("NOTES");
			if (null != mElement && null != mElement.getNotes()) {
				fieldinfoNotes.setDefaultValue(mElement.getNotes());
			}
			fieldinfoNotes.setType(FieldType.TEXT);
			fieldInfos.add(fieldinfoNotes);
			bCheck = true;
		}
		// The recordset is reopened after a schema change so that the new fields can be written.
		if (bCheck) {
			if (null != mRecordset) {
				mRecordset.dispose();
			}
			mRecordset = ((DatasetVector) mDataset).getRecordset(false, CursorType.DYNAMIC);
		}
	}

	/**
	 * Save to the dataset
	 * <p>
	 */
	private void saveDataToDataset() {
		if (null != mRecordset) {
			Geometry geo = getCurGeometry();
			if (null != geo && !geo.isEmpty()) {
				checkFieldInfo();
				if (mRecordset.getDataset().getType() == DatasetType.CAD) {
					// Only CAD datasets store a per-record style, so the collector style is copied
					// onto the geometry.
					geo.setStyle(getStyle());
				}
				// addNew, the field values and then update must run in this order for the record
				// to be written.
				mRecordset.addNew(geo);
				boolean bExist = isValidDataset(mDataset);
				if (bExist && null != mElement) {
					if (null != mElement.getName()) {
						mRecordset.setFieldValue("NAME", mElement.getName());
					}
					if (null != mElement.getNotes()) {
						mRecordset.setFieldValue("NOTES", mElement.getNotes());
					}

				}
				mRecordset.update();
			}

		}
	}

	private void finshSubmit() {
		// This releases the current native geometry and clears the element, so createElement must
		// run before the next collection.
		CollectorNative.jni_DeleteCurGeometry(mHandle);
		if (null != mElement) {
			mElement.setGeometry(null);
		}
	}

	public CollectorElement getElement() {
		return mElement;
	}

	public boolean submit() {
		boolean result = false;
		if (mHandle != 0 && null != mRecordset) {

			// the geometry type must match the dataset type; a CAD dataset accepts any type
			boolean bInvaild = false;
			// The geometry type must match the dataset type, for example GEOLINE with LINE, or the
			// dataset must be CAD. On a mismatch nothing is saved or cleared.
			if ((mGeometryType == GeometryType.GEOPOINT && mRecordset.getDataset().getType() == DatasetType.POINT)
					|| (mGeometryType == GeometryType.GEOLINE && mRecordset.getDataset().getType() == DatasetType.LINE)
					|| (mGeometryType == GeometryType.GEOREGION && mRecordset.getDataset().getType() == DatasetType.REGION)
					|| (mRecordset.getDataset().getType() == DatasetType.CAD)) {
				bInvaild = true;
			} else {
				bInvaild = false;
			}
			if (bInvaild) {
				saveDataToDataset();
				finshSubmit();
				result = true;
			}
		}
		return result;
	}

	private LocationChangedListener mLocationChangedListener = new LocationChangedListener() {

		@Override
		public void locationChanged(LocationManagePlugin.GPSData old, LocationManagePlugin.GPSData New) {
		}

		@Override
		public void locationChanged(LocationManagePlugin.GPSData old, LocationManagePlugin.GPSData New,
				boolean isGPSPointValid) {
			// Every fix overwrites mCurPoint, whether or not the point is valid, and re-centres
			// the map.
			mCurPoint.setX(New.dLongitude);
			mCurPoint.setY(New.dLatitude);
			if (mMapControl != null) {
				mMapControl.getMap().setCenter(mCurPoint);
			}
			if (null != mCollectionChangedListener) {
				mCollectionChangedListener.collectionChanged(mCurPoint, New.dAccuracy);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};
}
