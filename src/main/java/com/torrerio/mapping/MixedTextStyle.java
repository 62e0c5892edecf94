/*
 * Holds the mixed text style of a label theme: a default style, a separator string and its on/off
 * flag, a list of segment styles and an array of split indexes. An instance runs in one of two
 * modes, fixed at construction: owned by a ThemeLabel, where each accessor first checks that the
 * owner and its native handle are still live and then reads or writes through ThemeLabelNative, or
 * standalone, where values live only in these fields. Styles and split indexes are always sent to
 * native together, so setStyles reads the current indexes and setSplitIndexes reads the current
 * styles. Styles passed in are cloned and marked non-disposable. dispose frees them only when no
 * owner is attached, and clearHandle detaches them from the owner.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

import java.util.ArrayList;

/**
 * @~chinese
 * @brief 标签专题图的标签混合风格设置类.
 * <p>此类通过设置标签的分割符、默认风格和标签字符分割字符串的位置数组来设置标签专业图的混合风格。</p>
 */
public class MixedTextStyle 
{
	/**
	 * Owning theme. clearHandle sets it to null, after which every owned-mode accessor throws
	 * IllegalStateException.
	 */
	private ThemeLabel m_themeLabel = null;
	/**
	 * Selects the mode for the whole life of the object. Only the constructors set it.
	 */
	private boolean m_isOwnerTheme = false;
	/**
	 * Cached default style wrapper. In owned mode it is filled lazily by getDefaultStyle.
	 */
	private TextStyle m_defaultStyle = null;
	private String m_separator = "";
	private boolean m_isSeparatorEnabled = false;
	/**
	 * Raw list of TextStyle wrappers, one per text segment. It is indexed in step with the handle
	 * arrays sent to native.
	 */
	private ArrayList m_styleList;
	/**
	 * Split indexes. The empty default is what standalone getSplitIndexes returns until
	 * setSplitIndexes is called.
	 */
	private int[] m_values = {};

	
	/**
	 * Standalone mode: setters only store into fields, and no native theme is touched.
	 */
	public MixedTextStyle()
	{
		m_isOwnerTheme = false;
		m_styleList = new ArrayList();
	}

	
	/**
	 * Owned mode: every later get or set goes through the theme's native handle.
	 */
	MixedTextStyle(ThemeLabel themeLabel)
	{
		m_themeLabel = themeLabel;
		m_isOwnerTheme = true;
		m_styleList = new ArrayList();
	}

	/**
	 * @~Chinese
	 * @brief 构造函数。<p>通过设置子文本数组和分割符创建混合风格设置类实例。</p>
	 * @param styles 要设置的多段式文本风格子文本风格数组。
	 * @param separator 混合风格标签文本的分割字符。
	 */
	public MixedTextStyle(TextStyle[] styles ,String separator)
	{
		// this() must run first so that m_styleList exists before setStyles fills it.
		this();
		setStyles(styles);
		setSeparator(separator);
	}

	/**
	 * @~Chinese
	 * @brief 构造函数。<p>通过设置子文本数组和分割索引数组创建混合风格设置类实例。</p>
	 * @param styles 要设置的多段式文本风格子文本风格数组。
	 * @param startIndexes 标签字符分割字符串的位置数组。
	 */
	public MixedTextStyle(TextStyle[] styles, int[] startIndexes)
	{
		this();
		setStyles(styles);
		setSplitIndexes(startIndexes);
	}

	/**
	 * @~chinese
	 * @brief 返回默认风格。
	 * @return 返回默认风格(TextStyle 类型)。
	 */
	public TextStyle getDefaultStyle()
	{   
		// Both owned-mode guards throw IllegalStateException: one for an owner already cleared,
		// one for an owner whose native handle is 0.
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("getDefaultStyle()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// The wrapper is created only once. If native returns handle 0, the method returns
			// null and tries again on the next call.
			if(m_defaultStyle == null)
			{
				long handle=ThemeLabelNative.jni_GetDefaultStyle(themeLabelHandle);
				if(handle!=0)
				{
					m_defaultStyle = InternalTextStyle.createInstance(handle);
				}
			}
		}
		else
		{
			// Standalone: a new TextStyle is created on first access and marked non-disposable, so
			// only dispose, which flips the flag back, frees it.
			if(m_defaultStyle==null)
			{
				m_defaultStyle=new TextStyle();
				InternalHandleDisposable.setIsDisposable(m_defaultStyle,false);	
			}
		}
		
		return m_defaultStyle;
	}

