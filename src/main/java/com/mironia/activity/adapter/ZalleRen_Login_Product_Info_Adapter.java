/*
 * Binds a list of title/value beans to list rows, each row inflated from the layout that
 * HY_Utils.getLayoutId resolves from a name and showing the bean's title and value in two text
 * views. Rows are reused through a holder kept in the view tag, so the id lookups run only when a
 * new row is inflated.
 */
package com.mironia.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mironia.net.HY_ProductInfo_bean;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

public class ZalleRen_Login_Product_Info_Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor swaps in the caller's list reference, so the adapter reads that list
	 * directly and changes to it show once the widget refreshes.
	 */
	private ArrayList<HY_ProductInfo_bean> list = new ArrayList<HY_ProductInfo_bean>();
	private LayoutInflater mInflater = null;

	public ZalleRen_Login_Product_Info_Adapter(Context context, ArrayList<HY_ProductInfo_bean> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: a recycled row skips inflation and both findViewById calls and only gets new
		// text for its position.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(HY_Utils.getLayoutId(mContext, "zalleren_login_product_info_item"),null);
			holder.mTitle = (TextView) convertView.findViewById(HY_Utils.getId(mContext, "hy_product_info_group_name"));
			holder.mValue = (TextView) convertView.findViewById(HY_Utils.getId(mContext, "hy_product_info_group_value"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(list.get(position).getTitle());
		holder.mValue.setText(list.get(position).getValue());
		HY_Log.d("listTitle:"+list.get(position).getTitle());
		HY_Log.d("listName:"+list.get(position).getValue());
		return convertView;
	}

	private final class ViewHolder {
		TextView mTitle;
		TextView mValue;
	}

}
