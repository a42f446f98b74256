package com.norvano.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，取不到时为 ""
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getPackageVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getUdid() {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public String getImei() {
		String imei = ImeiHelper.getImei(context);
		return imei == null ? "" : imei;
	}

	public String getScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public String getSerial() {
		return Build.SERIAL;
	}

	public String getMobile() {
		try {
			String number = telephony().getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	public String getSystemInfo() {
		return Build.MANUFACTURER + " " + Build.BRAND;
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public String getMac() {
		try {
			String mac = DeviceInfoUtils.getMacAddress2(context);
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备令牌：由设备标识算出，同一设备不变
	 */
	public String getDeviceToken() {
		return SignUtils.sign(getUdid() + Build.SERIAL + Build.MODEL);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
