/*
 * Keeps one process-wide Volley RequestQueue behind a lazily created singleton; callers get the
 * instance with any Context and enqueue requests through addToRequestQueue.
 */
package com.mironia.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mironia.utils.HY_Log;

public class SingletonRequeue {

	// 初始化单例变量
	private static SingletonRequeue mRequeueInstance;
	private RequestQueue mRequestQueue;
	private Context mContext;
	
	private SingletonRequeue(Context context){
		mContext = context;
		// The queue is built here, so it exists before the first request is added.
		mRequestQueue = getRequestQueue();
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance; the Context passed on later
	 * calls is ignored.
	 */
	public static synchronized SingletonRequeue getInstance(Context context){
		if(mRequeueInstance == null ){
			mRequeueInstance = new SingletonRequeue(context);
		}
		return mRequeueInstance;
	}
	
	public RequestQueue getRequestQueue(){
		if(mRequestQueue == null){
			//Application的释放和保持一致。
			mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
			HY_Log.d("getRequestQueue实例化。。。");
		}
		return mRequestQueue;
	}
	
	public <T> void addToRequestQueue(Request<T> req){
		getRequestQueue().add(req);
	}
}
