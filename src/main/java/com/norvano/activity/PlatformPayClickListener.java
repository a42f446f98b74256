package com.norvano.activity;

import android.view.View;

import com.norvano.config.DataCodec;

class PlatformPayClickListener
  implements View.OnClickListener
{
  final MxPymentActivity activity;

  PlatformPayClickListener(MxPymentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.openUrl(DataCodec.platformUrl);
    this.activity.sendResult("close");
    this.activity.finish();
  }
}
