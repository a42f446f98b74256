package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyNotLoggedInTest {

	@Test
	public void payOpensNothingAndPhoneCodesAreRefused() throws Exception {
		Game game = Game.started();
		game.send(HyPayTest.PAY);
		Loop.settle(1000);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertEquals(1, game.reply("SDKPay").getInt("code"));
		game.send("{\"type\":\"SDKMobileCode\",\"mobile\":\"13900139000\"}");
		Screens.untilToast("请先登录");
		assertNull(StandInServer.smsCode("13900139000"));
	}
}
