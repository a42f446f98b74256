package com.mironia.activity.floats;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击监听: 间隔太短的点击不处理
 */
public abstract class ZalleRen_NoDuplicateClickListener implements View.OnClickListener {
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	public abstract void onNoDulicateClick(View v);

	@Override
	public void onClick(View v) {
		long currentTime = SystemClock.uptimeMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDulicateClick(v);
		}
	}
}
