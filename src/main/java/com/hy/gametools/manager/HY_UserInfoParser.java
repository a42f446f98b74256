package com.hy.gametools.manager;

import android.text.TextUtils;

import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.ResultJsonParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HY服务器登录/下单返回解析
 */
public class HY_UserInfoParser implements ResultJsonParse {

	@Override
	public ResponseResultVO parseJesonByUrl(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr))
			return null;
		ResponseResultVO result = new ResponseResultVO();
		try {
			JSONObject json = new JSONObject(jsonStr);
			result.transType = json.optString(ResponseResultVO.TRANS_TYPE);
			result.responseCode = json.optString(ResponseResultVO.RESPONSE_CODE);
			result.message = json.optString(ResponseResultVO.MESSAGE);
			result.userId = json.optString(ResponseResultVO.USER_ID);
			result.orderId = json.optString(ResponseResultVO.ORDER_ID);
			result.ext = json.optString(ResponseResultVO.EXT);
			return result;
		} catch (JSONException e) {
			HY_Log.e("HY", "返回数据解析异常:" + e.toString());
			return null;
		}
	}
}
