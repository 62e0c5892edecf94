/*
 * Obtains, upgrades, rebinds and returns a device license from an online licensing service, stores
 * the license files on disk and reports each outcome through callbacks. getInstance builds one
 * instance with one shared HTTP client. Each network operation starts a thread that POSTs JSON to
 * a service endpoint, reads the reply's numeric "code" and optional "des", and posts a Message
 * that the handler turns into a RecycleLicenseCallback or RecycleListener call. State is shared
 * through static fields and through two directories that readUUID and clearLicenseCache keep
 * mirrored. getInstance must run first, because it sets the directories and the context that other
 * members read.
 */
package com.torrerio.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收Lisence的管理类。用于根据用户许可序列号自动向在线服务下载lisence。
 *
 */
public class RecycleLicenseManager {
    /**
     * The constructor sets this to "<files dir>/recycleLicense/". It stays empty until getInstance
     * first runs. saveLicense also writes it to preferences and hands it to Environment as the
     * license path.
     */
    public static String mRecycleLicenseDirectory = "";
    /**
     * Second license directory, derived in the constructor from the external cache directory.
     * saveLicense, readUUID, clearLicenseCache and clearLocalLicense mirror files between it and
     * mRecycleLicenseDirectory.
     */
    private static String licenseConfigDirectory = "";
    private static Context appContext;
    /**
     * Last UUID that readUUID read from .core.so; clearLocalLicense clears it. It is static, so
     * every worker thread sees the same value.
     */
    private static String currentUUID = null;
    /**
     * Set after a successful activation or a valid-UUID check (message 2000), and cleared by
     * clearLocalLicense. While it is true, activateDevice reports success without contacting the
     * service.
     */
    private static boolean isActivated = false;
    /**
     * getInstance creates this lazily, and later calls return it unchanged.
     */
    private static RecycleLicenseManager instance = null;
    /**
     * Receivers of RecycleLicenseCallback events. The handler iterates this list for every result
     * except the 2000-series and 56789 messages, which go to listeners instead.
     */
    private Vector<RecycleLicenseCallback> callbacks;
    /**
     * Base endpoint. Each request appends an operation name ("query", "activation",
     * "bindPhoneNumber", "isUUIDExist", "recycleLicense" or "upgrade") and then the appKey query
     * parameter.
     */
    private final String serverUrl = "https://license.example/api/web/v1/ilicense/mobile/";
    /**
     * One client that every worker thread uses at the same time; the thread-safe connection
     * manager built in HttpClientHolder allows this.
     */
    private HttpClient httpClient = null;
    private HttpPost httpPost = new HttpPost();
    /**
     * Receivers of the results of checkUUIDExist, delivered as messages 2000, 2001, 2007, 2009 and
     * 56789.
     */
    private Vector<RecycleListener> listeners;

    /**
     * 构造方法
     *
     * @param context
     */
    private RecycleLicenseManager(Context context) {
        callbacks = new Vector<RecycleLicenseCallback>();
        listeners = new Vector<RecycleListener>();
        // Assigned before the client is built on the next line, because createTrustedSocketFactory
        // opens its keystore asset through appContext. On the first construction, reversing the
        // order would make that factory fail and leave https unregistered.
        appContext = context;
        httpClient = HttpClientHolder.getInstance2().createHttpClient();
        // Both timeouts are 120000 ms, which is two minutes. A worker thread can block that long
        // in execute; the timeout exception then takes the catch path and is reported as message
        // 12345.
        httpClient.getParams().setIntParameter(
                "http.socket.timeout", 120000);
        httpClient.getParams().setIntParameter(
                "http.connection.timeout", 120000);
        httpPost.setURI(URI.create(serverUrl));
        // Private app storage. The trailing slash stays because this exact string is also saved as
        // the license path.
        mRecycleLicenseDirectory = appContext.getFilesDir().getAbsolutePath()
                + "/recycleLicense/";

        // Two parent steps above the external cache directory. For a cache directory
        // ".../Android/data/<package>/cache" they give ".../Android/data", so the config directory
        // sits beside the app's own external folder and ends with a separator.
        licenseConfigDirectory = appContext.getExternalCacheDir().getParentFile().getParent() +
                "/com.config.supermap.runtime/config/recycleLicense/9D" + File.separatorChar;
    }

    /**
     * 获取当前激活授权状态
     *
     * @return LicenseStatus 返回当前授权状态。
     */
    public LicenseStatus getLicenseStatus() {

        // Delegates to Environment; the manager keeps no status of its own.
        return Environment.getLicenseStatus();
    }

    /**
     * Registers a callback for handler results. It returns false without adding when an equal
     * callback is already registered, and true otherwise.
     */
    public boolean setActivateCallback(RecycleLicenseCallback callback) {
        boolean addSuccess = true;
        if (callbacks.contains(callback)) {
            addSuccess = false;
        } else {

            callbacks.add(callback);
        }
        return addSuccess;
    }

    /**
     * Package-private counterpart for RecycleListener, with the same rule for duplicates.
     */
    boolean registerListener(RecycleListener listener) {
        boolean addSuccess = true;
        if (listeners.contains(listener)) {
            addSuccess = false;
        } else {

            listeners.add(listener);
        }
        return addSuccess;
    }

    /**
     * The instance keeps the context from the first call for its whole lifetime, and later
     * arguments are ignored. The first call must come from a thread with a Looper, because the
     * handler field is bound to the thread that constructs the instance.
     */
    public static RecycleLicenseManager getInstance(Context context) {

        if (instance == null) {

            instance = new RecycleLicenseManager(context);
        }

        return instance;
    }

