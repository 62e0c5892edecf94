/*
 * Keeps caches of legend entries, each a bitmap and a caption, and pushes the current list to a
 * connected LegendView. Point, line and region symbol entries are built on demand from native code
 * and keyed by id. Color entries are drawn locally in addColorLegendItem and keyed by the native
 * color value from jni_GetUGCColor, and user entries are kept in insertion order. Every add or
 * remove ends by refreshing the map. The constructor registers this object as the native listener,
 * and its callback, updateLegendResources, rebuilds the list on the Handler's thread and hands it
 * to the view.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;

import java.util.HashMap;
import java.util.Vector;

/**
 * Legend类负责管理图例中的颜色库、符号库以及自定义库等图例单元项的实例。
 * 图例项更新后会输出到已连接的LegendView上进行显示。
 * 
 *@see LegendItem
 */
public class Legend extends InternalHandleDisposable implements LegendChangedListener{
	
	/** 点符号库字典*/
	private java.util.Map<Integer, LegendItem> m_mapPointLegendLibrary;
	/** 线符号库字典*/
	private java.util.Map<Integer, LegendItem> m_mapLineLegendLibrary;
	/** 面符号库字典*/
	private java.util.Map<Integer, LegendItem> m_mapRegionLegendLibrary;
	/** 点颜色库字典*/
	private java.util.Map<Integer, LegendItem> m_mapPointColorLibrary;
	/** 线颜色库字典*/
	private java.util.Map<Integer, LegendItem> m_mapLineColorLibrary;
	/** 面颜色库字典*/
	private java.util.Map<Integer, LegendItem> m_mapRegionColorLibrary;
	/** 自定义图例单元项集合*/
	private Vector<LegendItem> m_vectorUserDefinedLibrary;
		
	/**
	 * Null until connectLegendView is called; updateLegendResources and dispose skip the view
	 * while it is null.
	 */
	private LegendView m_LegendView;
	private com.torrerio.mapping.Map m_Map;
	
	/**
	 * Created when the Legend is constructed, so it binds to that thread's Looper, and
	 * constructing a Legend on a thread without a Looper fails; the callback's work is posted
	 * here.
	 */
	Handler mHandler = new Handler();
	/**
	 * @param map 地图对象。
	 */
	public Legend(com.torrerio.mapping.Map map) {
		long handle = LegendNative.jni_New();
		this.setHandle(handle, true);
		this.m_mapPointLegendLibrary = new HashMap<Integer, LegendItem>();
		this.m_mapLineLegendLibrary = new HashMap<Integer, LegendItem>();
		this.m_mapRegionLegendLibrary = new HashMap<Integer, LegendItem>();
		this.m_mapPointColorLibrary = new HashMap<Integer, LegendItem>();
		this.m_mapLineColorLibrary = new HashMap<Integer, LegendItem>();
		this.m_mapRegionColorLibrary = new HashMap<Integer, LegendItem>();
		this.m_vectorUserDefinedLibrary = new Vector<LegendItem>();
		
		this.m_Map = map;
		// Registers this object as the legend listener for the map's native handle;
		// updateLegendResources is the method it implements.
		LegendNative.jni_SetLegendChangedListener(this, InternalHandle.getHandle(this.m_Map));
	}
	
