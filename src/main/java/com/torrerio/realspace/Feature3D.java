/*
 * Wraps a native 3D feature handle, exposing its name, description, visibility, view camera, KML
 * form and geometry through static Feature3DNative calls. Most methods first check that the handle
 * is non-zero and, when the feature has a Feature3Ds parent, that the parent's children list still
 * contains it; otherwise they throw IllegalStateException. A Java Geometry3D wrapper for the
 * native geometry is created lazily and cached until a KML load or clearHandle releases it. Camera
 * values cross the native boundary in radians plus a view distance, and are converted to degrees
 * and an altitude with Camera's static helpers.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.GeoPlacemark;
import com.torrerio.data.Geometry3D;
import com.torrerio.data.GeometryType;

import java.io.File;

/**
 * Feature3D类用来表示三维图层中的一个场景对象，和二维平台支持的标准三维几何对象的存储方式，Feature3D在三维图层内会被对象管理器Feature3Ds以Feature3D对象的方式进行管理。
 * Feature3D类除了包含了有关几何对象的位置、方向以及大小等信息之外,还包含了与其相关的属性记录，视角等信息。
 * 可以使用Feature3Ds类来获取图层中的一个或者多个Feature3D对象。
 * 
 */
public class Feature3D extends NativeObject {
	/**
	 * Cached wrapper of the native geometry, filled by getGeometry and released by fromKML,
	 * fromKMLFile and clearHandle.
	 */
	private Geometry3D geometry;
	/**
	 * Set only by the package constructor that wraps an existing handle; it is used to detect
	 * removal from the collection.
	 */
	private Feature3Ds parent;
	
	

	/**
	 * Feature3D类的构造函数，用来创建一个新的Feature3D对象。
	 */
	public Feature3D() {
		
		// Creates a new native feature that this wrapper owns.
		long handle = Feature3DNative.jni_New();
		setHandle(handle,true);
		
		// Goes through setName, so the default name is also pushed to a placemark geometry if the
		// native object already has one.
		this.setName("UntitledFeature3D");
	}

