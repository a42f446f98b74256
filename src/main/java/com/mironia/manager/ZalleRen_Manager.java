package com.mironia.manager;

import android.app.Activity;

/**
 * 充值管理器接口，用于设置充值参数接收充值回调命令sdk进入充值中心
 * 
 */
public interface ZalleRen_Manager {
	/**
	 * 设置充值参数
	 * 
	 * @param activity
	 *            调用支付sdk的activity
	 */
	void play(Activity activity, ZalleRen_PayParams mPayParams, ZalleRen_PlayCallBack playCallBack);

	/**
	 * 设置充值参数
	 * 
	 * @param activity
	 *            调用支付sdk的activity
	 */
	void playWeb(Activity activity, ZalleRen_PayParams mPayParams, ZalleRen_PlayCallBack playCallBack);
}
