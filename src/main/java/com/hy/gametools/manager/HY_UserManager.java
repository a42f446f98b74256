package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametool.other.HY_HttpCallback;
import com.mironia.manager.ZalleRen_Callback;

public interface HY_UserManager {
	/**
	 * 接口描述：玩家登陆操作
	 * 
	 * @param callback
	 *            监听器,返回登陆接口操作的结果
	 */
    void doLogin(Activity activity, HY_LoginCallBack callback);

	/**
	 * 接口描述：玩家在游戏中进行登出帐号的处理
	 * 
	 * @param activity
	 * @param message
	 */
    void doLogout(Activity activity, Object message);

	/**
	 * 接口描述：玩家退出游戏
	 * 
	 * @param listener
	 */
    void doExit(Activity activity, HY_ExitCallback listener);
	public void doChannelExit(Activity activity, ZalleRen_Callback u9Callback);

	/**
	 * 接口描述：玩家进行充值操作
	 * 
	 * @param activity
	 * @param roleParams
	 * @param callback
	 */
    void doPay(Activity activity, HY_PayParams roleParams, HY_PayCallBack callback);

	/**
	 * 接口描述：上报角色数据
	 * 
	 * @param activity
	 * @param info
	 */
    void setRoleData(Activity activity, HY_GameRoleInfo info);

	/***
	 * 描述 ：监听用户登录状态
	 * 
	 * @param listener
	 */
    void setUserListener(Activity activity, HY_UserListener listener);

	/**
	 * 获取QQ账号的vip信息
	 */
    void qqVip(Activity activity, String openId, HY_HttpCallback callback);

	/**
	 * 游戏内加QQ群接口
	 * 
	 * @param openId
	 *            玩家渠道id
	 * @param groupId
	 *            群号
	 * @param appId
	 *            当前游戏的id
	 */
    void qqGameJoinGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback);

	/**
	 * 游戏内加QQ好友接口
	 */
    void qqGameMakeFriend(Activity activity, String openId, String friendId, String appId, HY_HttpCallback callback);

	/**
	 * 游戏内绑定QQ群接口
	 */
    void qqGameBindGroup(Activity activity, String openId, String qqToken, String groupId, String appId, String gameId, HY_HttpCallback callback);

	/**
	 * QQ分享图片
	 */
    void qqShareImg(Activity activity, HY_HttpCallback callback);
    void qqShareToQzone(Activity activity, String value, HY_HttpCallback callback);
    void qqShareTextImg(Activity activity, String value, HY_HttpCallback callback);

	/**
	 * 查询QQ群绑定状态
	 */
    void qqCheckBindGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback);

	/**
	 * 解绑QQ群
	 */
    void qqUnBindGroup(Activity activity, String openId, String groupId, String appId, HY_HttpCallback callback);
}
