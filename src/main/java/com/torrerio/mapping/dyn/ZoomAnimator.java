/*
 * Scales a dynamic element's style from its current scale to that scale times a factor over a
 * duration in milliseconds. The constructor stores the factor, and startAnimation turns it into an
 * absolute target and a delta. doAnimation then interpolates linearly, writing each step to the
 * style until the target is reached.
 */
package com.torrerio.mapping.dyn;

/**
 * 该类提供缩放动画，通过 DynamicElement 类的 setAnimator() 方法进行设置。
 * 提供的动画类还有 RotateAnimator(旋转动画)、FlashAnimator(闪烁动画)、TranslateAnimator(移动动画)。
 * 
 */
public class ZoomAnimator extends Animator {
	// 开始缩放比例
	private float mStrartScale;
	// 当前缩放比例
	private float mCurrentScale = 1f;
	// 最终缩放比例
	private float mFinalScale = 1f;

	// 比例差
	private float mDeltaScale;

	/**
	 * 缩放动画类的构造方法。
	 * 
	 * @param zoomScale
	 *            缩放值，缩放的比例。
	 * @param duration
	 *            执行动画的整个过程持续时间，它以毫秒为单位。
	 */
	public ZoomAnimator(float zoomScale, int duration) {
		mDuration = duration;
		mFinalScale = zoomScale;
		mAnimatorType = 4;
	}

	/**
	 * @ignore
	 */
	public ZoomAnimator(ZoomAnimator zoomAnimator) {

		mDuration = zoomAnimator.getDuration();
		mFinalScale = zoomAnimator.mFinalScale;
		mDeltaScale = zoomAnimator.mDeltaScale;
		mAnimatorType = 4;
	}

	boolean doAnimation() {
		boolean bHasWorked = false;
		if (isStarted) {
			long nTime = System.currentTimeMillis();
			long nElapsedTime = nTime - mStartTime;
			// A factor of 1 makes the target equal the start, so the first call stops without
			// writing to the style.
			if (mCurrentScale == mFinalScale) { // 到达终点
				isStarted = false;
			} else {
				if (nElapsedTime <= mDuration) {
					mCurrentScale = mStrartScale + nElapsedTime*1.0f / mDuration * mDeltaScale;
				} else {
					mCurrentScale = mFinalScale;
				}
				mElement.getStyle().setScale(mCurrentScale);
				bHasWorked = true;
			}
		}
		return bHasWorked;
	}

	void startAnimation() {
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		mCurrentScale = mElement.getStyle().getScale();
		mStrartScale = mElement.getStyle().getScale();
		// Example: a style scale of 2 and a factor of 1.5 give a target of 3 and a delta of 1;
		// after 500 of 1000 ms, doAnimation sets 2.5.
		mFinalScale = mStrartScale * mFinalScale;
		mDeltaScale = mFinalScale - mStrartScale;
	}

	protected Animator clone() {
		return new ZoomAnimator(this);
	}

}
