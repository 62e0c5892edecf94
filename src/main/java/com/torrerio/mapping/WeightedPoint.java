package com.torrerio.mapping;

import com.torrerio.data.Point2D;

/**
 * A weighted point.
 */
public class WeightedPoint {
    private final static double DEFAULT_INTENSITY = 1.0;
    /**
     * The point location.
     */
    Point2D point=null;


    /**
     * A non-negative number which represents the "intensity" of a given point.
     * By default, this value is 1.
     */
    public final double intensity;
    /**
     * x and y are never set here; they are separate from point.
     */
    public int x;
    public int y;

    /**
     * Constructs a {@link WeightedPoint} by giving it a {@link Point2D}.
     */
    public WeightedPoint(Point2D onePoint) {
        point=onePoint;
        intensity = DEFAULT_INTENSITY; // Default intensity
    }

    /**
     * Constructs a {@link WeightedPoint} by giving it a {@link Point2D} and an
     * intensity.
     */
    public WeightedPoint(Point2D onePoint, double intensity) {
        point=onePoint;
        // Zero is accepted; only negative values throw.
        if (intensity < 0) {
            throw new IllegalStateException("Intensity must be over zero!");
        }
        this.intensity = intensity;
    }
}
