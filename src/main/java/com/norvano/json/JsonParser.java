package com.norvano.json;

import com.norvano.model.GameConfig;
import com.norvano.model.LoginResponse;
import com.norvano.model.PayChannel;
import com.norvano.model.PayChannelsResponse;
import com.norvano.model.PayOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器应答 {"ok":1,"message":"...",...}
 */
public class JsonParser {

	/**
	 * ok 不为 1 时以服务器的 message 抛出
	 */
	public static JSONObject parse(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		if (json.optInt("ok") != 1) {
			throw new JSONException(json.optString("message", "请求失败"));
		}
		return json;
	}

	public static LoginResponse parseLoginResponse(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		return new LoginResponse(json.optInt("ok") == 1, json.optString("message"), json.optString("uid"),
				json.optString("username"), json.optString("token"), json.optString("sessid"));
	}

	public static GameConfig parseGameConfig(String data) throws JSONException {
		JSONObject json = parse(data);
		return new GameConfig(json.optString("userurl"), json.optString("orderurl"), json.optString("libaourl"),
				json.optString("serviceurl"), json.optString("tuijianurl"), json.optString("gameurl"));
	}

	public static PayChannelsResponse parsePayChannels(String data) throws JSONException {
		JSONObject json = parse(data);
		List list = new ArrayList();
		JSONArray channels = json.optJSONArray("channels");
		for (int i = 0; channels != null && i < channels.length(); i++) {
			JSONObject c = channels.getJSONObject(i);
			list.add(new PayChannel(c.getString("type"), c.optString("name")));
		}
		return new PayChannelsResponse(list, json.optString("balance", "0"));
	}

	public static PayOrder parsePayOrder(String data) throws JSONException {
		JSONObject json = parse(data);
		return new PayOrder(json.optString("payurl"), json.optString("message"), json.optString("mz"),
				json.optString("orderid"), json.optString("spid"), json.optString("md5"), json.optString("baseurl"),
				json.optString("data"));
	}
}
