package io.dcloud.feature.internal.sdk;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IApp;

/** Stand-in for the HTML5+ runtime's SDK entry: the mode a host runs it in and its current app. */
public class SDK {
	public enum IntegratedMode { WEBAPP }

	public static IApp obtainCurrentApp() {
		return EntryProxy.currentApp();
	}
}
