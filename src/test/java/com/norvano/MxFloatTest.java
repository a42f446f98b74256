package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.view;

import android.view.View;
import android.webkit.WebView;

import com.norvano.activity.MxUserinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a login the Mx float button shows on the game's screen; its menu opens the user centre pages. */
@RunWith(RobolectricTestRunner.class)
public class MxFloatTest extends MxBase {

    @Test
    public void floatMenuOpensTheUserCentrePages() {
        assertTrue(register(unique("mxfloat"), "secret1").ok);
        View menu = view(host, "ll_menu");
        assertEquals(View.GONE, menu.getVisibility());
        click(host, "float_view_icon_imageView");
        assertEquals(View.VISIBLE, menu.getVisibility());

        click(host, "tv_account");
        MxUserinfoActivity centre = next(MxUserinfoActivity.class);
        WebView web = view(centre, "webview");
        assertEquals("http://127.0.0.1:18765/mx/web/user", shadowOf(web).getLastLoadedUrl());
        click(centre, "iphoneback");
        assertTrue(centre.isFinishing());

        click(host, "float_view_icon_imageView");
        click(host, "tv_kefu");
        assertEquals("http://127.0.0.1:18765/mx/web/service",
                shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }
}
