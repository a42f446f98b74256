package com.norvano.model;

public class LoginResponse {

	private boolean success;
	private String message, uid, username, token, sessid;

	public LoginResponse(boolean success, String message, String uid, String username, String token,
			String sessid) {
		this.success = success;
		this.message = message;
		this.uid = uid;
		this.username = username;
		this.token = token;
		this.sessid = sessid;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public String getSessid() {
		return sessid;
	}
}
