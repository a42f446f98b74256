/*
 * Hosts the SDK login screen. onCreate inflates the login base layout by resource name, then
 * setupFragment records the app's package name in shared SdkConfig state and places a login
 * fragment into the "mxcontent" container. Pressing back finishes the activity and reports a
 * failed login with reason "back".
 */
package com.norvano.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.norvano.config.SdkConfig;
import com.norvano.fragment.MxUserLoginFragment;
import com.norvano.utils.DeviceInfoUtils;

public class MxLoginActivity extends MxBaseActivity {

	private void setupFragment() {
		SdkConfig.packageName = DeviceInfoUtils.getAppPackageName(this);
		MxUserLoginFragment loginFragment = new MxUserLoginFragment();
		addFragmentToActivity(getFragmentManager(),
				loginFragment, SdkConfig.getResourceId(this, "mxcontent", "id"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SdkConfig.getResourceId(this, "mxloginbase",
				"layout"));
		setupFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The failure report is sent after finish(), and the key event still falls through to
			// the base class handler afterwards.
			wrapaLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}


}
