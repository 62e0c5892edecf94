/*
 * Lists the five directions a label can take relative to a line feature, as Enum constants
 * numbered 0 to 4, with index equal to value.
 */
package com.torrerio.mapping;

/**
 * <p>
 * 影响注记与沿线要素的方向关系的枚举
 *
 */
public class AlongLineDirection extends com.torrerio.data.Enum {
    public static final AlongLineDirection ALONG_LINE_NORMAL = new AlongLineDirection(0, 0);
    public static final AlongLineDirection LEFT_TOP_TO_RIGHT_BOTTOM = new AlongLineDirection(1, 1);
    public static final AlongLineDirection RIGHT_TOP_TO_LEFT_BOTTOM = new AlongLineDirection(2, 2);
    public static final AlongLineDirection LEFT_BOTTOM_TO_RIGHT_TOP = new AlongLineDirection(3, 3);
    public static final AlongLineDirection RIGHT_BOTTOM_TO_LEFT_TOP = new AlongLineDirection(4, 4);

    /**
     * Private, so the set stays fixed at these five.
     */
    private AlongLineDirection(int index, int value) {
        super(index, value);
    }
}
