/*
 * Sends a login request and turns the reply into a user for the caller. startWork posts through
 * ZalleRen_HttpUtils with this object as the UrlRequestCallBack, so results arrive later in the
 * three listener methods below. Status 0 builds a ZalleRen_User, stores it in ZalleRen_SDK.mUser
 * and passes it to onSuccess, while other outcomes reach onFailed.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ZalleRen_AuthenticationHttp implements UrlRequestCallBack {

	/**
	 * Set true in urlRequestStart and false on end or exception, and startWork returns at once
	 * while it is true.
	 */
	public boolean isRunning = false;

	private ZalleRen_HttpUtils mHttpUtils;
	private Activity mActivity;
	private ZalleRen_User mUser;
	private ZalleRen_HttpCallback httpCallback;

	private ProgressDialog mProgress;

	public ZalleRen_AuthenticationHttp() {
		mHttpUtils = new ZalleRen_HttpUtils();
	}

	public void startWork(Activity mContext, String url,
			ZalleRen_AccountInfo info, Map<String, String> heardeInfo,
			ZalleRen_HttpCallback httpCallback) {
		if (isRunning) {
			return;
		}
		// These are kept in fields because the listener methods need them later.
		this.httpCallback = httpCallback;
		this.mActivity = mContext;
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		// With no header map given, the request data is built from the activity and account info.
		if (heardeInfo == null) {
			heardeInfo = ZalleRen_HttpUtils
					.getLoginInfoRequest(mActivity, info);
		}
		mHttpUtils.doPost(mContext, url, heardeInfo, this, channel_parser);
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		HY_Log.d("result:" + result.toString());
		isRunning = false;
		if (mProgress != null) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}
		try {
			// A missing result or result object returns here without calling onSuccess or
			// onFailed.
			if (result == null || result.obj == null) {
				return;
			} else {
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				switch (resultVO.status) {
				case 0:
					// The data must be a JSON object with guid, username, uid, token and mobile,
					// and a missing key makes getString throw, which ends in the catch below.
					JSONObject userInfo = new JSONObject(resultVO.data);
					mUser = new ZalleRen_User();
					mUser.setUserId(userInfo.getString("guid"));
					mUser.setUserName(userInfo.getString("username"));
					mUser.setUid(userInfo.getString("uid"));
					mUser.setToken(userInfo.getString("token"));
					mUser.setMobile(userInfo.getString("mobile"));
					HY_Log.d("token:" + (mUser.getToken() != null ? "***" : "null"));
					HY_Log.d("HY",
							"是否绑定手机请求url+数据HYGame_AuthenticationHttp-mUser前:"
									+ mUser.toString());

					// 绑定手机接口的实现-begin

					// 将登陆返回的用户信息，放在HYGame_SDK的mUser中
					ZalleRen_SDK.mUser = mUser;

					// 绑定手机接口的实现-end

					httpCallback.onSuccess(mUser, resultVO.data);

					break;
				default:
					// For a nonzero status, such as 2, this calls onFailed("2", message).
					httpCallback.onFailed(resultVO.status + "",
							resultVO.message);
					break;
				}
				HY_Log.d("result:" + result.obj.toString());

			}
		} catch (Exception e) {
			// Any exception in the try, including one from onSuccess or onFailed, is reported as
			// failure code 1.
			HY_Log.e("网络异常，请稍后再试" + e.toString());
			httpCallback.onFailed("1", "登录异常");
		}

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		isRunning = false;
		HY_Log.e("urlRequestException:" + result.url + "," + result.param + ","
				+ result.backString);
		// Unlike urlRequestEnd, this path also shows a toast on the stored activity.
		HY_ToastUtils.show(mActivity, "网络异常，请稍后再试");
		httpCallback.onFailed("1", "登录异常");
		if (mProgress != null) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}

	}
}
