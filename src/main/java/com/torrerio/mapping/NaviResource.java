/*
 * Holds the navigation prompt, unit and dialog texts as static strings that any caller can read.
 * init() picks English or Chinese from the Environment language setting and overwrites every field
 * through initEnglish() or initChinese(). The field initializers are English texts without
 * padding, so a reader that runs before init() gets those values. isEngMode records which set the
 * last init() call loaded.
 */
package com.torrerio.mapping;

import com.torrerio.data.Environment;

import java.util.Locale;

class NaviResource {

	public static String Locating = "Locating";
	
	public static String ToOpen = "Please drive to the open area";
	
	public static String NoRoad = "There is no road nearby";
	
	public static String ToRoad = "Please drive to a nearby road";
	
	public static String Meter = "meter";
	
	public static String Meters = "meters";
	
	public static String Kilometer = "kilometer";
	
	public static String Kilometers = "kilometers";
	
	public static String Later = "later";
	
	public static String Enter = "enter";
	
	public static String KeepOn = "keep on";
	
	public static String UnnamedRoad = "unnamed road";
	
	public static String Arrived = "arrived";
	
	public static String Mimute = "minutes";
	
	public static String Hours = "hours";
	
	public static String Prompt = "Prompt";
	
	public static String Exit = "Exit the navigation ?";
	
	public static String Sure = "Sure";
	
	public static String Cancel = "Cancel";
	
	/**
	 * True only after init() has loaded the English set; init() resets it to false before
	 * choosing.
	 */
	public static boolean isEngMode = false;
	
	public static void init() {
		// The reset keeps a value from an earlier call from leaking in; the CHINESE and default
		// branches rely on it to load the Chinese set.
		isEngMode = false;
		
		Environment.Language language = Environment.getLanguage();
		switch (language) {
		case AUTO:
			// AUTO follows the device locale: any language code without "zh" gives English, so
			// "en" or "fr" loads English and "zh" loads Chinese.
			String lang = Locale.getDefault().getLanguage();
			if (!lang.contains("zh")) {
				isEngMode = true;
			}
			
			break;
		case CHINESE:
			isEngMode = false;
			break;
		case ENGLISH:
			isEngMode = true;
			break;
		// Any other language value leaves isEngMode false, so the Chinese texts are loaded.
		default:
			break;
		}
		
		if (isEngMode) {
			initEnglish();
		} else {
			initChinese();
		}
	}
	
	private static void initEnglish() {
		Locating = "Locating";
		
		ToOpen = "Please drive to the open area";
		
		NoRoad = "There is no road nearby";
		
		ToRoad = "Please drive to a nearby road";
		
		// Unlike the field initializers, the unit and connector words here carry spaces, so text
		// joined from them keeps its words apart.
		Meter = " meter ";
		
		Meters = " meters ";
		
		Kilometer = " kilometer ";
		
		Kilometers = " kilometers ";
		
		Later = "later ";
		
		Enter = "enter ";
		
		KeepOn = "keep on ";
		
		UnnamedRoad = "unnamed road ";
		
		Arrived = "arrived ";
		
		Mimute = "minutes ";
		
		Hours = "hours ";
		
		Prompt = "Prompt";
		
		Exit = "Exit the navigation ?";
		
		Sure = "Sure";
		
		Cancel = "Cancel";
	}
	
	private static void initChinese() {
		Locating = "卫星定位中";
		
		ToOpen = "请行驶到开阔地带";
		
		NoRoad = "附近没有道路";
		
		ToRoad = "请行驶到附近道路";
		
		// Singular and plural units share one Chinese text each, so the count does not change the
		// wording.
		Meter = "米";
		
		Meters = "米";
		
		Kilometer = "公里 ";
		
		Kilometers = "公里 ";
		
		Later = "后";
		
		Enter = "进入";
		
		KeepOn = "保持在";
		
		UnnamedRoad = "无名路";
		
		Arrived = "到达";
		
		Mimute = "分钟";
		
		Hours = "小时";
		
		Prompt = "提示";
		
		Exit = "确认退出导航？";
		
		Sure = "确认";
		
		Cancel = "取消";
	}
}
