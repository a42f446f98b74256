package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mironia.activity.login.ZalleRen_GameCenter;
import com.mironia.manager.ZalleRen_PayParams;
import com.mironia.manager.ZalleRen_SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.HyRoutes;
import standin.StandInServer;
import testsupport.Game;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class HyWebPayTest {

	@Test
	public void aUrlFromTheHyServerOpensTheZalleRenWebPayOnIt() throws Exception {
		HyRoutes.webPay = true;
		Game game = Game.started();
		game.login("hywebbuyer");
		game.send(HyPayTest.PAY);
		ZalleRen_GameCenter web = Screens.next(ZalleRen_GameCenter.class);
		ZalleRen_PayParams params = ZalleRen_SDK.mPayParams;
		String url = params.getPayUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:18765/hy/webpay?order_id="));
		assertTrue(StandInServer.hasOrder(params.getGameOrderId()));
		assertEquals(650, params.getAmount());
		assertEquals("元宝", params.getBody());
		assertEquals("ext1", params.getAppExtInfo());
		StandInServer.markPaid(url.substring(url.indexOf('=') + 1));
		web.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(0, game.reply("SDKPay").getInt("code"));
	}
}
