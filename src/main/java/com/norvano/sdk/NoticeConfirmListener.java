package com.norvano.sdk;

import android.view.View;

/**
 * 公告确定后进入支付页
 */
class NoticeConfirmListener implements View.OnClickListener {

    public void onClick(View v) {
        PaymentManager.noticeDialog.dismiss();
        PaymentManager.sendMessage(1004, null, PaymentManager.handler);
    }
}
