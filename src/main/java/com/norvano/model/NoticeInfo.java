package com.norvano.model;

public class NoticeInfo {

	private String notice;

	public NoticeInfo(String notice) {
		this.notice = notice;
	}

	public String getNotice() {
		return notice;
	}
}
