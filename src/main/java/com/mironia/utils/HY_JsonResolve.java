package com.mironia.utils;

import org.json.JSONObject;

public class HY_JsonResolve {

	public static String[] getKeyString(JSONObject jsonject){
		String str = jsonject.toString();
		str = str.replace("}", "");
		str = str.replace("{", "");
		str = str.replace("\"", "");
		String [] getKey = str.split(",");;
		if("key".equals("key")){
		   String[] keys = new String [getKey.length];
		  for (int i = 0; i < getKey.length; i++) {
			keys[i] = getKey[i].split(":")[0];
		}
		  return keys;
		}else if("key".equals("value")){
		    String[] values = new String[getKey.length];
		    for (int i = 0; i < getKey.length; i++) {
		    	values[i] = getKey[i].split(":")[1];
			}
		    return values;

		}else{
			return null;
		}
	}

	public String[] getValueString(){
		return null;
	}
	
	
}
