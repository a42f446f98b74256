package com.pelmevan.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelmevan.msdk.BaseYXMCore;
import com.pelmevan.msdk.util.KeyDecoder;
import com.pelmevan.sdk.utils.ViewController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 与 SDK 服务器的交互：每个请求在主线程回调一次
 */
public class MRequestManager {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public MRequestManager(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 初始化请求
     *
     * @param showToast 失败时是否提示
     */
    public void initRequest(MRequestCallBack callBack, boolean showToast) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", MultiSDKUtils.getGID(context));
        params.put("pid", MultiSDKUtils.getPID(context));
        params.put("key", KeyDecoder.decode(MultiSDKUtils.getKey(context)));
        params.put("imei", MultiSDKUtils.getDevImei(context));
        params.put("mac", MultiSDKUtils.getDevMac(context));
        params.put("model", ApiConstants.deviceModel);
        params.put("sdkversion", BaseYXMCore.M_SDK_VERSION);
        post(ApiConstants.initUrl, params, callBack, showToast);
    }

    /**
     * 下单请求，返回的 data 中 orderid 为平台订单号
     */
    public void payOrderRequest(DSOrderBean bean, MRequestCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", MultiSDKUtils.getGID(context));
        params.put("pid", MultiSDKUtils.getPID(context));
        params.put("duid", MultiSDKUtils.getDuid(context));
        params.put("uid", MultiSDKUtils.getYXUserid(context));
        params.put("token", MultiSDKUtils.getYXToken(context));
        params.put("cporderid", bean.getCpOrderID());
        params.put("productname", bean.getProductName());
        params.put("price", String.valueOf(bean.getPrice()));
        params.put("cpext", bean.getCpExt());
        params.put("serverid", bean.getRoleInfo().getServerId());
        params.put("roleid", bean.getRoleInfo().getRoleId());
        post(MultiSDKUtils.getPayOrderUrl(context), params, callBack, false);
    }

    private void post(final String url, final Map<String, String> params,
                      final MRequestCallBack callBack, final boolean showToast) {
        BaseYXMCore.sendLog("ds --> request --> " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            bytes.write(buf, 0, n);
                        }
                    }
                    result = bytes.toString("UTF-8");
                } catch (Exception e) {
                    error = "网络连接失败，请检查网络后重试";
                    BaseYXMCore.sendLogNoDebug("ds --> request error --> " + url + " --> " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final String res = result;
                final String err = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            callBack.onRequestSuccess(res);
                        } else {
                            if (showToast) {
                                ViewController.showToast(context, err);
                            }
                            callBack.onRequestError(err);
                        }
                    }
                });
            }
        }).start();
    }
}
