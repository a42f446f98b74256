package com.mironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.view;

import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mironia.activity.floats.ZalleRen_FloatGameCenter;
import com.mironia.activity.floats.ZalleRen_FloatView;
import com.mironia.utils.HY_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class ZrBallTest extends ZrGame {
    @Test
    public void loginShowsTheNoticeAndTheBallOpensTheUserCentre() {
        game.activity.getFragmentManager().executePendingTransactions();
        DialogFragment notice = (DialogFragment) game.activity.getFragmentManager().findFragmentByTag("floatDialog");
        WebView page = notice.getView().findViewById(HY_Utils.getId(game.activity, "u9pay_qq_vip_webview"));
        assertEquals(SERVER + "notice", shadowOf(page).getLastLoadedUrl());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tap(ball());
        tap(ball()); // a quick second tap opens nothing more
        ZalleRen_FloatGameCenter centre = next(ZalleRen_FloatGameCenter.class);
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        TextView user = view(centre, "hy_center_user_name");
        Loop.until(() -> user.getText().length() > 0);
        assertEquals("用户名:  " + name, user.getText().toString());
        click(centre, "u9pay_float_center_product_information_layout");
        assertEquals(12, ZrBase.nextType());

        game.controller.pause(); // the ball leaves with the game's screen and comes back with it
        assertNull(ball());
        game.controller.resume();
        assertNotNull(ball());

        ZalleRen_FloatView ball = ball(); // let go mid-screen it slides to the edge; leaving the game stops the slide
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        game.controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
