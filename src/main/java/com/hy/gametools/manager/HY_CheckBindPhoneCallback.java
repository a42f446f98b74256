/*
 * Callback that receives a message when a phone-binding check fails or succeeds.
 */
package com.hy.gametools.manager;

public interface HY_CheckBindPhoneCallback {
	void checkFail(String msg);
	void checkSuccess(String msg);
}
