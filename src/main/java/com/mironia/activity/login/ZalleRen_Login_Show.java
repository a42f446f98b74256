/*
 * Shows an account and password passed in the launching Intent's "account" and "password" extras,
 * and finishes at once if either is empty. The confirm button finishes login using the user and
 * callback held in static fields of ZalleRen_SDK, or hands off to real-name authentication when
 * that check is switched on and HY_Utils.realName returns true.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

public class ZalleRen_Login_Show implements View.OnClickListener {
	private Activity mActivity;
	private TextView account,password;
	private Button play;
	private String userName;
	
	public ZalleRen_Login_Show(Activity activity){
		mActivity = activity;
	}
	
	public void init() {
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_show"));
		account = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_account_text"));
		password = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_password_text"));
		play = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_toast_ok_btn"));
		play.setOnClickListener(this);
		Intent intent = mActivity.getIntent();

		// The fields are filled only when both extras are non-empty; otherwise the activity closes
		// without calling the login callback.
		if (TextUtils.isEmpty(intent.getStringExtra("account"))) {
			mActivity.finish();
		} else if (!TextUtils.isEmpty(intent.getStringExtra("password"))) {
			account.setText("账号:  " + intent.getStringExtra("account"));
			password.setText("密码:  " + intent.getStringExtra("password"));
		} else {
			mActivity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v==play){
			// ZalleRen_SDK.mUser and loginCallback must already be set, because the click reads
			// them directly.
			if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
				if (HY_Utils.realName(mActivity, ZalleRen_SDK.mUser.getUserName())) {
					Intent intent = new Intent();
					intent.setClass(mActivity,ZalleRen_Login_Activity.class);
					intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION);
					mActivity.finish();
					mActivity.startActivity(intent);
				} else {
					mActivity.finish();
					ZalleRen_SDK.loginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
				}
			} else {
				ZalleRen_SDK.loginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
				mActivity.finish();
			}
		}
	}

}
