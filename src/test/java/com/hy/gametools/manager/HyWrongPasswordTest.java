package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.norvano.activity.MxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		// the user centre's password screen (type 2) changes the password of the account made on the Mx screen
		Activity change = Robolectric.buildActivity(ZalleRen_Login_Activity.class,
				new Intent(game.activity, ZalleRen_Login_Activity.class).putExtra("type", 2)).setup().get();
		Screens.type(change, "hy_edit_old_password", "secret123");
		Screens.type(change, "hy_edit_password", "newpass1");
		Screens.type(change, "hy_edit_new_password", "newpass1");
		Screens.click(change, "hy_password_revise_btn");
		Screens.untilToast("密码修改成功");
		game.send("{\"type\":\"SDKLogout\"}");
		game.reply("SDKLogoff");
		game.replies.clear();

		game.send("{\"type\":\"SDKLogin\"}");
		Activity screen = Screens.next(MxLoginActivity.class);
		Screens.type(screen, "mx_edit_user", "hyforgetful");
		Screens.type(screen, "mx_edit_pwd", "secret123"); // the old one
		Screens.click(screen, "mx_login");
		Screens.untilToast("账号或密码错误");
		Loop.settle(500);
		assertNull(game.find("SDKLogin"));
		// giving up on the screen (Back) is a failed login for the game
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotEquals(0, game.reply("SDKLogin").getInt("code"));

		game.replies.clear();
		game.send("{\"type\":\"SDKLogin\"}");
		screen = Screens.next(MxLoginActivity.class);
		Screens.type(screen, "mx_edit_user", "hyforgetful");
		Screens.type(screen, "mx_edit_pwd", "newpass1");
		Screens.click(screen, "mx_login");
		assertEquals(0, game.reply("SDKLogin").getInt("code"));
	}
}