	/**
	 * @~chinese
	 * @brief 设置默认风格。
	 * @param style 要设置的默认风格(TextStyle 类型)。
	 */
	public void setDefaultStyle(TextStyle style)
	{
		long layerHandle = 0;
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("setDefaultStyle(TextStyle style)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			layerHandle = InternalHandle.getHandle(m_themeLabel);

			if(layerHandle == 0)
			{
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
		}

		// A null style, or one whose native handle is 0, is rejected before any state changes.
		if(style == null || InternalHandle.getHandle(style) == 0)
		{
			String message = InternalResource.loadString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The caller's style is cloned so that later edits to it do not reach this object. The
		// clone is marked non-disposable because this object keeps its handle.
		TextStyle styleClone = style.clone();
		long styleClonePtr = InternalHandle.getHandle(styleClone);
		InternalHandleDisposable.setIsDisposable(styleClone, false);

		if(m_isOwnerTheme)
		{
			ThemeLabelNative.jni_SetDefaultStyle(layerHandle, styleClonePtr);
		}
		else
		{
			if(m_defaultStyle == null)
			{
				m_defaultStyle = InternalTextStyle.createInstance(styleClonePtr);
			}
			else
			{
				// An existing wrapper is re-pointed at the clone's handle, so references returned
				// by earlier getDefaultStyle calls see the new values.
				InternalTextStyle.changeHandle(m_defaultStyle, styleClonePtr);
			}
		}
	}

	/**
	 * @~chinese
	 * @brief 返回分割标识，分割标识是用来划分文本的子串的，对于不同位置的子串可以设置不同的字符风格，而其他没有分到子串的文字即为默认风格所设置的字符风格。
	 * @return 返回混合风格标签文本的分割字符。
	 */
	public String getSeparator()
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("getSeparator()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// Owned: the value is re-read from native on every call, which also refreshes the
			// cached field.
			m_separator = ThemeLabelNative.jni_GetSeparator(themeLabelHandle);
		}
		return m_separator;
	}

	/**
	 * @~chinese
	 * @brief 设置分割标识，分割标识是用来划分文本的子串的，对于不同位置的子串可以设置不同的字符风格，而其他没有分到子串的文字即为默认风格所设置的字符风格。
	 * @param value 要设置的混合风格标签文本的分割字符。
	 */
	public void setSeparator(String value)
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("setSeparator(String value) ", "Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("setSeparator()", "Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// The null check exists only in owned mode. A standalone instance stores null as
			// given.
			if(value == null)
			{
				String message = InternalResource.loadString("setSeparator()", "Global_ArgumentNull", "mapping_resources");
				throw new IllegalStateException(message);
			}	
			ThemeLabelNative.jni_SetSeparator(themeLabelHandle, value);
		}
		// The field is updated in both modes, so it always holds the last value set.
		m_separator = value;
	}

