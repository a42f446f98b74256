/*
 * Runs a web payment in two steps. doPlay refuses to start without a logged-in
 * HY_UserInfoVo.userId and reports code 1 in that case. Otherwise an inner HY_HttpInfoTask posts
 * the pay request to the order URL and parses the reply. When the reply is a CREATE_ORDER with
 * response code "0", the server's order id replaces the one in the pay params, and startPlayAfter
 * hands the params and the stored playUrl to ZalleRen_SDK.playWeb. Results reach the caller's
 * HY_PayCallBack as 0 for success, 1 for failure and 2 for cancel.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.ProgressUtil;
import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.ResultJsonParse;
import com.hy.gametools.utils.TransType;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.manager.ZalleRen_PayParams;
import com.mironia.manager.ZalleRen_PlayCallBack;
import com.mironia.manager.ZalleRen_SDK;

import java.util.Map;

/**
 * 网页支付Manager
 */
public class HY_GamePlayManager {

	private static final String TAG = "HY";
	private Activity mActivity;
	private HY_PayParams mPayParsms;
	private ProgressDialog mProgress;
	private HY_PayCallBack mPayCallBack;
	private HY_HttpInfoTask mUserInfoTask;
	/**
	 * Page address given to the constructor; startPlayAfter passes it unchanged as the pay URL.
	 */
	private String playUrl;
	
	public HY_GamePlayManager(Activity mContext, HY_PayParams payParams, String url, HY_PayCallBack payCallBack) {
		mActivity = mContext;
		mPayParsms = payParams;
		mPayCallBack = payCallBack;
		playUrl = url;
	}
	
	/**
	 * 顶层调用play,请求应用服务器
	 */
	public void doPlay() {

		HY_Log.d(TAG, ".....请求应用服务器，开始play:"+HY_UserInfoVo.userId);
		HY_Log.i("u9id:"+HY_UserInfoVo.userId);
		if (!TextUtils.isEmpty(HY_UserInfoVo.userId)) {
			mUserInfoTask = new HY_HttpInfoTask();
			mUserInfoTask.startWork(mActivity, HY_Constants.DO_PAY, "");
		} else {
			HY_ToastUtils.show(mActivity, "请登录账号");
			mPayCallBack.onPayCallback(1, "请登录账号");
		}
	}
	
	private void startPlayAfter(Activity activity) {
		HY_Log.d(TAG, "调用play，已经获取到参数。。。。。。。。。");
		HY_Log.i("u9id:"+HY_UserInfoVo.channelUserId);
		
		int money = mPayParsms.getAmount();
		String producName = mPayParsms.getProductName();
		String orderId = mPayParsms.getOrderId();
		
		// Copies the caller's amount, product name, body and extra info into the SDK's parameter
		// type, together with the logged-in user id and the order id returned by the server.
		ZalleRen_PayParams mPayParams = new ZalleRen_PayParams();
		mPayParams.setGameOrderId(orderId);
		mPayParams.setAmount(money);
		mPayParams.setU9Uid(HY_UserInfoVo.userId);
		mPayParams.setProductName(producName);
		mPayParams.setPayUrl(playUrl);
		mPayParams.setBody(mPayParsms.getBody());
		mPayParams.setAppExtInfo(mPayParsms.getAppExtInfo());
		ZalleRen_SDK sdk = new ZalleRen_SDK();
		// Each SDK outcome shows a toast and forwards one code: success 0, failure 1 with a fixed
		// message instead of the SDK's retCode and message, cancel 2.
		sdk.playWeb(mActivity, mPayParams, new ZalleRen_PlayCallBack() {
			@Override
			public void onPaySuccess() {
				HY_ToastUtils.show(mActivity, "支付成功");
				mPayCallBack.onPayCallback(0, "支付成功");
				
				HY_Log.d("play成功");
			}
			@Override
			public void onPayFaile(int retCode, String message) {
				HY_ToastUtils.show(mActivity, "支付失败");
				mPayCallBack.onPayCallback(1, "支付失败");
				
				HY_Log.d("play失败");
			}
			@Override
			public void onPayCancel() {
				HY_ToastUtils.show(mActivity, "支付结束");
				mPayCallBack.onPayCallback(2, "支付取消");
				
				HY_Log.d("play取消");
			}
		});
	}
	
	/**
	 * 请求服务器创建订单
	 */
	class HY_HttpInfoTask implements UrlRequestCallBack {
		
		private static final String TAG = "HY";
		private HttpUtils mHttpUtils;
		/**
		 * Blocks a second request only after urlRequestStart has fired; both the end and the
		 * exception callbacks clear it again.
		 */
		public boolean isRunning = false;
		private Activity mActivity;

		public HY_HttpInfoTask() {
			mHttpUtils = new HttpUtils();
		}

		/**
		 * 开始工作,请求服务器
		 */
		public void startWork(Activity mActivity, int state, String token) {
			if (!isRunning) {
				this.mActivity = mActivity;
				
				//请求解析
				ResultJsonParse channel_parser = new HY_UserInfoParser();
				
				//请求参数
				HY_UserInfoVo mUserInfoVo = new HY_UserInfoVo();
				mUserInfoVo.setUserId(HY_UserInfoVo.userId);
				Map<String, String> map = HttpUtils.getPayInfoRequest(mPayParsms, mUserInfoVo);
				// The flag is added to the map built from the pay params and user id;
				// HY_UserInfoParser turns the reply into the ResponseResultVO read in
				// urlRequestEnd.
				map.put("IsSwitchPayChannel", "1");
				//开始post
				mHttpUtils.doPost(mActivity, Constants.URL_PAY, map, this, channel_parser);
				
			} else {
				HY_Log.e("TAG", "登录重新获取工作正在进行");
			}
		}

		@Override
		public void urlRequestStart(CallBackResult result) {
			isRunning = true;
		}

		@Override
		public void urlRequestEnd(CallBackResult result) {
			isRunning = false;
			
			if (mProgress != null) {
				ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
			
			try {
				// A missing result or parsed object ends here without any callback to the caller.
				if (result == null || result.obj == null) {
					return;
				}
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				if (resultVO.transType.equals(TransType.CREATE_ORDER.toString())) {
					
					HY_Log.d(TAG, "支付接口-->resultCode:" + resultVO.responseCode);

					if (resultVO.responseCode.equals("0")) {
						
						HY_Log.d(TAG, "接口返回success:" + resultVO.message);
						
						//从后台获取到OrderId
						mPayParsms.setOrderId(resultVO.orderId);
						// The server's order id overwrites the caller's before startPlayAfter
						// copies it into the SDK params.
						startPlayAfter(this.mActivity);
					} else {
						
						HY_Log.d(TAG, "接口返回fail：" + resultVO.message);
						
						if (mProgress != null) {
							ProgressUtil.dismiss(mProgress);
							mProgress = null;
						}
						
						//回调
						mPayCallBack.onPayCallback(1, resultVO.message);
					}
					
				} else {
					// Replies of any other transaction type are only logged, and the caller gets
					// no callback.
					HY_Log.d(TAG, "接口传输不对:" + resultVO.message);
				}
			} catch (Exception e) {
				HY_Log.e(TAG, "网络异常，请稍后再试" + e.toString());
				mPayCallBack.onPayCallback(1, "订单请求失败");
			}
			
			
		}

		@Override
		public void urlRequestException(CallBackResult result) {
			isRunning = false;
			HY_Log.e(TAG, "urlRequestException:" + result.url + ","
					+ result.param + "," + result.backString);
			mPayCallBack.onPayCallback(1, "网络异常,请稍后再试:");
			
			if (mProgress != null) {
				ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
		}

	}
}
