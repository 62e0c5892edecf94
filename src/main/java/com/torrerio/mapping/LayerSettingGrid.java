/*
 * Holds the grid layer's special cell value, its colour and whether it is drawn transparent. An
 * instance is either standalone, keeping values only in its fields, or bound to a Layer and its
 * Layers. While a bound layer's handle is non-zero, getters read the native layer and setters
 * write to it as well as to the fields. clearHandle detaches a bound instance and restores the
 * standalone defaults.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

/*
栅格图层专用自定义样式设置
SpecialValueColor:			特殊值颜色;
SpecialValue:					栅格数据的预设定特殊值;
SpecialValueTransparent:		特殊值是否透明;
*/
public class LayerSettingGrid extends LayerSetting
{
		//栅格特殊值颜色。获取或设置特殊值所对应的颜色。
		private Color mSpecialValueColor = null;
		/**
		 * Only the package constructor and the copy constructor set this, and clearHandle clears
		 * it. A non-null value makes the getters consult the native layer.
		 */
		private	Layer	mLayer = null;
		private	Layers	mLayers = null;
		private double mSpecialValue = 0;
		/**
		 * Becomes true once setSpecialValue has run; clearHandle resets it.
		 */
		boolean is_set = false;
		/**
		 * True when bound to a layer. Setters write to the native layer only when this is set, and
		 * getType then checks that the layer is still alive.
		 */
		boolean isOwnerLayer = false;
		private boolean mSpecialValueTransparent = false;
		private String TAG = "LayerSettingGrid";
		
		/** 
		   * @function 构造函数
		*/
		public LayerSettingGrid()
		{
			// -9999 is the special value a standalone instance starts with; clearHandle restores
			// it.
			this.mSpecialValue = -9999;
		}
		
		/** 
		   * @function 构造函数
		   * @param  layer 设置与之关联的图层
		   * @param	layers 图层对应的图层集合
		*/
		LayerSettingGrid(Layer layer, Layers layers)
		{
			// Both arguments must be non-null to bind. Otherwise the instance stays standalone
			// with every field at its declared default, so mSpecialValue is 0 rather than the
			// -9999 of the public constructor.
			if ( (layer != null) && (layers != null))
			{
				this.mLayer = layer;
				this.mLayers = layers;
				this.isOwnerLayer = true;
			}
		}
		
		/**
		 * 通过 LayerSettingGrid 所提供的一系列属性值来构造一个新的栅格图层专用自定义样式的实例。
		 * @param layerSettingGrid  LayerSettingGrid 所提供的一系列属性值。
		*/
		public LayerSettingGrid(LayerSettingGrid layerSettingGrid)
		{
			if (layerSettingGrid != null)
			{
				// A bound source whose layer reference is null counts as disposed and is rejected.
				// A bound source whose native handle is 0 yields a standalone copy.
				if(layerSettingGrid.isOwnerLayer)
				{
					if(layerSettingGrid.mLayer == null)
					{
						String message = InternalResource.loadString(TAG, "Global_ArgumentObjectHasBeenDisposed", "mapping_resources") ;
						throw new IllegalArgumentException(message);
					}else
					{
						long layerHandle = InternalHandle.getHandle(layerSettingGrid.mLayer);
						if (layerHandle == 0)
						{
							this.isOwnerLayer = false;
						}
						else
						{
							this.isOwnerLayer = true;
							this.mLayer = layerSettingGrid.mLayer;
							this.mLayers = layerSettingGrid.mLayers;
						}
					}
				}
				
				// Values are read through the source's getters, so a live bound source hands over
				// its current native values as the copy's cached values.
				this.mSpecialValue = layerSettingGrid.getSpecialValue();
				 
				Color specialValueColor = layerSettingGrid.getSpecialValueColor();
				this.mSpecialValueColor = specialValueColor == null ? null : new Color(specialValueColor.getRGB());
				this.mSpecialValueTransparent = layerSettingGrid.isSpecialValueTransparent();
			}
			else
			{
				String message = InternalResource.loadString(TAG, "Global_ArgumentNull", "mapping_resources") ;
				throw new IllegalArgumentException(message);
			}
		}
		
	/*
	图层自定义样式的类型;
	*/
	 public LayerSettingType getType()
	 {
		 // Only a bound instance is checked; a standalone one always reports GRID. A bound one
		 // whose layer is null or whose handle is 0 throws IllegalStateException.
		 if(isOwnerLayer)
		 {
			 if(mLayer == null)
			 {
				 String message = InternalResource.loadString( TAG + ".getType()", "Global_OwnerHasBeenDisposed", "mapping_resources") ;
				 throw new  IllegalStateException(message);
			 }
			 long layerHandle = InternalHandle.getHandle(mLayer);
			 if(layerHandle == 0)
			 {
				 String message = InternalResource.loadString( TAG + ".getType()", "Global_OwnerHasBeenDisposed", "mapping_resources") ;
				 throw new  IllegalStateException(message);
			 }
		 }	
		 
		 return LayerSettingType.GRID;
	 }
	 
