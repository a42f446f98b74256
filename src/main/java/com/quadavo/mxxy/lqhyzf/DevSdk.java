/*
 * Connects a game's script layer to the HY_GameProxy channel SDK. Requests arrive as JSON strings
 * through the BaseSdk overrides, and each is parsed into a proxy call. Results come back later
 * through proxy callbacks, which build JSON objects with a "type" and a "code" field and send them
 * to the script side through the static NativeLauncher's "callJS" interface. SDKInit sets up the
 * proxy and registers the listener for account switch and logout events. The current HY_User lives
 * in mUser, and the Activity lifecycle hooks are passed on to the proxy.
 */
package com.quadavo.mxxy.lqhyzf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.hy.gametools.manager.HY_CheckBindPhoneCallback;
import com.hy.gametools.manager.HY_ExitCallback;
import com.hy.gametools.manager.HY_GameProxy;
import com.hy.gametools.manager.HY_LoginCallBack;
import com.hy.gametools.manager.HY_PayCallBack;
import com.hy.gametools.manager.HY_PayParams;
import com.hy.gametools.manager.HY_User;
import com.hy.gametools.manager.HY_UserListener;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.quanetor.sdklib.BaseSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONException;
import org.json.JSONObject;

public class DevSdk extends BaseSdk {
    private static final String TAG = "DevSdk";

    private static final String APP_KEY     = "";
    private static final String APP_RES_PP_KEY = "";
    private static final String APP_MOD_KEY = "";
    private static final String PRODUCT_ID  = "";

    /**
     * Request modes passed as the second argument of checkBindPhone: CHECK_MOBILE asks for the
     * bound phone, MOBILE_CODE asks for a verification code for a given mobile, and BIND_MOBILE
     * binds a mobile with its code.
     */
    private static final int CHECK_MOBILE = 1;
    private static final int MOBILE_CODE = 2;
    private static final int BIND_MOBILE = 3;

    /**
     * User from the last successful login or account switch. It is null before the first login and
     * is set back to null after a successful logout.
     */
    private HY_User mUser;
    /**
     * Static, so it is shared by every DevSdk instance and must be set by initNativeLauncher
     * before any callback tries to send a message.
     */
    private static NativeLauncher launcher;

    /**
     * Stores the launcher that every result message goes through. If this is not called before a
     * callback fires, callLauncherExternalInterface dereferences a null field.
     */
    public static void initNativeLauncher(NativeLauncher mNativeLauncher){
        launcher = mNativeLauncher;
    }
    /**
     * Single exit point for all results: each payload is a JSON string handed to the script
     * function registered under the name "callJS".
     */
    private static void callLauncherExternalInterface(String jsonstr){
        launcher.callExternalInterface("callJS", jsonstr);
    }

    /**
     * Passes the app_name string resource id to BaseSdk together with the host Activity.
     */
    public DevSdk(Activity activity){
        super(activity, R.string.app_name);
    }

