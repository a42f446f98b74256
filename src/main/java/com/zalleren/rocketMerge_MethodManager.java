/*
 * Connects a generic game-tools account and payment interface to the channel SDK reached through
 * HTGame, and getInstance hands out one shared instance. applicationInit loads asset settings and
 * starts the SDK. doLogin runs the SDK login; HY_HttpInfoTask posts the resulting token, gid and
 * pid to the app server, and the reply becomes an HY_User given to the login callback, or to the
 * switch-user listener for state 1. doStartPay first asks the same server to create an order
 * (state 2), then rocketPay sends that order, the price and the last role from setRoleData to the
 * SDK. Fields carry state between these steps: mChannelUserInfo holds the token and ids, isLogout
 * blocks payment after a logout, and Activity lifecycle calls are forwarded to HTGame.
 */
package com.zalleren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.hy.gametools.manager.HY_AccountListener;
import com.hy.gametools.manager.HY_ExitCallback;
import com.hy.gametools.manager.HY_GameRoleInfo;
import com.hy.gametools.manager.HY_LoginCallBack;
import com.hy.gametools.manager.HY_PayCallBack;
import com.hy.gametools.manager.HY_PayParams;
import com.hy.gametools.manager.HY_User;
import com.hy.gametools.manager.HY_UserInfoListener;
import com.hy.gametools.manager.HY_UserInfoParser;
import com.hy.gametools.manager.HY_UserManagerBase;
import com.hy.gametools.manager.HY_Utils;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.DataFromAssets;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.ProgressUtil;
import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.ResultJsonParse;
import com.hy.gametools.utils.TransType;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.pelmevan.msdk.BaseYXMCore;
import com.pelmevan.msdk.HTGame;
import com.pelmevan.msdk.api.DSOrderBean;
import com.pelmevan.msdk.api.DSRoleBean;
import com.pelmevan.msdk.api.YXMResultListener;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Log_TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *      火箭联运
 */
