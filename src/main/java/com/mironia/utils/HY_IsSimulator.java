package com.mironia.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 模拟器检测，true为模拟器
 */
public class HY_IsSimulator {

	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("vbox")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion") || "google_sdk".equals(Build.PRODUCT);
	}

	/** 没有蓝牙 */
	public static boolean isHasBlueTooth() {
		try {
			return BluetoothAdapter.getDefaultAdapter() == null;
		} catch (Exception e) {
			return false;
		}
	}

	/** 没有光传感器 */
	public static boolean isHasLightSensorManager(Context context) {
		try {
			SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			return sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
		} catch (Exception e) {
			return false;
		}
	}

	/** 模拟器硬件特征 */
	public static boolean isFeatures(Context context) {
		return Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
				|| Build.HARDWARE.contains("vbox86") || Build.PRODUCT.contains("sdk");
	}

	/** CPU为intel/amd的不是真机 */
	public static boolean checkIsNotRealPhone() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			StringBuilder sb = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				sb.append(line);
			}
			reader.close();
			String cpu = sb.toString().toLowerCase();
			return cpu.contains("intel") || cpu.contains("amd");
		} catch (Exception e) {
			return false;
		}
	}
}
