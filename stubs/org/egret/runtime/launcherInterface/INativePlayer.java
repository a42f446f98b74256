/*
 * Stand-in for the Egret runtime's INativePlayer (a whole engine host that can't be had here):
 * only the callback type of the external interfaces between the game and native code.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
