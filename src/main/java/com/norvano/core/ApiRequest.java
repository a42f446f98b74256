package com.norvano.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvano.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

	public static String basicUrl = "";
	public static String versionUrl = "";
	public static String deviceInfoUrl = "";
	public static String smsCodeUrl = "";
	public static String loginUrl = "";
	public static String platformLoginUrl = "";
	public static String registerUrl = "";
	public static String roleUrl = "";
	public static String paymentUrl = "";
	public static String logoutUrl = "";
	public static String uploadDataUrl = "";

	/**
	 * 服务器地址取自 meta-data HY_SERVER_URL
	 */
	public static void initUrls(Context context) {
		String server = "";
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			server = meta == null || meta.get("HY_SERVER_URL") == null ? "" : String.valueOf(meta.get("HY_SERVER_URL"));
		} catch (Exception e) {
			Log.e("kk", "读取服务器地址失败" + e);
		}
		String mx = server + "/mx/";
		basicUrl = mx + "basic";
		versionUrl = mx + "version";
		deviceInfoUrl = mx + "device";
		smsCodeUrl = mx + "smscode";
		loginUrl = mx + "login";
		platformLoginUrl = mx + "platformlogin";
		registerUrl = mx + "register";
		roleUrl = mx + "role";
		paymentUrl = mx + "payment";
		logoutUrl = mx + "logout";
		uploadDataUrl = mx + "upload";
	}

	/**
	 * 后台线程 POST 表单，在主线程回调 onResponse(应答文本) 或 onFailure
	 */
	public static void request(Context context, final String url, final ResultCallback callback,
			final HashMap<String, String> params) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				int code = -1;
				String body;
				HttpURLConnection conn = null;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0)
							form.append('&');
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
					}
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;)
						bytes.write(buf, 0, n);
					body = bytes.toString("UTF-8");
				} catch (Exception e) {
					Log.e("kk", "请求失败 " + url + " " + e);
					body = null;
				} finally {
					if (conn != null)
						conn.disconnect();
				}
				final int status = code;
				final String result = body;
				main.post(new Runnable() {
					public void run() {
						if (status == 200 && result != null)
							callback.onResponse(result);
						else
							callback.onFailure(status, result == null ? "网络连接失败" : result);
					}
				});
			}
		}).start();
	}
}
