package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.type;
import static testsupport.Screens.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.activity.login.ZalleRen_Login_Init;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import testsupport.Loop;

/** The ZalleRen SDK as its caller sets it up: init (HY_GameProxy.onCreate), then a login callback. */
public abstract class ZrBase {
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    protected Activity host;
    /** What the SDK reported to its caller through ZalleRen_SDK.loginCallback. */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected String initResult;

    @Before
    public void initSdk() throws Exception {
        StandInServer.start();
        // a new start of the program: HY_Utils otherwise keeps an earlier test's last tap, and each test's clock
        // starts again from the same time, so this test's first tap could count as a quick repeat and be dropped
        Field lastClick = HY_Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        ZalleRen_SDK.mUser = null;
        HY_Constants.OPEN_REAL_NAME_AUTH = "0";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ZalleRen_SDK.initCallback = new ZalleRen_Callback() {
            public void onSuccess(String msg) { initResult = "ok"; }
            public void onFaile(int code, String msg) { initResult = "fail:" + msg; }
            public void onCannel() { }
        };
        new ZalleRen_Login_Init(host).Init_Web();
        Loop.until(() -> initResult != null);
        ZalleRen_SDK.loginCallback = new ZalleRen_LoginCallBack() {
            public void onLoginSuccess(ZalleRen_User user) { events.add("success:" + user.getUserName()); }
            public void onLoginFailed(int code, String msg) { events.add("failed:" + code + ":" + msg); }
            public void onLogout() { events.add("logout"); }
        };
    }

    protected static String unique(String prefix) {
        return prefix + (++serial);
    }

    protected static String mobile() {
        return "138" + String.format("%08d", ++serial);
    }

    /** Opens the SDK's screen of this type, as the SDK's caller does. */
    protected static ZalleRen_Login_Activity screen(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalleRen_Login_Activity.class);
        return Robolectric.buildActivity(ZalleRen_Login_Activity.class, intent.putExtra("type", type)).setup().get();
    }

    /** The "type" extra of the login screen started last. */
    protected static int nextType() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZalleRen_Login_Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("type", -1);
    }

    protected static void check(Activity activity, String id) {
        ((CheckBox) view(activity, id)).setChecked(true);
    }

    protected static String saved(String key) {
        return HY_Utils.getData(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Registers an account on the register screen and passes its real-name check; returns the account name. */
    protected String register(String password) {
        String name = unique("zrtest");
        ZalleRen_Login_Activity screen = screen(1);
        type(screen, "hy_edit_user", name);
        type(screen, "hy_edit_password", password);
        check(screen, "hy_login_cb");
        click(screen, "hy_login_btn");
        Loop.until(screen::isFinishing);
        assertEquals(15, nextType());
        passRealName(screen(15));
        return name;
    }

    protected void passRealName(Activity realName) {
        type(realName, "hy_authentication_name", "张三");
        type(realName, "hy_authentication_number", "110101199003071234");
        click(realName, "hy_authentication_refer");
    }
}