	/**
	 * 复制构造函数，用于根据一个Feature3D对象来创建另一个Feature3D对象。
	 * 
	 * @param feature3D
	 */
	public Feature3D(Feature3D feature3D) {

		// A null source throws NullPointerException, and a disposed source (handle 0) throws
		// IllegalArgumentException.
		if (feature3D == null) {
			String message = BundleText.lookupMessage("feature3D",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}

		long feature3DHandle = feature3D.getHandle();
		if (feature3DHandle == 0) {
			String message = BundleText.lookupMessage("feature3D",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// The native clone gives this wrapper its own owned handle, independent of the source's
		// lifetime.
		long handle = Feature3DNative.jni_Clone(feature3DHandle);
		setHandle(handle,true);
	}

	/**
	 * 获取Feature3D的编号。
	 */
	public int  getID() {
		if (getHandle() == 0 ) {
			String message = BundleText.lookupMessage("getID()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		// A feature that has been removed from its parent's children list counts as orphaned, so
		// reading it is refused. The same check guards the other accessors.
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getID()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return Feature3DNative.jni_GetID(getHandle());
	}

	/**
	 * 获取Feature3D的名称，默认情况下新创建的Feature3D对象名称为UntitledFeature3D。
	 */
	public String getName() {
		if (getHandle() == 0 ) {
			String message = BundleText.lookupMessage("getName()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getName()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		return	Feature3DNative.jni_GetName(getHandle());
	}

	/**
	 * 设置Feature3D的名称。几何对象为地标时同时设置地标的名称。
	 * 
	 * @param name
	 *            要设置的Feature3D对象的名称。
	 */
	public void setName(String name) {
		if ( getHandle() == 0) {
			String message = BundleText.lookupMessage("setName(String value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("setName(String value)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		Feature3DNative.jni_SetName(getHandle(), name);
		
		Geometry3D geometry3D = getGeometry();
		if ( null != geometry3D){
			// For a placemark the placemark's own name is kept equal to the feature name.
			if ( geometry3D.getType().equals( GeometryType.GEOPLACEMARK)){
				((GeoPlacemark )geometry3D).setName( name);
			}
		}
	}

	/**
	 * 获取Feature3D的基本描述信息,即关于对象的描述文字。
	 */
	public String getDescription() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getDescription()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getDescription()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return Feature3DNative.jni_GetDescription( getHandle());
	}

	/**
	 * 设置这个Feature3D的基本描述信息,即关于对象的描述文字。
	 * 
	 * @param description
	 *            将要设置的基本描述信息。
	 */
	public void setDescription(String description) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setDescription(String value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage(
					"setDescription(String value)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		Feature3DNative.jni_SetDescription( getHandle(), description);

	}

	/**
	 * 以几何对象的方式来返回这个Feature3D对象。
	 */
	public Geometry3D getGeometry() {
		if ( getHandle() == 0) {
			String message = BundleText.lookupMessage("getGeometry()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getGeometry()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		// The wrapper is built once and reused. It is marked non-disposable so callers cannot free
		// geometry that the feature still holds.
		if (geometry == null) {
			long handle = Feature3DNative.jni_GetGeometry3D(getHandle());
			if (handle != 0) {
				geometry = (Geometry3D) GeometryFactory.create(handle);
				NativeObject.setIsDisposable(geometry, false);
			}
		}		
		return geometry;
	}

	/**
	 * 以几何对象的方式来设置这个Feature3D对象。
	 * 
	 * @param geometry
	 *            用来描述这个Feature3D对象的几何对象。
	 */
	public void setGeometry(Geometry3D geometry) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setGeometry(Geometry3D geometry3D)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage(
					"setGeometry(Geometry3D geometry3D)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (geometry == null) {
			String message = BundleText.lookupMessage("geometry",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		if (NativeHandleObject.getHandle(geometry) == 0) {
			String message = BundleText.lookupMessage("geometry3D",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalArgumentException(message);
		}
		// Stores a clone, so the caller's geometry stays independent. The clone is marked
		// non-disposable because the feature keeps it.
		Geometry3D geometry3D = (Geometry3D) geometry.clone();
		long geometHandle = NativeHandleObject.getHandle(geometry3D);
		NativeObject.setIsDisposable(geometry3D, false);
		// this.geometry is only filled by getGeometry, so the first native setter is used whenever
		// no wrapper has been cached yet.
		if (this.geometry == null) {
			Feature3DNative.jni_SetGeometry3D1(getHandle(), geometHandle);
		} else {
			// Once a geometry is cached, the new one must have the same GeometryType; otherwise
			// IllegalArgumentException is thrown.
			if (geometry.getType() != this.geometry.getType()) {
				String message = BundleText.lookupMessage(
						"setGeometry()",
						"Global_ArgumentTypeInvalid",
						"realspace_resources");
				throw new IllegalArgumentException(message);
			}
			long oldGeometryHandle = NativeHandleObject.getHandle(this.geometry);
			// The second native setter also receives the handle of the cached geometry being
			// replaced.
			Feature3DNative.jni_SetGeometry3D2(getHandle(), geometHandle, oldGeometryHandle);
		}
	}

	/**
	 * 返回这个Feature3D的父对象，即Feature3Ds对象。
	 */
	public Feature3Ds getParent() {
		if (getHandle() == 0 ) {
			String message = BundleText.lookupMessage("getParent()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getParent()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}

		return parent;
	}

	/**
	 * 返回这个Feature3D对象是否可见。
	 */
	public boolean isVisible() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("isVisible()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("isVisible()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return Feature3DNative.jni_GetIsVisible( getHandle());
	}

	/**
	 * 设置这个Feature3D对象是否可见。
	 * 
	 * @param value
	 *            设置这个Feature3D对象是否可见。
	 */
	public void setVisible(boolean value) {
		if ( getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setVisible(boolean value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage(
					"setVisible(boolean value)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		Feature3DNative.jni_SetIsVisible(getHandle(), value);
	}

	/**
	 * 返回这个Feature3D对象的可视距离。超出这个距离之后，这个对象将不可见。
	 * 
	 * @return 这个Feature3D对象的可视距离。
	 * 
	 * @see Layer3D#getVisibleDistance
	 */
	@Deprecated
	public double getVisibleDistance() {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getVisibleDistance()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getVisibleDistance()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return Feature3DNative.jni_GetVisibleDistance( getHandle());
	}

	/**
	 * 设置这个Feature3D对象的可视距离。超出这个距离之后，这个对象将不可见。
	 * 
	 * @param distance
	 *            可视距离值。
	 */
	@Deprecated
	public void setVisibleDistance(double distance) {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setVisibleDistance(double value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage(
					"setVisibleDistance(double value)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		Feature3DNative.jni_SetVisibleDistance( getHandle(), distance);
	}

	/**
	 * 获取这个Feature3D对象的视角信息。该视角信息包括位置、方向、倾斜角、高度参照模式
	 */
	public Camera getCamera() {

		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getCamera()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("getCamera()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		Camera camera = null;
		// Native code returns angles in radians; this factor turns them into degrees. For example,
		// value[5] = π/2 gives a tilt of 90.
		final double RAD_DEG= 180 / Math.PI;
		double value[] = new double[6];
		long result = Feature3DNative.jni_GetCamera( getHandle(),
				value);
		
		// A zero result means no camera is stored, and the method returns null.
		if (result != 0){
			double longitude = value[0] * RAD_DEG;
			double latitude = value[1] * RAD_DEG;
			double tilt = value[5] * RAD_DEG;
			double distance = value[2];
			// Slot 2 holds a view distance rather than an altitude. It is converted using the
			// tilt, which has already been turned into degrees as computeAltitude expects.
			double altitude = Camera.computeAltitude(distance, tilt);
			AltitudeMode altitudeMode = (AltitudeMode) UgcEnums
					.parse(AltitudeMode.class, (int)value[3]);
			double heading = value[4] * RAD_DEG;
			camera = new Camera(longitude, latitude, altitude, altitudeMode, heading, tilt);
		}
		return camera;
	}

	/**
	 * 设置这个Feature3D对象的视角信息。该视角信息包括位置、方向、倾斜角、高度参照模式
	 * 
	 * @param value
	 */
	public void setCamera(Camera value) {
		
		if ( getHandle()== 0) {
			String message = BundleText.lookupMessage(
					"setCamera(Camera value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage(
					"setCamera(Camera value)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if ( null == value){
			// Passing null clears the camera by sending a zero camera handle.
			Feature3DNative.jni_SetCamera( getHandle(), 0);
			return;
		}
		final double DEG_RAD = Math.PI / 180;
		// Inverse of getCamera: degrees become radians, and the altitude becomes a view distance
		// through computeDistance with the tilt still in degrees.
		Feature3DNative.jni_SetCameraValue( getHandle(),
				value.getLongitude() * DEG_RAD,
				value.getLatitude() * DEG_RAD,
				Camera.computeDistance(value.getAltitude(), value.getTilt()),
				UgcEnums.getUGCValue(value.getAltitudeMode()),
				value.getHeading() * DEG_RAD,
				value.getTilt() * DEG_RAD
				);
	}

	/**
	 * 返回符合KML规范的表达这个对象的字符串。
	 */
	public String toKML() {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("toKML()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("toKML()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return Feature3DNative.jni_ToKML( getHandle());
	}

	/**
	 * 从符合KML规范的字符串读入这个对象。
	 */
	public boolean fromKML(String kml) {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		boolean result = false;
		// Null or whitespace-only input returns false without calling native code.
		if ((kml == null) || (kml.trim().length() == 0)) {
			return result;
		}		
		result = Feature3DNative.jni_FromKML( getHandle(), kml);

		// After a successful load the old geometry wrapper is stale, so it is released and the
		// next getGeometry re-wraps the new native geometry.
		if (result && geometry != null) {
			GeometryFactory.release(geometry);
			geometry = null;
		}		
		return result;
	}

	/**
	 * 将当前的Feature3D对象保存成KML文件。
	 * 
	 * @param filepath
	 *            文件路径，扩展名不是kml时自动补上。
	 */
	public void toKMLFile(String filepath) {
		
		if ( getHandle() == 0) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		// The check is case-sensitive, so "a.KML" becomes "a.KML.kml". A null path throws
		// NullPointerException here.
		if (!filepath.endsWith(".kml")) {
			filepath += ".kml";
		}
		Feature3DNative.jni_ToKMLFile( getHandle(), filepath);
	}

	/**
	 * 将指定的KML文件加载成当前的Feature3D对象。
	 * 
	 * @param filePath
	 */
	public boolean fromKMLFile(String filePath) {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		File file = new File(filePath);
		
		// A missing file throws IllegalArgumentException before native code is called.
		if (!file.exists()) {
			String message = BundleText.lookupMessage("fromKML()",
					"Feature3D_SpecifiedNameNotExists", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		boolean result = Feature3DNative.jni_FromKMLFile( getHandle(), filePath);

		if (result && geometry != null) {
			GeometryFactory.release(geometry);
			geometry = null;
		}
		return result;
	}

	/**
	 * 更新数据。模型对象及包含模型的地标对象不做更新。
	 */
	public void updateData() {
		
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("updateData()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if (parent != null && parent.getChildren().indexOf(this) == -1) {
			String message = BundleText.lookupMessage("fromKML(String kml)",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		
		Geometry3D geometry3D = this.getGeometry();
		// Returns without updating when the geometry is a model, or a placemark whose inner
		// geometry is a model.
		if (geometry3D != null && ((geometry3D.getType() == GeometryType.GEOPLACEMARK && ((GeoPlacemark)geometry3D).getGeometry().getType() == GeometryType.GEOMODEL)
							  || (geometry3D.getType() != GeometryType.GEOPLACEMARK && geometry3D.getType() == GeometryType.GEOMODEL))) {
			return;
		}
		Feature3DNative.jni_UpdateData( getHandle());
	}

	/**
	 * 释放非托管资源。
	 */
	@Override
	public void dispose() {
		
		// Wrappers marked non-disposable throw here instead of freeing a native object they do not
		// own.
		if ( !getIsDisposable() ) {
			String message = BundleText.lookupMessage("dispose()",
					"Handle_UndisposableObject", "realspace_resources");
			throw new UnsupportedOperationException(message);
		}
		// A zero handle means the object is already disposed, so calling dispose again does
		// nothing.
		if (getHandle() == 0) {
			return;
		}
		Feature3DNative.jni_Delete(getHandle());

		clearHandle();
	}
	
	@Override
	protected void clearHandle() {
		// Releases the cached geometry wrapper and drops the owner and parent before zeroing the
		// handle. After that, every guarded method throws.
		if (this.geometry != null) {
			GeometryFactory.release(this.geometry);
			this.geometry = null;
		}
		
		if (owner != null) {			
			owner = null;
		}
		
		if (parent != null) {
			parent = null;
		}
		setHandle(0 );
	}

	/**
	 * @param owner
	 * @exclude
	 */
	Feature3D(Layer3D owner) {
		// The owner only supplies field values through getFieldValue; this constructor sets no
		// native handle.
		this.owner = (FieldValueSource) owner;
	}

	protected boolean isAvailableName(String value){
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("isNameAvailable(String name)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		if( Feature3DNative.jni_IsAvailableName( getHandle(), value))
			return true;
		else 
			return false;
	}

	/**
	 * @param handle
	 * @param parent
	 * @exclude
	 */
	Feature3D(long handle, Feature3Ds parent) {

		// Wraps a handle that belongs to the collection; the false flag is passed so this wrapper
		// does not take ownership of it.
		setHandle(handle, false);
		this.parent = parent;
	}

	FieldValueSource owner;
	
	public Object getFieldValue(int index) {
		// Field reads need an owner, which only the Layer3D constructor sets and clearHandle
		// removes; without one they throw IllegalStateException.
		if (owner == null) {

			String message = BundleText.lookupMessage("getFieldValueWithIndex()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return owner.getFieldValue(index);
	}

	public Object getFieldValue(String name) {
		if (owner == null) {
			String message = BundleText.lookupMessage("getFieldValueWithString()",
					"Global_OwnerHasBeenDisposed", "realspace_resources");

			throw new IllegalStateException(message);
		}
		return owner.getFieldValue(name);
	}

}
