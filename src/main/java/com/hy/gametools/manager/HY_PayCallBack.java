package com.hy.gametools.manager;

public interface HY_PayCallBack {
	/**
	 * @param retCode 0 成功，2 取消，3 进行中，其他为失败
	 */
	void onPayCallback(int retCode, String message);
}
