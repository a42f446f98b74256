package com.quanetor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quanetor.sdklib.PlatformUtil;
import com.quanetor.sdklib.SdkManager;

/**
 * 游戏调用SDK的入口: 创建SdkManager, 把游戏的SDK调用转到主线程上的SdkManager
 */
public class Sdk {

	private static Sdk instance = null;
	private static Activity activity = null;

	public static void initContext(Activity act, Class<?> clazz, FrameLayout layout) {
		activity = act;
		PlatformUtil.setActivity(act);
		SdkManager.CreateSdk(act, clazz);
	}

	public static Sdk getInstance() {
		if (instance == null) {
			instance = new Sdk();
		}
		return instance;
	}

	// 游戏的调用可能来自引擎线程, SDK要在主线程弹出界面
	private static void onUiThread(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	public void SDKInfo(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKInfo(info); } });
	}

	public void SDKLogin(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKLogin(info); } });
	}

	public void SDKLogout(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKLogout(info); } });
	}

	public void SDKPay(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKPay(info); } });
	}

	public void SDKUploadRoleInfo(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKUploadRoleInfo(info); } });
	}

	public void SDKCommonHandle(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKCommonHandle(info); } });
	}

	public void SDKCheckMobile(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKCheckMobile(info); } });
	}

	public void SDKMobileCode(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKMobileCode(info); } });
	}

	public void SDKBindMobile(final String info) {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKBindMobile(info); } });
	}

	public void SDKExitGameDlg() {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKExitGameDlg(); } });
	}

	public void SDKResetGameDlg() {
		onUiThread(new Runnable() { public void run() { SdkManager.getInstence().SDKResetGameDlg(); } });
	}

	public void onCreate() {
		SdkManager.getInstence().onCreate();
	}

	public void onStart() {
		SdkManager.getInstence().onStart();
	}

	public void onStop() {
		SdkManager.getInstence().onStop();
	}

	public void onDestroy() {
		SdkManager.getInstence().onDestroy();
	}

	public void onRestart() {
		SdkManager.getInstence().onRestart();
	}

	public void onResume() {
		SdkManager.getInstence().onResume();
	}

	public void onPause() {
		SdkManager.getInstence().onPause();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkManager.getInstence().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		SdkManager.getInstence().onConfigurationChanged(newConfig);
	}

	public void onNewIntent(Intent intent) {
		SdkManager.getInstence().onNewIntent(intent);
	}

	public void onSaveInstanceState(Bundle outState) {
		SdkManager.getInstence().onSaveInstanceState(outState);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SdkManager.getInstence().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
