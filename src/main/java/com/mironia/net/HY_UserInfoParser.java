/*
 * Parser whose toObject returns null on every path, so parseJesonByUrl leaves obj null.
 */
package com.mironia.net;

import org.json.JSONObject;

public class HY_UserInfoParser extends  BaseJsonParse {

	
	@Override
	public Object toObject(JSONObject obj) {
		try
		{
			if (obj.has("body")) {
				obj.getString("body");
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

}
