package com.pelmevan.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.pelmevan.msdk.views.SplashDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.RocketRoutes;
import testsupport.Loop;

/** HTGame.init's screens: a refused init, the splash, the update and notice dialogs the init reply asks for. */
@RunWith(RobolectricTestRunner.class)
public class RocketInitTest extends RocketBase {

    private static final String OK = "{\"state\":1,\"msg\":\"\",\"data\":{\"duid\":\"d1\"%s}}";

    @Test
    public void refusedInitReportsTheServerMessageAndLoginIsRefused() {
        Result result = init("wrong_key");
        assertEquals(407, result.code);
        assertEquals("游戏key错误", result.msg);
        assertFalse(BaseYXMCore.isInitSuccess);
        Result login = new Result();
        HTGame.getInstance().login(host, login);
        assertEquals(604, login.code);
        assertEquals("未初始化", login.msg);
    }

    @Test
    public void splashShowsBeforeThePlatformInits() {
        Result result = new Result();
        HTGame.getInstance().init(host, "mxxy_app_key", result);
        BaseYXMCore.initBean.setIsSplashShow("1"); // as read from a yx_m_config with isSplashShow=1
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof SplashDialog);
        SplashDialog splash = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertNull(BaseYXMCore.sdkapi);
        Loop.until(() -> result.calls > 0);
        assertFalse(splash.isShowing());
        assertNotNull(BaseYXMCore.sdkapi);
        assertTrue(BaseYXMCore.isInitSuccess);
    }

    @Test
    public void updateDialogsOpenTheDownloadAndInitGoesOn() {
        String update = ",\"utype\":\"%s\",\"uurl\":\"http://127.0.0.1:18765/game.apk\",\"uct\":\"修复已知问题\","
                + "\"uvs\":\"1.0.1\"";
        RocketRoutes.initReply = String.format(OK, String.format(update, "3"));
        assertNull(init("mxxy_app_key").msg);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.idle();
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18765/game.apk", download.getDataString());

        RocketRoutes.initReply = String.format(OK, String.format(update, "2"));
        assertNull(init("mxxy_app_key").msg);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional != forced && shadowOf(optional).isCancelable());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Loop.idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(BaseYXMCore.isInitSuccess);
    }

    @Test
    public void noticeUrlShowsTheNoticePage() {
        RocketRoutes.initReply = String.format(OK, ",\"nurl\":\"http://127.0.0.1:18765/notice\"");
        assertNull(init("mxxy_app_key").msg);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        WebView page = (WebView) shadowOf(notice).getView();
        assertEquals("http://127.0.0.1:18765/notice", shadowOf(page).getLastLoadedUrl());
    }
}
