package com.torrerio.navi;

import com.torrerio.data.Point2D;

/**
 * GPS坐标加密（纠偏）接口，由使用者实现
 */
public interface Encryption {
	/**
	 * 加密GPS坐标
	 * @param point 原始GPS坐标
	 * @return 加密后的坐标
	 */
	public abstract Point2D encryptGPS(Point2D point);
}
