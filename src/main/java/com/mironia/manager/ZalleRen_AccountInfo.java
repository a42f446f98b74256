package com.mironia.manager;

/**
 * 账号信息: 账号和MD5密码
 */
public class ZalleRen_AccountInfo {
	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
