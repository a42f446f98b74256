/*
 * Adapter for the payment channel grid. Each row shows the channel name and an icon chosen by the
 * prefix of the channel type. Rows are reused through a holder stored in the view's tag, so views
 * are looked up by resource name only when a new row is inflated.
 */
package com.norvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvano.config.SdkConfig;
import com.norvano.model.PayChannel;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Shared with the caller. MxPymentActivity builds a new adapter when the list is replaced
	 * instead of updating this one.
	 */
	private List items;

	public PaymentAdapter(Context c, List items) {
		context = c;
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null; an empty list gives an empty grid.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null for a new row. Otherwise it is a reused row whose tag already holds
		// its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					SdkConfig.getResourceId(context, "mx_payitem", "layout"), null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(SdkConfig.getResourceId(
					context, "payimage", "id"));
			holder.name = (TextView) convertView.findViewById(SdkConfig.getResourceId(
					context, "payname", "id"));
			holder.layout = (LinearLayout) convertView.findViewById(SdkConfig
					.getResourceId(context, "payli", "id"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item must be a PayChannel, because the raw list is cast here.
		PayChannel pi = (PayChannel) items.get(position);
		// Appending "" shows "null" for a null name instead of throwing.
		holder.name.setText(pi.getName() + "");
		// Prefixes are checked in order. The deposit, union and credit prefixes all use the
		// deposit icon, and a type matching no prefix gets mx_credit. For example, "wechat_h5"
		// gets mx_wechat and "bank" gets mx_credit.
		if (pi.getType().startsWith("alipay")) {
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_alipay", "drawable"));
		} else if (pi.getType().startsWith("wechat")) {
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_wechat", "drawable"));
		} else if (pi.getType().startsWith("deposit")) {
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_deposit", "drawable"));
		} else if (pi.getType().startsWith("union")){
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_deposit", "drawable"));
		}  else if (pi.getType().startsWith("credit")){
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_deposit", "drawable"));
		} else if (pi.getType().startsWith("platform")){
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_ptb", "drawable"));
		}  else {
			holder.icon.setBackgroundResource(SdkConfig.getResourceId(context,
					"mx_credit", "drawable"));
		}

		return convertView;
	}
}
