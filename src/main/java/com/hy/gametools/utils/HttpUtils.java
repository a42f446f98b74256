package com.hy.gametools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hy.gametools.manager.HY_Constants;
import com.hy.gametools.manager.HY_PayParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HY服务器请求: 表单POST,结果回调在主线程
 */
public class HttpUtils {

	private static final String TAG = "HY";

	public void doPost(Context context, final String url, Map<String, String> params,
			final UrlRequestCallBack callBack, final ResultJsonParse parser) {
		final CallBackResult result = new CallBackResult();
		result.url = url;
		result.param = toForm(params);
		final Handler handler = new Handler(Looper.getMainLooper());
		callBack.urlRequestStart(result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					result.backString = post(url, result.param);
					result.obj = parser == null ? result.backString : parser.parseJesonByUrl(result.backString);
					success = result.obj != null;
				} catch (Exception e) {
					HY_Log.e(TAG, "请求异常:" + url + "," + e.toString());
					result.backString = e.toString();
				}
				final boolean end = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (end) {
							callBack.urlRequestEnd(result);
						} else {
							callBack.urlRequestException(result);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String toForm(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
			HY_Log.e(TAG, "参数编码异常:" + e.toString());
		}
		return form.toString();
	}

	/**
	 * 登录验证参数
	 */
	public static Map<String, String> getLoginInfoRequest(HY_UserInfoVo userInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Token", userInfo.getToken());
		params.put("ChannelCode", HY_Constants.HY_channelCode);
		params.put("GameId", HY_Constants.HY_gameId);
		return params;
	}

	/**
	 * 创建订单参数
	 */
	public static Map<String, String> getPayInfoRequest(HY_PayParams payParams, HY_UserInfoVo userInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", userInfo.getUserId());
		params.put("ChannelCode", HY_Constants.HY_channelCode);
		params.put("GameId", HY_Constants.HY_gameId);
		params.put("Amount", String.valueOf(payParams.getAmount()));
		params.put("Exchange", String.valueOf(payParams.getExchange()));
		params.put("ProductId", payParams.getProductId());
		params.put("ProductName", payParams.getProductName());
		params.put("Body", payParams.getBody());
		params.put("GameOrderId", payParams.getGameOrderId());
		params.put("CallBackUrl", payParams.getCallBackUrl());
		params.put("AppExtInfo", payParams.getAppExtInfo());
		return params;
	}
}
