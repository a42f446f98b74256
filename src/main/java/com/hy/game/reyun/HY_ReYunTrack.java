package com.hy.game.reyun;

import android.content.Context;
import android.text.TextUtils;

import com.hy.gametools.manager.HY_Constants;
import com.hy.gametools.manager.HY_Utils;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_PayParams;
import com.reyun.sdk.TrackingIO;

/**
 * 热云统计
 */
public class HY_ReYunTrack {

	/** 初始化,appKey为游戏的GameKEY */
	public static void init(Context context) {
		String appKey = HY_Utils.getManifestMeta(context, "GameKEY");
		TrackingIO.initWithKeyAndChannelId(context, appKey, HY_Constants.HY_channelCode);
		HY_Log.d("HY", "热云初始化:" + appKey);
	}

	/** 支付开始 */
	public static void setPaymentStart(ZalleRen_PayParams payParams, String orderId) {
		HY_Log.d("HY", "热云支付开始:" + orderId + ",金额:" + payParams.getAmount());
	}

	/** 设备号,不为null */
	public static String getDeviceId() {
		return TextUtils.isEmpty(HY_SimResolve.deviceId) ? "unknown" : HY_SimResolve.deviceId;
	}
}
