package com.hy.gametools.utils;

import android.app.Activity;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的渠道配置(hy_channel.properties)
 */
public class DataFromAssets {
	private static final String FILE_NAME = "hy_channel.properties";
	private Properties properties = new Properties();
	private String mReservedParam1 = "";

	public DataFromAssets(Activity activity) {
		try {
			InputStream in = activity.getAssets().open(FILE_NAME);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			HY_Log.e("HY", "读取" + FILE_NAME + "异常:" + e.toString());
		}
	}

	/** 保存key对应的值 */
	public void setmReservedParam1(String key) {
		mReservedParam1 = properties.getProperty(key, "");
	}

	public String getmReservedParam1() {
		return mReservedParam1;
	}

	@Override
	public String toString() {
		return "DataFromAssets [mReservedParam1=" + mReservedParam1 + "]";
	}
}
