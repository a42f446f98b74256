package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.text;
import static testsupport.Screens.toast;
import static testsupport.Screens.type;
import static testsupport.Screens.untilToast;
import static testsupport.Screens.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvano.activity.MxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Loop;

/** The Mx login screen, opened by MxApi.login: its result is what YXSDK reads (userid, username, token). */
@RunWith(RobolectricTestRunner.class)
public class MxLoginTest extends MxBase {

    @Test
    public void accountRegisterLogsInWithTheSharedToken() {
        String name = unique("mxreg");
        Result result = register(name, "secret1");
        assertTrue(result.ok);
        Bundle user = (Bundle) result.obj;
        assertEquals(name, user.getString("username"));
        assertEquals(StandInServer.account(name).uid, user.getString("userid"));
        assertEquals(StandInServer.account(name).token, user.getString("token"));
        assertTrue(view(host, "float_view").isShown());

        Result taken = new Result();
        MxLoginActivity again = openLogin(taken);
        click(again, "mx_userregister");
        type(again, "mx_editrg_user", name);
        type(again, "mx_edit_rgpwd", "other12");
        click(again, "mx_userregiseter_bt");
        untilToast("账号已存在");
        type(again, "mx_edit_rgpwd", "123");
        click(again, "mx_userregiseter_bt");
        assertEquals("账号至少4位，密码至少6位", toast());
        assertFalse(taken.done());
    }

    @Test
    public void passwordLoginWithTheSavedAccount() {
        String name = unique("mxpwd");
        String uid = ((Bundle) register(name, "secret1").obj).getString("userid");

        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        assertEquals(name, text(login, "mx_edit_user"));
        type(login, "mx_edit_pwd", "wrong12");
        click(login, "mx_login");
        untilToast("账号或密码错误");
        assertFalse(result.done());

        type(login, "mx_edit_pwd", "secret1");
        click(login, "mx_login");
        Loop.until(result::done);
        assertEquals(uid, ((Bundle) result.obj).getString("userid"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedAccountsListTheNewestFirst() {
        String first = unique("mxsave");
        String second = unique("mxsave");
        register(first, "first12");
        register(second, "second12");

        MxLoginActivity login = openLogin(new Result());
        assertEquals(second, text(login, "mx_edit_user"));
        click(login, "mx_userlist");
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView()
                .findViewById(login.getResources().getIdentifier("poplist", "id", login.getPackageName()));
        assertEquals(first, list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals(first, text(login, "mx_edit_user"));
        assertEquals("first12", text(login, "mx_edit_pwd"));
    }

    @Test
    public void phoneRegisterWithTheSmsCode() {
        String mobile = "139" + (10000000 + (int) (System.nanoTime() % 89999999));
        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        click(login, "mx_phonerregister");
        type(login, "mx_edit_phone", "12345");
        click(login, "mx_btcode");
        assertEquals("请输入正确的手机号", toast());

        type(login, "mx_edit_phone", mobile);
        click(login, "mx_btcode");
        untilToast("验证码已发送");
        type(login, "mx_edit_code", "000000");
        click(login, "mx_phoneregister");
        untilToast("验证码错误");
        assertFalse(result.done());

        type(login, "mx_edit_code", StandInServer.smsCode(mobile));
        click(login, "mx_phoneregister");
        Loop.until(result::done);
        assertEquals(mobile, ((Bundle) result.obj).getString("username"));
        assertEquals(mobile, StandInServer.account(mobile).mobile);
    }

    @Test
    public void backReportsAFailedLoginWithoutFloatButton() {
        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Loop.idle();
        assertEquals("back", result.failed);
        assertTrue(login.isFinishing());
        assertNull(view(host, "float_view"));
    }
}
