/*
 * Event carrying a geometry together with length, area and height values, all set once in the
 * constructor and exposed only through getters.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry3D;

import java.util.EventObject;

public class Tracked3DEvent extends EventObject
{
    private double length;
    private double area;
    private double height;
    private Geometry3D geometry;

    /**
     * The geometry comes before the three numbers here, and the numbers arrive in the order
     * length, area, height.
     */
    public Tracked3DEvent(Object source, Geometry3D geometry, double length, double area, double height)
    {
        super(source);
        this.length = length;
        this.area = area;
        this.height = height;
        this.geometry = geometry;
    }

    public double getHeight()
    {
        return height;
    }

    public double getLength()
    {
        return length;
    }

    public double getArea()
    {
        return area;
    }

    public Geometry3D getGeometry()
    {
        return geometry;
    }

    /**
     * Builds a text form of the three measurements for logging; the geometry is not included.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("{Length=");
        sb.append(getLength());
        sb.append("{Height=");
        sb.append(getHeight());
        sb.append(",Area=");
        sb.append(getArea());
        sb.append("}");
        return sb.toString();
    }
}
