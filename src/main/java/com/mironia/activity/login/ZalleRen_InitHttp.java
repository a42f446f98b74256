/*
 * Runs the SDK initialisation request and settles the device identifiers. startWork posts device
 * and SIM details to the given URL and registers this object as the request listener. When the
 * reply has status 0, urlRequestEnd collects an imei and a device id from three sources: the
 * server reply, local key-value storage and text files. initHYDevice then picks one value of each,
 * writes it back to the other places and publishes it on HY_SimResolve before the caller's
 * onSuccess fires.
 */
package com.mironia.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_IsSimulator;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * SDK初始化
 */
public class ZalleRen_InitHttp implements UrlRequestCallBack{

	private ZalleRen_HttpUtils mHttpUtils;
	private Context mActivity;	
	private ZalleRen_HttpCallback httpCallback;
	// 判断是否正在执行操作
	public boolean isRunning = false;
	private boolean isPhone;
	/**
	 * Each candidate starts as "", and initHYDevice skips empty values, so a source that could not
	 * be read is simply passed over.
	 */
	private String deviceFile = "";
	private String deviceStorage = "";
	private String deviceWeb = "";
	private String imeiFile = "";
	private String imeiStorage = "";
	private String imeiWeb = "";
	private String open_only_mobile_reg = "";
	
	public ZalleRen_InitHttp(){
		mHttpUtils = new ZalleRen_HttpUtils();
	}

	/**
	 * Returns at once while isRunning is true; only urlRequestStart sets it, and urlRequestEnd and
	 * urlRequestException clear it.
	 */
	public void startWork(Context mContext,String url,ZalleRen_HttpCallback httpCallback) {
		if (isRunning){
			return;
		}
		//初始化回调
		this.httpCallback = httpCallback;
		this.mActivity = mContext;
		// 设置解析的JSON数据
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		Map<String, String> init = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		init.put("mac", HY_SimResolve.macAddress);
		init.put("coordinate_lat", HY_SimResolve.latitude+"");
		init.put("coordinate_lng", HY_SimResolve.longitude+"");
		init.put("type", "0");
		init.put("mobile", HY_SimResolve.phoneNum);
		init.put("tel_op", HY_SimResolve.spType);
		//判断是否为模拟器
		if(HY_IsSimulator.isEmulator(mContext) || HY_IsSimulator.isHasBlueTooth()
				|| HY_IsSimulator.isHasLightSensorManager(mActivity) || HY_IsSimulator.isFeatures(mActivity)
				|| HY_IsSimulator.checkIsNotRealPhone()) {
			HY_Log.d("Device--->模拟器");
			init.put("brand_desc", "模拟器");
		}else {
			HY_Log.d("Device--->真机");
			init.put("brand_desc", HY_SimResolve.model);
		}
		
		mHttpUtils.doPost(mContext, url, init, this, channel_parser);

	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;

	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		
		HY_Log.d("result:"+result.toString());
		isRunning = false;
		try {
			if(result != null) {
				// If result or result.obj is null, neither callback on httpCallback is invoked.
				if(result.obj != null ) {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj ;
					String resultData =  "";
					switch (resultVO.status) {
					case 0:
						//解析服务端返回的设备信息
						resultData = resultVO.data;
						// Malformed data throws here and reaches the outer catch, which reports
						// code 9999. Each key read below has its own try, so a missing key is
						// logged and the field keeps its earlier value.
						JSONObject device = new JSONObject(resultData);
						try {
							imeiWeb = device.getString("imei");
						} catch (Exception e) {
							HY_Log.e("imei号返回异常:"+e.toString());
						}
						try {
							deviceWeb = device.getString("device");
						} catch (Exception e) {
							HY_Log.e("device:返回异常:"+e.toString());
						}
						try {
							open_only_mobile_reg = device.getString("open_only_mobile_reg");
							// Copies the server flag into the shared constant so other code can
							// read it.
							HY_Constants.OPEN_ONLY_MOBILE_REG = open_only_mobile_reg;
						} catch (Exception e) {
							HY_Log.e("open_only_mobile_reg:返回异常:"+e.toString());
						}
						
						try {
							//获取本地存储的device
							deviceStorage = HY_Utils.getData(mActivity, "device", "");
							imeiStorage = HY_Utils.getData(mActivity, "imei", "");
						} catch (Exception e) {
							e.printStackTrace();
							HY_Log.e("设备信息(存储)获取失败:"+e.toString());
						}
						
						try {
							//读取文件中保存的imei
							imeiFile = HY_Utils.getFile("imei.txt");
							if(TextUtils.isEmpty(imeiFile)) {
								imeiFile = HY_Utils.getFile("imei_"+HY_Constants.APPID+".txt");
							}
						} catch (Exception e) {
							e.printStackTrace();
							HY_Log.e("Device--->imei文件读取失败:"+e.toString());
						}
						try {
							deviceFile = HY_Utils.getFile("device.txt");
							if(TextUtils.isEmpty(deviceFile)) {
								deviceFile = HY_Utils.getFile("device_"+HY_Constants.APPID+".txt");
							}
						} catch (Exception e) {
							e.printStackTrace();
							HY_Log.e("Device--->device文件读取失败:"+e.toString());
						}
						
						//初始化device
						initHYDevice();
						HY_Log.d("hyimeiWeb:"+imeiWeb+"#hydeviceWeb:"+deviceWeb);
						HY_Log.d("hyimeiStorage:"+imeiStorage+"#hydeviceStorage:"+deviceStorage);
						HY_Log.d("hyimeiFile:"+imeiFile+"#hydeviceFile:"+deviceFile);
						httpCallback.onSuccess(null,resultVO.message);
						break;
					default:
						// A non-zero status is passed on as its decimal string with the server
						// message.
						httpCallback.onFailed(resultVO.status+"", resultVO.message);
						break;
					} 
					HY_Log.d("result:"+result.obj.toString());
				}
			}
		} catch (Exception e) {
			// 解析异常
			HY_Log.e("网络异常，请稍后再试"+e.toString());
			httpCallback.onFailed("9999","初始化异常");
		}
		

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		isRunning = false;
		//异常提示信息
		HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
		httpCallback.onFailed("9999","初始化异常");
	}
	
