package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.norvano.activity.MxUserinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a login the Mx float button shows on the game's screen; its menu opens the user centre pages. */
@RunWith(RobolectricTestRunner.class)
public class MxFloatTest extends MxBase {

    @Test
    public void floatMenuOpensTheUserCentrePages() {
        assertTrue(register(unique("mxfloat"), "secret1").ok);
        View menu = view(host, "ll_menu");
        assertEquals(View.GONE, menu.getVisibility());
        view(host, "float_view_icon_imageView").performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        view(host, "tv_account").performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MxUserinfoActivity.class.getName(), intent.getComponent().getClassName());
        MxUserinfoActivity centre = Robolectric.buildActivity(MxUserinfoActivity.class, intent).setup().get();
        WebView web = (WebView) view(centre, "webview");
        assertEquals("http://127.0.0.1:18765/mx/web/user", shadowOf(web).getLastLoadedUrl());
        view(centre, "iphoneback").performClick();
        assertTrue(centre.isFinishing());

        view(host, "float_view_icon_imageView").performClick();
        view(host, "tv_kefu").performClick();
        assertEquals("http://127.0.0.1:18765/mx/web/service",
                shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }
}
