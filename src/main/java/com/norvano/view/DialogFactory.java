package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norvano.config.DataCodec;

public class DialogFactory {

	/**
	 * 加载中对话框，创建即显示
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, DataCodec.getResourceId(context, "mx_MyDialog", "style"));
		dialog.setContentView(DataCodec.getResourceId(context, "mxdialog_loading", "layout"));
		((TextView) dialog.findViewById(DataCodec.getResourceId(context, "tipTextView", "id"))).setText(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
