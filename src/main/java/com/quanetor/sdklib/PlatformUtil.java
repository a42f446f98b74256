package com.quanetor.sdklib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 设备, 应用和meta-data信息, 都以字符串返回 (没有时为"")
 */
public class PlatformUtil {

	private static final String TAG = "PlatformUtil";
	private static Activity activity = null;

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static String GetDeviceModel() {
		return Build.MODEL;
	}

	public static String GetDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String GetDeviceId() {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String GetImsi() {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			Log.e(TAG, "没有读取IMSI的权限");
			return "";
		}
	}

	public static String GetMacAddress() {
		try {
			WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			Log.e(TAG, "没有读取MAC地址的权限");
			return "";
		}
	}

	public static String GetAppVersion() {
		try {
			String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String GetPackageName() {
		return activity.getPackageName();
	}

	public static String GetResStringInfo(int resid) {
		return activity.getString(resid);
	}

	public static String GetApplicationMetaData(String key) {
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
