/*
 * Wraps a native snap-settings object behind a handle and exposes its tolerance, fixed angle and
 * length, maximum snap count, line-breaking flag and per-mode on/off switches through getters and
 * setters that each throw IllegalStateException once the handle is 0. Alongside the native state
 * it keeps a Java-side order queue that maps order positions to entries of a four-mode list.
 * indexOf and getAt read that queue. exchange and moveTo rearrange it and then pass the same
 * positions to native code, so the Java and native orders move together. Every constructor
 * rebuilds the queue to its default, and dispose deletes the native object once and zeroes the
 * handle.
 */
package com.torrerio.mapping;

import java.util.ArrayList;

public class SnapSetting extends com.torrerio.data.InternalHandleDisposable{
    // 捕捉模式的数量
    private static final int SNAPMODE_COUNT = 12;

    /**
     * Four modes in a fixed sequence. Their positions 0 to 3 are the values the order queue stores
     * for them, and indexOf and getAt translate between a mode and that position.
     */
    private ArrayList<SnapMode> fixedSnapModeList = null;
    /**
     * Order queue: position i holds an index into fixedSnapModeList, so reading it front to back
     * gives the snap order. Its 12 slots match SNAPMODE_COUNT, which bounds getAt and exchange.
     */
    private ArrayList<Integer> snapModeOrderQuene=null;

    /**
     * <p>创建设置捕捉模式的实例</p>
     */
    public SnapSetting() {
        // Allocates a fresh native object and passes true as the second setHandle argument, where
        // the handle-wrapping constructor passes false. dispose throws
        // UnsupportedOperationException when getIsDisposable is false.
        long handle = SnapSettingNative.jni_new();
        initSnapModeListAndOrderQuene();
        this.setHandle(handle, true);
    }

    /**
     * <p>使用指定的句柄创建设置捕捉模式的实例</p>
     *
     * @param handle      指定捕捉模式的句柄
     */
    SnapSetting(long handle) {
        // Wraps an existing native handle without allocating; creatInstance reaches this only
        // after rejecting a 0 handle. The queue still starts at its default rather than being read
        // from native code.
        initSnapModeListAndOrderQuene();
        this.setHandle(handle, false);
    }

