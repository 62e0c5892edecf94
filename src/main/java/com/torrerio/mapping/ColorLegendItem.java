package com.torrerio.mapping;

/**
 * 颜色分段专题图图例项类。
 * <p>
 * 表示颜色分段专题图的图例项信息,包括颜色和标题。颜色分段专题图中存在多个图例项， 每个图例项表示一种颜色及其说明文字。
 * </p>
 */
public class ColorLegendItem {

	private int m_Color;
	private String m_Caption;

	/**
	 * 获取此颜色分段图图例项对应的颜色。
	 * 
	 * @return 图例项的颜色。
	 */
	public int getColor() {
		return m_Color;
	}

	/**
	 * 设置此图例项对应的颜色。
	 * 
	 * @param color 要设置的图例项的颜色值。
	 */
	public void setColor(int color) {
		m_Color = color;
	}

	/**
	 * 获取此颜色分段图图例项的标题。
	 * 
	 * @return 此图例项的标题
	 */
	public String getCaption() {
		return m_Caption;
	}

	/**
	 * 设置此颜色分段图图例项的标题。
	 * 
	 * @param caption 要设置的图例项的标题。
	 */
	public void setCaption(String caption) {
		// Rejects null and empty captions with an IllegalArgumentException whose message is loaded
		// from the mapping resources.
		if (caption == null || caption.equals("")) {
			String message = InternalResource.loadString("caption",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		m_Caption = caption;
	}

}
