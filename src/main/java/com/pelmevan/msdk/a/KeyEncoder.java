package com.pelmevan.msdk.a;

import android.util.Base64;

/**
 * 游戏 key 编码，KeyDecoder.decode 为其逆运算
 */
public class KeyEncoder {

    public static String encode(String key) {
        if (key == null) {
            return "";
        }
        try {
            return Base64.encodeToString(key.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }
}
