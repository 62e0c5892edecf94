/*
 * Fades a dynamic element's style alpha linearly from a start value to an end value over a
 * duration in milliseconds. startAnimation writes the start alpha into the style and stamps the
 * start time. Each later doAnimation call derives the alpha from elapsed time and writes it back,
 * returning true until the end value has been written; then it clears the running flag and returns
 * false. Both methods read mElement, so an element must be attached first.
 */
package com.torrerio.mapping.dyn;

/**
 * 表示 <span style="font-size:1.58em;text-decoration:underline">透明度（Alpha）变化的动画效果类</span>。
 * <p>
 * 如果需要动画来改变动态对象的透明度，以实现完整的透明变化过程，则通过结课继承自 Animator 的 AlphaAnimator 对象。
 * AlphaAnimator 类提供的 <span style=
 * "font-size:1.17em;font-weight:bold">AlphaAnimator(int,int,int)</span>
 * 方法就是用于设置单次透明变化效果的初始透明值（alpha-fromAlpha）、 结束透明值（alpha-toAlpha）和持续时间（MS-duration）。
 * </p>
 */
public class AlphaAnimator extends Animator
{
    private int mToAlpha = 255;
    private int mCurrentAlpha = 0;
    private int mStartAlpha = 0;
    private int mDeltaAlpha = 0;

    /**
     * 构造一个透明度动画对象。
     * 
     * @param fromAlpha
     *            int 透明度的初始值。
     * @param toAlpha
     *            int 透明度的结束值。
     * @param duration
     *            int 变化效果持续的时间。
     */
    public AlphaAnimator(int fromAlpha, int toAlpha, int duration)
    {
        // Both ends must lie in 0..255; the duration is not range-checked.
        if (fromAlpha < 0 || fromAlpha > 255 || toAlpha < 0 || toAlpha > 255)
        {
            throw new IllegalArgumentException(
                    "Alpha value must be between 0 to 255");
        }
        mStartAlpha = fromAlpha;
        mToAlpha = toAlpha;
        mDuration = duration;
        // This is negative when fading out; for example, 255 to 0 gives -255.
        mDeltaAlpha = mToAlpha - mStartAlpha;

        mAnimatorType = 1;
    }

    /**
     * Copy constructor used by clone. It copies the configuration only, so the copy starts
     * unattached and not running.
     */
    public AlphaAnimator(AlphaAnimator animator)
    {
        this.mStartAlpha = animator.mStartAlpha;
        this.mToAlpha = animator.mToAlpha;
        this.mDuration = animator.mDuration;
        this.mDeltaAlpha = animator.mDeltaAlpha;
        mAnimatorType = 1;
    }

    @Override
    void startAnimation()
    {
        isStarted = true;
        mStartTime = System.currentTimeMillis();
        // 绘制动态对象的样式初始透明度，与输入的初始透明值不同。设置为输入的初始透明值。
        mElement.getStyle().setAlpha(mStartAlpha);
        mCurrentAlpha = mElement.getStyle().getAlpha();
    }

    @Override
    boolean doAnimation()
    {
        boolean isAnimating = false;
        if (isStarted)
        {
            long passedTime = System.currentTimeMillis() - mStartTime;
            // Tested before stepping, so the tick that first reaches mToAlpha still returns true
            // and the next one ends the animation. If the start equals the end, the first tick
            // ends it at once.
            if (mCurrentAlpha == mToAlpha)
            {
                // 当前透明值达到或超过透明结束值，动画结束。
                isStarted = false;
            } else
            {
                // 当前时间小于持续时间，表示透明变化效果仍未达到设置的持续时间。
                if (passedTime <= mDuration)
                    // (float)passedTime*1.0F计算出的是当前时间与指定时间的百分比，将该比例与变化的总透明值作积，并加上初始透明
                    // 值，即代表当前的透明。
                    mCurrentAlpha = mStartAlpha + (int) (passedTime
                            * 1.0F / (float) getDuration() * mDeltaAlpha);
                else
                    mCurrentAlpha = mToAlpha;
                // For example, fading 0 to 200 over 1000 ms gives 0 + (int)(0.25 * 200) = 50 at
                // 250 ms; past 1000 ms it is clamped to 200.
                mElement.getStyle().setAlpha(mCurrentAlpha);
                isAnimating = true;
            }
        }
        return isAnimating;
    }

    @Override
    protected Animator clone()
    {
        return new AlphaAnimator(this);
    }
}
