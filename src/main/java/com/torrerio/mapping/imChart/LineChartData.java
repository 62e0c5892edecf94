/*
 * Holds one line's values and drawing settings, which LineChart.addData reads to build a data set.
 */
package com.torrerio.mapping.imChart;

public class LineChartData extends ChartData {

	float mLineWidth = 2.0f;
	float mNodeRadius = 3.0f;
	/**
	 * -1 as a colour int is white.
	 */
	int mNodeColor = -1;

	/**
	 * 添加数据
	 * 
	 * @param value
	 */
	public void addValue(double value) {
		mValues.add(value);
	}

	/**
	 * 移除指定数据
	 * 
	 * @param index
	 * @return
	 */
	public boolean removeValue(int index) {
		boolean isRemoved = false;

		// Returns true only when the index is in range and the removed element is non-null.
		// Otherwise the list stays unchanged.
		if (index > -1 && index < mValues.size()) {
			Double d = mValues.remove(index);
			if (d != null) {
				isRemoved = true;
			}
		}

		return isRemoved;
	}

	/**
	 * 清空数据
	 */
	public void clearValues() {
		mValues.clear();
	}

	/**
	 * 设置线宽
	 */
	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	/**
	 * 设置节点半径
	 */
	public void setNodeRadius(float radius) {
		mNodeRadius = radius;
	}

	/**
	 * 设置节点颜色
	 */
	public void setNodeColor(int color) {
		mNodeColor = color;
	}
}
