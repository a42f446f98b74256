package com.hy.game.toutiao;

import com.hy.gametools.utils.HY_Log;

/**
 * 头条统计
 */
public class HY_TouTiaoTrack {

	/** 注册上报 */
	public static void setTouTiaoCreate(String userId) {
		HY_Log.d("HY", "头条注册上报:" + userId);
	}
}
