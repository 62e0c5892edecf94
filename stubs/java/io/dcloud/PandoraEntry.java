package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

/** Stand-in for the HTML5+ runtime's own entry activity: shows the page's view, passes results on. */
public class PandoraEntry extends Activity implements EntryProxy.Listener {
	private EntryProxy proxy;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		proxy = EntryProxy.init(this, this);
		proxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
	}

	public void onPageReady(IWebview page, View view) {
		setContentView(view);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		proxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult,
				new Object[] { requestCode, resultCode, data });
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		proxy.onStop(this);
	}
}
