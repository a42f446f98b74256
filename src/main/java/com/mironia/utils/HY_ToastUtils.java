package com.mironia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class HY_ToastUtils {
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
