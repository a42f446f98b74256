package com.pelmevan.msdk.api.sdk;

import android.app.Activity;

public interface GameLifeCycleLike {

	public void onCreate(Activity activity);

	public void onResume(Activity activity);
}
