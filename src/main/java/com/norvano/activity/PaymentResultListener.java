/*
 * Dialog callback for the payment result. Only the result "close" has an effect: it dismisses the
 * dialog if present, reports "close" through sendResult and finishes the activity. Any other
 * string is ignored.
 */
package com.norvano.activity;

import com.norvano.view.ResultDialog;

class PaymentResultListener
  implements ResultDialog.ResultListener
{
  final MxPymentActivity activity;

  PaymentResultListener(MxPymentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(String result)
  {
    if (result.equals("close")) {
      if (this.activity.resultDialog != null) {
        this.activity.resultDialog.dismiss();
      }
      this.activity.sendResult("close");
      this.activity.finish();
    }
  }
}
