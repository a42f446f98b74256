package com.norvano;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.type;

import android.app.Activity;

import com.norvano.activity.MxLoginActivity;
import com.norvano.common.ApiListenerInfo;
import com.norvano.common.MxApi;
import com.norvano.config.SdkConfig;
import com.norvano.utils.FloatViewManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.StandInServer;
import testsupport.Loop;

/** The Mx SDK as YXSDK drives it: MxApi.init on the game's activity, then the jobs through MxApi. */
public abstract class MxBase {
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    protected Activity host;

    /** What MxApi reported to one job's listener. */
    public static class Result implements ApiListenerInfo {
        public boolean ok;
        public Object obj;
        public String failed;

        public void onSuccess(Object obj) {
            this.ok = true;
            this.obj = obj;
        }

        public void onFailed(int code, String msg) {
            failed = msg;
        }

        public boolean done() {
            return ok || failed != null;
        }
    }

    @Before
    public void initSdk() throws Exception {
        StandInServer.start();
        SdkConfig.uid = SdkConfig.userName = SdkConfig.sessionId = SdkConfig.token = "";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Result init = new Result();
        MxApi.init(host, 10086, "mxxy_app_key", init);
        Loop.until(init::done);
        assertTrue(init.failed, init.ok);
    }

    @After
    public void removeFloat() {
        FloatViewManager.destroyFloatView();
    }

    protected static String unique(String prefix) {
        return prefix + (++serial);
    }

    /** MxApi.login as YXSDK calls it; returns the login screen it opened. */
    protected MxLoginActivity openLogin(Result result) {
        MxApi.login(host, result);
        return next(MxLoginActivity.class);
    }

    /** Registers a new account on the login screen's register page; the login result. */
    protected Result register(String name, String password) {
        Result result = new Result();
        MxLoginActivity login = openLogin(result);
        click(login, "mx_userregister");
        type(login, "mx_editrg_user", name);
        type(login, "mx_edit_rgpwd", password);
        click(login, "mx_userregiseter_bt");
        Loop.until(result::done);
        return result;
    }
}
