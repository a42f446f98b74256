package com.pelmevan.msdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class MultiSDKUtils {

    private static final String PREFS_NAME = "yx_m_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * 读取 manifest 的 meta-data，没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 服务器地址统一由 meta-data HY_SERVER_URL 指定
     */
    public static void setServerUrl(Context context) {
        String server = getMetaData(context, "HY_SERVER_URL");
        if (!TextUtils.isEmpty(server)) {
            ApiConstants.initUrl = server + "/active/init";
            ApiConstants.tokenUrl = server + "/client/token";
            ApiConstants.payUrl = server + "/order/index";
        }
    }

    public static Properties readPropertites(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties p = new Properties();
            p.load(new InputStreamReader(in, "UTF-8"));
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // 无权限时改用 ANDROID_ID
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDevMac(Context context) {
        return get(context, "dev_mac");
    }

    public static void setDevMac(Context context, String mac) {
        put(context, "dev_mac", mac);
    }

    public static String getDevImei(Context context) {
        return get(context, "dev_imei");
    }

    public static void setDevImei(Context context, String imei) {
        put(context, "dev_imei", imei);
    }

    public static String getGID(Context context) {
        return get(context, "gid");
    }

    public static void setGID(Context context, String gid) {
        put(context, "gid", gid);
    }

    public static String getPID(Context context) {
        return get(context, "pid");
    }

    public static void setPID(Context context, String pid) {
        put(context, "pid", pid);
    }

    public static void setRefer(Context context, String refer) {
        put(context, "refer", refer);
    }

    public static String getKey(Context context) {
        return get(context, "key");
    }

    public static void setKey(Context context, String key) {
        put(context, "key", key);
    }

    public static String getDuid(Context context) {
        return get(context, "duid");
    }

    public static void setDuid(Context context, String duid) {
        put(context, "duid", duid);
    }

    public static void setPushIsDelay(Context context, boolean isDelay) {
        prefs(context).edit().putBoolean("push_is_delay", isDelay).apply();
    }

    public static void setPushDelay(Context context, int delay) {
        prefs(context).edit().putInt("push_delay", delay).apply();
    }

    public static void setPushUrl(Context context, String url) {
        put(context, "push_url", url);
    }

    public static void setVerifyTokenUrl(Context context, String url) {
        put(context, "verify_token_url", url);
    }

    /**
     * 下单地址：初始化返回的 oapi，没有时用 ApiConstants.payUrl
     */
    public static String getPayOrderUrl(Context context) {
        String url = get(context, "pay_order_url");
        return TextUtils.isEmpty(url) ? ApiConstants.payUrl : url;
    }

    public static void setPayOrderUrl(Context context, String url) {
        put(context, "pay_order_url", url);
    }

    public static String getH5Url(Context context) {
        return get(context, "h5_url");
    }

    public static void setH5Url(Context context, String url) {
        put(context, "h5_url", url);
    }

    public static String getGameUrl(Context context) {
        return get(context, "game_url");
    }

    public static void setGameUrl(Context context, String url) {
        put(context, "game_url", url);
    }

    public static String getYXUserid(Context context) {
        return get(context, "yx_userid");
    }

    public static void setYXUserid(Context context, String userid) {
        put(context, "yx_userid", userid);
    }

    public static void setYXUsername(Context context, String username) {
        put(context, "yx_username", username);
    }

    public static String getYXToken(Context context) {
        return get(context, "yx_token");
    }

    public static void setYXToken(Context context, String token) {
        put(context, "yx_token", token);
    }

    /**
     * 公告弹窗，url 为空时不显示
     */
    public static void showNoticeDialog(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        new AlertDialog.Builder(context).setTitle(TextUtils.isEmpty(title) ? "公告" : title)
                .setView(webView).setPositiveButton("关闭", null).show();
    }
}
