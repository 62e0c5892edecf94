package com.torrerio.mapping.dyn;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicElement.ElementType;

/**
 * 该类提供使对象快速移动到达一定坐标位置的动画。通过 DynamicElement 类的 setAnimator()
 * 方法进行设置。 提供的动画类还有 RotateAnimator(旋转动画)、FlashAnimator(闪烁动画)、ZoomAnimator(缩放动画)。
 */
public class TranslateAnimator extends Animator {
	private double mX = 0d;
	private double mY = 0d;
	/**
	 * The destination is copied in the constructor, so later changes to the caller's Point2D do
	 * not move the target.
	 */
	private Point2D mPtFinal;
	private Point2D mPtStart;
	private double mDiffX = 0d;
	private double mDiffY = 0d;

	private double dLastDeltaX = 0; // 上一次更新的x的变化值，线元素/面元素用
	private double dLastDeltaY = 0; // 上一次更新的y的变化值，线元素/面元素用

	/**
	 * 方法构造方法。
	 * 
	 * @param ptDestination
	 *            点，其表示要移动到达的位置位置。
	 * @param duration
	 *            执行动画的整个过程持续的时间，它以毫秒为单位。
	 */
	public TranslateAnimator(Point2D ptDestination, int duration) {
		mPtFinal = new Point2D();
		mPtFinal.setX(ptDestination.getX());
		mPtFinal.setY(ptDestination.getY());
		mDuration = duration;
		mAnimatorType = 3;
	}

	/**
	 * @ignore
	 */
	public TranslateAnimator(TranslateAnimator translateAnimator) {
		// The copy shares the same mPtFinal instance as the source, and the start point and
		// offsets are set again by startAnimation.
		mPtFinal = translateAnimator.mPtFinal;
		mDuration = translateAnimator.getDuration();
		mAnimatorType = 3;
	}

	boolean doAnimation() {
		if (!isStarted)
			return false;

		long nTime = System.currentTimeMillis();
		long nElapsedTime = nTime - mStartTime;
		// 点元素/文本元素的动画处理
		if (mElement.getType() == ElementType.POINT
				|| mElement.getType() == ElementType.TEXT) {
			// Completion is detected by X and Y equality. It is exact because both are assigned
			// mPtFinal's values once the duration has elapsed, and it also stops immediately when
			// the start point already equals the destination.
			if (mX == mPtFinal.getX() && mY == mPtFinal.getY()) {
				isStarted = false;
				// 通知动画结束
				mElement.AnimatorFinished(mPtStart, mPtFinal, mDuration);
				return false;
			} else {
				if (nElapsedTime <= mDuration) {
					// For example, a start of (0,0), a destination of (100,50), a duration of 1000
					// ms and 400 ms elapsed give (40,20).
					mX = mPtStart.getX() + nElapsedTime * 1.0 / mDuration
							* mDiffX;
					mY = mPtStart.getY() + nElapsedTime * 1.0 / mDuration
							* mDiffY;
				} else {
					mX = mPtFinal.getX();
					mY = mPtFinal.getY();
				}
				// 更新点
				mElement.updatePoint(0, new Point2D(mX, mY));
			}
		}
		// 线元素/面元素的动画处理
		else if (mElement.getType() == ElementType.LINE
				|| mElement.getType() == ElementType.POLYGON) {
			if (nElapsedTime <= mDuration) {
				double dX = nElapsedTime * 1.0 / mDuration * mDiffX;
				double dY = nElapsedTime * 1.0 / mDuration * mDiffY;
				// While the duration runs, lines and polygons only record the offset of the
				// centre, and getDeltaX and getDeltaY expose it. The geometry is shifted once, by
				// the whole offset, after time runs out.
				dLastDeltaX = dX;
				dLastDeltaY = dY;
			} else {
				dLastDeltaX = mDiffX;
				dLastDeltaY = mDiffY;
				// 点数组位置偏移
				for (int i = 0; i < mElement.getGeoPoints().getCount(); i++) {
					Point2D pt = mElement.getGeoPoints().getItem(i);
					mElement.updatePoint(i, new Point2D(pt.getX()
							+ dLastDeltaX, pt.getY() + dLastDeltaY));
					isStarted = false;
				}
			}
		}
		// Lines and polygons always report work, even on the tick that ends the animation.
		return true;
	}

	void startAnimation() {
		isStarted = true;
		mStartTime = System.currentTimeMillis();
		mPtStart = mElement.getGeoPoints().getItem(0);

		// 点元素/文本元素动画时的位置偏移
		if (mElement.getType() == ElementType.POINT
				|| mElement.getType() == ElementType.TEXT) {

			mDiffX = mPtFinal.getX() - mPtStart.getX();
			mDiffY = mPtFinal.getY() - mPtStart.getY();
			mX = mPtStart.getX();
			mY = mPtStart.getY();
		}
		// 线元素/面元素动画时的中心点偏移
		else if (mElement.getType() == ElementType.LINE
				|| mElement.getType() == ElementType.POLYGON) {
			// Lines and polygons move so that the centre of their bounds reaches the destination,
			// rather than their first point.
			Point2D ptCenter = mElement.getBounds().getCenter();
			mDiffX = mPtFinal.getX() - ptCenter.getX();
			mDiffY = mPtFinal.getY() - ptCenter.getY();
		}

	}

	/**
	 * @ignore
	 */
	protected Animator clone() {
		return new TranslateAnimator(this);
	}

	double getDeltaX() {
		return dLastDeltaX;
	}

	double getDeltaY() {
		return dLastDeltaY;
	}
}
