package com.norvano.common;

import android.app.Application;

import com.norvano.core.ApiRequest;

public class MxApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ApiRequest.initUrls(this);
	}
}
