package com.hy.gametools.manager;

import static org.junit.Assert.assertEquals;

import com.mironia.manager.ZalleRen_RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

@RunWith(RobolectricTestRunner.class)
public class HyRoleRulesTest {

	@Test
	public void anUnknownTypeIsNotReportedAndABadBalanceCountsAsZero() throws Exception {
		Game game = Game.started();
		game.send(HyRoleTest.role("x", "1", "lots"));
		assertEquals(0, HyRoleTest.logs("yx_m", "ds --> reportData").size());
		assertEquals(0, ZalleRen_RoleInfo.typeId);
		assertEquals(0, ZalleRen_RoleInfo.balance);
		assertEquals("r1", HY_GameRoleInfo.roleId);
	}
}
