package com.pelmevan.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norvano.callback.ResultCallback;
import com.norvano.common.ApiListenerInfo;
import com.norvano.common.MxApi;
import com.norvano.config.SdkConfig;
import com.norvano.model.PaymentInfo;
import com.norvano.sdk.ApiClient;
import com.norvano.utils.DeviceInfoUtils;
import com.norvano.utils.FloatViewManager;
import com.pelmevan.msdk.api.MultiSDKUtils;

import java.util.Locale;

/**
 * 火箭 SDK 核心：各项功能交给 Mx SDK 完成，每次调用回调一次
 */
public class YXSDK {

	private static final String TAG = "yx_sdk";
	private static YXSDK instance;

	private YXSDK() {
	}

	public static YXSDK getInstance() {
		if (instance == null) {
			instance = new YXSDK();
		}
		return instance;
	}

	/**
	 * Mx SDK 的结果转给 YXSDKListener，登录结果（userid、username、token）原样返回
	 */
	private static ApiListenerInfo wrap(final YXSDKListener listener) {
		return new ApiListenerInfo() {

			@Override
			public void onSuccess(Object obj) {
				listener.onSuccess(obj instanceof Bundle ? (Bundle) obj : new Bundle());
			}

			@Override
			public void onFailed(int code, String msg) {
				listener.onFailture(code, msg);
			}
		};
	}

	/**
	 * 初始化：appKey 为游戏 key，Mx 应用 id 取 meta-data MX_APP_ID
	 */
	public void init(Context context, String appKey, YXSDKListener listener) {
		int appId;
		try {
			appId = Integer.parseInt(MultiSDKUtils.getMetaData(context, "MX_APP_ID"));
		} catch (NumberFormatException e) {
			appId = 0;
		}
		if (TextUtils.isEmpty(appKey) || appId == 0) {
			Log.e(TAG, "初始化失败：游戏key或MX_APP_ID未配置");
			listener.onFailture(101, "初始化失败：游戏参数未配置");
			return;
		}
		MxApi.init(context, appId, appKey, wrap(listener));
	}

	public void login(Context context, YXSDKListener listener) {
		MxApi.login((Activity) context, wrap(listener));
	}

	/**
	 * 切换账号：先注销再登录
	 */
	public void changeAccount(final Context context, final YXSDKListener listener) {
		MxApi.logout(context, new ApiListenerInfo() {

			@Override
			public void onSuccess(Object obj) {
				login(context, listener);
			}

			@Override
			public void onFailed(int code, String msg) {
				listener.onFailture(code, msg);
			}
		});
	}

	/**
	 * 支付：orderId 为平台订单号（Mx 的 billno），price 单位元
	 */
	public void pay(Context context, String cpOrderId, String productName, String coinName, String serverId,
			String serverName, String cpExt, String roleId, String roleName, int roleLevel, float price, int ratio,
			String orderId, YXSDKListener listener) {
		Log.d(TAG, "支付：cp订单号 " + cpOrderId + "，平台订单号 " + orderId);
		PaymentInfo info = new PaymentInfo(context, serverId, orderId, String.format(Locale.US, "%.2f", price),
				cpExt, productName, roleName, String.valueOf(roleLevel), roleId);
		MxApi.pay((Activity) context, info, wrap(listener));
	}

	public void logout(Context context, YXSDKListener listener) {
		MxApi.logout(context, wrap(listener));
	}

	/**
	 * 上报角色信息
	 */
	public void submitRole(Context context, String serverId, String serverName, String roleId, String roleName,
			String roleLevel) {
		String agent = "";
		try {
			agent = DeviceInfoUtils.getAgentChannel(context);
		} catch (Exception e) {
		}
		ApiClient.getInstance().submitRole(context, SdkConfig.appId, SdkConfig.appKey, agent, SdkConfig.uid, serverId,
				serverName, roleId, roleName, roleLevel, new ResultCallback() {

					@Override
					public void onResponse(Object response) {
						Log.d(TAG, "角色上报返回：" + response);
					}

					@Override
					public void onFailure(int code, String msg) {
						Log.e(TAG, "角色上报失败：" + msg);
					}
				});
	}

	/**
	 * 退出确认框：确定后关闭悬浮窗
	 */
	public void exit(Context context, final YXSDKListener listener) {
		new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						FloatViewManager.destroyFloatView();
						listener.onSuccess(new Bundle());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFailture(1, "取消退出");
					}
				}).show();
	}
}
