/*
 * Draws navigation content on a View stacked over the map. setMapControl must be called before
 * drawing: it makes each map refresh call invalidate, which triggers onDraw, and it stores the
 * Navigation, Navigation2 and Navigation3 objects that the MapControl returns. In OpenGL mode,
 * onDraw passes Navigation2 and Navigation3 drawing to their internal helpers together with the
 * map angle. For Navigation, onDraw converts the car position to pixels and draws an asset bitmap
 * rotated by the car heading.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.Environment;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.navi.Navigation;
import com.torrerio.navi.Navigation2;
import com.torrerio.navi.Navigation3;

import java.io.IOException;
import java.io.InputStream;

/**
 * NaviOverlay 绘画车头方向
 *
 */
class NaviOverlay extends View {

    /**
     * Loaded on first draw and then reused; if loading fails it stays null and loading is tried
     * again on the next draw.
     */
    private Bitmap mCarBmp = null;
    /**
     * Display density scales the 40×40 car size to pixels, for example density 2 gives an 80×80
     * pixel car.
     */
    private float m_Density = 1;
    private float mCarBmpWidth = 40;
    private float mCarBmpHeight = 40;
    Navigation mNavigation;
    Navigation2 mNavigation2;
    Navigation3 mNavigation3;
    MapControl mMapControl;
    Context mContext;

    public NaviOverlay(Context context) {
        super(context);
        mContext = context;
        // 设备参数
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        m_Density = dm.density;
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
        	// Navigation2 and Navigation3 are drawn only in OpenGL mode, while Navigation is drawn
        	// in both modes.
        	if(Environment.isOpenGLMode()){
        		if(null!=mNavigation2){
        			double mapAngle=mMapControl.getMap().getAngle();
        			InternalNavigation2.onDraw(mNavigation2, canvas,mapAngle);
        		}
        	}
        	
        	if(Environment.isOpenGLMode()){
        		if(null!=mNavigation3){
        			double mapAngle=mMapControl.getMap().getAngle();
        			InternalNavigation3.onDraw(mNavigation3, canvas,mapAngle);
        		}
        	}
        	
            //navi
            if (mNavigation != null) {
            	onDrawNavi(canvas);
            }
        }

    }
    
    public void setMapControl(MapControl mapControl){
    	mMapControl=mapControl;
    	// Replaces the map's refresh listener with one that redraws this overlay, so the car
    	// follows every pan, zoom or rotation of the map.
    	mMapControl.setRefreshListener(new RefreshListener() {
			
			@Override
			public void mapRefresh() {
				invalidate();
			}
		});
    
    	Navigation2 Navigation2=mapControl.getNavigation2();
    	// Each navigation object is taken on its own; a missing one stays null and is not drawn.
    	if(null!=Navigation2){
    		mNavigation2=Navigation2;
    	}
    	Navigation3 Navigation3=mapControl.getNavigation3();
    	if(null!=Navigation3){
    		mNavigation3=Navigation3;
    	}
    	Navigation navigation=mapControl.getNavigation();
    	if(null!=navigation){
    		mNavigation=navigation;
    	}
    }

    // 绘制导航小车
    private void onDrawNavi(Canvas canvas) {
        if (mNavigation.isGuiding()) {//正在导航
            // 小车位置
            Point2D ptPosition = mNavigation.getCarPosition();
            // The car position is treated as longitude/latitude. When the map uses another
            // projection, the point is wrapped in a one-item Point2Ds and converted from
            // longitude/latitude into the map's coordinate system.
            if (mMapControl.getMap().getPrjCoordSys().getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
                Point2Ds points = new Point2Ds();
                points.add(ptPosition);
                PrjCoordSys desPrjCoorSys = new PrjCoordSys();
                desPrjCoorSys.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);
                CoordSysTranslator.convert(points, desPrjCoorSys, mMapControl.getMap().getPrjCoordSys(), new CoordSysTransParameter(), CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
                ptPosition = points.getItem(0);
            }

            // 将地理坐标转为屏幕像素坐标
            Point point = mMapControl.getMap().mapToPixel(ptPosition);
            
            // If mapToPixel gives no point, nothing is drawn this frame.
            if (point != null) {
                if(canvas != null) {
                	 if (!Environment.isOpenGLMode()) {
                		 // Without OpenGL, the cached map angle from MapControl is used; in OpenGL
                		 // mode the live map angle is used.
                		 double cacheMapAngle=mMapControl.GetCacheMapAngle();
         	        	drawCar(canvas, point,cacheMapAngle);
         	        }else{
         	        	double mapAngle=mMapControl.getMap().getAngle();
         	        	drawCar(canvas, point,mapAngle);
         	        }                  
                }
            }
        }
    }

    

    private void drawCar(Canvas canvas, Point point,double mapAngle) {
        float x = point.getX();
        float y = point.getY();
        Paint paint = new Paint();

        if (mCarBmp == null) {
            mCarBmp = getAssetBmp("res/car.png");
        }
        Bitmap bmp = mCarBmp;
                
        if (bmp != null) {

        	float carAngle = (float) mNavigation.getCarAngle();   				

        	canvas.save();   			
			// In north-up mode the car rotates by its own heading. In car-up mode the map angle is
			// subtracted first, for example a car heading of 90 and a map angle of 30 give 60.
			if(!mNavigation.getCarUpFront()){
				canvas.rotate(carAngle, point.getX(), point.getY());
			}else{
				carAngle=(float) (carAngle-mapAngle);
				canvas.rotate(carAngle, point .getX(), point .getY());
			}   		

            // The destination rectangle is centred on the car's pixel, with a half-size of 20 ×
            // density on each axis.
            RectF dst = new RectF(x - mCarBmpWidth / 2 * m_Density, y - mCarBmpHeight / 2
                    * m_Density, mCarBmpWidth / 2 * m_Density + x, mCarBmpHeight / 2
                    * m_Density + y);
            paint.setAlpha(255);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bmp, null, dst, paint);
            // Restoring undoes the rotation, so later drawing on this canvas is not turned.
            canvas.restore();
        }
    }

    /**
     * 从assets中读取位图
     *
     * @param is_path    String assets中的文件路径
     * @return 读取失败时返回null
     */
    private Bitmap getAssetBmp(String is_path) {
        Bitmap bmp = null;
        AssetManager am = mContext.getAssets();
        try {
            InputStream is = am.open(is_path);
            // On an IOException the stack trace is printed and null is returned, which makes
            // drawCar skip the car.
            bmp = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bmp;
    }
}
