package com.torrerio.realspace;

import java.util.EventObject;

/**
 * 飞行状态改变事件，source 为 FlyManager。
 */
public class StatusChangedEvent extends EventObject {
	private FlyStatus oldStatus;
	private FlyStatus newStatus;

	StatusChangedEvent(Object source, FlyStatus oldStatus, FlyStatus newStatus) {
		super(source);
		this.oldStatus = oldStatus;
		this.newStatus = newStatus;
	}

	public FlyStatus getOldStatus() {
		return oldStatus;
	}

	public FlyStatus getNewStatus() {
		return newStatus;
	}
}
