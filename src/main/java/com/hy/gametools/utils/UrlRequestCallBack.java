package com.hy.gametools.utils;

public interface UrlRequestCallBack {
	public void urlRequestStart(CallBackResult result);
	public void urlRequestEnd(CallBackResult result);
	public void urlRequestException(CallBackResult result);
}