    /**
     * 查询序列号可激活的模块。
     *
     * @param userSerialID 授权序列号
     */
    public void query(final String userSerialID) {
        // The request runs off the calling thread because HttpClient.execute blocks. Results
        // arrive later through the handler and are never returned from this method.
        Thread t = new Thread() {
            public void run() {
                try {

                    ArrayList<Module> modules = new ArrayList<Module>();

                    JSONObject json = new JSONObject();
                    json.put("userSerialID", userSerialID);
                    // Every request body in this class carries this fixed version string.
                    json.put("version", "9D");
                    StringEntity se = new StringEntity(json.toString(), "UTF-8");

                    // Each request builds its own HttpPost, so operations running on separate
                    // threads never share request state.
                    HttpPost httpPost = new HttpPost();
                    httpPost.addHeader("Content-Type",
                            "application/json;charset=utf-8");
                    httpPost.setURI(URI
                            .create(serverUrl
                                    + "query"
                                    + "?appKey=YOUR_APP_KEY"));
                    httpPost.setEntity(se);
                    HttpResponse response = httpClient.execute(httpPost);
                    String responseString = EntityUtils.toString(response
                            .getEntity());
                    // The body must be JSON with an integer "code". Anything else throws
                    // JSONException, which reaches the catch below and is reported as message
                    // 12345.
                    JSONObject jsonResult = new JSONObject(responseString);
                    int code = jsonResult
                            .getInt("code");
                    String des = "";
                    // "des" is optional; without it, an empty string is passed on.
                    if (jsonResult.has("des")) {
                        des = jsonResult
                                .getString("des");
                    }
                    // A query's success is decided by the HTTP status line, while activation tests
                    // the "code" in the body.
                    int responseCode = response.getStatusLine()
                            .getStatusCode();
                    // With status 200, the module list goes out as message 45678 and is delivered
                    // to queryResult. Otherwise handleErrorCode translates the code from the body.
                    if (responseCode == HttpStatus.SC_OK) {
                        // 解析结果
                        parseModules(jsonResult, modules);

                        Message handleMessage = handler
                                .obtainMessage(45678);
                        handleMessage.obj = modules;
                        handler.sendMessage(handleMessage);
                    } else {

                        // 返回错误码
                        handleErrorCode(code, des);
                    }

                } catch (Exception ex) {

                    // Every failure inside the thread, including network errors, timeouts and JSON
                    // errors, is reported as message 12345 with the exception text and reaches
                    // otherErrors.
                    Message handleMessage = handler
                            .obtainMessage(12345);
                    handleMessage.obj = ex.toString();
                    handler.sendMessage(handleMessage);
                }
            }

        };
        t.start();
    }

    /**
     * 激活设备，在线向服务器请求授权
     *
     * @param userSerialID 用户的激活授权序列号
     * @param modules      激活模块信息，必须包含Core_Runtime/Core_Dev其中之一。
     */
    public boolean activateDevice(final String userSerialID,
                                  final ArrayList<Module> modules) {

        // Already activated: success is reported with the current status, and no request is sent.
        if (isActivated) {

            Message handleMessage = handler
                    .obtainMessage(200);
            handleMessage.obj = Environment.getLicenseStatus();
            handler.sendMessage(handleMessage);
        } else {
            Thread t = new Thread() {
                public void run() {
                    try {

                        // This throws IllegalArgumentException when neither base module is
                        // present. The catch below reports it through otherErrors, not to the
                        // caller of activateDevice, which has already returned.
                        JSONObject mobileLicenseJson = buildActivationRequest(userSerialID, modules);

                        StringEntity se = new StringEntity(
                                mobileLicenseJson.toString(), "UTF-8");
                        HttpPost httpPost = new HttpPost();
                        httpPost.addHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setURI(URI
                                .create(serverUrl
                                        + "activation"
                                        + "?appKey=YOUR_APP_KEY"));
                        httpPost.setEntity(se);
                        HttpResponse response = httpClient.execute(httpPost);

                        String responseString = EntityUtils.toString(response
                                .getEntity());
                        JSONObject jsonResult = new JSONObject(responseString);
                        int code = jsonResult
                                .getInt("code");
                        String des = "";
                        if (jsonResult.has("des")) {
                            des = jsonResult
                                    .getString("des");
                        }

                        // Success here means body code 200, not the HTTP status.
                        if (code == HttpStatus.SC_OK) {

                            // 获得License写入license文件
                            saveLicense(jsonResult);
                            // Set only after saveLicense returns. If saveLicense throws, for
                            // example from a malformed license string, this line and the success
                            // message are skipped and the catch reports 12345.
                            isActivated = true;

                            Message handleMessage = handler
                                    .obtainMessage(200);
                            handleMessage.obj = Environment.getLicenseStatus();
                            handler.sendMessage(handleMessage);
                        } else {

                            handleErrorCode(code, des);
                        }
                    } catch (Exception ex) {

                        Message handleMessage = handler
                                .obtainMessage(12345);
                        handleMessage.obj = ex.toString();
                        handler.sendMessage(handleMessage);

                    }
                }
            };
            t.start();
        }
        // Returns true in both branches; outcomes are reported only through the callbacks.
        return true;

    }

    /**
     * 更换绑定手机号
     *
     * @param phoneNumber 手机号
     */
    public void bindPhoneNumber(final String phoneNumber) {
        Thread t = new Thread() {
            public void run() {
                try {
                    // readUUID also mirrors .core.so and the .slm file between the two
                    // directories. It returns null when no .core.so exists, and org.json's put
                    // removes a key whose value is null, so the body then carries no "UUID".
                    String uuid = readUUID();

                    JSONObject json = new JSONObject();
                    json.put("version", "9D");
                    json.put("UUID", uuid);
                    json.put("phoneNumber", phoneNumber);
                    StringEntity se = new StringEntity(json.toString(), "UTF-8");

                    HttpPost httpPost = new HttpPost();
                    httpPost.addHeader("Content-Type",
                            "application/json;charset=utf-8");
                    httpPost.setURI(URI
                            .create(serverUrl
                                    + "bindPhoneNumber"
                                    + "?appKey=YOUR_APP_KEY"));
                    httpPost.setEntity(se);
                    HttpResponse response = httpClient.execute(httpPost);
                    String responseString = EntityUtils.toString(response
                            .getEntity());
                    JSONObject jsonResult = new JSONObject(responseString);
                    int code = jsonResult
                            .getInt("code");
                    String des = "";
                    if (jsonResult.has("des")) {
                        des = jsonResult
                                .getString("des");
                    }

                    // Every body code, including 200, goes through handleErrorCode. 200 leads to
                    // success, while 207, 208 and 214 reach bindPhoneNumberFailed.
                    handleErrorCode(code, des);

                } catch (Exception ex) {

                    Message handleMessage = handler
                            .obtainMessage(12345);
                    handleMessage.obj = ex.toString();
                    handler.sendMessage(handleMessage);
                }
            }

        };
        t.start();
    }

