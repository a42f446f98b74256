/*
 * Shared integer codes: a GPS activity request code, success and failure results for method calls,
 * and reasons for exiting the game.
 */
package com.quanetor.contant;

public class SdkContants {
    /**
     * 请求GPS返回值
     */
    public static final int ACT_RESULT_GPS_CODE = 100;
    /**
     * 执行方法状态码
     */
    public static final int FAILURE_CODE = -1;
    public static final int SUCCESS_CODE = 0;
    /**
     * 退出游戏状态码
     */
    public static int NOMALEXIT_CODE = 1;
    public static int LOGOUT_CODE = 2;
    public static int RECHARGE_CODE = 5;
    public static int OTHER_CODE = 401;

}