	/**
	   * @function 清除Handle，置空变量
	  */
	 void clearHandle()
	 {
			 //栅格图层特殊值颜色
	         this.mSpecialValueColor = null;
			 //栅格图层特殊值
			 this.mSpecialValue = -9999;
			 //与栅格自定义样式设置相关联的图层
			 this.mLayer = null;
			 //图层集合
			 this.mLayers = null;
			 this.is_set = false;
			 this.isOwnerLayer = false;
	 }
	
	public Color getSpecialValueColor()
	{
		// Getters test mLayer rather than isOwnerLayer. Unlike getType, they fall back to the
		// cached field without throwing when the handle is 0.
		if ( mLayer != null)
	       {
	    	  long layerHandle = InternalHandle.getHandle(mLayer);
	          if ( layerHandle != 0 )
	          {
	        	 int colorValue = LayerNative.jni_GetGridSpecialValueColor(layerHandle);
	             return new Color(colorValue);
	          }
	       }
    	return this.mSpecialValueColor;
	}
	/**
	* 设置栅格图层特殊值所对应的颜色。
	* @param color 指定要设置的颜色。
	*/
	public void setSpecialValueColor(Color color)
	{
		// A null colour is ignored. Every other branch caches a new Color built from the RGB
		// value, so the field matches what the native layer received when it was live.
		if (color != null)
		{
			if ( (isOwnerLayer ) && (mLayer != null) )
	        {
	           	long layerHandle = InternalHandle.getHandle(mLayer);
	           	if ( layerHandle != 0 )
	           	{
		           	LayerNative.jni_SetGridSpecialValueColor(layerHandle, color.getRGB());
	             	this.mSpecialValueColor = new Color(color.getRGB());
	           	}
	           	else
	           	{
	        	  this.mSpecialValueColor = new Color(color.getRGB());
	           	}
	        }else
	        {
	        	this.mSpecialValueColor = new Color(color.getRGB());
	        }
			
		}
	}
	   /**
	     *获取栅格图层专用自定义样式的特殊值属性值。</p>
	     *即设定的栅格数据的特殊值，栅格数据特殊值不会被显示；
	     * @return 栅格图层专用自定义样式的特殊值属性值。
	    */
	public double getSpecialValue()
	{
		if ( mLayer != null)
		{
		    long layerHandle = InternalHandle.getHandle(mLayer);
		    if ( layerHandle != 0 )
		    {
		      	return LayerNative.jni_GetGridSpecialValue(layerHandle);
		    }
		}
	   
		return this.mSpecialValue;
		
	}
	   /**
     *设置栅格图层专用自定义样式的特殊值属性值。<p>
     *栅格数据特殊值不会被显示。
     * @param value 栅格图层专用自定义样式的特殊值属性值。
    */
    public  void setSpecialValue(double value)
	{
		   if ( (isOwnerLayer ) && (mLayer != null) )
	        {
	           	long layerHandle = InternalHandle.getHandle(mLayer);
	            if ( layerHandle != 0 )
	            {
	            	LayerNative.jni_SetGridSpecialValue(layerHandle,value);
	            }	
	        }
		   // The field is updated whether or not the native write happened, so later standalone
		   // reads and copies see the last value set.
		   this.is_set = true;
		   this.mSpecialValue = value;
	    
	}
    
    public boolean isSpecialValueTransparent()
    {
    	if ( mLayer != null)
	     {
	      	   long layerHandle = InternalHandle.getHandle(mLayer);
	      	   if ( layerHandle != 0 )
	      	   {
	      		   return LayerNative.jni_GetSpecialValueTransparent(layerHandle);
	      	   }
	     }
    	return this.mSpecialValueTransparent;
    }

    public void setSpecialValueTransparent(boolean value)
    {
    	if ( (isOwnerLayer ) && (mLayer != null) )
        {
           	long layerHandle = InternalHandle.getHandle(mLayer);
         	if ( layerHandle != 0 )
         	{
         		LayerNative.jni_SetSpecialValueTransparent(layerHandle, value);
         	}
        }
		
    	// Same pattern as setSpecialValue: the native update happens only for a bound, live layer,
    	// and the cache is always updated.
    	this.mSpecialValueTransparent = value;
    }
    
	
}
