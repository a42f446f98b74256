package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.mironia.manager.ZalleRen_SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HyRoutes;
import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class HyServerRefusalTest {

	@Test
	public void refusedOrBrokenHyRepliesFailTheLoginOrThePayNothingElse() throws Exception {
		Game game = Game.started();
		HyRoutes.replies.put("/hy/login", "{\"transType\":\"CREATE_USER\",\"responseCode\":\"9\",\"message\":\"渠道未开通\"}");
		JSONObject login = game.login("hyrefused");
		assertEquals(1, login.getInt("code"));
		assertEquals("登录失败:9渠道未开通", login.getString("message"));
		assertNull(ZalleRen_SDK.mUser);

		HyRoutes.replies.clear();
		game.replies.clear();
		assertEquals(0, game.login("hyrefused2").getInt("code"));
		HyRoutes.replies.put("/hy/pay", "<html>维护中</html>");
		game.send(HyPayTest.PAY);
		assertEquals(1, game.reply("SDKPay").getInt("code"));
		assertEquals(1, game.replies.stream().filter(r -> r.contains("SDKLogin")).count());

		game.replies.clear();
		HyRoutes.replies.put("/hy/pay", "{\"transType\":\"CREATE_ORDER\",\"responseCode\":\"1\",\"message\":\"商品已下架\"}");
		game.send(HyPayTest.PAY);
		assertEquals("商品已下架", game.reply("SDKPay").getString("message"));
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		HyRoutes.replies.clear();
	}
}