	/**
	 * @~chinese
	 * @brief 返回是否启用字符分割标识。
	 * @return 返回 true 表示字符分割有效，反之无效。
	 */
	public boolean isSeparatorEnabled()
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("isSeparatorEnabled()", "Global_OwnerHasBeenDisposed","mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("isSeparatorEnabled()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// Owned: the flag is re-read from native each call and cached in the field.
			m_isSeparatorEnabled = ThemeLabelNative.jni_IsSeparatorEnabled(themeLabelHandle);
		}
		return m_isSeparatorEnabled;
	}

	/**
	 * @~chinese
	 * @brief 设置是否启用字符分割标识。
	 * @param value 设置为 true 表示字符分割有效，反之无效。
	 */
	public void setSeparatorEnabled(boolean value)
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("setSeparatorEnabled(boolean value)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("setSeparatorEnabled()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			ThemeLabelNative.jni_SetSeparatorEnabled(themeLabelHandle, value);
		}
		m_isSeparatorEnabled = value;
	}

	/**
	 * @~chinese
	 * @brief 返回多段式文本风格数组。
	 * @return 返回多段式文本风格子文本风格数组(TextStyle 类型数组)。
	 */
	public TextStyle[] getStyles()
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("getStyles()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("getStyles()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}

			// The owned list is loaded from native only while it is empty. Once filled, the cached
			// wrappers are returned without re-reading.
			int count = m_styleList.size();
			if(count == 0)
			{
				int size = ThemeLabelNative.jni_GetStylesCount(themeLabelHandle);
				long[] handles = new long[size];
				ThemeLabelNative.jni_GetStyles(themeLabelHandle, handles);
				for(int i = 0; i<handles.length;i++)
				{
					TextStyle temp = InternalTextStyle.createInstance(handles[i]);
					m_styleList.add(temp);
				}
			}
		}
		
		// A new array is built on each call, but its elements are the cached wrapper objects
		// themselves.
		TextStyle[] ss = new TextStyle[m_styleList.size()];
		for(int i = 0; i<ss.length; i++)
		{
			ss[i] = (TextStyle)m_styleList.get(i);
		}
		return ss;
	}

	/**
	 * @~chinese
	 * @brief 设置多段式文本风格数组。
	 * @param styles 要设置的多段式文本风格子文本风格数组(TextStyle 类型数组)。
	 */
	public void setStyles(TextStyle[] styles)
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("setStyles(TextStyle[] styles)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("setStyles(TextStyle[] styles)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			int i = 0;
			// drop surplus entries so the list ends up as long as styles
			for(i=m_styleList.size()-1;i>=styles.length;i--)
			{
				m_styleList.remove(i);
			}
			int count = styles.length;
			long[] handles = new long[count];
			for(i = 0; i<handles.length; i++)
			{
				// Each input is cloned and marked non-disposable. Wrappers that already exist at
				// index i are refreshed to the clone's handle, and extra clones are appended. With
				// 2 cached wrappers and 3 styles, two are refreshed and one is added.
				TextStyle temp = styles[i].clone();
				InternalHandleDisposable.setIsDisposable(temp, false);
				handles[i] = InternalHandle.getHandle(temp);
				if(i < m_styleList.size())
				{
					InternalTextStyle.refreshHandle((TextStyle)m_styleList.get(i), handles[i]);
				}
				else
				{
					m_styleList.add(temp);
				}
			}
			// The current indexes are fetched from native so they are resent unchanged together
			// with the new style handles.
			ThemeLabelNative.jni_SetStylesAndIndexes(themeLabelHandle, getSplitIndexes(), handles);
		}
		else
		{
			int i = 0;
			// drop surplus entries so the list ends up as long as styles
			for(i=m_styleList.size()-1;i>=styles.length;i--)
			{
				m_styleList.remove(i);
			}
			int count = styles.length;
			long[] handles = new long[count];
			for(i = 0; i<handles.length; i++)
			{
				TextStyle temp = styles[i].clone();
				InternalHandleDisposable.setIsDisposable(temp, false);
				handles[i] = InternalHandle.getHandle(temp);
				if(i < m_styleList.size())
				{
					// Standalone uses changeHandle rather than refreshHandle, and nothing is sent
					// to native.
					InternalTextStyle.changeHandle((TextStyle)m_styleList.get(i), handles[i]);
				}
				else
				{
					m_styleList.add(temp);
				}
			}		
		}
	}

	/**
	 * @~chinese
	 * @brief 返回标签字符分割字符串的位置数组。
	 * @return 返回整型数组，此数组为标签字符分割字符串的位置数组。
	 */
	public int[] getSplitIndexes()
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("getStartIndexes()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);
			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("getStartIndexes()", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			
			// Owned: m_values is replaced by a new array sized and filled by native on each call.
			int count = ThemeLabelNative.jni_GetStartIndexesCount(themeLabelHandle);
			m_values = new int[count];
			ThemeLabelNative.jni_GetStartIndexes(themeLabelHandle, m_values);
		}
		return m_values;
	}

	/**
	 * @~chinese
	 * @brief 设置标签字符分割字符串的位置数组。
	 * @param indexes 整型数组，此数组为标签字符分割字符串的位置数组。
	 */
	public void setSplitIndexes(int[] indexes)
	{
		if(m_isOwnerTheme)
		{
			if(m_themeLabel == null)
			{
				String message = InternalResource.loadString("setStartIndexes(int[] indexes)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			long themeLabelHandle = InternalHandle.getHandle(m_themeLabel);

			if(themeLabelHandle == 0)
			{
				String message = InternalResource.loadString("setStartIndexes(int[] indexes)", "Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(message);
			}
			// If the list is still empty, it is first loaded from native, so the existing styles
			// are resent together with the new indexes.
			if(m_styleList!=null)
			{
				int count = m_styleList.size();
				if(count == 0)
				{
					int size = ThemeLabelNative.jni_GetStylesCount(themeLabelHandle);
					long[] handles = new long[size];
					ThemeLabelNative.jni_GetStyles(themeLabelHandle, handles);
					for(int i = 0; i<handles.length;i++)
					{
						TextStyle temp = InternalTextStyle.createInstance(handles[i]);
						m_styleList.add(temp);
					}
				}
				// Each cached style is re-pointed at a fresh non-disposable clone of itself before
				// its handle is collected.
				for(int i=0;i<m_styleList.size();i++)
				{
					TextStyle temp = ((TextStyle)m_styleList.get(i)).clone();
					InternalHandleDisposable.setIsDisposable(temp,false);
					InternalTextStyle.refreshHandle((TextStyle)m_styleList.get(i), InternalHandle.getHandle(temp));
				}
			}
			int count = m_styleList.size();
			long[] handles = new long[count];
			for(int i = 0; i<handles.length; i++)
			{
				handles[i] = InternalHandle.getHandle((TextStyle)m_styleList.get(i));
			}
			// Indexes and style handles are sent in one call, with the handles in list order.
			ThemeLabelNative.jni_SetStylesAndIndexes(themeLabelHandle, indexes, handles);
		}
		// indexes is copied element by element, so later changes to the caller's array do not
		// affect m_values.
		m_values = new int[indexes.length];
		for(int i = 0; i< indexes.length; i++)
		{
			m_values[i] = indexes[i];
		}
	}

	/**
	 * @~chinese
	 * @brief 释放 MixedTextStyle 对象所占用的系统资源。
	 */
	public void dispose()
	{
		// Freeing happens only when m_themeLabel is null, which holds for standalone instances and
		// after clearHandle. After clearHandle, both the default style and the list are already
		// null, so nothing is freed.
		if(m_themeLabel == null)
		{
			if (m_defaultStyle != null){
				// The flag is switched back to disposable because the wrappers were marked
				// non-disposable when stored, which stops dispose from freeing them.
				InternalHandleDisposable.setIsDisposable(m_defaultStyle, true);
				m_defaultStyle.dispose();
			}
	
			if (m_styleList != null)	
			{
				for(int i=0;i<m_styleList.size();i++)
				{
					TextStyle item=(TextStyle)m_styleList.get(i);
					InternalHandleDisposable.setIsDisposable(item, true);
					item.dispose();
				}
			}
			// Nulling the list makes a repeated dispose, for example from finalize, skip the loop.
			m_styleList = null;
		}
	}
	/**
	 * Runs dispose when the object is garbage-collected, with the same owner check.
	 */
	@Override
	protected void finalize()
	{
		dispose();
	}
	
	
	/**
	 * Detaches every wrapper from its native handle without freeing it, then drops the owner so
	 * that later owned-mode calls throw.
	 */
	protected void clearHandle()
	{
		if(m_defaultStyle!=null)
		{
			InternalTextStyle.clearHandle(m_defaultStyle);
			m_defaultStyle = null;
		}
		for(int i =0; i<m_styleList.size();i++)
		{
			TextStyle item = (TextStyle)m_styleList.get(i);
			InternalTextStyle.clearHandle(item);
		}
		m_styleList = null;
		m_themeLabel = null;
	}
	

}
