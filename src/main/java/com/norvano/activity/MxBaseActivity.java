package com.norvano.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvano.common.MxApi;
import com.norvano.config.SdkConfig;
import com.norvano.sdk.SdkHelper;
import com.norvano.utils.AccountStore;

public class MxBaseActivity extends Activity {

	public int appId;

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
		fragmentManager.beginTransaction().add(frameId, fragment).commit();
	}

	/**
	 * 登录结果交给 MxApi.handler：成功 what=1，Bundle(userid, username, token, sessid)；失败 what=3，msg
	 */
	public void wrapaLoginInfo(String result, String msg, String uid, String userName, String password,
			String token, String sessid) {
		if ("success".equals(result)) {
			SdkConfig.uid = uid;
			SdkConfig.userName = userName;
			SdkConfig.sessionId = sessid;
			SdkConfig.token = token;
			AccountStore store = new AccountStore(this);
			store.putPref("game", "sessid", sessid);
			store.putPref("game", "token", token);
			if (!TextUtils.isEmpty(password)) {
				store.saveAccount(userName, password, uid);
			}
			Bundle bundle = new Bundle();
			bundle.putString("userid", uid);
			bundle.putString("username", userName);
			bundle.putString("token", token);
			bundle.putString("sessid", sessid);
			SdkHelper.sendMessage(1, bundle, MxApi.handler);
		} else {
			SdkHelper.sendMessage(3, msg, MxApi.handler);
		}
	}
}
