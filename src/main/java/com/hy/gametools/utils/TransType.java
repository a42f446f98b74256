package com.hy.gametools.utils;

public enum TransType {
	/** 登录 */
	CREATE_USER,
	/** 下单 */
	CREATE_ORDER
}
