package com.norvano.utils;

import android.util.Base64;

/**
 * 本地保存的密码、令牌的编码
 */
public class StringCodec {

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static String decode(String str) {
		try {
			byte[] bytes = Base64.decode(str, Base64.NO_WRAP | Base64.URL_SAFE);
			// 解码时会跳过非法字符，编码回去不一致即为无效
			return encode(bytes).equals(str) ? new String(bytes, "UTF-8") : "";
		} catch (Exception e) {
			return "";
		}
	}
}
