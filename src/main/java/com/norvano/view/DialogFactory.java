package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norvano.config.SdkConfig;

public class DialogFactory {

	/**
	 * 加载中对话框，创建即显示
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, SdkConfig.getResourceId(context, "mx_MyDialog", "style"));
		dialog.setContentView(SdkConfig.getResourceId(context, "mxdialog_loading", "layout"));
		((TextView) dialog.findViewById(SdkConfig.getResourceId(context, "tipTextView", "id"))).setText(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
