package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mironia.activity.floats.ZalleRen_FloatGameCenter;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.manager.ZalleRen_SDK;
import com.norvano.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyLogoutTest {

	@Test
	public void gameLogoutAndUserCentreLogoutBothReachTheGameAsSdkLogoff() throws Exception {
		Game game = Game.started();
		game.login("hyleaver");
		game.send("{\"type\":\"SDKLogout\"}");
		assertEquals(0, game.reply("SDKLogoff").getInt("code"));
		assertNull(ZalleRen_SDK.mUser);
		assertEquals("", SdkConfig.uid); // the Mx session under the rocket SDK ended too

		game.replies.clear();
		game.login("hyleaver2");
		// the float ball opens the ZalleRen user centre; its logout button opens the logout screen (type 5)
		ZalleRen_FloatGameCenter centre = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup().get();
		Screens.click(centre, "u9pay_float_center_logout");
		Screens.next(ZalleRen_Login_Activity.class);
		assertEquals(0, game.reply("SDKLogoff").getInt("code"));
		assertNull(ZalleRen_SDK.mUser);
	}
}
