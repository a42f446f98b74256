/*
 * Posts a step report to HY_Constants.URL_LOGREPORT through HttpUtils. start takes the common
 * parameters from ZalleRen_HttpUtils.getHYHttpRequest when an Activity was given, or starts from
 * an empty map if not. It then adds the non-empty step, time and step_desc values plus v=1 and
 * posts. The callbacks only write debug logs, so callers get no result.
 */
package com.mironia.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class HY_UpdateLog {

	private Activity mActivity;
	private HttpUtils mHttpUtils;
	private String url;
	private Map<String, String> params;
	
	protected static final String TAG = "HY";
	
	public HY_UpdateLog(Activity activity) {
		super();
		mActivity = activity;
		mHttpUtils = new HttpUtils();
	}
	
	/*
	 * 调用这个方法。在需要添加的步骤调用就用可以了。**/
	
	
	public void start(String step,String step_desc,String time){
		url = HY_Constants.URL_LOGREPORT;
		if( mActivity != null)
			params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		else 
			params = new HashMap<String, String>();
		
		// Null or empty values are left out rather than sent as empty parameters.
		if(!TextUtils.isEmpty(step) )
			params.put("step", step);
		
		if(!TextUtils.isEmpty(time) )
			params.put("time", time);
		
		if(!TextUtils.isEmpty(step_desc))
			params.put("step_desc", step_desc);
		
		params.put("v", "1");
		
		// Each call of start overwrites the shared url and params fields before posting.
		mHttpUtils.doPost(mActivity, url,params, new UrlRequestCallBack() {
			
			@Override
			public void urlRequestStart(CallBackResult result) {
				com.hy.gametools.utils.HY_Log.d(TAG, "ZalleRen_UpdateLog-->urlRequestStart");
			}
			
			@Override
			public void urlRequestException(CallBackResult result) {
				com.hy.gametools.utils.HY_Log.d(TAG, "ZalleRen_UpdateLog-->urlRequestException");
			}
			
			@Override
			public void urlRequestEnd(CallBackResult result) {
				com.hy.gametools.utils.HY_Log.d(TAG, "ZalleRen_UpdateLog-->");
			}
		},null);
	}

}
