/*
 * Connects a game to a pluggable platform SDK. init reads the local config and device identifiers,
 * asks the server for settings and URLs, and optionally shows a splash. It then asks the
 * subclass's getPlatform for the concrete PlatformApi and keeps it in the static sdkapi. Later
 * calls (login, pay, account switching, exit, data reporting, Activity lifecycle and permission
 * callbacks) are forwarded to sdkapi, and several of them are skipped while it is null. The static
 * flags isInitSuccess and isLoginSuccess enforce the call order: login and changeAccount require
 * init, and pay requires both init and login. Settings fetched during init are persisted through
 * MultiSDKUtils, and the URL getters read them back.
 */
package com.pelmevan.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelmevan.msdk.a.KeyEncoder;
import com.pelmevan.msdk.api.DSOrderBean;
import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.MRequestCallBack;
import com.pelmevan.msdk.api.MRequestManager;
import com.pelmevan.msdk.api.MultiSDKUtils;
import com.pelmevan.msdk.api.UpdateDialog;
import com.pelmevan.msdk.api.YXAppConfig;
import com.pelmevan.msdk.api.YXMResultListener;
import com.pelmevan.msdk.api.PlatformApi;
import com.pelmevan.msdk.api.sdk.GameLifeCycleLike;
import com.pelmevan.msdk.views.LoadingDialog;
import com.pelmevan.msdk.views.SplashDialog;
import com.pelmevan.sdk.utils.Util;
import com.pelmevan.sdk.utils.ViewController;
import com.reyun.sdk.TrackingIO;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseYXMCore implements PlatformApi {
    public BaseYXMCore() {
    }

    public static final String SDKTYPE = "sdktype";
    public static final String M_SDK_VERSION = "1.0.0";
    public static final String CONFIG_FILE = "yx_m_config";
    public static final String INFO_ROLEID = "roleId";
    public static final String INFO_ROLENAME = "roleName";
    public static final String INFO_ROLELEVEL = "roleLevel";
    public static final String INFO_VIPLEVEL = "vipLevel";
    public static final String INFO_BALANCE = "balance";
    public static final String INFO_PARTYNAME = "partyName";
    public static final String INFO_SERVERID = "serverId";
    public static final String INFO_SERVERNAME = "serverName";
    public static final String INFO_ROLE_TIME_CREATE = "roleCTime";
    public static final String INFO_ROLE_TIME_LEVEL = "roleLevelMTime";
    public static final int Platform_YXGame = 1;

    public static final int UPLOAD_DATA_TYPE_CREATE_ROLE = 10; // 创建角色
    public static final int UPLOAD_DATA_TYPE_ENTER_GAME = 11; // 进入游戏
    public static final int UPLOAD_DATA_TYPE_LEVEL_UPDATE = 12; // 角色升级
    private String sdkversion;

    /**
     * Public static flags shared by every instance. login and changeAccount clear isLoginSuccess
     * before anything else, so pay fails with 604 until the flag is set again.
     */
    public static boolean isInitSuccess = false;
    public static boolean isLoginSuccess = false;
    /**
     * These fields are static, so all instances share the loaded config and the active platform.
     * lock and instance back the singleton creation in HTGame.
     */
    static InitBean initBean;
    static PlatformApi sdkapi;
    static byte[] lock = new byte[0];
    static HTGame instance;

    /**
     * Writes a warning only when the loaded config has debug set to "1". Before initConfig has
     * run, initBean is null and the message is dropped.
     */
    public static void sendLog(String msg) {
        if (initBean != null && initBean.getDebug().equals("1")) {
            Log.w("yx_m", msg);
        }
    }

    /**
     * Logs at debug level unconditionally, ignoring the config's debug switch.
     */
    public static void sendLogNoDebug(String msg) {
        Log.d("yx_m", msg);
    }

    private Context context;

    public GameLifeCycleLike gameLifeCycleLike;

    /**
     * Empty here. A subclass may override it to assign gameLifeCycleLike, which init calls before
     * anything else reads that field.
     */
    public void setGameLifeCycleLike() {
    }

    public YXMResultListener baseInitListener;
    /**
     * Static guard against overlapping init calls. Within this class it is cleared only by the
     * wrapping listener that init passes down.
     */
    static boolean isPlatformInitRunning = false;
    public boolean isAnalysis = false;
    private YXAppConfig dsAppConfig = null;
    private MRequestManager requestManager = null;

    /**
     * Must be called before init for TrackingIO to start, because init checks isAnalysis only
     * once. An empty or null key disables analysis.
     */
    public void setAnalysisKey(String key) {
        analysisKey = key;
        isAnalysis = !TextUtils.isEmpty(analysisKey);
    }

    /**
     * 初始化总入口
     *
     * @param baseInitListener
     */
    public void init(final Context context, final String key,
                     final YXMResultListener baseInitListener) {
        // Clearing the flag first means login, pay and changeAccount reject calls with 604 while a
        // re-initialization is under way.
        this.isInitSuccess = false; // 重新初始化时候把标志位置false
        sendLogNoDebug("ds --> init --> do");
        setGameLifeCycleLike();

        this.context = context;
        if (gameLifeCycleLike != null) {
            // Casts to Activity, so when a lifecycle hook is installed the context passed to init
            // must be an Activity, otherwise a ClassCastException is thrown.
            gameLifeCycleLike.onCreate((Activity) context);
        }
        if (isAnalysis) {
            TrackingIO.initWithKeyAndChannelId(context, analysisKey, "");
        }

        // A second init while one is pending only shows a toast, and that call's listener is never
        // invoked.
        if (!isPlatformInitRunning) {
            isPlatformInitRunning = true;
            // The wrapper clears the running flag before forwarding to the game's listener, so
            // after either outcome init can be called again.
            initCore(context, key, new YXMResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    isPlatformInitRunning = false;
                    baseInitListener.onSuccess(bundle);
                }

                @Override
                public void onFailture(int errorCode, String error_msg) {
                    isPlatformInitRunning = false;
                    baseInitListener.onFailture(errorCode, error_msg);
                }
            });
        } else {
            ViewController.showToast(context,
                    "初始化进行中，请勿多次调用..");
        }
    }

    /**
     * Runs configuration synchronously, then starts the server request. The wrapper listener is
     * stored in baseInitListener, which the splash and platform step later reads.
     */
    private void initCore(final Context context, String key,
                          YXMResultListener baseInitListener) {
        this.context = context;

        // Must come first because the later steps read initBean, which initConfig assigns.
        initConfig(key);
        initSQPlatformReqeust(baseInitListener);


        this.baseInitListener = baseInitListener;
    }

    private String analysisKey = "";

    /**
     * 初始化SDK 的配置
     *
     * @param key
     */
    private void initConfig(final String key) {
        MultiSDKUtils.setServerUrl(context);
        String bindMac = MultiSDKUtils.getDevMac(context);
        String imeimac = MultiSDKUtils.getDevImei(context);
        // MAC and IMEI are captured only when nothing is stored yet, so the first values read
        // persist across later inits.
        if (TextUtils.isEmpty(bindMac)) {
            MultiSDKUtils.setDevMac(context, MultiSDKUtils.getMac(context));
        }
        if (TextUtils.isEmpty(imeimac)) {
            MultiSDKUtils.setDevImei(context, MultiSDKUtils.getIMEI(context));
        }
        // On a successful read, the gid, ptid and refid values are persisted together with the
        // init key passed through KeyEncoder. A read failure is only logged.
        dsAppConfig = new YXAppConfig(context, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle b) {
                MultiSDKUtils.setGID(context, b.getString("gid"));
                MultiSDKUtils.setPID(context, b.getString("ptid"));
                MultiSDKUtils.setRefer(context, b.getString("refid"));
                MultiSDKUtils.setKey(context, KeyEncoder.encode(key));
            }

            @Override
            public void onFailture(int errorCode, String error_msg) {

                sendLogNoDebug("read xml config file  ERROR_CODE:" + errorCode
                        + " MSG:" + error_msg);
            }
        });

        // Falls back to defaults when the properties file yields no bean: debug off, splash off,
        // platform exit on, push delay on.
        initBean = InitBean.inflactBean(MultiSDKUtils.readPropertites(context,
                CONFIG_FILE));
        if (initBean == null) {
            initBean = new InitBean();
            initBean.setDebug("0");
            initBean.setUsesdk("1");
            initBean.setIsSplashShow("0");
            initBean.setUsePlatformExit("1");
            initBean.setIsPushDelay("1");
        }
        // Mirrors the config's push-delay switch into persistent storage. Only the exact string
        // "1" enables it.
        if (initBean.getIsPushDelay().equals("1")) {
            MultiSDKUtils.setPushIsDelay(context, true);
        } else {
            MultiSDKUtils.setPushIsDelay(context, false);
        }
    }

    private LoadingDialog initLoading = null;

    /**
     * 初始化 server 交互
     *
     * @param listener
     */
    private void initSQPlatformReqeust(final YXMResultListener listener) {

        // Kept in a field so that setContext can retarget it later.
        requestManager = new MRequestManager(context);
        requestManager.initRequest(new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {

                try {
                    // Expects an object whose state is "1" and whose data field is itself a JSON
                    // string, which is parsed again. Any other state reports 407 with the server's
                    // msg.
                    JSONObject jo = new JSONObject(result);
                    String state = jo.getString("state");
                    if (state.equals("1")) {
                        String data = jo.getString("data");

                        jo = new JSONObject(data);
                        // Read unconditionally, so a response without duid throws into the catch
                        // and init fails with 407. The later has("duid") branch therefore runs
                        // whenever this line succeeds.
                        MultiSDKUtils.setDuid(context, jo.getString("duid"));

                        if (jo.has("ctokenapi")) {
                            MultiSDKUtils.setVerifyTokenUrl(context,
                                    jo.getString("ctokenapi"));
                        }

                        if (jo.has("oapi")) {
                            MultiSDKUtils.setPayOrderUrl(context,
                                    jo.getString("oapi"));
                        }

                        if (jo.has("papi")) {
                            MultiSDKUtils.setPushUrl(context,
                                    jo.getString("papi"));
                        }

                        if (jo.has("ph")) {
                            // ph is a number of hours converted to milliseconds; for example "2"
                            // gives 2*60*60*1000 = 7200000. Values above 596 exceed int range and
                            // wrap. A non-numeric value throws into the catch.
                            int delaytime = Integer.parseInt(jo
                                    .getString("ph")) * 60 * 60 * 1000;
                            MultiSDKUtils.setPushDelay(context, delaytime);
                        }

                        if (jo.has("duid")) {
                            MultiSDKUtils.setDuid(context, jo.getString("duid"));
                            Util.setDuid(context, jo.getString("duid"));
                        }

                        if (jo.has("pext2")) {
                            MultiSDKUtils.setH5Url(context,
                                    jo.getString("pext2"));
                        }

                        if (jo.has("pext3")) {
                            MultiSDKUtils.setGameUrl(context,
                                    jo.getString("pext3"));
                        }

                        // When utype is present, uurl, uct and uvs must be present too, or the
                        // whole init fails. utype 2 and 3 show the update dialog with the boolean
                        // false and true respectively. 1 or any other value shows nothing.
                        if (jo.has("utype")) {
                            String utype = jo.getString("utype");
                            String uurl = jo.getString("uurl");
                            String uct = jo.getString("uct");
                            String uvs = jo.getString("uvs");

                            if ("1".equals(utype)) {

                            } else if ("2".equals(utype)) {
                                UpdateDialog.show(context, false, uct, uurl, uvs);
                            } else if ("3".equals(utype)) {
                                UpdateDialog.show(context, true, uct, uurl, uvs);
                            }
                        }

                        if (jo.has("nurl")) {
                            String purl = jo.getString("nurl");
                            MultiSDKUtils.showNoticeDialog(context, "", purl);
                        }


                        // Platform setup is deferred 200 ms through the handler instead of being
                        // called here, so it runs from the handler's message queue after this
                        // callback returns. The init listener is not called on this path.
                        initPaltformHandler.sendEmptyMessageDelayed(0, 200);

                    } else {
                        listener.onFailture(407,
                                jo.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse error or missing key lands here and is reported as 407. The raw
                    // response is logged only in debug mode.
                    e.printStackTrace();
                    sendLog("ds --> init error --> content --> " + result);
                    sendLog("ds --> init error --> e --> " + e);
                    listener.onFailture(407, "服务器返回错误");
                }
            }

            @Override
            public void onRequestError(String description) {
                // A network error is both shown as a toast and reported with code 204.
                Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                listener.onFailture(204, description);
            }
        }, false);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the core. Any message it receives triggers the splash and platform step.
     */
    private Handler initPaltformHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showSplashAndInitPlatform();

        }
    };

    /**
     * 显示闪屏，并在闪屏后，进行sdk初始化
     */
    private void showSplashAndInitPlatform() {
        sendLogNoDebug("ds --> showSplashAndInitPlatform --> do");
        // The splash shows only when the config's isSplashShow is "1", and platform creation then
        // waits for the splash's finish callback.
        if (initBean != null && initBean.getIsSplashShow().equals("1")) {
            final SplashDialog sp = new SplashDialog(context, 3);
            sp.setOnFinishListener(new SplashDialog.OnFinishListener() {

                @Override
                public void onFinish() {
                    initPaltform(baseInitListener);
                }
            });
            sp.show();
        } else {
            initPaltform(baseInitListener);
        }
    }

    /**
     * Synchronized on this instance because both the handler path and login can call it. It
     * replaces the static sdkapi on each call and reattaches any switch listener stored earlier,
     * so setLogoutListener works whether it is called before or after init.
     */
    private synchronized void initPaltform(final YXMResultListener listener) {

        sdkapi = getPlatform(context, initBean, listener);
        if (sdkapi != null && mSwitchListener != null) {
            sendLogNoDebug("ds --> setSwitchAccount --> real do ");
            sdkapi.setLogoutListener(mSwitchListener);
        } else {
            Log.e("yx_m", "sdkapi OR mSwitchListener isNULL!");
        }
    }

    /**
     * Subclasses return the concrete platform. The listener passed is the init wrapper, so when
     * the platform calls it, the result reaches the game's init listener and clears the running
     * flag.
     */
    protected abstract PlatformApi getPlatform(final Context context,
                                     final InitBean initBean, final YXMResultListener listener);

    /**
     * Returns the config built in initConfig, which is null before the first init.
     */
    public YXAppConfig getAppConfig() {
        sendLogNoDebug("ds --> getAppConfig --> do");
        return dsAppConfig;
    }

    public YXMResultListener mSwitchListener;

    /**
     * 登陆总入口
     */
    @Override
    public void login(final Context context, final YXMResultListener listener) {
        // The login flag is cleared before the init check, so even a rejected login makes pay fail
        // until a login succeeds again.
        isLoginSuccess = false;
        if (!isInitSuccess) {
            listener.onFailture(604, "未初始化");
        } else {
            sendLogNoDebug("ds --> login --> do");
            // If init finished without a platform, one is created on the spot with the stored init
            // listener before logging in.
            if (sdkapi == null) {
                sendLogNoDebug("ds --> login --> sdkapi --> null");
                initPaltform(baseInitListener);
            }
            sdkapi.login(context, listener);
        }
    }

    /**
     * 支付总入口
     */
    @Override
    public void pay(Context context, DSOrderBean bean,
                    YXMResultListener listener) {

        // The checks run in a fixed order: init, then login, then order bean, then platform
        // presence. Only the last one reports 205 instead of 604.
        if (!isInitSuccess) {
            listener.onFailture(604, "未初始化");
        } else if (!isLoginSuccess) {
            listener.onFailture(604, "未登录");
        } else {

            if (bean == null) {
                listener.onFailture(604, "支付回调未设置");
                return;
            }
            sendLogNoDebug("ds --> pay --> do");
            if (sdkapi == null) {
                listener.onFailture(205, "初始化还未完成");
            } else {
                sdkapi.pay(context, bean, listener);
            }
        }
    }

    /**
     * 切换账号回调接口设置
     */
    @Override
    public void setLogoutListener(YXMResultListener listener) {
        // Stored even when no platform exists yet, so initPaltform can attach it later.
        this.mSwitchListener = listener;

        sendLogNoDebug("ds --> setSwitchAccount --> do1");
        if (sdkapi != null) {
            sendLogNoDebug("ds --> setSwitchAccount --> do2");
            sdkapi.setLogoutListener(this.mSwitchListener);
        }
    }

    /**
     * 切换账号总入口
     */
    @Override
    public void changeAccount(final Context context,
                              final YXMResultListener listener) {
        // The login flag is cleared even when the call is rejected. With no platform, the listener
        // is never called.
        isLoginSuccess = false;
        if (!isInitSuccess) {
            listener.onFailture(604, "未初始化");
            return;
        }
        if (sdkapi != null) {
            sendLogNoDebug("ds --> changeAccount --> do");
            sdkapi.changeAccount(context, listener);
        }
    }

    /**
     * 注销登陆总入口
     */
    @Override
    public void logout(Context context) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> logout --> do");
            sdkapi.logout(context);
        }
    }

    /**
     * 退出游戏统一入口
     */
    @Override
    public void exitGame(final Context context,
                         final YXMResultListener listener) {
        sendLogNoDebug("ds --> showExitDialog --> do");
        if (sdkapi != null) {
            // The platform's own exit flow is used only when a platform exists and usePlatformExit
            // is "1", which is also the default config's value. It is posted to the main looper,
            // so it runs on the UI thread whatever thread the caller is on.
            if (initBean != null && "1".equals(initBean.getUsePlatformExit())) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {

                    @Override
                    public void run() {
                        sdkapi.exitGame(context, listener);
                    }
                });
            } else {
                showAndroidExit(context, listener);
            }
        } else {
            showAndroidExit(context, listener);
        }
    }

    /**
     * 用户自定义退出框
     */
    private void showAndroidExit(final Context context,
                                 final YXMResultListener listener) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                // Runs on the main looper because dialogs need the UI thread. Confirming reports
                // success with an empty Bundle, while cancelling only dismisses and never calls
                // the listener. The later setCancelable(true) overrides the earlier false, so the
                // back key also dismisses without a callback.
                new AlertDialog.Builder(context)
                        .setMessage("您确定退出游戏吗？").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onSuccess(new Bundle());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setCancelable(true).show();
            }
        });
    }

    /**
     * 上传数据入口
     */
    @Override
    public void reportData(int type, HashMap<String, String> maps) {
        // Calls made before the platform exists are dropped rather than queued, so data reported
        // that early is lost.
        if (sdkapi != null) {
            sendLogNoDebug("ds --> reportData ,type:" + type);
            sdkapi.reportData(type, maps);
        }
    }

    /**
     * This and the following lifecycle callbacks are forwarded only while a platform exists.
     * Events from before initPaltform ran are not replayed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity context) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onCreate --> do");
            sdkapi.onCreate(savedInstanceState, context);
        }
    }

    @Override
    public void onStart(Activity context) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onStart --> do");
            sdkapi.onStart(context);
        }
    }

    @Override
    public void onRestart(Activity context) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onRestart --> do");
            sdkapi.onRestart(context);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The game hook receives resume before the platform does, and receives it even when no
        // platform exists.
        if (gameLifeCycleLike != null) {
            gameLifeCycleLike.onResume(activity);
        }

        if (sdkapi != null) {
            sendLogNoDebug("ds --> onResume --> do");
            sdkapi.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onPause --> do");
            sdkapi.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onStop --> do");
            sdkapi.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onStop --> do");
            sdkapi.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent commonInfo) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onActivityResult --> do");
            sdkapi.onActivityResult(requestCode, resultCode, commonInfo);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onNewIntent --> do");
            sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onRequestPermissionsResult --> do");
            sdkapi.onRequestPermissionsResult(context, requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onConfigurationChanged --> do");
            sdkapi.onConfigurationChanged(context, configuration);
        }
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        if (sdkapi != null) {
            sendLogNoDebug("ds --> onSaveInstanceState --> do");
            sdkapi.onSaveInstanceState(context, outState);
        }
    }

    /**
     * Updates the context used here by later dialogs and requests, and pushes it to the platform
     * and the request manager when they exist.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
        if (sdkapi != null) {
            sdkapi.setContext(context);
        }
        if (requestManager != null) {
            requestManager.setContext(context);
        }
    }

    /**
     * Returns the pext2 value that the init request stored.
     */
    public String getH5Url(Context context) {
        return MultiSDKUtils.getH5Url(context);
    }

    /**
     * Returns the pext3 value that the init request stored.
     */
    public String getGameUrl(Context context) {
        return MultiSDKUtils.getGameUrl(context);
    }

}
