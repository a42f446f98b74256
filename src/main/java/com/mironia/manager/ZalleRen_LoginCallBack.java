package com.mironia.manager;

public interface ZalleRen_LoginCallBack {

    /**
     * 该方法 登录成功
     */
    void onLoginSuccess(ZalleRen_User hYUser);

    /**
     * 登录失败
     * 
     * @param code
     *            失败码
     * @param msg
     *            失败原因
     */
    void onLoginFailed(int code, String msg);

    /**
     * 当用户注销登录时回调此方法，需要在方法内实现账号的切换。
     */
    void onLogout();
}
