package com.quadatix.app;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.quadatix.app.application.AppApplication;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IWebview;

/**
 * Puts the runtime's page view into the activity's root layout and stores the page with the
 * application.
 */
public class WebappModeListener implements EntryProxy.Listener {
	public FrameLayout rootView;
	/** True once the page view is the root layout's child. */
	public boolean ispast = false;

	/**
	 * The activity argument is not stored; only the layout that will hold the page view is kept.
	 */
	public WebappModeListener(Activity activity, FrameLayout rootView) {
		this.rootView = rootView;
	}

	/**
	 * Adds the view before setting ispast, so ispast is true only once the view is attached. The
	 * page is then stored with the application so script calls can reach it.
	 */
	public void onPageReady(IWebview page, View view) {
		rootView.addView(view);
		ispast = true;
		AppApplication.get().setPage(page);
	}
}
