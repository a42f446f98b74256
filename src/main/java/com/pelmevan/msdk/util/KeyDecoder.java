package com.pelmevan.msdk.util;

import android.util.Base64;

/**
 * 游戏 key 解码，com.pelmevan.msdk.a.KeyEncoder.encode 的逆运算
 */
public class KeyDecoder {

    public static String decode(String key) {
        if (key == null) {
            return "";
        }
        try {
            return new String(Base64.decode(key, Base64.NO_WRAP | Base64.URL_SAFE), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
