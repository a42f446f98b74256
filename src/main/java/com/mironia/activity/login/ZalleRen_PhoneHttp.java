/*
 * Posts a caller-supplied parameter map to a URL through ZalleRen_HttpUtils and turns the parsed
 * response into a ZalleRen_User for the ZalleRen_HttpCallback. urlRequestStart sets isRunning, and
 * urlRequestEnd and urlRequestException clear it, so startWork ignores calls while a request is in
 * flight. Status 0 fills a user from the response data and also stores it in the static
 * ZalleRen_SDK.mUser; other statuses and exceptions go to onFailed.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;

import java.util.Map;

import org.json.JSONObject;

public class ZalleRen_PhoneHttp implements UrlRequestCallBack {

    private ZalleRen_HttpUtils mHttpUtils;
    /**
     * Becomes true only when urlRequestStart is called back, not at the moment startWork posts.
     */
    public boolean isRunning = false;
    private ZalleRen_HttpCallback httpCallback;
    private ProgressDialog mProgress;
    private ZalleRen_User mUser;

    public ZalleRen_PhoneHttp() {
        mHttpUtils = new ZalleRen_HttpUtils();
    }

    /**
     * The callback is replaced only when no request is running; loginCall is not used here.
     */
    public void startWork(Activity mContext, String url, Map<String, String> phoneInfo, ZalleRen_LoginCallBack loginCall, ZalleRen_HttpCallback callback) {
        if (!isRunning) {
            httpCallback=callback;
            ResultJsonParse channel_parser = new HY_UserInfoParser();

            mHttpUtils.doPost(mContext, url, phoneInfo, this,channel_parser);
        }
    }

    @Override
    public void urlRequestStart(CallBackResult callBackResult) {
        isRunning = true;
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        HY_Log.d("result:"+callBackResult.toString());
        isRunning = false;
        if(mProgress!=null){
            HY_ProgressUtil.dismiss(mProgress);
            mProgress=null;

        }
        try{
            // A null result or a null parsed object ends the request without calling either
            // callback method.
            if(callBackResult!=null&&callBackResult.obj!=null){
                ResponseResultVO resultVO=(ResponseResultVO)callBackResult.obj;
                switch (resultVO.status) {
                    case 0:
                        // Invalid JSON in data jumps to the outer catch. Inside, token, guid,
                        // username and uid are required (getString throws), while mobile defaults
                        // to empty.
                        JSONObject userInfo = new JSONObject(resultVO.data);
                        try {
                            mUser = new ZalleRen_User();
                            String token = userInfo.getString("token");
                            String userId = userInfo.getString("guid");
                            String userName = userInfo.getString("username");
                            String uid = userInfo.getString("uid");
                            mUser.setUserId(userId);
                            mUser.setUserName(userName);
                            mUser.setToken(token);
                            mUser.setUid(uid);
                            mUser.setMobile(userInfo.optString("mobile"));
                            HY_Log.d("HY","是否绑定手机请求url+数据"+"ZalleRen_PhoneHttp-mUser前:"+mUser.toString());
                            // If a required key is missing, the inner catch ignores it:
                            // ZalleRen_SDK.mUser keeps its old value and onSuccess still gets the
                            // partly filled user.
                            ZalleRen_SDK.mUser=mUser;
                        }catch (Exception e){

                        }
                        httpCallback.onSuccess(mUser,resultVO.data);
                        break;
                    default:
                        // Any non-zero status goes to the caller as a string code, e.g. 2 becomes
                        // "2".
                        httpCallback.onFailed(resultVO.status+"",resultVO. message);
                        break;
                }
                HY_Log.d("result:"+callBackResult.obj.toString());
            }

        }catch (Exception e){
            HY_Log.e("网络异常，请稍后再试"+e.toString());
            // An exception thrown inside the caller's onSuccess also ends up here and triggers
            // onFailed as well.
            httpCallback.onFailed("1","网络异常:"+e.toString());
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        if(mProgress!=null){
            HY_ProgressUtil.dismiss(mProgress);
            mProgress=null;
        }
        isRunning = false;
        HY_Log.e("urlRequestException:"+callBackResult.url+","+callBackResult.param+
                ","+callBackResult.backString);
        httpCallback.onFailed("1","网络异常");
    }
}
