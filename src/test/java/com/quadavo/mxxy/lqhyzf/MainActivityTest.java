package com.quadavo.mxxy.lqhyzf;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndAnswersSdkInfoWithTheManifestValues() throws Exception {
        Game game = new Game();
        game.send("{\"type\":\"SDKInfo\"}");
        JSONObject info = game.reply("SDKInfo");
        assertEquals(0, info.getInt("code"));
        assertEquals("10086", info.getString("DEV_APP_ID"));
        assertEquals("mxxy_app_key", info.getString("DEV_APP_KEY"));
        assertEquals("rocketMerge", info.getString("DEV_SDK_TYPE"));
        assertEquals("com.quadavo.mxxy.lqhyzf", info.getString("PACKAGE_NAME"));
        assertEquals("梦幻西游", info.getString("APP_NAME"));
    }
}
