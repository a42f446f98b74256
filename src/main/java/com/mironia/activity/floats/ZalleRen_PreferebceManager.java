package com.mironia.activity.floats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存悬浮球的位置
 */
public class ZalleRen_PreferebceManager {
	private SharedPreferences mPreferences;

	public ZalleRen_PreferebceManager(Context context) {
		mPreferences = context.getSharedPreferences("zalleren_float", Context.MODE_PRIVATE);
	}

	public float getFloatX() {
		return mPreferences.getFloat("float_x", 0);
	}

	public void setFloatX(float x) {
		mPreferences.edit().putFloat("float_x", x).commit();
	}

	public float getFloatY() {
		return mPreferences.getFloat("float_y", 200);
	}

	public void setFloatY(float y) {
		mPreferences.edit().putFloat("float_y", y).commit();
	}

	public boolean isDisplayRight() {
		return mPreferences.getBoolean("display_right", false);
	}

	public void setDisplayRight(boolean isRight) {
		mPreferences.edit().putBoolean("display_right", isRight).commit();
	}
}
