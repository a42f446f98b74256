/*
 * Builds an account registration screen inside a host Activity by reusing the shared login layout.
 * init() hides the quick-login, phone and account-history controls, relabels the title and main
 * button, and wires a clickable agreement link. onClick checks the agreement box and input
 * lengths, then registerHandle posts the account and an MD5 hex of the password through
 * ZalleRen_LoginHttp while a progress dialog shows. On success the account, hashed password and
 * returned user fields are stored locally before the login callback fires or the flow moves to
 * real-name authentication. init() must run before any click, since onClick reads the views it
 * assigns.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleRen_Login_Register implements View.OnClickListener {
	private Activity mActivity;
	private EditText mEditUser, mEditPassword;
	private Button mRegisterBtn, mPhontLogin, mQuickLogin;
	private ImageView mBackLogin, delect_password, more_account;
	/**
	 * Gets onLoginSuccess or onLoginFailed from the registration request; it is not called when
	 * success leads to the real-name authentication screen.
	 */
	private ZalleRen_LoginCallBack mLoginCallback;
	private ZalleRen_AccountInfo mAccountInfo;
	/**
	 * Set by showProgressDig and dismissed in both request callbacks; stays null until the first
	 * registration attempt.
	 */
	private ProgressDialog prd;
	private TextView title;
	private View mAgreeLayout;
	private TextView mAgreement;
	private CheckBox mCheckBox;

	public ZalleRen_Login_Register(Activity activity,
			ZalleRen_LoginCallBack loginCallback) {
		mActivity = activity;
		this.mLoginCallback = loginCallback;
	}

	public void init() {
		// A fresh account holder per init call, filled only when registration is submitted.
		mAccountInfo = new ZalleRen_AccountInfo();
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity,
				"zalleren_login_activity_common"));

		mAgreeLayout = mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_agree_layout"));
		mCheckBox = (CheckBox) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_cb"));
		mAgreement = (TextView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_agree_tv"));

		mAgreeLayout.setVisibility(View.VISIBLE);

		// Copies the agreement text from the layout so spans can be attached to it.
		SpannableString ss = new SpannableString(mAgreement.getText()
				.toString());// 定义需要连接的文本
		// Tapping the link opens the service-term screen with the agreement page passed as the
		// "url" extra. updateDrawState skips the default link styling, so no underline or link
		// colour is drawn and the colour comes from the ForegroundColorSpan below.
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						ZalleRen_ServiceTermActivity.class);
				intent.putExtra("url",
						"https://sdk.vendor.example/h5game/userAgreement.html");
				mActivity.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setLinearText(false);
			}
		};
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mCheckBox.setChecked(true);
				} else {
					mCheckBox.setChecked(false);
				}
			}
		});

		// Both spans cover only the last four characters of the agreement text, e.g. indices 8 to
		// 12 for a 12-character string, so the text needs at least four characters.
		ss.setSpan(clickableSpan, ss.length() - 4, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The colour resource is found by name under the "color" type, not through a generated
		// constant.
		ss.setSpan(
				new ForegroundColorSpan(mActivity.getResources().getColor(
						HY_Utils.getId(mActivity,
								"hy_login_btn_green_onclick", "color"))),
				ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mAgreement.setText(ss);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		mAgreement.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮

		mQuickLogin = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_quick_btn"));

		mQuickLogin.setVisibility(View.GONE);

		mEditUser = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_edit_user"));
		mEditPassword = (EditText) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_edit_password"));

		// Both fields are capped at 32 characters, with the given message handed to the filter.
		mEditUser.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 32, "账号不能超过32位") });
		mEditPassword.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 32, "密码不能超过32位") });

		more_account = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_account_more_btn"));
		more_account.setVisibility(View.INVISIBLE);

		delect_password = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_delect_psd_btn"));
		delect_password.setOnClickListener(this);

		ImageView logImg = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_dialog_title_logo_img"));
		logImg.setVisibility(View.GONE);

		title = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_dialog_title_text"));
		title.setVisibility(View.VISIBLE);
		title.setText("普通账号注册");

		// Clears any text left in the shared layout's fields.
		mEditUser.setText("");
		mEditPassword.setText("");

		mRegisterBtn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_btn"));

		// The cast requires the button's parent to be a RelativeLayout; its top margin is set to 0
		// dp.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRegisterBtn
				.getLayoutParams();
		params.topMargin = HY_Utils.dip2px(mActivity, 0);
		mRegisterBtn.setLayoutParams(params);

		mRegisterBtn.setText("注册");
		mRegisterBtn.setOnClickListener(this);

		mPhontLogin = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_register_phone_btn"));
		mPhontLogin.setVisibility(View.GONE);

		mBackLogin = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_bakc_common"));
		mBackLogin.setVisibility(View.VISIBLE);
		mBackLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped for every button this listener handles.
		if (HY_Utils.isFastDoubleClick()) {
			return;
		}
		if (v == mRegisterBtn) {

			// Checks run in order (agreement, non-empty account, account of 6 or more, password of
			// 6 or more) and only the first failure is shown. For example, account "abc" with
			// password "123456" stops at the account-length message.
			if (!mCheckBox.isChecked()) {
				HY_ToastUtils.show(mActivity, "您需要同意服务条款才能进行注册");
				return;
			}
			if (TextUtils.isEmpty(mEditUser.getText())) {
				HY_Log.d("注册账号:" + mEditUser.getText());
				HY_ToastUtils.show(mActivity, "请输入账号密码");
			} else if (mEditUser.getText().length() < 6) {
				HY_ToastUtils.show(mActivity, "账号长度须大于或等于6位");
			} else if (mEditPassword.getText().length() < 6) {
				HY_Log.d("1");
				// Tries a named string resource first and falls back to a literal message if the
				// lookup or toast throws.
				try {
					HY_ToastUtils.show(mActivity, HY_Utils.getStringId(mActivity,
							"u9pay_max_password_show"));
				} catch (Exception e) {
					HY_ToastUtils.show(mActivity, "密码长度须大于或等于6位");
				}
			} else {
				// The request starts before the dialog is created; prd is assigned only inside
				// showProgressDig.
				registerHandle();
				showProgressDig("正在注册中...");
			}
		}
		// Finishes this screen and reopens the login activity in its common login mode.
		if (v == mBackLogin) {
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
			mActivity.finish();
			mActivity.startActivity(intent);
		}

		if (v == delect_password) {
			mEditPassword.setText("");
		}
	}

	/**
	 * The account is sent as typed, while the password is sent and later stored as an MD5 hex
	 * digest.
	 */
	private void registerHandle() {
		mAccountInfo.setAccount(mEditUser.getText().toString());
		mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText()
				.toString()));
		ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
		http.startWork(mActivity, HY_Constants.URL_REGISTER, mAccountInfo,
				null, new ZalleRen_HttpCallback() {

					@Override
					public void onSuccess(ZalleRen_User user, String extData) {
						// Success order: save the account, save the user fields, send the tracking
						// event with the user id, set "isLogin", then dismiss the dialog.
						storageAccountInfo();
						setUserInfo(user);
						HY_TouTiaoTrack.setTouTiaoCreate(user.getUserId());
						HY_Utils.storageData(mActivity, "isLogin", true);
						HY_ProgressUtil.dismiss(prd);
						// When OPEN_REAL_NAME_AUTH is "1" and HY_Utils.realName returns true, this
						// screen is replaced by the authentication step and onLoginSuccess is not
						// called here. Otherwise the callback fires and the activity finishes.
						if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
							if (HY_Utils.realName(mActivity, user.getUserName())) {
								Intent intent = new Intent();
								intent.setClass(mActivity,
										ZalleRen_Login_Activity.class);
								intent.putExtra("type",
										ZalleRen_Login_Type.AUTHENTICATION);
								mActivity.finish();
								mActivity.startActivity(intent);
							} else {
								mLoginCallback.onLoginSuccess(user);
								mActivity.finish();
							}
						} else {
							mLoginCallback.onLoginSuccess(user);
							mActivity.finish();
						}
					}

					@Override
					public void onFailed(String code, String failMsg) {
						// Reports failure code 1 whatever the server code was, and shows the
						// server's message.
						mLoginCallback.onLoginFailed(1, failMsg);
						HY_ProgressUtil.dismiss(prd);
						HY_ToastUtils.show(mActivity, failMsg);
					}
				});
	}

	/**
	 * Cancelling the dialog only logs; the request keeps running.
	 */
	private void showProgressDig(String msg) {
		prd = HY_ProgressUtil.showByString(mActivity, msg,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						HY_Log.i("进度条取消");
					}
				});
	}

	/**
	 * Saves "Account" as the last registered name and merges the account into the "AccountInfo"
	 * JSON map of account to hashed password. For example, {"user01":"h1"} plus "user02" becomes
	 * two entries, while reusing an account overwrites its value. A JSONException is logged and
	 * that write is skipped.
	 */
	private void storageAccountInfo() {
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
			HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
		}
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())
				|| !TextUtils.isEmpty(mAccountInfo.getPassword())) {
			try {
				String accountStr = HY_Utils.getData(mActivity, "AccountInfo",
						"");
				JSONObject accountInfo;
				if (!TextUtils.isEmpty(accountStr)) {
					accountInfo = new JSONObject(accountStr);
				} else {
					accountInfo = new JSONObject();
				}
				accountInfo.put(mAccountInfo.getAccount(),
						mAccountInfo.getPassword());
				HY_Utils.storageData(mActivity, "AccountInfo", accountInfo);
			} catch (JSONException e) {
				HY_Log.e("用户密码信息存储异常");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes each user field under its own key; note that "bbs_prc_url" gets getQuiteImgUrl().
	 */
	private void setUserInfo(ZalleRen_User mUser) {
		HY_Utils.storageData(mActivity, "uid", mUser.getUid());
		HY_Utils.storageData(mActivity, "userId", mUser.getUserId());
		HY_Utils.storageData(mActivity, "userName", mUser.getUserName());
		HY_Utils.storageData(mActivity, "token", mUser.getToken());
		HY_Utils.storageData(mActivity, "session_id", mUser.getSessionId());
		HY_Utils.storageData(mActivity, "mobile", mUser.getMobile());
		HY_Utils.storageData(mActivity, "bbs_url", mUser.getBBSUrl());
		HY_Utils.storageData(mActivity, "bbs_referer", mUser.getBBSReferer());
		HY_Utils.storageData(mActivity, "bbs_prc_url", mUser.getQuiteImgUrl());
	}

}
