package com.pelmevan.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelmevan.msdk.a.KeyEncoder;
import com.pelmevan.msdk.api.ApiConstants;
import com.pelmevan.msdk.api.DSOrderBean;
import com.pelmevan.msdk.api.DSRoleBean;
import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.MultiSDKUtils;
import com.pelmevan.msdk.api.YXAppConfig;
import com.pelmevan.msdk.util.KeyDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

import standin.RocketRoutes;
import testsupport.Loop;

/** The rules the rocket jobs rest on: config files, the key codec, the init reply, the SDK's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RocketRulesTest extends RocketBase {

    @Test
    public void configFilesAndDefaults() {
        InitBean shipped = InitBean.inflactBean(MultiSDKUtils.readPropertites(host, BaseYXMCore.CONFIG_FILE));
        assertEquals("0", shipped.getIsSplashShow());
        assertEquals("1", shipped.getUsePlatformExit());
        assertNull(MultiSDKUtils.readPropertites(host, "no_such_config"));
        assertNull(InitBean.inflactBean(null));

        Properties splashOnly = new Properties();
        splashOnly.setProperty("isSplashShow", "1");
        InitBean bean = InitBean.inflactBean(splashOnly);
        assertEquals("1", bean.getIsSplashShow());
        assertEquals("0", bean.getDebug());
        assertEquals("1", bean.getUsePlatformExit());
        assertEquals("1", bean.getIsPushDelay());

        Result ids = new Result();
        new YXAppConfig(host, ids);
        assertEquals(1, ids.calls);
        assertEquals("1000", ids.bundle.getString("gid"));
        assertEquals("1", ids.bundle.getString("ptid"));
        assertEquals("0", ids.bundle.getString("refid"));
    }

    @Test
    public void keyEncodingRoundTrips() {
        for (String key : new String[] {"", "mxxy_app_key", "游戏key+/=?&\n"}) {
            assertEquals(key, KeyDecoder.decode(KeyEncoder.encode(key)));
        }
        assertEquals("", KeyEncoder.encode(null));
        assertEquals("", KeyDecoder.decode(null));
        assertEquals("", KeyDecoder.decode("%%%"));
    }

    @Test
    public void initReplyParsing() {
        RocketRoutes.initReply = "{\"state\":0,\"msg\":\"服务器维护中\"}";
        Result result = init("mxxy_app_key");
        assertEquals(407, result.code);
        assertEquals("服务器维护中", result.msg);

        for (String bad : new String[] {"{\"state\":1,\"data\":{\"oapi\":\"x\"}}", "not json",
                "{\"state\":1,\"data\":{\"duid\":\"d1\",\"ph\":\"1.5\"}}",
                "{\"state\":1,\"data\":{\"duid\":\"d1\",\"utype\":\"2\"}}"}) {
            RocketRoutes.initReply = bad;
            result = init("mxxy_app_key");
            assertEquals(bad, "服务器返回错误", result.msg);
            assertEquals(407, result.code);
        }
        assertFalse(BaseYXMCore.isInitSuccess);

        // data may come as a JSON string; without oapi the pay orders go to the re-pointed payUrl
        RocketRoutes.initReply = "{\"state\":\"1\",\"msg\":\"\",\"data\":\"{\\\"duid\\\":\\\"d9\\\",\\\"ph\\\":\\\"2\\\"}\"}";
        result = init("mxxy_app_key");
        assertEquals(result.msg, 1, result.calls);
        assertTrue(BaseYXMCore.isInitSuccess);
        assertEquals("d9", MultiSDKUtils.getDuid(host));
        assertEquals("http://127.0.0.1:18765/order/index", MultiSDKUtils.getPayOrderUrl(host));
        assertEquals("http://127.0.0.1:18765/active/init", ApiConstants.initUrl);
    }

    @Test
    public void notInitialisedOrNotLoggedInAnswersOnce() {
        assertEquals(1, init("mxxy_app_key").calls);
        Result pay = new Result();
        HTGame.getInstance().pay(host, order(), pay);
        assertEquals("未登录", pay.msg);

        RocketRoutes.initReply = "{\"state\":0,\"msg\":\"维护\"}";
        init("mxxy_app_key");
        Result login = new Result();
        Result change = new Result();
        pay = new Result();
        HTGame.getInstance().login(host, login);
        HTGame.getInstance().pay(host, order(), pay);
        HTGame.getInstance().changeAccount(host, change);
        Loop.settle(500);
        for (Result r : new Result[] {login, pay, change}) {
            assertEquals(1, r.calls);
            assertEquals(604, r.code);
            assertEquals("未初始化", r.msg);
        }
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void payOrderRefusedOrUnreachableFails() {
        assertEquals(1, init("mxxy_app_key").calls);
        BaseYXMCore.isLoginSuccess = true;
        MultiSDKUtils.setYXToken(host, "no_such_token");
        Result refused = new Result();
        HTGame.getInstance().pay(host, order(), refused);
        Loop.until(() -> refused.calls > 0);
        assertEquals(407, refused.code);
        assertEquals("用户未登录", refused.msg);

        MultiSDKUtils.setPayOrderUrl(host, "http://127.0.0.1:18765/order/none");
        Result unreachable = new Result();
        HTGame.getInstance().pay(host, order(), unreachable);
        Loop.until(() -> unreachable.calls > 0);
        Loop.settle(200);
        assertEquals(1, unreachable.calls);
        assertEquals(204, unreachable.code);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static DSOrderBean order() {
        DSOrderBean bean = new DSOrderBean();
        bean.setCpOrderID("cp1");
        bean.setProductName("60元宝");
        bean.setPrice(6.5f);
        DSRoleBean role = new DSRoleBean();
        role.setServerId("1");
        role.setRoleId("r1");
        bean.setRoleInfo(role);
        return bean;
    }
}
