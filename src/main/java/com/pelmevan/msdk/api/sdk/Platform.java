package com.pelmevan.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelmevan.msdk.BaseYXMCore;
import com.pelmevan.msdk.api.DSOrderBean;
import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.MRequestCallBack;
import com.pelmevan.msdk.api.MRequestManager;
import com.pelmevan.msdk.api.YXMResultListener;
import com.pelmevan.msdk.api.PlatformApi;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 平台基类：构造时即初始化平台，支付前向服务器下单
 */
public abstract class Platform implements PlatformApi {

	protected Context platformContext;
	protected YXMResultListener logoutListn;

	public Platform(Context context, InitBean bean, YXMResultListener listener) {
		this.platformContext = context;
		initPlatform(listener);
	}

	protected abstract void initPlatform(YXMResultListener listener);

	protected abstract void loginPlatform(YXMResultListener listener);

	protected abstract void payPlatform(Context context, DSOrderBean orderBean, String orderId, String data,
			YXMResultListener resultListener);

	@Override
	public void setContext(Context context) {
		this.platformContext = context;
	}

	@Override
	public void login(Context context, YXMResultListener resultListener) {
		loginPlatform(resultListener);
	}

	@Override
	public void pay(final Context context, final DSOrderBean orderBean, final YXMResultListener resultListener) {
		new MRequestManager(context).payOrderRequest(orderBean, new MRequestCallBack() {

			@Override
			public void onRequestSuccess(String result) {
				String orderId;
				String data;
				try {
					JSONObject jo = new JSONObject(result);
					if (!"1".equals(jo.getString("state"))) {
						resultListener.onFailture(407, jo.optString("msg"));
						return;
					}
					data = jo.getString("data");
					orderId = new JSONObject(data).getString("orderid");
				} catch (Exception e) {
					BaseYXMCore.sendLog("ds --> pay order error --> content --> " + result);
					resultListener.onFailture(407, "服务器返回错误");
					return;
				}
				BaseYXMCore.sendLog("ds --> pay order --> " + orderId);
				payPlatform(context, orderBean, orderId, data, resultListener);
			}

			@Override
			public void onRequestError(String description) {
				resultListener.onFailture(204, description);
			}
		});
	}

	@Override
	public void setLogoutListener(YXMResultListener resultListener) {
		this.logoutListn = resultListener;
	}

	@Override
	public void changeAccount(Context context, YXMResultListener resultListener) {
	}

	@Override
	public void exitGame(Context context, YXMResultListener resultListener) {
	}

	@Override
	public void logout(Context context) {
	}

	@Override
	public void reportData(int type, HashMap<String, String> map) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity act) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSaveInstanceState(Context ctx, Bundle outState) {
	}

	@Override
	public void onRequestPermissionsResult(Context ctx, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onConfigurationChanged(Context ctx, Configuration newConfig) {
	}
}
