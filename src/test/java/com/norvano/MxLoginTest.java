package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvano.activity.MxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        view(again, "mx_userregister").performClick();
        type(again, "mx_editrg_user", name);
        type(again, "mx_edit_rgpwd", "other12");
        view(again, "mx_userregiseter_bt").performClick();
        Loop.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(again, "mx_edit_rgpwd", "123");
        view(again, "mx_userregiseter_bt").performClick();
        assertEquals("账号至少4位，密码至少6位", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.done());
    }

    @Test
    public void passwordLoginWithTheSavedAccount() {
        String name = unique("mxpwd");
        String uid = ((Bundle) register(name, "secret1").obj).getString("userid");

        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        assertEquals(name, ((EditText) view(login, "mx_edit_user")).getText().toString());
        type(login, "mx_edit_pwd", "wrong12");
        view(login, "mx_login").performClick();
        Loop.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(result.done());

        type(login, "mx_edit_pwd", "secret1");
        view(login, "mx_login").performClick();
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
        assertEquals(second, ((EditText) view(login, "mx_edit_user")).getText().toString());
        view(login, "mx_userlist").performClick();
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView()
                .findViewById(login.getResources().getIdentifier("poplist", "id", login.getPackageName()));
        assertEquals(first, list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals(first, ((EditText) view(login, "mx_edit_user")).getText().toString());
        assertEquals("first12", ((EditText) view(login, "mx_edit_pwd")).getText().toString());
    }

    @Test
    public void phoneRegisterWithTheSmsCode() {
        String mobile = "139" + (10000000 + (int) (System.nanoTime() % 89999999));
        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        view(login, "mx_phonerregister").performClick();
        type(login, "mx_edit_phone", "12345");
        view(login, "mx_btcode").performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, "mx_edit_phone", mobile);
        view(login, "mx_btcode").performClick();
        Loop.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "mx_edit_code", "000000");
        view(login, "mx_phoneregister").performClick();
        Loop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(result.done());

        type(login, "mx_edit_code", StandInServer.smsCode(mobile));
        view(login, "mx_phoneregister").performClick();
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
