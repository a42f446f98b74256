package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.manager.ZalleRen_SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;
import testsupport.Loop;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyQuitScreenTest {

	@Test
	public void exitWithTheUsersBbsInfoOpensTheQuitScreenAndQuittingEndsTheGame() throws Exception {
		Game game = Game.started();
		game.login("hyquitter");
		Loop.until(() -> ZalleRen_SDK.mUser.getQuiteImgUrl() != null);
		game.send("{\"type\":\"SDKExitGameDlg\"}");
		ZalleRen_Login_Activity quit = Screens.next(ZalleRen_Login_Activity.class);
		assertEquals(13, quit.getIntent().getIntExtra("type", 0));
		Screens.click(quit, "hy_quite_btn");
		Loop.until(() -> game.activity.isFinishing());
	}
}
