/*
 * Platform-pay button handler: it opens SdkConfig.platformUrl externally (an empty URL opens
 * nothing), then reports "close" and finishes the payment activity.
 */
package com.norvano.activity;

import android.view.View;

import com.norvano.config.SdkConfig;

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
    this.activity.openUrl(SdkConfig.platformUrl);
    this.activity.sendResult("close");
    this.activity.finish();
  }
}
