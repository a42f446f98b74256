package com.pelmevan.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hy.gametools.manager.HY_PayParams;
import com.norvano.activity.MxPymentActivity;
import com.norvano.config.SdkConfig;
import com.norvano.model.PaymentInfo;
import com.pelmevan.msdk.api.MultiSDKUtils;
import com.pelmevan.msdk.platform.QY_SDK;
import com.zalleren.rocketMerge_MethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;
import testsupport.Screens;

/**
 * The rocket jobs as the game runs them: MainActivity → HY → rocketMerge_MethodManager → HTGame → QY_SDK → Mx.
 * (Login, role reports, logout, the exit confirm and the lifecycle on this path are the HY layer's Hy*Test.)
 */
@RunWith(RobolectricTestRunner.class)
public class RocketJobsTest extends RocketBase {

    @Test
    public void initReachesTheServerAndTheMxSdk() throws Exception {
        Game game = Game.started();
        assertTrue(BaseYXMCore.sdkapi instanceof QY_SDK);
        assertTrue(MultiSDKUtils.getDuid(game.activity).startsWith("D"));
        assertEquals("http://127.0.0.1:18765/order/index", MultiSDKUtils.getPayOrderUrl(game.activity));
        assertEquals("1000", MultiSDKUtils.getGID(game.activity));
        assertEquals("mxxy_app_key", SdkConfig.appKey);
        assertEquals(10086, SdkConfig.appId);
        Field told = rocketMerge_MethodManager.class.getDeclaredField("initSuccess");
        told.setAccessible(true);
        assertTrue(told.getBoolean(rocketMerge_MethodManager.getInstance()));
    }

    @Test
    public void payOpensTheMxPayScreenWithTheRocketOrder() throws Exception {
        Game game = Game.started();
        assertEquals(0, game.login("rocket" + System.nanoTime() % 1000000).getInt("code"));

        game.send("{\"type\":\"SDKPay\",\"amount\":650,\"exchange\":10,\"productId\":\"p1\",\"productName\":\"60元宝\","
                + "\"body\":\"b\",\"callbackUrl\":\"\",\"gameOrderId\":\"g1\",\"appExtInfo\":\"ext\"}");
        Activity pay = Screens.next(MxPymentActivity.class);
        PaymentInfo info = pay.getIntent().getParcelableExtra("pay_info");
        assertTrue(info.getBillno(), StandInServer.hasOrder(info.getBillno()));
        Field hyOrder = rocketMerge_MethodManager.class.getDeclaredField("mPayParsms");
        hyOrder.setAccessible(true);
        assertNotEquals(((HY_PayParams) hyOrder.get(rocketMerge_MethodManager.getInstance())).getOrderId(),
                info.getBillno()); // the rocket order, not the HY one
        assertEquals("6.50", info.getAmount());
        assertEquals("60元宝", info.getSubject());

        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, game.reply("SDKPay").getInt("code"));
    }

    @Test
    public void exitDialogCancelKeepsTheGame() throws Exception {
        Game game = Game.started();
        game.send("{\"type\":\"SDKExitGameDlg\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Loop.settle(300);
        assertFalse(dialog.isShowing());
        assertFalse(game.activity.isFinishing());
    }
}
