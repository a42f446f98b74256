/*
 * Keeps SDK-wide state in static fields and opens the game center screen for payment. play and
 * playWeb behave the same way: each records the calling Activity, the payment parameters and the
 * callback in statics. Each then launches ZalleRen_GameCenter from that Activity. Because the
 * fields are static, a later call replaces the values stored by an earlier one.
 */
package com.mironia.manager;

import android.app.Activity;
import android.content.Intent;

import com.mironia.activity.login.ZalleRen_GameCenter;

public class ZalleRen_SDK implements ZalleRen_Manager {

    public static ZalleRen_Callback initCallback; // 初始化回调监听器
    public static ZalleRen_PlayCallBack payCallback; // 支付回调监听
    public static ZalleRen_PayParams mPayParams; // 支付参数实体类
    public static ZalleRen_User mUser; // 当前用户
    public static ZalleRen_LoginCallBack loginCallback; // 登录回调监听
    public static ZalleRen_ExitCallback exitCallback; // 退出回调监听
    public static Activity mActivity; // 调用sdk的activity
    /**
     * Starts as landscape until some code sets it to false.
     */
    public static boolean mIsLandscape = true; // 是否是横屏

    @Override
    public void play(Activity activity, ZalleRen_PayParams hYPayParams, ZalleRen_PlayCallBack hy_Callback) {
        mActivity = activity;
        mPayParams = hYPayParams;
        payCallback = hy_Callback;
        Intent intent = new Intent(mActivity, ZalleRen_GameCenter.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void playWeb(Activity activity, ZalleRen_PayParams hYPayParams, ZalleRen_PlayCallBack hy_Callback) {
        mActivity = activity;
        mPayParams = hYPayParams;
        payCallback = hy_Callback;
        Intent intent = new Intent(mActivity, ZalleRen_GameCenter.class);
        mActivity.startActivity(intent);
    }

}
