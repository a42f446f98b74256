package com.hy.gametools.manager;

public interface HY_ExitCallback {
	/** 由游戏弹出退出对话框 */
	void onGameExit();

	/** 已由渠道退出界面退出 */
	void onChannelExit();
}
