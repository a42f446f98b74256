package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Screens.toast;
import static testsupport.Screens.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvano.activity.MxPymentActivity;
import com.norvano.activity.MxPywebActivity;
import com.norvano.common.MxApi;
import com.norvano.model.PaymentInfo;
import com.norvano.view.Noticedialog;
import com.norvano.view.ResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MxRoutes;
import testsupport.Loop;

/** MxApi.pay as YXSDK calls it: loading, notice, pay screen, channel, web pay page, result dialog, "close". */
@RunWith(RobolectricTestRunner.class)
public class MxPayTest extends MxBase {

    private PaymentInfo order(String amount) {
        return new PaymentInfo(host, "1", "B" + unique(""), amount, "ext", "60元宝", "剑侠客", "10", "r1");
    }

    @Test
    public void payFlowEndsWithCloseAfterTheWebPage() {
        assertTrue(register(unique("mxpay"), "secret1").ok);
        Result result = new Result();
        MxApi.pay(host, order("6"), result);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        MxPymentActivity pay = next(MxPymentActivity.class);
        assertFalse(loading.isShowing());
        GridView grid = view(pay, "cardgrid");
        Loop.until(() -> grid.getAdapter().getCount() == 2);
        assertEquals("6", text(pay, "tvamount"));
        assertEquals("客服QQ：800000000", text(pay, "tvqq"));

        grid.performItemClick(null, 0, 0);
        Loop.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:18765/mx/web/pay?orderid=MX"));
        MxPywebActivity page = Robolectric.buildActivity(MxPywebActivity.class, web).setup().get();
        click(page, "web_backbtn");
        assertTrue(page.isFinishing());

        shadowOf(pay).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ResultDialog dialog = (ResultDialog) ShadowDialog.getLatestDialog();
        assertFalse(result.done());
        click(dialog.findViewById(pay.getResources().getIdentifier("resultbutton", "id", pay.getPackageName())));
        assertEquals("close", result.obj);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void noticeComesBeforeThePayScreen() {
        assertTrue(register(unique("mxnote"), "secret1").ok);
        MxRoutes.notice = "今晚维护";
        try {
            MxApi.pay(host, order("6"), new Result());
            Loop.until(() -> ShadowDialog.getLatestDialog() instanceof Noticedialog);
        } finally {
            MxRoutes.notice = "";
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("今晚维护", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(null, shadowOf(host).peekNextStartedActivity());
        click(content.getChildAt(1));
        assertFalse(notice.isShowing());
        assertEquals(MxPymentActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        MxRoutes.notice = "明日开服";
        try {
            MxApi.pay(host, order("6"), new Result());
            Loop.until(() -> ShadowDialog.getLatestDialog() instanceof Noticedialog
                    && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            MxRoutes.notice = "";
        }
        content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("明日开服", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void payWithoutLoginClosesWithTheServerMessage() {
        Result result = new Result();
        MxApi.pay(host, order("6"), result);
        MxPymentActivity pay = next(MxPymentActivity.class);
        Loop.until(result::done);
        assertEquals("close", result.obj);
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(pay.isFinishing());
    }
}
