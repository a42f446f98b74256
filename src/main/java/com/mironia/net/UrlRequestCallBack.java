/*
 * Request lifecycle callbacks for start, end and exception, each given a CallBackResult.
 */
package com.mironia.net;

public interface UrlRequestCallBack {
	public void urlRequestStart(CallBackResult result);
	public void urlRequestEnd(CallBackResult result);
	public void urlRequestException(CallBackResult result);
}
