package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hy.gametools.utils.ResponseResultVO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HY_UserInfoParserTest {

	private final HY_UserInfoParser parser = new HY_UserInfoParser();

	@Test
	public void loginReplyGivesTheUserAndTheChannelUserAsExtText() throws Exception {
		ResponseResultVO vo = parser.parseJesonByUrl("{\"transType\":\"CREATE_USER\",\"responseCode\":\"0\","
				+ "\"message\":\"ok\",\"userId\":\"42\",\"ext\":\"{\\\"data\\\":{\\\"channel_userid\\\":\\\"42\\\"}}\"}");
		assertEquals("CREATE_USER", vo.transType);
		assertEquals("0", vo.responseCode);
		assertEquals("42", vo.userId);
		assertEquals("42", new JSONObject(vo.ext).getJSONObject("data").getString("channel_userid"));
		assertEquals("", vo.orderId);
	}

	@Test
	public void orderReplyWithMissingKeysGivesEmptyTextsNotNulls() {
		ResponseResultVO vo = parser.parseJesonByUrl("{\"transType\":\"CREATE_ORDER\",\"orderId\":\"O7\"}");
		assertEquals("O7", vo.orderId);
		assertEquals("", vo.responseCode);
		assertEquals("", vo.message);
	}

	@Test
	public void emptyOrNonJsonRepliesGiveNothing() {
		assertNull(parser.parseJesonByUrl(""));
		assertNull(parser.parseJesonByUrl("<html>502</html>"));
	}
}