    /**
     * <p>使用指定的捕捉模式初始化一个设置捕捉模式的实例</p>
     *
     * @param snapSetting 指定的捕捉模式
     */
    public SnapSetting(SnapSetting snapSetting) {
        // A null source and a disposed source (handle 0) both raise IllegalStateException before
        // any native call. The native object is cloned, but the Java order queue is rebuilt to the
        // default rather than copied from snapSetting, so indexOf and getAt on the copy report the
        // default order.
        if (snapSetting == null) {
            String message = InternalResource.loadString("SnapSetting setting", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(message);
        }

        long settingHandle = InternalHandle.getHandle(snapSetting);
        if (settingHandle == 0) {
            String message = InternalResource.loadString("GetTolerance()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        long handle = SnapSettingNative.jni_Clone(settingHandle);
        initSnapModeListAndOrderQuene();
        this.setHandle(handle, true);
    }

    /**
     * <p>获取捕捉容限(单位：像素)
     *      如果查找到的最近的捕捉点与指定的点之间的距离小于等于容限值，则可以捕捉
     * </p>
     *
     * @return 捕捉容限
     */
    @SuppressWarnings("boxing")
	public int getTolerance() {
        // Every accessor below begins with this check. A handle of 0 is what dispose leaves
        // behind, and the method throws IllegalStateException rather than pass 0 to native code.
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetTolerance()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_GetTolerance(this.getHandle());
    }

    /**
     * <p>设置捕捉的容限(单位：像素)，即进行捕捉操作时鼠标与几何对象选择范围的最大距离</p>
     *
     * @param tolerance 容限像素值(必须大于等于零)
     */
    public void setTolerance(int tolerance) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetTolerance(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Zero is accepted; only negative values are rejected, and they throw
        // IllegalStateException rather than IllegalArgumentException.
        if (tolerance < 0) {
            String message = InternalResource.loadString("value", "Global_ArgumentShouldMoreThanZero", "mapping_resources");
            throw new IllegalStateException(message);
        }

        SnapSettingNative.jni_SetTolerance(this.getHandle(), tolerance);
    }

    /**
     * 获取最小捕捉直线的长度
     *
     * @return 返回值为最小的捕捉直线长度。单位为像素。
     */
    @SuppressWarnings("boxing")
	int getMinSnappedLength() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetMinSnappedLength()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_GetMinSnappedLength(this.getHandle());
    }

    /**
     * 设置最小捕捉直线的长度
     *
     * @param minSnappedLength 最小捕捉直线的长度。单位为像素。
     */
    @SuppressWarnings("boxing")
	void setMinSnappedLength(int minSnappedLength) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetMinSnappedLength(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Same rule as setTolerance: 0 passes and negatives throw.
        if (minSnappedLength < 0) {
            String message = InternalResource.loadString("value", "Global_ArgumentShouldMoreThanZero", "mapping_resources");
            throw new IllegalStateException(message);
        }

        SnapSettingNative.jni_SetMinSnappedLength(this.getHandle(), minSnappedLength);
    }

    /**
     * <p>
     * 获取锁定角度的大小。
     * 通过当前位置与起始点之间的夹角与锁定角度的比较来判断是否锁定角度。
     * 当前位置与起始点之间的夹角是指，当前位置对应的点与起始点构成的线与水平线的夹角。
     * </p>
     *
     * @return a <code>double</code> 锁定角度的大小，单位为<b>度</b>
     */
    double getFixedAngle(){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetFixedAngle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_GetFixedAngle(this.getHandle());
    }

    /**
     * 用于设置锁定角度的大小。
     * 例如 如果设置锁定角度为45°，则应该设置FixedAngle为45°。单位为Degree（度）。
     */
    void setFixedAngle(double fixedAngle){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetFixedAngle(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // No range check here, so any double, including negative values or values above 360, goes
        // straight to native code.
        SnapSettingNative.jni_SetFixedAngle(this.getHandle(), fixedAngle);
    }

    /**
     * <p>
     * 获取锁定线段长度
     * </p>
     *
     * @return 锁定线段长度
     */
    @SuppressWarnings("boxing")
	double getFixedLength(){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetFixedLength()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_GetFixedLength(this.getHandle());
    }

    /**
     * <p>设置锁定线段长度</p>
     *
     * @param fixedLength 锁定线段长度
     */
    void setFixedLength(double fixedLength){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetFixedLength(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // 0.0 is allowed, and NaN also passes because NaN < 0 is false.
        if (fixedLength < 0) {
            String message = InternalResource.loadString("value", "Global_ArgumentShouldMoreThanZero", "mapping_resources");
            throw new IllegalStateException(message);
        }

        SnapSettingNative.jni_SetFixedLength(this.getHandle(), fixedLength);
    }

    /**
     * <p>获取最大捕捉数，即最多捕捉个数</p>
     *
     * @return 最大捕捉数
     */
    @SuppressWarnings("boxing")
	public int getMaxSnappedCount(){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetMaxSnappedCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_GetMaxSnappedCount(this.getHandle());
    }

    /**
     * <p>设置最大捕捉数</p>
     *
     * @param maxSnappedCount 最大捕捉数, 该值必须是大于等于0的整数
     */
    public void setMaxSnappedCount(int maxSnappedCount){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetMaxSnappedCount(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // 0 passes this check; negatives throw.
        if (maxSnappedCount < 0) {
            String message = InternalResource.loadString("value", "Global_ArgumentShouldMoreThanZero", "mapping_resources");
            throw new IllegalStateException(message);
        }

        SnapSettingNative.jni_SetMaxSnappedCount(this.getHandle(), maxSnappedCount);
    }

    /**
     * <p>获取一个值，表示捕捉点处是否会打断线对象</p>
     *
     * @return a <code>boolean</code> 表示捕捉点处是否会打断线对象
     */
    boolean isSnappedLineBroken(){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("IsSnappedLineBroken()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return SnapSettingNative.jni_IsSnappedLineBroken(this.getHandle());
    }

    /**
     * <p>设置捕捉点处是否会打断线对象</p>
     *
     * @param snappedLineBroken <code>boolean</code> 值，捕捉点处是否会打断线对象
     */
    void setSnappedLineBroken(boolean snappedLineBroken){
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("SetSnappedLineBroken(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        SnapSettingNative.jni_SetSnappedLineBroken(this.getHandle(), snappedLineBroken);
    }

    /**
     * 根据指定的捕捉模式得到对应的值
     *
     * @param mode 捕捉模式
     * @return 指定的捕捉模式对应的值
     */
    public boolean get(SnapMode mode) {
    	if (this.getHandle() == 0) {
    		String message = InternalResource.loadString("Get(SnapMode mode)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
    		throw new IllegalStateException(message);
    	}
    	// Unlike set, there is no null check on mode, so a null mode fails with
    	// NullPointerException at mode.value().
    	return SnapSettingNative.jni_GetSnapMode(this.getHandle(), mode.value());
    }

    /**
     * 设置某捕捉模式的对应值
     *
     * @param mode  要设置对应值的捕捉模式
     * @param value 指定的捕捉模式对应的值
     */
    public void set(SnapMode mode,boolean value) {
    	if (this.getHandle() == 0) {
    		String message = InternalResource.loadString("Set(SnapMode mode, boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
    		throw new IllegalStateException(message);
    	}
    	// The null check comes after the disposed check, so a disposed instance reports disposal
    	// even when mode is null.
    	if (mode == null) {
    		String message = InternalResource.loadString("mode", "Global_ArgumentNull", "mapping_resources");
    		throw new IllegalStateException(message);
    	}
    	SnapSettingNative.jni_SetSnapMode(this.getHandle(), mode.value(), value);
    }

    /**
     * 关闭所有捕捉类型后打开点、端点、线和拖拽线捕捉
     */
    public void openAll() {
        // Clears each mode returned by getEnums first, so that among those modes only the four
        // below remain on, whatever was set before.
        com.torrerio.data.Enum[] snapModes = com.torrerio.data.Enum.getEnums(SnapMode.class);
        for (int j = 0; j < snapModes.length; j++) {
            this.set((SnapMode) snapModes[j], false);
        }
        this.set(SnapMode.POINT_ON_POINT, true);
        this.set(SnapMode.POINT_ON_ENDPOINT, true);
        this.set(SnapMode.POINT_ON_LINE, true);
        this.set(SnapMode.POINT_DRAG_LINE, true);
    }

    /**
     * 关闭所有捕捉类型
     */
    public void closeAll() {
        com.torrerio.data.Enum[] snapModes = com.torrerio.data.Enum.getEnums(SnapMode.class);
        for (int j = 0; j < snapModes.length; j++) {
            this.set((SnapMode) snapModes[j], false);
        }
    }

    /**
     * 打开默认捕捉
     */
    public void openDefault() {
        // Does not clear other modes first, so anything already on stays on. Unlike openAll, it
        // leaves POINT_DRAG_LINE untouched.
        this.set(SnapMode.POINT_ON_POINT, true);
        this.set(SnapMode.POINT_ON_ENDPOINT, true);
        this.set(SnapMode.POINT_ON_LINE, true);
    }

    /**
     * 获取指定的捕捉模式的顺序索引
     *
     * @param mode 指定的捕捉模式
     * @return 指定的捕捉模的顺序索引
     */
    @SuppressWarnings({"page","unchecked"})
    int indexOf(SnapMode mode) {

        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("IndexOf(SnapMode mode)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        if (mode == null) {
            String message = InternalResource.loadString("mode", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Two lookups: the mode's position in fixedSnapModeList, then where that position sits in
        // the queue. With the default queue, POINT_ON_LINE is list index 2 and queue position 2;
        // after moveTo(POINT_ON_LINE, 0) it is still list index 2 but queue position 0. A mode not
        // among the four gives -1 from the first lookup, the queue holds no -1, and the result is
        // -1.
        return snapModeOrderQuene.indexOf(fixedSnapModeList.indexOf(mode));
    }

    /**
     * 获取指定索引处的捕捉模式
     *
     * @param index 指定的捕捉模式的顺序索引
     * @return 指定索引处的捕捉模式
     */
    @SuppressWarnings("boxing")
	SnapMode getAt(int index) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("GetAt(int index)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Valid indexes are 0 to SNAPMODE_COUNT - 1, that is 0 to 11.
        if (index < 0 || index >= SNAPMODE_COUNT) {
            String message = InternalResource.loadString("getAt(int index)", "Global_IndexOutOfBounds", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // The queue entry at index selects the list entry. With the default queue, getAt(1) reads
        // 1 and returns POINT_ON_POINT.
        return fixedSnapModeList.get(snapModeOrderQuene.get(index));
    }

	/**
     * 将指定的两捕捉模式的顺序进行交换
     *
     * @param mode1 指定待交换的捕捉模式
     * @param mode2 指定待交换的捕捉模式
     * @return True 交换成功，False 交换失败
     */
    boolean exchange(SnapMode mode1, SnapMode mode2) {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Exchange(SnapMode mode1, SnapMode mode2)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        if (mode1 == null) {
            String message = InternalResource.loadString("mode", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(message);
        }
        if (mode2 == null) {
            String message = InternalResource.loadString("mode", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(message);
        }
        int index1 = 0, index2 = 0;
        // Positions come from the same two-step lookup as indexOf. A mode outside the four-mode
        // list gives -1, and the int overload then throws IllegalArgumentException.
        index1 = snapModeOrderQuene.indexOf(fixedSnapModeList.indexOf(mode1));
        index2 = snapModeOrderQuene.indexOf(fixedSnapModeList.indexOf(mode2));

        return this.exchange(index1, index2);

    }

    /**
     * 将指定的两捕捉模式的顺序进行交换
     *
     * @param index1 指定待交换的捕捉模式的顺序索引
     * @param index2 指定待交换的捕捉模式的顺序索引
     * @return True 交换成功，False 交换失败
     */
    boolean exchange(int index1, int index2) {

        // Here the argument checks run before the disposed check, the reverse of the other
        // methods, and they throw IllegalArgumentException rather than IllegalStateException.
        if (index1 < 0 || index2 < 0) {
            String message = InternalResource.loadString("exchange(int index1, int index2)", "SnapSetting_IndexShouldNotBeNegative", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if (index1 >= SNAPMODE_COUNT || index2 >= SNAPMODE_COUNT) {
            String message = InternalResource.loadString("exchange(int index1, int index2)", "SnapSetting_IndexShouldLessThanSnapModeCount", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("Exchange(int index1, int index2)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        // Swaps the queue entries first, then passes the same positions to native code. Example:
        // exchange(0, 2) on the default queue turns [0,1,2,...] into [2,1,0,...], making
        // POINT_ON_LINE first. The returned boolean is the native result; the queue swap has
        // already happened either way.
        int temp = snapModeOrderQuene.get(index1);
        snapModeOrderQuene.set(index1,snapModeOrderQuene.get(index2));
        snapModeOrderQuene.set(index2,temp);
        return SnapSettingNative.jni_ExchangeByIndex(this.getHandle(), index1, index2);
    }

    /**
     * 移动指定的捕捉模式的到指定索引处
     *
     * @param mode        指定的捕捉模式
     * @param targetIndex 指定的捕捉模式的顺序索引
     * @return True 调整成功，False 调整失败
     */
    @SuppressWarnings("boxing")
	boolean moveTo(SnapMode mode, int targetIndex) {

        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("MoveTo(SnapMode mode, int targetIndex)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        if (mode == null) {
            String message = InternalResource.loadString("mode", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // 获取捕捉模式的顺序索引
        int modeIndex = this.indexOf(mode);

        // Remove-then-insert shifts the entries between the two positions by one, so targetIndex
        // refers to the list after removal. From the default queue, moving POINT_ON_LINE (position
        // 2) to 0 gives [2,0,1,3,...]. Native code receives the original position and targetIndex.
        // A mode outside the four-mode list makes modeIndex -1, and get(-1) throws
        // IndexOutOfBoundsException. ArrayList.add throws the same exception when targetIndex
        // exceeds the shortened size.
        int modeValue = snapModeOrderQuene.get(modeIndex);
        snapModeOrderQuene.remove(modeIndex);
        snapModeOrderQuene.add(targetIndex, modeValue);
        return SnapSettingNative.jni_MoveTo(this.getHandle(), modeIndex, targetIndex);
    }

    /**
     * <p>以字符串形式返回当前的对象</p>
     *
     * @return a <code>String</code> 用以说明当前对象的字符串
     */
    @Override
	public String toString() {
        if (this.getHandle() == 0) {
            String message = InternalResource.loadString("ToString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Each getter call repeats the disposed check and a native call. The result has the form {
        // FixedAngle=<double>,FixedLength=<double>,...,Tolerance=<int>}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{ FixedAngle=");
        buffer.append(this.getFixedAngle());
        buffer.append(",FixedLength=");
        buffer.append(this.getFixedLength());
        buffer.append(",IsSnapedLineBroen=");
        buffer.append(this.isSnappedLineBroken());
        buffer.append(",MaxSnappedCount=");
        buffer.append(this.getMaxSnappedCount());
        buffer.append(",MinLength=");
        buffer.append(this.getMinSnappedLength());
        buffer.append(",Tolerance=");
        buffer.append(this.getTolerance());
        this.getMaxSnappedCount();
        SnapMode.getValues(SnapMode.class);
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Throws UnsupportedOperationException when the disposable flag is false. Otherwise it deletes
     * the native object and zeroes the handle, so a second dispose does nothing and the accessors
     * then throw IllegalStateException.
     */
    @SuppressWarnings("deprecation")
	@Override
	public void dispose() {
        if (!super.getIsDisposable()) {
            String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "mapping_resources");
            throw new UnsupportedOperationException(message);
        }

        if (super.getHandle() != 0) {
            SnapSettingNative.jni_Delete(this.getHandle());
            this.setHandle(0);
        }
    }

    @Override
	protected void clearHandle() {
        super.clearHandle();
    }

    /**
     * Calls clearHandle on the given instance; a null argument throws NullPointerException.
     */
    protected static void clearHandle(SnapSetting snapSetting) {
        snapSetting.clearHandle();
    }

    /**
     * Rejects 0 with IllegalArgumentException so no instance is built around an empty handle. An
     * accepted handle is wrapped by the package constructor, which passes false to setHandle.
     */
    protected static SnapSetting creatInstance(long handle) {
        if (handle == 0) {
            String message = InternalResource.loadString("handle", "Global_InvalidConstructorArgument", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        return new SnapSetting(handle);
    }

    /**
     * Every constructor calls this, so each instance starts with the same four-mode list and the
     * same 12-entry queue. Changing these initial values changes what getAt and indexOf return for
     * a fresh instance.
     */
    @SuppressWarnings({"boxing","page"})
    private void initSnapModeListAndOrderQuene()
    {
        fixedSnapModeList=new ArrayList<SnapMode>();
        fixedSnapModeList.add(SnapMode.POINT_ON_ENDPOINT);
        fixedSnapModeList.add(SnapMode.POINT_ON_POINT);
        fixedSnapModeList.add(SnapMode.POINT_ON_LINE);
        fixedSnapModeList.add(SnapMode.POINT_DRAG_LINE);

        snapModeOrderQuene=new ArrayList<Integer>();
        snapModeOrderQuene.add(0);
        snapModeOrderQuene.add(1);
        snapModeOrderQuene.add(2);
        snapModeOrderQuene.add(3);
        snapModeOrderQuene.add(4);
        snapModeOrderQuene.add(5);
        snapModeOrderQuene.add(6);
        snapModeOrderQuene.add(8);
        snapModeOrderQuene.add(9);
        snapModeOrderQuene.add(11);
        snapModeOrderQuene.add(10);
        snapModeOrderQuene.add(7);
    }
}
