package com.mironia.net;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具: 表单POST，回调在主线程
 */
public class ZalleRen_HttpUtils {

	public void doPost(Context context, final String url, Map<String, String> params,
			final UrlRequestCallBack callBack, final ResultJsonParse parser) {
		final Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		final CallBackResult result = new CallBackResult();
		result.url = url;
		result.param = form.keySet().toString(); // 只记录参数名，不含token和密码
		callBack.urlRequestStart(result);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String body) {
				result.backString = body;
				result.obj = parser == null ? body : parser.parseJesonByUrl(body);
				if (result.obj == null) {
					HY_Log.e("返回数据解析失败:" + url);
					callBack.urlRequestException(result);
				} else {
					callBack.urlRequestEnd(result);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				HY_Log.e("网络请求失败:" + url + "," + error);
				result.backString = String.valueOf(error);
				callBack.urlRequestException(result);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return form;
			}
		};
		request.setShouldCache(false);
		SingletonRequeue.getInstance(context).addToRequestQueue(request);
	}

	/** 公共请求参数 */
	public static Map<String, String> getHYHttpRequest(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app", HY_Constants.APPID);
		params.put("channel", HY_Constants.CHANNEL_CODE);
		params.put("sub_channel", HY_Constants.CHANNEL_ID);
		params.put("aid", HY_Constants.PLAN_ID);
		params.put("sdk_version", HY_Constants.HY_SDK_VERSION_CODE);
		params.put("device", HY_SimResolve.deviceId);
		return params;
	}

	/** 账号登录、注册参数: 公共参数 + 账号 + MD5密码 */
	public static Map<String, String> getLoginInfoRequest(Activity activity, ZalleRen_AccountInfo accountInfo) {
		Map<String, String> params = getHYHttpRequest(activity);
		params.put("username", accountInfo.getAccount());
		params.put("password", accountInfo.getPassword());
		return params;
	}
}
