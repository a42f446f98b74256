package com.norvano.activity;

import com.norvano.view.ResultDialog;

class MxPymentActivity$5
  implements ResultDialog.ResultListener
{
  final MxPymentActivity activity;

  MxPymentActivity$5(MxPymentActivity paramMxPymentActivity)
  {
    this.activity = paramMxPymentActivity;
  }

  public void onClick(String billno)
  {
    if (billno.equals("close")) {
      if (this.activity.resultDialog != null) {
        this.activity.resultDialog.dismiss();
      }
      this.activity.sendResult("close");
      this.activity.finish();
    }
  }
}
