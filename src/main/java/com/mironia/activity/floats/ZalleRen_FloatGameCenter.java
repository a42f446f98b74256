/*
 * Shows the signed-in user's account center as a full-screen portrait activity: user name, phone
 * binding state, and entries for password change, phone binding, product info, forum, real-name
 * check, customer service and logout. Most entries open ZalleRen_Login_Activity with a
 * ZalleRen_Login_Type in the "type" extra, while the forum opens ZalleRen_FloatBBSActivity. User
 * data is fetched again on every onResume, and its callback fills mUser and isBindPhone, which
 * onClick then reads; the forum and real-name rows start hidden and only that callback shows them.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Type;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.List;

public class ZalleRen_FloatGameCenter extends Activity implements OnClickListener{
	
	private Button logout;
	private TextView user_name;
	private TextView is_bind_phone;
	private ImageView back_btn;
	private View revise_psd ,bind_phone,product_information_layout,go_bbs,real_name;
	private View contact_service_layout;
	/**
	 * Stays false until a fetch returns a non-empty mobile; nothing here sets it back, so once
	 * true it stays true for this activity's life.
	 */
	private boolean isBindPhone = false;
	private Activity mActivity;
	/**
	 * Set by the getUserInfo callback; onClick reads its mobile and forum URL from it.
	 */
	private ZalleRen_User mUser;
	private ZalleRen_GetUserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(this, "zalleren_float_user_center"));
		userInfo = new ZalleRen_GetUserInfo();
		initView();
	}
	
	private void initView() {
		user_name = (TextView) findViewById(HY_Utils.getId(this, "hy_center_user_name"));
		is_bind_phone = (TextView) findViewById(HY_Utils.getId(this, "u9pay_float_isbindphone"));
		back_btn = (ImageView) findViewById(HY_Utils.getId(this, "u9pay_float_back_btn"));
		revise_psd = findViewById(HY_Utils.getId(this, "u9pay_float_center_password_layout"));
		bind_phone = findViewById(HY_Utils.getId(this, "u9pay_float_center_bindphone_layout"));
		product_information_layout = findViewById(HY_Utils.getId(this, "u9pay_float_center_product_information_layout"));
		logout = (Button) findViewById(HY_Utils.getId(this, "u9pay_float_center_logout"));
		go_bbs = findViewById(HY_Utils.getId(this, "u9pay_float_center_product_bbs_layout"));
		real_name = findViewById(HY_Utils.getId(this, "u9pay_float_center_product_realName_layout"));
		contact_service_layout = findViewById(HY_Utils.getId(this, "u9pay_float_contact_service_layout"));
		back_btn.setOnClickListener(this);
		revise_psd.setOnClickListener(this);
		bind_phone.setOnClickListener(this);
		product_information_layout.setOnClickListener(this);
		logout.setOnClickListener(this);
		go_bbs.setOnClickListener(this);
		real_name.setOnClickListener(this);
		
		// Hidden up front so they stay hidden if the fetch fails or the callback's conditions are
		// not met.
		go_bbs.setVisibility(View.GONE);
		real_name.setVisibility(View.GONE);
		
		contact_service_layout.setOnClickListener(this);
		// A missing or empty config value leaves the layout's own visibility; only the exact
		// string "true" shows the row, and any other value hides it.
		String isShowCS = HY_Utils.getHYConfigDecide(mActivity, "isShowCS");
		if(!TextUtils.isEmpty(isShowCS))
		{
			if("true".equals(isShowCS))
			{
				contact_service_layout.setVisibility(View.VISIBLE);
			}else
			{
				contact_service_layout.setVisibility(View.GONE);
			}
		}
	}
	
	private void getUserInfo()
	{
	// Called from onResume, so coming back from a sub-screen such as phone binding refreshes the
	// name, binding state and row visibility.
	userInfo.startWork(mActivity, HY_Constants.URL_GETSERVER, new ZalleRen_HttpCallback() {
			
			@Override
			public void onSuccess(ZalleRen_User user, String ext) {
				HY_Log.d("><><><><><><");
				HY_Log.d("HY_Constants.OPEN_REAL_NAME_AUTH:"+HY_Constants.OPEN_REAL_NAME_AUTH);
				mUser = user ;
				user_name.setText("用户名:  "+user.getUserName());
				if(!TextUtils.isEmpty(user.getMobile()))
				{
					isBindPhone = true;
					is_bind_phone.setText("已绑定");
					// The green color is looked up by name under the color resource type.
					is_bind_phone.setTextColor(mActivity.getResources().getColor(HY_Utils.getId(mActivity, "hy_login_btn_green", "color")));
				}
				if(TextUtils.isEmpty(mUser.getBBSUrl())){
					go_bbs.setVisibility(View.GONE);
				}else{
					go_bbs.setVisibility(View.VISIBLE);
				}
				// The real-name row shows only when the auth switch equals "1" and realNameType
				// returns false for the stored RealName_Data and this user name; with the switch
				// set to anything else, the row keeps its earlier visibility, hidden by default.
				String real_name_data = HY_Utils.getData(mActivity, "RealName_Data", "");
				if("1".equals(HY_Constants.OPEN_REAL_NAME_AUTH))
	    		{
	    			if(!HY_Utils.realNameType(mActivity,real_name_data, mUser.getUserName())){
	    				HY_Log.d("显示");
	    				real_name.setVisibility(View.VISIBLE);
	    			}else{
	    				HY_Log.d("隐藏");
	    				real_name.setVisibility(View.GONE);
	    			}
	    		}
			}
			
			@Override
			public void onFailed(String code, String msg) {
				// On failure the center closes and the server's message is shown as a toast.
				mActivity.finish();
				HY_ToastUtils.show(mActivity, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == back_btn)
		{
			mActivity.finish();
		}
		if( v == logout)
		{
			// Logout passes LOGOUT to the login activity and closes the center; the other entries
			// leave it open underneath.
			Intent intent = new Intent(mActivity,ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.LOGOUT);
			mActivity.startActivity(intent);
			mActivity.finish();
		}
		if(v == revise_psd)
		{
			// Without a bound phone the plain PASSWORD flow opens; with one, PASSWORD_PHONE is
			// used and the number goes along in the "mobile" extra.
			if(!isBindPhone)
			{
				Intent intent = new Intent(mActivity,ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.PASSWORD);
				mActivity.startActivity(intent);
			}else{
				Intent intent = new Intent(mActivity,ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.PASSWORD_PHONE);
				intent.putExtra("mobile", mUser.getMobile());
				mActivity.startActivity(intent);
			}
		}
		if(v == bind_phone)
		{
			if(!isBindPhone)
			{
				Intent intent = new Intent(mActivity,ZalleRen_Login_Activity.class);
				intent.putExtra("type", ZalleRen_Login_Type.BIND_PHONE);
				mActivity.startActivity(intent);
			}else
			{
				HY_ToastUtils.show(mActivity, "该账号已绑定手机号");
			}
		}
		if(v == product_information_layout){
			Intent intent = new Intent(mActivity,ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.PRODUCT_INFORMATION);
			mActivity.startActivity(intent);
		}
		if(v == go_bbs){//论坛
			if(!TextUtils.isEmpty(mUser.getBBSUrl())){
				Intent intent = new Intent(mActivity,ZalleRen_FloatBBSActivity.class);
				intent.putExtra("url", mUser.getBBSUrl());
				mActivity.startActivity(intent);
				}else
				{
					com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "该功能正在开发中...");
				}
		}
		if(v == real_name)
		{
			Intent intent = new Intent();
			intent.setClass(mActivity, ZalleRen_Login_Activity.class);
			intent.putExtra("type", ZalleRen_Login_Type.AUTHENTICATION_FLOAT);
			mActivity.startActivity(intent);
		}
		if(v == contact_service_layout)
		{
			// The missing-client toast does not end the branch: once user data has loaded, the
			// hard-coded link is still opened with ACTION_VIEW, and a missing handler or any other
			// start error shows the no-browser toast.
			if(!isQQClientAvailable(mActivity))
			{
				Toast.makeText(mActivity, "您没有安装最新版QQ", Toast.LENGTH_LONG).show();
			}
			if(mUser!=null)
			{
				try {
					String url="http://q.url.cn/CD2Ozl?_type=wpa&qidian=true";
					Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					if((!(mActivity instanceof Activity)))
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mActivity, "您没有浏览器打开该功能", Toast.LENGTH_LONG).show();
				}catch (Exception e) {
					Toast.makeText(mActivity, "您没有浏览器打开该功能", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Scans the installed packages and returns true at the first one whose name equals the
	 * hard-coded string; a null list or no match gives false.
	 */
	public static boolean isQQClientAvailable(Context context) {
	    final PackageManager packageManager = context.getPackageManager();
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	    if(pinfo != null){
	    for (int i = 0; i < pinfo.size(); i++) {
	        String pn = pinfo.get(i).packageName;
	        if (pn.equals("com.tencent.mobileqq")) {
	            return true;
	        }
	    }}
	    return false;
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the center directly.
		mActivity.finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		HY_Log.d("GameCenter--->onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HY_Log.d("GameCenter--->onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		getUserInfo();
		HY_Log.d("GameCenter--->onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		HY_Log.d("GameCenter--->onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		HY_Log.d("GameCenter--->onRestart");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HY_Log.d("GameCenter--->onActivityResult");
	}
	
}
