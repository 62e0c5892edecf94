package com.torrerio.mapping.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row with a menu hidden at its right: swiping the row left slides the menu in, past half
 * its width it opens, else it closes again. A tap that is no swipe clicks the list item at this
 * row's position (or closes an open menu).
 */
public class SwipeMenuLayout extends FrameLayout {
	private final View mContentView, mMenuView;
	private final Interpolator mCloseInterpolator, mOpenInterpolator;
	private final int mTouchSlop;
	private Scroller mScroller;
	private int mPosition, mOffset, mStartOffset;
	private float mDownX, mDownY;
	private boolean mSwiping;

	public SwipeMenuLayout(View contentView, View menuView, Interpolator closeInterpolator,
			Interpolator openInterpolator) {
		super(contentView.getContext());
		mContentView = contentView;
		mMenuView = menuView;
		mCloseInterpolator = closeInterpolator;
		mOpenInterpolator = openInterpolator;
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Binds the row to a list position; a row bound to another position closes its menu. */
	public void setPosition(int position) {
		// A recycled row showing another position snaps closed without animation.
		if (position != mPosition) {
			if (mScroller != null) {
				// A running open or close is stopped, else computeScroll would keep moving it.
				mScroller.forceFinished(true);
			}
			setOffset(0);
		}
		mPosition = position;
	}

	public boolean isOpen() {
		// A partly open menu counts as open.
		return mOffset > 0;
	}

	public void smoothCloseMenu() {
		smoothScrollTo(0, mCloseInterpolator);
	}

	private void smoothOpenMenu() {
		smoothScrollTo(mMenuView.getWidth(), mOpenInterpolator);
	}

	private void smoothScrollTo(int offset, Interpolator interpolator) {
		mScroller = new Scroller(getContext(), interpolator);
		// 250 ms from the current offset, so an interrupted move continues from where it is.
		mScroller.startScroll(mOffset, 0, offset - mOffset, 0, 250);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (mScroller != null && mScroller.computeScrollOffset()) {
			setOffset(mScroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	/** Slides the content left and the menu in by offset pixels (0 to the menu's width). */
	private void setOffset(int offset) {
		// Clamped to 0 to the menu width, so swiping past closed or past fully open does nothing
		// more.
		mOffset = Math.max(0, Math.min(mMenuView.getWidth(), offset));
		mContentView.setTranslationX(-mOffset);
		mMenuView.setTranslationX(-mOffset);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left, height = bottom - top;
		mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
		// The menu is laid out just past the right edge, so it shows only when translated left.
		mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
		int height = mContentView.getMeasuredHeight();
		// The menu takes its own width and the content's height.
		mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	/** Takes the touches over from the row's buttons once a sideways swipe starts. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true here sends the rest of the gesture to onTouchEvent and cancels it for the
		// child.
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (mSwiping) {
				// The offset grows as the finger moves left of where the swipe started; starting
				// closed, a finger 40 px left gives offset 40.
				setOffset((int) (mStartOffset + mDownX - ev.getX()));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping || isOpen()) {
				// Past half the menu width opens, else it closes; a tap on an open row closes it.
				if (mSwiping && mOffset > mMenuView.getWidth() / 2) {
					smoothOpenMenu();
				} else {
					smoothCloseMenu();
				}
			} else if (getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) getParent();
				// A plain tap is forwarded as the list's item click, since this row consumes all
				// touches.
				list.performItemClick(this, mPosition, list.getItemIdAtPosition(mPosition));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mSwiping) {
				smoothCloseMenu();
			}
			break;
		}
		// Always consumes, so this row gets the whole gesture.
		return true;
	}

	/** Notes the touch down and whether the finger has begun a sideways swipe; returns the latter. */
	private boolean track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartOffset = mOffset;
			mSwiping = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping) {
			float dx = Math.abs(ev.getX() - mDownX);
			// Starts only after a move beyond the slop that is more sideways than vertical.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				// Reset at the swipe's start so the slop is not added to the offset.
				mDownX = ev.getX();
				mStartOffset = mOffset;
				// Keeps the list from taking the gesture over as a vertical scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return mSwiping;
	}
}
