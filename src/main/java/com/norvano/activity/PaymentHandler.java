/*
 * Turns messages posted during payment into calls on MxPymentActivity, chosen by msg.what, with
 * msg.obj cast to the type each case expects. Code 6 fills the channel list, 8 opens the order's
 * pay URL as web request 10, 7 and 9 can close the payment, 18 shows an order message and 21
 * passes an order to handlePayInfo. Other codes are ignored.
 */
package com.norvano.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norvano.config.SdkConfig;
import com.norvano.model.PayChannelsResponse;
import com.norvano.model.PayOrder;

class PaymentHandler extends Handler {
	
	final MxPymentActivity activity;
	
	PaymentHandler(MxPymentActivity activity) {
		super();
		this.activity = activity;
	}
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // When a platform URL is set, the payment closes and that page opens in a browser instead of
      // showing msg.obj.
      case 9:
        if (!TextUtils.isEmpty(SdkConfig.platformUrl)) {
          this.activity.sendResult("close");
          this.activity.openUrl(SdkConfig.platformUrl);
          this.activity.finish();
        } else {
          String result = (String)msg.obj;
          this.activity.showResult(result);
        }
        break;
      case 8:
    	  PayOrder order = (PayOrder)msg.obj;
        this.activity.openWebPage(10, order.getPayUrl());
        break;
      case 6:
    	  PayChannelsResponse resp = (PayChannelsResponse)msg.obj;
        this.activity.showPaymentInfo(resp);
        break;
      case 21:
    	  PayOrder order1 = (PayOrder)msg.obj;
        this.activity.handlePayInfo(order1);
        break;
      // Shows the message, then reports "close" and finishes.
      case 7:
        String result = (String)msg.obj;
        this.activity.showMsg(result);
        this.activity.sendResult("close");
        this.activity.finish();
        break;
      case 18:
    	  PayOrder order2 = (PayOrder)msg.obj;
    	  this.activity.showResult(order2.getMessage());
        break;
    }
  }
}
