/*
 * Adapts the YXSDK singleton to the Platform base class: each operation forwards to the matching
 * YXSDK call and relays the outcome to a YXMResultListener. Init and login outcomes are recorded
 * in the static flags BaseYXMCore.isInitSuccess and isLoginSuccess. Login and account change store
 * the returned user id, name and token through MultiSDKUtils, then reply with a bundle of token,
 * pid and gid. Logout reports to the stored logoutListn rather than to a listener passed in per
 * call.
 */
package com.pelmevan.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pelmevan.msdk.BaseYXMCore;
import com.pelmevan.msdk.util.KeyDecoder;
import com.pelmevan.msdk.api.DSOrderBean;
import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.MultiSDKUtils;
import com.pelmevan.msdk.api.YXMResultListener;
import com.pelmevan.sdk.core.YXSDK;
import com.pelmevan.sdk.core.YXSDKListener;

public class DSPlatform extends Platform {

	/**
	 * 构造方法
	 */
	public DSPlatform(Context context, InitBean bean, YXMResultListener resultListener) {
		super(context, bean, resultListener);
	}

	@Override
	protected void initPlatform(final YXMResultListener listener) {
		BaseYXMCore.sendLog("ds-DSPlatform --> initPlatform()");

		// The app id given to YXSDK is the key from MultiSDKUtils.getKey after KeyDecoder.decode,
		// so init depends on that key being present for platformContext.
		String appId = KeyDecoder.decode(MultiSDKUtils.getKey(platformContext));

		//初始化方法
		YXSDK.getInstance().init(platformContext, appId, new YXSDKListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				BaseYXMCore.sendLog("ds-DSPlatform --> initSuccess");
				BaseYXMCore.isInitSuccess = true;
				// The flag is set before the listener runs, so the callback already sees init as
				// done. The SDK's bundle is not forwarded; callers get an empty one.
				listener.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int code, String msg) {
				BaseYXMCore.sendLog("ds-DSPlatform --> initFailure --> msg --> " + msg);
				BaseYXMCore.isInitSuccess = false;
				listener.onFailture(code, msg);
			}
		});
	}

	@Override
	protected void loginPlatform(final YXMResultListener listener) {
		BaseYXMCore.sendLog("ds-DSPlatform --> loginPlatform()");

		YXSDK.getInstance().login(platformContext, new YXSDKListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				// 保存登录返回的信息
				MultiSDKUtils.setYXUserid(platformContext, bundle.getString("userid"));
				MultiSDKUtils.setYXUsername(platformContext, bundle.getString("username"));
				MultiSDKUtils.setYXToken(platformContext, bundle.getString("token"));

				// The caller gets a fresh bundle with only the token, plus pid and gid read back
				// from MultiSDKUtils; userid and username are stored but not returned here.
				Bundle temp = new Bundle();
				temp.putString("token", bundle.getString("token"));
				temp.putString("pid", MultiSDKUtils.getPID(platformContext));
				temp.putString("gid", MultiSDKUtils.getGID(platformContext));
				BaseYXMCore.sendLog("ds-DSPlatform --> loginSuccess --> pid --> " + temp.getString("pid")
						+ " --> gid --> " + temp.getString("gid"));

				// Set before onSuccess so code in the callback observes the logged-in state.
				BaseYXMCore.isLoginSuccess = true;
				listener.onSuccess(temp);
			}

			@Override
			public void onFailture(int code, String msg) {
				BaseYXMCore.sendLog("ds-DSPlatform --> loginFailure --> msg --> " + msg);
				BaseYXMCore.isLoginSuccess = false;
				listener.onFailture(code, msg);
			}
		});
	}

	@Override
	public void changeAccount(final Context context, final YXMResultListener listener) {
		// The base class handling runs before the SDK switch is started. The success path then
		// mirrors loginPlatform.
		super.changeAccount(context, listener);
		BaseYXMCore.sendLog("ds-DSPlatform --> changeAccount()");

		YXSDK.getInstance().changeAccount(platformContext, new YXSDKListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				MultiSDKUtils.setYXUserid(platformContext, bundle.getString("userid"));
				MultiSDKUtils.setYXUsername(platformContext, bundle.getString("username"));
				MultiSDKUtils.setYXToken(platformContext, bundle.getString("token"));

				Bundle temp = new Bundle();
				temp.putString("token", bundle.getString("token"));
				temp.putString("pid", MultiSDKUtils.getPID(platformContext));
				temp.putString("gid", MultiSDKUtils.getGID(platformContext));
				BaseYXMCore.sendLog("ds-DSPlatform --> changeAccountSuccess --> pid --> " + temp.getString("pid")
						+ " --> gid --> " + temp.getString("gid"));

				// A failed switch sets isLoginSuccess to false even if a session existed before
				// the call.
				BaseYXMCore.isLoginSuccess = true;
				listener.onSuccess(temp);
			}

			@Override
			public void onFailture(int code, String msg) {
				BaseYXMCore.sendLog("ds-DSPlatform --> changeAccountFailure --> msg --> " + msg);
				BaseYXMCore.isLoginSuccess = false;
				listener.onFailture(code, msg);
			}
		});
	}

	@Override
	protected void payPlatform(Context context, DSOrderBean orderBean, String orderId, String data, final YXMResultListener resultListener) {
		BaseYXMCore.sendLog("ds-DSPlatform --> payPlatform()");

		// With no order, the method fails with code 407 and never calls the SDK.
		if (orderBean == null) {
			Log.e("DS", "SDK payPlatform(),order is NULL");
			resultListener.onFailture(407, "订单信息不能为空");
		} else {
			// Unlike the other calls, this passes the caller's context, not platformContext.
			// Arguments go in the SDK's positional order: order fields, server and role fields
			// from getRoleInfo, price, ratio, then the caller's orderId.
			YXSDK.getInstance().pay(context, orderBean.getCpOrderID(), orderBean.getProductName(), orderBean.getCoinName(),
					orderBean.getRoleInfo().getServerId(), orderBean.getRoleInfo().getServerName(),
					orderBean.getCpExt(), orderBean.getRoleInfo().getRoleId(), orderBean.getRoleInfo().getRoleName(),
					orderBean.getRoleInfo().getRoleLevel(), orderBean.getPrice(), orderBean.getRatio(), orderId, new YXSDKListener() {

						@Override
						public void onSuccess(Bundle bundle) {
							BaseYXMCore.sendLog("ds-DSPlatform --> paySuccess");
							resultListener.onSuccess(new Bundle());
						}

						@Override
						public void onFailture(int code, String msg) {
							// The SDK's failure code is passed on unchanged here, unlike logout
							// and exit.
							BaseYXMCore.sendLog("ds-DSPlatform --> payFailure --> code --> " + code + " --> msg --> " + msg);
							resultListener.onFailture(code, msg);
						}
					});
		}
	}

	@Override
	public void logout(Context context) {
		// Without a logout listener the SDK logout is skipped entirely and only an error is
		// logged.
		if (logoutListn == null) {
			Log.e("DS", "登出回调未设置");
		} else {
			YXSDK.getInstance().logout(platformContext, new YXSDKListener() {

				@Override
				public void onSuccess(Bundle bundle) {
					BaseYXMCore.sendLog("ds-DSPlatform --> logoutSuccess");
					logoutListn.onSuccess(new Bundle());
				}

				@Override
				public void onFailture(int code, String msg) {
					BaseYXMCore.sendLog("ds-DSPlatform --> logoutFailure --> msg --> " + msg);
					// Any SDK failure code is replaced with 604.
					logoutListn.onFailture(604,msg);
				}
			});
		}
	}

	@Override
	public void exitGame(Context context, final YXMResultListener listener) {
		// The base class handling runs first; the SDK exit flow then reports to the same listener.
		super.exitGame(context, listener);
		BaseYXMCore.sendLog("ds-DSPlatform --> showExitDialog()");

		YXSDK.getInstance().exit(platformContext, new YXSDKListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				BaseYXMCore.sendLog("ds-DSPlatform --> exitSuccess");
				listener.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int code, String msg) {
				BaseYXMCore.sendLog("ds-DSPlatform --> exitFailure --> msg --> " + msg);
				// As in logout, the SDK's code is replaced with 604 while its message is kept.
				listener.onFailture(604,msg);
			}
		});
	}
}
