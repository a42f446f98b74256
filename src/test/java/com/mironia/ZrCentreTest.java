package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Screens.toast;
import static testsupport.Screens.type;
import static testsupport.Screens.untilToast;
import static testsupport.Screens.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.activity.floats.ZalleRen_FloatGameCenter;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.dialog.floats.MenuInfo;
import com.mironia.dialog.floats.ZalleRen_FloatDialogFragment;
import com.mironia.manager.ZalleRen_RoleInfo;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;
import testsupport.Loop;

/** The user centre and the screens its rows open: password change and reset, bind phone, product info, BBS, terms. */
@RunWith(RobolectricTestRunner.class)
public class ZrCentreTest extends ZrBase {

    private ZalleRen_FloatGameCenter centre() {
        ZalleRen_FloatGameCenter centre = Robolectric.buildActivity(ZalleRen_FloatGameCenter.class).setup().get();
        Loop.until(() -> text(centre, "hy_center_user_name").length() > 0 || centre.isFinishing());
        return centre;
    }

    /** Asks for a code on the screen's get-code button and waits for the new one. */
    private static String code(Activity screen, String mobile) {
        String old = String.valueOf(StandInServer.smsCode(mobile));
        click(screen, "hy_get_phone_key");
        Loop.until(() -> !old.equals(String.valueOf(StandInServer.smsCode(mobile))));
        return StandInServer.smsCode(mobile);
    }

    private void bind(ZalleRen_Login_Activity screen, String mobile) {
        type(screen, "hy_edit_user_phone", mobile);
        type(screen, "hy_edit_phone_key", code(screen, mobile));
        click(screen, "hy_login_register_btn");
        Loop.until(screen::isFinishing);
    }

    @Test
    public void centreRowsOpenTheirScreens() {
        String name = register("secret1");
        ZalleRen_FloatGameCenter centre = centre();
        assertEquals("用户名:  " + name, text(centre, "hy_center_user_name"));
        assertEquals("未绑定", text(centre, "u9pay_float_isbindphone"));
        click(centre, "u9pay_float_center_password_layout");
        assertEquals(2, nextType());
        click(centre, "u9pay_float_center_bindphone_layout");
        assertEquals(10, nextType());
        click(centre, "u9pay_float_center_product_information_layout");
        assertEquals(12, nextType());
        click(centre, "u9pay_float_center_product_bbs_layout");
        ZalleRen_FloatBBSActivity bbs = next(ZalleRen_FloatBBSActivity.class);
        assertEquals(ZalleRen_SDK.mUser.getBBSUrl(), shadowOf((WebView) view(bbs, "zalleren_bss_webview")).getLastLoadedUrl());
        click(centre, "u9pay_float_center_logout");
        assertEquals(5, nextType());
        assertTrue(centre.isFinishing());

        ZalleRen_SDK.mUser.setToken("stale"); // a session the server no longer knows
        ZalleRen_FloatGameCenter refused = centre();
        assertTrue(refused.isFinishing());
        assertEquals("登录已失效", toast());
    }

