/*
 * Handles taps on the payment channel list. After a cooldown check, it looks up the tapped channel
 * in the activity's payItems and starts a payment on the activity, choosing the start method and
 * code from the channel's type.
 */
package com.norvano.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norvano.model.PayChannel;
import com.norvano.utils.DeviceInfoUtils;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {
	
	final MxPymentActivity activity;
	
	PaymentItemClickListener(MxPymentActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		 // A tap that comes before the cooldown passes only shows a message and starts no payment.
		 if (!DeviceInfoUtils.isCooldownPassed()) {
		      this.activity.showMsg("请勿重复点击");
		      return;
		 }
		 PayChannel pi = (PayChannel)this.activity.payItems.get(position);
		 String label = pi.getType() + pi.getName();
		 
		 // "platform" starts with code "2", "smspay" uses startPaymentAlt with "5", and any other
		 // type uses startPayment with "5"; the type string is passed in every case.
		 if (pi.getType().equals("platform"))
		      this.activity.startPayment("2", pi.getType() + "");
		 else if (pi.getType().equals("smspay"))
		      this.activity.startPaymentAlt("5", pi.getType() + "");
		    else
		      this.activity.startPayment("5", pi.getType() + "");
		  }
}
