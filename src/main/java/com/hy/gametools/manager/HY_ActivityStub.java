/*
 * Declares the callbacks an implementation receives for activity lifecycle events, activity
 * results, new intents, configuration changes and permission replies. It also declares
 * application-level init and teardown hooks and a boolean query, isChannelQuitUI.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface HY_ActivityStub {
	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onDestroy(Activity activity);

	void onSaveInstanceState(Bundle outState);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data);

	void initApplication(Application application);

	void onCreate(Activity activity);

	boolean isChannelQuitUI();

	void applicationInit(Activity activity , boolean flag);

	void applicationDestroy(Activity activity);

	void onConfigurationChanged(Configuration configuration);

	/**
	 * grantResults lines up with permissions by index, as in Android's own permission callback.
	 */
	void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
