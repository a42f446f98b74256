/*
 * Sends a login POST and turns the reply into a ZalleRen_User that is handed to the caller's
 * ZalleRen_HttpCallback. startWork saves the callback and activity and posts the parameters
 * through ZalleRen_HttpUtils, passing this object as listener and HY_UserInfoParser as parser. The
 * HTTP layer then calls urlRequestStart, which sets isRunning, and afterwards urlRequestEnd or
 * urlRequestException, which clear it and dismiss any progress dialog. On status 0 the user is
 * stored in ZalleRen_SDK.mUser before onSuccess runs.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ZalleRen_LoginHttp implements UrlRequestCallBack
{

    /**
     * Set by urlRequestStart and cleared by both end callbacks; while it is true, startWork
     * returns at once.
     */
    public boolean               isRunning   = false;
    private ZalleRen_HttpCallback  httpCallback;
    private ZalleRen_HttpUtils     mHttpUtils  = new ZalleRen_HttpUtils();
    private Activity             mActivity;
    /**
     * Dismissed and reset to null whenever a request ends or fails.
     */
    private ProgressDialog       mProgress;
    /**
     * User built from the last successful reply, also published as ZalleRen_SDK.mUser.
     */
    private ZalleRen_User            mUser;

    /**
     * A null param map is replaced by the standard login request built from the account info, so
     * callers can pass their own parameters or null; the reply arrives through this object's
     * callbacks.
     */
    public void startWork(Activity mContext, String url, ZalleRen_AccountInfo mAccountInfo, Map<String, String> param, ZalleRen_HttpCallback mCallback)
    {
        if (isRunning)
        {
            return;
        }
        this.httpCallback = mCallback;
        this.mActivity = mContext;
        // The parser decides what result.obj holds; urlRequestEnd casts it to ResponseResultVO.
        ResultJsonParse channel_parser = new HY_UserInfoParser();
        if (param == null)
        {
            param = ZalleRen_HttpUtils.getLoginInfoRequest(mActivity, mAccountInfo);
        }

        mHttpUtils.doPost(mContext, url, param, this, channel_parser);

    }

    @Override
    public void urlRequestStart(CallBackResult object)
    {
        isRunning = true;
    }

    @Override
    public void urlRequestEnd(CallBackResult result)
    {
        HY_Log.d("result:" + result.toString());
        isRunning = false;
        if (mProgress != null)
        {
            HY_ProgressUtil.dismiss(mProgress);
            mProgress = null;
        }
        try
        {
            // When result or its obj is null, neither onSuccess nor onFailed is called.
            if (result != null)
            {
                if (result.obj != null)
                {
                    ResponseResultVO resultVO = (ResponseResultVO) result.obj;
                    // Only status 0 counts as success; any other status goes to onFailed as a
                    // string with the server message, e.g. status 3 gives onFailed("3", message).
                    switch (resultVO.status)
                    {
                        case 0:
                            // data must be a JSON object holding all five keys, since getString
                            // throws on a missing key and the outer catch then reports
                            // onFailed("1", ...).
                            JSONObject userInfo = new JSONObject(resultVO.data);
                            mUser = new ZalleRen_User();
                            mUser.setUserId(userInfo.getString("guid"));
                            mUser.setUserName(userInfo.getString("username"));
                            mUser.setUid(userInfo.getString("uid"));
                            mUser.setToken(userInfo.getString("token"));
                            mUser.setMobile(userInfo.getString("mobile"));

                            HY_Log.d("token:" + (mUser.getToken() != null ? "***" : "null"));

                            // The user is published globally before onSuccess, so callback code
                            // already sees it.
                            ZalleRen_SDK.mUser = mUser;
                            // The real-name flag is optional: a missing key is only logged,
                            // HY_Constants.OPEN_REAL_NAME_AUTH keeps its old value and login still
                            // succeeds.
                            try {
                                HY_Constants.OPEN_REAL_NAME_AUTH = userInfo.getString("open_real_name_auth");
                                HY_Log.i("OPEN_REAL_NAME_AUTH:" + HY_Constants.OPEN_REAL_NAME_AUTH);
                            }catch (Exception e){
                                HY_Log.e("open_real_name_auth_error:" + e.toString());
                                e.printStackTrace();
                            }
                            httpCallback.onSuccess(mUser, resultVO.data);
                            break;
                        default:
                            httpCallback.onFailed(resultVO.status + "", resultVO.message);
                    }
                    HY_Log.d("result:" + result.obj.toString());
                }
            }
        }
        catch (Exception e)
        {
            // Any exception here, including one thrown inside onSuccess, is reported with code
            // "1", so onFailed can follow an onSuccess that threw.
            HY_Log.e("网络异常，请稍后再试" + e.toString());
            httpCallback.onFailed("1", "登录异常");
        }

    }

    /**
     * Transport failure: logs the request, shows a toast, reports code "1" and then dismisses the
     * dialog.
     */
    @Override
    public void urlRequestException(CallBackResult backkResult)
    {
        isRunning = false;
        HY_Log.e("urlRequestException:" + backkResult.url + "," + backkResult.param + "," + backkResult.backString);
        HY_ToastUtils.show(mActivity, "网络异常，请稍后再试");
        httpCallback.onFailed("1", "登录异常");
        if (mProgress != null)
        {
            HY_ProgressUtil.dismiss(mProgress);
            mProgress = null;
        }

    }
}
