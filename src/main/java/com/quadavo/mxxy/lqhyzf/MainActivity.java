/*
 * Hosts a game inside the Egret native launcher and connects it to the Sdk singleton. onCreate
 * sets up the root view and the launcher, registers the "callNative" handler, installs a progress
 * callback, and initializes the Sdk with DevSdk before it requests the runtime. The progress
 * callback drives startup: a retry state asks for the runtime again after one second, and the
 * loadingGame state starts it. JSON messages from the game are dispatched to Sdk methods by their
 * "type" field, and Android lifecycle events are forwarded to the same Sdk instance.
 */
package com.quadavo.mxxy.lqhyzf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanetor.sdk.Sdk;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NativeActivity {
    /**
     * Passed to every launcher.loadRuntime call, both the first one in onCreate and each delayed
     * retry.
     */
    private final String token = "YOUR_EGRET_RUNTIME_TOKEN";
    /**
     * Passed to startRuntime when the launcher reports the loadingGame state.
     */
    private final boolean showFPS = false;
    private  FrameLayout rootLayout = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so retry
     * runnables posted here run on that thread.
     */
    private Handler handler = new Handler();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById, or rootLayout would be null and
        // initViews would get no container.
        setContentView(R.layout.activity_main);

        rootLayout = (FrameLayout)this.findViewById(R.id.rootLayout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The launcher's views go into rootLayout, so this call must come after the lookup above.
        launcher.initViews(rootLayout);

        // The game-to-native bridge is registered before the runtime is requested at the end of
        // onCreate.
        setExternalInterfaces();
        launcher.disableNativeRender();

        // These launcher settings are assigned before the load request, so they are already set
        // when loading begins.
        launcher.closeLoadingViewAutomatically = 0;
        launcher.clearGameCache = 0;
        launcher.logLevel = 3;
        // The launcher reports its progress as state strings. Only retryRequestingRuntime and
        // loadingGame trigger any action here, and every other state is ignored.
        progressCallback = new NativeCallback(){
            @Override
            public void onCallback(String s, int i) {
                if (s.equals("requestingRuntime") || s.equals("loadingRuntime")) {
                } else if (s.equals("retryRequestingRuntime")) {
                    // 一秒后重新请求运行包
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each retry state schedules one more load after 1000 ms, and this
                            // code puts no cap on the number of attempts.
                            launcher.loadRuntime(token);
                        }
                    },1000);

                } else if (s.equals("loadingGame")) {
                    // The runtime is started only after the launcher reports loadingGame, not
                    // directly after loadRuntime.
                    launcher.startRuntime(showFPS);
                } else if (s.equals("gameStarted")) {
                } else if (s.equals("loadRuntimeFailed")) {
                }
            }
        };
        // DevSdk receives the launcher before its class is handed to Sdk.initContext together with
        // this activity and the root layout.
        DevSdk.initNativeLauncher(launcher);
        Sdk.initContext(this, DevSdk.class, rootLayout);
        Sdk.getInstance().onCreate();

        // Loading is requested last, once the callbacks, the bridge and the Sdk are all in place,
        // and progress is then reported through progressCallback.
        launcher.loadRuntime(token);
    }
    private void setExternalInterfaces(){
        launcher.setExternalInterface("callNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                // The raw message is logged before parsing, so malformed messages still appear in
                // the log.
                Log.d("Egret Launcher", s);
                String type;
                try {
                    JSONObject js = new JSONObject(s);
                    type = js.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the text is not JSON or has no "type" field, the stack trace is printed
                    // and the message is dropped.
                    return;
                }
                // Most types pass the whole JSON string on, including its "type" field. For
                // example, {"type":"SDKPay",...} reaches SDKPay unchanged. Login and logout pass
                // an empty string, the two dialog types pass nothing, and unknown types are
                // ignored.
                if(type.equals("SDKInfo")){
                    Sdk.getInstance().SDKInfo(s);
                }else if(type.equals("SDKLogin")){
                    Sdk.getInstance().SDKLogin("");
                }else if(type.equals("SDKLogout")){
                    Sdk.getInstance().SDKLogout("");
                }else if(type.equals("SDKPay")){
                    Sdk.getInstance().SDKPay(s);
                }else if(type.equals("SDKUploadRoleInfo")){
                    Sdk.getInstance().SDKUploadRoleInfo(s);
                }else if(type.equals("SDKCommonHandle")){
                    Sdk.getInstance().SDKCommonHandle(s);
                }else if(type.equals("SDKCheckMobile")){
                    Sdk.getInstance().SDKCheckMobile(s);
                }else if(type.equals("SDKMobileCode")){
                    Sdk.getInstance().SDKMobileCode(s);
                }else if(type.equals("SDKBindMobile")){
                    Sdk.getInstance().SDKBindMobile(s);
                }else if(type.equals("SDKExitGameDlg")){
                    Sdk.getInstance().SDKExitGameDlg();
                }else if(type.equals("SDKResetGameDlg")){
                    Sdk.getInstance().SDKResetGameDlg();
                }
            }
        });
    }


    /**
     * Each lifecycle override below calls the superclass first and then forwards the same event,
     * with its arguments, to Sdk.getInstance().
     */
    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the Sdk exit dialog is shown instead of the default back
        // handling, and returning true stops further handling. All other keys fall through to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
	        Sdk.getInstance().SDKExitGameDlg();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Of the overrides in this class, only this one is not forwarded to the Sdk.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Sdk.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Sdk.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * On API 19 and higher, the layout extends under both system bars and the bars are hidden.
     * With the sticky immersive flag, a swipe shows them only briefly. On older versions, nothing
     * changes.
     */
    private void hideNavigationBarStatusBar(){
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
