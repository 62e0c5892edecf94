package com.torrerio.mapping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered by dragging. The touch listener (a DragSortController)
 * sees every touch first and starts a drag with startDrag; the row's picture (the float view)
 * then follows the finger, and on release the DropListener gets the row's old and new position.
 */
public class DragSortListView extends ListView {

	/** Told where a dragged row was dropped. */
	public interface DropListener {
		void drop(int from, int to);
	}

	/** Told of a drag that is about to start at this position. */
	public interface DragStateListener {
		void proStartDrag(int position);
	}

	/** Makes the view that follows the finger during a drag, and drops it afterwards. */
	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDestroyFloatView(View floatView);
	}

	private FloatViewManager mFloatViewManager;
	private OnTouchListener mTouchListener;
	private DropListener mDropListener;
	private DragStateListener mDragStateListener;
	private boolean mDragEnabled = true;
	private View mFloatView;
	private int mFrom, mTo;
	private float mFloatTop, mTouchOffset;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(FloatViewManager manager) {
		mFloatViewManager = manager;
	}

	/** The listener gets every touch before the rows and the list (see dispatchTouchEvent). */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		// Kept rather than passed to super: dispatchTouchEvent calls it first for every event.
		mTouchListener = listener;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	public void setDragStateListener(DragStateListener listener) {
		mDragStateListener = listener;
	}

	public boolean isDragging() {
		return mFloatView != null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A listener returning true hides the event from the rows and the list.
		if (mTouchListener != null && mTouchListener.onTouch(this, ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Starts dragging the row at position, touched at list y; false when no drag can start. */
	public boolean startDrag(int position, float y) {
		View row = getChildAt(position - getFirstVisiblePosition());
		// The row must be on screen, and a second drag cannot start while one runs.
		if (!mDragEnabled || isDragging() || mFloatViewManager == null || row == null) {
			return false;
		}
		float top = row.getTop();
		if (mDragStateListener != null) {
			// Told before the float view is made, even if the drag then fails.
			mDragStateListener.proStartDrag(position);
		}
		mFloatView = mFloatViewManager.onCreateFloatView(position);
		// A null float view leaves no drag, so isDragging stays false.
		if (mFloatView == null) {
			return false;
		}
		mFloatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		mFloatView.layout(0, 0, row.getWidth(), row.getHeight());
		mFrom = mTo = position;
		mFloatTop = top;
		// The finger's distance from the row top, kept so the picture does not jump under the
		// finger.
		mTouchOffset = y - top;
		// the rows and the list stop handling the gesture that now drags
		long now = SystemClock.uptimeMillis();
		// The cancel goes to super so the touch listener never sees it.
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, y, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
		return true;
	}

	/** Moves the dragged row to list y; the drop position is the row under it. */
	public void dragTo(float y) {
		if (!isDragging() || getChildCount() == 0) {
			return;
		}
		mFloatTop = y - mTouchOffset;
		// Probed at mid width, so the finger's x does not matter.
		int position = pointToPosition(getWidth() / 2, (int) y);
		if (position != INVALID_POSITION) {
			mTo = position;
		} else if (y < getChildAt(0).getTop()) {
			mTo = getFirstVisiblePosition();
		} else if (y >= getChildAt(getChildCount() - 1).getBottom()) {
			mTo = getLastVisiblePosition();
		}
		// near the top or bottom edge the list scrolls on
		int edge = getHeight() / 8;
		if (y < edge) {
			scrollListBy(-edge / 4);
		} else if (y > getHeight() - edge) {
			scrollListBy(edge / 4);
		}
		invalidate();
	}

	/** Ends the drag; when drop, the DropListener is told the old and new position. */
	public void stopDrag(boolean drop) {
		if (!isDragging()) {
			return;
		}
		// The float view is gone before the listener runs, so the listener sees isDragging false.
		mFloatViewManager.onDestroyFloatView(mFloatView);
		mFloatView = null;
		invalidate();
		if (drop && mDropListener != null) {
			// from and to can be equal when the row ends where it started.
			mDropListener.drop(mFrom, mTo);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mFloatView != null) {
			canvas.save();
			// Drawn over the rows at mFloatTop, with the row's left edge at x 0.
			canvas.translate(0, mFloatTop);
			mFloatView.draw(canvas);
			canvas.restore();
		}
	}
}
