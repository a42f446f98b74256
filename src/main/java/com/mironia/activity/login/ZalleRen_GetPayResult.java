/*
 * Asks the check-pay endpoint about one order id and turns the reply into the caller's success or
 * failure callback. startWork posts order_id through ZalleRen_HttpUtils with this object as the
 * UrlRequestCallBack. urlRequestStart sets isRunning, and urlRequestEnd or urlRequestException
 * clears it before reporting. Status 0 maps to onSuccess with the reply's data; any other status
 * maps to onFailed with that status and message.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mironia.manager.ZalleRen_HttpCallback;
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
import com.mironia.utils.HY_ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ZalleRen_GetPayResult implements
		UrlRequestCallBack {
	private ZalleRen_HttpUtils mHttpUtils;
	// 判断是否正在执行操作
	public boolean isRunning = false;
	// 全局进度条
	private ProgressDialog mProgress;
	private Activity mActivity;
	private ZalleRen_User mUser;
	private ZalleRen_HttpCallback httpCallback;
	

	public ZalleRen_GetPayResult(){
		mHttpUtils = new ZalleRen_HttpUtils();
	}

	
	public void startWork(Activity mContext,String order_id,ZalleRen_HttpCallback httpCallback) {
		//初始化回调
		this.httpCallback =httpCallback;
		this.mActivity = mContext;
		if (isRunning){// 查询进行中: 结果交给本次回调
			return;
		}
		// 设置解析的JSON数据
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		Map<String, String> pay = new HashMap<String, String>();
		// The request body carries only order_id, and the reply is parsed by HY_UserInfoParser.
		pay.put("order_id", order_id);
		HY_Log.d("check_pay"+HY_Constants.URL_CHECKPAY);
		mHttpUtils.doPost(mContext, HY_Constants.URL_CHECKPAY, pay, this, channel_parser);

	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;

	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		isRunning = false;
		// 关闭进度条
		if (mProgress != null) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}
		try {
			// When result or its obj is null, no callback runs at all.
			if(result != null) {
				if(result.obj != null ) {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj ;
					HY_Log.d("result:"+resultVO.toString());
					if(resultVO.status == 0 ){
						// mUser is not assigned anywhere in this class.
						httpCallback.onSuccess(mUser,resultVO.data);
					}else {
						httpCallback.onFailed(resultVO.status+"", resultVO.message);
						
					}
				}
			}
		} catch (Exception e) {
			// 解析异常
			HY_Log.e("网络异常，请稍后再试"+e.toString());
			// An exception from the cast or from a callback is reported as failure code 1.
			httpCallback.onFailed("1","网络异常,请稍后再试");
		}
		

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		isRunning = false;
		//异常提示信息
		HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
		// Unlike urlRequestEnd, this path also shows a toast on the stored activity before
		// reporting failure code 1.
		HY_ToastUtils.show(mActivity, "网络异常，请稍后再试");
		httpCallback.onFailed("1","网络异常,请稍后再试");
		// 关闭进度条
		if (mProgress != null) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}

	}
}
