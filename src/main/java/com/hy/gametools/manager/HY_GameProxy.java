package com.hy.gametools.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hy.gametools.utils.HY_Log;
import com.mironia.activity.floats.ZalleRen_FloatManager;
import com.mironia.activity.floats.ZalleRen_GetUserInfo;
import com.mironia.activity.login.ZalleRen_Login_Init;
import com.mironia.dialog.floats.HY_ShowNoticeUtil;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_CheckAfter;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_RoleInfo;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;

import java.util.Map;

/**
 * 游戏调用入口,转发到 HY_CHANNEL_TYPE 指定的渠道管理类
 */
public class HY_GameProxy {

	private static final String TAG = "HY";
	private static HY_GameProxy instance;
	private HY_UserManagerBase mUserManager;
	private ZalleRen_FloatManager mFloatManager;

	private HY_GameProxy() {
		String className = "com.zalleren." + HY_Constants.HY_channelType + "_MethodManager";
		try {
			mUserManager = (HY_UserManagerBase) Class.forName(className).getMethod("getInstance").invoke(null);
		} catch (Exception e) {
			HY_Log.e(TAG, "渠道管理类加载失败:" + className + "," + e.toString());
		}
	}

	public static HY_GameProxy getInstance() {
		if (instance == null) {
			instance = new HY_GameProxy();
		}
		return instance;
	}

	public void applicationInit(Activity activity, boolean isLandscape) {
		ZalleRen_SDK.mIsLandscape = isLandscape;
		mUserManager.applicationInit(activity, isLandscape);
	}

	public void onCreate(Activity activity) {
		mUserManager.onCreate(activity);
		ZalleRen_SDK.initCallback = new ZalleRen_Callback() {
			@Override
			public void onSuccess(String msg) {
				HY_Log.d(TAG, "HY初始化成功:" + msg);
			}

			@Override
			public void onFaile(int errorCode, String errorMsg) {
				HY_Log.e(TAG, "HY初始化失败:" + errorMsg);
			}

			@Override
			public void onCannel() {
				HY_Log.d(TAG, "HY初始化取消");
			}
		};
		new ZalleRen_Login_Init(activity).Init_Web();
	}

	public void setUserListener(Activity activity, final HY_UserListener listener) {
		mUserManager.setUserListener(activity, new HY_UserListener() {
			@Override
			public void onSwitchUser(HY_User user, int code) {
				listener.onSwitchUser(user, code);
			}

			@Override
			public void onLogout(int code, Object message) {
				removeFloat();
				ZalleRen_SDK.mUser = null;
				listener.onLogout(code, message);
			}
		});
	}

