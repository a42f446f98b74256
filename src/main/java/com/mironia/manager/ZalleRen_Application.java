/*
 * Application subclass whose onCreate calls init with itself once the framework's own setup has
 * run.
 */
package com.mironia.manager;

import android.app.Application;

/**
 * Application 初始化
 * 
 */
public class ZalleRen_Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
	}

	/**
	 * 初始化sdk的相关内容
	 * 
	 * @param application
	 */
	public void init(Application application) {

	}
}
