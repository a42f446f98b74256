package com.hy.gametools.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvano.activity.MxLoginActivity;
import com.pelmevan.msdk.BaseYXMCore;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Game;
import testsupport.Loop;

/** What a player does on the screens the HY layer opens. */
final class HyPlay {

	static final String PASSWORD = "secret123";

	private HyPlay() {
	}

	/** A game started, with the rocket SDK's init done (as a player waits for the loading screen). */
	static Game start() throws Exception {
		Game game = new Game();
		Loop.until(() -> BaseYXMCore.isInitSuccess);
		return game;
	}

	/** The screen this activity started last, built as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Loop.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** SDKLogin, then a new account registered (and so logged in) on the Mx screen; returns the game's reply. */
	static JSONObject login(Game game, String user) throws Exception {
		game.send("{\"type\":\"SDKLogin\"}");
		Activity screen = next(game.activity, MxLoginActivity.class);
		click(screen, "mx_userregister");
		text(screen, "mx_editrg_user", user);
		text(screen, "mx_edit_rgpwd", PASSWORD);
		click(screen, "mx_userregiseter_bt");
		return game.reply("SDKLogin");
	}

	static void click(Activity a, String id) {
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		Loop.idle();
	}

	static void text(Activity a, String id, String text) {
		((EditText) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
	}

	static void untilToast(String text) {
		Loop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}
}
