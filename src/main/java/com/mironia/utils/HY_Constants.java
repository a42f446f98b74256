package com.mironia.utils;

import android.content.Context;

/**
 * SDK常量: 初始化得到的渠道信息和服务器地址
 */
public class HY_Constants {

	public static String APPID;
	public static String CHANNEL_ID;
	public static String CHANNEL_CODE;
	public static String PLAN_ID;
	/** 是否只开放手机注册 "1"开放 */
	public static String OPEN_ONLY_MOBILE_REG = "0";
	/** 是否开启实名认证 "1"开启 */
	public static String OPEN_REAL_NAME_AUTH = "0";
	public static String realNameJson = "";
	public static String HY_SDK_VERSION_CODE = "1";

	public static String URL_INIT;
	public static String URL_LOGIN;
	public static String URL_REGISTER;
	public static String URL_ONEKEYREGISTER;
	public static String URL_PHONE_LOGIN;
	public static String URL_SUPER_ADMIN;
	public static String URL_PHONE_GET;
	public static String URL_BIND_PHONE;
	public static String URL_RESETPASS_PHONE;
	public static String URL_REVISE_PSD;
	public static String URL_CHECK_TOKEN;
	public static String URL_LOGIN_CHECKLOGIN;
	public static String URL_GETSERVER;
	public static String URL_PRODUCT_INFO;
	public static String URL_LOGOUT;
	public static String URL_CHECKPAY;
	public static String URL_GAMECENTER;
	public static String URL_LOGREPORT;

	/** 服务器地址取自 meta-data HY_SERVER_URL */
	public static void initUrl(Context context) {
		String base = HY_Utils.getManifestMeta(context, "HY_SERVER_URL") + "/zr/";
		URL_INIT = base + "init";
		URL_LOGIN = base + "login";
		URL_REGISTER = base + "register";
		URL_ONEKEYREGISTER = base + "onekeyregister";
		URL_PHONE_LOGIN = base + "phone_login";
		URL_SUPER_ADMIN = base + "super_admin";
		URL_PHONE_GET = base + "phone_get";
		URL_BIND_PHONE = base + "bind_phone";
		URL_RESETPASS_PHONE = base + "resetpass_phone";
		URL_REVISE_PSD = base + "revise_psd";
		URL_CHECK_TOKEN = base + "check_token";
		URL_LOGIN_CHECKLOGIN = base + "checklogin";
		URL_GETSERVER = base + "getserver";
		URL_PRODUCT_INFO = base + "product_info";
		URL_LOGOUT = base + "logout";
		URL_CHECKPAY = base + "checkpay";
		URL_GAMECENTER = base + "gamecenter";
		URL_LOGREPORT = base + "logreport";
	}
}
