package com.norvano.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 运行数据
 */
public class SdkConfig {

	public static int appId;
	public static String appKey = "";
	public static String packageName = "";
	public static String sessionId = "";
	public static String token = "";
	public static String uid = "";
	public static String userName = "";
	public static String platformUrl = "";
	public static String userUrl = "";
	public static String orderUrl = "";
	public static String libaoUrl = "";
	public static String serviceUrl = "";
	public static String tuijianUrl = "";
	public static String filePrefix = "";
	// 为1时只保留一个账号
	public static int accountMode;
	// 客服信息 qq、phone
	public static Map serviceInfo = new HashMap();
	public static boolean isPaying;

	public static int getResourceId(Context context, String name, String type) {
		String pkg = packageName == null || packageName.equals("") ? context.getPackageName() : packageName;
		return context.getResources().getIdentifier(name, type, pkg);
	}
}
