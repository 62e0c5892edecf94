/*
 * Callback that receives the position of a clicked legend item.
 */
package com.torrerio.mapping.imChart;

/** 图例内容点击监听 */
interface OnLegendItemClickListener {
	public void onItemClicked(int index);
}
