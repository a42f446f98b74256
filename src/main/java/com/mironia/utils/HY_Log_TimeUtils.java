package com.mironia.utils;

/**
 * 记录各步骤时间
 */
public class HY_Log_TimeUtils {

	/** 记录SDK初始化时间 */
	public static void setInitSDK() {
		HY_Log.d("SDK初始化时间:" + System.currentTimeMillis());
	}
}
