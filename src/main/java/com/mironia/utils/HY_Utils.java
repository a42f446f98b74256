package com.mironia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 工具类: 资源id、本地存储、文件、MD5、实名判断、meta-data
 */
public class HY_Utils {

	private static final String PREFS_NAME = "zalleren_data";
	private static final String FILE_DIR = "zalleren";
	private static long lastClickTime;

	public static int getId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	/** 返回字符串资源的文字，没有时抛出异常 */
	public static String getStringId(Context context, String name) {
		return context.getString(getId(context, name, "string"));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getData(Context context, String key, String defValue) {
		try {
			String value = prefs(context).getString(key, defValue);
			return value == null ? "" : value;
		} catch (Exception e) {
			HY_Log.e("数据读取异常:" + key);
			return defValue == null ? "" : defValue;
		}
	}

	public static boolean getData(Context context, String key, boolean defValue) {
		try {
			return prefs(context).getBoolean(key, defValue);
		} catch (Exception e) {
			HY_Log.e("数据读取异常:" + key);
			return defValue;
		}
	}

	public static void storageData(Context context, String key, String value) {
		try {
			prefs(context).edit().putString(key, value).commit();
		} catch (Exception e) {
			HY_Log.e("数据存储异常:" + key);
		}
	}

	public static void storageData(Context context, String key, boolean value) {
		try {
			prefs(context).edit().putBoolean(key, value).commit();
		} catch (Exception e) {
			HY_Log.e("数据存储异常:" + key);
		}
	}

	public static void storageData(Context context, String key, JSONObject value) {
		storageData(context, key, value == null ? null : value.toString());
	}

	private static File file(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), FILE_DIR), name);
	}

	/** 读取SD卡上的设备文件，没有时返回"" */
	public static String getFile(String name) {
		try {
			File f = file(name);
			if (!f.exists()) {
				return "";
			}
			byte[] data = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int n = in.read(data);
				return n <= 0 ? "" : new String(data, 0, n, "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			HY_Log.e("文件读取失败:" + name);
			return "";
		}
	}

	public static void saveFile(String name, String text) {
		try {
			File f = file(name);
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			HY_Log.e("文件保存失败:" + name);
		}
	}

	public static String getMD5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			HY_Log.e("MD5异常:" + e.toString());
			return "";
		}
	}

	/** 是否快速重复点击 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 是否需要实名认证: 该用户没有实名记录时为true */
	public static boolean realName(Activity activity, String userName) {
		return !realNameType(activity, getData(activity, "RealName_Data", ""), userName);
	}

	/** 实名记录 {用户名: 身份证号} 中是否有该用户 */
	public static boolean realNameType(Activity activity, String realNameJson, String userName) {
		if (TextUtils.isEmpty(realNameJson) || TextUtils.isEmpty(userName)) {
			return false;
		}
		try {
			return new JSONObject(realNameJson).has(userName);
		} catch (Exception e) {
			HY_Log.e("实名数据异常:" + e.toString());
			return false;
		}
	}

	/** 配置开关(meta-data)，没有时返回null */
	public static String getHYConfigDecide(Context context, String key) {
		String value = getManifestMeta(context, key);
		return TextUtils.isEmpty(value) ? null : value;
	}

	public static String getZalleRenId(Context context) {
		return getManifestMeta(context, "HY_GAME_ID");
	}

	public static String getHYChannelCode(Context context) {
		return getManifestMeta(context, "HY_CHANNEL_CODE");
	}

	public static String getChannelId(Context context) {
		return getManifestMeta(context, "HY_CHANNEL_ID");
	}

	public static String getPlanId(Context context) {
		return getManifestMeta(context, "HY_PLAN_ID");
	}

	/** 读取 meta-data，没有时返回"" */
	public static String getManifestMeta(Context context, String key) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.get(key) != null) {
				return String.valueOf(meta.get(key));
			}
		} catch (Exception e) {
			HY_Log.e("meta-data读取失败:" + key);
		}
		return "";
	}
}
