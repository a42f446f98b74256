/*
 * Requests product information for the signed-in user. startWork takes the common parameters from
 * ZalleRen_HttpUtils.getHYHttpRequest, adds guid and token from the static ZalleRen_SDK.mUser, and
 * posts them. On status 0 the raw response string, not a parsed user, goes to onSuccess with a
 * null user. Other statuses, exceptions and request failures go to onFailed, with this class's
 * name as the code for the last two.
 */
package com.mironia.activity.login;

import android.app.Activity;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;

import java.util.Map;

public class ZalleRen_ProductInfoHttp implements UrlRequestCallBack {

    private ZalleRen_HttpUtils mHttpUtils;
    /**
     * Set in urlRequestStart and cleared when the request ends or fails; startWork does nothing
     * while it is true.
     */
    public boolean isRunning = false;
    private ZalleRen_HttpCallback httpCallback;

    public ZalleRen_ProductInfoHttp() {
        mHttpUtils = new ZalleRen_HttpUtils();
    }

    /**
     * ZalleRen_SDK.mUser must be non-null before this call, since its id and token are read
     * without a check.
     */
    public void startWork(Activity mContext, String url, ZalleRen_HttpCallback callback) {
        if (!isRunning) {
            httpCallback=callback;
            ResultJsonParse channel_parser = new HY_UserInfoParser();
            Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mContext);
            params.put("guid",ZalleRen_SDK.mUser.getUserId());
            params.put("token", ZalleRen_SDK.mUser.getToken());
            mHttpUtils.doPost(mContext, url, params,this,channel_parser);
        }
    }



    @Override
    public void urlRequestStart(CallBackResult callBackResult) {
        isRunning = true;
    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        isRunning = false;
        try {
            // A null result or parsed object ends the request silently, with neither callback
            // method called.
            if(callBackResult!=null&&callBackResult.obj!=null){
                ResponseResultVO resultVO=(ResponseResultVO)callBackResult.obj;
                switch (resultVO.status) {
                    case 0:
                        HY_Log.d("product_result:"+callBackResult.backString);
                        // Passes the whole response body rather than resultVO.data, so the caller
                        // parses it.
                        httpCallback.onSuccess(null,callBackResult.backString);
                        break;
                    default:
                        httpCallback.onFailed(resultVO.status+"",resultVO. message);
                        break;
                }
                HY_Log.d("result:" +  callBackResult.obj.toString());
            }

        }catch (Exception e){
            HY_Log.e("网络异常，请稍后再试" + e.toString());
            httpCallback.onFailed("ZalleRen_ProductInfoHttp","网络请求异常");
        }

    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {

        isRunning = false;
        HY_Log.e("urlRequestException:" + callBackResult.url + "," + callBackResult.param +
                "," + callBackResult.backString);
        // A transport failure reports the same code and message as a parsing exception, so the
        // caller cannot tell them apart.
        httpCallback.onFailed("ZalleRen_ProductInfoHttp","网络请求异常");
    }


}
