/*
 * Subclasses MxApplication, with onCreate only delegating to the superclass's onCreate.
 */
package com.pelmevan.msdk.api.sdk;

import com.norvano.common.MxApplication;

public class HTApplication extends MxApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
