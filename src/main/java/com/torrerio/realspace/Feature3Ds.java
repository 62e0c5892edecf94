/*
 * Wraps a native tree of 3D features and nested feature collections behind a handle, and keeps a
 * Java list of child wrappers that mirrors the native children in order. Collections made with the
 * public constructor can dispose their own handle. Collections built from a native handle are tied
 * to a parent and load their whole subtree of wrappers when constructed. Most public operations
 * first check that the handle is live and, for owned collections, that the parent is live and
 * still lists this collection; then they call the native layer and update the child list to match.
 * Searches and counts walk the Java list rather than the native tree, so any bulk native change
 * (clear, KML import) is followed by rebuilding the wrappers, which invalidates the old ones.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Geometry3D;

import java.io.File;
import java.util.ArrayList;

/**
 * @brief 三维特征对象集合(处理数据对象)
 * 三维特征对象集合类，可实现三维特征对象的导入导出，可获取三维特征对象列表。
 */
/**
 * @brief 三维特征对象集合类，可实现三维特征对象的导入导出，可获取三维特征对象列表。
 *
 */
public class Feature3Ds extends NativeObject {		
	
/// <summary>
/// 初始化三维特征对象集合对象
/// </summary>	

	
/**
 * @brief 初始化三维特征对象集合对象
 *
 */
	public Feature3Ds(){
		// jni_New creates an empty native collection for this wrapper, which starts with no
		// parent.
		long handle = Feature3DsNative.jni_New();
		children = new ArrayList();
		// The handle-wrapping constructor passes false here instead; dispose() only releases the
		// handle when getIsDisposable() holds.
		this.setHandle(handle, true);
		// Ownership must be assigned before the setName call below, because setName dereferences
		// ownership.value() and would fail on a null field.
		this.ownership = OwnershipMode.INDEPENDENT;
		this.setName("UntitledFeature3Ds");
	}
	@Override
	
/**
 * @brief 释放三维特征对象集合资源
 * 
 */
	public void dispose(){
		// A disposable collection whose handle is already 0 is left alone, so a second dispose()
		// call does nothing.
		if (this.getIsDisposable()) {
			if (this.getHandle() != 0) {
				Feature3DsNative.jni_Delete(this.getHandle());
				// Runs after the native delete and zeroes this handle and, recursively, every
				// child wrapper's handle, so cached Feature3D and Feature3Ds objects fail their
				// handle checks instead of reaching the deleted native object.
				this.clearHandle();
			}
		}else {
			// Collections built from a native handle inside a parent reach this branch.
			throw new UnsupportedOperationException(BundleText.lookupMessage("dispose()",
				"Handle_UndisposableObject", "realspace_resources"));
		}
	}	

