package com.hy.gametools.utils;

public class ResponseResultVO {

	public static final String TRANS_TYPE = "transType";
	public static final String RESPONSE_CODE = "responseCode";
	public static final String MESSAGE = "message";
	public static final String USER_ID = "userId";
	public static final String ORDER_ID = "orderId";
	public static final String EXT = "ext";
	public String transType = "";
	public String responseCode = "";
	public String message = "";
	public String userId = "";
	public String orderId = "";
	public String ext = "";

}
