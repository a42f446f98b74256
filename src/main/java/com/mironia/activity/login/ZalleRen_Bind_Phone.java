/*
 * Drives the phone-binding screens for the signed-in ZalleRen_SDK.mUser inside a host Activity.
 * init picks either a prompt screen or the binding form. The prompt's confirm button restarts
 * ZalleRen_Login_Activity in BIND_PHONE mode, and the form reuses the phone-login layout with its
 * agreement controls hidden. Form clicks go through onClick to Bind, which posts either a code
 * request or the bind request carrying the user's guid and token. A successful code request starts
 * a 60 second countdown on the code button; a successful bind stores the number on the user and
 * closes the activity. The static getSmsFromPhone writes into the static smsCode field, so it
 * relies on the form having been built.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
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

/**
 * 未绑定手机号！
 *
 * 该c/s类用来验证手机号和获取验证码，并验证绑定号码，友好提示！
 *
 */
public class ZalleRen_Bind_Phone implements View.OnClickListener {
	private TextView hy_bindphone_toast, hy_bindphone_title;

	private EditText phoneNum;
	/**
	 * Static so the static getSmsFromPhone can fill it; it holds the input from the most recent
	 * initBindPhone.
	 */
	private static EditText smsCode;
	private Button register_btn, get_phone_key, switch_login_common;
	private ImageView back_login, quite;
	/**
	 * Last number read from phoneNum; Bind sends this value and the bind callback stores it on the
	 * user.
	 */
	private String phone;

	private Activity mActivity;
	private ZalleRen_LoginCallBack mLoginCallback;
	private Map<String, String> phoneInfo;

	/**
	 * Progress dialog for the bind request; both HTTP callbacks dismiss it.
	 */
	private ProgressDialog prd;

	private CheckBox mCheckBox;
	private TextView mAgreement;

	public ZalleRen_Bind_Phone( Activity mActivity,ZalleRen_LoginCallBack mLoginCallback){
		this.mActivity = mActivity;
		this.mLoginCallback = mLoginCallback;
	}
	
	/**
	 * Any type other than BIND_TOAST or BIND_PHONE leaves the activity's content unchanged.
	 */
	public void init(int type) {
		switch (type) {
		case ZalleRen_Login_Type.BIND_TOAST: // 绑定提示界面
			initToast();
			break;
		case ZalleRen_Login_Type.BIND_PHONE: // 绑定手机界面
			initBindPhone();
			break;
		}
	}

