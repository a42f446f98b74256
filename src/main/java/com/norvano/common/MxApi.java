package com.norvano.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norvano.activity.MxLoginActivity;
import com.norvano.callback.ResultCallback;
import com.norvano.config.SdkConfig;
import com.norvano.json.JsonParser;
import com.norvano.model.GameConfig;
import com.norvano.model.PaymentInfo;
import com.norvano.sdk.ApiClient;
import com.norvano.sdk.PaymentManager;
import com.norvano.sdk.SdkHelper;
import com.norvano.utils.DeviceInfoUtils;
import com.norvano.utils.FloatViewManager;

import org.json.JSONException;

/**
 * Mx SDK 入口：初始化、登录、支付、注销。各界面的结果经 handler 交给等待中的监听：
 * 1 登录成功(Bundle)，3 登录失败，2 支付页关闭，11 / 20 注销旧会话成功 / 失败（初始化、注销）
 */
public class MxApi {

	private static ApiListenerInfo loginListener;
	private static ApiListenerInfo payListener;
	private static ApiListenerInfo sessionListener;
	private static boolean loggingOut;
	private static Activity gameActivity;

	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				FloatViewManager.initFloatView(gameActivity);
				FloatViewManager.showFloatView();
				loginListener.onSuccess(msg.obj);
				break;
			case 3:
				loginListener.onFailed(-1, (String) msg.obj);
				break;
			case 2:
				payListener.onSuccess(msg.obj);
				break;
			case 11:
				SdkConfig.sessionId = "";
				SdkConfig.token = "";
				if (loggingOut) {
					SdkConfig.uid = "";
					SdkConfig.userName = "";
					FloatViewManager.destroyFloatView();
				}
				sessionListener.onSuccess(null);
				break;
			case 20:
				sessionListener.onFailed(-1, (String) msg.obj);
				break;
			}
		}
	};

	/**
	 * 设备上报（带 OAID），保存用户中心地址，再注销上次遗留的会话
	 */
	public static void init(final Context context, int appId, String appKey, ApiListenerInfo listener) {
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		sessionListener = listener;
		loggingOut = false;
		DeviceInfoUtils.loadSessionInfo(context);
		DeviceInfoUtils.loadUserUrls(context);
		DeviceInfoUtils.initOaid(context, new MiitInitListener() {
			public void Success(String oaid) {
				reportDevice(context, oaid == null ? "" : oaid);
			}

			public void fail(String msg) {
				Log.i("kk", "oaid获取失败" + msg);
				reportDevice(context, "");
			}
		});
	}

	private static void reportDevice(final Context context, String oaid) {
		ApiClient.getInstance().requestDeviceInfo(context, SdkConfig.appId, SdkConfig.appKey, agent(context), oaid,
				new ResultCallback() {
					@Override
					public void onResponse(Object response) {
						try {
							GameConfig config = JsonParser.parseGameConfig((String) response);
							DeviceInfoUtils.saveGameUrls(context, config);
							SdkConfig.userUrl = config.getUserUrl();
							SdkConfig.orderUrl = config.getOrderUrl();
							SdkConfig.libaoUrl = config.getLibaoUrl();
							SdkConfig.serviceUrl = config.getServiceUrl();
							SdkConfig.tuijianUrl = config.getTuijianUrl();
							SdkHelper.initSdk(context, handler);
						} catch (JSONException e) {
							sessionListener.onFailed(-1, e.getMessage());
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						sessionListener.onFailed(code, "网络连接失败，请检查您的网络连接!");
					}
				});
	}

	public static void login(Activity activity, ApiListenerInfo listener) {
		gameActivity = activity;
		loginListener = listener;
		activity.startActivity(new Intent(activity, MxLoginActivity.class));
	}

	public static void pay(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
		payListener = listener;
		SdkConfig.isPaying = true;
		PaymentManager.start(activity, info, listener);
	}

	public static void logout(Context context, ApiListenerInfo listener) {
		sessionListener = listener;
		loggingOut = true;
		SdkHelper.initSdk(context, handler);
	}

	private static String agent(Context context) {
		try {
			return DeviceInfoUtils.getAgentChannel(context);
		} catch (Exception e) {
			return "";
		}
	}
}
