package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.norvano.activity.MxPymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyPayTest {

	static final String PAY = "{\"type\":\"SDKPay\",\"amount\":650,\"exchange\":10,\"productId\":\"p60\","
			+ "\"productName\":\"60元宝\",\"body\":\"元宝\",\"callbackUrl\":\"http://game/cb\","
			+ "\"gameOrderId\":\"G1\",\"appExtInfo\":\"ext1\"}";

	@Test
	public void withoutWebPayTheHyOrderOpensTheMxPaymentScreenWithTheAmount() throws Exception {
		Game game = Game.started();
		game.login("hybuyer");
		game.send(PAY);
		MxPymentActivity pay = Screens.next(MxPymentActivity.class);
		assertEquals("6.50", Screens.text(pay, "tvamount"));
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.reply("SDKPay").has("code"));
	}
}
