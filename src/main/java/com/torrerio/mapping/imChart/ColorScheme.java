/*
 * Holds a chart's colour classes as parallel arrays, all indexed by segment: colours, break
 * values, optional labels and optional symbol bitmaps. Each setter copies its input into a new
 * array and ignores null, keeping the previous value. Getters return the stored arrays themselves,
 * so callers that modify them modify the scheme.
 */
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.torrerio.data.Color;

/**
 * 颜色方案类，由一系列颜色和分段值构成。
 *
 */
public class ColorScheme
{
	private Color[] mColors = null;
	private float[] mSegmentValue = null;
	private String[] mSegmentLable = null;
	private Bitmap[] mSymbol = null;
	
	public ColorScheme()
	{
	}
	
	/**
	 * 获取颜色
	 *
	 * @return 字段值对应的颜色
	 */
	public  Color []   getColors()
	{
		return mColors;
	}
	
	/**
	 * 设置颜色
	 *
	 * @param colors 字段值对应的颜色
	 */
	public  void  setColors( Color []colors )
	{
		if( colors != null )
		{
			mColors = new Color[colors.length];
			for(int i=0; i<colors.length;i++)
			{
				// Each colour is rebuilt from getRGB rather than sharing the caller's object.
				mColors[i] = new Color(colors[i].getRGB());
			}
		}
	}
	
	/**
	 * 获取字段分段值的数组
	 *
	 * @return 字段分段值的数组。
	 */
	public  float []   getSegmentValue()
	{
		return mSegmentValue;
	}
	
	/**
	 * 设置字段分段值的数组
	 *
	 * @param  segmentValue 字段分段值的数组。
	 */
	public  void  setSegmentValue( float [] segmentValue )
	{
		if( segmentValue != null )
		{
			mSegmentValue = new float[segmentValue.length];
			for(int i=0; i<segmentValue.length;i++)
			{
				mSegmentValue[i] =  segmentValue[i] ;
			}
		}
	}
	
	public  String []   getSegmentLable()
	{
		return mSegmentLable;
	}
	
	/**
	 * 设置字段分段值的标签
	 *
	 * @param  segmentLable 字段分段值的标签
	 */
	public void setSegmentLable( String [] segmentLable )
	{
		if( segmentLable != null )
		{
			mSegmentLable = new String[segmentLable.length];
			for(int i=0; i<segmentLable.length;i++)
			{
				mSegmentLable[i] =  segmentLable[i] ;
			}
		}
	}
	
	/**
	 * 获取符号
	 *
	 * @return 符号图片
	 */
	
	public Bitmap []    getSymbol()
	{
		return mSymbol;
	}
	
	/**
	 * 设置符号，每个符号被缩放为 256x256 的纹理图片
	 * 
	 * @param symbols 符号图片
	 */
	public  void  setSymbol( Bitmap [] symbols )
	{
		if(symbols != null)
		{
			mSymbol = new Bitmap[symbols.length];
			for(int i=0; i<symbols.length;i++)
			{
				// Null entries stay null in the copy. Every other symbol becomes a new 256x256
				// bitmap.
				if( symbols[i] != null )
					mSymbol[i] = createTextureImage( symbols[i] );
			}
		}
	}
	
	/**
	 * Scales the whole source into 256x256 with a separate factor per axis, so the aspect ratio is
	 * not kept. A 64x32 source, for example, is scaled by 4 horizontally and 8 vertically.
	 */
	private Bitmap createTextureImage(Bitmap source)
	{
		Bitmap newb = Bitmap.createBitmap( 256, 256, Bitmap.Config.ARGB_8888 );
		Canvas cv = new Canvas( newb );
		Matrix m = new Matrix();
		float w = (float)256 / (float)source.getWidth();
		float h = (float)256 / (float)source.getHeight();
		m.postScale(w, h);
		cv.drawBitmap(source, m, null);
		return newb;
	}
}
