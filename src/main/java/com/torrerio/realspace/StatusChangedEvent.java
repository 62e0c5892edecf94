/*
 * EventObject holds the source, and getNewStatus reads back the status passed in; only this
 * package can create one.
 */
package com.torrerio.realspace;

import java.util.EventObject;

/**
 * 飞行状态改变事件，source 为 FlyManager。
 */
public class StatusChangedEvent extends EventObject {
	private FlyStatus newStatus;

	StatusChangedEvent(Object source, FlyStatus oldStatus, FlyStatus newStatus) {
		super(source);
		this.newStatus = newStatus;
	}

	public FlyStatus getNewStatus() {
		return newStatus;
	}
}
