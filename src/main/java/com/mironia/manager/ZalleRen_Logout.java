/*
 * Ends a user's session on the server and reports the outcome through a
 * ZalleRen_CheckAfter<String>. doLogout merges the common request parameters with the user's id,
 * token and session id, posts them with ZalleRen_HttpUtils, and maps the response status to one
 * afterSuccess or afterFailed call. Status 0 is success, and any other status or unparsable output
 * is failure.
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
 * 注销工具类
 * 
 */
public class ZalleRen_Logout {
    protected static final String TAG = "HY";
    private ZalleRen_HttpUtils mHttpUtils;
    private Activity mActivity;

    public ZalleRen_Logout(Activity activity) {
        mActivity = activity;
        mHttpUtils = new ZalleRen_HttpUtils();
    }

    /**
     * 该方法 注销当前用户
     */
    public void doLogout(ZalleRen_User hYUser, final ZalleRen_CheckAfter<String> doAfter) {
        // 接口参数
        Map<String, String> mParamsMap = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
        // The token is sent under usecret here, unlike the token key used by the login check.
        mParamsMap.put("uid", hYUser.getUserId());
        mParamsMap.put("usecret", hYUser.getToken());
        mParamsMap.put("session_id", hYUser.getSessionId());

        HY_Log.d(TAG, "注销:" + mParamsMap.keySet());
        mHttpUtils.doPost(mActivity, HY_Constants.URL_LOGOUT, mParamsMap, new UrlRequestCallBack() {

            @Override
            public void urlRequestStart(CallBackResult backResult) {
                HY_Log.d(TAG, "HY_Logout-->urlRequestStart");
            }

            @Override
            public void urlRequestException(CallBackResult exceptionResult) {
                HY_Log.d(TAG, "HY_Logout-->urlRequestException");

                // A network failure passes backString and no exception.
                doAfter.afterFailed(exceptionResult.backString, null);
            }

            @Override
            public void urlRequestEnd(CallBackResult backResult) {
                HY_Log.d(TAG, "HY_Logout-->result.obj:" + backResult.obj);

                try {
                    // 把外面处理
                    JSONObject mObj = new JSONObject(backResult.obj.toString());

                    // 内容
                    JSONObject mData = new JSONObject(mObj.toString());

                    // 获取服务返回的状态
                    int mStatus = mData.getInt("status");
                    // Status 0 calls afterSuccess. The codes -100, -101, -200, -300, -400 and
                    // every other value fall through to default and report 注销失败.
                    switch (mStatus) {
                        case 0:// 注销成功
                            doAfter.afterSuccess("注销成功");
                            break;
                        case -100:// 注销失败
                        case -101:
                        case -200:
                        case -300:
                        case -400:
                        default:
                            doAfter.afterFailed("注销失败", null);
                            break;
                    }
                } catch (Exception e) {
                    // Only this path hands an exception object to afterFailed.
                    doAfter.afterFailed(backResult.backString, e);
                    HY_Log.d(TAG, "Exception-->afterFailed：" + backResult.backString);
                }
            }
        }, null);
    }

    // 获取校验登录地址
    public static String getCheckUrl() {
        // Returns an empty string on every call.
        String baseUrl = "";
        return baseUrl;
    }
}
