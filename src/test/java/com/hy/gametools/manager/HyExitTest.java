package com.hy.gametools.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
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
	}
}
