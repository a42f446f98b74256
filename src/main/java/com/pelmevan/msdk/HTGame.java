/*
 * Concrete core that always supplies a QY_SDK platform, exposed as a lazily created singleton.
 */
package com.pelmevan.msdk;

import android.content.Context;

import com.pelmevan.msdk.api.InitBean;
import com.pelmevan.msdk.api.YXMResultListener;
import com.pelmevan.msdk.api.PlatformApi;
import com.pelmevan.msdk.platform.QY_SDK;

public class HTGame extends BaseYXMCore {

    private HTGame() {

    }

    /**
     * Creates the single instance on the first call, rechecking under the lock so that concurrent
     * first callers share one.
     */
    public static HTGame getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HTGame();
                }
            }
        }
        return instance;
    }

    @Override
    public PlatformApi getPlatform(Context context, InitBean initBean,
                            YXMResultListener listener) {
        return new QY_SDK(context, initBean, listener);
    }


}
