package com.norvano.activity;

import android.view.View;

import com.norvano.config.DataCodec;

class MxPymentActivity$4
  implements View.OnClickListener
{
  final MxPymentActivity activity;

  MxPymentActivity$4(MxPymentActivity paramMxPymentActivity)
  {
    this.activity = paramMxPymentActivity;
  }

  public void onClick(View arg0)
  {
    this.activity.openUrl(DataCodec.platformUrl);
    this.activity.sendResult("close");
    this.activity.finish();
  }
}
