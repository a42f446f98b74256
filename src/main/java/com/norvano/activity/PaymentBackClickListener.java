/*
 * Back-button handler for the payment screen: it reports "close" through sendResult and then
 * finishes the activity.
 */
package com.norvano.activity;

import android.view.View;

class PaymentBackClickListener
  implements View.OnClickListener
{
  final MxPymentActivity activity;

  PaymentBackClickListener(MxPymentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.sendResult("close");
    this.activity.finish();
  }
}
