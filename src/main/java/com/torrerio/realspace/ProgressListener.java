package com.torrerio.realspace;

/**
 * 下载进度监听器：total 为数据总大小，now 为已下载大小。
 */
public interface ProgressListener {
	/**
	 * now divided by total is the fraction done: for example, 25 of 100 gives 0.25.
	 */
	void progress(double total, double now);
}
