package testsupport;

import com.norvano.activity.MxLoginActivity;
import com.pelmevan.msdk.BaseYXMCore;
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

    /** A game started, with the rocket SDK's init done (as a player waits for the loading screen). */
    public static Game started() throws Exception {
        Game game = new Game();
        Loop.until(() -> BaseYXMCore.isInitSuccess);
        return game;
    }

    /** SDKLogin, then a new account registered (and so logged in) on the Mx screen; returns the game's reply. */
    public JSONObject login(String user) throws Exception {
        send("{\"type\":\"SDKLogin\"}");
        MxLoginActivity screen = Screens.next(MxLoginActivity.class);
        Screens.click(screen, "mx_userregister");
        Screens.type(screen, "mx_editrg_user", user);
        Screens.type(screen, "mx_edit_rgpwd", "secret123");
        Screens.click(screen, "mx_userregiseter_bt");
        return reply("SDKLogin");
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
