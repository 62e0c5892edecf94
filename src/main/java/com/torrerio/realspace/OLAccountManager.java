/*
 * Signs a user in to an online single-sign-on service, loads their private realspace services and
 * the public ones, and keeps the credentials and session key in app preferences. getInstance must
 * run first, because it alone assigns the shared preferences that login, logout and readAccount
 * use. loginWithUsernameComplete fetches the login page on a worker thread. loginForJSession then
 * posts the form and follows one redirect by hand to get a JSESSIONID cookie. With that cookie it
 * fetches data and profile JSON, which initUserInfo and initUserName parse into static fields read
 * through the getters. Listener callbacks run on the background thread, not on the caller's
 * thread.
 */
package com.torrerio.realspace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class OLAccountManager {

	/**
	 * Assigned only in the constructor but read by static methods, so it stays null until
	 * getInstance has been called once.
	 */
	private static SharedPreferences preferences;

	private static OLAccountManager instance;
	private static String nickname = null;
	private static String userName = null;
	/**
	 * Private service names, thumbnail URLs and service URLs are parallel lists filled by
	 * initUserInfo: index i in each describes the same service.
	 */
	private static ArrayList<String> privateServiceNameList = null;
	private static ArrayList<String> privateThumbnailURL = null;
	private static ArrayList<String> privateServiceList = null;
	/**
	 * Overwritten with the submitted credentials after a successful login; loginUsername is set to
	 * null when login fails.
	 */
	private static String loginUsername = "kLoginUsername";
	private static String loginPassword = "kLoginPassword";

	private static String ssoLoginUrl = "https://sso.mapvendor.example/login?service=http://www.mapcloud.example/shiro-cas";
	private static String ssoBaseUrl = "https://sso.mapvendor.example";
	
	private static String logoutUrl = "https://sso.mapvendor.example/login?popup=true";
	private static String onlineUserInfoUrl = "https://www.mapcloud.example/web/users/online.rjson?";
	private static String servicesUrl = "https://www.mapcloud.example/web/services.rjson?pageSize=9999";
	private static String myContentUrl = "http://www.mapcloud.example/web/mycontent/datas.json?pageSize=9999";
	private static String myDataUrl = "https://www.mapcloud.example/web/mycontent/datas.rjson";
	private static String serviceThumbnailBaseUrl = "http://www.mapcloud.example/resources/thumbnail/service/";
	private static String dataThumbnailBaseUrl = "http://www.mapcloud.example/resources/thumbnail/data/";

	/**
	 * Filled from preferences by readAccount and left as empty strings until it runs.
	 */
	protected static String OnlineUsername = "";
	protected static String OnlinePassword = "";
	protected static String OnlineKey = "";
	protected static String OnlineDate = "";

	/**
	 * Per-instance parallel lists filled by publicServiceWithCompletion, unlike the static private
	 * lists; index i in each refers to the same public service.
	 */
	private ArrayList<String> publicServiceList = null;
	private ArrayList<String> publicServiceNameList = null;
	private ArrayList<String> publicThumbnailURL = null;

	private OLAccountManager(Context context) {

		// Only the first context given to getInstance is used, since later calls return the
		// existing instance.
		preferences = context.getSharedPreferences("OLAccountManager",
				Context.MODE_PRIVATE);

	}

	public static synchronized OLAccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new OLAccountManager(context);
		}
		return instance;
	}

	/**
	 * Callbacks are invoked from the worker threads these methods start, so a UI caller must
	 * switch threads itself.
	 */
	public static interface LoginCallBackListenner {
		void onSuccess(String string);

		void onFailure(String string);
	}

	@SuppressLint("TrulyRandom")
	public static void loginWithUsernameComplete(final String username,
			final String password, final LoginCallBackListenner listener)
			throws Exception {

		// All network work runs on a new thread, so failures inside it reach the listener as
		// onFailure messages rather than being thrown to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {

				StringBuilder sb = null;
				URL URL_loginUrl = null;

				SSLContext credential = null;

				HttpsURLConnection connection = null;

				try {
					URL_loginUrl = new URL(ssoLoginUrl);
					// Passing null key and trust managers to init makes the context use the
					// platform defaults.
					credential = SSLContext.getInstance("TLS");
					credential.init(null, null, new SecureRandom());

					connection = (HttpsURLConnection) URL_loginUrl
							.openConnection();
					connection.setSSLSocketFactory(credential
							.getSocketFactory());
					// Read timeout of 5 * 30 * 1000 = 150000 ms, that is 150 seconds; the form
					// post uses the same value.
					connection.setReadTimeout(5 * 30 * 1000);

					// Lines are joined without separators, so the markers searched next must not
					// span a line break.
					sb = toStringThenClose(connection.getInputStream());

					// The form action path and the hidden lt token are cut out of the login page
					// and passed on to the credential post.
					loginForJSession(
							substring(sb, "<form id=\"fm1\" action=\"", "\""),
							substring(sb, "<input type=\"hidden\" name=\"lt\" value=\"",
									"\""), username, password, listener);

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					listener.onFailure("login failed," + e1);
				} catch (NoSuchAlgorithmException e2) {
					e2.printStackTrace();
					listener.onFailure("login failed," + e2);
				} catch (KeyManagementException e3) {
					e3.printStackTrace();
					listener.onFailure("login failed," + e3);
				} catch (IOException e4) {
					e4.printStackTrace();
					listener.onFailure("login failed," + e4);
				} catch (Exception e5) {
					e5.printStackTrace();
					listener.onFailure("login failed," + e5);
				} finally {
					connection.disconnect();
				}
			}
		}).start();
	}

	public void logout() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				HttpClient httpClient = null;

				HttpGet request = new HttpGet(logoutUrl);

				try {
					httpClient = new DefaultHttpClient();

					HttpResponse responseHttp = httpClient.execute(request);

					// Local preferences are cleared only when the logout request answers 200;
					// otherwise the stored credentials and key remain, and the static user fields
					// and lists are not reset in either case.
					if (responseHttp.getStatusLine().getStatusCode() == 200) {
						SharedPreferences.Editor editor = preferences.edit();

						editor.clear();
						editor.commit();
						// After the clear, onlineSecretKey is written back as an empty string, so
						// readAccount then yields an empty key.
						editor.putString("onlineSecretKey", "");
						editor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

			}
		}).start();
	}

	private static void loginForJSession(final String actionUrl,
			final String lt, final String username, final String password,
			final LoginCallBackListenner listener) throws Exception {

		// actionUrl is the path scraped from the form, resolved against the base host.
		URL url = new URL(ssoBaseUrl + actionUrl);
		// The user name and password are form-encoded, lt is inserted as scraped, and a fixed,
		// already-encoded submit value is appended; a null name or password is formatted as the
		// text null.
		String parammeters = String.format(
				"username=%s&password=%s&lt=%s&execution=e1s1&_eventId=submit",
				encodeFormValue(username), encodeFormValue(password), lt)
				+ "&submit=%E7%99%BB%E5%BD%95";

		SSLContext credential;
		HttpsURLConnection connection;
		OutputStream out;
		credential = SSLContext.getInstance("TLS");
		credential.init(null, null, new SecureRandom());

		connection = (HttpsURLConnection) url.openConnection();
		connection.setSSLSocketFactory(credential.getSocketFactory());
		connection.setReadTimeout(5 * 30 * 1000);
		// Redirects are not followed, so the 302 status and its Location header can be read here.
		connection.setInstanceFollowRedirects(false);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		connection.connect();
		out = connection.getOutputStream();

		out.write(parammeters.getBytes("utf-8"));
		out.close();

		String location = connection.getHeaderField("Location");

		// A 302 is the only outcome treated as accepted credentials; any other status is reported
		// as a connection failure.
		if (connection.getResponseCode() == 302) {

			// The redirect is followed by hand, again without further redirects, so the Set-Cookie
			// header of this exact response is the one inspected.
			HttpURLConnection conn = (HttpURLConnection) new URL(location)
					.openConnection();
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			conn.setInstanceFollowRedirects(false);
			conn.connect();

			Map map = conn.getHeaderFields();
			List cookieList = (List) map.get("Set-Cookie");
			// Only the first Set-Cookie value is examined, and the login counts as successful only
			// if it starts with JSESSIONID=.
			String getCookie = (String) cookieList.get(0);

			if (getCookie.startsWith("JSESSIONID=")) {
				// Keeps the name=value part before the first ';'; for example, JSESSIONID=abc123;
				// Path=/ becomes JSESSIONID=abc123, which is then sent as the Cookie header.
				String newLine = getCookie.substring(0,
						getCookie.indexOf(';'));

				if (newLine != null && !newLine.isEmpty()) {

					String dataResult = connServerResult(myDataUrl, newLine);
					String resultUserInfo;

					// Input matching the email pattern is looked up by email, anything else by
					// nickname.
					if (checkEmail(username)) {
						resultUserInfo = connServerResult(onlineUserInfoUrl
								+ "email=" + username, newLine);
					} else {
						resultUserInfo = connServerResult(onlineUserInfoUrl
								+ "nickname=" + username, newLine);
					}

					// Both parsers catch any exception, so a response that fails to parse leaves
					// the earlier lists and names in place.
					initUserInfo(dataResult);
					initUserName(resultUserInfo);

					int index = newLine.indexOf("=");
					// The secret key is the cookie value after '=', for example abc123 from
					// JSESSIONID=abc123.
					String key = newLine.substring(index + 1);

					// The listener hears of success before the credentials, key and login time are
					// written below, so code in onSuccess that calls readAccount may still see the
					// previous values.
					listener.onSuccess("login success");

					loginUsername = username;
					loginPassword = password;
					Date date = getLoginDate();
					String loginTime = DateFormatString(date);

					SharedPreferences.Editor editor = preferences.edit();
					// Clearing first means only the four entries written next remain in the
					// preferences.
					editor.clear();
					editor.commit();
					editor.putString("username", username);
					editor.putString("password", password);
					editor.putString("onlineSecretKey", key);
					// Stored in the yyyy-MM-dd HH:mm:ss form that StringFormatDate parses back.
					editor.putString("currentDate", loginTime);
					editor.commit();
				}

			} else {

				listener.onFailure("login failed,please check the user name and password is correct");

				loginUsername = null;
			}

		} else {

			listener.onFailure("login failed,Unable to connect to server Mapvendor");

			loginUsername = null;
		}

	}

	private static String encodeFormValue(String value)
			throws UnsupportedEncodingException {
		// Null passes through unchanged; other values are URL-encoded as UTF-8.
		return value == null ? null : URLEncoder.encode(value, "utf-8");
	}

	private static StringBuilder toStringThenClose(InputStream is)
			throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is,
				"utf-8"));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = in.readLine()) != null) {
			sb.append(line);
		}

		is.close();
		return sb;
	}

	private static String substring(StringBuilder sb, String head, String term) {
		// The result starts right after the first occurrence of head and ends before the next
		// term; for head value=" and term " on the text value="LT-1", s points at L and the result
		// is LT-1.
		int s = sb.indexOf(head) + head.length();
		int e = sb.indexOf(term, s);
		return sb.substring(s, e);
	}

	/**
	 * Returns the response body only for status 200; any other status or exception yields null. A
	 * new client is created and shut down on each call.
	 */
	private static String connServerResult(String urlstr, String JESSION) {
		String result = null;
		HttpGet request = new HttpGet(urlstr);
		HttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			// The session cookie string, such as JSESSIONID=abc123, authenticates these requests.
			request.setHeader("Cookie", JESSION);
			HttpResponse responseHttp = httpClient.execute(request);
			if (responseHttp.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(responseHttp.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	public void publicServiceWithCompletion(
			final LoginCallBackListenner listener) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				HttpClient httpClient = null;

				HttpGet httpGet = new HttpGet(servicesUrl);

				ArrayList<String> userServiceList = null;
				ArrayList<String> userServiceNameList = null;
				ArrayList<String> userThumbnailURLList = null;

				// The lists are fresh locals, so each run builds new lists instead of editing
				// those already handed out by the getters.
				if (userServiceList == null) {
					userServiceList = new ArrayList<String>();
				}
				userServiceList.clear();
				if (userServiceNameList == null) {
					userServiceNameList = new ArrayList<String>();
				}
				userServiceNameList.clear();
				if (userThumbnailURLList == null) {
					userThumbnailURLList = new ArrayList<String>();
				}
				userThumbnailURLList.clear();

				try {
					httpClient = new DefaultHttpClient();
					HttpResponse responseHttp = httpClient.execute(httpGet);
					if (responseHttp.getStatusLine().getStatusCode() == 200) {
						String resultString = EntityUtils
								.toString(responseHttp.getEntity());

						try {
							JSONObject jsonObject = new JSONObject(resultString);
							JSONArray array = jsonObject.getJSONArray("content");
							for (int i = 0, length = array.length(); i < length; i++) {
								JSONObject service = array.getJSONObject(i);


								String type = service.optString("type")
										.toString().trim();
								String serviceName = service
										.optString("resTitle").toString().trim();
								String thumbnail = service
										.optString("thumbnail").toString()
										.trim();

								// Only entries of type REALSPACE whose title ends with _android
								// are kept.
								if (type.equals("REALSPACE")
										&& serviceName.endsWith("_android")) {

									String urlString = service
											.optString("proxiedUrl").toString()
											.trim();

									// The proxied address with /realspace appended forms the
									// service URL.
									urlString = urlString + "/realspace";

									// The display name runs from after the first '-' through the
									// last 'd'; for example, the title realspace-City_android
									// becomes City_android.
									String serviceNameString = serviceName
											.substring(serviceName.indexOf("-") + 1,
													serviceName.lastIndexOf("d") + 1);

									String thumbnailURL = "";
									// A thumbnail equal to the text null leaves the URL empty;
									// otherwise only the file name after the last '/' is kept and
									// appended to the service thumbnail base.
									if (!thumbnail.equals("null")) {
										String thumbnailName = thumbnail
												.substring(thumbnail
														.lastIndexOf("/") + 1);
										thumbnailURL = serviceThumbnailBaseUrl
												+ thumbnailName;
									}

									userServiceList.add(urlString);
									userServiceNameList.add(serviceNameString);
									userThumbnailURLList.add(thumbnailURL);

									// The fields point at the lists being filled and are set on
									// the first match; if no entry matches, the previous public
									// lists are kept.
									setPublicServiceList(userServiceList);
									setPublicServiceNameList(userServiceNameList);
									setPublicThumbnailURL(userThumbnailURLList);

									

								}

							}
						} catch (Exception e) {
							listener.onFailure("Request service exception= "+ e);
						}
						listener.onSuccess("Request service success");

					} else {
						listener.onFailure("Request service failed");
					}
				} catch (Exception e) {
					listener.onFailure("Request service exception= " + e);
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	private static void initUserInfo(String result) {
		ArrayList<String> userServiceList = null;
		ArrayList<String> userServiceNameList = null;
		ArrayList<String> userThumbnailURLList = null;

		if (userServiceList == null)
			userServiceList = new ArrayList<String>();
		userServiceList.clear();
		if (userServiceNameList == null)
			userServiceNameList = new ArrayList<String>();
		userServiceNameList.clear();
		if (userThumbnailURLList == null)
			userThumbnailURLList = new ArrayList<String>();
		userThumbnailURLList.clear();

		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("content");

			for (int i = 0, length = array.length(); i < length; i++) {
				JSONObject dataItem = array.getJSONObject(i);
				// Items without services are skipped, and for the rest only the first service is
				// examined.
				JSONArray dataItemServices = dataItem.optJSONArray("dataItemServices");
				
				if (dataItemServices != null && !dataItemServices.equals("") && dataItemServices.length() != 0) {
					JSONObject service = dataItemServices.getJSONObject(0);
					String serviceName = service.optString("serviceName").toString().trim();
					String thumbnail = dataItem.optString("thumbnail").toString().trim();
					// The name must contain realspace_ and, once that is removed, _android; for
					// example, realspace_City_android becomes City_android after the trim through
					// the last 'd'.
					if (serviceName.contains("realspace_")) {
						serviceName = serviceName.replace("realspace_", "").trim();
						if (serviceName.contains("_android")) {

							String urlString = service.optString("address").toString().trim();
							urlString = urlString + "/realspace";

							serviceName = serviceName.substring(0, serviceName.lastIndexOf("d") + 1);

							String thumbnailURL = "";
							// Same thumbnail rule as for the public list, but under the data
							// thumbnail base.
							if(!thumbnail.equals("null")) {
								String thumbnailName = thumbnail.substring(thumbnail.lastIndexOf("/") + 1);
								thumbnailURL = dataThumbnailBaseUrl + thumbnailName;
							}

							userServiceList.add(urlString);
							userServiceNameList.add(serviceName);
							userThumbnailURLList.add(thumbnailURL);
						}
					}
				}
			}
			// Set after the loop, so a parsed response with no match empties the private lists,
			// while a parse failure keeps the old ones.
			setPrivateServiceList(userServiceList);
			setServiceNameList(userServiceNameList);
			setPrivateThumbnailURL(userThumbnailURLList);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	private static void initUserName(String result) {

		String nickName = null;
		String username = null;

		try {
			JSONObject jsonObject = new JSONObject(result);

			if (nickName == null) {
				// Missing keys give empty strings, so nickname and userName can end up set to
				// empty values.
				nickName = jsonObject.optString("nickname").toString().trim();
			}

			if (username == null) {
				username = jsonObject.optString("email").toString().trim();
			}

			if (!nickName.isEmpty() || nickName != "" || nickName != null) {
				setNickname(nickName);
			}

			if (!username.isEmpty() || username != "" || username != null) {
				setUserName(username);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats in the local time zone as yyyy-MM-dd HH:mm:ss, the form stored under currentDate.
	 */
	private static String DateFormatString(Date date) {

		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateString = format.format(date);

		return dateString;
	}

	private static Date getLoginDate() {

		Date date = new Date();
		return date;
	}

	protected static void readAccount() {
		// Copies the stored entries into the protected static fields, using empty strings for
		// absent keys. The preferences must already have been assigned by getInstance.
		OnlineUsername = preferences.getString("username", "");
		OnlinePassword = preferences.getString("password", "");
		OnlineDate = preferences.getString("currentDate", "");
		OnlineKey = preferences.getString("onlineSecretKey", "");
	}

	protected static Date StringFormatDate(String group) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Returns null when parsing fails, so callers must check the result before use.
			date = sdf.parse(group);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	// 检查是否是邮箱
	private static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String regex = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p = Pattern.compile(regex);
			if (email != null && !"".equals(email)) {
				Matcher m = p.matcher(email);
				flag = m.matches();
			}

		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * The getters return the stored lists themselves, so a caller's edits change the data every
	 * later caller sees.
	 */
	public ArrayList<String> getPrivateServiceList() {
		return privateServiceList;
	}

	private static void setPrivateServiceList(ArrayList<String> usetServiceList) {
		OLAccountManager.privateServiceList = usetServiceList;
	}

	public ArrayList<String> getpublicServiceList() {
		return publicServiceList;
	}

	private void setPublicServiceList(ArrayList<String> publicServiceList) {
		this.publicServiceList = publicServiceList;
	}

	public ArrayList<String> getpublicServiceNameList() {
		return publicServiceNameList;
	}

	private void setPublicServiceNameList(
			ArrayList<String> publicServiceNameList) {
		this.publicServiceNameList = publicServiceNameList;
	}

	private void setPublicThumbnailURL(ArrayList<String> publicThumbnailURL) {
		this.publicThumbnailURL = publicThumbnailURL;
	}

	public ArrayList<String> getPublicThumbnailURL() {
		return publicThumbnailURL;
	}

	public ArrayList<String> getPrivateServiceNameList() {
		return privateServiceNameList;
	}

	private static void setServiceNameList(
			ArrayList<String> privateServiceNameList) {
		OLAccountManager.privateServiceNameList = privateServiceNameList;
	}

	public ArrayList<String> getPrivateThumbnailURL() {
		return privateThumbnailURL;
	}

	private static void setPrivateThumbnailURL(
			ArrayList<String> privateThumbnailURL) {
		OLAccountManager.privateThumbnailURL = privateThumbnailURL;
	}

	/**
	 * Set by initUserName from the profile JSON and null until a login has parsed one.
	 */
	public String getNickname() {
		return nickname;
	}

	private static void setNickname(String nickname) {
		OLAccountManager.nickname = nickname;
	}

	public String getUserName() {
		return userName;
	}

	private static void setUserName(String userName) {
		OLAccountManager.userName = userName;
	}

}
