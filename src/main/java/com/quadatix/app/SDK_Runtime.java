/*
 * Extends the engine's entry activity so that a Menu key press, after the normal key handling,
 * registers an activity-result listener and then launches the camera to write a picture to a fixed
 * file path with request code 110. The superclass's key result is returned unchanged, so the extra
 * work never changes whether the press counts as handled.
 */
package com.quadatix.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import io.dcloud.PandoraEntry;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;

public class SDK_Runtime extends PandoraEntry {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean st = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 测试IApp 接口
			IApp iApp = SDK.obtainCurrentApp();

			// 测试sysEvent接口
			iApp.registerSysEventListener(new ISysEventListener() {
				@Override
				public boolean onExecute(SysEventType eventType, Object args) {
					// The listener expects args to be an array whose first two entries are the
					// request code and then the result code, both boxed as Integer.
					Object[] objs=(Object[])args;
					int requestCode=(Integer)objs[0];
					int resultCode=(Integer)objs[1];
					if(eventType==SysEventType.onActivityResult){
						
					}
					return false;
				}
			}, ISysEventListener.SysEventType.onActivityResult);
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			File out = new File("/sdcard/t/1.png");
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 110);

		}
		return st;
	}
}
