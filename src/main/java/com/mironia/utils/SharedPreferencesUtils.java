/*
 * Reads and writes string, long and boolean entries in private SharedPreferences. By default they
 * go to the file named by the static fileName field; some overloads use a file the caller names.
 * Every write commits synchronously.
 */
package com.mironia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

public class SharedPreferencesUtils {
	/**
	 * Public and mutable: reassigning it redirects every overload without a file-name parameter.
	 */
	public static String fileName = "sysfile";

	public static String getValueByKey(Context cx, String key) {
		
		SharedPreferences sp = cx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public static String getStringByKey(Context cx, String key) {
		
		SharedPreferences sp = cx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// Unlike getValueByKey, a missing key yields an empty string rather than null.
		return sp.getString(key,"");
	}

	public static Long getLongByKey(Context cx, String key) {
		
		SharedPreferences sp = cx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sp.getLong(key,0);
	}

	public static String getValueByKey(Context cx,String filename, String key) {
		
		SharedPreferences sp = cx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}
	public static Boolean getValueByKey(Context cx, String key,Boolean def) {
		
		SharedPreferences sp = cx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// def must be non-null, since it is unboxed for getBoolean.
		return sp.getBoolean(key, def);
	}
	
	public static void setValueByKey(Context cx, String key,Boolean rs) {
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, rs).commit();
	}
	
	
	
	public static String getValueByKey(Context cx,String filename, String key,String def) {
		
		SharedPreferences sp = cx.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		return sp.getString(key, def);
	}

	public static void setValueByKey(Context cx, String key, String rs) {
		// Null or empty strings are never stored, so any existing value stays.
		if (TextUtils.isEmpty(rs)) {
			return;
		}
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putString(key, rs).commit();
		if("LKEY".equals(key)){
			// For LKEY the stored value is also handed to the WebView CookieManager, with "lkey"
			// as the URL argument.
			CookieManager.getInstance().setCookie("lkey", rs);
		}
	}

	public static void setValueByKey(Context cx, String key, Long rs) {
		if (rs == null) {
			return;
		}
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putLong(key, rs).commit();
	}
	
	public static void cleanValueByKey(Context cx, String key) {
		
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Stores an empty string rather than removing the key, so getValueByKey then returns ""
		// instead of null.
		sp.edit().putString(key, "").commit();
	}

	/**
	 * The fileName parameter shadows the static field, so this writes to the caller's file.
	 */
	public static void setValueByKey(Context cx,String fileName, String key, String rs) {
		if (TextUtils.isEmpty(rs)) {
			return;
		}
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putString(key, rs).commit();
	}
	
	public static void setValueByKey(Context cx,String fileName, String key, Boolean rs) {
		
		SharedPreferences sp = cx
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, rs).commit();
	}
	

}