	/**
	 * 弱绑定提示界面初始化
	 */
	private void initToast() {

		mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_bindphone_toast"));
		hy_bindphone_toast = (TextView) mActivity
				.findViewById(HY_Utils.getId(mActivity,"hy_dilog_layout_toast"));
		hy_bindphone_toast.setText("尊敬的用户:  " + ZalleRen_SDK.mUser.getUserName()
 + "\n" + "为了您的账号安全,请绑定手机号");
		Button confirm_btn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_confirm_btn"));
		confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The prompt is replaced by a fresh activity carrying BIND_PHONE in its "type"
				// extra, and the current activity is finished.
				intent.setClass(mActivity, ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.BIND_PHONE);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});

		Button cannel_btn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_cannel_btn"));
		cannel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	/**
	 * 绑定提示主界面初始化
	 */
	private void initBindPhone() {

		mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_activity_phone"));
		mCheckBox = (CheckBox) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_phone_login_cb"));
		// The phone-login layout's agreement checkbox and text are hidden here; the switch and
		// back controls are made invisible below, leaving the close icon as the way out.
		mCheckBox.setVisibility(View.GONE);
		mAgreement = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_phone_login_agree_tv"));
		mAgreement.setVisibility(View.GONE);

		switch_login_common = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_switch_register_common_btn"));
		back_login = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_login_back"));

		register_btn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_login_register_btn"));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) register_btn
				.getLayoutParams();
		// 15 dp is converted to pixels for the screen density before it becomes the confirm
		// button's top margin.
		params.topMargin = HY_Utils.dip2px(mActivity, 15);
		register_btn.setLayoutParams(params);
		// 获取验证码按钮
		get_phone_key = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_get_phone_key"));
		// 绑定标题
		hy_bindphone_title = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_login_title_text"));
		// 关闭页面
		quite = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_quite_btn"));
		// 界面调整
		hy_bindphone_title.setText("绑定手机号");

		switch_login_common.setOnClickListener(this);
		switch_login_common.setVisibility(View.INVISIBLE);
		get_phone_key.setOnClickListener(this);

		back_login.setOnClickListener(this);
		quite.setOnClickListener(this);
		back_login.setVisibility(View.INVISIBLE);

		register_btn.setOnClickListener(this);
		register_btn.setText("确认");
		// 手机
		phoneNum = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_edit_user_phone"));
		//SIM卡手机号展现
		if (!TextUtils.isEmpty(HY_SimResolve.phoneNum)) {
			phoneNum.setText(HY_SimResolve.phoneNum);
		}

		// 验证码
		smsCode = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity,"hy_edit_phone_key"));

		// The drawable id is looked up by name under the "drawable" type; setBounds is needed
		// because setCompoundDrawables draws with the bounds already set on the drawable.
		Drawable smsDrawable = mActivity.getResources().getDrawable(HY_Utils.getId(mActivity,"u9pay_account_sms","drawable"));
		smsDrawable.setBounds(0, 0, smsDrawable.getMinimumWidth(),
				smsDrawable.getMinimumHeight()); // 设置边界
		smsCode.setCompoundDrawables(smsDrawable, null, null, null);// 画在输入框的左边

		// Filters built with 11 for the phone number and 6 for the code, each with an empty
		// message argument.
		phoneNum.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 11, "") });
		smsCode.setFilters(new InputFilter[] { new MaxTextLengthFilter(
				mActivity, 6, "") });

		if (TextUtils.isEmpty(HY_SimResolve.phoneNum)) {
			phone = HY_SimResolve.phoneNum;
			phoneNum.setText(phone);
		}
	}

	// Bind 请求类型
	private final int GET_CODE = 0;
	/**
	 * Both are final ints with literal values, which makes them constant expressions usable as
	 * case labels in Bind and in its callback.
	 */
	private final int BIND_PHONE = 1;

	@Override
	public void onClick(View v) {
		// Every click first passes the fast double-click check, so a tap that arrives too soon
		// after the last one is dropped for all buttons.
		if (HY_Utils.isFastDoubleClick()) { // 防止快速请求
			return;
		}
		// These are separate ifs rather than an else chain, but a clicked view matches at most one
		// of them.
		if (v == switch_login_common) {
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
			mActivity.finish();
			mActivity.startActivity(intent);
		}
		if (v == get_phone_key) {
			phone = phoneNum.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				HY_ToastUtils.show(mActivity, "请输入手机号!");
			} else {
				// 获取验证码
				Bind(GET_CODE);
			}
		}
		if (v == register_btn) {
			phone = phoneNum.getText().toString();
			String code = smsCode.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				HY_ToastUtils.show(mActivity, "请输入手机号!");
			} else if (TextUtils.isEmpty(code)) {
				HY_ToastUtils.show(mActivity, "请输入验证码!");
			} else {
				// 绑定手机
				Bind(BIND_PHONE);
				// The progress dialog is shown only for the bind request; a code request runs
				// without one.
				showProgressDig("正在绑定中...");
			}
		}
		if (v == quite) {
			mActivity.finish();
		}
	}

	/**
	 * 获取验证码，并启动倒计时控件
	 */
	private void startCodeCountdown() {
		// 60000 ms with a 1000 ms interval gives about one tick per second for a minute.
		TimeCount time = new TimeCount(60000, 1000);
		time.start();
	}

	// type 0 获取验证码 1 绑定手机

	private void Bind(int type) {
		ZalleRen_PhoneHttp http = new ZalleRen_PhoneHttp();
		// A fresh parameter map from getHYHttpRequest is filled for each request, so fields from a
		// code request don't carry over into a bind request.
		phoneInfo = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		String url = "";
		switch (type) {
		// The code request sends only the action and the mobile; the bind request sends the user's
		// guid and token, the mobile and the typed code.
		case GET_CODE: // 获取验证码
			url = HY_Constants.URL_PHONE_GET;
			phoneInfo.put("action", "bind_mobile");
			phoneInfo.put("mobile", phone);
			break;
		case BIND_PHONE: // 绑定手机
			url = HY_Constants.URL_BIND_PHONE;
			phoneInfo.put("guid", ZalleRen_SDK.mUser.getUserId());
			phoneInfo.put("token", ZalleRen_SDK.mUser.getToken());
			phoneInfo.put("mobile", phone);
			phoneInfo.put("code", smsCode.getText().toString());
			break;
		}
		http.startWork(mActivity, url, phoneInfo, mLoginCallback,
				new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User user, String data) {
						HY_ProgressUtil.dismiss(prd);
						HY_Log.d("data:" + data);
						// type is read inside the callback, so one callback serves both requests
						// and branches on which one finished.
						switch (type) {
						case GET_CODE: // 获取验证码
							startCodeCountdown();
							break;
						case BIND_PHONE: // 绑定手机
							try {
								HY_ToastUtils.show(mActivity, "手机号绑定成功");
								ZalleRen_SDK.mUser.setMobile(phone);
								mActivity.finish();
							} catch (Exception e) {
								HY_Log.e("注册异常:" + e);
							}
							break;
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						// On failure the server message is shown and no countdown starts, so the
						// code button stays clickable.
						HY_ProgressUtil.dismiss(prd);
						HY_ToastUtils.show(mActivity, msg);
					}
				});
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the minute ends the button becomes clickable again with a retry label.
			get_phone_key.setText("重新获取");
			get_phone_key.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clicks are disabled on each tick, and the label shows whole seconds left by integer
			// division: 59999 ms remaining shows "59秒".
			get_phone_key.setClickable(false);
			get_phone_key.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 从短信内容中提取验证码并填入输入框
	 * 
	 * @param body
	 */
	public static void getSmsFromPhone(String body) {
		String res = "";
		// \d* also matches the empty string at each non-digit position, so the loop skips empty
		// matches and keeps the first run of digits: for "code 482913, valid 5 min" it takes
		// "482913".
		String regex = "\\d*";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(body);
		while (m.find()) {
			if (!"".equals(m.group())) {
				System.out.println("验证码:" + m.group());
				res = m.group();
				break;
			}
		}
		// When the body holds no digits the input field is left as it was.
		if (!TextUtils.isEmpty(res)) {
			smsCode.setText(res);
		}
		HY_Log.d("验证码:" + res);
	}


	private void showProgressDig(String msg) {
		// The dialog is kept in prd so the HTTP callbacks can dismiss it; its cancel listener only
		// logs.
		prd = HY_ProgressUtil.showByString(mActivity, msg,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						HY_Log.i("进度条取消");

					}
				});
	}
}
