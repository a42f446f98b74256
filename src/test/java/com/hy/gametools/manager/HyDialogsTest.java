package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.quadavo.mxxy.lqhyzf.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import testsupport.Game;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class HyDialogsTest {

	@Test
	public void resetOpensTheRestartDialogAndCommonHandleIsLogged() throws Exception {
		Game game = new Game();
		game.send("{\"type\":\"SDKResetGameDlg\"}");
		AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("重启游戏", shadowOf(restart).getTitle().toString());
		String common = "{\"type\":\"SDKCommonHandle\",\"key\":\"share\"}";
		game.send(common);
		assertTrue(HyRoleTest.logged("DevSdk", "----SDKCommonHandle-------" + common));
		// confirming starts the game anew in a fresh task and ends this process
		restart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Loop.idle();
		Intent start = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
