/*
 * Holds the display settings of an image layer: transparency colour and tolerance, display band
 * indexes, display mode, colour space, sub-layer visibility, cache size and stretch options. An
 * instance is standalone, keeping values in its fields, or bound to a Layer and Layers through the
 * package constructor or by copying a live bound instance. Bound instances read and write the
 * native layer through its handle. The transparency accessors fall back to the fields when that
 * handle is 0, while the band, mode, colour-space, sub-layer and cache accessors throw
 * IllegalStateException. Setting the colour space resizes the band indexes through
 * setDisplayBandIndexes, which checks them against the dataset's band count.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.ColorSpaceType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;

public class LayerSettingImage extends LayerSetting
{
	private Layer mLayer = null;
	private Layers mLayers = null;
	private Color mTransparentColor = null;
	/**
	 * Most accessors branch on this flag; setMapLayersID, getMapLayersID and setImageStretchOption
	 * do not.
	 */
	private boolean isUserLayer = false; //是否与图层关联的标识，默认不关联
	private boolean isTransparent = false;
	/**
	 * Cached visible sub-layer names. Each bound call to getVisibleSubLayers refreshes them, and
	 * setVisibleSubLayers sets them.
	 */
	private String[] m_VisibleSubLayers = null;
	private ImageDisplayMode mImageDisplayMode = ImageDisplayMode.STRETCHED;
	/**
	 * Created lazily by getImageStretchOption for a bound layer; setImageStretchOption updates
	 * this object in place.
	 */
	private ImageStretchOption mImageStretchOption = null;
	
	private String TAG = "LayerSettingImage";
	
	/**
	   * @function 构造函数
	  */	
	public LayerSettingImage()
	{
		
	}
	/** 
	   * @function 构造函数
	   * @param  layer 设置与之关联的图层
	   * @param	layers 图层对应的图层集合
	*/
	LayerSettingImage(Layer layer, Layers layers)
	{
		// There is no null check here: the instance is marked bound even if layer is null.
		this.mLayer = layer;
		this.mLayers = layers;
		this.isUserLayer = true;
	}	
	
	/**
	 * 通过 LayerSettingImage 所提供的一系列属性值来构造一个新的影像图层专用自定义样式的实例。
	 * @param layerSettingImage  LayerSettingImage 所提供的一系列属性值。
	*/
	public LayerSettingImage(LayerSettingImage layerSettingImage)
	{
		if (layerSettingImage != null)
		{
			//源对象与有效图层关联时从图层复制设置，否则复制源对象自身保存的值
			long layerHandle = layerSettingImage.isUserLayer ? InternalHandle.getHandle(layerSettingImage.mLayer) : 0;
			if (layerHandle != 0)
			{
				this.isUserLayer = true;
				this.mLayer = layerSettingImage.mLayer;
				this.mLayers = layerSettingImage.mLayers;
				
				// These getters read from the native layer, whose handle is live here.
				// getDisplayBandIndexes must then not return null, or this throws NullPointerException.
				this.mTransparentColor = new Color(layerSettingImage.getTransparentColor().getRGB()) ;
				this.isTransparent = layerSettingImage.isTransparent();
				this.mTransparentColorTolerance = layerSettingImage.getTransparentColorTolerance();
				this.mDisplayBandIndexes = layerSettingImage.getDisplayBandIndexes().clone();
				this.mImageDisplayMode = layerSettingImage.getDisplayMode();
				this.mColorSpaceType = layerSettingImage.getDisplayColorSpace();
			}
			else
			{
				// For a standalone or dead source, the cached fields are copied directly. A new
				// Color is built and the band array is cloned, so later changes to the source's
				// colour or array do not reach the copy.
				Color color = layerSettingImage.mTransparentColor;
				this.mTransparentColor = (color == null) ? null : new Color(color.getRGB());
				this.isTransparent = layerSettingImage.isTransparent;
				this.mTransparentColorTolerance = layerSettingImage.mTransparentColorTolerance;
				int[] bandIndexes = layerSettingImage.mDisplayBandIndexes;
				this.mDisplayBandIndexes = (bandIndexes == null) ? null : bandIndexes.clone();
				this.mImageDisplayMode = layerSettingImage.mImageDisplayMode;
				this.mColorSpaceType = layerSettingImage.mColorSpaceType;
			}
		}
		else
		{
			String message = InternalResource.loadString(TAG, "Global_ArgumentNull", "mapping_resources") ;
			throw new IllegalArgumentException(message);
		}
	}
	/**
	 * 设置影像数据的缓存最大大小。
	 */
	public void setCacheMaxSize( int nMaxSize )
	{
		// A standalone instance ignores the size. A bound one whose handle is 0 throws
		// IllegalStateException.
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getAllSubLayers()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			LayerNative.jni_setCacheMaxSize(layerHandle,nMaxSize);
		}
	}
	/**
	 * 获取影像数据的缓存最大大小。
	 */
	public int getCacheMaxSize()
	{
		// Standalone instances report 0.
		int nMaxSize = 0;
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getAllSubLayers()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			nMaxSize = LayerNative.jni_getCacheMaxSize(layerHandle);
		}
		return nMaxSize;
		
	}
	/** 
	   * @return 获取所有的子图层数组
	*/
	public String[] getAllSubLayers()
	{
		String[] s_AllSubLayers = null;
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getAllSubLayers()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
	        // The native list is comma-separated, and String.split drops trailing empty strings,
	        // so "a,b," yields {"a", "b"}. Standalone instances return null.
	        s_AllSubLayers = LayerNative.jni_getAllSubLayers(layerHandle).split(",");
		}
		return s_AllSubLayers;
    }    
    /** 
	* @return 获取所有的可见子图层数组
	*/
    public String[] getVisibleSubLayers()
    {
    	if (isUserLayer)
    	{
    		long layerHandle = InternalHandle.getHandle(mLayer);
    		if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getVisibleSubLayers()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
    		// A bound read overwrites the cache, so after clearHandle this returns the last names
    		// fetched.
    		m_VisibleSubLayers = LayerNative.jni_getVisibleSubLayers(layerHandle).split(",");
    	}
    	
    	return m_VisibleSubLayers;
    	
    } 
    /** 
    * 设置要显示的子图层列表
    * @param  strVisibleSubLayerNames 可见子图层名数组
    */
    public void setVisibleSubLayers(String[] strVisibleSubLayerNames)
    {
    	// Null or empty input returns without touching either the layer or the cache.
    	if((strVisibleSubLayerNames == null) || (strVisibleSubLayerNames.length <= 0)) return ;
    	if (isUserLayer)
    	{
    		long layerHandle = InternalHandle.getHandle(mLayer);
    		if (layerHandle == 0)
			{
				String message = InternalResource.loadString("setVisibleSubLayers()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
    		// Each name is followed by a comma, so {"roads", "water"} is sent as "roads,water,".
    		String strList = "";
	    	for(int indexLayer = 0;indexLayer<strVisibleSubLayerNames.length;indexLayer++)
	    	{
	    		strList += strVisibleSubLayerNames[indexLayer];
	    		strList += ",";
	    	}
    		LayerNative.jni_setVisibleSubLayers(layerHandle,strList);
    	}
    	// The caller's array is kept as given, without cloning, in both modes.
    	this.m_VisibleSubLayers = strVisibleSubLayerNames;
    }
	
	/**
    * 设置地图的子图层专用ID
    * @param  MapLayersID 子图层专用ID
    */
    public void setMapLayersID(String MapLayersID)
    {
    	if (MapLayersID != null)
    	{
    		// A null ID is ignored. This does not test isUserLayer; it needs mLayer's handle to be
    		// non-zero, or it throws IllegalStateException.
    		long layerHandle = InternalHandle.getHandle(mLayer);
    		if (layerHandle == 0)
			{
				String message = InternalResource.loadString("setMapLayersID()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
    		LayerNative.jni_setMapLayersID(layerHandle,MapLayersID);
    	}
    }
    
    /**
     * 获取图层专用ID
     * @return 子图层专用ID
     */
    public  String getMapLayersID()
    {
    	// This also skips the isUserLayer test and throws IllegalStateException when the handle is
    	// 0.
    	long layerHandle = InternalHandle.getHandle(mLayer);
    	if (layerHandle == 0)
		{
			String message = InternalResource.loadString("getMapLayersID()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
			throw new IllegalStateException(message);
		}
    	return LayerNative.jni_getMapLayersID(layerHandle);
    }
    /** 
	* @return 获取所有的可选图层别名数组
	*/
    public String[] getAllSubLayersTitle()
    {
    	String[] s_AllSubLayers = null ;
    	if(isUserLayer)
    	{
    		long layerHandle = InternalHandle.getHandle(mLayer);
    		if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getAllSubLayersTitle()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
    		// Titles arrive as a comma-separated string and are split like getAllSubLayers;
    		// standalone instances return null.
    		s_AllSubLayers = LayerNative.jni_getAllSubLayersTitle(layerHandle).split(",");
    	}
    	return s_AllSubLayers;
    }
    
	/*
	图层自定义样式的类型;
	*/
	 public LayerSettingType getType()
	 {
		 if(isUserLayer)
		 {
			 //影像图层
			 if(InternalHandle.getHandle(mLayer) != 0 && this.mLayer.getDataset().getType() == DatasetType.IMAGE)
			 {
				return LayerSettingType.IMAGE;
			 }
			 return null;
		 }
		 return LayerSettingType.IMAGE;
	 }
	 
	/**
	   * @function 清除Handle,置空变量
	  */
	 @Override
	 void clearHandle() {
		// Detaches the instance and resets the transparency fields. The band indexes, display
		// mode, colour space, visible sub-layers and stretch option keep their values, and the
		// standalone getters return them from then on.
		this.mLayer = null;
		this.mLayers = null;
		this.mTransparentColor = null;
		this.mTransparentColorTolerance = 0;
		this.isTransparent = false;
		this.isUserLayer = false;
	 }
	/**
	* 获取图层背景是否透明
	* @return 当前图层背景是否透明
	*/
	public boolean isTransparent()
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
	       // A bound instance whose handle is 0 falls back to the cached flag instead of throwing.
	       if ( layerHandle != 0 )
	       {
	    	   return  LayerNative.jni_GetRasterIsBackTransparent(layerHandle);
	       }
		}
		return this.isTransparent;
	}
	/**
	* 设置图层透明背景颜色，参与显示
	* 栅格图层值是指无数据的颜色值，默认为黑色
	* 颜色匹配容限(透明容限) 的范围为[0,255],默认为0
	* @param transparent 图层透明设置
	*/    
	public void setTransparent(boolean transparent)
	{
		if ( (isUserLayer ) && (mLayer != null) )
        {
           	long layerHandle = InternalHandle.getHandle(mLayer);
            if ( layerHandle != 0 )
            {
            	LayerNative.jni_SetRasterBackTransparent(layerHandle,transparent);
            }	
        }
		// The cache is updated even when the native write is skipped.
		this.isTransparent = transparent;
	}
	/**
	*获取图层透明背景颜色，参与显示。
	* 栅格图层值是指无数据的颜色值，默认为黑色。
	* 颜色匹配容限(透明容限) 的范围为[0,255],默认为0。
	* @return 当前栅格图层的透明背景颜色
	*/  
	public Color getTransparentColor()
	{
		if (isUserLayer)
		{
			Color mColor = null;
			long layerHandle = InternalHandle.getHandle(mLayer);
	        // Each live read builds a new Color from the native integer value.
	        if ( layerHandle != 0 )
	        {
	        	int colorValue = LayerNative.jni_GetRasterBackTransparentColor(layerHandle);
	            mColor = new Color(colorValue);
	            return mColor;
	        }
		}
		return this.mTransparentColor;
	}
	/**
	* 设置图层透明背景颜色，参与显示
	* 栅格图层值是指无数据的颜色值，默认为黑色
	* 颜色匹配容限(透明容限) 的范围为[0,255],默认为0
	* @param transparentColor 图层透明背景颜色  <p>
	* transparent为true参与显示时有效
	*/   
	public void setTransparentColor(Color transparentColor)
	{
		if (transparentColor != null)
		{
			if ( (isUserLayer) && (mLayer != null) )
	        {
	           	long layerHandle = InternalHandle.getHandle(mLayer);
	            if ( layerHandle != 0 )
	            {
		           	LayerNative.jni_SetRasterBackTransparentColor(layerHandle, transparentColor.getRGB());
	            }
	        }
			// The new Color is cached after any native write, so the cache holds the colour even
			// when no layer was written.
			this.mTransparentColor = new Color(transparentColor.getRGB());
		}
	}
	
	/**
	* 获取图层透明背景颜色具有的匹配容限
	* 栅格图层颜色的匹配容限范围为[0, 255]
	* @return 当前栅格图层的透明背景颜色匹配容限
	*/ 
	
	public int getTransparentColorTolerance ()
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if ( layerHandle != 0 )
		    {
		    	return LayerNative.jni_GetTransparentColorTolerance(layerHandle);
		    }
		}
		return this.mTransparentColorTolerance;
	        
	}
	/**
	 * Cached tolerance, 0 until set. setTransparentColorTolerance keeps it within [0, 255].
	 */
	private int mTransparentColorTolerance;
	/**
	* 设置图层透明背景颜色具有的匹配容限
	* 图层颜色的匹配容限范围为[0, 255]
	* 当前图层的颜色匹配容限小于0时设置为0，大于255时设置为255
	* @param transparentColorTolerance 设置的图层透明背景颜色匹配容限
	*/ 
	public void setTransparentColorTolerance (int transparentColorTolerance)
	{
		// Clamping happens before both the native write and the cache, so -5 is stored as 0 and
		// 300 as 255.
		if (transparentColorTolerance < 0)
		{
			transparentColorTolerance = 0;
		}
		if (transparentColorTolerance > 255)
		{
			transparentColorTolerance = 255;
		}
		
		if ( (isUserLayer ) && (mLayer != null) )
        {
           	long layerHandle = InternalHandle.getHandle(mLayer);
            if ( layerHandle != 0 )
            {
           	    LayerNative.jni_SetTransparentColorTolerance(layerHandle, transparentColorTolerance);
            }	
        }
		this.mTransparentColorTolerance = transparentColorTolerance;
	        
	}
	/**
	* 获取图层上参与当前显示的波段索引数据
	* @return 当前的显示波段索引数据
	*/ 
	public int[] getDisplayBandIndexes()
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			// Unlike the transparency getters, a bound instance whose handle is 0 throws here
			// instead of using the cache.
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getDisplayBandIndexes()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			// The native array is returned directly. The standalone branch returns the cached
			// array itself, not a copy.
			return (LayerNative.jni_GetDisplayBandIndexes(layerHandle));
		}
		return this.mDisplayBandIndexes;
	}
	/**
	 * Cached indexes for standalone instances. The bound path of setDisplayBandIndexes writes only
	 * to the layer, so only the copy constructor or a standalone set fills this.
	 */
	private int[] mDisplayBandIndexes;
	/**
	* 设置图层上参与当前显示的波段索引数据,
	* 波段索引数目须与当前颜色模式对应的显示波段数一致。
	* 通过 setDisplayMode 方法设置波段显示模式。
	* @param bandIndexes 需要设置的波段索引数据
	*/ 
	public void setDisplayBandIndexes(int[] bandIndexes)
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("setDisplayBandIndexes(int[] bandIndexes)", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			// Checks run in this order: live handle, non-null array, an image dataset with more
			// than one band, a length matching the colour space, then each index in range.
			if (bandIndexes == null)
			{
				String message = InternalResource.loadString("", "Global_ArgumentNull", "mapping_resources") ;
				throw new IllegalArgumentException(message);
			}
			int iLen = bandIndexes.length;
			if (!(mLayer.getDataset() instanceof DatasetImage) || (((DatasetImage)mLayer.getDataset()).getBandCount()<=1))
			{
				String message = InternalResource.loadString("setDisplayBandIndexes(int[] bandIndexes)", "LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			int temp = 0;
			ColorSpaceType colorSpace = getDisplayColorSpace();
			// The expected index count follows the colour space value. Values 1, 3, 5, 6 and 7
			// need 3, values 2 and 4 need 4, and any other value gives 0, which only an empty
			// array matches.
			switch (colorSpace.value())
			{
			case 1:
			case 3:
			case 5:
			case 6:
			case 7:
				temp = 3;
				break;
			case 2:
			case 4:
				temp = 4;
				break;
			default:
				temp = 0;
				break;
			}
			if (bandIndexes.length != temp)
			{
				String message = InternalResource.loadString("indexes", "GlobalArgument_OutOfBounds", "mapping_resources") ;
				throw new IllegalArgumentException(message);
			}
			int bdCount = ((DatasetImage)mLayer.getDataset()).getBandCount();
			// Each index must lie in [0, band count). With 4 bands and a 3-index colour space, {0,
			// 1, 3} passes but {0, 1, 4} throws IllegalArgumentException.
			for (int ii = 0; ii < iLen; ii++)
			{
				if ((bandIndexes[ii]<0) || (bdCount<=bandIndexes[ii]))
				{
					String message = InternalResource.loadString("indexes", "Global_IndexOutOfBounds", "mapping_resources") ;
					throw new IllegalArgumentException(message);
				}
			}
			// Nothing is stored in mDisplayBandIndexes on this path; later bound reads come from
			// the layer.
			LayerNative.jni_SetDisplayBandIndexes(layerHandle, bandIndexes);
		}
		else
		{
			// Standalone instances skip every check. The array must be non-null for clone, and its
			// copy becomes the cache.
			this.mDisplayBandIndexes = bandIndexes.clone();
		}
	}
	/**
	* 获取图层上参与当前显示的波段数据显示模式
	* @return  返回当前的波段显示设置模式
	* 请参阅 {@link com.torrerio.mapping.ImageDisplayMode}
	*/ 	
	public ImageDisplayMode getDisplayMode()
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
	        if ( layerHandle == 0 )
			{
				String message = InternalResource.loadString("getDisplayColorSpace()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
	        // The native integer is mapped back to an ImageDisplayMode through
	        // InternalEnum.parseUGCValue.
	        return (ImageDisplayMode) InternalEnum.parseUGCValue(ImageDisplayMode.class, LayerNative.jni_GetImageDisplayMode(layerHandle));
		}
		return this.mImageDisplayMode;
	}
	/**
	* 设置当前图层图像的显示模式
	* @param displayMode 当前所设置的波段显示模式 
	* 请参阅{@link com.torrerio.mapping.ImageDisplayMode}
	*/  
	public void setDisplayMode(ImageDisplayMode displayMode)
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("setDisplayMode(ImageDisplayMode displayMode)", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			// A bound layer must have an image dataset. COMPOSITE also needs at least two bands,
			// while other modes are allowed on single-band data.
			if (!(mLayer.getDataset() instanceof DatasetImage))
			{
				String message = InternalResource.loadString("setDisplayMode(ImageDisplayMode displayMode)", "LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			if ((((DatasetImage)mLayer.getDataset()).getBandCount()<2) && (displayMode == ImageDisplayMode.COMPOSITE))
			{
				String message = InternalResource.loadString("setDisplayMode(ImageDisplayMode displayMode)", "LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			LayerNative.jni_SetImageDisplayMode(layerHandle, displayMode.value());
			
		}
		// Cached in both modes, so the value survives clearHandle.
		this.mImageDisplayMode = displayMode;
	}
	/**
	 * Colour space for standalone instances, RGB until set.
	 */
	private ColorSpaceType mColorSpaceType = ColorSpaceType.RGB;
	/**
	* 获取当前图层图像的颜色模式
	* @return 当前所设置的颜色模式
	* 请参阅 {@link  com.torrerio.data.ColorSpaceType}
	*/  
	public ColorSpaceType getDisplayColorSpace()
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
			if (layerHandle == 0)
			{
				String message = InternalResource.loadString("getDisplayColorSpace()", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
				throw new IllegalStateException(message);
			}
			return (ColorSpaceType) InternalEnum.parseUGCValue(ColorSpaceType.class, LayerNative.jni_GetDispalayColorSpaceType(layerHandle));
		}
		return mColorSpaceType;
		
	}
	/**
	* 设置改变图层图像多波段数据颜色模式
	* <p color="red">注：</p><p>设置颜色模式后，会自动将波段索引数据调整到新的颜色模式对应的显示波段数。</p>
	* @param colorSpace 只支持 {@link com.torrerio.data.ColorSpaceType#RGB ColorSpaceType.RGB} 和 {@link com.torrerio.data.ColorSpaceType#RGBA ColorSpaceType.RGBA} 两种颜色模式设置。<br>
	*/  
	public void setDisplayColorSpace(ColorSpaceType colorSpace)
	{
		if (isUserLayer)
		{
			long layerHandle = InternalHandle.getHandle(mLayer);
        	if ( layerHandle == 0 )
        	{
        		String message = InternalResource.loadString("setDisplayColorSpace(ColorSpaceType colorSpace)", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
        		throw new IllegalStateException(message);
        	}
        	// Bound changes need an image dataset with more than one band and accept only RGB or
        	// RGBA. Anything else throws IllegalStateException.
        	if (!(mLayer.getDataset() instanceof DatasetImage) || ((DatasetImage)mLayer.getDataset()).getBandCount()<=1 )
        	{
        		String message = InternalResource.loadString("setDisplayColorSpace(ColorSpaceType colorSpace)", "LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", "mapping_resources") ;
        		throw new IllegalStateException(message);
        	}
        	if (!(colorSpace == ColorSpaceType.RGB) && !(colorSpace == ColorSpaceType.RGBA))
        	{
        		String message = InternalResource.loadString("setDisplayColorSpace(ColorSpaceType colorSpace)", "Global_EnumValueIsError", "mapping_resources") ;
        		throw new IllegalStateException(message);
        	}
        	//设置显示波段数
        	int temp = 0;
        	switch (colorSpace.value())
        	{
        	case 1:
        	case 3:
        	case 5:
        	case 6:
        	case 7:
        		temp = 3;
        		break;
        	case 2:
        	case 4:
        		temp = 4;
        		break;        	
        	default:
        		temp = 0;
        		break;
        	}
        	
			// The colour space is written before the indexes are adjusted. setDisplayBandIndexes
			// reads the required count back through getDisplayColorSpace, so the resized array
			// would otherwise fail its length check.
			LayerNative.jni_SetDispalayColorSpaceType(layerHandle, colorSpace.value());
        	//波段索引为空时不做调整
    		if (getDisplayBandIndexes() != null)
    		{
    			int[] temp_Array = getDisplayBandIndexes();
    			// Extra indexes are dropped from the end: {0, 1, 2, 3} becomes {0, 1, 2} when
    			// three are required. An array that already has the right length is left alone.
    			if ( temp_Array.length > temp) 
    			//当前波段数比要求的多的时候，取现在波段数的前temp个
        		{
        			int[] temp_display = new int[temp];
        			for (int ii = 0; ii < temp; ii++)
        			{
        				temp_display[ii] = temp_Array[ii];
        			}
        			setDisplayBandIndexes(temp_display);
        		}
        		else if (temp_Array.length < temp)
        		{ 
        			//当前波段数比要求的少的时候，补足到temp个波段，多于一个波段时用当前最后一个波段填充，否则填0
        			int[] temp_display = new int[temp];
        			// Padding repeats the last index only when there are at least two. For a
        			// required count of four, {0, 1, 2} grows to {0, 1, 2, 2}, but {5} becomes {5,
        			// 0, 0, 0}.
        			for (int ii = 0; ii < temp; ii++)
        			{
        				if (ii < temp_Array.length)
        				{
        					temp_display[ii] = temp_Array[ii];
        				}
        				else if (temp_Array.length > 1)
        				{
        					temp_display[ii] = temp_Array[temp_Array.length - 1];
        				}
        				else
        				{
        					temp_display[ii] = 0;
        				}
        			}
        			// setDisplayBandIndexes checks the padded array again, so every index must
        			// still be below the band count.
        			setDisplayBandIndexes(temp_display);
        		}
    		}
		}
		// Standalone instances accept any value without checks; bound ones reach this line only
		// after passing the checks above.
		mColorSpaceType = colorSpace;
		     
	}
	  /**
     * 设置普通影像的拉伸方式
     * @param imageStretchOption 请参阅 {@link com.torrerio.mapping.ImageStretchOption}
     */
	public void setImageStretchOption(ImageStretchOption imageStretchOption)
	{
		// A null layer or layer collection throws IllegalStateException before anything else is
		// checked.
		if (this.mLayer == null || this.mLayers == null)
		{
			String message = InternalResource.loadString("setImageStretchOption(ImageStretchOption imageStretchOption)", "Handle_ObjectHasBeenDisposed", "mapping_resources") ;
			throw new IllegalStateException(message);
		}
		
		// getImageStretchOption creates the option on first use. Null means the dataset is not
		// exactly DatasetImage or its handle is 0, so the operation is unsupported.
		if (getImageStretchOption() == null)
		{
			String message = InternalResource.loadString("setImageStretchOption(ImageStretchOption imageStretchOption)", "Layer_UnsupportedOperationOfSetAdditionalSetting", "mapping_resources") ;
			throw new UnsupportedOperationException(message);
		}
		
		if (imageStretchOption == null)
		{
			String message = InternalResource.loadString("imageStretchOption", "Global_ArgumentNull", "mapping_resources") ;
			throw new IllegalArgumentException(message);
		}

		// Properties are copied into the held option rather than replacing it, so references
		// already returned by getImageStretchOption see the new values.
		this.mImageStretchOption.setStretchType(imageStretchOption.getStretchType());
		this.mImageStretchOption.setStandardDeviationStretchFactor(imageStretchOption.getStandardDeviationStretchFactor());
		this.mImageStretchOption.setGaussianStretchRatioFactor(imageStretchOption.getGaussianStretchRatioFactor());
		this.mImageStretchOption.setGaussianStretchMiddleFactor(imageStretchOption.isGaussianStretchMiddleFactor());
		this.mImageStretchOption.setStandardHistograms(imageStretchOption.getStandardHistograms());
	}
	
	/**
	 * 返回普通影像的拉伸方式，以及对应的参数
	 * @return 请参阅 {@link com.torrerio.mapping.ImageStretchOption}
	 */
	public ImageStretchOption getImageStretchOption()
	{
		if (this.isUserLayer)
		{
			if (this.mImageStretchOption == null)
			{
				if (this.mLayer != null && this.mLayers != null)
				{
					Dataset dataset = this.mLayer.getDataset();
					if (dataset != null && InternalHandle.getHandle(dataset)!=0)
					{
						Class datasetClass = dataset.getClass();
						// An exact class match is required, so a subclass of DatasetImage gets no
						// option and null is returned.
						if (datasetClass.equals(DatasetImage.class))
						{
							this.mImageStretchOption = new ImageStretchOption(this.mLayer, this.mLayers);
						}
					}
				}
			}
			return this.mImageStretchOption;
		}
		else
		{
			if (this.mImageStretchOption != null)
			{
				return this.mImageStretchOption;
			}
			else
			{
				// A standalone instance without an option throws IllegalArgumentException rather
				// than returning null.
				String message = InternalResource.loadString("getImageStretchOption", "Global_ArgumentNull", "mapping_resources") ;
				throw new IllegalArgumentException(message);
			}
			
		}
	}
}
