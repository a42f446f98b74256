package com.hy.gametools.manager;

public interface HY_LoginCallBack {
	void onLoginSuccess(HY_User user);

	/**
	 * @param code 失败码,2为取消
	 */
	void onLoginFailed(int code, String message);
}
