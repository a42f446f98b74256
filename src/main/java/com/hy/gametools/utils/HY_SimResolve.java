package com.hy.gametools.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class HY_SimResolve {
	public static String deviceId = "";
	public static String imei = "";
	public static String macAddress = "";
	public static String phoneNum = "";
	public static String spType = "";
	public static String model = "";
	public static double latitude;
	public static double longitude;

	public static void getDeviceInfo(Context context) {
		model = Build.MODEL;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			spType = text(tm.getSimOperatorName());
			phoneNum = text(tm.getLine1Number());
		} catch (SecurityException e) {
			HY_Log.e("HY", "无读取手机状态权限:" + e.toString());
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			macAddress = text(wm.getConnectionInfo().getMacAddress());
		} catch (SecurityException e) {
			HY_Log.e("HY", "无读取WiFi状态权限:" + e.toString());
		}
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException e) {
			HY_Log.e("HY", "无定位权限:" + e.toString());
		}
		HY_Log.d("HY", "设备信息 model:" + model + ",spType:" + spType);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
