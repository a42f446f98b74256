/*
 * Reports a login-style result: a user and name, or a code and message.
 */
package com.mironia.manager;

public interface ZalleRen_HttpCallback {
	
	/**
	 * 该方法 接口返回成功
	 */
	public void onSuccess(ZalleRen_User hYUser,String suName);
	
	
	/**
	 * 该方法 接口返回失败
	 */
	public void onFailed(String code,String msg);
}
