/*
 * Base for time-driven effects on a DynamicElement. Subclasses set up state in startAnimation and
 * advance one step per doAnimation call, whose return value says whether to keep going.
 * stopAnimation only clears isStarted, which AlphaAnimator's doAnimation checks before doing any
 * work.
 */
package com.torrerio.mapping.dyn;

/**
 * 表示 <span style="font-size:1.58em;text-decoration:underline">动态对象动画基类</span>。
 */
public abstract class Animator
{
    protected final static String tag = "com.torrerio.mapping.dyn.Animator";
    protected int mDuration;
    protected boolean isStarted = false;
    protected long mStartTime;
    protected DynamicElement mElement;
    /**
     * Stays 0 here; subclasses set their own code (AlphaAnimator uses 1), which getType reports.
     */
    int mAnimatorType = 0;

    /**
     * 设置动画持续的时间。 单位：毫秒(ms)
     * 
     * @param duration
     *            int 动画效果持续的时间。
     */
    public void setDuration(int duration)
    {
        mDuration = duration;
    }

    /**
     * 获取动画持续的时间。 单位：毫秒(ms)
     * 
     * @return int 返回动画效果持续的时间。
     */
    public int getDuration()
    {
        return mDuration;
    }

    /**
     * 停止当前的动画效果。
     */
    public void stopAnimation()
    {
        isStarted = false;
    }

    /**
     * 返回当前动画效果是否仍在进行过程中。
     * 
     * @return boolean:当前动画效果是进行过程中时返回 true；否则，返回 false。
     */
    public boolean isAnimating()
    {
        return isStarted;
    }

    void attachDynamicElement(DynamicElement elemt)
    {
        mElement = elemt;
    }

    int getType()
    {
        return mAnimatorType;
    }

    abstract void startAnimation();

    // 将当前需要执行的图形处理效果实现出来，并且由返回值决定，动画是否继续执行。
    abstract boolean doAnimation();

    protected abstract Animator clone();
}
