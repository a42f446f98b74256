/*
 * Parses a JSON response string into a ResponseResultVO, reading the shared status, message, count
 * and data fields and leaving the body to the subclass's toObject. Empty or malformed input yields
 * null.
 */
package com.mironia.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParse implements ResultJsonParse {

	@Override
	public ResponseResultVO parseJesonByUrl(String jsonStr) {
		
		if (TextUtils.isEmpty(jsonStr))
			return null;
		ResponseResultVO result = new ResponseResultVO();
		try {
			JSONObject jsonObjects = new JSONObject(jsonStr);
			// Keys that are missing or JSON null are skipped, leaving status and count at 0 and
			// message and data null.
			if (!jsonObjects.isNull(ResponseResultVO.STATUS)) {
				result.status = jsonObjects.getInt(ResponseResultVO.STATUS);
			}
			if (!jsonObjects.isNull(ResponseResultVO.MESSAGE)) {
				result.message = jsonObjects.getString(ResponseResultVO.MESSAGE);
			}
			if (!jsonObjects.isNull(ResponseResultVO.COUNT)) {
				result.count = jsonObjects.getInt(ResponseResultVO.COUNT);
			}
			if (!jsonObjects.isNull(ResponseResultVO.DATA)) {
				result.data = jsonObjects.getString(ResponseResultVO.DATA);
			}
			result.obj=toObject(jsonObjects);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
