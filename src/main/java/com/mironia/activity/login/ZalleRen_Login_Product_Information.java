/*
 * Shows a list of title/value product details fetched from the server; the quit button closes the
 * activity, and a long press copies an item's value to the clipboard. init inflates the layout,
 * starts the request and wires the listeners. A successful response replaces mList and builds a
 * new adapter on it, so onItemLongClick reads the same list, by position, that the ListView shows.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mironia.activity.adapter.ZalleRen_Login_Product_Info_Adapter;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.HY_ProductInfo_bean;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZalleRen_Login_Product_Information implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	private Activity mActivity;
	private ImageView mQuiteIv;
	private ListView mInfoLv;
	private ArrayList<HY_ProductInfo_bean> mList = new ArrayList<HY_ProductInfo_bean>();
	private ZalleRen_Login_Product_Info_Adapter mAdapter;

	public ZalleRen_Login_Product_Information(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void init() {
		mActivity.setContentView(HY_Utils.getLayoutId(mActivity,
				"zalleren_login_product_information"));
		mQuiteIv = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_quite_btn"));
		mInfoLv = (ListView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"hy_product_info_listview"));
		getProductInformationData();
		mQuiteIv.setOnClickListener(this);
		mInfoLv.setOnItemLongClickListener(this);
	}

	/**
	 * Turns the "data_list" array of the response into beans and keeps only items with a non-empty
	 * value. getString throws when "data_list" is missing, so the indexOf check that follows only
	 * runs when the key exists. For example, items with values "1.0" and "" give a one-item list.
	 */
	public static ArrayList<HY_ProductInfo_bean> jsonListToObjectList(
			String jsonStr) throws Exception {
		ArrayList<HY_ProductInfo_bean> list = new ArrayList<HY_ProductInfo_bean>();
		JSONObject jsonObject = new JSONObject(jsonStr);
		String json = jsonObject.getString("data_list");
		HY_Log.i("~~~~" + json);
		if (jsonStr.indexOf("data_list") > -1) {// 判断返回字符串中data_list是否存在
			if (json != null) {
				JSONArray arry = jsonObject.getJSONArray("data_list");
				for (int i = 0; i < arry.length(); i++) {
					// A missing "title" or "value" key in any item throws and abandons the whole
					// list.
					JSONObject item = (JSONObject) arry.get(i);
					String title = item.getString("title");
					String value = item.getString("value");
					HY_ProductInfo_bean info = new HY_ProductInfo_bean();
					if (!TextUtils.isEmpty(value)) {
						info.setTitle(title);
						info.setValue(value);
						list.add(info);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		if (v == mQuiteIv) {
			mActivity.finish();
		}
	}

	private void getProductInformationData() {
		ZalleRen_ProductInfoHttp http = new ZalleRen_ProductInfoHttp();
		http.startWork(mActivity, HY_Constants.URL_PRODUCT_INFO,
				new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User user, String ext) {
						try {
							// On a parse error the exception is only printed, and the list and
							// adapter stay as they were.
							mList = jsonListToObjectList(ext);
							mAdapter = new ZalleRen_Login_Product_Info_Adapter(
									mActivity, mList);
							mInfoLv.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(String code, String msg) {
					}

				});
	}

	/**
	 * Returning true consumes the long press, so no normal item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Context context = parent.getContext();

		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setText(mList.get(position).getValue());
		
		Toast.makeText(mActivity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
		return true;
	}
}
