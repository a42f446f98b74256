package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;

import com.mironia.manager.ZalleRen_RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.Game;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class HyRoleTest {

	static String role(String typeId, String level, String balance) {
		return "{\"type\":\"SDKUploadRoleInfo\",\"typeId\":\"" + typeId + "\",\"roleId\":\"r1\",\"roleName\":\"剑客\","
				+ "\"roleLevel\":\"" + level + "\",\"zoneId\":\"s1\",\"zoneName\":\"一区\",\"balance\":\"" + balance
				+ "\",\"vip\":\"2\",\"partyName\":\"青龙帮\",\"createTime\":\"1700000000\"}";
	}

	static List<String> logs(String tag, String prefix) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix))
				.collect(Collectors.toList());
	}

	static boolean logged(String tag, String msg) {
		return logs(tag, msg).contains(msg);
	}

	@Test
	public void createEnterAndLevelUpReachTheirRocketReportsAndTheMxServer() throws Exception {
		Game game = Game.started();
		game.login("hyhero");
		game.send(role("2", "1", "100"));
		game.send(role("1", "1", "100"));
		game.send(role("3", "2", "100"));
		assertEquals(Arrays.asList("ds --> reportData ,type:10", "ds --> reportData ,type:11",
				"ds --> reportData ,type:12"), logs("yx_m", "ds --> reportData"));
		Loop.until(() -> logs("yx_sdk", "角色上报返回：{\"ok\":1}").size() == 3);
		assertEquals("r1", HY_GameRoleInfo.roleId);
		assertEquals("一区", ZalleRen_RoleInfo.zoneName);
		assertEquals(3, ZalleRen_RoleInfo.typeId);
	}
}