	public void logon(final Activity activity, final HY_LoginCallBack callBack) {
		mUserManager.doLogin(activity, new HY_LoginCallBack() {
			@Override
			public void onLoginSuccess(HY_User user) {
				ZalleRen_User zUser = new ZalleRen_User();
				zUser.setUserId(user.getUserId());
				zUser.setToken(user.getToken());
				zUser.setUserName(user.getChannelUserName());
				ZalleRen_SDK.mUser = zUser;
				ZalleRen_SDK.loginCallback = new ZalleRen_LoginCallBack() {
					@Override
					public void onLoginSuccess(ZalleRen_User hYUser) {
						HY_Log.d(TAG, "HY账号:" + hYUser);
					}

					@Override
					public void onLoginFailed(int code, String msg) {
						HY_Log.d(TAG, "HY登录失败:" + msg);
					}

					@Override
					public void onLogout() {
						logoff(activity, "注销");
					}
				};
				new ZalleRen_GetUserInfo().startWork(activity, null, new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User hYUser, String suName) {
						if (!TextUtils.isEmpty(hYUser.getNoticeUrl())) {
							HY_ShowNoticeUtil.showLoginNotice(activity, hYUser.getNoticeUrl());
						}
						removeFloat();
						mFloatManager = new ZalleRen_FloatManager(activity);
						mFloatManager.createView();
					}

					@Override
					public void onFailed(String code, String msg) {
						HY_Log.e(TAG, "获取用户信息失败:" + msg);
					}
				});
				callBack.onLoginSuccess(user);
			}

			@Override
			public void onLoginFailed(int code, String message) {
				callBack.onLoginFailed(code, message);
			}
		});
	}

	public void logoff(Activity activity, Object message) {
		mUserManager.doLogout(activity, message);
	}

	public void startPay(final Activity activity, final HY_PayParams payParams, final HY_PayCallBack payCallBack) {
		new HY_GameCheckUser(activity).play(payParams, payCallBack, new ZalleRen_CheckAfter<String>() {
			@Override
			public void afterSuccess(String url) {
				new HY_GamePlayManager(activity, payParams, url, payCallBack).doPlay();
			}

			@Override
			public void afterFailed(String description, Exception e) {
				mUserManager.doPay(activity, payParams, payCallBack);
			}
		});
	}

	public void setRoleData(Activity activity, Map<String, String> data) {
		HY_GameRoleInfo roleInfo = new HY_GameRoleInfo();
		roleInfo.setTypeId(toInt(data.get("TypeId")));
		roleInfo.setRoleId(data.get("RoleId"));
		roleInfo.setRoleName(data.get("RoleName"));
		roleInfo.setRoleLevel(data.get("RoleLevel"));
		roleInfo.setZoneId(data.get("ZoneId"));
		roleInfo.setZoneName(data.get("ZoneName"));
		roleInfo.setBalance(toInt(data.get("Balance")));
		roleInfo.setVip(data.get("Vip"));
		roleInfo.setPartyName(data.get("PartyName"));
		roleInfo.setCreateTime(data.get("CreateTime"));
		ZalleRen_RoleInfo.typeId = roleInfo.getTypeId();
		ZalleRen_RoleInfo.roleId = roleInfo.getRoleId();
		ZalleRen_RoleInfo.roleName = roleInfo.getRoleName();
		ZalleRen_RoleInfo.roleLevel = roleInfo.getRoleLevel();
		ZalleRen_RoleInfo.zoneId = roleInfo.getZoneId();
		ZalleRen_RoleInfo.zoneName = roleInfo.getZoneName();
		ZalleRen_RoleInfo.balance = roleInfo.getBalance();
		ZalleRen_RoleInfo.vip = roleInfo.getVip();
		ZalleRen_RoleInfo.partyName = roleInfo.getPartyName();
		mUserManager.setRoleData(activity, roleInfo);
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 手机号: 1 查询绑定, 2 发送验证码, 3 绑定
	 */
	public void checkBindPhone(Activity activity, int type, String mobile, String code,
			final HY_CheckBindPhoneCallback callback) {
		if (ZalleRen_SDK.mUser == null) {
			callback.checkFail("请先登录");
			return;
		}
		String url = type == 1 ? com.mironia.utils.HY_Constants.URL_GETSERVER
				: type == 2 ? com.mironia.utils.HY_Constants.URL_PHONE_GET : com.mironia.utils.HY_Constants.URL_BIND_PHONE;
		new ZalleRen_GetUserInfo().startWorkPhoneOrCode(activity, url, type, mobile, code,
				new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User hYUser, String suName) {
						callback.checkSuccess(hYUser.getMobile());
					}

					@Override
					public void onFailed(String code, String msg) {
						callback.checkFail(msg);
					}
				});
	}

	public void exit(Activity activity, HY_ExitCallback callback) {
		mUserManager.doExit(activity, callback);
	}

	private void removeFloat() {
		if (mFloatManager != null) {
			mFloatManager.removeView();
		}
	}

	public void applicationDestroy(Activity activity) {
		mUserManager.applicationDestroy(activity);
	}

	public void onStop(Activity activity) {
		mUserManager.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		removeFloat();
		mUserManager.onDestroy(activity);
	}

	public void onRestart(Activity activity) {
		mUserManager.onRestart(activity);
	}

	public void onResume(Activity activity) {
		if (mFloatManager != null && ZalleRen_SDK.mUser != null) {
			mFloatManager.createView();
		}
		mUserManager.onResume(activity);
	}

	public void onPause(Activity activity) {
		removeFloat();
		mUserManager.onPause(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		mUserManager.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		mUserManager.onConfigurationChanged(newConfig);
	}

	public void onNewIntent(Intent intent) {
		mUserManager.onNewIntent(intent);
	}

	public void onSaveInstanceState(Bundle outState) {
		mUserManager.onSaveInstanceState(outState);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		mUserManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
}
