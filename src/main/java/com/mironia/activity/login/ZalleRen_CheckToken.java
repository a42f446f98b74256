/*
 * Checks a user's token with the server: startWork adds the user's token and guid to the common
 * fields from getHYHttpRequest and posts them to the check-token URL. The outcome goes to a
 * ZalleRen_CheckAfter. The response's "status" must be the string "0" for afterSuccess; any other
 * status, a transport exception or a response that can't be parsed goes to afterFailed.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.hy.gametools.utils.HY_Log;
import com.mironia.manager.ZalleRen_CheckAfter;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;

import java.util.Map;

import org.json.JSONObject;

public class ZalleRen_CheckToken {

	protected static final String TAG = "HY";
	private Activity mActivity;
	private ZalleRen_HttpUtils mHttpUtils;

	public ZalleRen_CheckToken(Activity mactivity) {

		this.mActivity = mactivity;
		this.mHttpUtils = new ZalleRen_HttpUtils();

	}

	public void startWork(ZalleRen_User user, final ZalleRen_CheckAfter<String> doAfter) {
		Map<String, String> mParams = ZalleRen_HttpUtils
				.getHYHttpRequest(mActivity);
		mParams.put("token", user.getToken());
		mParams.put("guid", user.getUserId());

		HY_Log.d(TAG, "验证登录参数:" + mParams.keySet());
		HY_Log.d(TAG, "登录验证地址: " + HY_Constants.URL_CHECK_TOKEN
				+ "?token=***" + "&guid=" + user.getUserId());
		mHttpUtils.doPost(mActivity, HY_Constants.URL_CHECK_TOKEN, mParams,
				new UrlRequestCallBack() {
					@Override
					public void urlRequestStart(CallBackResult result) {
						HY_Log.d(TAG, "ZalleRen_CheckToken-->urlRequestStart");

					}

					@Override
					public void urlRequestException(CallBackResult result) {
						HY_Log.d(TAG,
								"ZalleRen_CheckToken-->urlRequestException");
						// A transport failure, like a non-zero status, passes a null exception;
						// only the parse failure below passes one.
						doAfter.afterFailed(result.backString, null);

					}

					@Override
					public void urlRequestEnd(CallBackResult result) {
						HY_Log.d(TAG, "ZalleRen_CheckToken-->result.obj:"
								+ result.obj);
						// Parsing result.obj as JSON or reading a missing "status" key throws, and
						// that case reaches afterFailed with the exception; both outcomes receive
						// result.backString rather than the parsed object.
						try {
							String resCode = new JSONObject(result.obj
									.toString()).getString("status");
							if (resCode.equals("0")) {
								doAfter.afterSuccess(result.backString);
								HY_Log.d(TAG, "afterSuccess：" + result.backString);
							} else {
								doAfter.afterFailed(result.backString, null);
								HY_Log.d(TAG, "afterFailed：" + result.backString
										+ ",resCode:" + resCode);
							}
						} catch (Exception e) {
							doAfter.afterFailed(result.backString, e);
							HY_Log.d(TAG,
									"ZalleRen_CheckToken-->Exception-->afterFailed："
											+ result.backString);

						}
					}
				}, null);
	}
}