    /**
     * Package-private check whose results go to listeners rather than callbacks. Exceptions are
     * the exception: they are posted as 12345 and reach the callbacks' otherErrors.
     */
    void checkUUIDExist(final String uuid) {
        Thread t = new Thread() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("version", "9D");
                    json.put("UUID", uuid);
                    StringEntity se = new StringEntity(json.toString(), "UTF-8");

                    HttpPost httpPost = new HttpPost();
                    httpPost.addHeader("Content-Type",
                            "application/json;charset=utf-8");
                    httpPost.setURI(URI
                            .create(serverUrl
                                    + "isUUIDExist"
                                    + "?appKey=YOUR_APP_KEY"));
                    httpPost.setEntity(se);
                    HttpResponse response = httpClient.execute(httpPost);
                    String responseString = EntityUtils.toString(response
                            .getEntity());
                    JSONObject jsonResult = new JSONObject(responseString);
                    int code = jsonResult
                            .getInt("code");
                    String des = "";
                    if (jsonResult.has("des")) {
                        des = jsonResult
                                .getString("des");
                    }

                    // Body codes map onto 2000-series whats: 201 becomes 2001, 200 becomes 2000,
                    // 207 becomes 2007 and 209 becomes 2009. Any other code becomes 56789 and
                    // carries the uuid.
                    if (code == 201) {

                        Message handleMessage = handler
                                .obtainMessage(2001);
                        handleMessage.obj = "uuid not exist!";
                        handler.sendMessage(handleMessage);

                    } else if (code == HttpStatus.SC_OK) {

                        // The handler passes this uuid to onUUIDValid and then sets isActivated.
                        Message handleMessage = handler
                                .obtainMessage(2000);
                        handleMessage.obj = uuid;
                        handler.sendMessage(handleMessage);
                    } else if (code == 207) {
                        Message handleMessage = handler
                                .obtainMessage(2007);
                        // 2007 and 2009 carry the application context, which the handler hands to
                        // onLicenseFileReady.
                        handleMessage.obj = appContext;
                        handler.sendMessage(handleMessage);
                    } else if (code == 209) {

                        Message handleMessage = handler
                                .obtainMessage(2009);
                        handleMessage.obj = appContext;
                        handler.sendMessage(handleMessage);
                    } else {

                        Message handleMessage = handler
                                .obtainMessage(56789);
                        handleMessage.obj = uuid;
                        handler.sendMessage(handleMessage);
                    }

                } catch (Exception ex) {

                    Message handleMessage = handler
                            .obtainMessage(12345);
                    handleMessage.obj = ex.toString();
                    handler.sendMessage(handleMessage);
                }
            }

        };
        t.start();
    }

    /**
     * 回购授权
     *
     * @param phoneNumber 手机号
     */
    public void recycleLicense(final String phoneNumber) {
        Thread t = new Thread() {
            public void run() {
                try {

                    boolean isParamValid = true;
                    // The UUID is read before the branch, so readUUID's file mirroring happens
                    // even when a phone number is supplied.
                    String uuid = readUUID();

                    JSONObject json = new JSONObject();
                    json.put("version", "9D");
                    // A non-empty phone number takes precedence. The UUID is sent only when no
                    // phone number is given, so the body never carries both.
                    if (phoneNumber != null && !phoneNumber.isEmpty()) {

                        json.put("phoneNumber", phoneNumber);
                    } else if (uuid != null && !uuid.isEmpty()) {

                        json.put("UUID", uuid);
                    } else {

                        isParamValid = false;
                    }
                    // With neither value, no request is sent, and message 12345 reports "Argument
                    // is null" through otherErrors.
                    if (!isParamValid) {

                        Message handleMessage = handler
                                .obtainMessage(12345);
                        handleMessage.obj = "Argument is null";
                        handler.sendMessage(handleMessage);
                        Log.e("SuperMap", "Argument is null");
                    } else {

                        StringEntity se = new StringEntity(json.toString(),
                                "UTF-8");

                        HttpPost httpPost = new HttpPost();
                        httpPost.addHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setURI(URI.create(serverUrl
                                + "recycleLicense" + "?appKey=YOUR_APP_KEY"));
                        httpPost.setEntity(se);
                        HttpResponse response = httpClient.execute(httpPost);
                        String responseString = EntityUtils.toString(response
                                .getEntity());
                        JSONObject jsonResult = new JSONObject(responseString);
                        int code = jsonResult
                                .getInt("code");
                        String des = "";
                        if (jsonResult.has("des")) {
                            des = jsonResult
                                    .getString("des");
                        }
                        // Local files are deleted before handleErrorCode posts 200, so the status
                        // sent with the success message is read after the deletion.
                        if (code == HttpStatus.SC_OK) {

                            clearLocalLicense();
                        }
                        handleErrorCode(code, des);
                    }

                } catch (Exception ex) {

                    Message handleMessage = handler
                            .obtainMessage(12345);
                    handleMessage.obj = ex.toString();
                    handler.sendMessage(handleMessage);
                }
            }

        };
        t.start();
    }

    /**
     * 授权升级
     *
     * @param oldUserSerialID 旧用户序列号
     * @param newUserSerialID 新用户序列号
     */
    public void upgrade(final String oldUserSerialID,
                        final String newUserSerialID) {
        Thread t = new Thread() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("version", "9D");

                    // 查询旧序列号对应的产品版本，9.0以下使用设备ID，否则使用本地UUID
                    double verNumber = 8;
                    JSONObject queryJson = new JSONObject();
                    queryJson.put("userSerialID", oldUserSerialID);
                    queryJson.put("version", "9D");
                    StringEntity se = new StringEntity(queryJson.toString(), "UTF-8");

                    // First request: the same call that query() makes, on the old serial, used
                    // only to learn the product version.
                    HttpPost httpPost = new HttpPost();
                    httpPost.addHeader("Content-Type",
                            "application/json;charset=utf-8");
                    httpPost.setURI(URI
                            .create(serverUrl
                                    + "query"
                                    + "?appKey=YOUR_APP_KEY"));

                    httpPost.setEntity(se);
                    HttpResponse response = httpClient.execute(httpPost);
                    String responseString = EntityUtils.toString(response
                            .getEntity());
                    JSONObject queryResultJson = new JSONObject(responseString);
                    int code = queryResultJson
                            .getInt("code");

                    int responseCode = response.getStatusLine()
                            .getStatusCode();

                    // Needs both HTTP 200 and a "data" array, and only the array's first element
                    // is inspected.
                    if (responseCode == HttpStatus.SC_OK && queryResultJson.has("data")) {
                        JSONArray dataArray = queryResultJson.getJSONArray("data");

                        if (dataArray.length() >= 1) {
                            JSONObject productInfo = dataArray.getJSONObject(0);
                            if (productInfo.has("proVersion")) {
                                verNumber = productInfo.getDouble("proVersion");
                            }
                        }
                    }

                    // Below 9.0, the device ID from Environment is sent under "UUID". From 9.0 on,
                    // the locally stored UUID is sent if one exists; otherwise the key is left
                    // out.
                    if (verNumber < 9.0) {
                        json.put("UUID", Environment.getDeviceID());
                    } else {
                        String uuid = readUUID();
                        // 本地存在UUID时才传UUID
                        if (uuid != null && !uuid.isEmpty()) {
                            json.put("UUID", uuid);
                        }
                    }

                    // The second request carries both serials alongside the UUID.
                    json.put("userSerialID", oldUserSerialID);
                    json.put("userSerialIDNew", newUserSerialID);

                    StringEntity upgradeSe = new StringEntity(json.toString(),
                            "UTF-8");
                    HttpPost upgradeHttpPost = new HttpPost();
                    upgradeHttpPost.addHeader("Content-Type",
                            "application/json;charset=utf-8");
                    upgradeHttpPost
                            .setURI(URI.create(serverUrl
                                    + "upgrade"
                                    + "?appKey=YOUR_APP_KEY"));
                    upgradeHttpPost.setEntity(upgradeSe);
                    HttpResponse upgradeResponse = httpClient
                            .execute(upgradeHttpPost);
                    String upgradeResponseString = EntityUtils
                            .toString(upgradeResponse.getEntity());
                    JSONObject upgradeJsonResult = new JSONObject(
                            upgradeResponseString);
                    int upgradeCode = upgradeJsonResult
                            .getInt("code");
                    // On 200, local files, the cached UUID and the activated flag are reset before
                    // saveLicense writes the new license. Success is then posted with the current
                    // status.
                    if (upgradeCode == HttpStatus.SC_OK) {

                        clearLocalLicense();
                        // 获得License写入license文件
                        saveLicense(upgradeJsonResult);

                        Message upgradeMessage = handler
                                .obtainMessage(200);
                        upgradeMessage.obj = Environment
                                .getLicenseStatus();
                        handler.sendMessage(upgradeMessage);
                    } else {

                        String des = "";
                        if (json.has("des")) {
                            des = json
                                    .getString("des");
                        }

                        // Non-200 upgrade codes go through handleErrorCode; 204, 206, 211 and 212
                        // reach upgradeFailed.
                        handleErrorCode(upgradeCode, des);
                    }

                } catch (Exception ex) {

                    Message handleMessage = handler
                            .obtainMessage(12345);
                    handleMessage.obj = ex.toString();
                    handler.sendMessage(handleMessage);
                }
            }

        };
        t.start();
    }

    /**
     * Validates the module list and builds the activation body with "version", "userSerialID" and
     * a pipe-joined "module" string.
     */
    private JSONObject buildActivationRequest(String userSerialID, ArrayList<Module> modules) throws JSONException {

        JSONObject json = new JSONObject();
        // 模块校验
        boolean isContainBaseModule = modules
                .contains(Module.Core_Runtime)
                || modules
                .contains(Module.Core_Dev);
        // Rejects any list without Core_Runtime or Core_Dev. Passing this check also means the
        // list is non-empty, so the substring below always has at least one code between its
        // pipes.
        if (!isContainBaseModule) {

            throw new IllegalArgumentException(
                    "modules must contain Core_Runtime or Core_Dev Module");
        }

        // 整理模块ID串
        String moduleCodes = "|";
        // While the string is being built it starts and ends with "|", so "|"+code+"|" matches
        // whole codes only, and a code 1 is not mistaken for part of 16. Example: codes 1, 4, 1
        // give "|1|" and then "|1|4|", the second 1 is skipped, and the substring yields "1|4".
        for (Module m : modules) {

            if (!moduleCodes.contains("|" + m.getCode() + "|")) {

                moduleCodes += m.getCode() + "|";
            }
        }
        // Strips the leading and trailing pipe.
        moduleCodes = moduleCodes.substring(1, moduleCodes.length() - 1);

        // 拼接参数
        json.put("version", "9D");
        json.put("userSerialID", userSerialID);
        json.put("module", moduleCodes);

        return json;
    }

    /**
     * Rewrites the service's license text as "#Key#value" pairs in a fixed key order. Each value
     * starts one separator character after its key and ends one character before the next key, so
     * the keys must appear in the order listed below, each first occurring at its own field.
     * Example: in "UserSerialID=AB,Modules=..." the key is at 0, the value starts at 13, and
     * "Modules" at 16 ends it at 15, giving "AB". A missing key makes indexOf return -1 and
     * substring throw, and the calling thread reports that as 12345.
     */
    private String formatLicenseInfo(String licenseString) {

        // UserSerialID,Modules,Version,StartDate,ExpiredDate,DeviceIDType,DeviceID,LicCode
        int UserSerialIDValueStart = licenseString.indexOf("UserSerialID")
                + "UserSerialID".length() + 1;
        int UserSerialIDValueEnd = licenseString.indexOf("Modules") - 1;
        String license = "#UserSerialID#"
                + licenseString
                .substring(UserSerialIDValueStart,
                        UserSerialIDValueEnd);

        // Counting from the separator before "Modules": +1 reaches the key, +7 passes it and +1
        // passes its separator, which is why the code adds the key length plus 2.
        int ModulesValueStart = UserSerialIDValueEnd + "Modules".length() + 2;
        int ModulesValueEnd = licenseString.indexOf("Version") - 1;
        license += "#Modules#"
                + licenseString.substring(ModulesValueStart, ModulesValueEnd);

        int VersionValueStart = ModulesValueEnd + "Version".length() + 2;
        int VersionValueEnd = licenseString.indexOf("StartDate") - 1;
        license += "#Version#"
                + licenseString.substring(VersionValueStart, VersionValueEnd);

        int startDateValueStart = VersionValueEnd + "StartDate".length() + 2;
        int startDateValueEnd = licenseString.indexOf("ExpiredDate") - 1;
        license += "#StartDate#"
                + licenseString.substring(startDateValueStart, startDateValueEnd);

        int expiredDateValueStart = startDateValueEnd + "ExpiredDate".length()
                + 2;
        int expiredDateValueEnd = licenseString.indexOf("DeviceIDType") - 1;
        license += "#ExpiredDate#"
                + licenseString.substring(expiredDateValueStart,
                expiredDateValueEnd);

        int deviceTypeValueStart = expiredDateValueEnd + "DeviceIDType".length() + 2;
        // The DeviceIDType value ends one character before the first "#", not before a key.
        int deviceTypeValueEnd = licenseString.indexOf("#") - 1;
        license += "#DeviceIDType#"
                + licenseString.substring(deviceTypeValueStart,
                deviceTypeValueEnd);

        // The device ID starts right after the "#" and is exactly 32 characters long. The license
        // code then skips one more separator character and runs to the end of the string.
        int deviceIDValueStart = deviceTypeValueEnd + "#".length() + 1;
        // 设备ID固定为32位
        int deviceIDValueEnd = deviceIDValueStart + 32;
        license += "#DeviceID#"
                + licenseString.substring(deviceIDValueStart, deviceIDValueEnd);

        int LicCodeVlueStart = deviceIDValueEnd + 2;
        int LicCodeVlueEnd = licenseString.length();
        license += "#LicCode#"
                + licenseString.substring(LicCodeVlueStart, LicCodeVlueEnd);

        return license;
    }

    /**
     * 把lisence写入文件
     *
     * @param directory
     * @param fileName
     * @param content
     */
    private void writeLicenseFile(String directory, String fileName,
                                  String content) {

        // 判断文件夹是否存，不存在则创建
        File dir = new File(directory);
        // Creates any missing parents. If mkdirs fails, the IllegalArgumentException leaves
        // saveLicense and reaches the worker's catch, which reports 12345.
        if (!dir.exists()) {

            if (!dir.mkdirs()) {
                throw new IllegalArgumentException(directory
                        + " is not a correct directory");
            }
        }

        File f = new File(directory, fileName);
        // The old file is deleted so that new content replaces it rather than being appended.
        // After createNewFile the length is 0, so the seek goes to the start of the file.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            raf.seek(f.length());
            // Bytes use the platform default charset. An IOException here is only printed and not
            // passed on, so saveLicense continues.
            raf.write(content.getBytes());
            raf.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * 保留授权文件及授权文件描述信息
     *
     * @param json
     */
    private void saveLicense(JSONObject json) throws JSONException {

        // A reply without "data" is ignored: nothing is written and this method posts no message.
        if (json.has("data")) {

            String licenseString = json
                    .getString("data");
            // 转为标准License头信息
            String formatedLicenseString = formatLicenseInfo(licenseString);
            // 提取第一个#之后的32位设备ID
            int licCodeValueStart = licenseString.indexOf("#")
                    + "#".length();
            int licCodeValueEnd = licCodeValueStart + 32;
            String licCode = licenseString.substring(licCodeValueStart,
                    licCodeValueEnd);

            String deviceTypeString = null;
            String cacheDeviceTypeString = ".slm";
            if (licCode != null && !licCode.isEmpty()) {


                // The names differ by directory: "<id>.slm" in the app directory and ".slm<id>" in
                // the config directory. clearLicenseCache uses the same pair of names.
                deviceTypeString = licCode + ".slm";
                cacheDeviceTypeString = ".slm" + licCode;
            }

            // Environment is switched to UUID licensing, with the app directory as the license
            // path, before verification runs. The same two settings are saved in the
            // "RecycleLicense" preferences, and commit writes them synchronously on this worker
            // thread.
            Environment.setLicenseType(LicenseType.UUID);

            Environment.setAppLicensePath(mRecycleLicenseDirectory);

            SharedPreferences activeInfo = appContext.getSharedPreferences(
                    "RecycleLicense", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activeInfo.edit();
            editor.putString("APP_LICENSE_PATH", mRecycleLicenseDirectory);
            editor.putInt("LICENSE_TYPE", LicenseType.UUID.getUGCValue());
            editor.commit();

            // Deletes the files directly inside the app directory, or creates the directory if it
            // is missing. The config directory gets the same treatment next, using mkdirs because
            // its parents may be missing.
            File dirFile = new File(mRecycleLicenseDirectory);
            if (dirFile.exists()) {
                File[] files = dirFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }

            } else {
                dirFile.mkdir();

            }

            // 清空配置目录里的lisence
            File lisenceLibDir = new File(licenseConfigDirectory);
            if (lisenceLibDir.exists()) {
                File[] files = lisenceLibDir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();

                    }
                }
            } else {
                lisenceLibDir.mkdirs();
            }
            // 验证授权码有效性
            if (Environment.verifyLicenseCode(formatedLicenseString)
                    .isLicenseValid()) {

                CoreSoCache.copyFile(new File(
                        mRecycleLicenseDirectory, deviceTypeString),
                        new File(licenseConfigDirectory,
                                cacheDeviceTypeString));
                // 在两个目录中写入保存UUID的.core.so文件
                writeLicenseFile(mRecycleLicenseDirectory,
                    ".core.so",
                    licCode);
                writeLicenseFile(licenseConfigDirectory,
                    ".core.so",
                    licCode);
            } else {
                // License无效时通知激活失败
                Message handleMessage = handler
                        .obtainMessage(213);

                handleMessage.obj = Environment
                        .getLicenseStatus().toString();
                handler.sendMessage(handleMessage);
            }

        }
    }

    /**
     * 返回错误代码
     *
     * @param code 错误代码
     */
    private void handleErrorCode(int code, String des) {

        // Translates a body code into a handler message. Most codes are posted under the same what
        // value with a fixed English text, but 215 and 12345 both become 215. Any unlisted code
        // becomes 12345 with "License Error Code <n>", so code 300 gives "License Error Code 300",
        // and that text is also logged. Every what posted here has a case in the handler.
        switch (code) {

            // Body code 200 produces the success message, so bindPhoneNumber and recycleLicense
            // call this method on their success paths too.
            case HttpStatus.SC_OK:
                Message message_OK = handler
                        .obtainMessage(200);
                message_OK.obj = Environment.getLicenseStatus();
                handler.sendMessage(message_OK);
                break;
            case 201:
                Message messageAppkey = handler
                        .obtainMessage(201);
                messageAppkey.obj = "app key is null";
                handler.sendMessage(messageAppkey);
                break;
            case 202:
                Message messageSerial = handler
                        .obtainMessage(202);
                messageSerial.obj = "user serial is null";
                handler.sendMessage(messageSerial);
                break;
            case 203:
                Message messageMudules = handler
                        .obtainMessage(203);
                messageMudules.obj = "modules is null";
                handler.sendMessage(messageMudules);
                break;
            case 204:
                Message messageOldSerial = handler
                        .obtainMessage(204);
                messageOldSerial.obj = "old user serial not exist!";
                handler.sendMessage(messageOldSerial);
                break;
            case 205:
                Message messageOut = handler
                        .obtainMessage(205);
                messageOut.obj = "out of license count.";
                handler.sendMessage(messageOut);
                break;
            case 206:
                Message messageModuleFailed = handler
                        .obtainMessage(206);
                messageModuleFailed.obj = "modules update failed.";
                handler.sendMessage(messageModuleFailed);
                break;
            case 207:
                Message messageUUIDEmpty = handler
                        .obtainMessage(207);
                messageUUIDEmpty.obj = "uuid is null.";
                handler.sendMessage(messageUUIDEmpty);
                break;
            case 208:
                Message messagePhoneNumberEmpty = handler
                        .obtainMessage(208);
                messagePhoneNumberEmpty.obj = "phone number is null.";
                handler.sendMessage(messagePhoneNumberEmpty);
                break;
            case 209:
                Message messageUUIDExist = handler
                        .obtainMessage(209);
                messageUUIDExist.obj = "uuid not exist.";
                handler.sendMessage(messageUUIDExist);
                break;
            case 210:
                Message messageBoth = handler
                        .obtainMessage(210);
                messageBoth.obj = "both uuid and phonenuber are null.";
                handler.sendMessage(messageBoth);
                break;
            case 211:
                Message messageNewSerial = handler
                        .obtainMessage(211);
                messageNewSerial.obj = "new user serial is not exist.";
                handler.sendMessage(messageNewSerial);
                break;
            case 212:
                Message messageSerialNotMatch = handler
                        .obtainMessage(212);
                messageSerialNotMatch.obj = "old user serial and uuid are not match.";
                handler.sendMessage(messageSerialNotMatch);

                // des is used only here, where it is logged for this mismatch code.
                Log.e("SuperMap", des);

                break;
            case 213:
                Message messageLicenseFailed = handler
                        .obtainMessage(213);
                messageLicenseFailed.obj = "license generate failed.";
                handler.sendMessage(messageLicenseFailed);
                break;
            case 214:
                Message messagePhoneNumberLimit = handler
                        .obtainMessage(214);
                messagePhoneNumberLimit.obj = "phone number is limited.";
                handler.sendMessage(messagePhoneNumberLimit);
                break;
            case 215:
            case 12345:
                Message messageVersionNull = handler
                        .obtainMessage(215);
                messageVersionNull.obj = "version is null.";
                handler.sendMessage(messageVersionNull);
                break;
            case 216:
                Message messageVersion8c = handler
                        .obtainMessage(216);
                messageVersion8c.obj = "version is limited, 8C is not support.";
                handler.sendMessage(messageVersion8c);
                break;
            case 217:
                Message messageSerialOnlyUpgrade = handler
                        .obtainMessage(217);
                messageSerialOnlyUpgrade.obj = "user serial could only be used to upgrade.";
                handler.sendMessage(messageSerialOnlyUpgrade);
                break;
            case 218:
                Message messagePhone = handler
                        .obtainMessage(218);
                messagePhone.obj = "phone number is not exist.";
                handler.sendMessage(messagePhone);
                break;
            case 219:
                Message messagePhoneNumberNotMatch = handler
                        .obtainMessage(219);
                messagePhoneNumberNotMatch.obj = "phone number and uuid are not match.";
                handler.sendMessage(messagePhoneNumberNotMatch);
                break;
            case 220:
                Message messageNotActived = handler
                        .obtainMessage(220);
                messageNotActived.obj = "module is not exist.";
                handler.sendMessage(messageNotActived);
                break;
            default:

                String text = "License Error Code "
                        + code;
                Message messageError = handler
                        .obtainMessage(12345);
                messageError.obj = text;
                handler.sendMessage(messageError);

                Log.e("SuperMap", text);
                break;

        }
    }

    /**
     * Returns the UUID stored in .core.so, or null when neither directory has one. It first
     * mirrors .core.so: a copy held by only one directory is copied to the other, so the read
     * below can use the app-directory copy. It also updates currentUUID and mirrors the matching
     * .slm files through clearLicenseCache.
     */
    String readUUID() {

        boolean destFileExist = false;
        boolean desFileCacheExist = false;
        File desFile = new File(mRecycleLicenseDirectory, ".core.so");
        if (desFile.exists()) {
            // 应用目录中存在.core.so
            destFileExist = true;
        }

        File desFileForCache = new File(licenseConfigDirectory, ".core.so");

        if (desFileForCache.exists()) {
            desFileCacheExist = true;
        }

        if (desFileCacheExist && !destFileExist) {
            // 配置目录有文件而应用目录没有，复制到应用目录
            CoreSoCache.copyFile(desFileForCache, desFile);
        }

        if (!desFileCacheExist && destFileExist) {
            // 应用目录有文件而配置目录没有，复制到配置目录
            CoreSoCache.copyFile(desFile, desFileForCache);
        }
        if (desFileCacheExist || destFileExist) {// 前面都已经处理，这里存在一个即可
            // 说明.core.so存在
            try {
                // On IOException, currentUUID keeps its previous value, which is then used and
                // returned.
                currentUUID = CoreSoCache.readFileAsString(desFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // uuid存在，同步两个目录中的.slm文件
            clearLicenseCache(currentUUID);

            return currentUUID;

        }

        return null;
    }

    /**
     * 删除本地的所有授权资源库
     */
    public void clearLocalLicense() {

        // Deletes the files directly inside both directories and leaves the directories
        // themselves. Unlike the network operations, it runs on the caller's thread.
        File desFile = new File(mRecycleLicenseDirectory);
        if (desFile.exists()) {
            File[] files = desFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        File desFileForConfig = new File(licenseConfigDirectory);
        if (desFileForConfig.exists()) {
            File[] files = desFileForConfig.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }

        // After this reset, the next activateDevice contacts the service again.
        currentUUID = null;
        isActivated = false;

        Environment.getLicenseStatus();
    }

    /**
     * 确保应用目录与配置目录中的.slm文件同时存在。
     *
     * @param uuid
     */
    private void clearLicenseCache(String uuid) {

        // Copies whichever of the UUID's two .slm files exists to the directory that lacks it,
        // using the "<uuid>.slm" and ".slm<uuid>" names from saveLicense. When both files or
        // neither exist, nothing changes.
        String deviceTypeString = null;
        String cacheDeviceTypeString = ".slm";
        if (uuid != null && !uuid.isEmpty()) {

            deviceTypeString = uuid + ".slm";
            cacheDeviceTypeString = ".slm" + uuid;
        }

        boolean destFileExist = false;
        boolean desFileCacheExist = false;
        File desFile = new File(mRecycleLicenseDirectory, deviceTypeString);
        if (desFile.exists()) {
            // 应用目录中存在.slm
            destFileExist = true;
        }

        File desFileForCache = new File(licenseConfigDirectory,
                cacheDeviceTypeString);

        if (desFileForCache.exists()) {
            desFileCacheExist = true;
        }

        if (desFileCacheExist && !destFileExist) {
            // 配置目录有文件而应用目录没有，复制到应用目录
            CoreSoCache.copyFile(desFileForCache, desFile);
        }

        if (!desFileCacheExist && destFileExist) {
            // 应用目录有文件而配置目录没有，复制到配置目录
            CoreSoCache.copyFile(desFile, desFileForCache);
        }

    }

    /**
     * Appends one Module for each "data" element that has a "code". Elements without a code are
     * skipped, and an unknown code adds null. A JSONException stops parsing but keeps the modules
     * added so far, which are still delivered as the query result.
     */
    private void parseModules(JSONObject jsonResult, ArrayList<Module> modules) {

        try {
            if (jsonResult.has("data")) {
                JSONArray values = jsonResult
                        .getJSONArray("data");
                for (int i = 0; i < values.length(); i++) {

                    JSONObject value = values.getJSONObject(i);
                    if (value.has("code")) {
                        // 获取用户拥有的模块，code表示模块代码
                        int code = value
                                .getInt("code");
                        modules.add(getModule(code));
                    }

                }

            }
        } catch (JSONException ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Maps the service's single-bit module codes to Module values: bits 0 through 15, then bits 18
     * and 19 (262144 is 0x40000). Any other value returns null, including 65536, 131072 and
     * combined bits such as 3.
     */
    private Module getModule(int code) {

        Module module = null;
        switch (code) {
            case 1:
                module = Module.Core_Dev;
                break;
            case 2:
                module = Module.Core_Runtime;
                break;
            case 4:
                module = Module.Navigation_Dev;
                break;
            case 8:
                module = Module.Navigation_Runtime;
                break;
            case 16:
                module = Module.Realspace_Dev;
                break;
            case 32:
                module = Module.Realspace_Runtime;
                break;
            case 64:
                module = Module.Plot_Dev;
                break;
            case 128:
                module = Module.Plot_Runtime;
                break;
            case 256:
                module = Module.Industry_Navigation_Dev;
                break;
            case 512:
                module = Module.Industry_Navigation_Runtime;
                break;
            case 1024:
                module = Module.Indoor_Navigation_Dev;
                break;
            case 2048:
                module = Module.Indoor_Navigation_Runtime;
                break;
            case 4096:
                module = Module.Plot3D_Dev;
                break;
            case 8192:
                module = Module.Plot3D_Runtime;
                break;
            case 16384:
                module = Module.Realspace_Analyst_Dev;
                break;
            case 32768:
                module = Module.Realspace_Analyst_Runtime; // 0x8000
                break;
            case 262144:
                module = Module.Realspace_Effect_Dev; // 0x40000
                break;
            case 524288:
                module = Module.Realspace_Effect_Runtime; // 0x80000
                break;
            default:
                break;

        }

        return module;
    }

    /**
     * These methods run on the handler's thread. success receives what 200 and queryResult
     * receives 45678. activateFailed receives 201, 202, 203, 205, 213, 217 and 220, and
     * upgradeFailed receives 204, 206, 211 and 212. recycleLicenseFailed receives 209, 210, 218
     * and 219, bindPhoneNumberFailed receives 207, 208 and 214, and otherErrors receives 215, 216
     * and 12345.
     */
    public interface RecycleLicenseCallback {
        public void success(LicenseStatus status);

        public void queryResult(ArrayList<Module> modules);

        public void activateFailed(String info);

        public void upgradeFailed(String info);

        public void recycleLicenseFailed(String info);

        public void bindPhoneNumberFailed(String info);

        public void otherErrors(String info);

    }

    /**
     * License和uuid回收与查询的回调事件
     *
     */
    interface RecycleListener {
        /**
         * 服务端确认uuid有效时回调，传出该uuid。
         */
        public void onUUIDValid(String uuid);

        /**
         * 服务端返回uuid不存在或其他需要重建License文件的结果时回调。
         *
         * @param context 应用的Context
         */
        public void onLicenseFileReady(Context context);

        /**
         * 服务端返回其他结果时回调，传出该uuid。
         */
        public void onUUIDInvalid(String uuid);
    }

    /**
     * Lazily created holder whose getInstance2 is synchronized. Each call to createHttpClient
     * builds a new client, and the manager's constructor calls it once.
     */
    static class HttpClientHolder {
        private HttpClientHolder() {
        }

        private static HttpClientHolder instance = null;

        public static synchronized HttpClientHolder getInstance2() {
            if (instance == null) {
                instance = new HttpClientHolder();
            }
            return instance;
        }

        /**
         * Builds the client shared by all requests. http uses port 80, and https uses port 443
         * with the keystore-backed socket factory. If that factory could not be made, https is
         * left unregistered, so https requests fail.
         */
        public synchronized DefaultHttpClient createHttpClient() {

            // The connection manager and the client share one params object, so the timeouts that
            // the manager's constructor sets through getParams end up on this same object.
            BasicHttpParams params = new BasicHttpParams();
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            SSLSocketFactory trustedFactory = TrustedSSLSocketFactory.createTrustedSocketFactory();
            if (trustedFactory != null) {
                schemeRegistry.register(new Scheme("https", trustedFactory, 443));
            }

            // Pools connections across threads, which the concurrent worker threads need because
            // they share one client.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);

            DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);

            // 不跟随重定向
            httpClient.setRedirectHandler(new RedirectHandler() {

                @Override
                public boolean isRedirectRequested(HttpResponse response,
                                                   HttpContext context) {

                    // A 3xx reply is returned as it is. Its body then goes to the JSON parse, and
                    // unless it is JSON with a "code", the request ends as message 12345.
                    return false;
                }

                @Override
                public URI getLocationURI(HttpResponse response,
                                          HttpContext context) throws ProtocolException {

                    return null;
                }
            });

            return httpClient;
        }

        /**
         * Socket factory whose superclass trusts the given keystore, and whose own TLS context
         * presents client key material from that same keystore.
         */
        static class TrustedSSLSocketFactory extends SSLSocketFactory {
            private SSLContext sslContext = null;

            public TrustedSSLSocketFactory(KeyStore truststore)
                    throws Throwable {
                // The superclass takes the keystore as its trust store. In the context below, the
                // keystore supplies the key managers, and the null trust managers mean the
                // platform default for this context.
                super(truststore);
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    KeyManagerFactory keyManagerFactory = KeyManagerFactory
                            .getInstance("X509");
                    keyManagerFactory.init(truststore,
                            "KEYSTORE_PASSWORD".toCharArray());
                    sslContext.init(keyManagerFactory.getKeyManagers(), null,
                            null);
                } catch (Exception e) {

                }

            }

            @Override
            public Socket createSocket(Socket socket, String host, int port,
                                       boolean autoClose) throws IOException, UnknownHostException {
                // Without a context, the superclass path applies, with the keystore trust that
                // super(truststore) set up.
                if (sslContext == null) {
                    return super.createSocket(socket, host, port, autoClose);
                }
                // Layers TLS over an existing connection using this context. Because the socket
                // does not come from the superclass, the next line checks the host name explicitly
                // and throws an IOException on a mismatch.
                SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                        port, autoClose);
                getHostnameVerifier().verify(host, sslSocket);
                return sslSocket;
            }

            @Override
            public Socket createSocket() throws IOException {
                if (sslContext == null) {
                    return super.createSocket();
                }
                // Returns an unconnected socket from the context, to be connected later.
                return sslContext.getSocketFactory().createSocket();
            }

            /**
             * Loads the bundled "ver/online.bks" asset into a keystore of the platform's default
             * type. Any Throwable is logged and yields null, which makes the caller leave https
             * unregistered.
             */
            public static SSLSocketFactory createTrustedSocketFactory() {
                SSLSocketFactory res = null;
                try {
                    KeyStore localKeyStore = KeyStore.getInstance(KeyStore
                            .getDefaultType());
                    localKeyStore.load(null, null);
                    InputStream localKeyStoreFileInputStream = appContext.getAssets()
                            .open("ver/online.bks");
                    localKeyStore.load(localKeyStoreFileInputStream,
                            "KEYSTORE_PASSWORD".toCharArray());
                    res = new TrustedSSLSocketFactory(localKeyStore);
                } catch (Throwable e) {
                    Log.d("SSLTrustAllSocketFactory", e.getMessage());
                    e.printStackTrace();
                    res = null;
                }

                return res;

            }
        }
    }

    /**
     * Created while the instance is constructed, so it is bound to the Looper of the thread that
     * first calls getInstance, and every callback and listener runs there. Worker threads post
     * messages, and each what value selects the interface method to call.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Carries a LicenseStatus. It is posted by activation, by upgrade, and by
                // handleErrorCode for body code 200.
                case 200: {
                    // 激活成功直接返回状态
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.success((LicenseStatus) msg.obj);
                    }
                }
                break;
                case 201:
                case 202:
                case 203:
                case 213: {
                    // 授权请求参数不完整或License生成失败
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.activateFailed((String) msg.obj);
                    }
                }
                break;
                case 204:
                case 206: {
                    // 升级失败
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.upgradeFailed((String) msg.obj);
                    }
                }
                break;
                case 205:
                    // 激活数超过上限
                {
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.activateFailed((String) msg.obj);
                    }
                }
                break;
                case 207:
                    // UUID空
                case 208:
                    // 手机号空
                {
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.bindPhoneNumberFailed((String) msg.obj);
                    }
                }
                break;
                case 209:
                    // uuid不存在
                case 210: {
                    // uuid和手机号都为空
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.recycleLicenseFailed((String) msg.obj);
                    }
                }
                break;
                case 211:
                    // 新用户序列号错误。
                case 212:
                    // 旧用户序列号和UUID不匹配
                {
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.upgradeFailed((String) msg.obj);
                    }
                }
                break;
                case 214: {
                    // 更换手机次数受限
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.bindPhoneNumberFailed((String) msg.obj);
                    }
                }
                break;
                case 215:
                    // 版本号空
                case 216:
                    // 版本号错误
                case 12345: {
                    // 其他错误
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.otherErrors((String) msg.obj);

                    }
                }
                break;
                case 217:
                    // 用户序列号仅用来升级
                case 220: {
                    // 模块不存在
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.activateFailed((String) msg.obj);
                    }
                }
                break;
                case 218:
                    // 手机号不存在
                case 219: {
                    // 手机号和UUID不匹配
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        callback.recycleLicenseFailed((String) msg.obj);
                    }
                }
                break;
                case 45678: {
                    // 模块查询成功
                    Iterator<RecycleLicenseCallback> iterator = callbacks
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleLicenseCallback callback = iterator.next();
                        // obj is the list built by parseModules, which may hold null entries for
                        // unknown codes.
                        callback.queryResult((ArrayList<Module>) msg.obj);
                    }
                }
                break;
                case 2000: {
                    // 有效
                    Iterator<RecycleListener> iterator = listeners
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleListener listener = iterator.next();
                        listener.onUUIDValid((String) msg.obj);
                    }
                    // Set only after the listeners have run, so they still see the previous flag
                    // value.
                    isActivated = true;

                }
                break;
                case 2001:
                case 2007:
                case 2009: {
                    Iterator<RecycleListener> iterator = listeners
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleListener listener = iterator.next();
                        // For 2007 and 2009, obj is the application context.
                        listener.onLicenseFileReady((Context) msg.obj);
                    }
                }
                break;
                case 56789: {
                    // 服务端返回其他结果
                    Iterator<RecycleListener> iterator = listeners
                            .iterator();
                    while (iterator.hasNext()) {

                        RecycleListener listener = iterator.next();
                        // obj is the uuid that was checked.
                        listener.onUUIDInvalid((String) msg.obj);
                    }
                }
                break;
                // Any what value without a case is dropped.
                default:
                    break;

            }
        }
    };

    /**
     * 判断当前网络是否连通<br/>
     * ture-可连通 false-不可连通
     *
     * @return
     */
    public static boolean isNetworkConnected() {
        // Returns false before the first getInstance, because appContext is still null then.
        if (appContext != null) {

            ConnectivityManager conManager = (ConnectivityManager) appContext
                    .getSystemService(appContext.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return false;
            }
            // With no active network this is null, so the method returns false. Otherwise the
            // network must be both available and connected.
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 检查可用网络和网络连接
                return networkInfo.isAvailable() && networkInfo.isConnected();
            }
        }
        return false;

    }

}
