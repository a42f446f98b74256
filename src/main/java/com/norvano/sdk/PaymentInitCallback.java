package com.norvano.sdk;

import android.text.TextUtils;

import com.norvano.callback.ResultCallback;
import com.norvano.config.SdkConfig;
import com.norvano.json.JsonParser;
import com.norvano.model.NoticeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付前的基础信息：客服、平台币地址、公告
 */
class PaymentInitCallback extends ResultCallback {

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject json = JsonParser.parse((String) response);
            SdkConfig.serviceInfo.put("qq", json.optString("qq"));
            SdkConfig.serviceInfo.put("phone", json.optString("phone"));
            SdkConfig.platformUrl = json.optString("platformurl");
            PaymentManager.loadingDialog.dismiss();
            String notice = json.optString("notice");
            if (TextUtils.isEmpty(notice)) {
                PaymentManager.sendMessage(1003, null, PaymentManager.handler);
            } else {
                PaymentManager.sendMessage(1002, new NoticeInfo(notice), PaymentManager.handler);
            }
        } catch (JSONException e) {
            PaymentManager.loadingDialog.dismiss();
            PaymentManager.sendMessage(20, e.getMessage(), PaymentManager.handler);
        }
    }

    @Override
    public void onFailure(int statusCode, String reason) {
        PaymentManager.loadingDialog.dismiss();
        PaymentManager.sendMessage(20, "网络连接失败，请检查您的网络连接!" + statusCode, PaymentManager.handler);
    }
}