	/**
	 * Two ownership states, compared by value(). INDEPENDENT skips the parent checks in the public
	 * methods, and OWNED turns them on.
	 */
	static class OwnershipMode extends com.torrerio.data.Enum{
		public static final OwnershipMode INDEPENDENT = new OwnershipMode(1, 1);
		public static final OwnershipMode OWNED = new OwnershipMode(2, 2);
		private OwnershipMode(int id, int code){
			super(id, code);
		}
	}

	
	/**
	 * Wraps an existing native collection that belongs to parent. A zero handle is rejected, and
	 * the handle is stored as not disposable.
	 */
	Feature3Ds(long handle,Feature3Ds parent) {		
		super();		
		if (handle == 0) {
			String resource = BundleText.lookupMessage("handle", "Global_InvalidConstructorArgument", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}		
		this.setHandle(handle, false);
		// The children field has no initializer, so it is still null at this point and must exist
		// before loadChildren appends to it.
		if (this.children == null) {
			this.children = new ArrayList();
		}
		// Ownership starts INDEPENDENT and becomes OWNED only if setParent receives a non-null
		// live parent.
		this.ownership = OwnershipMode.INDEPENDENT;
		this.setParent(parent);
		// Needs the handle set above: each nested wrapper built here calls setParent(this), which
		// rejects a parent whose handle is 0. Nested Feature3Ds constructors call loadChildren in
		// turn, so the whole subtree is wrapped before this constructor returns.
		this.loadChildren();
	}
	
/**
 * @brief 获取三维特征对象集合中的三维特征对象
 *
 */
	public Feature3D[] getFeatureArray(Feature3DSearchOption option) {
		// This is the guard shared by most methods. A zero handle means this wrapper was disposed
		// or invalidated. For OWNED collections, the parent must also have a live handle and must
		// still hold this object in its child list, which is compared with equals through indexOf.
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getFeatureArray(Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		

		// parent is non-null whenever this branch runs: setParent assigns it before switching to
		// OWNED, and clearHandle, which nulls it, also zeroes the handle checked above.
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getFeatureArray(Feature3DSearchOption option)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getFeatureArray(Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		ArrayList feature3Ds = new ArrayList();
		// Only ALLFEATURES recurses; any other option, null included, returns direct children
		// only. Example: children [A, S{B}, C], where S is a nested collection, give [A, B, C]
		// with ALLFEATURES and [A, C] otherwise.
		this.collectFeature3Ds(feature3Ds, option);
		// Copies the untyped list into a typed array in traversal order. An empty collection
		// yields a zero-length array.
		Feature3D[] result = new Feature3D[feature3Ds.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Feature3D)feature3Ds.get(i);
		}		
		return result;		
	}
	
/**
 * @brief 获取三维特征对象集合中的三维特征对象
 *
 */
	public Feature3Ds[] getFeaturesArray(Feature3DSearchOption option) {
		// Same guards as getFeatureArray, but collects nested collections instead of single
		// features.
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getFeatureArray(Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getFeaturesArray(Feature3DSearchOption option)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getFeaturesArray(Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		ArrayList feature3Dss = new ArrayList();
		// Each collection comes before its own descendants. Example: children [S1{S2}, S3] give
		// [S1, S2, S3] with ALLFEATURES and [S1, S3] otherwise.
		this.collectFeature3Dss(feature3Dss, option);		
		Feature3Ds[] result = new Feature3Ds[feature3Dss.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Feature3Ds)feature3Dss.get(i);
		}		
		return result;		
	}	
	
/**
 * @brief 获取或设置三维特征对象集合名称
 *
 */
	public String getName() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getName()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
	
		// The name is read from the native object on each call; no copy is kept in Java.
		return  Feature3DsNative.jni_GetName(this.getHandle());		 						

	}

	public void setName(String value) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("setName(String value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("setName()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("setName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
	
		 // The value goes straight to the native setter with no null check of its own.
		 Feature3DsNative.jni_SetName(this.getHandle(), value);	 						

	}
	
/**
 * @brief 获取或设置三维特征对象集合描述信息
 *
 */
	public String getDescription() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getDescription()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getDescription()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getDescription()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		// Read from the native object on every call.
		return Feature3DsNative.jni_GetDescription(this.getHandle());		 	

	}

	public void setDescription(String value) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("setDescription(String value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("setDescription()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("setDescription()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
	
		 // Written to the native object with no validation on the Java side.
		 Feature3DsNative.jni_SetDescription(this.getHandle(), value);		 	

	}

	
/**
 * @brief 返回三维特征对象集合的父三维特征对象集合
 *
 */
	public Feature3Ds getParent() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getParent()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getParent()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getParent()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		// Null for collections made with the public constructor, because setParent is never called
		// for them.
		return this.parent;		
	}
	
	
/**
 * @brief 获取或设置设置三维特征对象集合是否可视
 *
 */
	public boolean isVisible() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getVisible()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		// Visibility lives only on the native side; nothing is cached here.
		return  Feature3DsNative.jni_GetVisible(this.getHandle());		 			
	}

	public void setVisible(boolean value) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("setVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		

		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("setVisible()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("setVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		// The native setter receives the flag unchanged.
		Feature3DsNative.jni_SetVisible(this.getHandle(), value);
		return;

	}	
	
/**
 * @brief 获取或设置三维特征对象集合的位置对象
 *
 */
	public Camera getCamera() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getCamera()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getCamera()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getCamera()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
		
		// The native layer fills six values: longitude, latitude, distance, altitude mode code,
		// heading and tilt. Angles are in radians.
		double[] camera = new double[6];
		// A non-zero return means the array was filled; otherwise no camera is set and null is
		// returned.
		if((Feature3DsNative.jni_GetCamera(this.getHandle(),camera))!=0){
			// Each angle is converted by 180/π, for example π/2 becomes 90 degrees. The altitude
			// is derived from the stored distance together with the tilt in degrees.
			return new Camera(camera[0] * (180.0 / Math.PI), camera[1] * (180.0 / Math.PI),
				Camera.computeAltitude(camera[2], camera[5] * (180.0 / Math.PI)),
				(AltitudeMode)UgcEnums.parse(AltitudeMode.class, (int)camera[3]),
				camera[4] * (180.0 / Math.PI), camera[5] * (180.0 / Math.PI));
		}else{
			return null;
		}
	}

	public void setCamera(Camera value) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("setCamera(Camera value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("setCamera(Camera value)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("setCamera(Camera value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
		// A null camera is passed to the native layer as 0 instead of a value.
		if (value == null) {
			Feature3DsNative.jni_SetCamera(this.getHandle(),0);
		}else{
			// This is the inverse of getCamera. Degrees are converted by π/180, so 90 becomes π/2,
			// and the altitude is turned back into a distance using the tilt in degrees.
			Feature3DsNative.jni_SetCameraValue(this.getHandle(), value.getLongitude() * (Math.PI / 180.0), value.getLatitude()  * (Math.PI / 180.0), 
				Camera.computeDistance(value.getAltitude(), value.getTilt()), UgcEnums.getUGCValue(value.getAltitudeMode()), 
				value.getHeading() * (Math.PI / 180.0), value.getTilt() * (Math.PI / 180.0));			
		}
	}
	
	
/**
 * @brief 根据三维特征对象的ID查找三维特征对象
 *
 */
	public Feature3D findFeature(int typeID,Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("find(int id,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		

		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("find(int id,Feature3DSearchOption option)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("find(int id,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		
		// getFeatureArray runs the same guards again. Matches are tested in traversal order, so if
		// several features share an ID, the first one met wins.
		Feature3D[] feature = this.getFeatureArray(option);
		for (int i = 0; i < feature.length; i++) {
			if(feature[i].getID() == typeID){
				return feature[i];
			}			
		}
		// No match is reported as null, not as an exception.
		return null;
	}
	
/**
 * @brief 根据名称查找三维特征对象
 *
 */
	public Feature3D[] findFeature(String name, Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("findFeature(String name,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		// A null name is rejected with IllegalStateException, and this check runs before the
		// ownership checks.
		if (name == null) {
			String resource = BundleText.lookupMessage("name", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("findFeature(String name,Feature3DSearchOption option)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("findFeature(String name,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		
		ArrayList features = new ArrayList();
		Feature3D[] feature = this.getFeatureArray(option);
		for (int i = 0; i < feature.length; i++) {
			// The match uses exact, case-sensitive equals, and every match is kept, not only the
			// first.
			if(feature[i].getName().equals(name)){
				features.add(feature[i]);
			}	
		}

		// toArray fills the presized typed array. No matches give a zero-length array.
		Feature3D[] typeFeatures = new Feature3D[features.size()];
		typeFeatures = (Feature3D[])features.toArray(typeFeatures);
		return typeFeatures;		

	}
	
/**
 * @brief 根据名称查找三维特征对象集合
 *
 */
	public Feature3Ds[] findFeatures(String name, Feature3DSearchOption option) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("findFeatures(String name,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		// As in findFeature, a null name fails before the parent checks are reached.
		if (name == null) {
			String resource = BundleText.lookupMessage("name", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("findFeatures(String name,Feature3DSearchOption option)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("findFeatures(String name,Feature3DSearchOption option)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		
		ArrayList features = new ArrayList();
		Feature3Ds[] feature = this.getFeaturesArray(option);
		for (int i = 0; i < feature.length; i++) {
			// Compares each nested collection's native name, read through getName(), which runs
			// that collection's own guards.
			if(feature[i].getName().equals(name)){
				features.add(feature[i]);
			}	
		}

		Feature3Ds[] typeFeatures = new Feature3Ds[features.size()];
		typeFeatures = (Feature3Ds[])features.toArray(typeFeatures);
		return typeFeatures;		
	}	
	
/**
 * @brief 根据单个三维特征对象添加三维特征对象
 *
 */
	public Feature3D add(Feature3D feature) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("add(Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("add(Feature3D feature)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("add(Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		
		// A null argument throws NullPointerException, while a disposed one throws
		// IllegalArgumentException below.
		if (feature == null) {
			String resource = BundleText.lookupMessage("feature", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}		
		long handle = NativeHandleObject.getHandle(feature);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("feature", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		Feature3D feature3D = null;
		// The native layer returns the handle of the newly added child. A fresh wrapper is built
		// over that handle and appended, so the returned object is not the argument. A zero result
		// returns null and leaves the child list unchanged.
		long featureHandle = Feature3DsNative.jni_AddFeature3D(this.getHandle(), handle);
		if (featureHandle != 0) {
			feature3D = new Feature3D(featureHandle, this);
			if (feature3D != null) {
				this.children.add(feature3D);
			}
		}		
		return feature3D;		

	}

/**
 * @brief 添加三维特征对象集合
 * 
 */
	public Feature3Ds add(Feature3Ds features) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("add(Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("add(Feature3Ds features)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("add(Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		
		if (features == null) {
			String resource = BundleText.lookupMessage("features", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}		
		
		long handle = NativeHandleObject.getHandle(features);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("features", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		Feature3Ds result = null;
		long nativeHandle = Feature3DsNative.jni_AddFeature3Ds(this.getHandle(), handle);
		if (nativeHandle != 0) {
			// The Feature3Ds constructor loads the added collection's native children, so its
			// wrapper subtree is complete on return.
			result = new Feature3Ds(nativeHandle, this);
			this.children.add(result);
		}
			
		return result;	
	}	
	
/**
 * @brief 获取三维特征对象集合的子对象个数
 * 
 */
	public int getCount() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("getCount()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		// Counts direct children of both kinds in the Java list; nested members are not included.
		// Example: [A, S{B, C}] gives 2.
		return this.children.size();		
	}

/**
 * @brief 在指定的位置插入三维特征对象集合
 * 
 */
	public Feature3Ds insert(int index, Feature3Ds features) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("insert(int index, Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		// getCount runs the ownership guards first, so a detached collection fails there. The
		// index must satisfy 0 <= index < count, so index == count, or any index on an empty
		// collection, throws; use add to append. Example: with count 3, index 3 throws.
		if (index < 0 || index >= this.getCount()) {
			String resource = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("insert(int index, Feature3Ds features)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("insert(int index, Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
		if (features == null) {
			String resource = BundleText.lookupMessage("features", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}		
		
		long handle = NativeHandleObject.getHandle(features);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("features", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		Feature3Ds result = null;
		// jni_insert1 is the collection variant; the single-feature overload uses jni_insert.
		long nativeHandle = Feature3DsNative.jni_insert1(this.getHandle(), handle, index);
		if (nativeHandle != 0) {
			result = new Feature3Ds(nativeHandle, this);
			// Shifts the child at index and all later ones one place right. Example: [A, B, C]
			// with X inserted at 1 becomes [A, X, B, C].
			this.children.add(index, result);
		}
		return result;
	}

/**
 * @brief 在指定的位置插入三维特征对象
 * 
 */
	public Feature3D insert(int index, Feature3D feature) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("insert(int index, Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		// Same bounds rule as the collection overload: an empty collection cannot take an insert.
		if (index < 0 || index >= this.getCount()) {
			String resource = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("insert(int index, Feature3D feature)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("insert(int index, Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		if (feature == null) {
			String resource = BundleText.lookupMessage("feature", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}
		
		
		long handle = NativeHandleObject.getHandle(feature);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("feature", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}		
				
		Feature3D result = null;
		long nativeHandle = Feature3DsNative.jni_insert(this.getHandle(), handle, index);
		if (nativeHandle != 0) {
			result = new Feature3D(nativeHandle, this);
			// Wraps the handle that the native layer returns, so the caller's feature object is
			// not the one stored in the list.
			this.children.add(index, result);
		}
		return result;

	}

/**
 * @brief 移除指定位置的三维特征对象
 * 
 */
	public void removeAt(int index) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("removeAt(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		// Only the handle and index are checked here; the ownership guards run inside getCount and
		// inside the remove overload chosen below.
		if (index < 0 || index >= this.getCount()) {
			String resource = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}
		Object childObject = this.children.get(index);
		// The child's runtime type picks the remove overload, so a nested collection is removed
		// together with its whole subtree.
		if (childObject instanceof Feature3Ds) {
			this.remove((Feature3Ds)childObject);
		}else{
			this.remove((Feature3D)childObject);
		}
	}

/**
 * @brief 根据三维几何对象添加三维特征对象
 * 
 */
	public Feature3D add(Geometry3D geometry) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("add(Geometry3D geometry3D)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("add(Geometry3D geometry3D)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("add(Geometry3D geometry3D)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		if (geometry == null) {
			String resource = BundleText.lookupMessage("geometry3D", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}			
		
		// The geometry's handle is checked only to confirm the geometry is live; the object itself
		// is passed to setGeometry.
		long handle = NativeHandleObject.getHandle(geometry);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("geometry3D", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		Feature3D result = new Feature3D();
		result.setGeometry(geometry);		
		// Returns the wrapper built by add(Feature3D), which is a different object from the
		// temporary result.
		return this.add(result);	
	}

/**
 * @brief 交换指定位置的三维特征对象
 * 
 */
	public void exchange(int index1, int index2) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("exchange(int index1, int index2)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}

		// Both indexes must lie in [0, count), and getCount supplies the ownership guards.
		if (index1 < 0 || index1 >= this.getCount()) {
			String resource = BundleText.lookupMessage("index1", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}
		if (index2 < 0 || index2 >= this.getCount()) {
			String resource = BundleText.lookupMessage("index2", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}
		
		
		Object childObject1 = this.children.get(index1);
		Object childObject2 = this.children.get(index2);
		// Equal indexes change nothing and make no native call.
		if (index1 != index2) {
			// The native swap runs first, then the Java entries are swapped to match. Example: [A,
			// B, C] with exchange(0, 2) becomes [C, B, A].
			Feature3DsNative.jni_Swap(this.getHandle(), index1, index2);			
			this.children.set(index1, childObject2);
			this.children.set(index2, childObject1);
		}
	}

/**
 * @brief 获取指定位置的三维特征对象
 * 
 */
	public Object get(int index) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
		if (index < 0 || index >= this.getCount()) {
			String resource = BundleText.lookupMessage("index", "Global_IndexOutOfBounds", "realspace_resources");//$NON-NLS-1$
			throw new IndexOutOfBoundsException(resource);
		}		
		
		// The result is either a Feature3D or a Feature3Ds, so callers must check with instanceof.
		return this.children.get(index);	
	}

/**
 * @brief 移除三维特征对象集合中的三维特征对象
 * 
 */
	public void remove(int id) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("remove(int id )", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("remove(int id)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("remove(int id)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}			
		ArrayList feature3Ds = new ArrayList();
		// Searches the whole subtree, not only direct children.
		collectAllFeature3Ds(feature3Ds);
		Feature3D[] feature =  new Feature3D[feature3Ds.size()];
		// Copies the list into an array, so the loop iterates a snapshot while remove changes the
		// tree.
		feature3Ds.toArray(feature);
		for(Feature3D feature3D : feature){
			// Only the first feature with the ID is removed. An unknown ID does nothing and throws
			// no exception.
			if (id == feature3D.getID()) {
				this.remove(feature3D);
				break;
			}
		}
		
	}

/**
 * @brief 移除三维特征对象
 * 
 */
	public void remove(final Feature3D feature) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("remove(Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("remove(Feature3D feature)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("remove(Feature3D feature)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}			
		
		if (feature == null) {
			String resource = BundleText.lookupMessage("feature", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}
		
		// The handle is read before removeFromTree, because that call clears the wrapper's handle
		// to 0 and the native call below still needs the old value.
		final long handle = NativeHandleObject.getHandle(feature);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("feature", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		ArrayList feature3Ds = new ArrayList();
		collectAllFeature3Ds(feature3Ds);
		// Membership covers every depth and is tested with equals. A feature not in this subtree
		// is ignored without an exception.
		if (feature3Ds.indexOf(feature) != -1) {
			// The wrapper leaves the tree and loses its handle, then the native delete runs at
			// once, so Java and native children stay in the same order.
			this.removeFromTree(feature);
			// the native removal runs on the calling thread
			Feature3DsNative.jni_RemoveFeature3D(getHandle(), handle);	
		}			
	}	
	
/**
 * @brief 移除三维特征对象集合
 * 
 */
	public void remove(Feature3Ds features) {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("remove(Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("remove(Feature3Ds features)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("remove(Feature3Ds features)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		if (features == null) {
			String resource = BundleText.lookupMessage("features", "Global_ArgumentNull", "realspace_resources");//$NON-NLS-1$
			throw new NullPointerException(resource);
		}
		
		long handle = NativeHandleObject.getHandle(features);
		if (handle == 0) {
			String resource = BundleText.lookupMessage("features", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
			
		
		// Only direct children are matched, unlike remove(Feature3D), so a collection nested
		// deeper is not found and nothing happens.
		if (this.children.indexOf(features) != -1) {			
			Feature3DsNative.jni_RemoveFeature3Ds(this.getHandle(), handle);
			this.children.remove(features);
			// Runs after the native removal and the list update. It recursively zeroes the handles
			// of the removed subtree and drops its parent link.
			features.clearHandle();
		}		
	}

	
/**
 * @brief 清空三维特征对象集合
 * 
 */
	public void clear() {
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("clear()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		
		// After the native clear the child wrappers are invalidated and rebuilt, while this
		// collection keeps its own handle and stays usable.
		Feature3DsNative.jni_Clear(this.getHandle());
		this.reloadChildren();		
	}

/**
 * @brief 转换成kml内容
 * 
 */
    public String toKML(){
    	if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("toKML()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("toKML()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("toKML()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		// Serialises this collection through the native layer and returns the text.
		return Feature3DsNative.jni_ToKML(this.getHandle());	
    }

/**
 * @brief 加载kml内容
 * 
 */
	public Feature3Ds add(String kmlFile) {
		if (this.getHandle() == 0) {
			String resource  = BundleText.lookupMessage("add(String kmlFile)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);			
		}	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("toKML()", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("toKML()", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		
		// The string is handed to fromKML as KML text in a new independent collection; it is not
		// opened as a file.
		Feature3Ds result = new Feature3Ds();
		result.fromKML(kmlFile);
		// The result is the wrapper that add(Feature3Ds) creates over the native handle, not the
		// temporary collection.
		return this.add(result);
	}
	
/**
 * @brief 加载kml内容
 * 
 */
	public boolean fromKML(String kml) {
		if (this.getHandle() == 0) {
			String resource  = BundleText.lookupMessage("fromKML(String kml)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);			
		}		
		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("fromKML(String kml)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("fromKML(String kml)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}	
		
		// Null or whitespace-only input returns false without a native call; for example "  \n"
		// trims to length 0.
		if (kml == null || kml.trim().length() == 0) {
			return false;
		}else{
			boolean isSuccessful = Feature3DsNative.jni_FromKML(getHandle(), kml);
			if (isSuccessful) {
				// Wrappers are rebuilt only on success. On failure the existing children and their
				// handles are untouched.
				this.reloadChildren();
			}
			return isSuccessful;	
		}
		
	}	
	
/**
 * @brief 从kml数据文件导入三维特征对象
 * 
 */
	public boolean fromKMLFile(String kmlFile) {		
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("fromKMLFile(String kmlFile)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}		
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("fromKMLFile(String kmlFile)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("fromKMLFile(String kmlFile)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}		
		// A null path makes the File constructor throw NullPointerException, and a missing path
		// throws before any native call.
		File kmlfile = new File(kmlFile);		
		if (!kmlfile.exists()) {
			String resource = BundleText.lookupMessage("fromKMLFile(String kmlFile)", "Feature3Ds_SpecifiedNameNotExists", "realspace_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(resource);
		}
		
		boolean success = Feature3DsNative.jni_FromKMLFile(this.getHandle(), kmlFile);		
		if (success) {
			// The native import changed the children, so the old wrappers are invalidated and new
			// ones loaded.
			this.reloadChildren();
		}
		return success;
	}

	
/**
 * @brief 导出为kml数据文件
 * 
 */	
	public void toKMLFile(String kmlFile){
		if (this.getHandle() == 0) {
			String resource = BundleText.lookupMessage("toKMLFile(String kmlFile)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
			throw new IllegalStateException(resource);
		}			
	
		if (this.ownership.value() == OwnershipMode.OWNED.value()) {
			if (this.parent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("toKMLFile(String kmlFile)", "Global_OwnerHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
			if (this.parent.getChildList().indexOf(this) == -1) {
				String resource = BundleText.lookupMessage("toKMLFile(String kmlFile)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}
		}
		
		String tmpKMLFile; 
		// The check is case-sensitive: "out" becomes "out.kml", and "out.KML" becomes
		// "out.KML.kml". A null path throws NullPointerException here.
		if (!kmlFile.endsWith(".kml")) {
			tmpKMLFile = kmlFile + ".kml";
		}
		else {
			tmpKMLFile = kmlFile;
		}
		Feature3DsNative.jni_ToKMLFile(this.getHandle(), tmpKMLFile);
	}	


	/**
	 * A null argument leaves parent and ownership unchanged. A parent with a zero handle throws,
	 * and any other parent is stored and switches ownership to OWNED.
	 */
	void setParent(Feature3Ds newParent) {
		if (newParent != null) {
			if (newParent.getHandle() == 0) {
				String resource = BundleText.lookupMessage("setParent(Feature3Ds feature3Ds, Feature3Ds value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");//$NON-NLS-1$
				throw new IllegalStateException(resource);
			}						
			this.parent = newParent;
			this.setOwnership(OwnershipMode.OWNED);
		}
	}
	
    /**
     * Walks direct children in list order and adds each nested collection before recursing into it
     * when the option is ALLFEATURES.
     */
    void collectFeature3Dss(ArrayList result, Feature3DSearchOption option) {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3Ds) {
				result.add(child);
			}		
			if (option == Feature3DSearchOption.ALLFEATURES) {
				if (child instanceof Feature3Ds) {
					((Feature3Ds)child).collectFeature3Dss(result, option);
				}
			}
		}	
	}
    
    /**
     * Adds single features in list order, and with ALLFEATURES descends into each nested
     * collection at its position.
     */
    void collectFeature3Ds(ArrayList result, Feature3DSearchOption option) {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3D) {
				result.add(child);
			}		
			if (option == Feature3DSearchOption.ALLFEATURES) {
				if (child instanceof Feature3Ds) {
					((Feature3Ds)child).collectFeature3Ds(result, option);
				}
			}
		}	
	}
  
    
    /**
     * Always recursive, whatever the search option, and used by the remove methods to test whether
     * a feature is anywhere in this subtree.
     */
    void collectAllFeature3Ds(ArrayList result) {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3D) {
				result.add(child);
			}			
			if (child instanceof Feature3Ds) {
				((Feature3Ds)child).collectAllFeature3Ds(result);
			}
		}	
	}
    /**
     * Searches depth-first for the feature, compared with equals, and detaches it from whichever
     * list holds it.
     */
    void removeFromTree(Feature3D feature) {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3D) {	
				Feature3D feature3D = (Feature3D)child;
				if (feature3D.equals(feature)) {
					// The entry is taken out of the list before its handle is cleared. The return
					// ends the search only in this list; enclosing levels keep scanning their
					// remaining children.
					this.children.remove(i);
					feature3D.clearHandle();
					return;
				}
			}
			if (child instanceof Feature3Ds) {				
				((Feature3Ds)child).removeFromTree(feature);
			}
		}
	}
	
	@Override
    protected void clearHandle() {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3D) {
				Feature3D feature3D = (Feature3D)child;
				feature3D.clearHandle();
			} else if (child instanceof Feature3Ds) {
				Feature3Ds feature3Ds = (Feature3Ds)child;
				feature3Ds.clearHandle();
			}
		}
		this.children.clear();
		
		if (this.parent != null) {
			// Ownership is left as it was, but the public methods check the zero handle before
			// they ever read parent.
			this.parent = null;
		}
		this.setHandle(0);
	}	

	/**
	 * Returns the live list itself, so callers that change it change this collection's mirror of
	 * its children.
	 */
	ArrayList getChildren(){
		return children;
	}
	
	/**
	 * The same live list; the public guards call indexOf on the parent's list to confirm that a
	 * child is still attached.
	 */
	ArrayList getChildList() {		
		return this.children;
	}	
	
	void setOwnership(OwnershipMode ownership) {
		this.ownership = ownership;
	}
	
	
	/**
	 * Appends wrappers and never clears the list first. Callers must start from an empty list, as
	 * the constructor and reloadChildren do, or the children are duplicated.
	 */
	void loadChildren(){
		int count = Feature3DsNative.jni_GetCount(this.getHandle());
		long[] childHandle = new long[count];
		// The native layer fills the preallocated array with one handle for each of the count
		// children.
		Feature3DsNative.jni_Fill(this.getHandle(), childHandle);
		for (int i = 0; i < count; i++) {
			
			// type 2: single feature, type 3: feature collection
			int type  = Feature3DsNative.jni_GetType(childHandle[i]);
			if (type == 2) {
				Feature3D feature3D = new Feature3D(childHandle[i], this);	
				this.children.add(feature3D);
			} else if(type == 3){
				// Type codes other than 2 and 3 get no wrapper, so the Java list can hold fewer
				// entries than the native count.
				Feature3Ds feature3Ds = new Feature3Ds(childHandle[i], this);	
				this.children.add(feature3Ds);
			}
		}
	}
	/**
	 * Zeroes every existing child wrapper recursively, so references held by callers fail their
	 * handle checks. It then rebuilds the list from the current native children.
	 */
	void reloadChildren() {
		for (int i = 0; i < this.children.size(); i++) {
			Object child = this.children.get(i);
			if (child instanceof Feature3D) {
				((Feature3D) child).clearHandle();
			} else if (child instanceof Feature3Ds) {
				((Feature3Ds) child).clearHandle();
			}
		}
		this.children.clear();
		this.loadChildren();
	}
	
	/**
	 * Selects whether the public methods check the parent. It is INDEPENDENT until setParent
	 * receives a live parent.
	 */
	private OwnershipMode ownership;
	/**
	 * Null for independent collections and after clearHandle.
	 */
	private Feature3Ds parent;	
	/**
	 * Ordered direct children of this collection, holding both Feature3D and Feature3Ds wrappers,
	 * and kept in step with the native child order.
	 */
	private ArrayList children;	


}
