/*
 * Holds the settings for stretching an image layer's display: the stretch type, the standard
 * deviation factor, the Gaussian ratio and symmetric flag, and a list of standard histograms. An
 * instance built from a layer and its layers collection is bound to that layer. In that case every
 * getter and setter first resolves the layer's handle and throws IllegalStateException when the
 * handle is 0. It then reads or writes the value through LayerNative, and each setter also caches
 * the value in its field. An instance from the no-argument or copy constructor is detached and
 * keeps its values only in its fields.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetImage;

import java.util.ArrayList;

/**
 * <p>
 * 影像拉伸方式的选项类
 * </p>
 */
public class ImageStretchOption {

	/** 
	 * ImageStretchOption 构造函数，默认为非用户层。
	 */
	public ImageStretchOption() {
		// Detached defaults: minimum-maximum stretch, both factors 2, symmetric Gaussian stretch
		// on, and no histograms.
		isUserLayer = false;
		m_imageStretchType = ImageStretchType.MINIMUMMAXIMUM;
		m_standardDeviationStretchFactor = 2;
		m_gaussianStretchRatioFactor = 2;
		m_gaussianStretchIsMidFactor = true;
		m_arrHistogramStandard = new ArrayList<ArrayList<Integer>>();
	}
	
	/**
	 * ImageStretchOption 构造函数，用于拷贝
	 * 
	 * @param imageStretchOption
	 */
	public ImageStretchOption(ImageStretchOption imageStretchOption) {
		// A null source is rejected before any of its state is read.
		if (imageStretchOption == null) {
			String message = InternalResource.loadString("imageStretchOption",
					"Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// The layer references are shared with the source, but the copy is still detached because
		// isUserLayer is forced to false below.
		m_layer = imageStretchOption.m_layer;
		m_layers = imageStretchOption.m_layers;

		isUserLayer = false;
		// Reading the source through its getters, not its fields, means copying a bound option
		// captures its current native values.
		m_imageStretchType = imageStretchOption.getStretchType();
		m_standardDeviationStretchFactor = imageStretchOption.getStandardDeviationStretchFactor();
		m_gaussianStretchRatioFactor = imageStretchOption.getGaussianStretchRatioFactor();
		m_gaussianStretchIsMidFactor = imageStretchOption.isGaussianStretchMiddleFactor();
		// Only the outer list is new; the inner histogram lists are the same objects as the
		// source's, so editing one in place changes both.
		m_arrHistogramStandard = new ArrayList<ArrayList<Integer>>(
				imageStretchOption.getStandardHistograms());
	}

	/**
	 * ImageStretchOption 构造函数
	 * 
	 * @param layer
	 * @param layers
	 */
	public ImageStretchOption(Layer layer, Layers layers) {
		m_layer = layer;
		m_layers = layers;
		// In bound mode the fields set below act only as a cache of the last value written, since
		// the getters read from the native layer instead.
		isUserLayer = true;

		// Unlike the detached default, the cached type starts as NONE; while bound, this value is
		// never returned by getStretchType.
		m_imageStretchType = ImageStretchType.NONE;
		m_standardDeviationStretchFactor = 2;
		m_gaussianStretchRatioFactor = 2;
		m_gaussianStretchIsMidFactor = true;
		m_arrHistogramStandard = new ArrayList<ArrayList<Integer>>();
	}

	private Layer m_layer = null;
	private Layers m_layers = null;
	/**
	 * Set only by the constructors and never changed later; it decides, for every accessor,
	 * whether the native layer or the fields hold the value.
	 */
	private boolean isUserLayer = false;

	/**
	 * Package-private state: it holds the values when detached and is a write-through cache when
	 * bound.
	 */
	ImageStretchType m_imageStretchType;
	double m_standardDeviationStretchFactor;
	double m_gaussianStretchRatioFactor;
	boolean m_gaussianStretchIsMidFactor;
	ArrayList<ArrayList<Integer>> m_arrHistogramStandard;

	/**
	 * 设置/获取 拉伸方式
	 */
	public ImageStretchType getStretchType() {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			// A zero handle means the layer has no live native object, so the call fails instead
			// of passing 0 to native code.
			if (handle == 0) {
				throw new IllegalStateException(InternalResource.loadString(
						"getStretchType()", "Handle_ObjectHasBeenDisposed",
						"mapping_resources"));
			}

			// The native call returns an integer code, which Enum.parse maps back to the matching
			// ImageStretchType constant.
			return (ImageStretchType) com.torrerio.data.Enum.parse(ImageStretchType.class,
					LayerNative.jni_GetImageStretchType(handle));
		}

		return m_imageStretchType;
	}

	public void setStretchType(ImageStretchType stretchType) {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(InternalResource.loadString(
						"setStretchType(ImageStretchType stretchType)",
						"Handle_ObjectHasBeenDisposed",
						"mapping_resources"));
			}

			// This check runs after the handle test, so a disposed layer reports disposal first.
			// When either check fails, nothing is written and the field keeps its old value.
			if (!(m_layer.getDataset() instanceof DatasetImage)) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"setStretchType(ImageStretchType stretchType)",
										"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
										"mapping_resources"));
			}

			// The constant's integer code is looked up by its name. A null stretchType fails here
			// with NullPointerException while bound, but is stored as is when detached.
			int value = com.torrerio.data.Enum.getValueByName(ImageStretchType.class,
					stretchType.name());
			LayerNative.jni_SetImageStretchType(handle, value);
		}

		// Reached only when no check threw, which keeps the cached field in step with what was
		// written natively.
		m_imageStretchType = stretchType;
	}

	/**
	 * 设置/获取 标准方差拉伸因子
	 */
	public double getStandardDeviationStretchFactor() {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"getStandardDeviationStretchFactor()",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			return LayerNative.jni_GetStandardDeviationStretchFactor(handle);
		}

		return m_standardDeviationStretchFactor;
	}

	public void setStandardDeviationStretchFactor(double value) {
		// Validation runs in both modes before anything is written. Negatives are rejected and
		// zero is accepted: -0.5 throws, while 0 is stored.
		if (value < 0) {
			String message = InternalResource
					.loadString("setStandardDeviationStretchFactor(double value)",
							"Global_ArgumentShouldMoreThanZero",
							"mapping_resources");
			throw new IllegalStateException(message);
		}

		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"setStandardDeviationStretchFactor(double value)",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			LayerNative
					.jni_SetStandardDeviationStretchFactor(handle, value);
		}

		m_standardDeviationStretchFactor = value;
	}

	/**
	 * 
	 * 设置高斯拉伸的拉伸率
	 */
	public void setGaussianStretchRatioFactor(double value) {
		// Same rule as the standard deviation factor: only negative ratios are rejected, in either
		// mode.
		if (value < 0) {
			String message = InternalResource.loadString(
					"setGaussianStretchRatioFactor(double value)",
					"Global_ArgumentShouldMoreThanZero",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(InternalResource.loadString(
						"setGaussianStretchRatioFactor(double value)",
						"Handle_ObjectHasBeenDisposed",
						"mapping_resources"));
			}

			LayerNative.jni_SetGaussianStretchRatioFactor(
					handle, value);
		}

		m_gaussianStretchRatioFactor = value;
	}

	/**
	 * 
	 * 设置高斯拉伸的是否对称拉伸
	 */
	public void setGaussianStretchMiddleFactor(boolean value) {
		// A flag has no range, so only the handle is validated here.
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"setGaussianStretchIsMidFactor(double value)",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			LayerNative
					.jni_SetGaussianStretchIsMidFactor(handle,
							value);
		}

		m_gaussianStretchIsMidFactor = value;
	}

	/**
	 * 获取高斯拉伸的拉伸率
	 */
	public double getGaussianStretchRatioFactor() {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"getGaussianStretchRatioFactor()",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			return LayerNative.jni_GetGaussianStretchRatioFactor(handle);
		}

		return m_gaussianStretchRatioFactor;
	}

	/**
	 * 
	 * 获取高斯拉伸的是否对称拉伸
	 */
	public boolean isGaussianStretchMiddleFactor() {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"getGaussianStretchIsMidFactor()",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			return LayerNative
					.jni_GetGaussianStretchIsMidFactor(handle);
		}

		return m_gaussianStretchIsMidFactor;
	}

	/**
	 * 获取/设置 标准直方图
	 */
	public ArrayList<ArrayList<Integer>> getStandardHistograms() {
		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(InternalResource.loadString(
						"getArrStandardHistogram()",
						"Handle_ObjectHasBeenDisposed",
						"mapping_resources"));
			}

			// The cached list is cleared and refilled in place. For each index below the native
			// histogram count, one int array is fetched and boxed; a count of 3 with arrays of
			// length 4 yields three inner lists of four Integers each. A list returned earlier
			// from here, or passed to setStandardHistograms, is this same object and changes with
			// it.
			m_arrHistogramStandard.clear();
			int iHistSize = LayerNative.jni_GetStandardHistSize(handle);

			for (int i = 0; i < iHistSize; i++) {
				ArrayList<Integer> histogram = new ArrayList<Integer>();
				int[] histCount = LayerNative.jni_GetStandardHistCount(
						handle, i);
				int iCount = histCount.length;

				for (int j = 0; j < iCount; j++) {
					histogram.add(histCount[j]);
				}

				m_arrHistogramStandard.add(histogram);
			}

			return m_arrHistogramStandard;
		}

		// The internal list itself is returned, not a copy. While detached, a caller's edits
		// change this option's stored histograms; while bound, the next call overwrites them.
		return m_arrHistogramStandard;
	}

	public void setStandardHistograms(ArrayList<ArrayList<Integer>> value) {
		// Null is rejected in both modes with IllegalStateException. An empty list is allowed and,
		// when bound, sets a native size of 0.
		if (value == null) {
			String message = InternalResource.loadString(
					"setStandardHistograms(ArrayList<ArrayList<Integer>> value)",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalStateException(message);
		}

		int iHistSize = value.size();

		if (isUserLayer) {
			long handle = InternalHandle.getHandle(m_layer);

			if (handle == 0) {
				throw new IllegalStateException(
						InternalResource
								.loadString(
										"setStandardHistograms(ArrayList<ArrayList<Integer>> value)",
										"Handle_ObjectHasBeenDisposed",
										"mapping_resources"));
			}

			// 先设置大小
			LayerNative
					.jni_SetStandardHistSize(handle, iHistSize);

			// After the size is set, each inner list is unboxed into an int array and sent under
			// its index. A null inner list or a null element throws NullPointerException partway
			// through, after the earlier indices have already been written.
			ArrayList<Integer> histogram = new ArrayList<Integer>();
			for (int i = 0; i < iHistSize; i++) {
				histogram = value.get(i);
				int iCount = histogram.size();

				int[] histCount = new int[iCount];
				for (int j = 0; j < iCount; j++) {
					histCount[j] = histogram.get(j);
				}

				LayerNative.jni_SetStandardHistCount(handle, i,
						histCount);
			}
		}

		// The caller's list is kept by reference, so later edits to it show up in this option
		// while it is detached.
		m_arrHistogramStandard = value;
	}
}
