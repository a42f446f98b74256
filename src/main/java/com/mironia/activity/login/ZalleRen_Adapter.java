/*
 * Backs a list of saved account names with rows that either pick an account or delete it. Tapping
 * a name hands it to the callback's onSuccess. Tapping delete asks for confirmation, then removes
 * the name from the JSON record in accountInfo and in the stored "AccountInfo", drops the row and
 * refreshes the list. When the removed name is also the stored current "Account", it is replaced
 * by a neighbouring name and onCannel is called. accountInfo is rewritten after each deletion, so
 * later deletions start from the remaining record.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mironia.manager.ZalleRen_Callback;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ZalleRen_Adapter extends BaseAdapter {

	// 上下文对象
	private Activity mActivity;

	// 数据集合
	private List<String> data;
	private ZalleRen_Callback callback;
	//账号信息记录
	private String accountInfo;
	public ZalleRen_Adapter(Activity mActivity, List<String> data,String accountInfo,
			ZalleRen_Callback callback) {
		super();
		this.mActivity = mActivity;
		this.data = data;
		this.accountInfo = accountInfo;
		this.callback = callback;
	}

	// listview 每条目显示

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Rows are inflated only when no recycled view is passed in; a recycled row gets its
		// ViewHolder back from the tag, so the two log lines below run only when a row is
		// inflated.
		if (convertView == null) {
			// item布局
			convertView = View.inflate(mActivity, HY_Utils.getLayoutId(mActivity, "zalleren_login_more_account_listview"), null);
			holder = new ViewHolder();

			// 查找控件
			holder.delect = (Button) convertView
					.findViewById(HY_Utils.getId(mActivity, "u9_login_delect_account"));
			holder.text = (TextView) convertView
					.findViewById(HY_Utils.getId(mActivity, "u9_login_account_list"));
			HY_Log.d("accout:" + data.get(position));
			HY_Log.d("position:" + position);
			//保存 Tag
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// 显示当前position记录
		holder.text.setText(data.get(position));

		// 注册监听，设置账号为当前
		// 直接调用点击过程中的自动登录
		holder.text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners are set again on every getView call with that call's position, so a
				// recycled row always reports the entry it now shows.
				callback.onSuccess(data.get(position));
			}
		});

		// 删除记录
		holder.delect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 提示框
				// 构造器
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("是否清除"+data.get(position)+"的账号信息");
				// 设置监听
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 清除账号记录,把相邻的账号设为当前账号记录
						int accountPosition;
						// The neighbour is chosen before the row is removed, so indexes refer to
						// the old list: with [a, b, c], deleting a (0) picks index 1, b, and
						// deleting c (2) also picks b; with a single entry index 1 is out of range
						// and the next account stays empty.
						if(position-1 != -1){
							accountPosition = position-1;
						}else{
							accountPosition = position + 1;
						}
						String account = "";
						if(accountPosition < data.size()){
							account = data.get(accountPosition);
						}
						// removeAccount catches its own JSON errors, so the row is removed and the
						// list refreshed even when the stored record could not be rewritten.
						removeAccount(data.get(position) ,account);
						data.remove(position);
						notifyDataSetChanged();
					}
				});

				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HY_Log.d("继续");
					}
				});
				builder.show();
			}
		});
		return convertView;
	}

	/**
	 * 清除账号记录
	 * 
	 * @param account
	 */
	private void removeAccount(String account,String nextAccount) {
		try {
			HY_Log.d("accountInfo:" + accountInfo);
			JSONObject json = new JSONObject(accountInfo);
			json.remove(account);

			HY_Log.d("剩余账号记录:" + json.toString());
			// 清除
			HY_Utils.storageData(mActivity, "AccountInfo", json.toString());
			// Keeping the reduced text lets a later deletion through the same adapter start from
			// the remaining accounts.
			accountInfo = json.toString();
			HY_Log.d("当前账号:" + HY_Utils.getData(mActivity, "Account", ""));
			HY_Log.d("清除账号记录:" + account);
			HY_Log.d("剩余账号记录:" + json.toString());
			// Only when the deleted name equals the stored current account is that account
			// replaced by nextAccount, which may be empty, and the callback told through onCannel.
			if(HY_Utils.getData(mActivity, "Account", "").equals(account)){
				HY_Log.d("设置当前账号为:" + nextAccount);
				HY_Utils.storageData(mActivity, "Account", nextAccount);
				callback.onCannel();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			HY_Log.e("数据清除异常:" + e.toString());
		}

	}
}
