package com.pelmevan.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public interface PlatformApi {

    /**
     * 设置当前activity的上下文
     *
     * @param context
     */
    public void setContext(Context context);

    /**
     * 登陆平台
     *
     * @param context
     * @param resultListener
     */
    public void login(Context context, YXMResultListener resultListener);

    /**
     * 注销平台
     *
     * @param context
     */
    public void logout(Context context);

    /**
     * 支付平台
     *
     * @param orderBean
     * @param resultListener
     */
    public void pay(Context context, DSOrderBean orderBean, YXMResultListener resultListener);

    /**
     * 切换账号
     *
     * @param context
     * @param resultListener
     */
    public void changeAccount(Context context, YXMResultListener resultListener);

    /**
     * 退出游戏
     *
     * @param context
     * @param resultListener
     */
    public void exitGame(Context context, YXMResultListener resultListener);

    /**
     * 上报信息
     *
     * @param type
     * @param map
     */
    public void reportData(int type, HashMap<String, String> map);

    /**
     * 注销事件
     *
     * @param resultListener
     */
    public void setLogoutListener(YXMResultListener resultListener);

    /**
     * activity声明周期onStart
     *
     * @param activity
     */
    public void onStart(Activity activity);

    /**
     * activity声明周期onResume
     *
     * @param activity
     */
    public void onResume(Activity activity);

    /**
     * activity声明周期onPause
     *
     * @param activity
     */
    public void onPause(Activity activity);

    /**
     * activity声明周期onStop
     *
     * @param activity
     */
    public void onStop(Activity activity);

    /**
     * activity声明周期onRestart
     *
     * @param activity
     */
    public void onRestart(Activity activity);

    /**
     *
     * activity声明周期onDestroy
     *
     * @param activity
     */
    public void onDestroy(Activity activity);

    /**
     * activity声明周期onNewIntent
     *
     * @param intent
     */
    public void onNewIntent(Intent intent);

    /**
     * activity声明周期onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * activity声明周期onCreate
     *
     * @param savedInstanceState
     * @param act
     */
    public void onCreate(Bundle savedInstanceState, Activity act);

    /**
     * activity声明周期onSaveInstanceState
     *
     * @param ctx
     * @param outState
     */
    public void onSaveInstanceState(Context ctx, Bundle outState);

    /**
     * activity声明周期onRequestPermissionsResult
     *
     * @param ctx
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Context ctx, int requestCode, String[] permissions, int[] grantResults);

    /**
     * activity声明周期onConfigurationChanged
     *
     * @param ctx
     * @param newConfig
     */
    public void onConfigurationChanged(Context ctx, Configuration newConfig);

}
