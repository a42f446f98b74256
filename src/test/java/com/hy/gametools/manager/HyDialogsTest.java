package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class HyDialogsTest {

	@Test
	public void resetOpensTheRestartDialogAndCommonHandleIsLogged() throws Exception {
		Game game = new Game();
		game.send("{\"type\":\"SDKResetGameDlg\"}");
		assertEquals("重启游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		String common = "{\"type\":\"SDKCommonHandle\",\"key\":\"share\"}";
		game.send(common);
		assertTrue(HyRoleTest.logged("DevSdk", "----SDKCommonHandle-------" + common));
	}
}
