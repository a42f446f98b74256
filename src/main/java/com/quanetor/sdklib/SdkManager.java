/*
 * Creates one game SDK object by reflection and hands every later call to it through a
 * process-wide singleton. CreateSdk builds the manager, whose constructor instantiates the given
 * class with the Activity and runs SDKInit once. The manager, the Activity and the SDK live in
 * static fields, so all callers share one SDK. Every forwarding and property method checks the SDK
 * for null and does nothing, or returns a default, when creation failed or CreateSdk was never
 * called.
 */
package com.quanetor.sdklib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Constructor;

public  class SdkManager {
	
				
	private static final String TAG = "SdkManage";	
	/**
	 * Only the constructor assigns this field. If reflection fails, it keeps whatever an earlier
	 * manager stored, possibly null.
	 */
	private static BaseSdk sdk=null;
	private static Activity activity=null;	
	private static SdkManager sdkManager=null;	
	
	private SdkManager(Activity act,Class<?> clazz){
		// The Activity is stored before the null check, so CreateSdk sees it even when creation is
		// skipped.
		activity=act;
		
		if ((activity == null)  || (clazz == null))
	    {
	      Log.e(TAG, "activity or class is null when call CreateSdk method");
	      
	    }
	    else
	    {
				
		// 通过反射调用 clazz(Activity) 构造函数创建具体 SDK
		try {	
			// getConstructor finds only a public constructor whose single parameter is Activity. A
			// missing constructor or a class that is not a BaseSdk lands in the catch below.
			Constructor<?> constractor=clazz.getConstructor(Activity.class);
			
			sdk=(BaseSdk) constractor.newInstance(activity);
			
		} catch (Exception e) {
			Log.e(TAG, "create sdk fail ,sdk name is :"+clazz.getName());
			e.printStackTrace();
		}
               
		if (sdk != null)
		{
			try
			{
				// SDKInit runs only here. If it throws, the error is logged and the uninitialised
				// instance is still kept.
				sdk.SDKInit();
			}
			catch (Exception e)
			{
				Log.e(TAG, " init sdk failed " +e.getMessage());
				e.printStackTrace();
			}
		}
		else
		{
			Log.e(TAG, "sdk is null ");
		}  
	  }
		
		
	 }	

    /**
     * Like each forwarder below, this silently does nothing while no SDK exists.
     */
    public void SDKInfo(String info){
		
		if(sdk!=null){
			sdk.SDKInfo(info);
		}			
	}
	
	public void SDKLogin(String info){
		
		if(sdk!=null){
			sdk.SDKLogin(info);
		}		
	}
	
	public void SDKLogout(String info){
		
		if(sdk!=null){
			sdk.SDKLogout(info);	
		}
	}
	
	public void SDKPay(String info){
		
		if(sdk!=null){
			sdk.SDKPay(info);
		}		
	}
	
	public void SDKUploadRoleInfo(String info){
		
		if(sdk!=null){
			sdk.SDKUploadRoleInfo(info);
		}
	}
	
	public void SDKCommonHandle(String info){
		
		if(sdk!=null){
			sdk.SDKCommonHandle(info);
		}
	}

	public void SDKCheckMobile(String info){

		if(sdk!=null){
			sdk.SDKCheckMobile(info);
		}
	}

	public void SDKMobileCode(String info){

		if(sdk!=null){
			sdk.SDKMobileCode(info);
		}
	}

	public void SDKBindMobile(String info){

		if(sdk!=null){
			sdk.SDKBindMobile(info);
		}
	}

	public void SDKExitGameDlg(){

		if(sdk!=null){
			sdk.SDKExitGameDlg();
		}
	}

	public void SDKResetGameDlg(){

		if(sdk!=null){
			sdk.SDKResetGameDlg();
		}
	}
	
	
	public void onCreate(){
		
		if(sdk!=null){
			sdk.onCreate();
		}
	}
	
	public void onStart(){
		
		if(sdk!=null){
			sdk.onStart();
		}
	}
	
	public void onStop(){
		
		if(sdk!=null){
			sdk.onStop();
		}
	}
	
	public void onDestroy(){
		
		if(sdk!=null){
			sdk.onDestroy();
		}
	}
	
	public void onRestart(){
		
		if(sdk!=null){
			sdk.onRestart();
		}
	}
	
	public void onResume(){
		
		if(sdk!=null){			
			sdk.onResume();
		}
	}
	
	public void onPause(){
		
		if(sdk!=null){
			sdk.onPause();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(sdk!=null){
			sdk.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		
		if(sdk!=null){
			sdk.onConfigurationChanged(newConfig);
		}
		
	}
	
	public void onNewIntent(Intent intent){
		
		if(sdk!=null){
			sdk.onNewIntent(intent);
		}
	}
	
	public void onSaveInstanceState(Bundle outState){
		
		if(sdk!=null){
			sdk.onSaveInstanceState(outState);
		}
	}
	
	public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults){
		
		if(sdk!=null){
			sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
		
	
	public static SdkManager CreateSdk(Activity activity,Class<?> clazz){
		
		// Activities are compared by reference. A new Activity rebuilds the SDK, but the same
		// Activity with a different class returns the old manager and ignores clazz.
		if(sdkManager==null || SdkManager.activity!=activity){
		   sdkManager=new SdkManager(activity,clazz);
		}
						
		return sdkManager;
	}
   
	public static SdkManager getInstence(){
		
		// Logs and returns null before CreateSdk has run.
		if(sdkManager==null){
			Log.e(TAG, "SdkManager not init");
		}
		
		return sdkManager;
	}
	
	public static BaseSdk GetSdk(){	
				
		if(sdk==null){
			Log.e(TAG, "Sdk not create");
		}
		
		return sdk;
	}
	
	
	public static Object  GetPropertie(String proName){
		
		return sdk==null ? null : sdk.GetPropertie(proName);
	}
	
	public static String  GetPropertieStr(String proName){
		
		// Returns an empty string rather than null when no SDK exists, unlike GetPropertie.
		return sdk==null ? "" : sdk.GetPropertieStr(proName);
	}
		
}
