package com.torrerio.plugin;

import android.app.ActivityThread;
import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报：把导航的提示文字交给 Android 的 TextToSpeech 朗读。
 */
public class SpeakPlugin {
	private static SpeakPlugin sInstance = null;
	private Application mApplication = null;
	private TextToSpeech mSpeech = null;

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
	public void laugchPlugin() {
		Application application = ActivityThread.currentApplication();
		if (application == null) {
			throw new IllegalStateException("no application to speak in");
		}
		if (mSpeech == null || mApplication != application) {
			mApplication = application;
			final TextToSpeech[] speech = new TextToSpeech[1];
			speech[0] = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						speech[0].setLanguage(Locale.CHINESE);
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
	public void playSound(String text) {
		laugchPlugin();
		mSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
	}
}
