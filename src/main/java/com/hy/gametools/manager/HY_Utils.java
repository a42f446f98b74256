package com.hy.gametools.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hy.gametools.utils.HY_Log;

public class HY_Utils {

	/**
	 * 读取AndroidManifest中的meta-data,没有时返回""
	 */
	public static String getManifestMeta(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			HY_Log.e("HY", "读取meta-data异常:" + e.toString());
		}
		return "";
	}
}
