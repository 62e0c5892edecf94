package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

/**
 * Base for collected point, line and polygon elements; the ID, point list and part list are set in
 * the constructor.
 */
public abstract class CollectorElement
{
    /**
     * Shared by all instances and bumped without locking, so IDs stay unique only when elements
     * are created on one thread.
     */
    private static int IDCount = 0; // 每新建一个就+1

    // C++中对应的Geometry对象
    public Geometry mGeometry = null;
    protected GPSElementType mType;
    protected Rectangle2D mBounds;
    private Collector mCollector = null;

    private int mID = -1;
    private String mName = null;
    private String mNotes = null;
    /**
     * Holds a single entry, the point count of part 0, which addPoint keeps equal to
     * mPoints.getCount().
     */
    protected ArrayList<Integer> mParts = null;
    protected Point2Ds mPoints;
    // 自定义数据，可添加与当前数据列表内的Geometry相关的数据
    private Object mUserData = "";
    private OnClickListener mOnclickListener = null;

    /**
     * To get the function listener.
     * 
     * @return the OnClickListener obj.
     */
    public com.torrerio.mapping.collector.CollectorElement.OnClickListener getOnClickListenner()
    {
        return mOnclickListener;
    }

    /**
     * Add the user data
     * 
     * @param data
     *            the user data
     */
    public void setUserData(java.lang.Object data)
    {
        mUserData = data;
    }

    /**
     * Get the user data
     * 
     * @return the user data
     */
    public java.lang.Object getUserData()
    {
        return mUserData;
    }

    /**
     * Get the input point.
     * 
     * @return the input point
     */
    public com.torrerio.data.Point2Ds getGeoPoints()
    {
        return mPoints;
    }

    /**
     * Get the part index
     * 
     * @return the index
     */
    public ArrayList<Integer> getPart()
    {
        return mParts;
    }

    /**
     * Get the element index
     * 
     * @return the index
     */
    public int getID()
    {
        return mID;
    }

    /**
     * Get the range of CollectorElement object.
     * 
     * @return the range of object.
     */
    public Rectangle2D getBounds()
    {
        return mBounds;
    }

    /**
     * Listening for the object's click event.
     * 
     * @param listener
     *            the click listener
     */
    public void setOnClickListenner(OnClickListener listener)
    {
        mOnclickListener = listener;
    }

    /**
     * Add a point and extend the bounds by it.
     * 
     * @param pt
     *            the point to add
     */
    public void addPoint(Point2D pt)
    {
        mPoints.add(pt);
        // Keeps the single part length in step with the point list; after the third point this
        // entry is 3.
        mParts.set(0, mPoints.getCount());
        // A degenerate rectangle at the point, so the first point alone gives zero-size bounds and
        // later points grow them by union.
        Rectangle2D bounds = new Rectangle2D(pt, pt);
        if (mBounds == null)
            mBounds = bounds;
        else
            mBounds.union(bounds);
    }

    /**
     * The touch coordinates are ignored; only the listener, if any, is told which element was hit.
     */
    protected void onClick(float x, float y)
    {
        if (mOnclickListener != null)
            mOnclickListener.onClick(this);
    }

    protected CollectorElement()
    {
        // Post-increment: the first element gets ID 0, the next 1, and so on.
        mID = IDCount++;
        mPoints = new Point2Ds();
        mParts = new ArrayList<Integer>();
        // Seeds part 0 so that addPoint can call set(0, ...) without an index error.
        mParts.add(0);
    }

    /**
     * Static hook that lets package code fire the click without going through the instance method.
     */
    protected static void onClick(CollectorElement obj, float x, float y)
    {
        obj.onClick(x, y);
    }

    protected static Point2Ds getGeoPoints(CollectorElement obj)
    {
        return obj.getGeoPoints();
    }

    /**
     * Get the Geometry of CollectorElement object.
     * 
     * @return the Geometry.
     */
    public Geometry getGeometry()
    {
        return mGeometry;
    }

    void setGeometry(Geometry geometry)
    {
        this.mGeometry = geometry;
    }

    /**
     * To get the Type of CollectorElement object
     * 
     * @return the Type of CollectorElement object
     */
    public GeometryType getGeometryType()
    {
        // Throws a NullPointerException until a geometry has been set.
        return mGeometry.getType();
    }

    /**
     * @return the Type of Element object. It can be point/line/polygon type.
     * @see GPSElementType
     */
    public GPSElementType getType()
    {
        return mType;
    }

    /**
     * Set the name
     * 
     * @param name
     *            the name of elements
     */
    public void setName(String name)
    {
        mName = name;
    }

    /**
     * Get the name
     * 
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * Set the notes
     * 
     * @param notes
     *            the notes of elements
     */
    public void setNotes(String notes)
    {
        mNotes = notes;
    }

    /**
     * Get the notes
     * 
     * @return the notes
     */
    public String getNotes()
    {
        return mNotes;
    }

    void setCollector(Collector collector)
    {
        mCollector = collector;
    }

    /**
     * Subclasses fill themselves from the given geometry and report success.
     */
    public abstract boolean fromGeometry(Geometry geometry);

    public enum GPSElementType
    {
        POINT, LINE, POLYGON;
    }

    /**
     * The listener interface for receiving methods for handling the element's
     * click evets.
     */
    public interface OnClickListener
    {
        void onClick(CollectorElement element);
    }
}
