/*
 * Asks the server whether a user's guid and token still form a valid login, and reports the answer
 * through a ZalleRen_CheckAfter<String>. checkLogin takes the common request parameters, adds the
 * user's credentials and posts them with ZalleRen_HttpUtils. Each finished or failed request then
 * leads to one afterSuccess or afterFailed call. The Activity given to the constructor is used
 * both to build the parameter map and to make the post.
 */
package com.mironia.manager;

import android.app.Activity;

import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * 重新验证用户是否已经登录
 * 
 */
public class ZalleRen_CheckReLogin {
    protected static final String TAG = "HY";
    private ZalleRen_HttpUtils mHttpUtils;
    private Activity mActivity;

    public ZalleRen_CheckReLogin(Activity activity) {
        mActivity = activity;
        mHttpUtils = new ZalleRen_HttpUtils();
    }

    /**
     * 该方法 重新验证用户是否已经登录
     */
    public void checkLogin(ZalleRen_User hYUser, final ZalleRen_CheckAfter<String> doAfter) {
        // 接口参数
        Map<String, String> mParamsMap = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
        // The login check receives the credentials under guid and token, while logout sends the
        // same values under different keys.
        mParamsMap.put("guid", hYUser.getUserId());
        mParamsMap.put("token", hYUser.getToken());

        // Only the key set is logged, so the token value does not appear in the log.
        HY_Log.d(TAG, "验证登录参数:" + mParamsMap.keySet());
        mHttpUtils.doPost(mActivity, HY_Constants.URL_LOGIN_CHECKLOGIN, mParamsMap,
                new UrlRequestCallBack() {

                    @Override
                    public void urlRequestStart(CallBackResult backResult) {
                        HY_Log.d(TAG, "HY_CheckReLogin-->urlRequestStart");
                    }

                    @Override
                    public void urlRequestException(CallBackResult exceptionResult) {
                        HY_Log.d(TAG, "HY_CheckReLogin-->urlRequestException");

                        // A transport failure reports the callback's backString with no exception
                        // object.
                        doAfter.afterFailed(exceptionResult.backString, null);
                    }

                    @Override
                    public void urlRequestEnd(CallBackResult backResult) {
                        HY_Log.d(TAG, "HY_CheckReLogin-->result.obj:" + backResult.obj);

                        try {
                            // 把外面处理
                            JSONObject mObj = new JSONObject(backResult.obj.toString());

                            // 内容
                            JSONObject mData = new JSONObject(mObj.toString());

                            // 获取服务返回的状态
                            int mStatus = mData.getInt("status");
                            // Only status 0 counts as success, and the listed negative codes fall
                            // through to default. For example, -101 and an unknown 5 both lead to
                            // afterFailed with a null exception.
                            switch (mStatus) {
                                case 0:// 登录验证成功
                                    doAfter.afterSuccess("登录验证成功");
                                    break;
                                case -100:// 登录验证失败
                                case -101:
                                case -200:
                                case -300:
                                case -400:
                                default:
                                    doAfter.afterFailed("登录验证失败", null);
                                    break;
                            }
                        } catch (Exception e) {
                            // Parse errors, including a missing or non-integer status, pass the
                            // raw backString together with the exception.
                            doAfter.afterFailed(backResult.backString, e);
                            HY_Log.d(TAG, "Exception-->afterFailed：" + backResult.backString);
                        }
                    }
                }, null);
    }

    // 获取校验登录地址
    public static String getCheckUrl() {
        // Always returns an empty string.
        String baseUrl = "";
        return baseUrl;
    }
}
