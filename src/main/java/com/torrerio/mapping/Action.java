/*
 * Declares the set of map-control actions as constants of the data package's Enum type, each built
 * with the same number for index and value. Actions are grouped by number range: global pan,
 * selection, creation, vertex edits, region edits, moving, measuring and plotting. getValue
 * returns the number that Enum's internalGetUGCValue gives for this instance.
 */
package com.torrerio.mapping;

/**
 * <p>
 * 地图控件的 Action 对象。
 *
 */
public class Action extends com.torrerio.data.Enum {
    //公共区——全局地图操作
    public static final Action NULL = new Action(0, 0);
    public static final Action PAN = new Action(1, 1);
    //选择操作
    @Deprecated
    public static final Action SELECT2 = new Action(8, 8);
    /**
     * Uses index and value 8, the same as the deprecated SELECT2; the two are separate objects
     * carrying identical numbers.
     */
    public static final Action SELECT = new Action(8, 8);
    @Deprecated
    public static final Action SELECTCIRCLE = new Action(9, 9);
    @Deprecated
    public static final Action SELECTREGION = new Action(10, 10);
    @Deprecated
    public static final Action SELECTLINE = new Action(12, 12);
    //创建对象
    public static final Action CREATEPOINT = new Action(16, 16);
    @Deprecated
    public static final Action CREATELINE = new Action(17, 17);
    /**
     * Uses 17, the same as the deprecated CREATELINE.
     */
    public static final Action CREATEPOLYLINE = new Action(17, 17);
    @Deprecated
    public static final Action CREATERECTANGLE = new Action(27, 27);
    /**
     * Uses 27, shared with the deprecated CREATERECTANGLE and CREATE_CIRCLE_2P, so anything that
     * goes by the number cannot tell these three apart.
     */
    public static final Action CREATEPOLYGON = new Action(27, 27);
    @Deprecated
    public static final Action CREATE_CIRCLE_2P = new Action(27, 27);

    //节点操作
    public static final Action VERTEXEDIT = new Action(54, 54);
    public static final Action VERTEXADD = new Action(55, 55);
    public static final Action VERTEXDELETE = new Action(56, 56);

    //---------不吸附--------
    public static final Action DRAWLINE = new Action(100, 100);
    public static final Action DRAWPLOYGON = new Action(101, 101);
    //---------Free--------
    public static final Action FREEDRAW = new Action(199, 199);
    //---------面编辑----------
    public static final Action ERASE_REGION = new Action(201, 201);
    public static final Action SPLIT_BY_LINE = new Action(202, 202);
    /**
     * 212 sits out of order among the region edits, and no constant here uses 211.
     */
    public static final Action SPLIT_BY_REGION = new Action(212, 212);
    public static final Action UNION_REGION = new Action(203, 203);
    public static final Action COMPOSE_REGION = new Action(204, 204);
    public static final Action PATCH_HOLLOW_REGION = new Action(205, 205);
    public static final Action INTERSECT_REGION = new Action(206, 206);
    public static final Action FILL_HOLLOW_REGION = new Action(207, 207);
    public static final Action PATCH_POSOTIONAL_REGION = new Action(208, 208);
    public static final Action MOVE_COMMON_NODE = new Action(209, 209);
    public static final Action CREATE_POSITIONAL_REGION = new Action(210, 210);
    public static final Action DRAW_HOLLOW_REGION = new Action(213, 213);
    public static final Action COMPOSE_HOLLOW_REGION = new Action(214, 214);
    //---------移动对象-------
    public static final Action MOVE_GEOMETRY = new Action(301, 301);
    //---------矩形框选-------
    public static final Action SELECT_BY_RECTANGLE = new Action(302, 302);
    //-----------多选模式
    public static final Action MULTI_SELECT = new Action(305, 305);
    //量算
    //量长度
    public static final Action MEASURELENGTH = new Action(1001, 1001);
    //量面积
    public static final Action MEASUREAREA = new Action(1002, 1002);
    //标绘
    public static final Action CREATEPLOT = new Action(3000, 3000);
    //补充--面编辑

    public static final Action SPLIT_BY_DRAWLINE = new Action(215, 215);
    /**
     * These continue the region-edit numbers after 214 (215 to 218).
     */
    public static final Action DRAWREGION_HOLLOW_REGION = new Action(216, 216);
    public static final Action DRAWREGION_ERASE_REGION = new Action(217, 217);
    public static final Action SPLIT_BY_DRAWREGION = new Action(218, 218);

    //量角度
    public static final Action MEASUREANGLE = new Action(1003, 1003);

    /**
     * Protected, so subclasses can add further actions; both numbers go straight to Enum.
     */
    protected Action(int index, int value) {
        super(index, value);
    }

    /**
     * 获取动作枚举的 UGC 值。
     *
     * @return 动作枚举的 UGC 值。
     */
    int getValue() {
        // Package-private; the number comes from Enum's internal lookup.
        return internalGetUGCValue(this);
    }
}
