/*
 * Stand-in for the Egret launcher's NativeActivity (the Egret engine host can't be had here):
 * a plain Activity that creates the launcher in onCreate and holds the progress callback.
 */
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;
import android.os.Bundle;

public class NativeActivity extends Activity {

    protected NativeLauncher launcher;
    protected NativeCallback progressCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new NativeLauncher(this);
    }
}
