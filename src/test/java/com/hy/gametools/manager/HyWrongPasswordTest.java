package com.hy.gametools.manager;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;

import com.norvano.activity.MxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;
import testsupport.Loop;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyWrongPasswordTest {

	@Test
	public void wrongPasswordShowsTheServersMessageAndOnlyBackFailsTheGameLogin() throws Exception {
		Game game = Game.started();
		game.login("hyforgetful");
		game.send("{\"type\":\"SDKLogout\"}");
		game.reply("SDKLogoff");
		game.replies.clear();

		game.send("{\"type\":\"SDKLogin\"}");
		Activity screen = Screens.next(MxLoginActivity.class);
		Screens.type(screen, "mx_edit_user", "hyforgetful");
		Screens.type(screen, "mx_edit_pwd", "wrong-password");
		Screens.click(screen, "mx_login");
		Screens.untilToast("账号或密码错误");
		Loop.settle(500);
		assertNull(game.find("SDKLogin"));
		// giving up on the screen (Back) is a failed login for the game
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotEquals(0, game.reply("SDKLogin").getInt("code"));
	}
}
