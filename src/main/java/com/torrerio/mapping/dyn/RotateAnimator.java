/*
 * Rotates a dynamic element's style angle by a fixed number of degrees over a duration in
 * milliseconds. startAnimation reads the element's current angle as the start and sets the target
 * to start plus rotation. Each later doAnimation call interpolates linearly by elapsed time and
 * writes the angle back reduced modulo 360. It returns true while it still changed something.
 */
package com.torrerio.mapping.dyn;

/**
 * 该类使用术语提供旋转动画。通过 DynamicElement 类的 setAnimator() 方法进行设置。
 * 提供的动画类还有 FlashAnimator(闪烁动画)、ZoomAnimator(缩放动画)。 使用方法：定义一个RotateAnimator
 * 对象，然后通过 DynamicElement 对象的 setAnimator() 进行设置。
 */
public class RotateAnimator extends Animator {
	// 旋转角度
	private float mRotateDegree;

	// 结束角度
	private float mToDegree = 0;
	// 当前角度
	private float mCurrentDegree = 0;

	private float mStartDegree = 0;

	/**
	 * 旋转动画类的构造方法。
	 * 
	 * @param dDegree
	 *            旋转角度。
	 * @param nDuration
	 *            执行动画的整个过程持续时间，它以毫秒为单位。
	 */
	public RotateAnimator(float dDegree, int nDuration) {
		init(dDegree, nDuration);
	}

	/**
	 * @ignore
	 */
	public RotateAnimator(RotateAnimator rotateAnimator) {

		init(rotateAnimator.mRotateDegree, rotateAnimator.mDuration);
		mStartDegree = rotateAnimator.mStartDegree;
		mToDegree = rotateAnimator.mStartDegree + rotateAnimator.mRotateDegree;
		mCurrentDegree = rotateAnimator.mCurrentDegree;
		mAnimatorType = 2;
	}

	private void init(float dDegree, int nDuration) {
		mDuration = nDuration;
		mRotateDegree = dDegree;
		mAnimatorType = 2;
	}

	/**
	 * 获取旋转角度。
	 * 
	 * @return 返回该动画对象的旋转角度值。
	 */
	public float getRotateDegree() {
		return mRotateDegree;
	}

	/**
	 * 设置旋转角度。
	 * 
	 * @param dRotateDegree
	 *            旋转角度值。
	 */
	public void setRotateDegree(float dRotateDegree) {
		mRotateDegree = dRotateDegree;
	}

	void startAnimation() {
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		mCurrentDegree = mElement.getStyle().getAngle();
		mStartDegree = mElement.getStyle().getAngle();
		mToDegree = mCurrentDegree + mRotateDegree;
	}

	boolean doAnimation() {
		boolean bHasWorked = false;
		if (isStarted) {

			long nTime = System.currentTimeMillis();
			long nElapsedTime = nTime - mStartTime;
			// Exact float equality works here because the past-duration branch assigns mToDegree
			// itself. A rotation of 0 also stops here on the first call without touching the
			// style.
			if (mCurrentDegree == mToDegree) { // 到达终点
				isStarted = false;
			} else {
				if (nElapsedTime <= mDuration) {
					// Example: start 350, rotation 30, duration 1000 and 500 ms elapsed give 365,
					// which is written to the style as 5 after the modulo below.
					mCurrentDegree = mStartDegree + nElapsedTime*1.0f/ getDuration() * mRotateDegree;
				} else {
					mCurrentDegree = mToDegree;
				}
				mElement.getStyle().setAngle(mCurrentDegree % 360);
				bHasWorked = true;
			}
		}
		return bHasWorked;
	}

	protected Animator clone() {
		return new RotateAnimator(this);
	}

}
