package com.pelmevan.msdk;

import android.app.Activity;
import android.os.Bundle;

import com.pelmevan.msdk.api.YXMResultListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.RocketRoutes;
import standin.StandInServer;
import testsupport.Loop;

/** HTGame as rocketMerge_MethodManager calls it, on a fresh activity; the SDK's statics reset for each test. */
public abstract class RocketBase {

    /** What one HTGame call answered; calls counts the answers. */
    public static class Result implements YXMResultListener {
        public int calls;
        public Bundle bundle;
        public int code;
        public String msg;

        public void onSuccess(Bundle bundle) {
            calls++;
            this.bundle = bundle;
        }

        public void onFailture(int code, String msg) {
            calls++;
            this.code = code;
            this.msg = msg;
        }
    }

    protected Activity host;

    @Before
    public void resetSdk() throws Exception {
        StandInServer.start();
        BaseYXMCore.isInitSuccess = BaseYXMCore.isLoginSuccess = BaseYXMCore.isPlatformInitRunning = false;
        BaseYXMCore.sdkapi = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void normalReplies() {
        RocketRoutes.initReply = null;
    }

    protected Result init(String key) {
        Result result = new Result();
        HTGame.getInstance().init(host, key, result);
        Loop.until(() -> result.calls > 0);
        return result;
    }
}
