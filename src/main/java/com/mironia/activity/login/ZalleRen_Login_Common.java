/*
 * Runs the account login screen and the automatic re-login screen, and passes the resulting user
 * to mLoginCallback. init builds the manual form and pre-fills the last account and its stored
 * password. Its buttons call loginHandle with type 0 (typed credentials) or type 2 (one-key
 * register). initIsLogin either checks the stored session with checkToken or falls back to
 * loginHandle type 1. Every login sends mAccountInfo through ZalleRen_LoginHttp, and on success it
 * persists the user fields, the account→password map and the "isLogin" flag. After that it either
 * notifies the callback and finishes, or restarts ZalleRen_Login_Activity with another screen
 * type. For type 1 and token checks, a 3-second TimeCount works with the isTimeOver and isLogout
 * flags to hold back delivery until the delay has passed.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_CheckAfter;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_JsonResolve;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance backs one screen; init or initIsLogin must run before any click, because they bind
 * the views and create mAccountInfo.
 */
public class ZalleRen_Login_Common implements View.OnClickListener{

	/**
	 * Host activity that owns the layout; every navigation path finishes it before or after
	 * starting the next login screen.
	 */
	private Activity mActivity;
	private ZalleRen_LoginCallBack mLoginCallback;

	//控件
	private EditText mEditUser;
	private EditText mEditPassword;
	private Button mLoginBtn;
	private Button mQuickLoginBtn;
	private Button mGoPhoneBtn;
	private ImageView delect_password;// 清空密码
	private ImageView more_account;// 账号
	private ListView lv;
	private Button mContactCustomer;//联系客服QQ
	//传值
	private String uid;
	private String userId;
	private String bbs_prc_url;
	private String userName;
	private String token;
	private String mobile;
	private String bbs_url;
	private String bbs_referer;
	//Model--userinfo
	private ZalleRen_AccountInfo mAccountInfo ;
	/**
	 * Current user, either rebuilt from stored fields by getUserInfo or taken from the last
	 * successful response; TimeCount.onFinish delivers this value.
	 */
	private ZalleRen_User mUser;
	//ProgressDialog
	private ProgressDialog prd;
	//监听标识符
	private boolean isLogout = false;// 是否已注销
	/**
	 * Set only by TimeCount.onFinish. A type-1 success delivers immediately only when this is
	 * already true; otherwise the timer delivers later.
	 */
	private boolean isTimeOver = false;// 计时是否结束
	/**
	 * Created lazily by getPopWindowView and toggled on each press of the more-accounts icon.
	 */
	private PopupWindow popupWindow;
	/**
	 * Account→password map parsed in getPopWindowView and read later by the adapter callbacks.
	 */
	private JSONObject accountJson;
	private ImageView mBackCommon;
	/**
	 * Read from the response's ext JSON; the value 1 triggers the creation report. A failed parse
	 * leaves the previous value in place.
	 */
	private int is_create = 0;//是否新建账号，用于上报
	private String session_id;
	/**
	 * Bound only by initIsLogin, so the switch-account branch of onClick can match only on that
	 * layout.
	 */
	private Button switch_account;
	/**
	 * Password string returned by one-key registration, which then becomes the stored password for
	 * the new account.
	 */
	private String password;
	
	/**
	 * Only stores references; no views exist until init or initIsLogin runs.
	 */
	public ZalleRen_Login_Common(Activity activity ,ZalleRen_LoginCallBack loginCallBack){
		mActivity = activity;
		mLoginCallback = loginCallBack;
	}

