package com.hy.gametools.manager;

public interface HY_UserListener {

	/**
	 * 渠道切换帐号回调。此方法2个参数：HY_User和code。
	 * 
	 * @param user
	 *            账户信息
	 * 
	 * @param code
	 *            结果码
	 */
    void onSwitchUser(HY_User user, int code);

	/**
	 * 接口描述：登出帐号回调
	 * 
	 * @param code
	 * @param message
	 */
    void onLogout(int code, Object message);

}
