package com.torrerio.mapping.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Starts and leads the drags of a DragSortListView from its touches: a drag starts on a row (or on
 * the row's drag handle) at touch down, at the first move or at a long press, as the init mode
 * says; the row's picture follows the finger and is dropped where the finger is lifted.
 */
public class DragSortController extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, DragSortListView.FloatViewManager {

	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;

	private final DragSortListView mListView;
	private final GestureDetector mDetector;
	private int mDragHandleId;
	private boolean mSortEnabled = true;
	private int mDragInitMode = ON_DOWN;

	public DragSortController(DragSortListView listView) {
		mListView = listView;
		mDetector = new GestureDetector(listView.getContext(), this);
	}

	/** Id of the view in a row that must be touched to drag it; 0 lets the whole row drag. */
	public void setDragHandleId(int id) {
		mDragHandleId = id;
	}

	public void setSortEnabled(boolean enabled) {
		mSortEnabled = enabled;
	}

	/** ON_DOWN, ON_DRAG or ON_LONG_PRESS. */
	public void setDragInitMode(int mode) {
		mDragInitMode = mode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (mListView.isDragging()) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				mListView.dragTo(ev.getY());
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mListView.stopDrag(action == MotionEvent.ACTION_UP);
			}
			// During a drag every event is consumed; UP drops the row, CANCEL abandons it.
			return true;
		}
		mDetector.onTouchEvent(ev);
		// Consumed only once this event has started a drag.
		return mListView.isDragging();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (mDragInitMode == ON_DOWN) {
			startDrag(e);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
		// Only a mostly vertical scroll starts a drag, at the down event's point.
		if (mDragInitMode == ON_DRAG && down != null && Math.abs(distanceY) > Math.abs(distanceX)) {
			startDrag(down);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mDragInitMode == ON_LONG_PRESS) {
			startDrag(e);
		}
	}

	private void startDrag(MotionEvent e) {
		int x = (int) e.getX(), y = (int) e.getY();
		int position = mListView.pointToPosition(x, y);
		// Touches between rows, or with sorting off, start nothing.
		if (!mSortEnabled || position == AdapterView.INVALID_POSITION) {
			return;
		}
		// The child index is relative to the first visible row.
		View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
		View handle = mDragHandleId == 0 ? row : row.findViewById(mDragHandleId);
		// A row without the handle view cannot be dragged.
		if (handle == null) {
			return;
		}
		Rect r = new Rect();
		handle.getDrawingRect(r);
		// The handle's rectangle in list coordinates, the same as the event's.
		mListView.offsetDescendantRectToMyCoords(handle, r);
		if (r.contains(x, y)) {
			mListView.startDrag(position, e.getY());
		}
	}

	/** A picture of the row, a little transparent. */
	@Override
	public View onCreateFloatView(int position) {
		View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
		if (row == null) {
			return null;
		}
		// At least 1 by 1, since createBitmap throws on a zero width or height, as for a row not
		// laid out yet.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		ImageView view = new ImageView(mListView.getContext());
		view.setImageBitmap(bitmap);
		view.setAlpha(0.8f);
		return view;
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		ImageView view = (ImageView) floatView;
		// Expects the ImageView made by onCreateFloatView; the bitmap is detached before recycling
		// so it is never drawn recycled.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		view.setImageDrawable(null);
		bitmap.recycle();
	}
}
