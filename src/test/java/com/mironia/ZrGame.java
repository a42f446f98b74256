package com.mironia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mironia.activity.floats.ZalleRen_FloatView;

import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.StandInServer;
import testsupport.Game;
import testsupport.Loop;

/**
 * A game after SDKLogin (a new Mx account), for the ZalleRen jobs the program itself starts.
 * One job a class: the SDKs' singletons live as long as the JVM.
 */
public abstract class ZrGame {
    protected static final String SERVER = "http://127.0.0.1:" + StandInServer.PORT + "/zr/";
    protected Game game;
    protected final String name = "zrgamer" + System.currentTimeMillis() % 100000;

    @Before
    public void logIn() throws Exception {
        game = Game.started();
        game.login(name);
        Loop.until(() -> ball() != null);
    }

    protected ZalleRen_FloatView ball() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.activity.getWindowManager())).getViews()) {
            if (view instanceof ZalleRen_FloatView) {
                return (ZalleRen_FloatView) view;
            }
        }
        return null;
    }

    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
