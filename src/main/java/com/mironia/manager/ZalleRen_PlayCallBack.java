package com.mironia.manager;

/**
 * 支付回调
 * 
 */
public interface ZalleRen_PlayCallBack {

	/**
	 * 该方法 支付成功
	 * */
	void onPaySuccess();

	/**
	 * 该方法 支付失败
	 * 
	 * @param errCode
	 *            错误码
	 */
	void onPayFaile(int errCode, String content);

	/**
	 * 取消支付
	 * 
	 */
	void onPayCancel();
}
