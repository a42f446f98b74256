package com.hy.gametools.utils;

/**
 * HY服务器接口地址,由 HY_GameInit 按 meta-data HY_SERVER_URL 设置
 */
public class Constants {
	/** 登录验证 */
	public static String URL_LOGIN = "";
	/** 创建订单 */
	public static String URL_PAY = "";
	/** 支付方式检查 */
	public static String URL_CHECK_USER = "";
	/** 游戏服务器验证登录 */
	public static String URL_CHECKLOGIN = "";
}
