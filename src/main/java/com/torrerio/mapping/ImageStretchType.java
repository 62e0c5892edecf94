package com.torrerio.mapping;

/**
 * 影像的拉伸方式
 */
public class ImageStretchType extends com.torrerio.data.Enum {
	/**
	 * The private constructor fixes the set of constants. Each one passes the same number as its
	 * public and UGC value, e.g. GAUSSIAN is 5 and 5.
	 */
	private ImageStretchType(int value, int ugcValue) {
		super(value, ugcValue);
	}

	/**
	 * <p>
	 * 不进行拉伸。
	 * </p>
	 */
	public static final ImageStretchType NONE = new ImageStretchType(0, 0);
	/**
	 * <p>
	 * 标准方差拉伸。
	 * </p>
	 */
	public static final ImageStretchType STANDARDDEVIATION = new ImageStretchType(1,
			1);
	/**
	 * <p>
	 * 最大最小值拉伸。
	 * </p>
	 */
	public static final ImageStretchType MINIMUMMAXIMUM = new ImageStretchType(2,
			2);
	/**
	 * <p>
	 * 对原始图像直方图做均衡化处理。
	 * </p>
	 */
	public static final ImageStretchType HISTOGRAMEQUALIZATION = new ImageStretchType(3,
			3);
	/**
	 * <p>
	 * 直方图规定化。对图像做直方图规定化后显示。
	 * </p>
	 */
	public static final ImageStretchType HISTOGRAMSPECIFICATION = new ImageStretchType(4,
			4);
	/**
	 * <p>
	 * 高斯拉伸。
	 * </p>
	 */
	public static final ImageStretchType GAUSSIAN = new ImageStretchType(5,
			5);
}
