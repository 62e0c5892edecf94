/*
 * Holds one legend entry's caption and bitmap; setCaption rejects null or empty text, and
 * setBitmap recycles the bitmap it held before storing Bitmap.createBitmap of the new one.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

/**
 * LegendItem泛指图例中的单元项，例如矢量符号、颜色块等等；
 * 在LegendView中显示的图例单元项即是LegendItem的实例。
 * LegendItem包含图例项的标题和图片。
 *  
 */
public class LegendItem {
	private Bitmap m_Bitmap;
	private String m_Caption;
	
	/**
	 * 返回图例项的图片。
	 * @return 图例项的图片。
	 */
	public Bitmap getBitmap() {
		return m_Bitmap;
	}
	
	/**
	 * 返回图例项的标题。
	 * @return 图例项的标题。
	 */
	public String getCaption() {
		return m_Caption;
	}
	
	/**
	 * 设置图例项的标题。
	 * @param caption 图例项的标题。
	 */
	public void setCaption(String caption) {
		if(caption == null || caption.equals("")){
			String message = InternalResource.loadString("caption", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		this.m_Caption = caption;
	}
	
	/**
	 * 设置图例项的图片。
	 * @param bitmap 图例项的图片。
	 */
	public void setBitmap(Bitmap bitmap) {
		//设置图片前，先把之前的图片资源释放掉
		if(this.m_Bitmap != null)
		{
			this.m_Bitmap.recycle();
		}
		// createBitmap(src) returns an immutable bitmap with the source's content; recycling
		// happens first, so a null argument fails only after the old bitmap is gone.
		this.m_Bitmap = Bitmap.createBitmap(bitmap);
	}
}
