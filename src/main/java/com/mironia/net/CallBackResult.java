/*
 * Plain public-field holder handed to each UrlRequestCallBack method.
 */
package com.mironia.net;

public class CallBackResult {

	public String backString;
	public Object obj;
	public int tag;
	public String url;
	public String param;
	
}
