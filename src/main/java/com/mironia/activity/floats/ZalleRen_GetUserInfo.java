/*
 * Fetches the current user's profile from the server and copies it into the shared
 * ZalleRen_SDK.mUser. Each start method builds the common request parameters, adds the user's guid
 * and token when a user exists, and posts with HY_UserInfoParser. The HTTP utility then calls back
 * into the UrlRequestCallBack methods. urlRequestEnd parses the user, app and service sections and
 * reports through the supplied callback. isRunning is set by the start callback and cleared by the
 * end and exception callbacks, and while it is set, start calls do nothing.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;

import java.util.Map;

import org.json.JSONObject;

/** 获取用户信息 */
public class ZalleRen_GetUserInfo implements UrlRequestCallBack {
	/**
	 * Dismissed and cleared on end or exception whenever one is held.
	 */
	private ProgressDialog mProgress;
	/** 是否正在RUNNING */
	public boolean isRunning = false;
	/** 服务器接口回调 */
	private ZalleRen_HttpCallback httpCallback;
	/** 网址接口获取工具 */
	private ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
	/** 请求网址 */
	private String url;
	/** 用户信息 */
	private ZalleRen_User mUser;
	/** 服务器返回User JSON数据*/
	private JSONObject userInfo;
	/** 服务器返回APP JSON数据*/
	private JSONObject appInfo;
	/** 服务器返回service JSON数据*/
	private JSONObject serviceInfo;
	

	public void startWork(Activity mContext,String url, ZalleRen_HttpCallback httpCallback) {
		if (!isRunning) {
			// Falls back to HY_Constants.URL_GETSERVER when the given url is null or empty. The
			// callback field is replaced on every accepted call.
			this.url = HY_Constants.URL_GETSERVER;
			if (!TextUtils.isEmpty(url)) {
				this.url = url;
			}
			this.httpCallback = httpCallback;
			Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mContext);
			if (null != ZalleRen_SDK.mUser) {
				params.put("guid",ZalleRen_SDK.mUser.getUserId());
				params.put("token", ZalleRen_SDK.mUser.getToken());
			}
			HY_Log.d("HY", "是否绑定手机请求url+数据:" + url + params.keySet().toString());

			ResultJsonParse channel_parser = new HY_UserInfoParser();
			
			mHttpUtils.doPost(mContext, this.url, params, this, channel_parser);

		}
	}
	public void startWorkPhoneOrCode(Activity mContext,String url, int type, String phoneNumber,
                                     String phoneCode, ZalleRen_HttpCallback httpCallback) {
		if (!isRunning) {
			this.url = HY_Constants.URL_GETSERVER;
			if (!TextUtils.isEmpty(url)) {
				this.url = url;
			}
			this.httpCallback = httpCallback;
			Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mContext);
			if (null != ZalleRen_SDK.mUser) {
				params.put("guid",ZalleRen_SDK.mUser.getUserId());
				params.put("token", ZalleRen_SDK.mUser.getToken());
			}
			// Type 2 adds action bind_mobile plus the mobile number, and type 3 adds the mobile
			// number and code. Any other type sends only the base parameters.
			if(2==type){
				params.put("action", "bind_mobile");
				params.put("mobile", phoneNumber );
			}
			if(3==type){
				params.put("mobile", phoneNumber );
			    params.put("code", phoneCode );
			}
			
			HY_Log.d("HY", "是否绑定手机请求url+数据:" + url + params.keySet().toString());

			ResultJsonParse channel_parser = new HY_UserInfoParser();
			
			mHttpUtils.doPost(mContext, this.url, params, this, channel_parser);

		}
	}
	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		HY_Log.d("result:" + result.toString());
		isRunning = false;
		if (null != mProgress) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}
		try {
			if (null != result && null != result.obj) {
				// Status 0 means success. Any other status goes to onFailed with the status as
				// text and the server's message.
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				switch (resultVO.status) {
				case 0:

					JSONObject data = new JSONObject(resultVO.data);
					// This is the shared user object, so the setters below change the global user.
					// If it is null, the toString call throws and the outer catch reports a
					// network error.
					mUser = ZalleRen_SDK.mUser;
					HY_Log.d("HY", "是否绑定手机请求url+数据mUser:" + url
							+ mUser.toString());
					/** 解析USER */
					try {
						// Each field sits in its own try, so a missing key skips and logs only
						// that field, and onSuccess is still called with whatever was filled in.
						userInfo = new JSONObject(data.getString("user"));
						mUser.setMobile(userInfo.getString("mobile"));
						mUser.setUserName(userInfo.getString("username"));
					} catch (Exception e) {
						HY_Log.e("用户信息获取失败:" + e.toString());
					}
					/** 解析APP*/
					try {
						appInfo= new JSONObject(data.getString("app"));
						mUser.setBBSUrl(appInfo.getString("bbs_url"));
					} catch (Exception e) {
						HY_Log.e("bbs_url信息获取失败:" + e.toString());
					}
					try {
						// If the app section failed to parse, appInfo keeps its earlier value. If
						// that value is null, this read throws and is logged.
						mUser.setBBSReferer(appInfo.getString("bbs_referer"));
					} catch (Exception e) {
						HY_Log.e("bbs_referer信息获取失败:" + e.toString());
					}
					try {
						mUser.setQuiteImgUrl(appInfo.getString("bbs_pic_url"));
					} catch (Exception e) {
						HY_Log.e("bbs_pic_url信息获取失败:" + e.toString());
					}
					/**解析service*/
					try {
						serviceInfo= new JSONObject(data.getString("service"));
						mUser.setNoticeUrl(serviceInfo.getString("notice_url"));
					} catch (Exception e) {
						HY_Log.e("bbs_pic_url信息获取失败:" + e.toString());
					}
					// Passes the raw data string along with the updated user.
					httpCallback.onSuccess(mUser, resultVO.data);
					break;
				default:
					httpCallback.onFailed("" + resultVO.status, resultVO.message);
					break;
				}
				// When result or result.obj is null, no callback is made at all.
				HY_Log.d("result:" + result.obj.toString());
			}
		} catch (Exception e) {
			// Any other exception, including one thrown by onSuccess, is reported as failure code
			// 1.
			HY_Log.e("网络异常，请稍后再试" + e.toString());
			httpCallback.onFailed("1", "网络异常");
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		if (null != mProgress) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}
		isRunning = false;
		HY_Log.e("urlRequestException:" + result.url + "," + result.param + ","
				+ result.backString);
		// The flag is cleared before reporting, so the callback may start a new request.
		httpCallback.onFailed("1", "网络异常");
	}

}
