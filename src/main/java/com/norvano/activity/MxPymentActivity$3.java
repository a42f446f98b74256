package com.norvano.activity;

import android.view.View;

class MxPymentActivity$3
  implements View.OnClickListener
{
  final MxPymentActivity activity;

  MxPymentActivity$3(MxPymentActivity paramMxPymentActivity)
  {
    this.activity = paramMxPymentActivity;
  }

  public void onClick(View v)
  {
    this.activity.sendResult("close");
    this.activity.finish();
  }
}
