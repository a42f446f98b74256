/*
 * Runs the phone-number screen that handles SMS-code login or registration and, in PASSWORD_PHONE
 * mode, password reset by SMS, with the mode chosen by the type passed to init. init inflates the
 * layout, looks up the views, installs listeners and adjusts the screen for the mode. onClick
 * checks the input and calls sendPhoneRequest with a request code: 0 sends a code, 1 logs in by
 * phone, 2 resets the password and 3 is the admin login. On success the shared callback stores the
 * user and branches on the same code. A successful code request starts the 30-second countdown and
 * may set isSuperAdmin, which later sends the submit button to request 3 instead of 1.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleRen_Login_Phone implements View.OnClickListener {
	private Activity mActivity;
	private ZalleRen_AccountInfo mAccountInfo;
	/**
	 * Static so the static getSmsFromPhone can fill in a received code; it holds the view from the
	 * most recent init and is null until init has run.
	 */
	private static EditText smsCode;
	private EditText phoneNum;
	private CheckBox mCheckBox;
	private String phone;
	private Button get_phone_key;
	private ProgressDialog prd;
	private ImageView back_login;
	private ImageView quite;
	private Button switch_register_common;
	private Button register_btn;
	private Map<String, String> phoneInfo;
	private ZalleRen_LoginCallBack mLoginCallback;
	/**
	 * Set only when a code-request response flags an admin mobile on a LOGIN_PHONE screen; it then
	 * changes which request the submit button sends.
	 */
	private boolean isSuperAdmin = false;
	private EditText userNameEt;
	private TextView title;
	private EditText new_password;
	private View psd_line;
	private String userName;
	private TextView mAgreement;
	/**
	 * Screen mode given to init; PASSWORD_PHONE hides the agreement row, turns submit into a
	 * confirm button and makes back simply finish.
	 */
	private int type;
	private View mAgreementLayout;

	public ZalleRen_Login_Phone(Activity mActivity,
			ZalleRen_LoginCallBack mLoginCallback) {
		this.mActivity = mActivity;
		this.mLoginCallback = mLoginCallback;
	}

	/**
	 * 修改密码手机号带入登录
	 * 
	 * @param mobile
	 */
	public void init(String mobile, int type) {
		this.type = type;
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity,
				"zalleren_login_activity_phone"));
		mAccountInfo = new ZalleRen_AccountInfo();
		mCheckBox = (CheckBox) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_phone_login_cb"));
		mAgreement = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_phone_login_agree_tv"));
		mAgreementLayout = mActivity.findViewById(HY_Utils
				.getId(mActivity, "hy_phone_login_agree_layout"));
		SpannableString ss = new SpannableString(mAgreement.getText()
				.toString());
		// Tapping the link closes this screen before opening the terms page, passing the page
		// address as the "url" extra.
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setLinearText(false);
			}

			@Override
			public void onClick(View v) {
				mActivity.finish();
				Intent intent = new Intent(mActivity,
						ZalleRen_ServiceTermActivity.class);
				intent.putExtra("url",
						"https://sdk.vendor.example/h5game/userAgreement.html");
				mActivity.startActivity(intent);
			}
		};
		mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
		// Only the last four characters of the agreement text become the link; text shorter than
		// four characters gives a negative start, and setSpan throws.
		ss.setSpan(clickableSpan, ss.length() - 4, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(
				new ForegroundColorSpan(mActivity.getResources().getColor(
						HY_Utils.getId(mActivity,
								"hy_login_btn_green_onclick", "color"))),
				ss.length() - 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAgreement.setText(ss);
		mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		mAgreement.setHighlightColor(Color.TRANSPARENT);
		switch_register_common = (Button) mActivity.findViewById(HY_Utils
				.getId(mActivity, "hy_switch_register_common_btn"));// 切换账号登录按钮
		userNameEt = (EditText) mActivity.findViewById(HY_Utils
				.getId(mActivity, "hy_edit_user_name"));// 超级用户名
		back_login = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_back"));// 返回登录按钮
		quite = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_quite_btn"));// 退出按钮
		title = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_title_text"));
		register_btn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_register_btn"));// 手机快速登录
		get_phone_key = (Button) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_get_phone_key"));// 验证码

		quite.setVisibility(View.GONE);
		switch_register_common.setOnClickListener(this);
		get_phone_key.setOnClickListener(this);
		back_login.setOnClickListener(this);
		register_btn.setOnClickListener(this);

		phoneNum = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_edit_user_phone"));
		// Pre-fills the number resolved from the SIM when one is available.
		if (!TextUtils.isEmpty(HY_SimResolve.phoneNum)) {
			phoneNum.setText(HY_SimResolve.phoneNum);
		}

		smsCode = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_edit_phone_key"));
		// Caps the phone field at 11 characters and the code field at 6.
		phoneNum.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 11, "") });
		smsCode.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 6, "") });
		if (TextUtils.isEmpty(HY_SimResolve.phoneNum)) {
			phone = HY_SimResolve.phoneNum;
			phoneNum.setText(phone);
		}

		// In reset mode the submit button is moved down 15dp and relabelled; otherwise, when only
		// mobile registration is open, the back and switch buttons are hidden.
		if (type == ZalleRen_Login_Type.PASSWORD_PHONE) {
			mAgreementLayout.setVisibility(View.GONE);
			new_password = (EditText) mActivity.findViewById(HY_Utils.getId(
					mActivity, "hy_edit_password_phone"));
			psd_line = mActivity.findViewById(HY_Utils.getId(mActivity,
					"hy_edit_password_phone_line"));
			new_password.setVisibility(View.VISIBLE);
			switch_register_common.setVisibility(View.INVISIBLE);
			psd_line.setVisibility(View.VISIBLE);
			phoneNum.setText(mobile);
			phoneNum.setFocusableInTouchMode(false);
			title.setText("修改密码");
			// 设置确定按钮的layout
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) register_btn.getLayoutParams();
			params.topMargin=HY_Utils.dip2px(mActivity, 15);
			register_btn.setLayoutParams(params);
			register_btn.setText("确认");
		} else if ("1".equals(HY_Constants.OPEN_ONLY_MOBILE_REG)) {
			back_login.setVisibility(View.GONE);
			switch_register_common.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that isFastDoubleClick reports as too close together are ignored, which keeps a
		// double tap from sending a request twice.
		if (!HY_Utils.isFastDoubleClick()) {
			if (v == switch_register_common) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.REGISTER);
				mActivity.finish();
				mActivity.startActivity(intent);
			}
			if (v == get_phone_key) {
				// The phone field is copied into phone first, because sendPhoneRequest reads phone
				// and not the EditText.
				phone = phoneNum.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					HY_ToastUtils.show(mActivity, "请输入手机号!");
					return;
				} else {
					// 获取验证码
					sendPhoneRequest(0);
				}
			}
			if (v == back_login) {
				if (type == ZalleRen_Login_Type.PASSWORD_PHONE) {
					mActivity.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(mActivity, ZalleRen_Login_Activity.class);
					intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
					mActivity.finish();
					mActivity.startActivity(intent);
				}
			}
			if (v == register_btn) {
				phone = phoneNum.getText().toString();
				String code = smsCode.getText().toString();
				userName = userNameEt.getText().toString().trim();
				// Checks run in this order, and only the first failure is shown: agreement
				// (skipped in reset mode), phone, then code.
				if (type != ZalleRen_Login_Type.PASSWORD_PHONE && !mCheckBox.isChecked()) {
					HY_ToastUtils.show(mActivity, "请先同意服务条款");
				} else if (TextUtils.isEmpty(phone)) {
					HY_ToastUtils.show(mActivity, "请输入手机号!");
				} else if (TextUtils.isEmpty(code)) {
					HY_ToastUtils.show(mActivity, "请输入验证码!");
				} else {
					if (type == ZalleRen_Login_Type.PASSWORD_PHONE) {
						if (TextUtils.isEmpty(new_password.getText().toString())) {
							HY_ToastUtils.show(mActivity, "请输入新密码!");
							return;
						} else {
							// 设置新密码吧
							sendPhoneRequest(2);
						}

					} else if (isSuperAdmin) {
						if (TextUtils.isEmpty(userName)) {
							sendPhoneRequest(1);
							HY_ToastUtils.show(mActivity, "普通账号登录");
						} else {
							sendPhoneRequest(3);
						}
					} else {
						// Only this path shows the progress dialog, which both callbacks dismiss
						// through prd.
						sendPhoneRequest(1);
						showProgressDig("正在注册中...");
					}

				}
			}
		}
	}

	/**
	 * Counts down 30000 ms in 1000 ms ticks; TimeCount disables the button and shows the remaining
	 * whole seconds.
	 */
	private void startCodeCountdown() {
		TimeCount time = new TimeCount(30000, 1000);
		time.start();
	}

	/**
	 * Adds the fields each request type needs to the common parameters from getHYHttpRequest; a
	 * code outside 0 to 3 leaves url empty. On success, requestType picks the follow-up.
	 */
	private void sendPhoneRequest(final int requestType) {
		ZalleRen_PhoneHttp http = new ZalleRen_PhoneHttp();
		phoneInfo = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		String url = "";
		switch (requestType) {
		case 0:// 获取验证码
			url = HY_Constants.URL_PHONE_GET;
			phoneInfo.put("action", "register");
			phoneInfo.put("mobile", phone);
			break;
		case 1:// 登录
			url = HY_Constants.URL_PHONE_LOGIN;
			phoneInfo.put("mobile", phone);
			phoneInfo.put("code", smsCode.getText().toString().trim());
			break;
		case 2:// 重置密码
			url = HY_Constants.URL_RESETPASS_PHONE;
			phoneInfo.put("mobile", phone);
			// The new password is sent as its MD5 hex digest, never as plain text.
			phoneInfo.put("password",
					HY_Utils.getMD5Hex(new_password.getText().toString()));
			phoneInfo.put("code", smsCode.getText().toString().trim());
			break;
		case 3:// 超级登录
			url = HY_Constants.URL_SUPER_ADMIN;
			phoneInfo.put("username", userName);
			phoneInfo.put("mobile", phone);
			phoneInfo.put("code", smsCode.getText().toString().trim());
			break;
		}
		http.startWork(mActivity, url, phoneInfo, mLoginCallback,
				new ZalleRen_HttpCallback() {

					@Override
					public void onSuccess(ZalleRen_User user, String ext) {
						// User data is stored only when the response carries a token.
						if (user.getToken() != null) setUserInfo(user);
						HY_ProgressUtil.dismiss(prd);
						// 返回数据含用户名和密码，不输出内容
						HY_Log.d("data received");
						switch (requestType) {
						case 0:
							// The countdown starts only after the server accepts the request, so a
							// failed request leaves the button usable.
							startCodeCountdown();
							try {
								// getString throws if is_admin_mobile is missing; the catch below
								// logs it, and the countdown has already started by then.
								JSONObject phoneInfo = new JSONObject(ext);
								String adminCode = phoneInfo
										.getString("is_admin_mobile");
								if (!TextUtils.isEmpty(adminCode)) {
									// Admin mode needs both the value "1" and a LOGIN_PHONE
									// screen; it shows the user-name field and relabels the submit
									// button.
									if (adminCode.equals("1") && type == ZalleRen_Login_Type.LOGIN_PHONE) {
										isSuperAdmin = true;
										title.setText("内部登录");
										userNameEt.setVisibility(View.VISIBLE);
										register_btn.setText("登录");
									}
								} else {
									HY_Log.d("超级权限字段值为空");
								}
							} catch (Exception e) {
								e.printStackTrace();
								HY_Log.e("超级权限异常" + e);
							}

							break;
						case 1:// 注册
							// An is_create of 1 reports an account-creation event with the user
							// id; any parse failure here is dropped silently so the login can go
							// on.
							try {
								JSONObject phoneInfo = new JSONObject(ext);
								is_create = phoneInfo.getInt("is_create");
								if (is_create == 1) {
									HY_TouTiaoTrack.setTouTiaoCreate(user
											.getUserId());
								}
							} catch (Exception e) {

							}
							// Saves the returned account and password and sets isLogin. When
							// real-name auth is switched on and realName returns true, the login
							// activity restarts in AUTHENTICATION mode instead of calling back.
							try {
								JSONObject phoneInfo = new JSONObject(ext);
								String userName = phoneInfo
										.getString("username");
								String password = phoneInfo
										.getString("password");
								mAccountInfo.setAccount(userName);
								mAccountInfo.setPassword(password);
								storageAccountInfo();// 存储用户密码
								HY_Utils.storageData(mActivity, "isLogin", true);
								if ("1"
										.equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
									if (HY_Utils.realName(mActivity, userName)) {
										Intent intent = new Intent();
										intent.setClass(mActivity,
												ZalleRen_Login_Activity.class);
										intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION);
										mActivity.finish();
										mActivity.startActivity(intent);
									} else {
										mActivity.finish();
										mLoginCallback.onLoginSuccess(user);// 回调
									}
								} else {
									mActivity.finish();
									mLoginCallback.onLoginSuccess(user);// 回调
								}
							} catch (Exception e) {
								e.printStackTrace();
								HY_Log.e("注册异常:" + e);
							}

							break;
						case 2:// 重置密码
							// The reset path stores the returned credentials the same way as
							// login, then closes the screen and confirms with a toast.
							try {
								JSONObject phoneInfo = new JSONObject(ext);
								String userName = phoneInfo
										.getString("username");// 修改密码的时候返回的用户名
								String password = phoneInfo
										.getString("password");
								mAccountInfo.setAccount(userName);
								mAccountInfo.setPassword(password);
								storageAccountInfo();// 存储用户密码
								HY_Utils.storageData(mActivity, "isLogin", true);
								mActivity.finish();
								HY_ToastUtils.show(mActivity, "密码修改成功");// 密码修改成功
							} catch (Exception e) {
								e.printStackTrace();
								HY_Log.e("注册异常:" + e);
							}
							break;
						case 3:
							// An admin login skips credential storage and the real-name check, and
							// reports success at once.
							mLoginCallback.onLoginSuccess(user);// 回调
							mActivity.finish();
							break;
						default:
							break;
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						HY_ProgressUtil.dismiss(prd);
						HY_ToastUtils.show(mActivity, msg);
					}

				});
	}

	/**
	 * Takes the first run of digits in the message body. Because "\\d*" also matches the empty
	 * string at every non-digit position, empty matches are skipped. For example, "Code 4821,
	 * valid 5 min" gives "4821". The field is left untouched when no digits are found.
	 */
	public static void getSmsFromPhone(String body) {
		Pattern p = null;
		Matcher m = null;
		String res = "";
		p = Pattern.compile("\\d*");
		m = p.matcher(body);
		while (m.find()) {
			if (!"".equals(m.group())) {
				System.out.println("验证码已识别");
				res = m.group();
				break;
			}
		}
		if (!TextUtils.isEmpty(res)) {
			smsCode.setText(res);
		}
		HY_Log.d("验证码长度:" + res.length());
	}

	/**
	 * Keeps the code button unclickable while counting down and re-enables it as "重新获取" when the
	 * time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			get_phone_key.setText("重新获取");
			get_phone_key.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			get_phone_key.setClickable(false);
			// Integer division shows whole seconds; for example, 29500 ms left displays "29秒".
			get_phone_key.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Keeps the dialog in prd so the request callbacks can dismiss it; cancelling it only logs,
	 * and the request still runs.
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
	 * The "AccountInfo" entry is a JSON object that maps account to password. It is read back,
	 * added to and saved, so saving the same account again replaces its password. The "Account"
	 * key is written only for a non-empty account.
	 */
	private void storageAccountInfo() {
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
			HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
		}
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())
				|| !TextUtils.isEmpty(mAccountInfo.getPassword())) {
			try {
				String accountStr = HY_Utils.getData(mActivity,
						"AccountInfo", "");
				JSONObject accountInfo;
				if (!TextUtils.isEmpty(accountStr)) {
					accountInfo = new JSONObject(accountStr);
				} else {
					accountInfo = new JSONObject();
				}
				accountInfo.put(mAccountInfo.getAccount(),
						mAccountInfo.getPassword());
				HY_Utils.storageData(mActivity, "AccountInfo",
						accountInfo);
			} catch (JSONException e) {
				HY_Log.e("用户密码信息存储异常");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the user's fields into storage under fixed keys; "bbs_prc_url" receives the value of
	 * getQuiteImgUrl.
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

	// 头条激活标记
	private int is_create = 0;
}
