/*
 * A single-method callback, so a lambda can implement it.
 */
package com.torrerio.realspace;

/**
 * 下载完成监听器：flag 表示是否下载成功。
 */
public interface DownloadedListener {
	void downloaded(boolean flag);
}
