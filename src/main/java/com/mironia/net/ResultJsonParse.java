/*
 * Two-step parsing contract: common fields first, then the body via toObject.
 */
package com.mironia.net;

import org.json.JSONObject;

public interface ResultJsonParse {
	/**解析公共部分*/
	public ResponseResultVO parseJesonByUrl(String JesonStr); 
	
	/**解析body部分*/
	public Object toObject(JSONObject obj);

}
