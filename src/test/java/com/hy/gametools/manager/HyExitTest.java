package com.hy.gametools.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelmevan.msdk.BaseYXMCore;
import com.quadavo.mxxy.lqhyzf.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Game;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class HyExitTest {

	@Test
	public void backKeyWithoutAHyUserOpensTheRocketExitDialogAndConfirmingEndsTheGame() throws Exception {
		Game game = Game.started();
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loop.until(() -> game.activity.isFinishing());
		// opened again while the process lives on: the new game quits the same way
		game.controller.pause().stop().destroy();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Loop.until(() -> BaseYXMCore.isInitSuccess);
		Dialog first = ShadowDialog.getLatestDialog();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Loop.until(() -> ShadowDialog.getLatestDialog() != first);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loop.until(() -> again.isFinishing());
	}
}