public class rocketMerge_MethodManager extends HY_UserManagerBase
        implements HY_AccountListener, HY_UserInfoListener {

    /**
     * Created lazily by getInstance; every entry point reads and writes the fields of this one
     * object.
     */
    private static rocketMerge_MethodManager instance;
    private static final String TAG = "HY";
    private Activity mActivity;

    /**
     * Set by doLogout and by the SDK logout listener, and cleared on SDK login success; while it
     * is true, doStartPay refuses to pay and reports code 1.
     */
    private boolean isLogout = false;
    /**
     * 支付参数
     */
    private HY_PayParams mPayParsms;
    /**
     * 登录回调
     */
    private HY_LoginCallBack mLoginCallBack;
    /**
     * 支付回调
     */
    private HY_PayCallBack mPayCallBack;
    /**
     * 退出回调
     */
    private HY_ExitCallback mExitCallback;
    /**
     * asset文件信息
     */
    private DataFromAssets dataFromAssets;
    /**
     * 本地游戏用户 U9GameUser
     */
    private HY_User mHyUser;
    /**
     * 用户信息
     */
    private HY_UserInfoVo mChannelUserInfo;

    /**
     * Shown by onGotTokenInfo while the login request runs; onGotUserInfo dismisses it, and the
     * task's end and exception handlers dismiss it and set it to null.
     */
    private ProgressDialog mProgress;
    /**
     * 渠道退出回调
     */
    private ZalleRen_Callback channelExitCallback;
    /**
     * 屏幕方向
     */
    protected boolean mIsLandscape;
    /**
     * AccessToken
     */
    protected static boolean isAccessTokenValid = true;
    /**
     * 用户登录后，获取到AccessToken，用它再去取UserInfo
     */
    private HY_HttpInfoTask mUserInfoTask;
    /**
     * Last role passed to setRoleData; rocketPay reads it for the order's role fields, so a
     * payment made before any setRoleData call uses the default values.
     */
    private HY_GameRoleInfo mGameRoleInfo;

    private ZalleRen_SDK sdk;
    private String unionUserAccount;

    /**
     * Only the asynchronous init listener writes this, so it stays false until the SDK reports
     * success; rocketlogin checks it.
     */
    private boolean initSuccess = false; // 初始化是否成功
    /**
     * Raw SDK token; the URL-encoded form is what goes into mChannelUserInfo and the login
     * request.
     */
    private String accessToken; //保存登录结果token
    private String appkey = "";        //保存AppKey 在初始化进行设置

    /**
     * Game and platform ids from the SDK login result; HY_HttpInfoTask sends them as the Ext JSON
     * of the login request, so they are empty strings until a login succeeds.
     */
    String gid = "";
    String pid = "";

    /**
     * Private, so instances come only from getInstance; it starts with an empty user info object
     * that later steps fill in.
     */
    private rocketMerge_MethodManager() {
        mChannelUserInfo = new HY_UserInfoVo();
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static rocketMerge_MethodManager getInstance() {
        if (instance == null) {
            instance = new rocketMerge_MethodManager();
        }
        return instance;
    }

    /**
     * 清空缓存
     */
    private void clearLoginResult() {
        // After this, doStartPay takes its null branch (toast, no callback), while rocketlogin and
        // onGotTokenInfo dereference the field and need a non-null object again.
        mChannelUserInfo = null;
    }

    // ------------------------applicationInit------------------------
    /**
     * 初始化Application
     *
     * @param _activity      Activity
     * @param mIsLandscape mIsLandscape
     */
    @Override
    public void applicationInit(Activity _activity, boolean mIsLandscape) {
        // The orientation must be stored before initChannelDate, which logs it, and mActivity
        // before initSdk, which reads the manifest with it and passes it to the SDK.
        this.mIsLandscape = mIsLandscape;
        mActivity = _activity;
        HY_Log.d(TAG, "MethodManager-->applicationInit");
        initChannelDate(_activity);
        initSdk();
    }

    /**
     * 初始化sdk
     */
    private void initSdk() {
        // The key comes from the manifest meta-data entry GameKEY and is passed to the SDK init.
        appkey = HY_Utils.getManifestMeta(mActivity, "GameKEY");
        HY_Log.d(TAG,"火箭融合sdk初始化");
        // Initialisation reports back asynchronously, and only this listener changes initSuccess.
        HTGame.getInstance().init(mActivity, appkey,//初始化sdk
                new YXMResultListener() {
                    @Override
                    public void onSuccess(Bundle extras) {//初始化成功
                        initSuccess = true;
                    }

                    @Override
                    public void onFailture(int code, String msg) {//初始化失败
                        initSuccess = false;
                        HY_Log.d(TAG,"火箭初始化失败："+msg);

                    }
                });
        // Logout can also start inside the SDK, so this listener both marks the user as logged out
        // and tells the user listener with code 0.
        HTGame.getInstance().setLogoutListener(new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 账号注销成功
                HY_Log.d(TAG,"火箭融合sdk账号注销");
                isLogout = true;
                getUserListener().onLogout(0, "注销成功");
            }

            @Override
            public void onFailture(int code, String msg) {
                // 账号注销失败
                Toast.makeText(mActivity,"账号注销失败:\n msg="+msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 火箭融合登录
     */
    private void rocketlogin() {
        HY_Log.d(TAG,"火箭融合sdk登录");
        // The toast only informs the player; the login call below still runs in both cases.
        if(!initSuccess){ //判断是否初始化成功，未成功时弹出提示
            Toast.makeText(mActivity,"sdk未初始化成功请稍后再试!",Toast.LENGTH_LONG).show();
        }
        // On success the chain goes on through onGotTokenInfo, the server request and
        // onGotUserInfo, and only that last step calls mLoginCallBack.onLoginSuccess.
        HTGame.getInstance().login(mActivity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle extras) {
                // 登录成功
                isLogout = false;
                accessToken = extras.getString("token");
                // The token is URL-encoded before it is stored, so the server receives the encoded
                // form.
                String rocketToken = URLEncoder.encode(accessToken);
                mChannelUserInfo.setToken(rocketToken); //sdk token保存
                gid = extras.getString("gid");//记录游戏的gid方便计费使用。
                pid = extras.getString("pid");//记录平台id方便计费使用。
                // State 0 marks a fresh login, so the server reply is later delivered as a login
                // and not as a switch-user event.
                onGotTokenInfo(mActivity, 0);//成功后请求服务器拿取用户数据
                HY_Log.d("火箭融和登录成功\n" +
                        " gid:"+extras.getString("gid")+"\n" +
                        " pid:"+extras.getString("pid"));
            }

            @Override
            public void onFailture(int errorCode, String errorMessage) {

                // 登录失败
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_LONG).show();
                // mLoginCallBack is set by doLogin, so login must start there for this call to
                // have a callback.
                mLoginCallBack.onLoginFailed(errorCode, errorMessage);
            }
        });
    }


    /**
     * 初始化Activity
     *
     * @param m_activity Activity
     */
    @Override
    public void onCreate(Activity m_activity) {
        // The SDK's onCreate gets null in place of a saved-state Bundle, and each call makes a new
        // ZalleRen_SDK.
        HTGame.getInstance().onCreate(null,m_activity);
        mActivity = m_activity;
        sdk = new ZalleRen_SDK();
        HY_Log_TimeUtils.setInitSDK();
    }

    /**
     * 获取assets文件
     */
    private void initChannelDate(Activity _activity) {
        // Reads channel settings from assets; reserved param 1 is set to "isGameQuite", the field
        // isChannelQuitUI later compares with "true".
        dataFromAssets = new DataFromAssets(_activity);
        dataFromAssets.setmReservedParam1("isGameQuite");
        // The logging is wrapped so that an exception thrown while building the text only produces
        // a log line and init goes on.
        try {
            HY_Log.d(TAG, "mIsLandscape:" + mIsLandscape);
            HY_Log.d(TAG, dataFromAssets.toString());
        } catch (Exception e) {
            HY_Log.d(TAG, "初始化参数不能为空");
        }
        if (mIsLandscape) {
            HY_Log.d(TAG, "这里是横屏");
        } else {
            HY_Log.d(TAG, "这里是竖屏");
        }
        // Clearing the static user makes isChannelQuitUI return false until something sets it
        // again.
        ZalleRen_SDK.mUser = null;
    }

    /**
     * 从服务器返回登录信息
     *
     * @param user 登录用户
     */
    @Override
    public void onGotAuthorizationCode(HY_User user) {
        // A null user is logged and ignored, so no login callback fires for it.
        if (user == null) {
            HY_Log.i(TAG, "localXMUser:null");
            return;
        }
        HY_Log.i(TAG, "localXMUser=" + user);
        mLoginCallBack.onLoginSuccess(user);
    }


    // ------------------------doLogin/Logout()------------------------

    /**
     * 登录
     *
     * @param _activity      Activity
     * @param loginCallBack LoginCallBack登录回调对象
     */
    @Override
    public void doLogin(Activity _activity, HY_LoginCallBack loginCallBack) {
        // Both fields are stored before rocketlogin, whose listeners use the Activity for toasts
        // and the callback to report results.
        this.mActivity = _activity;
        this.mLoginCallBack = loginCallBack;
        HY_Log.i(TAG, "doLogin-->mIsLandscape=" + mIsLandscape);
        rocketlogin();


    }

    /**
     * 退出
     *
     * @param _activity Activity
     * @param object    Object
     */
    @Override
    public void doLogout(Activity _activity, Object object) {
        // The flag is set before the SDK call, so payment is blocked even if the SDK logout
        // listener never reports back.
        isLogout = true;
        HTGame.getInstance().logout(_activity);
    }

    /**
     * 到SDK前充值
     *
     * @param _activity Activity
     * @param payParams HY_PayParams
     * @param payCb     PayCallBack
     */
    @Override
    public void doStartPay(Activity _activity, HY_PayParams payParams,
                           HY_PayCallBack payCb) {
        // Params and callback are kept in fields because the order reply arrives later in
        // HY_HttpInfoTask, which reads them from there.
        this.mActivity = _activity;
        this.mPayParsms = payParams;
        this.mPayCallBack = payCb;
        if (isLogout) {
            HY_Log.d(TAG, "用户已经登出");
            HY_ToastUtils.show(_activity, "用户没有登录，请重新登录后再支付");
            payCb.onPayCallback(1, "用户没有登录，请重新登录后再支付");
            return;
        }
        HY_Log.d(TAG, ".....请求应用服务器，开始pay支付");

        // A null user info only shows a toast and never calls payCb; an empty user id means the
        // server login never completed and fails with code 1.
        if (mChannelUserInfo != null) {
            if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {
                // An existing task is reused; if it is still running, startWork only logs, and
                // this payment gets no callback.
                if (mUserInfoTask == null) mUserInfoTask = new HY_HttpInfoTask();
                // State 2 selects the order endpoint, and the empty token is not read on that
                // branch.
                mUserInfoTask.startWork(_activity, 2, "", this);
            } else {
                HY_ToastUtils.show(_activity, "用户没有登录，请登录后再支付");
                payCb.onPayCallback(1, "用户没有登录，请登录后再支付");
            }
        } else {
            HY_Log.d(TAG, "服务器连接失败。。。  ");
            HY_ToastUtils.show(mActivity, "服务器连接失败。。。");
        }

    }

    /**
     * SDK层面，进行支付
     */
    private void startPayAfter(Activity _activity) {
        // Reached only after the server has created the order, so mPayParsms already holds the
        // server's order id.
        HY_Log.d(TAG, "调用支付，已经获取到参数。。。。。。。。。");
        if (mPayParsms == null) {
            HY_ToastUtils.show(mActivity, "支付参数为空");
            return;
        }
        rocketPay(mPayParsms);

    }

    /**
     * 火箭融合支付
     *
     * @param payParams 支付参数
     */
    private void rocketPay(HY_PayParams payParams) {
        // Each role text field defaults to "1" when no role info was set or the field is empty;
        // the balance defaults to 1 only when there is no role info, otherwise getBalance is used
        // as is.
        String role_id = "1";
        String role_name = "1";
        String role_leve = "1";
        String server_id = "1";
        String server_name = "1";
        int role_money = 1;

        if (mGameRoleInfo != null) {
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleId())) {
                role_id = mGameRoleInfo.getRoleId();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleName())) {
                role_name = mGameRoleInfo.getRoleName();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleLevel())) {
                role_leve = mGameRoleInfo.getRoleLevel();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getZoneId())) {
                server_id = mGameRoleInfo.getZoneId();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getZoneName())) {
                server_name = mGameRoleInfo.getZoneName();
            }
            role_money = mGameRoleInfo.getBalance();
        }

        HY_Log.d(TAG,"小火箭充值时候传入>>>rooleid:"+role_id+"   roleNmae:"+role_name);

        // The price is the amount divided by 100 as a float, so 600 becomes 6.0 yuan; the CP order
        // id by then holds the id the server returned in urlRequestEnd.
        DSOrderBean orderInfo = new DSOrderBean();
        // CP订单号 必传
        orderInfo.setCpOrderID( payParams.getOrderId()); // 必传
        // 商品名称 必传
        orderInfo.setProductName(payParams.getProductName());
        // 商品价格（单位：元）必传
        orderInfo.setPrice(payParams.getAmount()/100f);
        // 游戏货币名称 必传
        orderInfo.setCoinName("金币");
        // 游戏货币比例
        orderInfo.setRatio(payParams.getExchange());
        // 游戏透传参数 可选项
        orderInfo.setCpExt(payParams.getAppExtInfo());
        // 充值角色信息 必传
        DSRoleBean eGameRoleInfo = new DSRoleBean();
        // 游戏玩家所充值的角色所属哪个一服务器ID
        eGameRoleInfo.setServerId(server_id);
        // 游戏玩家所充值的角色所属哪个一服务器名称
        eGameRoleInfo.setServerName(server_name);
        // 玩家余额
        eGameRoleInfo.setBalance(role_money);

        // 玩家角色ID
       eGameRoleInfo.setRoleId(role_id);
        // 玩家角色名称
        eGameRoleInfo.setRoleName(role_name);
        // 玩家等级
        eGameRoleInfo.setRoleLevel(Integer.parseInt(role_leve));
        // The role level went through Integer.parseInt above, so a non-numeric level from
        // setRoleData throws NumberFormatException before the order is sent.
        orderInfo.setRoleInfo(eGameRoleInfo);

        //进行支付
        HTGame.getInstance().pay(mActivity, orderInfo, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // SDK success maps to code 0 and failure to code 1; the SDK's failure message only
                // appears in the toast.
                if(mPayCallBack != null){
                    mPayCallBack.onPayCallback(0, "支付成功");
                }
            }

            @Override
            public void onFailture(int code, String msg) {
                Toast.makeText(mActivity,msg,Toast.LENGTH_LONG).show();
                if(mPayCallBack != null){
                    mPayCallBack.onPayCallback(1, "支付失败");
                }
            }
        });
    }


    /**
     * 是否有退出界面
     *
     * @return true 有退出界面,false 没有退出界面
     */
    @Override
    public boolean isChannelQuitUI() {
        // Returns true only when the asset flag is not "true" and the static user has both a BBS
        // URL and a quit image URL; a null user or any missing URL gives false.
        if ("true".equals(dataFromAssets.getmReservedParam1())) {
            HY_Log.d("1:" + dataFromAssets.getmReservedParam1());
            return false;
        }
        if (ZalleRen_SDK.mUser == null) {
            return false;
        } else if (!TextUtils.isEmpty(ZalleRen_SDK.mUser.getBBSUrl()) && !TextUtils.isEmpty(ZalleRen_SDK.mUser.getQuiteImgUrl())) {
            return true;
        }
        return false;
    }

    /**
     * 退出界面
     *
     * @param _activity         Activity
     * @param exitCallback ExitCallBack退出回调对象
     */
    @Override
    public void doChannelExit(Activity _activity, ZalleRen_Callback exitCallback) {
        // Only stores the Activity and the callback and logs; it makes no SDK call.
        this.mActivity = _activity;
        this.channelExitCallback = exitCallback;
        HY_Log.d("HY", "已经执行doChannelQuit。。。。");
    }


    /**
     * 没有退出界面  渠道退出  进行具体SDK逻辑
     *
     * @param _activity         Activity
     * @param _exitCallback ExitCallBack退出回调对象
     */
    @Override
    public void doExitQuit(Activity _activity,
                           HY_ExitCallback _exitCallback) {
        HY_Log.d(TAG, "已经执行doExitQuit。。。。");
        this.mActivity = _activity;
        this.mExitCallback = _exitCallback;
        // The game's exit callback fires only when the SDK reports success; the failure branch
        // calls nothing.
        HTGame.getInstance().exitGame(mActivity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                mExitCallback.onChannelExit();
            }

            @Override
            public void onFailture(int code, String msg) {

            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param userInfo    用户信息
     * @param is_dologin 是切换账号 or 直接登录
     */
    @Override
    public void onGotUserInfo(HY_UserInfoVo userInfo,
                              boolean is_dologin) {
        // The login dialog is dismissed first, even when the info is null or invalid.
        ProgressUtil.dismiss(mProgress);

        // The reply is stored even when it is null or invalid; updateUserInfoUi then reports
        // nothing in those cases, so neither callback fires.
        mChannelUserInfo = userInfo;
        if (userInfo == null) {
            HY_Log.d(TAG, "未获取到渠道 UserInfo");
        } else if (!userInfo.isValid()) {
            if (TextUtils.isEmpty(userInfo.getErrorMessage())) {
                HY_Log.d(TAG, "未获取到渠道     UserInfo");
            } else {
                HY_Log.d(TAG, "getError:" + userInfo.getErrorMessage());
            }
        }
        updateUserInfoUi(is_dologin);
    }

    /**
     * userInfo有值后，如果U9的用户Id无误，更新界面
     */
    private void updateUserInfoUi(boolean isDoLogin) {
        HY_Log.d(TAG, "updateUserInfoUi.....");
        if (mChannelUserInfo != null) {

            if (mChannelUserInfo.isValid()) {
                // The HY_User is built from server-filled fields: user id, HY uid (set to the
                // channel user id by the login reply), channel id, channel name and the encoded
                // token.
                mHyUser = new HY_User(mChannelUserInfo.getUserId(), mChannelUserInfo.getHYuid(),
                        mChannelUserInfo.getChannelUserId(), mChannelUserInfo.getChannelUserName(),
                        mChannelUserInfo.getToken());
                // true comes from state 0 (login) and false from state 1 (account switch), which
                // goes to the user listener with code 0.
                if (isDoLogin) {
                    mLoginCallBack.onLoginSuccess(mHyUser);
                } else {
                    getUserListener().onSwitchUser(mHyUser, 0);
                }
            }
        }

    }

    /**
     * 用token向服务器换取用户信息
     * state 为0或1时请求登录接口（0为登录，1为切换账号），其它值请求下单接口
     *
     * @param activity Activity
     * @param state    state
     */
    public void onGotTokenInfo(Activity activity, int state) {
        // A new task is created on each call, so its isRunning guard does not stop a second,
        // overlapping request started through this method.
        mActivity = activity;
        mUserInfoTask = new HY_HttpInfoTask();
        // Cancelling the dialog clears the field, and the request below starts only while the
        // field still holds a task.
        mProgress = ProgressUtil.showByString(mActivity, "登录验证信息", "正在请求服务器，请稍候……", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserInfoTask = null;
            }
        });
        if (mUserInfoTask != null) {
            HY_Log.d(TAG, ".....请求应用服务器，用AccessToken换取UserInfo");
            // The token sent is the URL-encoded one stored by rocketlogin; the state decides both
            // the endpoint and how the reply is delivered.
            mUserInfoTask.startWork(activity, state, mChannelUserInfo.getToken(), this);
        }
    }

    /**
     * 联网取UserInfo IF 出现异常  处理
     */
    @Override
    public void onGotError(int type) {
        HY_Log.d(TAG, "onGotError,..... ");
        // After this, doStartPay shows its connection-failure toast until new user info is
        // assigned.
        clearLoginResult();
    }

    // ------------------------application生命周期------------------------
    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        HY_Log.d(TAG, "支付返回到这里");
        // Results are passed on unchanged to the SDK; the Activity parameter is not used.
        HTGame.getInstance().onActivityResult(requestCode,resultCode,data);

    }
    @Override
    public void onStop(Activity activity) {
        HY_Log.d(TAG, "MethodManager-->onStop");
        HTGame.getInstance().onStop(activity);
    }
    @Override
    public void onResume(Activity activity) {
        HY_Log.d(TAG, "MethodManager-->onResume");
        HTGame.getInstance().onResume(activity);
    }
    @Override
    public void onPause(Activity activity) {
        HY_Log.d(TAG, "MethodManager-->onPause");
        HTGame.getInstance().onPause(activity);
    }
    @Override
    public void onRestart(Activity activity) {
        HY_Log.d(TAG, "MethodManager-->onRestart");
        HTGame.getInstance().onRestart(activity);
    }
    @Override
    public void applicationDestroy(Activity activity) {
        HY_Log.d(TAG, "MethodManager-->applicationDestroy");
    }
    @Override
    public void onDestroy(Activity activity) {
        // Clearing the static user first makes isChannelQuitUI return false after destroy.
        ZalleRen_SDK.mUser = null;
        HY_Log.d(TAG, "MethodManager-->onDestroy");
        HTGame.getInstance().onDestroy(activity);
    }
    @Override
    public void onNewIntent(Intent intent) {
        HY_Log.d(TAG, "MethodManager-->onNewIntent");
        HTGame.getInstance().onNewIntent(intent);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        HY_Log.d(TAG, "MethodManager-->onConfigurationChanged");
        // Uses the last stored Activity and not a parameter, so an earlier call must have set
        // mActivity.
        HTGame.getInstance().onConfigurationChanged(mActivity,newConfig);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        HY_Log.d(TAG, "MethodManager-->onSaveInstanceState");
        HTGame.getInstance().onSaveInstanceState(mActivity,outState);
    }
    @Override
    public void onRequestPermissionsResult(Activity parmActivity, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        HY_Log.d(TAG, "MethodManager-->onRequestPermissionsResult");
        HTGame.getInstance().onRequestPermissionsResult(parmActivity,requestCode,permissions,grantResults);
    }


    /**
     * 服务端接口
     * 登录验证及创建订单请求
     */
    class HY_HttpInfoTask implements UrlRequestCallBack {
        private static final String TAG = "HY";
        /**
         * 0 means login, 1 account switch, and any other value an order request; doStartPay passes
         * 2, which the error paths test to pick the pay callback.
         */
        private int state;
        private HttpUtils mHttpUtils;
        private Activity mContext;//http请求用
        private HY_UserInfoListener userInfo_listener;
        /**
         * Set by urlRequestStart and cleared when the request ends or fails; while it is true,
         * startWork ignores new calls.
         */
        public boolean isRunning = false;

        public HY_HttpInfoTask() {
            mHttpUtils = new HttpUtils();
        }

        public void startWork(Activity context, int state, String accessToken,
                              HY_UserInfoListener listener) {
            // While this task's request is running, the call only logs and returns, and the
            // listener is not called.
            if (!isRunning) {
                mContext = context;
                this.state = state;
                this.userInfo_listener = listener;
                HY_Log.d("------->u9_http<-------");
                ResultJsonParse channel_parser = new HY_UserInfoParser();
                // States 0 and 1 both use the login endpoint; every other state posts an order
                // built from the outer mPayParsms and user info.
                if (state == 0 || 1 == state) {
                    Map<String, String> paramsMap = HttpUtils.getLoginInfoRequest(mChannelUserInfo);
                    // gid and pid from the SDK login go as a JSON string under Ext; the catch only
                    // prints the stack trace and still sends whatever keys were added.
                    JSONObject extinfo = new JSONObject();
                    try {
                        extinfo.put("gid",gid);
                        extinfo.put("pid",pid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    paramsMap.put("Ext",extinfo.toString());
                    mHttpUtils.doPost(mContext, Constants.URL_LOGIN, paramsMap, this, channel_parser);
                } else {
                    Map<String, String> paramsMap = HttpUtils.getPayInfoRequest(mPayParsms, mChannelUserInfo);
                    mHttpUtils.doPost(mContext, Constants.URL_PAY, paramsMap, this, channel_parser);
                }
            } else {
                HY_Log.e("TAG", "登录重新获取工作正在进行");
            }
        }

        @Override
        public void urlRequestStart(CallBackResult response) {
            isRunning = true;
        }

        @Override
        public void urlRequestEnd(CallBackResult callBackResult) {
            // The flag and the dialog are cleared before parsing, so every later outcome leaves no
            // progress dialog showing.
            isRunning = false;
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            try {
                if (callBackResult != null && callBackResult.obj != null) {
                    ResponseResultVO responseInfo = (ResponseResultVO) callBackResult.obj;
                    // The reply is routed by its transType and not by state; state only chooses
                    // login or switch delivery and which callback receives an error.
                    if (responseInfo.transType.equals(TransType.CREATE_USER.toString())) {
                        HY_Log.d(TAG, "登录接口-->resultCode:" + responseInfo.responseCode);
                        if (responseInfo.responseCode.equals("0")) {
                            HY_Log.d(TAG, "登录接口返回success：" + responseInfo.message);
                            mChannelUserInfo.setUserId(responseInfo.userId);
                            // ext must be JSON with a data object holding channel_userid and
                            // channel_username; a missing key throws and lands in the catch below,
                            // which reports a network error.
                            String jsonStr = responseInfo.ext;
                            if (!TextUtils.isEmpty(jsonStr)) {
                                JSONObject obj = new JSONObject(jsonStr);
                                obj = obj.getJSONObject("data");
                                String channel_userid = obj.getString("channel_userid");
                                String channel_username = obj.getString("channel_username");
                                mChannelUserInfo.setChannelUserId(channel_userid);
                                mChannelUserInfo.setChannelUserName(channel_username);
                                // The channel user id is stored as the HY uid as well.
                                mChannelUserInfo.setHYuid(channel_userid);
                            }

                            if (state == 0) {
                                userInfo_listener.onGotUserInfo(mChannelUserInfo, true);
                            } else {
                                userInfo_listener.onGotUserInfo(mChannelUserInfo, false);
                            }
                        } else {
                            HY_Log.d(TAG, "登录接口返回fail：" + responseInfo.message);
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            // The failure text joins the server code and message directly, so code
                            // 5 with message X gives 登录失败:5X.
                            mLoginCallBack.onLoginFailed(1, "登录失败:" + responseInfo.responseCode + responseInfo.message);
                        }
                    } else if (responseInfo.transType.equals(TransType.CREATE_ORDER.toString())) {
                        HY_Log.d(TAG, "支付接口-->resultCode:" + responseInfo.responseCode);
                        if (responseInfo.responseCode.equals("0")) {
                            HY_Log.d(TAG, "支付接口返回success：" + responseInfo.message);
                            // The server's order id replaces the one the game supplied, so
                            // rocketPay sends it as the CP order id.
                            mPayParsms.setOrderId(responseInfo.orderId);
                            HY_Log.d(TAG, "创建订单成功后-->mChannelUserInfo：" + mChannelUserInfo.toString());
                            startPayAfter(mContext);
                        } else {
                            HY_Log.d(TAG, "支付接口返回fail：" + responseInfo.message);
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            mPayCallBack.onPayCallback(1, responseInfo.message);
                        }
                    } else {
                        HY_Log.d(TAG, "接口传输不对，既不是登录也不是支付：" + responseInfo.message);
                    }
                }
            } catch (Exception e) {
                HY_Log.e(TAG, "网络异常，请稍后再试" + e.toString());
                // Parsing errors are reported as network errors, to the pay callback for state 2
                // and to the login callback otherwise.
                if (state == 2) mPayCallBack.onPayCallback(1, "网络异常，请稍后再试:"); else mLoginCallBack.onLoginFailed(1, "网络异常，请稍后再试:");
            }


        }

        @Override
        public void urlRequestException(CallBackResult result) {
            isRunning = false;
            HY_Log.e(TAG, "urlRequestException:" + result.url + "," + result.param + "," + result.backString);
            // Same routing as the catch above, keyed on state 2; the dialog is cleared after the
            // callback.
            if (state == 2) mPayCallBack.onPayCallback(1, "网络异常,请稍后再试:"); else mLoginCallBack.onLoginFailed(1, "网络异常,请稍后再试:");
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }
    }

    /**
     * 角色数据上传
     * @param activity Activity
     * @param gameRoleInfo 角色信息
     */
    @Override
    public void setRoleData(Activity activity, HY_GameRoleInfo gameRoleInfo) {
        String role_id = "1";
        String role_name = "1";
        String role_leve = "1";
        String server_id = "1";
        String server_name = "1";
        String partyName = "无";
        String creatTime = "-1";
        String vip = "1";
        int role_money = 1;
        // Stored before the checks, so later payments in rocketPay reuse this role's data.
        mGameRoleInfo = gameRoleInfo;

        if (mGameRoleInfo != null) {
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleId())) {
                role_id = mGameRoleInfo.getRoleId();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleName())) {
                role_name = mGameRoleInfo.getRoleName();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getRoleLevel())) {
                role_leve = mGameRoleInfo.getRoleLevel();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getZoneId())) {
                server_id = mGameRoleInfo.getZoneId();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getZoneName())) {
                server_name = mGameRoleInfo.getZoneName();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getPartyName())) {
                partyName = mGameRoleInfo.getPartyName();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getVip())) {
                vip = mGameRoleInfo.getVip();
            }
            if (!TextUtils.isEmpty(mGameRoleInfo.getCreateTime())) {
                creatTime = mGameRoleInfo.getCreateTime();
            }
            role_money = mGameRoleInfo.getBalance();
        }
        
        // gameRoleInfo must not be null, because this line and the type checks below call it
        // directly.
        HY_Log.d(TAG,"gameRoleInfo>>>rooleid:"+gameRoleInfo.getRoleId()+"    roleNmae:"+gameRoleInfo.getRoleName());
        //游戏信息
        HashMap<String, String> infos = new HashMap<String, String>();
        // Every value is a string: the balance becomes text by concatenation, and roleLevelMTime
        // is always "-1".
        infos.put("serverId",server_id); //服务器ID
        infos.put("serverName",server_name);//服务器名称
        infos.put("roleId",role_id);//角色ID
        infos.put("roleName",role_name);//角色名称
        infos.put("roleLevel",role_leve);//角色等级
        infos.put("balance",""+role_money);//金币
        infos.put("partyName",partyName); //公会名称
        infos.put("vipLevel",vip);//VIP等级
        infos.put("roleCTime",creatTime);//角色创建时间
        infos.put("roleLevelMTime","-1");

        // Type 2 reports role creation, 1 entering a server and 3 a level up; any other type
        // builds the map but reports nothing.
        if(gameRoleInfo.getTypeId() == 2){ //创建角色上报
            HY_Log.d(TAG,"创建角色上报 星辉上报");
            HTGame.getInstance().reportData(BaseYXMCore.UPLOAD_DATA_TYPE_CREATE_ROLE, infos);//上报角色创建数据
        }

        if(gameRoleInfo.getTypeId() == 1){ //进入游戏服上报
            HY_Log.d(TAG,"进入游戏服 星辉上报");
            HTGame.getInstance().reportData(BaseYXMCore.UPLOAD_DATA_TYPE_ENTER_GAME, infos);//上报游戏信息
        }

        if(gameRoleInfo.getTypeId() == 3){ //角色升级上报
            HY_Log.d(TAG,"角色升级 星辉上报");
            HTGame.getInstance().reportData(BaseYXMCore.UPLOAD_DATA_TYPE_LEVEL_UPDATE, infos);//上报角色升级数据
        }
    }
}
