/*
 * Holds process-wide static values: the device model and an "android+" release string read from
 * Build once at class load, three endpoint URLs, and mutable user id, name, token and product id
 * fields that start empty.
 */
package com.pelmevan.msdk.api;

import android.os.Build;

public class ApiConstants
{
    // 设备型号
    public static final String deviceModel = Build.MODEL;

    // 操作系统 + 系统版本
    public static final String osVersion = "android+"
            + android.os.Build.VERSION.RELEASE;

    public static String initUrl = "https://mapi.game-service.example/active/init";
    public static String tokenUrl = "https://verify.game-service.example/client/token";
    public static String payUrl = "https://mpay.game-service.example/order/index";

    public static String userId = "";
    public static String userName = "";
    public static String token = "";

    public static String productId = "";

}
