/*
 * Stand-in for the Egret launcher's NativeLauncher (the Egret engine host can't be had here). It runs no game: loading
 * reports "loadingGame" and starting reports "gameStarted" through the activity's progress callback, and the external
 * interfaces join native code and the game side: the game side calls a registered interface with callNative(name, msg)
 * and gets what native code sends through callExternalInterface(name, msg) on the interface it set with setGameInterface.
 */
package org.egret.launcher.egret_android_launcher;

import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class NativeLauncher {

    public int closeLoadingViewAutomatically = 1;
    public int clearGameCache = 0;
    public int logLevel = 0;

    private final NativeActivity activity;
    private final Map<String, INativePlayer.INativeInterface> nativeInterfaces = new HashMap<>();
    private final Map<String, INativePlayer.INativeInterface> gameInterfaces = new HashMap<>();

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout rootLayout) {
    }

    public void disableNativeRender() {
    }

    public void loadRuntime(String token) {
        progress("loadingGame");
    }

    public void startRuntime(boolean showFPS) {
        progress("gameStarted");
    }

    private void progress(String state) {
        if (activity.progressCallback != null) {
            activity.progressCallback.onCallback(state, 100);
        }
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        nativeInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        INativePlayer.INativeInterface game = gameInterfaces.get(name);
        if (game != null) {
            game.callback(message);
        }
    }

    /** The game side: what its script does in the runtime. */
    public void callNative(String name, String message) {
        nativeInterfaces.get(name).callback(message);
    }

    public void setGameInterface(String name, INativePlayer.INativeInterface callback) {
        gameInterfaces.put(name, callback);
    }
}
