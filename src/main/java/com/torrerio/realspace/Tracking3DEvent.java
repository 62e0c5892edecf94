/*
 * Event object holding a point x, y, z, a current length and angle, a total angle, length and
 * area, and a geometry, all supplied to the constructor; only z can change afterwards, through
 * setZ.
 */
package com.torrerio.realspace;

import com.torrerio.data.Geometry3D;

import java.util.EventObject;

/**
 * Track the real Space Event
 */
public class Tracking3DEvent extends EventObject
{
    private double x;
    private double y;
    private double z;
    private double currentLength;
    private double currentAngle;
    private double totalAngle;
    private double totalLength;
    private double totalArea;
    private Geometry3D geometry;

    /**
     * Parameters are positional and ordered differently from the fields: after currentLength come
     * totalAngle, totalArea, totalLength and only then currentAngle, so passing 5, 90, 12, 30, 45
     * there sets currentLength 5, totalAngle 90, totalArea 12, totalLength 30 and currentAngle 45.
     */
    public Tracking3DEvent(Object source, double x, double y, double z, double currentLength, double totalAngle, double totalArea, double totalLength, double currentAngle, Geometry3D geometry)
    {
        super(source);
        this.x = x;
        this.y = y;
        this.z = z;
        this.currentLength = currentLength;
        this.currentAngle = currentAngle;
        this.totalAngle = totalAngle;
        this.totalLength = totalLength;
        this.totalArea = totalArea;
        this.geometry = geometry;
    }


    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }
    
    /**
     * Lets a listener adjust the height of the reported point; getZ and toString then return the
     * new value.
     */
    public void setZ(double z)
    {
    	this.z = z;
    }


    public double getCurrentLength()
    {
        return currentLength;
    }


    public double getTotalArea()
    {
        return totalArea;
    }

    public double getTotalLength()
    {
        return totalLength;
    }

    public Geometry3D getGeometry()
    {
        return geometry;
    }

    /**
     * Reads through the getters, so a z changed by setZ appears in the output.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("{CurrentAngle=");
        sb.append(",CurrentLength=");
        sb.append(getCurrentLength());
        sb.append(",TotalArea=");
        sb.append(getTotalArea());
        sb.append(",TotalLength=");
        sb.append(getTotalLength());
        sb.append(",X=");
        sb.append(getX());
        sb.append(",Y=");
        sb.append(getY());
        sb.append(",Z=");
        sb.append(getZ());
        sb.append("}");
        return sb.toString();
    }
}
