/*
 * Application subclass whose onCreate runs the base setup first, then passes itself to
 * HY_GameInit.initZalleRenInfo.
 */
package com.hy.gametools.manager;

import android.app.Application;

import com.pelmevan.msdk.api.sdk.HTApplication;

public class HY_Application extends HTApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
	}

	public void init(Application context) {
		HY_GameInit.initZalleRenInfo(context);
	}

}
