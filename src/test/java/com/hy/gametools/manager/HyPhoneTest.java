package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyPhoneTest {

	@Test
	public void aCodeIsSentTheRightCodeBindsAndTheBoundMobileComesBack() throws Exception {
		Game game = Game.started();
		game.login("hyphone");
		String mobile = "13800138000";
		game.send("{\"type\":\"SDKMobileCode\",\"mobile\":\"" + mobile + "\"}");
		Loop.until(() -> StandInServer.smsCode(mobile) != null);
		game.send("{\"type\":\"SDKBindMobile\",\"mobile\":\"" + mobile + "\",\"mobile_code\":\"000000\"}");
		Screens.untilToast("验证码错误");
		assertEquals("", StandInServer.account("hyphone").mobile);
		game.send("{\"type\":\"SDKBindMobile\",\"mobile\":\"" + mobile + "\",\"mobile_code\":\""
				+ StandInServer.smsCode(mobile) + "\"}");
		Loop.until(() -> mobile.equals(StandInServer.account("hyphone").mobile));
		game.send("{\"type\":\"SDKCheckMobile\"}");
		assertEquals(mobile, game.reply("SDKCheckMobile").getString("mobile"));
	}
}
