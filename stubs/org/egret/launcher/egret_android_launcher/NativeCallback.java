/*
 * Stand-in for the Egret launcher's NativeCallback: the launcher reports its progress through it.
 */
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String state, int progress);
}
