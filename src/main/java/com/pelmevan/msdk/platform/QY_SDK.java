package com.pelmevan.msdk.platform;

import android.content.Context;

import com.pelmevan.msdk.BaseYXMCore;
import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.YXMResultListener;
import com.pelmevan.msdk.api.sdk.DSPlatform;
import com.pelmevan.sdk.core.YXSDK;

import java.util.HashMap;

public class QY_SDK extends DSPlatform {

	public QY_SDK(Context context, InitBean bean, YXMResultListener resultListener) {
		super(context, bean, resultListener);
	}

	/**
	 * 创建角色、进入游戏、角色升级时上报角色信息
	 */
	@Override
	public void reportData(int type, HashMap<String, String> map) {
		if (type == BaseYXMCore.UPLOAD_DATA_TYPE_CREATE_ROLE || type == BaseYXMCore.UPLOAD_DATA_TYPE_ENTER_GAME
				|| type == BaseYXMCore.UPLOAD_DATA_TYPE_LEVEL_UPDATE) {
			BaseYXMCore.sendLog("ds-QY_SDK --> reportData --> type --> " + type);
			YXSDK.getInstance().submitRole(platformContext, map.get(BaseYXMCore.INFO_SERVERID),
					map.get(BaseYXMCore.INFO_SERVERNAME), map.get(BaseYXMCore.INFO_ROLEID),
					map.get(BaseYXMCore.INFO_ROLENAME), map.get(BaseYXMCore.INFO_ROLELEVEL));
		}
	}
}
