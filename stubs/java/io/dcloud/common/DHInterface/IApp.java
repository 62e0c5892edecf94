package io.dcloud.common.DHInterface;

/** Stand-in for the HTML5+ runtime's running app: it takes listeners of the activity's events. */
public interface IApp {
	void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);
}
