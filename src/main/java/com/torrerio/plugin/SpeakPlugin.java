/*
 * Holds one process-wide TextToSpeech engine and queues text on it. laugchPlugin creates the
 * engine for the current application, and replaces it when the application changes. playSound runs
 * laugchPlugin before speaking, so callers need no separate start. Text that fails before the
 * engine finishes initializing is kept in mPending and spoken from onInit. All state is guarded by
 * the instance's lock, which onInit also takes.
 */
package com.torrerio.plugin;

import android.app.ActivityThread;
import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报：把导航的提示文字交给 Android 的 TextToSpeech 朗读。
 */
public class SpeakPlugin {
	private static SpeakPlugin sInstance = null;
	private Application mApplication = null;
	private TextToSpeech mSpeech = null;
	/**
	 * Becomes true only when onInit has run for the current engine.
	 */
	private boolean mReady = false;
	private final List<String> mPending = new ArrayList<String>();

	private SpeakPlugin() {
	}

	public static synchronized SpeakPlugin getInstance() {
		if (sInstance == null) {
			sInstance = new SpeakPlugin();
		}
		return sInstance;
	}

	/**
	 * 启动语音引擎；已为当前应用启动时不再重复启动。
	 */
	public synchronized void laugchPlugin() {
		Application application = ActivityThread.currentApplication();
		if (application == null) {
			throw new IllegalStateException("no application to speak in");
		}
		if (mSpeech == null || mApplication != application) {
			mApplication = application;
			mReady = false;
			// A one-element array lets the init listener reach the engine being constructed,
			// because a local variable can't be used inside its own initializer.
			final TextToSpeech[] speech = new TextToSpeech[1];
			speech[0] = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						speech[0].setLanguage(Locale.CHINESE);
					}
					synchronized (SpeakPlugin.this) {
						// Compared with mSpeech so that a late onInit from a replaced engine
						// neither marks the new one ready nor drains its queue.
						if (mSpeech == speech[0]) {
							mReady = true;
							for (String pending : mPending) {
								// If initialization failed, the pending texts are dropped
								// unspoken, but the list is still cleared.
								if (status == TextToSpeech.SUCCESS) {
									speech[0].speak(pending, TextToSpeech.QUEUE_ADD, null, null);
								}
							}
							mPending.clear();
						}
					}
				}
			});
			mSpeech = speech[0];
		}
	}

	/**
	 * 朗读文字，排在正在朗读的文字之后
	 * @param text 要朗读的文字
	 */
	public synchronized void playSound(String text) {
		laugchPlugin();
		// 引擎未初始化完时 speak 失败，文字留到 onInit 再读
		if (mSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null) != TextToSpeech.SUCCESS && !mReady) {
			mPending.add(text);
		}
	}
}
