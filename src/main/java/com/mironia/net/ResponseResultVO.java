/*
 * Parsed response: the constants name the JSON keys, the fields hold their values, and obj holds
 * the subclass-built body object.
 */
package com.mironia.net;

public class ResponseResultVO {

	public static final String STATUS= "status";
	public static final String MESSAGE= "message";
	public static final String COUNT= "count";
	public static final String DATA= "data";
	public static final String DATALIST= "data_list";
	public int  status;
	public String message;
	public int  count;
	public String data;
	public Object data_list;
	public Object obj;
	
}
