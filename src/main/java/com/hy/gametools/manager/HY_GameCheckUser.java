/*
 * Checks with the server whether the current user may pay, and reports the answer through a
 * ZalleRen_CheckAfter callback. play shows a progress dialog and builds the common request map. It
 * adds amount, user, role and, when a ZalleRen_SDK user is logged in, guid and token, then posts
 * the map to the check URL. The response handler parses Code and url, calls afterSuccess with the
 * url only when Code is "0", and calls afterFailed otherwise.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.manager.ZalleRen_CheckAfter;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_ProgressUtil;

import java.util.Map;

import org.json.JSONObject;

public class HY_GameCheckUser {
	
	protected static final String TAG = "HY";
	private HttpUtils mHttpUtils;
	private Activity mActivity;
	private ProgressDialog prd; 
	public HY_GameCheckUser(Activity activity) {
		mActivity = activity;
		mHttpUtils = new HttpUtils();
	}
	
	/**
	 * 初始化进度条
	 */
	private void initPayType() {
		// When the channel code is "100" no dialog is created, so prd keeps its earlier value
		// (null on a new instance) for the later dismiss calls.
		if (!"100".equals(com.mironia.utils.HY_Constants.CHANNEL_CODE)) {
			//	正常加载进度条
			prd = HY_ProgressUtil.showByString(mActivity, "正在获取支付信息...", new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}});
		}
	}	
	
	public void play(HY_PayParams payParams, final HY_PayCallBack payCallBack, final ZalleRen_CheckAfter<String> doAfter) {
		initPayType();
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		
		// A failure while filling params is only logged; the request is still posted with whatever
		// keys were added before it.
		try {
			params.put("total_fee", "" + payParams.getAmount());
			params.put("u9uid", HY_UserInfoVo.userId);
			params.put("role_id", HY_GameRoleInfo.roleId);
			HY_Log.d("role_id:"+HY_GameRoleInfo.roleId);
			if (ZalleRen_SDK.mUser != null) {
				params.put("guid", ZalleRen_SDK.mUser.getUserId());
				params.put("token", ZalleRen_SDK.mUser.getToken());
			}
		} catch (Exception e) {
			HY_Log.e(TAG, "检查请求异常:"+e.toString());
		}
		
		// No parser is passed, so the callbacks read the raw reply from result.backString.
		mHttpUtils.doPost(mActivity, Constants.URL_CHECK_USER, params, new UrlRequestCallBack() {
			
			@Override
			public void urlRequestStart(CallBackResult result) {
				HY_Log.d(TAG, "HY_GameCheckUser-->urlRequestStart");
			}
			
			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.d(TAG, "HY_GameCheckUser-->urlRequestException");
				HY_ToastUtils.show(mActivity, "网络请求异常,请稍后再试");
				HY_ProgressUtil.dismiss(prd);
				doAfter.afterFailed(result.backString, null);
			}
			
			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d(TAG, "HY_GameCheckUser-->result.backString:"+result.backString);
				String resCode = "";
				String url = "";
				try {
					JSONObject json = new JSONObject(result.backString.toString());
					// Both keys are required: a reply with Code but no url throws here and is
					// reported through afterFailed with the exception, even when Code is "0".
					resCode = json.getString("Code");
					url = json.getString("url");
					HY_Log.d(TAG, "resCode:"+resCode);
					HY_Log.d(TAG, "url:"+url);
				} catch (Exception e) {
					doAfter.afterFailed(result.backString, e);
					HY_Log.e(TAG, "切换异常");
					HY_ProgressUtil.dismiss(prd);
					HY_Log.e(TAG, "HY_GameCheckUser:Exception-->afterFailed："+result.backString);
					return;
				}
				// Example: {"Code":"0","url":"u"} gives afterSuccess("u"), while
				// {"Code":"1","url":""} gives afterFailed with the raw reply and no exception.
				if ("0".equals(resCode)) {
					doAfter.afterSuccess(url);
					HY_ProgressUtil.dismiss(prd);
				} else {
					//	回调通知切换异常,恢复操作
					doAfter.afterFailed(result.backString, null);
					HY_ProgressUtil.dismiss(prd);
					HY_Log.i(TAG, "afterFailed："+result.backString + ",resCode:"+resCode);
				}
			}
		}, null);
	}
	
}