	/**
	 * 建立与图例浏览器之间的连接
	 * @param view 图例浏览器。
	 */
	public void connectLegendView(LegendView view) {
		if(getHandle() == 0){
			String message = InternalResource.loadString("connectLegendView (LegendView view)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(view == null){
			String message = InternalResource.loadString("view", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		this.m_LegendView = view;
	}
	
	/**
	 * 添加颜色图例项，如果存在，则不添加
	 * @param type 颜色图例项类别。
	 * @param item 颜色图例ColorLegendItem。
	 */
	public void addColorLegendItem(int type, ColorLegendItem item) {
		if(getHandle() == 0){
			String message = InternalResource.loadString("addColorLegendItem(int type, ColorLegendItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// type selects the library: 0 is point, 1 is line and 2 is region. Anything else is
		// rejected here, so the default branches below are never reached.
		if(type < 0 || type > 2){
			String message = InternalResource.loadString("type", "GlobalArgument_OutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		if(item == null){
			String message = InternalResource.loadString("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		//根据ColorLegendItem的颜色获得UGC颜色值
		int color = item.getColor();
		// The native color value, not the Android ARGB int, is the map key, so two colors that
		// convert to the same native value share one entry, and the second add leaves the first
		// entry in place.
		int ugcColor = LegendNative.jni_GetUGCColor(getHandle(), color);
		
		LegendItem newItem;
		Bitmap bitmap ;
		Canvas canvas;
	    Paint p;
		
		switch (type) {
		
			case 0:
				if (!m_mapPointColorLibrary.containsKey(ugcColor)) {
					
					color = item.getColor();
					
					// Point swatch: a cleared 48x32 ARGB bitmap holding a filled, anti-aliased dot
					// of radius 5 in the item's color.
					bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
			        canvas = new Canvas(bitmap);
			        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			        
			        p = new Paint();
			        p.setStyle(Paint.Style.FILL);
			        p.setAntiAlias(true);//抗锯齿
			        p.setColor(color);
			        p.setStrokeWidth(5f);//设置线的宽度
			        canvas.drawCircle(bitmap.getHeight()/2, bitmap.getWidth()/2, 5, p); 	               
			        canvas.drawPoint(bitmap.getWidth()/2, bitmap.getWidth()/2, p);
			        
					newItem = new LegendItem();
					
					newItem.setBitmap(bitmap);
					// setCaption throws if the given item's caption is null or empty; this happens
					// after the bitmap is drawn and before anything is stored.
					newItem.setCaption(item.getCaption());
					
					m_mapPointColorLibrary.put(ugcColor, newItem);
				}
				break;
			case 1:
				if (!m_mapLineColorLibrary.containsKey(ugcColor)) {
					
					color = item.getColor();
					
					bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
			        canvas = new Canvas(bitmap);
			        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			        
			        p = new Paint();
			        p.setStyle(Paint.Style.FILL);
			        p.setAntiAlias(true);//抗锯齿
			        p.setColor(color);
			        p.setStrokeWidth(5f);//设置线的宽度
			        // Line swatch: a horizontal line across the full 48-pixel width at y = 32/2 =
			        // 16, drawn 5 pixels thick.
			        canvas.drawLine(0, bitmap.getHeight()/2, bitmap.getWidth(), bitmap.getHeight()/2, p);
					
					newItem = new LegendItem();
					newItem.setBitmap(bitmap);
					newItem.setCaption(item.getCaption());
					
					m_mapLineColorLibrary.put(ugcColor, newItem);
				}
				break;
			case 2:
				if (!m_mapRegionColorLibrary.containsKey(ugcColor)) {
					
					color = item.getColor();
					bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
			        canvas = new Canvas(bitmap);
			        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			        
			        // Region swatch: the whole bitmap is filled with the color.
			        canvas.drawColor(color); 	                
					
					newItem = new LegendItem();
					newItem.setBitmap(bitmap);
					newItem.setCaption(item.getCaption());
					
					m_mapRegionColorLibrary.put(ugcColor, newItem);
				}
				break;
			default:
				break;
		}
		// The map is refreshed even when the entry already existed and nothing changed.
		updateLegend();
		
	}
	
	/**
	 * 移除颜色图例项，如果不存在，则不进行操作。
	 * @param type 颜色图例项类别。
	 * @param item 颜色图例ColorLegendItem。
	 */
	public void removeColorLegendItem(int type, ColorLegendItem item) {
		if(getHandle() == 0){
			String message = InternalResource.loadString("removeColorLegendItem(int type, ColorLegendItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(type < 0 || type > 2){
			String message = InternalResource.loadString("type", "GlobalArgument_OutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if(item == null){
			String message = InternalResource.loadString("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		//根据ColorLegendItem的颜色获得UGC颜色值
		int color = item.getColor();
		// Removal looks up the same native color key as add, so any ColorLegendItem with an equal
		// native color removes the entry, whatever its caption.
		int ugcColor = LegendNative.jni_GetUGCColor(getHandle(), color);
		
		switch (type) {
			case 0:
				if (m_mapPointColorLibrary.containsKey(ugcColor)) {
					m_mapPointColorLibrary.remove(ugcColor);
				}
				break;
					
			case 1:
				if (m_mapLineColorLibrary.containsKey(ugcColor)) {
					m_mapLineColorLibrary.remove(ugcColor);
				}
				break;
					
			case 2:
				if (m_mapRegionColorLibrary.containsKey(ugcColor)) {
					m_mapRegionColorLibrary.remove(ugcColor);
				}
				break;
			default:
				break;
		}
		updateLegend();
		
	}
	
	/**
	 * 向自定义图例中添加图例项。
	 * @param item 图例项LegendItem。
	 */
	public void addUserDefinedLegendItem(LegendItem item) {
		if(getHandle() == 0){
			String message = InternalResource.loadString("addUserDefinedLegendItem(LegendItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(item == null){
			String message = InternalResource.loadString("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Duplicates are allowed; an item added twice appears twice in the rebuilt list.
		m_vectorUserDefinedLibrary.add(item);
		
		updateLegend();
	}
	
	/**
	 * 移除自定义图例中的图例项。
	 * @param item 图例项LegendItem。
	 */
	public void removeUserDefinedLegendItem(LegendItem item) {
		if(getHandle() == 0){
			String message = InternalResource.loadString("removeUserDefinedLegendItem(LegendItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(item == null){
			String message = InternalResource.loadString("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Vector.remove drops only the first occurrence, so an item added twice needs two
		// removals.
		if(m_vectorUserDefinedLibrary.contains(item)){
			m_vectorUserDefinedLibrary.remove(item);
		}
		
		updateLegend();
	}
	
	/**
	 * Empties the six library maps and drops the view's drawing cache; the user-defined items are
	 * kept.
	 */
	@Override
	public void dispose(){
		m_mapLineColorLibrary.clear();
		m_mapRegionColorLibrary.clear();
		m_mapRegionLegendLibrary.clear();
		m_mapLineLegendLibrary.clear();
		m_mapPointColorLibrary.clear();
		m_mapPointLegendLibrary.clear();
		m_mapPointColorLibrary.clear();
		if (m_LegendView != null) {
			m_LegendView.destroyDrawingCache();
		}
	}
	
	@Override
	public void updateLegendResources(final int operation, final int[] vectorIDs) {
		Runnable update = new Runnable() {
			@Override
			public void run() {
				// Bit fields: point symbols use bits 26-31, line symbols 20-25, region symbols
				// 14-19, point colors 12-13 (at most 3), line colors 6-11 and region colors 0-5.
				// Only the top field uses >>>, to keep the sign bit from spreading. For example,
				// 0x08000040 gives 2 point symbols and 1 line color, so vectorIDs is read at
				// indexes 0 to 2.
				int nPointSymbolCount = (operation & 0xFC000000) >>> 26;
				int nLineSymbolCount = (operation & 0x03F00000) >> 20;
				int nRegionSymbolCount = (operation & 0x000FC000) >> 14;
				int nPointColorCount = (operation & 0x00003000) >> 12;
				int nLineColorCount = (operation & 0x00000FC0) >> 6;
				int nRegionColorCount = operation & 0x0000003F;
				
				int i = 0, j = 0, k = 0, h = 0, l = 0, m = 0, n = 0;
				
				//加的时候判断，如果已经存在，则不加；否则则加
				Vector<LegendItem> vectorLegendItems = new Vector<LegendItem>();
				while (i < nPointSymbolCount) 
				{
					// A symbol entry is created the first time its id appears: native code draws
					// into a fresh 48x32 bitmap and returns the caption, which setCaption rejects
					// if it is empty. Later calls reuse the cached entry.
					if (!m_mapPointLegendLibrary.containsKey(vectorIDs[i])) 
					{
						Bitmap bmpPoint = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888); 
						String strCaption = LegendNative.jni_GetLegendItem(getHandle(), 0, vectorIDs[i], bmpPoint, InternalHandle.getHandle(m_Map), m_Map.getMapControl().getHandle());
						LegendItem item = new LegendItem();
						item.setCaption(strCaption);
						item.setBitmap(bmpPoint); 
						m_mapPointLegendLibrary.put(vectorIDs[i], item);
					}
					vectorLegendItems.add(m_mapPointLegendLibrary.get(vectorIDs[i]));
					i++;
				}
				while (j < nLineSymbolCount) 
				{
					if (!m_mapLineLegendLibrary.containsKey(vectorIDs[i])) {
						Bitmap bmpLine = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
						String strCaption = LegendNative.jni_GetLegendItem(getHandle(), 1, vectorIDs[i], bmpLine, InternalHandle.getHandle(m_Map), m_Map.getMapControl().getHandle());
						LegendItem item = new LegendItem();
						item.setCaption(strCaption);
						item.setBitmap(bmpLine); 
						m_mapLineLegendLibrary.put(vectorIDs[i], item);
					}
					vectorLegendItems.add(m_mapLineLegendLibrary.get(vectorIDs[i]));
					j++;
					i++;
				}
				while (k < nRegionSymbolCount) {
					
					if (!m_mapRegionLegendLibrary.containsKey(vectorIDs[i])) {
						Bitmap bmpRegion = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888); 
						String strCaption = LegendNative.jni_GetLegendItem(getHandle(), 2, vectorIDs[i], bmpRegion, InternalHandle.getHandle(m_Map), m_Map.getMapControl().getHandle());
						LegendItem item = new LegendItem();
						item.setCaption(strCaption);
						item.setBitmap(bmpRegion);
						m_mapRegionLegendLibrary.put(vectorIDs[i], item);
					}
					vectorLegendItems.add(m_mapRegionLegendLibrary.get(vectorIDs[i]));
					k++;
					i++;
				}
				while (h < nPointColorCount) 
				{
					// Color ids are only looked up; an id that was never added through
					// addColorLegendItem is skipped, not created.
					if (m_mapPointColorLibrary.containsKey(vectorIDs[i])) 
					{
						vectorLegendItems.add(m_mapPointColorLibrary.get(vectorIDs[i]));
					}
					h++;
					i++;
				}
				while (l < nLineColorCount) 
				{
					if (m_mapLineColorLibrary.containsKey(vectorIDs[i])) 
					{
						vectorLegendItems.add(m_mapLineColorLibrary.get(vectorIDs[i]));
					}
					l++;
					i++;
				}
				while (m < nRegionColorCount) 
				{
					if (m_mapRegionColorLibrary.containsKey(vectorIDs[i])) 
					{
						vectorLegendItems.add(m_mapRegionColorLibrary.get(vectorIDs[i]));
					}
					m++;
					i++;
				}
				
				// User-defined items always come last, after every entry reported by native code.
				while (n < m_vectorUserDefinedLibrary.size()) 
				{
					 vectorLegendItems.add(m_vectorUserDefinedLibrary.elementAt(n));
					n++;
				}
				//将图例项输出到LegendView界面上
				if (m_LegendView != null) {
					m_LegendView.setLegendItems(vectorLegendItems);
				}
			}
		};
		// Posting moves the rebuild and the view update onto the Handler's thread. The Runnable
		// captures operation and vectorIDs, so the caller's array is read later, when the Runnable
		// runs.
		mHandler.post(update);
	}
	
	/**
	 * Each change ends here and only asks the map to refresh; the legend list itself is rebuilt in
	 * updateLegendResources.
	 */
	private void updateLegend(){
		m_Map.refresh();
	}
}
