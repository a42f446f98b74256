/* Stand-in for ReYun's TrackingIO analytics SDK (com.reyun.sdk), which can't be had here: does nothing. */
package com.reyun.sdk;

import android.content.Context;

public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }
}
