/*
 * Returns the top-level key names of a JSONObject as a string array, in the order the object's key
 * iterator yields them.
 */
package com.mironia.utils;

import java.util.Iterator;

import org.json.JSONObject;

public class HY_JsonResolve {

	public static String[] getKeyString(JSONObject jsonject){
		String str = jsonject.toString();
		str = str.replace("}", "");
		str = str.replace("{", "");
		str = str.replace("\"", "");
		String [] getKey = str.split(",");
		if("key".equals("key")){
		   // The array is sized to the object's key count, so the loop calls next() once per key;
		   // an empty object yields an empty array.
		   String[] keys = new String [jsonject.length()];
		   Iterator<String> names = jsonject.keys();
		  for (int i = 0; i < keys.length; i++) {
			keys[i] = names.next();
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
