/*
 * One activity hosts every login-related screen, and the int extra "type" picks which
 * ZalleRen_Login_* helper is built and initialised against it. Unless the "isPhone" extra is true,
 * onCreate first rewrites the type from stored preferences: a saved account turns phone login into
 * common login, and a stored isLogin flag turns common or phone login into quick login. When
 * HY_Constants.OPEN_ONLY_MOBILE_REG is "1", initMobileOnlyScreen sends the common and register
 * types to the phone screen; otherwise initScreen is used. onBackPressed reads the same type to
 * cancel the login, reopen the common screen, or just finish.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.mironia.manager.ZalleRen_CheckAfter;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_Logout;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

public class ZalleRen_Login_Activity extends Activity {

    private Activity mActivity;

    private ZalleRen_Login_Phone phoneLayout;
    private ZalleRen_Login_Register registerLayout;
    private ZalleRen_Login_Password passwordLayout;
    private ZalleRen_Bind_Phone bindPhone;
    private ZalleRen_Login_Show showLayout;
    private ZalleRen_Login_Common commonLayout;
    private ZalleRen_Login_Authentication authentication;
    private ZalleRen_Login_Product_Information productInformation;
    private ZalleRen_Quite_Game quiteGame;

    /**
     * Copied from ZalleRen_SDK.loginCallback in onCreate; passed to the sub-screens and used for
     * the cancel and logout notices.
     */
    private ZalleRen_LoginCallBack mLoginCallback;
    /**
     * Snapshot of ZalleRen_SDK.mUser taken in onCreate; doLogout logs out this user.
     */
    private ZalleRen_User userInfo;
    private String mobile;   //登录携带的手机号码

    /**
     * After onCreate it holds the possibly rewritten type, which onBackPressed also reads.
     */
    private int type = 0;

    /**
     * The title is hidden and the orientation is set before super.onCreate, because
     * requestWindowFeature has to come before any content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题

        if (ZalleRen_SDK.mIsLandscape) {
            HY_Log.i("当前界面:横屏");
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        } else {
            HY_Log.i("当前界面:竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        super.onCreate(savedInstanceState);


        mActivity = this;
        userInfo = ZalleRen_SDK.mUser;
        mLoginCallback = ZalleRen_SDK.loginCallback;

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        boolean isPhone = intent.getBooleanExtra("isPhone", false);
        // Taps outside the window do not close the activity, so the only ways out are the screens'
        // own actions or back.
        setFinishOnTouchOutside(false);
        // The account check runs before the isLogin check, so both rewrites can chain: LOGIN_PHONE
        // with a saved "Account" and isLogin true becomes LOGIN_COMMON and then LOGIN_QUICK. With
        // isPhone true the requested type is used unchanged.
        if (!isPhone) {
            if (type == ZalleRen_Login_Type.LOGIN_PHONE
                    && !TextUtils.isEmpty(HY_Utils.getData(mActivity, "Account",
                    ""))) {
                type = ZalleRen_Login_Type.LOGIN_COMMON;
            }
            if (isLogin()) {
                if (type == ZalleRen_Login_Type.LOGIN_COMMON || type == ZalleRen_Login_Type.LOGIN_PHONE) {
                    type = ZalleRen_Login_Type.LOGIN_QUICK;
                }
            }
        }


        HY_Log.d("类型:" + type);
        // mobile is read only for PASSWORD_PHONE and stays null otherwise; only that case passes
        // it on to the phone screen.
        if(type == ZalleRen_Login_Type.PASSWORD_PHONE){
            mobile = intent.getStringExtra("mobile");
        }
        if("1".equals(HY_Constants.OPEN_ONLY_MOBILE_REG)){
            HY_Log.d("0");
            initMobileOnlyScreen();
        }else {
            HY_Log.d("1");
            initScreen();

        }
    }

    /**
     * Same routing as initScreen, except that LOGIN_COMMON and REGISTER open the phone screen in
     * LOGIN_PHONE mode. type itself is not changed, so back still follows the requested type:
     * LOGIN_COMMON cancels the login, while REGISTER reopens the common type, which lands on the
     * phone screen again.
     */
    private void initMobileOnlyScreen() {
        switch (type) {
            case ZalleRen_Login_Type.LOGIN_COMMON:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", ZalleRen_Login_Type.LOGIN_PHONE);
                break;
            case ZalleRen_Login_Type.REGISTER:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", ZalleRen_Login_Type.LOGIN_PHONE);
                break;
            case ZalleRen_Login_Type.PASSWORD:
                passwordLayout = new ZalleRen_Login_Password(mActivity);
                passwordLayout.init();
                break;
            // Quick login uses initIsLogin instead of init, which shows the already-logged-in
            // variant of the common screen.
            case ZalleRen_Login_Type.LOGIN_QUICK:
                commonLayout = new ZalleRen_Login_Common(mActivity, mLoginCallback);
                commonLayout.initIsLogin(mActivity);
                break;
            case ZalleRen_Login_Type.LOGIN_PHONE:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", ZalleRen_Login_Type.LOGIN_PHONE);
                break;
            case ZalleRen_Login_Type.LOGOUT:
                doLogout();
                break;

            case ZalleRen_Login_Type.SHOW:
                showLayout = new ZalleRen_Login_Show(mActivity);
                showLayout.init();
                break;
            case ZalleRen_Login_Type.BIND_PHONE:
                bindPhone = new ZalleRen_Bind_Phone(mActivity,ZalleRen_SDK.loginCallback);
                bindPhone.init(ZalleRen_Login_Type.BIND_PHONE);
                break;
            case ZalleRen_Login_Type.PASSWORD_PHONE:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init(mobile, ZalleRen_Login_Type.PASSWORD_PHONE);
                break;
            case ZalleRen_Login_Type.PRODUCT_INFORMATION:
                productInformation = new ZalleRen_Login_Product_Information(mActivity);
                productInformation.init();
                break;
            case ZalleRen_Login_Type.QUITE_GAME:
                quiteGame = new ZalleRen_Quite_Game(mActivity);
                quiteGame.init();
                break;
            // The two authentication types differ only in the argument, 1 or 2.
            case ZalleRen_Login_Type.AUTHENTICATION:
                authentication = new ZalleRen_Login_Authentication(mActivity, mLoginCallback);
                authentication.init(1);
                break;
            case ZalleRen_Login_Type.AUTHENTICATION_FLOAT:
                authentication = new ZalleRen_Login_Authentication(mActivity, mLoginCallback);
                authentication.init(2);
                break;

            // No helper is built for other values.
            default:
                break;
        }
    }

    /**
     * Full routing, with a separate screen for each type, including the common chooser and
     * registration.
     */
    private void initScreen() {
        switch (type) {
            case ZalleRen_Login_Type.LOGIN_COMMON:
                commonLayout = new ZalleRen_Login_Common(mActivity, mLoginCallback);
                commonLayout.init(0);
                break;
            case ZalleRen_Login_Type.REGISTER:
                registerLayout = new ZalleRen_Login_Register(mActivity, mLoginCallback);
                registerLayout.init();
                break;
            case ZalleRen_Login_Type.PASSWORD:
                passwordLayout = new ZalleRen_Login_Password(mActivity);
                passwordLayout.init();
                break;
            case ZalleRen_Login_Type.LOGIN_QUICK:
                commonLayout = new ZalleRen_Login_Common(mActivity, mLoginCallback);
                commonLayout.initIsLogin(mActivity);
                break;
            case ZalleRen_Login_Type.LOGIN_PHONE:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init("", ZalleRen_Login_Type.LOGIN_PHONE);
                break;
            case ZalleRen_Login_Type.LOGOUT:
                doLogout();
                break;

            case ZalleRen_Login_Type.SHOW:
                showLayout = new ZalleRen_Login_Show(mActivity);
                showLayout.init();
                break;
            case ZalleRen_Login_Type.BIND_PHONE:
                bindPhone = new ZalleRen_Bind_Phone(mActivity,ZalleRen_SDK.loginCallback);
                bindPhone.init(ZalleRen_Login_Type.BIND_PHONE);
                break;
            case ZalleRen_Login_Type.PASSWORD_PHONE:
                phoneLayout = new ZalleRen_Login_Phone(mActivity, mLoginCallback);
                phoneLayout.init(mobile, ZalleRen_Login_Type.PASSWORD_PHONE);
                break;
            case ZalleRen_Login_Type.PRODUCT_INFORMATION:
                productInformation = new ZalleRen_Login_Product_Information(mActivity);
                productInformation.init();
                break;
            case ZalleRen_Login_Type.QUITE_GAME:
                quiteGame = new ZalleRen_Quite_Game(mActivity);
                quiteGame.init();
                break;
            case ZalleRen_Login_Type.AUTHENTICATION:
                authentication = new ZalleRen_Login_Authentication(mActivity, mLoginCallback);
                authentication.init(1);
                break;
            case ZalleRen_Login_Type.AUTHENTICATION_FLOAT:
                authentication = new ZalleRen_Login_Authentication(mActivity, mLoginCallback);
                authentication.init(2);
                break;
            default:
                break;
        }
    }

    /**
     * Boolean preference "isLogin", false when absent; doLogout resets it to false.
     */
    private boolean isLogin() {
        return HY_Utils.getData(mActivity, "isLogin", false);
    }

    /**
     * super is not called, so back never closes the activity by default; types without a case,
     * such as AUTHENTICATION_FLOAT, ignore the back key.
     */
    @Override
    public void onBackPressed() {
        switch (type) {
            case ZalleRen_Login_Type.LOGIN_COMMON://第一个界面 选择登录方式的界面
                back();
                break;
            case ZalleRen_Login_Type.REGISTER://注册界面
                backCommon();
                break;
            case ZalleRen_Login_Type.PASSWORD://找回密码
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.LOGIN_QUICK://普通登录
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.LOGIN_PHONE://手机号登录
                backCommon();
                break;
            case ZalleRen_Login_Type.LOGOUT:// 注销账号界面
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.SHOW:// 账号切换界面
                // Leaving the switch-account screen reports the current SDK user as logged in
                // again before closing.
                ZalleRen_SDK.loginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.REGISTER_QUICK:
                backCommon();
                break;
            case ZalleRen_Login_Type.BIND_PHONE:// 二次绑定界面
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.PASSWORD_PHONE:// 切换手机号码界面
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.PRODUCT_INFORMATION:// 产品资料
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.QUITE_GAME:// 退出游戏
                mActivity.finish();
                break;
            case ZalleRen_Login_Type.AUTHENTICATION:// 实名认证
                mActivity.finish();
                break;
        }
    }

    /**
     * Finishes this instance and starts a new one with type LOGIN_COMMON. The new onCreate applies
     * the same rewrites, so with isLogin stored it opens the quick screen.
     */
    private void backCommon() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ZalleRen_Login_Activity.class);
        intent.putExtra("type", ZalleRen_Login_Type.LOGIN_COMMON);
        mActivity.finish();
        mActivity.startActivity(intent);

    }

    /**
     * Tells the game the login was cancelled with code 2 and closes.
     */
    private void back() {
        Log.i("HY", "\u767b\u5f55\u53d6\u6d888888888888");
        mLoginCallback.onLoginFailed(2, "取消登录");
        finish();
    }

    /**
     * 注销
     */
    private void doLogout() {
        // Logs out the user snapshot through ZalleRen_Logout. The activity finishes in every
        // outcome, but only success and a thrown exception clear the stored isLogin flag.
        ZalleRen_Logout logout;
        try {
            logout = new ZalleRen_Logout(mActivity);
            logout.doLogout(userInfo, new ZalleRen_CheckAfter<String>() {
                @Override
                public void afterSuccess(String result) {
                    // Clearing the flag stops the next opening from jumping to quick login;
                    // onLogout fires only when a callback was registered.
                    HY_Utils.storageData(mActivity, "isLogin", false);
                    if (mLoginCallback != null) {
                        mLoginCallback.onLogout();
                    }
                    mActivity.finish();
                }

                @Override
                public void afterFailed(String description, Exception e) {
                    HY_ToastUtils.show(mActivity, "注销失败");
                    mActivity.finish();
                }
            });
        } catch (Exception e) {
            // If the logout cannot be built or started, the flag is still cleared but no callback
            // is sent.
            HY_Log.e("注销异常:" + e.toString());
            HY_Utils.storageData(mActivity, "isLogin", false);
            mActivity.finish();
        }


    }
}
