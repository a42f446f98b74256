package com.hy.gametools.manager;

import android.app.Application;

import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;

public class HY_GameInit {

	private static final String TAG = "HY";

	/**
	 * 读取渠道配置与HY服务器地址
	 */
	public static void initZalleRenInfo(Application application) {
		HY_Constants.HY_channelType = HY_Utils.getManifestMeta(application, "HY_CHANNEL_TYPE");
		HY_Constants.HY_channelCode = HY_Utils.getManifestMeta(application, "HY_CHANNEL_CODE");
		HY_Constants.HY_gameId = HY_Utils.getManifestMeta(application, "HY_GAME_ID");
		String server = HY_Utils.getManifestMeta(application, "HY_SERVER_URL");
		Constants.URL_LOGIN = server + "/hy/login";
		Constants.URL_PAY = server + "/hy/pay";
		Constants.URL_CHECK_USER = server + "/hy/check_user";
		Constants.URL_CHECKLOGIN = server + "/hy/check_login";
		HY_Log.d(TAG, "渠道类型:" + HY_Constants.HY_channelType + ",渠道号:" + HY_Constants.HY_channelCode
				+ ",游戏号:" + HY_Constants.HY_gameId + ",服务器:" + server);
	}
}
