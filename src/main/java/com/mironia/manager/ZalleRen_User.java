package com.mironia.manager;

/**
 * 当前登录用户
 */
public class ZalleRen_User {
	private String userId; // guid
	private String userName;
	private String uid;
	private String token;
	private String mobile;
	private String sessionId;
	private String BBSUrl;
	private String BBSReferer;
	private String quiteImgUrl;
	private String noticeUrl;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getBBSUrl() {
		return BBSUrl;
	}

	public void setBBSUrl(String BBSUrl) {
		this.BBSUrl = BBSUrl;
	}

	public String getBBSReferer() {
		return BBSReferer;
	}

	public void setBBSReferer(String BBSReferer) {
		this.BBSReferer = BBSReferer;
	}

	public String getQuiteImgUrl() {
		return quiteImgUrl;
	}

	public void setQuiteImgUrl(String quiteImgUrl) {
		this.quiteImgUrl = quiteImgUrl;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	/** 日志用，不含token */
	@Override
	public String toString() {
		return "ZalleRen_User{userId=" + userId + ", userName=" + userName + ", uid=" + uid + ", mobile=" + mobile
				+ ", BBSUrl=" + BBSUrl + ", noticeUrl=" + noticeUrl + "}";
	}
}
