package com.hy.gametools.utils;

import android.text.TextUtils;

/**
 * 渠道用户信息
 */
public class HY_UserInfoVo {
	/** 当前U9ID */
	public static String userId = "";
	/** 当前渠道用户ID */
	public static String channelUserId = "";
	private String hyuid;
	private String channelUserName;
	private String token;
	private String errorMessage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String id) {
		userId = id;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String id) {
		channelUserId = id;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHYuid() {
		return hyuid;
	}

	public void setHYuid(String uid) {
		this.hyuid = uid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(userId);
	}

	@Override
	public String toString() {
		return "HY_UserInfoVo [userId=" + userId + ", hyuid=" + hyuid + ", channelUserId=" + channelUserId
				+ ", channelUserName=" + channelUserName + "]";
	}
}
