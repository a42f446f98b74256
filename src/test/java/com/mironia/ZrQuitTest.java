package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.view;

import android.webkit.WebView;

import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.activity.login.ZalleRen_Login_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZrQuitTest extends ZrGame {
    @Test
    public void quitScreenOffersTheBbsAndExitsTheGame() {
        game.send("{\"type\":\"SDKExitGameDlg\"}");
        ZalleRen_Login_Activity quit = next(ZalleRen_Login_Activity.class);
        click(quit, "hy_quite_game_close"); // keep playing
        assertFalse(game.activity.isFinishing());

        game.send("{\"type\":\"SDKExitGameDlg\"}");
        quit = next(ZalleRen_Login_Activity.class);
        click(quit, "hy_go_bbs_btn");
        ZalleRen_FloatBBSActivity bbs = next(ZalleRen_FloatBBSActivity.class);
        assertEquals(SERVER + "bbs", shadowOf((WebView) view(bbs, "zalleren_bss_webview")).getLastLoadedUrl());

        game.send("{\"type\":\"SDKExitGameDlg\"}");
        quit = next(ZalleRen_Login_Activity.class);
        click(quit, "hy_quite_btn");
        assertTrue(game.activity.isFinishing());
    }
}
