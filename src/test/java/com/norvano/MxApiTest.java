package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvano.callback.ResultCallback;
import com.norvano.common.MxApi;
import com.norvano.config.SdkConfig;
import com.norvano.sdk.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loop;

/** init, logout and role report, as YXSDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class MxApiTest extends MxBase {

    @Test
    public void initReportsTheDeviceAndClearsAStaleSession() {
        SharedPreferences game = host.getSharedPreferences("game", Context.MODE_PRIVATE);
        game.edit().putString("sessid", "S-stale").putString("token", "stale").commit();
        SdkConfig.userUrl = "";
        Result init = new Result();
        MxApi.init(host, 10086, "mxxy_app_key", init);
        Loop.until(init::done);

        assertTrue(init.ok);
        assertEquals("http://127.0.0.1:18765/mx/web/user", SdkConfig.userUrl);
        assertEquals("http://127.0.0.1:18765/mx/web/service",
                host.getSharedPreferences("gameuser", Context.MODE_PRIVATE).getString("serviceurl", ""));
        assertEquals("", game.getString("sessid", null));
        assertEquals("", SdkConfig.sessionId);

        Result wrongKey = new Result();
        MxApi.init(host, 10086, "not_the_key", wrongKey);
        Loop.until(wrongKey::done);
        assertEquals("签名错误", wrongKey.failed);
        SdkConfig.appKey = "mxxy_app_key";
    }

    @Test
    public void logoutEndsTheSessionAndRemovesTheFloatButton() {
        assertTrue(register(unique("mxout"), "secret1").ok);
        assertNotNull(view(host, "float_view"));

        SdkConfig.appKey = "bad";
        Result refused = new Result();
        MxApi.logout(host, refused);
        Loop.until(refused::done);
        SdkConfig.appKey = "mxxy_app_key";
        assertEquals("签名错误", refused.failed);
        assertNotNull(view(host, "float_view"));

        Result out = new Result();
        MxApi.logout(host, out);
        Loop.until(out::done);
        assertTrue(out.ok);
        assertNull(view(host, "float_view"));
        assertEquals("", SdkConfig.sessionId);
        assertEquals("", SdkConfig.uid);
    }

    @Test
    public void roleReportNeedsTheLoggedInUser() throws Exception {
        assertTrue(register(unique("mxrole"), "secret1").ok);
        assertEquals(1, submitRole(SdkConfig.uid).getInt("ok"));
        JSONObject other = submitRole("999999");
        assertEquals(0, other.getInt("ok"));
        assertEquals("登录已失效", other.getString("message"));
    }

    private JSONObject submitRole(String uid) throws Exception {
        final String[] reply = new String[1];
        ApiClient.getInstance().submitRole(host, SdkConfig.appId, SdkConfig.appKey, "mxxy_001", uid, "1", "一区",
                "r1", "剑侠客", "10", new ResultCallback() {
                    public void onResponse(Object response) {
                        reply[0] = (String) response;
                    }

                    public void onFailure(int code, String msg) {
                        reply[0] = msg;
                    }
                });
        Loop.until(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }
}
