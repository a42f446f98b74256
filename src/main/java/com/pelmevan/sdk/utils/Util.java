package com.pelmevan.sdk.utils;

import android.content.Context;

public class Util {

	public static void setDuid(Context context, String duid) {
		context.getSharedPreferences("yx_sdk", Context.MODE_PRIVATE).edit().putString("duid", duid).apply();
	}
}
