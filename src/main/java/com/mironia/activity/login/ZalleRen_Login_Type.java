/*
 * Integer codes for the login screen types and account actions; the values cover 0 through 16 and
 * no two constants share a value.
 */
package com.mironia.activity.login;

public class ZalleRen_Login_Type {
    /**
     * 登录界面类型
     */
    public static final int LOGIN_COMMON = 0; //通用登录
    public static final int REGISTER = 1;     //注册
    public static final int PASSWORD = 2;     //忘记密码
    public static final int LOGIN_QUICK = 3;  //游客登录
    public static final int LOGIN_PHONE = 4;  //手机登录
    public static final int LOGOUT = 5;       //登出
    public static final int INIT = 6;         //初始化
    public static final int SHOW = 7;         //显示账号密码
    public static final int REGISTER_QUICK = 8;  //强提示注册
    public static final int BIND_TOAST = 9;      //绑定手机号提示界面
    public static final int BIND_PHONE = 10;      //绑定手机号
    public static final int PASSWORD_PHONE = 11;  //手机找回密码

    /**
     * These codes are out of numeric order, so check every value before picking a new one.
     */
    public static final int CHECK_TOKEN = 14;          //token校验
    public static final int QUITE_GAME = 13;           //退出游戏
    public static final int AUTHENTICATION = 15;       //实名认证
    public static final int AUTHENTICATION_FLOAT = 16; //实名认证
    /**
     * 12 is declared last yet fills the gap between 11 and 13.
     */
    public static final int PRODUCT_INFORMATION = 12;  //商品查询
}
