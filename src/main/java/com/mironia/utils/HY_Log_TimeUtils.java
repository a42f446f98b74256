package com.mironia.utils;

/**
 * 记录各步骤时间
 */
public class HY_Log_TimeUtils {
	public static long initSDKTime;

	/** 记录SDK初始化时间 */
	public static void setInitSDK() {
		initSDKTime = System.currentTimeMillis();
		HY_Log.d("SDK初始化时间:" + initSDKTime);
	}
}
