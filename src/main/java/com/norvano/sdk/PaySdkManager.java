package com.norvano.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.norvano.callback.ResultCallback;
import com.norvano.json.JsonParser;
import com.norvano.model.PayOrder;

import org.json.JSONException;

/**
 * 支付请求：渠道列表(6)、下单(8 网页支付 / 9 平台币 / 18 结果)，失败(7)
 */
public class PaySdkManager {

    private static PaySdkManager instance;

    private Context context;
    private int appId;
    private String appKey, agent, billNo, uid, amount, payTarget, payChar, serverId, extraInfo, subject, isTest,
            roleName, roleLevel, roleId, pwd;
    private Handler handler;

    public static PaySdkManager getInstance() {
        if (instance == null) {
            instance = new PaySdkManager();
        }
        return instance;
    }

    public void setPayParams(Context context, int appId, String appKey, String agent, String billNo, String uid,
            String amount, String payTarget, String payChar, String serverId, String extraInfo, String subject,
            String isTest, String roleName, String roleLevel, String extraRoleInfo, String roleId, String pwd,
            Handler handler) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.agent = agent;
        this.billNo = billNo;
        this.uid = uid;
        this.amount = amount;
        this.payTarget = payTarget;
        this.payChar = payChar;
        this.serverId = serverId;
        this.extraInfo = extraInfo;
        this.subject = subject;
        this.isTest = isTest;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.pwd = pwd;
        this.handler = handler;
    }

    public void loadPayChannels() {
        request(6);
    }

    public void startPay() {
        request(8);
    }

    public void startSmsPay() {
        request(21);
    }

    private void request(final int what) {
        final String target = payTarget;
        final Handler h = handler;
        ApiClient.getInstance().requestPaymentOrder(context, appId, appKey, agent, uid, amount, payTarget, payChar,
                pwd, billNo, extraInfo, subject, serverId, isTest, roleName, roleLevel, roleId, new ResultCallback() {

                    @Override
                    public void onResponse(Object response) {
                        try {
                            if (what == 6) {
                                SdkHelper.sendMessage(6, JsonParser.parsePayChannels((String) response), h);
                                return;
                            }
                            PayOrder order = JsonParser.parsePayOrder((String) response);
                            if (what == 21) {
                                SdkHelper.sendMessage(21, order, h);
                            } else if (!TextUtils.isEmpty(order.getPayUrl())) {
                                SdkHelper.sendMessage(8, order, h);
                            } else if ("2".equals(target)) {
                                SdkHelper.sendMessage(9, order.getMessage(), h);
                            } else {
                                SdkHelper.sendMessage(18, order, h);
                            }
                        } catch (JSONException e) {
                            SdkHelper.sendMessage(7, e.getMessage(), h);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        SdkHelper.sendMessage(7, "网络连接失败，请检查您的网络连接!" + code, h);
                    }
                });
    }
}
