/*
 * Defines a fixed set of 3D map interaction modes as constants of a custom Enum subclass: no
 * action, panning, distance and area measurement, pan-select, and capturing points, lines,
 * polylines and polygons. Each constant passes the same number as both its value and its code. The
 * private constructor means no other modes can be created.
 */
package com.torrerio.realspace;

/**
 * 三维地图操作委托
 */
public class Action3D extends com.torrerio.data.Enum {
	/**
     * 无操作
     */
    public static final Action3D NULL = new Action3D( 0,0 );
    /**
     * 漫游
     */
    public static final Action3D PAN3D = new Action3D( 1,1 );
	//+-=====================================================================
    //| 可以方便记忆地定义为：
    //|    1XX     编辑(修改)对象相关
    //|	   2XX     采集相关
    //|	   3XX     量算相关
    //+-=====================================================================
	/**
	 * 距离量算
	 */
	public static final Action3D MEASUREDISTANCE3D = new Action3D( 31,31 );
	
	/**
	 * 面积量算
	 */
	public static final Action3D MEASUREAREA3D = new Action3D( 32,32 );
			
	/**
     * 漫游选择
     */
    public static final Action3D PANSELECT3D = new Action3D(105,105);
    /**
     * 采集点
     */
    public static final Action3D CREATEPOINT3D = new Action3D(106,106);
    /**
     * 采集线
     */
    public static final Action3D CREATELINE3D = new Action3D(107,107);
    /**
     * 采集多段线
     */
    public static final Action3D CREATEPOLYLINE3D = new Action3D(108,108);
    /**
     * 采集多边形
     */
    public static final Action3D CREATEPOLYGON3D = new Action3D(109,109);
    

    /**
     * Only reachable from the constant initialisers above, so the set of modes cannot grow at
     * runtime.
     */
    private Action3D (int value,int code)
    {
        super (value,code);
    }
}