    @Override
    public void SDKInit(){

        Log.i(TAG, "----SDKInit-------");

        // The activity is captured as final because the listener callbacks below run later and use
        // it for their toasts.
        final Activity activity = GetActivity();
        // Initialises the proxy and then forwards onCreate here. The onCreate override further
        // down only logs, so this is the only place the proxy receives its create event.
        HY_GameProxy.getInstance().applicationInit(activity,false);
        HY_GameProxy.getInstance().onCreate(activity);

        HY_GameProxy.getInstance().setUserListener(activity, new HY_UserListener() {

            /**
             * 切换账号
             * resultCode 0 成功，2 取消，其他为失败
             */
            @Override
            public void onSwitchUser(HY_User user, int resultCode) {
                // Only resultCode 0 tells the script side. Code 2 (cancel) and any other code
                // (failure) only show a toast and write a log line, and mUser stays unchanged in
                // those cases.
                switch (resultCode) {
                    case 0:
                        // mUser is replaced before the payload is built, so the SDKSwitchUser
                        // message carries the new account's ids and token.
                        mUser = user;
                        HY_Log.d(TAG, "切换账号成功");
                        Toast.makeText(activity, "切换账号成功", Toast.LENGTH_SHORT).show();
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("type", "SDKSwitchUser");
                            obj.put("code", 0);
                            obj.put("HYUid", mUser.getHYUid());
                            obj.put("userId", mUser.getUserId());
                            obj.put("channelUserId", mUser.getChannelUserId());
                            obj.put("channelUserName", mUser.getChannelUserName());
                            obj.put("token", mUser.getToken());
                            callLauncherExternalInterface(obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: // 切换账号取消
                        HY_Log.d(TAG, "切换账号取消");
                        Toast.makeText(activity, "切换账号取消", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        HY_Log.d(TAG, "切换账号失败");
                        Toast.makeText(activity, "切换账号失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            /**
             * 注销
             */
            @Override
            public void onLogout(int resultCode, Object message) {
                // On success mUser is cleared and an SDKLogoff message with code 0 is sent. On any
                // other code the script side gets no message, only a toast and a log line.
                switch (resultCode) {
                    case 0:// 注销成功
                        mUser = null;
                        HY_Log.d(TAG, "注销成功");
                        Toast.makeText(activity, "注销成功", Toast.LENGTH_LONG).show();
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("type", "SDKLogoff");
                            obj.put("code", 0);

                            callLauncherExternalInterface(obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        Toast.makeText(activity, "注销失败", Toast.LENGTH_LONG).show();
                        HY_Log.d(TAG, "注销失败");
                        break;
                }
            }
        });
    }

    /**
     * The jsonstr argument is only logged. Every field except SYSTEM_TYPE, which is fixed to
     * "android", is read by key from GetPropertieStr, and the whole set is sent as one SDKInfo
     * message with code 0.
     */
    @Override
    public void SDKInfo(String jsonstr){

        Log.i(TAG, "----SDKLogin-------" + jsonstr);

        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "SDKInfo");
            obj.put("code", 0);
            obj.put("SYSTEM_TYPE", "android");
            obj.put("DEVICE_MODEL", GetPropertieStr("DEVICE_MODEL"));
            obj.put("DEVICE_ID", GetPropertieStr("DEVICE_ID"));
            obj.put("DEVICE_IMSI", GetPropertieStr("DEVICE_IMSI"));
            obj.put("MAC_ADDRESS", GetPropertieStr("MAC_ADDRESS"));
            obj.put("APP_VERSION", GetPropertieStr("APP_VERSION"));
            obj.put("APP_NAME", GetPropertieStr("APP_NAME"));
            obj.put("PACKAGE_NAME", GetPropertieStr("PACKAGE_NAME"));
            obj.put("DEV_APP_ID", GetPropertieStr("DEV_APP_ID"));
            obj.put("DEV_APP_KEY", GetPropertieStr("DEV_APP_KEY"));
            obj.put("DEV_CHANNEL_ID", GetPropertieStr("DEV_CHANNEL_ID"));
            obj.put("DEV_SDK_VERSION", GetPropertieStr("DEV_SDK_VERSION"));
            obj.put("DEV_SDK_TYPE", GetPropertieStr("DEV_SDK_TYPE"));
            obj.put("DEV_SDK_NAME", GetPropertieStr("DEV_SDK_NAME"));
            obj.put("DEV_LOADING_BG", GetPropertieStr("DEV_LOADING_BG"));
            obj.put("DEV_HIDE_GAME_VER", GetPropertieStr("DEV_HIDE_GAME_VER"));

            callLauncherExternalInterface(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SDKLogin(String jsonstr){

        Log.i(TAG, "----SDKLogin-------" + jsonstr);

        final Activity activity = GetActivity();
        // Login is asynchronous. Success and failure are both reported with type "SDKLogin", and
        // the script side tells them apart by code: 0 on success, or the SDK's own failure code,
        // where 2 means cancelled.
        HY_GameProxy.getInstance().logon(activity, new HY_LoginCallBack() {
            @Override
            public void onLoginSuccess(HY_User user) {
                // 登录成功
                Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                // Storing the user here is what lets a later account switch or logout replace or
                // clear it.
                mUser = user;

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", "SDKLogin");
                    obj.put("code", 0);
                    obj.put("HYUid", mUser.getHYUid());
                    obj.put("userId", mUser.getUserId());
                    obj.put("channelUserId", mUser.getChannelUserId());
                    obj.put("channelUserName", mUser.getChannelUserName());
                    obj.put("token", mUser.getToken());
                    // Constants.URL_CHECKLOGIN is sent with the token, so the script side gets the
                    // check URL together with the credentials in one message.
                    obj.put("urlCheckLogin", Constants.URL_CHECKLOGIN);

                    callLauncherExternalInterface(obj.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFailed(int code, String message) {
                // 登录失败 code 2为取消
                switch (code) {
                    case 2: // 登录取消
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        HY_Log.d(TAG, "取消登录");
                        break;
                    default:
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        HY_Log.d(TAG, "登录失败:" + message);
                        break;
                }
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", "SDKLogin");
                    // The failure code is passed through unchanged, so a cancel reaches the script
                    // side as code 2 together with the SDK's message text.
                    obj.put("code", code);
                    obj.put("message", message);

                    callLauncherExternalInterface(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void SDKLogout(String jsonstr){

        Log.i(TAG, "----SDKLogout-------" + jsonstr);
        Activity activity = GetActivity();
        // This only starts the logoff. The result arrives in onLogout of the listener registered
        // in SDKInit, and that callback sends the SDKLogoff message.
        HY_GameProxy.getInstance().logoff(activity, "注销");
    }

    @Override
    public void SDKPay(String jsonstr){

        Log.i(TAG, "----DevSdk.SDKPay-------" + jsonstr);

        final Activity activity = GetActivity();
        // Every key is required. If any is missing, getInt or getString throws a JSONException,
        // which is caught at the end, so startPay is never called and the script side gets no
        // SDKPay message. For example, a request with all fields except appExtInfo starts no
        // payment.
        try {
            JSONObject json = new JSONObject(jsonstr);
            int amount = json.getInt("amount");
            int exchange = json.getInt("exchange");
            String productId = json.getString("productId");
            String productName = json.getString("productName");
            String body = json.getString("body");
            String callbackUrl = json.getString("callbackUrl");
            String gameOrderId = json.getString("gameOrderId");
            String appExtInfo = json.getString("appExtInfo");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String partnerId = dateFormat.format(new Date());
            // Amount, exchange and the product and order fields are copied one to one from the
            // request into the proxy's pay parameters.
            HY_PayParams payParams = new HY_PayParams();
            payParams.setAmount(amount);
            payParams.setExchange(exchange);
            payParams.setProductId(productId);
            payParams.setProductName(productName);
            payParams.setBody(body);
            payParams.setCallBackUrl(callbackUrl);
            payParams.setGameOrderId(gameOrderId);
            payParams.setAppExtInfo(appExtInfo);

            HY_GameProxy.getInstance().startPay(activity, payParams, new HY_PayCallBack() {

                /**
                 * 支付结果回调
                 */
                @Override
                public void onPayCallback(int retCode, String message) {
                    // Maps the SDK result to a toast: 0 success, 2 cancelled, 3 in progress, and
                    // anything else failure.
                    switch (retCode) {
                        case 0: // 支付成功

                            Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
                            break;
                        case 2: // 支付取消

                            Toast.makeText(activity, "支付取消", Toast.LENGTH_LONG).show();
                            break;
                        case 3:// 支付进行中

                            Toast.makeText(activity, "支付进行中", Toast.LENGTH_LONG).show();
                            break;
                        default: // 支付失败

                            Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
                            break;
                    }

                    // Every retCode is sent to the script side, including 3, so a payment still in
                    // progress arrives as its own code separate from success (0) and cancel (2).
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", "SDKPay");
                        obj.put("code", retCode);
                        obj.put("message", message);

                        callLauncherExternalInterface(obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void SDKUploadRoleInfo(String jsonstr){

        Log.i(TAG, "----SDKUploadRoleInfo-------" + jsonstr);

        Activity activity = GetActivity();
        try {
            // All role fields are read with getString. A missing key throws before setRoleData is
            // reached, so nothing is uploaded for that request.
            JSONObject json = new JSONObject(jsonstr);
            String typeId = json.getString("typeId");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLevel = json.getString("roleLevel");
            String zoneId = json.getString("zoneId");
            String zoneName = json.getString("zoneName");
            String balance = json.getString("balance");
            String vip = json.getString("vip");
            String partyName = json.getString("partyName");
            String createTime = json.getString("createTime");
            // The map keys start with a capital letter (TypeId, RoleId and so on) and differ from
            // the lowercase JSON keys they are copied from, so renaming either side breaks the
            // mapping.
            Map<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("TypeId", typeId);
            roleInfo.put("RoleId", roleId);
            roleInfo.put("RoleName", roleName);
            roleInfo.put("RoleLevel", roleLevel);
            roleInfo.put("ZoneId", zoneId);
            roleInfo.put("ZoneName", zoneName);// 所在区名称
            roleInfo.put("Balance", balance);// 游戏币，即用户虚拟币余额
            roleInfo.put("Vip", vip);
            roleInfo.put("PartyName", partyName);// 帮派名称
            roleInfo.put("CreateTime", createTime);
            // Only the TypeId entry is logged, as a quick check of which role event is being
            // reported.
            HY_Log.d("typeId:" + roleInfo.get("TypeId"));
            HY_GameProxy.getInstance().setRoleData(activity, roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SDKCheckMobile(String jsonstr){
        HY_Log.d("SDKCheckMobile:" + jsonstr);
        final Activity activity = GetActivity();

        // CHECK_MOBILE needs no mobile or code, so both are passed as empty strings. Success
        // reports the bound phone with code 0, and failure reports the message with code 1.
        HY_GameProxy.getInstance().checkBindPhone(activity, CHECK_MOBILE, "", "", new HY_CheckBindPhoneCallback() {
            @Override
            public void checkSuccess(String phone) {
                HY_Log.d("SDKCheckMobile_checkSuccess phone:" + phone);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", "SDKCheckMobile");
                    obj.put("code", 0);
                    obj.put("mobile", phone);
                    callLauncherExternalInterface(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkFail(String msg) {
                HY_Log.d(TAG, "SDKCheckMobile_checkFail msg:" + msg);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", "SDKCheckMobile");
                    obj.put("code", 1);
                    obj.put("message", msg);
                    callLauncherExternalInterface(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void SDKMobileCode(String jsonstr){
        HY_Log.d("SDKMobileCode:" + jsonstr);
        final Activity activity = GetActivity();
        try {
            JSONObject json = new JSONObject(jsonstr);
            String mobile = json.getString("mobile");
            // Requests a verification code for the given mobile. Neither result is sent to the
            // script side: success is only logged, and failure is logged and shown as a toast.
            HY_GameProxy.getInstance().checkBindPhone(activity, MOBILE_CODE, mobile, "", new HY_CheckBindPhoneCallback() {
                @Override
                public void checkSuccess(String phone) {
                    HY_Log.d(TAG, "SDKMobileCode_checkSuccess msg:" + phone);
                }

                @Override
                public void checkFail(String msg) {
                    HY_Log.d(TAG, "SDKMobileCode_checkFail msg:" + msg);
                    HY_ToastUtils.show(activity, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SDKBindMobile(String jsonstr){
        HY_Log.d("SDKBindMobile:" + jsonstr);
        final Activity activity = GetActivity();
        try {
            JSONObject json = new JSONObject(jsonstr);
            String mobile = json.getString("mobile");
            String mobile_code = json.getString("mobile_code");
            // Binds the mobile using the code the user received. As with MOBILE_CODE, the script
            // side is not notified, and a failure only shows the SDK message as a toast.
            HY_GameProxy.getInstance().checkBindPhone(activity, BIND_MOBILE, mobile, mobile_code, new HY_CheckBindPhoneCallback() {
                @Override
                public void checkSuccess(String phone) {
                    HY_Log.d(TAG, "SDKBindMobile_checkSuccess msg:" + phone);
                }

                @Override
                public void checkFail(String msg) {
                    HY_Log.d(TAG, "SDKBindMobile_checkFail msg:" + msg);
                    HY_ToastUtils.show(activity, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * No request types are handled here yet; the payload is only logged.
	 */
	@Override
    public void SDKCommonHandle(String jsonstr){

        Log.i(TAG, "----SDKCommonHandle-------" + jsonstr);
    }
	
	@Override
    public void SDKExitGameDlg(){
        Log.i(TAG, "----SDKExitGameDlg-------");
        final Activity activity = GetActivity();
        // The proxy decides which path runs. onGameExit means the game must show its own confirm
        // dialog, and onChannelExit means the channel has already handled the exit prompt.
        HY_GameProxy.getInstance().exit(activity, new HY_ExitCallback() {
            public void onGameExit() {
                //游戏SDK的退出对话框事件
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");
                // The confirm label is on the negative button and the cancel label on the positive
                // one. The empty positive listener only lets the dialog close and keeps the game
                // running.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    // 退出游戏
                    public void onClick(DialogInterface dialog, int which) {

                        // applicationDestroy runs before finish on both exit paths, so the proxy
                        // is torn down while the activity still exists.
                        HY_GameProxy.getInstance().applicationDestroy(activity);
                        activity.finish();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    // 不退出
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }

            public void onChannelExit() {
                Toast.makeText(activity, "由渠道退出界面退出", Toast.LENGTH_LONG).show();
                // 渠道退出事件
                HY_GameProxy.getInstance().applicationDestroy(activity);
                activity.finish();

            }
        });
    }

    @Override
    public void SDKResetGameDlg(){

        Log.i(TAG, "----SDKResetGameDlg-------");
        final Activity activity = GetActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("重启游戏");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            // 重启游戏
            public void onClick(DialogInterface dialog, int which) {
                // The launch intent with NEW_TASK and CLEAR_TASK starts the game in a fresh task.
                // Killing this process right after means the game comes back without any in-memory
                // state, including mUser and the static launcher reference.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            // 不重启
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
	
	/**
	 * Only logs, because the proxy's onCreate is already called in SDKInit.
	 */
	@Override
    public void onCreate(){
        Log.i(TAG, "----DevSdk.onCreate-------");
    }

    /**
     * Only logs; no onStart is passed to the proxy.
     */
    @Override
    public void onStart(){
        Log.i(TAG, "----DevSdk.onStart-------");
    }

    /**
     * This hook and the resume, pause, restart and destroy hooks below pass the current activity
     * to the matching proxy method.
     */
    @Override
    public void onStop(){
        Log.i(TAG, "----DevSdk.onStop-------");
        HY_GameProxy.getInstance().onStop(GetActivity());
    }

    @Override
    public void onDestroy(){
        Log.i(TAG, "----DevSdk.onDestroy-------");
        HY_GameProxy.getInstance().onDestroy(GetActivity());
    }

    @Override
    public void onRestart(){
        Log.i(TAG, "----DevSdk.onRestart-------");
        HY_GameProxy.getInstance().onRestart(GetActivity());
    }

    @Override
    public void onResume(){
        Log.i(TAG, "----DevSdk.onResume-------");
        HY_GameProxy.getInstance().onResume(GetActivity());
    }

    @Override
    public void onPause(){
        Log.i(TAG, "----DevSdk.onPause-------");
        HY_GameProxy.getInstance().onPause(GetActivity());
    }

    /**
     * Passes the request code, result code and data to the proxy unchanged, together with the
     * current activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.i(TAG, "----DevSdk.onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        HY_GameProxy.getInstance().onActivityResult(GetActivity(), requestCode, resultCode, data);
    }
	
	/**
	 * Unlike the other hooks, this one passes only the new configuration to the proxy and no
	 * activity.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig){
        Log.i(TAG, "----DevSdk.onConfigurationChanged");
        HY_GameProxy.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The new intent is passed to the proxy on its own, without an activity.
     */
    @Override
    public void onNewIntent(Intent intent){
        Log.i(TAG, "----DevSdk.onNewIntent");
        HY_GameProxy.getInstance().onNewIntent(intent);
    }

    /**
     * The proxy writes into the same Bundle the Activity saves, so anything it stores travels with
     * the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        Log.i(TAG, "----DevSdk.onSaveInstanceState");
        HY_GameProxy.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Permission results are passed through unchanged, so the proxy receives the outcome of any
     * permission requests it made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.i(TAG, "----DevSdk.onRequestPermissionsResult");
        Activity activity = GetActivity();
        HY_GameProxy.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