	/**
	 * The imei takes file, then storage, then web; the device id takes web, then storage, then
	 * file. For example, with imeiFile "", imeiStorage "A" and imeiWeb "B", the imei becomes "A"
	 * and "A" is written to imei.txt. When all three are empty, the HY_SimResolve value is left
	 * unchanged.
	 */
	private void initHYDevice() {
		if(!TextUtils.isEmpty(imeiFile)) {
			HY_Utils.storageData(mActivity, "imei", imeiFile);
			HY_Utils.saveFile("imei.txt", imeiFile);
			HY_SimResolve.imei = imeiFile;
		}else if(!TextUtils.isEmpty(imeiStorage)) {
			// This value came from storage, so only the file is rewritten.
			HY_Utils.saveFile("imei.txt", imeiStorage);
			HY_SimResolve.imei = imeiStorage;
		}else if(!TextUtils.isEmpty(imeiWeb)) {
			HY_Utils.saveFile("imei.txt", imeiWeb);
			HY_Utils.storageData(mActivity, "imei", imeiWeb);
			HY_SimResolve.imei = imeiWeb;
		}
		
		if(!TextUtils.isEmpty(deviceWeb)) {
			HY_Utils.saveFile("device.txt", deviceWeb);
			HY_Utils.storageData(mActivity, "device", deviceWeb);
			HY_SimResolve.deviceId = deviceWeb;
		}else if(!TextUtils.isEmpty(deviceStorage)) {
			HY_Utils.saveFile("device.txt", deviceStorage);
			HY_SimResolve.deviceId = deviceStorage;
		}else if(!TextUtils.isEmpty(deviceFile)){
			// Writes always go to the generic file names, never to the APPID-specific ones.
			HY_Utils.storageData(mActivity, "device", deviceFile);
			HY_Utils.saveFile("device.txt", deviceFile);
			HY_SimResolve.deviceId = deviceFile;
		}

		
	}
}