	/**
	 * 初始化相关参数
	 */
	public void init(int loginType){
		//模型初始化
		mAccountInfo = new ZalleRen_AccountInfo();
		// Layout and view ids are resolved by name at runtime through HY_Utils, so the resource
		// names must exist in the host app.
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_activity_common"));
		mLoginBtn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_btn"));
		mLoginBtn.setOnClickListener(this);
		mQuickLoginBtn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_quick_btn"));
		mQuickLoginBtn.setOnClickListener(this);
		mGoPhoneBtn = (Button)mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_register_phone_btn"));
		mGoPhoneBtn.setOnClickListener(this);
		// A config value of "true" shows the contact button and any other non-empty value hides
		// it. An empty value leaves the layout's default visibility.
		String isShowCS = HY_Utils.getHYConfigDecide(mActivity, "isShowCS");
		mContactCustomer = (Button) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_contact_customer"));
		if (!TextUtils.isEmpty(isShowCS)) {
			if ("true".equals(isShowCS)) {
				mContactCustomer.setVisibility(View.VISIBLE);
			}else if (!"true".equals(isShowCS)) {
				mContactCustomer.setVisibility(View.GONE);
			}
		}
		mContactCustomer .setOnClickListener(this);
		mEditUser = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_user"));
		mEditPassword = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_password"));
		// Both fields reject input longer than 32 characters and show the given message instead.
		mEditUser.setFilters(new InputFilter[] {new MaxTextLengthFilter(mActivity, 32, "账号不能超过32位")});
		mEditPassword.setFilters(new InputFilter[] {new MaxTextLengthFilter(mActivity, 32, "密码不能超过32位")});
		more_account = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_login_account_more_btn"));
		more_account.setOnClickListener(this);
		delect_password = (ImageView) mActivity.findViewById(HY_Utils.getId(
				mActivity, "hy_login_delect_psd_btn"));
		delect_password.setOnClickListener(this);
		// Called last so the freshly bound fields can be pre-filled with the stored account.
		getAccountInfo();
	}

	
	@Override
	public void onClick(View v) {
		// The fast-double-click guard drops rapid repeats; each branch below then compares v
		// against its own view independently.
		if (!HY_Utils.isFastDoubleClick()) {
			if (v == mLoginBtn) {
				// An empty account shows a prompt. A password under 6 characters is refused, so 5
				// characters is blocked and 6 proceeds. The message comes from a string resource,
				// with a literal fallback if the lookup throws.
				if (TextUtils.isEmpty(mEditUser.getText())) {
					// 账号为空
					HY_ToastUtils.show(mActivity, "请输入账号密码");
				}else if (mEditPassword.getText().length() < 6) {
					// 密码长度不足6位
					try {
						HY_ToastUtils.show(mActivity, HY_Utils.getStringId(mActivity, "u9pay_max_password_show"));
					} catch (Exception e) {
						HY_ToastUtils.show(mActivity, "密码长度须大于6位");
					}
				}else {
					//点击登录跳转方法
					loginHandle(0, "");
				}
			}
			if (v == more_account) {
				HY_Log.d("更多账号");
				getPopWindowView();
			}
			if (v == delect_password) {
				HY_Log.d("清除密码");
				mEditPassword.setText("");
			}
			// Swaps to the phone-login screen by finishing this activity and starting the login
			// activity with LOGIN_PHONE.
			if (v == mGoPhoneBtn) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.LOGIN_PHONE);
				intent.putExtra("isPhone", true);
				mActivity.finish();
				mActivity.startActivity(intent);
			}
			// Quick login skips input checks entirely and requests one-key registration (type 2).
			if (v == mQuickLoginBtn) {
				loginHandle(2, "");
			}
			if (v == switch_account) {
				doLogout();
			}
			if (v == mBackCommon) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
				mActivity.finish();
				mActivity.startActivity(intent);
			}
			// A missing package only triggers a warning; the link still opens through ACTION_VIEW.
			// If no app can handle it, the exception branches show a toast instead.
			if (v == mContactCustomer) {
				try {
					if (!isQQClientAvailable(mActivity)) {
						Toast.makeText(mActivity, "您没有安装最新版QQ", Toast.LENGTH_LONG).show();
					}
					String url = "http://q.url.cn/CD2Ozl?_type=wpa&qidian=true";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (!(mActivity instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					mActivity.startActivity(intent);

				} catch (ActivityNotFoundException e) {
					Toast.makeText(mActivity, "您没有浏览器打开该功能", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(mActivity, "您没有浏览器打开该功能", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * 判断QQ是否可用
	 */
	public static boolean isQQClientAvailable(Context context) {
		// Walks the full installed-package list looking for one exact package name; a null list
		// gives false.
		final PackageManager packageManager = context.getPackageManager();
		final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 存储账号密码
	 */
	private void storageAccountInfo() {
		// "Account" keeps the last used account, and "AccountInfo" is a JSON object mapping
		// account to password with one entry per account. Saving an existing account overwrites
		// its entry. For example, stored {"a":"x"} plus account b with password y becomes
		// {"a":"x","b":"y"}.
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
			HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
		}
		if (!TextUtils.isEmpty(mAccountInfo.getAccount()) || !TextUtils.isEmpty(mAccountInfo.getPassword())) {
			try {
				JSONObject accountInfo = null;
				String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
				if (!TextUtils.isEmpty(accountStr)) {
					 accountInfo = new JSONObject(accountStr);
				}else {
					accountInfo = new JSONObject();
				}
				accountInfo.put(mAccountInfo.getAccount(), mAccountInfo.getPassword());
				HY_Utils.storageData(mActivity, "AccountInfo", accountInfo);
				HY_Log.d("用户名密码存储成功");
				HY_Log.d("账号:"+mAccountInfo.getAccount());
			} catch (JSONException e) {
				HY_Log.e("用户密码信息存储异常");
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 获取账号密码显示
	 */
	private void getAccountInfo(){
		// The stored password is the exact value sent at the last login. loginHandle relies on
		// this to reuse it unchanged when the field is left as filled here.
		if (!TextUtils.isEmpty(HY_Utils.getData(mActivity, "Account", ""))) {
			if (mEditUser != null) {
				mEditUser.setText(HY_Utils.getData(mActivity, "Account", ""));
			}
			//设置获取账号
			mAccountInfo.setAccount(HY_Utils.getData(mActivity, "Account", ""));
			JSONObject accountInfo;
			String psd = "";
			try {
				accountInfo = new JSONObject(HY_Utils.getData(mActivity, "AccountInfo", ""));
				HY_Log.i("accountInfo size:"+accountInfo.length());
				// An account missing from the map throws JSONException, so psd stays "" and the
				// password field is cleared.
				psd = accountInfo.getString(HY_Utils.getData(mActivity, "Account", ""));
				mAccountInfo.setPassword(psd);
			} catch (JSONException e) {
				HY_Log.e("密码获取异常");
				e.printStackTrace();
			}
			// The password field is null when this runs on the re-login layout (loginHandle type
			// 1). In that case only the delete icon is hidden.
			if (mEditPassword != null) {
				mEditPassword.setText(psd);
			}else {
				try {
					if (delect_password != null) {
						delect_password.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					HY_Log.e("img error1:" + e.toString());
				}
			}
		}else {
			// With no stored account there is nothing to pick or clear, so both icons are hidden.
			try {
				if (more_account != null) {
					more_account.setVisibility(View.INVISIBLE);
				}
				if (delect_password != null) {
					delect_password.setVisibility(View.INVISIBLE);
				}
				HY_Log.i("登录账号获取为空 或者失败");
			} catch (Exception e) {
				e.printStackTrace();
				HY_Log.e("img error2:" + e.toString());
			}
		}
	}

	
	/**
	 * 点击事件处理逻辑
	 */
	private void loginHandle(final int loginType,String psd){
		// Builds mAccountInfo according to loginType, then sends the same request for every type;
		// the psd argument is not read.
		String url = "";
		switch (loginType) {
		case 0:
			//登录
			showProgressDig("正在登录中...");
			url = HY_Constants.URL_LOGIN;
			mAccountInfo.setAccount(mEditUser.getText().toString());
			if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
				if (!TextUtils.isEmpty(mAccountInfo.getPassword())) {
					// If the field still equals mAccountInfo's password (the stored value filled
					// in by getAccountInfo or the account picker), that value is sent as is. Any
					// other text is sent as HY_Utils.getMD5Hex of the field. For example, typing
					// "123456" sends getMD5Hex("123456"), while an untouched pre-fill is not
					// transformed again.
					if (mAccountInfo.getPassword().equals(mEditPassword.getText().toString())) {
						HY_Log.d("密码没变");
					}else {
						mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
					}
				}else {
					mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
				}
			}else {
				mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
			}
			break;
		case 1:
			try {
				//初始化计时器
				TimeCount time = new TimeCount(3000, 3000);
				time.start();
			} catch (Exception e) {
				HY_Log.e("计时器异常");
			}
			url = HY_Constants.URL_LOGIN;
			// Reloads the stored account and password into mAccountInfo. With no stored account it
			// logs out, warns, and returns before any request is sent.
			if (!TextUtils.isEmpty(HY_Utils.getData(mActivity, "Account", ""))) {
				try {
					getAccountInfo();
				} catch (Exception e) {
					HY_Log.e("登录信息获取失败:"+e.toString());
				}
			}else{
				doLogout();
				HY_ToastUtils.show(mActivity, "用户信息异常,请重新登录");
				mActivity.finish();
				return;
			}
		    break;
		case 2:
			//一键注册
			showProgressDig("正在登录中...");
			// One-key registration sends mAccountInfo untouched; the server's answer supplies the
			// credentials.
			url = HY_Constants.URL_ONEKEYREGISTER;
			break;
		default:
			break;
		}
		HY_Log.d("登录类型:"+loginType);
		ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
		http.startWork(mActivity, url, mAccountInfo, null,
				new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User user,String ext) {
						// User fields are persisted first for every type, so getUserInfo can
						// rebuild the session later.
						setUserInfo(user);
						switch (loginType) {
						case 0:
							//登录
							isLogout = false;
							// The server's user name replaces the typed account before storing, so
							// the map key follows the server's spelling.
							mAccountInfo.setAccount(user.getUserName());
							// 存储账号密码
							storageAccountInfo();
							//保存登录状态
							HY_Utils.storageData(mActivity, "isLogin", true);
							mUser = user;
							HY_ProgressUtil.dismiss(prd);
							try {
								JSONObject json = new JSONObject(ext);
								is_create = json.getInt("is_create");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A new account (is_create 1) triggers the creation report with the
							// user id.
							if (is_create == 1) {//新建账号时上报头条
								HY_TouTiaoTrack.setTouTiaoCreate(user.getUserId());
								HY_Log.d("直接登录注册上报头条");
							}
							if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
								
								// When real-name auth is enabled and HY_Utils.realName returns
								// true, the AUTHENTICATION screen opens instead of the success
								// callback.
								if (HY_Utils.realName(mActivity, mUser.getUserName())) {
									Intent intent = new Intent();
									intent.setClass(mActivity, ZalleRen_Login_Activity.class);
									intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION);
									mActivity.finish();
									mActivity.startActivity(intent);
								}else {
									mLoginCallback.onLoginSuccess(user);
									mActivity.finish();
								}
							}else{
								mLoginCallback.onLoginSuccess(user);
								mActivity.finish();
							}
						
							break;
						case 1:
							isLogout = false;
							//设置获取账号
							mAccountInfo.setAccount(user.getUserName());
							// 存储账号密码
							storageAccountInfo();
							//保存登录状态
							HY_Utils.storageData(mActivity, "isLogin", true);
							if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
								// Caches the stored real-name data in HY_Constants for later use.
								HY_Constants.realNameJson = HY_Utils.getData(mActivity, "RealName_Data", "");
							}
							mUser = user;
							HY_ProgressUtil.dismiss(prd);
							// If the response arrives at 1 s, delivery waits for
							// TimeCount.onFinish at 3 s. If it arrives at 5 s, isTimeOver is
							// already true and delivery happens here.
							if (isTimeOver) {
								mLoginCallback.onLoginSuccess(user);
								mActivity.finish();
							}
							break;
						case 2:
							// pwd is only displayed, while password is the value stored for later
							// logins. Parse failures leave pwd as "" and keep the earlier
							// mAccountInfo password.
							String pwd = ""; 
							try {
								JSONObject json = new JSONObject(ext);
								pwd = json.getString("pwd");
								is_create = json.getInt("is_create");
								password = json.getString("password");
								mAccountInfo.setPassword(password);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							isLogout = false;
							//设置获取账号
							mAccountInfo.setAccount(user.getUserName());
							// 存储账号密码
							storageAccountInfo();
							//保存登录状态
							HY_Utils.storageData(mActivity, "isLogin", true);
							mUser = user;
							HY_ProgressUtil.dismiss(prd);
							if (is_create == 1) {
								HY_TouTiaoTrack.setTouTiaoCreate(user.getUserId());
								HY_Log.d("一键注册上报头条");
								if ("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH)) {
									
									if (HY_Utils.realName(mActivity, mUser.getUserName())) {
										Intent intent = new Intent();
										intent.setClass(mActivity, ZalleRen_Login_Activity.class);
										intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION);
										mActivity.finish();
										mActivity.startActivity(intent);
									}else {
										mLoginCallback.onLoginSuccess(user);
										mActivity.finish();
									}
								}else{
									mLoginCallback.onLoginSuccess(user);
									mActivity.finish();
								}
							}else {
								mActivity.finish();
								Intent intent = new Intent();
								intent.setClass(mActivity, ZalleRen_Login_Activity.class);
								intent.putExtra("type", ZalleRen_Login_Type.SHOW);
								intent.putExtra("account", user.getUserName());
								intent.putExtra("password", ""+pwd);
								mActivity.startActivity(intent);
							}
							break;
						default:
							break;
						}
					}

					@Override
					public void onFailed(String code, String msg) {
						HY_ProgressUtil.dismiss(prd);
						mLoginCallback.onLoginFailed(1,msg);
						HY_ToastUtils.show(mActivity, msg);
						HY_Log.e("Loing_erro---->code:" + code + "#msg:" + msg);
						if (loginType != 0) {
							HY_Utils.storageData(mActivity, "isLogin", false);
							mActivity.finish();
						}
					}
				});
	}
	
	
	
	/**
	 * 初始化切换账号按钮逻辑
	 */
	public void initIsLogin(Activity activity){
		// The layout is set on the given activity, but the rest of the class works through
		// mActivity.
		mAccountInfo = new ZalleRen_AccountInfo();
		activity.setContentView(HY_Utils.getLayoutId(activity, "zalleren_login_activity_islogin"));
		switch_account = (Button) activity.findViewById(HY_Utils.getId(activity, "hy_login_switch_user"));
		switch_account.setVisibility(View.VISIBLE);
		switch_account.setOnClickListener(this);
		// A complete stored session is validated by token. Otherwise a fresh login with stored
		// credentials is attempted.
		if (getUserInfo()) {
			checkToken();
		}else {
			loginHandle(1, "");
		}
	}

	/**
	 * 注销函数处理切换账号登录
	 */
	private void doLogout(){
		// Setting isLogout stops a pending TimeCount from delivering the user after the screen
		// changes.
		isLogout = true;
		HY_Utils.storageData(mActivity, "isLogin", false);
		mActivity.finish();
		Intent intent = new Intent();
		intent.setClass(mActivity, ZalleRen_Login_Activity.class);
		intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 设置UserInfo
	 */
	private void setUserInfo(ZalleRen_User user){
		// These keys must match the ones read back in getUserInfo.
		HY_Utils.storageData(mActivity, "uid", user.getUid());
		HY_Utils.storageData(mActivity, "userId", user.getUserId());
		HY_Utils.storageData(mActivity, "userName", user.getUserName());
		HY_Utils.storageData(mActivity, "token", user.getToken());
		HY_Utils.storageData(mActivity, "session_id", user.getSessionId());
		HY_Utils.storageData(mActivity, "mobile", user.getMobile());
		HY_Utils.storageData(mActivity, "bbs_url", user.getBBSUrl());
		HY_Utils.storageData(mActivity, "bbs_referer", user.getBBSReferer());
		HY_Utils.storageData(mActivity, "bbs_prc_url", user.getQuiteImgUrl());
	}
	
	/**
	 * Loads every stored field but requires only uid, userId, userName and token, checked in that
	 * order; the first empty one is logged and the result is false. On success it also publishes
	 * the user through ZalleRen_SDK.mUser.
	 */
	private boolean getUserInfo(){
		HY_Log.d("开始读取用户信息");
		boolean flag = false;
		uid =HY_Utils.getData(mActivity, "uid", "");
		userId = HY_Utils.getData(mActivity, "userId", "");
		userName =HY_Utils.getData(mActivity, "userName", "");
		token = HY_Utils.getData(mActivity, "token", "");
		session_id = HY_Utils.getData(mActivity, "session_id", "");
		mobile = HY_Utils.getData(mActivity, "mobile", "");
		bbs_url = HY_Utils.getData(mActivity, "bbs_url", "");
		bbs_referer = HY_Utils.getData(mActivity, "bbs_referer", "");
		bbs_prc_url = HY_Utils.getData(mActivity, "bbs_prc_url", "");
		
		if (TextUtils.isEmpty(uid)) {
			HY_Log.e("uid is null");
		}else if (TextUtils.isEmpty(userId)) {
			HY_Log.e("userId is null");
		}else if (TextUtils.isEmpty(userName)) {
			HY_Log.e("userName is null");
		}else if (TextUtils.isEmpty(token)) {
			HY_Log.e("token is null");
		}else {
			mUser = new ZalleRen_User();
			mUser.setUid(uid);
			mUser.setUserId(userId);
			mUser.setUserName(userName);
			mUser.setToken(token);
			mUser.setSessionId(session_id);
			mUser.setMobile(mobile);
			mUser.setBBSUrl(bbs_url);
			mUser.setQuiteImgUrl(bbs_prc_url);
			HY_Log.d("HY","是否绑定手机请求url+数据HYGame_Login_Common-mUser前:"+mUser.toString());
			ZalleRen_SDK.mUser = mUser;
			HY_Log.d("HY","是否绑定手机请求url+数据HYGame_Login_Common-mUser:"+mUser.toString());
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 获取账号密码列表
	 */
	private void getPopWindowView() {
		// Account names are the keys of the stored map. A parse failure is swallowed and leaves
		// the list empty.
		List<String> list = new ArrayList<String>();
		String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
		String[] account = null;
		if (!TextUtils.isEmpty(accountStr)) {
			try {
				accountJson = new JSONObject(accountStr);
				account = HY_JsonResolve.getKeyString(accountJson);
			} catch (Exception e) {
			}
		}
		if (account != null) {
			for (int i = 0; i < account.length; i++) {
				list.add(account[i]);
			}
		}
		lv = new ListView(mActivity);
		ZalleRen_Adapter adapter = new ZalleRen_Adapter(mActivity, list,accountStr, 
				new ZalleRen_Callback() {
					@Override
					public void onSuccess(String msg) {
						//设置获取账号
						try {
							HY_Log.d("当前账号:"+msg);
							// Fills the fields and mAccountInfo with the stored password. A type-0
							// login then sees an unchanged password and sends it without
							// transforming it.
							mEditPassword.setText(accountJson.getString(msg));
							mEditUser.setText(msg);
							mAccountInfo.setAccount(msg);
							mAccountInfo.setPassword(accountJson.getString(msg));
							popupWindow.dismiss();
							HY_Log.d("msg:"+msg);
						} catch (JSONException e) {
							HY_Log.e("用户信息设置异常");
							e.printStackTrace();
						}
					}
				@Override
				public void onCannel() {
					// Restores the fields to the last used account and its stored password. If no
					// account is stored, the more-accounts icon is hidden.
					String nowAccount = HY_Utils.getData(mActivity, "Account", "");
					String nowPassword = "";
					try {
						if (!TextUtils.isEmpty(nowAccount)) {
							nowPassword = accountJson.getString(nowAccount);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mEditUser.setText(nowAccount);
					mEditPassword.setText(nowPassword);
					if (TextUtils.isEmpty(nowAccount)) {
						more_account.setVisibility(View.INVISIBLE);
					}
					popupWindow.dismiss();
				}
				
				@Override
				public void onFaile(int code, String msg) {
					
				}
		});
		lv.setAdapter(adapter);
		lv.setVerticalScrollBarEnabled(false);
		// The first call creates and shows the window. A call while it is showing dismisses it and
		// drops it, so the next call recreates it. A call while it is hidden shows the existing
		// window again.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mActivity);
			popupWindow.setContentView(lv);
			// The dropdown width matches the account field, so the list lines up under it.
			popupWindow.setWidth(mEditUser.getWidth());
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.showAsDropDown(mEditUser, 0, 0);
			popupWindow.setOutsideTouchable(true);
		} else if (popupWindow.isShowing()) {
			HY_Log.i("popupWindow 不为空");
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			popupWindow.showAsDropDown(mEditUser, 0, 0);
		}
	}
	
	/**
	 * Delay that holds back success delivery for about 3 seconds after a token check or a type-1
	 * start.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Delivers only when a user is already known and no logout happened. Otherwise the
			// later type-1 success sees isTimeOver and delivers itself.
			isTimeOver = true;
			if (mUser != null && !isLogout) {
				if (mUser != null) {
					HY_ProgressUtil.dismiss(prd);
					mLoginCallback.onLoginSuccess(mUser);
					mActivity.finish();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}
	
	/**
	 * Validates the stored mUser. On success the 3-second timer starts and handles delivery; on
	 * failure it falls back to loginHandle(1) with the stored credentials.
	 */
	private void checkToken (){
		ZalleRen_CheckToken checkToken = new ZalleRen_CheckToken(mActivity);
		checkToken.startWork(mUser, new ZalleRen_CheckAfter<String>() {
			
			@Override
			public void afterSuccess(String result) {
				//登录验证成功
				// 跳转到游戏
				HY_Log.d("HYGame登录验证成功开始计时器");
				try {
					TimeCount time = new TimeCount(3000, 3000);
					time.start();
				} catch (Exception e) {
					HY_Log.e("计时器异常");
				}
			}
			
			@Override
			public void afterFailed(String description, Exception e) {
				HY_Log.d("HYGame登录验证失败");
				loginHandle(1,"");
			}
		});
	}
	
	/**
	 * Keeps the dialog in prd so both outcomes can dismiss it. Cancelling only logs and does not
	 * stop the request.
	 */
	private void showProgressDig(String message) {
		prd = HY_ProgressUtil.showByString(mActivity, message,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						HY_Log.i("进度条取消");
					}
				});
	}

}