    @Test
    public void bbsPageOnlyOpensWebAddresses() {
        ZalleRen_FloatBBSActivity bbs = Robolectric.buildActivity(ZalleRen_FloatBBSActivity.class,
                new Intent().putExtra("url", "file:///sdcard/x.html")).setup().get();
        assertTrue(bbs.isFinishing());

        bbs = Robolectric.buildActivity(ZalleRen_FloatBBSActivity.class, new Intent().putExtra("url", "http://bbs/")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here views the download
        shadowOf((WebView) view(bbs, "zalleren_bss_webview")).getDownloadListener().onDownloadStart("http://bbs/a.apk", "", "", "", 1);
        assertFalse(bbs.isFinishing());
    }

    @Test
    public void menuDialogPagesGetTheRoleWholeAndAFailedUserPageClosesOnlyTheDialog() {
        register("secret1");
        ZalleRen_RoleInfo.roleName = "张 三&1";
        MenuInfo page = new MenuInfo();
        page.setTitle("礼包");
        page.setRedirect_url("http://box/");
        MenuInfo user = new MenuInfo();
        user.setTitle("用户");
        ZalleRen_FloatDialogFragment dialog = new ZalleRen_FloatDialogFragment(host, new ArrayList<>(Arrays.asList(page, user)));
        dialog.show(host.getFragmentManager(), "floatDialog");
        Loop.idle();
        WebView web = dialog.getView().findViewById(HY_Utils.getId(host, "hy_dialog_web"));
        assertEquals("张 三&1", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("role_name"));

        ZalleRen_SDK.mUser.setToken("stale");
        dialog.mListView.performItemClick(null, 1, 1);
        untilToast("登录已失效");
        Loop.idle();
        assertNull(host.getFragmentManager().findFragmentByTag("floatDialog"));
        assertFalse(host.isFinishing());
    }

    @Test
    public void passwordChangeChecksBothNewPasswordsAndTheOldOne() throws Exception {
        String name = register("secret1");
        ZalleRen_Login_Activity screen = screen(2);
        type(screen, "hy_edit_old_password", "wrong12");
        type(screen, "hy_edit_password", "newpass1");
        type(screen, "hy_edit_new_password", "newpass2");
        click(screen, "hy_password_revise_btn");
        assertEquals("密码不一致", toast());
        type(screen, "hy_edit_new_password", "newpass1");
        click(screen, "hy_password_revise_btn");
        untilToast("原密码错误");
        type(screen, "hy_edit_old_password", "secret1");
        click(screen, "hy_password_revise_btn");
        Loop.until(screen::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(HY_Utils.getMD5Hex("newpass1"), StandInServer.account(name).password);
        assertEquals(HY_Utils.getMD5Hex("newpass1"), new JSONObject(saved("AccountInfo")).getString(name));
    }

    @Test
    public void bindPhoneNeedsTheRightCode() {
        String name = register("secret1");
        String mobile = mobile();
        ZalleRen_Login_Activity screen = screen(10);
        type(screen, "hy_edit_user_phone", mobile);
        click(screen, "hy_login_register_btn");
        assertEquals("请输入验证码!", toast());
        String code = code(screen, mobile);
        type(screen, "hy_edit_phone_key", "000000");
        click(screen, "hy_login_register_btn");
        untilToast("验证码错误");
        type(screen, "hy_edit_phone_key", code);
        click(screen, "hy_login_register_btn");
        Loop.until(screen::isFinishing);
        assertEquals("手机号绑定成功", toast());
        assertEquals(mobile, ZalleRen_SDK.mUser.getMobile());
        assertEquals(mobile, StandInServer.account(name).mobile);

        ZalleRen_FloatGameCenter centre = centre(); // bound: the centre says so and offers the SMS reset
        assertEquals("已绑定", text(centre, "u9pay_float_isbindphone"));
        assertEquals(centre.getColor(HY_Utils.getId(centre, "hy_login_btn_green", "color")),
                ((TextView) view(centre, "u9pay_float_isbindphone")).getCurrentTextColor());
        click(centre, "u9pay_float_center_bindphone_layout");
        assertEquals("该账号已绑定手机号", toast());
    }

    @Test
    public void passwordResetBySms() throws Exception {
        String name = register("secret1");
        String mobile = mobile();
        bind(screen(10), mobile);
        ZalleRen_FloatGameCenter centre = centre();
        click(centre, "u9pay_float_center_password_layout");
        ZalleRen_Login_Activity screen = next(ZalleRen_Login_Activity.class); // type 11, the bound mobile
        assertEquals(mobile, text(screen, "hy_edit_user_phone"));
        type(screen, "hy_edit_phone_key", code(screen, mobile));
        click(screen, "hy_login_register_btn");
        assertEquals("请输入新密码!", toast());
        type(screen, "hy_edit_password_phone", "reset12");
        click(screen, "hy_login_register_btn");
        Loop.until(screen::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(HY_Utils.getMD5Hex("reset12"), StandInServer.account(name).password);
        assertEquals(HY_Utils.getMD5Hex("reset12"), new JSONObject(saved("AccountInfo")).getString(name));
        assertEquals(ZalleRen_SDK.mUser.getToken(), saved("token")); // the reply's empty user left the login alone
    }

    @Test
    public void productInfoListsTheServersRows() {
        register("secret1");
        ZalleRen_Login_Activity screen = screen(12);
        ListView list = view(screen, "hy_product_info_listview");
        Loop.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客服QQ", ((TextView) row.findViewById(HY_Utils.getId(screen, "hy_product_info_group_name"))).getText());
        assertEquals("800000000", ((TextView) row.findViewById(HY_Utils.getId(screen, "hy_product_info_group_value"))).getText());
    }

    @Test
    public void agreementLinkOpensTheServiceTerms() {
        ZalleRen_Login_Activity screen = screen(1);
        TextView agreement = view(screen, "hy_login_agree_tv");
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        ZalleRen_ServiceTermActivity terms = next(ZalleRen_ServiceTermActivity.class);
        WebView web = view(terms, "u9pay_qq_vip_webview");
        assertEquals("https://sdk.vendor.example/h5game/userAgreement.html", shadowOf(web).getLastLoadedUrl());
        click(terms, "u9pay_qq_vip_quite");
        assertTrue(terms.isFinishing());
        assertFalse(screen.isFinishing());
    }
}
