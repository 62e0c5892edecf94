/*
 * Hosts the HTML5 engine in webapp mode: onCreate builds the root FrameLayout and the EntryProxy,
 * and the lifecycle, key, menu, configuration and activity-result callbacks then forward to that
 * proxy. onCreate also starts push and crash reporting, sets map storage paths, copies bundled
 * assets on the first launch, and watches layout changes to resize the web root while the soft
 * keyboard is up. Push messages arrive through a permission-guarded broadcast receiver that passes
 * them into the current page as a script call. A background Runnable can fetch an address and hand
 * it to a main-thread Handler that navigates the page to it.
 */
package com.quadatix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torrerio.LookupMySelfActivity;
import com.torrerio.data.Environment;
import com.tencent.bugly.crashreport.CrashReport;
import com.quadatix.app.application.AppApplication;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * dcloud 封装基类
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) public class SDK_WebApp extends Activity {
	boolean doHardAcc = true;
	// Created in onCreate; the callbacks below use it without a null check, so they rely on
	// onCreate having run first.
	EntryProxy mEntryProxy = null;
    // Built on the thread that constructs the activity, so a message posted from networkTask's
    // background thread is handled on the main thread, where page script can run. It navigates
    // only when a value is present, a page exists and the value differs from the one fixed address
    // it compares against.
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
    		String strResult=msg.getData().getString("value");
    		
    		Log.i("mylog", "请求结果为-->" + strResult);
    		if(strResult!=null && AppApplication.get().getPage()!=null && !strResult.equals("http://mb.company.example"))
    		{
    			IWebview webView = (IWebview) AppApplication.get().getPage();
    			webView.evalJS("window.location.href='" + strResult + "'");
    		}
    	}
    };	
	// Waits five seconds, then makes an uncached GET with a two-second connect timeout; on status
	// 200 it reads the first response line and sends it to handler under the key "value". A
	// non-200 status or any exception sends nothing, and the connection is closed in every case.
	Runnable networkTask = new Runnable() {  
		  
        @Override  
        public void run() {  
            // 在这里进行 http request.网络请求相关操作  
        	HttpURLConnection conn = null;
        	try{
        		Thread.sleep(5000);
	            String uriAPI = "http://erp.company.example/tripurls/urlhandler.ashx?urltype=tripapp";  
	            URL url=  new URL(uriAPI);//使用HttpURLConnection打开连接  
	            conn = (HttpURLConnection) url.openConnection();  
	            conn.setRequestMethod("GET");  
	            conn.setConnectTimeout(2000);  
	            conn.setUseCaches(false);
	            if(conn.getResponseCode() == 200)  
	            {  
	                InputStream in = new BufferedInputStream(conn.getInputStream());  
	                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
	                String strResult= bufferedReader.readLine();
	                // A second response line is read only to print it.
	                System.out.println("year=" + bufferedReader.readLine());
	                Message msg = new Message();
	                Bundle data= new Bundle();
	                data.putString("value", strResult);
	                msg.setData(data);
	                handler.sendMessage(msg);
	            }  
        	}
        	catch (Exception e) {
        		e.printStackTrace();
			}
        	finally
        	{
                if(conn != null)
                {
                	conn.disconnect();  
                }  
        	}
        }  
    };  
	/* View测试根节点 */
	public FrameLayout f;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag exists from API 19 on.
		if(Build.VERSION.SDK_INT>=19){  
		    //透明状态栏  
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
		}
		// Must come before setContentView below, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     			// 初始化 JPush
        registerMessageReceiver();  

        if (mEntryProxy == null) {
			f = new FrameLayout(this);
			WindowManager wm = getWindowManager();

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			// Full display height in pixels, the height the web root gets back when the keyboard
			// hides.
			fh = dm.heightPixels;
			
			// Kept in the static wms so the layout callback below can reach its root view.
			wms = new WebappModeListener(this, f);
			mEntryProxy = EntryProxy.init(this,wms);
			mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP,
					null);

			setContentView(f);
		}
        
        //初始化Bugly
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		
		//判断是否是第一次加载
		Boolean isFirstIn=false;
	
		// The flag defaults to true, so only a launch with no stored flag copies the bundled
		// assets.
		SharedPreferences pref = getSharedPreferences("myActivityName", Context.MODE_PRIVATE);
		isFirstIn=pref.getBoolean("isFirstIn", true);
		 // 设置授权码路径，将授权码拷贝至此，进行读取
		Environment.setLicensePath(LookupMySelfActivity.SDCARD+ "SuperMap/license/");

		 // 设置临时路径
		Environment.setTemporaryPath(LookupMySelfActivity.SDCARD+ "SuperMap/temp/");

		// 设置 Web 地图缓存路径
		Environment.setWebCacheDirectory(LookupMySelfActivity.SDCARD+ "SuperMap/WebCatch");
		// 设置本地数据缓存路径
		Environment.setWebCacheDirectory(LookupMySelfActivity.SDCARD+ "SuperMap/ParkingData");
		Environment.initialization(this);
		
		if (isFirstIn) {
			// The flag is committed before copying, so later launches skip the copies whatever
			// they return.
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("isFirstIn",false);
			editor.commit();
			// 拷贝许可文件
			
			copyFilebya( LookupMySelfActivity.SDCARD + "SuperMap/license/" ,"SuperMap");

			copyFilebya( LookupMySelfActivity.SDCARD + "SuperMap/ParkingData/" ,"MobileData");
		}
		
		final View    root = getWindow().getDecorView(); 
		// Detects the soft keyboard by comparing each new layout bottom of the decor view with its
		// visible frame.
		root.addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				
			      Rect rect = new Rect();
			        //获取root在窗体的可视区域
			        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			        //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
			        int rootInvisibleHeight = getWindow().getDecorView().getHeight() - rect.bottom;
			        // When the visible frame reaches the new bottom, the keyboard counts as hidden
			        // and the first child of wms.rootView is given the full height fh; a zero
			        // bottom on either pass sends the case to the resizing branch instead.
			        if(bottom!=0&&oldBottom!=0&&(bottom-rect.bottom)<=0)
			        {

			        	if(wms.ispast)
			        	{
			        		ViewGroup.LayoutParams rootParams = wms.rootView.getChildAt(0).getLayoutParams();
				            rootParams.height = fh;
			        	}
			        }
			        else
			        {
			        	if(wms.ispast)
			        	{
				        	// The child shrinks to the visible height: with fh 1920 and a visible
				        	// bottom at 1200, the keyboard height is 720 and the child becomes
				        	// 1920 - 720 = 1200 pixels tall.
				        	int displayHight = rect.bottom;
				        	int mKeyboardHeight=fh - displayHight;
				        	FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				        	        FrameLayout.LayoutParams.MATCH_PARENT,fh-mKeyboardHeight);
				        	wms.rootView.getChildAt(0).setLayoutParams(rootParams);
			        	}
			        	
			        }
			   
			}
		});
	}

	// Set in onCreate from the display metrics.
	public int fh;

	@Override public void onPause() {
		super.onPause();
		// 保存/释放 核心信息，注册事件
		mEntryProxy.onPause(this);
	}

	@Override public void onResume() {
		super.onResume();
		// 读取核心信息、系统初始化、启动之前被杀死的推送
		mEntryProxy.onResume(this);
		// Refreshed on every resume into static fields that other code can read without a
		// reference to this activity.
		token = JPushInterface.getRegistrationID(getApplicationContext());
		pkName = this.getPackageName();

	}

	@Override public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents whose flags equal exactly this value are not passed to the engine; any other
		// flag combination is.
		if (intent.getFlags() != 274726912) {
			mEntryProxy.onNewIntent(this, intent);
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// HTML5+引擎 环境、数据 清理工作
		mEntryProxy.onStop(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// 修改Activity的创建Menu流程
		boolean result = mEntryProxy.onActivityExecute(this,
				ISysEventListener.SysEventType.onCreateOptionMenu, menu);
		return result;
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The engine sees the key first, and the platform default runs only when the engine does
		// not consume it.
		boolean result = mEntryProxy.onActivityExecute(this,
				ISysEventListener.SysEventType.onKeyUp, new Object[] { keyCode, event });
		if (!result) {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// Same engine-first order as onKeyUp.
		boolean result = mEntryProxy.onActivityExecute(this,
				ISysEventListener.SysEventType.onKeyLongPress, new Object[] { keyCode, event });
		if (!result) {
			result = super.onKeyLongPress(keyCode, event);
		}
		return result;
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		try {
			// The orientation comes from the resources rather than newConfig and reaches the
			// engine before the superclass call; any exception is printed and swallowed.
			int currentOrientation = getResources().getConfiguration().orientation;
			// 设置横竖屏
			if (mEntryProxy != null) {
				mEntryProxy.onConfigurationChanged(this, currentOrientation);
			}
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results reach the engine as an array of request code, result code and data, in that
		// order, and the superclass is not called.
		mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult,
				new Object[] { requestCode, resultCode, data });
	}
	
	/**
	 * 拷贝文件（即Assets目录）到指定目录中。
	 * @param toDir 要拷贝的目录
	 * 
	 */
	private boolean copyFilebya(String toDir ,String fileFromName) {
		// Copies each asset under fileFromName to toDir plus its name, removing an existing file
		// first; returns true after all copies, or false with a toast on the first IOException
		// from creating, opening, reading or writing.
		try {
			AssetManager aManager=getAssets();
			String[] names = null;
			try {
				names = aManager.list(fileFromName);
			} catch (IOException e) {
			}
			for (int i = 0; i < names.length; i++) {
				File bookFile = new File(toDir + "/" + names[i]);
				if (bookFile.isFile()) {
					bookFile.delete();
				}
				if (!bookFile.exists()) {
					bookFile.createNewFile();
				}
				InputStream inputStream = getAssets().open(fileFromName + "/" + names[i]);
				// available() is taken as the whole asset size, and the loop keeps reading until
				// that many bytes fill the buffer, since one read may return fewer.
				int size = inputStream.available();
				// Append mode still starts from empty here because the file was just deleted and
				// recreated.
				FileOutputStream outputStream = new FileOutputStream(bookFile, true);
				byte[] buffer = new byte[size];
				int cnt = 0;
				while (cnt < size) {
					int ret = inputStream.read(buffer, cnt, size - cnt);
					cnt += ret;
				}
				outputStream.write(buffer, 0, size);
				inputStream.close();
				outputStream.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "失败！！！", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	// Static, so the layout listener and other classes share the listener created in onCreate; a
	// later onCreate replaces it.
	public static WebappModeListener wms;

	public static String token = null;

	public static String pkName = null;
	public static boolean isForeground = false;
	/**
	 * 监听软键盘变化事件列表
	 */
	private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();
	
	
	  /**
	   * 软键盘监听
	   * 焦点是编辑框的时候弹出键盘，
	   */
	  public interface OnSoftKeyboardStateChangedListener {
	    /**
	     * Receives whether the keyboard is showing and its height.
	     */
	    public void OnSoftKeyboardStateChanged(boolean isShowingSoftKeyboard, int keyboardHeight);
	  }
	  private boolean mIsSoftKeyboardShowing;
	  private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener ;

	  // Null is ignored; the list accepts the same listener twice, and removal drops only its
	  // first entry.
	  public void addSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
	    if (listener != null) {
	    	mKeyboardStateListeners.add(listener);
	    }
	  }

	  public void removeSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
	    if (listener != null) {
	    	mKeyboardStateListeners.remove(listener);
	    }
	  }

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	// The receiver accepts only broadcasts with this action, and only from senders holding the
	// JPUSH_MESSAGE permission.
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	//notice
	private AlertDialog.Builder builder;
	public String push_key = "";
	// Called from onCreate; the high priority places this receiver ahead of lower-priority ones
	// for ordered broadcasts of the action.
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
	}

	// 转义后作为单引号 JS 字符串字面量使用
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the escapes added after them are not doubled again; for
		// example it's becomes it\'s. A null argument returns null, which the concatenation in
		// onReceive turns into the text null.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

				// Line breaks are stripped from the message before escaping, while extras keeps
				// its own, which escapeJs turns into backslash sequences.
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);	
				 if(messge.indexOf("\n")!=-1){
		            messge=messge.replaceAll("\n","");
		       }
		       if(messge.indexOf("\r")!=-1){
		    	   messge=messge.replaceAll("\r","");
		       }
				try {
			       IWebview webView = (IWebview) AppApplication.get().getPage();
		   		    // Calls the page function JPush_onReceive with message and extras as quoted
		   		    // strings; a missing page or a failing call is printed rather than thrown out
		   		    // of onReceive.
		   		    webView.evalJS("JPush_onReceive('" + escapeJs(messge) + "','" + escapeJs(extras) + "')");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
