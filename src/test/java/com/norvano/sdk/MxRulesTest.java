package com.norvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvano.callback.ResultCallback;
import com.norvano.config.SdkConfig;
import com.norvano.core.ApiRequest;
import com.norvano.json.JsonParser;
import com.norvano.model.LoginResponse;
import com.norvano.model.PayChannel;
import com.norvano.model.PayChannelsResponse;
import com.norvano.model.PayOrder;
import com.norvano.utils.AccountStore;
import com.norvano.utils.DeviceInfoUtils;
import com.norvano.utils.StringCodec;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Loop;

/** The rules the Mx jobs rest on: signing, the stored accounts, reply parsing and the failure branches. */
@RunWith(RobolectricTestRunner.class)
public class MxRulesTest {

    @Test
    public void signIsMd5OfTheValuesSortedByNameThenTheKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        assertEquals("264cfe8c5b8828c31eeec3bb2fdb85d0", DeviceInfoUtils.sortAndSign(params, "k"));
        params.put("a", "3");
        assertNotEquals("264cfe8c5b8828c31eeec3bb2fdb85d0", DeviceInfoUtils.sortAndSign(params, "k"));
    }

    @Test
    public void storedAccountsKeepTheThreeNewestWithReadablePasswords() {
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        SdkConfig.accountMode = 0;
        for (int i = 1; i <= 4; i++) {
            store.saveAccount("user" + i, "pass:" + i + "/密", "" + i);
        }
        assertTrue(!store.getPref("mxaccount_file_name", "mxpassword_1").contains("pass"));
        List list = store.getAccountList();
        assertEquals(3, list.size());
        assertEquals("user4", ((Map) list.get(0)).get("account"));
        assertEquals("pass:4/密", ((Map) list.get(0)).get("password"));
        assertEquals("user2", ((Map) list.get(2)).get("account"));
        assertEquals("", StringCodec.decode("@@ not a code"));
    }

    @Test
    public void loginReplyParsing() throws Exception {
        LoginResponse ok = JsonParser.parseLoginResponse(
                "{\"ok\":1,\"message\":\"登录成功\",\"uid\":\"7\",\"username\":\"u\",\"token\":\"ab\",\"sessid\":\"S1\"}");
        assertTrue(ok.isSuccess());
        assertEquals("7", ok.getUid());
        assertEquals("ab", ok.getToken());
        LoginResponse refused = JsonParser.parseLoginResponse("{\"ok\":0,\"message\":\"账号或密码错误\"}");
        assertFalse(refused.isSuccess());
        assertEquals("账号或密码错误", refused.getMessage());
        try {
            JsonParser.parseLoginResponse("<html>");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void aBrokenSessionReplyStillReportsAFailure() {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        new LogoutCallback(handler).onResponse("<html>");
        new LogoutCallback(handler).onResponse("{\"ok\":0,\"message\":\"签名错误\"}");
        Loop.idle();
        assertEquals(20, got.get(0).what);
        assertEquals(20, got.get(1).what);
        assertEquals("签名错误", got.get(1).obj);
    }

    @Test
    public void orderReplyParsing() throws Exception {
        PayChannelsResponse channels = JsonParser.parsePayChannels(
                "{\"ok\":1,\"balance\":\"5\",\"channels\":[{\"type\":\"alipay\",\"name\":\"支付宝\"}]}");
        assertEquals("alipay", ((PayChannel) channels.getChannels().get(0)).getType());
        assertEquals("5", channels.getPlatformBalance());
        assertTrue(JsonParser.parsePayChannels("{\"ok\":1}").getChannels().isEmpty());
        PayOrder order = JsonParser.parsePayOrder("{\"ok\":1,\"orderid\":\"MX1\",\"payurl\":\"http://p\"}");
        assertEquals("http://p", order.getPayUrl());
        assertEquals("MX1", order.getOrderId());
        try {
            JsonParser.parsePayOrder("{\"ok\":0,\"message\":\"金额错误\"}");
            fail();
        } catch (JSONException e) {
            assertEquals("金额错误", e.getMessage());
        }
    }

    @Test
    public void anUnreachableServerIsAFailureOnTheMainThread() {
        String[] failed = new String[1];
        ApiRequest.request(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/mx/basic", new ResultCallback() {
            public void onResponse(Object response) {
                failed[0] = "response";
            }

            public void onFailure(int code, String msg) {
                failed[0] = Thread.currentThread() == Looper.getMainLooper().getThread() ? msg : "off main";
            }
        }, new HashMap<>());
        Loop.until(() -> failed[0] != null);
        assertEquals("网络连接失败", failed[0]);
    }
}
