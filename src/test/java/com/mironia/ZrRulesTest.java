package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.text;
import static testsupport.Screens.toast;
import static testsupport.Screens.type;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Product_Information;
import com.mironia.dialog.floats.HY_ShowNoticeUtil;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import testsupport.Loop;

/** The rules the ZalleRen jobs rest on: init values, replies, saved accounts, real-name, input limits, failures. */
@RunWith(RobolectricTestRunner.class)
public class ZrRulesTest extends ZrBase {
    private static final String SERVER = "http://127.0.0.1:" + StandInServer.PORT + "/zr/";

    @Test
    public void initFillsTheChannelValuesServerAddressesAndDevice() {
        assertEquals("ok", initResult);
        assertEquals("1000", HY_Constants.APPID);
        assertEquals("100", HY_Constants.CHANNEL_CODE);
        assertEquals("1", HY_Constants.CHANNEL_ID);
        assertEquals(SERVER + "init", HY_Constants.URL_INIT);
        assertTrue(saved("device").startsWith("zr"));
        assertEquals(saved("device"), HY_Utils.getFile("device.txt"));
    }

    @Test
    public void loginNoticeShowsAPageOrText() {
        HY_ShowNoticeUtil.showLoginNotice(host, SERVER + "notice");
        Loop.idle();
        View notice = ((DialogFragment) host.getFragmentManager().findFragmentByTag("floatDialog")).getView();
        WebView web = notice.findViewById(HY_Utils.getId(host, "u9pay_qq_vip_webview"));
        assertEquals(SERVER + "notice", shadowOf(web).getLastLoadedUrl());
        ((DialogFragment) host.getFragmentManager().findFragmentByTag("floatDialog")).dismiss();
        Loop.idle();

        HY_ShowNoticeUtil.showLoginNotice(host, "今晚维护");
        Loop.idle();
        notice = ((DialogFragment) host.getFragmentManager().findFragmentByTag("floatDialog")).getView();
        TextView text = notice.findViewById(HY_Utils.getId(host, "zalleren_notice_text"));
        assertEquals("今晚维护", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void repliesParseTheEnvelopeAndSkipEmptyRows() throws Exception {
        assertNull(new HY_UserInfoParser().parseJesonByUrl("<html>"));
        assertEquals(1, ZalleRen_Login_Product_Information.jsonListToObjectList(
                "{\"status\":0,\"data_list\":[{\"title\":\"QQ\",\"value\":\"1\"},{\"title\":\"群\",\"value\":\"\"}]}").size());

        List<String> calls = new CopyOnWriteArrayList<>();
        new ZalleRen_HttpUtils().doPost(host, SERVER + "none", new HashMap<String, String>(),
                new UrlRequestCallBack() {
                    public void urlRequestStart(CallBackResult r) { calls.add("start"); }
                    public void urlRequestEnd(CallBackResult r) { calls.add("end"); }
                    public void urlRequestException(CallBackResult r) { calls.add("exception"); }
                }, new HY_UserInfoParser());
        Loop.until(() -> calls.size() == 2);
        assertEquals("[start, exception]", calls.toString());
    }

    @Test
    public void loginFailsCleanlyWhenTheServerCannotBeReached() {
        String url = HY_Constants.URL_LOGIN;
        HY_Constants.URL_LOGIN = "http://127.0.0.1:1/zr/login";
        try {
            ZalleRen_Login_Activity screen = screen(0);
            type(screen, "hy_edit_user", "nobody1");
            type(screen, "hy_edit_password", "secret1");
            click(screen, "hy_login_btn");
            Loop.until(() -> !events.isEmpty());
            assertEquals("failed:1:登录异常", events.get(0));
            assertFalse(screen.isFinishing());
        } finally {
            HY_Constants.URL_LOGIN = url;
        }
    }

    @Test
    public void realNameIsAskedOnlyForUsersWithoutARecord() {
        assertTrue(HY_Utils.realName(host, "alice"));
        HY_Utils.storageData(host, "RealName_Data", "{\"alice\":\"110101199003071234\"}");
        assertFalse(HY_Utils.realName(host, "alice"));
        assertTrue(HY_Utils.realName(host, "bob"));
    }

    @Test
    public void deletingTheCurrentSavedAccountSelectsItsNeighbour() throws Exception {
        String first = register("secret1");
        String second = register("secret2");
        screen(5);
        Loop.until(() -> events.contains("logout"));
        HY_Utils.storageData(host, "AccountInfo", new JSONObject(saved("AccountInfo")).put("li,lei", "x")); // listed whole
        ZalleRen_Login_Activity screen = screen(0);
        assertEquals(second, text(screen, "hy_edit_user"));
        click(screen, "hy_login_account_more_btn");
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("li,lei", list.getAdapter().getItem(2));
        int current = second.equals(list.getAdapter().getItem(0)) ? 0 : 1;
        click(list.getAdapter().getView(current, null, list).findViewById(HY_Utils.getId(screen, "u9_login_delect_account")));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(first, saved("Account"));
        assertEquals(first, text(screen, "hy_edit_user"));
        assertFalse(saved("AccountInfo").contains(second));
    }

    @Test
    public void inputLongerThanItsLimitIsCutWithAHint() {
        ZalleRen_Login_Activity screen = screen(0);
        type(screen, "hy_edit_user", "abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals(32, text(screen, "hy_edit_user").length());
        assertEquals("账号不能超过32位", toast());
    }
}
