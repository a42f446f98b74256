package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.mironia.activity.login.ZalleRen_GameCenter;
import com.mironia.manager.ZalleRen_SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.HyRoutes;
import standin.StandInServer;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class ZrWebPayTest extends ZrGame {
    private ZalleRen_GameCenter pay() throws Exception {
        game.replies.clear();
        game.send("{\"type\":\"SDKPay\",\"amount\":600,\"exchange\":10,\"productId\":\"p1\",\"productName\":\"60元宝\","
                + "\"body\":\"60元宝 & 礼包\",\"callbackUrl\":\"\",\"gameOrderId\":\"g1\",\"appExtInfo\":\"ext\"}");
        ZalleRen_GameCenter center = next(ZalleRen_GameCenter.class);
        Loop.settle(500); // the check on opening: not paid yet
        return center;
    }

    private static void leave(ZalleRen_GameCenter center) {
        center.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void webPayChecksThePaymentWhenThePlayerLeaves() throws Exception {
        HyRoutes.webPay = true;
        ZalleRen_GameCenter center = pay();
        String url = shadowOf((WebView) view(center, "u9pay_webview")).getLastLoadedUrl();
        assertTrue(url, url.contains("&guid=" + StandInServer.account(name).uid) && url.contains("&amount=600"));
        assertEquals("60元宝 & 礼包", Uri.parse(url).getQueryParameter("body"));
        leave(center);
        assertEquals(1, game.reply("SDKPay").getInt("code")); // left unpaid

        center = pay();
        url = shadowOf((WebView) view(center, "u9pay_webview")).getLastLoadedUrl();
        StandInServer.markPaid(url.substring(url.indexOf('=') + 1, url.indexOf('&')));
        leave(center);
        assertEquals(0, game.reply("SDKPay").getInt("code"));
        assertTrue(center.isFinishing());
        assertEquals(name, ZalleRen_SDK.mUser.getUserName());
    }

    private static long checks() {
        return ShadowLog.getLogsForTag("HY").stream().filter(log -> log.msg.startsWith("check_pay")).count();
    }

    @Test
    public void aCheckAskedWhileAnotherRunsStillReports() throws Exception {
        HyRoutes.webPay = true;
        ZalleRen_GameCenter center = pay();
        long asked = checks();
        leave(center);
        assertEquals(asked, checks()); // the check waits its second on the clock, not with the screen held asleep
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        WebView web = view(center, "u9pay_webview");
        shadowOf(web).getWebViewClient().onPageFinished(web, SERVER + "gamecenter"); // the page's own check starts first
        assertEquals(1, game.reply("SDKPay").getInt("code"));
    }
}
