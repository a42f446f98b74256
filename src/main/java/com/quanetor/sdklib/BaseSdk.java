/*
 * A base class for SDK adapters. The constructor records the activity and fills a shared property
 * map from device info, app info and application meta-data, and subclasses override whichever
 * empty SDK and lifecycle hooks they need. Both fields are static, so every instance reads the
 * same activity and map, and each new construction overwrites them. The key constants have the
 * same text as their names, and the same names are used to look up the meta-data.
 */
package com.quanetor.sdklib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdk {
	
				
	private static final String TAG = "BaseSdk";
	
	
	/**
	 * Static, so constructing another instance replaces the activity that every instance returns.
	 */
	private static Activity activity=null;
	/**
	 * Keyed by the string constants below and shared by all instances; later puts overwrite
	 * earlier values.
	 */
	private static Map<String, Object> properties=new HashMap<String, Object>();
	
	//公用参数	
	public static final String DEVICE_MODEL="DEVICE_MODEL"; //手机机型
	public static final String DEVICE_ID="DEVICE_ID"; //设备标示ID
	public static final String DEVICE_IMSI="DEVICE_IMSI"; //sim卡IMSI
	public static final String MAC_ADDRESS="MAC_ADDRESS"; //MAC地址
	public static final String APP_VERSION="APP_VERSION"; //应用版本号
	public static final String APP_NAME="APP_NAME"; //app名字
	public static final String PACKAGE_NAME="PACKAGE_NAME"; //包名
	public static final String DEV_APP_ID="DEV_APP_ID"; //渠道应用ID
	public static final String DEV_APP_KEY="DEV_APP_KEY"; //渠道应用KEY
	public static final String DEV_CHANNEL_ID="DEV_CHANNEL_ID"; //渠道 ID
	public static final String DEV_SDK_VERSION="DEV_SDK_VERSION"; //SDK版本号
	public static final String DEV_SDK_TYPE="DEV_SDK_TYPE"; //SDK类型
	public static final String DEV_SDK_NAME="DEV_SDK_NAME"; //SDK名字
	public static final String START_IMAGE_PATH="START_IMAGE_PATH"; //开始图片名
	public static final String LOGO_IMAGE_PATH="LOGO_IMAGE_PATH"; //LOGO图片名
	public static final String LOGIN_IMAGE_PATH="LOGIN_IMAGE_PATH"; //登录图片名
	public static final String USER_CENTER_IMAGE_PATH="USER_CENTER_IMAGE_PATH"; //用户中心背景图片名
	public static final String DEV_LOADING_BG="DEV_LOADING_BG"; //LOADING背景图片名

	public static final String DEV_HIDE_GAME_VER="DEV_HIDE_GAME_VER"; //是否需要隐藏GAME_VER版本

	//参数信息
	public static final String PHP_MANAGER_URL="PHP_MANAGER_URL"; //接口部分URL（主地址）
	/**
	 * The constructor fills only PHP_MANAGER_URL; these keys have no entry until SetPropertie
	 * stores one.
	 */
	public static final String PHP_USER_LOGIN_URL="PHP_USER_LOGIN_URL";
	public static final String PHP_USER_INFO_URL="PHP_USER_INFO_URL";
	public static final String PHP_ORDER_URL="PHP_ORDER_URL";
	public static final String PHP_NOTIFY_URL="PHP_NOTIFY_URL";



	/**
	 * resid is the resource id that is read and stored as APP_NAME.
	 */
	public BaseSdk(Activity act,int resid) {	
		
		activity=act;
		// Model and system version are joined with "&", so model "X1" with version "9" is stored
		// as "X1&9".
		properties.put(DEVICE_MODEL, PlatformUtil.GetDeviceModel() +"&"+ PlatformUtil.GetDeviceVersion()); //手机机型
		properties.put(DEVICE_ID, PlatformUtil.GetDeviceId()); //设备ID
		properties.put(DEVICE_IMSI, PlatformUtil.GetImsi()); //sim卡IMSI
		properties.put(MAC_ADDRESS, PlatformUtil.GetMacAddress()); //设备MAC
		properties.put(APP_VERSION, PlatformUtil.GetAppVersion()); //应用版本号
		properties.put(APP_NAME, PlatformUtil.GetResStringInfo(resid).toString());//应用名
		properties.put(PACKAGE_NAME, PlatformUtil.GetPackageName()); //包名
		
		// 以下参数读取自应用的 meta-data
		properties.put(DEV_APP_ID, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_APP_ID).toString());
		// Each meta-data value is converted with toString before storing, so these entries are
		// always kept as text.
		properties.put(DEV_APP_KEY, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_APP_KEY).toString());
		properties.put(DEV_CHANNEL_ID, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_CHANNEL_ID).toString());
		properties.put(DEV_SDK_VERSION, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_SDK_VERSION).toString());
		properties.put(DEV_SDK_TYPE, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_SDK_TYPE).toString());
		properties.put(DEV_SDK_NAME, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_SDK_NAME).toString()); //SDK名字

		properties.put(DEV_LOADING_BG, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_LOADING_BG).toString()); //LOADING背景图
		properties.put(DEV_HIDE_GAME_VER, PlatformUtil.GetApplicationMetaData(BaseSdk.DEV_HIDE_GAME_VER).toString());

		
		properties.put(BaseSdk.PHP_MANAGER_URL, PlatformUtil.GetApplicationMetaData(BaseSdk.PHP_MANAGER_URL).toString());
		
	}
		
	public Activity GetActivity(){
		return activity;
	}
	
	/**
	 * Every hook is empty, so a subclass overrides only what its channel supports, and calls to
	 * the rest do nothing.
	 */
	public void SDKInit(){}
	
	
	public void SDKInfo(String info){}
	
	public void SDKLogin(String info){}
	
	public void SDKLogout(String info){}
	
	public void SDKPay(String info){}
	
	public void SDKUploadRoleInfo(String info){}

	public void SDKCommonHandle(String info){}

	public void SDKCheckMobile(String info){}

	public void SDKMobileCode(String info){}

	public void SDKBindMobile(String info){}

	public void SDKExitGameDlg(){}

	public void SDKResetGameDlg(){}

	public void SDKToUserCenter(String info){}
		
	
	/**
	 * Lifecycle hooks called by the host activity after its own superclass call.
	 */
	public void onCreate(){}
	
	public void onStart(){}
	
	public void onStop(){}
	
	public void onDestroy(){}
	
	public void onRestart(){}
	
	public void onResume(){}
	
	public void onPause(){}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	public void onConfigurationChanged(Configuration newConfig){}
	
	public void onNewIntent(Intent intent){}
	
	public void onSaveInstanceState(Bundle outState){}
	
	public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults){}
	
	
	/**
	 * Returns null both for a null or empty key and for a key that has no entry.
	 */
	public Object GetPropertie(String key){
		
		if(key==null || key.isEmpty()){
			Log.e(TAG, "key is empty when call GetPropertie() method");
			return null;
		}else{
			return properties.get(key);	
		}		
	}
	/**
	 * A null or empty key yields "". Otherwise the stored value's toString is returned, so an
	 * Integer 5 comes back as "5".
	 */
	public String GetPropertieStr(String key){
		
		if(key==null || key.isEmpty()){
			Log.e(TAG, "key is empty when call GetPropertie() method");
			return "";
		}else{
			return properties.get(key).toString();	
		}		
	}
	
	/**
	 * A null or empty key, or a null value, is logged and rejected with IllegalArgumentException.
	 * Otherwise the value replaces any earlier entry for every instance.
	 */
	public void  SetPropertie(String key,Object value){
		
		if(key==null || key.isEmpty()||value==null){
			Log.e(TAG, "value is empty when call SetPropertie() method");
			throw new IllegalArgumentException();			
		}else{
			properties.put(key, value);	
		}		
	}
	
}
