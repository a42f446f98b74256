package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;

import com.mironia.manager.ZalleRen_SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class HyLoginTest {

	@Test
	public void mxLoginReachesTheGameAsTheHyUserAndTheHyPlatform() throws Exception {
		Game game = Game.started();
		JSONObject reply = game.login("hyplayer1");
		StandInServer.Account account = StandInServer.account("hyplayer1");
		assertEquals(0, reply.getInt("code"));
		assertEquals(account.uid, reply.getString("userId"));
		assertEquals(account.uid, reply.getString("channelUserId"));
		assertEquals(account.uid, reply.getString("HYUid"));
		assertEquals("hyplayer1", reply.getString("channelUserName"));
		assertEquals(account.token, reply.getString("token"));
		assertEquals("http://127.0.0.1:18765/hy/check_login", reply.getString("urlCheckLogin"));
		assertEquals(account.uid, ZalleRen_SDK.mUser.getUserId());
		assertEquals(account.token, ZalleRen_SDK.mUser.getToken());
		// the HY platform's user info arrives: its quit picture and BBS are what the quit screen shows
		Loop.until(() -> ZalleRen_SDK.mUser.getQuiteImgUrl() != null);
	}
}
