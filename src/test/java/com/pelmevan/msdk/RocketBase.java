package com.pelmevan.msdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.pelmevan.msdk.api.YXMResultListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** Loop.until, letting the main looper's clock run (the platform starts 200 ms after the init reply). */
    protected static void until(BooleanSupplier done) {
        Loop.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    protected Result init(String key) {
        Result result = new Result();
        HTGame.getInstance().init(host, key, result);
        until(() -> result.calls > 0);
        return result;
    }
}
