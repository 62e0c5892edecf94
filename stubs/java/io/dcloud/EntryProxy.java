package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HTML5+ runtime as its host activity drives it. It runs no script: it gives the
 * activity a view for the page, hands both to its listener, keeps the script the page is asked to
 * run, and passes the activity's events to the app's listeners, keeping what each one was told.
 */
public class EntryProxy implements IApp {
	/** Told when the page and its view are made. */
	public interface Listener {
		void onPageReady(IWebview page, View view);
	}

	/** The page: keeps, in order, the script it was asked to run. */
	public static class Webview implements IWebview {
		public final List<String> scripts = new ArrayList<String>();

		public void evalJS(String js) {
			scripts.add(js);
		}
	}

	private static EntryProxy current;
	private final Listener listener;
	private final List<ISysEventListener> listeners = new ArrayList<ISysEventListener>();
	private final List<ISysEventListener.SysEventType> types = new ArrayList<ISysEventListener.SysEventType>();
	/** The args of each event a listener was told, in order. */
	public final List<Object> delivered = new ArrayList<Object>();

	private EntryProxy(Listener listener) {
		this.listener = listener;
	}

	public static EntryProxy init(Activity activity, Listener listener) {
		current = new EntryProxy(listener);
		return current;
	}

	public static IApp currentApp() {
		return current;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object splash) {
		listener.onPageReady(new Webview(), new View(activity));
	}

	public void registerSysEventListener(ISysEventListener l, ISysEventListener.SysEventType type) {
		listeners.add(l);
		types.add(type);
	}

	/** Passes an activity event to the listeners of its type; true if one of them took it. */
	public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
		boolean taken = false;
		for (int i = 0; i < listeners.size(); i++) {
			if (types.get(i) == type) {
				delivered.add(args);
				taken |= listeners.get(i).onExecute(type, args);
			}
		}
		return taken;
	}

	// No runtime state to save, restore or re-orient here.
	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onConfigurationChanged(Activity activity, int orientation) {
	}

	public void onStop(Activity activity) {
		listeners.clear();
		types.clear();
		if (current == this) {
			current = null;
		}
	}
}
