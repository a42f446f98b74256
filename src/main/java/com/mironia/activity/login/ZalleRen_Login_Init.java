/*
 * Runs startup initialisation: it fixes the device id, game id and channel values in shared static
 * fields, then posts to HY_Constants.URL_INIT and reports to ZalleRen_SDK.initCallback. Init_Web
 * runs the steps in order: getPhoneInfo, HY_ReYunTrack.init, reading gameId and channelCode with
 * fallbacks, an optional progress dialog, initData, and then the request. URL_INIT is read only
 * after initData has stored every id and called HY_Constants.initUrl.
 */
package com.mironia.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

public class ZalleRen_Login_Init {

	private Context mContext;
	private String gameId;
	private String channelCode;
	private String channelId;
	private String planId;
	private int mode = 0;
	/**
	 * Shown only when channelCode is not "100"; both init callbacks dismiss it.
	 */
	private ProgressDialog prd;
	/**
	 * Two sources for the device id; getPhoneInfo prefers imeiFile and falls back to imeiStorage.
	 */
	private String imeiFile,imeiStorage;
	
	public ZalleRen_Login_Init(Context ctx) {
		this.mContext = ctx;
	}
	
	public void Init_Web() {
		HY_Log.d("----------> hy初始化 <----------");
		
		getPhoneInfo();
		HY_ReYunTrack.init(mContext);
		
		
				
		try {
			// An empty result or an exception both fall back to gameId "1000".
			String gameid = HY_Utils.getZalleRenId(mContext);
			if (!TextUtils.isEmpty(gameid)) 
				{
					gameId = gameid;
					HY_Log.d("游戏号获取成功---->gameId:"+gameId);
				}
				else
				{
					gameId = "1000";
					HY_Log.d("游戏号获取失败---->gameId:"+gameId);
				}
		} catch (Exception e) {
			gameId = "1000";
			HY_Log.e("游戏号获取异常---->gameId:"+gameId);
		}
		
		try {
			// Same pattern for the channel code, with "100" as the fallback.
			String channel_code = HY_Utils.getHYChannelCode(mContext);
			if (!TextUtils.isEmpty(channel_code)) 
				{
					channelCode = channel_code;
					HY_Log.d("渠道Code获取成功---->channelCode:"+channelCode);
				}
				else
				{
					channelCode = "100";
					HY_Log.d("渠道Code获取失败---->channelCode:"+channelCode);
				}
		} catch (Exception e) {
			channelCode = "100";
			HY_Log.e("渠道Code获取异常---->gameId:"+gameId);
		}
		// With channel code "100" no dialog is shown, so prd stays null when the callbacks dismiss
		// it. Cancelling the dialog does nothing.
		if(!"100".equals(channelCode)){
			prd = HY_ProgressUtil.showByString(mContext, "正在初始化...", new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					
				}
			});
		}
		
				
		// Must run before URL_INIT is read, because it stores the ids and calls initUrl.
		initData();
		String url = HY_Constants.URL_INIT;
		ZalleRen_InitHttp initHttp = new ZalleRen_InitHttp();
		initHttp.startWork(mContext, url, new ZalleRen_HttpCallback()
		{
			public void onSuccess(ZalleRen_User user, String ext)
			{
				HY_Log.d("初始化成功");
				HY_ProgressUtil.dismiss(prd);
				
 				ZalleRen_SDK.initCallback.onSuccess("初始化成功");
			
			}
			
			public void onFailed(String code, String msg)
			{
				// Always reports code 1, whatever code and message the request gave.
				ZalleRen_SDK.initCallback.onFaile(1, "初始化失败");
				HY_ProgressUtil.dismiss(prd);
				HY_ToastUtils.show(mContext, "初始化失败");
				
			}

	 	});
	}

	
	/**
	 * Tries imei.txt first, then imei_<APPID>.txt, then the stored "imei" preference. When
	 * Init_Web calls this, APPID still holds whatever value it had before initData sets it. If all
	 * three are empty, HY_SimResolve.imei is left as it was.
	 */
	public void getPhoneInfo(){
		HY_SimResolve.getDeviceInfo(mContext);
		//获取IMEI: imei文件, imei存储数据
		
		//imei文件
		try{
			imeiFile = HY_Utils.getFile("imei.txt");
			if(TextUtils.isEmpty(imeiFile)){ 
				imeiFile = HY_Utils.getFile("imei_"+HY_Constants.APPID+".txt");
			}
		}catch(Exception e){
			e.printStackTrace();
			imeiFile = "";
			HY_Log.e("hy_imei文件读取失败:"+e.toString());
		}
		
		//imei数据
		try{
			imeiStorage = HY_Utils.getData(mContext, "imei", "");
		}catch(Exception e){
			e.printStackTrace();
			imeiStorage = "";
			HY_Log.e("hy_imei存储获取失败:"+e.toString());
		}
		//优先使用imei文件,没有就使用imei数据
		if (!TextUtils.isEmpty(imeiFile)){//imei文件
			HY_SimResolve.imei = imeiFile;
			HY_Log.d("hy_imei文件读取不为空:"+imeiFile);
		}else if(!TextUtils.isEmpty(imeiStorage)){//data数据
			HY_SimResolve.imei = imeiStorage;
			HY_Log.d("hy_imei存储读取不为空:"+imeiStorage);
		}
		
	}
		
	private void initData() {
		HY_Log.d("-----------------开始初始化渠道信息-------------------");
		
		// Unlike gameId and channelCode, these two are read with no fallback value.
		channelId = HY_Utils.getChannelId(mContext);//渠道id
		planId = HY_Utils.getPlanId(mContext);
		
	
		HY_Constants.APPID = gameId;
		HY_Constants.CHANNEL_ID = channelId;
		HY_Log.d("sub_channel:" + HY_Constants.CHANNEL_ID);
		HY_Constants.CHANNEL_CODE = channelCode;
		
		HY_Constants.PLAN_ID=planId;
		// Runs last, after APPID, CHANNEL_ID, CHANNEL_CODE and PLAN_ID are all set, so it sees the
		// current ids.
		HY_Constants.initUrl(mContext);
			
	}

}
