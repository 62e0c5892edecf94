package io.dcloud.common.DHInterface;

/** Stand-in for the HTML5+ runtime's listener of the host activity's events. */
public interface ISysEventListener {
	enum SysEventType { onActivityResult, onCreateOptionMenu, onKeyUp, onKeyLongPress }

	boolean onExecute(SysEventType eventType, Object args);
}
