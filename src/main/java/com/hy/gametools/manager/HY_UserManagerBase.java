package com.hy.gametools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.HY_Log;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Type;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_ExitCallback;
import com.mironia.manager.ZalleRen_SDK;

/**
 * 渠道管理基类
 */
public abstract class HY_UserManagerBase implements HY_UserManager, HY_ActivityStub {

	private static final String TAG = "HY";
	private HY_UserListener mUserListener;

	public HY_UserManagerBase() {
	}

	/** 渠道支付 */
	public abstract void doStartPay(Activity activity, HY_PayParams payParams, HY_PayCallBack payCallBack);

	/** 没有渠道退出界面时的退出 */
	public abstract void doExitQuit(Activity activity, HY_ExitCallback exitCallback);

	@Override
	public void setUserListener(Activity activity, HY_UserListener listener) {
		mUserListener = listener;
	}

	public HY_UserListener getUserListener() {
		if (mUserListener == null) {
			return new HY_UserListener() {
				@Override
				public void onSwitchUser(HY_User user, int code) {
					HY_Log.d(TAG, "未设置HY_UserListener,切换账号:" + code);
				}

				@Override
				public void onLogout(int code, Object message) {
					HY_Log.d(TAG, "未设置HY_UserListener,注销:" + code);
				}
			};
		}
		return mUserListener;
	}

	@Override
	public void doPay(Activity activity, HY_PayParams payParams, HY_PayCallBack callback) {
		doStartPay(activity, payParams, callback);
	}

	@Override
	public void doExit(Activity activity, final HY_ExitCallback listener) {
		if (isChannelQuitUI()) {
			ZalleRen_SDK.exitCallback = new ZalleRen_ExitCallback() {
				@Override
				public void onExit() {
					listener.onChannelExit();
				}
			};
			doChannelExit(activity, new ZalleRen_Callback() {
				@Override
				public void onSuccess(String msg) {
					listener.onChannelExit();
				}

				@Override
				public void onFaile(int errorCode, String errorMsg) {
					HY_Log.d(TAG, "渠道退出失败:" + errorMsg);
				}

				@Override
				public void onCannel() {
					HY_Log.d(TAG, "渠道退出取消");
				}
			});
			Intent intent = new Intent(activity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.QUITE_GAME);
			activity.startActivity(intent);
		} else {
			doExitQuit(activity, listener);
		}
	}

	@Override
	public void initApplication(Application application) {
	}

	@Override
	public void qqVip(Activity activity, String openId, HY_HttpCallback callback) {
	}

	@Override
	public void qqGameJoinGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback) {
	}

	@Override
	public void qqGameMakeFriend(Activity activity, String openId, String friendId, String appId, HY_HttpCallback callback) {
	}

	@Override
	public void qqGameBindGroup(Activity activity, String openId, String qqToken, String groupId, String appId, String gameId, HY_HttpCallback callback) {
	}

	@Override
	public void qqShareImg(Activity activity, HY_HttpCallback callback) {
	}

	@Override
	public void qqShareToQzone(Activity activity, String value, HY_HttpCallback callback) {
	}

	@Override
	public void qqShareTextImg(Activity activity, String value, HY_HttpCallback callback) {
	}

	@Override
	public void qqCheckBindGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback) {
	}

	@Override
	public void qqUnBindGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback) {
	}
}
