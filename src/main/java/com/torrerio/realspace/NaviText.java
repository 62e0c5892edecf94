/*
 * Holds the navigation screen's user-facing strings as mutable static fields, which init
 * overwrites with English or Chinese text according to the configured language. Callers read the
 * fields after init, and NaviView also reads the english flag to build its arrival-time sentences.
 * The initial values lack the padding spaces that setEnglishText adds, so text joined before init
 * differs from text joined after.
 */
package com.torrerio.realspace;

import com.torrerio.data.Environment;

import java.util.Locale;

class NaviText {
	
	//GPS 信息
	public static String locatingText = "Locating";
	public static String driveToOpenAreaText = "Please drive to the open area";
	public static String noRoadNearbyText = "There is no road nearby";
	public static String driveToRoadText = "Please drive to a nearby road";  
	
	//方向引导信息
	public static String meterUnit = "meter";
	public static String metersUnit = "meters";
	public static String kilometerUnit = "kilometer";
	public static String kilometersUnit = "kilometers";
	public static String laterText = "later";
	public static String enterText = "enter";
	public static String keepOnText = "keep on";
	public static String unnamedRoadText = "unnamed road";  
	
	//到达时间
	public static String arrivedText = "arrived";
	public static String minutesText = "minutes";
	public static String hoursText = "hours";	
	
	//退出对话框
	public static String promptTitle = "Prompt";
	public static String exitMessage = "Exit the navigation ?";
	public static String sureText = "Sure";
	public static String cancelText = "Cancel";
	
	/**
	 * True once init has chosen English; other classes branch on it for text they assemble
	 * themselves.
	 */
	public static boolean english = false;
	
	public static void init () {
		

		// Reset first so a repeated init never keeps an earlier choice, which makes the default
		// branch yield Chinese.
		english = false;
		Environment.Language language = Environment.getLanguage();
		
		switch (language) {
		case AUTO:
			// AUTO follows the device locale: a language code containing "zh" stays Chinese, while
			// any other, such as "en", switches to English.
			if(!Locale.getDefault().getLanguage().contains("zh")){
				english = true;
			}
			break;
		case CHINESE:
			english = false;
			break;
		case ENGLISH:
			english = true;
			break;
		default:
			break;
		}
		
		if (english) {
			setEnglishText();
		}
		else {
			setChineseText();
		}
		
	}
	
	private static void setEnglishText () {
		locatingText = "Locating";
		driveToOpenAreaText = "Please drive to the open area";
		noRoadNearbyText = "There is no road nearby";
		driveToRoadText = "Please drive to a nearby road";  
		// Units and connectors carry their own spaces so callers can join them directly: 250 +
		// metersUnit + laterText gives "250 meters later ".
		meterUnit = " meter ";
		metersUnit = " meters ";
		kilometerUnit = " kilometer ";
		kilometersUnit = " kilometers ";
		laterText = "later ";
		enterText = "enter ";
		keepOnText = "keep on ";
		unnamedRoadText = "unnamed road ";  
		arrivedText = "arrived ";
		minutesText = "minutes ";
		hoursText = "hours ";
		promptTitle = "Prompt";
		exitMessage = "Exit the navigation ?";
		sureText = "Sure";
		cancelText = "Cancel";
	}
	
	private static void setChineseText () {
		locatingText = "卫星定位中";
		driveToOpenAreaText = "请行驶到开阔地带";
		noRoadNearbyText = "附近没有道路";
		driveToRoadText = "请行驶到附近道路";  
		// Chinese uses one unit for singular and plural and joins without spaces, giving "250米后".
		meterUnit = "米";
		metersUnit = "米";
		kilometerUnit = "公里 ";
		kilometersUnit = "公里 ";
		laterText = "后";
		enterText = "进入";
		keepOnText = "保持在";
		unnamedRoadText = "无名路";  
		arrivedText = "到达";
		minutesText = "分钟";
		hoursText = "小时";	
		promptTitle = "提示";
		exitMessage = "确认退出导航？";
		sureText = "确认";
		cancelText = "取消";
	}
}
