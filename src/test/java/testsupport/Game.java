package testsupport;

import com.quadavo.mxxy.lqhyzf.MainActivity;
import com.quanetor.sdklib.SdkManager;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The program as a user starts it: the stand-in server, then MainActivity, and the game side of the Egret launcher. */
public final class Game {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final NativeLauncher launcher;
    public final List<String> replies = new CopyOnWriteArrayList<>();

    public Game() throws Exception {
        StandInServer.start();
        // a new start of the program: SdkManager otherwise keeps the DevSdk of an earlier MainActivity
        Field manager = SdkManager.class.getDeclaredField("sdkManager");
        manager.setAccessible(true);
        manager.set(null, null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Field field = NativeActivity.class.getDeclaredField("launcher");
        field.setAccessible(true);
        launcher = (NativeLauncher) field.get(activity);
        launcher.setGameInterface("callJS", replies::add);
        Loop.idle();
    }

    public void send(String message) {
        launcher.callNative("callNative", message);
        Loop.idle();
    }

    /** Waits for the game's reply of this type and returns it. */
    public JSONObject reply(String type) throws Exception {
        Loop.until(() -> find(type) != null);
        return find(type);
    }

    public JSONObject find(String type) {
        for (String reply : replies) {
            try {
                JSONObject json = new JSONObject(reply);
                if (type.equals(json.optString("type"))) {
                    return json;
                }
            } catch (Exception ignored) {
                // not a JSON reply
            }
        }
        return null;
    }
}
