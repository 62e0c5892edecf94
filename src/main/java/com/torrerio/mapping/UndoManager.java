/*
 * Keeps undo and redo stacks of single-point edit records and replays them through one registered
 * OperateListener, which performs the point changes. Callers record each edit with registAction,
 * which also empties the redo stack. undo pops a record, calls the listener method matching its
 * action and pushes the inverse record onto the redo stack. redo does the mirror image onto the
 * undo stack without clearing redo history.
 */
package com.torrerio.mapping;

import android.util.Log;

import com.torrerio.data.Point;

import java.util.Stack;

/**
 * 实现undo/redo 针对的是修改点的操作 记录都是针对一个点的操作(增加，删除,修改)
 */
class UndoManager {
	public UndoManager() {
		mUndoStack = new Stack<HistoryAction>();
		mRedoStack = new Stack<HistoryAction>();
	}

	private OperateListener mOpetate = null;
	private Stack<HistoryAction> mUndoStack;
	private Stack<HistoryAction> mRedoStack;

	/**
	 * 
	 * 参数:OperateListener operate 执行操作的类将实现OperateListener
	 * 前进后退时触发operate中的操作方法
	 */
	public void AddOperateListener(OperateListener operate) {
		// A null argument is ignored, so any previously registered listener stays in place.
		if (operate != null) {
			mOpetate = operate;
		}
	}

	public interface OperateListener {
		void AddPoint(Point point, int arg);

		void RemovePoint(Point point, int arg);

		void UpdatePoint(Point point, int arg);
	}

	public static class HistoryAction {

		/*
		 * 操作类型: 添加、删除、修改一个编辑点
		 */
		public static final int AddPoint = 1;
		public static final int RemovePoint = 2;
		public static final int UpdatePoint = 3;

		/**
		 * arg is carried through unchanged to the listener call and into the inverse record.
		 */
		public int arg;
		public int action;
		public Point value;

		public HistoryAction(int action, Point value, int arg) {
			this.action = action;
			this.value = value;
			this.arg = arg;
		}

		public HistoryAction() {

		}
	}

	public void registAction(HistoryAction action) {
		registAction(action, true);
	}

	private void registAction(HistoryAction action, boolean ClearRedo) {

		if (action != null) {
			// A null action is not pushed, but the redo stack is still emptied when ClearRedo is
			// true.
			mUndoStack.push(action);
		}
		// 新的操作使redo不可用
		if (ClearRedo) {
			while (!mRedoStack.isEmpty()) {
				mRedoStack.pop();
			}
		}
	}

	private void registRedoAction(HistoryAction action) {

		if (action != null) {
			mRedoStack.push(action);
		}
	}

	public void undo() {
		Log.i("Redo", "" + mUndoStack.size());
		if (!mUndoStack.isEmpty()) {
			HistoryAction action = mUndoStack.pop();
			// The record has already been popped, so with no listener set it is lost rather than
			// kept for later.
			if (action == null || mOpetate == null) {
				return;
			}
			// 记录撤销操作，提供重做还原
			HistoryAction action_redo = new HistoryAction();
			action_redo.arg = action.arg;
			action_redo.value = action.value;
			// Add and Remove map to each other, while Update maps to itself with the same point,
			// so replaying it passes that same point again. An action code outside the three
			// constants matches no case and the pushed record keeps action 0.
			switch (action.action) {
			case HistoryAction.AddPoint:
				mOpetate.AddPoint(action.value, action.arg);
				action_redo.action = HistoryAction.RemovePoint;
				break;
			case HistoryAction.RemovePoint:
				mOpetate.RemovePoint(action.value, action.arg);
				action_redo.action = HistoryAction.AddPoint;
				break;
			case HistoryAction.UpdatePoint:
				mOpetate.UpdatePoint(action.value, action.arg);
				action_redo.action = HistoryAction.UpdatePoint;
				break;

			}

			registRedoAction(action_redo);

		}
	}

	public void redo() {
		Log.e("Redo", "" + mRedoStack.size());
		if (!mRedoStack.isEmpty()) {
			HistoryAction action = mRedoStack.pop();
			HistoryAction action_undo = new HistoryAction();
			action_undo.arg = action.arg;
			action_undo.value = action.value;
			if (action == null || mOpetate == null) {
				return;
			}
			// 记录重做操作，提供撤销还原
			switch (action.action) {
			case HistoryAction.AddPoint:
				mOpetate.AddPoint(action.value, action.arg);
				action_undo.action = HistoryAction.RemovePoint;
				break;
			case HistoryAction.RemovePoint:
				mOpetate.RemovePoint(action.value, action.arg);
				action_undo.action = HistoryAction.AddPoint;
				break;
			case HistoryAction.UpdatePoint:
				mOpetate.UpdatePoint(action.value, action.arg);
				action_undo.action = HistoryAction.UpdatePoint;
				break;
			}

			// false keeps the remaining redo records, so several redo calls in a row can walk back
			// through the history.
			registAction(action_undo, false);

		}
	}

	/**
	 * Empties both stacks, leaving the registered listener untouched.
	 */
	public void reset() {
		while (!mUndoStack.isEmpty()) {
			mUndoStack.pop();
		}
		while (!mRedoStack.isEmpty()) {
			mRedoStack.pop();
		}
	}

}
