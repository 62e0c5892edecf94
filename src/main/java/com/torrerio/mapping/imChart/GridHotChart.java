/*
 * Grid heat chart view that configures the native render engine for grid aggregation. On creation
 * it sets the engine type and a default three-class colour scheme, then adds its drawing surface.
 * Before each draw it makes sure digit textures exist and converts the grid size from map distance
 * to pixels at the current map centre. All engine calls go through the handle m_SiRenderEngine,
 * and when that handle is 0, initialisation stops early.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrerio.data.Color;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.mapping.MapView;

/**
 * 此类提供了格网热点图绘制的方法。
 * 
 */

public class GridHotChart extends ChartView {
	
	private float mGridSize = 5000;

	public GridHotChart(Context context) {
		super(context);
		p_init();
	}
	public GridHotChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		p_init();
	}
	public GridHotChart(Context context, MapView mapView) {
		super(context, mapView);
		p_init();
	}

	/**
	 * The size is only stored here; it reaches the engine at the next prepareData. Zero or
	 * negative sizes are ignored, as are calls made with no engine.
	 */
	public void setGridSize(float gridSize){
		
		if(m_SiRenderEngine == 0 ||  gridSize <= 0)
			return;
		
		mGridSize = gridSize;
	}
	
	/**
	 * 获取设置格网大小
	 * @return 格网大小
	 */
	public float getGridSize(){
		
		return mGridSize;
	}
	
	@Override
	protected void prepareData() 
	{
		super.prepareData();
		// The texture for "0" serves as a marker that all ten digit textures are already
		// registered, so they are built only once per engine.
		if(!IMChartNative.jni_TestHasTextureByString(m_SiRenderEngine, "0"))
		for(int i = 0; i < 10; i++)
		{
			 String text = String.valueOf(i);
			 Bitmap bitMap = createTextureImage(text);
			 IMChartNative.jni_AddFontImageData(m_SiRenderEngine, text, bitMap);
		}
		
		double grid = getPixGridSize();
		IMChartNative.jni_SetGridSize(m_SiRenderEngine,grid);

	}
	
	/**
	 * Projects the map centre, and a point mGridSize to its east, into pixels and returns the
	 * horizontal distance between them. For longitude/latitude maps the distance is first turned
	 * into degrees at 111319.489 m per degree, so the default 5000 gives about 0.0449 degrees.
	 */
	private double getPixGridSize(){
		
        double mapRadious = mGridSize;
        Point2D mapPos = mMap.getCenter().clone();
        double dm = 1.0;
        
        if (mMap.getPrjCoordSys().getType() ==  PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE)
            dm = 111319.489d;
        
        Point2D mapPos1 = new Point2D(mapPos.getX() + mapRadious / dm, mapPos.getY());
       
        Point pix1 = mMap.mapToPixel(mapPos);
        Point pix2 = mMap.mapToPixel(mapPos1);
        return Math.abs(pix1.getX() - pix2.getX());
    }

	
	
	/**
	 * Draws the text twice at the same spot on a transparent 256x256 bitmap. The first pass is
	 * thick dark grey to form an outline, and the second is a white fill on top.
	 */
	private Bitmap createTextureImage( String text )
	{
		Bitmap bitmap = Bitmap.createBitmap( 256, 256, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor( android.graphics.Color.TRANSPARENT );
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		String familyName = "????";
		Typeface font = Typeface.create(familyName,Typeface.BOLD); 
		textPaint.setTypeface(font);
		textPaint.setTextSize(256);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(15);	
		textPaint.setColor(android.graphics.Color.DKGRAY);
		canvas.drawText( text,53,225, textPaint);

		textPaint.setStrokeWidth(0);	
		textPaint.setColor(android.graphics.Color.WHITE);
		canvas.drawText( text,53,225, textPaint);
		return bitmap;
	}
	
	private void p_init(){
		
		if (m_SiRenderEngine == 0)
			return ;

		mType = 5;

		IMChartNative.jni_SetEnginType(m_SiRenderEngine, getType());
		
		ColorScheme colorScheme = new ColorScheme();
		// Default scheme: three colours paired with the breaks 1, 5 and 15.
		colorScheme.setColors( new Color[] { new Color( 0xFC, 0xA5, 0x5D), new Color(0xE3, 0x4A, 0x33), new Color( 0xA5, 0x00, 0x26)});
		colorScheme.setSegmentValue(new float[] { 1, 5, 15 });
		// Failures while applying the default scheme are ignored, so construction still completes.
		try {
			this.setColorScheme(colorScheme);
		}catch(Exception ex)
		{
		
		}
		// Added at index 0, so the surface is drawn beneath the view's other children.
		mDrawView.setZOrderMediaOverlay(true);
		addView(mDrawView, 0);
		

	}

}
