/*
 * Callback that receives the geo ID of a clicked chart item.
 */
package com.torrerio.mapping.imChart;

/** 图表内容点击监听 */
interface OnChartItemClickedListener {

	public void onChartItemClicked(int geoID);
}
