package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Screens.toast;
import static testsupport.Screens.type;
import static testsupport.Screens.untilToast;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.StandInServer;
import testsupport.Loop;

/** The account screens (ZalleRen_Login_Activity by "type"): register, real-name, logout, login, auto-login, one-key, phone. */
@RunWith(RobolectricTestRunner.class)
public class ZrAccountTest extends ZrBase {

    @Test
    public void registerSavesTheAccountAndAsksForRealName() throws Exception {
        ZalleRen_Login_Activity screen = screen(1);
        type(screen, "hy_edit_user", "zrsh1");
        type(screen, "hy_edit_password", "secret1");
        click(screen, "hy_login_btn");
        assertEquals("您需要同意服务条款才能进行注册", toast());
        check(screen, "hy_login_cb");
        click(screen, "hy_login_btn");
        assertEquals("账号长度须大于或等于6位", toast());

        String name = register("secret1");
        assertEquals("success:" + name, events.get(0));
        assertEquals(name, saved("Account"));
        assertEquals(HY_Utils.getMD5Hex("secret1"), new JSONObject(saved("AccountInfo")).getString(name));
        assertEquals(HY_Utils.getMD5Hex("secret1"), StandInServer.account(name).password);
        assertTrue(new JSONObject(saved("RealName_Data")).has(name));

        screen = screen(1);
        type(screen, "hy_edit_user", name);
        type(screen, "hy_edit_password", "other12");
        check(screen, "hy_login_cb");
        click(screen, "hy_login_btn");
        Loop.until(() -> events.size() == 2);
        assertEquals("failed:1:该账号已存在", events.get(1));
    }

    @Test
    public void realNameChecksTheIdNumberAndSkipStillLogsIn() {
        register("secret1");
        ZalleRen_Login_Activity screen = screen(15);
        type(screen, "hy_authentication_name", "李四");
        type(screen, "hy_authentication_number", "12345");
        click(screen, "hy_authentication_refer");
        assertEquals("请填正确身份证号码", toast());
        assertFalse(screen.isFinishing());
        click(screen, "hy_authentication_skip");
        assertTrue(screen.isFinishing());
        assertEquals(2, events.size());

        screen = screen(16); // from the user centre: no login callback
        passRealName(screen);
        assertTrue(screen.isFinishing());
        assertEquals(2, events.size());
    }

    @Test
    public void logoutThenLoginWithTheSavedAccountList() throws Exception {
        String name = register("secret1");
        ZalleRen_Login_Activity screen = screen(5);
        Loop.until(screen::isFinishing);
        assertEquals("logout", events.get(1));

        screen = screen(0); // logged out: the account screen, filled with the saved account
        assertEquals(name, text(screen, "hy_edit_user"));
        type(screen, "hy_edit_password", "wrong12");
        click(screen, "hy_login_btn");
        Loop.until(() -> events.size() == 3);
        assertEquals("failed:1:账号或密码错误", events.get(2));
        assertEquals("账号或密码错误", toast());

        click(screen, "hy_login_account_more_btn");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(1, list.getAdapter().getCount());
        click(list.getAdapter().getView(0, null, list).findViewById(HY_Utils.getId(screen, "u9_login_account_list")));
        assertFalse(popup.isShowing());
        click(screen, "hy_login_btn");
        Loop.until(() -> events.size() == 4);
        assertEquals("success:" + name, events.get(3));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedLoginLogsInAutomaticallyAndFallsBackToThePasswordWhenTheTokenIsRefused() {
        String name = register("secret1");
        String token = ZalleRen_SDK.mUser.getToken();
        ZalleRen_Login_Activity auto = screen(0); // still logged in: type 3, token check
        Loop.until(() -> ticked(auto.isFinishing()));
        assertEquals("success:" + name, events.get(1));

        HY_Utils.storageData(RuntimeEnvironment.getApplication(), "token", "refused");
        ZalleRen_Login_Activity again = screen(0);
        Loop.until(() -> token.equals(saved("token"))); // logged in again with the saved password
        Loop.until(() -> ticked(again.isFinishing()));
        assertEquals("success:" + name, events.get(2));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token))); // the session stays out of the log
    }

    private static boolean ticked(boolean done) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return done;
    }

    @Test
    public void oneKeyRegisterShowsTheNewAccount() {
        ZalleRen_Login_Activity screen = screen(0);
        click(screen, "hy_login_quick_btn");
        Loop.until(screen::isFinishing);
        ZalleRen_Login_Activity show = next(ZalleRen_Login_Activity.class);
        String name = saved("Account");
        String shown = text(show, "hy_login_password_text");
        assertEquals("账号:  " + name, text(show, "hy_login_account_text"));
        assertEquals(StandInServer.account(name).password, HY_Utils.getMD5Hex(shown.substring("密码:  ".length())));
        click(show, "hy_login_toast_ok_btn");
        assertEquals(15, nextType()); // no real-name record yet

        show = screen(7); // without a password to show
        assertTrue(show.isFinishing());
    }

    @Test
    public void phoneLoginNeedsTheSmsCode() {
        String mobile = mobile();
        ZalleRen_Login_Activity screen = screen(4);
        type(screen, "hy_edit_user_phone", mobile);
        click(screen, "hy_get_phone_key");
        Loop.until(() -> StandInServer.smsCode(mobile) != null);
        type(screen, "hy_edit_phone_key", "000000");
        click(screen, "hy_login_register_btn");
        assertEquals("请先同意服务条款", toast());
        check(screen, "hy_phone_login_cb");
        click(screen, "hy_login_register_btn");
        untilToast("验证码错误");

        type(screen, "hy_edit_phone_key", StandInServer.smsCode(mobile));
        click(screen, "hy_login_register_btn");
        Loop.until(screen::isFinishing);
        assertEquals("success:m" + mobile, events.get(0));
        assertEquals(mobile, StandInServer.account(saved("Account")).mobile);
        assertEquals(mobile, ZalleRen_SDK.mUser.getMobile());
    }
}
