package com.hy.gametools.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class HyLifecycleTest {

	@Test
	public void eachActivityCallReachesTheChannelManagerAndHTGame() throws Exception {
		Game game = Game.started();
		game.controller.pause().resume().saveInstanceState(new Bundle()).newIntent(new Intent());
		Configuration landscape = new Configuration(game.activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		game.controller.configurationChange(landscape);
		Intent pick = new Intent(Intent.ACTION_PICK);
		game.activity.startActivityForResult(pick, 7);
		shadowOf(game.activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
		game.activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
		game.controller.pause().stop().restart().resume().pause().stop().destroy();
		for (String call : new String[] {"onPause", "onResume", "onSaveInstanceState", "onNewIntent",
				"onConfigurationChanged", "onRequestPermissionsResult", "onStop", "onRestart", "onDestroy"}) {
			assertTrue(call, HyRoleTest.logged("HY", "MethodManager-->" + call));
		}
		assertTrue(HyRoleTest.logged("HY", "支付返回到这里"));
		for (String call : new String[] {"onPause", "onResume", "onSaveInstanceState", "onNewIntent",
				"onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult", "onStop", "onRestart"}) {
			assertTrue(call, HyRoleTest.logged("yx_m", "ds --> " + call + " --> do"));
		}
	}
}
