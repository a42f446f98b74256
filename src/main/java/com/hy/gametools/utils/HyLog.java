package com.hy.gametools.utils;

import android.util.Log;

public class HyLog {
	private static final String TAG = "HY";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
