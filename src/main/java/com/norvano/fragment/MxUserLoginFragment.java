package com.norvano.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvano.activity.MxBaseActivity;
import com.norvano.callback.ResultCallback;
import com.norvano.config.SdkConfig;
import com.norvano.json.JsonParser;
import com.norvano.model.LoginResponse;
import com.norvano.sdk.ApiClient;
import com.norvano.utils.AccountStore;
import com.norvano.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录页：账号密码登录、已存账号、账号注册、手机号注册（短信验证码）
 */
public class MxUserLoginFragment extends Fragment implements View.OnClickListener {

	private FrameLayout root;
	private EditText userEdit, pwdEdit, phoneEdit, codeEdit;
	private List accounts;
	private PopupWindow popupWindow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new FrameLayout(getActivity());
		showLogin();
		return root;
	}

	private int id(String name) {
		return SdkConfig.getResourceId(getActivity(), name, "id");
	}

	private MxBaseActivity activity() {
		return (MxBaseActivity) getActivity();
	}

	/**
	 * 换成另一个子页面，并给其中的按钮设点击
	 */
	private void show(String layout, String... buttons) {
		root.removeAllViews();
		LayoutInflater.from(getActivity()).inflate(SdkConfig.getResourceId(getActivity(), layout, "layout"), root,
				true);
		for (String name : buttons) {
			root.findViewById(id(name)).setOnClickListener(this);
		}
	}

	private void showLogin() {
		show("mxlogin_main", "mx_userlist", "mx_login", "mx_phonerregister", "mx_userregister");
		userEdit = (EditText) root.findViewById(id("mx_edit_user"));
		pwdEdit = (EditText) root.findViewById(id("mx_edit_pwd"));
		accounts = new AccountStore(getActivity()).getAccountList();
		if (accounts != null) {
			fillAccount(0);
		}
	}

	private void fillAccount(int position) {
		Map map = (Map) accounts.get(position);
		userEdit.setText((String) map.get("account"));
		pwdEdit.setText((String) map.get("password"));
	}

	private void showAccountList() {
		if (accounts == null) {
			activity().showMsg("暂无已保存的账号");
			return;
		}
		List names = new ArrayList();
		for (Object map : accounts) {
			names.add(((Map) map).get("account"));
		}
		View view = LayoutInflater.from(getActivity())
				.inflate(SdkConfig.getResourceId(getActivity(), "mxpopwindow", "layout"), null);
		ListView list = (ListView) view.findViewById(id("poplist"));
		list.setAdapter(new ArrayAdapter(getActivity(),
				SdkConfig.getResourceId(getActivity(), "mxitemcountlist", "layout"), id("TextView"), names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				fillAccount(position);
				popupWindow.dismiss();
			}
		});
		View anchor = root.findViewById(id("pop"));
		popupWindow = new PopupWindow(view, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(SdkConfig.getResourceId(getActivity(), "mx_popwindow_anim_style", "style"));
		popupWindow.showAsDropDown(anchor);
	}

	public void onClick(View v) {
		int vid = v.getId();
		if (vid == id("mx_userlist")) {
			showAccountList();
		} else if (vid == id("mx_login")) {
			String user = text(userEdit), pwd = text(pwdEdit);
			if (user.equals("") || pwd.equals("")) {
				activity().showMsg("账号和密码不能为空");
				return;
			}
			ApiClient.getInstance().requestLogin(getActivity(), SdkConfig.appId, SdkConfig.appKey, agent(), user, pwd,
					"", "0", new LoginResult(pwd));
		} else if (vid == id("mx_userregister")) {
			show("mxuserregiseter", "userr_icon", "mx_userregiseter_bt", "mx_phonetv");
			userEdit = (EditText) root.findViewById(id("mx_editrg_user"));
			pwdEdit = (EditText) root.findViewById(id("mx_edit_rgpwd"));
		} else if (vid == id("mx_userregiseter_bt")) {
			String user = text(userEdit), pwd = text(pwdEdit);
			if (user.length() < 4 || pwd.length() < 6) {
				activity().showMsg("账号至少4位，密码至少6位");
				return;
			}
			ApiClient.getInstance().requestRegister(getActivity(), SdkConfig.appId, SdkConfig.appKey, agent(), user,
					pwd, new LoginResult(pwd));
		} else if (vid == id("mx_phonerregister") || vid == id("mx_phonetv")) {
			show("mxphoneregister", "mx_ivback", "mx_btcode", "mx_phoneregister");
			phoneEdit = (EditText) root.findViewById(id("mx_edit_phone"));
			codeEdit = (EditText) root.findViewById(id("mx_edit_code"));
		} else if (vid == id("mx_btcode")) {
			if (text(phoneEdit).length() != 11) {
				activity().showMsg("请输入正确的手机号");
				return;
			}
			ApiClient.getInstance().requestSmsCode(getActivity(), SdkConfig.appId, SdkConfig.appKey, agent(),
					text(phoneEdit), "1", new LoginResult(null));
		} else if (vid == id("mx_phoneregister")) {
			if (text(phoneEdit).length() != 11 || text(codeEdit).equals("")) {
				activity().showMsg("请输入手机号和验证码");
				return;
			}
			ApiClient.getInstance().requestLogin(getActivity(), SdkConfig.appId, SdkConfig.appKey, agent(),
					text(phoneEdit), "", text(codeEdit), "0", new LoginResult(""));
		} else if (vid == id("userr_icon") || vid == id("mx_ivback")) {
			showLogin();
		}
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	private String agent() {
		try {
			return DeviceInfoUtils.getAgentChannel(getActivity());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 登录、注册的应答；password 为 null 时是发送验证码的应答
	 */
	private class LoginResult extends ResultCallback {

		private final String password;

		LoginResult(String password) {
			this.password = password;
		}

		@Override
		public void onResponse(Object response) {
			MxBaseActivity activity = activity();
			if (activity == null) {
				return;
			}
			try {
				LoginResponse res = JsonParser.parseLoginResponse((String) response);
				if (!res.isSuccess() || password == null) {
					activity.showMsg(res.getMessage());
				} else {
					activity.wrapaLoginInfo("success", res.getMessage(), res.getUid(), res.getUsername(), password,
							res.getToken(), res.getSessid());
					activity.finish();
				}
			} catch (Exception e) {
				activity.showMsg("数据解析失败");
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			if (activity() != null) {
				activity().showMsg("网络连接失败，请检查您的网络连接!");
			}
		}
	}
}
