package com.pelmevan.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.EditText;

import com.hy.gametools.manager.HY_PayParams;
import com.norvano.activity.MxLoginActivity;
import com.norvano.activity.MxPymentActivity;
import com.norvano.config.DataCodec;
import com.norvano.model.PaymentInfo;
import com.pelmevan.msdk.api.MultiSDKUtils;
import com.pelmevan.msdk.api.b;
import com.pelmevan.msdk.platform.QY_SDK;
import com.zalleren.rocketMerge_MethodManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;

/** The rocket jobs as the game runs them: MainActivity → HY → rocketMerge_MethodManager → HTGame → QY_SDK → Mx. */
@RunWith(RobolectricTestRunner.class)
public class RocketJobsTest extends RocketBase {

    private Game game;

    private void start() throws Exception {
        Field manager = com.quanetor.sdklib.SdkManager.class.getDeclaredField("sdkManager"); // a new start each test
        manager.setAccessible(true);
        manager.set(null, null);
        game = new Game();
        until(() -> BaseYXMCore.isInitSuccess);
    }

    private JSONObject reply(String type) {
        until(() -> game.find(type) != null);
        return game.find(type);
    }

    /** Logs in through the Mx login screen with a new account; the account. */
    private StandInServer.Account login() throws Exception {
        game.send("{\"type\":\"SDKLogin\"}");
        Activity screen = Robolectric.buildActivity(MxLoginActivity.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        String name = "rocket" + System.nanoTime() % 1000000;
        click(screen, "mx_userregister");
        ((EditText) view(screen, "mx_editrg_user")).setText(name);
        ((EditText) view(screen, "mx_edit_rgpwd")).setText("secret1");
        click(screen, "mx_userregiseter_bt");
        assertEquals(0, reply("SDKLogin").getInt("code"));
        return StandInServer.account(name);
    }

    private static android.view.View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static void click(Activity a, String id) {
        view(a, id).performClick();
        Loop.idle();
    }

    @Test
    public void initReachesTheServerAndTheMxSdk() throws Exception {
        start();
        assertTrue(BaseYXMCore.sdkapi instanceof QY_SDK);
        assertTrue(MultiSDKUtils.getDuid(game.activity).startsWith("D"));
        assertEquals("http://127.0.0.1:18765/order/index", MultiSDKUtils.getPayOrderUrl(game.activity));
        assertEquals("1000", MultiSDKUtils.getGID(game.activity));
        assertEquals("mxxy_app_key", DataCodec.appKey);
        assertEquals(10086, DataCodec.appId);
        Field told = rocketMerge_MethodManager.class.getDeclaredField("initSuccess");
        told.setAccessible(true);
        assertTrue(told.getBoolean(rocketMerge_MethodManager.getInstance()));
    }

    @Test
    public void loginAnswersTheGameWithTheMxAccount() throws Exception {
        start();
        StandInServer.Account account = login();
        JSONObject user = game.find("SDKLogin");
        assertEquals(account.uid, user.getString("userId"));
        assertEquals(account.token, user.getString("token"));
        assertTrue(BaseYXMCore.isLoginSuccess);
    }

    @Test
    public void payOpensTheMxPayScreenWithTheRocketOrder() throws Exception {
        start();
        login();
        game.send("{\"type\":\"SDKPay\",\"amount\":650,\"exchange\":10,\"productId\":\"p1\",\"productName\":\"60元宝\","
                + "\"body\":\"b\",\"callbackUrl\":\"\",\"gameOrderId\":\"g1\",\"appExtInfo\":\"ext\"}");
        until(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(MxPymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentInfo info = intent.getParcelableExtra("pay_info");
        assertTrue(info.getBillno(), StandInServer.hasOrder(info.getBillno()));
        Field hyOrder = rocketMerge_MethodManager.class.getDeclaredField("mPayParsms");
        hyOrder.setAccessible(true);
        assertNotEquals(((HY_PayParams) hyOrder.get(rocketMerge_MethodManager.getInstance())).getOrderId(),
                info.getBillno()); // the rocket order, not the HY one
        assertEquals("6.50", info.getAmount());
        assertEquals("60元宝", info.getSubject());

        Activity pay = Robolectric.buildActivity(MxPymentActivity.class, intent).setup().get();
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, reply("SDKPay").getInt("code"));
    }

    @Test
    public void roleReportsOfTypes10To12ReachTheMxServer() throws Exception {
        start();
        login();
        ShadowLog.clear();
        for (String type : new String[] {"2", "1", "3"}) {
            game.send("{\"type\":\"SDKUploadRoleInfo\",\"typeId\":\"" + type + "\",\"roleId\":\"r1\",\"roleName\":"
                    + "\"剑侠客\",\"roleLevel\":\"10\",\"zoneId\":\"1\",\"zoneName\":\"一区\",\"balance\":\"5\","
                    + "\"vip\":\"1\",\"partyName\":\"无\",\"createTime\":\"1\"}");
        }
        until(() -> ShadowLog.getLogsForTag("yx_sdk").stream().filter(l -> l.msg.contains("\"ok\":1")).count() == 3);
    }

    @Test
    public void logoutReachesTheGameThroughTheLogoutListener() throws Exception {
        start();
        login();
        game.send("{\"type\":\"SDKLogout\"}");
        assertEquals(0, reply("SDKLogoff").getInt("code"));
        assertEquals("", DataCodec.uid);
    }

    @Test
    public void exitDialogCancelKeepsTheGameConfirmEndsIt() throws Exception {
        start();
        game.send("{\"type\":\"SDKExitGameDlg\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Loop.idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.activity.isFinishing());

        game.send("{\"type\":\"SDKExitGameDlg\"}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.idle();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachThePlatform() throws Exception {
        start();
        List<String> calls = new ArrayList<>();
        b platform = BaseYXMCore.sdkapi;
        BaseYXMCore.sdkapi = (b) Proxy.newProxyInstance(b.class.getClassLoader(), new Class[] {b.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(platform, args);
                });
        game.controller.pause().stop().restart().start().resume().newIntent(new Intent())
                .configurationChange(new Configuration());
        Intent request = new Intent(Intent.ACTION_VIEW);
        game.activity.startActivityForResult(request, 7);
        shadowOf(game.activity).receiveResult(request, Activity.RESULT_OK, null);
        game.controller.pause().stop().destroy();
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onPause", "onStop", "onRestart", "onResume",
                "onNewIntent", "onConfigurationChanged", "onActivityResult", "onDestroy")));
    }
}
